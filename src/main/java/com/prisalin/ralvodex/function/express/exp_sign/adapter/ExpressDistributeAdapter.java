/*
 * Shows the distribution list of express deliveries, one row per ExpressDeliveryModel, in the
 * shared exp_item_not_notice layout. Each row fills its text views from the model and sets up a
 * call button. A tap on that button, if it is not throttled, calls the receiver through
 * CallHelper. On success the row is removed from the list, the database notice state is updated by
 * dispatch number, and a MessageEvent is posted on the EventBus. The adapter can only be built
 * from a ListForDeliveryActivity, because the constructor casts the context to it.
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
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ListForDeliveryActivity;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Description: 分发列表Adapter
 */
public class ExpressDistributeAdapter extends BaseListAdapter<ExpressDeliveryModel> {
    /**
     * The hosting activity, taken from the constructor's context.
     */
    ListForDeliveryActivity activity;
    private final ExpressDeliveryDao deliveryDao;
    /**
     * Starts at -1 before any tap, then holds the position of the last tapped call button.
     */
    private int clickedPosition = -1;
    private String dispatchNo;

    public ExpressDistributeAdapter(Context context) {
        super(context);
        // Throws ClassCastException if the adapter is created from any context other than
        // ListForDeliveryActivity.
        activity = (ListForDeliveryActivity)context;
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
        LinearLayout callLayout = (LinearLayout) holder.findView(view, R.id.ll_call);

        // Declared final so the click listener below captures the model bound at this moment. A
        // recycled view gets a new listener on each bind, so a tap always refers to the row's
        // current model.
        final ExpressDeliveryModel model = getItem(position);

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Records which row and dispatch number were tapped last, before the throttle
                // check, so they update even when the tap is rejected.
                clickedPosition = position;
                dispatchNo = model.getDispatchNO();

                // Within the 5000 ms window for the key "ll_call", a tap only shows a toast and
                // places no call. The same key is used by the other call adapters in this package.
                if(CommonUtils2.isFastDoubleClick(5*1000, "ll_call")){
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                } else {
                    //拨打数据库中的电话号码
                    String mobile = TextUtils.isEmpty(model.getRecMobile())?model.getRecPhone():model.getRecMobile();
                    // Uses the landline when the mobile is null or "".
                    CallHelper.callPhone(context, model.getOrderID(),model.getMainShipID(), mobile, "pick", "kuaiyun", new CallHelper.CallCallback() {

                        @Override
                        public void callSuccess() {
                            // Unlike the notify list, a called row leaves this list.
                            // The tapped record itself is removed, so the list may change between
                            // the tap and the callback.
                            data.remove(model);
                            // Redraws the list right after the removal, so the called row
                            // disappears before the database write runs.
                            notifyDataSetChanged();
                            //电话拨打成功后，修改数据库中的notify状态
                            deliveryDao.updateNoticeStateByDispatchNO(model.getDispatchNO());
                            // Tells EventBus subscribers that a call from this page succeeded, so
                            // they can refresh.
                            EventBus.getDefault().post(new MessageEvent<>("fromPage", 100));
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
        // The weight value is joined with a "kg" suffix using plain string concatenation.
        weightView.setText(model.getGoodsTotalWeight() + "kg");
        // Shows the sub-shipment count in red, then a slash and the total piece count. For
        // example, 2 and 5 render as a red "2" followed by "/5件".
        countView.setText(Html.fromHtml("<font color='#FF0000'>" + model.getSubShipIDCount() + "</font>/" + model.getGoodsTotalAmount() + "件"));
        timeView.setText("分发时间：" + model.getDistriTime());
        return view;
    }
}
