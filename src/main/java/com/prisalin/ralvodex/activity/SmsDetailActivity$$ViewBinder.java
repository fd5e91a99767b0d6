/*
 * Binds the seven view fields of SmsDetailActivity from the inflated layout, then clears them
 * again. bind looks up each id with findRequiredView and stores the cast result in the matching
 * field. unbind sets the same seven fields back to null, so the activity no longer holds view
 * references after it is unbound.
 */
package com.prisalin.ralvodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.view.TopBar;

public class SmsDetailActivity$$ViewBinder<T extends SmsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only appears in ButterKnife's error when the id is missing or the
        // view has the wrong type, so it should keep naming the field it fills.
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.iv_sms_logo, "field 'ivSmsLogo'");
        target.ivSmsLogo = finder.castView(view, R.id.iv_sms_logo, "field 'ivSmsLogo'");
        view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tvGroupTitle'");
        target.tvGroupTitle = finder.castView(view, R.id.tv_group_title, "field 'tvGroupTitle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_template_title, "field 'tvTemplateTitle'");
        target.tvTemplateTitle = finder.castView(view, R.id.tv_template_title, "field 'tvTemplateTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.pull_sms_detail, "field 'pullSmsDetail'");
        target.pullSmsDetail = finder.castView(view, R.id.pull_sms_detail, "field 'pullSmsDetail'");
    }

    /**
     * This must clear exactly the fields that bind sets, so a field added in bind needs a matching
     * null here.
     */
    @Override public void unbind(T target) {
        target.topbar = null;
        target.ivSmsLogo = null;
        target.tvGroupTitle = null;
        target.tvTime = null;
        target.tvTemplateTitle = null;
        target.tvContent = null;
        target.pullSmsDetail = null;
    }
}
