/*
 * Click listener for the signed list's eye icon: it keeps the adapter, the row's bean, its name,
 * eye and phone views and its holder from bind time. On a click it passes them, with the clicked
 * view, to the adapter's onEyeClick method, which does all the work.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;

/**
 * 已签收adapter的点击事件
 */
public final class HasSignForListAdapterClickListener implements View.OnClickListener {
    public final HasSignForListAdapter adapter;
    public final BaseViewHolder holder;
    public final TextView signNameView;
    public final ImageView eyeView;
    public final TextView phoneView;
    public final HasSignDataRes.Response.DataBean.ContentBean bean;

    /**
     * textView1 becomes the name view and textView2 the phone view, so callers must pass them in
     * that order.
     */
    public HasSignForListAdapterClickListener(HasSignForListAdapter adapter, HasSignDataRes.Response.DataBean.ContentBean bean, TextView textView1, ImageView imageView, TextView textView2, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.signNameView = textView1;
        this.eyeView = imageView;
        this.phoneView = textView2;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.onEyeClick(bean, signNameView, eyeView, phoneView, holder, view);
    }
}
