/*
 * A ListView adapter that shows the description text of each TagType in a popup list. The `des`
 * string given to the constructor picks the row layout: "type" selects the type-specific item
 * layout, and any other value selects the common one. Rows are recycled through a ViewHolder kept
 * in the view's tag, so only the title text is rebound on reuse.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.bean.TagType;

import java.util.ArrayList;
import java.util.List;

public class CommPopRebuildAdapter extends BaseAdapter {
    /**
     * The initial ArrayList is replaced by the constructor argument, so the caller's list is the
     * one that is shown; a null list would make getCount throw.
     */
    private List<TagType> mDatas = new ArrayList<TagType>();// 签收类类型数据集合
    private LayoutInflater mInflater;
    private String type;

    public CommPopRebuildAdapter(Context context, List<TagType> datas, String des) {
        this.mDatas = datas;
        this.type = des;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public TagType getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout choice is made only on first inflation; because type is fixed for the
            // adapter, recycled views always match it.
            if ("type".equals(type)) {
                convertView = mInflater.inflate(R.layout.common_popup_list_item_type, null);
            } else {
                convertView = mInflater.inflate(R.layout.common_popup_list_item, null);
            }
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_common_listpop_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled view still shows the previous row's
        // description.
        holder.mTitleTv.setText(mDatas.get(position).getDes());
        return convertView;
    }

    public class ViewHolder {
        TextView mTitleTv;// 类型名称
    }

}
