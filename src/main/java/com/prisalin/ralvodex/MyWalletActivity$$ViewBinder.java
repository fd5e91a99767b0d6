/*
 * Binds MyWalletActivity's four layout views into its fields and gives each a debouncing click
 * listener that forwards to target.onClick. unbind nulls the same four fields. tv_my_integral is
 * not handled here; the activity looks it up itself.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView stops binding with the quoted description if its id is missing from the
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.but_account, "field 'butAccount' and method 'onClick'");
    target.butAccount = finder.castView(view, R.id.but_account, "field 'butAccount'");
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
    view = finder.findRequiredView(source, R.id.tv_tales, "field 'tvTales' and method 'onClick'");
    target.tvTales = finder.castView(view, R.id.tv_tales, "field 'tvTales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_blank_card, "field 'tvMyBlankCard' and method 'onClick'");
    target.tvMyBlankCard = finder.castView(view, R.id.tv_my_blank_card, "field 'tvMyBlankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the four fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.butAccount = null;
    target.topbar = null;
    target.tvTales = null;
    target.tvMyBlankCard = null;
  }
}
