/*
 * Runs the normal sign-for scan screen inside SignScanActivity. A waybill number can be typed in,
 * copied from the activity's hidden scan view, or passed to setHprtResult, and each way ends in
 * submitMailNo. submitMailNo validates the number, enforces photo mode and a chosen sign type,
 * then checks for a reservation and the order type. Depending on those, confirmScan runs at once,
 * after a confirmation dialog, or after a COD payment status request; saveScan then writes the
 * sign record through SignService and puts the model at the top of scanList, which the adapter
 * shows. Photo mode is kept in SharedPrefs and needs a local broadcast from the camera screen to
 * set photoTaken and photoId, and to store the compressed Base64 photo, before a number is
 * accepted. The shared counter AppConstants.status is changed in place and posted on EventBus
 * after each add or delete.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.ListViewForScrollView;
import com.prisalin.ralvodex.common.ui.view.TipDialog;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.activity.SignScanActivity;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import org.greenrobot.eventbus.EventBus;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Casts its host to SignScanActivity. The hide_mailno and ll_scan_sign views are looked up in the
 * activity's layout, while every other view comes from fragment_normal_sign_scan.
 */
public class NormalSignScanFragment extends LazyLoadFragment {

    /**
     * 单号输入框
     */
    private EditText mailNoEdit;

    /**
     * 隐形控件，内容变化时提交单号
     */
    private TextView hideMailNoText;
    /**
     * 拍照开关控件
     */
    private ImageView photoImage;

    /**
     * 显示签收类型控件
     */
    private TextView signTypeView;
    /**
     * 添加按钮
     */
    private Button addButton;
    /**
     * 列表布局
     */
    View scanLayout;
    /**
     * 列表控件
     */
    private ListViewForScrollView listView;
    /**
     * 运单类列表适配器
     */
    BaseListAdapter<ScanModel> adapter;
    /**
     * 存储数据
     */
    List<ScanModel> scanList;
    /**
     * 数据库操作类
     */
    ScanInfoDao scanInfoDao;
    /**
     * 签收类型弹出窗口
     */
    private PopupWindow typePopup;
    /**
     * 选择的类型
     */
    private String selectedType = "";
    /**
     * 显示的图片
     */
    ImageView popupImage;
    /**
     * initPopupImage rebuilds this popup on every thumbnail click, so popupImage and imagePopup
     * always refer to the latest inflated popup.
     */
    PopupWindow imagePopup;

    /**
     * Gates all three submission paths: the add button, the hidden scan view and setHprtResult. It
     * starts true, and the photo receiver sets it true again after storing a photo.
     */
    private boolean autoSubmit = true;
    /**
     * Show the list size as "(n)". Both turn dark (#333333) while the list has entries and grey
     * (#999999) when it is empty.
     */
    TextView lieText, countText;
    private TextView infoText, okButton;
    private ColorStateList textGrayColors;
    private ImageView photoGraph;
    /**
     * Shared by submitMailNo, confirmScan and the delete button. The automatic paths skip
     * submitting while it is showing, so a scan during an open prompt only fills the input box.
     */
    CustomDialog2 confirmDialog;
    /**
     * The PhotoPicID sent back by the camera broadcast. In photo mode, submitMailNo compares it,
     * ignoring case, with the full scanned number.
     */
    private String photoId;
    /**
     * Reused for every COD status prompt. Its item-click listener is replaced on each status
     * callback, so btn_ok confirms the number of the latest request.
     */
    private CenterMenuDialog centerDialog;
    private ImageView lineImage;
    private RelativeLayout photoLayout;
    private RelativeLayout typeLayout;
    // 是否打开拍照签收
    private boolean photoModeOn;
    /**
     * Registered with the application's LocalBroadcastManager in onUserHidden and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver;
    private File photoFile;
    private String photoPath;
    /**
     * Set by the photo broadcast. submitMailNo clears it once a number passes the barcode and
     * sign-type checks, so one photo covers one submission.
     */
    private boolean photoTaken = false;
    private String deviceModel;
    /**
     * Blocks a second tap on the delete confirm button while the row is being removed. It is reset
     * once the delete steps finish.
     */
    boolean deleting= false;

    private BGAFlowLayout flowLayout;
    /**
     * The tag currently highlighted in the type popup. Clicking another tag restores this one's
     * colour and selection, so only one tag stays selected.
     */
    private TextView selectedTag;
    private EditText customEdit;
    private TextView typeText;
    private SignScanActivity activity;
    private SignTypeListService signTypeService;
    SignStreamModelDao streamDao;
    SignService signService;
    private UserInfo user;

