/*
 * Binds each pickup order record to a row of the shared order layout, showing the main shipment or
 * order number, goods, sender details, an appointment or print time and a colour-coded
 * notification state. Tapping the phone view dials the sender through CallHelper, behind a
 * five-second repeat-tap guard. On call success the record is reloaded from ExpReceiveService by
 * order id, or by main shipment id when the order id is null, and its notify state is written as
 * 1. The tapped item is then set to 1, an "expreceivedatachange" event carrying 1 is posted on the
 * EventBus, and the list redraws.
 */
package com.prisalin.ralvodex.function.express.exp_receive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ExpNotifyStatus;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信状态Fragment的数据adapter
 */
public class NotifyStateListAdapter extends BaseListAdapter<ExpReceiveModel> {
    private final UserInfo currentUser;
    /**
     * Shared by all rows: it is set from the tapped row just before dialling and read later in
     * callSuccess to find the database record, so it holds the latest tap that passed the guard.
     */
    private String orderId; // 订单Id
    /**
     * Lookup key for callSuccess, used only when orderId is null.
     */
    private String mainShipId;
    private int position; // 位置
    private ExpReceiveService receiveService;// 服务类

    /**
     * Creates the service that callSuccess later uses to reload a record and store its new notify
     * state.
     */
    public NotifyStateListAdapter(Context context) {
        super(context);
        this.currentUser = CommonUtils2.getCurrentUser();
        this.receiveService = new ExpReceiveService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exp_item_order_wait_message_list;
    }

    @Override
    protected View bindView(final int b, View v, ViewGroup vg, ViewHolder2 h) {
        TextView tvOrderNo = (TextView) h.findView(v, R.id.tv_order_no);
        TextView tvGoodsName = (TextView) h.findView(v, R.id.tv_goods_name);
        TextView tvGoodsWeigh = (TextView) h.findView(v, R.id.tv_goods_weigh);
        TextView tvGoodsNum = (TextView) h.findView(v, R.id.tv_goods_num);

        TextView tvReceiverName = (TextView) h.findView(v, R.id.tv_receiver_name);
        TextView tvReceiverCompany = (TextView) h.findView(v, R.id.tv_receiver_company);
        TextView tvReceiverAddress = (TextView) h.findView(v, R.id.tv_receiver_address);

        TextView tvOrderData = (TextView) h.findView(v, R.id.tv_order_data);

        TextView tvNotifyState = (TextView) h.findView(v, R.id.tv_notify_state);

        TextView tvPhone = (TextView) h.findView(v, R.id.tv_phone);

        final ExpReceiveModel item = getItem(b);

        String mainShipNo = item.getMainShipID();
        String orderNo = item.getOrderID();
        // A main shipment number takes priority, and only a null one falls back to the order
        // number, so an empty but non-null main number still gets the 主单号 label.
        if (mainShipNo != null) {
            tvOrderNo.setText("主单号：" + mainShipNo);
        } else {
            tvOrderNo.setText("订单号：" + orderNo);
        }

        tvGoodsName.setText(item.getGoodsName());
        tvGoodsWeigh.setText(item.getGoodsTotalWeight() + "kg");
        tvGoodsNum.setText(item.getGoodsTotalAmount() + "件");

        tvReceiverName.setText(item.getSendName());
        tvReceiverCompany.setText(item.getSendCompany());
        tvReceiverAddress.setText(item.getSendAddress());

        // An IsHasPrintInfo of 0 shows the appointment window as start and end times joined by a
        // hyphen; any other value shows the print time instead.
        if (item.getIsHasPrintInfo() == 0) {
            tvOrderData.setText("预约时间:" + item.getAppointmentStartTime() + "-" + item.getAppointmentEndTime());
        } else {
            tvOrderData.setText("打单时间:" + item.getPrintTime());
        }

        tvNotifyState.setText(ExpNotifyStatus.getDes(item.getNotifyState()));
        // State 1 is drawn grey and every other state orange, so the redraw after callSuccess sets
        // state 1 turns this label grey.
        if (item.getNotifyState() == 1) {
            tvNotifyState.setTextColor(context.getResources().getColor(R.color.gray_text));
        } else {
            tvNotifyState.setTextColor(context.getResources().getColor(R.color.orange_prisalin));
        }
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A repeat tap inside the 5000 ms window shows a toast and returns early;
                // onClickEventExit is still called on this path so every enter is matched by an
                // exit.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_phone")) {// 并设置时间间隔
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Captured before dialling because callSuccess runs later and reads these fields,
                // not item, to choose which record to update.
                orderId = item.getOrderID();
                mainShipId=item.getMainShipID();
                position = b;

                String phone = "";
                // The mobile number is dialled unless it is null or empty, in which case the
                // landline is used.
                if (TextUtils.isEmpty(item.getSendMobile())) {
                    phone = item.getSendPhone();
                } else {
                    phone = item.getSendMobile();
                }

                // callFailed is empty, so a failed call leaves both the database and the row
                // unchanged.
                CallHelper.callPhone(context, item.getOrderID(), "0", phone, "pick", "kuaiyun", new CallHelper.CallCallback() {

                    @Override
                    public void callSuccess() {
                        // 更新数据库数据
                        String date = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

                        ExpReceiveModel m=null;
                        // The order id is the preferred key; only when it is null is the record
                        // looked up by main shipment id.
                        if(orderId != null){
                            m = receiveService.queryReceiveDetailByOrderId(orderId);
                        }else{
                            m = receiveService.queryReceiveDetailByMainShipNo(mainShipId);
                        }
                        // If no record is found, or the update returns false, nothing is posted
                        // and the row keeps its old state.
                        if (m != null) {
                            m.setNotifyState(1);
                            // After the database update succeeds, the tapped list item is also set
                            // to 1, so the redraw shows the new state without reloading data.
                            if (receiveService.updateOrderNotifyState(m, date)) {
                                item.setNotifyState(1);
                                EventBus.getDefault().post(new TitledContent<Integer>("expreceivedatachange", 1));
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void callFailed() {

                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return v;
    }
}
