/*
 * Runs a two-stage one-click print for an order. quickPrint applies local gates through dialogs
 * and, once the user clears them, calls quickPrintCheckResult. The caller then calls
 * getQuickPrintResult, which posts the print request under C529. Two flags stored per mobile
 * number drive the gates: the COD contract status and the is_not_remind setting. All outcomes go
 * to the listener set through setQuickPrintListener, which must be set before either method runs.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.app.Activity;
import android.view.View;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.rebuild.net.QuickPrintReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.QuickPrintRes;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;

public class QuickPrintManager {
    /**
     * Read once when the manager is created. Its mobile number is the key under which both gate
     * flags are read and written.
     */
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private BaseActivity mContext;
    private QuickPrintListener mQuickPrintListener;

    /**
     * 一键打印
     */
    public void quickPrint(String paymentType, Activity context) {
        if (context instanceof BaseActivity) {
            mContext = (BaseActivity) context;
        }
        // A missing entry reads as "0", which counts the same as a contract not yet accepted.
        String contractStatus = ShaPreHelper.readShaPre(mUserInfo.getMobile(), "cod_contract_status", "0");
        // For example, a paymentType containing "COD" with status "0" opens the contract dialog. A
        // null paymentType, one without "COD", or status "1" skips straight to the reminder check.
        if (CommonUtil.notNull(paymentType) && paymentType.contains("COD") && StringUtils.equals("0", contractStatus)) {
            RebuildDialogUtils.showCodContractDialog(context, "同意", "不同意", new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                    switch (view.getId()) {
                        case R.id.btn_ok:
                            // Accepting stores "1" so later COD prints skip this dialog. The flow
                            // then joins the same reminder check the non-COD path uses.
                            ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "1");
                            centerWindow.dismiss();
                            // is_not_remind set to "0", or missing, shows the confirmation dialog.
                            // Any other stored value goes straight to quickPrintCheckResult.
                            if (StringUtils.equals("0", ShaPreHelper.readShaPre(mUserInfo.getMobile(), "is_not_remind", "0"))) {
                                DialogUtils.createDialogSuperHtml(context, "提示", "确定按订单<font color='#FD8904'>默认重量</font>等信息直接打印面单吗？打印后不可再修改！", "取消",
                                        "确定", false, true, new CenterWindow.OnCenterItemClickListener() {
                                            @Override
                                            public void OnCenterItemClick(CenterWindow centerWindow, View view1) {
                                                // Only a click on the view with id btn_cancel lets
                                                // the print proceed. Every other click in this
                                                // dialog does nothing.
                                                switch (view1.getId()) {
                                                    case R.id.btn_cancel:
                                                        mQuickPrintListener.quickPrintCheckResult();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                            } else {
                                mQuickPrintListener.quickPrintCheckResult();
                            }
                            break;
                        case R.id.tv_cancel:
                            // Declining stores "0" and dismisses without any callback, so the
                            // print stops and the contract dialog appears again next time.
                            ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "0");
                            centerWindow.dismiss();
                            break;
                        default:
                            break;

                    }
                }
            });
        } else if (StringUtils.equals("0", ShaPreHelper.readShaPre(mUserInfo.getMobile(), "is_not_remind", "0"))) {
            // This is the same confirmation as inside the contract branch, used when no contract
            // check applies.
            DialogUtils.createDialogSuperHtml(context, "提示", "确定按订单<font color='#FD8904'>默认重量</font>等信息直接打印面单吗？打印后不可再修改！", "取消",
                    "确定", false, true, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow centerWindow, View view1) {
                            switch (view1.getId()) {
                                case R.id.btn_cancel:
                                    mQuickPrintListener.quickPrintCheckResult();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            mQuickPrintListener.quickPrintCheckResult();
        }
    }


    public void getQuickPrintResult(String PuDianSignaturePhoto, String receiveOrderId) {
        // Read from the global SPController store with default "0", unlike the per-mobile
        // ShaPreHelper flags used by quickPrint.
        String hideFreight = SPController.getInstance().getValue("hide_freight", "0");
        QuickPrintReq request = new QuickPrintReq();
        QuickPrintReq.QuickPrintRequest requestBean = new QuickPrintReq.QuickPrintRequest();
        requestBean.setCompanyNo(mUserInfo.getCompany());
        requestBean.setDeviceNo(mUserInfo.getDev1());
        requestBean.setUserNo(mUserInfo.getEmpid());
        requestBean.setMobile(mUserInfo.getMobile());
        requestBean.setHideFreight(hideFreight);
        // The photo string passed in as PuDianSignaturePhoto is sent in the innerCheckPhoto field.
        requestBean.setInnerCheckPhoto(PuDianSignaturePhoto);
        requestBean.setReceiveOrderId(receiveOrderId);
        // Sends the sheet type of the print model currently selected in PrintModelManager.
        requestBean.setSheetType(PrintModelManager.getPrintModelType());

        request.setData(requestBean);

        new HttpTask<QuickPrintReq, QuickPrintRes>(mContext) {

            @Override
            public void onTrueMsg(QuickPrintReq request, QuickPrintRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    QuickPrintRes.QuickPrintResponse responseBody = response.getBody();
                    // quickPrintSuccess fires only when the body's result is true and its data is
                    // non-null. Every other outcome calls quickPrintRefresh and then shows the
                    // server remark, or a fixed failure text when no body exists.
                    if (responseBody.isResult()) {
                        QuickPrintRes.QuickPrintResponse.DataBean data = responseBody.getData();
                        if (CommonUtil.notNull(data)) {
                            mQuickPrintListener.quickPrintSuccess(data, response.getBody().getRemark());
                        } else {
                            mQuickPrintListener.quickPrintRefresh();
                            UIUtils.showToastSafe(response.getBody().getRemark());
                        }
                    } else {
                        mQuickPrintListener.quickPrintRefresh();
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    }
                } else {
                    mQuickPrintListener.quickPrintRefresh();
                    UIUtils.showToastSafe("一键打印失败");
                }
            }

            @Override
            public void onFalseMsg(QuickPrintReq request, QuickPrintRes response) {
                super.onFalseMsg(request, response);
                mQuickPrintListener.quickPrintRefresh();
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("一键打印失败");
                }
            }

            @Override
            public void onErrorMsg(QuickPrintReq request) {
                super.onErrorMsg(request);
                mQuickPrintListener.quickPrintRefresh();
                UIUtils.showToastSafe("一键打印失败");
            }
        }.sendPostJsonAsyncRequest("C529", request, true);
    }

    public void setQuickPrintListener(QuickPrintListener quickPrintListener) {
        mQuickPrintListener = quickPrintListener;
    }

    public interface QuickPrintListener {
        /**
         * Receives the print data together with the server remark from the same reply.
         */
        void quickPrintSuccess(QuickPrintRes.QuickPrintResponse.DataBean data, String remark);

        /**
         * Called on every failed or empty print reply, before the toast is shown.
         */
        void quickPrintRefresh();

        /**
         * Signals that the local checks in quickPrint passed, so the caller can go on to
         * getQuickPrintResult.
         */
        void quickPrintCheckResult();
    }

}
