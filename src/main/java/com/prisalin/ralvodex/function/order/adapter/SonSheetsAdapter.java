/*
 * Binds a list of `SonSheetEntity` rows into `item_son_sheet` views for a `RecyclerView`. Each row
 * shows a title, weight, freight and goods info. When `isRecovery` is true, freight always shows
 * "--" and empty goods info shows a blank. An optional click listener, registered through
 * `setOnItemClickLitener`, receives the row view and its layout position. The list is held by
 * reference, so callers who change or replace it must notify the adapter themselves.
 */
package com.prisalin.ralvodex.function.order.adapter;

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
import com.prisalin.ralvodex.function.order.net.biz.SonSheetEntity;

import java.util.List;

public class SonSheetsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SonSheetEntity> mEntityList;
    private SonSheetsAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * Fixed by the constructor; no setter changes it afterwards.
     */
    private boolean isRecovery = false;


    public SonSheetsAdapter(Context mContext, List<SonSheetEntity> entityList, boolean isRecovery) {
        this.mContext = mContext;
        this.mEntityList = entityList;
        this.isRecovery = isRecovery;
    }

    public List<SonSheetEntity> getData() {
        return mEntityList;
    }

    /**
     * 填充数据
     */

    public void setData(List<SonSheetEntity> list) {
        // Swaps the list reference only and sends no change notification; the caller must call a
        // notify method after this.
        this.mEntityList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View deletableScanHolder = LayoutInflater.from(mContext).inflate(R.layout.item_son_sheet, parent, false);
        return new SonSheetViewHolder(deletableScanHolder);
    }

    @Override
    public int getItemCount() {
        // Reads the current list each time, so it reflects whatever `setData` last stored.
        return mEntityList.size();
    }

    private class SonSheetViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_weight;
        private TextView tv_freight;
        private TextView tv_good_info;

        public SonSheetViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_freight = itemView.findViewById(R.id.tv_freight);
            tv_good_info = itemView.findViewById(R.id.tv_good_info);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    /**
     * Takes effect only for rows bound after this call, because listeners are attached inside
     * `onBindViewHolder`.
     */
    public void setOnItemClickLitener(SonSheetsAdapter.OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Left empty because the payload overload below does all the binding, and `RecyclerView` calls
     * that overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

    }

    /**
     * An empty payload list means a full bind, which also writes the title. A partial refresh with
     * any payload keeps the existing title and rewrites only weight, freight and goods info. The
     * cast assumes every holder came from `onCreateViewHolder`.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position, List payloads) {
        SonSheetEntity sonSheetEntity = mEntityList.get(position);
        SonSheetsAdapter.SonSheetViewHolder holder = (SonSheetsAdapter.SonSheetViewHolder) h;
        //刷新子单号
        if (payloads.isEmpty()) {
            holder.tv_title.setText(sonSheetEntity.getTitle());
        }
        //刷新重量
        holder.tv_weight.setText(sonSheetEntity.getWeight());

        if (isRecovery){
            holder.tv_freight.setText("--");
            // A null or empty goods-info value becomes a single space in recovery mode, so the row
            // never shows stale text from a recycled view.
            holder.tv_good_info.setText(CommonUtil.notNull(sonSheetEntity.getGoodInfo())?sonSheetEntity.getGoodInfo():" ");
        }else {
            //刷新运费
            holder.tv_freight.setText(sonSheetEntity.getFreight());
            //刷新物品描述
            holder.tv_good_info.setText(sonSheetEntity.getGoodInfo());

        }


        // With no listener set, no click listener is attached here; a recycled view may keep one
        // attached by an earlier bind.
        if (mOnItemClickLitener != null) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SonSheetsAdapter.class);
                    // Reads the position at click time rather than using the bound `position`, so
                    // a row that moved since binding reports where it is now.
                    int pos = h.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(h.itemView, pos);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }
}
