/*
 * Grid adapter for the home screen's ApplyTable entries. getView reuses rows through a ViewHolder
 * stored in the view's tag and sets the name and icon. It then applies badges by entry id. Id
 * "1000" takes its number from dataCount, id "1012" from count, and other ids from SPController
 * preferences. The entry named "更多" shows a hint based on a per-user key. setDataCount refreshes
 * the grid itself, but setCount does not, so a caller must call notifyDataSetChanged afterwards
 * for a new complaint count to show.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.info.ApplyTable;

import java.util.ArrayList;

class ApplyGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    private ArrayList<ApplyTable> mTables;
    /**
     * Badge number for the entry with id "1012", set by setCount.
     */
    private int count;
    /**
     * Badge number for the entry with id "1000", set by setDataCount.
     */
    private int dataCount;

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so later changes to it show once the adapter is notified.
     */
    ApplyGridAdapter(ArrayList<ApplyTable> tables, Context context) {
        mTables = tables;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTables.size();
    }

    @Override
    public Object getItem(int position) {
        return mTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApplyGridAdapter.ViewHolder holder;
        // A null convertView means a new row is inflated and its holder cached in the tag.
        // Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ApplyGridAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grid_home, parent, false);
            holder.mTextView = convertView.findViewById(R.id.tv_channel_name);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.imageView = convertView.findViewById(R.id.iv_channel_logo);
            holder.iv_lifts = convertView.findViewById(R.id.iv_lifts);
            holder.fl_hint = convertView.findViewById(R.id.fl_hint);
            convertView.setTag(holder);
        } else {
            holder = (ApplyGridAdapter.ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(mTables.get(position).getName());
        holder.imageView.setImageResource(mTables.get(position).getImgRes());
        holder.tv_count.setVisibility(View.GONE);
        holder.iv_lifts.setVisibility(View.GONE);
        if (StringUtils.equals(mTables.get(position).getId(), "1000")) {
            if (dataCount <= 0) {
                holder.tv_count.setVisibility(View.GONE);
            } else {
                // dataCount is positive here, so dataCount / 10 <= 0 means a single digit. For
                // example, 7 / 10 = 0 uses tip_1, and 12 / 10 = 1 uses tip_2.
                if (dataCount / 10 <= 0) {
                    holder.tv_count.setVisibility(View.VISIBLE);
                    holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_1);
                    holder.tv_count.setText(String.valueOf(dataCount));
                } else {
                    holder.tv_count.setVisibility(View.VISIBLE);
                    holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_2);
                    holder.tv_count.setText(String.valueOf(dataCount));
                }

            }
        }
        if (StringUtils.equals(mTables.get(position).getId(), "1012")) {//客户投诉
            if (count <= 0) {
                holder.tv_count.setVisibility(View.GONE);
            } else if (count > 0 && count < 10) {
                holder.tv_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText(String.valueOf(count));
                holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_1);
            } else if (count >= 10) {
                holder.tv_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText(String.valueOf(count));
                holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_2);
            }
        }

        if (StringUtils.equals(mTables.get(position).getId(), "3007")) {
            // An unset status reads as 99, so the indicator is shown. Only statuses 3 and 4 hide
            // it.
            int insurance_status = SPController.getInstance().getValueint("insurance_status", 99);
            if (insurance_status == 3 || insurance_status == 4) {
                holder.iv_lifts.setVisibility(View.GONE);
            } else {
                holder.iv_lifts.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtils.equals(mTables.get(position).getId(), "1009")) {
            // A missing preference reads as false, so the dot stays hidden until the flag is
            // stored as true.
            boolean zhipao_notify_no_click = SPController.getInstance().getBooleanValue("zhipao_notify_no_click", false);
                if (zhipao_notify_no_click) {//为true时显示红点
                    holder.iv_lifts.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_lifts.setVisibility(View.GONE);
                }
        }

        StringUtils.equals(mTables.get(position).getId(), "1014");
        if (StringUtils.equals(mTables.get(position).getName(), "更多")){
            // The key joins "show_mark" with the current user's mobile, so each user has a
            // separate flag. A missing or empty value shows the hint, and any stored non-empty
            // value hides it.
            String string = SPController.getInstance().getValue("show_mark"  + CommonUtil.getCurrentUser().getMobile(), "");
            if (StringUtils.isEmpty(string)) {
                holder.fl_hint.setVisibility(View.VISIBLE);
            }else{
                holder.fl_hint.setVisibility(View.GONE);
            }


        }

        if (StringUtils.equals(mTables.get(position).getId(), "1008")) {
            // The flag is per user: "transferOrder" followed by the current user's mobile.
            boolean zhipao_notify_no_click = SPController.getInstance().getBooleanValue("transferOrder"+CommonUtil.getCurrentUser().getMobile(), false);
            if (zhipao_notify_no_click) {//为true时显示红点
                holder.iv_lifts.setVisibility(View.VISIBLE);
            }else{
                holder.iv_lifts.setVisibility(View.GONE);
            }
        }
        if (StringUtils.equals(mTables.get(position).getId(), "1015")) {
            // 0 or an unset value hides the badge, and 1 to 99 shows the number on tip_1. Anything
            // above 99 shows "..." on tip_2, for example 150 shows "...".
            int dailyTaskCount = SPController.getInstance().getValueint("daily_task_count", 0);
            if (dailyTaskCount<=0){
                holder.tv_count.setVisibility(View.GONE);
            }else if (dailyTaskCount<=99&&dailyTaskCount>0){
                holder.tv_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText(String.valueOf(dailyTaskCount));
                holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_1);
            }else if (99<dailyTaskCount){
                holder.tv_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText("...");
                holder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_2);
            }
        }

        return convertView;
    }

    /**
     * This only stores the value. The grid keeps the old number until something calls
     * notifyDataSetChanged.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Holds one row's views so recycled rows skip findViewById. It is stored with setTag and read
     * back with getTag in getView.
     */
    public static class ViewHolder {
        TextView mTextView, tv_count;
        ImageView imageView, iv_lifts;
        FrameLayout fl_hint;
    }


}
