/*
 * Submits one saved work-clothes spot check in the background. It loads the record stored for the
 * user's mobile number, uploads its photo, then posts the check result with location to the server
 * as request C324. onHandleIntent returns early for records that are missing, already done,
 * attempted twice or lacking a photo. doSubmitTask then either uploads at once or first fetches
 * upload credentials through StsTokenManager. Upload and server callbacks write the outcome back
 * into the same record: status 1 for a confirmed success, 2 for any failure, plus the attempt
 * count.
 */
package com.prisalin.ralvodex.function.user.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.bean.info.ImageInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.manager.ClothImageUpManager;
import com.prisalin.ralvodex.common.manager.StsTokenManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.user.bean.CheckWearWorkClothes;
import com.prisalin.ralvodex.function.user.net.TellServerCheckClothReq;
import com.prisalin.ralvodex.function.user.net.TellServerCheckClothRes;

import java.io.File;

/**
 * 工服抽检轨迹
 */
public class SubmitCheckClothService extends IntentService implements StsTokenManager.GetPicTokenListener, ClothImageUpManager.PicUpCallBack {

    private CheckWearWorkClothes mClothesBean;
    private StsTokenManager mStsTokenManager;
    private String mCheck_id;
    private UserInfo mUserInfo;
    /**
     * Local file path of the photo, checked with File.exists and used for the upload.
     */
    private String mPhoto_url;
    /**
     * Sent to the server as the photo URL, in place of the local path.
     */
    private String mOssPicName;
    /**
     * Attempts so far, copied from the record and raised once per attempt.
     */
    private int mSubmitNum;
    private String mPicTime;
    /**
     * Sent to the server as the check status.
     */
    private String smartStatus;

