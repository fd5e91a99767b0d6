/*
 * Every method takes the same path: it stamps the caller's Request object with account and device
 * values from the YYSmsSdk singleton's data, wraps it as the body of a new outer request, and
 * posts it under a fixed method string through an anonymous HttpTask subclass. HttpTask reports
 * back through one of three callbacks, and each maps to one YYSmsResultListener call: onTrueMsg to
 * onSuccess, onFalseMsg to onFalse, and onErrorMsg to onError with a fixed message. The delegate
 * keeps no state of its own. The only shared state is the SDK data, which is read again on every
 * call, so it must be filled in before any method here runs. Every method returns void, so results
 * reach the caller only through the listener.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateReq;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateRes;
import com.prisalin.yysmsnewsdk.bean.CallInMobileReq;
import com.prisalin.yysmsnewsdk.bean.CallInMobileRes;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetPayResultReq;
import com.prisalin.yysmsnewsdk.bean.GetPayResultRes;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

/**
 * Fills in the shared account fields on each request and sends it through HttpTask
 * for call-back, balance, transfer record, expiry, scan lookup, monthly bill,
 * polymer SMS, payment result, call-in and call record queries.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Posts under "yuYaoApi.callBackPhoneOperate". The passed requestData is changed in place: ten
     * fields are overwritten, so any value the caller set for them is replaced. For example, if
     * the caller sets loginName to "a" and the SDK data holds "b", the request goes out with "b".
     * A null requestData throws NullPointerException at the first setter, before anything is sent.
     */
    @Override
    public void callBackPhoneOperate(Context context, CallBackOperateReq.Request requestData,
                                     YYSmsResultListener<CallBackOperateRes.Response> listener) {
        // Each call builds a new outer wrapper. Two calls with the same requestData object still
        // share and re-stamp that one body.
        CallBackOperateReq req = new CallBackOperateReq();
        // Every getter goes through YYSmsSdk.getInstance() again. A change to the SDK data made
        // between two calls therefore shows up on the next request built.
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // deviceType is the int 0 here and in most methods. sendPolymerSms and getCallRecordV2
        // pass the string "0" instead, because their Request setters accept a String.
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The stamped requestData is the only thing this code puts into the wrapper; every other
        // field of the outer request is left as constructed.
        req.setBody(requestData);

        // The anonymous subclass captures listener and uses it only inside the callbacks. A null
        // listener is therefore not detected here and fails only when a callback fires.
        new HttpTask<CallBackOperateReq, CallBackOperateRes>(context){
            @Override
            public void onTrueMsg(CallBackOperateReq req1, CallBackOperateRes res) {
                // Only the response body is handed on, not the outer response, so listeners never
                // see the wrapper. Unlike the other two callbacks, this one does not call super.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CallBackOperateReq req1, CallBackOperateRes res) {
                // HttpTask's own handling of a rejected response runs first, and only then is the
                // listener told.
                super.onFalseMsg(req1, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CallBackOperateReq req1) {
                super.onErrorMsg(req1);
                // No response object exists on this path, so the listener gets a fixed message
                // string instead of a body. Every failure reported here carries the same text.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.callBackPhoneOperate", req, true);
    }

    /**
     * Posts under "yuYaoApi.getBalanceTransferInfo". The stamping and callback mapping are the
     * same as in callBackPhoneOperate; only the request and response types change.
     */
    @Override
    public void getBalanceTransferInfo(Context context, GetBalanceTransferReq.Request requestData,
                                       YYSmsResultListener<GetBalanceTransferRes.Response> listener) {
        GetBalanceTransferReq req = new GetBalanceTransferReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Overwrites any deviceType the caller chose, so every request from this delegate goes out
        // with 0.
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(requestData);

        // The type arguments fix which request and response classes the callbacks receive. The
        // response type must match what the server returns for this method string.
        new HttpTask<GetBalanceTransferReq, GetBalanceTransferRes>(context){
            @Override
            public void onTrueMsg(GetBalanceTransferReq req1, GetBalanceTransferRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetBalanceTransferReq req1, GetBalanceTransferRes res) {
                super.onFalseMsg(req1, res);
                // The listener gets the rejected response's body, of the same Response type as on
                // success. Callers tell the outcomes apart by which callback fired, not by the
                // payload type.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetBalanceTransferReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferInfo", req, true);
    }

    /**
     * Posts under "yuYaoApi.balanceTransfer". Apart from the ten stamped fields, whatever the
     * caller put into requestData goes out unchanged; nothing here checks amounts or targets.
     */
    @Override
    public void balanceTransfer(Context context, BalanceTransferReq.Request requestData,
                                YYSmsResultListener<BalanceTransferRes.Response> listener) {
        BalanceTransferReq req = new BalanceTransferReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The body is set after all ten setters, so the wrapper holds the fully stamped object
        // when the task is built.
        req.setBody(requestData);

        // The third argument to sendPostJsonAsyncRequest is true in every method of this class, so
        // all requests are sent the same way.
        new HttpTask<BalanceTransferReq, BalanceTransferRes>(context){
            @Override
            public void onTrueMsg(BalanceTransferReq req1, BalanceTransferRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(BalanceTransferReq req1, BalanceTransferRes res) {
                super.onFalseMsg(req1, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(BalanceTransferReq req1) {
                super.onErrorMsg(req1);
                // This is the same fixed message used by every method in this class, so a listener
                // shared across methods cannot tell from it which call failed.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.balanceTransfer", req, true);
    }

    /**
     * The method string is "yuYaoApi.getBalanceTransferRecord", which does not match this method's
     * name. Search for that string, not for getTransferRecord, when tracing the server call.
     */
    @Override
    public void getTransferRecord(Context context, GetTransferRecordReq.Request requestData,
                                  YYSmsResultListener<GetTransferRecordRes.Response> listener) {
        GetTransferRecordReq req = new GetTransferRecordReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(requestData);

        // A new HttpTask is built per call and used once, so a task instance is never reused
        // between requests.
        new HttpTask<GetTransferRecordReq, GetTransferRecordRes>(context){
            @Override
            public void onTrueMsg(GetTransferRecordReq req1, GetTransferRecordRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetTransferRecordReq req1, GetTransferRecordRes res) {
                super.onFalseMsg(req1, res);
                // super.onFalseMsg runs before the listener. Any side effect of HttpTask's
                // handling has already happened by the time onFalse is called.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetTransferRecordReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferRecord", req, true);
    }

    /**
     * Posts under "yuYaoApi.expireParamCallBack". The request flow is the same as for the other
     * methods; only the types and the method string differ.
     */
    @Override
    public void expireParamCallBack(Context context, ExpireParamReq.Request requestData,
                                    YYSmsResultListener<ExpireParamRes.Response> listener) {
        ExpireParamReq req = new ExpireParamReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // If getYySmsData() returned different objects across these reads, the fields could mix
        // values. Every read goes through the singleton rather than through a local copy.
        req.setBody(requestData);

        new HttpTask<ExpireParamReq, ExpireParamRes>(context){
            @Override
            public void onTrueMsg(ExpireParamReq req1, ExpireParamRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(ExpireParamReq req1, ExpireParamRes res) {
                super.onFalseMsg(req1, res);
                // The listener is typed on ExpireParamRes.Response, so onFalse receives exactly
                // the body type declared by the response class.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(ExpireParamReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.expireParamCallBack", req, true);
    }

    /**
     * Posts under "yuYaoApi.queryMobileByScanMailNo". The scan-related input must already be set
     * on requestData by the caller, because only the shared account and device fields are filled
     * in here.
     */
    @Override
    public void queryMobileByScanMailNo(Context context, QueryScanMobileReq.Request requestData,
                                        YYSmsResultListener<QueryScanMobileRes.Response> listener) {
        QueryScanMobileReq req = new QueryScanMobileReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The wrapper's body and the caller's requestData are the same reference as far as this
        // code shows. Changing requestData after this call but before sending could therefore
        // alter what is posted.
        req.setBody(requestData);

        new HttpTask<QueryScanMobileReq, QueryScanMobileRes>(context){
            @Override
            public void onTrueMsg(QueryScanMobileReq req1, QueryScanMobileRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(QueryScanMobileReq req1, QueryScanMobileRes res) {
                super.onFalseMsg(req1, res);
                // Rejected lookups reach the listener through onFalse with the server's body, not
                // through onError. onError is reserved for the path that has no response.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(QueryScanMobileReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByScanMailNo", req, true);
    }

    /**
     * The method string is "yuYaoApi.getMonthBill", without the New suffix that this method's name
     * carries.
     */
    @Override
    public void getMonthBillNew(Context context, GetMonthBillReq.Request requestData,
                                YYSmsResultListener<GetMonthBillRes.Response> listener) {
        GetMonthBillReq req = new GetMonthBillReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Same stamping as every other method. Adding a shared field means adding its setter to
        // all eleven methods by hand, because nothing here centralizes it.
        req.setBody(requestData);

        new HttpTask<GetMonthBillReq, GetMonthBillRes>(context){
            @Override
            public void onTrueMsg(GetMonthBillReq req1, GetMonthBillRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetMonthBillReq req1, GetMonthBillRes res) {
                super.onFalseMsg(req1, res);
                // The body goes to onFalse unchanged; this code neither inspects nor translates an
                // error code.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetMonthBillReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getMonthBill", req, true);
    }

    /**
     * Posts under "yuYaoApi.sendPolymerSms". This is one of two methods whose Request takes
     * deviceType as a String.
     */
    @Override
    public void sendPolymerSms(Context context, SendPolymerSmsReq.Request requestData,
                               YYSmsResultListener<SendPolymerSmsRes.Response> listener) {
        SendPolymerSmsReq req = new SendPolymerSmsReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // The value is the string "0", not the int 0. A maintainer changing deviceType must keep
        // both forms in step across methods.
        requestData.setDeviceType("0");
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The outer SendPolymerSmsReq carries only this body as set here; all message content
        // comes from the caller's requestData.
        req.setBody(requestData);

        new HttpTask<SendPolymerSmsReq, SendPolymerSmsRes>(context){
            @Override
            public void onTrueMsg(SendPolymerSmsReq req1, SendPolymerSmsRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SendPolymerSmsReq req1, SendPolymerSmsRes res) {
                super.onFalseMsg(req1, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SendPolymerSmsReq req1) {
                super.onErrorMsg(req1);
                // A failed send and a network-level failure reach the caller differently: onFalse
                // carries a body, while onError carries only this fixed text.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendPolymerSms", req, true);
    }

    /**
     * Posts under "yuYaoApi.getPayResult". Any order or payment identifier must already be on
     * requestData, because only the shared fields are filled in here.
     */
    @Override
    public void getPayResult(Context context, GetPayResultReq.Request requestData,
                             YYSmsResultListener<GetPayResultRes.Response> listener) {
        GetPayResultReq req = new GetPayResultReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(requestData);

        new HttpTask<GetPayResultReq, GetPayResultRes>(context){
            @Override
            public void onTrueMsg(GetPayResultReq req1, GetPayResultRes res) {
                // onSuccess is called from the HttpTask callback, so the listener runs on whatever
                // thread HttpTask delivers on, not necessarily the caller's thread.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetPayResultReq req1, GetPayResultRes res) {
                super.onFalseMsg(req1, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetPayResultReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPayResult", req, true);
    }

    /**
     * The method string is "yuYaoApi.getCallInMobileInfo", not a name matching callInMobile.
     */
    @Override
    public void callInMobile(Context context, CallInMobileReq.Request requestData,
                             YYSmsResultListener<CallInMobileRes.Response> listener) {
        CallInMobileReq req = new CallInMobileReq();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestData.setDeviceType(0);
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The stamped requestData becomes the body. After this, the only remaining work is posting
        // it and mapping the three callbacks.
        req.setBody(requestData);

        new HttpTask<CallInMobileReq, CallInMobileRes>(context){
            @Override
            public void onTrueMsg(CallInMobileReq req1, CallInMobileRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CallInMobileReq req1, CallInMobileRes res) {
                super.onFalseMsg(req1, res);
                // HttpTask's onFalseMsg handling runs first, then the listener receives the
                // CallInMobileRes body.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CallInMobileReq req1) {
                super.onErrorMsg(req1);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallInMobileInfo", req, true);
    }

    /**
     * Posts under "yuYaoApi.getCallRecordV2", using the same flow as every other method. This is
     * the second method whose Request takes deviceType as a String.
     */
    @Override
    public void getCallRecordV2(Context context, CallRecordsV2Req.Request requestData,
                                YYSmsResultListener<CallRecordsV2Res.Response> listener) {
        CallRecordsV2Req req = new CallRecordsV2Req();
        requestData.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This uses the string form "0", like sendPolymerSms. The int form used by the other nine
        // methods would not match this setter.
        requestData.setDeviceType("0");
        requestData.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestData.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestData.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestData.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestData.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestData.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestData.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestData.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(requestData);

        new HttpTask<CallRecordsV2Req, CallRecordsV2Res>(context){
            @Override
            public void onTrueMsg(CallRecordsV2Req req1, CallRecordsV2Res res) {
                // Only the body reaches the listener. Any outer response fields from the server
                // are dropped at this point.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CallRecordsV2Req req1, CallRecordsV2Res res) {
                super.onFalseMsg(req1, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CallRecordsV2Req req1) {
                super.onErrorMsg(req1);
                // Like every other method here, the listener gets the same fixed message with no
                // response attached, so the failing request must be tracked by the caller if
                // needed.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallRecordV2", req, true);
    }

}
