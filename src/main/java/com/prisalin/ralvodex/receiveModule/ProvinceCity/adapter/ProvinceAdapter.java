/*
 * Fills each list row with a province name from the function.address.info ProvinceInfo items,
 * using the item_province layout. It also keeps a current position that callers set.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;

public class ProvinceAdapter extends MyBaseAdapter<ProvinceInfo> {
    /**
     * Starts at -1, meaning no province position has been set; only setCurrentPosition changes it.
     */
    private int mCurrentPos = -1;
    public ProvinceAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int pos){
        this.mCurrentPos = pos;
    }
    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Takes the ProvinceInfo at this position, writes its province name into tv_province
        // inside convertView, and returns that view as the row.
        ProvinceInfo item = getItem(position);
        TextView tv = (TextView) holder.findView(convertView, R.id.tv_province);
        tv.setText(item.getProvince_name());
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_province;
    }
}
