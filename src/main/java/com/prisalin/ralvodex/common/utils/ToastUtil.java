/*
 * Builds a floating reminder from the float_button_todo layout inside a Toast and can keep it on
 * screen for a set time. The constructor wires the name label to open AddAgentActivity. That form
 * is filled from the local record for mailno, else from a remote order-detail query, else left
 * empty. The close icon hides the reminder. show(int) starts a TimeCount countdown and a handler
 * loop that keeps calling Toast.show until hide() sets canceled. hide() runs when the countdown
 * finishes or the close icon is tapped, and each tick writes the remaining seconds into tv_time.
 */
package com.prisalin.ralvodex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailRes;

import java.lang.reflect.Field;

public class ToastUtil {
    private final Context mContext;
    private final UserInfo mUserInfo;
    private final DistributeModelNewDao distributeModelNewDao;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the re-show loop
     * runs on that thread.
     */
    private Handler mHandler = new Handler();// 用于循环显示吐司
    private Toast mToast;
    private TextView mTvTime;
    /**
     * Starts true so the first show(int) call can begin the loop; it is false while the loop runs,
     * and hide() sets it back.
     */
    private boolean canceled = true;
    private TimeCount timeCount;

    public ToastUtil(final Context context, String name, final String mailno) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
        distributeModelNewDao = new DistributeModelNewDao();
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflate.inflate(R.layout.float_button_todo, null);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.tv_colse);
        tvName.setText(name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking hooks bracket the click work.
                MethodInfo.onClickEventEnter(v, ToastUtil.class);
                if (CommonUtil.notNull(mailno)) {
                    // 查询本地是否已存在该运单
                    DistributeModel byMailNoAndUser = distributeModelNewDao
                            .findByMailNoAndUser(mailno);
                    // A local record for this waybill takes precedence; its recipient fields fill
                    // the form, tagged ComeFrom 2.
                    if (CommonUtil.notNull(byMailNoAndUser)) {
                        Intent intent = new Intent(context, AddAgentActivity.class);
                        intent.putExtra("ComeFrom", 2);
                        intent.putExtra("Name", byMailNoAndUser.getRecName());
                        intent.putExtra("Phone", byMailNoAndUser.getRecTel());
                        intent.putExtra("OrderId", byMailNoAndUser.getOrderID());
                        intent.putExtra("mailno", byMailNoAndUser.getMailNo());
                        intent.putExtra("Address", byMailNoAndUser.getRecCity());
                        intent.putExtra("AddressDetail", byMailNoAndUser.getRecStreet());
                        context.startActivity(intent);
                    } else {
                        // With no local record, the remote lookup is used, and it opens the empty
                        // form on any failure.
                        getOrderDetailData(mailno);
                    }
                } else {
                    // With no waybill number, the empty form opens at once.
                    toAddAgent();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ToastUtil.class);
                // Hides at once; a running countdown is not stopped and calls hide() again when it
                // finishes.
                hide();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Log.i("ToastUtil", "Toast start...");
        if (mToast == null) {
            mToast = new Toast(context);
            Log.i("ToastUtil", "Toast create...");
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        // The inflated view replaces the default toast text, and LENGTH_LONG is the length of each
        // single show.
        mToast.setView(rootView);

        // Reads the toast's internal TN object and its window parameters by field name. If either
        // field is absent, the exception is printed and the toast keeps its default flags and
        // size.
        try {
            //noinspection JavaReflectionMemberAccess
            Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // Plain assignment replaces all existing window flags instead of adding to
                    // them.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON //保持屏幕常亮
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //可以让吐司透传事件
                    //设置吐司弹框的宽度是占满全屏的
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射获取对象的私有字段值
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class, not its superclasses, and throws
        // NoSuchFieldException when the field is absent; the constructor's catch absorbs that.
        @SuppressLint("DiscouragedPrivateApi") Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * Sends the signed-in user's company, employee number, device and mobile with the order id as
     * an asynchronous JSON POST. Every outcome ends by opening AddAgentActivity.
     */
    public void getOrderDetailData(final String ReceiveOrderId) {
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        OrderDetailReq.OrderDetailRequest data = new OrderDetailReq.OrderDetailRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setMobile(mUserInfo.getMobile());
        data.setReceiveOrderId(ReceiveOrderId);
        orderDetailReq.setData(data);
        HttpTask<OrderDetailReq, OrderDetailRes> task = new HttpTask<OrderDetailReq, OrderDetailRes>(mContext) {
            @Override
            public void onTrueMsg(OrderDetailReq req, OrderDetailRes res) {
                // A missing response or body, like a false result flag below, opens the empty
                // form.
                if (!CommonUtil.notNull(res) || !CommonUtil.notNull(res.getBody())) {
                    toAddAgent();
                    return;
                }
                OrderDetailRes.OrderDetailResponse body = res.getBody();
                if (!body.isResult()) { // 查询无结果时直接去添加
                    toAddAgent();
                    return;
                }
                // Sender fields fill the form, tagged ComeFrom 1; the phone falls back to the
                // mobile number when the phone field is empty.
                OrderDataBean bean = body.getData();
                Intent intent = new Intent(ToastUtil.this.mContext, AddAgentActivity.class);
                intent.putExtra("ComeFrom", 1);
                intent.putExtra("Name", bean.getSenderName());
                intent.putExtra("Phone", CommonUtil.notNull(bean.getSenderPhone()) ? bean.getSenderPhone() : bean.getSenderMobile());
                intent.putExtra("OrderId", bean.getOrderId());
                intent.putExtra("mailno", bean.getMailno());
                intent.putExtra("Address", bean.getSenderCity());
                intent.putExtra("AddressDetail", bean.getSenderAddress());
                ToastUtil.this.mContext.startActivity(intent);
            }

            @Override
            public void onFalseMsg(OrderDetailReq req, OrderDetailRes res) {
                super.onFalseMsg(req, res);
                toAddAgent();
            }

            @Override
            public void onErrorMsg(OrderDetailReq req) {
                super.onErrorMsg(req);
                // 失败时也跳转
                toAddAgent();
            }
        };
        // Returns right away, and the callbacks above run when the request completes.
        task.sendPostJsonAsyncRequest("C448", orderDetailReq, true);
    }

    /**
     * 跳转到添加代收
     */
    private void toAddAgent() {
        // Opens the form with no extras.
        Intent intent = new Intent(mContext, AddAgentActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 显示
     */
    public void show() {
        // Shows the toast once for LENGTH_LONG and starts neither the loop nor the countdown.
        mToast.show();
        Log.i("ToastUtil", "Toast show...");
    }

    /**
     * 显示
     */
    public void show(int millis) {
        // A new countdown ticking every 1000 ms is created only when the guard below starts it,
        // after any earlier countdown is cancelled.
        Log.i("ToastUtil", "Toast show...");
        // 避免重复显示
        if (canceled) {
            if (timeCount != null) {
                timeCount.cancel();
            }
            timeCount = new TimeCount(millis, 1000);
            timeCount.start();
            canceled = false;
            showUntilCancel();
        }
    }

    /**
     * 隐藏
     */
    private void hide() {
        // Setting canceled stops the loop on its next pass, because showUntilCancel returns as
        // soon as it sees the flag.
        if (mToast != null) {
            mToast.cancel();
        }
        canceled = true;
        Log.i("ToastUtil", "Toast that customed duration hide...");
    }

    /**
     * 循环显示
     */
    private void showUntilCancel() {
        // Re-shows the toast and schedules itself 1 ms later, so the toast stays up past
        // LENGTH_LONG until hide() sets canceled.
        if (canceled) {
            return;
        } else {
            mToast.show();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Log.i("ToastUtil", "Toast showUntilCancel...");
                    showUntilCancel();
                }
            }, 1);
        }
    }


    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        // millisInFuture 倒计时的总时长(单位:毫秒),countDownInterval 表示间隔多少毫秒调用一次 onTick 方法
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Finishing the countdown is what ends the repeated display that show(int) started.
            hide();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the remainder: with 4500 ms left the label reads " 4s".
            mTvTime.setText(" " + millisUntilFinished / 1000 + "s");
        }
    }
}
