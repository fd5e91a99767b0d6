/*
 * Places calls from the order screens, and every path first runs RhCheckBalanceManager.check and
 * continues only from its toSmsOrCallTask callback. The single-order path goes from there through
 * showCallPhoneDialog to doDirectTask, which hands the number to RhAiCallManager. The list path
 * shows a confirm dialog built for the first order, and a confirm tap posts a request that lists
 * every order's mail number and id. The static mDialog is shared between that click handler and
 * the HTTP callbacks: the click must assign it before the request is sent, because each callback
 * dismisses it.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.net.MobileDegreeCallReq;
import com.prisalin.ralvodex.function.sign.net.MobileDegreeCallRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneRebuild {
    /**
     * Static and reassigned on every confirm tap, so the callbacks always dismiss whichever
     * loading dialog was shown last.
     */
    private static MaterialDialog mDialog;

    /**
     * 先检查余额，检查通过后再拨打电话
     *
     * @param phoneNum
     */
    public static void callPhone(final Context context, final String orderId, final String mailNo, final String phoneNum, final String businessType, final String type) {
        ArrayList<MsgInfoListBean> infoList = new ArrayList<>();
        RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
        // The call proceeds only from toSmsOrCallTask; if the check never invokes it, no call is
        // placed and nothing else is reported.
        rhCheckBalanceManager.check(false, infoList, true, new RhCheckBalanceManager.RhCheckResultListener() {
            @Override
            public void toSmsOrCallTask() {
                showCallPhoneDialog(context, orderId, mailNo, phoneNum, businessType, type);
            }
        });
    }

    /**
     * No dialog is shown here; the arguments go straight to doDirectTask with the flag fixed at
     * "0".
     */
    public static void showCallPhoneDialog(final Context context, final String orderId, final String mailNo, final String phomeNum, String businessType, String type) {
        // doDirectTask takes type before businessType, and the arguments are passed in that order
        // so each value lines up with its parameter.
        doDirectTask(context, phomeNum, orderId, mailNo, type, businessType, "0");
    }

    /**
     * 直接拨打电话
     *
     * @param context
     * @param phomeNum
     * @param orderId
     * @param mailNo
     * @param type
     */
    private static void doDirectTask(Context context, String phomeNum, String orderId, String mailNo, String type, String businessType, String flag) {
        // When CommonUtil.notNull rejects the number, a toast saying the order does not exist is
        // shown and no call is attempted.
        if (CommonUtil.notNull(phomeNum)) {
            // Apart from the number, flag, ids and the two type strings, every argument is a fixed
            // value, the same on each direct call.
            RhAiCallManager.getInstance().
                    callPhone(context, "", phomeNum, flag, orderId, mailNo, businessType, type, 2, "signList", null, new ArrayList<>(), "", "0");
        } else {
            UIUtils.showToastSafe("该订单不存在！");
        }
    }


    /**
     * 拨打电话
     */
    public static void callPhone(final Context mContext, final ArrayList<OrderDataBean> mDataBeanXList, final CallPhone.PhoneStateListener phoneStateListener) {

        try {
            // When ListUtils.isEmpty reports the list empty, nothing runs and phoneStateListener
            // is never called.
            if (!ListUtils.isEmpty(mDataBeanXList)) {
                ArrayList<MsgInfoListBean> infoList = new ArrayList<>();
                RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(mContext);
                rhCheckBalanceManager.check(false, infoList, true, new RhCheckBalanceManager.RhCheckResultListener() {
                    @Override
                    public void toSmsOrCallTask() {
                        showDegreeCallPhoneDialog(mContext, mDataBeanXList, phoneStateListener);
                    }
                });
            }
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }

    private static void showDegreeCallPhoneDialog(final Context mContext, final ArrayList<OrderDataBean> list, final CallPhone.PhoneStateListener phoneStateListener) {
        // Only the first order supplies the callee name and number. This depends on the caller
        // having rejected an empty list, because get(0) throws on an empty one.
        final OrderDataBean orderDataBeanX = list.get(0);
        final List<String> mails = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        mails.clear();
        ids.clear();
        View view = LayoutInflater.from(mContext).inflate(R.layout.degree_call_phone, null);
        TextView tv_doublecall = (TextView) view.findViewById(R.id.tv_doublecall);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final MaterialDialog dialog = DialogUtils.customDialog(mContext, view);
        dialog.setCanceledOnTouchOutside(true);
        // The callbacks dismiss mDialog before anything else. A missing response or body only
        // shows a toast. A body whose result is false, a false message or an error calls
        // callFailed, and only a true result calls callSuccess.
        HttpTask<MobileDegreeCallReq, MobileDegreeCallRes> mMobileCallIdTask = new HttpTask<MobileDegreeCallReq, MobileDegreeCallRes>(mContext) {
            @Override
            public void onTrueMsg(MobileDegreeCallReq response, MobileDegreeCallRes responseBody) {
                mDialog.dismiss();
                if (!CommonUtil.notNull(responseBody)) {
                    UIUtils.showToastSafe("拨打电话失败");
                    return;
                }
                MobileDegreeCallRes.MobileDegreeCallResBean body = responseBody.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe("拨打电话失败");
                    return;
                }
                if (!body.isResult()) {
                    UIUtils.showToastSafe(body.getRemark());
                    phoneStateListener.callFailed();
                    return;
                }
                phoneStateListener.callSuccess();
                // A Handler built without arguments posts to the current thread's looper, so the
                // success remark appears 1000 ms after callSuccess has run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToastSafe(responseBody.getBody().getRemark());
                    }
                }, 1000);
            }

            @Override
            public void onFalseMsg(MobileDegreeCallReq response, MobileDegreeCallRes responseBody) {
                super.onFalseMsg(response, responseBody);
                phoneStateListener.callFailed();
                mDialog.dismiss();
                UIUtils.showToastSafe(responseBody.getBody().getRemark());
            }

            @Override
            public void onErrorMsg(MobileDegreeCallReq response) {
                super.onErrorMsg(response);
                phoneStateListener.callFailed();
                mDialog.dismiss();
                UIUtils.showToastSafe("拨打电话失败");
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };

        final MobileDegreeCallReq mobileCallReq = new MobileDegreeCallReq();
        MobileDegreeCallReq.MobileDegreeCallReqBean mobileCallReqBean = new MobileDegreeCallReq.MobileDegreeCallReqBean();
        mobileCallReqBean.setBusinessType("pick");
        mobileCallReqBean.setCalleeName(orderDataBeanX.getSenderName());
        mobileCallReqBean.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        mobileCallReqBean.setDeviceNo(CommonUtil.getVersionCode() + "");
        mobileCallReqBean.setMobile(CommonUtil.getCurrentUser().getMobile());
        mobileCallReqBean.setOrderType("1");
        // The sender mobile is used when CommonUtil.notNull accepts it, otherwise the sender
        // phone; for example, an empty mobile with a phone set sends the phone.
        mobileCallReqBean.setReciverMobile(CommonUtil.notNull(orderDataBeanX.getSenderMobile()) ? orderDataBeanX.getSenderMobile() : orderDataBeanX.getSenderPhone());
        mobileCallReqBean.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        mobileCallReqBean.setType("kdpick");
        mobileCallReqBean.setPass(CommonUtil.getCurrentUser().getPass());
        // Both lists are filled in list order, so index i of mails and ids belongs to the same
        // order; two orders give two entries in each.
        for (OrderDataBean bean : list) {
            mails.add(bean.getMailno());
            ids.add(bean.getOrderId());
        }
        mobileCallReqBean.setMailno(mails);
        mobileCallReqBean.setOrderId(ids);
        mobileCallReq.setData(mobileCallReqBean);

        tv_doublecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog has to be assigned before the request is sent, since every callback
                // dismisses it.
                mDialog = DialogUtils.loaddingDialog(mContext, mContext.getResources().getString(R.string.toast_dialing));
                mDialog.show();
                // The request is sent only from this tap; cancel or a touch outside closes the
                // dialog without a request, and the listener is never called.
                mMobileCallIdTask.sendPostJsonAsyncRequest("C331", mobileCallReq, true);
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
