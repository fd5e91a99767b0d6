/*
 * Binds message strings to swipeable rows. The base adapter supplies the layout from getLayoutRes
 * and a holder that finds views, and getView writes the same item string into the title, content
 * and time. The row's delete button closes the swipe menu and forwards the click, with the row
 * position, to the listener the activity registered.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.common.ui.widget.SwipeMenuLayout;

/**
 * <p>Description: [ 消息列表的适配器]</p>
 */
public class YDPMessageListAdapter extends YDPBaseListViewAdapter<String> {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public YDPMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ydp_item_message_list;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_title = (TextView) holder.findView(convertView, R.id.tv_title);
        TextView tv_content = (TextView) holder.findView(convertView, R.id.tv_content);
        TextView tv_time = (TextView) holder.findView(convertView, R.id.tv_time);
        TextView tv_delete = (TextView) holder.findView(convertView, R.id.tv_delete);
        // Declared final so the click listener below can capture it and close this row's own menu.
        final SwipeMenuLayout sm_layout = (SwipeMenuLayout) holder.findView(convertView, R.id.sm_layout);
        String item = getItem(position);
        tv_title.setText(item);
        tv_content.setText(item);
        tv_time.setText(item);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                sm_layout.quickClose();
                // The listener is optional; with none set, a delete click still closes the menu.
                if (mViewClickListener != null) {
                    mViewClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }
}
