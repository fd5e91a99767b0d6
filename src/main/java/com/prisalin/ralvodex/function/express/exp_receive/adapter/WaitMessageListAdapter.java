/*
 * Binds pickup records waiting for a message to the shared order layout, headed by the main
 * shipment number and showing goods, sender details and the signed time. Tapping the phone view
 * dials the sender through CallHelper behind a five-second repeat-tap guard. After a successful
 * call the record is reloaded by the item's order id, its notify state is written as 1 with the
 * current date, an "expreceivedatachange" event carrying 2 is posted on the EventBus, and the list
 * redraws.
 */
package com.prisalin.ralvodex.function.express.exp_receive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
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
 * 短信待发Fragment的数据adapter
 */
public class WaitMessageListAdapter extends BaseListAdapter<ExpReceiveModel> {
    private final UserInfo currentUser;
    /**
     * Shared by all rows and overwritten by every bindView call; the click handler sets it again
     * before it is passed to CallHelper.
     */
    private String orderId; // 订单Id
    private ExpReceiveService receiveService;// 服务类

    /**
     * Creates the service that callSuccess uses to reload and update the tapped record.
     */
    public WaitMessageListAdapter(Context context) {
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

        TextView tvPhone = (TextView) h.findView(v, R.id.tv_phone);

        final ExpReceiveModel item = getItem(b);

        String mainShipNo = item.getMainShipID();

        orderId = item.getOrderID();

        // The heading always uses the main shipment number with no fallback, so a null value is
        // shown as "null" by string concatenation.
        tvOrderNo.setText("主单号：" + mainShipNo);

        tvGoodsName.setText(item.getGoodsName());
        tvGoodsWeigh.setText(item.getGoodsTotalWeight() + "kg");
        tvGoodsNum.setText(item.getGoodsTotalAmount() + "件");

        tvReceiverName.setText(item.getSendName());
        tvReceiverCompany.setText(item.getSendCompany());
        tvReceiverAddress.setText(item.getSendAddress());

        // This list shows the signed time rather than an appointment or print time.
        tvOrderData.setText("揽件时间：" + item.getSignedTime());

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Reset on every tap because bindView overwrites this shared field for each row it
                // draws, so the call below uses the tapped row's order.
                orderId = item.getOrderID();
                // A repeat tap inside the 5000 ms window shows a toast and returns early, still
                // calling onClickEventExit so the enter and exit calls stay paired.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_phone")) {// 并设置时间间隔
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                String phone = "";
                // The mobile number is used unless it is null or empty, in which case
                // the landline is dialled.
                if (TextUtils.isEmpty(item.getSendMobile())) {
                    phone = item.getSendPhone();
                } else {
                    phone = item.getSendMobile();
                }
                // callFailed does nothing, so only a successful call changes the stored state.
                CallHelper.callPhone(context, orderId, "0", phone, "pick", "kuaiyun", new CallHelper.CallCallback() {

                    @Override
                    public void callSuccess() {
                        // 更新数据库数据
                        String date = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

                        // The lookup uses the captured item rather than the shared field, so a
                        // later bindView cannot change which record is updated.
                        ExpReceiveModel m = receiveService.queryReceiveDetailByOrderId(item.getOrderID());
                        if (m != null) {
                            m.setNotifyState(1);
                            if (receiveService.updateOrderNotifyState(m, date)) {
                                // This list posts 2 where the other order lists post 1; the event
                                // is sent only when the update succeeds.
                                EventBus.getDefault().post(new TitledContent<Integer>("expreceivedatachange", 2));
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
