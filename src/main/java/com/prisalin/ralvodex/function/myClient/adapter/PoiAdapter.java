/*
 * POI list adapter built on BaseListAdapter. convert fills each row with the PoiInfo name and
 * address and shows the check mark only on the row at selectedPosition.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.prisalin.ralvodex.R;

import java.util.List;

/**
 * POI匹配项适配器
 */
public class PoiAdapter extends BaseListAdapter<PoiInfo> {
    /**
     * Defaults to 0, so the first row shows the check mark until setSelection is called.
     */
    private int selectedPosition;

    public PoiAdapter(Context context, List<PoiInfo> items, int layoutId) {
        super(context, items, layoutId);

    }

    @Override
    public void convert(ViewHolder2 viewHolder, PoiInfo item, int position) {
        TextView poiName = (TextView) viewHolder.getView(R.id.adapter_baidumap_location_name);
        TextView poiAddress = (TextView) viewHolder.getView(R.id.adapter_baidumap_location_address);
        ImageView isChecked = (ImageView) viewHolder.getView(R.id.adapter_baidumap_location_checked);
        if (position == selectedPosition) {
            isChecked.setVisibility(View.VISIBLE);
        } else {
            isChecked.setVisibility(View.GONE);
        }
        poiName.setText(item.name);
        poiAddress.setText(item.address);
    }

    /**
     * 设置选中的item
     */
    public void setSelection(int position) {
        // Only stores the index; the list redraws after notifyDataSetChanged, and an index outside
        // the list marks no row.
        selectedPosition = position;
    }
}
