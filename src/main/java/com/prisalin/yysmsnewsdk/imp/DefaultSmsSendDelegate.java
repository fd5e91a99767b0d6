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
import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddAccountReq;
import com.prisalin.yysmsnewsdk.bean.AddAccountRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallRes;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.BreakGroupReq;
import com.prisalin.yysmsnewsdk.bean.BreakGroupRes;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateReq;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateRes;
import com.prisalin.yysmsnewsdk.bean.CallInMobileReq;
import com.prisalin.yysmsnewsdk.bean.CallInMobileRes;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountReq;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelReq;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetPayResultReq;
import com.prisalin.yysmsnewsdk.bean.GetPayResultRes;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListReq;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.sms_sdk.msg.util.StringUtils;

// Each request method fills in the shared account and device fields, then
// posts the request through an HttpTask and reports the outcome to a listener.
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Guards getLoginSecret against re-entry. It is set just before the login task is created and
     * cleared in onTrueMsg, in onFalseMsg and in onErrorMsg. While it is true,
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
                // The flag is cleared first, so an answer without a body still lets a later login
                // through; only a non-null, successful response with a body reads it.
                isLogining = false;
                if (null == mRes || !mRes.isSuccess()) return;
                if (mRes.getBody() == null) return;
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

    /*
     * Implements the SMS delegate by sending each operation as an asynchronous JSON POST through
     * HttpTask: template edits and ordering, statistics, scheduled-message deletion and rescheduling,
     * balance, and recharges. Every method follows one path. It writes account and device identity
     * from the YYSmsSdk singleton's shared data into the caller's request, wraps that request in a
     * fresh envelope, and starts an anonymous HttpTask whose callbacks pass the response body to the
     * listener. The shared data is read again on every call, so it must be populated before any method
     * runs. Methods return at once, and results arrive only through the listener's onSuccess, onFalse
     * or onError.
     */

    //修改短信模板
    @Override
    public void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, final YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {
        // A new envelope is made per call, so a request never carries a body left over from an
        // earlier call.
        final ModifySmsTemplateReq req = new ModifySmsTemplateReq();

        // Identity fields are written straight into the caller's request object and overwrite
        // whatever the caller put there. A request object reused for a later call still holds
        // these stamped values.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Device type is a fixed string "0" here rather than a value read from the SDK data like
        // the fields around it.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // The body is filled first and attached afterwards, so the envelope already holds the full
        // identity when it is handed to the task below.
        req.setBody(request);//包体

        // The anonymous task captures the listener, which is why the parameter is final. A null
        // listener causes no error here; it would throw only when one of the callbacks below
        // invokes it.
        new HttpTask<ModifySmsTemplateReq, ModifySmsTemplateRes>(context) {
            // Success path: only the response body reaches the listener, and the rest of the
            // response envelope is dropped. Unlike the two callbacks below, this one does not call
            // super, so the base task's own success handling is replaced.
            @Override
            public void onTrueMsg(ModifySmsTemplateReq reqInfo, ModifySmsTemplateRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(ModifySmsTemplateReq reqInfo, ModifySmsTemplateRes resInfo) {
                // The base task's failure handling runs first, then the server's response body
                // goes to onFalse, so the caller receives the server's own failure payload rather
                // than a local message.
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(ModifySmsTemplateReq reqInfo) {
                // This path has only the request and no response, so after the base handling the
                // listener gets a fixed message string instead of a body.
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySmsTemplate", req, true);
    }

    //删除短信模板
    @Override
    public void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, final YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {
        // Same flow as modifySmsTemplate but posting to the deleteSmsTemplate action, and the
        // caller's request is overwritten with the same ten identity fields.
        final DeleteSmsTemplateReq req = new DeleteSmsTemplateReq();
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

        req.setBody(request);//包体

        // Callbacks mirror the ones above: success skips super, while failure and error call super
        // before notifying the listener.
        new HttpTask<DeleteSmsTemplateReq, DeleteSmsTemplateRes>(context) {
            @Override
            public void onTrueMsg(DeleteSmsTemplateReq reqInfo, DeleteSmsTemplateRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(DeleteSmsTemplateReq reqInfo, DeleteSmsTemplateRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(DeleteSmsTemplateReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsTemplate", req, true);
    }

    //修改顺序
    @Override
    public void modifySequence(Context context, ModifySequenceReq.Request request, final YYSmsResultListener<ModifySequenceRes.Response> listener) {
        // Same envelope-and-task flow, posting to the modifySequence action. The caller supplies
        // only the sequence-specific fields, and every identity field is replaced.
        final ModifySequenceReq req = new ModifySequenceReq();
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

        req.setBody(request);//包体

        new HttpTask<ModifySequenceReq, ModifySequenceRes>(context) {
            @Override
            public void onTrueMsg(ModifySequenceReq reqInfo, ModifySequenceRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(ModifySequenceReq reqInfo, ModifySequenceRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(ModifySequenceReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySequence", req, true);
    }

    //获取统计数据
    @Override
    public void getStatistics(Context context, GetStatisticsReq.Request request, final YYSmsResultListener<GetStatisticsRes.Response> listener) {
        // Unlike the other methods, this one lets the caller choose the mobile and login name, and
        // fills them from SDK data only when they are missing.
        final GetStatisticsReq req = new GetStatisticsReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Caller values win. A request with mobile "13800000000" keeps it, while one with a null
        // or empty mobile, as judged by StringUtils.isEmpty, gets the mobile from the SDK data.
        if (StringUtils.isEmpty(request.getMobile())) {
            request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        // The login name is checked on its own, so a caller may set only one of the two fields and
        // have the other filled from the SDK data.
        if (StringUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        // From here on, the remaining identity fields are overwritten unconditionally, as in the
        // other methods.
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(request);//包体

        // The response body delivered on success is typed as GetStatisticsRes.Response, matching
        // the listener's type parameter.
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetStatisticsReq reqInfo, GetStatisticsRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(GetStatisticsReq reqInfo, GetStatisticsRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(GetStatisticsReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", req, true);
    }

    //删除定时短信
    @Override
    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, final YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        // Same flow, posting to the deleteDelaySms action.
        final DeleteDelaySmsReq req = new DeleteDelaySmsReq();

        // The same ten fields as elsewhere are set, only in a different order, and all are
        // overwritten without checking what the caller supplied.
        request.setDeviceType("0");
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());

        req.setBody(request);//包体
        // The task is created right after the body is attached; nothing touches the request
        // between the two steps.
        new HttpTask<DeleteDelaySmsReq, DeleteDelaySmsRes>(context) {
            @Override
            public void onTrueMsg(DeleteDelaySmsReq reqInfo, DeleteDelaySmsRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(DeleteDelaySmsReq reqInfo, DeleteDelaySmsRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(DeleteDelaySmsReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteDelaySms", req, true);
    }

    //修改定时短信发送时间
    @Override
    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, final YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        // Same flow, posting to the updateDelaySendTime action. Because the caller's mobile and
        // login name are overwritten, the call always targets the account held in the SDK data.
        final UpdateDelaySendTimeReq req = new UpdateDelaySendTimeReq();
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

        req.setBody(request);//包体

        // Failures and network errors reach the listener through onFalse and onError exactly as in
        // the other methods.
        new HttpTask<UpdateDelaySendTimeReq, UpdateDelaySendTimeRes>(context) {
            @Override
            public void onTrueMsg(UpdateDelaySendTimeReq reqInfo, UpdateDelaySendTimeRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDelaySendTimeReq reqInfo, UpdateDelaySendTimeRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDelaySendTimeReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.updateDelaySendTime", req, true);
    }

    //获取余额
    @Override
    public void getBalance(Context context, GetBalanceReq.Request request, final YYSmsResultListener<GetBalanceRes.Response> listener) {
        // Same flow, posting to the getBalance action. As with every method here, it returns
        // before the balance is known, and the value arrives in onSuccess.
        final GetBalanceReq req = new GetBalanceReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This bean's setter takes a number, so the device type is passed as int 0 rather than the
        // string "0" used by the template and scheduled-message methods.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(request);//包体

        // The success body is passed as-is, with no check for null.
        new HttpTask<GetBalanceReq, GetBalanceRes>(context) {
            @Override
            public void onTrueMsg(GetBalanceReq reqInfo, GetBalanceRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(GetBalanceReq reqInfo, GetBalanceRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(GetBalanceReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalance", req, true);
    }

    //钱包充值
    @Override
    public void walletRecharge(Context context, WalletRechargeReq.Request request, final YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // Same flow, posting to the walletRecharge action. The account fields are replaced, so the
        // recharge applies to the identity in the SDK data.
        final WalletRechargeReq req = new WalletRechargeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Numeric device type, as in getBalance.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(request);//包体

        // On a network error the listener receives only the fixed message, so the caller cannot
        // tell from this path whether the server received the request.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq reqInfo, WalletRechargeRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq reqInfo, WalletRechargeRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.walletRecharge", req, true);
    }

    //钱包充值
    @Override
    public void walletRechargeYY(Context context, WalletRechargeReq.Request request, final YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // Builds exactly the same WalletRechargeReq as walletRecharge. Only the action name
        // differs: yuYaoApi.walletRechargeToWx instead of yuYaoApi.walletRecharge. Both methods
        // therefore share request and response beans and the listener type.
        final WalletRechargeReq req = new WalletRechargeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Numeric device type, matching the other recharge and balance methods.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(request);//包体

        // Callbacks mirror those of walletRecharge, so callers handle both actions' results the
        // same way.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq reqInfo, WalletRechargeRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(WalletRechargeReq reqInfo, WalletRechargeRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(WalletRechargeReq reqInfo) {
                super.onErrorMsg(reqInfo);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.walletRechargeToWx", req, true);
    }

    /**
     * Posts to the yuYaoApi.tcRecharge action. It is built like walletRecharge but uses its own
     * TcRechargeReq and TcRechargeRes beans.
     */
    @Override
    public void tcRecharge(Context context, TcRechargeReq.Request request, final YYSmsResultListener<TcRechargeRes.Response> listener) {
        final TcRechargeReq req = new TcRechargeReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Numeric device type again, since this bean's setter takes a number like the other
        // recharge beans.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // As in every method, the body is attached only after all identity fields are written.
        req.setBody(request);//包体

        new HttpTask<TcRechargeReq, TcRechargeRes>(context) {
            @Override
            public void onTrueMsg(TcRechargeReq reqInfo, TcRechargeRes resInfo) {
                listener.onSuccess(resInfo.getBody());
            }

            @Override
            public void onFalseMsg(TcRechargeReq reqInfo, TcRechargeRes resInfo) {
                super.onFalseMsg(reqInfo, resInfo);
                // The server's failure body is forwarded after the base handling runs.
                listener.onFalse(resInfo.getBody());
            }

            @Override
            public void onErrorMsg(TcRechargeReq reqInfo) {
                super.onErrorMsg(reqInfo);
                // Same fixed message as every other method, so one error handler on the caller
                // side covers all operations.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.tcRecharge", req, true);
    }

    /*
     * Builds and sends the SDK's SMS-record, recharge, verification and group requests to a remote
     * JSON API. Every public method follows one path: it stamps the caller's request body with
     * identity and device fields read from the YYSmsSdk singleton's data, wraps that body in a fresh
     * envelope object, and posts it asynchronously through an anonymous HttpTask under a fixed method
     * name such as yuYaoApi.showGroup. HttpTask later calls one of three hooks, and each method turns
     * that into the YYSmsResultListener's onSuccess, onFalse or onError. Nothing is kept between
     * calls, so whatever the SDK data holds at call time is what gets sent.
     */

    /**
     * The request is changed in place, not copied. After the call the caller's object carries the
     * SDK values, and any appId, company, user, mobile, loginName, appVersion, deviceNo,
     * devicePhoneType or userAgent set beforehand is overwritten. A null request fails with a
     * NullPointerException at the first setter, before anything is sent.
     */
    @Override
    public void getOrderRecord(Context mContext,
                                GetOrderRecordReq.Request request,
                                final YYSmsResultListener<GetOrderRecordRes.Response> listener) {
        // This envelope is what gets serialized and posted; the per-call fields live in the
        // Request object that becomes its body. The callbacks below receive their own req
        // parameter, which shadows this local.
        final GetOrderRecordReq req = new GetOrderRecordReq();
        // Each getter chain reads the singleton again, so a value changed on the SDK between two
        // calls shows up in the next request.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // deviceType is always sent as 0 by every method in this class, whatever the SDK data
        // holds.
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // The body is attached only after all fields are filled, so the envelope carries the
        // completed request.
        req.setBody(request);
        // The anonymous subclass captures listener, which is why that parameter is final. The post
        // goes out under yuYaoApi.getOrderRecord and this method returns at once; the outcome
        // arrives later through exactly one of the three overrides.
        new HttpTask<GetOrderRecordReq, GetOrderRecordRes>(mContext) {
            // Server success: only the response body is passed on and the envelope is dropped.
            // Unlike the other two hooks, this one does not call super.
            @Override
            public void onTrueMsg(GetOrderRecordReq req, GetOrderRecordRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            // The server answered but reported a failure; its body still reaches the listener,
            // through onFalse rather than onSuccess.
            @Override
            public void onFalseMsg(GetOrderRecordReq req, GetOrderRecordRes res) {
                // super runs first, so HttpTask's own failure handling happens before the listener
                // is told. If it throws, the listener is never called.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            // No usable response arrived, so there is no body to forward.
            @Override
            public void onErrorMsg(GetOrderRecordReq req) {
                // The listener gets a fixed text meaning network error instead of a Response
                // object, so callers cannot tell one transport failure from another.
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getOrderRecord", req, true);
    }

    /**
     * Stamps and dispatches exactly like getOrderRecord, but posts to
     * yuYaoApi.getDetailedSmsContent. The endpoint name differs from the method name, so searching
     * by method name will not find it.
     */
    @Override
    public void getSmsDetail(Context mContext, SmsDetailReq.Request request, final YYSmsResultListener<SmsDetailRes.Response> listener) {
        final SmsDetailReq req = new SmsDetailReq();
        // The same nine SDK fields plus deviceType overwrite the caller's values; only fields not
        // set here keep what the caller put in.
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
        new HttpTask<SmsDetailReq, SmsDetailRes>(mContext) {
            // Forwards only the parsed body on success; super is not called.
            @Override
            public void onTrueMsg(SmsDetailReq req, SmsDetailRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SmsDetailReq req, SmsDetailRes res) {
                // Failure handling in HttpTask runs before the listener, in the same order as the
                // other methods.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SmsDetailReq req) {
                // Transport errors collapse to the same fixed network-error text used throughout
                // this class.
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDetailedSmsContent", req, true);
    }

    /**
     * Fetches recharge data from yuYaoApi.getRechargeTc using the same stamping and three-way
     * callback mapping.
     */
    @Override
    public void getRechargeTc(Context mContext, GetRechargeTcReq.Request request, final YYSmsResultListener<GetRechargeTcRes.Response> listener) {
        final GetRechargeTcReq req = new GetRechargeTcReq();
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
        new HttpTask<GetRechargeTcReq, GetRechargeTcRes>(mContext) {
            // Success passes res.getBody() straight to the listener without any check.
            @Override
            public void onTrueMsg(GetRechargeTcReq req, GetRechargeTcRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetRechargeTcReq req, GetRechargeTcRes res) {
                // HttpTask's own failure handling comes first, then the server's failure body is
                // handed on.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetRechargeTcReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRechargeTc", req, true);
    }

    /**
     * Posts to yuYaoApi.createGroup. Group fields the caller set survive, because only the SDK
     * identity and device fields are written here.
     */
    @Override
    public void createGroup(Context mContext, CreateGroupReq.Request request, final YYSmsResultListener<CreateGroupRes.Response> listener) {
        final CreateGroupReq req = new CreateGroupReq();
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
        new HttpTask<CreateGroupReq, CreateGroupRes>(mContext) {
            // The listener's onSuccess receives only the body, typed as CreateGroupRes.Response.
            @Override
            public void onTrueMsg(CreateGroupReq req, CreateGroupRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CreateGroupReq req, CreateGroupRes res) {
                // A server-side refusal to create the group arrives here, not in onErrorMsg.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CreateGroupReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.createGroup", req, true);
    }

    /**
     * Posts to yuYaoApi.verifyCode. The mobile sent is always the SDK's, even if the caller put a
     * different one on the request.
     */
    @Override
    public void verifyCode(Context mContext, VerifyCodeReq.Request request, final YYSmsResultListener<VerifyCodeRes.Response> listener) {
        final VerifyCodeReq req = new VerifyCodeReq();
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
        new HttpTask<VerifyCodeReq, VerifyCodeRes>(mContext) {
            // Success forwards the body unchanged; interpreting it is left to the listener.
            @Override
            public void onTrueMsg(VerifyCodeReq req, VerifyCodeRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(VerifyCodeReq req, VerifyCodeRes res) {
                // A code the server rejects comes back as a failure body through onFalse, not as
                // an exception.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(VerifyCodeReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.verifyCode", req, true);
    }

    /**
     * Posts to yuYaoApi.showGroup with the same stamped identity fields.
     */
    @Override
    public void showGroup(Context mContext, ShowGroupReq.Request request, final YYSmsResultListener<ShowGroupRes.Response> listener) {
        final ShowGroupReq req = new ShowGroupReq();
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
        new HttpTask<ShowGroupReq, ShowGroupRes>(mContext) {
            // The caller receives only ShowGroupRes.Response; the envelope is discarded.
            @Override
            public void onTrueMsg(ShowGroupReq req, ShowGroupRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(ShowGroupReq req, ShowGroupRes res) {
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(ShowGroupReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.showGroup", req, true);
    }

    /**
     * Posts to yuYaoApi.inviteMemberToAccountGroup. The user and mobile sent are the SDK's own,
     * overwriting any values set on the request.
     */
    @Override
    public void inviteMemberToAccountGroup(Context mContext, InviteMemberToAccountGroupReq.Request request, final YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener) {
        final InviteMemberToAccountGroupReq req = new InviteMemberToAccountGroupReq();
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
        new HttpTask<InviteMemberToAccountGroupReq, InviteMemberToAccountGroupRes>(mContext) {
            @Override
            public void onTrueMsg(InviteMemberToAccountGroupReq req, InviteMemberToAccountGroupRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            // Server-side rejection of the invitation reaches the listener here after HttpTask's
            // default handling.
            @Override
            public void onFalseMsg(InviteMemberToAccountGroupReq req, InviteMemberToAccountGroupRes res) {
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(InviteMemberToAccountGroupReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.inviteMemberToAccountGroup", req, true);
    }

    /**
     * Posts to yuYaoApi.breakGroup using the same envelope and callback mapping as the other group
     * calls.
     */
    @Override
    public void breakGroup(Context mContext, BreakGroupReq.Request request, final YYSmsResultListener<BreakGroupRes.Response> listener) {
        final BreakGroupReq req = new BreakGroupReq();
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
        new HttpTask<BreakGroupReq, BreakGroupRes>(mContext) {
            @Override
            public void onTrueMsg(BreakGroupReq req, BreakGroupRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            // super runs before the listener, matching every other failure hook here.
            @Override
            public void onFalseMsg(BreakGroupReq req, BreakGroupRes res) {
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(BreakGroupReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.breakGroup", req, true);
    }

    /**
     * Posts to yuYaoApi.quitGroup. As elsewhere, the caller's request object is left holding the
     * SDK values afterwards.
     */
    @Override
    public void quitGroup(Context mContext, QuitGroupReq.Request request, final YYSmsResultListener<QuitGroupRes.Response> listener) {
        final QuitGroupReq req = new QuitGroupReq();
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
        new HttpTask<QuitGroupReq, QuitGroupRes>(mContext) {
            @Override
            public void onTrueMsg(QuitGroupReq req, QuitGroupRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            // A refused quit arrives as a failure body, not as a transport error.
            @Override
            public void onFalseMsg(QuitGroupReq req, QuitGroupRes res) {
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(QuitGroupReq req) {
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.quitGroup", req, true);
    }

    /**
     * Mostly follows the common pattern, but mobile is filled conditionally rather than always
     * overwritten. The post goes to yuYaoApi.getStatisticsTotal.
     */
    @Override
    public void getStatisticsTotal(Context mContext, StatisticsTotalReq.Request request, final YYSmsResultListener<StatisticsTotalRes.Response> listener) {
        final StatisticsTotalReq req = new StatisticsTotalReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        // Mobile is kept when the caller supplied one; only a value that StringUtils.isEmpty
        // reports as empty is replaced by the SDK's. For example, a request that already holds a
        // mobile number sends that number, while one with none sends the SDK's.
        if (StringUtils.isEmpty(request.getMobile())) {
            request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        if (StringUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        // The remaining device fields are overwritten unconditionally, as in the other methods.
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        // Attached after both conditional fills, so the envelope sees the final mobile.
        req.setBody(request);
        new HttpTask<StatisticsTotalReq, StatisticsTotalRes>(mContext) {
            // Success forwards only the totals body to the listener.
            @Override
            public void onTrueMsg(StatisticsTotalReq req, StatisticsTotalRes res) {
                //成功
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(StatisticsTotalReq req, StatisticsTotalRes res) {
                // HttpTask's failure handling runs first, then the failure body is passed on.
                super.onFalseMsg(req, res);
                //失败
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(StatisticsTotalReq req) {
                // Ends in the same fixed network-error text as every other method, so an error
                // here looks the same to the caller as one from any other call.
                super.onErrorMsg(req);
                //异常
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatisticsTotal", req, true);
    }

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

    /*
     * Sends ten SMS-related service requests, all built the same way. The caller's request body is
     * filled in place with identity and device fields read from the SDK singleton's shared data. It is
     * then wrapped in a fresh envelope object and posted as JSON by a one-off anonymous HttpTask
     * subclass under a fixed "yuYaoApi.*" method name. Results come back only through the listener:
     * onSuccess with the response body on a true result, onFalse with the response body on a false
     * result, and onError with a fixed network-error text when the request fails outright. Nothing is
     * cached here, so every call reads the SDK data as it stands at that moment.
     */

    //查询短信草稿详情
    @Override
    public void getSmsDraftDetail(Context context, GetDraftDetailReq.Request requestBody, final YYSmsResultListener<GetDraftDetailRes.Response> listener) {
        // The envelope is created first but only receives the body after all fields are stamped,
        // so the body it carries is complete when it is posted. requestBody must not be null,
        // because every following line calls a setter on it.
        GetDraftDetailReq req = new GetDraftDetailReq();
        // These setters overwrite whatever the caller put in the same fields, so a caller cannot
        // choose its own appId, company, user, mobile or login name here. The caller's object is
        // changed in place and still holds these values after the call returns.
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Device type is always sent as the literal 0 by every method in this class and is never
        // taken from the SDK data.
        requestBody.setDeviceType(0);
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        // App version, device number, phone type and user agent are sent with every request in
        // this class, also set unconditionally, with each getter called afresh per field.
        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        // The envelope holds a reference to the caller's body object, so changing that object
        // before the task reads it would change what is sent.
        req.setBody(requestBody);

        // A new anonymous task is built per request and bound to the given context. The listener
        // parameter is final so these inner callbacks can capture it.
        new HttpTask<GetDraftDetailReq, GetDraftDetailRes>(context) {

            @Override
            public void onTrueMsg(GetDraftDetailReq requestModel, GetDraftDetailRes responseModel) {
                // On a true result only the listener is told; the base onTrueMsg is not called
                // here, unlike the two other callbacks.
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(GetDraftDetailReq requestModel, GetDraftDetailRes responseModel) {
                // The base class handling runs before the listener. The listener receives only the
                // response body, not the envelope or the request.
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(GetDraftDetailReq requestModel) {
                super.onErrorMsg(requestModel);
                // A failed request yields no response object, so the listener gets a fixed
                // network-error text instead of a body.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraftDetail", req, true);
    }

    //删除短信草稿
    @Override
    public void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request requestBody, final YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {
        // Same stamping as the draft-detail request. The two differ only in the envelope type, the
        // response type and the service method name passed to the task.
        DeleteSmsDraftReq req = new DeleteSmsDraftReq();
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        requestBody.setDeviceType(0);
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        req.setBody(requestBody);

        new HttpTask<DeleteSmsDraftReq, DeleteSmsDraftRes>(context) {

            @Override
            public void onTrueMsg(DeleteSmsDraftReq requestModel, DeleteSmsDraftRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(DeleteSmsDraftReq requestModel, DeleteSmsDraftRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                // Whatever getBody returns, null included, is passed on unchanged, so the listener
                // must cope with a missing body on a false result.
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(DeleteSmsDraftReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsDraft", req, true);
    }

    //获取持久化短信信息列表
    @Override
    public void getPendingSmsList(Context context, GetPendingSmsListReq.Request requestBody, final YYSmsResultListener<GetPendingSmsListRes.Response> listener) {
        // The fields are set in a different order here than in the draft methods. This has no
        // effect, because each setter touches its own field, and the set of ten values is the
        // same.
        GetPendingSmsListReq req = new GetPendingSmsListReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        // The body must be fully stamped before this line, since the envelope is posted with
        // exactly what the body holds when the task sends it.
        req.setBody(requestBody);

        new HttpTask<GetPendingSmsListReq, GetPendingSmsListRes>(context) {

            @Override
            public void onTrueMsg(GetPendingSmsListReq requestModel, GetPendingSmsListRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(GetPendingSmsListReq requestModel, GetPendingSmsListRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(GetPendingSmsListReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPendingSmsList", req, true);
    }

    //短信持久化保存
    @Override
    public void savePendingSms(Context context, SavePendingSmsReq.Request requestBody, final YYSmsResultListener<SavePendingSmsRes.Response> listener) {
        // Saving follows the same path as listing. The only difference the server sees is the
        // "yuYaoApi.savePendingSms" method name and the envelope type, with the same ten fields
        // stamped.
        SavePendingSmsReq req = new SavePendingSmsReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        req.setBody(requestBody);

        new HttpTask<SavePendingSmsReq, SavePendingSmsRes>(context) {

            @Override
            public void onTrueMsg(SavePendingSmsReq requestModel, SavePendingSmsRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(SavePendingSmsReq requestModel, SavePendingSmsRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(SavePendingSmsReq requestModel) {
                super.onErrorMsg(requestModel);
                // The error text is the same fixed string in every method, so a listener cannot
                // tell from it which request failed; it has to track that itself.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.savePendingSms", req, true);
    }

    //查询共享组织信息
    @Override
    public void querySharingOrg(Context context, QuerySharingOrgReq.Request requestBody, final YYSmsResultListener<QuerySharingOrgRes.Response> listener) {
        // Company and user are overwritten unconditionally here. The delivery-list methods further
        // down differ: they keep non-empty caller values for these two fields.
        QuerySharingOrgReq req = new QuerySharingOrgReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        req.setBody(requestBody);

        new HttpTask<QuerySharingOrgReq, QuerySharingOrgRes>(context) {

            @Override
            public void onTrueMsg(QuerySharingOrgReq requestModel, QuerySharingOrgRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(QuerySharingOrgReq requestModel, QuerySharingOrgRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(QuerySharingOrgReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.querySharingOrg", req, true);
    }

    //查询短信的回复列表
    @Override
    public void smsReplyList(Context context, SmsReplyListReq.Request requestBody, final YYSmsResultListener<SmsReplyListRes.Response> listener) {
        // Any other fields the caller set on the body are left as they are, since only the ten
        // shared fields are written.
        SmsReplyListReq req = new SmsReplyListReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        req.setBody(requestBody);

        new HttpTask<SmsReplyListReq, SmsReplyListRes>(context) {

            @Override
            public void onTrueMsg(SmsReplyListReq requestModel, SmsReplyListRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(SmsReplyListReq requestModel, SmsReplyListRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                // As elsewhere, onFalse receives the parsed response body, so any server-side
                // reason for the false result must be read from it by the listener.
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(SmsReplyListReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.smsReplyList", req, true);
    }

    //全部已读
    @Override
    public void replyAllRead(Context context, ReplyAllReadReq.Request requestBody, final YYSmsResultListener<ReplyAllReadRes.Response> listener) {
        // The outcome reaches the caller only through the listener, because this method returns
        // nothing. Code right after this call cannot assume the replies are already marked read.
        ReplyAllReadReq req = new ReplyAllReadReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        req.setBody(requestBody);

        new HttpTask<ReplyAllReadReq, ReplyAllReadRes>(context) {

            @Override
            public void onTrueMsg(ReplyAllReadReq requestModel, ReplyAllReadRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(ReplyAllReadReq requestModel, ReplyAllReadRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(ReplyAllReadReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.replyAllRead", req, true);
    }

    //查询派送短信列表
    @Override
    public void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request requestBody, final YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {
        // Mobile and login name are always taken from the SDK data, while company and user below
        // are only defaults.
        GetDeliverySmsListReq req = new GetDeliverySmsListReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // A caller value for company is kept unless StringUtils.isEmpty reports it empty. Example:
        // a body with company "A" and no user goes out with company "A" and the user from the SDK
        // data.
        if (StringUtils.isEmpty(requestBody.getCompany())) {
            requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }
        // The user check is separate from the company check, so either field can be defaulted
        // alone. Example: a body with user "U" and no company keeps "U" and gets the SDK company.
        if (StringUtils.isEmpty(requestBody.getUser())) {
            requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }
        // Device type and appId are still forced here, even though company and user may come from
        // the caller.
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        req.setBody(requestBody);

        new HttpTask<GetDeliverySmsListReq, GetDeliverySmsListRes>(context) {

            @Override
            public void onTrueMsg(GetDeliverySmsListReq requestModel, GetDeliverySmsListRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(GetDeliverySmsListReq requestModel, GetDeliverySmsListRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(GetDeliverySmsListReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDeliverySmsList", req, true);
    }

    //保存手机号到派送列表
    @Override
    public void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request requestBody, final YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener) {
        // Company and user follow the same default-only rule as the delivery-list query. A number
        // can therefore be saved under a company and user other than the logged-in ones, while
        // mobile and login name still come from the SDK data.
        SaveMobileToDeliveryListReq req = new SaveMobileToDeliveryListReq();
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        if (StringUtils.isEmpty(requestBody.getCompany())) {
            requestBody.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }
        if (StringUtils.isEmpty(requestBody.getUser())) {
            requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        req.setBody(requestBody);

        new HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes>(context) {

            @Override
            public void onTrueMsg(SaveMobileToDeliveryListReq requestModel, SaveMobileToDeliveryListRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(SaveMobileToDeliveryListReq requestModel, SaveMobileToDeliveryListRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                // The false-result path and the success path both hand over the same response body
                // type, so the listener tells them apart only by which callback fires.
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(SaveMobileToDeliveryListReq requestModel) {
                super.onErrorMsg(requestModel);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.saveMobileToDeliveryList", req, true);
    }


    //更新派送短信的发送状态
    @Override
    public void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request requestBody, final YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {
        UpdateDeliverySmsSendStatusReq req = new UpdateDeliverySmsSendStatusReq();
        // Unlike every other method here, company is never written, so whatever company the caller
        // set on the body, if any, is sent as is. User, by contrast, is always overwritten with
        // the SDK value.
        requestBody.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBody.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // Because user is forced but company is not, a caller-supplied company goes out paired
        // with the logged-in user.
        requestBody.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBody.setDeviceType(0);
        requestBody.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        requestBody.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBody.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBody.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBody.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        // The envelope is filled only after all nine stamped fields are in place; company is the
        // one shared field left to the caller.
        req.setBody(requestBody);

        // The service method name given to the task is the only thing that routes this request to
        // the send-status update. Copying this block for a new call means changing that name, the
        // envelope type and the response type together.
        new HttpTask<UpdateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes>(context) {

            @Override
            public void onTrueMsg(UpdateDeliverySmsSendStatusReq requestModel, UpdateDeliverySmsSendStatusRes responseModel) {
                listener.onSuccess(responseModel.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDeliverySmsSendStatusReq requestModel, UpdateDeliverySmsSendStatusRes responseModel) {
                super.onFalseMsg(requestModel, responseModel);
                listener.onFalse(responseModel.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDeliverySmsSendStatusReq requestModel) {
                super.onErrorMsg(requestModel);
                // This is the last callback in the class, and like the others it forwards nothing
                // from the request model, which the base class receives through super.onErrorMsg.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.updateDeliverySmsSendStatus", req, true);
    }

    /*
     * Every server call in the SDK follows one pattern here. The caller's inner request object gets
     * the app and user identity held in the YYSmsSdk singleton. It is then wrapped in a fresh outer
     * request and posted as JSON by an anonymous HttpTask subclass. HttpTask reports back through one
     * of three callbacks, and each is passed to the caller's YYSmsResultListener: onSuccess or onFalse
     * with the response body, or onError with a fixed message. The class keeps no state of its own, so
     * one instance can serve every call. Each method dereferences getYySmsData() without a check, so
     * that data has to exist before any method runs.
     */

    /**
     * Posts to "yuYaoApi.deletePendingSms". The request argument is changed in place: its identity
     * fields are overwritten with the SDK's stored values, so anything the caller set there is
     * replaced. Its other fields go out exactly as the caller filled them.
     */
    @Override
    public void deletePendingSms(Context context, DeletePendingSmsReq.Request request, final YYSmsResultListener<DeletePendingSmsRes.Response> listener) {
        // The outer request only wraps the body; nothing else is set on it before it is sent.
        final DeletePendingSmsReq req = new DeletePendingSmsReq();
        // Each identity value is read from the singleton when this method runs. Changes made to
        // the SDK data afterwards don't reach a request that has already been built.
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Here and in getCallChannel the device type is the string "0", while every other method
        // passes the int 0. The setters of these two request types therefore take a String, and a
        // copied block has to keep the literal type that matches its request class.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Every field must be set before this line, because nothing touches the body after it is
        // attached.
        req.setBody(request);
        // The anonymous subclass captures listener, which is why that parameter is final. A null
        // listener is not caught here; it fails only when one of the callbacks dereferences it.
        new HttpTask<DeletePendingSmsReq, DeletePendingSmsRes>(context) {
            @Override
            public void onTrueMsg(DeletePendingSmsReq req, DeletePendingSmsRes res) {
                // Only the inner body reaches the listener, never the response envelope. This
                // callback, unlike the other two, does not call the superclass handler first.
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(DeletePendingSmsReq req, DeletePendingSmsRes res) {
                // The superclass handler runs before the listener, so HttpTask's default handling
                // of this outcome has already happened when the caller is told.
                super.onFalseMsg(req, res);
                // onSuccess and onFalse both receive the same body type. The caller tells the
                // outcomes apart by which listener method fires, not by the value it gets.
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(DeletePendingSmsReq req) {
                super.onErrorMsg(req);
                // No response is available on this path, so the listener gets the fixed text
                // "网络异常" (network error) instead of a body. The caller can't learn the actual
                // cause from it.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deletePendingSms", req, true);
    }

    /**
     * Same flow as deletePendingSms, posting to "yuYaoApi.getCallChannel". The caller's identity
     * fields are overwritten here as well.
     */
    @Override
    public void getCallChannel(Context context, GetCallChannelReq.Request request, final YYSmsResultListener<GetCallChannelRes.Response> listener) {
        final GetCallChannelReq req = new GetCallChannelReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Uses the String setter, like deletePendingSms; see the note there.
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        req.setBody(request);
        new HttpTask<GetCallChannelReq, GetCallChannelRes>(context) {
            @Override
            public void onTrueMsg(GetCallChannelReq req, GetCallChannelRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetCallChannelReq req, GetCallChannelRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetCallChannelReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallChannel", req, true);
    }

    /**
     * Same flow, posting to "yuYaoApi.getNoticeList". Paging or filter fields, if the request type
     * has any, are taken from the caller unchanged, since only identity fields are set here.
     */
    @Override
    public void getNoticeList(Context context, GetNoticeListReq.Request request, final YYSmsResultListener<GetNoticeListRes.Response> listener) {
        final GetNoticeListReq req = new GetNoticeListReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // The int form of the device type, used from here to the end of the class.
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
        new HttpTask<GetNoticeListReq, GetNoticeListRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeListReq req, GetNoticeListRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetNoticeListReq req, GetNoticeListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetNoticeListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getNoticeList", req, true);
    }

    /**
     * The method name differs from the server method: this posts to
     * "yuYaoApi.getNotReadNoticeAmount". Searching for either name alone will miss the other.
     */
    @Override
    public void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request request, final YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {
        final GetNotReadNoticeAmountReq req = new GetNotReadNoticeAmountReq();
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
        // The response type mirrors the request type, and HttpTask is parameterised with both. A
        // mismatched pair here would hand the listener the wrong body class.
        new HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes>(context) {
            @Override
            public void onTrueMsg(GetNotReadNoticeAmountReq req, GetNotReadNoticeAmountRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetNotReadNoticeAmountReq req, GetNotReadNoticeAmountRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetNotReadNoticeAmountReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getNotReadNoticeAmount", req, true);
    }

    /**
     * Same flow, posting to "yuYaoApi.readNotice". Which notice is marked comes only from the
     * fields the caller set on the request.
     */
    @Override
    public void readNotice(Context context, ReadNoticeReq.Request request, final YYSmsResultListener<ReadNoticeRes.Response> listener) {
        final ReadNoticeReq req = new ReadNoticeReq();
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
        new HttpTask<ReadNoticeReq, ReadNoticeRes>(context) {
            @Override
            public void onTrueMsg(ReadNoticeReq req, ReadNoticeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(ReadNoticeReq req, ReadNoticeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(ReadNoticeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.readNotice", req, true);
    }

    /**
     * Posts to "yuYaoApi.getLastMonthBill", not a method named after getMonthBill. This code sets
     * no month field, so any month selection rests with the caller's request or the server.
     */
    @Override
    public void getMonthBill(Context context, GetMonthBillReq.Request request, final YYSmsResultListener<GetMonthBillRes.Response> listener) {
        final GetMonthBillReq req = new GetMonthBillReq();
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
        new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onTrueMsg(GetMonthBillReq req, GetMonthBillRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(GetMonthBillReq req, GetMonthBillRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetMonthBillReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLastMonthBill", req, true);
    }

    /**
     * Posts to "yuYaoApi.getMilaVanCallToken". Despite the "init" name, nothing is stored here;
     * the token only reaches the caller through listener.onSuccess.
     */
    @Override
    public void initCnToken(Context context, CnTokenReq.Request request, final YYSmsResultListener<CnTokenRes.Response> listener) {
        final CnTokenReq req = new CnTokenReq();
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
        new HttpTask<CnTokenReq, CnTokenRes>(context) {
            @Override
            public void onTrueMsg(CnTokenReq req, CnTokenRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CnTokenReq req, CnTokenRes res) {
                // As in every method, the superclass handler runs before the listener is told of
                // the false outcome.
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CnTokenReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getMilaVanCallToken", req, true);
    }

	/**
	 * Posts to "yuYaoApi.getMilaVanCallRtcId". As with initCnToken, the result is handed to the
	 * listener and not kept in this class.
	 */
	@Override
    public void initRtcId(Context context, CnRtcIdReq.Request request, final YYSmsResultListener<CnRtcIdRes.Response> listener) {
        final CnRtcIdReq req = new CnRtcIdReq();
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
        new HttpTask<CnRtcIdReq, CnRtcIdRes>(context) {
            @Override
            public void onTrueMsg(CnRtcIdReq req, CnRtcIdRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(CnRtcIdReq req, CnRtcIdRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(CnRtcIdReq req) {
                // The error path never reads a response, so the listener gets the same fixed
                // message whether the token or the id request failed.
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getMilaVanCallRtcId", req, true);
    }

	/**
	 * Posts to "yuYaoApi.getCallChannelPlus", the server method behind getChannelNew, which is
	 * separate from the one getCallChannel uses.
	 */
	@Override
	public void getChannelNew(Context context, GetChannelNewReq.Request request, final YYSmsResultListener<GetChannelNewRes.Response> listener) {
		final GetChannelNewReq req = new GetChannelNewReq();
		request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
		request.setDeviceType(0);
		// Only this method sets an inner version, with the fixed value "iv1". It sits among the
		// identity fields, so the caller can't override it either.
		request.setInnerVer("iv1");
		request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
		request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
		request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
		request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
		request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
		request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
		request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
		request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
		req.setBody(request);
		// From here on the block matches the others exactly; only the request and response types
		// and the server method name change.
		new HttpTask<GetChannelNewReq, GetChannelNewRes>(context) {
			@Override
			public void onTrueMsg(GetChannelNewReq req, GetChannelNewRes res) {
				listener.onSuccess(res.getBody());
			}

			@Override
			public void onFalseMsg(GetChannelNewReq req, GetChannelNewRes res) {
				super.onFalseMsg(req, res);
				listener.onFalse(res.getBody());
			}

			@Override
			public void onErrorMsg(GetChannelNewReq req) {
				super.onErrorMsg(req);
				listener.onError("网络异常");
			}
		}.sendPostJsonAsyncRequest("yuYaoApi.getCallChannelPlus", req, true);
	}

	/**
	 * Posts to "yuYaoApi.callSdkFailRecord". If this report itself fails, the failure goes only to
	 * the listener; nothing here retries or queues it.
	 */
	@Override
	public void sdkFailRecord(Context context, SdkFailReq.Request request, final YYSmsResultListener<SdkFailRes.Response> listener) {
		final SdkFailReq req = new SdkFailReq();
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
		// This report goes through the same HttpTask flow as the calls whose failures it records,
		// so a failure of its own is reported the same way.
		new HttpTask<SdkFailReq, SdkFailRes>(context) {
			@Override
			public void onTrueMsg(SdkFailReq req, SdkFailRes res) {
				listener.onSuccess(res.getBody());
			}

			@Override
			public void onFalseMsg(SdkFailReq req, SdkFailRes res) {
				super.onFalseMsg(req, res);
				listener.onFalse(res.getBody());
			}

			@Override
			public void onErrorMsg(SdkFailReq req) {
				super.onErrorMsg(req);
				listener.onError("网络异常");
			}
		}.sendPostJsonAsyncRequest("yuYaoApi.callSdkFailRecord", req, true);
	}

	/**
	 * Posts to "yuYaoApi.getUserLogSwitch". The switch value is only passed to listener.onSuccess;
	 * this class neither reads nor applies it.
	 */
	@Override
	public void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request request, final YYSmsResultListener<GetUserLogSwitchRes.Response> listener) {
		final GetUserLogSwitchReq req = new GetUserLogSwitchReq();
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
		new HttpTask<GetUserLogSwitchReq, GetUserLogSwitchRes>(context) {
			@Override
			public void onTrueMsg(GetUserLogSwitchReq req, GetUserLogSwitchRes res) {
				// Returns the body as received, with no check; reading the switch is left to the
				// listener.
				listener.onSuccess(res.getBody());
			}

			@Override
			public void onFalseMsg(GetUserLogSwitchReq req, GetUserLogSwitchRes res) {
				super.onFalseMsg(req, res);
				listener.onFalse(res.getBody());
			}

			@Override
			public void onErrorMsg(GetUserLogSwitchReq req) {
				super.onErrorMsg(req);
				// Same fixed error text as every other method, so a caller waiting on the log
				// switch can't tell a network failure apart from one in any other call.
				listener.onError("网络异常");
			}
		}.sendPostJsonAsyncRequest("yuYaoApi.getUserLogSwitch", req, true);
	}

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
