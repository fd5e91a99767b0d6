/*
 * Binds the history activity's top bar and pull-to-refresh list fields to views found by id in its
 * inflated layout, and sets both fields back to null on unbind.
 */
package com.prisalin.ralvodex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.view.TopBar;

public class SmsHistoryActivity$$ViewBinder<T extends com.prisalin.ralvodex.activity.SmsHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a successful
    // bind leaves neither field unset; the quoted text only labels that error.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (TopBar) finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.pull_sms_history, "field 'pullSmsHistory'");
    target.pullSmsHistory = (PullToRefreshListView) finder.castView(view, R.id.pull_sms_history, "field 'pullSmsHistory'");
  }

  @Override
  public void unbind(T target) {
    target.topbar = null;
    target.pullSmsHistory = null;
  }
}
