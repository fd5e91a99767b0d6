/*
 * Binds the views of AddTemplateActivity's layout to the activity's fields and later clears them.
 * bind looks up each required view by id in the source and casts it into the matching field of the
 * target. unbind sets those same fields back to null, so the activity keeps no references to its
 * views after unbinding.
 */
package com.prisalin.ralvodex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.view.TopBar;

public class AddTemplateActivity$$ViewBinder<T extends com.prisalin.ralvodex.activity.AddTemplateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Follows one pattern for every field: findRequiredView locates the view by id, and castView
   * converts it to the field's declared type. The quoted description names the field in the error
   * ButterKnife raises when the id is absent or the type does not match. Reordering these pairs
   * changes nothing, because each assignment is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.im_show, "field 'imShow'");
    target.imShow = finder.castView(view, R.id.im_show, "field 'imShow'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.tv_shoud, "field 'tvShoud'");
    target.tvShoud = finder.castView(view, R.id.tv_shoud, "field 'tvShoud'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.tv_time_limit, "field 'tvTimeLimi'");
    target.tvTimeLimi = finder.castView(view, R.id.tv_time_limit, "field 'tvTimeLimi'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand'");
    target.tvExpand = finder.castView(view, R.id.tv_expand, "field 'tvExpand'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_template_title, "field 'tvTemplateTitle'");
    target.tvTemplateTitle = finder.castView(view, R.id.tv_template_title, "field 'tvTemplateTitle'");
    // This R.id.tv_content lookup runs against the activity layout only, so it is separate from
    // the dialog's tv_content that initSendDialog finds in its own inflated view.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvConents'");
    target.tvConents = finder.castView(view, R.id.tv_content, "field 'tvConents'");
    view = finder.findRequiredView(source, R.id.ll_dialog, "field 'll_dialog'");
    target.ll_dialog = finder.castView(view, R.id.ll_dialog, "field 'll_dialog'");
  }

  /**
   * Nulls the same fields that bind assigned. Any field added to bind needs a matching line here,
   * or the activity keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.btnSave = null;
    target.tvShow = null;
    target.imShow = null;
    target.etTime = null;
    target.tvShoud = null;
    target.btnSend = null;
    target.tvTimeLimi = null;
    target.tvTishi = null;
    target.tvExpand = null;
    target.tvType = null;
    target.tvTemplateTitle = null;
    target.tvConents = null;
    target.ll_dialog = null;
  }
}
