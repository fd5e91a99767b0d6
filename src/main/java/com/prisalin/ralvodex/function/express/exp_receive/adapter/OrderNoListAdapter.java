/*
 * Binds pickup order records to rows of the shared order layout. Each row is headed by the order
 * number and shows goods, sender details, an appointment or print time and a colour-coded
 * notification state. The phone view dials the sender through CallHelper behind a five-second
 * repeat-tap guard. After a successful call the record is reloaded by order id through
 * ExpReceiveService, its notify state is written as 1 with the current date, an
 * "expreceivedatachange" event carrying 1 is posted, and the list redraws.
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
 * 订单号查询列表Fragment的数据adapter
 */
public class OrderNoListAdapter extends BaseListAdapter<ExpReceiveModel> {
    private final UserInfo currentUser;
    /**
     * Shared by all rows: set from the tapped row before dialling and read in callSuccess to find
     * the record, so it holds the most recent tap that passed the guard.
     */
    private String orderId; // 订单Id
    private ExpReceiveService receiveService;// 服务类

    /**
     * Creates the service that callSuccess uses to reload and update the tapped record.
     */
    public OrderNoListAdapter(Context context) {
        super(context);
        this.currentUser = CommonUtils2.getCurrentUser();
        this.receiveService = new ExpReceiveService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exp_item_order_wait_message_list;
    }

    @Override
    protected View bindView(int b, View v, ViewGroup vg, ViewHolder2 h) {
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

        // The heading always uses the order number, even when the item also has a main shipment
        // number.
        tvOrderNo.setText("订单号：" + item.getOrderID());
        tvGoodsName.setText(item.getGoodsName());
        tvGoodsWeigh.setText(item.getGoodsTotalWeight() + "kg");
        tvGoodsNum.setText(item.getGoodsTotalAmount() + "件");

        tvReceiverName.setText(item.getSendName());
        tvReceiverCompany.setText(item.getSendCompany());
        tvReceiverAddress.setText(item.getSendAddress());

        // An IsHasPrintInfo of 0 shows the appointment start and end joined by a hyphen; any other
        // value shows the print time.
        if (item.getIsHasPrintInfo() == 0) {
            tvOrderData.setText("预约时间:" + item.getAppointmentStartTime() + "-" + item.getAppointmentEndTime());
        } else {
            tvOrderData.setText("打单时间:" + item.getPrintTime());
        }

        tvNotifyState.setText(ExpNotifyStatus.getDes(item.getNotifyState()));
        // State 1 is grey and every other state orange.
        if (item.getNotifyState() == 1) {
            tvNotifyState.setTextColor(context.getResources().getColor(R.color.gray_text));
        } else {
            tvNotifyState.setTextColor(context.getResources().getColor(R.color.orange_prisalin));
        }

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A repeat tap inside the 5000 ms window shows a toast and returns early, and
                // onClickEventExit is called on this path too so the enter and exit calls stay
                // paired.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_phone")) {// 并设置时间间隔
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Stored before dialling because callSuccess runs later and reads the field rather
                // than item.
                orderId = item.getOrderID();

                String phone = "";
                // The mobile number is used unless it is null or empty; otherwise the landline is
                // dialled.
                if (TextUtils.isEmpty(item.getSendMobile())) {
                    phone = item.getSendPhone();
                } else {
                    phone = item.getSendMobile();
                }

                // callFailed does nothing, so only a successful call changes stored state.
                CallHelper.callPhone(context, item.getOrderID(), "0", phone, "pick", "kuaiyun", new CallHelper.CallCallback() {

                    @Override
                    public void callSuccess() {
                        // 更新数据库数据
                        String date = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

                        // A null result means no record matches the order id, and the update,
                        // event and redraw are all skipped.
                        ExpReceiveModel m = receiveService.queryReceiveDetailByOrderId(orderId);
                        if (m != null) {
                            m.setNotifyState(1);

                            // The event and redraw happen only when the service reports that the
                            // update succeeded.
                            if (receiveService.updateOrderNotifyState(m, date)) {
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
