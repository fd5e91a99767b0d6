/*
 * Shows pending-signature parcels grouped by collection point, one row per group, each titled with
 * the first item's collection-point name and the group size. setData swaps in the caller's list of
 * groups and refreshes the list.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 待签收列表
 */
public class ConfirmSignGroupAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setData. Every inner list needs at least one item,
     * because getView reads index 0.
     */
    List<List<ConfirmSignModel>> groups = new ArrayList<>();
    private Context context;

    public ConfirmSignGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<List<ConfirmSignModel>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public List<ConfirmSignModel> getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm_sign_list, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_collection_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<ConfirmSignModel> group = groups.get(position);
        // For example, a group of 3 items whose first item names point A shows "代收点名称-A(3)".
        viewHolder.titleView.setText("代收点名称-" + group.get(0).getCollectName() + "(" + group.size() + ")");
        return convertView;
    }

    class ViewHolder {
        TextView titleView;

    }

}
