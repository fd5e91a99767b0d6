/*
 * Shows a bottom-anchored snackbar with a custom layout after a call, counts down eight seconds
 * and then dismisses it, and opens AddAgentActivity with prefilled contact details when the
 * snackbar is tapped. toShowCallFinshUi builds the view and starts the TimeCount timer. It then
 * picks a name source: a local delivery record looked up by waybill number, or, when that is
 * missing, an asynchronous order-detail request in getOrderDetailData that fills data. The click
 * handler reads whichever of distributeModel or data is set at tap time, so the extras depend on
 * which lookup succeeded.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.snackbar.Snackbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailRes;

public class TodoSnackbarManager {
    private final UserInfo mUserInfo;
    private Snackbar snackbar;
    private TextView mTvTime;
    private Activity mActivity;
    private TextView tv_name;
    private TimeCount mTimeCount;
    /**
     * Sender-side order details, filled only by a successful getOrderDetailData response and null
     * until then.
     */
    private OrderDataBean data;
    private final DistributeModelNewDao distributeModelNewDao;
    /**
     * Local delivery record found by waybill number; when non-null it takes precedence over data
     * in the click handler, which sends ComeFrom 2 instead of 1.
     */
    DistributeModel distributeModel;

    public TodoSnackbarManager(Activity activity) {
        this.mActivity = activity;
        mUserInfo = CommonUtil.getCurrentUser();
        distributeModelNewDao = new DistributeModelNewDao();
    }

    /**
     * The snackbar, tv_name and mTvTime fields are reassigned on each call, and the timer and the
     * async order-detail callback read those fields at the moment they fire.
     */
    public void toShowCallFinshUi(String isSign, String qianshouNumber, String orderId) {

        // LENGTH_INDEFINITE keeps the bar on screen until the close button or the timer's onFinish
        // dismisses it.
        snackbar = Snackbar.make(mActivity.getWindow().getDecorView().findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setPadding(10,0,10,50);
        // Padding and a transparent background let the inflated float_button_todo layout supply
        // the visible appearance.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        ViewGroup.LayoutParams params=layout.getLayoutParams();
        // New FrameLayout params keep the original width and height but add BOTTOM gravity, which
        // pins the bar to the bottom of the content view.
        FrameLayout.LayoutParams params0=new FrameLayout.LayoutParams(params.width,params.height);
        params0.gravity= Gravity.BOTTOM;
        layout.setLayoutParams(params0);
        View snackview = LayoutInflater.from(snackbar.getView().getContext()).inflate(R.layout.float_button_todo, null);
        tv_name = (TextView) snackview.findViewById(R.id.tv_name);
        RelativeLayout rl_snack = (RelativeLayout) snackview.findViewById(R.id.rl_snack);
        mTvTime = snackview.findViewById(R.id.tv_time);
        ImageView close = snackview.findViewById(R.id.tv_colse);
        // Eight-second countdown that ticks once a second; each tick writes the remaining seconds
        // to mTvTime, and the finish dismisses the bar.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mTimeCount = new TimeCount(1000 * 8, 1000);
        mTimeCount.start();
        // Name lookup runs in this order: the local delivery record by waybill number first, then
        // the order-detail request only when no number is given or no record is found. A record
        // with an empty receiver name leaves tv_name unchanged and does not trigger the request.
        distributeModel = null;
        if (CommonUtil.notNull(qianshouNumber)) {
            distributeModel = distributeModelNewDao.findByMailNoAndUser(qianshouNumber);
            if(CommonUtil.notNull(distributeModel)){
                if(!StringUtils.isEmpty(distributeModel.getRecName())){
                    tv_name.setText("【"+distributeModel.getRecName()+"】");
                }
            }else {
                //在派件中没有查到数据，再去查运单详情
                getOrderDetailData(orderId);
            }
        } else {
            //没有运单号，去查运单详情
            getOrderDetailData(orderId);
        }
        close.setOnClickListener(v -> {
            snackbar.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // distributeModel is checked before data, so a found local record always wins. Both fields
        // are read at tap time, so a tap before the async response arrives, with no local record,
        // opens AddAgentActivity without extras.
        rl_snack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MethodInfo.onClickEventEnter(view, TodoSnackbarManager.class);
                                            if (CommonUtil.notNull(distributeModel)) {
                                                Intent intent = new Intent(mActivity, AddAgentActivity.class);
                                                intent.putExtra("ComeFrom", 2);
                                                intent.putExtra("Name", distributeModel.getRecName());
                                                intent.putExtra("Phone",distributeModel.getRecTel());
                                                intent.putExtra("OrderId", distributeModel.getOrderID());
                                                intent.putExtra("mailno", distributeModel.getMailNo());
                                                intent.putExtra("Address", distributeModel.getRecCity());
                                                intent.putExtra("AddressDetail", distributeModel.getRecStreet());

                                                mActivity.startActivity(intent);

                                            } else {
                                                if (CommonUtil.notNull(data)) {
                                                    Intent intent = new Intent(mActivity, AddAgentActivity.class);
                                                    intent.putExtra("ComeFrom", 1);
                                                    intent.putExtra("Name", data.getSenderName());
                                                    // Uses the sender phone, or the sender mobile when
                                                    // the phone is null.
                                                    intent.putExtra("Phone", CommonUtil.notNull(data.getSenderPhone()) ? data.getSenderPhone() : data.getSenderMobile());
                                                    intent.putExtra("OrderId", data.getOrderId());
                                                    intent.putExtra("mailno", data.getMailno());
                                                    intent.putExtra("Address", data.getSenderCity());
                                                    intent.putExtra("AddressDetail", data.getSenderAddress());

                                                    mActivity.startActivity(intent);
                                                } else {
                                                    toAddAgent();
                                                }
                                            }
                                            MethodInfo.onClickEventEnd();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    }
        );


        layout.addView(snackview);
        snackbar.show();
    }


    /**
     * Countdown that reads the outer snackbar and mTvTime fields in every callback rather than
     * keeping its own references.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            snackbar.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 7999 ms remaining shows as " 7s".
            mTvTime.setText(" " + millisUntilFinished / 1000 + "s");//设置倒计时时间
        }
    }

    /**
     * Posts an order-detail request under action code C448, built from the current user's company,
     * employee id, device and mobile plus the order id. A successful result stores the body's data
     * in the data field and shows the sender name in tv_name when that name is non-empty. False
     * and error responses fall through to the HttpTask defaults and leave data as it was. tv_name
     * must already be assigned by toShowCallFinshUi.
     */
    public void getOrderDetailData(String orderId) {
        final OrderDetailReq mReq = new OrderDetailReq();
        OrderDetailReq.OrderDetailRequest mRequest = new OrderDetailReq.OrderDetailRequest();
        mRequest.setCompanyNo(mUserInfo.getCompany());
        mRequest.setUserNo(mUserInfo.getEmpid());
        mRequest.setDeviceNo(mUserInfo.getDev1());
        mRequest.setMobile(mUserInfo.getMobile());
        mRequest.setReceiveOrderId(orderId);
        mReq.setData(mRequest);

        new HttpTask<OrderDetailReq, OrderDetailRes>(mActivity) {

            @Override
            public void onTrueMsg(OrderDetailReq req, OrderDetailRes res) {
                // The response and its body must both be non-null, and the body must report result
                // true, before data is replaced.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    OrderDetailRes.OrderDetailResponse body = res.getBody();
                    if (body.isResult()) {
                        data = body.getData();
                        if (CommonUtil.notNull(data)) {
                            if (!StringUtils.isEmpty(data.getSenderName())) {
                                tv_name.setText("【" + data.getSenderName() + "】");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFalseMsg(OrderDetailReq mReq, OrderDetailRes mRes) {
                super.onFalseMsg(mReq, mRes);
            }

            @Override
            public void onErrorMsg(OrderDetailReq mReq) {
                super.onErrorMsg(mReq);
            }
        }.sendPostJsonAsyncRequest("C448", mReq, true);
    }

    /**
     * 跳转去添加帮揽关系
     */
    private void toAddAgent() {
        // Opens AddAgentActivity with no extras; the click handler uses this when neither lookup
        // produced details.
        Intent itt = new Intent(mActivity, AddAgentActivity.class);
        mActivity.startActivity(itt);
    }
}
