/*
 * Binds already-uploaded receive scan records into rows of the shared upload-record layout, using
 * MyBaseAdapter's list and view holder. Each row shows the ship ID and update time of the record
 * at that position.
 */
package com.prisalin.ralvodex.function.upload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

public class HasUploadReceiveRecordAdapter extends MyBaseAdapter<ReceiveScanModel> {
    public HasUploadReceiveRecordAdapter(Context context) {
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
        // Receive records never show the abnormal marker, and hiding it on every bind also clears
        // a marker left on a reused row.
        ivIsAbnormal.setVisibility(View.GONE);
        ReceiveScanModel scanModel = mList.get(position);
        tvMailNo.setText(scanModel.getShipID());
        tvUploadTime.setText(scanModel.getUpdateTime());
        return convertView;
    }
}
