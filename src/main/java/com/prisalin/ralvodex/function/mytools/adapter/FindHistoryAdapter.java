/*
 * Binds history shipment rows to a RecyclerView with the same item_history_info layout, showing
 * each mail number and whether it has been used. Like the COD status adapter, setData swaps the
 * list reference without notifying. It must run before the list is measured, since getItemCount
 * reads the list directly.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.mytools.db.HistoryShipModel;

import java.util.List;

/**
 * 历史查询适配器
 */
public class FindHistoryAdapter extends
		RecyclerView.Adapter<FindHistoryAdapter.HistoryViewHolder>
{
	private List<HistoryShipModel> items;
	private Context context;
	private final LayoutInflater inflater;

	public FindHistoryAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View itemView = inflater.inflate(R.layout.item_history_info, viewGroup, false);
		return new HistoryViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(HistoryViewHolder viewHolder, int position)
	{
		HistoryShipModel model = items.get(position);
		viewHolder.tvNumber.setText(model.getMailNo());
		// Only status "0" shows as unused; any other value shows as used.
		String status = model.getStatue();
		if (StringUtils2.equals("0", status))
		{
			viewHolder.tvTime.setText("未使用");
		} else
		{
			viewHolder.tvTime.setText("已使用");
		}

	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public void setData(List<HistoryShipModel> items)
	{
		this.items = items;
	}

	/**
	 * Caches the row's two text views; here the time view carries the usage text rather than a
	 * time.
	 */
	class HistoryViewHolder extends RecyclerView.ViewHolder
	{
		TextView tvNumber;
		TextView tvTime;
		public HistoryViewHolder(View view)
		{
			super(view);
			tvNumber = (TextView)view.findViewById(R.id.tv_number);
			tvTime = (TextView)view.findViewById(R.id.tv_time);
		}
	}

}
