/*
 * Shows ClientName entries as swipeable rows, each with a colored round avatar that holds part of
 * the name and a delete button. Rows are inflated once and reused through a ViewHolder kept as the
 * view's tag. The delete button hands the row's entry to the listener set by
 * setOnItemDeteteListener, then closes the swipe menu and redraws. updateListView also swaps in a
 * new list and redraws.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.common.ui.view.SwipeMenuLayout;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.myClient.bean.ClientName;

import java.util.List;

public class MemberShowAdapter extends BaseAdapter {
	private Context context;
	private List<ClientName> list;
	/**
	 * Caches the child views of one inflated row, so reused rows skip the findViewById lookups.
	 */
	static final class ViewHolder{
		CircleTextImageView ctiv_UserPhoto; // 圆形图片
		TextView tv_name; // 姓名
		TextView tv_delete;
		SwipeMenuLayout sml;
		LinearLayout mlayout;
	}
	
	public MemberShowAdapter(Context context,List<ClientName> list){
		super();
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Keeps the passed list itself rather than a copy of it, so later changes to that list appear
	 * on the next refresh.
	 */
	public void updateListView(List<ClientName> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ClientName getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when rows are removed.
		return (long) position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ClientName mListViewItem = this.list.get(position);
		// 判断缓存中,是否有该View
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 这里使用adapter_edit_tag_item作为每行的模板进行加载
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_edit_tag_item, null);
			holder.ctiv_UserPhoto = (CircleTextImageView) convertView.findViewById(R.id.ctiv_UserPhoto);
			holder.sml = (SwipeMenuLayout) convertView.findViewById(R.id.sml);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.mlayout = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//完成赋值
		final ViewHolder viewHolder = holder;
		viewHolder.tv_name.setText(mListViewItem.getName());
		// The stored color is hex without the leading '#', which is added here. An empty value
		// falls back to a fixed default color.
		String headColor = mListViewItem.getHeadColor();
		if(StringUtils.isEmpty(headColor)) {
			viewHolder.ctiv_UserPhoto.setFillColor(Color.parseColor("#" + "dec663"));
		} else {
			viewHolder.ctiv_UserPhoto.setFillColor(Color.parseColor("#" + headColor));
		}
		// Names of four or more characters show their last two characters, three-character names
		// also show their last two through substring(1, 3), and shorter names show in full. For
		// example, "ABCDE" gives "DE" and "AB" stays "AB". The name must be non-null.
		if (mListViewItem.getName().length() >= 4) {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName().substring(mListViewItem.getName().length() - 2,
					mListViewItem.getName().length()));
		} else if (mListViewItem.getName().length() >= 3 && mListViewItem.getName().length() < 4) {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName().substring(1, 3));
		} else {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName());
		}

		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, MemberShowAdapter.class);
				// position is captured at bind time, so the entry passed is whatever sits at that
				// index when the click happens. The redraw afterwards reflects any removal the
				// listener made.
				if (mOnItemDeleteListener != null) {
					mOnItemDeleteListener.onItemDelete(v, list.get(position));
					viewHolder.sml.smoothClose();
					notifyDataSetChanged();
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	// 删除Item的回调接口
	public interface OnRecyclerViewItemDeleteClickListener {
		void onItemDelete(View view, ClientName timeInfo);
	}

	private OnRecyclerViewItemDeleteClickListener mOnItemDeleteListener = null;

	/**
	 * 设置删除项点击响应事件
	 * 
	 * @param listener 删除回调
	 */
	public void setOnItemDeteteListener(OnRecyclerViewItemDeleteClickListener listener) {
		this.mOnItemDeleteListener = listener;
	}
}
