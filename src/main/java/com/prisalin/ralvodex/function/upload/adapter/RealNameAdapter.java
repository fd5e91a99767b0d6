/*
 * Shows real-name push records in a RecyclerView, one row per record with its mail number, push
 * time and error reason. Data arrives only through setData, and onBindViewHolder reads the list by
 * position, so the row count always follows whatever list is currently held.
 */
package com.prisalin.ralvodex.function.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveRealNamePush;

import java.util.ArrayList;
import java.util.List;

public class RealNameAdapter extends RecyclerView.Adapter<RealNameAdapter.MyHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData is first called.
     */
    private List<ReceiveRealNamePush> mList = new ArrayList<>();
    private Context mContext;
    private final LayoutInflater inflater;
    public RealNameAdapter(Context context) {
    this.mContext = context;
    inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.upload_rv_item_new,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
            ReceiveRealNamePush pushRecBean = mList.get(position);
            holder.tv_number.setText(pushRecBean.getMailNo());
            holder.tv_data.setText(pushRecBean.getPushTime());
            holder.tv_error_reason.setText(pushRecBean.getErrorReason());
    }

    /**
     * 设置适配器数据
     */
    public void setData(List<ReceiveRealNamePush> mList) {
        // Only swaps the reference, with no copy and no change notification, so the caller must
        // call notifyDataSetChanged afterwards. Passing null would make getItemCount throw.
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding a recycled row does no view
     * lookups.
     */
    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_number;
        TextView tv_data;
        TextView tv_error_reason;

        public MyHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_maino);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_error_reason = itemView.findViewById(R.id.tv_error_reason);
        }
    }
}
