/*
 * Generic list-row holder: get either inflates a new row tagged with a fresh holder, or takes the
 * holder back from a recycled row's tag and updates its position. getView finds each child by id
 * once and then serves it from a cache.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView的ViewHolder
 */
public class ViewHolder2 {

	private SparseArray<View> views;// 存储ListView 的 item中的View
	private View convertView;
	private int position;

	public ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// Passing parent with attach set to false gives the row the parent's layout params without
		// adding the row to the parent.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder2 holder;
		if (convertView == null) {
			// new Holder
			holder = new ViewHolder2(context, parent, layoutId, position);
		} else {
			holder = (ViewHolder2) convertView.getTag();
			holder.position = position;
		}
		return holder;

	}

	/**
	 * The cast is unchecked, so the requested type must match the view or a ClassCastException
	 * occurs in the caller.
	 */
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}

		return (T) view;

	}

	public View getConvertView() {

		return convertView;
	}

}
