/*
 * Decides, each time it is called, whether the user's work-clothes spot check needs a server
 * query, a dialog, a photo upload or nothing. Its state is one CheckWearWorkClothes bean stored
 * through ShaPreHelper under a key that ends in the user's mobile number. dealCheckClothTask reads
 * that bean and picks a branch from its date, check id, status, submit count and photo file.
 * doGetCheckClothes queries the server (C322) only inside a daytime window, overwrites the stored
 * bean with today's result, and opens CheckClothDialogActy when a check is pending.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.user.activity.CheckClothDialogActy;
import com.prisalin.ralvodex.function.user.bean.CheckWearWorkClothes;
import com.prisalin.ralvodex.function.user.net.ShouldCheckClothReq;
import com.prisalin.ralvodex.function.user.net.ShouldCheckClothRes;
import com.prisalin.ralvodex.function.user.service.SubmitCheckClothService;

import java.io.File;

public class CheckClothesManager {

    /**
     * Used to read and write the stored bean and to start the dialog activity and the upload
     * service.
     */
    private Context context;
    private UserInfo userInfo;

    private CheckClothesManager() {

    }

    public CheckClothesManager(Context context) {
        this.context = context;
        // The user is captured once here, so later changes to the current user are not seen by
        // this instance.
        this.userInfo = CommonUtil.getCurrentUser();
    }


    /**
     * 每次进入会判断是否在执行工服抽检逻辑
     * ① 如果今天执行过抽检，则直接读取执行结果
     * ② 如果今天没执行过抽检，直接读取bean展示弹框（网络读取不到，则不弹框）
     * ③ 没执行过抽检，直接提交抽检图片
     */
    public void dealCheckClothTask() {

        // Calls made within 5000 ms of the previous one under this key are skipped.
        if (CommonUtil.isFastDoubleClick(5000, "check_cloth_task")) {
            LogUtils.d("工服抽检执行太快了");
            return;
        }

        CheckWearWorkClothes checkWearWorkClothes;
        try {
            // Any read or cast failure, including one caused by a null user, is treated as no
            // stored state.
            checkWearWorkClothes = (CheckWearWorkClothes) ShaPreHelper.readObject(context, "check_wear_workclothes_new_682" + userInfo.getMobile());
        } catch (Exception e) {
            checkWearWorkClothes = null;
        }

        final String today = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);

        if (checkWearWorkClothes == null) {
            checkWearWorkClothes = new CheckWearWorkClothes();
        }

        String check_id = checkWearWorkClothes.getCheck_id();
        boolean checkedFromNet = checkWearWorkClothes.isCheckedFromNet();
        String check_date = checkWearWorkClothes.getCheck_date();
        String photo_url = checkWearWorkClothes.getPhoto_url();
        int submit_num = checkWearWorkClothes.getSubmit_num();
        int status = checkWearWorkClothes.getStatus();

        LogUtils.d("工服抽检bean:" + checkWearWorkClothes.toString());

        // Example: a bean saved from the server on an earlier day has a check_date other than
        // today, so the server is asked again, and a bean never fetched from the server is handled
        // the same way. A server bean with an empty date matches none of the today branches and
        // ends in the last else.
        if (!checkedFromNet || (checkedFromNet && !TextUtils.isEmpty(check_date) && !check_date.equals(today))) {
            LogUtils.d("工服抽检: 调接口");
            doGetCheckClothes();

        } else if (StringUtils.equals(check_date, today) && !TextUtils.isEmpty(check_id) && (status == 0)) {
            LogUtils.d("工服抽检: 弹窗");
            showCheckClothesDialog();

        } else if (StringUtils.equals(check_date, today) && !TextUtils.isEmpty(check_id)
                && status != 1 && submit_num < 2 && !TextUtils.isEmpty(photo_url) && new File(photo_url).exists()) {
            LogUtils.d("工服抽检: 提交");
            context.startService(new Intent(context, SubmitCheckClothService.class));

        } else if (StringUtils.equals(check_date, today) && status == 1) {
            LogUtils.d("今日工服抽检已完成");

        } else {
            LogUtils.d("工服抽检其他情况");
        }
    }


    /**
     * 接口 : 工服抽检是否已经检测
     */
    private void doGetCheckClothes() {

        // The request is sent only when the time lies strictly between getTodayHourMs(8) and
        // getTodayHourMs(18). Outside that window nothing happens and the bean is left unchanged,
        // so a later call checks again.
        long eightHRValue = DateFormatUtils.getTodayHourMs(8);
        long sixteenHRValue = DateFormatUtils.getTodayHourMs(18);
        long now = System.currentTimeMillis();
        LogUtils.e("计算的时间: ", "8点: " + eightHRValue + ",18点:" + sixteenHRValue);

        if (eightHRValue < now && now < sixteenHRValue) {

            ShouldCheckClothReq req = new ShouldCheckClothReq();
            ShouldCheckClothReq.ShouldCheckClothRequtes requtes = new ShouldCheckClothReq.ShouldCheckClothRequtes();
            requtes.setBranchId(userInfo.getCompany());
            requtes.setYwyId(userInfo.getEmpid());
            req.setData(requtes);

            new HttpTask<ShouldCheckClothReq, ShouldCheckClothRes>(context) {
                @Override
                public void onTrueMsg(ShouldCheckClothReq requestBean, ShouldCheckClothRes responseBean) {
                    if (CommonUtil.notNull(responseBean) && responseBean.isSuccess()) {
                        if (CommonUtil.notNull(responseBean.getBody()) && CommonUtil.notNull(responseBean.getBody().getData())) {

                            ShouldCheckClothRes.ShouldCheckClothResponse.Data data = responseBean.getBody().getData();

                            CheckWearWorkClothes bean = new CheckWearWorkClothes();
                            // Status mapping: "0", empty or null gives 0, and any other non-empty
                            // value gives 1.
                            if ("0".equals(data.getCheck_status())) {
                                bean.setStatus(0);
                            } else if (!TextUtils.isEmpty(data.getCheck_status())) {
                                bean.setStatus(1);
                            } else {
                                bean.setStatus(0);
                            }
                            bean.setCheck_id(data.getCheck_id());
                            // Today's date and checkedFromNet set to true make later calls today
                            // skip the server and use the branches in dealCheckClothTask.
                            bean.setCheck_date(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
                            bean.setCheckedFromNet(true);
                            // Photo fields and the submit count are reset, so any earlier photo
                            // path stored for this user is dropped.
                            bean.setOssPicName("");
                            bean.setPhoto_url("");
                            bean.setPicTime("");
                            bean.setSubmit_num(0);

                            ShaPreHelper.saveObject(context, "check_wear_workclothes_new_682" + userInfo.getMobile(), bean);
                            // The dialog condition matches the status-0 mapping above and also
                            // needs a non-null check id.
                            if (StringUtils.strNotNull(data.getCheck_id())
                                    && ("0".equals(data.getCheck_status()) || TextUtils.isEmpty(data.getCheck_status()))) {
                                showCheckClothesDialog();
                            }
                        }
                    }
                }

                @Override
                public void onFalseMsg(ShouldCheckClothReq requestBean, ShouldCheckClothRes responseBean) {
                    // Failures are only logged and nothing is stored, so the next call asks the
                    // server again.
                    LogUtils.d("工服抽检检测失败");
                }

                @Override
                public void onErrorMsg(ShouldCheckClothReq requestBean) {
                    LogUtils.d("工服抽检检测失败");
                }

                @Override
                public boolean isShowLoading() {
                    return false;
                }
            }.sendPostJsonAsyncRequest("C322", req, true);
        }
    }


    private void showCheckClothesDialog() {
        Intent intent = new Intent(context, CheckClothDialogActy.class);
        context.startActivity(intent);
    }


}
