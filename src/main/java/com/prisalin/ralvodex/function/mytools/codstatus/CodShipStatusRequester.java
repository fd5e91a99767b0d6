/*
 * Asks a remote service for the COD status of one mailing number and reports the answer. The
 * constructor stores the query fields and builds a loading dialog. requestShipStatue shows the
 * dialog, packs the fields into a request and posts it asynchronously. One of three callbacks on
 * the anonymous HttpTask2 then closes the dialog and hands the outcome to the StatusCallback set
 * through setLister. On a successful answer it also shows a toast for status "0", "1" or "2", and
 * if saveToDb was true it records the status in CodShipStatuesDao under the mobile number.
 */
package com.prisalin.ralvodex.function.mytools.codstatus;

import android.content.Context;

import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.spinview.SpinView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mytools.db.CodShipStatuesDao;
import com.prisalin.ralvodex.function.mytools.net.CodShipStatuesReq;
import com.prisalin.ralvodex.function.mytools.net.CodShipStatuesRes;

public class CodShipStatusRequester {
    /**
     * The callbacks read loadingDialog, saveToDb, mobile, mailNo and statusListener when the
     * response arrives, not when this object is built, so they see the values set later by the
     * constructor and by setLister.
     */
    private final HttpTask2<CodShipStatuesReq, CodShipStatuesRes> requestClient;
    private Context context;
    // 公司名
    private String company;
    // 登录工号
    private String user;
    // 登录手机
    private String mobile;
    // 设备标识码
    private String deviceSn;
    // 运单号
    private String mailNo;
    // 是否需要保存到数据库
    private boolean saveToDb;

    /**
     * Null when the constructor got a null context; each use checks for null first.
     */
    private CustomDialog2 loadingDialog;

    /**
     * Read only when a callback runs, so call setLister before requestShipStatue to be sure the
     * answer is reported.
     */
    private StatusCallback statusListener;

    public CodShipStatusRequester(Context context, String company, String user, String mobile,
                                  String deviceSn, String mailNo, boolean saveToDb) {
        // 此时 this.context 尚未赋值
        requestClient = new HttpTask2<CodShipStatuesReq, CodShipStatuesRes>(context) {
            @Override
            public void onTrueMsg(CodShipStatuesReq request, CodShipStatuesRes response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null response or body skips everything below, so the listener is not called in
                // that case.
                if (CommonUtils2.notNull(response) && CommonUtils2.notNull(response.getBody())) {
                    CodShipStatuesRes.CodShipStatuesResponse body = response.getBody();
                    if (body.isResult()) {
                        CodShipStatuesRes.CodShipStatuesResponse.DataBean data = body.getData();
                        if (CommonUtils2.notNull(data)) {
                            String status = data.getStatus();
                            // Statuses other than "0", "1" and "2" show no toast but are still
                            // saved and passed to the listener.
                            if (StringUtils2.equals("0", status)) {
                                ToastUtils.showToastDebug("非COD订单，请重新输入");
                            } else if (StringUtils2.equals("1", status)) {
                                ToastUtils.showToastDebug("本单已收到扫码支付货款");
                            } else if (StringUtils2.equals("2", status)) {
                                ToastUtils.showToastDebug("本单未收到扫码支付货款");
                            }
                            // mobile, not user, becomes the account key, and the DAO updates an
                            // existing row for the same mobile and mailNo instead of adding a
                            // second one.
                            if (saveToDb) {
                                // 是否插入数据库
                                CodShipStatuesDao.getSingleInstance().addCodShipStatuesToDB(mobile, mailNo, status);
                            }
                            if (CommonUtils2.notNull(statusListener)) {
                                // The only call that passes true; every failure path passes "-1"
                                // and false.
                                statusListener.getStatus(status, true);
                            }

                        }
                    } else {
                        if (CommonUtils2.notNull(statusListener)) {
                            // A body whose result flag is false is reported the same way as a
                            // network failure.
                            statusListener.getStatus("-1", false);
                        }
                        ToastUtils.showToastSafe("接口返回失败");
                    }
                }
            }

            @Override
            public void onFalseMsg(CodShipStatuesReq request, CodShipStatuesRes response) {
                super.onFalseMsg(request, response);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (CommonUtils2.notNull(statusListener)) {
                    statusListener.getStatus("-1", false);
                }
            }

            @Override
            public void onErrorMsg(CodShipStatuesReq request) {
                super.onErrorMsg(request);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (CommonUtils2.notNull(statusListener)) {
                    statusListener.getStatus("-1", false);
                }
            }

        };
        // Assigned after requestClient is built and before initDialog, which needs the context;
        // moving initDialog above this line would leave the dialog null.
        this.context = context;
        this.company = company;
        this.user = user;
        this.mobile = mobile;
        this.deviceSn = deviceSn;
        this.mailNo = mailNo;
        this.saveToDb = saveToDb;
        initDialog();
    }

    public void requestShipStatue() {
        if (context != null && loadingDialog != null) {
            loadingDialog.show();
        }
        CodShipStatuesReq request = new CodShipStatuesReq();
        CodShipStatuesReq.CodShipStatuesRequest data = new CodShipStatuesReq.CodShipStatuesRequest();
        data.setCompany(company);
        data.setMobile(mobile);
        data.setMailno(mailNo);
        data.setUser(user);
        data.setDevsn(deviceSn);
        request.setData(data);
        // Returns before the answer arrives; the outcome comes back through onTrueMsg, onFalseMsg
        // or onErrorMsg. "C283" and true are passed through as given.
        requestClient.sendPostStringAsyncRequest("C283", request, true);

    }

    /**
     * 请求dialog
     */
    private void initDialog() {
        // The loadingDialog check keeps a second call from replacing a dialog that may be showing.
        if (context != null && loadingDialog == null) {
            loadingDialog = new CustomDialog2(context);
            loadingDialog.setTitle("正在处理中...");
            loadingDialog.setContentView(new SpinView(context));
            // The user cannot cancel it, so it stays up until one of the three callbacks dismisses
            // it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
    }

    // 设置结果监听
    public void setLister(StatusCallback listener) {
        this.statusListener = listener;
    }


// 结果回调
    public interface StatusCallback {
        /**
         * status is the server's status string or "-1"; netStatus is true only on the success
         * path.
         */
        void getStatus(String status,boolean netStatus);
    }
}
