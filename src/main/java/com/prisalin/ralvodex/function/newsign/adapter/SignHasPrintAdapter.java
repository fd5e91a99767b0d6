/*
 * Lists printed sign records, showing the receiver's name and phone, the mail number, the address
 * and a return or change badge on each row. Tapping a row opens SignPrintDetailsActy with that
 * model. Tapping reprint passes the model to the OnItemClickListener set by the caller. setNewData
 * swaps in the given list reference rather than copying it.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.SignPrintModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.newsign.activity.SignPrintDetailsActy;

import java.util.List;

public class SignHasPrintAdapter extends RecyclerView.Adapter<SignHasPrintAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Replaced wholesale by setNewData and may be null, which getItemCount treats as empty.
     */
    List<SignPrintModel> mData;

    public SignHasPrintAdapter(Context context, List<SignPrintModel> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setNewData(List<SignPrintModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_has_print, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SignPrintModel signPrintModel = mData.get(position);

        // Plain string concatenation, so a null name or phone appears as the text "null".
        holder.tv_receive_info.setText(signPrintModel.getEnd_nm() + " " + signPrintModel.getEnd_tel());
        holder.tv_print_no.setText(signPrintModel.getMailNo());
        // Falls back to an unknown-address label when strNotNull rejects the address.
        holder.tv_address.setText(StringUtils.strNotNull(signPrintModel.getEnd_address()) ? signPrintModel.getEnd_address() : "未知地址");

        // Every branch sets visibility, so a recycled holder never keeps a badge from an earlier
        // row.
        if("退".equals(signPrintModel.getFlag())){
            //是退单的话显示退单标识，是改单的话显示改单标识，不是退单，也不是改单的话，就不显示标识
            holder.iv_print_type.setVisibility(View.VISIBLE);
            holder.iv_print_type.setImageResource(R.drawable.print_back);
        }else if("改".equals(signPrintModel.getFlag())){
            holder.iv_print_type.setVisibility(View.VISIBLE);
            holder.iv_print_type.setImageResource(R.drawable.print_change);
        }else{
            holder.iv_print_type.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignHasPrintAdapter.class);
                //跳转到详情页面
                Intent intent = new Intent(mContext, SignPrintDetailsActy.class);
                intent.putExtra("data", signPrintModel);
                mContext.startActivity(intent);
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //重新打印
        holder.tv_reprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignHasPrintAdapter.class);
                // Without a listener the tap does nothing except the tracking calls. A second tap
                // that isFastDoubleClick rejects under the key "click_reprint" is dropped; that
                // early return repeats onClickEventEnd and the tracking call, which it would
                // otherwise skip.
                if (null != onItemClickListener) {
                    if (CommonUtil.isFastDoubleClick(2000, "click_reprint")) {
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //重新打印
                    onItemClickListener.onItemClick(signPrintModel);
                }
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Set through setOnItemClickListener and null until then.
     */
    private SignHasPrintAdapter.OnItemClickListener onItemClickListener;

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(SignPrintModel model);
    }

    public void setOnItemClickListener(SignHasPrintAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row's views, found once when the item is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_receive_info, tv_print_no, tv_address, tv_reprint;
        public ImageView iv_print_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_receive_info =  itemView.findViewById(R.id.tv_receive_info);
            tv_print_no =  itemView.findViewById(R.id.tv_print_no);
            iv_print_type = (ImageView) itemView.findViewById(R.id.iv_print_type);//退件、改件
            tv_address =  itemView.findViewById(R.id.tv_address);
            tv_reprint =  itemView.findViewById(R.id.tv_reprint);
        }
    }

}
