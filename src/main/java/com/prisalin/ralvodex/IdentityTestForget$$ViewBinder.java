/*
 * Binds IdentityTestForget's four annotated fields to views found by id, casting each view to its
 * field type: the top bar, the holder-name EditText, the ID-type TextView and the phone TextView.
 * unbind resets all four to null, so the activity drops its view references.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class IdentityTestForget$$ViewBinder<T extends IdentityTestForget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.<TopBar>castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_hold, "field 'etHold'");
    target.etHold = finder.<EditText>castView(view, R.id.et_hold, "field 'etHold'");
    view = finder.findRequiredView(source, R.id.et_id_type, "field 'etIdType'");
    target.etIdType = finder.<TextView>castView(view, R.id.et_id_type, "field 'etIdType'");
    // Each third argument names the field in the error reported when that view is missing.
    view = finder.findRequiredView(source, R.id.tv_ph, "field 'tvPh'");
    target.tvPh = finder.<TextView>castView(view, R.id.tv_ph, "field 'tvPh'");
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.etHold = null;
    target.etIdType = null;
    target.tvPh = null;
  }
}
