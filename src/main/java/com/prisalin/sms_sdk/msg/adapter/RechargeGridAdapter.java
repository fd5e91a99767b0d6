package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值套餐宫格：每格显示金额和套餐内容，选中格高亮（-1 为未选）。
 */
public class RechargeGridAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GetRechargeTcRes.Response.DataBean> mData = new ArrayList<>();
    private int selectedRecharge;

    public RechargeGridAdapter(Context context, int selectedRecharge) {
        mContext = context;
        this.selectedRecharge = selectedRecharge;
    }

    public void setData(List<GetRechargeTcRes.Response.DataBean> data) {
        mData = data == null ? new ArrayList<GetRechargeTcRes.Response.DataBean>() : data;
        notifyDataSetChanged();
    }

    public List<GetRechargeTcRes.Response.DataBean> getData() {
        return mData;
    }

    public int getSelectedRecharge() {
        return selectedRecharge;
    }

    public void setSelectedRecharge(int selectedRecharge) {
        this.selectedRecharge = selectedRecharge;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        GetRechargeTcRes.Response.DataBean bean = mData.get(position);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(8, 24, 8, 24);
        tv.setText(bean.getTcMoney() + "元\n" + bean.getTcItems());
        boolean selected = position == selectedRecharge;
        tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        tv.setBackgroundColor(selected ? Color.parseColor("#FFAA00") : Color.parseColor("#F5F5F5"));
        return tv;
    }
}
