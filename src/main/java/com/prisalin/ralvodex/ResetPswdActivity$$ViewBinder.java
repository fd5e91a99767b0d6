/*
 * Binds ResetPswdActivity's views. bind looks up the required topbar, tv_rember_pswd and
 * tv_forget_pswd views, stores them in the target's fields and sends clicks on the two text views
 * to target.onClick. unbind sets those fields back to null.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class ResetPswdActivity$$ViewBinder<T extends ResetPswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.topbar = finder.castView((View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'"), R.id.topbar, "field 'topbar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_rember_pswd, "field 'tvRemberPswd' and method 'onClick'");
    target.tvRemberPswd = finder.castView(view, R.id.tv_rember_pswd, "field 'tvRemberPswd'");
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_forget_pswd, "field 'tvForgetPswd' and method 'onClick'");
    target.tvForgetPswd = finder.castView(view, R.id.tv_forget_pswd, "field 'tvForgetPswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvRemberPswd = null;
    target.tvForgetPswd = null;
  }
}
