/*
 * Binds each abnormal pickup order in a list to a card row that shows its status, exception
 * reason, receiver city and name, waybill number, sender details, call state and type labels.
 * setData replaces the list and redraws every row. Until it is first called, getItemCount reports
 * zero, so nothing is bound. Taps on a row or its call icon go to the listener registered through
 * setOnItemClickLister, keyed by the order's receive-order id. One LabelShowManagerRebuild
 * instance draws the labels for all rows.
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
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.LabelShowManagerRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.List;

public class AbnormalReceiveRebuildAdapter extends RecyclerView.Adapter<AbnormalReceiveRebuildAdapter.HasReceiveRebuildViewHolder> {
    /**
     * Kept by reference as passed to setData and null until then; each row reads its order from
     * here by position.
     */
    private List<OrderDataBean> mDataBeanXList;
    private Context mContext;
    private OnItemClickLister lister;
    /**
     * Built once from the constructor's context and reused for the labels of every bound row.
     */
    private LabelShowManagerRebuild labelShowManager;

    public AbnormalReceiveRebuildAdapter(Context context) {
        mContext = context;
        labelShowManager = new LabelShowManagerRebuild(context);
    }

    @Override
    public AbnormalReceiveRebuildAdapter.HasReceiveRebuildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_abnormal_receive_rebuild, parent, false);
        return new HasReceiveRebuildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HasReceiveRebuildViewHolder holder, int position) {
        // position must lie within the list last passed to setData.
        OrderDataBean dataBean = mDataBeanXList.get(position);
        //当前数据的状态
        int status = dataBean.getStatus();
        // Status codes 10 to 60, in steps of ten, map to the labels awaiting real-name, awaiting
        // price check, awaiting print, printed, picked up and abnormal order.
        if (10 == status) {
            holder.tv_order_status.setText("待实名");
        } else if (20 == status) {
            holder.tv_order_status.setText("待核价");
        } else if (30 == status) {
            holder.tv_order_status.setText("待打印");
        } else if (40 == status) {
            holder.tv_order_status.setText("已打印");
        } else if (50 == status) {
            holder.tv_order_status.setText("已揽件");
        } else if (60 == status) {
            holder.tv_order_status.setText("异常单");
        } else {
            holder.tv_order_status.setText("");
        }

        //异常原因
        String abnormalType = dataBean.getExceptionType();
        // The raw exception-type code is turned into its display title by TypeTagHelper before it
        // is shown.
        String abnormalTypeTitle = TypeTagHelper.getAbnormalTypeTitle(abnormalType);
        holder.tv_order_abnormal_cause.setText(abnormalTypeTitle);

        //收件城市
        try {
            // Any exception while extracting the city, such as a null city string or positions out
            // of range for substring, is caught and leaves the city text blank so the bind still
            // completes.
            String receiverCity = dataBean.getReceiverCity();
            if (receiverCity.contains("，")) {
                receiverCity = receiverCity.replace("，", ",");
            }

            // Only the part of the string between the positions CommonUtilRebuild.getPosition
            // returns for 1 and 2 is shown as the city.
            String substring = receiverCity.substring(CommonUtilRebuild.getPosition(receiverCity, 1), CommonUtilRebuild.getPosition(receiverCity, 2));
            holder.tv_receive_city.setText(substring);
        } catch (Exception e) {
            holder.tv_receive_city.setText("");
        }

        //收货人姓名
        holder.tv_receive_name.setText(dataBean.getReceiverName());
        //运单号
        String mailno = dataBean.getMailno();
        // An empty waybill number hides the line with GONE, so it takes no space; otherwise the
        // number is shown after the "运单号:" prefix.
        if (!StringUtils.isEmpty(mailno)) {
            holder.tv_mail_no_rebuild.setVisibility(View.VISIBLE);
            holder.tv_mail_no_rebuild.setText("运单号:" + mailno);
        } else {
            holder.tv_mail_no_rebuild.setVisibility(View.GONE);
        }

        //寄件人地址
        String senderAddress = dataBean.getSenderAddress();

        // Empty sender address, sender name and sender phone fields all show "-" as a placeholder.
        if (StringUtils.isEmpty(senderAddress)) {
            holder.tv_send_address.setText("-");
        } else {
            holder.tv_send_address.setText(senderAddress);
        }

        //通话状态，0 未通话，非0 已通话
        if (dataBean.getTelStatus() == 0) {
            // A telStatus of zero shows the plain call icon, and any other value shows the
            // already-called icon.
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_call);
        } else {
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_is_call);
        }

        //寄件人姓名
        String senderName = dataBean.getSenderName();
        if (StringUtils.isEmpty(senderName)) {
            holder.tv_send_name.setText("-");
        } else {
            holder.tv_send_name.setText(senderName);
        }

        //寄件人手机号
        String senderPhone = dataBean.getSenderMobile();

        //寄件人手机号为空
        if (StringUtils.isEmpty(senderPhone)) {
            //改用寄件人电话
            String senderMobile = dataBean.getSenderPhone();
            // The mobile number (getSenderMobile, held in senderPhone) is preferred. The landline
            // (getSenderPhone, held in senderMobile) is used only when the mobile number is empty.
            // Both are formatted by getSendAndReceivePhone.
            if (!StringUtils.isEmpty(senderMobile)) {
                holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(senderMobile));
            } else {
                holder.tv_send_mobile.setText("-");
            }
            //寄件人手机号不为空
        } else {
            holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(senderPhone));
        }

        //设置标签逻辑
        holder.fl_type_label_rebuild.setVisibility(View.VISIBLE);
        // Holders are recycled, so the old labels must be cleared first; without this, labels from
        // the order previously bound to this row would stay and the new ones would be appended.
        holder.fl_type_label_rebuild.removeAllViews();
        labelShowManager.showLabels(holder.fl_type_label_rebuild, dataBean);


        // Listeners are set again on every bind so the captured dataBean always belongs to the
        // row's current position.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalReceiveRebuildAdapter.class);
                if (lister != null) {
                    // With no listener registered, a tap only runs the click-tracking hooks.
                    lister.onClickItem(dataBean.getReceiveOrderId());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalReceiveRebuildAdapter.class);
                if (lister != null) {
                    // Sends the receive-order id, the sender mobile (or the phone when the mobile
                    // is empty), the waybill number and the sender name.
                    lister.onPlayPhoneInList(dataBean.getReceiveOrderId(), StringUtils.isEmpty(dataBean.getSenderMobile()) ? dataBean.getSenderPhone() : dataBean.getSenderMobile(), dataBean.getMailno(), dataBean.getSenderName());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing before setData.
        if (mDataBeanXList == null) {
            return 0;
        }
        return mDataBeanXList.size();
    }

    public void setData(List<OrderDataBean> list) {
        this.mDataBeanXList = list;
        // The whole list is redrawn, because no finer change information is available after a full
        // replacement.
        notifyDataSetChanged();
    }

    /**
     * Looks up all row views once per holder so binds reuse them without repeated findViewById
     * calls.
     */
    public class HasReceiveRebuildViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_newest;
        private TextView tv_order_status;
        private TextView tv_order_abnormal_cause;
        private TextView tv_not_get_mail_no;
        private TextView tv_send_address;
        private TextView tv_send_name;
        private TextView tv_send_mobile;
        private TextView tv_mail_no_rebuild;
        private TextView tv_receive_city;
        private TextView tv_receive_name;
        private ImageView iv_call_rebuild;
        private BGAFlowLayout fl_type_label_rebuild;
        private RelativeLayout rl_item;

        public HasReceiveRebuildViewHolder(View view) {
            super(view);
            tv_newest = (TextView) view.findViewById(R.id.tv_newest);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            tv_order_abnormal_cause = (TextView) view.findViewById(R.id.tv_order_abnormal_cause);
            tv_not_get_mail_no = (TextView) view.findViewById(R.id.tv_not_get_mail_no);
            tv_send_address = (TextView) view.findViewById(R.id.tv_send_address);
            tv_send_name = (TextView) view.findViewById(R.id.tv_send_name);
            tv_send_mobile = (TextView) view.findViewById(R.id.tv_send_mobile);
            tv_mail_no_rebuild = (TextView) view.findViewById(R.id.tv_mail_no_rebuild);
            tv_receive_city = (TextView) view.findViewById(R.id.tv_receive_city);
            tv_receive_name = (TextView) view.findViewById(R.id.tv_receive_name);
            iv_call_rebuild = (ImageView) view.findViewById(R.id.iv_call_rebuild);
            fl_type_label_rebuild = (BGAFlowLayout) view.findViewById(R.id.fl_type_label_rebuild);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Both callbacks receive the order's receive-order id; onPlayPhoneInList also gets the contact
     * data needed to place a call.
     */
    public interface OnItemClickLister {
        void onClickItem(String receiveOrderId);

        void onPlayPhoneInList(String receiveOrderId, String phone, String mailNo, String senderName);
    }
}
