/*
 * Shows a list of handover batches in a RecyclerView, one row per entry with its 1-based index,
 * parcel count, handover status, time and batch code. The adapter holds the caller's list by
 * reference, and setData replaces it and redraws every row, while a null list shows no rows. Taps
 * on a row or on its QR icon go to the single ClickQrCodeListener set through setListener, and
 * they are dropped until one is set.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.net.HandoverListRes;

import java.util.List;

/**
 * Uses the raw adapter type, so each holder is cast to MyHolder when bound; onCreateViewHolder
 * only ever makes MyHolder, so the cast holds.
 */
public class HandoverListAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Not copied; getData hands back this same list, so edits made through it appear after the
     * next redraw.
     */
    List<HandoverListRes.Response.DataBean> mData;
    private ClickQrCodeListener mListener;

    public HandoverListAdapter(Context mContext, List<HandoverListRes.Response.DataBean> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Swaps in the whole list and rebinds every row through notifyDataSetChanged; nothing is
     * diffed.
     */
    public void setData(List<HandoverListRes.Response.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<HandoverListRes.Response.DataBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_handover_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HandoverListRes.Response.DataBean dataBean = mData.get(position);
        final MyHolder myHolder = (MyHolder) holder;
        // Index shown is 1-based, e.g. position 0 shows 1.
        myHolder.tv_position.setText(String.valueOf(position + 1));
        // The font tags colour only the count orange between dark label text; Html.fromHtml turns
        // the markup into styled text.
        String s = "<font color='#111111'>批次  </font><font color='#FE6D15' >" + dataBean.getSkipCount() + "</font><font color='#111111'>单快递</font>";
        myHolder.tv_pc_count.setText(Html.fromHtml(s));
        // Only the exact string "0" means awaiting handover (red); any other value, null included,
        // shows as handed over (green).
        myHolder.tv_hastransfer.setText("0".equals(dataBean.getTransferStatus()) ? "待交接" : "已交接");
        myHolder.tv_hastransfer.setTextColor(Color.parseColor("0".equals(dataBean.getTransferStatus()) ? "#ff0000" : "#4AB211"));
        // String.concat throws NullPointerException on a null argument, so insert time and batch
        // code must be non-null.
        myHolder.tv_pc_time.setText("包裹时间: ".concat(dataBean.getInsertDBTime()));
        myHolder.tv_pc_number.setText("交接批次号 : ".concat(dataBean.getBatchCode()));
        // Listeners are set again on every bind, replacing those left from the holder's previous
        // row, so a tap reports this row's batch code.
        myHolder.iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and end calls bracket the handler for click tracking, and the
                // view-click tracking call follows them.
                MethodInfo.onClickEventEnter(v, HandoverListAdapter.class);
                if (null != mListener)
                    mListener.clickShowQr(dataBean.getBatchCode());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverListAdapter.class);
                if (null != mListener)
                    mListener.clickIntoDetailList(position, dataBean.getBatchCode());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return mData == null ? 0 : mData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_position;
        public TextView tv_pc_count;
        public ImageView iv_code;
        public TextView tv_pc_time;
        public TextView tv_pc_number;
        public TextView tv_hastransfer;

        public MyHolder(View view) {
            super(view);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_pc_count = (TextView) view.findViewById(R.id.tv_pc_count);
            iv_code = (ImageView) view.findViewById(R.id.iv_code);
            tv_pc_time = (TextView) view.findViewById(R.id.tv_pc_time);
            tv_pc_number = (TextView) view.findViewById(R.id.tv_pc_number);
            tv_hastransfer = (TextView) view.findViewById(R.id.tv_hastransfer);
        }
    }

    public void setListener(ClickQrCodeListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the hosting screen: one callback for the QR icon with the batch code, one for
     * the row with position and batch code.
     */
    public interface ClickQrCodeListener {
        void clickShowQr(String code);

        void clickIntoDetailList(int position, String pcBatchNo);
    }
}
