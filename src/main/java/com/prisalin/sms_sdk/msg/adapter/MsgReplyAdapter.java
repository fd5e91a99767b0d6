package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表：收件人号码、回复时间、回复内容。
 */
public class MsgReplyAdapter extends RecyclerView.Adapter<MsgReplyAdapter.Holder> {

    private final Context mContext;
    private List<SmsReplyListRes.Response.DataBean> mData = new ArrayList<>();

    public MsgReplyAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SmsReplyListRes.Response.DataBean> data) {
        mData = data == null ? new ArrayList<SmsReplyListRes.Response.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new LinearLayout(mContext));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SmsReplyListRes.Response.DataBean item = mData.get(position);
        holder.mobile.setText(item.getReceiverMobile());
        holder.time.setText(item.getReplyTime());
        holder.content.setText(item.getReplyContent());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mobile;
        final TextView time;
        final TextView content;

        Holder(LinearLayout layout) {
            super(layout);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 24, 32, 24);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mobile = new TextView(layout.getContext());
            mobile.setTextColor(Color.parseColor("#111111"));
            time = new TextView(layout.getContext());
            time.setTextColor(Color.parseColor("#999999"));
            content = new TextView(layout.getContext());
            layout.addView(mobile);
            layout.addView(time);
            layout.addView(content);
        }
    }
}
