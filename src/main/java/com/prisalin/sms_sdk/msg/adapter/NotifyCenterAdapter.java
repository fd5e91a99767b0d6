package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.sms_sdk.msg.activity.NotifyCenterDetailActivity;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表：标题、时间、内容摘要，点击进入详情。
 */
public class NotifyCenterAdapter extends RecyclerView.Adapter<NotifyCenterAdapter.Holder> {

    private final Context mContext;
    private List<GetNoticeListRes.Response.DataBean> mData = new ArrayList<>();

    public NotifyCenterAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GetNoticeListRes.Response.DataBean> data) {
        mData = data == null ? new ArrayList<GetNoticeListRes.Response.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new LinearLayout(mContext));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GetNoticeListRes.Response.DataBean item = mData.get(position);
        holder.title.setText(item.getNoticeTitle());
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getNoticeContent());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NotifyCenterDetailActivity.class);
            intent.putExtra("notify_info", item);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;

        Holder(LinearLayout layout) {
            super(layout);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 24, 32, 24);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(layout.getContext());
            title.setTextColor(Color.parseColor("#111111"));
            time = new TextView(layout.getContext());
            time.setTextColor(Color.parseColor("#999999"));
            content = new TextView(layout.getContext());
            content.setMaxLines(2);
            layout.addView(title);
            layout.addView(time);
            layout.addView(content);
        }
    }
}
