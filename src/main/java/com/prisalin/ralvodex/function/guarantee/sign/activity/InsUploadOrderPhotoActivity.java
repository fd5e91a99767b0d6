/*
 * Lets the user photograph a single policy document, upload it, and report the resulting URL
 * against the delivery task. Tapping the photo area opens a camera screen. The picture returns
 * through a local broadcast, where it is compressed, shown as the area's background and kept as
 * Base64. Confirm uploads it; a valid upload reply triggers submitPicUrl, and a successful submit
 * marks the local task step done and closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 保险业务上传保单照片界面
 */
@NBSInstrumented
public class InsUploadOrderPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the upload reply and read by submitPicUrl.
     */
    private String picUrl;//图片URL
    private PolicyDeliveryModel policyModel;//保单任务数据
    private TextView customerText;//收货人姓名
    private TextView insuranceTypeText;//保险类型
    private ImageView photoIcon;
    private TextView topHintText;
    private TextView bottomHintText;
    private TextView confirmButton;//确认
    private String deviceModel;
    private LinearLayout photoLayout;//照片布局
    private PolicyTaskListDao policyTaskDao;
    /**
     * Last compressed picture, replaced on each new photo and recycled in onDestroy.
     */
    private Bitmap compressedBitmap;
    /**
     * Base64 of the latest picture; confirm refuses to upload while it is null.
     */
    private String photoBase64;
    private String photoPath;
    private BroadcastReceiver photoReceiver;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("保单图片");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_upload_order_photo);

        // Task passed by the caller under "policyModel". initViews reads it immediately, so it
        // must be present.
        policyModel = getIntent().getParcelableExtra("policyModel");
        policyTaskDao = new PolicyTaskListDao();
        // Checked on each photo-area tap to choose the camera screen.
        deviceModel = Build.MODEL;
    }

    @Override
    protected void initViews() {
        super.initViews();

        customerText = (TextView) findViewById(R.id.tv_customer);
        insuranceTypeText = (TextView) findViewById(R.id.tv_insurance_type);
        topHintText = (TextView) findViewById(R.id.tv_photo_text_top);
        photoIcon = (ImageView) findViewById(R.id.iv_icon);
        bottomHintText = (TextView) findViewById(R.id.tv_photo_text_bottom);
        photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        customerText.setText(policyModel.getRecipientName());
        insuranceTypeText.setText(StringUtils2.getInsuranceType(policyModel.getInsuranceType()));

        confirmButton.setOnClickListener(this);
        // The photo area and the confirm button both route to onClick, which tells them apart by
        // view ID.
        photoLayout.setOnClickListener(this);

        // Handles the camera result. It needs the IS_PHOTOGRAPH_FINISHED action, an
        // is_photograph_finish extra of "TRUE", and a photoPathss path to an existing file;
        // otherwise it shows a retake or load-failure toast.
        photoReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoPath = intent.getStringExtra("photoPathss");
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File compressedImage = new File(photoPath);
                            // Compressor fits the photo within 320 by 240 at JPEG quality 75, with
                            // output under the public Pictures directory. The returned bitmap
                            // feeds both the Base64 string and the preview.
                            compressedBitmap = new Compressor.Builder(mContext)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToBitmap(compressedImage);
                            photoBase64 = BitmapUtils2.bitmapToBase64(compressedBitmap);
                            photoLayout.setBackground(new BitmapDrawable(compressedBitmap));
                            // Hiding both hint texts and the icon leaves only the photo showing in
                            // the area.
                            topHintText.setVisibility(View.GONE);
                            photoIcon.setVisibility(View.GONE);
                            bottomHintText.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToastSafe(getString(R.string.image_load_fail));
                        }
                    } else {
                        ToastUtils.showToastSafe(getString(R.string.please_retake_photo));
                    }
                }
            }
        };
        IntentFilter photoFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // Registered with the application context's local broadcast manager and unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(photoReceiver, photoFilter);
    }

    @Override
    public void onClick(View view) {
        // The trace hooks wrap the whole switch, so each click is recorded once.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_photo:
                Intent intent;
                // Models whose name contains "MX" get PhotographForSignActivity, and others get
                // CameraActivity. The order number is passed as picID.
                if (deviceModel.contains("MX")) {
                    intent = new Intent(mContext, PhotographForSignActivity.class);
                } else {
                    intent = new Intent(mContext, CameraActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("picID", policyModel.getOrderNumber());// 跳转的时候传参数给下个界面
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                // Without a photo nothing is sent, and the user is prompted to take one first.
                if (null != photoBase64) {
                    uploadImage();
                } else {
                    ToastUtils.showToastSafe("请先拍好保单照片");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        PicUploadReq picUploadReq = new PicUploadReq();
        PicUploadReq.PicUploadReqBean reqBean = new PicUploadReq.PicUploadReqBean();
        // Line breaks in the Base64 text are stripped before it is posted under "C266".
        reqBean.setPic(photoBase64.replaceAll("\\n", ""));
        picUploadReq.setData(reqBean);
        uploadCallback.sendPostStringAsyncRequest("C266", picUploadReq, true);
    }

    /**
     * 上传图片
     */
    private HttpTask2<PicUploadReq, PicUploadRes> uploadCallback = new HttpTask2<PicUploadReq, PicUploadRes>(mContext) {

        @Override
        public void onTrueMsg(PicUploadReq res, PicUploadRes fr) {
            // Each check that fails ends with the same toast: the envelope must report success,
            // the body must be non-null, and the result flag must be true.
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
            picUrl = fr.getBody().getData();
            // The submit step runs only when the returned URL passes CommonUtils2.notNull.
            if (CommonUtils2.notNull(picUrl)) {
                //上传后提交URL
                submitPicUrl();
            }

        }

        // Rejected and failed uploads only show a toast. photoBase64 is kept, so confirm can retry
        // with the same picture.
        @Override
        public void onFalseMsg(PicUploadReq res, PicUploadRes fr) {
            ToastUtils.showToastSafe("图片上传失败");
        }

        @Override
        public void onErrorMsg(PicUploadReq res) {
            ToastUtils.showToastSafe("图片上传失败");
        }

    };

    /**
     * 提交图片URL
     */
    private void submitPicUrl() {
        // Sends a one-entry list with the URL marked positive "0", plus the task's ship ID and
        // type "3", under "C263".
        PicCallbackReq picCallbackReq = new PicCallbackReq();
        PicCallbackReq.PicCallbackReqBean picCallbackReqBean = new PicCallbackReq.PicCallbackReqBean();
        List<PicCallbackReq.PicCallbackReqBean.PicUrlListBean> picUrlListBeans = new ArrayList<>();
        PicCallbackReq.PicCallbackReqBean.PicUrlListBean fBean = new PicCallbackReq.PicCallbackReqBean.PicUrlListBean();
        fBean.setPic_url(picUrl);
        fBean.setPositive("0");
        picUrlListBeans.add(fBean);
        picCallbackReqBean.setShip_id(policyModel.getShipID());
        picCallbackReqBean.setPic_url_list(picUrlListBeans);
        picCallbackReqBean.setType("3");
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
            // Success needs a body code of exactly "0"; a null code also falls through to the
            // error toast.
            if (TextUtils.equals(res.getBody().getCode(), "0")) {
                ToastUtils.showToastSafe("上传成功");
                // Marks the "保单图片上传" step for this ship ID done locally, then closes the screen.
                policyTaskDao.updateTaskByTaskOrder("保单图片上传", policyModel.getShipID());
                finish();
            } else {
                ToastUtils.showToastSafe(getString(R.string.net_error));
            }
        }

        @Override
        public void onFalseMsg(PicCallbackReq req, PicCallbackRes res) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

        @Override
        public void onErrorMsg(PicCallbackReq req) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

    };

    @Override
    protected void onDestroy() {
        // Stops broadcasts before teardown, then recycles the held bitmap unless it is already
        // recycled.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(photoReceiver);
        if (compressedBitmap != null && !compressedBitmap.isRecycled()) {
            compressedBitmap.recycle();
        }
        super.onDestroy();
    }
}
