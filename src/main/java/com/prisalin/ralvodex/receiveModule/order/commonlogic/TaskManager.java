/*
 * Drives the on-site address correction step for one order. When the order carries a correction
 * task, the constructor shows the sender address, then a confirmation dialog, and on confirmation
 * uploads the courier's last stored coordinates. The dialogs chain through click callbacks:
 * showDialogOne, then showDialogTwo, then uploadAddressCorrect. A GPS prompt is raised alongside
 * the confirmation if the GPS provider is off. A successful upload clears the order's task tag in
 * the local database and posts an event so order lists refresh. The Activity is held for the
 * dialogs and is finished if the courier declines.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.AddressCorrectReq;
import com.prisalin.ralvodex.receiveModule.order.response.UpLoadAppointmentTimeRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class TaskManager {

    private ReceiveModel mReceiveModel;
    private UserInfo mCurrentUser;

    private Activity mContext;
    private ReceiveModelDaoUtils mReceiveDaoUtils;

    public TaskManager(Activity context, ReceiveModel receiveModel) {
        this.mContext = context;
        this.mReceiveModel = receiveModel;
        mCurrentUser = CommonUtil.getCurrentUser();

        // The DAO is created up front because the upload callback writes the updated model through
        // it.
        mReceiveDaoUtils = new ReceiveModelDaoUtils(context);

        //判断是否有纠偏任务
        if (CommonUtil.isHasCorrectTask(receiveModel, 0)) {

            // The whole flow starts here; constructing a TaskManager for an order without a
            // correction task shows nothing.
            showDialogOne(receiveModel.getSenderCity() + " " + receiveModel.getSenderAddress());
        }
    }

    /**
     * 寄件地址弹框提示
     */
    private void showDialogOne(String address) {

        DialogUtils.showCenterDialogWithCancel(mContext,
                "寄件地址: " + address, "", null, false,
                new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow centerWindow, View view) {

                        // Any other button id does nothing in this listener.
                        if (view.getId() == R.id.btn_next) {
                            showDialogTwo();
                        }
                    }
                });
    }

    /**
     * 上传位置提示 Dialog
     */
    private void showDialogTwo() {
        DialogUtils.showCenterDialogWithCancel(mContext,
                "请确认已到达实际揽件地址,上传虚假位置会产生罚款", "确认上传", "取消",
                false, new CenterWindow.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(CenterWindow centerWindow, View view) {

                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                // Declining the confirmation closes the host Activity, not just
                                // the dialog.
                                mContext.finish();
                                break;
                            case R.id.btn_ok:
                                uploadAddressCorrect();
                                break;

                            default:
                                break;
                        }
                    }
                });

        // Runs right after the confirmation dialog is requested, so the GPS prompt can appear
        // together with it. The check does not block the upload.
        initGPS();
    }


    /**
     * 判断GPS是否开启，若未开启则提示开启GPS
     */
    private void initGPS() {
        LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on still triggers the
        // prompt.
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            openGPSDialog();
        }
    }

    private void openGPSDialog() {
        new AlertDialog.Builder(mContext).setTitle("请打开GPS连接")
                .setIcon(R.drawable.redpoint)
                .setMessage("开启位置服务，获取精准定位")
                .setPositiveButton("去开启",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings with request code 0; the
                                // upload does not wait for the user to return.
                                mContext.startActivityForResult(intent, 0);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }


    /**
     * 上传纠偏位置
     */
    private void uploadAddressCorrect() {
        // 获取经纬度信息
        String storeData = SPController.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        // The default used when nothing is stored, "0.0|0.0|0.0| ", splits into four parts but
        // fails the zero check below, so that default is never uploaded.
        if (!CommonUtil.notNull(storeData)) {
            UIUtils.showToastSafe("获取经纬度信息失败");
            return;
        }

        String[] split = storeData.split("\\|");
        // At least three parts are required, even though only the first two are read.
        if (split.length <= 2) {
            UIUtils.showToastSafe("获取经纬度信息失败");
            return;
        }
        // A coordinate of exactly "0.0" counts as missing. For example, "31.2|0.0|x" is rejected,
        // while "31.20|121.4|x" passes with latitude 31.20 and longitude 121.4.
        if ("0.0".equals(split[0]) || "0.0".equals(split[1])) {
            UIUtils.showToastSafe("获取经纬度信息失败");
            return;
        }

        AddressCorrectReq req = new AddressCorrectReq();
        AddressCorrectReq.AddressCorrectRequest request = new AddressCorrectReq.AddressCorrectRequest();
        request.setEmpCompanyCode(mCurrentUser.getCompany());
        request.setEmpCode(mCurrentUser.getEmpid());
        // Coordinates are sent as the stored strings, with no parsing or range check.
        request.setLatitude(split[0]);
        request.setLongitude(split[1]);
        request.setOrderId(mReceiveModel.getOrderId());
        request.setSource(0);
        req.setData(request);

        new HttpTask<AddressCorrectReq, UpLoadAppointmentTimeRes>(mContext) {
            @Override
            public void onTrueMsg(AddressCorrectReq addressCorrectReq, UpLoadAppointmentTimeRes res) {

                try {
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                        if (res.getBody().isResult()) {
                            // 更新本地数据库
                            mReceiveModel.setTaskTag("");
                            // Clearing the tag and persisting the in-memory model updates the
                            // local record before the list refresh event is posted.
                            mReceiveDaoUtils.update(mReceiveModel);
                            // 刷新订单列表
                            EventBus.getDefault().post(new EventCenter<>("saveNotPrintAllRefresh", ""));
                        }
                        // The server remark is shown whether isResult is true or false; only a
                        // true result changes local data.
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("纠偏任务已完成/纠偏位置上传失败，请至订单详情处理");
                    }
                } catch (Exception e) {

                    // Any exception while handling the response, such as a null from the model, is
                    // reported only through the debug toast.
                    UIUtils.showToastDebug(e.toString());
                }

            }

            @Override
            public void onFalseMsg(AddressCorrectReq addressCorrectReq, UpLoadAppointmentTimeRes upLoadAppointmentTimeRes) {
                UIUtils.showToastSafe(upLoadAppointmentTimeRes.getMsg());
            }

            @Override
            public void onErrorMsg(AddressCorrectReq addressCorrectReq) {
                UIUtils.showToastDebug("接口调用失败");
            }
        }.sendPostJsonAsyncRequest("C393", req, true);
    }
}
