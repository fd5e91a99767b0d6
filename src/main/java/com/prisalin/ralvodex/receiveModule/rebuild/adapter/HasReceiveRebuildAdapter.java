/*
 * Binds a list of order records to rows in a received-orders list, each row showing an order
 * status label, a receiver city and name, sender details, a waybill number, a call icon and a flow
 * of type labels. The list is null until setData stores it and redraws, and getItemCount reports
 * zero until then. Each bind rebuilds the row from its order and re-attaches click handlers that
 * send that order's id, and for the call icon its sender fields, to the registered
 * OnItemClickLister. Labels come from a LabelShowManagerRebuild built once from the constructor's
 * context.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.LabelShowManagerRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.List;

public class HasReceiveRebuildAdapter extends RecyclerView.Adapter<HasReceiveRebuildAdapter.HasReceiveRebuildViewHolder> {


    private Context mContext;
    private List<OrderDataBean> mDataBeanXList;
    private OnItemClickLister lister;
    /**
     * Created once per adapter and reused for every row's labels.
     */
    private LabelShowManagerRebuild labelShowManager;


    public HasReceiveRebuildAdapter(Context context){
        mContext = context;
        labelShowManager = new LabelShowManagerRebuild(context);
    }

    @Override
    public HasReceiveRebuildAdapter.HasReceiveRebuildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view  = LayoutInflater.from(mContext).inflate(R.layout.item_has_receive_rebuild, parent, false);
        HasReceiveRebuildAdapter.HasReceiveRebuildViewHolder viewHolder = new HasReceiveRebuildAdapter.HasReceiveRebuildViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HasReceiveRebuildAdapter.HasReceiveRebuildViewHolder holder, int position) {
        // Declared final so the click listeners below capture this position's order rather than
        // reading the list again.
        final OrderDataBean data = mDataBeanXList.get(position);
        int status = data.getStatus();
        // Only the six codes 10 through 60 set a status label, and any other code clears the
        // label here.
        if(10 == status){
            holder.tv_order_status.setText("待实名");
        }else if(20 == status){
            holder.tv_order_status.setText("待核价");
        }else if(30 == status){
            holder.tv_order_status.setText("待打印");
        }else if(40 == status){
            holder.tv_order_status.setText("已打印");
        }else if(50 == status){
            holder.tv_order_status.setText("已揽件");
        }else if(60 == status){
            holder.tv_order_status.setText("异常单");
        }else{
            holder.tv_order_status.setText("");
        }

        // Any exception in this block, such as a null city or an index that getPosition returns
        // outside the string, leaves the city blank instead of failing the bind.
        try{
            String receiverCity = data.getReceiverCity();
            if(receiverCity.contains("，")){
                receiverCity = receiverCity.replace("，",",");
            }
            receiverCity = receiverCity.substring(CommonUtilRebuild.getPosition(receiverCity,1),CommonUtilRebuild.getPosition(receiverCity,2));
            holder.tv_receive_city.setText(receiverCity);
        }catch (Exception e){
            holder.tv_receive_city.setText("");
        }
        holder.tv_receive_name.setText(data.getReceiverName());


        //运单号
        String mailNO = data.getMailno();

        // The waybill row is GONE rather than INVISIBLE when there is no number, so it takes no
        // space.
        if(!StringUtils.isEmpty(mailNO)){
            holder.tv_mail_no_rebuild.setVisibility(View.VISIBLE);
            holder.tv_mail_no_rebuild.setText("运单号:" + mailNO);
        }else{
            holder.tv_mail_no_rebuild.setVisibility(View.GONE);
        }

        //寄件人地址
        String senderAddress = (data.getSenderAddress());
        // An empty sender address, name or phone is shown as a single dash.
        if(StringUtils.isEmpty(senderAddress)){
            holder.tv_send_address.setText("-");
        }else{
            holder.tv_send_address.setText(senderAddress);
        }

        //判断是否打过电话
        if(data.getTelStatus() == 0){
            // Any telStatus other than 0 selects the already-called icon.
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_call);
        }else{
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_is_call);
        }

        //寄件人名字
        String senderName = data.getSenderName();

        if(StringUtils.isEmpty(senderName)){
            holder.tv_send_name.setText("-");
        }else{
            holder.tv_send_name.setText(senderName);
        }

        //电话号码 处理
        String SameMobOrPhone = StringUtils.isEmpty(data.getSenderMobile()) ?
                data.getSenderPhone() : data.getSenderMobile();

        if(StringUtils.isEmpty(SameMobOrPhone)){
            holder.tv_send_mobile.setText("-");
        }else{
            holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(SameMobOrPhone));
        }

        //设置标签
        holder.fl_type_label_rebuild.setVisibility(View.VISIBLE);
        // Clearing first matters because holders are recycled, so labels from the order previously
        // bound to this row would otherwise stay alongside the new ones.
        holder.fl_type_label_rebuild.removeAllViews();
        labelShowManager.showLabels(holder.fl_type_label_rebuild,data);

        // Listeners are replaced on every bind so a recycled row always reports its current order.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Bonree enter and end hooks bracket the callback, and the Sensors Data
                    // call records the click after the callback returns.
                    MethodInfo.onClickEventEnter(v, HasReceiveRebuildAdapter.class);
                    // With no listener registered, the click is only tracked.
                    if(lister != null) lister.onClickItem(data.getReceiveOrderId());
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        holder.iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, HasReceiveRebuildAdapter.class);
                    if(lister != null) {
                        // Passes the sender mobile, or the phone when the mobile is empty, the
                        // waybill number and sender name along with the order id.
                        lister.onPlayPhoneInList(data.getReceiveOrderId(),SameMobOrPhone,data.getMailno(),data.getSenderName());
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
    }


    @Override
    public int getItemCount() {
        // Before setData is called, the list is empty.
        return mDataBeanXList != null ? mDataBeanXList.size() : 0;
    }

    public void setData(List<OrderDataBean> mDataBeanList){
        // Keeps the caller's list itself, so later changes by the caller appear only after another
        // notify call.
        mDataBeanXList = mDataBeanList;
        // Redraws every row, since no finer change information is computed.
        notifyDataSetChanged();
    }


    /**
     * Looks up each row's child views once when the holder is created, so binding does no view
     * searches.
     */
    public class HasReceiveRebuildViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_newest;
        private TextView tv_order_status;
        private TextView tv_not_get_mail_no;
        private TextView tv_send_address;
        private TextView tv_send_name;
        private TextView tv_send_mobile;
        private TextView tv_mail_no_rebuild;
        private ImageView iv_call_rebuild;
        private BGAFlowLayout fl_type_label_rebuild;
        private RelativeLayout rl_item;

        private TextView tv_receive_city;
        private TextView tv_receive_name;
        public HasReceiveRebuildViewHolder(View itemView) {
            super(itemView);
            tv_newest = itemView.findViewById(R.id.tv_newest);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_not_get_mail_no = itemView.findViewById(R.id.tv_not_get_mail_no);
            tv_send_address = itemView.findViewById(R.id.tv_send_address);
            tv_send_name = itemView.findViewById(R.id.tv_send_name);
            tv_send_mobile = itemView.findViewById(R.id.tv_send_mobile);
            tv_mail_no_rebuild = itemView.findViewById(R.id.tv_mail_no_rebuild);
            iv_call_rebuild = itemView.findViewById(R.id.iv_call_rebuild);
            fl_type_label_rebuild = itemView.findViewById(R.id.fl_type_label_rebuild);
            rl_item = itemView.findViewById(R.id.rl_item);

            tv_receive_city = itemView.findViewById(R.id.tv_receive_city);
            tv_receive_name = itemView.findViewById(R.id.tv_receive_name);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops callbacks while click tracking
     * continues.
     */
    public void setOnItemClickLister(OnItemClickLister lister){
        this.lister = lister;
    }

    /**
     * Receives row taps as the order id, and call-icon taps as the order id with the sender's
     * mobile, waybill number and name.
     */
    public interface OnItemClickLister{
        void onClickItem(String receiveOrderId);
        void onPlayPhoneInList(String receiveOrderId,String senderMobile,String mailNo,String senderName);
    }

}
