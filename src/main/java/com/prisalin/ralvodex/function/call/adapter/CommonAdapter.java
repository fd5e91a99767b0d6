/*
 * Renders a list of strings as items in a popup list and highlights one position at a time.
 * getView recycles rows through a ViewHolder kept in the view's tag. changeState moves the
 * highlight and redraws every visible row.
 */
package com.prisalin.ralvodex.function.call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 通用弹框Listview适配器
 */
public class CommonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * 记录当前选择项
     */
    private int selectorPosition;

    private List<String> mDatas = new ArrayList<String>();

    public class ViewHolder {
        TextView mTitleTv;
    }

    public CommonAdapter(Context context, List<String> mDatas) {
        // The caller's list is kept by reference, so later changes to it appear after
        // notifyDataSetChanged.
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gv_time_item, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_common_listpop_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitleTv.setText(mDatas.get(position));
        // Both branches set the background and text colour because a recycled row may still carry
        // the styles of the row it showed last.
        if (this.selectorPosition == position) {
            holder.mTitleTv.setBackgroundResource(R.drawable.shape_bg_yellow_rec);
            holder.mTitleTv.setTextColor(Color.parseColor("#f6d85f"));
        } else {
            holder.mTitleTv.setBackgroundResource(R.drawable.shape_bg_gray_rec);
            holder.mTitleTv.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }

    /**
     * 改变当前条目状态
     */
    public void changeState(int selectorPosition) {
        this.selectorPosition = selectorPosition;
        notifyDataSetChanged();
    }

}
