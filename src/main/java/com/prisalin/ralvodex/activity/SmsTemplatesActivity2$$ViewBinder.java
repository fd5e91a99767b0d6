/*
 * Copies three views from the inflated layout into the activity's fields and clears them again
 * afterwards.
 */
package com.prisalin.ralvodex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;

public class SmsTemplatesActivity2$$ViewBinder<T extends com.prisalin.ralvodex.activity.SmsTemplatesActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, if the layout has no view with that id; castView
    // then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.expandlv_sms_tem, "field 'expandlvSmsTem'");
    target.expandlvSmsTem = finder.castView(view, R.id.expandlv_sms_tem, "field 'expandlvSmsTem'");
    view = finder.findRequiredView(source, R.id.iv_add_tem, "field 'ivAddTem'");
    target.ivAddTem = finder.castView(view, R.id.iv_add_tem, "field 'ivAddTem'");
  }

  /**
   * Nulls the same three fields that bind filled, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.expandlvSmsTem = null;
    target.ivAddTem = null;
  }
}
