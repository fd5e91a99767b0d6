/*
 * Butter Knife binder for SetPayPasswordActivity. bind looks up the topbar and pswView views in
 * the source and casts them onto the activity's fields. unbind clears both fields.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisalin.ralvodex.view.TopBar;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout.
        target.topbar = finder.castView((View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'"), R.id.topbar, "field 'topbar'");
        target.pswView = finder.castView((View) finder.findRequiredView(source, R.id.pswView, "field 'pswView'"), R.id.pswView, "field 'pswView'");
    }

    @Override
    public void unbind(T target)
    {
        target.topbar = null;
        target.pswView = null;
    }
}
