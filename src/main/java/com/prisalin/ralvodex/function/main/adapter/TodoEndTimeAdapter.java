/*
 * Shows deadline choices as tappable tags, each bound from a plain string. setDatas swaps in a new
 * list and rebinds every row. A tap on a tag calls the listener registered with
 * setOnClickTagLister, passing the tag's position and text.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.List;

/**
 * 描述: 截止时间提示的adapter
 */

public class TodoEndTimeAdapter extends RecyclerView.Adapter<TodoEndTimeAdapter.TodoTagHolder> {

    /**
     * Listener for tag taps on this adapter instance.
     */
    private OnClickLister lister;
    private List<String> mDatas;
    private final Context mContext;

    public TodoEndTimeAdapter(Context context) {
        this.mContext = context;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public void setDatas(List<String> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public TodoTagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TodoTagHolder holder = new TodoTagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_todo_tag, parent, false), mContext);
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(TodoTagHolder holder, int position) {
        // The click later reports the position captured here, at bind time.
        holder.bindData(mDatas.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setDatas is called.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public static class TodoTagHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag_name;
        private Context mContext;
        private TodoEndTimeAdapter mAdapter;

        public TodoTagHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            tv_tag_name = itemView.findViewById(R.id.tv_tag_name);
        }

        public void bindData(final String dataBean, final int position) {
            // A null label skips binding, so the holder keeps the text and click listener from its
            // previous use.
            if (CommonUtil.notNull(dataBean)) {
                tv_tag_name.setText(dataBean);
                tv_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TodoEndTimeAdapter.class);
                        if (mAdapter != null && mAdapter.lister != null) {
                            mAdapter.lister.onClickSelTime(position, dataBean);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setOnClickTagLister(OnClickLister listener) {
        lister = listener;
    }

    public interface OnClickLister {
        void onClickSelTime(int pos, String tagName);
    }
}
