/*
 * Records one courier's sign-off for a single waybill as a local scan record of one of three
 * kinds: normal, express-cabinet or abnormal. The record can carry an optional compressed photo.
 * initData2 reads the waybill id, then calls initData, initSignTypePopup, initSelectPopup and
 * initViews in that order. initData fills the label list that initSelectPopup hands to the grid
 * adapter, and the category listeners need the adapter and custom-entry field that initSelectPopup
 * creates. The category dropdown and the value grid both update shared state: selectedType,
 * selectedValue, problemCode and the shown value text. On confirm, saveSign turns that state into
 * a ScanInfo row, updates the delivery status, broadcasts a refresh and finishes, or first shows
 * an intercept dialog.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.OptionDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.OptionInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.bean.SignType;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.louiscustomcamerademo.ImageUtils;
import com.prisalin.ralvodex.widget.MessageDialog;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen-level clicks go through onClick below; rows inside the two popups use their own anonymous
 * listeners.
 */
public class SignForAffirmActivity extends ActivityBase implements OnClickListener {


    private TextView signIdText;
    private View rootView;

    /**
     * Filled from Build.MODEL; onClick opens a different camera screen when the model string
     * contains "MX".
     */
    public String deviceModel;

    /**
     * Dropdown holding the three sign categories, shown under divisionLine and toggled by the
     * select_type row.
     */
    private PopupWindow signTypePopupWindow; // 点击显示收货类型popupwindow
    private View signTypePopupView;

    private LinearLayout normalSignLayout;
    private LinearLayout expressSignLayout;
    private LinearLayout unusualSignLayout;

    private TextView topTitle;
    private TextView signTypeTitle;
    private TextView signTypeValueText;
    private TextView normalSignText;
    private TextView expressSignText;
    private TextView unusualSignText;
    private ImageView signIcon1;
    private ImageView signIcon2;
    private ImageView signIcon3;

    /**
     * Full-screen chooser with the value grid, a custom-entry EditText and cancel/ensure buttons.
     */
    private PopupWindow selectPopupWindow;
    private View popupView;
    private Button cancelButton;
    private Button ensureButton;

    private GridView gridType;
    private EditText customValueEdit;
    /**
     * Built over the signTypeItems list object itself, so clearing and refilling signTypeItems
     * changes what the grid shows once the adapter is notified.
     */
    private SignTypeAdapter signTypeAdapter;
    private ImageView divisionLine;
    private ImageView backButton;
    private Button confirmButton;//确定按钮
    private RelativeLayout selectTypeLayout;
    private RelativeLayout searchTypeLayout;

    private ImageView photoButton; // 照相按钮
    /**
     * Taken from the "waybillID" extra; used as the picture id, the scan ship id, the sign-stream
     * key and the intercept lookup key.
     */
    private String waybillId;
    /**
     * Set only by grid taps in the abnormal category: "0" for the custom entry, otherwise
     * problemCodes at the tapped position.
     */
    private String problemCode;

    /**
     * Text of the tapped grid item; an empty string means the custom entry was chosen or the
     * category was reset, and the ensure button then reads customValueEdit instead.
     */
    private String selectedValue;

    private UserInfo currentUser;
    private ScanInfoDao scanDao; // 扫描dao
    private SignTypeDao normalSignTypeDao; // 正常签收类型dao
    private AbSignDao abSignDao;// 异常签收类型
    private SignStreamDao signStreamDao;// 签收流水dao
    private DistributeDao distributeDao;//运单配送
    private OptionDao optionDao;//自定义类型选项
    /**
     * Problem codes in the order the DAO lists them, the same order the abnormal grid lists
     * descriptions, so a grid position indexes straight into this list.
     */
    private List<String> problemCodes = new ArrayList<String>();
    private String[] cupboardTypes; // 快递柜类型
    /**
     * The three values below are only compared against selectedType; the scan type written in
     * saveSign is 10 in every case.
     */
    private int normalSignType = 10; // 正常签收
    private int abnormalSignType = 26; // 异常签收
    private int expressBoxSignType = 42; // 快递柜签收
    private int selectedType = normalSignType; // 已选类型
    /**
     * Labels shown in the grid for the current category; initData starts it with the normal sign
     * types.
     */
    private ArrayList<String> signTypeItems = new ArrayList<String>();
    private List<com.prisalin.ralvodex.base.db.bean.SignType> signTypeBeans = new ArrayList<com.prisalin.ralvodex.base.db.bean.SignType>();

