/*
 * Shows scanned waybills in a ListView, one row per ScanModel with its ship ID, an
 * upload-state label, a picture icon and a delete icon. The adapter keeps its own copy of the
 * list, which setData replaces. Picture and delete taps go to a ScanListDealListener set through
 * setListener. Before a delete is passed on, the stored scan record is read through ScanModelDao,
 * and an uploaded waybill is refused with a dialog. The adapter never removes a row from its own
 * list on delete; only the listener can act on it.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.ui.view.MsgDialog;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.interfacedir.ScanListDealListener;

import java.util.ArrayList;
import java.util.List;

public class ScanListAdapter extends BaseAdapter {
    /**
     * Private copy of the rows; the caller's list is copied in, so later changes to that list show
     * only after setData.
     */
    private List<ScanModel> scanList;
    private ScanListDealListener mListener;
    Context mContext;
    private ScanModelDao mScanModelDao;

    /**
     * The given list must not be null, because its items are copied with addAll.
     */
    public ScanListAdapter(Context context, List<ScanModel> scanList) {
        this.scanList = new ArrayList<>();
        this.scanList.addAll(scanList);
        this.mContext = context;
        mScanModelDao = new ScanModelDao();
    }

    /**
     * Clears and refills the same list object instead of replacing it, so a list obtained earlier
     * from getData sees the new rows; then every row is redrawn.
     */
    public void setData(List<ScanModel> scanList) {
        if (this.scanList == null) this.scanList = new ArrayList<>();
        this.scanList.clear();
        this.scanList.addAll(scanList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy; changes made through it are drawn only after a
     * notify call.
     */
    public List<ScanModel> getData() {
        return scanList;
    }


    public MyHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_list_old, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public void onBindViewHolder(MyHolder myHolder, int position) {
        final ScanModel item = scanList.get(position);
        if (item != null) {
            myHolder.tv_num.setText(item.getShipID());
            // Only 0 counts as not uploaded; any other value shows the uploaded label.
            if (item.getIsUploaded() == 0) {
                myHolder.tv_upload_state.setText("未上传");
            } else {
                myHolder.tv_upload_state.setText("已上传");
            }
            if (item.getScanPic() != null) {
                myHolder.phonepic_img.setVisibility(View.VISIBLE);
            } else {
                myHolder.phonepic_img.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because holders are recycled; without this, a
            // reused row would act on the item it showed before.
            myHolder.phonepic_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ScanListAdapter.class);
                    if (mListener != null)
                        mListener.showPic(item);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ScanListAdapter.class);
                    if (ListUtils.isEmpty(scanList)) {
                        UIUtils.showToastSafe("没有运单删除");
                        // Each early return repeats the end and tracking calls, so every exit of
                        // the click is reported.
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //扫描运单删除需要判断是否已上传
                    ScanModel scanInfo = mScanModelDao.queryScanInfo(scanList.get(position).getShipID(), 10);
                    // The stored record read just above decides, not the in-memory item, so an
                    // upload made after the list was built still blocks the delete and the row
                    // label is corrected; when no record is found, the delete goes ahead.
                    if (scanInfo != null && scanInfo.getIsUploaded() != 0) {
                        new MsgDialog(mContext, "提示",
                                scanList.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                        myHolder.tv_upload_state.setText("已上传");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Only the position is passed on; with no listener set, a permitted delete
                    // does nothing.
                    if (mListener != null) {
                        mListener.deleteItem(position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public int getItemCount() {
        return scanList == null ? 0 : scanList.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public ScanModel getItem(int position) {
        return scanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row view keeps its holder as tag, so a recycled row is bound again through the same holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (MyHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }


    public void setListener(ScanListDealListener listener) {
        this.mListener = listener;
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_upload_state;
        public ImageView iv_delete;
        public ImageView phonepic_img;

        public MyHolder(View convertView) {
            super(convertView);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            phonepic_img = (ImageView) convertView.findViewById(R.id.phonepic_img);
            tv_upload_state = (TextView) convertView.findViewById(R.id.tv_upload_state);
            iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        }
    }


}
