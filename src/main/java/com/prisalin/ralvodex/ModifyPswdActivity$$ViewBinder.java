/*
 * ButterKnife binder for ModifyPswdActivity: bind looks up the required top bar view in the source
 * and assigns it to the target's topbar field, and unbind clears that field.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class ModifyPswdActivity$$ViewBinder<T extends ModifyPswdActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    }

    @Override public void unbind(T target) {
        target.topbar = null;
    }
}
