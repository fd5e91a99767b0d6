/*
 * Shows the not-yet-notified list of express deliveries in the shared exp_item_not_notice layout.
 * Each row shows the sign time and hides the type tag. A non-throttled tap on the call button
 * dials the receiver through CallHelper. On success the row's model is marked notified in memory,
 * the list is redrawn, and the database is updated by dispatch number. Unlike the distribution
 * list, the called row stays in the list.
 */
package com.prisalin.ralvodex.function.express.exp_sign.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;

/**
 *
 * Description: 未通知列表Adapter
 */
public class ExpressNotNoticeAdapter extends BaseListAdapter<ExpressDeliveryModel> {
    private int clickedPosition = -1;
    private String dispatchNo;
    /**
     * Created once per adapter and used only from call-success callbacks to save the notice state.
     */
    private final ExpressDeliveryDao deliveryDao = new ExpressDeliveryDao();

    public ExpressNotNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exp_item_not_notice;
    }

    @Override
    protected View bindView(final int position, View view, ViewGroup parent, ViewHolder2 holder) {
        TextView numberView = (TextView) holder.findView(view, R.id.tv_order_no);
        TextView nameView = (TextView) holder.findView(view, R.id.tv_order_name);
        TextView companyView = (TextView) holder.findView(view, R.id.tv_order_company);
        TextView addressView = (TextView) holder.findView(view, R.id.tv_order_address);
        TextView objectView = (TextView) holder.findView(view, R.id.tv_order_objectname);
        TextView weightView = (TextView) holder.findView(view, R.id.tv_order_weight);
        TextView countView = (TextView) holder.findView(view, R.id.tv_order_count);
        TextView timeView = (TextView) holder.findView(view, R.id.tv_order_time);
        TextView typeView = (TextView) holder.findView(view, R.id.tv_order_type);
        LinearLayout callLayout = (LinearLayout) holder.findView(view, R.id.ll_call);

        // Final so the listener below acts on the model bound for this position, even after the
        // view is recycled.
        final ExpressDeliveryModel model = getItem(position);
        //将数据填充到View中
        numberView.setText(model.getMainShipID());
        nameView.setText(model.getRecName());
        companyView.setText(model.getRecCompany());
        addressView.setText(model.getRecAddress());
        objectView.setText(model.getGoodsName());
        weightView.setText(model.getGoodsTotalWeight() + "kg");
        countView.setText(Html.fromHtml("<font color='#FF0000'>" + model.getSubShipIDCount() + "</font>/" + model.getGoodsTotalAmount() + "件"));
        timeView.setText("签收时间：" + model.getSignTime());
        // INVISIBLE rather than GONE keeps the tag's space, so rows in this list line up with rows
        // in the notify list that share this layout.
        typeView.setVisibility(View.INVISIBLE);//快运无隐藏字段，将标记设置为透明

        //给打标列表中的标记设置监听
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Set on every tap, including throttled ones, before the throttle check.
                clickedPosition = position;
                dispatchNo = model.getDispatchNO();

                // Repeated taps within 5 seconds under the "ll_call" key are rejected with a
                // toast, and no call is placed.
                if (CommonUtils2.isFastDoubleClick(5 * 1000, "ll_call")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                } else {
                    // Falls back to the landline when the mobile is null or empty.
                    String mobile = TextUtils.isEmpty(model.getRecMobile()) ? model.getRecPhone() : model.getRecMobile();
                    //拨打电话
                    CallHelper.callPhone(context, model.getOrderID(), model.getMainShipID(), mobile, "pick", "kuaiyun", new CallHelper.CallCallback() {

                        @Override
                        public void callSuccess() {
                            // Updates the in-memory model as well as the database, so the redraw
                            // below matches the stored state without reloading the list.
                            model.setNotifyState(1);
                            notifyDataSetChanged();
                            //电话拨打成功后，修改数据库中的notify状态
                            deliveryDao.updateNoticeStateByDispatchNO(model.getDispatchNO());
                        }

                        @Override
                        public void callFailed() {}
                    });
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

}
