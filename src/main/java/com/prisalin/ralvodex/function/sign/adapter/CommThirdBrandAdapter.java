/*
 * Feeds a list widget from ThirdBrandModel rows, showing each row's external name followed by its
 * count in parentheses. The type string picks one of two row layouts when a row is first inflated.
 * A ViewHolder kept in the view's tag lets reused rows skip the title lookup.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;

import java.util.ArrayList;
import java.util.List;

public class CommThirdBrandAdapter extends BaseAdapter {
    /**
     * The only constructor always replaces this empty list with the list it is given, and keeps
     * that list by reference.
     */
    private List<ThirdBrandModel> mDatas = new ArrayList<ThirdBrandModel>();
    private LayoutInflater mInflater;
    private String type;

    /********************************************************************
     * [概要] 构造方法
     * [参数] context
     * [参数] data
     *******************************************************************/
    public CommThirdBrandAdapter(Context context, List<ThirdBrandModel> data, String type){
        this.mDatas = data;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the display name rather than the model, so callers of getItem receive a String.
        return mDatas.get(position).getExternalName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the exact string "type" selects the alternate layout; any other value,
            // including null, gets the default one.
            if ("type".equals(type)){
                convertView = mInflater.inflate(R.layout.common_popup_list_item_type, null);
            }else {
                convertView = mInflater.inflate(R.layout.common_popup_list_item, null);
            }
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_common_listpop_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A zero count yields an empty suffix: name "A" with count 3 shows "A(3)", and with count
        // 0 shows just "A".
        String count = mDatas.get(position).getCount() == 0 ? "" : ("(" + mDatas.get(position).getCount() + ")");
        holder.mTitleTv.setText(mDatas.get(position).getExternalName().concat(count));
        return convertView;
    }

    public class ViewHolder {
        TextView mTitleTv;
    }
}
