/*
 * Backs a contact list view in which each row shows an optional letter header, the contact name, a
 * colored round avatar with up to two characters, and a delete button. getView binds one
 * CustomerAddressInfo into a row that is reused through ContactViewHolder. It calls the two
 * SectionIndexer methods to decide whether the row is the first of its letter group. Row taps and
 * delete taps go to optional listeners set after construction, and updateListView swaps the whole
 * list and triggers a redraw.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.List;

/**
 * 联系人Adapter
 */
public class ContactsAdapter2 extends BaseAdapter implements SectionIndexer {

	// 联系人列表
	private List<CustomerAddressInfo> contacts = null;

	private Context context;

	/** 联系人条目点击监听 */
	private OnContactClickListener itemClickListener = null;

	/**
	 * Null until setOnItemDeteteListener is called; while it is null, delete taps do nothing.
	 */
	private OnContactDeleteListener itemDeleteListener = null;

	/**
	 * Returns the adapter's own list reference, so callers see and edit the same list the adapter
	 * reads.
	 */
	public List<CustomerAddressInfo> getData() {
		return contacts;
	}

	/**
	 * 联系人条目点击监听接口
	 */
	public interface OnContactClickListener {
		public void onItemClick(View v, int position);
	}

	/**
	 * 联系人条目删除监听接口
	 */
	public interface OnContactDeleteListener {
		public void onItemDelete(View v, CustomerAddressInfo contact);
	}

	/**
	 * Keeps the given list by reference; it must not be null, because getCount calls size on it.
	 */
	public ContactsAdapter2(Context context, List<CustomerAddressInfo> list) {
		this.context = context;
		this.contacts = list;
	}

	/**
	 * Replaces the list and asks attached views to redraw; later changes to the old list no longer
	 * reach the adapter.
	 */
	public void updateListView(List<CustomerAddressInfo> list) {
		this.contacts = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position and not the contact
		// when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CustomerAddressInfo connection = contacts.get(position);

		ContactViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is supplied; otherwise the holder kept
		// in the tag avoids repeating the findViewById calls.
		if (convertView == null) {
			viewHolder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_contacts_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
			viewHolder.photoView = (CircleTextImageView) convertView.findViewById(R.id.ctiv_UserPhoto);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// The header appears only on the first row of a group: sort keys A, A, B give sections
			// 65, 65, 66, so rows 0 and 2 show their key and row 1 hides it.
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(connection.getSortKey());

		} else {
			// GONE frees the header's space, and it must be set here because a recycled row may
			// still show a header from its earlier item.
			viewHolder.letterView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(connection.getName());
		String color = connection.getHeadColor();

		// The head color is stored without the leading #, and an empty value falls back to a fixed
		// fill color; Color.parseColor throws IllegalArgumentException on a malformed value.
		if (StringUtils2.isEmpty(color)) {
			viewHolder.photoView.setFillColor(Color.parseColor("#dec663"));
		} else {
			viewHolder.photoView.setFillColor(Color.parseColor("#" + color));
		}

		// Names of three or more characters show their last two characters, so "ABCDE" gives "DE"
		// and "ABC" gives "BC"; shorter names are shown whole.
		if (connection.getName().length() >= 4) {
			viewHolder.photoView.setText(connection.getName().substring(connection.getName().length() - 2, connection.getName().length()));
		} else if ((connection.getName().length() >= 3) && connection.getName().length() < 4) {
			viewHolder.photoView.setText(connection.getName().substring(1, 3));
		} else {
			viewHolder.photoView.setText(connection.getName());
		}

		// Both listeners are set again on every bind, so a recycled row reports the position it
		// currently shows.
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (itemDeleteListener != null) {
					// Looks the contact up at tap time, so it passes whatever item sits at this
					// position in the list the adapter holds then.
					itemDeleteListener.onItemDelete(v, contacts.get(position));
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}

	public static class ContactViewHolder {
		TextView nameView;
		TextView letterView;
		LinearLayout layout;
		TextView deleteView;
		CircleTextImageView photoView;// 头像
	}

	@Override
	public int getSectionForPosition(int position) {

		// The section number is the raw char code of the sort key's first character, so 'B' gives
		// 66; an empty key throws StringIndexOutOfBoundsException.
		return contacts.get(position).getSortKey().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top for the first row whose upper-cased sort key starts with that code,
		// and returns -1 when none matches or the list is empty.
		int position = -1;
		for (int i = 0; i < getCount(); i++) {
			if (contacts.get(i).getSortKey().toUpperCase().charAt(0) == section) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 设置联系人条目点击监听
	 */
	public void setOnItemClickListener(OnContactClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 设置联系人条目删除监听
	 */
	public void setOnItemDeteteListener(OnContactDeleteListener listener) {
		// Replaces any earlier delete listener; passing null turns delete callbacks off.
		this.itemDeleteListener = listener;
	}

}
