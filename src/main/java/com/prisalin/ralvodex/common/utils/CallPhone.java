/*
 * Starts outgoing calls for orders in several ways: a balance check then a direct dial through the
 * SMS SDK call manager, a single double call request, a double call request covering every order
 * stored under one remark id, and a plain system dial intent. The balance-checked ways dial only
 * inside the check's callback. Results reach callers through PhoneStateListener, and loading
 * dialogs are shown before requests and closed from the network callbacks. The remark-id way keeps
 * one loading dialog per call, which the click handler shows and the HTTP callbacks close.
 */
package com.prisalin.ralvodex.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.function.sign.net.MobileDegreeCallReq;
import com.prisalin.ralvodex.function.sign.net.MobileDegreeCallRes;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.DoubleCallCallBack;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.net.DoubleCallReq;
import com.prisalin.sms_sdk.msg.net.DoubleCallRes;

import java.util.ArrayList;
import java.util.List;

public class CallPhone {
    /**
     * 拨打电话
     *
     * @param context
     * @param calleeName  收件人名称
     * @param orderId     订单号
     * @param mailNo      运单号
     * @param sendPhoneNum 收件人电话
     * @param businessType 业务类型
     * @param type        类型
     * @param mListener   接口
     */
    public static void callPhone(final Context context, final  String CalleeName, final String orderId, final String mailNo,
                                 final String sendPhoneNum, final String businessType, final String type, final PhoneStateListener mListener) {
        // Dialing starts only from inside toSmsOrCallTask, so nothing is dialed unless the balance
        // manager calls back. The type argument is passed on as showCallPhoneDialog's remarkId,
        // and "0" as its callType.
        new RhCheckBalanceManager(context).check(false, new ArrayList<MsgInfoListBean>(), true, new RhCheckBalanceManager.RhCheckResultListener() {
            @Override
            public void toSmsOrCallTask() {
                //查询余额没不足的情况在去做短信拨号业务
                showCallPhoneDialog(context,CalleeName, orderId, mailNo, sendPhoneNum, businessType, type,"0", mListener);
            }
        });
    }
    //单次AI双拨
    public static void callPhone(final Context context, final String calleeName, final String orderId, final String mailNo,
            final String sendPhoneNum, final String businessType, final String type, final String orderType ,final boolean isAiCall,final PhoneStateListener mListener) {
        //调用拨打请求
        String receiveMobile = CommonUtil.returnPhone(sendPhoneNum);
        // The loading dialog is local to this call and captured by the callbacks below, so
        // concurrent calls each close their own dialog.
        final MaterialDialog mDialog = DialogUtils.loaddingDialog(context, context.getResources().getString(R.string.toast_dialing));
        mDialog.show();
        DoubleCallReq.Request request = new DoubleCallReq.Request();
        // The fixed values set here and on the following lines are sent unchanged on every
        // request. Complaint id and call ucid are always empty.
        request.setSource(3);
        request.setDeviceType(0);
        request.setReceiveMobile(receiveMobile);
        request.setReceiveName(calleeName);
        request.setOrderId(orderId);
        request.setOrderType(orderType);
        request.setBusinessType(businessType);
        request.setComplaintId("");
        request.setReceiveType(type);
        request.setCallUcid("");
        request.setServiceId("2");
        request.setMailNo(mailNo);
        // bizType carries "6" only when isAiCall is true. Otherwise an empty list is sent rather
        // than null.
        ArrayList<String> list = new ArrayList<>();
        if (isAiCall){
            list.add("6");
        }
        request.setBizType(list); //业务类型
        RhAiCallManager.getInstance().doDoubleCallTask(context, null, request, new DoubleCallCallBack() {

            @Override
            public void onTrueMsg(DoubleCallRes.Response response) {
                // A null response shows the network error toast, and a false result shows the
                // server remark. Only a true result notifies the listener in this branch.
                if (CommonUtil.notNull(response)) {
                    if (response.isResult()) {//成功
                        mListener.callSuccess();
                    } else {//失败
                        UIUtils.showToastSafe(response.getRemark());
                    }
                } else {//返回异常
                    UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
                }
                // new Handler() binds to the looper of the thread running this callback. The
                // dialog stays up for 6 seconds after any reply that reaches onTrueMsg.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                }, 6 * 1000);
            }

            @Override
            public void onFalseMsg(DoubleCallRes.Response response) {
                // Unlike onTrueMsg, both failure callbacks close the dialog at once and report
                // callFailed to the listener.
                mListener.callFailed();
                mDialog.dismiss();
                UIUtils.showToastSafe(response.getRemark(), ToastTip.TIP_LOGIN_FAIL);
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                mListener.callFailed();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Any exception thrown while starting the balance check is caught and shown only as a debug
     * toast. The dialog opens later, from the check's callback.
     */
    public static void callPhone(final Context mContext, final ReceiveModelDaoUtils receiveDaoUtils,
                                 final String receiveName, final String remarkId,
                                 final String receiveMobile, final PhoneStateListener is) {
        try {
            new RhCheckBalanceManager(mContext).check(false, new ArrayList<MsgInfoListBean>(), true, new RhCheckBalanceManager.RhCheckResultListener() {
                @Override
                public void toSmsOrCallTask() {
                    showDegreeCallPhoneDialog(mContext,receiveDaoUtils, receiveName,  remarkId, receiveMobile, is);
                }
            });
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }

    }

    /**
     * Shows a dialog offering a double call or cancel. The request is built up front, so the order
     * list is read when the dialog opens, not when the user taps.
     */
    private static void showDegreeCallPhoneDialog(final Context mContext, final ReceiveModelDaoUtils receiveDaoUtils,
            final String receiveName, final String remarkId,
            final String receiveMobile, final PhoneStateListener is) {
        final List<String> mailNos = new ArrayList<>();
        final List<String> orderIds = new ArrayList<>();
        mailNos.clear();
        orderIds.clear();
        //创建拨打电话方式的弹框
        final List<ReceiveModel> receiveModels = receiveDaoUtils.selectWhere(remarkId);

        View commonCallPhoneView = LayoutInflater.from(mContext).inflate(R.layout.degree_call_phone, null);
        TextView callDoubleTV = (TextView) commonCallPhoneView
                .findViewById(R.id.tv_doublecall);
        final TextView callCancelTV = (TextView) commonCallPhoneView.findViewById(R.id.tv_cancel);
        final MaterialDialog dialog = DialogUtils.customDialog(mContext, commonCallPhoneView);
        dialog.setCanceledOnTouchOutside(true);
        final MaterialDialog mDialog = DialogUtils.loaddingDialog(mContext, mContext.getResources().getString(R.string.toast_dialing));
        //创建拨打电话请求
        final HttpTask<MobileDegreeCallReq, MobileDegreeCallRes> mMobileCallIdTask = new HttpTask<MobileDegreeCallReq, MobileDegreeCallRes>(mContext) {
            @Override
            public void onTrueMsg(MobileDegreeCallReq request, final MobileDegreeCallRes response) {
                mDialog.dismiss();
                if (CommonUtil.notNull(response)) {//正常返回值
                    MobileDegreeCallRes.MobileDegreeCallResBean body = response.getBody();
                    if (CommonUtil.notNull(body)) {
                        if (body.isResult()) {
                            is.callSuccess();
                            // On success the listener is told at once, but the server remark toast
                            // appears one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToastSafe(response.getBody().getRemark());
                                }
                            }, 1 * 1000);

                        } else {
                            UIUtils.showToastSafe(body.getRemark());
                            is.callFailed();
                        }
                    } else {
                        // When the body is null, or at the next check the response is null, only a
                        // toast is shown and the listener is not notified.
                        UIUtils.showToastSafe("拨打电话失败");
                    }
                } else
                    UIUtils.showToastSafe("拨打电话失败");
            }

            @Override
            public void onFalseMsg(MobileDegreeCallReq request, MobileDegreeCallRes response) {
                super.onFalseMsg(request, response);
                //错误请求
                is.callFailed();
                mDialog.dismiss();
                UIUtils.showToastSafe(CommonUtil.notNull(response.getBody()) ? response.getBody().getRemark() : "拨打电话失败");
            }

            @Override
            public void onErrorMsg(MobileDegreeCallReq request) {
                super.onErrorMsg(request);
                is.callFailed();
                mDialog.dismiss();
                UIUtils.showToastSafe("拨打电话失败");
            }

            // Returning false stops the task from showing its own loading indicator, since the
            // click handler already shows mDialog.
            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        //待发送的请求
        final MobileDegreeCallReq mobileCallReq = new MobileDegreeCallReq();
        MobileDegreeCallReq.MobileDegreeCallReqBean callData = new MobileDegreeCallReq.MobileDegreeCallReqBean();

        callData.setBusinessType("pick");
        callData.setCalleeName(receiveName);
        callData.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        // The device number field carries the app version code as a string, and the mobile, user
        // number, company and pass fields all come from the current user.
        callData.setDeviceNo(CommonUtil.getVersionCode() + "");
        callData.setMobile(CommonUtil.getCurrentUser().getMobile());
        callData.setOrderType("1");
        callData.setReciverMobile(receiveMobile);
        callData.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        callData.setType("kdpick");
        callData.setPass(CommonUtil.getCurrentUser().getPass());
        // When no models are found, empty mail number and order id lists are still sent.
        if (!ListUtils.isEmpty(receiveModels)) {
            for (int i = 0; i < receiveModels.size(); i++) {
                mailNos.add(receiveModels.get(i).getMailNo());
                orderIds.add(receiveModels.get(i).getOrderId());
            }
        }
        callData.setMailno(mailNos);
        callData.setOrderId(orderIds);

        mobileCallReq.setData(callData);
        //双拨
        callDoubleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //双拨
                mDialog.show();
                mMobileCallIdTask.sendPostJsonAsyncRequest("C331", mobileCallReq, true);
                dialog.dismiss();
            }
        });
        //取消
        callCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows no dialog, whatever the name says. It forwards phoneNum, orderId, mailNo, remarkId and
     * bussinessType to a direct dial with send type "0", and leaves sendName, callType and the
     * listener unused.
     */
    public static void showCallPhoneDialog(final Context context, final String sendName, final String orderId, final String mailNo, final String phoneNum
        , final String bussinessType, final String remarkId, final String callType,
        final PhoneStateListener is) {
        doDirectTask(context, phoneNum, orderId, mailNo, remarkId, bussinessType,"0");
    }
    /**
     * 执行直接拨打任务
     *
     * @param context
     * @param sendPhoneNum
     */
    private static void doDirectTask(final Context context, final String sendPhoneNum, final String orderId, final String mailNo
        , final String remarkId, final String bussinessType, final String sendType) {
        // An empty or null number stops the dial and shows an order-not-found toast instead of
        // calling the SDK.
        if (CommonUtil.notNull(sendPhoneNum)) {
            // The dial goes through the SDK call manager with a fixed source label "signList", an
            // empty extra list and constant flags. No result is reported back here.
            RhAiCallManager.getInstance().callPhone(context,"", sendPhoneNum,sendType, orderId,mailNo,
                bussinessType,remarkId,2,"signList",null,new ArrayList<String>(),"","0");

        } else {
            UIUtils.showToastSafe("该订单不存在！");
        }

    }

