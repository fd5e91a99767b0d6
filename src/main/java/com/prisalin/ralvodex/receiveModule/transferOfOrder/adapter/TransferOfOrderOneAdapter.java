/*
 * Lists sites for a transfer request, showing each SiteModel's ID and name in a row. A click on a
 * row passes that model to the listener registered through setOnItemClickListener. setData swaps
 * in the caller's list and rebinds every row.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.SiteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请转单的网点适配器
 */
public class TransferOfOrderOneAdapter extends RecyclerView.Adapter<TransferOfOrderOneAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts empty, so the adapter reports zero items until setData is called.
     */
    private List<SiteModel> mList=new ArrayList<>();
    private OnItemClickListener listener;

    public TransferOfOrderOneAdapter(Context context) {
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_of_order_one_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binding has no try block and no null checks. The row's text comes straight from the
            // model's site ID and site name getters.
            final SiteModel model=mList.get(position);
            holder.tv_company.setText(model.getSiteID());
            holder.tv_company_name.setText(model.getSiteName());
            // The model is captured for this position, and the listener is read only when the
            // click happens. Without a listener, a click only runs the monitoring and analytics
            // hooks.
            holder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferOfOrderOneAdapter.class);
                    if (listener!=null){
                        listener.onItemClick(model);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the caller's list itself rather than copying it. Later changes to that list are not
     * shown until the adapter is notified.
     */
    public void setData(ArrayList<SiteModel> mList) {
        this.mList=mList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        //RecyclerView的item的点击事件监听接口

       void onItemClick(SiteModel model);
    }

    //定义监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The clickable container in this layout is a LinearLayout, even though it has the same
         * rl_click name as in the other adapters.
         */
        private final LinearLayout rl_click;
        private final TextView tv_company;
        private final TextView tv_company_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_click = itemView.findViewById(R.id.rl_click);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);

        }
    }
}
