/*
 * Lets the courier confirm an order's pickup code in a dialog, first on the device and then on the
 * server. showTakeCodeDialog opens or reuses one CenterWindow and wires its buttons. A confirmed
 * code that matches the order's stored code goes to hdcodeCheck, which posts it with the user's
 * company and employee ids. On a positive reply the dialog closes, the check time is saved through
 * ReceiveModelDaoUtils, and the registered listener receives that time.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.HdcodeCheckReq;
import com.prisalin.ralvodex.receiveModule.order.response.HdcodeCheckRes;

/**
 * 取件码校验
 */

public class HdcodeCheckManager {

    private Context mContext;
    private UserInfo mUserInfo;
    private CenterWindow centerWindow;
    private ReceiveModelDaoUtils receiveModelDaoUtils;
    /**
     * The listener set on this instance is the one it notifies.
     */
    private HdCodeOnClickLister lister;


    public HdcodeCheckManager(Context context) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
        receiveModelDaoUtils = new ReceiveModelDaoUtils(mContext);
    }

    public void showTakeCodeDialog(final ReceiveModel receiveModel) {
        // The window is created once per manager and reused. If it is already showing, the call
        // returns before rebinding, so the order from the earlier open stays bound.
        if (centerWindow == null) {
            centerWindow = new CenterWindow(mContext, R.layout.dialog_take_code, new int[]{R.id.btn_cancel, R.id.btn_ok});
            centerWindow.show();
        } else {
            if (centerWindow.isShowing()) {
                return;
            }
            centerWindow.show();
        }
        final EditText take_code = (EditText) centerWindow.findViewById(R.id.take_code);
        // The field is cleared on every open so a code typed for a previous order does not carry
        // over.
        take_code.setText("");

        // The listener is set again on each open so the OK button checks against the receiveModel
        // passed to this call.
        centerWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterWindow dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        //用户输入的取件码
                        String inputHdcode = take_code.getText().toString();
                        if (StringUtils.isEmpty(inputHdcode)) {
                            UIUtils.showToastSafe("请输入取件码");
                        } else {
                            // The code must pass CheckHelper.isNumericLetter and equal the order's
                            // stored pickup code ignoring case, e.g. "a1B2" matches "A1B2", before
                            // any request is sent.
                            if (CheckHelper.isNumericLetter(inputHdcode)) {
                                if (inputHdcode.equalsIgnoreCase(receiveModel.getPickUpCode())) {
                                    hdcodeCheck(inputHdcode, receiveModel.getOrderId(), dialog);
                                } else {
                                    UIUtils.showToastSafe("取件码输入有误,请重新输入");
                                }
                            } else {
                                UIUtils.showToastSafe("取件码输入有误,请重新输入");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 取件码校验
     *
     * @param inputHdcode 取件码
     * @param orderId     订单号
     */
    private void hdcodeCheck(String inputHdcode, String orderId, final CenterWindow dialog) {
        HdcodeCheckReq req = new HdcodeCheckReq();
        HdcodeCheckReq.HdcodeCheckRequest mRequest = new HdcodeCheckReq.HdcodeCheckRequest();
        mRequest.setCompanyCode(mUserInfo.getCompany());
        mRequest.setEmpCode(mUserInfo.getEmpid());
        mRequest.setHdcode(inputHdcode);
        mRequest.setOrderId(orderId);
        req.setData(mRequest);

        HttpTask<HdcodeCheckReq, HdcodeCheckRes> task = new HttpTask<HdcodeCheckReq, HdcodeCheckRes>(mContext) {

            @Override
            public void onTrueMsg(HdcodeCheckReq hdcodeCheckReq, HdcodeCheckRes hdcodeCheckRes) {
                        // The dialog stays open on every failure path so the courier can retry;
                        // only a true result with data dismisses it.
                        if (CommonUtil.notNull(hdcodeCheckRes.getBody())) {
                            if (hdcodeCheckRes.getBody().isResult() && CommonUtil.notNull(hdcodeCheckRes.getBody().getData())) {
                                //更新取件码校验时间

                                dialog.dismiss();

                                String orderId = hdcodeCheckRes.getBody().getData().getOrderId();
                                String hdcodeCheckedTime = hdcodeCheckRes.getBody().getData().getHdcodeCheckedTime();
                                // The order id and time saved here come from the server's reply,
                                // not from the request.
                                receiveModelDaoUtils.uploadHdcodeCheckedTime(orderId, hdcodeCheckedTime);

                                if (lister != null) {
                                    lister.success(hdcodeCheckedTime);
                                }

                            } else {
                                UIUtils.showToastSafe(hdcodeCheckRes.getBody().getRemark());
                            }
                        } else {
                            UIUtils.showToastSafe("取件码验证失败");
                        }

            }

            // False and error replies fall back to HttpTask's default handling, and the dialog is
            // left open.
            @Override
            public void onFalseMsg(HdcodeCheckReq requestData, HdcodeCheckRes resultData) {
                super.onFalseMsg(requestData, resultData);
            }

            @Override
            public void onErrorMsg(HdcodeCheckReq requestData) {
                super.onErrorMsg(requestData);
            }
        };

        task.sendPostJsonAsyncRequest("C381", req, true);

    }

    /**
     * This replaces this instance's listener; passing null stops its success notifications.
     */
    public void setOnHdCodeClickLister(HdCodeOnClickLister mlister) {
        lister = mlister;
    }

    public interface HdCodeOnClickLister {
        void success(String hdcodeCheckedTime);
    }
}
