/*
 * Shows a list of strings in a RecyclerView, one per row of the item_batch_copy layout, and the
 * rows are display-only. The list is held by reference: setData swaps it and redraws every row,
 * and getData returns that same list, so changes made through it show only after the adapter is
 * notified.
 */
package com.prisalin.ralvodex.function.distribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;

import java.util.List;

public class BigBatchAdapter extends RecyclerView.Adapter {
    List<String> mData;
    Context mContext;

    public BigBatchAdapter(Context mContext, List<String> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void setData(List<String> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_copy, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHelper = (MyHolder) holder;
        String numberMail = mData.get(position);
        myHelper.tv_number_mail.setText(numberMail);
        // The shared row layout has a delete icon, but it is always hidden here, so rows cannot be
        // removed from this list.
        myHelper.iv_delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data is supplied.
        return mData == null ? 0 : mData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_number_mail;
        public ImageView iv_delete;

        public MyHolder(View itemView) {
            super(itemView);
            tv_number_mail = (TextView) itemView.findViewById(R.id.tv_number_mail);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

}
