/*
 * Lists work orders in a RecyclerView, one row per bean, showing update time, order number, order
 * type and a coloured status. setData swaps the list by reference and redraws. Row clicks go to an
 * optional OnItemClickListener with the clicked view and the bound position.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.net.WorkOrdersRes;

import java.util.List;

public class WorkOrdersAdapter extends RecyclerView.Adapter<WorkOrdersAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount then returns zero, so onBindViewHolder never
     * reads it.
     */
    private List<WorkOrdersRes.Response.DataBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public WorkOrdersAdapter(Context context) {
        this.context = context;
    }
    public void setData(List<WorkOrdersRes.Response.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public List<WorkOrdersRes.Response.DataBean> getList(){
        return list;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_orders, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WorkOrdersRes.Response.DataBean data = list.get(position);
        holder.tv_time_work.setText(data.getUpdate_time());
        holder.tv_work_no.setText(data.getOrder_no());
        // The order type is written into the view named tv_work_address.
        holder.tv_work_address.setText(data.getOrder_type());
        // Putting the literal first means a null status takes the else branch: only the exact 已回复
        // string gets item_work, and every other value gets color_5B5752. Both branches set a
        // colour so a recycled row never keeps the previous one.
        if ("已回复".equals(data.getOrder_status())) {
            holder.tv_work_state.setTextColor(ContextCompat.getColor(context, R.color.item_work));
        } else {
            holder.tv_work_state.setTextColor(ContextCompat.getColor(context, R.color.color_5B5752));
        }
        holder.tv_work_state.setText(data.getOrder_status());
        // A new listener per bind captures this position; with no listener set, a click is still
        // wrapped by MethodInfo and reported to SensorsDataAutoTrackHelper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, WorkOrdersAdapter.class);
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(view, position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets text and colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_work;
        TextView tv_work_no;
        TextView tv_work_address;
        TextView tv_work_state;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_time_work = (TextView) itemView.findViewById(R.id.tv_time_work);
            tv_work_no = (TextView) itemView.findViewById(R.id.tv_work_no);
            tv_work_address = (TextView) itemView.findViewById(R.id.tv_work_address);
            tv_work_state = (TextView) itemView.findViewById(R.id.tv_work_state);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
