/*
 * Sends ten kinds of remote request, each built the same way: the caller's request body is stamped
 * with identity and device fields read from the YYSmsSdk singleton's data, wrapped in a fresh
 * envelope, and posted through a new anonymous HttpTask. Every method returns at once and reports
 * only through the listener. A handled success goes to onSuccess, a false reply to onFalse, and a
 * failure with no reply to onError with a fixed message. The class has no fields, so all shared
 * state is the singleton's data, read field by field at the moment each method runs. Six methods
 * stamp company, user and mobile; the five flag, popup-info, hands-free-info and token methods do
 * not.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

// Remote request methods of the SDK: each fills in the shared user data on a request,
// sends it as an async JSON post, and passes the body of the response or any failure to a listener.
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Stamps all ten shared fields, including company, user and mobile, then posts to
     * "yuYaoApi.getSignListCallRecord". Nothing is returned; the record list reaches the caller
     * only through the listener, after this method has already returned.
     */
    @Override
    public void getSignListRecord(final Context context, SignRecordReq.Request body, final YYSmsResultListener<SignRecordRes.Response> listener) {
        // The envelope is new on every call, but body is the caller's own object and is changed in
        // place. Values the caller put in these fields are overwritten, and a reused body keeps
        // the stamped values afterwards.
        SignRecordReq signRecordReq = new SignRecordReq();
        // A null body, or a null from getYySmsData, throws NullPointerException on this line,
        // before any request is sent. Each setter calls getInstance() again, so each field holds
        // whatever the singleton held when that line ran.
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // The device type is always the literal 0 in every method here; it is never read from the
        // shared data.
        body.setDeviceType(0);
        // Company, user and mobile are copied only by the six methods that use the full field set.
        // The other five leave these fields as the caller set them.
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The body is attached only after every field is stamped. The envelope, not the bare body,
        // is what goes to sendPostJsonAsyncRequest.
        signRecordReq.setBody(body);
        // One anonymous HttpTask is created per request and bound to the given context. Overriding
        // its three callbacks is how the generic task's outcome is turned into calls on the typed
        // listener.
        new HttpTask<SignRecordReq, SignRecordRes>(context) {

            @Override
            public void onTrueMsg(SignRecordReq msg, SignRecordRes res) {
                // The success path does not call super, so only the listener sees the response. If
                // getBody() is null, onSuccess receives null.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SignRecordReq msg, SignRecordRes res) {
                // The base handling runs first, then the body of the rejected reply is forwarded.
                // The listener is therefore notified only after HttpTask has done its own
                // false-reply work.
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SignRecordReq msg) {
                // No response object exists on this path, so the listener gets only a fixed
                // message string. The same text is used by every method, and callers cannot tell
                // which request failed from the message alone.
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSignListCallRecord", signRecordReq, true);
    }

    /**
     * Uses the same full field set as getSignListRecord and posts to "yuYaoApi.yuYaoSDkLogUp". The
     * log content travels in the caller's body, and only the shared fields are overwritten.
     */
    @Override
    public void uploadSdkLog(final Context context, UploadLogReq.Request body, final YYSmsResultListener<UploadLogRes.Response> listener) {
        UploadLogReq uploadLogReq = new UploadLogReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Whatever log fields the caller set are kept, because only the stamped fields above were
        // replaced.
        uploadLogReq.setBody(body);
        new HttpTask<UploadLogReq, UploadLogRes>(context) {

            @Override
            public void onTrueMsg(UploadLogReq msg, UploadLogRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(UploadLogReq msg, UploadLogRes res) {
                super.onFalseMsg(msg, res);
                // As in every method, a listener that is null fails here inside the callback
                // rather than when the request is made.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(UploadLogReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.yuYaoSDkLogUp", uploadLogReq, true);
    }

    /**
     * Uses the reduced field set: app id, device type, login name, app version, device number,
     * phone type and user agent. Company, user and mobile are sent as the caller left them, or at
     * their defaults.
     */
    @Override
    public void setUserHandfreeFlag(final Context context, SetUserHandfreeReq.Request body, final YYSmsResultListener<SetUserHandfreeRes.Response> listener) {
        SetUserHandfreeReq setUserHandfreeReq = new SetUserHandfreeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        // Company, user and mobile are skipped here, so login name follows device type directly.
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The caller's flag value in body is never touched; only identity fields are replaced
        // before the body is attached.
        setUserHandfreeReq.setBody(body);
        new HttpTask<SetUserHandfreeReq, SetUserHandfreeRes>(context) {

            @Override
            public void onTrueMsg(SetUserHandfreeReq msg, SetUserHandfreeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SetUserHandfreeReq msg, SetUserHandfreeRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SetUserHandfreeReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.setUserHandfreeFlag", setUserHandfreeReq, true);
    }

    /**
     * Same reduced field set and the same callback wiring as setUserHandfreeFlag, posted to
     * "yuYaoApi.setUserPopupFlag".
     */
    @Override
    public void setUserPopupFlag(final Context context, SetUserPopupReq.Request body, final YYSmsResultListener<SetUserPopupRes.Response> listener) {
        SetUserPopupReq setUserPopupReq = new SetUserPopupReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Nothing in this method checks the flag in body, so any value the caller set is sent
        // unchanged.
        setUserPopupReq.setBody(body);
        new HttpTask<SetUserPopupReq, SetUserPopupRes>(context) {

            @Override
            public void onTrueMsg(SetUserPopupReq msg, SetUserPopupRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SetUserPopupReq msg, SetUserPopupRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SetUserPopupReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.setUserPopupFlag", setUserPopupReq, true);
    }

    /**
     * Reduced field set, posted to "yuYaoApi.getPopupInfo". Compare getPopupContent, which uses
     * the full set.
     */
    @Override
    public void getPopupInfo(final Context context, GetPopupInfoReq.Request body, final YYSmsResultListener<GetPopupInfoRes.Response> listener) {
        GetPopupInfoReq getPopupInfoReq = new GetPopupInfoReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        getPopupInfoReq.setBody(body);
        new HttpTask<GetPopupInfoReq, GetPopupInfoRes>(context) {

            @Override
            public void onTrueMsg(GetPopupInfoReq msg, GetPopupInfoRes res) {
                // The popup info is delivered as the raw response body, with no transformation or
                // caching in this class.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetPopupInfoReq msg, GetPopupInfoRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetPopupInfoReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPopupInfo", getPopupInfoReq, true);
    }

    /**
     * Reduced field set, posted to "yuYaoApi.getUserHandfreeInfo". Callers read the current state
     * from onSuccess.
     */
    @Override
    public void getUserHandfreeInfoReq(final Context context, GetUserHandfreeInfoReq.Request body, final YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener) {
        GetUserHandfreeInfoReq getUserHandfreeInfoReq = new GetUserHandfreeInfoReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        getUserHandfreeInfoReq.setBody(body);
        new HttpTask<GetUserHandfreeInfoReq, GetUserHandfreeInfoRes>(context) {

            @Override
            public void onTrueMsg(GetUserHandfreeInfoReq msg, GetUserHandfreeInfoRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetUserHandfreeInfoReq msg, GetUserHandfreeInfoRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetUserHandfreeInfoReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserHandfreeInfo", getUserHandfreeInfoReq, true);
    }

    /**
     * Reduced field set, posted to "yuYaoApi.getRecordToken". The token exists only in the
     * response body handed to onSuccess; this class does not keep it.
     */
    @Override
    public void getRecordToken(final Context context, GetRecordTokenReq.Request body, final YYSmsResultListener<GetRecordTokenRes.Response> listener) {
        GetRecordTokenReq getRecordTokenReq = new GetRecordTokenReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        getRecordTokenReq.setBody(body);
        new HttpTask<GetRecordTokenReq, GetRecordTokenRes>(context) {

            @Override
            public void onTrueMsg(GetRecordTokenReq msg, GetRecordTokenRes res) {
                // Any later request that needs this token must be started from inside this
                // callback or after it, since the method itself returns before the reply.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetRecordTokenReq msg, GetRecordTokenRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetRecordTokenReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRecordToken", getRecordTokenReq, true);
    }

    /**
     * Full field set, posted to "yuYaoApi.operateEditableContent", whose endpoint name differs
     * from the method name. Keep both in mind when searching for the server call.
     */
    @Override
    public void operateEditable(final Context context, OperateEditableReq.Request body, final YYSmsResultListener<OperateEditableRes.Response> listener) {
        OperateEditableReq operateEditableReq = new OperateEditableReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The editable content itself comes from the caller's body and is sent as given.
        operateEditableReq.setBody(body);
        new HttpTask<OperateEditableReq, OperateEditableRes>(context) {

            @Override
            public void onTrueMsg(OperateEditableReq msg, OperateEditableRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(OperateEditableReq msg, OperateEditableRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(OperateEditableReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.operateEditableContent", operateEditableReq, true);
    }

    /**
     * Full field set, posted to "yuYaoApi.getRate". The rate data arrives only as the response
     * body in onSuccess.
     */
    @Override
    public void getRate(final Context context, GetRateReq.Request body, final YYSmsResultListener<GetRateRes.Response> listener) {
        GetRateReq getRateReq = new GetRateReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        getRateReq.setBody(body);
        new HttpTask<GetRateReq, GetRateRes>(context) {

            @Override
            public void onTrueMsg(GetRateReq msg, GetRateRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetRateReq msg, GetRateRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetRateReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRate", getRateReq, true);
    }

    /**
     * Full field set, posted to "yuYaoApi.getPopupContent", unlike getPopupInfo, which omits
     * company, user and mobile.
     */
    @Override
    public void getPopupContent(final Context context, GetPopupContentReq.Request body, final YYSmsResultListener<GetPopupContentRes.Response> listener) {
        GetPopupContentReq getPopupContentReq = new GetPopupContentReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        getPopupContentReq.setBody(body);
        new HttpTask<GetPopupContentReq, GetPopupContentRes>(context) {

            @Override
            public void onTrueMsg(GetPopupContentReq msg, GetPopupContentRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetPopupContentReq msg, GetPopupContentRes res) {
                super.onFalseMsg(msg, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetPopupContentReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPopupContent", getPopupContentReq, true);
    }

    /**
     * Full field set, posted to "yuYaoApi.presentRecharge". A rejection or failure is reported
     * once, through onFalse or onError, and this method never sends the request again.
     */
    @Override
    public void presentRecharge(final Context context, PresentRechargeReq.Request body, final YYSmsResultListener<PresentRechargeRes.Response> listener) {
        PresentRechargeReq presentRechargeReq = new PresentRechargeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        body.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        body.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        presentRechargeReq.setBody(body);
        new HttpTask<PresentRechargeReq, PresentRechargeRes>(context) {

            @Override
            public void onTrueMsg(PresentRechargeReq msg, PresentRechargeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(PresentRechargeReq msg, PresentRechargeRes res) {
                super.onFalseMsg(msg, res);
                // The body of a rejected reply is passed on as is, so any reason the server gave
                // must be read from it by the listener.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(PresentRechargeReq msg) {
                super.onErrorMsg(msg);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.presentRecharge", presentRechargeReq, true);
    }
}
