/*
 * Fills each list row with a city name from the function.address.info CityInfo items, using the
 * item_city layout. It also keeps a selected position that callers set from outside.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;

public class CityAdapter extends MyBaseAdapter<CityInfo> {
    /**
     * Starts at -1, meaning no city position has been set; it changes only through
     * setCityPosition.
     */
    private int mCurrentPos = -1;
    public CityAdapter(Context context) {
        super(context);
    }

    public void setCityPosition(int pos){
        this.mCurrentPos = pos;
    }
    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Takes the CityInfo at this position, puts its city name into tv_city inside convertView,
        // and returns the same view without any other changes.
        CityInfo cityItem = getItem(position);
        TextView textView = (TextView) holder.findView(convertView, R.id.tv_city);
        textView.setText(cityItem.getCity_name());
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_city;
    }
}
