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
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * Has no fields, so calls share no state here; each call builds its own envelope and task, and the
 * only objects shared across calls are the caller's request and the SDK singleton.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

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

}
