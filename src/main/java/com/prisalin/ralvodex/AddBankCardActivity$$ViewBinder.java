/*
 * Copies the topbar and holder-name views from the layout into the activity's two bound fields on
 * bind, and clears both on unbind. findRequiredView makes each lookup required rather than
 * optional.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_hold_name, "field 'tvHoldName'");
    target.tvHoldName = finder.castView(view, R.id.tv_hold_name, "field 'tvHoldName'");
  }

  @Override
  public void unbind(T target) {
    target.topbar = null;
    target.tvHoldName = null;
  }
}
