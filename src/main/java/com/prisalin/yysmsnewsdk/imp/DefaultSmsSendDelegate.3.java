/*
 * Builds and sends the SDK's SMS-record, recharge, verification and group requests to a remote
 * JSON API. Every public method follows one path: it stamps the caller's request body with
 * identity and device fields read from the YYSmsSdk singleton's data, wraps that body in a fresh
 * envelope object, and posts it asynchronously through an anonymous HttpTask under a fixed method
 * name such as yuYaoApi.showGroup. HttpTask later calls one of three hooks, and each method turns
 * that into the YYSmsResultListener's onSuccess, onFalse or onError. Nothing is kept between
 * calls, so whatever the SDK data holds at call time is what gets sent.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.BreakGroupReq;
import com.prisalin.yysmsnewsdk.bean.BreakGroupRes;
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * Holds no fields. Each call creates its own envelope and HttpTask, and results reach the caller
 * only through the listener passed in, never as a return value.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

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


}
