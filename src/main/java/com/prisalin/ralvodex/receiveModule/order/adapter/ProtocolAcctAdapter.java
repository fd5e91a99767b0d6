/*
 * Shows protocol-account orders in a RecyclerView, one card per order with sender details, print
 * state, partner and product labels, and a collapsible list of receivers. The adapter only holds
 * the list given to setDatas and hands each item to ProtocolAcctHolder.bindData. bindData fills
 * the views, caches sender and order fields on the holder, and attaches the click handlers. Those
 * handlers forward to a single static OnClickLister registered with setOnItemClickLister, so the
 * listener is shared by every adapter instance and the last one set wins. The adapter never calls
 * notify methods itself.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.response.GetProtocolAcctListRes;

import java.util.List;

public class ProtocolAcctAdapter extends RecyclerView.Adapter<ProtocolAcctAdapter.ProtocolAcctHolder> {

    /**
     * Used to inflate rows, and passed to each holder for resources and for the views built in
     * setFlType.
     */
    private final Context mContext;
    /**
     * Static, so it is not tied to one adapter instance; every handler checks it for null and
     * skips the callback when no listener is set.
     */
    private static OnClickLister lister;
    private List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> mDatas;

    public ProtocolAcctAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Stores the caller's list reference without notifying, so callers must trigger the refresh;
     * later edits to that list show up at the next bind.
     */
    public void setDatas(List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> datas) {
        mDatas = datas;
    }

    @Override
    public ProtocolAcctHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_protocol_acct, parent, false);
        return new ProtocolAcctHolder(itemView, mContext);
    }

    @Override
    public void onBindViewHolder(ProtocolAcctHolder holder, int position) {
        // The item is looked up by the bind position, which is passed on and captured by the click
        // handlers as the position reported to the listener.
        holder.bindData(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setDatas is called.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    /**
     * Holds one row's views plus per-row state that the click handlers read. The holder is reused
     * across items, so each view that bindData touches is reset there on every bind.
     */
    public static class ProtocolAcctHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private RelativeLayout rl_item;
        private TextView tv_sender_name;
        private TextView tv_sender_phone;
        private TextView tv_sender_real_name_status;
        private TextView tv_sender_address;
        private TextView tv_store_name;
        private TextView tv_show_statu;
        private TextView tv_operation;
        private TextView tv_operation_two;
        private ImageView iv_phone;
        private ImageView iv_sms;
        private TextView tv_printed;
        private BGAFlowLayout fl_type;
        /**
         * Copied from the bound item in bindData and read at click time to build the hash sent to
         * the listener.
         */
        private String orderId, senderCompany, senderPhone, partnerId;
        /**
         * mailNo and orderId are written only by setFlType, on each pass of its loop.
         */
        private String mailNo;
        private int isPrinted;
        /**
         * Toggle state for the receiver list: true means collapsed. It is kept on the holder, not
         * on the data item.
         */
        private boolean isRetract = true;//标识当前为收起状态
        private BGAFlowLayout fl_type_label;
        private LinearLayout rl_show_statu;
        /**
         * One manager per holder, built with the holder's context and reused for every item this
         * holder binds.
         */
        private final LabelShowManager labelShowManager;

        public ProtocolAcctHolder(View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_sender_name = (TextView) itemView.findViewById(R.id.tv_sender_name);
            tv_sender_phone = (TextView) itemView.findViewById(R.id.tv_sender_phone);
            tv_sender_real_name_status = (TextView) itemView.findViewById(R.id.tv_sender_real_name_status);
            tv_sender_address = (TextView) itemView.findViewById(R.id.tv_sender_address);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_operation = (TextView) itemView.findViewById(R.id.tv_operation);
            tv_operation_two = (TextView) itemView.findViewById(R.id.tv_operation_two);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_sms = (ImageView) itemView.findViewById(R.id.iv_sms);
            fl_type = (BGAFlowLayout) itemView.findViewById(R.id.fl_type);
            fl_type_label = (BGAFlowLayout) itemView.findViewById(R.id.fl_type_label);
            rl_show_statu = (LinearLayout) itemView.findViewById(R.id.rl_show_statu);
            tv_show_statu = (TextView) itemView.findViewById(R.id.tv_show_statu);
            tv_printed = (TextView) itemView.findViewById(R.id.tv_printed);
            labelShowManager = new LabelShowManager(mContext);
        }

        public void bindData(final GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean dataBean, final int position) {
            // A null item returns early and leaves the row as its previous bind left it.
            if (!CommonUtil.notNull(dataBean)) {
                return;
            }
            final GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean sender = dataBean.getSender();
            // Sender fields and print state are cached only when a sender is present.
            isPrinted = dataBean.getIsPrinted();
            partnerId = dataBean.getPartnerId();
            senderCompany = null;
            senderPhone = null;
            if (CommonUtil.notNull(sender)) {
                senderCompany = sender.getSenderCompany();
                senderPhone = sender.getSenderMobile();
                tv_sender_name.setText(sender.getSenderName());
                tv_sender_phone.setText(StringUtils.getSendAndReceivePhone(sender.getSenderMobile()));
                tv_sender_address.setText(sender.getSenderCity() + " " + sender.getSenderAddress());
                // INVISIBLE rather than GONE keeps the row's space when there is no company name.
                tv_store_name.setVisibility(CommonUtil.notNull(sender.getSenderCompany()) ? View.VISIBLE : View.INVISIBLE);
                tv_store_name.setText(sender.getSenderCompany());
                // Any status other than 0 is shown as 已实名.
                if (sender.getRealnameStatus() == 0) { //实名状态（0:未实名 1:已实名）
                    tv_sender_real_name_status.setText("未实名");
                    tv_sender_real_name_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_real_name_bg));
                    tv_sender_real_name_status.setTextColor(mContext.getResources().getColor(R.color.adapter_real_name));
                } else {
                    tv_sender_real_name_status.setText("已实名");
                    tv_sender_real_name_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_background));
                    tv_sender_real_name_status.setTextColor(mContext.getResources().getColor(R.color.bg_black));
                }
            } else {
                tv_sender_name.setText("");
                tv_sender_phone.setText("");
                tv_sender_address.setText("");
                tv_store_name.setVisibility(View.INVISIBLE);
                tv_store_name.setText("");
                tv_sender_real_name_status.setText("");
                tv_sender_real_name_status.setBackground(null);
            }

            // Unprinted items show only the second button, labelled 打印, or 批量打印 when receiverCount
            // is above 1; a null count is treated as one. Printed items also show the first button
            // for reprinting, and the second becomes 揽件 or 批量揽件. For example, receiverCount 3 with
            // isPrinted 1 gives 批量打印 and 批量揽件.
            if (dataBean.getIsPrinted() == 0) {
                //打印状态
                tv_printed.setText("未打印");
                tv_operation.setVisibility(View.GONE);
                tv_operation_two.setText(CommonUtil.notNull(dataBean.getReceiverCount()) && dataBean.getReceiverCount() > 1 ? "批量打印" : "打印");
            } else {
                tv_printed.setText("已打印");
                tv_operation.setVisibility(View.VISIBLE);
                tv_operation.setText(CommonUtil.notNull(dataBean.getReceiverCount()) && dataBean.getReceiverCount() > 1 ? "批量打印" : "打印");
                tv_operation_two.setText(CommonUtil.notNull(dataBean.getReceiverCount()) && dataBean.getReceiverCount() > 1 ? "批量揽件" : "揽件");
            }

            //打电话
            if ("ybx_shb".equalsIgnoreCase(dataBean.getPartnerId()) || "ysb".equalsIgnoreCase(dataBean.getPartnerId())) {
                iv_phone.setVisibility(View.VISIBLE);//显示电话图标
                iv_sms.setVisibility(View.VISIBLE);//显示短信图标
            } else {
                // Every other partnerId, null included, hides both icons. Calling equalsIgnoreCase
                // on the literal keeps a null partnerId from throwing.
                iv_phone.setVisibility(View.GONE);
                iv_sms.setVisibility(View.GONE);
            }
            //标识详情集合布局
            fl_type.removeAllViews();
            isRetract = true;
            tv_show_statu.setText("展开");
            tv_show_statu.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.double_arrow_down), null);
            tv_show_statu.setCompoundDrawablePadding(5);
            fl_type.setVisibility(View.GONE);
            mailNo = null;
            orderId = null;

            //标识集合布局
            fl_type_label.removeAllViews();
            // Both flow layouts are cleared first because the holder is recycled. Partner labels
            // go in first, and product labels are appended after them.
            labelShowManager.showLabels(fl_type_label, dataBean.getPartnerId());

            List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> receiverList = dataBean.getReceiverList();

            // With no receivers, fl_type stays empty and no product labels are added.
            if (!ListUtils.isEmpty(receiverList)) {
                //加载收件人相关信息
                setFlType(receiverList);
                //其它标识
                ReceiveModel receiveModel = new ReceiveModel();
                // Product labels come from the first receiver only. Its fields are copied into a
                // ReceiveModel because showProductLabels reads that type.
                receiveModel.setOrderType(receiverList.get(0).getOrderType());
                receiveModel.setMarkingTypes(receiverList.get(0).getMarkingTypes());
                receiveModel.setProductType(receiverList.get(0).getProductType());
                labelShowManager.showProductLabels(fl_type_label, receiveModel);
            }
            // Hidden only when partnerId is null and there is not exactly one receiver with a
            // product type. A null partnerId with one receiver whose productType is set stays
            // visible; a null partnerId with two receivers is hidden; any non-null partnerId is
            // always visible.
            fl_type_label.setVisibility(!CommonUtil.notNull(dataBean.getPartnerId()) && (ListUtils.isEmpty(receiverList) || receiverList.size() != 1 || !CommonUtil.notNull(receiverList.get(0).getProductType()))
                    ? View.GONE : View.VISIBLE);

            // Expands or collapses fl_type and swaps the text and arrow, then flips isRetract so
            // the next tap does the opposite.
            rl_show_statu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler is bracketed by MethodInfo enter and end calls, and the click
                    // is then reported to Sensors Data tracking.
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    if (isRetract) {
                        tv_show_statu.setText("收起");
                        Drawable douTop = mContext.getResources().getDrawable(R.drawable.double_arrow_up);
                        tv_show_statu.setCompoundDrawablesWithIntrinsicBounds(null, null, douTop, null);
                        // The padding of 5 is in pixels.
                        tv_show_statu.setCompoundDrawablePadding(5);
                        fl_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_show_statu.setText("展开");
                        Drawable douDown = mContext.getResources().getDrawable(R.drawable.double_arrow_down);
                        tv_show_statu.setCompoundDrawablesWithIntrinsicBounds(null, null, douDown, null);
                        tv_show_statu.setCompoundDrawablePadding(5);
                        fl_type.setVisibility(View.GONE);
                    }
                    isRetract = !isRetract;
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    if (lister != null) {
                        // The hash is built from the holder fields cached in bindData, not by
                        // re-reading dataBean.
                        String senderCompanyPhoneHash = StringUtils.getHash(senderCompany + senderPhone + partnerId + isPrinted);
                        lister.onClickItem(position, senderCompanyPhoneHash, dataBean.getIsPrinted());
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //重新打印
            tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    if (lister != null) {
                        String senderCompanyPhoneHash = StringUtils.getHash(senderCompany + senderPhone + partnerId + isPrinted);
                        // Reprint can be reached only through tv_operation, which is visible only
                        // for printed items.
                        lister.onClickReprintOperation(position, senderCompanyPhoneHash);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //打印，揽件
            tv_operation_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    if (lister != null) {
                        // mailNos stays empty for unprinted items. For printed ones, every
                        // receiver's mail number is appended with a trailing comma; receivers A
                        // and B give "A,B,".
                        String mailNos = "";
                        String senderCompanyPhoneHash = StringUtils.getHash(senderCompany + senderPhone + partnerId + isPrinted);
                        if (!ListUtils.isEmpty(receiverList) && dataBean.getIsPrinted() != 0) {
                            for (GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean beanlist :
                                    receiverList) {
                                mailNos = mailNos + beanlist.getMailno() + ",";
                            }
                        }
                        lister.onClickOperation(position, senderCompanyPhoneHash, dataBean.getIsPrinted(), mailNos);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //打电话
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    // Passes the captured sender, which may be null, with the mailNo and orderId
                    // that setFlType left on the holder.
                    if (lister != null)
                        lister.onPlayPhoneInList(position, v, sender, mailNo, orderId);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //发短信
            iv_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ProtocolAcctAdapter.class);
                    // A null sender sends an empty number.
                    if (lister != null)
                        lister.onSms(position, v, CommonUtil.notNull(sender) ? sender.getSenderMobile() : "");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }


        /**
         * Builds one horizontal row per non-null receiver and appends it to fl_type. Each row
         * holds an icon, the city plus address, and the formatted phone.
         */
        private void setFlType(List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> list) {
            for (GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean beanlist : list) {
                if (!CommonUtil.notNull(beanlist))
                    continue;
                LinearLayout linearReceive = new LinearLayout(mContext);
                linearReceive.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                //待揽件图标
                ImageView receive = new ImageView(mContext);
                receive.setPadding(0, 3, 5, 3);
                receive.setBackgroundResource(R.drawable.receive);
                //收件人地址
                TextView tv_receiver_address = new TextView(mContext);
                // Width 0 with weight 1 lets the address fill the space left by the icon and
                // phone, which pushes the phone to the right edge.
                tv_receiver_address.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                tv_receiver_address.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
                // Text sizes are in sp; the padding values are pixels.
                tv_receiver_address.setTextSize(13);
                tv_receiver_address.setPadding(5, 2, 5, 2);
                tv_receiver_address.setText(beanlist.getReceiverCity() + " " + beanlist.getReceiverAddress());

                //手机号
                TextView receiverPhone = new TextView(mContext);
                receiverPhone.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_11));
                receiverPhone.setTextSize(14);
                receiverPhone.setPadding(5, 2, 5, 2);
                receiverPhone.setText(StringUtils.getSendAndReceivePhone(beanlist.getReceiverMobile()));

                linearReceive.addView(receive);
                linearReceive.addView(tv_receiver_address);
                linearReceive.addView(receiverPhone);
                //flow 布局添加百分百的layout view
                fl_type.addView(linearReceive, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Overwritten on each pass, so after the loop they hold the last non-null
                // receiver's values.
                mailNo = beanlist.getMailno();
                orderId = beanlist.getOrderId();
            }

        }

    }


    /**
     * Writes the static field, which replaces the listener for every adapter instance.
     */
    public void setOnItemClickLister(OnClickLister lister) {
        ProtocolAcctAdapter.lister = lister;
    }

    /**
     * Callbacks fired by row clicks. The company_mobile and hashcode arguments receive the
     * StringUtils.getHash value built in the holder, not a raw company name or phone number.
     */
    public interface OnClickLister {
        void onClickItem(int position, String company_mobile, int isPrinted);

        /**
         * mailNo is the comma-joined list built for printed items, or empty for unprinted ones.
         */
        void onClickOperation(int position, String company_mobile, int isPrinted, String mailNo);

        void onPlayPhoneInList(int position, View view, GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean sender, String mailNo, String orderId);

        void onSms(int position, View view, String num);

        void onClickReprintOperation(int position, String hashcode);


    }

}
