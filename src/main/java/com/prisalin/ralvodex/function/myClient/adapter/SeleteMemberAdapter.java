/*
 * Lists customer contacts for multi-selection, grouped under first-letter headers, with an
 * initials avatar and a checkbox on each row. Each CustomerAddressInfo carries its own check flag;
 * the checkbox listener writes it, and getView reads it back on reused rows. Contacts whose
 * address id is already in the selected list are drawn checked and disabled. updateListView must
 * supply that list before the first draw, and it does not redraw by itself.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.ArrayList;
import java.util.List;

public class SeleteMemberAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<CustomerAddressInfo> list;

	/**
	 * Address ids of contacts chosen earlier; these rows cannot be toggled.
	 */
	private ArrayList<String> mSeleteClient;

	public static class ViewHolder {
		CircleTextImageView ctiv_UserPhoto; // 圆形图片
		TextView tv_name; // 姓名
		TextView tv_letter; // 首字母
		CheckBox cb_member;
		LinearLayout ll_mlayout;
	}

	public SeleteMemberAdapter(Context mContext, List<CustomerAddressInfo> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<CustomerAddressInfo> list, ArrayList<String> mSeleteClient) {
		this.list = list;
		this.mSeleteClient = mSeleteClient;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 这里使用adapter_contacts_item1作为每行的模板进行加载
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contacts_item1, null);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_letter = (TextView) view.findViewById(R.id.tv_letter);
			viewHolder.ctiv_UserPhoto = (CircleTextImageView) view.findViewById(R.id.ctiv_UserPhoto);
			viewHolder.cb_member = (CheckBox) view.findViewById(R.id.cb_member);
			viewHolder.ll_mlayout = (LinearLayout) view.findViewById(R.id.ll);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// The item and its section, the first character of its sort key, are both read by
		// position, so every sort key must be non-empty.
		CustomerAddressInfo mListViewItem = this.list.get(index);
		// 获取位置的首字母的char ascii值
		int section = getSectionForPosition(index);

		// A toggle writes the new state into the item at this index, so the choice survives view
		// recycling. It then redraws so the checkbox drawable matches the new state.
		viewHolder.cb_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					list.get(index).setCheck(true);
				} else {
					list.get(index).setCheck(false);
				}
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		viewHolder.ll_mlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, SeleteMemberAdapter.class);
				// The checkbox must be the first child of the row layout. Toggling it here fires
				// the checked listener above, which updates the item.
				CheckBox m = (CheckBox) viewHolder.ll_mlayout.getChildAt(0);
				if (m.isChecked()) {
					m.setChecked(false);
				} else {
					m.setChecked(true);
				}
				notifyDataSetChanged();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 通过首字母确定索引值
		if (index == getPositionForSection(section)) {
			// A header letter appears only on the first row whose sort key starts with that
			// letter. With the keys "A", "A", "B", rows 0 and 2 show a header.
			viewHolder.tv_letter.setVisibility(View.VISIBLE);
			viewHolder.tv_letter.setText(mListViewItem.getSortKey());
		} else {
			viewHolder.tv_letter.setVisibility(View.GONE);
		}

		viewHolder.tv_name.setText(mListViewItem.getName());
		String headColor = mListViewItem.getHeadColor();
		if(StringUtils.isEmpty(headColor)) {
			viewHolder.ctiv_UserPhoto.setFillColor(Color.parseColor("#" + "dec663"));
		} else {
			viewHolder.ctiv_UserPhoto.setFillColor(Color.parseColor("#" + headColor));
		}
		if (mListViewItem.getName().length() >= 4) {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName().substring(mListViewItem.getName().length() - 2,
					mListViewItem.getName().length()));
		} else if (mListViewItem.getName().length() >= 3 && mListViewItem.getName().length() < 4) {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName().substring(1, 3));
		} else {
			viewHolder.ctiv_UserPhoto.setText(mListViewItem.getName());
		}

		// Contacts chosen earlier get a distinct drawable and cannot be unchecked. Other rows show
		// the item's own check flag with the highlight or the normal drawable.
		if (mSeleteClient.contains(list.get(index).getAddressId())) {
			viewHolder.cb_member.setChecked(true);
			viewHolder.cb_member.setEnabled(false);
			viewHolder.cb_member.setButtonDrawable(mContext.getResources()
					.getDrawable(R.drawable.express_default_icon));
		} else {
			viewHolder.cb_member.setEnabled(true);
			boolean mCheck = list.get(index).isCheck();
			viewHolder.cb_member.setChecked(mCheck);
			if (mCheck) {
				viewHolder.cb_member.setButtonDrawable(mContext.getResources().getDrawable(
						R.drawable.common_check_highlight));
			} else {
				viewHolder.cb_member.setButtonDrawable(mContext.getResources().getDrawable(
						R.drawable.common_check_normal));
			}
		}

		return view;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据position得到section的值,position对应的item内容
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character's code unchanged, while getPositionForSection compares it
		// against upper-cased keys. Headers therefore match for keys that already begin with an
		// upper-case letter.
		return list.get(position).getSortKey().charAt(0);
	}

	/**
	 * 根据section找到内容首字母是section的第一个item
	 * 
	 * @param section 首字母的char值
	 * @return 第一个匹配的位置, 找不到返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Scans linearly from the top, so each lookup costs one pass over the list. It returns -1
		// when no key starts with that character.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortKey();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
