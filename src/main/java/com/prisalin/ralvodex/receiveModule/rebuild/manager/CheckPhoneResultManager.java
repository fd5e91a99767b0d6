/*
 * Asks the server whether an order's contact has already been called, and reports the answer
 * through a three-way listener. preNeedNetCheck tells the caller when to ask: only a local
 * telStatus of 0 needs the server check. checkPhoneResult sends the request with the current
 * user's fields and the order id. It maps a telStatus of 0 in the reply to noCall with the server
 * message, and any other status to hasCalled. A missing body, missing data, a false result, or a
 * network or server failure all end in fail.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CheckPhoneResultReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CheckPhoneResultRes;

public class CheckPhoneResultManager {

    /**
     * Used only to build the request task.
     */
    Context context;

    public CheckPhoneResultManager(Context context) {
        this.context = context;
    }

    //telStatus 为 0 时需要联网校验
    public boolean preNeedNetCheck(int telStatus) {
        // Only a status of 0 needs the server check; any other value counts as already known.
        return 0 == telStatus;
    }

    public interface CheckPhoneResultListener {

        void noCall(String data);

        void hasCalled();

        void fail();
    }

    public void checkPhoneResult(String receiveOrderId, CheckPhoneResultListener listener) {
        // An empty order id or a null listener makes the call do nothing, and no callback is
        // fired.
        if (!StringUtils.isEmpty(receiveOrderId) && listener != null) {
            CheckPhoneResultReq req = new CheckPhoneResultReq();
            CheckPhoneResultReq.Request request = new CheckPhoneResultReq.Request();
            UserInfo userInfo = CommonUtil.getCurrentUser();
            request.setCompanyNo(userInfo.getCompany());
            request.setMobile(userInfo.getMobile());
            request.setUserNo(userInfo.getEmpid());
            request.setDeviceNo(userInfo.getDev1());
            request.setReceiveOrderId(receiveOrderId);
            req.setData(request);
            new HttpTask<CheckPhoneResultReq, CheckPhoneResultRes>(context) {
                @Override
                public void onTrueMsg(CheckPhoneResultReq checkPhoneResultReq, CheckPhoneResultRes checkPhoneResultRes) {
                    if (CommonUtil.notNull(checkPhoneResultRes)) {
                        CheckPhoneResultRes.Response body = checkPhoneResultRes.getBody();
                        if (CommonUtil.notNull(body)) {
                            boolean result = body.isResult();
                            CheckPhoneResultRes.Response.DataBean data = body.getData();
                            // A true result alone is not enough; the data must also be present.
                            // Otherwise the listener gets fail.
                            if (result && CommonUtil.notNull(data)) {
                                String msg = data.getMsg();
                                // The server's status decides the outcome: 0 passes its message to
                                // noCall, and every other value goes to hasCalled.
                                if (data.getTelStatus() == 0) {
                                    listener.noCall(msg);
                                } else {
                                    listener.hasCalled();
                                }
                            } else {
                                listener.fail();
                            }
                        } else {
                            listener.fail();
                        }
                    } else {
                        listener.fail();
                    }
                }

                @Override
                public void onErrorMsg(CheckPhoneResultReq checkPhoneResultReq) {
                    listener.fail();
                }

                @Override
                public void onFalseMsg(CheckPhoneResultReq checkPhoneResultReq, CheckPhoneResultRes checkPhoneResultRes) {
                    listener.fail();
                }
            }.sendPostJsonAsyncRequest("C458", req, true);
        }

    }


}
