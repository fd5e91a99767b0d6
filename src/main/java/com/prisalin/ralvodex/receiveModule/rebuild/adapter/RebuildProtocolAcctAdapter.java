/*
 * Binds a list of ProtocolDataBean entries into rows that show print status, waybill count, sender
 * address, name, company and a formatted phone number. Taps on a row and on its call icon are
 * forwarded to a registered OnClickLister. The host supplies or replaces the list through setData,
 * which redraws every row. The host must register a listener through setOnItemClickLister before
 * any row can be tapped, because both click handlers call it directly. Each tap is wrapped in
 * MethodInfo enter/end calls and then reported to SensorsDataAutoTrackHelper.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.ProtocolDataBean;

import java.util.List;

public class RebuildProtocolAcctAdapter extends RecyclerView.Adapter<RebuildProtocolAcctAdapter.ViewHolder> {

    /**
     * The list is held by reference and replaced whole by setData. While it is null, getItemCount
     * reports zero rows.
     */
    private List<ProtocolDataBean> mDataBeanXList;
    private Context mContext;
    /**
     * Both click handlers dereference this field without checking it, so it must be set before the
     * first tap.
     */
    private OnClickLister lister;

    public RebuildProtocolAcctAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false so that RecyclerView attaches the row
        // itself, while parent still supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_protocol_rebuild, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null and the
        // index is in range here.
        ProtocolDataBean protocolDataBean = mDataBeanXList.get(position);
        //打印状态
        if (protocolDataBean.getIsPrinted() == 0) {
            holder.tv_status.setText("待打印");
        } else {
            holder.tv_status.setText("已打印");
        }
        //运单数量
        holder.tv_count.setText("共" + protocolDataBean.getGroupCount() + "件");
        //发件人地址
        holder.tv_address.setText(protocolDataBean.getSenderAddress());
        //发件人
        holder.tv_nick_name.setText(protocolDataBean.getSenderName());
        //店铺名
        holder.tv_shop_name.setText(protocolDataBean.getSenderCompany());
        //联系电话
        String sendPHone = "";
        // The mobile number takes precedence. The getSenderPhone number is used only when the
        // mobile number is empty.
        if (StringUtils.isEmpty(protocolDataBean.getSenderMobile())) {
            sendPHone = protocolDataBean.getSenderPhone();
        } else {
            sendPHone = protocolDataBean.getSenderMobile();
        }
        // When both numbers are empty, a dash is shown instead of passing an empty string to
        // getSendAndReceivePhone.
        if (StringUtils.isEmpty(sendPHone)) {
            holder.tv_send_mobile.setText("-");
        } else {
            holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(sendPHone));
        }
        //点击条目
        holder.ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildProtocolAcctAdapter.class);
                // The position and print flag are captured at bind time, so the host can branch on
                // print status without reading the list again.
                lister.onClickItem(position, protocolDataBean.getIsPrinted());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //打电话
        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildProtocolAcctAdapter.class);
                // The raw mobile and landline numbers are passed separately, not the resolved
                // sendPHone. The third argument is always empty.
                lister.onPlayPhoneInList(protocolDataBean.getGroupCount(), protocolDataBean.getSenderMobile(), "", protocolDataBean.getSenderPhone(), protocolDataBean.getReceiveOrderId());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataBeanXList != null ? mDataBeanXList.size() : 0;
    }

    public void setData(List<ProtocolDataBean> dataBeanXList) {
        this.mDataBeanXList = dataBeanXList;
        // No per-item change is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnClickLister lister) {
        this.lister = lister;
    }

    public interface OnClickLister {
        void onClickItem(int position, int printStatus);

        void onPlayPhoneInList(int groupCount,String phone,String extraPhone,String telephone,String receiveOrderId);
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder never calls
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status;//打印状态
        private TextView tv_count;//运单数量
        private TextView tv_address;//发件人地址
        private RelativeLayout ll_protocol;//条目布局
        private ImageView tv_call;//拨打发件人电话
        private TextView tv_nick_name;//昵称
        private TextView tv_shop_name;//店铺
        private TextView tv_receive_city;//收货城市
        private TextView tv_send_mobile;//发件人电话号码

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_protocol = itemView.findViewById(R.id.ll_protocol);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_call = itemView.findViewById(R.id.tv_call);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_send_mobile = itemView.findViewById(R.id.tv_send_mobile);
            tv_receive_city = itemView.findViewById(R.id.tv_receive_city);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
        }
    }
}
