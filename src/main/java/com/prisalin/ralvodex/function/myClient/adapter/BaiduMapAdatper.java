/*
 * Binds each PoiInfo search result to a row showing its name and address, and marks one selected
 * row with a check icon. The selected index is kept here, starts at 0 so the first row is checked
 * at first, and is compared with each row's position while binding.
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
 * <p>
 * Description: 百度地图查询地址(类说明).<br>
 * </p>
 */
public class BaiduMapAdatper extends CommonAdapter<PoiInfo> {

	private int selectPosition;

	public BaiduMapAdatper(Context context, List<PoiInfo> listData, int itemLayoutId) {
		super(context, listData, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, PoiInfo poi, int position) {

		TextView tv_name = (TextView) holder.getView(R.id.adapter_baidumap_location_name);
		TextView tv_address = (TextView) holder.getView(R.id.adapter_baidumap_location_address);
		ImageView iv_check = (ImageView) holder.getView(R.id.adapter_baidumap_location_checked);

		if (position == selectPosition) {
			iv_check.setVisibility(View.VISIBLE);
		} else {
			iv_check.setVisibility(View.GONE);
		}
		tv_name.setText(poi.name);
		tv_address.setText(poi.address);
	}

	/**
	 * Only stores the index; the caller must refresh the list for the check icon to move to the
	 * new row.
	 */
	public void setSelection(int position) {
		this.selectPosition = position;
	}

}
