/*
 * Fills the topbar and versionWeb fields of a VersionIntroduce.ViewHolder from a given view, with
 * no click handling, and nulls them again in unbind.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class VersionIntroduce$ViewHolder$$ViewBinder<T extends VersionIntroduce.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required; if a view is missing, the lookup fails with the description
        // passed here.
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.version_web, "field 'versionWeb'");
        target.versionWeb = finder.castView(view, R.id.version_web, "field 'versionWeb'");
    }

    @Override public void unbind(T target) {
        target.topbar = null;
        target.versionWeb = null;
    }
}
