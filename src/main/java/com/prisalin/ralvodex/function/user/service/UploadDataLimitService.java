/*
 * Asks the server whether the current user may upload data and stores the answer through
 * CommonUtil as a flag, 1 for allowed and 0 for refused. getUploadPurview fills a request from the
 * current user and the platform app id and posts it as "C224" through mGetUploadPurviewTask, whose
 * callbacks either save the flag or show a failure toast.
 */
package com.prisalin.ralvodex.function.user.service;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.net.RemoteDeviceOpReq;
import com.prisalin.ralvodex.function.user.net.RemoteDeviceOpRes;

public class UploadDataLimitService {

    private Context mContext;

    public UploadDataLimitService(Context context) {
        mContext = context;
    }


    /**
     * The flag is written only when the response reports success: a true body result saves 1 and a
     * false one saves 0. A response that is not successful leaves the stored flag unchanged. No
     * loading indicator is shown.
     */
    HttpTask mGetUploadPurviewTask = new HttpTask<RemoteDeviceOpReq, RemoteDeviceOpRes>(mContext) {
        @Override
        public void onTrueMsg(RemoteDeviceOpReq req, RemoteDeviceOpRes res) {
            if (res.isSuccess()) {
                if (res.getBody().isResult()) {
                    CommonUtil.saveCurrentUserUploadLimit(1);
                } else {
                    CommonUtil.saveCurrentUserUploadLimit(0);
                }

            }
        }

        @Override
        public void onFalseMsg(RemoteDeviceOpReq req, RemoteDeviceOpRes res) {
            UIUtils.showToastSafe("获取上传权限失败");
        }

        @Override
        public void onErrorMsg(RemoteDeviceOpReq req) {
            UIUtils.showToastSafe("获取上传权限失败");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };


    /**
     * A current user must exist, because its fields are read without a null check. cacheStrategy
     * is passed unchanged into the request body.
     */
    public void getUploadPurview(boolean cacheStrategy) {
        UserInfo user = CommonUtil.getCurrentUser();
        RemoteDeviceOpReq remoteDeviceOpReq = new RemoteDeviceOpReq();
        RemoteDeviceOpReq.RemoteDeviceCheckReqBean bean = new RemoteDeviceOpReq.RemoteDeviceCheckReqBean();
        bean.setCompanyNo(user.getCompany());
        bean.setCacheStrategy(cacheStrategy);
        bean.setMobile(user.getMobile());
        bean.setUserNo(user.getEmpid());
        bean.setDeviceNo(user.getDev1());
        bean.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        remoteDeviceOpReq.setData(bean);
        mGetUploadPurviewTask.sendPostJsonAsyncRequest("C224", remoteDeviceOpReq, true);
    }

}
