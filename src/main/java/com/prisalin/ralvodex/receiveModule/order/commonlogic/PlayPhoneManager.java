/*
 * Static helpers that start an outbound call about an order through the RhAiCallManager SDK,
 * keeping no state between calls. callPhone validates the number and hands it to the SDK's
 * callPhone. doubleCallPhone instead requests a double call, keeps a loading dialog up while
 * waiting and reports the result through PhoneStateListener.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.utils.CheckHelper;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.DialogUtils;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.MaterialDialog;
import com.prisalin.sms_sdk.msg.DoubleCallCallBack;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.net.DoubleCallReq;
import com.prisalin.sms_sdk.msg.net.DoubleCallRes;

import java.util.ArrayList;

public class PlayPhoneManager {

    public static void callPhone(FragmentActivity context, String orderState,String mailNo, String phoneNo, String orderId, final PhoneStateListener mListener){
        DirectTask(context,phoneNo,mailNo,"0",orderId);
    }

    /**
     * A missing number and one rejected by CheckHelper.checkDoubleMobile each show a toast and
     * stop before the SDK is called.
     */
    private static void DirectTask(final FragmentActivity context, final String phoneNo, final String mailNo,final String receiveType,final String orderId) {
        if(CommonUtil.notNull(phoneNo)){
            if (CheckHelper.checkDoubleMobile(phoneNo)){
                // Any exception from the SDK is caught and surfaced only through
                // UIUtils.showToastDebug; the caller gets no signal.
                try{
                    RhAiCallManager.getInstance().callPhone(context, "",phoneNo,"0",orderId,mailNo,"2","2",2,"receiveList",null,new ArrayList<>(),"","0");
                }catch (Exception e){
                    UIUtils.showToastDebug(e.toString());
                }
            }else{
                UIUtils.showToastSafe("手机号不正确！");
            }
        }else{
            UIUtils.showToastSafe("该订单不存在！");
        }

    }

    /**
     * mListener is called without null checks on every outcome, so it must be non-null. An invalid
     * number only shows a toast, with no dialog and no callback.
     */
    private static void doubleCallPhone(final FragmentActivity context, String businessType, final String mailNo, final String receiveMobile, final String extraRequirement, String orderId, final PhoneStateListener mListener){
        if (CheckHelper.checkDoubleMobile(receiveMobile)){
            // Shown before the request and dismissed on every callback path, so each branch below
            // must dismiss it.
            final MaterialDialog mDialog = DialogUtils.loaddingDialog(context,"请接听来电012300000000或9500000001");
            mDialog.show();
            CommonUtil.getCurrentUser();
            DoubleCallReq.Request mRequest = new DoubleCallReq.Request();
            mRequest.setSource(2);
            mRequest.setDeviceType(0);
            mRequest.setMailNo(mailNo); //运单号
            mRequest.setReceiveMobile(receiveMobile);
            mRequest.setBusinessType("2");
            // A null or empty order id is sent as an empty string.
            mRequest.setOrderId(StringUtils.isEmpty(orderId) ?  "":orderId);
            mRequest.setOrderType("0");
            mRequest.setReceiveType("2");
            RhAiCallManager.getInstance().doDoubleCallTask(context, null, mRequest, new DoubleCallCallBack() {
                @Override
                public void onTrueMsg(DoubleCallRes.Response response) {
                    if(!CommonUtil.notNull(response)){
                        mListener.callFailed(0,"");
                        mDialog.dismiss();
                        return;
                    }
                    if(!CommonUtil.notNull(response)){
                        mListener.callFailed(0,"");
                        mDialog.dismiss();
                        return;
                    }
                    // On success the dialog stays up for 6000 ms before dismissal; new Handler()
                    // binds to the calling thread's Looper, so this callback must run on a thread
                    // that has one.
                    if(response.isResult()){
                        mListener.callSuccess(response.getRemark());

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        },6000);

                    }else{
                        // Code -1 marks a server rejection and carries its remark; null responses
                        // and transport failures use code 0 with an empty message.
                        mListener.callFailed(-1,response.getRemark());
                        mDialog.dismiss();
                    }

                }

                @Override
                public void onFalseMsg(DoubleCallRes.Response response) {
                    mListener.callFailed(0,"");
                    mDialog.dismiss();
                    // The remark toast comes after the listener and dialog have been handled.
                    UIUtils.showToastSafe(response.getRemark());
                }

                @Override
                public void onErrorMsg(String msg) {
                    mListener.callFailed(0,"");
                    mDialog.dismiss();

                }
            });
        }else {
            UIUtils.showToastSafe("手机号不正确！");
        }
    }


    /**
     * Receives the outcome of doubleCallPhone: callSuccess with the server remark, or callFailed
     * with a code and message.
     */
    public interface PhoneStateListener{
        void callSuccess(String message);
        void callFailed(int code, String message);
    }
}
