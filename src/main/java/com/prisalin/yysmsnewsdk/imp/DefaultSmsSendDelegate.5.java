/*
 * Sends ten SMS-related service requests, all built the same way. The caller's request body is
 * filled in place with identity and device fields read from the SDK singleton's shared data. It is
 * then wrapped in a fresh envelope object and posted as JSON by a one-off anonymous HttpTask
 * subclass under a fixed "yuYaoApi.*" method name. Results come back only through the listener:
 * onSuccess with the response body on a true result, onFalse with the response body on a false
 * result, and onError with a fixed network-error text when the request fails outright. Nothing is
 * cached here, so every call reads the SDK data as it stands at that moment.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListReq;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListRes;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * The class keeps no fields, so one instance can serve any number of calls; all per-call state
 * lives in the envelope, the caller's body and the anonymous task.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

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

}
