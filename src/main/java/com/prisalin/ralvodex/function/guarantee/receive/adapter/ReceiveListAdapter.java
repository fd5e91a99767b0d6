/*
 * Lists ReceiveModel rows by mail number using the item_receive_list layout, with list storage,
 * getItem and view holders coming from BaseListAdapter. Each row has a delete icon that is hidden
 * on every bind. A tap on it passes the row's item and the adapter's current list to the
 * registered DeleteListener.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.List;

/**
 * 保价揽件列表界面Adapter
 */
public class ReceiveListAdapter extends BaseListAdapter<ReceiveModel> {
	// 删除
	private DeleteListener deleteListener;

	/**
	 * 构造方法
	 *
	 * @param context
	 */
	public ReceiveListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_receive_list;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
		final TextView waybillTv = (TextView)holder.findView(convertView, R.id.tv_waybill_no); // 运单号
		final ImageView deleteIv = (ImageView)holder.findView(convertView, R.id.iv_delete); // 删除图标
		// Reset to hidden on each bind, including recycled rows.
		deleteIv.setVisibility(View.GONE); // 删除图标默认隐藏

		final ReceiveModel item = getItem(position);
		waybillTv.setText(item.getMailNo()); // 设置运单号
		// 绑定时的数据列表
		final List<ReceiveModel> itemList = data;

		// 删除图标点击事件
		deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When no listener is registered, a tap on the icon does nothing.
				if (deleteListener != null) {
					deleteListener.deleteItem(view, item, itemList);
				}
			}
		});

		return convertView;
	}

	/**
	 * 删除事件监听器
	 */
	public interface DeleteListener {
		/**
		 * 删除指定条目
		 *
		 * @param view
		 * @param awb
		 */
		void deleteItem(View view, ReceiveModel awb, List<ReceiveModel> data);
	}

	/**
	 * 提供外部设置事件监听器的接口方法
	 * 
	 * @param listener
	 */
	public void setDeleteListener(DeleteListener listener) {
		// Passing null unregisters the listener.
		deleteListener = listener;
	}
}
