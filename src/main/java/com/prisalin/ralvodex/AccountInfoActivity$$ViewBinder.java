/*
 * Attaches the account-info screen's four views to an AccountInfoActivity and clears them again in
 * unbind. The top bar and the two action rows get debounced click listeners that all call
 * target.onClick. The grey text view is only looked up and stored, with no listener.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class AccountInfoActivity$$ViewBinder<T extends com.prisalin.ralvodex.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // tvGray is required in the layout but takes no clicks, so its description names only the
    // field.
    view = finder.findRequiredView(source, R.id.tv_gray, "field 'tvGray'");
    target.tvGray = finder.castView(view, R.id.tv_gray, "field 'tvGray'");
    view = finder.findRequiredView(source, R.id.tv_account_detail, "field 'tvAccountDetail' and method 'onClick'");
    target.tvAccountDetail = finder.castView(view, R.id.tv_account_detail, "field 'tvAccountDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_pswd, "field 'tvResetPswd' and method 'onClick'");
    target.tvResetPswd = finder.castView(view, R.id.tv_reset_pswd, "field 'tvResetPswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the four fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvGray = null;
    target.tvAccountDetail = null;
    target.tvResetPswd = null;
  }
}
