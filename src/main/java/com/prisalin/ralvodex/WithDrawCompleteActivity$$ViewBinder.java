/*
 * ButterKnife binder for WithDrawCompleteActivity. bind finds each required view in source, casts
 * it into the matching target field, and sends taps on btn_bill to target.onClick. unbind sets the
 * four fields back to null. The quoted strings only describe the field or method in the error
 * raised when a required view is missing.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WithDrawCompleteActivity$$ViewBinder<T extends WithDrawCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'ivComplete'");
    target.ivComplete = finder.castView(view, R.id.iv_complete, "field 'ivComplete'");
    view = finder.findRequiredView(source, R.id.tv_time_complete, "field 'tvTimeComplete'");
    target.tvTimeComplete = finder.castView(view, R.id.tv_time_complete, "field 'tvTimeComplete'");
    view = finder.findRequiredView(source, R.id.btn_bill, "field 'btnBill' and method 'onClick'");
    target.btnBill = finder.castView(view, R.id.btn_bill, "field 'btnBill'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.ivComplete = null;
    target.tvTimeComplete = null;
    target.btnBill = null;
  }
}
