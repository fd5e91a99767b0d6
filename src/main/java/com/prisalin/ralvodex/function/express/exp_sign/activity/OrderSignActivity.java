/*
 * Drives the delivery sign-off screen for one dispatch number: it loads the order and its
 * sub-shipment list from local DAOs, lets the user mark each sub-shipment by camera scan or typed
 * entry, and collects an ID number plus two photos before saving the sign record. A shared flag,
 * set when the user taps the ID-photo or sign-photo area, decides which slot an incoming image
 * fills. Images arrive either as a local broadcast from a camera screen or as an album pick
 * result, and both paths shrink, decode and Base64-encode them. The adapter's per-item mark array
 * is the shared record of scan progress: the counter text, the submit check and the state saved in
 * onDestroy all read it.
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
import android.widget.FrameLayout;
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
import com.prisalin.ralvodex.common.base.scan.BaseZBarSmallScanCurrentActivity;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpScanModelDao;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.SubShipDeleteAdapter;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签收界面
 *
 */
@NBSInstrumented
public class OrderSignActivity extends BaseZBarSmallScanCurrentActivity implements View.OnClickListener {

    /** 展开与收起toggle */
    private boolean expanded = false;
    /** 当前是否上传身份证图片 */
    private boolean uploadingIdCard = true;
    /** 输入订单布局 */
    private EditText orderNumInput;
    /** 确认录入 */
    private TextView confirmInsertView;
    /** 签收列表 */
    private GridView orderNumGrid;
    /** 展开签收列表 */
    private LinearLayout signListExpandLayout;
    /** 运单上传卡号 */
    private LinearLayout uploadIdCardLayout;
    /** 运单上传图片 */
    private LinearLayout uploadImageLayout;
    /** 身份证录入 */
    private EditText idCardInput;
    /** 身份证识别 */
    private ImageView scanIdCardView;
    /** 确认寄件 */
    private TextView confirmSendView;
    /** 主单号 */
    private TextView mainIdView;
    /** 数量 */
    private TextView idTotalView;
    /** 身份证上传提示文字 */
    private TextView idCardText;
    /** 签收图片上传提示文字 */
    private TextView imageText;
    /** 身份证上传提示图标 */
    private ImageView idCardImage;
    /** 签收图片上传提示图标 */
    private ImageView signImage;

    /** pop布局 */
    private PopupWindow popupWindow;
    /** pop相机选取主布局 */
    private View mainLayout;
    /** 分单DAO */
    private SubShipDao subShipDao;
    /** 包含分单列表 */
    private List<SubShipModel> subShipList;
    /** 包含分单列表删除Adapter */
    private SubShipDeleteAdapter subShipAdapter;
    /** 单号派送Dao */
    private ExpressDeliveryDao expressDeliveryDao;
    /** 派送列表返回标示 */
    private String dispatchNo;

    /** 扫描完成的单号 */
    private List<String> scannedNumbers;
    /** 本地保存扫描单号DAO */
    private ExpScanModelDao scanModelDao;
    // 包含订单信息
    private ExpressDeliveryModel expressDelivery;

    /** 手机型号 */
    private String deviceModel;
    /** 压缩过的File */
    private File compressedFile;
    /** 拍摄照片的保存路径 */
    private String photoPath;
    /** 拍照监听 */
    private BroadcastReceiver photographReceiver;
    /** 照片是否拍摄成功 */
    private boolean photoFinished;
    /** 身份证转换后结果 */
    private String idCardBase64;
    /** 签收转换后结果 */
    private String signBase64;

    /**
     * Last decoded photo, set by both the photo broadcast receiver and the album result; whichever
     * bitmap the field holds when the screen closes is recycled in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * Reads the dispatch number from the "dispatchNO" extra (case matters) and creates the three
     * DAOs and the popup; loadOrderDetail, called from initView, needs the DAOs and the dispatch
     * number to exist already.
     */
    @Override
    protected void init() {
        super.init();
        addResultView(R.layout.exp_activity_order_sign);
        // Registration here is paired with the unregister in onDestroy; onEvent only receives
        // ID-card results while registered.
        EventBus.getDefault().register(this);
        dispatchNo = getIntent().getStringExtra("dispatchNO");
        deviceModel = Build.MODEL;

        expressDeliveryDao = new ExpressDeliveryDao();
        scanModelDao = new ExpScanModelDao();
        subShipDao = new SubShipDao();
        scannedNumbers = new ArrayList<>();
        initPopupWindow();

    }

