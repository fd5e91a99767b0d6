/*
 * Fills one list row per tag with the tag name, its customer count and the comma-joined names of
 * its customers, and hands taps on the row or its delete button to listeners the host sets. The
 * list arrives through the constructor or updateListView, which swaps the reference and redraws.
 * getCount, getItem and getView all read that same list, so it must not be null. Rows are recycled
 * through the nested ViewHolder kept in each view's tag. Both click handlers look the item up by
 * position at tap time, not at bind time.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.myClient.bean.TagAndClientInfo;
import com.prisalin.ralvodex.function.myClient.net.response.FindTagAndClientListRes;

import java.util.List;

/**
 * 我的客户-标签管理
 */
public class TagAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared by every getter; updateListView replaces the reference, so later changes the caller
     * makes to the same list object show on the next redraw.
     */
    private List<TagAndClientInfo> list;

    public TagAdapter(Context context, List<TagAndClientInfo> list) {
        mContext = context;
        this.list = list;
    }

    public void updateListView(List<TagAndClientInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the slot, not the tag, when the list is
        // replaced.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, look up its four child
        // views once and keep them in the tag; otherwise reuse the holder stored earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tag_item, null);

            holder.tv_tag_name = convertView.findViewById(R.id.tv_tag_name);
            holder.tv_client_name = convertView.findViewById(R.id.tv_client_name);
            holder.ll_tag_item = convertView.findViewById(R.id.ll_tag_item);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TagAndClientInfo item = list.get(position);
        List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> customer = item.getCustomer();
        StringBuffer buffer = new StringBuffer();
        // Joins the customer names with commas and no trailing comma, e.g. customers A, B, C give
        // "A,B,C"; an empty customer list leaves the text empty. getCustomer() must not return
        // null.
        for (int i = 0; i < customer.size(); i++) {
            if (i < customer.size() - 1) {//最后一个后面不加逗号
                buffer.append(customer.get(i).getName()).append(",");
            } else {
                buffer.append(customer.get(i).getName());
            }
        }

        holder.tv_client_name.setText(buffer);
        // Shows the tag name, two backspace characters, then the customer count, e.g. a tag with 3
        // customers ends in "(3)".
        holder.tv_tag_name.setText(item.getTag() + "\b\b" + "(" + customer.size() + ")");
        // Listeners are set again on every bind so a recycled row reports the position it now
        // shows; the calls around the callback feed the two click-tracking libraries.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TagAdapter.class);
                // With no delete listener set, a tap only reaches the tracking calls.
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onItemDelete(v, list.get(position));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ll_tag_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TagAdapter.class);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, list.get(position));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public void setOnItemDeteteListener(OnRecyclerViewItemDeleteClickListener listener) {
        mOnItemDeleteListener = listener;
    }

    /**
     * Null until setOnItemDeteteListener is called.
     */
    private OnRecyclerViewItemDeleteClickListener mOnItemDeleteListener = null;

    public interface OnRecyclerViewItemDeleteClickListener {
        void onItemDelete(View view, TagAndClientInfo info);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TagAndClientInfo info);
    }

    static final class ViewHolder {
        public TextView tv_tag_name;
        public TextView tv_client_name;
        public LinearLayout ll_tag_item;
        public TextView tv_delete;
    }
}
