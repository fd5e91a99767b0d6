/*
 * Supplies the layout that the deduction list registers as its empty view; bindView sets nothing,
 * so the view always shows the layout exactly as inflated.
 */
package com.milavan.sdk.user.punishDetail;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

public class EmptyProvider implements ViewProvider {
    @Override
    public int getLayoutId() {
        return R.layout.cn_empty_view;
    }

    @Override
    public void bindView(Context context, ViewHolder holder, int position, IItemBean info) {

    }
}
