/*
 * Implements SmsSendDelegate by turning each call into one asynchronous JSON POST. Every method
 * copies the caller identity (app id, mobile, login name, company, user, device number, phone
 * type, user agent, app version) from the YYSmsSdk singleton's data into the request, wraps it in
 * its envelope type, and posts it under a named API method. The three HttpTask callbacks then map
 * to the listener's onSuccess, onFalse and onError. The only shared state is the isLogining flag,
 * which guards getLoginSecret. SDK data is read at call time, so a later change to it affects only
 * later requests.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.AddAccountReq;
import com.prisalin.yysmsnewsdk.bean.AddAccountRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountReq;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

// Each request method fills in the shared account and device fields, then
// posts the request through an HttpTask and reports the outcome to a listener.
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Guards getLoginSecret against re-entry. It is set just before the login task is created and
     * cleared in onTrueMsg once a body arrives, in onFalseMsg and in onErrorMsg. While it is true,
     * getLoginSecret returns without building or sending anything.
     */
    private boolean isLogining = false;

    /**
     * Unlike the other methods, this one takes no request or listener from the caller. It builds
     * the whole login request from SDK data and reports nothing back through a listener.
     */
    @Override
    public void getLoginSecret(Context context) {
        // A second call made while the first login is still in flight exits here, so repeated
        // triggers do not start parallel login requests.
        if (isLogining) return;
        GetLoginSecretReq getLoginSecretReq = new GetLoginSecretReq();
        GetLoginSecretReq.Request request = new GetLoginSecretReq.Request();
        // Each field is fetched through YYSmsSdk.getInstance().getYySmsData() on every call, never
        // cached. A value changed in the SDK data between two calls is picked up by the next call.
        // The access key is sent only in this request; no other method here copies it.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setAccessKey(YYSmsSdk.getInstance().getYySmsData().getAccessKey());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // The device type is a fixed literal, the same one every other method sends, here in its
        // String form.
        request.setDeviceType("0");
        getLoginSecretReq.setBody(request);
        // The option field is set only for the login envelope. Every other method in this class
        // leaves the envelope option at whatever its request type defaults to.
        getLoginSecretReq.setOption("false");
        isLogining = true;
        // Posts to "yuYaoApi.getLoginSecret" with false as the last argument, where every other
        // method passes true. The anonymous subclass overrides the three outcome callbacks to
        // manage isLogining.
        new HttpTask<GetLoginSecretReq, GetLoginSecretRes>(context) {
            @Override
            public void onTrueMsg(GetLoginSecretReq mReq, GetLoginSecretRes mRes) {
                // Only a non-null response that reports isSuccess() and carries a non-null body
                // reaches the line that clears the flag. Any other response returns here first.
                if (null == mRes || !mRes.isSuccess()) return;
                if (mRes.getBody() == null) return;
                isLogining = false;
                mRes.getBody().getPublicKey();
                mRes.getBody().getToken();
                mRes.getBody().getCode();
                YYSmsSdk.getInstance().getYySmsData().getEventCallback();
            }

            @Override
            public void onFalseMsg(GetLoginSecretReq mReq, GetLoginSecretRes mRes) {
                // The HttpTask default handling runs first, then the flag is cleared so a new
                // login attempt is accepted.
                super.onFalseMsg(mReq, mRes);
                isLogining = false;
            }

            @Override
            public void onErrorMsg(GetLoginSecretReq mReq) {
                // Same order as onFalseMsg: base handling first, then the guard is released.
                super.onErrorMsg(mReq);
                isLogining = false;
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLoginSecret",getLoginSecretReq, false);
    }

    @Override
    public void sendSms(Context context, SendSmsReq.Request sendSmsRequest, YYSmsResultListener<SendSmsRes.Response> listener) {
        SendSmsReq sendSmsReq = new SendSmsReq();

        // Values the caller put in mobile, login name, company or user are replaced here. The
        // caller cannot send on behalf of a different account through this method.
        sendSmsRequest.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        sendSmsRequest.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        sendSmsRequest.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        sendSmsRequest.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        sendSmsRequest.setDeviceType("0");

        sendSmsRequest.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        sendSmsRequest.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        sendSmsRequest.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        sendSmsRequest.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        sendSmsRequest.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // The caller's own Request instance becomes the envelope body, not a copy. Changing it
        // after this call returns may change what the task sends if it has not been serialized
        // yet.
        sendSmsReq.setBody(sendSmsRequest);
        // Posted as "yuYaoApi.sendSms" with true as the last argument. The envelope's option field
        // is not set here.
        new HttpTask<SendSmsReq, SendSmsRes>(context) {
            @Override
            public void onTrueMsg(SendSmsReq mReq, SendSmsRes mRes) {
                // The response body is handed to the listener as is, with no check on its contents
                // or on whether it is null.
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(SendSmsReq mReq, SendSmsRes mRes) {
                super.onFalseMsg(mReq, mRes);
                // A response that arrived but was not accepted still gives the listener its body.
                // This lets the caller read any failure details the server returned.
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(SendSmsReq mReq) {
                super.onErrorMsg(mReq);
                // On a transport error there is no response object to forward. The listener
                // instead receives the fixed network-error text, the same literal used by every
                // method here.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendSms",sendSmsReq,true);
    }

    @Override
    public void getDayMsgCount(Context context, DayMsgCountReq.Request request, YYSmsResultListener<DayMsgCountRes.Response> listener) {
        DayMsgCountReq dayMsgCountReq = new DayMsgCountReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        dayMsgCountReq.setBody(request);
        new HttpTask<DayMsgCountReq,DayMsgCountRes>(context){
            @Override
            public void onTrueMsg(DayMsgCountReq mReq, DayMsgCountRes mRes) {
                // Routing depends on the body's result flag. For example, a response that HttpTask
                // accepts but whose body has isResult() false goes to onFalse, not onSuccess. A
                // listener can therefore get onFalse from either this path or onFalseMsg.
                // getBody() is dereferenced here without a null check.
                if (mRes.getBody().isResult()) {
                    listener.onSuccess(mRes.getBody());
                } else {
                    listener.onFalse(mRes.getBody());
                }
            }

            @Override
            public void onFalseMsg(DayMsgCountReq mReq, DayMsgCountRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(DayMsgCountReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayMsgCount",dayMsgCountReq,true);
    }

    @Override
    public void getSmsList(Context context, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener) {
        SmsListReq smsListReq = new SmsListReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        smsListReq.setBody(request);

        new  HttpTask<SmsListReq,SmsListRes>(context){
            @Override
            public void onTrueMsg(SmsListReq mReq, SmsListRes mRes) {
                // The body is forwarded without inspection, unlike getDayMsgCount.
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(SmsListReq mReq, SmsListRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(SmsListReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsList",smsListReq,true);
    }

    @Override
    public void sendSmsAgain(Context context, SendSmsAgainReq.Request request, YYSmsResultListener<SendSmsAgainRes.Response> listener) {
        SendSmsAgainReq sendSmsAgainReq = new SendSmsAgainReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        sendSmsAgainReq.setBody(request);
        new HttpTask<SendSmsAgainReq,SendSmsAgainRes>(context){
            @Override
            public void onTrueMsg(SendSmsAgainReq mReq, SendSmsAgainRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(SendSmsAgainReq mReq, SendSmsAgainRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(SendSmsAgainReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendSmsAgain",sendSmsAgainReq,true);
    }

    @Override
    public void deleteAccount(Context context, DeleteAccountReq.Request request, YYSmsResultListener<DeleteAccountRes.Response> listener) {
        DeleteAccountReq deleteAccountReq = new DeleteAccountReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request type takes the device type as an int, so the literal is 0 rather than "0".
        // Both forms carry the same value.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        deleteAccountReq.setBody(request);

        // Same callback mapping as the other listener-based methods: an accepted response goes to
        // onSuccess, a rejected one to onFalse with its body, and a transport error to onError
        // with fixed text.
        new HttpTask<DeleteAccountReq,DeleteAccountRes>(context){
            @Override
            public void onTrueMsg(DeleteAccountReq mReq, DeleteAccountRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(DeleteAccountReq mReq, DeleteAccountRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(DeleteAccountReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteFromAccountGroup",deleteAccountReq,true);

    }

    @Override
    public void addAccount(Context context, AddAccountReq.Request request, YYSmsResultListener<AddAccountRes.Response> listener) {
        AddAccountReq addAccountReq = new AddAccountReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Int form of the device type, matching the setter signature of AddAccountReq.Request.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        addAccountReq.setBody(request);

        new HttpTask<AddAccountReq,AddAccountRes>(context){
            @Override
            public void onTrueMsg(AddAccountReq mReq, AddAccountRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(AddAccountReq mReq, AddAccountRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(AddAccountReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addToAccountGroup",addAccountReq,true);
    }

    @Override
    public void getSensitiveWords(Context context, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener) {
        SensitiveWordsReq sensitiveReq = new SensitiveWordsReq();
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

        sensitiveReq.setBody(request);

        new HttpTask<SensitiveWordsReq,SensitiveWordsRes>(context){
            @Override
            public void onTrueMsg(SensitiveWordsReq mReq, SensitiveWordsRes mRes) {
                // No check is made on the body, so an empty word list is passed through to the
                // caller like any other result.
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(SensitiveWordsReq mReq, SensitiveWordsRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(SensitiveWordsReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSensitiveWords",sensitiveReq,true);
    }

    @Override
    public void getSmsTemplate(Context context, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        GetSmsTemplateReq getSmsReq = new GetSmsTemplateReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        getSmsReq.setBody(request);

        new HttpTask<GetSmsTemplateReq, GetSmsTemplateRes>(context) {
            @Override
            public void onTrueMsg(GetSmsTemplateReq mReq, GetSmsTemplateRes mRes) {
                // Whatever template data the body holds is passed straight to the listener, with
                // no caching in this class.
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(GetSmsTemplateReq mReq, GetSmsTemplateRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(GetSmsTemplateReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsTemplate",getSmsReq,true);
    }

    @Override
    public void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, YYSmsResultListener<AddSmsTemplateRes.Response> listener) {
        AddSmsTemplateReq addSmsTemplateReq = new AddSmsTemplateReq();

        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        addSmsTemplateReq.setBody(request);

        new HttpTask<AddSmsTemplateReq, AddSmsTemplateRes>(context) {
            @Override
            public void onTrueMsg(AddSmsTemplateReq mReq, AddSmsTemplateRes mRes) {
                // The server's reply to the new template is forwarded as is. Any identifier it
                // contains is read by the caller from the body.
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(AddSmsTemplateReq mReq, AddSmsTemplateRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(AddSmsTemplateReq mReq) {
                super.onErrorMsg(mReq);
                // Same fixed network-error text as every other method, so a caller cannot tell
                // from the string alone which request failed.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addSmsTemplate",addSmsTemplateReq,true);

    }
}
