/*
 * Decides whether to show a balance reminder dialog before opening the messaging or calling home
 * screen. check stores the mode and message list in fields, then goes straight to startMsgAct when
 * the cached tips flag for that mode is set; otherwise it asks the SDK for popup content for the matching
 * module. Every outcome except a popup flag of "1" falls through to startMsgAct. When the dialog
 * is shown, one button opens recharge and the other continues to startMsgAct. The four-argument
 * check sets the business-task fields before delegating, because startMsgAct reads them later from
 * the asynchronous callback.
 */
package com.prisalin.sms_sdk.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.call.activity.RhInternetHomeActivity;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

public class RhCheckBalanceManager {
    private Context mContext;
    /**
     * Overwritten by every check call and read again inside the asynchronous callbacks, not
     * captured per request.
     */
    private boolean isSms = true;
    /**
     * Set only by the four-argument check; the two-argument form keeps whatever an earlier call
     * stored, false initially.
     */
    private boolean mIsBuinessTask;
    private RhCheckBalanceManager.RhCheckResultListener mCheckResultListener;
    private ArrayList<MsgInfoListBean> list;

    public RhCheckBalanceManager(Context context) {
        this.mContext = context;
    }

    public void check(boolean isSms,ArrayList<MsgInfoListBean> list) {
        this.isSms = isSms;
        this.list = list;
        //若本地缓存了  不需要再次弹窗则直接打开消息页面
        boolean booleanValue = SPController.getInstance().getBooleanValue(SPController.PrefKeys.SMS_RECHARGE_TIPS, false);
        boolean booleanValue1 = SPController.getInstance().getBooleanValue(SPController.PrefKeys.CALL_RECHARGE_TIPS, false);
        // Only the flag for the current mode suppresses the popup.
        if (isSms ? booleanValue : booleanValue1) {
            startMsgAct();
        } else {
            GetPopupContentReq.Request request = new GetPopupContentReq.Request();
            // 0 为消息业务、1 为电话业务
            request.setPopupModule(isSms ? "0" : "1");
            YYSmsSdk.getInstance().getPopupContent(mContext, request, new YYSmsResultListener<GetPopupContentRes.Response>() {
                @Override
                public void onSuccess(GetPopupContentRes.Response response) {
                    // A null or unsuccessful response is treated like having no popup and proceeds
                    // directly.
                    if (null != response && response.isResult()) {
                        GetPopupContentRes.Response.DataBean data = response.getData();
                        // Only a popup flag of exactly "1" shows the dialog; TextUtils.equals
                        // tolerates null, so a missing flag continues without it.
                        if (TextUtils.equals(data.getPopupFlag(), "1")) {
                            //弹窗
                            String popupTitle = data.getPopupTitle();
                            String popupContent = data.getPopupContent();
                            DialogUtils.createDialog(mContext, popupTitle, popupContent, "去充值", "继续使用",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The analytics enter and end calls bracket the
                                            // navigation, and the view click is tracked
                                            // afterwards.
                                            MethodInfo.onClickEventEnter(v, RhCheckBalanceManager.class);
                                            startRechargeAct();
                                            MethodInfo.onClickEventEnd();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, RhCheckBalanceManager.class);
                                            startMsgAct();
                                            MethodInfo.onClickEventEnd();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    }).show();
                        } else {
                            startMsgAct();
                        }
                    } else {
                        startMsgAct();
                    }
                }

                @Override
                public void onFalse(GetPopupContentRes.Response response) {
                    // Business failures and transport errors both fall back to opening the screen,
                    // so a failed popup lookup never stops navigation.
                    startMsgAct();
                }

                @Override
                public void onError(String errMsg) {
                    startMsgAct();
                }
            });


        }
    }

    private void startRechargeAct() {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        // Passes the current mode to the recharge screen as the "is_sms" extra.
        intent.putExtra("is_sms", isSms);
        mContext.startActivity(intent);
    }

    /**
     * Messaging always goes to MsgUtils.JumpMsgHome with the stored list. Calling opens
     * RhInternetHomeActivity, unless business-task mode is on and a listener is set, in which case
     * the listener takes over and no activity is started.
     */
    private void startMsgAct() {
        if (isSms) {
            MsgUtils.JumpMsgHome(mContext,list);
        } else {
            if (mIsBuinessTask) {
                if (mCheckResultListener != null) {
                    mCheckResultListener.toSmsOrCallTask();
                } else {
                    mContext.startActivity(new Intent(mContext, RhInternetHomeActivity.class));
                }
            } else {
                mContext.startActivity(new Intent(mContext, RhInternetHomeActivity.class));
            }
        }
    }

    /**
     * Stores the flag and listener before the shared check, because startMsgAct may run later from
     * the SDK callback and reads these fields then.
     */
    public void check(boolean isSms, ArrayList<MsgInfoListBean> list, boolean isBuinessTask, RhCheckResultListener listener) {
        this.mCheckResultListener = listener;
        this.mIsBuinessTask = isBuinessTask;
        check(isSms, list);
    }

    /**
     * 业务任务模式下继续使用时的回调
     */
    public interface RhCheckResultListener {
        void toSmsOrCallTask();
    }
}
