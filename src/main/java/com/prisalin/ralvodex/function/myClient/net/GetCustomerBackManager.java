/*
 * Requests the current user's pending customer-return data from the server, saves the returned
 * number in shared preferences and announces the update. The user is captured once when the
 * manager is constructed. getCustomerBackInfo sends an asynchronous JSON POST through HttpTask. On
 * a successful body the count is saved under NOT_PROTOCOL_COUNT before a customerBackLog
 * MessageEvent is posted. Errors and rejected responses only produce debug toasts.
 */
package com.prisalin.ralvodex.function.myClient.net;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.myClient.net.request.GetCustomerBackReq;
import com.prisalin.ralvodex.function.myClient.net.response.GetCustomerBackRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class GetCustomerBackManager {

    private final Context mContext;
    private final UserInfo mCurrentUser;

    public GetCustomerBackManager(Context context) {
        this.mContext = context;
        // Read once here, so if the user changes after construction, later requests still carry
        // the old user's details.
        mCurrentUser = CommonUtil.getCurrentUser();
    }

    /**
     * 获取待退件信息
     */
    public void getCustomerBackInfo() {
        GetCustomerBackReq req = new GetCustomerBackReq();
        GetCustomerBackReq.GetCustomerBackRequest request = new GetCustomerBackReq.GetCustomerBackRequest();
        // The request identifies the caller by the current user's company, employee id, mobile and
        // device fields.
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setMobile(mCurrentUser.getMobile());
        request.setDeviceNo(mCurrentUser.getDev1());
        req.setData(request);
        new HttpTask<GetCustomerBackReq, GetCustomerBackRes>(mContext) {

            @Override
            public void onErrorMsg(GetCustomerBackReq request) {
                UIUtils.showToastDebug("接口调用失败");
            }

            @Override
            public void onTrueMsg(GetCustomerBackReq request, GetCustomerBackRes response) {
                try {
                    // State is updated only for a non-null body whose result flag is true;
                    // otherwise nothing is stored or posted.
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {
                        // The count is written before the event is posted, so subscribers that
                        // react by reading the preference see the new value.
                        SPController.getInstance().setValueint(SPController.PreferenceKeys.NOT_PROTOCOL_COUNT, response.getBody().getData());
                        EventBus.getDefault().post(new MessageEvent<>("customerBackLog", "customerBackLog"));
                    }
                } catch (Exception ex) {
                    // Any exception while storing or posting is shown as a debug toast and not
                    // passed on.
                    UIUtils.showToastDebug(ex.toString());
                }
            }

            @Override
            public void onFalseMsg(GetCustomerBackReq request, GetCustomerBackRes response) {
                UIUtils.showToastDebug(response.getMsg());
            }

        }.sendPostJsonAsyncRequest("C400", req, true);
    }
}
