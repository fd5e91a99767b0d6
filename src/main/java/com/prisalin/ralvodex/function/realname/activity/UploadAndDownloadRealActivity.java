/*
 * Syncs locally stored real-name records for returning customers with the server in both
 * directions. The upload button queries local rows flagged "0", turns each into a request bean and
 * posts them under "C255". When the server reports success, uploadCallback passes every queried
 * row to the DAO's upLoadModelBystates. The download button posts the current user's identity
 * under "C256", and downloadCallback stores each returned record as a new local row. Each tap
 * shows a loading dialog that the matching callback hides, and saveModels is shared between the
 * upload tap and its callback.
 */
package com.prisalin.ralvodex.function.realname.activity;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.net.request.DownloadRealInfoReq;
import com.prisalin.ralvodex.function.realname.net.request.UploadRealInfoReq;
import com.prisalin.ralvodex.function.realname.net.response.DownloadRealInfoRes;
import com.prisalin.ralvodex.function.realname.net.response.UploadRealInfoRes;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
//老客户信息同步
public class UploadAndDownloadRealActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current user from CommonUtils2, read once in init; its empid, company, dev1 and mobile
     * identify the caller in both requests, and the mobile also tags downloaded rows.
     */
    private UserInfo userInfo;
    private RealNameSaveDao saveDao;
    /**
     * Rows queried by the latest upload tap; uploadCallback reads this field when the response
     * arrives, so the rows it marks are those of the most recent query.
     */
    private List<RealNameSaveModel> saveModels;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_upload_and_download_real_acyivity);
        userInfo = CommonUtils2.getCurrentUser();
        saveDao = new RealNameSaveDao();

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("老客户信息同步");
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView uploadRealInfo = (TextView) findViewById(R.id.tv_real_name_upload);
        TextView downloadRealInfo = (TextView) findViewById(R.id.tv_real_name_download);
        uploadRealInfo.setOnClickListener(this);
        downloadRealInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every exit path, including the early returns below, calls onClickEventExit, so each
        // enter is paired with exactly one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_real_name_upload:
                // Each button uses its own key, so a recent upload tap does not block a download
                // tap; a blocked tap only shows the toast and sends nothing.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_real_name_upload")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                uploadRealInfo();
                break;
            case R.id.tv_real_name_download:
                if (CommonUtils2.isFastDoubleClick(5000, "tv_real_name_download")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                downloadRealInfo();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private final HttpTask2<UploadRealInfoReq, UploadRealInfoRes> uploadCallback = new HttpTask2<UploadRealInfoReq, UploadRealInfoRes>(this) {
        @Override
        public void onTrueMsg(UploadRealInfoReq url, UploadRealInfoRes uploadRealInfoRes) {
            // Hidden first so the loading dialog opened in uploadRealInfo closes on every outcome,
            // including a null response or body.
            hideDialog();
            if (CommonUtils2.notNull(uploadRealInfoRes) && CommonUtils2.notNull(uploadRealInfoRes.getBody())) {
                // Only a true result marks rows; a false result or a null body closes the dialog
                // with no toast and leaves local rows unchanged.
                if (uploadRealInfoRes.getBody().isResult()) {
                    for (RealNameSaveModel model : saveModels) {
                        // Marks every queried row, even one whose bean was left out as a
                        // duplicate; e.g. three rows of which two give equal beans send two beans
                        // but mark all three.
                        saveDao.upLoadModelBystates(model);
                    }
                    ToastUtils.showToastSafe("上传成功");
                }
            }
        }

        @Override
        public void onFalseMsg(UploadRealInfoReq url, UploadRealInfoRes uploadRealInfoRes) {
            hideDialog();
            // The base HttpTask2 handling runs after the dialog is hidden.
            super.onFalseMsg(url, uploadRealInfoRes);
        }

        @Override
        public void onErrorMsg(UploadRealInfoReq url) {
            hideDialog();
            // Same order as onFalseMsg: the dialog closes, then the base error handling runs.
            super.onErrorMsg(url);
        }
    };


    private final HttpTask2<DownloadRealInfoReq, DownloadRealInfoRes> downloadCallback = new HttpTask2<DownloadRealInfoReq, DownloadRealInfoRes>(this) {
        @Override
        public void onTrueMsg(DownloadRealInfoReq url, DownloadRealInfoRes downloadRealInfoRes) {
            hideDialog();
            if (CommonUtils2.notNull(downloadRealInfoRes) && CommonUtils2.notNull(downloadRealInfoRes.getBody())) {
                // An empty or null data list leaves the database unchanged and shows no toast.
                List<DownloadRealInfoRes.DownloadRealInfoResponse.DataBean> downloadDatas = downloadRealInfoRes.getBody().getData();
                if (!ListUtils2.isEmpty(downloadDatas)) {
                    for (DownloadRealInfoRes.DownloadRealInfoResponse.DataBean downloadData : downloadDatas) {
                        RealNameSaveModel model = new RealNameSaveModel();
                        model.setIdCardType(downloadData.getId_card_type());
                        model.setIdCard(downloadData.getId_card());
                        model.setName(downloadData.getName());
                        model.setSex(downloadData.getSex());
                        model.setBirthday(downloadData.getBirthday());
                        model.setCardAddress(downloadData.getCard_address());
                        model.setCardFrom(downloadData.getCard_from());
                        model.setEncryptIdCard(downloadData.getEncrypt_id_card());
                        model.setFinallySixIdCard(downloadData.getFinally_six_id_card());
                        // Each downloaded row gets isLoad "1" and the current user's mobile as
                        // login account, then is stored by its own saveAllData call.
                        model.setIsLoad("1");
                        model.setLoginAccount(userInfo.getMobile());
                        saveDao.saveAllData(model);
                    }
                    ToastUtils.showToastSafe("下载成功");
                }
            }
        }

        @Override
        public void onFalseMsg(DownloadRealInfoReq url, DownloadRealInfoRes downloadRealInfoRes) {
            hideDialog();
            super.onFalseMsg(url, downloadRealInfoRes);
        }

        @Override
        public void onErrorMsg(DownloadRealInfoReq url) {
            hideDialog();
            super.onErrorMsg(url);
        }
    };

    private void uploadRealInfo() {
        // The dialog is opened before the query, so the empty branch must hide it itself;
        // otherwise uploadCallback does.
        showDialog("正在加载中...");
        saveModels = saveDao.queryModelByIsUpLoad("0");
        if (ListUtils2.isEmpty(saveModels)) {
            hideDialog();
            // With nothing flagged "0" no request is sent, yet the same success toast appears as
            // after a real upload.
            ToastUtils.showToastSafe("上传成功");
        } else {
            // Cleared because uploadInfos lives as long as the activity; without this, beans from
            // an earlier tap would be sent again.
            uploadInfos.clear();
            for (RealNameSaveModel model : saveModels) {
                UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean realInfoBean =
                        new UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean();
                realInfoBean.setId_card_type(model.getIdCardType());
                realInfoBean.setId_card(model.getIdCard());
                realInfoBean.setName(model.getName());
                realInfoBean.setSex(model.getSex());
                realInfoBean.setBirthday(model.getBirthday());
                realInfoBean.setCard_address(model.getCardAddress());
                realInfoBean.setCard_from(model.getCardFrom());
                realInfoBean.setEncrypt_id_card(model.getEncryptIdCard());
                realInfoBean.setFinally_six_id_card(model.getFinallySixIdCard());
                // uploadInfos is refilled on each tap. contains() skips beans that are equal to ones
                // already queued, using the bean's own equals.
                if (!uploadInfos.contains(realInfoBean)) {
                    uploadInfos.add(realInfoBean);
                }
            }
            UploadRealInfoReq req = new UploadRealInfoReq();
            UploadRealInfoReq.UploadRealInfoRequest uploadRealInfoRequest = new UploadRealInfoReq.UploadRealInfoRequest();
            // The same four identity values from userInfo are sent by the download request.
            uploadRealInfoRequest.setUser(userInfo.getEmpid());
            uploadRealInfoRequest.setCompany(userInfo.getCompany());
            uploadRealInfoRequest.setDevsn(userInfo.getDev1());
            uploadRealInfoRequest.setMobile(userInfo.getMobile());
            uploadRealInfoRequest.setRealname_infos(uploadInfos);
            req.setData(uploadRealInfoRequest);
            // The reply arrives asynchronously at uploadCallback, which marks the rows held in
            // saveModels at that time.
            uploadCallback.sendPostStringAsyncRequest("C255", req, true);
        }
    }

    private void downloadRealInfo() {
        // Only the user's identity is sent; no local data is read before this request.
        showDialog("正在加载中...");
        DownloadRealInfoReq downloadRealInfoReq = new DownloadRealInfoReq();
        DownloadRealInfoReq.DownloadRealInfoRequest downloadRealInfoRequest = new DownloadRealInfoReq.DownloadRealInfoRequest();
        downloadRealInfoRequest.setMobile(userInfo.getMobile());
        downloadRealInfoRequest.setDevsn(userInfo.getDev1());
        downloadRealInfoRequest.setCompany(userInfo.getCompany());
        downloadRealInfoRequest.setUser(userInfo.getEmpid());
        downloadRealInfoReq.setData(downloadRealInfoRequest);
        downloadCallback.sendPostStringAsyncRequest("C256", downloadRealInfoReq, true);

    }
    /**
     * Request list reused across taps, filled in uploadRealInfo and passed to setRealname_infos.
     */
    ArrayList<UploadRealInfoReq.UploadRealInfoRequest.RealnameInfosBean> uploadInfos = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Both lists are released before the base class finishes tearing down the activity.
        ListUtils2.releaseList(uploadInfos);
        ListUtils2.releaseList(saveModels);
        super.onDestroy();
    }
}
