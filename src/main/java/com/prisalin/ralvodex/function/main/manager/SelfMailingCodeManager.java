/*
 * Turns a scanned code of the form "orderCode|subChannelId" into a C428 request that carries the
 * current user's company, employee id, device and mobile. It then acts on the reply. A reply
 * marked successful that has a receiveOrderId opens the order detail screen. A reply marked
 * unsuccessful shows its remark in a dialog. Every other outcome shows a toast. The user is read
 * once, when the manager is constructed, so this instance keeps using that same user.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.main.net.BindSelfOrderReq;
import com.prisalin.ralvodex.function.main.net.BindSelfOrderRes;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class SelfMailingCodeManager {
    private UserInfo mCurrentUser;
    private final Activity mContext;
    private final ReceiveModelDaoUtils mReceiveModelDaoUtils;

    public SelfMailingCodeManager(Activity context) {
        mContext = context;
        mCurrentUser = CommonUtil.getCurrentUser();
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(context);
    }

    /**
     * @param scanResult 扫描出来的二维码/条形码
     *                   用扫码结果调用C428接口
     */
    public void getOrderInfoAndToDetail(String scanResult) {
        if (!CommonUtil.notNull(scanResult)) {
            return;
        }
        // Input without the separator is dropped silently, with no toast shown.
        if (!scanResult.contains("|")) {
            return;
        }
        // split takes a regex, so the pipe has to be escaped. For example, "A123|7" gives ["A123",
        // "7"], and any parts after the second are ignored.
        String[] splitStr = scanResult.split("\\|");
        // A code like "A123|" passes the contains check but yields only one element, because split
        // drops trailing empty strings. This check stops it before splitStr[1] is read.
        if (splitStr.length < 2) {
            return;
        }
        BindSelfOrderReq req = new BindSelfOrderReq();
        BindSelfOrderReq.BindSelfOrderRequest data = new BindSelfOrderReq.BindSelfOrderRequest();
        data.setCompanyNo(mCurrentUser.getCompany());
        data.setUserNo(mCurrentUser.getEmpid());
        data.setDeviceNo(mCurrentUser.getDev1());
        data.setMobile(mCurrentUser.getMobile());
        data.setOrderCode(splitStr[0]);
        data.setSubChannelId(splitStr[1]);
        req.setData(data);
        new HttpTask<BindSelfOrderReq, BindSelfOrderRes>(mContext) {
            @Override
            public void onTrueMsg(BindSelfOrderReq request, BindSelfOrderRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    // A reply whose result flag is false shows its remark in a dialog rather than
                    // a toast, so the user has to acknowledge it.
                    if (!response.getBody()
                            .isResult()) {
                        //弹框
                        showDialog(response.getBody()
                                .getRemark());
                    } else {
                        // Navigation needs both the data object and a non-null receiveOrderId; if
                        // either is missing, a generic failure toast is shown instead.
                        if (CommonUtil.notNull(response.getBody()
                                .getData()) && CommonUtil.notNull(response.getBody()
                                .getData()
                                .getReceiveOrderId())) {
                            toActivityDetail(response.getBody()
                                    .getData()
                                    .getReceiveOrderId());
                        } else {
                            UIUtils.showToastSafe("接口调用失败");
                        }
                    }
                } else {
                    UIUtils.showToastSafe("接口调用失败");
                }
            }

            @Override
            public void onErrorMsg(BindSelfOrderReq bindSelfOrderReq) {
                UIUtils.showToastSafe("接口调用失败");
            }

            @Override
            public void onFalseMsg(BindSelfOrderReq request, BindSelfOrderRes response) {
                // Shows the message text carried by the response itself, not the fixed failure
                // text.
                UIUtils.showToastSafe(response.getMsg());
            }
        }.sendPostJsonAsyncRequest("C428", req, true);
    }

    private void toActivityDetail(String receiveOrderId) {
        Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", receiveOrderId);
        mContext.startActivity(intent);
    }

    /**
     * Kept in a field so the button listener can dismiss the same dialog it belongs to. Each call
     * to showDialog replaces it.
     */
    private MaterialDialog dialog;

    private void showDialog(String content) {

        // The first listener only reports the click to the tracking calls. The second also
        // dismisses the dialog.
        dialog = DialogUtils.createDialog(mContext, "温馨提示", content, "我知道了", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SelfMailingCodeManager.class);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SelfMailingCodeManager.class);
                // The field is assigned before show runs, so by the time a click can happen it
                // refers to this dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
    }
}
