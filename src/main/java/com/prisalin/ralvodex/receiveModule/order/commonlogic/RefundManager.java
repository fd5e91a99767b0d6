/*
 * Runs the merchant's decision on a customer's cancel-and-refund request for one order.
 * Construction opens a confirmation dialog only when the order's check-refund value is "1".
 * Agreeing takes two confirmations: the first agree press reopens the same dialog with the second
 * title, and only the second press sends an approval. Refusing from either step sends a rejection.
 * A successful reply marks the order as handled, shows a toast and posts an event so another
 * screen refreshes.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.request.RefundVerifyReq;
import com.prisalin.ralvodex.receiveModule.order.response.RefundVerifyRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class RefundManager {
    private final OrderDataBean mReceiveModel;
    private final Activity mContext;
    private final UserInfo mCurrentUser;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private CenterWindow refundDialog;
    private TextView tv_title;
    private Button btn_agree;
    private Button btn_refuse;
    private ImageView tv_dismiss;
    private String titleOne = "用户申请取消该订单并发起退款申请,是否同意?";
    /**
     * Built with `Html.fromHtml`, so it is a styled `Spanned` rather than a `String`. For that
     * reason `titleOne.equals` returns false for it, which is how the agree handler tells the two
     * steps apart.
     */
    private CharSequence titleTwo = Html.fromHtml("<font color='#333333'>订单取消后</font><font color='#FFA500'>资金将原路退还，不再结算</font>" +
            "<font color='#333333'>至星途钱包，同意取消订单？</font>");

    public RefundManager(Activity context, OrderDataBean receiveModel) {
        this.mContext = context;
        this.mReceiveModel = receiveModel;
        this.mCurrentUser = CommonUtil.getCurrentUser();
        mReceiveDaoUtils = new ReceiveModelDaoUtils(context);
        // Any other check-refund value builds the manager without showing anything, and no method
        // here can show the dialog later.
        if ("1".equals(receiveModel.getCheckRefund())) {
            showDialogRefund(titleOne);
        }

    }

    /**
     * The dialog and its views are created once and reused, and the title is swapped on each call.
     * The listeners are set again on every call, so each closure sees the title currently shown.
     */
    private void showDialogRefund(CharSequence title) {
        if (refundDialog == null) {
            refundDialog = new CenterWindow(mContext, R.layout.dialog_refund, new int[]{R.id.btn_refuse, R.id.tv_dismiss, R.id.btn_agree});
            refundDialog.show();
            tv_title = (TextView) refundDialog.findViewById(R.id.tv_title);
            btn_agree = (Button) refundDialog.findViewById(R.id.btn_agree);
            btn_refuse = (Button) refundDialog.findViewById(R.id.btn_refuse);
            tv_dismiss = (ImageView) refundDialog.findViewById(R.id.tv_dismiss);
        } else {
            refundDialog.show();
        }
        tv_title.setText(title);

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter/end calls and `trackViewOnClick` wrap each handler for click tracking.
                // They do not affect the refund logic.
                MethodInfo.onClickEventEnter(v, RefundManager.class);
                // First step: close the dialog and show it again with `titleTwo`. Second step:
                // send refund type "1", which means agree.
                if (titleOne.equals(title)) {
                    if (refundDialog != null) {
                        refundDialog.dismiss();
                    }
                    showDialogRefund(titleTwo);
                } else {
                    refundVerifyHttp("1");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RefundManager.class);
                // Refund type "2" means reject. It is sent without a second confirmation,
                // whichever title is currently shown.
                refundVerifyHttp("2");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RefundManager.class);
                if (refundDialog != null) {
                    refundDialog.dismiss();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 提交退款审核结果，1为同意，2为拒绝
     */
    private void refundVerifyHttp(String checkRefund) {
        RefundVerifyReq refundVerifyReq = new RefundVerifyReq();
        RefundVerifyReq.RefundVerifyRequest refundVerify = new RefundVerifyReq.RefundVerifyRequest();
        refundVerify.setRefundType(checkRefund);
        refundVerify.setCompanyNo(mCurrentUser.getCompany());
        refundVerify.setUserNo(mCurrentUser.getEmpid());
        refundVerify.setMobile(mCurrentUser.getMobile());
        refundVerify.setDeviceNo(mCurrentUser.getDev1());
        refundVerify.setOrderCode(mReceiveModel.getOrderCode());
        refundVerify.setOrderId(mReceiveModel.getOrderId());
        refundVerifyReq.setData(refundVerify);

        new HttpTask<RefundVerifyReq, RefundVerifyRes>(mContext) {
            @Override
            public void onTrueMsg(RefundVerifyReq request, final RefundVerifyRes result) {
                try {
                    if (CommonUtil.notNull(result) && CommonUtil.notNull(result.getBody())) {
                        if (result.getBody().isResult()) {
                            if (refundDialog != null) {
                                refundDialog.dismiss();
                            }
                            // Setting the value to "2" marks the request as handled on this
                            // in-memory order, so it no longer equals the "1" that triggers the
                            // dialog.
                            mReceiveModel.setCheckRefund("2");//已处理
                            RefundVerifyRes.RefundVerifyResponse.DataBean data = result.getBody().getData();
                            if ("2".equals(checkRefund)) {
                                // The server's message is preferred whenever a data object is
                                // returned, and the fixed text is used only when data is null. A
                                // rejection keeps the current screen open and only asks the detail
                                // screen to refresh.
                                UIUtils.showToastSafe(CommonUtil.notNull(data) ? data.getMessage() : "退款申请已拒绝");
                                EventBus.getDefault().post(new EventCenter<>("RefreshDetailNotReceiveActivity", "RefreshDetailNotReceiveActivity"));
                            } else if ("1".equals(checkRefund)) {
                                UIUtils.showToastSafe(CommonUtil.notNull(data) ? data.getMessage() : "订单取消成功，运费将原路退回");
                                // An approval closes the hosting activity before posting the
                                // list-refresh event.
                                mContext.finish();
                                EventBus.getDefault().post(new EventCenter<>("RefreshNotReceiveList", "RefreshNotReceiveList"));

                            }
                        } else {
                            // A body whose result is false shows the server's remark, and the
                            // dialog stays open so the user can choose again.
                            UIUtils.showToastSafe(result.getBody().getRemark());
                        }
                    } else {
                        UIUtils.showToastSafe("接口调用失败");
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply is shown only through the debug
                    // toast.
                    UIUtils.showToastDebug(e.toString());
                }
            }

            @Override
            public void onErrorMsg(RefundVerifyReq request) {
                UIUtils.showToastSafe("接口调用失败");
            }

            @Override
            public void onFalseMsg(RefundVerifyReq request, RefundVerifyRes result) {
                // This path uses the response's top-level message, unlike the success path, which
                // reads the body's remark.
                UIUtils.showToastSafe(result.getMsg());
            }
        }.sendPostJsonAsyncRequest("C406", refundVerifyReq, true);
    }
}
