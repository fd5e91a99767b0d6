/*
 * Lists distribution records in a RecyclerView. Each row shows the mail number, receiver phone,
 * name and address, plus a customer name and upload state looked up in the local scan table.
 * Records come in through setData and are read back through getData, and clear empties that same
 * list in place. Name and address rendering is handed to SignListOnMapManager. Row taps go to an
 * optional OnItemClickListener along with the row position.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.activity.SignListOnMapManager;

import java.util.List;

public class HasExpressPieceAdapter extends RecyclerView.Adapter<HasExpressPieceAdapter.ViewHolder> {
    /**
     * setData must run before the list is shown, because getItemCount and clear read this field
     * without a null check.
     */
    private List<DistributeModel> distributeModels;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private SignListOnMapManager mSignListOnMapManager;
    private ScanModelDao mScanModelDao;

    /**
     * Keeps the caller's list object, so a later clear also empties the caller's list.
     */
    public void setData(List<DistributeModel> distributeModels) {
        this.distributeModels = distributeModels;
        notifyDataSetChanged();
    }

    public List<DistributeModel> getData() {
        return distributeModels;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HasExpressPieceAdapter(Context context) {
        this.context = context;
        // Both helpers are created once per adapter and reused for every bound row.
        this.mSignListOnMapManager = new SignListOnMapManager();
        this.mScanModelDao = new ScanModelDao();
    }

    @NonNull
    @Override
    public HasExpressPieceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_has_sign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HasExpressPieceAdapter.ViewHolder holder, int position) {
        DistributeModel distributeModel = distributeModels.get(position);
        holder.tv_mail_no.setText(distributeModel.getMailNo());
        // Shows the placeholder text "未知号码" when CommonUtil.notNull rejects the phone value.
        if (CommonUtil.notNull(distributeModel.getRecTel())) {
            holder.tv_phone_tk.setText(distributeModel.getRecTel());
        } else {
            holder.tv_phone_tk.setText("未知号码");
        }
        if (mScanModelDao != null) {
            // Looks up the scan record for this mail number with the fixed argument 10. When no
            // record comes back, the reason and state views are cleared.
            ScanModel scanModel = mScanModelDao.queryScanInfo(distributeModel.getMailNo(), 10);
            if (scanModel != null) {
                // An empty customer name is shown as "未知" instead of a blank view.
                if (StringUtils.isEmpty(scanModel.getCustName())) {
                    holder.tv_reason.setText("未知");
                } else {
                    holder.tv_reason.setText(scanModel.getCustName());
                }
                // Only the value 1 counts as uploaded and is drawn in grey; any other value shows
                // the not-uploaded text in #f39c12.
                if (1 == scanModel.getIsUploaded()) {
                    holder.tv_order_state.setText("已上传");
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.tv_order_state.setText("未上传");
                    holder.tv_order_state.setTextColor(Color.parseColor("#f39c12"));
                }
            } else {
                holder.tv_reason.setText("");
                holder.tv_order_state.setText("");
            }
        }
        // The manager writes the name and address text into the given views for this record.
        mSignListOnMapManager.showRecName(holder.tv_name_tk, distributeModel);
        mSignListOnMapManager.showRecAddress(holder.tv_address, distributeModel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The monitoring agent's enter and end calls wrap the listener call, and the
                // analytics tracking runs after both.
                MethodInfo.onClickEventEnter(v, HasExpressPieceAdapter.class);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return distributeModels.size();
    }

    public void clear() {
        distributeModels.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mail_no;
        TextView tv_reason;
        TextView tv_name_tk;
        TextView tv_address;
        TextView tv_phone_tk;
        TextView tv_order_state;

        public ViewHolder(View itemView) {
            super(itemView);
            // All six ids must exist in item_has_sign; a missing one leaves a null field that
            // fails at the first bind.
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_mail_no = (TextView) itemView.findViewById(R.id.tv_mail_no);
            tv_name_tk = (TextView) itemView.findViewById(R.id.tv_name_tk);
            tv_phone_tk = (TextView) itemView.findViewById(R.id.tv_phone_tk);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }

    // 定义点击事件回调接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
