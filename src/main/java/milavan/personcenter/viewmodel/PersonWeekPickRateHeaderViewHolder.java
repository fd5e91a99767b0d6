/*
 * Shows this week's pickup rate and count in the header of the weekly pickup-rate list. Data comes
 * in through setPickRate, not setObject. setPickRate needs the views found by the (context,
 * parent, layoutId) constructor.
 */
package milavan.personcenter.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.PickRate;

public class PersonWeekPickRateHeaderViewHolder extends BaseViewHolder {

    private TextView mGraspRateTV;
    private TextView mGraspCountTV;

    public PersonWeekPickRateHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public PersonWeekPickRateHeaderViewHolder(Context context, ViewGroup parent, int layoutId){
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews(){
        mGraspRateTV = (TextView)findViewById(R.id.cn_thisweek_grasp_rate);
        mGraspCountTV = (TextView)findViewById(R.id.cn_thisweek_grasp_num);
    }

    /**
     * Only defers to the base class. The text views are filled by setPickRate.
     */
    @Override
    public void setObject(Object object) {
        super.setObject(object);
    }

    /**
     * The rate and count are passed straight to setText from PickRate, with no formatting here.
     */
    public void setPickRate(PickRate pickRate) {
        mGraspRateTV.setText(pickRate.getGraspRate());
        mGraspCountTV.setText(pickRate.getGraspCount());
    }
}
