/*
 * Binds COD shipment payment status rows to a RecyclerView, reusing the item_history_info layout:
 * the number view shows the mail number and the time view shows a payment status text. setData
 * only replaces the list reference, so callers must call notifyDataSetChanged themselves. It must
 * also be called before the list is measured, because getItemCount reads the list directly.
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
import com.prisalin.ralvodex.function.mytools.db.CodShipStatuesModel;

import java.util.List;

/**
 * 查询状态适配器
 */
public class CodShipStatuesAdapter extends
		RecyclerView.Adapter<CodShipStatuesAdapter.StatusViewHolder>
{
	private List<CodShipStatuesModel> items;
	private Context context;
	private final LayoutInflater inflater;

	public CodShipStatuesAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public StatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View itemView = inflater.inflate(R.layout.item_history_info, viewGroup, false);
		return new StatusViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(StatusViewHolder viewHolder, int position)
	{
		CodShipStatuesModel model = items.get(position);
		viewHolder.tvNumber.setText(model.getMailNo());
		// Status "1" reads as paid, "2" as unpaid, and any other value as a non-COD waybill.
		String status = model.getStatus();
		// 已经支付
		if (StringUtils2.equals("1", status))
		{
			viewHolder.tvTime.setText("支付状态: 已支付");
		}
		// 未支付
		else if (StringUtils2.equals("2", status))
		{
			viewHolder.tvTime.setText("支付状态: 未支付");
		} else
		{
			viewHolder.tvTime.setText("非COD运单");
		}

	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public void setData(List<CodShipStatuesModel> items)
	{
		this.items = items;
	}

	/**
	 * Holds the two text views of one row so that binding does not look them up again.
	 */
	class StatusViewHolder extends RecyclerView.ViewHolder
	{
		TextView tvNumber;
		TextView tvTime;

		public StatusViewHolder(View view)
		{
			super(view);
			tvNumber = (TextView)view.findViewById(R.id.tv_number);
			tvTime = (TextView)view.findViewById(R.id.tv_time);
		}
	}

}
