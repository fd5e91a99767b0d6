/*
 * Requests direct-call connection details from the server and hands them to a callback.
 * getCallType fills the caller's request bean with call type "1", device type 0 and the session
 * fields held in YYSmsSdk's shared data. It then wraps the bean in a SendDirectCallReq and posts
 * it asynchronously under the action "yuYaoApi.sendDirectCall". The anonymous HttpTask maps each
 * outcome onto CallTypeCallback: a successful body becomes a CallInfoBean passed to callType,
 * while failed results, refusals and network errors go to callError.
 */
package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.sms_sdk.msg.util.StringUtils;

public class CallType {
    /**
     * The passed requestBean is modified in place, and any session values it already holds are
     * overwritten from YYSmsSdk's data, so the caller only needs to fill request-specific fields
     * such as the mail number. Results arrive later through callback; if it is null, every reply
     * is dropped.
     */
    public void getCallType(Context context, SendDirectCallReq.Request requestBean, CallTypeCallback callback) {
        SendDirectCallReq req = new SendDirectCallReq();
        requestBean.setCallType("1");
        requestBean.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestBean.setDeviceType(0);
        requestBean.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBean.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBean.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBean.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBean.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBean.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBean.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBean.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(requestBean);
        new HttpTask<SendDirectCallReq, SendDirectCallRes>(context) {
            @Override
            public void onTrueMsg(SendDirectCallReq sentBean, SendDirectCallRes resultBean) {
                // A body whose result flag is true but whose data is null ends here, and neither
                // callback method is called.
                if (resultBean.getBody() != null && resultBean.getBody().isResult()) {
                    SendDirectCallRes.Response.DataBean successData = resultBean.getBody().getData();
                    if (successData != null) {
                        CallInfoBean callBackBean = new CallInfoBean();
                        callBackBean.setIp(successData.getDomain());
                        callBackBean.setUser(successData.getAgentDn());
                        // The password falls back to the pass field when pwd is empty, so a reply
                        // carrying only pass still yields credentials.
                        callBackBean.setPwd(StringUtils.isEmpty(successData.getPwd()) ? successData.getPass() : successData.getPwd());
                        callBackBean.setChannelId(successData.getChannelId());
                        callBackBean.setRequestId(successData.getRequestId());
                        callBackBean.setUserId(successData.getUserId());
                        callBackBean.setCallUcid(successData.getCallUcid());
                        callBackBean.setReceiveMobile(successData.getReceiveMobile());
                        // The mail number is not taken from the reply but copied from the request
                        // that was sent.
                        callBackBean.setMailNo(requestBean.getMailNo());
                        callBackBean.setHandfreeFlag(successData.getHandfreeFlag());
                        callBackBean.setRtcId(successData.getRtcId());
                        callBackBean.setXmail(successData.getXmail());
                        callBackBean.setXcnToken(successData.getXcnToken());
                        callBackBean.setToken(successData.getToken());
                        if (callback != null) {
                            callback.callType(callBackBean);
                        }
                    }
                } else {
                    // When the body is null, no error reaches the callback.
                    if (callback != null && resultBean.getBody() != null) {
                        // The server's remark is preferred as the error text; without one, the
                        // sent action is prefixed to a fixed message, e.g.
                        // "yuYaoApi.sendDirectCall:获取信息失败".
                        String msg = resultBean.getBody().getRemark() != null ? resultBean.getBody().getRemark() : sentBean.getAction() + ":获取信息失败";
                        callback.callError(msg);
                    }
                }
            }

            @Override
            public void onFalseMsg(SendDirectCallReq sentBean, SendDirectCallRes resultBean) {
                // The base handling runs first, then the same remark-or-action message as a failed
                // result is passed on.
                super.onFalseMsg(sentBean, resultBean);
                if (callback != null && resultBean.getBody() != null) {
                    String msg = resultBean.getBody().getRemark() != null ? resultBean.getBody().getRemark() : sentBean.getAction() + ":获取信息失败";
                    callback.callError(msg);
                }
            }

            @Override
            public void onErrorMsg(SendDirectCallReq sentBean) {
                // A request with no usable reply is reported with a fixed network-error text
                // instead of a remark.
                super.onErrorMsg(sentBean);
                if (callback != null) {
                    callback.callError("网络异常");
                }
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDirectCall", req, true);

    }

    /**
     * getCallType calls at most one of these methods per request.
     */
    public interface CallTypeCallback {
        /**
         * 类型回调
         *
         * @param bean
         */
        void callType(CallInfoBean bean);

        /**
         * 获取类型报错
         */
        void callError(String msg);
    }
}
