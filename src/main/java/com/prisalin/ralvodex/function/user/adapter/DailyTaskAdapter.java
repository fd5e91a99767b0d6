/*
 * Renders the same daily task list in one of two forms, chosen once by the constructor flag. The
 * dialog form shows only the title and actual/plan progress. The activity form adds a labelled
 * progress text and an action button; clicking the button passes that row's bean to the
 * OnClickToDoTask listener. setNewData replaces the contents in place and redraws everything.
 */
package com.prisalin.ralvodex.function.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.net.GetDailyTaskRes;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter {
    private Context mContext;
    public List<GetDailyTaskRes.Response.DataBean.TaskBean> mData;
    /**
     * Fixed for the adapter's lifetime, so every holder is created and bound through the same
     * branch and the casts in the bind methods always match.
     */
    private boolean mIsDialog; //是否是dialog调用
    OnClickToDoTask mListener;

    public DailyTaskAdapter(Context mContext, List<GetDailyTaskRes.Response.DataBean.TaskBean> mData, boolean isDialog) {
        this.mContext = mContext;
        this.mData = mData;
        mIsDialog = isDialog;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves every item, since viewType is not consulted.
        if (mIsDialog) { //dialog调用
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dailtask_fromdialog, parent, false);
            return new DialogHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dailytask_fromacty, parent, false);
            return new ActyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mIsDialog)
            doDialogBind(holder, position);
        else doActyBind(holder, position);

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData != null ? mData.size() : 0;
    }


    /**
     * dailytaskfromacty
     */
    private void doActyBind(RecyclerView.ViewHolder viewHolder, int i) {
        ActyHolder holder = (ActyHolder) viewHolder;
        GetDailyTaskRes.Response.DataBean.TaskBean bean = mData.get(i);
        String title = bean.getTitle();
        int totalActual = bean.getTotalActual();
        int totalPlan = bean.getTotalPlan();
        holder.tv_task_title_acty.setText(title);
        holder.tv_donecount_acty.setText("已完成" + totalActual + "/" + totalPlan);
        // For example, 3 of 5 shows 已完成3/5 with 去完成; 5 of 5, or any actual at or above plan
        // including 0/0, shows 继续上报.
        if (totalActual >= totalPlan) {
            holder.tv_do_type.setText("继续上报");

        } else {
            holder.tv_do_type.setText("去完成");
        }
        // A new listener is set on every bind, so a recycled holder reports the bean of its
        // current position; mListener is read at click time, so setListener may come after
        // binding.
        holder.tv_do_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DailyTaskAdapter.class);
                // Without a listener the click is only traced.
                if (mListener != null)
                    mListener.clickTodo(bean);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }); //去完成  对应任务模块

    }

    /**
     * dailytaskfromdialog
     */
    private void doDialogBind(RecyclerView.ViewHolder viewHolder, int i) {
        DialogHolder holder = (DialogHolder) viewHolder;
        GetDailyTaskRes.Response.DataBean.TaskBean bean = mData.get(i);
        String title = bean.getTitle();
        int totalActual = bean.getTotalActual();
        int totalPlan = bean.getTotalPlan();
        holder.tv_task_title.setText(title);
        // Dialog rows show bare progress, with no label and no action.
        holder.tv_donecount.setText(totalActual + "/" + totalPlan + "");

    }


    /**
     * 更新数据
     */
    public void setNewData(List<GetDailyTaskRes.Response.DataBean.TaskBean> dataBeans) {
        // Creates a list only when the constructor was given null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Clears and refills the same list object, which may be the one the caller passed in, so
        // that list changes too; dataBeans must not be that same object, or clearing it first
        // leaves nothing to add.
        mData.clear();
        mData.addAll(dataBeans);
        // A full refresh, with no per-item change notifications.
        notifyDataSetChanged();
    }

    public void setListener(OnClickToDoTask listener) {
        mListener = listener;
    }

    public interface OnClickToDoTask { //列表中点击回调
        void clickTodo(GetDailyTaskRes.Response.DataBean.TaskBean bean);
    }


    /**
     * Dialog holder
     */
    public class DialogHolder extends RecyclerView.ViewHolder {
        public TextView tv_task_title, tv_donecount; //任务名称和进度

        public DialogHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_donecount = itemView.findViewById(R.id.tv_donecount);
        }
    }


    /**
     * Acty holder
     */
    public class ActyHolder extends RecyclerView.ViewHolder {
        public TextView tv_task_title_acty, tv_task_des_acty, tv_do_type, tv_donecount_acty; //任务名称,描述,去完成/继续上报,已完成数量/总数量

        public ActyHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_title_acty = itemView.findViewById(R.id.tv_task_title_acty);
            tv_task_des_acty = itemView.findViewById(R.id.tv_task_des_acty);
            tv_do_type = itemView.findViewById(R.id.tv_do_type);
            tv_donecount_acty = itemView.findViewById(R.id.tv_donecount_acty);
        }
    }

}
