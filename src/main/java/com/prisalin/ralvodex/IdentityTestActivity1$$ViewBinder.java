/*
 * Binds IdentityTestActivity1's top bar and password grid fields to their views by id, casting
 * each view to the field's type; unbind sets both fields back to null.
 */
package com.prisalin.ralvodex;

import android.view.View;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisalin.ralvodex.view.TopBar;

public class IdentityTestActivity1$$ViewBinder<T extends IdentityTestActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the error reported when the view is missing.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.<TopBar>castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.gw_psw_test, "field 'gwPswTest'");
    target.gwPswTest = finder.<GridPasswordView>castView(view, R.id.gw_psw_test, "field 'gwPswTest'");
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.gwPswTest = null;
  }
}
