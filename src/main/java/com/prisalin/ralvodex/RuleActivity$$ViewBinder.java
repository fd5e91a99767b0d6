/*
 * Connects a RuleActivity to its views: bind finds the required topbar view, stores it in the
 * target's topbar field and sends its clicks through a debouncing listener to target.onClick,
 * while unbind clears that field again.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RuleActivity$$ViewBinder<T extends RuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.topbar = null;
    }

}
