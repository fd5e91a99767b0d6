/*
 * Click listener for the abnormal sign-in list's eye icon: it keeps the adapter, the row's bean,
 * its name, eye and phone views and its holder from bind time. On a click it passes them, with the
 * clicked view, to the adapter's _lambda$convert$0$AbnormalSignForListAdapter method, which does
 * all the work.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;

/**
 * 异常签收列表 adapter 的点击事件
 */
public final  class AbnormalSignForListAdapterClickListener implements View.OnClickListener {

    public final ImageView eyeView;
    public final TextView signNameView;
    public final BaseViewHolder holder;
    public final AbnormalSignForListAdapter adapter;
    public final AbSignDataRes.Response.DataBean.ContentBean bean;
    public final TextView phoneView;

    /**
     * textView1 becomes the name view and textView2 the phone view, so callers must pass them in
     * that order.
     */
    public AbnormalSignForListAdapterClickListener(AbnormalSignForListAdapter adapter, AbSignDataRes.Response.DataBean.ContentBean bean, TextView textView1, ImageView imageView, TextView textView2, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.signNameView = textView1;
        this.eyeView = imageView;
        this.phoneView = textView2;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter._lambda$convert$0$AbnormalSignForListAdapter(bean,signNameView,eyeView,phoneView,holder,view);
    }
}
