package com.milavan.sdk.common.base.MTSimpleAdapter.provider;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;

/**
 * Shows the rows of one bean class: the layout to inflate and how to fill it.
 */
public interface ViewProvider<T extends IItemBean> {

    void bindView(Context context, ViewHolder holder, int position, T data);

    int getLayoutId();
}
