/*
 * Supplies a ListView-style popup with plain string items, reusing rows through a holder stored in
 * each view's tag. The type string chosen at construction picks one of two row layouts; both
 * expose the same title text view.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

public class CommPopAdapter extends BaseAdapter {

    private List<String> mDatas = new ArrayList<String>();
    private LayoutInflater mInflater;
    /**
     * Only the exact value "type" selects the alternate layout; any other value, including null,
     * uses the default one.
     */
    private String type;

    public CommPopAdapter(Context context, List<String> datas, String type) {
        mDatas = datas;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int parent) {
        return mDatas.get(parent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View v = null;

        // The first use inflates a row and caches its title view in the tag. Recycled views reuse
        // that holder. The layout is chosen only at inflate time, and type never changes, so
        // cached rows always match it.
        if (convertView == null) {
            vh = new ViewHolder();
            if ("type".equals(type)) {
                // Inflating with a null parent means the item root's layout params are not applied
                // by the list.
                v = mInflater.inflate(R.layout.common_popup_list_item_type, null);
            } else {
                v = mInflater.inflate(R.layout.common_popup_list_item, null);
            }
            vh.mTitleTv = (TextView) v.findViewById(R.id.tv_common_listpop_title);
            v.setTag(vh);

        } else {
            v = convertView;
            vh = (ViewHolder) v.getTag();
        }

        vh.mTitleTv.setText(mDatas.get(position));

        return v;
    }

    public class ViewHolder {
        TextView mTitleTv;
    }

}
