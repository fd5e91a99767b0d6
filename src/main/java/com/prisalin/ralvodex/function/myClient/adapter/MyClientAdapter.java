/*
 * Binds ClientInfo menu entries to rows with an icon, a title and a content line. A tip marker
 * shows on the entry titled "协议客户" while the saved NOT_PROTOCOL_COUNT preference is above zero.
 * updateData replaces the inherited list and redraws.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.view.View;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.complaint.adapter.BaseAdapter;
import com.prisalin.ralvodex.function.complaint.adapter.BaseHolder;
import com.prisalin.ralvodex.function.myClient.bean.ClientInfo;

import java.util.List;

/**
 * <p>
 * Description: MyClientActivity适配器. <br/>
 * </p>
 */
public class MyClientAdapter extends BaseAdapter<ClientInfo> {

	private final UserInfo userInfo;

	/**
	 * 构造方法
	 *
	 * @param layoutItemId
	 *            布局文件ID
	 * @param mDatas
	 *            集合
	 */
	public MyClientAdapter(int layoutItemId, List<ClientInfo> mDatas) {
		super(layoutItemId, mDatas);
		this.userInfo = CommonUtil.getCurrentUser();
	}

	@Override
	public void convert(BaseHolder holder, ClientInfo bean) {
		holder.setImageResource(R.id.iv_client_icon, bean.getIcon());
		holder.setText(R.id.tv_title, bean.getTitle());
		holder.setText(R.id.tv_content, bean.getContent());
		// The count is read from preferences on every bind and defaults to 0. The marker therefore
		// follows the latest saved value whenever the list redraws.
		int notProtocolCount = SPController.getInstance().getValueint(
				SPController.PreferenceKeys.NOT_PROTOCOL_COUNT, 0);
		try {
			if ("协议客户".equals(bean.getTitle()) && notProtocolCount > 0) {
				holder.getView(R.id.iv_tip).setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.iv_tip).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// A failure while toggling the marker only shows a debug toast; the rest of the row
			// stays bound.
			UIUtils.showToastDebug(e.toString());
		}

	}

	public void updateData(List<ClientInfo> mDatas){
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}
}
