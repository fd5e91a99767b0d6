/*
 * Binds four views of a FillBankActivity. For each annotated field, bind looks up the required
 * view by its layout id in the source and casts it to the field's type, and unbind sets the same
 * fields back to null. The quoted field names go to the finder to describe a view that is missing
 * or of the wrong type.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.view.TopBar;

public class FillBankActivity$$ViewBinder<T extends FillBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.topbar = (TopBar)finder.castView((View)finder.findRequiredView(source,R.id.topbar,"field 'topbar'"),R.id.topbar,"field 'topbar'");
        target.tvCardType = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_card_type,"field 'tvCardType'"),R.id.tv_card_type,"field 'tvCardType'");
        target.et_hold_name = (EditText)finder.castView((View)finder.findRequiredView(source,R.id.et_hold_name,"field 'et_hold_name'"),R.id.et_hold_name,"field 'et_hold_name'");
        target.tvIdType = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_id_type,"field 'tvIdType'"),R.id.tv_id_type, "field 'tvIdType'");
    }

    /**
     * Clears the same four fields that bind set, so the activity stops holding these views.
     */
    @Override
    public void unbind(T target) {
        target.topbar = null;
        target.tvCardType = null;
        target.et_hold_name = null;
        target.tvIdType = null;
    }
}
