/*
 * Sends a courier-entered phone number for one waybill to the server and reports the outcome
 * through UpdatePhoneListener. The two overloads differ only in the payload they build: one reads
 * the waybill from a DistributeModel and posts to "C420", the other takes the id, waybill number
 * and dbTm directly and posts to "C054". Both copy the same login fields from UserInfo and decode
 * the reply with the same branching. The call is asynchronous through HttpTask, so the method
 * returns at once and the listener hears exactly one success() or fail(code) later.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailReq;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneReq;

/**
 * Holds no fields, so one instance can be reused for any number of calls; everything a call needs
 * travels in its arguments.
 */
public class UpdatePhoneForMailManager
{
    /**
     * userInfo and model must be non-null because their getters are called unguarded. listener may
     * be null, in which case the result is silently dropped.
     */
    public void updatePhone(Context context, String phone, UserInfo userInfo, DistributeModel model, final UpdatePhoneListener listener)
    {
        UpdatePhoneForMailReq req = new UpdatePhoneForMailReq();
        UpdatePhoneForMailReq.Request request = new UpdatePhoneForMailReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        // orderType is set to 1 only when both conditions hold; otherwise the request keeps its
        // default. For example, tkjTag "1" with phone "" leaves orderType unset.
        if ("1".equals(model.getTkjTag()) && !StringUtils.isEmpty(phone))
        {
            request.setOrderType(1);
        }
        request.setMailNo(model.getMailNo());
        request.setId(model.getMailIndexId());
        // The phone is sent exactly as given, with no trimming or validation here.
        request.setMobileByCourier(phone);
        req.setData(request);
        // The anonymous subclass's three callbacks are the only place the outcome surfaces; each
        // path ends in exactly one listener call.
        new HttpTask<UpdatePhoneForMailReq, UpdatePhoneForMailRes>(context)
        {
            @Override
            public void onTrueMsg(UpdatePhoneForMailReq updatePhoneForMailReq, UpdatePhoneForMailRes updatePhoneForMailRes)
            {
                // A reply is only examined when it is non-null, reports transport success and
                // carries a body; any other reply falls through to fail(0).
                if (updatePhoneForMailRes != null && updatePhoneForMailRes.isSuccess() && updatePhoneForMailRes.getBody() != null)
                {
                    if (updatePhoneForMailRes.getBody().isResult())
                    {
                        if (listener != null)
                        {
                            listener.success();
                            // The success toast is shown only when a listener exists, and after
                            // the listener has run.
                            UIUtils.showToastSafe("保存成功");
                        }
                    } else if (!updatePhoneForMailRes.getBody().isResult() && "40000100".equals(updatePhoneForMailRes.getBody().getCode()))
                    {
                        if (listener != null)
                        {
                            // Response code "40000100" fails with code 0 and shows the server's
                            // remark in a toast.
                            listener.fail(0);
                            UIUtils.showToastSafe("保存失败: " + updatePhoneForMailRes.getBody().getRemark());
                        }
                    } else if (!updatePhoneForMailRes.getBody().isResult() && "40000200".equals(updatePhoneForMailRes.getBody().getCode()))
                    {
                        if (listener != null)
                        {
                            // Response code "40000200" is the only path that reports fail(1);
                            // callers can use this to tell it apart from every other failure.
                            listener.fail(1);
                            UIUtils.showToastSafe("保存失败: " + updatePhoneForMailRes.getBody().getRemark());
                        }
                    } else
                    {
                        if (listener != null)
                        {
                            // Any other failed result reports fail(0) and shows no toast.
                            listener.fail(0);
                        }
                    }
                } else
                {
                    if (listener != null)
                    {
                        listener.fail(0);
                    }
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneForMailReq updatePhoneForMailReq, UpdatePhoneForMailRes updatePhoneForMailRes)
            {
                // The base handling runs before the listener is told of the failure.
                super.onFalseMsg(updatePhoneForMailReq, updatePhoneForMailRes);
                if (listener != null)
                {
                    listener.fail(0);
                }
            }

            @Override
            public void onErrorMsg(UpdatePhoneForMailReq updatePhoneForMailReq)
            {
                // Request errors, such as no response, are reported as the generic fail(0).
                super.onErrorMsg(updatePhoneForMailReq);
                if (listener != null)
                {
                    listener.fail(0);
                }
            }
        }.sendPostJsonAsyncRequest("C420", req, true);
    }

    /**
     * Used when no DistributeModel is available. id, mailNo and dbTm are passed through unchanged.
     * As in the other overload, userInfo must be non-null and listener may be null.
     */
    public void updatePhone(Context context, String phone, UserInfo userInfo, String id,  String mailNo,  String dbTm,final UpdatePhoneListener listener)
    {
        UpdatePhoneReq req = new UpdatePhoneReq();
        UpdatePhoneReq.Request request = new UpdatePhoneReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setWaybillNo(mailNo);
        request.setId(id);
        request.setDbTm(dbTm);
        request.setMobileByCourier(phone);
        req.setData(request);
        // The reply type is the same UpdatePhoneForMailRes, so the decoding below mirrors the
        // first overload branch for branch.
        new HttpTask<UpdatePhoneReq, UpdatePhoneForMailRes>(context)
        {
            @Override
            public void onTrueMsg(UpdatePhoneReq updatePhoneForMailReq, UpdatePhoneForMailRes updatePhoneForMailRes)
            {
                if (updatePhoneForMailRes != null && updatePhoneForMailRes.isSuccess() && updatePhoneForMailRes.getBody() != null)
                {
                    if (updatePhoneForMailRes.getBody().isResult())
                    {
                        if (listener != null)
                        {
                            listener.success();
                            UIUtils.showToastSafe("保存成功");
                        }
                    } else if (!updatePhoneForMailRes.getBody().isResult() && "40000100".equals(updatePhoneForMailRes.getBody().getCode()))
                    {
                        if (listener != null)
                        {
                            listener.fail(0);
                            UIUtils.showToastSafe("保存失败: " + updatePhoneForMailRes.getBody().getRemark());
                        }
                    } else if (!updatePhoneForMailRes.getBody().isResult() && "40000200".equals(updatePhoneForMailRes.getBody().getCode()))
                    {
                        if (listener != null)
                        {
                            // Only response code "40000200" yields fail(1) here as well.
                            listener.fail(1);
                            UIUtils.showToastSafe("保存失败: " + updatePhoneForMailRes.getBody().getRemark());
                        }
                    } else
                    {
                        if (listener != null)
                        {
                            listener.fail(0);
                        }
                    }
                } else
                {
                    if (listener != null)
                    {
                        listener.fail(0);
                    }
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneReq updatePhoneForMailReq, UpdatePhoneForMailRes updatePhoneForMailRes)
            {
                super.onFalseMsg(updatePhoneForMailReq, updatePhoneForMailRes);
                if (listener != null)
                {
                    listener.fail(0);
                }
            }

            @Override
            public void onErrorMsg(UpdatePhoneReq updatePhoneForMailReq)
            {
                super.onErrorMsg(updatePhoneForMailReq);
                if (listener != null)
                {
                    listener.fail(0);
                }
            }
        }.sendPostJsonAsyncRequest("C054", req, true);
    }

    /**
     * fail receives 1 only for response code "40000200" and 0 for every other failure, including
     * network errors.
     */
    public interface UpdatePhoneListener
    {
        void success();

        void fail(int code);
    }
}
