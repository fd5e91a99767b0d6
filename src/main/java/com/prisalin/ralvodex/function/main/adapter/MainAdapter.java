/*
 * Provides a one-row RecyclerView whose only row is a header holding a GridView of ApplyTable
 * entries. Each bind builds a fresh ApplyGridAdapter with the current counts, then sets the
 * GridView tall enough for all of its rows. Grid item clicks go to the HeaderViewOnItemClickLister
 * set by the caller, and the count setters redraw the row.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.ApplyTable;

import java.util.ArrayList;

/**
 * Notes:首页应用表格适配器
 */
public class MainAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private ArrayList<ApplyTable> dataList;
    private Context activity;
    private HeaderViewOnItemClickLister lister;
    /**
     * Passed to each new ApplyGridAdapter through setCount; updateCount changes it and redraws.
     */
    private int count;
    private int dataCount;//数据数量

    public void setDataCount(int data) {
        this.dataCount = data;
        notifyDataSetChanged();
    }

    public MainAdapter(Context activity, ArrayList<ApplyTable> dataList) {
        this.dataList = dataList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the list without notifying, so the grid only shows it after the next bind, such as
     * one caused by updateCount or setDataCount.
     */
    public void setData(ArrayList<ApplyTable> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since getItemCount always reports a single row.
        HeaderViewHolder holder = new HeaderViewHolder(inflater.inflate(R.layout.item_main_head, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setHeaderItemValues((HeaderViewHolder) holder);
    }

    /**
     * 设置HeaderItem中的值
     *
     * @param holder
     */
    private void setHeaderItemValues(HeaderViewHolder holder) {
        // A new grid adapter on each bind picks up the current dataList and both counts.
        ApplyGridAdapter applyAdapter = new ApplyGridAdapter(dataList, activity);
        applyAdapter.setCount(count);
        applyAdapter.setDataCount(dataCount);
        holder.mGridView.setAdapter(applyAdapter);
        ViewGroup.LayoutParams params = holder.mGridView.getLayoutParams();// 取控件当前的布局参数
        // Measures only the first cell, with measure(0, 0) meaning unspecified size, and uses that
        // height for every row of the grid.
        View view = applyAdapter.getView(0, null, holder.mGridView);// 获取gridView 的子view
        view.measure(0, 0);// 计算子view 的宽高
        int totalHeight = view.getMeasuredHeight();// 获取子View的高度
        int lis;
        // Takes the ceiling of items divided by 4; the 4 must match the grid's column count or the
        // height is wrong. For example, 9 items gives 3 rows.
        if (dataList.size() % 4 == 0) {
            lis = dataList.size() / 4;
        } else {
            lis = dataList.size() / 4 + 1;
        }
        // For example, cells of 120 px with 10 px spacing over 3 rows give 3*120 + 10*3 = 390 px.
        params.height = totalHeight * lis + holder.mGridView.getVerticalSpacing() * lis;
        holder.mGridView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setHeaderViewOnItemClickLister(HeaderViewOnItemClickLister lister) {
        this.lister = lister;
    }

    public interface HeaderViewOnItemClickLister {
        void headerViewOnItemClick(View view, int position);
    }

    public void updateCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private GridView mGridView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mGridView = (GridView) itemView.findViewById(R.id.gv_news_channel);
            // Set once per holder; lister is read at click time, so a listener set after binding
            // still receives clicks.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MethodInfo.onItemClickEnter(view, position, MainAdapter.class);
                    if (null != lister) {
                        lister.headerViewOnItemClick(view, position);
                    }
                    MethodInfo.onItemClickEnd();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }
}
