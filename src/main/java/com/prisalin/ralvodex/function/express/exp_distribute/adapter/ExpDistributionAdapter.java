/*
 * Renders the distribution groups as an expandable list. Each group row shows the ten-character
 * key and its waybill count, and its single child row is a grid of that group's waybills with a
 * delete icon per cell. The adapter works directly on the activity's own list objects, so
 * deletions made here change what the activity saves later. A delete that empties a group removes
 * the title, list and map together to keep them aligned. While the activity's groupClicked flag is
 * false, group binds try to expand group 0 through the activity's list view.
 */
package com.prisalin.ralvodex.function.express.exp_distribute.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.ui.view.MyGridView;
import com.prisalin.ralvodex.function.express.exp_distribute.activity.ExpressDistributionActivity;

import java.util.List;
import java.util.Map;

/**
 * @Description 快递员按网点或者快递员分组扫描运单的适配器
 */
public class ExpDistributionAdapter extends BaseExpandableListAdapter
{
	/**
	 * Shared by group, child and grid-cell binds; each bind reassigns it before use.
	 */
	private ViewHolder2 holder;
	private List<String> groupTitles;
	/**
	 * The activity's scannedCodes; removing a waybill here lets a later rescan pass the duplicate
	 * check.
	 */
	private List<String> allWaybills;
	private List<List<String>> childLists;
	private final List<Map<String, String>> childMaps;
	private final ExpressDistributionActivity activity;
	private final LayoutInflater inflater;
	/**
	 * Set only when group 0's view is first inflated; expandFirstGroup acts only once this is
	 * non-null.
	 */
	public ImageView firstExpandIcon;
	private Context context;

	/***
	 * 构造函数
	 */
	public ExpDistributionAdapter(Context context, List<String> groupTitles, List<List<String>> childLists,
								  List<Map<String, String>> childMaps, List<String> allWaybills)
	{
		this.context = context;
		this.groupTitles = groupTitles;
		this.allWaybills = allWaybills;
		this.childLists = childLists;
		this.childMaps = childMaps;
		this.inflater = LayoutInflater.from(context);
		// The context must be ExpressDistributionActivity; any other context throws
		// ClassCastException here.
		this.activity = (ExpressDistributionActivity) context;
	}


	@Override
	public int getGroupCount()
	{
		return groupTitles == null ? 0 : groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Every group has exactly one child, the grid holding all of its waybills, so this returns
		// 1 rather than the list size.
		return childLists == null ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return childLists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are positions, and positions shift when groups are moved to index 0 or deleted.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.exp_distribution_parent, null);
			holder = new ViewHolder2();
			holder.groupItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
			holder.mainWaybillText = (TextView) convertView.findViewById(R.id.tv_main_waybill);
			holder.scanCountText = (TextView) convertView.findViewById(R.id.tv_scan_number);
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand_unfold);

			//保存数组第一个位置的ImageView对象引用
			if (groupPosition == 0)
			{
				// Captured only when a new view is inflated for position 0, not when a recycled
				// view binds position 0.
				firstExpandIcon = holder.expandIcon;
			}

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder2) convertView.getTag();
		}

		// 判断是否处于展开状态
		if (!activity.groupClicked)
		{
            // Until group 0 has been expanded once or the user clicks a group, each group bind
            // tries to expand group 0.
            expandFirstGroup();
		}

		if (isExpanded)
		{
			holder.expandIcon.setImageResource(R.drawable.express_open_icon);
		} else
		{
			holder.expandIcon.setImageResource(R.drawable.express_closed_icon);
		}

		holder.mainWaybillText.setText(groupTitles.get(groupPosition));
		// E.g. a group with two waybills shows "已扫2单".
		holder.scanCountText.setText("已扫" + childLists.get(groupPosition).size() + "单");

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.exp_distribution_child, null);
			holder = new ViewHolder2();
			holder.subGridView = (MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder2) convertView.getTag();
		}

		// A fresh grid adapter is set on every bind and reads childLists live at groupPosition.
		holder.subGridView.setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return childLists.get(groupPosition).size();
			}

			@Override
			public Object getItem(int position)
			{
				return childLists.get(groupPosition).get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				if (null == convertView)
				{
					convertView = inflater.inflate(R.layout.exp_distribution_child_item, null);
					holder = new ViewHolder2();
					holder.subWaybillText = (TextView) convertView.findViewById(R.id.tv_sub_waybill);
					holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder2) convertView.getTag();
				}

				// 去掉前10位后显示运单号
				String key = childLists.get(groupPosition).get(position).substring(10);
				// substring(10) drops the group key, so a 13-character waybill shows its last
				// three characters, e.g. 5612345678001 shows 001.
				holder.subWaybillText.setText(key);

				holder.deleteIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// 被删的运单号
						String scanCode = childLists.get(groupPosition).get(position);
						//点击删除按钮，自动删除相应的子目录
						childLists.get(groupPosition).remove(position);
						//删除保存的扫描时间
						childMaps.get(groupPosition).remove(scanCode);
						// 更新所有运单的列表
						allWaybills.remove(scanCode);
						//如果删除后，该子目录下没有其他的数据，则子目录数组和时间的子目录数组都应该删除改条目的数据
						if (ListUtils2.isEmpty(childLists.get(groupPosition)))
						{
							// The emptied group is removed from all three parallel lists at the
							// same index so the later positions still match their lists and maps.
							groupTitles.remove(groupPosition);
							childLists.remove(groupPosition);
							childMaps.remove(groupPosition);
						}
						// 更新界面展示
						activity.adapter.notifyDataSetChanged();
						// Notifying the outer adapter rebinds the group rows and child grids,
						// refreshing counts and cells.
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				return convertView;
			}
		});
		// A transparent selector hides the press highlight on grid cells.
		holder.subGridView.setSelector(new ColorDrawable(0));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * One holder type serves three layouts; each bind fills only the fields of the layout it
	 * inflated.
	 */
	class ViewHolder2
	{
		// 根目录 —Start
		RelativeLayout groupItemLayout;
		/**
		 * 主运单号
		 */
		TextView mainWaybillText;
		/**
		 * 扫描数
		 */
		TextView scanCountText;
		/**
		 * 展开收起图标
		 */
		ImageView expandIcon;
		// 根目录—End

		// 子目录-Start
		MyGridView subGridView;
		/**
		 * 分运单号
		 */
		TextView subWaybillText;
		/**
		 * 删除该分运单的小图标
		 */
		ImageView deleteIcon;
		// 子目录-End
	}

	/**
	 * 重新设置数组
	 */
	public void setData(List<String> groupTitles, List<List<String>> childLists)
	{
		// The activity passes the instances already shared, so this mainly refreshes; the child
		// maps are not replaced.
		this.groupTitles = groupTitles;
		this.childLists = childLists;
		notifyDataSetChanged();
	}

	/**
	 * 设置第一个分组项展开
	 */
	private void expandFirstGroup()
	{
		// After group 0 is expanded and the flag is set, the notify rebinds the rows so the icons
		// match the new expanded state.
		if (firstExpandIcon != null)
		{
			//自动展开第一个分组
			activity.groupListView.expandGroup(0);
			//改变已经点击过分组的标识
			activity.groupClicked = true;
			// Runs only when group 0 was expanded.
			notifyDataSetChanged();
		}
	}
}
