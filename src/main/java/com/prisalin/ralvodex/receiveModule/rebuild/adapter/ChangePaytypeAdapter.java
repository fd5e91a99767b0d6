/*
 * Lists pay types in a RecyclerView. A tick marks the type whose English code equals selType.
 * Types that cannot be selected are greyed and their tick is disabled. A tap reports the type's
 * code and position to the SelectTypeListener, and the adapter redraws only after the caller
 * passes the new code to setSelType.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.PayTypeDto;

import java.util.List;

public class ChangePaytypeAdapter extends RecyclerView.Adapter {
    Context   context;
    List<PayTypeDto> data;
    private String selType;
    /**
     * Grey is used for the text of disabled types. The two darker colours are for the title and
     * description of selectable types.
     */
    private int CCCCCC = Color.parseColor("#CCCCCC");
    private int Black66      = Color.parseColor("#666666");
    private int Black11 = Color.parseColor("#111111");

    public ChangePaytypeAdapter(Context context, List<PayTypeDto> data, String selType) {
        this.context = context;
        this.data = data;
        this.selType = selType;
    }

    /**
     * Clears and refills the same list the constructor received, so the caller's list object is
     * changed in place and must be mutable.
     */
    public void setData(List<PayTypeDto> data) {
        if (this.data != data) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.change_paytype_item, parent, false);
        MyVh vh = new MyVh(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int parentPos) {
        MyVh vh = (MyVh) holder;
        final PayTypeDto payTypeDto = data.get(parentPos);
        vh.tv_paytype.setText(payTypeDto.getPaytypeCn());
        vh.tv_paytype_des.setText(payTypeDto.getPaytypeDes());
        vh.tv_tips.setText(payTypeDto.getPaytypeTips());

        // Selection is matched on the English code, not on the displayed Chinese name.
        if (StringUtils.equals(selType, payTypeDto.getPaytypeEn())) {
            vh.iv_select.setImageResource(R.drawable.rebuild_select);
        } else {
            vh.iv_select.setImageResource(R.drawable.rebuild_unselect);
        }

        if (payTypeDto.isCanBeSelect()){
            vh.iv_select.setEnabled(true);
            vh.tv_paytype.setTextColor(Black11);
            vh.tv_paytype_des.setTextColor(Black66);
        }else {
            // A disabled ImageView does not deliver clicks, so the listener below fires only for
            // selectable types.
            vh.iv_select.setEnabled(false);
            vh.tv_paytype.setTextColor(CCCCCC);
            vh.tv_paytype_des.setTextColor(CCCCCC);
        }

        // Tapping does not change selType itself. The tick moves only when the listener calls
        // setSelType, which redraws every row.
        vh.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ChangePaytypeAdapter.class);
                if (null != listener) {
                    listener.seletType(payTypeDto.getPaytypeEn(), parentPos);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    SelectTypeListener listener;

    public void setListener(SelectTypeListener listener) {
        this.listener = listener;
    }

    public interface SelectTypeListener {
        void seletType(String type, int parentPos);

    }

    public void setSelType(String selType) {
        this.selType = selType;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public static class MyVh extends RecyclerView.ViewHolder {
        public TextView tv_paytype,tv_paytype_des,tv_tips;
        public ImageView iv_select;

        public MyVh(View itemView) {
            super(itemView);
            tv_paytype = (TextView) itemView.findViewById(R.id.tv_paytype);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            tv_paytype_des = (TextView) itemView.findViewById(R.id.tv_paytype_des);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
