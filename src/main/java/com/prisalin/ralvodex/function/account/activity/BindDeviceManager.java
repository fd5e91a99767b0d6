/*
 * Fetches a device serial number for the current user from the server, hands it to a registered
 * listener, then stores an encoded copy. A caller first registers its listener with getDeviceId
 * and then calls getDeviceCode, which records the activity and the current user and posts the
 * request. The response handler notifies the listener and then calls saveDevsnToLocal, which
 * reuses the user that getDeviceCode captured.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.app.Activity;
import android.os.Environment;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.print.net.GetDeviceReq;
import com.prisalin.ralvodex.function.print.net.GetDeviceRes;

import java.io.FileOutputStream;
import java.io.IOException;

public class BindDeviceManager {
    /**
     * Set through getDeviceId. It must be set before a successful response arrives, because the
     * success branch calls it without a null check.
     */
    private deviceNumberListener mDeviceNumberListener;
    private Activity mContext;
    private UserInfo userInfo;

    /**
     * A serial is accepted only when the transport succeeds and the body is non-null, and then
     * only when the result is true and the data is non-null. A body-level failure shows the server
     * remark, and a transport failure shows the response message.
     */
    private final HttpTask<GetDeviceReq, GetDeviceRes> mGetBindDeviceTask = new HttpTask<GetDeviceReq, GetDeviceRes>(mContext) {
        @Override
        public void onTrueMsg(GetDeviceReq req, GetDeviceRes response) {
            GetDeviceRes.GetDeviceResponse getDeviceResponse = response.getBody();
            if (response.isSuccess() && CommonUtil.notNull(getDeviceResponse)) {
                if (getDeviceResponse.isResult() && CommonUtil.notNull(getDeviceResponse.getData())) {//获取设备编号成功
                    String devsn = getDeviceResponse.getData().getDevsn();
                    // The listener gets the serial before it is written out, so it receives the
                    // value even if the write fails.
                    mDeviceNumberListener.getDeviceNumberSuccess(devsn);
                    saveDevsnToLocal(devsn);
                } else {
                    UIUtils.showToastSafe(getDeviceResponse.getRemark());
                }
            } else {
                UIUtils.showToastSafe(response.getMsg());
            }
        }

        @Override
        public void onFalseMsg(GetDeviceReq req, GetDeviceRes response) {
            UIUtils.showToastSafe(response.getMsg());
        }

    };

    /**
     * Stores userInfo for later use by saveDevsnToLocal when the response returns, so this call
     * must come before any success callback.
     */
    public void getDeviceCode(String phoneNum, Activity mContext) {
        this.mContext = mContext;
        userInfo = CommonUtil.getCurrentUser();
        GetDeviceReq req = new GetDeviceReq();
        req.setData(new GetDeviceReq.GetDeviceRequest(phoneNum, userInfo.getCompany(), userInfo.getEmpid()));
        mGetBindDeviceTask.sendPostJsonAsyncRequest("C001", req, false);
    }

    private void saveDevsnToLocal(String devsn) {
        userInfo.setDev1(devsn);
        // The stored text comes from three nested doBase64Encrypt calls, not from the raw serial.
        String devsnStr = CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(devsn)));
        String devsnNew = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yundabmapp/devsn_new.txt";
        try (FileOutputStream fos = new FileOutputStream(devsnNew)) {
        /*向FileOutputStream对象中写入数据*/
            fos.write(devsnStr.getBytes());
        } catch (IOException e) {
            // The encoded value goes into preferences under the key devsn only when opening or
            // writing the file throws. A successful file write leaves preferences untouched.
            SPController.getInstance().setValue("devsn", devsnStr);
            e.printStackTrace();
        }
    }

    public interface deviceNumberListener {
        void getDeviceNumberSuccess(String devsn);
    }

    public void getDeviceId(deviceNumberListener mDeviceNumberListener) {
        this.mDeviceNumberListener = mDeviceNumberListener;
    }
}