    private BroadcastReceiver photoReceiver;//拍照
    /**
     * Set by photoReceiver when the camera screen reports success, and cleared in saveSign once
     * the picture id is written.
     */
    private boolean photoTaken = false; // 是否已拍照
    private String photoPath;
    private final int saveMessageWhat = 3;
    private File compressedImageFile; // 压缩后的图片
    /**
     * The no-argument Handler binds to the thread that builds this field, the main thread for an
     * activity. Posting saveMessageWhat therefore runs saveSign on a later loop pass, after the
     * confirm click handler has returned, and then closes the progress dialog.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case saveMessageWhat:
                    saveSign();
                    hideDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Becomes true on any grid tap; the ensure button refuses to apply a value until it is set. It
     * is reset only once, in initSelectPopup.
     */
    private boolean hasSelectedItem = false; // 是否已选择类型项

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sign_for_affirm);

        rootView = findViewById(R.id.main_type);

        waybillId = this.getIntent().getExtras().getString("waybillID");

        deviceModel = Build.MODEL;

        // initData must come first so signTypeItems is filled before initSelectPopup hands it to
        // the adapter. initViews comes last, when the popups already exist.
        initData();
        initSignTypePopup();
        initSelectPopup();
        initViews();

        Log.i("waybillIDcourier1", waybillId);

    }


    /**
     * 加载获取数据
     *
     * @param
     * @return void
     */
    private void initData() {

        scanDao = new ScanInfoDao(this);
        normalSignTypeDao = new SignTypeDao(this);
        signStreamDao = new SignStreamDao(this);
        // Copies each normal SignType's label into signTypeItems in DAO order; a null or empty
        // list leaves the grid empty.
        if (normalSignTypeDao != null) {
            signTypeBeans = normalSignTypeDao.listNormalSignType();
            if (signTypeBeans != null && signTypeBeans.size() > 0) {
                for (int i = 0; i < signTypeBeans.size(); i++) {
                    signTypeItems.add(signTypeBeans.get(i).getSignType());
                }
            }
        }

        currentUser = CommonUtils.getCurrentUser();

        cupboardTypes = getResources().getStringArray(
                R.array.cupboard_type);
        abSignDao = new AbSignDao(this);
        // The abnormal list is fetched again for the loop. Its order must match the one used by
        // the unusual-category listener, because grid positions index problemCodes.
        if (abSignDao.listAbsignInfo() != null) {

            for (AbSignInfo info : abSignDao.listAbsignInfo()) {
                problemCodes.add(info.getProblemCode());
            }
        }
        distributeDao = new DistributeDao(this);
        optionDao = new OptionDao(this);
        // Each custom-type option is created once with its prompt text. The grid listener later
        // treats a stored value equal to that prompt as not yet customized, showing it as a hint
        // rather than as text.
        if (optionDao.findOption("CustomSignType") == null) {
            optionDao.addOption(new OptionInfo("CustomSignType", currentUser.getMobile(), "请自定义正常签收类型！".trim(), ""));
        }
        if (optionDao.findOption("CustomExpressBoxType") == null) {
            optionDao.addOption(new OptionInfo("CustomExpressBoxType", currentUser.getMobile(), "请自定义快递柜类型！".trim(), ""));
        }
        if (optionDao.findOption("CustomAbSignType") == null) {
            optionDao.addOption(new OptionInfo("CustomAbSignType", currentUser.getMobile(), "请自定义异常原因！".trim(), ""));
        }

        // The camera screen reports back through this local broadcast, not an activity result.
        // "TRUE" stores the photo path; any other value asks the user to retake.
        photoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(
                        "com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    String is_photograph_finish = intent
                            .getStringExtra("is_photograph_finish");
                    Log.i("guangbofanhui1", is_photograph_finish);
                    if (is_photograph_finish.equals("TRUE")) {
                        photoTaken = true;
                        photoPath = intent.getStringExtra("photoPathss");
                        intent.getStringExtra("PhotoPicID");
                    } else {
                        Toast.makeText(SignForAffirmActivity.this, "请重新拍照!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(
                "com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // LocalBroadcastManager delivers only in-process broadcasts; OnDestroy unregisters this
        // receiver.
        LocalBroadcastManager.getInstance(SignForAffirmActivity.this)
                .registerReceiver(photoReceiver, intentFilter);
    }

    /**
     * 初始化视图
     *
     * @param
     * @return void
     */
    private void initViews() {
        signIdText = (TextView) findViewById(R.id.sign_id);
        backButton = (ImageView) findViewById(R.id.doBack);
        backButton.setOnClickListener(this);
        signIdText.setText("运单号：" + waybillId);
        selectTypeLayout = (RelativeLayout) findViewById(R.id.select_type);
        selectTypeLayout.setOnClickListener(this);

        divisionLine = (ImageView) findViewById(R.id.division_line);
        signTypeTitle = (TextView) findViewById(R.id.sign_typetitle);
        topTitle = (TextView) findViewById(R.id.top_title);
        signTypeValueText = (TextView) findViewById(R.id.value_of_sign_type);

        confirmButton = (Button) findViewById(R.id.confirm_receipt);
        confirmButton.setOnClickListener(this);

        searchTypeLayout = (RelativeLayout) findViewById(R.id.search_type);
        searchTypeLayout.setOnClickListener(this);


        photoButton = (ImageView) findViewById(R.id.openphoto);
        photoButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves without writing any record.
            case R.id.doBack: {
                finish();
            }
            break;
            // Toggles the category dropdown: a second tap on the row closes it.
            case R.id.select_type: {
                // 点击显示收货类型popupwindow
                if ((signTypePopupWindow != null && signTypePopupWindow
                        .isShowing())) {
                    signTypePopupWindow.dismiss();
                } else {
                    // 点击显示收货类型popupwindow
                    signTypePopupWindow.showAsDropDown(divisionLine);
                }
            }
            break;
            case R.id.openphoto:

                Intent intent;
                // The picID extra gives the camera screen the waybill id; the result arrives later
                // through photoReceiver.
                if (deviceModel.contains("MX")) {
                    intent = new Intent(this, PhotographForSignActivity.class);
                } else {
                    intent = new Intent(this, CameraActivity.class);
                }
                Bundle b = new Bundle();
                b.putString("picID", waybillId);
                intent.putExtras(b);
                startActivity(intent);
                break;
            // Resets the chooser to grid mode, because a previous custom pick leaves the grid
            // hidden and the EditText showing.
            case R.id.search_type:
                gridType.setVisibility(View.VISIBLE);
                customValueEdit.setVisibility(View.GONE);//自定义隐藏
                selectPopupWindow.showAtLocation(rootView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.confirm_receipt: {
                // Records a GPS point stamped with the current time, the waybill and type "10". A
                // failure only shows a toast and the sign-off continues.
                boolean result = CommonUtils.getLocation(SignForAffirmActivity.this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), waybillId, "10");//正常签收GPS
                if (!result) {
                    Toast.makeText(SignForAffirmActivity.this, "添加GPS数据失败", Toast.LENGTH_SHORT).show();
                }
                if (photoTaken) {
                    showDialog("正在储存图片。。。");
                    // With no stored path or no file on disk, the dialog closes and nothing is
                    // saved on this path.
                    if ((TextUtils.isEmpty(photoPath))
                            || (!new File(photoPath).exists())) {
                        hideDialog();
                        Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT)
                                .show();
                    } else {

                        File imagefile = new File(photoPath);
                        Log.i("Compressorpath：", imagefile.getPath() + "....dd.." + photoPath);
                        // Compressor writes a JPEG at quality 75, bounded by 320 by 240, into the
                        // public Pictures directory and returns that new file; the original photo
                        // file is left as input only.
                        compressedImageFile = new Compressor.Builder(SignForAffirmActivity.this)
                                .setMaxWidth(320.0F)//设置图片的最大宽度
                                .setMaxHeight(240.0F)//设置图片的最大高度
                                .setQuality(75)//设置压缩的图片质量
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)//设置图片的压缩格式
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())//设置图片的存放路径
                                .build()
                                .compressToFile(imagefile);
                        Bitmap bitmap = BitmapFactory.decodeFile(compressedImageFile.getPath());
                        Log.i("Compressor002", "Compressed image save in " + compressedImageFile.getPath() + "..." + ImageUtils.getReadableFileSize(compressedImageFile.length()));

                        // The compressed file is decoded and base64-encoded, and the string is
                        // stored in the sign-stream table under the waybill id. saveSign later
                        // links it by putting the same id in ScanPic.
                        String imgbase64 = ImageUtils.bitmapToBase64(bitmap);//压缩后的本地图片转成base64
                        bitmap.recycle();
                        Log.i("Compressor001：", bitmap.getByteCount() / 1024 + "....dd..");
                        signStreamDao.addSignStreamInfo(new SignStreamInfo(
                                waybillId, imgbase64));

                        SettingsStore.getInstance().setBooleanValue(SettingsStore.PrefKey.AUTO_SIGN, false);

                        // saveSign is queued through the handler instead of being called here, so
                        // it runs after this handler returns and is followed by hideDialog.
                        Message msgs = new Message();
                        msgs.what = saveMessageWhat;
                        messageHandler.sendMessage(msgs);
                    }
                } else {
                    // Without a photo the record is saved right away, with no progress dialog.
                    saveSign();
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * 是否拦截件
     *
     * @param waybillId
     * @return
     */
    private boolean hasIntercept(String waybillId) {
        InterceptDao interceptAgencyDao = new InterceptDao(this);
        List<InterceptInfo> interceptInfos = interceptAgencyDao.findInterceptInfo(waybillId);

        return interceptInfos != null && interceptInfos.size() > 0;
    }

    /**
     * 保存签收
     *
     * @param
     * @return void
     */
    private void saveSign() {

        SettingsStore.getInstance().setBooleanValue(SettingsStore.PrefKey.AUTO_SIGN, false);
        ScanInfo scanInfo = new ScanInfo();

        scanInfo.setShipID(waybillId);
        scanInfo.setBtchID("");
        scanInfo.setLoginAccount(currentUser.getMobile());
        scanInfo.setIsUploaded(0);
        // The category is carried by RmkID, UDF1 and CustName, not by the scan type, which is 10
        // for all three.
        scanInfo.setScanType(10);
        // Abnormal: a custom reason ("0") also stores the shown text as RmkInf. The RmkID set here
        // is then replaced below: the first loaded problem code when the shown text is exactly
        // 地址不详, otherwise problemCode, which for a custom reason writes the same "0" again.
        if (abnormalSignType == selectedType) {

            if ("0".equals(problemCode)) {
                scanInfo.setRmkID("0"); // 自定义
                scanInfo.setRmkInf(signTypeValueText.getText().toString()); // 自定义签收原因
            } else {
                scanInfo.setRmkInf(""); // 上报原因
            }

            if ("地址不详".equals(signTypeValueText.getText().toString())) {
                scanInfo.setRmkID(problemCodes.get(0)); // 上报原因代码
            } else {
                scanInfo.setRmkID(problemCode);
            }
        } else {
            // Normal and express-cabinet signs both use remark id "1".
            scanInfo.setRmkID("1"); // 正常
        }

        // Express-cabinet rows get the KDG marker. For express-cabinet and normal rows the shown
        // value goes into CustName; abnormal rows leave it unset.
        if (expressBoxSignType == selectedType) {
            scanInfo.setUDF1("KDG"); // 快递柜签收
            scanInfo.setCustName(signTypeValueText.getText().toString()); // 签收人
        }
        if (normalSignType == selectedType) {
            scanInfo.setCustName(signTypeValueText.getText().toString()); // 签收人
        }
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setScanEmp(currentUser.getEmpid());
        // One formatted timestamp is copied into the update, upload, create and scan times so all
        // four match.
        scanInfo.setUpdateTime(new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System
                .currentTimeMillis())));
        scanInfo.setUploadTime(scanInfo.getUpdateTime());
        scanInfo.setCreateTime(scanInfo.getUpdateTime());
        scanInfo.setScanTime(scanInfo.getUpdateTime());

        // The picture id equals the waybill id, matching the sign-stream row key. The flag is
        // cleared so a later save from this screen doesn't claim the same photo.
        if (photoTaken) {
            scanInfo.setScanPic(waybillId); // 拍照图片标识
            photoTaken = false;
        }
        // Delivery status becomes 1 for normal and express-cabinet signs and 2 for abnormal ones.
        if (distributeDao != null) {
            if (selectedType == normalSignType) {// 常规签收

                distributeDao.updateDistributeStatus(waybillId,
                        1);
            } else {
                // 快递柜签收，普通签收都要更新为已签
                if (selectedType == expressBoxSignType) {
                    distributeDao.updateDistributeStatus(waybillId,
                            1); // 更新配送状态
                    scanInfo.setUDF1("KDG"); // 快递柜签收
                } else {
                    Log.i("SignForAffirmActivity异常", waybillId);
                    distributeDao.updateDistributeStatus(waybillId,
                            2); // 更新为异常签收状态
                }
            }
        }
        scanDao.addScanInfo(scanInfo);
        Toast.makeText(SignForAffirmActivity.this, "签收成功", Toast.LENGTH_LONG).show();

        // Local broadcast so in-process receivers of this action can reload their lists after the
        // new record.
        LocalBroadcastManager.getInstance(SignForAffirmActivity.this)
                .sendBroadcast(
                        new Intent(
                                "com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH"));
        // For intercepted waybills the screen stays open behind a dialog that outside touches
        // can't dismiss. Tapping the intercept text marks the interception through ScanInfoDao and
        // finishes; with no intercept the screen finishes at once.
        if (hasIntercept(waybillId)) {
            final MessageDialog dialog = new MessageDialog(SignForAffirmActivity.this);
            View view = LayoutInflater.from(SignForAffirmActivity.this).inflate(
                    R.layout.layout_interecpt_dialog, null);

            TextView yes = (TextView) view.findViewById(R.id.tv_intercept);
            TextView noText = (TextView) view.findViewById(R.id.tv_intercept_no);
            LinearLayout lin_sign_hint = (LinearLayout) view.findViewById(R.id.lin_sign_hint);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);

            noText.setText(waybillId);
            lin_sign_hint.setVisibility(View.GONE);
            yes.setVisibility(View.VISIBLE);
            yes.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    new ScanInfoDao(SignForAffirmActivity.this).updateInterceptInfo(waybillId);

                    dialog.dismiss();
                    SignForAffirmActivity.this.finish();
                }
            });

            dialog.show();
        } else
            finish();
    }


    /**
     * @param newConfig
     * @Title: onConfigurationChanged
     * @Description: 处理屏幕横竖屏转换时事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化收货类型PopupWindow
     *
     * @param
     * @return void
     */
    private void initSignTypePopup() {
        signTypePopupView = ((LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_sign_popwindow, null);

        normalSignLayout = (LinearLayout) signTypePopupView
                .findViewById(R.id.normal_sign);
        expressSignLayout = (LinearLayout) signTypePopupView
                .findViewById(R.id.express_sign);
        unusualSignLayout = (LinearLayout) signTypePopupView
                .findViewById(R.id.unusual_sign);
        normalSignText = (TextView) signTypePopupView
                .findViewById(R.id.tv_normal_sign);
        expressSignText = (TextView) signTypePopupView
                .findViewById(R.id.tv_express_sign);
        unusualSignText = (TextView) signTypePopupView
                .findViewById(R.id.tv_unusual_sign);
        signIcon1 = (ImageView) signTypePopupView
                .findViewById(R.id.iv_imge1);
        signIcon2 = (ImageView) signTypePopupView
                .findViewById(R.id.iv_imge2);
        signIcon3 = (ImageView) signTypePopupView
                .findViewById(R.id.iv_imge3);

        // The window is created focusable, but setFocusable(false) at the end of this method is
        // the setting that stands.
        signTypePopupWindow = new PopupWindow(signTypePopupView,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

        signTypePopupWindow.setFocusable(true);
        normalSignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                normalSignText.setTextColor(Color.parseColor("#EB8C10"));
                expressSignText.setTextColor(Color.parseColor("#000000"));
                unusualSignText.setTextColor(Color.parseColor("#000000"));
                signIcon1.setVisibility(View.VISIBLE);
                signIcon2.setVisibility(View.GONE);
                signIcon3.setVisibility(View.GONE);

                signTypeTitle.setText("签收类型");
                topTitle.setText("正常签收");
                // 列表显示的内容
                if (signTypeBeans != null
                        && selectedType != normalSignType) {
                    signTypeItems.clear();
                    for (int i = 0; i < signTypeBeans.size(); i++) {
                        signTypeItems.add(signTypeBeans.get(i)
                                .getSignType());
                    }
                    if (signTypeItems.size() > 0) {
                        signTypeValueText.setText(signTypeItems.get(0));
                    }

                }
                if (selectedType != normalSignType) {
                    signTypeAdapter.setSelectItem(-1);
                    selectedValue = "";
                }
                customValueEdit.setText("");//自定义为空
                // 更改当前选择的类型
                selectedType = normalSignType;
                // Only the normal category enables the camera button; the other two disable it and
                // swap its image.
                photoButton.setEnabled(true);
                photoButton
                        .setImageResource(R.drawable.photos1);
                signTypePopupWindow.dismiss();
            }
        });
        expressSignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                normalSignText.setTextColor(Color.parseColor("#000000"));
                expressSignText.setTextColor(Color.parseColor("#EB8C10"));
                unusualSignText.setTextColor(Color.parseColor("#000000"));
                signIcon2.setVisibility(View.VISIBLE);
                signIcon1.setVisibility(View.GONE);
                signIcon3.setVisibility(View.GONE);

                signTypeTitle.setText("快递柜类型");
                topTitle.setText("快递柜签收");
                photoButton.setEnabled(false);
                photoButton.setImageResource(R.drawable.photos2);
                // 列表显示的内容
                if (selectedType != expressBoxSignType) {
                    signTypeItems.clear();
                    for (int i = 0; i < cupboardTypes.length; i++) {
                        signTypeItems.add(cupboardTypes[i]);
                    }
                }
                if (selectedType != expressBoxSignType) {
                    signTypeAdapter.setSelectItem(-1);
                    selectedValue = "";
                }
                customValueEdit.setText("");//自定义为空
                // 更改当前选择的类型
                selectedType = expressBoxSignType;
                signTypeAdapter.notifyDataSetChanged();
                if (signTypeItems.size() > 0) {
                    signTypeValueText.setText(signTypeItems.get(0));
                }
                signTypePopupWindow.dismiss();
            }
        });
        unusualSignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                normalSignText.setTextColor(Color.parseColor("#000000"));
                expressSignText.setTextColor(Color.parseColor("#000000"));
                unusualSignText.setTextColor(Color.parseColor("#EB8C10"));
                signIcon3.setVisibility(View.VISIBLE);

                signIcon1.setVisibility(View.GONE);
                signIcon2.setVisibility(View.GONE);

                signTypeTitle.setText("异常类型");
                topTitle.setText("异常签收");
                photoButton.setEnabled(false);
                photoButton.setImageResource(R.drawable.photos2);
                // 列表显示的内容
                if (abSignDao.listAbsignInfo() != null
                        && selectedType != abnormalSignType) {
                    signTypeItems.clear();
                    List<AbSignInfo> aList = abSignDao.listAbsignInfo();
                    for (AbSignInfo item : aList) {
                        signTypeItems.add(item.getProblemDesc());
                    }
                    if (signTypeItems.size() > 0) {
                        signTypeValueText.setText(signTypeItems.get(0));
                    }

                }
                if (selectedType != abnormalSignType) {
                    signTypeAdapter.setSelectItem(-1);
                    selectedValue = "";
                }

                customValueEdit.setText("");//自定义为空
                // 更改当前选择的类型
                selectedType = abnormalSignType;

                signTypeAdapter.notifyDataSetChanged();
                signTypePopupWindow.dismiss();
            }
        });

        // Outside touches dismiss the dropdown; a non-null background is what lets PopupWindow
        // react to them.
        signTypePopupWindow.setTouchable(true);
        signTypePopupWindow.setOutsideTouchable(true);
        signTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        signTypePopupWindow.setFocusable(false);
    }

    /**
     * 初始化popwindow
     */
    private void initSelectPopup() {

        popupView = ((LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_sign_popupwin, null);
        selectPopupWindow = new PopupWindow(popupView,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable so the custom-entry EditText can take keyboard input. 0xb0000000 is black at
        // alpha 176 of 255, dimming the screen behind.
        selectPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        selectPopupWindow.setBackgroundDrawable(dw);

        cancelButton = (Button) popupView
                .findViewById(R.id.btn_cancel);
        ensureButton = (Button) popupView
                .findViewById(R.id.btn_ensure);
        gridType = (GridView) popupView
                .findViewById(R.id.grid_type);
        customValueEdit = (EditText) popupView.findViewById(R.id.customValue);
        signTypeAdapter = new SignTypeAdapter(this, signTypeItems);
        gridType.setAdapter(signTypeAdapter);
        // The window has not been shown yet at this point, so this resets hasSelectedItem to false
        // once, during setup.
        if (!selectPopupWindow.isShowing()) {
            hasSelectedItem = false;
        }
        gridType.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Clears the EditText on each tap before deciding whether the custom field is
                // needed.
                hasSelectedItem = true;
                if (selectedType == abnormalSignType) {
                    customValueEdit.setText("");

                    // In the abnormal category any label containing 自定义 is the custom entry and
                    // gets code "0". Every other position reads problemCodes at that index.
                    if (signTypeItems.get(position).contains("自定义")) {
                        problemCode = "0";
                    } else {
                        problemCode = problemCodes.get(position);
                    }
                    if (signTypeItems.get(position).contains("自定义")) {
                        selectedValue = "";
                        gridType.setVisibility(View.GONE);
                        customValueEdit.setVisibility(View.VISIBLE);
                        // Stored custom value: empty or equal to the prompt is shown as a hint,
                        // anything else is prefilled as editable text.
                        String customAbSignType = optionDao.findOption("CustomAbSignType").getValue().trim();

                        if (customAbSignType == null || customAbSignType.equals("")) {
                            customValueEdit.setHint("请自定义异常原因！".trim());
                        } else {
                            if (customAbSignType.equals("请自定义异常原因！")) {
                                customValueEdit.setHint(customAbSignType);
                            } else {
                                customValueEdit.setText(customAbSignType);
                            }


                        }


                    } else {

                        selectedValue = signTypeItems.get(position);
                    }
                }
                if (selectedType == expressBoxSignType) {
                    customValueEdit.setText("");
                    // Express-cabinet and normal lists treat their last position as the custom
                    // entry; with five labels, a tap on position 4 opens the EditText.
                    if (position == signTypeItems.size() - 1) {
                        selectedValue = "";
                        gridType.setVisibility(View.GONE);
                        customValueEdit.setVisibility(View.VISIBLE);
                        String customExpressBoxType = optionDao.findOption("CustomExpressBoxType").getValue().trim();

                        if (customExpressBoxType == null || customExpressBoxType.equals("")) {
                            customValueEdit.setHint("请自定义快递柜类型！".trim());
                        } else {
                            if (customExpressBoxType.equals("请自定义快递柜类型！")) {
                                customValueEdit.setHint(customExpressBoxType);
                            } else {
                                customValueEdit.setText(customExpressBoxType);
                            }
                        }

                    } else {
                        selectedValue = signTypeItems.get(position);
                    }
                }
                if (selectedType == normalSignType) {

                    customValueEdit.setText("");
                    if (position == signTypeItems.size() - 1) {
                        selectedValue = "";
                        gridType.setVisibility(View.GONE);
                        customValueEdit.setVisibility(View.VISIBLE);
                        customValueEdit.setText("");//自定义为空
                        String customSignType = optionDao.findOption("CustomSignType").getValue().trim();

                        if (customSignType == null || customSignType.equals("")) {
                            customValueEdit.setHint("请自定义正常签收类型！".trim());
                        } else {
                            if (customSignType.equals("请自定义正常签收类型！")) {
                                customValueEdit.setHint(customSignType);
                            } else {
                                customValueEdit.setText(customSignType);
                            }
                        }

                    } else {
                        selectedValue = signTypeItems.get(position);
                    }

                }

                // Marks the tapped cell; invalidating makes the grid redraw every cell so the old
                // highlight goes away.
                signTypeAdapter.setSelectItem(position);
                signTypeAdapter.notifyDataSetInvalidated();

            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopupWindow.dismiss();
            }
        });

        ensureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty selectedValue means custom entry. An empty EditText (a hint alone
                // counts as empty) shows a toast and keeps the chooser open. Text equal to the
                // prompt falls back to the first label; other text is saved as the new custom
                // option and shown.
                if (hasSelectedItem) {
                    if (selectedValue.equals("") || selectedValue == null) {
                        if (customValueEdit.getText().toString().equals("")) {
                            Toast.makeText(SignForAffirmActivity.this, "类型值不能为空", Toast.LENGTH_LONG).show();
                        } else {
                            if (selectedType == abnormalSignType) {//自定义异常类型
                                if (customValueEdit.getText().toString().trim().equals("请自定义异常原因！")) {
                                    signTypeValueText.setText(signTypeItems.get(0));

                                } else {
                                    optionDao.updateOption("CustomAbSignType", customValueEdit.getText().toString().trim());
                                    signTypeValueText.setText(customValueEdit.getText().toString().trim());
                                }
                            }
                            if (selectedType == expressBoxSignType) {//自定义快递柜类型
                                if (customValueEdit.getText().toString().trim().equals("请自定义快递柜类型！")) {
                                    signTypeValueText.setText(signTypeItems.get(0));

                                } else {
                                    optionDao.updateOption("CustomExpressBoxType", customValueEdit.getText().toString().trim());
                                    signTypeValueText.setText(customValueEdit.getText().toString().trim());
                                }
                            }
                            if (selectedType == normalSignType) {//自定义正常类型
                                if (customValueEdit.getText().toString().trim().equals("请自定义正常签收类型！")) {
                                    signTypeValueText.setText(signTypeItems.get(0));

                                } else {
                                    optionDao.updateOption("CustomSignType", customValueEdit.getText().toString().trim());
                                    signTypeValueText.setText(customValueEdit.getText().toString().trim());
                                }
                            }

                            selectPopupWindow.dismiss();
                        }
                    } else {
                        // A regular pick is shown as-is and the chooser closes.
                        signTypeValueText.setText(selectedValue);
                        selectPopupWindow.dismiss();

                    }

                } else {

                    Toast.makeText(SignForAffirmActivity.this, "请选择一种类型！",
                            Toast.LENGTH_LONG).show();
                }
            }

        });

    }


    @Override
    protected void OnDestroy() {
        LocalBroadcastManager.getInstance(SignForAffirmActivity.this)
                .unregisterReceiver(photoReceiver);
        super.OnDestroy();

    }


    /**
     * Measures the bitmap as a lossless PNG. When that size exceeds maxkb it scales both sides by
     * 1/sqrt(ratio), so the area shrinks by the ratio. Example: 400 KB against a maximum of 100 KB
     * gives a ratio of 4, and 800x600 becomes 400x300. The integer division floors the KB count,
     * so 1535 bytes count as 1 KB.
     */
    public static void imageZoom(Bitmap bitMap, double maxkb) {
        //图片允许最大空间   单位：KB
        double maxSize = maxkb;
        //将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024;
        //获取bitmap大小 是允许最大大小的多少倍
        double i = mid / maxSize;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (i > 1.0) {
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = scale(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
    }

    //缩放
    public static Bitmap scale(Bitmap bitMap, double w, double h) {
        //获取bitmap原有的高度
        float width = bitMap.getWidth();
        float height = bitMap.getHeight();
        Matrix matrix = new Matrix();
        //通过压缩后的宽度和原bitmap宽度计算多少倍和压缩后的高度和原bitmap高度计算多少倍
        float scaleWidht = (float) w / width;
        float scaleHeight = (float) h / height;
        //开始压缩bitmap
        matrix.postScale(scaleWidht, scaleHeight);
        //创建并返回压缩后的bitmap（由原bitmap创建）
        Bitmap newbm = Bitmap.createBitmap(bitMap, 0, 0, (int) width, (int) height, matrix, true);
        return newbm;
    }



    /**
     * 获得照片的方向
     *
     * @param photoPath 照片路径
     * @return
     */
    public int readPictureDegree(String photoPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Holds a reference to the activity's signTypeItems list, so it always shows the current
     * category. selectedPosition -1 means no cell is highlighted.
     */
    private class SignTypeAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<String>();
        private int selectedPosition = -1;

        private LayoutInflater inflater;

        public SignTypeAdapter(Context context, ArrayList<String> items) {

            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a ViewHolder kept in the view tag. Both branches set a background so
         * a recycled row never keeps another row's highlight.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_for_affirm_type, null);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.titleleftlist);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleText.setText(items.get(position));

            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.sign_for_border2);
            } else {
                convertView.setBackgroundResource(R.drawable.sign_for_border);
            }

            return convertView;
        }

        /**
         * Only stores the index; callers must notify the adapter for the change to show.
         */
        public void setSelectItem(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public final class ViewHolder {
            public TextView titleText;
        }

    }
}
