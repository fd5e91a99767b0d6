/*
 * Shows one week's row in the pickup-rate list: the week period, the rate, the count and a reached
 * marker. Like the header holder, data comes in through setPickRate, not setObject. That call
 * needs the views found by the (context, parent, layoutId) constructor.
 */
package milavan.personcenter.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.PickRate;

public class PersonWeekPickRateViewHolder extends BaseViewHolder {

    private TextView mTimeTV;
    private TextView mGraspRateTV;
    private TextView mGraspCountTV;
    private View mIsReachedView;

    public PersonWeekPickRateViewHolder(View itemView) {
        super(itemView);
    }

    public PersonWeekPickRateViewHolder(Context context, ViewGroup parent, int layoutId){
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews(){
        mTimeTV = (TextView)findViewById(R.id.cn_person_week_pick_rate_fragment_item_time);
        // The count view uses the item's "number" id and the rate view uses its "rate" id.
        mGraspCountTV = (TextView)findViewById(R.id.cn_person_week_pick_rate_fragment_item_number);
        mGraspRateTV = (TextView)findViewById(R.id.cn_person_week_pick_rate_fragment_item_rate);
        mIsReachedView = findViewById(R.id.cn_person_week_pick_rate_fragment_item_is_reached);
    }

    @Override
    public void setObject(Object object) {
        // Only defers to the base class. Row content is set by setPickRate.
        super.setObject(object);
    }

    public void setPickRate(PickRate pickRate) {
        mTimeTV.setText(pickRate.getWeekPeriod());
        mGraspRateTV.setText(pickRate.getGraspRate());
        mGraspCountTV.setText(pickRate.getGraspCount());
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not the
        // week was reached.
        mIsReachedView.setVisibility(pickRate.isReached() ? View.VISIBLE : View.INVISIBLE);
    }
}