    /**
     * 拨打团队负责人电话
     * @param context
     * @param sendPhoneNum
     */
    public static void callLeaderPhone(final Context context,String sendPhoneNum){
        // ACTION_CALL places the call without a confirmation screen, so the CALL_PHONE permission
        // must already be granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + sendPhoneNum);
        intent.setData(data);
        // Without the permission it asks for it with request code 125 and returns. The call is not
        // retried after a grant, so the caller must invoke this again. The cast needs context to
        // be an Activity.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context,  new String[]{Manifest.permission.CALL_PHONE},125);
            UIUtils.showToastSafe("没有打电话权限，请申请");
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 监听电话状态
     */
    public interface PhoneStateListener {
        /**
         * 拨打成功回调
         */
        void callSuccess();

        /**
         * 拨打失败回调
         */
        void callFailed();
    }

    /**
     * 处理yzd二拨
     */
    public static CallContactInfo dealForSecondCall(DistributeModel distributeModel){
        // Returns null unless the record exists, carries the yzd tag in any letter case, and both
        // the courier's own mobile and the record's mail number are non-empty.
        if (!CommonUtil.notNull(distributeModel)){
            return null;
        }
        //仅处理yzd标记
        if (!"yzd".equalsIgnoreCase(distributeModel.getYzdTag())) {
            return null;
        }
        //个人手机号和运单号为空不显示
        if (TextUtils.isEmpty(CommonUtil.getCurrentUser().getMobile()) || TextUtils.isEmpty(distributeModel.getMailNo())){
            return null;
        }
        CallContactInfo callExtraInfo = new CallContactInfo();
        List<String> bizTypes = new ArrayList<>();
        bizTypes.add("1801");
        callExtraInfo.setBizType(bizTypes);// 业务类型
        callExtraInfo.setIsContainAi(0);//1 是 0否
        callExtraInfo.setNoAnswerTimes(1);
        // The mail number and courier mobile are joined with "##". For example, mail number A1 and
        // mobile M1 give "A1##M1".
        callExtraInfo.setTemplateParam(distributeModel.getMailNo() + "##" + CommonUtil.getCurrentUser().getMobile());
        callExtraInfo.setTemplateId("20");
        // Payer, template id, business type and send mode are fixed codes sent as-is, and both
        // extension fields are always empty strings.
        callExtraInfo.setPayer("0");
        List<String> sendModes = new ArrayList<>();
        sendModes.add("0");
        callExtraInfo.setSendMode(sendModes);
        callExtraInfo.setCallExtra1("");//扩展字段1
        callExtraInfo.setCallExtra2("");//扩展字段2
        return callExtraInfo;
    }
}
