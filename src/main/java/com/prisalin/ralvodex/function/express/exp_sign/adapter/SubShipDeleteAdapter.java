/*
 * Lists the sub-shipments of a delivery and lets each scanned one be removed. A parallel int array
 * marks rows whose delete icon is shown: 1 shows it and 0 hides it. The marks start from each
 * model's scanned flag, and setDeleteMark can set more. Tapping a visible icon removes that id
 * from the caller's id list, clears the mark and redraws. It then asks whichever host activity
 * built the adapter, the scan-confirm screen or the order-sign screen, to recheck its UI. The two
 * constructors differ only in which activity the context is cast to.
 */
package com.prisalin.ralvodex.function.express.exp_sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpScanConfirmActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpressScanModel;
import com.prisalin.ralvodex.function.express.exp_sign.activity.OrderSignActivity;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

/**
 *
 * Description: 配送子单Adapter
 */
public class SubShipDeleteAdapter extends BaseAdapter {
    //标记删除
    private int[] deleteMarks;
    /**
     * Must not change size after construction, because deleteMarks is sized to it once and is
     * indexed by position.
     */
    List<SubShipModel> subShips;
    /** 订单签收上下文对象 */
    OrderSignActivity signActivity;
    /** 订单扫描上下文对象 */
    ExpScanConfirmActivity scanActivity;
    Context context;
    /**
     * The caller's own list, kept by reference, so removals made here are visible to the caller.
     */
    private List<String> subShipIds;

    public SubShipDeleteAdapter(Context context, List<SubShipModel> subShips, ExpressScanModel model, List<String> subShipIds){
        this.subShipIds = subShipIds;
        this.context = context;
        // Leaves signActivity null, which sends delete taps to the scan-confirm activity. Throws
        // ClassCastException for any other context.
        scanActivity = (ExpScanConfirmActivity)context;
        this.subShips = subShips;
        deleteMarks = new int[subShips.size()];
        markScanned(subShips); //快运上一次的扫描单号
    }

    public SubShipDeleteAdapter(Context context, List<SubShipModel> subShips, List<String> subShipIds){
        this.subShipIds = subShipIds;
        this.context = context;
        // Sets signActivity, so delete taps go to the order-sign activity instead.
        signActivity = (OrderSignActivity)context;
        this.subShips = subShips;
        deleteMarks = new int[subShips.size()];
        markScanned(subShips); //快运上一次的扫描单号

    }

    /**
     * 将已经扫描的子单标记为显示删除按钮
     */
    private void markScanned(List<SubShipModel> subShips){
        if(subShips.size() == 0){
            return;
        }
        for (int i = 0; i < subShips.size(); i++){
            SubShipModel subShipModel = subShips.get(i);
            // Only a scanned flag of exactly 1 marks a row; any other value leaves its mark at the
            // array default of 0.
            if(subShipModel.getIsScanned() == 1){
                deleteMarks[i] = 1;
            }
        }
    }
    @Override
    public int getCount() {
        return subShips != null ? subShips.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return subShips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.exp_distribution_child_item,null);
            holder.waybillView = (TextView) convertView.findViewById(R.id.tv_sub_waybill);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        //保证convertView与item一一对应,ListView会出现显示混乱问题
        final String subShipId = subShips.get(position).getSubShipID();
        String shortId;
        // Uses the same slice as SubShipAdapter, characters at index 10 to 12; ids shorter than 13
        // characters show blank.
        if(subShipId.length() >= 13) {
            shortId = subShipId.substring(10, 13);
        } else {
            shortId = "";
        }
        holder.waybillView.setText(shortId);

        if (deleteMarks[position] == 0) {
            holder.deleteView.setVisibility(View.INVISIBLE);
         } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        //删除按钮监听器
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // List.remove(Object) takes out only the first matching id; the sub-shipment row
                // itself stays in the list.
                subShipIds.remove(subShipId); //删除数据对应的子单编号
                deleteMarks[position] = 0; // 删除后隐藏删除按钮
                notifyDataSetChanged();
                // The null check picks the host: signActivity is null only when the scan-confirm
                // constructor was used.
                if(signActivity == null){
                    scanActivity.checkAndUpdateUI();
                } else {
                    signActivity.checkAndUpdateUI();
                }
                NBSEventTraceEngine.onClickEventExit();
             }
         });

        return convertView;
    }

    /**
     * 列表项控件缓存
     */
    public class ViewHolder2
    {
        /**快运子单*/
        TextView waybillView;
        /** 删除*/
        ImageView deleteView;
    }

    /**
     * 设置删除状态
     */
    public void setDeleteMark(int position){
        // Position must be in the range 0 to count minus 1, or the array access throws.
        this.deleteMarks[position] = 1;
        notifyDataSetChanged();
    }

    /**
     * 获取删除标记以及删除标记的数量
     */
    public int[] getDeleteMark() {
        // Returns the internal array itself, so changes a caller makes to it alter what the
        // adapter shows after its next redraw.
        return deleteMarks;
    }
    /**
     * Counts rows whose mark is exactly 1. For example, marks {1, 0, 1} give 2.
     */
    public int getDeleteMarkCount(){
        int count = 0;
        for(int mark : deleteMarks){
            if(mark == 1){
                count ++;
            }
        }
        return count;
    }
}
