/*
 * Lets the user photograph a delivered vehicle in three slots and report the pictures for one
 * policy delivery. Tapping a slot records its index and opens a camera page. That page answers
 * with a local broadcast, and the photo at the broadcast's path is compressed, shown in the slot
 * and kept as base64. Confirm queues the three base64 strings and uploads them one at a time under
 * request code C266, collecting the returned URLs. Once the queue is empty, the URLs are sent with
 * the ship ID under C263, and a reply code of "0" marks the delivery task done in the local
 * database and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 功能描述：保价派送 上传车辆照片
 */
@NBSInstrumented
public class InsUploadVehiclePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delivery record passed in under the "policyModel" extra; its ship ID, order number,
     * recipient name and insurance type feed the views and both requests.
     */
    private PolicyDeliveryModel policyModel;
    private PolicyTaskListDao policyTaskDao;

    /**
     * Filled in upload order by the C266 handler and emptied by uploadPicUrls after it builds its
     * list; confirm also clears it before a new batch.
     */
    private List<String> uploadedUrls; // 已上传的图片地址
    /**
     * Queue whose head is always the picture being sent; the C266 handler removes the head only
     * after a URL comes back.
     */
    private List<String> pendingPics; // 待上传的base64图片

    private TextView customerView, insuranceTypeView;
    private RelativeLayout pic1Layout, pic2Layout, pic3Layout;
    private LinearLayout icon1Layout, icon2Layout, icon3Layout;
    private TextView confirmButton;

    /**
     * Each stays null until a photo for its slot has been taken; confirm checks all three, and
     * retaking a slot replaces its string.
     */
    private String base64Pic1, base64Pic2, base64Pic3;
    private String photoPath,deviceModel;
    private Bitmap photoBitmap;
    private BroadcastReceiver photoReceiver;
    /**
     * Set to 1, 2 or 3 by onClick just before the camera page opens and read when the result
     * broadcast arrives; the initial 0 matches no case, so a photo received before any tap fills
     * no slot.
     */
    private int currentPicIndex; //当前拍摄的照片序号

    // 上传单张图片请求
    private HttpTask2<PicUploadReq, PicUploadRes> picUploadCallback = new HttpTask2<PicUploadReq, PicUploadRes>(mContext) {

        // A failed status, empty body or false result only shows a toast and leaves both lists as
        // they are; the next confirm rebuilds them from the three stored strings. Example: if the
        // second of three uploads fails, uploadedUrls holds one URL until confirm clears it.
        @Override
        public void onTrueMsg(PicUploadReq req, PicUploadRes res) {
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe("图片上传失败");
            } else {
                if (res.getBody() == null) {
                    ToastUtils.showToastSafe("图片上传失败");
                } else {
                    if (!res.getBody().isResult()) {
                        ToastUtils.showToastSafe("图片上传失败");
                    } else {
                        String picUrl = res.getBody().getData();
                        // A blank URL leaves the head in the queue, so the branch below sends that
                        // same picture again.
                        if (CommonUtils2.notNull(picUrl)){
                            uploadedUrls.add(picUrl);
                            pendingPics.remove(0);
                        }
                        // After the third successful upload the queue is empty and the collected
                        // URLs go out; otherwise the new head is sent.
                        if (pendingPics.size() == 0) {
                            uploadPicUrls();
                        } else {
                            uploadNextPic();
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(PicUploadReq req, PicUploadRes res) {
            ToastUtils.showToastSafe("图片上传失败");
        }

        @Override
        public void onErrorMsg(PicUploadReq req) {
            ToastUtils.showToastSafe("图片上传失败");
        }
    };

    // 上传车辆图片地址
    private HttpTask2<PicCallbackReq, PicCallbackRes> picCallbackCallback = new HttpTask2<PicCallbackReq, PicCallbackRes>(mContext) {

        // Only a body code equal to "0" counts as success; every other outcome, including failed
        // requests, shows the network error toast and keeps the screen open.
        @Override
        public void onTrueMsg(PicCallbackReq req, PicCallbackRes res) {
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
            } else {
                if ( res.getBody() == null) {
                    ToastUtils.showToastSafe(getString(R.string.net_error));
                } else {
                    // 0成功
                    if (TextUtils.equals(res.getBody().getCode(),"0")) {
                        ToastUtils.showToastSafe("上传成功");
                        // Marks this ship's task with the vehicle-photo step in the local task
                        // table before the screen closes.
                        policyTaskDao.updateTaskByTaskOrder("车辆图片上传", policyModel.getShipID()); //修改状态
                        finish();
                    } else {
                        ToastUtils.showToastSafe(getString(R.string.net_error));
                    }
                }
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
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("车辆图片");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_upload_vehicle_photo);
        // Must run before initView, which reads the recipient name and insurance type from this
        // model.
        policyModel = getIntent().getParcelableExtra("policyModel");
        policyTaskDao = new PolicyTaskListDao();
        pendingPics = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        // Device model string that startPhotoPage checks to choose the camera page.
        deviceModel= Build.MODEL;

    }

    @Override
    protected void initView() {
        super.initView();
        customerView = findViewById(R.id.tv_customer);
        insuranceTypeView = findViewById(R.id.tv_insurance_type);
        pic1Layout = findViewById(R.id.rl_pic_1);
        pic2Layout = findViewById(R.id.rl_pic_2);
        pic3Layout = findViewById(R.id.rl_pic_3);
        icon1Layout = findViewById(R.id.ll_icon_1);
        icon2Layout = findViewById(R.id.ll_icon_2);
        icon3Layout = findViewById(R.id.ll_icon_3);
        confirmButton = findViewById(R.id.tv_confirm);
        customerView.setText(policyModel.getRecipientName());
        insuranceTypeView.setText(StringUtils2.getInsuranceType(policyModel.getInsuranceType()));
        confirmButton.setOnClickListener(this);
        pic1Layout.setOnClickListener(this);
        pic2Layout.setOnClickListener(this);
        pic3Layout.setOnClickListener(this);

        // Handles the camera page's result; it relies on currentPicIndex still holding the slot
        // tapped last.
        photoReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    // The extra "is_photograph_finish" must read exactly "TRUE"; any other value
                    // asks the user to retake the photo.
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoPath = intent.getStringExtra("photoPathss");// 获取照片的存放位置
                        // A missing path or a file that does not exist shows an image-load error
                        // and leaves the slot unchanged.
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File originalFile = new File(photoPath);
                            // Shrinks the photo to fit within 320 by 240 pixels as JPEG at quality
                            // 75; the same bitmap becomes both the slot background and its base64
                            // text, so the upload matches what is shown.
                            photoBitmap = new Compressor.Builder(mContext)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToBitmap(originalFile);

                            // Only the slot chosen by the last tap is updated; hiding its icon
                            // shows that the photo has been taken.
                            switch (currentPicIndex) {
                                case 1:
                                    pic1Layout.setBackground(new BitmapDrawable(photoBitmap));
                                    base64Pic1 = BitmapUtils2.bitmapToBase64(photoBitmap);
                                    icon1Layout.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    pic2Layout.setBackground(new BitmapDrawable(photoBitmap));
                                    base64Pic2 = BitmapUtils2.bitmapToBase64(photoBitmap);
                                    icon2Layout.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    pic3Layout.setBackground(new BitmapDrawable(photoBitmap));
                                    base64Pic3 = BitmapUtils2.bitmapToBase64(photoBitmap);
                                    icon3Layout.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;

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

        IntentFilter filter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // Registered on the application context's manager; onDestroy must unregister on that same
        // manager or the receiver stays registered after the screen closes.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(photoReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // All three photos are required; the queue is rebuilt in slot order 1, 2, 3, so a
                // repeated confirm resends every picture rather than resuming a partial upload.
                if (base64Pic1 != null && base64Pic2 != null && base64Pic3 != null) {
                    pendingPics.clear();
                    uploadedUrls.clear();
                    pendingPics.add(base64Pic1);
                    pendingPics.add(base64Pic2);
                    pendingPics.add(base64Pic3);
                    uploadNextPic();
                } else {
                    ToastUtils.showToastSafe("请先拍车辆照片");
                }
                break;
            case R.id.rl_pic_1:
                // The index is stored before the camera opens so the returning broadcast knows
                // which slot to fill.
                currentPicIndex = 1;
                startPhotoPage();
                break;
            case R.id.rl_pic_2:
                currentPicIndex = 2;
                startPhotoPage();
                break;
            case R.id.rl_pic_3:
                currentPicIndex = 3;
                startPhotoPage();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 功能描述：跳转到拍照界面
     */
    public void startPhotoPage() {
        // Devices whose model name contains "MX" get PhotographForSignActivity and others get
        // CameraActivity; both are started without asking for a result, so the photo comes back
        // only through the broadcast.
        Intent intent;
        // 型号含MX的设备使用另一拍照页
        if(deviceModel.contains("MX")){
            intent = new Intent(mContext, PhotographForSignActivity.class);
        }else{
            intent = new Intent(mContext, CameraActivity.class);
        }

        Bundle bundle = new Bundle();
        // The order number goes to the camera page as "picID".
        bundle.putString("picID", policyModel.getOrderNumber());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void uploadNextPic() {
        // With an empty queue nothing is sent.
        if (pendingPics.size() != 0) {
            PicUploadReq req = new PicUploadReq();
            PicUploadReq.PicUploadReqBean bean = new PicUploadReq.PicUploadReqBean();
            // Line breaks are stripped from the base64 text before it goes into the request.
            bean.setPic(pendingPics.get(0).replaceAll("\\n", ""));
            req.setData(bean);
            // Sends only the head picture; the next one is sent from the response handler, so
            // uploads never overlap.
            picUploadCallback.sendPostStringAsyncRequest("C266", req, true);
        }
    }

    private void uploadPicUrls() {
        PicCallbackReq req = new PicCallbackReq();
        PicCallbackReq.PicCallbackReqBean bean = new PicCallbackReq.PicCallbackReqBean();
        List<PicCallbackReq.PicCallbackReqBean.PicUrlListBean> list = new ArrayList<>();
        // One entry per uploaded URL in upload order, each with positive set to "0".
        for (String url : uploadedUrls) {
            PicCallbackReq.PicCallbackReqBean.PicUrlListBean bean1 = new PicCallbackReq.PicCallbackReqBean.PicUrlListBean();
            bean1.setPic_url(url);
            bean1.setPositive("0");
            list.add(bean1);
        }
        // Cleared once the list is built, so these URLs are not carried into a later batch.
        uploadedUrls.clear();
        bean.setShip_id(policyModel.getShipID());
        bean.setPic_url_list(list);
        // The request carries type "2" alongside the ship ID and URL list.
        bean.setType("2");
        req.setData(bean);
        picCallbackCallback.sendPostStringAsyncRequest("C263", req, true);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initView so no broadcast reaches this destroyed
        // screen.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(photoReceiver);
        // Only the last compressed bitmap is held in this field, so only that one is recycled
        // here.
        if (photoBitmap != null && !photoBitmap.isRecycled()){
            photoBitmap.recycle();
        }
        super.onDestroy();
    }
}
