/*
 * Shows abnormal (returned) express pieces in a RecyclerView, one row per DistributeModel, with
 * waybill number, phone, recipient name and address, return reason and upload state. The list
 * comes in through setData and is read during binding. For each row the adapter looks up the local
 * scan record for the waybill with scan type 10. That record supplies the reason text and an
 * uploaded or not-uploaded badge. Row clicks go to an OnItemClickListener, passing the adapter
 * position captured when the row was bound.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.activity.SignListOnMapManager;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;

import java.util.List;

public class AbnormalExpressPieceAdapter extends RecyclerView.Adapter<AbnormalExpressPieceAdapter.ViewHolder> {

    /**
     * Null until setData is called, so getItemCount and binding need setData to run first. setData
     * keeps the caller's list reference rather than copying it.
     */
    private List<DistributeModel> distributeModels;

    public void setData(List<DistributeModel> data) {
        distributeModels = data;
        notifyDataSetChanged();
    }

    public List<DistributeModel> getData() {
        return distributeModels;
    }

    private Context context;

    private OnItemClickListener onItemClickListener;

    // 定义接口，自定义点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private ScanModelDao mScanModelDao;

    private SignTypeListService mSignTypeListService;

    private SignListOnMapManager mSignListOnMapManager;

    /**
     * Builds its own DAO, sign-type service and map helper once per adapter, so every bind reuses
     * them instead of creating them per row.
     */
    public AbnormalExpressPieceAdapter(Context context) {
        this.context = context;
        mSignListOnMapManager = new SignListOnMapManager();
        mScanModelDao = new ScanModelDao();
        mSignTypeListService = new SignTypeListService(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_has_sign, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DistributeModel model = distributeModels.get(position);
        //1、显示运单号
        holder.tv_mail_no.setText(model.getMailNo());
        //2、显示客户号码
        if (CommonUtil.notNull(model.getRecTel())) {
            holder.tv_phone_tk.setText(model.getRecTel());
        } else {
            holder.tv_phone_tk.setText("未知号码");
        }
        //4、显示签收结果
        holder.tv_reason.setText("");
        holder.tv_order_state.setText("");
        if (mScanModelDao != null) {
            // Fetches the local scan record for this waybill with scan type 10. A null result
            // skips both the reason and the upload badge, leaving them blank.
            ScanModel scanModel = mScanModelDao.queryScanInfo(model.getMailNo(), 10);
            if (scanModel != null) {
                //显示取回原因
                holder.tv_reason.setText("");
                if (10 == scanModel.getScanType() && !"1".equals(scanModel.getRmkID())) {
                    if ("0".equals(scanModel.getRmkID())) {
                        holder.tv_reason.setText(scanModel.getRmkInf());
                    } else {
                        SignTypeListModel signTypeListModel;
                        signTypeListModel = mSignTypeListService.getTypeByStatusAndCode(2, scanModel.getRmkID());
                        holder.tv_reason.setText(signTypeListModel.getSignType());
                    }
                }

                //是否已经上传
                if (1 == scanModel.getIsUploaded()) {
                    holder.tv_order_state.setText("已上传");
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.tv_order_state.setText("未上传");
                    holder.tv_order_state.setTextColor(Color.parseColor("#f39c12"));
                }
            }
        }
        // Name and address formatting is left to SignListOnMapManager, so this list renders them
        // the same way it does.
        mSignListOnMapManager.showRecName(holder.tv_name_tk,model);
        mSignListOnMapManager.showRecAddress(holder.tv_address,model);
        // The listener captures the position at bind time. After inserts or removals without a
        // rebind, the reported index can differ from the row's current place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalExpressPieceAdapter.class);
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

    /**
     * Empties the same list object handed to setData, so the caller's list is cleared too.
     */
    public void clear() {
        distributeModels.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mail_no, tv_name_tk, tv_phone_tk, tv_address, tv_order_state, tv_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
            tv_mail_no = (TextView) itemView.findViewById(R.id.tv_mail_no);
            tv_name_tk = (TextView) itemView.findViewById(R.id.tv_name_tk);
            tv_phone_tk = (TextView) itemView.findViewById(R.id.tv_phone_tk);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }
}
