/*
 * Binds MyTaelsActivity's layout views into the activity's fields and routes their clicks back
 * into it. bind looks up each id in source, casts the view into the matching target field, and
 * gives six of the seven views a listener that forwards to target.onClick. The pull-to-refresh
 * list is bound without a listener. unbind nulls the same seven fields, so it must run after bind,
 * and the activity must not touch those fields afterwards.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.view.TopBar;

public class MyTaelsActivity$$ViewBinder<T extends MyTaelsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids stops binding with the
   * quoted field description instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.but_withdraw, "field 'butWithdraw' and method 'onClick'");
    target.butWithdraw = finder.castView(view, R.id.but_withdraw, "field 'butWithdraw'");
    // The debouncing listener drops a click that comes in while an earlier click is still pending,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totalFixTaels, "field 'tvTotalFixTaels' and method 'onClick'");
    target.tvTotalFixTaels = finder.castView(view, R.id.tv_totalFixTaels, "field 'tvTotalFixTaels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onClick'");
    target.ivRule = finder.castView(view, R.id.iv_rule, "field 'ivRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totalTaels, "field 'tvTotalTaels' and method 'onClick'");
    target.tvTotalTaels = finder.castView(view, R.id.tv_totalTaels, "field 'tvTotalTaels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_taelsUnit, "field 'tvTaelsUnit' and method 'onClick'");
    target.tvTaelsUnit = finder.castView(view, R.id.tv_taelsUnit, "field 'tvTaelsUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the list is looked up without a click handler, because the activity's onClick binding
    // does not name pull_lv.
    view = finder.findRequiredView(source, R.id.pull_lv, "field 'pull_lv'");
    target.pull_lv = finder.castView(view, R.id.pull_lv, "field 'pull_lv'");
  }

  /**
   * Clears exactly the fields bind set, so the views are no longer reachable through the activity.
   */
  @Override public void unbind(T target) {
    target.butWithdraw = null;
    target.topbar = null;
    target.tvTotalFixTaels = null;
    target.ivRule = null;
    target.tvTotalTaels = null;
    target.tvTaelsUnit = null;
    target.pull_lv = null;
  }
}
