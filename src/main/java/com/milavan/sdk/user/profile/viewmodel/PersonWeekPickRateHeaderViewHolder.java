/*
 * Shows a weekly summary header with a grasp rate and a grasp count. The three-argument
 * constructor lets the base class build the item view and then looks up both text views.
 * setPickRate copies the two values from a PickRate into them.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PickRate;

public class PersonWeekPickRateHeaderViewHolder extends BaseViewHolder {

    private TextView mGraspRateTV;
    private TextView mGraspCountTV;

    /**
     * Only the three-argument constructor looks up the text views, so setPickRate works only on
     * holders built that way.
     */
    public PersonWeekPickRateHeaderViewHolder(View view) {
        super(view);
    }

    public PersonWeekPickRateHeaderViewHolder(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
        setupViews();
    }

    /**
     * 初始化属性
     */
    private void setupViews() {
        mGraspRateTV = (TextView) findViewById(R.id.cn_thisweek_grasp_rate);
        mGraspCountTV = (TextView) findViewById(R.id.cn_thisweek_grasp_num);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
    }

    /**
     * 设置抓单率、抓单数
     */
    public void setPickRate(PickRate rate) {
        mGraspRateTV.setText(rate.getGraspRate());
        mGraspCountTV.setText(rate.getGraspCount());
    }
}
