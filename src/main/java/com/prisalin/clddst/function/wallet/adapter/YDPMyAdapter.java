/*
 * Displays a row of day cells, each showing the day of the month and a weekday label taken from a
 * YDPDateTimes item. The layout and holder follow the same base-adapter pattern as the other
 * adapters. The selection look comes from each item's isSelected flag at bind time, so a caller
 * moves the highlight by changing those flags on the items.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.wallet.bean.YDPDateTimes;

public class YDPMyAdapter extends YDPCommonRecycleViewAdapter<YDPDateTimes> {

    private int mPosition = 0;

    public void setPosition(int position) {
        this.mPosition = position;

    }

    public YDPMyAdapter(Context aty) {
        super(aty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_date;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context mContext, View view) {
        return new MyHolder(mContext, view);
    }


    public class MyHolder extends YDPBaseViewHolder<YDPDateTimes> {

        private TextView daytext;
        private TextView day_of_week;

        public MyHolder(Context context, View itemView) {
            super(context, itemView);
            daytext = itemView.findViewById(R.id.daytext);
            day_of_week = itemView.findViewById(R.id.day_of_week);
        }

        @Override
        public void bindData(YDPDateTimes dataEntity, int position) {
            // The item is fetched again through getItem(position) from the adapter's data, and the
            // passed dataEntity is not used.
            YDPDateTimes entity = getItem(position);
            // Selected days get a filled circle with white text, and others get a transparent
            // circle with gray text. Both branches reset the background and color so that reused
            // views show the right state.
            if (entity.isSelected()) {
                daytext.setBackgroundResource(R.drawable.ydp_solid_circle);
                daytext.setTextColor(ContextCompat.getColor(YDPMyAdapter.this.mContext, R.color.bg_white));
            } else {
                daytext.setBackgroundResource(R.drawable.ydp_solid_circle_trans);
                daytext.setTextColor(ContextCompat.getColor(YDPMyAdapter.this.mContext, R.color.complaint_detail_gray));
            }
            day_of_week.setText(YDPDateUtils.smallToBig(entity.getDayOfWeek()));
            // String.valueOf is needed here, because setText with a bare int would be treated as a
            // string resource id.
            daytext.setText(String.valueOf(entity.getDayOfMonth()));
        }
    }


}
