/*
 * Binds uploaded sign scan records into the same row layout as the receive list. Each row shows
 * the ship ID and update time, and the abnormal icon is shown for records whose remark ID is not
 * "1".
 */
package com.prisalin.ralvodex.function.upload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;

public class HasUploadSignRecordAdapter extends MyBaseAdapter<ScanModel> {
    public HasUploadSignRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_has_upload_record;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tvMailNo = holder.findView(convertView, R.id.tv_mailno);
        ImageView ivIsAbnormal = holder.findView(convertView, R.id.iv_is_abnormal);
        TextView tvUploadTime = holder.findView(convertView, R.id.tv_upload_time);
        ScanModel scanModel = mList.get(position);
        tvMailNo.setText(scanModel.getShipID());
        tvUploadTime.setText(scanModel.getUpdateTime());
        // Any remark ID other than "1", including null, shows the icon: "2" makes it visible,
        // while "1" hides it. The else branch is needed because a reused row could otherwise keep
        // the icon from an earlier record.
        if (!"1".equals(scanModel.getRmkID())) {
            ivIsAbnormal.setVisibility(View.VISIBLE);
        }else{
            ivIsAbnormal.setVisibility(View.GONE);
        }
        return convertView;
    }
}
