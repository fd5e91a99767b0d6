/*
 * Binds the top bar and ID-type text view of a FillCardNoIdActivity by layout id, casting each to
 * its field's type, and unbind clears both fields back to null.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class FillCardNoIdActivity$$ViewBinder<T extends FillCardNoIdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.topbar = (TopBar)finder.castView((View)finder.findRequiredView(source,R.id.topbar,"field 'topbar'"),R.id.topbar,"field 'topbar'");
        target.tvIdTp = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_id_tp,"field 'tvIdTp'"),R.id.tv_id_tp,"field 'tvIdTp'");
    }

    @Override
    public void unbind(T target) {
        target.topbar = null;
        target.tvIdTp = null;
    }
}
