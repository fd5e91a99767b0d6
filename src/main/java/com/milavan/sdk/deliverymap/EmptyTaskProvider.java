package com.milavan.sdk.deliverymap;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

/**
 * The card shown while the map has no delivery orders.
 */
public class EmptyTaskProvider implements ViewProvider<IItemBean> {

    @Override
    public void bindView(Context context, ViewHolder holder, int position, IItemBean data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn_empty_view;
    }
}