    public SubmitCheckClothService() {
        super("SubmitCheckClothService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mUserInfo = CommonUtil.getCurrentUser();
        // Records are keyed by the current user's mobile number, so each user has one stored
        // check.
        mClothesBean = (CheckWearWorkClothes) ShaPreHelper.readObject(this, "check_wear_workclothes_new_682" + mUserInfo.getMobile());
        if (mClothesBean==null)
            return;
        // Example: a record with submit_num 1 and status 2 runs once more; that attempt raises it
        // to 2, and later runs stop at the next check.
        mSubmitNum = mClothesBean.getSubmit_num();
        if (mSubmitNum>=2)//提交次数达到2次的不再提交
            return;
        // Status 1 marks a check the server has confirmed.
        if (mClothesBean.getStatus()==1)
            return;
        mCheck_id = mClothesBean.getCheck_id();
        if (TextUtils.isEmpty(mCheck_id))
            return;

        mOssPicName = mClothesBean.getOssPicName();
        mPhoto_url = mClothesBean.getPhoto_url();
        mPicTime = mClothesBean.getPicTime();
        smartStatus = mClothesBean.getSmartStatus();
        if (TextUtils.isEmpty(mClothesBean.getPhoto_url()) || !new File(mClothesBean.getPhoto_url()).exists() || TextUtils.isEmpty(mOssPicName) || TextUtils.isEmpty(mPicTime))
            return;//没有图片就不提交了
        mStsTokenManager = new StsTokenManager(this);
        mStsTokenManager.setListener(this);
        doSubmitTask();
    }

    private void doSubmitTask() {
        // When isPicTokenTwentyFiveMin(1) returns true, credentials are requested and the upload
        // waits for getCheckClothStsSuccess; otherwise the upload starts at once.
        if (mStsTokenManager == null || mStsTokenManager.isPicTokenTwentyFiveMin(1)) {
            if (mStsTokenManager != null && mStsTokenManager.isPicTokenTwentyFiveMin(1)) {
                mStsTokenManager.getCheckClothSts();
            }
        } else {
            doRealSubmit();
        }
    }

    private void doRealSubmit() {
        // The shared upload manager calls back into this service; both upload callbacks detach it
        // again.
        ClothImageUpManager.getInstance(this).setCallBack(this);
        String mCheckId = mClothesBean.getCheck_id();
        ClothImageUpManager.getInstance(this).upCheckClothPic(mPhoto_url, mUserInfo.getCompany(), mUserInfo.getEmpid(),mCheckId);
        // Counted as soon as the upload starts, so the later callbacks store the already raised
        // value.
        mSubmitNum=mSubmitNum+1;//次数加1等待返回结果
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("SubmitCheckClothService onDestroy");
    }

    @Override
    public void getCheckClothStsSuccess(String accessKeyId, String accessKeySecret, String securityToken) {
        ClothImageUpManager.getInstance(this).updateProvider(accessKeyId, accessKeySecret, securityToken);
        doRealSubmit();
    }

    @Override
    public void getCheckClothTokenFail() {
        LogUtils.d("工服抽检token获取失败");
        mClothesBean.setStatus(2);
        // The upload never started, so the attempt is counted here instead of in doRealSubmit.
        mClothesBean.setSubmit_num((mSubmitNum = mSubmitNum+1));
        dealAfterSumbimt();

    }

    @Override
    public void upCheckClothPicSuccess(String picUrl, String gpsX, String gpsY, String address) {
        LogUtils.d("工服抽检图片上传成功");
        // Detached first so the shared manager stops calling this service.
        ClothImageUpManager.getInstance(this).setCallBack(null);
        tellMyServer(gpsX, gpsY, address);
        FastScanManager.getInstance().setLitener(this, null, 1).register();
    }

    @Override
    public void upCheckClothFail(String str) {
        LogUtils.d("工服抽检图片上传失败");
        ClothImageUpManager.getInstance(this).setCallBack(null);
        mClothesBean.setStatus(2);
        mClothesBean.setSubmit_num(mSubmitNum);
        dealAfterSumbimt();
        FastScanManager.getInstance().setLitener(this, null, 1).register();
    }

    private void dealAfterSumbimt(){
        // Overwrites the record under the same key read in onHandleIntent, so the next run sees
        // the new status and count.
        ShaPreHelper.saveObject(this, "check_wear_workclothes_new_682" + mUserInfo.getMobile(), mClothesBean);
    }

    private void tellMyServer(final String gpsX, final String gpsY, String address) {
        TellServerCheckClothReq tellServerCheckClothReq = new TellServerCheckClothReq();
        TellServerCheckClothReq.TellServerCheckClothRequest data = new TellServerCheckClothReq.TellServerCheckClothRequest();
        data.setCheckId(mCheck_id);
        data.setPhotoTime(mPicTime);
        data.setPhotoUrl(mOssPicName);
        data.setCheckStatus(smartStatus);
        data.setYwyId(mUserInfo.getEmpid());
        data.setBranchId(mUserInfo.getCompany());
        data.setLongitude(gpsX);
        data.setLatitude(gpsY);
        data.setAddress(address);
        tellServerCheckClothReq.setData(data);
        new HttpTask<TellServerCheckClothReq, TellServerCheckClothRes>(this) {

            @Override
            public void onTrueMsg(TellServerCheckClothReq req, TellServerCheckClothRes res) {
                // A missing or unsuccessful response, or one without a body, counts as a failed
                // attempt.
                if(res==null || !res.isSuccess() || res.getBody()==null){
                    LogUtils.d("工服抽检提交失败");
                    mClothesBean.setStatus(2);
                    mClothesBean.setSubmit_num(mSubmitNum);
                    dealAfterSumbimt();
                    return;
                }
                // Only a true result marks the check done with status 1.
                if (res.getBody().isResult()){
                    LogUtils.d("工服抽检提交成功");
                    mClothesBean.setStatus(1);
                    mClothesBean.setSubmit_num(mSubmitNum);
                    dealAfterSumbimt();
                }
                else {
                    LogUtils.d("工服抽检提交失败");
                    mClothesBean.setStatus(2);
                    mClothesBean.setSubmit_num(mSubmitNum);
                    dealAfterSumbimt();
                }

            }

            @Override
            public void onFalseMsg(TellServerCheckClothReq req, TellServerCheckClothRes res) {
                LogUtils.d("工服抽检提交失败");
                mClothesBean.setStatus(2);
                mClothesBean.setSubmit_num(mSubmitNum);
                dealAfterSumbimt();
            }

            @Override
            public void onErrorMsg(TellServerCheckClothReq req) {
                LogUtils.d("工服抽检提交失败");
                mClothesBean.setStatus(2);
                mClothesBean.setSubmit_num(mSubmitNum);
                dealAfterSumbimt();
            }
        }.sendPostJsonAsyncRequest("C324", tellServerCheckClothReq, true);
    }

    /**
     * Only the check-cloth token and upload callbacks drive this service; these generic interface
     * callbacks take no action.
     */
    @Override
    public void getTokenSuccess(String accessKeyId, String accessKeySecret, String securityToken) {

    }

    @Override
    public void getTokenFail() {

    }

    @Override
    public void onPicUpSuccess(boolean uploadResult) {

    }

    @Override
    public void onPicUpFail(ImageInfo imgInfo, boolean isChangeToken) {

    }
}
