/*
 * Binds one week's row in the pick-rate list: the week period, grasp count, grasp rate and a
 * marker for whether the week's target was reached. The three-argument constructor builds the view
 * through the base class and then finds all four views. setPickRate fills them from one PickRate
 * each time the row is bound.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PickRate;

public class PersonWeekPickRateViewHolder extends BaseViewHolder {

    private TextView mTimeTV;
    private TextView mGraspRateTV;
    private TextView mGraspCountTV;
    private View mIsReachedView;

    /**
     * This constructor skips setupViews, so setPickRate needs a holder made with the
     * three-argument constructor.
     */
    public PersonWeekPickRateViewHolder(View view) {
        super(view);
    }

    public PersonWeekPickRateViewHolder(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
        setupViews();
    }

    /**
     * 初始化属性
     */
    private void setupViews() {
        mTimeTV = (TextView) findViewById(R.id.cn_person_week_pick_rate_fragment_item_time);
        mGraspCountTV = (TextView) findViewById(R.id.cn_person_week_pick_rate_fragment_item_number);
        mGraspRateTV = (TextView) findViewById(R.id.cn_person_week_pick_rate_fragment_item_rate);
        mIsReachedView = findViewById(R.id.cn_person_week_pick_rate_fragment_item_is_reached);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
    }

    public void setPickRate(PickRate rate) {
        mTimeTV.setText(rate.getWeekPeriod());
        mGraspRateTV.setText(rate.getGraspRate());
        mGraspCountTV.setText(rate.getGraspCount());
        // INVISIBLE keeps the marker's space in the layout, unlike GONE, so reached and unreached
        // rows keep the same arrangement; the visibility is set both ways so a reused row never
        // keeps the previous week's marker.
        mIsReachedView.setVisibility(rate.isReached() ? View.VISIBLE : View.INVISIBLE);
    }
}
