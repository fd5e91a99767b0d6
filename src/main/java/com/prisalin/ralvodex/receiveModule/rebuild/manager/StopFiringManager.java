/*
 * Asks the server whether a sender and receiver address pair can be served, and warns the user
 * with a dialog when it cannot. The request is sent only when both addresses pass
 * CommonUtil.notNull. The reply is read as a GetRelationOrderCountRes, using its body's result,
 * code and remark. Nothing is returned to the caller; the only visible outcome is the reminder
 * dialog.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;
import android.view.View;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.AddressCloseValidateReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetRelationOrderCountRes;

public class StopFiringManager {
    /**
     * The current user is taken once at construction, so later requests carry that user's identity
     * fields.
     */
    private final UserInfo mUserInfo;
    private final Context mContext;

    public StopFiringManager(Context context) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * If either address fails the notNull check, no request is sent and nothing is shown.
     */
    public void getStopFiringHttp(String senderAddress, String receiverAddress) {
        if (CommonUtil.notNull(senderAddress) && CommonUtil.notNull(receiverAddress)) {
            AddressCloseValidateReq mReq = new AddressCloseValidateReq();
            AddressCloseValidateReq.Request mRequest = new AddressCloseValidateReq.Request();
            mRequest.setCompanyNo(mUserInfo.getCompany());
            mRequest.setDeviceNo(mUserInfo.getDev1());
            mRequest.setUserNo(mUserInfo.getEmpid());
            mRequest.setMobile(mUserInfo.getMobile());
            mRequest.setSenderAddress(senderAddress);
            mRequest.setReceiverAddress(receiverAddress);
            mReq.setData(mRequest);
            new HttpTask<AddressCloseValidateReq, GetRelationOrderCountRes>(mContext) {
                @Override
                public void onTrueMsg(AddressCloseValidateReq t, GetRelationOrderCountRes mGetRelationOrderBeanRes) {
                    if (CommonUtil.notNull(mGetRelationOrderBeanRes)
                            && CommonUtil.notNull(mGetRelationOrderBeanRes.getBody())) {
                        // The address counts as usable only when result is true and the code
                        // equals "00000000". Any other combination shows the dialog.
                        if (!mGetRelationOrderBeanRes.getBody().isResult() || !"00000000".equals(mGetRelationOrderBeanRes.getBody().getCode())) {
                            String message = "该收件地址不可达";
                            // A server remark, when present, replaces the default
                            // unreachable-address text.
                            if (CommonUtil.notNull(mGetRelationOrderBeanRes.getBody().getRemark())) {
                                message = mGetRelationOrderBeanRes.getBody().getRemark();
                            }
                            showStopFiringDialog(message);
                        }
                    }
                }

                @Override
                public void onFalseMsg(AddressCloseValidateReq t, GetRelationOrderCountRes mGetRelationOrderBeanRes) {
                    super.onFalseMsg(t, mGetRelationOrderBeanRes);
                }

                @Override
                public void onErrorMsg(AddressCloseValidateReq request) {
                    super.onErrorMsg(request);
                }
            }.sendPostJsonAsyncRequest("C468", mReq, true);
        }
    }
    /**
     * Both click listeners are empty, so the dialog only displays the message, and tapping its
     * button runs no extra action.
     */
    private void showStopFiringDialog(String remark) {
        DialogUtils.createDialog(mContext, "停发提醒", remark, "知道了", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }
}
