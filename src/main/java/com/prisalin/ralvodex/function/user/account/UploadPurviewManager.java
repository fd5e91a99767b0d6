/*
 * Asks the server whether the current user's first device number may upload, and acts on the
 * reply. On a positive result it records an upload limit of 1 on the shared user and saves it. On
 * a negative result whose returned devsn is "2" it opens the device-binding screen. Failure and
 * error callbacks only show a toast.
 */
package com.prisalin.ralvodex.function.user.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.activity.BindDeviceNewActivity;
import com.prisalin.ralvodex.function.user.net.RemoteDeviceOpReq;
import com.prisalin.ralvodex.function.user.net.RemoteDeviceOpRes;

public class UploadPurviewManager {

    //Client：检查设备号能否上传接口
    HttpTask2 uploadPurviewClient = new HttpTask2<RemoteDeviceOpReq, RemoteDeviceOpRes>(PrisaLinRALVODEX.getContext()) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(RemoteDeviceOpReq request, RemoteDeviceOpRes result) {
            // When the envelope itself is not successful nothing happens and no toast is shown,
            // unlike in onFalseMsg and onErrorMsg.
            if (result.isSuccess()) {
                RemoteDeviceOpRes.RemoteDeviceCheckResBean body = result.getBody();
                UserInfo userInfo = CommonUtils2.getCurrentUser();
                if (body.isResult()) {   //检查设备号能否上传
                    userInfo.setUploadLimit(1);
                    CommonUtils2.setCurrentUser(userInfo);
                    CommonUtils2.saveAccountId();
                } else {
                    // A null data block, or any devsn other than "2", leaves the user on the
                    // current screen with no message.
                    if (body.getData() != null) {
                        String devsn = body.getData().getDevsn();
                        if (TextUtils.equals(devsn, "2")) {
                            // Starts from the context given to the constructor, and the extra
                            // carries the user's stored password to the binding screen.
                            Intent bindSucess = new Intent(context, BindDeviceNewActivity.class);  //跳到设备号绑定页面
                            bindSucess.putExtra("password", userInfo.getPass());
                            context.startActivity(bindSucess);
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(RemoteDeviceOpReq request, RemoteDeviceOpRes result) {
            ToastUtils.showToastSafe("获取上传权限失败");
        }

        @Override
        public void onErrorMsg(RemoteDeviceOpReq request) {
            ToastUtils.showToastSafe("获取上传权限失败");
        }
    };
    private Context context;

    /**
     * This context is used only to start the binding activity; the client itself is built on the
     * application context.
     */
    public UploadPurviewManager(Context ctx){
        context = ctx;
    }

    //检查设备号能否上传
    public void getUploadPurview() {
        UserInfo userInfo = CommonUtils2.getCurrentUser();
        RemoteDeviceOpReq req = new RemoteDeviceOpReq();
        RemoteDeviceOpReq.RemoteDeviceCheckReqBean reqBean = new RemoteDeviceOpReq.RemoteDeviceCheckReqBean();
        reqBean.setCompany(userInfo.getCompany());
        reqBean.setMobile(userInfo.getMobile());
        reqBean.setUser(userInfo.getEmpid());
        // Only dev1 is sent as the device number to check.
        reqBean.setDevsn(userInfo.getDev1());
        req.setData(reqBean);
        uploadPurviewClient.sendPostStringAsyncRequest("C279", req, true);
    }


}
