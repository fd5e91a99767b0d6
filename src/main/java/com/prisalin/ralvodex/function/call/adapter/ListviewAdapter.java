/*
 * Shows a list of contact strings in which each row has a delete icon, and the icons are shown or
 * hidden for all rows at once. Tapping an icon reports that row's position to the listener
 * registered with setOnViewClickListener. Removing the item and refreshing the list is left to
 * that listener.
 */
package com.prisalin.ralvodex.function.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：快递/快递柜-联系人列表弹窗-适配器
 */
public class ListviewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * False by default, so the delete icons stay hidden until changetShowDelImage(true) redraws
     * the list.
     */
    private boolean isShow;
    private List<String> mDatas = new ArrayList<String>();

    public class ViewHolder {
        TextView mTitleTv;
        ImageView iv_delete;
    }

    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    private onViewClickListener mOnViewClickListener;

    public interface onViewClickListener {
        void onViewClick(int position);
    }

    public void setOnViewClickListener(onViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public ListviewAdapter(Context context, List<String> mDatas) {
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
            convertView = mInflater.inflate(R.layout.listview_tel_item, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_common_listpop_title);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitleTv.setText(mDatas.get(position));
        if (isShow) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind because the row view may be recycled. The
        // captured position must match the row now shown: for example, a view first bound to 0 and
        // rebound to 5 must report 5.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and end calls bracket the handler for tracing, and trackViewOnClick
                // reports the click once the handler has run.
                MethodInfo.onClickEventEnter(v, ListviewAdapter.class);
                mOnViewClickListener.onViewClick(position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        // Redraws the rows so every visible icon picks up the new visibility.
        notifyDataSetChanged();
    }


}