    /**
     * Installs the shared top bar and sets its title to the scan-sign string.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.scan_sign));
    }

    /**
     * Binds every view, wires the click handlers, registers the photo receiver and then fills the
     * grid and counter; loadOrderDetail runs last because it writes into views bound here.
     */
    @Override
    protected void initView() {
        super.initView();
        FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.fl_click_view);
        mainLayout = findViewById(R.id.ll_main);

        orderNumInput = (EditText) findViewById(R.id.et_order_num);
        confirmInsertView = (TextView) findViewById(R.id.tv_confirm_insert);
        orderNumGrid = (GridView) findViewById(R.id.gv_order_num);

        idCardText = (TextView) findViewById(R.id.tv_idcard_text);
        imageText = (TextView) findViewById(R.id.tv_img_text);
        idCardImage = (ImageView) findViewById(R.id.iv_idcard_img);
        signImage = (ImageView) findViewById(R.id.iv_img_img);

        signListExpandLayout = (LinearLayout) findViewById(R.id.ll_sign_list_expand);
        uploadIdCardLayout = (LinearLayout) findViewById(R.id.ll_upload_idcard);
        uploadImageLayout = (LinearLayout) findViewById(R.id.ll_upload_image);
        idCardInput = (EditText) findViewById(R.id.et_input_idcard);
        scanIdCardView = (ImageView) findViewById(R.id.iv_scan_idcard);
        confirmSendView = (TextView) findViewById(R.id.tv_confirm_send);

        mainIdView = (TextView) findViewById(R.id.tv_main_id);
        idTotalView = (TextView) findViewById(R.id.tv_id_total);

