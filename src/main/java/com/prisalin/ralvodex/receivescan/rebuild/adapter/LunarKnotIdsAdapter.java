/*
 * Lists monthly-pay customer entries as tappable labels and keeps one selected by list position.
 * Each label shows the monthly pay id and the name joined by a comma. A tap stores the row's
 * bind-time position and calls notifyDataSetChanged. During the rebind, the row at that position
 * takes the selected style and records its bean in selDataBean, which the host reads through
 * getSelDataBean. setData must run before the list is laid out, because getItemCount reads the
 * list directly. setData does not notify the list by itself.
 */
package com.prisalin.ralvodex.receivescan.rebuild.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMonthlyPayCustListRes;

import java.util.List;

public class LunarKnotIdsAdapter extends RecyclerView.Adapter<LunarKnotIdsAdapter.ViewHolder> {

    private List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> dataBeans;

    public void setData(List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> datas) {
        this.dataBeans = datas;
    }

    private QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean selDataBean;

    /**
     * Selected position. It starts at 0, so the first row shows as selected until the user taps
     * another.
     */
    private int mPosition;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(dataBeans.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindData(final QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean dataBean, final int position) {
            name.setText(dataBean.getMonthlyPayId() + "," + dataBean.getMonthlyPayName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, LunarKnotIdsAdapter.class);
                    // Uses the position captured when this row was bound. The full rebind that
                    // follows restyles both the old and the new selected rows.
                    setmPosition(position);
                    notifyDataSetChanged();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (position == getmPosition()) {
                // selDataBean changes only while the selected row binds. It stays null until that
                // row is first bound, and after setData replaces the list it keeps the earlier
                // bean until the row binds again.
                selDataBean = dataBean;
                name.setTextColor(Color.parseColor("#FD8A07"));
                name.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
            } else {
                name.setTextColor(Color.parseColor("#222222"));
                name.setBackgroundResource(R.drawable.btn_bg_white);
            }
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean getSelDataBean() {
        return selDataBean;
    }
}
