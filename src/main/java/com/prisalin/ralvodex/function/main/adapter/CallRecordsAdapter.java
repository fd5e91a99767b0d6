/*
 * Shows call-record groups as one flat RecyclerView list in which every group contributes a header
 * row carrying its title, followed by one row per call. getItem and getItemViewType map a flat
 * position to a group by walking the groups and subtracting each group's size (its calls plus one
 * for the header) until the position falls inside one. getItemCount sums those same sizes. Call
 * rows show the number, the duration in seconds and a formatted timestamp, and taps on the phone
 * area are forwarded to the registered listener together with a Data object.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**  
 * @Description: 通话记录明细对应的adapter  
 */
public class CallRecordsAdapter extends RecyclerView.Adapter<CallRecordsAdapter.MyViewHolder> {

	/**
	 * Groups in display order, held by reference, so the caller's later edits appear after a
	 * notify call; getItemCount treats a null list as empty.
	 */
	private final List<Type> mCallDetails;
	private final LayoutInflater mInflater;
	private final Activity mContext;
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public CallRecordsAdapter(List<Type> callDetails, Activity context) {
		this.mCallDetails = callDetails;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LogUtils.i("CallRecordsAdapter:", String.valueOf(viewType));
		View itemView = null;
		// The type comes from getItemViewType, so header positions get the title layout and all
		// other positions get the call-row layout.
		switch (viewType) {
			case TYPE_HEADER:
				itemView = mInflater.inflate(R.layout.item_taels_head, parent, false);
				break;
			case TYPE_ITEM:
				itemView = mInflater.inflate(R.layout.item_call_records_item, parent, false);
				break;
		}
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		// The casts below match what getItem returns for each kind of row.
		int viewType = getItemViewType(position);
		switch (viewType) {
			case TYPE_HEADER:
				holder.tv_title.setText("日期");
				String stringTime = (String)getItem(position);
				holder.tv_head_mouth.setText(stringTime);
				break;
			case TYPE_ITEM:
				final Data b = (Data)getItem(position);
				holder.itemView.setTag(b);
				holder.tv_phone.setText(b.getPhone());
				holder.tv_duration.setText(b.getDuration() + "秒");
				holder.tv_time.setText(transFormTime(b.getTime()));
				// A new listener is attached on every bind, replacing the one left from the
				// position this recycled view showed before.
				holder.ll_phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MethodInfo.onClickEventEnter(v, CallRecordsAdapter.class);
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(v, (Data) v.getTag());
						}
						MethodInfo.onClickEventEnd();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
		}
	}

	/**
	 * Example with groups of sizes 3 (title plus two calls) and 2: position 4 is not below 3, so
	 * it becomes 1 and lands in the second group, returning that group's first Data. Positions
	 * past the total return null.
	 */
	public Object getItem(int position) {
		for (Type bn : mCallDetails) {
			int size = bn.size();
			if (position - size < 0) {
				return bn.getItem(position);
			} else {
				position -= size;
			}
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same walk as getItem: a remaining position of 0 inside a group is its header.
		// For example, with a first group of size 3, position 3 becomes 0 in the second group and
		// is a header.
		for (Type bn : mCallDetails) {
			int size = bn.size();
			if (position - size < 0) {
				return position == 0 ? TYPE_HEADER : TYPE_ITEM;
			} else {
				position -= size;
			}
		}
		return TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		int size = 0;
		if (mCallDetails != null) {
			for (Type bn : mCallDetails) {
				size += bn.size();
			}
		}
		return size;
	}

	/**
	 * Index 0 is the title and indexes 1 to n map to mList entries 0 to n-1. size counts the
	 * title, so an empty group still yields one header row.
	 */
	public static class Type {
		public String title;
		public List<Data> mList;

		public Type(String title) {
			this.title = title;
			mList = new ArrayList<>();
		}

		public void addItem(Data b) {
			mList.add(b);
		}

		public Object getItem(int position) {
			if (position == 0) {
				return title;
			} else {
				return mList.get(position - 1);
			}
		}

		public int size() {
			return mList.size() + 1;
		}
	}

	public static class Data {
		private String phone;
		private String duration;
		private String time;
		private String status;

		public Data(String phone, String duration, String time, String status) {
			this.phone = phone;
			this.duration = duration;
			this.time = time;
			this.status = status;
		}

		public String getPhone() {
			return phone;
		}

		public String getDuration() {
			return duration;
		}

		public String getTime() {
			return time;
		}

		@Override
		public String toString() {
			return "Data{" +
					"phone='" + phone + '\'' +
					", status='" + status + '\'' +
					", duration='" + duration + '\'' +
					", time='" + time + '\'' +
					'}';
		}
	}

	/**
	 * All view ids are looked up for both layouts; ids absent from the inflated layout come back
	 * null, so each holder only has the fields its own layout defines.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title;
		TextView tv_head_mouth;
		TextView tv_phone;
		TextView tv_duration;
		TextView tv_time;
		LinearLayout ll_phone;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_head_mouth = (TextView) itemView.findViewById(R.id.tv_head_mouth);
			tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
			tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			ll_phone = (LinearLayout) itemView.findViewById(R.id.ll_phone);
		}
	}

	/**
	 * 创建一个回调接口
	 */
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, Data data);
	}

	/**
	 * Parses the string as epoch milliseconds and formats it in the device's default time zone,
	 * for example "0" gives 1970-01-01 00:00:00 when that zone is UTC. A non-numeric string throws
	 * NumberFormatException.
	 */
	private String transFormTime(String tStr){
		Date date = new Date(Long.parseLong(String.valueOf(tStr)));
		String result = "" ;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		result = format.format(date) ;
		return result;
	}
}
