/*
 * Shows grab-order income records in a list with pinned section headers, where each inner list
 * passed to setData is one section. Each header shows the year and month of its section's first
 * record. Each row shows that record's waybill number, carriage amount, formatted scan time and
 * reward. Every section must hold at least one record, because the header reads element 0.
 */
package com.prisalin.ralvodex.function.grabSingles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.function.grabSingles.GrabBillDetailInfo;
import com.prisalin.ralvodex.function.grabSingles.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 抢单积分详情
 */

public class GrabBillItemAdapter extends SectionedBaseAdapter {

    /**
     * The outer index is the section and the inner index is the row. It starts empty, so both
     * counts are zero until setData is called.
     */
    List<List<GrabBillDetailInfo>> list = new ArrayList<>();

    /**
     * Stores the caller's list reference and refreshes. Passing null would make getSectionCount
     * throw on the next layout.
     */
    public void setData(List<List<GrabBillDetailInfo>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        return list.get(section).size();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        // Inflates a new row only when there is no recycled view; a recycled view is cast back and
        // all four texts are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(R.layout.item_grab_bill_income_detial, null);
        } else
            layout = (RelativeLayout) convertView;
        GrabBillDetailInfo info = list.get(section).get(position);
        TextView mOrderId = layout.findViewById(R.id.tv_order_id);
        mOrderId.setText("运单号：" + info.getShip_id());
        TextView rewardMoney = layout.findViewById(R.id.tv_integral);
        rewardMoney.setText("+" + info.getPick_carriage());
        TextView mTime = layout.findViewById(R.id.tv_time);
        mTime.setText(DateFormatUtils.formatDateTaday(info.getPick_scan_time()));
        TextView mReward = layout.findViewById(R.id.tv_reward);
        mReward.setText("奖励：" + info.getReward());

        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.item_grab_bill_income_header, null);
        } else
            layout = (LinearLayout) convertView;
        TextView tvMonth = layout.findViewById(R.id.tv_month);
        // get(0) throws on an empty section. The header takes its month only from the first
        // record, so it assumes all records in a section share that month.
        tvMonth.setText(DateFormatUtils.getStringByFormat(list.get(section).get(0).getPick_scan_time(), "yyyy-MM"));
        return layout;
    }
}
