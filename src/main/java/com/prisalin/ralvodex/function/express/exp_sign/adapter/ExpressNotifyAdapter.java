/*
 * Shows the notify list of express deliveries in the shared exp_item_not_notice layout, with the
 * distribution time and a notified or not-notified tag per row. A non-throttled tap on the call
 * button dials the receiver through CallHelper. On success the model's notify state is set to 1,
 * and the list is redrawn, so the row's tag turns to "notified". The database is then updated by
 * dispatch number. The current user is read once when the adapter is constructed.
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
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;

public class ExpressNotifyAdapter extends BaseListAdapter<ExpressDeliveryModel> {
    private int clickedPosition = -1;
    /**
     * Read once at construction, so a later change of user is not seen by this adapter instance.
     */
    private UserInfo currentUser;
    private String dispatchNo;
    private final ExpressDeliveryDao deliveryDao;

    public ExpressNotifyAdapter(Context context) {
        super(context);
        currentUser = CommonUtils2.getCurrentUser();
        deliveryDao = new ExpressDeliveryDao();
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
        // Final so the click listener works on this row's model, even when the list view reuses
        // the view for another position.
        final ExpressDeliveryModel model = getItem(position);

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Holds the last tapped row's position and dispatch number; both are updated
                // before the throttle check.
                clickedPosition = position;
                dispatchNo = model.getDispatchNO();

                // Taps within 5000 ms of a previous "ll_call" tap show a toast and make no call.
                if(CommonUtils2.isFastDoubleClick(5*1000, "ll_call")){
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                } else {
                    //拨打数据库中的电话号码
                    String mobile = TextUtils.isEmpty(model.getRecMobile())?model.getRecPhone():model.getRecMobile();
                    // Uses the landline when the mobile is null or empty.
                    CallHelper.callPhone(context, model.getOrderID(), model.getMainShipID(),mobile, "pick", "kuaiyun", new CallHelper.CallCallback() {

                        @Override
                        public void callSuccess() {
                            // Setting the state to 1 before notifyDataSetChanged means the rebind
                            // below takes the "has notified" branch for this row.
                            model.setNotifyState(1);
                            notifyDataSetChanged();
                            //电话拨打成功后，修改数据库中的notify状态
                            deliveryDao.updateNoticeStateByDispatchNO(model.getDispatchNO());
                        }

                        @Override
                        public void callFailed() {
                        }
                    });
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //将数据填充到View中
        numberView.setText(model.getMainShipID());
        nameView.setText(model.getRecName());
        companyView.setText(model.getRecCompany());
        addressView.setText(model.getRecAddress());
        objectView.setText(model.getGoodsName());
        weightView.setText(model.getGoodsTotalWeight() + "kg");
        countView.setText(Html.fromHtml("<font color='#FF0000'>" + model.getSubShipIDCount() + "</font>/" + model.getGoodsTotalAmount() + "件"));
        // The label comes from a string resource, unlike the hard-coded label in the distribution
        // list.
        timeView.setText(context.getString(R.string.distribute_time) + model.getDistriTime());

        // Only the value 1 counts as notified, shown in gray text. Any other value, including 0 or
        // an unset state, shows "not notified" in orange.
        if(model.getNotifyState() == 1) {
            typeView.setText(R.string.has_notified);
            typeView.setTextColor(context.getResources().getColor(R.color.gray_text));
        } else {
            typeView.setText(R.string.not_notified);
            typeView.setTextColor(context.getResources().getColor(R.color.orange_prisalin));
        }
        return view;
    }
}
