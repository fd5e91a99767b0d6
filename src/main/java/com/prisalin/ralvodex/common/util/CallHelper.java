/*
 * Shows a spinner dialog that cannot be cancelled, sends the call request with the current user's
 * credentials and the caller's values, and reports the server's answer through CallCallback.
 * callPhone passes the Context to showDialog through a static field. It then moves the new dialog
 * into a local variable and clears both static fields, so each request's handlers hold only their
 * own dialog.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;
import android.os.Handler;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.spinview.SpinView;
import com.prisalin.ralvodex.function.sign.net.MobileCallReq;
import com.prisalin.ralvodex.function.sign.net.MobileCallRes;

/**
 * 封装了拨打电话方法，调取服务器接口，拨打电话
 */
public class CallHelper {
    /**
     * Each call to callPhone shows its own dialog, and the callbacks of that call dismiss that
     * dialog.
     */
    private static CustomDialog2 loadingDialog;// 加载对话框
    private static Context context;

    /**
     * 
     * 调用后台接口拨打电话
     * 
     * @param waybillNo
     *            运单号
     * @param tel
     *            真实号码
     * @param empId
     *            员工号
     * @param companyCode
     *            所有公司代码
     * @param pass
     *            操作密码
     * @param callback
     *            回调
     */
    public static void callPhone(Context context, String waybillNo, String tel,
            String empId, String companyCode, String pass, CallCallback callback) {
        // showDialog reads this static field, so it must be set before that call.
        CallHelper.context = context;
        showDialog();
        // Captured before loadingDialog is cleared, so the handlers below keep this call's dialog
        // even if another call starts before the reply arrives.
        final CustomDialog2 dialog = loadingDialog;
        CallHelper.context = null;
        loadingDialog = null;
        HttpTask2<MobileCallReq, MobileCallRes> phoneCallTask = new HttpTask2<MobileCallReq, MobileCallRes>(
                context) {
            @Override
            public boolean isShowLoading() {
                // Returning false leaves the waiting display to the spinner dialog created above.
                return false;
            }

            @Override
            public void onTrueMsg(MobileCallReq req, MobileCallRes res) {
                MobileCallRes.MobileCallBeanRes body = res.getBody();
                if (CommonUtils2.notNull(body)) {
                    // Only a true result calls callSuccess. A false result shows the server's
                    // remark and calls neither callback, and a missing body shows the network
                    // error message.
                    if (body.isResult()) {
                        callback.callSuccess();
                    } else {
                        ToastUtils.showToastSafe(body.getRemark());
                    }
                } else {
                    ToastUtils.showToastSafe(UiMessages.networkError);
                }
                // 6s自动dismiss
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                    }

                }, 1000 * 6);
            }

            @Override
            public void onFalseMsg(MobileCallReq req, MobileCallRes res) {
                super.onFalseMsg(req, res);
                // The caller is notified before the dialog is dismissed and the toast is shown.
                // The remark is toasted with serverBusy passed as a second argument.
                callback.callFailed();
                dialog.dismiss();

                if (res.getBody() != null) {
                    ToastUtils.showToastSafe(res.getBody().getRemark(),
                            UiMessages.serverBusy);
                } else {
                    ToastUtils.showToastSafe(UiMessages.serverBusy);
                }
            }

            @Override
            public void onErrorMsg(MobileCallReq req) {
                super.onErrorMsg(req);
                callback.callFailed();

                dialog.dismiss();
            }
        };
        UserInfo userInfo = CommonUtils2.getCurrentUser();
        MobileCallReq phoneCallReq = new MobileCallReq();
        // The logged-in user's id, company, password, device and mobile values are sent together
        // with the empId, companyCode and pass supplied by the caller.
        MobileCallReq.MobileCallBeanReq data = new MobileCallReq.MobileCallBeanReq(waybillNo, tel,
                userInfo.getEmpid(), userInfo.getCompany(), userInfo.getPass(),
                userInfo.getDev1(), userInfo.getMobile(), empId, companyCode,
                pass);
        phoneCallReq.setData(data);
        // The request is asynchronous, so callPhone returns at once and the outcome arrives only
        // through the overridden handlers.
        phoneCallTask.sendPostStringAsyncRequest("C132",
                phoneCallReq, true);
    }

    /** 加载请锁等待框 */
    private static void showDialog() {
        // Requires the static context to be set, as callPhone does. The title lookup below also
        // dereferences it.
        loadingDialog = new CustomDialog2(context);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        SpinView spinView = new SpinView(context);
        loadingDialog.setContentView(spinView);
        loadingDialog.setTitle(context.getResources().getString(
                R.string.toast_dialing));
        loadingDialog.show();
    }

    /**
     * 
     * 打电话回调
     * 
     */
    public interface CallCallback {
        public void callSuccess();// 打电话的回调

        public void callFailed();
    }

}
