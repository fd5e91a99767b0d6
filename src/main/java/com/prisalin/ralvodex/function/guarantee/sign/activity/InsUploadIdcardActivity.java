/*
 * Lets the user photograph both sides of an ID card for one policy delivery task, upload each
 * picture, and then report the two resulting URLs against the task. Tapping a side records which
 * side is being shot in isFrontSide and opens a camera screen. The photo comes back through a
 * local broadcast, where it is compressed, shown in that side's frame and kept as Base64. Confirm
 * starts two independent uploads, and the reply that finds both URLs set calls submitPicUrls. A
 * successful submit marks the local task step done through PolicyTaskListDao and closes the
 * screen.
 */
package com.prisalin.ralvodex.function.guarantee.sign.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListDao;
import com.prisalin.ralvodex.function.guarantee.sign.net.PicCallbackReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.PicCallbackRes;
import com.prisalin.ralvodex.function.guarantee.sign.net.PicUploadReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.PicUploadRes;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险上传身份证照片界面
 */
@NBSInstrumented
public class InsUploadIdcardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Which side the next returned photo belongs to. It is set in onClick just before the camera
     * opens and read by the broadcast receiver, so a photo always lands on the side tapped last.
     */
    private boolean isFrontSide = false;
    /**
     * Filled from the upload replies. Both are reset to null at the start of each confirm, so a
     * reply can tell whether its partner has already arrived in this round.
     */
    private String frontPicUrl;//前面的图片URL
    private String backPicUrl;//后面的图片URL
    private PolicyDeliveryModel policyModel;//保单任务数据
    private TextView customerText;//收货人姓名
    private TextView insuranceTypeText;//保险类型
    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView confirmButton;//确认
    private String deviceModel;
    private FrameLayout frontLayout;//正面布局
    private FrameLayout backLayout;//反面布局
    private PolicyTaskListDao policyTaskDao;
    /**
     * Last compressed picture. Each new photo replaces the reference, and onDestroy recycles
     * whichever one is held at the end.
     */
    private Bitmap compressedBitmap;
    /**
     * Base64 of the compressed front and back pictures; confirm uploads only when both are
     * non-null.
     */
    private String frontBase64;
    private String backBase64;
    private String photoPath;
    /**
     * Registered in initViews and unregistered in onDestroy, so it lives for the whole activity.
     */
    private BroadcastReceiver photoReceiver;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("身份证图片");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_upload_idcard);
        // Device model string, checked in startPhotoPage to pick the camera screen.
        deviceModel = Build.MODEL;
        // Parcelable task passed by the caller under "policyModel". initViews and the submit step
        // dereference it, so the caller must supply it.
        policyModel = getIntent().getParcelableExtra("policyModel");
        policyTaskDao = new PolicyTaskListDao();
    }

    @Override
    protected void initViews() {
        super.initViews();
        customerText = (TextView) findViewById(R.id.tv_customer);
        insuranceTypeText = (TextView) findViewById(R.id.tv_insurance_type);
        frontLayout = (FrameLayout) findViewById(R.id.fl_idcard_front);
        backLayout = (FrameLayout) findViewById(R.id.fl_idcard_back);
        backImageView = (ImageView) findViewById(R.id.iv_idcard_back);
        frontImageView = (ImageView) findViewById(R.id.iv_idcard_front);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        customerText.setText(policyModel.getRecipientName());
        insuranceTypeText.setText(StringUtils2.getInsuranceType(policyModel.getInsuranceType()));

        // Receives the camera result. The action is checked again, then the is_photograph_finish
        // extra must read "TRUE" and photoPathss must point to an existing file; otherwise a toast
        // asks for a retake or reports the load failure.
        photoReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoPath = intent.getStringExtra("photoPathss");
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File compressedImage = new File(photoPath);
                            // Compressor scales the photo to fit within 320 by 240 at JPEG quality
                            // 75, writes its output under the public Pictures directory, and hands
                            // back the bitmap used for both the preview and the upload.
                            compressedBitmap = new Compressor.Builder(mContext)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToBitmap(compressedImage);
                            // A front photo fills the front frame and hides its placeholder image;
                            // otherwise the same is done for the back.
                            if (isFrontSide) {
                                frontLayout.setBackground(new BitmapDrawable(compressedBitmap));
                                frontBase64 = BitmapUtils2.bitmapToBase64(compressedBitmap);
                                frontImageView.setVisibility(View.GONE);
                            } else {
                                backLayout.setBackground(new BitmapDrawable(compressedBitmap));
                                backBase64 = BitmapUtils2.bitmapToBase64(compressedBitmap);
                                backImageView.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToastSafe(getString(R.string.image_load_fail));
                        }
                    } else {
                        ToastUtils.showToastSafe(getString(R.string.please_retake_photo));
                    }
                }
            }
        };
        // Local broadcast on the application context, matched to the action tested in onReceive.
        IntentFilter photoFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(photoReceiver, photoFilter);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace hooks wrap the whole switch, so each click is recorded once.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.fl_idcard_back:
                isFrontSide = false;
                startPhotoPage();
                break;
            case R.id.fl_idcard_front:
                isFrontSide = true;
                startPhotoPage();
                break;
            case R.id.tv_confirm:
                // Both sides are required; if either is missing the user gets a prompt and nothing
                // is sent.
                if (frontBase64 != null && backBase64 != null) {
                    uploadImages();
                } else {
                    ToastUtils.showToastSafe("请先拍好身份证照片");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 上传照片
     */
    private void uploadImages() {
        // Clearing both URLs keeps an earlier round's URL from pairing with a new upload.
        frontPicUrl = null;
        backPicUrl = null;
        // 上传正面
        PicUploadReq uploadFrontReq = new PicUploadReq();
        PicUploadReq.PicUploadReqBean frontData = new PicUploadReq.PicUploadReqBean();
        // Line breaks from the Base64 encoding are removed before the string goes into the
        // request.
        frontData.setPic(frontBase64.replaceAll("\\n", ""));
        uploadFrontReq.setData(frontData);
        // Both requests use the same "C266" code and are sent back to back without waiting, so
        // their replies may arrive in either order.
        frontUploadCallback.sendPostStringAsyncRequest("C266", uploadFrontReq, true);
        // 上传反面
        PicUploadReq uploadBackReq = new PicUploadReq();
        PicUploadReq.PicUploadReqBean backData = new PicUploadReq.PicUploadReqBean();
        backData.setPic(backBase64.replaceAll("\\n", ""));
        uploadBackReq.setData(backData);
        backUploadCallback.sendPostStringAsyncRequest("C266", uploadBackReq, true);
    }

    /**
     * 上传正面图片
     */
    private HttpTask2<PicUploadReq, PicUploadRes> frontUploadCallback = new HttpTask2<PicUploadReq, PicUploadRes>(mContext) {

        @Override
        public void onTrueMsg(PicUploadReq res, PicUploadRes fr) {
            // Three checks run in turn, and each failure ends with a toast: the envelope must
            // report success, it must carry a body, and the body's result flag must be true.
            if (!fr.isSuccess()) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            if (fr.getBody() == null) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            if (!fr.getBody().isResult()) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            frontPicUrl = fr.getBody().getData();
            // A reply submits only when the other side's URL is already set. If the back reply has
            // not arrived yet, backUploadCallback makes the call when it does.
            if (CommonUtils2.notNull(backPicUrl) && CommonUtils2.notNull(frontPicUrl)) {
                //两张都上传后提交URL
                submitPicUrls();
            }

        }

    };

    /**
     * 上传反面图片
     */
    private HttpTask2<PicUploadReq, PicUploadRes> backUploadCallback = new HttpTask2<PicUploadReq, PicUploadRes>(mContext) {

        @Override
        public void onTrueMsg(PicUploadReq res, PicUploadRes fr) {
            if (!fr.isSuccess()) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            if (fr.getBody() == null) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            if (!fr.getBody().isResult()) {
                ToastUtils.showToastSafe("图片上传失败");
                return;
            }
            // Mirrors the front handler: it stores the back URL and submits when the front URL is
            // already present.
            backPicUrl = fr.getBody().getData();
            if (CommonUtils2.notNull(frontPicUrl) && CommonUtils2.notNull(backPicUrl)) {
                //两张都上传后提交URL
                submitPicUrls();
            }

        }

    };

    /**
     * 提交两张图片的URL
     */
    private void submitPicUrls() {
        // Builds one request listing both URLs, each tagged by positive (front "0", back "1"),
        // with the task's ship ID and type "1", and posts it as "C263".
        PicCallbackReq picCallbackReq = new PicCallbackReq();
        PicCallbackReq.PicCallbackReqBean picCallbackReqBean = new PicCallbackReq.PicCallbackReqBean();
        List<PicCallbackReq.PicCallbackReqBean.PicUrlListBean> picUrlListBeans = new ArrayList<>();
        PicCallbackReq.PicCallbackReqBean.PicUrlListBean fBean = new PicCallbackReq.PicCallbackReqBean.PicUrlListBean();
        fBean.setPic_url(frontPicUrl);
        fBean.setPositive("0");
        PicCallbackReq.PicCallbackReqBean.PicUrlListBean bBean = new PicCallbackReq.PicCallbackReqBean.PicUrlListBean();
        bBean.setPic_url(backPicUrl);
        bBean.setPositive("1");
        picUrlListBeans.add(fBean);
        picUrlListBeans.add(bBean);
        picCallbackReqBean.setShip_id(policyModel.getShipID());
        picCallbackReqBean.setPic_url_list(picUrlListBeans);
        picCallbackReqBean.setType("1");
        picCallbackReq.setData(picCallbackReqBean);
        submitCallback.sendPostStringAsyncRequest("C263", picCallbackReq, true);
    }

    /**
     * 回调函数
     */
    private HttpTask2<PicCallbackReq, PicCallbackRes> submitCallback = new HttpTask2<PicCallbackReq, PicCallbackRes>(mContext) {

        @Override
        public void onTrueMsg(PicCallbackReq req, PicCallbackRes res) {
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            if (res.getBody() == null) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            // Only a body code of exactly "0" counts as success. TextUtils.equals also returns
            // false for a null code, so that case shows the network error.
            if (TextUtils.equals(res.getBody().getCode(), "0")) {
                ToastUtils.showToastSafe("上传成功");
                // Marks this task's "身份证图片上传" step done in the local store before the screen
                // closes.
                policyTaskDao.updateTaskByTaskOrder("身份证图片上传", policyModel.getShipID());
                finish();
            } else {
                ToastUtils.showToastSafe(getString(R.string.net_error));
            }
        }

        // A rejected or failed submit only shows the network error. The Base64 fields stay set, so
        // confirm can be pressed again.
        @Override
        public void onFalseMsg(PicCallbackReq req, PicCallbackRes res) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

        @Override
        public void onErrorMsg(PicCallbackReq req) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

    };

    /**
     * 跳转到拍照页面
     */
    public void startPhotoPage() {
        Intent intent;
        // Models whose name contains "MX" use PhotographForSignActivity; every other device uses
        // CameraActivity.
        if (deviceModel.contains("MX")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(mContext, CameraActivity.class);
        }
        Bundle bundle = new Bundle();
        // The order number goes to the camera screen as picID.
        bundle.putString("picID", policyModel.getOrderNumber());// 跳转的时候传参数给下个界面
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops late broadcasts from touching views being torn down. The held
        // bitmap is then recycled unless that has already happened.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(photoReceiver);
        if (compressedBitmap != null && !compressedBitmap.isRecycled()) {
            compressedBitmap.recycle();
        }
        super.onDestroy();
    }
}
