/*
 * Every server call in the SDK follows one pattern here. The caller's inner request object gets
 * the app and user identity held in the YYSmsSdk singleton. It is then wrapped in a fresh outer
 * request and posted as JSON by an anonymous HttpTask subclass. HttpTask reports back through one
 * of three callbacks, and each is passed to the caller's YYSmsResultListener: onSuccess or onFalse
 * with the response body, or onError with a fixed message. The class keeps no state of its own, so
 * one instance can serve every call. Each method dereferences getYySmsData() without a check, so
 * that data has to exist before any method runs.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelReq;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

/**
 * 默认的网络请求实现代理类
 *
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {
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
}
