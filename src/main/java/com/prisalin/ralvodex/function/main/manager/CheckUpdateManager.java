/*
 * Asks the version service (C395) for the latest app version and starts an update through
 * CheckUpdate when it differs from the stored one. The constructor builds one HttpTask whose
 * onTrueMsg turns the response into a JsonUpdate, passes it to forcedUpdate, and stores the update
 * log and force flag in preferences. checkUpdate builds and sends the request. forcedUpdate goes
 * ahead only when the activity is alive, the device is not an M7, and a foreground activity other
 * than LoginActivity exists.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.app.Activity;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DeviceIdUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.JsonUpdate;
import com.prisalin.ralvodex.function.main.net.NewVersionReq;
import com.prisalin.ralvodex.function.main.net.NewVersionRes;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

public class CheckUpdateManager {

    /**
     * Read once in the constructor; checkUpdate sends nothing when it is null.
     */
    private UserInfo userInfo;
    private Activity activity;
    private CheckUpdate checkUpdate;
    /**
     * Built once and reused for every checkUpdate call.
     */
    private final HttpTask mReqUpdateTask;

    public CheckUpdateManager(Activity activity) {
        this.mReqUpdateTask = new HttpTask<NewVersionReq, NewVersionRes>(this.activity) {
            @Override
            public void onTrueMsg(NewVersionReq requestBean, NewVersionRes responseBean) {
                if (CommonUtil.notNull(responseBean) && responseBean.isSuccess()) {
                    NewVersionRes.VersionInfoBean body = responseBean.getBody();
                    if (body.isSuccess()) {
                        if (CommonUtil.notNull(body.getData())) {
                            // The version code goes through String.valueOf before parsing, so a
                            // non-numeric value throws here.
                            int remoteVersion = Integer.parseInt(String.valueOf(body.getData().getVersionCode()));
                            // -1 means no version has been stored yet.
                            int localVersion = SPController.getInstance().getValueint("download_app_version", -1);

                            // Any difference triggers an update, not only a newer remote version.
                            // For example, stored -1 and remote 120 goes ahead, while stored 120
                            // and remote 120 does nothing.
                            if (localVersion != remoteVersion) {
                                JsonUpdate installNewUpdate = new JsonUpdate();
                                installNewUpdate.setVersionCode(remoteVersion);
                                installNewUpdate.setPreBaselineCode(localVersion);
                                installNewUpdate.setIsForceUpdate(body.getData().getForceUpdate());
                                installNewUpdate.setVersionName(body.getData().getVersionName());
                                installNewUpdate.setDownurl(body.getData().getPackageUrl());
                                installNewUpdate.setUpdateLog(body.getData().getVersionComment());
                                // The size is a fixed string rather than a value taken from the
                                // response.
                                installNewUpdate.setSize("31338250");

                                forcedUpdate(installNewUpdate);
                                // The log and force flag are saved whether or not forcedUpdate
                                // went ahead, and the flag is true only when forceUpdate equals 1.
                                SPController.getInstance().setValue(SPController.PreferenceKeys.updateLog, body.getData().getVersionComment());
                                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isForceUpdate, body.getData().getForceUpdate() == 1);
                            }
                        } else {
                            UIUtils.showToastDebug("当前已是最新版本");
                        }
                    } else {
                        UIUtils.showToastDebug("当前已是最新版本");
                    }
                } else {
                    UIUtils.showToastDebug(ToastTip.TIP_BUSY_OR_ERROR);
                }
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        this.userInfo = CommonUtil.getCurrentUser();
        this.checkUpdate = new CheckUpdate();
        this.activity = activity;
    }

    /**
     * 检查版本
     */
    public void checkUpdate() {

        if (!CommonUtil.notNull(userInfo)) {
            return;
        }

        NewVersionReq newVersionReq = new NewVersionReq();

        String deviceId = DeviceIdUtil.getDeviceId(activity);

        NewVersionReq.VersionReqBean versionReqBean = new NewVersionReq.VersionReqBean();
        versionReqBean.setDeviceId(deviceId);
        // uid is always "0"; the user's identity goes in the tags below.
        versionReqBean.setUid("0");
        // The app key is picked from ConfigReader.environment.
        versionReqBean.setAppKey(ConfigReader.environment == "PRO_ENVIRONMENT" ? "YOUR_APP_KEY_PRO" : "YOUR_APP_KEY_SIT");
        versionReqBean.setVersion(CommonUtil.getVersion());
        NewVersionReq.VersionReqBean.TagsBean tagsBean = new NewVersionReq.VersionReqBean.TagsBean();
        tagsBean.setName(userInfo.getName());
        tagsBean.setCompanyCode(userInfo.getCompany());
        tagsBean.setUserCode(userInfo.getEmpid());
        versionReqBean.setTags(tagsBean);

        newVersionReq.setData(versionReqBean);

        // Sent asynchronously, and the reply is handled by the onTrueMsg defined in the
        // constructor.
        mReqUpdateTask.sendPostJsonAsyncRequest("C395", newVersionReq, false);
    }


    /**
     * 强制更新
     */
    private void forcedUpdate(JsonUpdate installNewUpdata) {
        // Skips a finishing or destroyed activity, so no update UI is started from it.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DeviceType type = DeviceType.getType();
            if (type != DeviceType.M7) {
                Activity finishActivity = BaseActivity.getForegroundActivity();
                if (CommonUtil.notNull(finishActivity)) {
                    // No update is started while LoginActivity is in the foreground.
                    if (!(finishActivity instanceof LoginActivity)) {
                        checkUpdate.check(installNewUpdata);
                    }
                }
            }
        }
    }
}
