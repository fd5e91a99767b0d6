/*
 * Listens for phone-state broadcasts to show shipment context for incoming calls. When the phone
 * rings, the caller's number is sent to YYSmsSdk.callInMobile. If shipment info comes back, a
 * draggable floating window shows the receiver's name, address and number. Going off-hook marks
 * the call as answered. Going idle dismisses the window and, for a call that was never answered,
 * posts a notification that opens RhInternetHomeActivity. The ringing callback and the idle branch
 * share the instance fields, so values only carry over when the same receiver instance handles
 * both broadcasts.
 */
package com.prisalin.sms_sdk.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.CallInInfoActicity;
import com.prisalin.sms_sdk.call.activity.RhInternetHomeActivity;
import com.prisalin.sms_sdk.call.activity.RhMiniCusServiceActivity;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.yysmsnewsdk.bean.CallInMobileReq;
import com.prisalin.yysmsnewsdk.bean.CallInMobileRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * 来电监听广播
 */

public class ComingCallReceiver extends BroadcastReceiver {
    private String TAG = "ComingCallReceiver";
    /**
     * Matches the system phone-state broadcast action, which is the only action handled.
     */
    public static final String PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE";
    /**
     * Reset to false on ringing and set to true on off-hook. The idle branch notifies only while
     * it is still false, meaning the call was not answered.
     */
    private boolean isOffHook = false;
    /**
     * Built by initFloatBall, then shown immediately after each successful lookup.
     */
    private EasyFloat.Builder floatBall;
    /**
     * This and the three fields below are filled from the lookup result, read by the idle branch
     * and then reset to "".
     */
    private String receiverMobile;
    private String receiverName;
    private String shipAddress;
    private String mailNo;
    /**
     * Keeps the most recently posted notification.
     */
    private Notification note;
    /**
     * Number of the call that is still ringing or in progress; cleared when the phone goes idle.
     */
    private String ringingNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Log.d(TAG, "onReceive(): action = " + intent.getAction());
        // Checks the action for null first, so broadcasts without an action are ignored.
        if (intent.getAction() != null && PHONE_STATE_ACTION.equals(intent.getAction())) {
            String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Log.d(TAG, "onReceive(): phone state = " + phoneState);
            if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                isOffHook = false;
                ringingNumber = number;
                // A missing or empty number ends handling before the lookup; isOffHook has already
                // been reset by then.
                if (number == null || number.isEmpty()) {
                    return;
                }
                CallInMobileReq.Request request = new CallInMobileReq.Request();
                request.setCallInMobile(number);
                YYSmsSdk.getInstance().callInMobile(context,request,new YYSmsResultListener<CallInMobileRes.Response>() {

                    @Override
                    public void onSuccess(CallInMobileRes.Response success) {
                        if (!number.equals(ringingNumber)) {
                            return;
                        }
                        CallInMobileRes.Response.DataBean data = success.getData();
                        // A caller the platform has no notification for comes back without data.
                        if (data == null) {
                            return;
                        }
                        // The mobile is stored even without shipInfo. In that case receiverName
                        // stays empty, so the idle check fails and nothing is posted.
                        receiverMobile = data.getReceiverMobile();
                        data.getSecretMobile();
                        CallInMobileRes.Response.DataBean.ShipInfoBean shipInfo = data.getShipInfo();


                        // The floating window appears only when shipment details exist.
                        if (shipInfo != null) {
                            receiverName = shipInfo.getReceiverName();
                            shipAddress = shipInfo.getShipAddress();
                            mailNo = shipInfo.getMailNo();
                            initFloatBall(context, receiverMobile, receiverName,shipAddress,mailNo);
                            floatBall.show();
                        }
                    }

                    // On failure or error no window is shown, and the fields keep whatever the
                    // last idle reset left.
                    @Override
                    public void onFalse(CallInMobileRes.Response false1) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });

                Log.d(TAG, "onReceive(): 来电号码 = " + number);

            } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // offhook: 接通
                isOffHook = true;
            } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                // idle: 挂断
                EasyFloat.dismissAppFloat();
              // mailNo is not required here; only the unanswered flag and the mobile, name and
              // address must be present.
              if(!isOffHook && !TextUtils.isEmpty(receiverMobile) && !TextUtils.isEmpty(receiverName)
                  &&  !TextUtils.isEmpty(shipAddress)){

                  initNotification(context,receiverName,shipAddress,receiverMobile,mailNo);
                }


                // Clears the values so a later call without a lookup result cannot reuse them.
                ringingNumber = null;
                receiverMobile = "";
                receiverName = "";
                shipAddress = "";
                mailNo = "";
            }
        }
    }

  /**
   * Builds and posts a high-importance notification on channel "sms". Tapping it opens
   * RhInternetHomeActivity with the "callReceiver" flag, the number and the mail number, and the
   * notification cancels itself after the tap.
   */
  public void initNotification(Context context, String receiverName, String shipAddress,
      String receiverMobile, String mailNo) {

                String channelId = "sms";
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26. Creating the channel again with
                // the same id keeps its existing settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, "来电助手", NotificationManager.IMPORTANCE_HIGH);
                    manager.createNotificationChannel(channel);
                }


                Intent intent = new Intent(context, RhInternetHomeActivity.class);
                intent.putExtra("callReceiver", true);
                intent.putExtra("number", receiverMobile);
                intent.putExtra("mailno", mailNo);

                // The analytics hooks surround PendingIntent creation and receive the same
                // context, request code, intent and flags.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, flags);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent, flags);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, 0, intent, flags);
                Notification note = new NotificationCompat.Builder(context, channelId)
                  .setContentTitle("来电助手（点击可回拨）")
                                .setContentText("当前来电:" + receiverName + "," + shipAddress)
                                .setSmallIcon(R.drawable.rh_push)
                                .setWhen(System.currentTimeMillis())
                                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND|
                                    Notification.DEFAULT_LIGHTS)//声音震动灯光
                                .setContentIntent(pi)
                                .setAutoCancel(true)
                                .build();
                ComingCallReceiver.this.note = note;
                // The fixed id 0 makes each new notification replace the previous one rather than
                // stack.
                manager.notify(0,note);
                PushAutoTrackHelper.onNotify(manager, 0, note);
    }

    /**
     * Builds, but does not show, an app-level floating window attached to
     * RhApplication.getmHomeActivity(). The window is shown in foreground and background and can
     * be dragged. On release it snaps to a horizontal edge, starts centred, has no animation, and
     * is filtered out on RhMiniCusServiceActivity.
     */
    public void initFloatBall(Context context, String  receiverMobile,
                              String receiverName, String shipAddress, String mailNo){

        floatBall= EasyFloat.with(RhApplication.getmHomeActivity())
                .setLayout(R.layout.rh_call_info_floatball, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        TextView tvCustomerName = view.findViewById(R.id.tv_customer_name);
                        TextView tvPhoneNum = view.findViewById(R.id.tv_phone_num);
                        TextView tvAddress = view.findViewById(R.id.tv_address);
                        // The layout shows the number on one line and "name,address" on another;
                        // tvCustomerName is looked up but not filled.
                        tvPhoneNum.setText("当前来电:" + receiverMobile);
                        tvAddress.setText(receiverName+ ","+ shipAddress);
                        TextView tvDetail = view.findViewById(R.id.tv_detail);
                        ImageView ivClose = view.findViewById(R.id.iv_close);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each click handler is wrapped in analytics enter/end calls and
                                // closes the window as its action.
                                MethodInfo.onClickEventEnter(view, ComingCallReceiver.class);
                                EasyFloat.dismissAppFloat();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        tvDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodInfo.onClickEventEnter(view, ComingCallReceiver.class);
                                // The detail screen receives receiverMobile under both
                                // "callInMobile" and "number", along with mailNo.
                                Intent intent = new Intent(context, CallInInfoActicity.class);
                                intent.putExtra("callInMobile", receiverMobile);
                                intent.putExtra("number", receiverMobile);
                                intent.putExtra("mailNo", mailNo);
                                // 广播的 context 是 Application，需新任务栈
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                EasyFloat.dismissAppFloat();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }).setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setDragEnable(true)
                .setGravity(Gravity.CENTER, 0, 0)
                .setAnimator(null)
                .setFilter(RhMiniCusServiceActivity.class)
                .registerCallbacks(new OnFloatCallbacks() {
                    // Every float lifecycle callback is empty, so registering them changes no
                    // behaviour.
                    @Override
                    public void createdResult(boolean b, String s, View view) {
                    }

                    @Override
                    public void show(View view) {
                    }

                    @Override
                    public void hide(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void dragEnd(View view) {
                    }
                });
    }
}
