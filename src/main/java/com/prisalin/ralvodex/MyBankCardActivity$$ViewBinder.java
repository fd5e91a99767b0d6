/*
 * Binds the three MyBankCardActivity views marked with @Bind and @OnClick: each is looked up as a
 * required view, cast and stored in the matching activity field, and given a click listener that
 * forwards to the activity's onClick. unbind clears the same three fields so the activity no
 * longer holds references to the views.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source layout; the description
        // names the field and method that needed it, for the error message.
        view = finder.findRequiredView(source, R.id.iv_add_card, "field 'ivAddCard' and method 'onClick'");
        target.ivAddCard = finder.castView(view, R.id.iv_add_card, "field 'ivAddCard'");
        // The debouncing wrapper ignores further clicks that arrive in quick succession, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_help, "field 'tvAddHelp' and method 'onClick'");
        target.tvAddHelp = finder.castView(view, R.id.tv_add_help, "field 'tvAddHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.ivAddCard = null;
        target.topbar = null;
        target.tvAddHelp = null;
    }
}