    /**
     * findViews must run first because onUserHidden and onUserVisible both use the views it binds.
     * onUserHidden also builds the adapter and registers the photo receiver, so each view creation
     * registers one receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SignScanActivity) getActivity();
        signTypeService = new SignTypeListService(activity);
        // Supplies company, employee ID, mobile and dev1 to the COD status request in
        // checkShipStatus.
        user = CommonUtils2.getCurrentUser();
        View view = inflater.inflate(R.layout.fragment_normal_sign_scan, container, false);
        // 状态按钮弹出框
        centerDialog = new CenterMenuDialog(activity, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
        findViews(view);
        onUserHidden();
        onUserVisible();
        return view;
    }

    /**
     * Binds views from the fragment layout and from the host activity, and creates the DAOs and
     * services used later. findViewById returns null for a view the host layout lacks, which is
     * why onUserHidden tests hideMailNoText for null before adding its watcher.
     */
    private void findViews(View view) {
        hideMailNoText = (TextView) getActivity().findViewById(R.id.hide_mailno);
        scanLayout = getActivity().findViewById(R.id.ll_scan_sign);
        // 签收类型
        signTypeView = (TextView) view.findViewById(R.id.tv_normal_sign_type);
        // 拍照开关
        photoImage = (ImageView) view.findViewById(R.id.gesture_switch2);
        // 拍照图标
        photoGraph = (ImageView) view.findViewById(R.id.iv_photo);
        // 输入框
        mailNoEdit = (EditText) view.findViewById(R.id.et_normal_sign_mailno);
        // 添加
        addButton = (Button) view.findViewById(R.id.btn_add_normal_sign_info);
        // 个数
        countText = (TextView) view.findViewById(R.id.tv_normal_sign_num);
        // 列表
        listView = (ListViewForScrollView) view.findViewById(R.id.lv_normal_sign);

        photoLayout = (RelativeLayout) view.findViewById(R.id.rl_photo);
        // 扫描记录
        scanInfoDao = new ScanInfoDao(activity);
        streamDao = new SignStreamModelDao(activity);
        signService = new SignService(activity);
        // Build.MODEL decides which camera screen the photo button opens: models containing "MX"
        // get PhotographForSignActivity, all others get CameraActivity.
        deviceModel = Build.MODEL;
        scanList = new ArrayList<ScanModel>();
        lieText = (TextView) view.findViewById(R.id.tv_lie);
        // Default text colours for unselected type tags. A selected tag switches to #744c22 and
        // returns to these colours when another tag is chosen.
        textGrayColors = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);

    }

    /**
     * Styles the add button from the input box contents: any change selects it and sets the
     * prisalin_text_new colour, and a box left empty greys it and unselects it again. The button's
     * click handler ignores this state and submits either way.
     */
    private void onUserVisible() {
        mailNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires before afterTextChanged. Clearing the box therefore
                // highlights the button first, and afterTextChanged then greys it in the same
                // edit.
                addButton.setSelected(true);
                int btnColor = activity.getResources().getColor(R.color.prisalin_text_new);
                addButton.setTextColor(btnColor);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tem = s.toString();
                if ("".equals(tem)) {
                    addButton.setSelected(false);
                    int btnColor = activity.getResources().getColor(R.color.prisalin_text_gray);
                    addButton.setTextColor(btnColor);
                }
            }
        });
    }

    /**
     * Does the one-time setup for the screen. It builds the list adapter, sizes the list, restores
     * photo mode, attaches the click and text listeners, and registers the photo broadcast
     * receiver.
     */
    private void onUserHidden() {

        // Looked up again from the host activity; findViews has already set both fields the same
        // way.
        hideMailNoText = (TextView) getActivity().findViewById(R.id.hide_mailno);

        scanLayout = getActivity().findViewById(R.id.ll_scan_sign);

        // Each row shows the ship ID and upload state. When the model has a picture key, the row
        // also shows a thumbnail that opens the stored photo.
        adapter = new BaseListAdapter<ScanModel>(getActivity()) {

            @Override
            protected int getLayoutId() {
                return R.layout.mlistview;
            }

            @Override
            protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
                final TextView mailnoText = (TextView) holder.findView(convertView, R.id.tv_exp_no);
                final TextView uploadText = (TextView) holder.findView(convertView, R.id.tv_upload_state);
                final ImageView picImage = (ImageView) holder.findView(convertView, R.id.phonepic_img);
                final Button deleteButton = (Button) holder.findView(convertView, R.id.btn_delete);

                // The delete listener below reads scanList.get(position) each time it runs rather
                // than using item. This works because adapter.setData is always given scanList
                // itself.
                final ScanModel item = getItem(position);
                if (item != null) {
                    mailnoText.setText(item.getShipID());
                    // An upload flag of 0 shows "未上传"; any other value shows "已上传".
                    if (item.getIsUploaded() == 0) {
                        uploadText.setText("未上传");
                    } else {
                        uploadText.setText("已上传");
                    }
                    // getScanPic holds the key of the stored photo: confirmScan sets it to the
                    // ship ID in photo mode and to null otherwise. A null key hides the thumbnail.
                    if (null != item.getScanPic()) {
                        picImage.setVisibility(View.VISIBLE);
                    } else {
                        picImage.setVisibility(View.GONE);
                    }

                    picImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The picture key finds the SignStreamModel saved by the photo
                            // receiver, whose picStream is a Base64 JPEG. A missing row and a
                            // string that will not decode each get their own toast.
                            SignStreamModel signStreamModel = streamDao.querySignStreamModel(item.getScanPic());

                            if (signStreamModel != null) {
                                Bitmap bitmap = decodeBase64Bitmap(signStreamModel.getPicStream());
                                if (bitmap == null) {
                                    ToastUtils.showToastSafe("保存的图片有问题");

                                } else {
                                    // initPopupImage must run before the image is set, because
                                    // popupImage only exists once the popup has been inflated.
                                    initPopupImage();
                                    popupImage.setImageBitmap(bitmap);
                                    imagePopup.showAtLocation(scanLayout, Gravity.CENTER, 0, 0);
                                }

                            } else {
                                ToastUtils.showToastSafe("查询不到图片");
                            }
                        }
                    });

                    deleteButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Guards the scanList.get calls below against an empty list.
                            if (ListUtils2.isEmpty(scanList)){
                                ToastUtils.showToastSafe("没有运单删除");
                                return;
                            }
                            // Type 10 is the scan type this screen uses for every query, delete
                            // and GPS record. A record already uploaded (flag not 0) cannot be
                            // deleted, and the row's label is refreshed to "已上传".
                            ScanModel scanModel = scanInfoDao.queryScanInfo(scanList.get(position).getShipID(), 10);
                            if ((scanModel != null && scanModel.getIsUploaded() !=0)) {
                                TipDialog tipDialog = new TipDialog(context, "提示", scanList.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                uploadText.setText("已上传");
                                return;
                            }

                            // A new dialog replaces any earlier one in confirmDialog, so the
                            // automatic submit check sees this one while it is open.
                            confirmDialog = new CustomDialog2(context);
                            confirmDialog.setTitle("提示");
                            String str = "确定要删除运单(" + scanList.get(position).getShipID() + ")的扫描信息吗？\n";
                            confirmDialog.setMessage(str);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setPositiveButton(getString(R.string.update_ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                           // Deletes the type-10 scan row, sets the distribution
                                           // flag for the number back to 0, removes the list entry
                                           // and refreshes the count and colours. The counter is
                                           // decremented before it is posted; for example, status
                                           // 5 becomes 4 and 4 is posted.
                                           if (deleting==false){
                                               deleting =true;
                                               scanInfoDao.deleteScanInfo(scanList.get(position).getShipID(), 10);
                                               signService.updateDistriByMailNo(scanList.get(position).getShipID(), 0);
                                               scanList.remove(position);
                                               countText.setText("(" + String.valueOf(scanList.size()) + ")");

                                               if (scanList.size() > 0) {
                                                   lieText.setTextColor(Color.parseColor("#333333"));
                                                   countText.setTextColor(Color.parseColor("#333333"));
                                               } else {
                                                   lieText.setTextColor(Color.parseColor("#999999"));
                                                   countText.setTextColor(Color.parseColor("#999999"));
                                               }
                                               adapter.setData(scanList);

                                               EventBus.getDefault().post(new TitledContent<>("notUploadCount",--AppConstants.status));
                                               confirmDialog.dismiss();
                                               deleting=false;
                                           }else{
                                               ToastUtils.showToastSafe("正在删除中,请稍后......");
                                           }
                                        }
                                    });
                            confirmDialog.setNegativeButton(getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                        }
                                    });
                            confirmDialog.show();
                        }
                    });
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        adapter.setData(scanList);

        // 根据不同分辨率适配listView的高度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The list height is the screen height converted to dp with px2dip, minus 455, converted
        // back with dip2px. For example, a screen of 640 dp leaves the list 185 dp high.
        linearParams.height = ToastUtils.dip2px(activity.getApplicationContext(), ToastUtils.px2dip(activity.getApplicationContext(), dm.heightPixels) - 455);
        // 扫描列表的高度
        listView.setLayoutParams(linearParams);

        // 是否打开拍照签收的设置
        photoModeOn = SharedPrefs.getInstance().getBooleanValue(SharedPrefs.PrefKeys.isOpenPhoto, false);
        // The saved switch sets both icons and enables photoLayout only in photo mode, so the
        // camera button does nothing while photo mode is off.
        if (photoModeOn) {
            photoGraph.setBackgroundResource(R.drawable.receiptscanningzcqs_camera_highlight);
            photoImage.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
            photoLayout.setEnabled(true);
        } else {
            photoGraph.setBackgroundResource(R.drawable.receiptscanningzcqs_camera_normal);
            photoImage.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
            photoLayout.setEnabled(false);
        }



        photoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap flips photo mode, updates both icons and the camera button's enabled
                // state, and writes the new value to SharedPrefs at once; onPause writes it again.
                if (photoModeOn) {
                    photoGraph.setBackgroundResource(R.drawable.receiptscanningzcqs_camera_normal);
                    photoImage.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    photoModeOn = false;
                    SharedPrefs.getInstance().setBooleanValue(SharedPrefs.PrefKeys.isOpenPhoto, false);
                    photoLayout.setEnabled(false);
                } else {
                    photoGraph.setBackgroundResource(R.drawable.receiptscanningzcqs_camera_highlight);
                    photoImage.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    photoModeOn = true;
                    SharedPrefs.getInstance().setBooleanValue(SharedPrefs.PrefKeys.isOpenPhoto, true);
                    photoLayout.setEnabled(true);
                }
            }
        });

        photoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera opens only for a number that passes checkBarCode and does not start
                // with "9". The first 13 characters of that number are passed to the camera screen
                // as picID.
                String mailNo = mailNoEdit.getText().toString().trim();
                if (!BarCodeChecker.checkBarCode(mailNo)) {
                    ToastUtils.showToastSafe("运单号不正确");
                } else if (mailNo.substring(0, 1).equalsIgnoreCase("9")) {
                    ToastUtils.showToastSafe(UiMessages.waybillInvalid);
                } else {
                    String photoIdString = mailNo.substring(0, 13);
                    Intent intent;
                    if (deviceModel.contains("MX")) {
                        intent = new Intent(activity, PhotographForSignActivity.class);
                    } else {
                        intent = new Intent(activity, CameraActivity.class);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("picID", photoIdString);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        if (hideMailNoText != null) {
            hideMailNoText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the visible fragment reacts to the host's hidden scan view. The scanned
                    // number is copied into mailNoEdit first, so it appears in the box before it
                    // is submitted.
                    if (isVisible()){
                        // 把hideMailNoText的内容复制给mailNoEdit
                        mailNoEdit.setText(hideMailNoText.getText());
                        String hideMailNoStr = mailNoEdit.getText().toString().trim();
                        // Automatic submission is skipped while confirmDialog is showing, so a
                        // scan made during a prompt only fills the box.
                        if (autoSubmit && (confirmDialog == null || !confirmDialog.showing)) {
                            submitMailNo(hideMailNoStr);
                        }
                    }

                }
            });
        }

        //签收类型
        signTypeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the sign types with status 0 and keeps only "本人"; "自定义" entries are
                // dropped, so the popup lists just that one type. If nothing remains, a reminder
                // dialog is shown instead of the popup.
                List<SignTypeListModel> signTypeListByStatus = signTypeService.getSignTypeListByStatus(0);
                List<String> signTypes = new ArrayList<String>();
                for (SignTypeListModel model : signTypeListByStatus) {
                    if (!"自定义".equals(model.getSignType())) {
                        //正常签收只保留本人签收
                        if ("本人".equals(model.getSignType())) {
                            signTypes.add(model.getSignType());
                        }
                    }
                }
                if (!ListUtils2.isEmpty(signTypes)) {
                    hideKeyboard();
                    initTypePopup(signTypes);
                    typePopup.showAtLocation(scanLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    reminderDialog(activity, getResources().getString(R.string.normal_sign));
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailNo = mailNoEdit.getText().toString().trim();
                // Submits the trimmed text directly, without the confirmDialog check that the
                // automatic paths make.
                if (autoSubmit) {
                    submitMailNo(mailNo);
                }

            }
        });

        // Handles the camera screen's finish broadcast. Any is_photograph_finish value other than
        // "TRUE" only asks for a new photo, and nothing is stored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (intent.getStringExtra("is_photograph_finish").equals("TRUE")) {
                        photoTaken = true;
                        photoId = intent.getStringExtra("PhotoPicID");

                        photoPath = intent.getStringExtra("photoPathss");
                        // An empty path or a file that does not exist gets a load-failure toast,
                        // and no photo stream is stored.
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            // 重新获取文件
                            File oldFile = new File(photoPath);
                            // 压缩文件
                            photoFile = new Compressor.Builder(activity)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(oldFile);

                            // The compressed file is at most 320x240, so decodeImageFile reads it
                            // at full size. The Base64 string is taken before the bitmap is
                            // recycled, and it is stored under photoId for the thumbnail viewer.
                            Bitmap bitmap = decodeImageFile(photoFile);
                            String photoStream = BitmapUtils2.bitmapToBase64(bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            streamDao.addSignStreamModel(new SignStreamModel(photoId, photoStream));
                            autoSubmit = true;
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
        // Only broadcasts sent through LocalBroadcastManager inside this app reach the receiver.
        // onDestroy unregisters it from the same application-wide instance.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(receiver, filter);
    }

    /**
     * 检测该运单是否已经支付
     */
    private void checkShipStatus(final ScanModel scanModel, final String fullNo, final String mailNo, final String batchId) {
        // The request is started and only then given its callback. The callback either opens
        // centerDialog or goes straight to confirmScan with the same arguments.
        CodShipStatusRequester request = new CodShipStatusRequester(activity, user.getCompany(), user.getEmpid(), user.getMobile(), user.getDev1(), fullNo, false);
        request.requestShipStatue();
        request.setLister(new CodShipStatusRequester.StatusCallback() {

            @Override
            public void getStatus(final String status, boolean flag) {
                infoText = (TextView) centerDialog.findViewById(R.id.tv_show_info);
                okButton = (TextView) centerDialog.findViewById(R.id.btn_ok);
                // When flag is true, status "2" shows the cash-on-delivery warning with a "继续"
                // button and status "1" confirms payment with "确定". Any other status opens the
                // dialog without changing its text. When flag is false, the number goes straight
                // to confirmScan.
                if (flag) {
                    centerDialog.show();
                    if (StringUtils2.equals(status, "2")) {
                        okButton.setText("继续");
                        infoText.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(status, "1")) {
                        okButton.setText("确定");
                        infoText.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    // 否则直接继续录入
                    confirmScan(scanModel, fullNo, mailNo, batchId);
                }
                // The listener is replaced on every callback, even when flag is false. Only btn_ok
                // continues to confirmScan; other clicks leave the number unsaved.
                centerDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                confirmScan(scanModel, fullNo, mailNo, batchId);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交单号的方法
     */
    private void submitMailNo(String fullNo) {
        // 防止误扫描其他条码
        if (BarCodeChecker.checkIsExpOrder(fullNo)) {
            ToastUtils.showToastSafe("单号不正确");
            return;
        }
        // 拍照开关 判断是否打开拍照
        if (photoModeOn) {
            // In photo mode a number is accepted only after a photo broadcast whose PhotoPicID
            // equals the full number, ignoring case. Both kinds of failure show the same prompt to
            // take a photo first.
            if (!photoTaken) {
                ToastUtils.showToastSafe("已开启拍照模式，请先拍照!");
                return;
            }
            if (!photoId.equalsIgnoreCase(fullNo)) {
                ToastUtils.showToastSafe("已开启拍照模式，请先拍照!");
                return;
            }
        }

        // After the photo check, the barcode format is checked, then a non-empty sign type. The
        // type is read from signTypeView's text, which the type popup's ensure button sets.
        if (!BarCodeChecker.checkBarCode(fullNo)) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        } else if ("".equals(signTypeView.getText().toString().trim())) {
            ToastUtils.showToastSafe("请选择签收类型！");
        } else {
            // The first 13 characters are the key for every lookup and save below. Only the photo
            // check, the status request and the intercept check see the full number. The batch ID
            // comes from fullNo, whichever path delivered the number.
            final String mailNo = fullNo.substring(0, 13);
            final String batchId = CommonUtils2.getBatchID(fullNo);
            // The photo is marked as used only after the barcode and sign-type checks pass.
            if (photoModeOn) {
                photoTaken = false;
            }

            // An existing type-10 record for the 13-character key makes confirmScan ask before
            // saving again.
            final ScanModel scanModel = scanInfoDao.queryScanInfo(mailNo, 10);
            InterceptInfoDao interceptInfoDao = new InterceptInfoDao();
            DistributeInfoDao distributeDao = new DistributeInfoDao(activity);
            interceptInfoDao.findInterceptInfo(mailNo);

            // orderType stays empty when the number has no distribution row. That leads to the
            // plain confirmScan branch unless a reservation exists.
            DistributeModel distributeModel = distributeDao.queryDistributeInfoByMailNo(mailNo);

            List<InterceptNewInfo> reserveInfoList = interceptInfoDao.findReserveInfo(mailNo);//查询运单是否已经预约
            String orderType = "";
            if (CommonUtils2.notNull(distributeModel)) {
                orderType = distributeModel.getOrderType();
            }
            // Built before the branches, but only the reservation and topay branches show it. Its
            // OK button dismisses the dialog and runs confirmScan.
            confirmDialog = new CustomDialog2(activity);
            confirmDialog.setTitle("提示");
            confirmDialog.setPositiveButton(getString(R.string.update_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            confirmScan(scanModel, fullNo, mailNo, batchId);
                        }
                    });

            // 初始化提示音播放
            SoundPlayer.initInstance();
            SoundPlayer.setPlayCompletedListener();//设置音频播放完毕监听
            // A reservation takes priority over the order type. Reservation and topay wait for
            // this dialog, cod waits for the status request, and anything else saves at once; for
            // example, a cod number with a reservation shows only the reservation dialog and sends
            // no status request.
            if (!ListUtils2.isEmpty(reserveInfoList)) {
                confirmDialog.setMessage("预约时间：" + reserveInfoList.get(0).getRemarkInfo() + "  奖励3元  未按时将罚款10元");
                confirmDialog.show();
                return;
            } else if ("topay".equalsIgnoreCase(orderType)) {

                // Each branch loads its own clip with initMediaPlayer before startPlay.
                // initInstance and the completion listener above are set up once for every branch.
                SoundPlayer.initMediaPlayer(R.raw.daofu);
                SoundPlayer.startPlay();
                confirmDialog.setMessage("到付件，请慎重处理");
                confirmDialog.show();
                return;
            } else if ("cod".equalsIgnoreCase(orderType)) {
                SoundPlayer.initMediaPlayer(R.raw.daishou);
                SoundPlayer.startPlay();
                checkShipStatus(scanModel, fullNo, mailNo, batchId);
            } else {
                confirmScan(scanModel, fullNo, mailNo, batchId);
            }
        }
    }

    /**
     * With no existing record, it saves at once and runs the intercept check. With an existing
     * record, it plays the repeat tone and asks first. On OK the model moves to the top of
     * scanList, and saveScan is called with dataBind true so the entry is not added a second time.
     */
    private void confirmScan(final ScanModel scanModel, final String fullNo, final String mailNo, final String batchId) {
        if (scanModel != null) {

            activity.onPlayerRepeatTip();// 重复扫描提示音
            confirmDialog = new CustomDialog2(activity);
            confirmDialog.setTitle("提示");
            String str = "扫描信息已存在，是否继续？\n" + scanModel.getShipID();
            confirmDialog.setMessage(str);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.contains and remove use ScanModel.equals. On either branch the entry
                    // ends up at index 0 with its picture key set to the ship ID in photo mode, or
                    // null otherwise.
                    if (!scanList.contains(scanModel)) {
                        if (photoModeOn) {
                            scanModel.setScanPic(scanModel.getShipID());
                            scanList.add(0, scanModel);
                        } else {
                            scanModel.setScanPic(null);
                            scanList.add(0, scanModel);
                        }
                    } else {
                        if (photoModeOn) {
                            scanList.remove(scanModel);
                            scanModel.setScanPic(scanModel.getShipID());
                            scanList.add(0, scanModel);
                        } else {
                            scanList.remove(scanModel);
                            scanModel.setScanPic(null);
                            scanList.add(0, scanModel);
                        }
                    }

                    saveScan(mailNo, batchId, true);//列表已更新，无需再添加

                    //更新首页计数图标
                    if ((1 == scanModel.getIsUploaded())) {
                        EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
                    }
                    //判断拦截，直接显示拦截弹框，播放提示语音
                    BarCodeChecker.checkIntercept(fullNo, activity, true);
                    confirmDialog.dismiss();
                    activity.onRelease();
                }
            });
            confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    activity.onRelease();
                }
            });
            confirmDialog.show();
        } else {
            saveScan(mailNo, batchId, false);
            //判断拦截，直接显示拦截弹框，播放提示语音
            BarCodeChecker.checkIntercept(fullNo, activity, true);
        }
    }

    /**
     * 保存扫描单号
     * @param mailNo
     * @param batchId
     * @param dataBind 是否已加入列表
     */
    private void saveScan(String mailNo, String batchId, boolean dataBind) {

        String path = null;
        // In photo mode the path argument is the 13-character number itself; otherwise it is null.
        if (photoModeOn) {
            path = mailNo;
        }

        // Saves the sign record with the current sign type, the path, "1" and two empty strings,
        // then sets the distribution flag to 1. If either write fails, the list, the counter and
        // the input box are all left unchanged.
        boolean isSuccess = signService.addOrUpdateSignScanModel(mailNo, batchId,
                signTypeView.getText().toString().trim(), path, "1", "", "");
        boolean distriSucc = signService.updateDistriByMailNo(mailNo, 1);
        if (isSuccess&&distriSucc) {
            ToastUtils.showToastDebug("添加数据成功");
            // A GPS record of type "10" is added only after both writes succeed.
            new ScanGPSInfoService(activity.getApplicationContext()).addScanGPSInfo(mailNo, "10");
        } else {
            ToastUtils.showToastSafe("添加数据失败");
            return;
        }
        // With dataBind false, the model from signService.getScanModel() goes to the top and the
        // counter rises by one; for example, status 3 posts 4.
        if (!dataBind){
        scanList.add(0,signService.getScanModel());
        EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
        }

        countText.setText("(" + String.valueOf(scanList.size())
                + ")");
        if (scanList.size() > 0) {
            lieText.setTextColor(Color.parseColor("#333333"));
            countText.setTextColor(Color.parseColor("#333333"));
        } else {
            lieText.setTextColor(Color.parseColor("#999999"));
            countText.setTextColor(Color.parseColor("#999999"));
        }
        adapter.setData(scanList);

        // Clearing the box fires the text watcher that greys the add button. selectedType is
        // reset, but signTypeView keeps its text, so the next number reuses the chosen sign type.
        mailNoEdit.setText("");
        selectedType = "";
    }

    /**
     * Empty: all setup happens in onCreateView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Runs on both hide and show and empties the on-screen list and count each time. Records saved
     * through SignService are not touched.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        scanList.clear();
        adapter.setData(scanList);
        countText.setText("(0)");
    }

    /**
     * Persists the photo switch again so the choice survives leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPrefs.getInstance().setBooleanValue(SharedPrefs.PrefKeys.isOpenPhoto, photoModeOn);
    }

    /**
     * Unregisters the receiver first so photo broadcasts stop arriving. It then releases the list,
     * the DAOs and services, the activity reference and the sound player.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(receiver);
        ListUtils2.releaseList(scanList);

        CommonUtils2.release(scanInfoDao);
        CommonUtils2.release(signService);
        CommonUtils2.release(streamDao);
        CommonUtils2.release(activity);
        SoundPlayer.release();
        super.onDestroy();
    }

    /**
     * Base64字符串转为Bitmap
     *
     * @param base64Data
     * @return Bitmap
     */
    final Bitmap decodeBase64Bitmap(String base64Data) {
        byte[] data = null;
        Bitmap bm = null;
        // Any exception during decoding, such as bad Base64 or null input, is printed and null is
        // returned. decodeByteArray also returns null for bytes that are not an image, and the
        // thumbnail click turns either case into a toast.
        try {
            data = Base64.decode(base64Data, Base64.DEFAULT);// 将字符转化为byte数组
            // 转为Bitmap
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 创建展示图片Popup
     */
    @SuppressLint("InflateParams")
    final void initPopupImage() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_sign_popwimage, null);
        // -1 is MATCH_PARENT, so the popup fills the screen over a translucent black background.
        // Focus and outside touch are enabled so touches outside the image content can close it.
        imagePopup = new PopupWindow(contentView, -1, -1, true);
        imagePopup.setFocusable(true);
        imagePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        imagePopup.setBackgroundDrawable(dw);
        popupImage = (ImageView) contentView.findViewById(R.id.showimage);
        Button cancel = (Button) contentView.findViewById(R.id.class_bt);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopup.dismiss();
            }
        });
    }

    /**
     * Builds a full-screen type picker with one tag per string. The choice is held in selectedType
     * until the ensure button copies it into signTypeView. typePopup must be assigned before
     * addTypeTags runs, because createTypeTag calls typePopup.update().
     */
    @SuppressLint("InflateParams")
    private void initTypePopup(List<String> lists) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        typePopup.setBackgroundDrawable(dw);

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_ensure = (Button) contentView.findViewById(R.id.btn_ensure);
        lineImage = (ImageView) contentView.findViewById(R.id.iv_line);
        typeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_sel_type);
        typeText = (TextView) contentView.findViewById(R.id.tv_sel_type);
        Button btnDelete = (Button) contentView.findViewById(R.id.btn_delete);
        flowLayout = (BGAFlowLayout) contentView.findViewById(R.id.fl_sign_scan_stream);
        customEdit = (EditText) contentView.findViewById(R.id.customValue);
        InputFilter[] filters = {new InputFilter.LengthFilter(40)};
        customEdit.setFilters(filters);
        // This setFilters call replaces the array set on the line before, so the custom type is
        // limited to 10 characters.
        customEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        addTypeTags(flowLayout,lists);

        // Hides the chosen-type row and clears selectedType; the tag's highlight stays on.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeLayout.setVisibility(View.GONE);
                lineImage.setVisibility(View.GONE);
                selectedType = "";
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedType = "";
                typePopup.dismiss();
            }
        });

        btn_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A custom type needs non-empty text, and text with emoji stops the ensure button
                // without closing the popup. Pressing ensure with no tag chosen writes an empty
                // type, which submitMailNo then refuses.
                if ("自定义".equalsIgnoreCase(selectedType) && "".equalsIgnoreCase(customEdit.getText().toString().trim())) {
                    ToastUtils.showToastSafe("请选择类型！");
                    return;
                }
                if (InputTextHelper.hasEmoji("输入内容", customEdit.getText().toString().trim())) {
                    return;
                }

                if ("自定义".equalsIgnoreCase(selectedType)) {
                    signTypeView.setText(customEdit.getText().toString().trim());
                } else {
                    signTypeView.setText(selectedType);
                }
                typePopup.dismiss();
            }
        });
    }

    /**
     * 添加签收类型标签
     */
    private void addTypeTags(BGAFlowLayout flowLayout ,List<String> typelist) {
        // Each tag is inserted at childCount - 1, just before the layout's last child, so the tags
        // keep list order ahead of it. With an empty layout the index is -1, which ViewGroup
        // treats as append.
        if (typelist.size() > 0) {
            int len = typelist.size();
            for (int i = 0; i < len; i++) {
                flowLayout.addView(
                        createTypeTag(typelist.get(i)),
                        flowLayout.getChildCount() - 1,
                        new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息!");
        }
    }

    /**
     * 创建签收类型标签
     *
     * @param typeName
     */
    private TextView createTypeTag(final String typeName) {
        // The padding is 40 px on the left and right and dp20, which holds
        // BGAFlowLayout.dp2px(activity, 9), on the top and bottom.
        final TextView typeTag = new TextView(activity);
        typeTag.setTextColor(textGrayColors);
        typeTag.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        typeTag.setGravity(Gravity.CENTER);
        typeTag.setSingleLine(true);
        typeTag.setEllipsize(TextUtils.TruncateAt.END);
        int dp20 = BGAFlowLayout.dp2px(activity, 9);
        typeTag.setPadding(40, dp20,40, dp20);
        typeTag.setText(typeName);

        typeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineImage.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                typeText.setText(typeName);
                if (selectedTag != null) {
                    selectedTag.setSelected(false);
                    selectedTag.setTextColor(textGrayColors);
                }
                typeTag.setTextColor(Color.parseColor("#744c22"));
                typeTag.setSelected(true);
                selectedTag = typeTag;

                selectedType = typeName;
                // "自定义" swaps the tag list and chosen-type row for the free-text box; any other
                // tag keeps the list shown and hides the box.
                if ("自定义".equalsIgnoreCase(selectedType)) {
                    customEdit.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.GONE);
                } else {
                    customEdit.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // typePopup must already exist here, which initTypePopup ensures by creating it before it
        // calls addTypeTags.
        typePopup.update();
        return typeTag;
    }

    /**
     * 从文件对象转换为Bitmap
     *
     * @param f
     * @return
     */
    private Bitmap decodeImageFile(File f) {
        Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 1 decodes at full size. Decoding through the stream's file descriptor lets
        // the finally block close the stream on every path, and any error returns null.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(f);
            if (stream != null) {
                b = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(stream);
        }
        return b;
    }

    /**
     * 打印机返回数据
     */
    public void setHprtResult(String content) {
        // Follows the same path as the hidden scan view: only while the fragment is visible, the
        // number is copied into the input box and then submitted unless a confirm dialog is
        // showing.
        if (isVisible()){
        mailNoEdit.setText(content);
        String mailNoString = mailNoEdit.getText().toString().trim();
        if (autoSubmit && (confirmDialog == null || !confirmDialog.showing)) {
            submitMailNo(mailNoString);
        }
        }
    }
}
