/*
 * Binds the topbar and version_web views of a VersionIntroduce layout into its fields and routes
 * clicks on both to its onClick; unbind clears the fields again.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class VersionIntroduce$$ViewBinder<T extends VersionIntroduce> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // both views must exist in the layout.
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.version_web, "field 'versionWeb' and method 'onClick'");
        target.versionWeb = finder.castView(view, R.id.version_web, "field 'versionWeb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Drops the view references so the target no longer holds them.
        target.topbar = null;
        target.versionWeb = null;
    }
}
