/*
 * Shows a list of mail numbers, each row with a delete icon whose tap reports the row position to
 * a MyItemClickListener. The adapter owns its list: setData replaces it and addData appends copies
 * of the given items. Neither method notifies, so the host has to refresh the view afterwards.
 * Removing the tapped entry is left to the listener.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

import java.util.ArrayList;

public class UploadFeeAdapter extends RecyclerView.Adapter<UploadFeeAdapter.UpViewHolder> {
    /**
     * Created empty in the constructor and never reassigned, so getItemCount needs no null check.
     */
    private ArrayList<String> mDatas;
    private MyItemClickListener mListener;
    private Context mContext;

    public UploadFeeAdapter(Context context) {
        mDatas = new ArrayList<String>();
        mContext = context;
    }

    public void setOnUploadItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setData(ArrayList<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    public void addData(ArrayList<String> list) {
        mDatas.addAll(list);
    }

    @Override
    public UpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UpViewHolder holder = new UpViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tool_uploadfee, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(UpViewHolder holder, final int position) {
        holder.tv_tool_mailno.setText(mDatas.get(position));
        // The handler calls the listener without a null check, so setOnUploadItemClickListener
        // must be called before any delete icon is tapped.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, UploadFeeAdapter.class);
                mListener.onClicked(position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class UpViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tool_mailno;
        ImageView iv_delete;

        public UpViewHolder(View itemView) {
            super(itemView);
            tv_tool_mailno = itemView.findViewById(R.id.tv_tool_mailno);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Receives the position captured when the row was last bound.
     */
    public interface MyItemClickListener {
        void onClicked(int position);
    }
}
