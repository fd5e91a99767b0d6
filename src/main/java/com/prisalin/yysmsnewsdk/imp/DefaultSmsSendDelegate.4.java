/*
 * Each method stamps the caller's request body with identity and device values, wraps it in a new
 * outer request and posts it under a named API method through an anonymous HttpTask bound to the
 * given Context. Apart from the device type, the stamped values come from the YYSmsSdk singleton's
 * data, which is read again on every call, so a send uses whatever that data holds at that moment.
 * Results arrive through three callbacks. A true result goes straight to onSuccess. A false result
 * first runs HttpTask's own handling and then goes to onFalse. An error also runs HttpTask's
 * handling first, then reports a fixed message to onError. The methods keep no state of their own,
 * need no particular call order, and differ only in their types, the API name and which stored
 * fields they stamp.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallRes;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

/**
 * SmsSendDelegate methods that fill in the shared request fields from the SDK's stored
 * session data, then send each request as an asynchronous JSON POST and pass the result
 * or error to a listener.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Posts under queryMobileByMailNo and stamps nine fields. It does not stamp the stored mobile,
     * unlike the fee, express-regular, notice-type and draft methods further down.
     */
    @Override
    public void queryMobileByMailno(Context context, QueryMobileReq.Request request, final YYSmsResultListener<QueryMobileRes.Response> listener) {
        // The outer wrapper is created fresh for each call. The inner body is the caller's own
        // object, though, and the setters below change it in place, so the caller sees the stamped
        // values afterwards.
        QueryMobileReq req = new QueryMobileReq();
        // Each setter overwrites whatever the caller already put in that field. For example, an
        // appId the caller set is replaced by the stored appId. A null request throws a
        // NullPointerException here, before anything is built or sent.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Device type is the literal 0 in every method here and is never read from the stored
        // data. A caller-supplied device type is therefore always replaced by 0.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // All stamping finishes before the body is attached and the wrapper is handed to HttpTask,
        // so the sent body already carries the stored values. A field set after this line would
        // only reach the server if it changed before HttpTask reads the body.
        req.setBody(request);
        // The anonymous subclass captures the listener, which is why that parameter is declared
        // final. Each callback's parameter named req shadows this local wrapper, and none of the
        // callbacks reads it.
        new HttpTask<QueryMobileReq, QueryMobileRes>(context) {
            // This override does not call super, so HttpTask's own onTrueMsg never runs for these
            // requests. Only the listener is told. A null listener would throw here when the
            // result arrives, not when the method is called.
            @Override
            public void onTrueMsg(QueryMobileReq req, QueryMobileRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(QueryMobileReq req, QueryMobileRes res) {
                // The base handling runs before the listener, so whatever HttpTask does for a
                // false result is finished by the time onFalse is called. The listener still
                // receives the server's response body, not a text message.
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(QueryMobileReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByMailNo", req, true);

    }

    /**
     * Posts under AIBatchCall. It stamps the same nine fields as queryMobileByMailno: company and
     * user are included, and the stored mobile is not set.
     */
    @Override
    public void aiBatchCall(Context context, AiBatchCallReq.Request request, final YYSmsResultListener<AiBatchCallRes.Response> listener) {
        AiBatchCallReq req = new AiBatchCallReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The wrapper type here is AiBatchCallReq, while its response counterpart is
        // AiBatchCallRes. Both generic arguments of the HttpTask below must match these exact
        // types, or the callback signatures will not override.
        req.setBody(request);
        new HttpTask<AiBatchCallReq, AiBatchCallRes>(context) {
            @Override
            public void onTrueMsg(AiBatchCallReq req, AiBatchCallRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(AiBatchCallReq req, AiBatchCallRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(AiBatchCallReq req) {
                super.onErrorMsg(req);
                // This reports the same fixed message as every other method, so the listener
                // cannot tell from the text which API call failed. Only the listener instance it
                // was given identifies the call.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.AIBatchCall", req, true);

    }

    /**
     * The API name is getAICallRecord while the Java method is aiCallRecord, and the types use the
     * AICallRecord spelling rather than AiBatchCall's. The stamped fields are the same nine as
     * aiBatchCall.
     */
    @Override
    public void aiCallRecord(Context context, AICallRecordReq.Request request, final YYSmsResultListener<AICallRecordRes.Response> listener) {
        AICallRecordReq req = new AICallRecordReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        // The callback bodies below match those of the earlier methods line for line. A change to
        // result handling has to be copied into each method by hand, since no shared helper
        // exists.
        new HttpTask<AICallRecordReq, AICallRecordRes>(context) {
            @Override
            public void onTrueMsg(AICallRecordReq req, AICallRecordRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(AICallRecordReq req, AICallRecordRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(AICallRecordReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getAICallRecord", req, true);
    }

    /**
     * Stamps ten fields: the nine used above plus the stored mobile. The express-regular,
     * notice-type and draft methods after it use this same ten-field set.
     */
    @Override
    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request request, final YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        GetFeeStatisticsReq req = new GetFeeStatisticsReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // The stored mobile overwrites any mobile the caller placed in the request. Of the first
        // three methods, none calls setMobile at all.
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(request);
        new HttpTask<GetFeeStatisticsReq, GetFeeStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsReq req, GetFeeStatisticsRes res) {
                // Only the response body is passed on. Anything else in the response wrapper is
                // dropped before the listener sees it.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsReq req, GetFeeStatisticsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatistics", req, true);
    }

    /**
     * Differs from getFeeStatistics only in its request and response types and in the API name
     * getFeeStatisticsTotal. A change to one method's stamping is not picked up by the other.
     */
    @Override
    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request request, final YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {

        // A blank line precedes this wrapper creation, but the ordering matches every other
        // method: create the wrapper, stamp the body, attach it, then send.
        GetFeeStatisticsTotalReq req = new GetFeeStatisticsTotalReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<GetFeeStatisticsTotalReq, GetFeeStatisticsTotalRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsTotalReq req, GetFeeStatisticsTotalRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsTotalReq req, GetFeeStatisticsTotalRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsTotalReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatisticsTotal", req, true);

    }

    /**
     * Posts under getExpressRegular with the ten-field stamping. Its listener is typed to
     * GetExpressRegularRes.Response, the same type the callbacks take from res.getBody().
     */
    @Override
    public void getExpressRegular(Context context, GetExpressRegularReq.Request request, final YYSmsResultListener<GetExpressRegularRes.Response> listener) {

        GetExpressRegularReq req = new GetExpressRegularReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<GetExpressRegularReq, GetExpressRegularRes>(context) {
            @Override
            public void onTrueMsg(GetExpressRegularReq req, GetExpressRegularRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetExpressRegularReq req, GetExpressRegularRes res) {
                // As elsewhere, the base handler runs before onFalse. Reversing these two lines
                // would let the listener act before HttpTask's own false-result handling has
                // finished.
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetExpressRegularReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getExpressRegular", req, true);
    }

    /**
     * The Java name getDefaultNoticeType sends the API name getDefaultNoticeType, but its types
     * are GetNoticeTypeReq and GetNoticeTypeRes, without the Default prefix.
     */
    @Override
    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request request, final YYSmsResultListener<GetNoticeTypeRes.Response> listener) {

        GetNoticeTypeReq req = new GetNoticeTypeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        // The HttpTask's generic arguments pair GetNoticeTypeReq with GetNoticeTypeRes. This
        // pairing fixes the type of res in every callback below.
        new HttpTask<GetNoticeTypeReq, GetNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeTypeReq req, GetNoticeTypeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetNoticeTypeReq req, GetNoticeTypeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetNoticeTypeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDefaultNoticeType", req, true);

    }

    /**
     * The Java method is saveNoticeType, but the API name it posts under is saveDefaultNoticeType.
     * Searching for one name will not find the other. It stamps the same ten fields as
     * getDefaultNoticeType.
     */
    @Override
    public void saveNoticeType(Context context, SaveNoticeTypeReq.Request request, final YYSmsResultListener<SaveNoticeTypeRes.Response> listener) {

        // The save request is built with the same stamping as the reads. The server therefore
        // receives the same identity values for the save as for the matching get call, provided
        // the stored data has not changed in between.
        SaveNoticeTypeReq req = new SaveNoticeTypeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(SaveNoticeTypeReq req, SaveNoticeTypeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SaveNoticeTypeReq req, SaveNoticeTypeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SaveNoticeTypeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.saveDefaultNoticeType", req, true);

    }

    /**
     * Posts under checkMailNo and stamps only eight fields. It never calls setCompany or setUser,
     * so those two fields are sent exactly as the caller left them, while the stored mobile is
     * still applied.
     */
    @Override
    public void checkMailNo(Context context, CheckMailNoReq.Request request, final YYSmsResultListener<CheckMailNoRes.Response> listener) {

        CheckMailNoReq req = new CheckMailNoReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        // Mobile is stamped here even though company and user are not. This makes checkMailNo the
        // only method whose stamped set is neither the nine-field nor the ten-field set.
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        // Callback handling is identical to the other methods. A false check result therefore
        // reaches the listener through onFalse carrying the server's body, while a failed request
        // reaches it through onError with the fixed text.
        new HttpTask<CheckMailNoReq, CheckMailNoRes>(context) {
            @Override
            public void onTrueMsg(CheckMailNoReq req, CheckMailNoRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CheckMailNoReq req, CheckMailNoRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CheckMailNoReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.checkMailNo", req, true);

    }

    /**
     * Posts under addSmsDraft with the ten-field stamping. The draft content itself must already
     * be in the request the caller passes, since this method sets only identity and device values.
     */
    @Override
    public void addSmsDraft(Context context, AddSmsDraftReq.Request request, final YYSmsResultListener<AddSmsDraftRes.Response> listener) {

        AddSmsDraftReq req = new AddSmsDraftReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Attaching the stamped body to the new wrapper is the last step before sending. Reusing
        // one request object across calls works, because each call stamps it again with the
        // current stored values.
        req.setBody(request);
        new HttpTask<AddSmsDraftReq, AddSmsDraftRes>(context) {
            @Override
            public void onTrueMsg(AddSmsDraftReq req, AddSmsDraftRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(AddSmsDraftReq req, AddSmsDraftRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(AddSmsDraftReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addSmsDraft", req, true);

    }

    /**
     * Posts under getSmsDraft with the same ten-field stamping as addSmsDraft. Its listener
     * receives the GetSmsDraftRes body on success or on a false result.
     */
    @Override
    public void getSmsDraft(Context context, GetSmsDraftReq.Request request, final YYSmsResultListener<GetSmsDraftRes.Response> listener) {
        GetSmsDraftReq req = new GetSmsDraftReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<GetSmsDraftReq, GetSmsDraftRes>(context) {
            // Like every other onTrueMsg here, this skips super. The listener's onSuccess is the
            // only code that sees a successful draft response.
            @Override
            public void onTrueMsg(GetSmsDraftReq req, GetSmsDraftRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetSmsDraftReq req, GetSmsDraftRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetSmsDraftReq req) {
                // The base error handling runs first, then the fixed message goes to the listener.
                // The listener therefore always receives one of its three callbacks, provided
                // HttpTask reaches one of these outcomes.
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraft", req, true);
    }

}