        // Tapping the camera frame hands control to the base scanner class, which turns the
        // preview on or off; recognised codes come back through processScanResult.
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switchCameraStatus();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A colour of 0 is fully transparent, so tapping a grid cell shows no selection highlight.
        orderNumGrid.setSelector(new ColorDrawable(0));
        confirmSendView.setOnClickListener(this);
        uploadIdCardLayout.setOnClickListener(this);
        uploadImageLayout.setOnClickListener(this);
        scanIdCardView.setOnClickListener(this);
        confirmInsertView.setOnClickListener(this);
        signListExpandLayout.setOnClickListener(this);
        // 拍摄回调广播
        photographReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action registered below is handled; the extra "is_photograph_finish"
                // must equal exactly "TRUE" for the image to be used, and any other value shows
                // the retake prompt instead.
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoFinished = true;// 记录照片完成拍摄
                        photoPath = intent.getStringExtra("photoPathss");
                        // Stops with a load-failure toast when the sender gave no path or the file
                        // is gone, so no slot is changed.
                        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
                            ToastUtils.showToastSafe(getString(R.string.image_load_fail));
                            return;
                        }
                        File photoFile = new File(photoPath);
                        // 压缩图片
                        compressedFile = new Compressor.Builder(mContext).setMaxWidth(320).setMaxHeight(240).setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(mContext.getCacheDir().getAbsolutePath())
                                .build().compressToFile(photoFile);
                        // Both the camera and album paths compress with the same settings: at most
                        // 320x240, JPEG quality 75, written to the app's cache directory. Images
                        // from either source therefore match.
                        bitmap = loadBitmap(compressedFile);
                        // The compressed temporary file is removed once decoded; the bitmap stays
                        // in memory and is still used below for the background and the Base64
                        // text.
                        compressedFile.delete();
                        // 分别加载图片至身份证与签收
                        if (uploadingIdCard) {
                            uploadIdCardLayout.setBackground(new BitmapDrawable(bitmap));
                            idCardText.setVisibility(View.INVISIBLE);
                            idCardImage.setVisibility(View.INVISIBLE);
                            // The Base64 string is what submitSign checks and saves; a new photo
                            // for the same slot simply replaces it.
                            idCardBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                        } else {
                            uploadImageLayout.setBackground(new BitmapDrawable(bitmap));
                            imageText.setVisibility(View.INVISIBLE);
                            signImage.setVisibility(View.INVISIBLE);
                            signBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                        }
                    } else {
                        ToastUtils.showToastSafe(getString(R.string.please_retake_photo));
                    }
                }
            }
        };
        // The receiver is registered with the local broadcast manager of the application context,
        // and onDestroy unregisters it through the same instance.
        IntentFilter filter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(photographReceiver, filter);

        // Runs after the views are bound because it sets the grid adapter and the header texts.
        loadOrderDetail();
    }

    /**
     * 加载订单分单详情
     */
    private void loadOrderDetail() {
        // Both queries use the same dispatch number, so the order header and the sub-shipment list
        // describe one delivery.
        expressDelivery = expressDeliveryDao.findOrderDetailByDispatchNo(dispatchNo);
        subShipList = subShipDao.findSubShipListByDispatchNO(dispatchNo);
        // 获取删除变量值，来决定删除符号位置
        subShipAdapter = new SubShipDeleteAdapter(this, subShipList, scannedNumbers);
        // The adapter gets the live scannedNumbers list and later holds the mark array that
        // checkNum updates by list position.
        orderNumGrid.setAdapter(subShipAdapter);

        mainIdView.setText(expressDelivery.getMainShipID());
        // The counter text interleaves four string resources with goods total, sub-shipment count
        // and current mark count; for example with 5 goods, 3 sub-shipments and 1 marked it reads
        // piece1 5 piece2 3 piece3 1 piece4.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.total_string_1)).append(expressDelivery.getGoodsTotalAmount())
                .append(getString(R.string.total_string_2)).append(expressDelivery.getSubShipIDCount())
                .append(getString(R.string.total_string_3)).append(subShipAdapter.getDeleteMarkCount())
                .append(getString(R.string.total_string_4));
        idTotalView.setText(sb.toString());
    }

    /**
     * 初始化弹窗
     */
    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        // The popup fills the whole screen, so the dimmed background covers the page behind the
        // camera, album and cancel buttons.
        View view = getLayoutInflater().inflate(R.layout.pop_select_image_method, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 0xb0000000 is black with alpha 0xb0 (176 of 255), a semi-transparent dim layer; setting
        // a background also lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        View btnCancelOrder = view.findViewById(R.id.btn_cancel_order);
        View btnCamera = view.findViewById(R.id.btn_camera);
        View btnAlbum = view.findViewById(R.id.btn_album);

        // All three popup buttons route into this activity's onClick, whose switch tells them
        // apart by view id.
        btnCancelOrder.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tracing engine's enter and exit calls wrap the whole switch, so every branch,
        // including early breaks, reaches the exit call.
        switch (v.getId()) {
            case R.id.tv_confirm_insert:
                // Typed entry goes through the same check-and-count path as a camera scan; the
                // counter is refreshed even when the number was rejected.
                checkSubShipIdAndAdd(orderNumInput.getText().toString().trim());
                checkAndUpdateUI();
                break;
            case R.id.ll_sign_list_expand:
                // The expanded flag mirrors the grid's visibility: it starts false with the grid
                // hidden, and each tap flips both.
                if (expanded) {
                    orderNumGrid.setVisibility(View.GONE);
                } else {
                    orderNumGrid.setVisibility(View.VISIBLE);
                }
                expanded = !expanded;
                break;
            case R.id.ll_upload_idcard:
                // The target slot must be set before the popup opens, because the camera broadcast
                // and the album result both read uploadingIdCard only when the image returns.
                uploadingIdCard = true;
                popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_upload_image:
                uploadingIdCard = false;
                popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_scan_idcard:
                hideKeyBoard();
                startActivity(new Intent(this, IdCardRecogniActivity.class));
                break;
            case R.id.tv_confirm_send:
                submitSign();
                break;
            // 拍摄照片
            case R.id.btn_camera:
                Intent intent;
                // The device model string picks which camera screen to launch; either one receives
                // the dispatch number as the picID extra.
                if (deviceModel.contains("MX")) {
                    intent = new Intent(mContext, PhotographForSignActivity.class);
                } else {
                    intent = new Intent(mContext, CameraActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("picID", dispatchNo);
                intent.putExtras(bundle);
                // The popup is dismissed first so it is not left over the page when the user
                // returns from the camera.
                popupWindow.dismiss();
                startActivity(intent);
                break;

            case R.id.btn_album:
                popupWindow.dismiss();
                // setAction replaces ACTION_PICK, so the intent actually sent is
                // ACTION_GET_CONTENT for any image type; request code 3 is what onActivityResult
                // matches.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 3);

                break;
            case R.id.btn_cancel_order:
                popupWindow.dismiss();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 提交签收前的处理
     */
    private void submitSign() {
        // Every mark must be non-zero before anything else is checked; for example marks {1,0,1}
        // stop at the second entry with the scan-all-sub-shipments toast.
        int[] deleteMark = subShipAdapter.getDeleteMark();
        for (int i : deleteMark) {
            if (i == 0) {
                ToastUtils.showToastSafe(getString(R.string.please_scan_all_subship));
                return;
            }
        }
        String idNumber = idCardInput.getText().toString().trim();

        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showToastSafe(getString(R.string.idcard_number_notnull));
            return;
        } else if (!TextUtils.equals(BarCodeChecker.isIDCardValidate(idNumber), "")) {
            ToastUtils.showToastSafe(BarCodeChecker.isIDCardValidate(idNumber));
            return;
        }
        if (TextUtils.isEmpty(idCardBase64)) {
            ToastUtils.showToastSafe(getString(R.string.please_upload_idcard_img_first));
            return;
        } else if (TextUtils.isEmpty(signBase64)) {
            ToastUtils.showToastSafe(getString(R.string.please_upload_sign_img_first));
            return;
        } else {
            // Checks run in a fixed order (all marks, ID number, ID format, ID photo, sign photo),
            // so only the first unmet one is reported, and the record is written only after all of
            // them pass.
            scanModelDao.addScanModel(expressDelivery, subShipList, idCardBase64, signBase64,
                    idCardInput.getText().toString().trim());
            // 更新签收状态
            expressDeliveryDao.updateSignStateByDispatchNO(dispatchNo);
            ToastUtils.showToastSafe(getString(R.string.sign_success));
            // Result code 100 tells the calling list screen that this dispatch was signed; the
            // sign state has already been updated in the DAO by then.
            setResult(100);
            finish();
        }
    }

    /**
     * 判断分单号码是否对应
     *
     * @param subShipId 分单数据库号
     */
    public void checkSubShipIdAndAdd(String subShipId) {
        // checkNum marks the grid item before the duplicate test, so a repeated number shows the
        // already-exists dialog while its mark stays set; an unmatched number only shows the error
        // toast.
        boolean isSuccess = checkNum(subShipId);// 判断当前单号是否匹配成功
        if (isSuccess) {
            if (scannedNumbers.contains(subShipId)) {
                final CustomDialog2 dialog = new CustomDialog2(this);
                dialog.setTitle(getString(R.string.dialog_title_prompt));
                StringBuilder message = new StringBuilder();
                message.append(getString(R.string.scan_info_already_exist)).append(subShipId);
                dialog.setMessage(message.toString());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
            } else if (!TextUtils.equals(subShipId, "")) {
                scannedNumbers.add(subShipId);
            }

        } else {
            ToastUtils.showToastSafe(getString(R.string.subship_number_error));
        }
    }

    /**
     * 判断是否存在，并且修改了单号扫描中的状态
     */
    public boolean checkNum(String orderNum) {
        // Linear scan with string equality; only the first sub-shipment whose ID matches is
        // marked, and the result is false if the list has no match.
        boolean isSuccess = false;
        for (int i = 0; i < subShipList.size(); i++) {
            if (TextUtils.equals(subShipList.get(i).getSubShipID(), orderNum)) {
                subShipAdapter.setDeleteMark(i);
                isSuccess = true;
                break;
            }
        }
        return isSuccess;
    }

    /**
     * 如果新操作需要更新UI内容
     *
     */
    public void checkAndUpdateUI() {
        // Counts non-zero marks instead of using getDeleteMarkCount; for example marks {2,0,1}
        // give a count of 2 in the rebuilt counter text.
        int[] deleteMark = subShipAdapter.getDeleteMark();
        int markCount = 0;
        for (int i : deleteMark) {
            if (i != 0) {
                markCount++;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.total_string_1)).append(expressDelivery.getGoodsTotalAmount())
                .append(getString(R.string.total_string_2)).append(expressDelivery.getSubShipIDCount())
                .append(getString(R.string.total_string_3)).append(markCount).append(getString(R.string.total_string_4));
        idTotalView.setText(sb.toString());
    }

    /**
     * 识别身份证信息方法回调
     *
     * @param titledContent 传入的内容信息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent titledContent) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can write to the EditText;
        // null events and titles other than "idcardinfo" are ignored, and the content is cast to
        // String.
        if (!CommonUtils2.notNull(titledContent))
            return;
        // 更新扫描信息
        switch (titledContent.getTitle()) {
            case "idcardinfo":
                String idCardNumber = (String) titledContent.getContent();
                idCardInput.setText(idCardNumber);
                break;
            default:
                break;
        }
    }

    // 加载bitmap图片
    private Bitmap loadBitmap(File f) {
        // Decodes at full size (inSampleSize 1) because the file has already been shrunk to at
        // most 320x240; any exception is printed and the method returns null.
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(f);
            if (fs != null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fs.getFD(), null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fs);
        }
        return bitmap;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 (album pick) is handled; a null intent or an unresolvable path stops
        // here with no slot changed.
        if (requestCode == 3) {
            if (CommonUtils2.notNull(data)) {
                String sourcePath = ImageUtils.getPath_above19(this, data.getData());
                if (!CommonUtils2.notNull(sourcePath)) {
                    ToastUtils.showToastSafe(
                            getString(R.string.picture_path_error_upload_is_not_supported));
                } else {
                    File vFile;
                    // The picked image is first copied into a fixed folder under external storage;
                    // mkdir creates only that last folder level.
                    String path = Environment.getExternalStorageDirectory() + "/meitian_photos";
                    File file1 = new File(path);
                    if (!file1.exists()) {
                        file1.mkdir();
                    }
                    // The name is "MO" plus 17 digits (year, month, day, hour, minute, second,
                    // millisecond) plus ".jpg", so two picks in the same millisecond would share a
                    // file name.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String toDay = sDateFormat.format(new Date());
                    String name = "MO" + toDay + ".jpg";
                    vFile = new File(path, name);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(vFile);
                        Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(sourcePath);
                        if (bm == null) {
                            ToastUtils.showToastSafe(getString(R.string.picture_path_error_please_reselect_the_picture));
                            return;
                        } else {
                            // The copy is written at JPEG quality 100; the real size reduction
                            // happens in the compression step below. The finally block closes the
                            // stream even on the early returns.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showToastSafe(getString(R.string.image_load_fail));
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    String savedPath = vFile.getPath();
                    int currentapiVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
                    File photoFile = new File(savedPath);
                    // 压缩图片
                    compressedFile = new Compressor.Builder(this).setMaxWidth(320).setMaxHeight(240).setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(getCacheDir().getAbsolutePath())
                            .build().compressToFile(photoFile);
                    // From here the album path matches the camera broadcast path: decode, delete
                    // the temporary file, then fill the slot chosen by uploadingIdCard.
                    bitmap = loadBitmap(compressedFile);
                    compressedFile.delete();
                    // 分别加载图片至身份证与签收
                    if (uploadingIdCard) {
                        uploadIdCardLayout.setBackground(new BitmapDrawable(bitmap));
                        idCardText.setVisibility(View.INVISIBLE);
                        idCardImage.setVisibility(View.INVISIBLE);
                        idCardBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                    } else {
                        uploadImageLayout.setBackground(new BitmapDrawable(bitmap));
                        imageText.setVisibility(View.INVISIBLE);
                        signImage.setVisibility(View.INVISIBLE);
                        signBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                    }
                }
            }
        }

    }

    @Override
    protected void processScanResult(String value) {
        // Scanning and the camera are switched off before the value is checked, so one recognised
        // code is handled once, and the user taps the camera frame again to scan the next one.
        super.processScanResult(value);
        switchOffCamera();
        setScanning(false);
        checkSubShipIdAndAdd(value);
        checkAndUpdateUI();
    }

    @Override
    protected void onDestroy() {
        // 保存分单扫描状态
        updateSubShipScanState();

        // Scan state is saved first because updateSubShipScanState uses subShipDao, which is
        // released a few lines below; marks are saved whether or not the sign was submitted.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(photographReceiver);
        EventBus.getDefault().unregister(this);

        CommonUtils2.release(expressDeliveryDao);
        CommonUtils2.release(scanModelDao);
        CommonUtils2.release(subShipDao);

        // Recycles only the bitmap currently held in the field, and skips it if it is already
        // recycled.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Writes the adapter's mark array back to the database; marks and subShipList are matched by
     * position, so the two must stay the same length and order.
     */
    private void updateSubShipScanState() {
        int[] deleteMark = subShipAdapter.getDeleteMark();
        subShipDao.updateSubShipListScanState(subShipList, deleteMark);
    }
}
