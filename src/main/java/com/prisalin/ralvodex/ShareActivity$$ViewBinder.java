/*
 * Binds the three annotated views of a ShareActivity to its fields and sends clicks on each of
 * them to the activity's onClick through a debouncing listener. unbind clears the same three
 * fields. bind looks the views up in source, so the share layout must already be set when it runs.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class ShareActivity$$ViewBinder<T extends com.prisalin.ralvodex.ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent, so each of these three ids must exist
    // in the bound layout.
    view = finder.findRequiredView(source, R.id.but_share, "field 'butShare' and method 'onClick'");
    target.butShare = finder.castView(view, R.id.but_share, "field 'butShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_share, "field 'webShare' and method 'onClick'");
    target.webShare = finder.castView(view, R.id.web_share, "field 'webShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the activity is unbound.
    target.butShare = null;
    target.topbar = null;
    target.webShare = null;
  }
}
