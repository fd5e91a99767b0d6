/*
 * Fills each list row with the county name of the matching item. It uses the CountyInfo type from
 * the function.address.info package and inflates the row from item_area.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;

public class AreaAdapter extends MyBaseAdapter<CountyInfo> {


    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Fetches the row's item by position, writes its county name into tv_area found inside
        // convertView, and returns that same convertView as the row.
        CountyInfo areaInfo = getItem(position);
        TextView textView = (TextView) holder.findView(convertView, R.id.tv_area);
        textView.setText(areaInfo.getCounty_name());
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_area;
    }
}
