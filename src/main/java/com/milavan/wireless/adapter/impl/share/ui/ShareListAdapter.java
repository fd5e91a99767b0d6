/*
 * Backs a list of share targets: setData supplies the plugin entries, and getView builds one row
 * per entry showing its icon resource and its name. Rows are recycled through a holder object
 * stored in each view's tag, so the child-view lookups run only when a row is first inflated.
 */
package com.milavan.wireless.adapter.impl.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.milavan.wireless.adapter.impl.R;
import com.milavan.wireless.adapter.share.ShareType;

import java.util.List;
import java.util.Map;

public class ShareListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Entries shown by the list; null until setData is called, which getCount reports as zero
	 * rows.
	 */
	private List<SharePluginInfo> mList;
	private Map<ShareType, ShareInfo> mShareInfoMap;
	public ShareListAdapter(Context context, Map<ShareType, ShareInfo> shareInfoMap) {
		mInflater = LayoutInflater.from(context);
		mShareInfoMap = shareInfoMap;
	}
	/**
	 * Only replaces the reference; nothing here tells the list to redraw, so a caller must call
	 * notifyDataSetChanged afterwards for the change to show.
	 */
	public void setData(List<SharePluginInfo> list){
		mList = list;
	}
	@Override
	public int getCount() {
		return mList == null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewSet set = null;
		// A recycled row already carries its ItemViewSet in its tag, so the findViewById calls
		// below run only for newly inflated rows.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.share_item_layout, null);

			set = new ItemViewSet();
			set.nameTv = (TextView)convertView.findViewById(R.id.plugin_name);
			set.iconIv = (ImageView)convertView.findViewById(R.id.plugin_image);

			convertView.setTag(set);
		}

		set = (ItemViewSet)convertView.getTag();

		SharePluginInfo data = mList.get(position);
		// A null entry leaves the row's views as they were, so a recycled row keeps the icon and
		// name it last showed.
		if(data != null) {
			set.iconIv.setImageResource(data.mIconResource);
			set.nameTv.setText(data.mName);
		}
		return convertView;
	} 

	/**
	 * Holds a row's two child views so that reusing the row needs no new lookups.
	 */
	private static class ItemViewSet {
		TextView nameTv;
		ImageView iconIv;
	}
}
