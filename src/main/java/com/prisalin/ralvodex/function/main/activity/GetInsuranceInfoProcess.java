/*
 * Looks up the current user's insurance order status and publishes it. init stores the user and
 * context, then picks a path: with no cached "id_card" value, insuranceTask sends C203 to get it,
 * caches it and chains into mInsuranceTask; otherwise mInsuranceTask sends C204 at once.
 * mInsuranceTask stores the order status under "insurance_status" and posts it on the default
 * EventBus. Both tasks read mUser, so init must run first.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.insurance.net.InsuranceInfo;
import com.prisalin.ralvodex.function.insurance.net.InsuranceReq;
import com.prisalin.ralvodex.function.insurance.net.InsuranceRes;

import org.greenrobot.eventbus.EventBus;

public class GetInsuranceInfoProcess {
    private Context mContext;
    /**
     * Sent only in C204 requests, together with the id card value.
     */
    private final String appId = "ywyInsurance";
    UserInfo mUser;

    public GetInsuranceInfoProcess() {
    }

    public void init(Context mContext) {
        mUser = CommonUtil.getCurrentUser();
        this.mContext = mContext;
        initInsurance();
    }


    private void initInsurance() {
        // An empty stored value selects the C203 lookup. Any non-empty value skips it, so after
        // one successful lookup later init calls go straight to C204.
        String id_card = SPController.getInstance().getValue("id_card", "");
        if (StringUtils.isEmpty(id_card)) {
            InsuranceReq req = new InsuranceReq();
            req.setData(new InsuranceReq.InsuranceRequest(mUser.getEmpid(), mUser.getCompany(), mUser.getMobile()));
            insuranceTask.sendPostJsonAsyncRequest("C203", req, true);
        } else {
            InsuranceReq req = new InsuranceReq();
            req.setData(new InsuranceReq.InsuranceRequest(mUser.getEmpid(), mUser.getCompany(), mUser.getMobile(), appId, id_card));
            mInsuranceTask.sendPostJsonAsyncRequest("C204", req, true);
        }
    }

    /**
     * Succeeds only when the response reports success and the body data is non-empty. Its data is
     * then cached as "id_card" before C204 is sent, so the cache is filled even if C204 later
     * fails.
     */
    private HttpTask insuranceTask = new HttpTask<InsuranceReq, InsuranceRes>(mContext) {
        @Override
        public void onTrueMsg(InsuranceReq req, InsuranceRes response) {
            InsuranceRes.InsuranceResponse body = response.getBody();
            boolean success = response.isSuccess();
            if (success && CommonUtil.notNull(body) && CommonUtil.notNull(body.getData())) {
                String data = body.getData();
                // Empty data ends the chain quietly, with no toast and no status event.
                if (!StringUtils.isEmpty(data)) {
                    SPController.getInstance().setValue("id_card", data);
                    InsuranceReq mReq = new InsuranceReq();
                    mReq.setData(new InsuranceReq.InsuranceRequest(mUser.getEmpid(), mUser.getCompany(), mUser.getMobile(), appId, data));
                    mInsuranceTask.sendPostJsonAsyncRequest("C204", mReq, true);
                }
            } else {
                // This failure path writes no "insurance_status" value and posts no event.
                UIUtils.showToastSafe("请求失败,请稍后重试!");
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    private final HttpTask mInsuranceTask = new HttpTask<InsuranceReq, com.prisalin.ralvodex.function.insurance.net.InsuranceInfo>(mContext) {
        @Override
        public void onTrueMsg(InsuranceReq req, InsuranceInfo response) {
            InsuranceInfo.InsuranceResponse body = response.getBody();
            // Success here comes from the body's own result flag, not from the response-level
            // success check that insuranceTask uses.
            boolean success = CommonUtil.notNull(body) && body.isResult();
            if (success && CommonUtil.notNull(body) && CommonUtil.notNull(body.getData())) {
                InsuranceInfo.InsuranceResponse.DataEntity data = body.getData();
                SPController.getInstance().setValueint("insurance_status", data.getOrderStatus());
                EventBus.getDefault().post(new MessageEvent("insurance_status", data.getOrderStatus()));
            } else {
                // 99 is stored and posted when the body or its data is missing or the result flag
                // is false, so subscribers receive an event for every C204 reply.
                SPController.getInstance().setValueint("insurance_status", 99);
                EventBus.getDefault().post(new MessageEvent("insurance_status", 99));
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

}
