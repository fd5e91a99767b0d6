package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.info.TodoTaskEndTimeInfo;

import java.util.List;

/**
 * 描述: 任务待办添加截止时间adapter
 */

public class TodoTaskEndTimeAdapter extends RecyclerView.Adapter<TodoTaskEndTimeAdapter.TodoTaskEndTimeHolder> {

    /**
     * Listener for tag taps on this adapter instance.
     */
    private OnClickLister lister;
    private List<TodoTaskEndTimeInfo> mDatas;
    private final Context mContext;

    public TodoTaskEndTimeAdapter(Context context) {
        this.mContext = context;
    }

    public List<TodoTaskEndTimeInfo> getDatas() {
        return mDatas;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows. Flag changes on those objects
     * appear only after this call or another notify.
     */
    public void setDatas(List<TodoTaskEndTimeInfo> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public TodoTaskEndTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TodoTaskEndTimeHolder holder = new TodoTaskEndTimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_end_time, parent, false), mContext);
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(TodoTaskEndTimeHolder holder, int position) {
        holder.bindData(mDatas.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public static class TodoTaskEndTimeHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_end_time;
        private TextView tv_end_time;
        private TextView tv_select;
        private Context mContext;
        private TodoTaskEndTimeAdapter mAdapter;

        public TodoTaskEndTimeHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            rl_end_time = itemView.findViewById(R.id.rl_end_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_select = itemView.findViewById(R.id.tv_select);
        }

        public void bindData(final TodoTaskEndTimeInfo dataBean, final int position) {
            if (CommonUtil.notNull(dataBean)) {
                // Visibility is set on every bind, so a recycled row never keeps the mark from an
                // earlier item.
                tv_select.setVisibility(dataBean.getEndTimeSelStatus() ? View.VISIBLE : View.GONE);
                tv_end_time.setText(dataBean.getEndTimeName());
                // The click listener captures this bean and the position as they were at bind
                // time.
                rl_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TodoTaskEndTimeAdapter.class);
                        if (mAdapter != null && mAdapter.lister != null) {
                            mAdapter.lister.onClickTag(position, dataBean);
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
        void onClickTag(int pos, TodoTaskEndTimeInfo todoTaskEndTimeInfo);
    }
}
