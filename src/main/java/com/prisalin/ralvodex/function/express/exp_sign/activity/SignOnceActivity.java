/*
 * Runs a one-step sign-off for every sub-shipment of one dispatch. The order record and
 * sub-shipment list are loaded by dispatch number, and the user enters or scans an ID number. Two
 * photos are attached, one in the ID card slot and one in the sign image slot, taken from a camera
 * screen (returned by local broadcast) or the album (returned through onActivityResult). The
 * idcardUpload flag, set when a slot is tapped, decides which slot the next photo fills.
 * Submitting checks all four inputs, stores a scan record, marks the dispatch signed and finishes
 * with result code 100.
 */
package com.prisalin.ralvodex.function.express.exp_sign.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpScanModelDao;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.SubShipAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields here are shared by the click handler, the broadcast receiver, onActivityResult and
 * onEvent. idcardUpload must be set before the picker popup opens, because both photo paths read
 * it only when an image comes back.
 */
@NBSInstrumented
public class SignOnceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMainId;
    private LinearLayout llSignListExpand;
    /**
     * False means the grid is hidden, so the next tap on the header shows it; each tap flips the
     * value.
     */
    private boolean expanded = false;
    private GridView gvOrderNum;
    private TextView tvGoodsCount;
    private LinearLayout llUploadIdcard;
    private TextView tvIdcardText;
    private ImageView ivIdcardImg;
    private LinearLayout llUploadImage;
    private TextView tvImgText;
    private ImageView ivUploadImg;
    private EditText etInputIdcard;
    private ImageView ivScanIdcard;
    private TextView tvConfirmSend;
    private ExpressDeliveryDao expressDeliveryDao;
    private SubShipDao subShipDao;
    private ExpScanModelDao expScanDao;
    /**
     * Key for the order lookup, the sub-shipment lookup and the final sign-state update.
     */
    private String dispatchNo;
    /**
     * Shown as the header text and passed to the camera screen as the "picID" extra.
     */
    private String mainShipId;
    private List<SubShipModel> subShipList;
    /**
     * Null until a photo fills the matching slot; submitSign refuses to proceed while either is
     * empty, and a new photo for a slot replaces its string.
     */
    private String idcardBase64, signBase64;
    /**
     * True sends the next photo to the ID card slot, false to the sign image slot. It starts true
     * and is rewritten on every slot tap.
     */
    private boolean idcardUpload = true;
    private boolean photoFinished;
    private String photoPath;
    private PopupWindow selectPopup;
    private BroadcastReceiver photoReceiver;
    /**
     * Temporary output of the compressor, deleted as soon as it has been decoded.
     */
    private File compressedFile;
    /**
     * The most recently decoded photo for whichever slot was filled last; recycled in onDestroy.
     */
    private Bitmap signBitmap;
    private View rootView;
    /**
     * Build.MODEL, checked for "MX" to choose which camera screen to open.
     */
    private String deviceModel;
    /**
     * Loaded once in loadOrderDetail and passed whole to addScanModel on submit.
     */
    private ExpressDeliveryModel expressDelivery;



    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_sign_once);
        // Registered before any ID scan can start, so an "idcardinfo" event is never missed;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        dispatchNo = getIntent().getStringExtra("dispatchNO");
        mainShipId = getIntent().getStringExtra("mainShipID");
        // loadOrderDetail, called from initView, uses these DAOs and the two extras, so they must
        // be set before initView runs.
        expressDeliveryDao = new ExpressDeliveryDao();
        expScanDao = new ExpScanModelDao();
        subShipDao = new SubShipDao();
        deviceModel = Build.MODEL;
        // The popup is built once and reused for both upload slots.
        initPopupWindow();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("一键签收");
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = findViewById(R.id.rl_main);
        llSignListExpand = (LinearLayout) findViewById(R.id.ll_sign_list_expand);
        llUploadIdcard = (LinearLayout) findViewById(R.id.ll_upload_idcard);
        llUploadImage = (LinearLayout) findViewById(R.id.ll_upload_image);
        tvIdcardText = (TextView) findViewById(R.id.tv_idcard_text);
        tvImgText = (TextView) findViewById(R.id.tv_img_text);
        ivIdcardImg = (ImageView) findViewById(R.id.iv_idcard_img);
        ivUploadImg = (ImageView) findViewById(R.id.iv_img_img);
        etInputIdcard = (EditText) findViewById(R.id.et_input_idcard);
        ivScanIdcard = (ImageView) findViewById(R.id.iv_scan_idcard);
        tvMainId = (TextView) findViewById(R.id.tv_main_id);
        tvConfirmSend = (TextView) findViewById(R.id.tv_confirm_send);
        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        gvOrderNum = (GridView) findViewById(R.id.gv_order_num);

        // A fully transparent selector, so pressed grid cells show no highlight.
        gvOrderNum.setSelector(new ColorDrawable(0));
        ivScanIdcard.setOnClickListener(this);
        llSignListExpand.setOnClickListener(this);
        llUploadIdcard.setOnClickListener(this);
        llUploadImage.setOnClickListener(this);
        tvConfirmSend.setOnClickListener(this);
        // Handles camera results. It acts only when the "is_photograph_finish" extra equals "TRUE"
        // and the path in "photoPathss" names an existing file; otherwise it shows a retry or
        // load-failure toast.
        photoReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoFinished = true;
                        photoPath = intent.getStringExtra("photoPathss");
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File imgFile = new File(photoPath);
                            // The photo is shrunk to at most 320x240 as a quality-75 JPEG in the
                            // app's cache directory. The album path uses the same settings, so
                            // both slots get images of the same scale.
                            compressedFile = new Compressor.Builder(mContext)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(mContext.getCacheDir().getAbsolutePath())
                                    .build().compressToFile(imgFile);
                            // Decoding the small compressed copy keeps memory low. Deleting it
                            // right after stops the cache directory from growing, while the
                            // original file at photoPath is left in place.
                            signBitmap = loadBitmap(compressedFile);
                            compressedFile.delete();
                            // The slot is chosen by the flag's value when the broadcast arrives,
                            // i.e. the slot tapped last.
                            if (idcardUpload) {
                                llUploadIdcard.setBackground(new BitmapDrawable(signBitmap));
                                tvIdcardText.setVisibility(View.INVISIBLE);
                                ivIdcardImg.setVisibility(View.INVISIBLE);
                                // The Base64 of the compressed bitmap is what submitSign later
                                // stores.
                                idcardBase64 = BitmapUtils2.bitmapToBase64(signBitmap);
                            } else {
                                llUploadImage.setBackground(new BitmapDrawable(signBitmap));
                                tvImgText.setVisibility(View.INVISIBLE);
                                ivUploadImg.setVisibility(View.INVISIBLE);
                                signBase64 = BitmapUtils2.bitmapToBase64(signBitmap);
                            }
                        } else {
                            ToastUtils.showToastSafe("图片加载失败");
                        }
                    } else {
                        ToastUtils.showToastSafe("请重新拍照!");
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters
        // from the same instance.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(photoReceiver, filter);
        // Runs last, after every view it writes to has been found.
        loadOrderDetail();
    }

    /**
     * Requires a delivery record for dispatchNo, since its getters are called without a check.
     * With a goods total of 10 and a sub-ship count of 3, the summary reads "共计10件 本批3件". The
     * adapter receives the sub-shipment list that submitSign later stores.
     */
    private void loadOrderDetail() {
        tvMainId.setText(mainShipId);
        expressDelivery = expressDeliveryDao.findOrderDetailByDispatchNo(dispatchNo);
        subShipList = subShipDao.findSubShipListByDispatchNO(dispatchNo);
        tvGoodsCount.setText("共计" + expressDelivery.getGoodsTotalAmount()
                + "件 本批" + expressDelivery.getSubShipIDCount() + "件");
        gvOrderNum.setAdapter(new SubShipAdapter(this, subShipList));
    }

    /**
     * 选择图片方式（拍照/相册）的弹窗
     */
    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        View top = getLayoutInflater().inflate(
                R.layout.pop_select_image_method, null);
        // The full-screen popup takes focus, so a tap outside or the back key can dismiss it.
        selectPopup = new PopupWindow(top, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectPopup.setFocusable(true);
        selectPopup.setOutsideTouchable(true);
        // Semi-transparent black (alpha 0xb0, about 69%) dims the screen behind the choice sheet.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        selectPopup.setBackgroundDrawable(dw);
        View cancel = top.findViewById(R.id.btn_cancel_order);
        View camera_got = top.findViewById(R.id.btn_camera);
        View picture_got = top.findViewById(R.id.btn_album);
        // All three buttons route to this activity's onClick and are told apart by view id.
        cancel.setOnClickListener(this);
        camera_got.setOnClickListener(this);
        picture_got.setOnClickListener(this);
    }

    /**
     * EventBus通信回调
     *
     * @param event 事件源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Delivered on the main thread, so the EditText is updated directly. Only the "idcardinfo"
        // title is acted on; its content must be a String, or the cast fails.
        if (CommonUtils2.notNull(event)) {
            switch (event.getTitle()) {
                case "idcardinfo":
                    String cardNo = (String) event.getContent();
                    etInputIdcard.setText(cardNo);
                    break;
                case "usernamer":
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_sign_list_expand:
                if (expanded) {
                    gvOrderNum.setVisibility(View.GONE);
                } else {
                    gvOrderNum.setVisibility(View.VISIBLE);
                }
                // Flipped after the visibility change, so the flag always describes the state now
                // shown.
                expanded = !expanded;
                break;
            case R.id.ll_upload_idcard:
                // Set before the popup opens, so whichever source returns a photo fills the ID
                // card slot.
                idcardUpload = true;
                selectPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_upload_image:
                idcardUpload = false;
                selectPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_scan_idcard:
                hideKeyBoard();
                // Started without a result request, so a scanned number reaches this screen only
                // through onEvent.
                startActivity(new Intent(SignOnceActivity.this, IdCardRecogniActivity.class));
                break;
            case R.id.tv_confirm_send:
                submitSign();
                break;
            case R.id.btn_camera:
                //相机：拍照
                Intent intent;
                // A model name containing "MX" opens PhotographForSignActivity, any other opens
                // CameraActivity. Both get the same "picID" extra, and the photo comes back
                // through photoReceiver.
                if (deviceModel.contains("MX")) {
                    intent = new Intent(mContext, PhotographForSignActivity.class);
                } else {
                    intent = new Intent(mContext, CameraActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("picID", mainShipId);
                intent.putExtras(bundle);
                startActivity(intent);
                selectPopup.dismiss();
                break;
            case R.id.btn_album:
                //相机：相册
                selectPopup.dismiss();
                // 弹出图片选取器
                Intent intentImage = new Intent(
                        Intent.ACTION_PICK, null);
                intentImage.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                intentImage.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentImage,
                        3); // 选取图片
                break;
            case R.id.btn_cancel_order:
                //取消按钮
                selectPopup.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitSign() {
        // Checks run in order, and the first failure shows its toast and stops: empty number,
        // number rejected by BarCodeChecker (an empty string means valid, anything else is the
        // message shown), missing ID card photo, missing sign photo.
        String idcardNumber = etInputIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idcardNumber)) {
            ToastUtils.showToastSafe(getString(R.string.idcard_number_notnull));
            return;
        }
        if (!TextUtils.equals(BarCodeChecker.isIDCardValidate(idcardNumber), "")) {
            ToastUtils.showToastSafe(BarCodeChecker.isIDCardValidate(idcardNumber));
            return;
        }
        if (TextUtils.isEmpty(idcardBase64)) {
            ToastUtils.showToastSafe(getString(R.string.please_upload_idcard_img_first));
            return;
        }
        if (TextUtils.isEmpty(signBase64)) {
            ToastUtils.showToastSafe(getString(R.string.please_upload_sign_img_first));
            return;
        }
        // The record is written before the dispatch is marked signed. Result code 100 is set
        // before finish so the caller receives it.
        expScanDao.addScanModel(expressDelivery, subShipList,
                idcardBase64, signBase64, etInputIdcard.getText().toString().trim());
        expressDeliveryDao.updateSignStateByDispatchNO(dispatchNo);
        ToastUtils.showToastSafe(getString(R.string.sign_success));
        setResult(100);
        finish();
    }

    /**
     * description: 加载图片
     */
    private Bitmap loadBitmap(File file) {
        Bitmap bitmap = null;
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = 1;
        //用流的方式
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in != null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(in.getFD(), null, factoryOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(in);
        }
        return bitmap;
    }

    /**
     * description 处理从相册选取的图片
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Only album picks (request code 3) with a returned intent are handled; other results pass
        // through to super only.
        if (requestCode == 3 && CommonUtils2.notNull(imageReturnIntent)) {
            String pictureUrl = ImageUtils.getPath_above19(this, imageReturnIntent.getData());
            if (!CommonUtils2.notNull(pictureUrl)) {
                ToastUtils.showToastSafe("图片路径出错！，不支持上传");
            } else {
                // The picked image is first copied as a quality-100 JPEG into a "meitian_photos"
                // folder on external storage. mkdir creates only that one level, under the
                // existing storage root.
                String path = Environment.getExternalStorageDirectory()
                        + "/" + "meitian_photos";
                File dir = new File(path);
                if (!dir.exists()) { // 判断文件目录是否存在
                    dir.mkdir();
                }

                // The name is "MO" plus 17 digits (year, month, day, hour, minute, second,
                // millisecond) and ".jpg".
                String fileName = "MO";
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                fileName += df.format(new Date()) + ".jpg";

                File file = new File(path, fileName);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // If the picked file can't be decoded, a toast is shown and nothing is
                    // assigned, so the slot keeps its earlier photo.
                    Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(pictureUrl);
                    if (bm == null) {
                        ToastUtils.showToastSafe("图片路径出错！，请重新选择图片");
                        return;
                    }

                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToastSafe("图片路径出错！，请重新选择图片");
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                String filePath = file.getPath();
                Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
                File imgFile = new File(filePath);
                // Same compression settings as the camera path. Only the compressed temp file is
                // deleted afterwards; the full-size copy stays in the photo folder.
                compressedFile = new Compressor.Builder(this)
                        .setMaxWidth(320)
                        .setMaxHeight(240)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(getCacheDir().getAbsolutePath())
                        .build().compressToFile(imgFile);
                signBitmap = loadBitmap(compressedFile);
                compressedFile.delete();
                // The slot follows the flag set when the upload area was tapped, exactly as in
                // photoReceiver.
                if (idcardUpload) {
                    llUploadIdcard.setBackground(new BitmapDrawable(signBitmap));
                    tvIdcardText.setVisibility(View.INVISIBLE);
                    ivIdcardImg.setVisibility(View.INVISIBLE);
                    idcardBase64 = BitmapUtils2.bitmapToBase64(signBitmap);
                } else {
                    llUploadImage.setBackground(new BitmapDrawable(signBitmap));
                    tvImgText.setVisibility(View.INVISIBLE);
                    ivUploadImg.setVisibility(View.INVISIBLE);
                    signBase64 = BitmapUtils2.bitmapToBase64(signBitmap);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in init and initView, releases the three DAOs and recycles
        // the last decoded bitmap before the base class teardown.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(photoReceiver);
        EventBus.getDefault().unregister(this);
        CommonUtils2.release(expressDeliveryDao);
        CommonUtils2.release(subShipDao);
        CommonUtils2.release(expScanDao);
        if (signBitmap != null && !signBitmap.isRecycled()) {
            signBitmap.recycle();
        }
        super.onDestroy();
    }
}
