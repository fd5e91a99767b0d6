/*
 * Records distribution scans (scan type 24) of waybills against an employee or a site, with an
 * optional 4-character delivery code. A waybill number arrives from the half-screen camera scanner
 * (processScanResult), a ring scanner, a Bluetooth reader (OnHtrpSuccess) or typed input with the
 * submit button. Each path shows any reservation notice and then runs validateAndSubmit. That
 * method runs checkInputs, which sets shipId. Then matchSiteOrUser sets siteId, userId and
 * isUserMatched. Then saveScanInfo inserts a new record, or offers to reset an existing one.
 * scanModels feeds the list adapter, and AppConstants.status holds the not-uploaded count shown on
 * the floating button, kept in step directly or through the EventBus "notUploadCount" event.
 */
package com.prisalin.ralvodex.function.distribution.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.ui.UploadFloatButton;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.ListViewForScrollView;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.TipDialog;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分发功能
 */
public class DistributionActivity extends BaseZBarHalfScanCurrentActivity implements BluetoothManager.OnHtrpSuccessListener {

    /**
     * Reads, inserts, resets and deletes scan records by ship ID and scan type 24; released in
     * onDestroy.
     */
    ScanInfoDao scanInfoDao;
    /**
     * 当前用户信息
     */
    private UserInfo currentUser;
    /**
     * 显示分发信息
     */
    List<ScanModel> scanModels;
    /**
     * 分发列表（已扫描运单）
     */
    private ListViewForScrollView receiveList;
    /**
     * Renders scanModels; setData is called again after every change to that list.
     */
    BaseListAdapter<ScanModel> adapter;
    /**
     * Shared by the row delete confirmation and the duplicate-scan dialog; the three scanner entry
     * points return early while it is showing.
     */
    CustomDialog2 dialog;
    /**
     * Shows the list size as "(n)"; it and lieView turn black when the list has items and gray
     * when it is empty.
     */
    TextView distributionNumView;
    TextView lieView;
    /**
     * Floating button showing the global not-uploaded count AppConstants.status.
     */
    UploadFloatButton uploadCountView;
    /**
     * 网点信息数据库
     */
    private SiteInfoDao siteInfoDao;
    /**
     * 用户信息数据库
     */
    private UserProfileDao userProfileDao;

    /**
     * 输入的员工号网点号(显示)
     */
    private EditText empNoInput;
    /**
     * 派送码
     */
    private EditText deliveryNumInput;
    /**
     * 输入的员工号或网点号(记录）
     */
    private String siteId = "";
    /**
     * 员工输入框是否匹配到员工
     */
    private boolean isUserMatched;
    /**
     * 运单(不能显示)
     */
    private String shipId;
    /**
     * 手动输入运单
     */
    private EditText barcodeInput;
    /**
     * 匹配到的员工ID
     */
    private String userId = "";
    /**
     * Source of reservation records looked up by waybill number in showReserveDialog.
     */
    private InterceptInfoDao interceptDao;
    /**
     * 是否连续扫描，true为连续扫描，false为单次扫描
     */
    private boolean continuousScan;
    /**
     * Duplicate-scan sound, created in playDuplicateSound and stopped and released in
     * stopDuplicateSound.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Derived from the last scanned code by CommonUtils2.getBatchID; the submit button does not
     * update it, so a typed waybill is saved with the batch of the previous scan.
     */
    private String batchId = "";
    private ImageView scanIcon;
    /**
     * 是否可以删除
     */
    boolean deleteEnabled = true;
    /**
     * 扫描派送码
     */
    private boolean scanPending = false;
    /**
     * Shared by the search button, submit button, delivery-code scan icon and the light area,
     * dispatching on view ID.
     */
    private final OnClickListener clickListener3 = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 搜索
                case R.id.btn_search:

                    searchByInput(); // 输入员工号，对应显示姓名或网点号，对应显示网点名称

                break;
                // 提交
                case R.id.btn_distribution_true:
                    // A code that checkIsExpOrder flags is rejected before the reservation notice
                    // or validation runs.
                    if (BarCodeChecker.checkIsExpOrder(barcodeInput.getText().toString().trim())) {
                        ToastUtils.showToastSafe("单号不正确");
                        break;
                    }
                    // The reservation notice is shown before validation, so it can appear even
                    // when validateAndSubmit then rejects the input.
                    showReserveDialog();
                    validateAndSubmit();
                break;
                // 扫描派送码
                case R.id.iv_scan:
                    // Marks the next scanner result as a delivery code; processScanResult clears
                    // the flag and routes that result to setDeliveryCode instead of saving a
                    // waybill.
                    scanPending = true;
                    Intent intent = new Intent(mContext, CaptureNewActivity.class);
                    intent.putExtra("isCollect", 2);
                    startActivityForResult(intent, 1);
                break;
                // 灯光
                case R.id.fl_click_view:
                    switchCameraStatus();
                break;
                default:
                break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        setResultContentView(R.layout.activity_distribution_new);
        // Read once here; the mode used in processScanResult and the duplicate-sound handling does
        // not follow later preference changes while this screen is open.
        continuousScan = SharedPrefs.getInstance().getBooleanValue("is_open_cntinuous_scan", false);
        // The button is placed from the screen size minus fixed dimensions, e.g. a 1080 x 1920
        // screen with dimen_80 = 240 px and dimen_100 = 300 px gives position values 840 and 1620.
        int padding = (int) (CommonUtils2.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.dimen_80));
        int v = (int) (CommonUtils2.getScreenHeight(mContext) - mContext.getResources().getDimension(R.dimen.dimen_100));
        uploadCountView = new UploadFloatButton(mContext, padding, v);
        uploadCountView.setNotUploadCount(AppConstants.status);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("分发功能");
        setTopRightImage(R.drawable.largeamountquery_flash);

    }

    /**
     * 查找各控件
     *
     */
    @Override
    protected void initView() {
        super.initView();
        // The current user supplies the default employee number and the login account, operator
        // and operator site of every new record.
        currentUser = CommonUtils2.getCurrentUser();
        scanModels = new ArrayList<>();
        scanInfoDao = new ScanInfoDao(this);
        interceptDao = new InterceptInfoDao();
        siteInfoDao = new SiteInfoDao(this);
        userProfileDao = new UserProfileDao(this);
        Button search = (Button) findViewById(R.id.btn_search);
        Button commit = (Button) findViewById(R.id.btn_distribution_true);
        distributionNumView = (TextView) findViewById(R.id.tv_distribution_num);
        lieView = (TextView) findViewById(R.id.tv_lie);
        empNoInput = (EditText) findViewById(R.id.et_no);
        deliveryNumInput = (EditText) findViewById(R.id.et_delivery_num);
        scanIcon = (ImageView) findViewById(R.id.iv_scan);
        FrameLayout fl_clcik = (FrameLayout) findViewById(R.id.fl_click_view);
        barcodeInput = (EditText) findViewById(R.id.et_barcode);
        receiveList = (ListViewForScrollView) findViewById(R.id.lv_receive);
        // Toggles the flashlight through the scanner's camera manager; does nothing if the scanner
        // or its camera manager is null, and prints any exception instead of crashing.
        mTopRightImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mZBarScanner && null != mZBarScanner.getCameraManager()) {
                    try {
                        mZBarScanner.getCameraManager().flashHandlers();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // The submit button is highlighted on any edit and returns to gray only when the text
        // becomes empty.
        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int arg3) {
                commit.setSelected(true);
                int col = mContext.getResources().getColor(R.color.prisalin_text_new);
                commit.setTextColor(col);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    commit.setSelected(false);
                    int col = mContext.getResources().getColor(R.color.prisalin_text_gray);
                    commit.setTextColor(col);
                }
            }
        });
        // Same highlighting rule for the search button, keyed on the employee/site input.
        empNoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int arg3) {
                String string = empNoInput.getText().toString();
                if (0 < string.length()) {
                    search.setBackgroundResource(R.drawable.btn_new_pressed);
                    int col = mContext.getResources().getColor(R.color.prisalin_text_new);
                    search.setTextColor(col);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = empNoInput.getText().toString().trim();
                if ("".equals(string)) {
                    search.setBackgroundResource(R.drawable.btn_new_normal);
                    int col = mContext.getResources().getColor(R.color.prisalin_text_gray);
                    search.setTextColor(col);
                }
            }
        });
        // Pre-fills the user's own employee number with the cursor at its end, so a scan works
        // without typing an employee or site.
        empNoInput.setText(currentUser.getEmpid());
        empNoInput.setSelection(currentUser.getEmpid().length());
        fl_clcik.setOnClickListener(clickListener3);
        search.setOnClickListener(clickListener3);
        commit.setOnClickListener(clickListener3);
        scanIcon.setOnClickListener(clickListener3);
        initReceiveList();
        // Registers this activity for Bluetooth reader results; onDestroy clears it again.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);

    }

    /**
     * 初始化分发列表
     */
    private void initReceiveList() {
        // Row view: waybill number, delete button and upload-state text.
        adapter = new BaseListAdapter<ScanModel>(this) {

            @Override
            protected int getLayoutId() {
                return R.layout.mlistview;
            }

            @Override
            protected View bindView(final int position, View view, ViewGroup parent, ViewHolder2 holder) {
                TextView ema_id = (TextView) holder.findView(view, R.id.tv_exp_no);
                final Button btn = (Button) holder.findView(view, R.id.btn_delete);
                final TextView upState = (TextView) holder.findView(view, R.id.tv_upload_state);
                ema_id.setText(getItem(position).getShipID());
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Disabled at once to block repeated taps; it is re-enabled when deletion
                        // is refused for an uploaded record, or by either dialog button.
                        btn.setClickable(false);
                        // deleteEnabled is false while a delete dialog is open, so only one
                        // confirmation dialog exists at a time.
                        if (deleteEnabled) {
                            // Any record with isUploaded other than 0 cannot be deleted; the row
                            // is relabelled as uploaded instead.
                            ScanModel scanInfo = scanInfoDao.queryScanInfo(scanModels.get(position).getShipID(), 24);
                            if (null != scanInfo && 0 != scanInfo.getIsUploaded()) {
                                new TipDialog(context, "提示", scanModels.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                upState.setText("已上传");
                                btn.setClickable(true);
                                return;
                            }
                            dialog = new CustomDialog2(context);
                            dialog.setTitle("提示");
                            StringBuilder msg = new StringBuilder();
                            msg.append("确定要删除运单(").append(scanModels.get(position).getShipID()).append(")的扫描信息吗？").append("\n");
                            dialog.setMessage(msg.toString());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveButton(getString(R.string.update_ok), new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Removes the row by the position captured when the row was
                                    // bound, from the database first and then from the in-memory
                                    // list.
                                    scanInfoDao.deleteScanInfo(scanModels.get(position).getShipID(), 24);
                                    scanModels.remove(position);
                                    adapter.setData(scanModels);
                                    dialog.dismiss();
                                    StringBuilder sBuilder = new StringBuilder();
                                    sBuilder.append("(").append(scanModels.size()).append(")");
                                    distributionNumView.setText(sBuilder);
                                    if (scanModels.size() > 0) {
                                        lieView.setTextColor(context.getResources().getColor(R.color.prisalin_text_black));
                                        distributionNumView.setTextColor(context.getResources().getColor(R.color.prisalin_text_black));
                                    } else {
                                        lieView.setTextColor(context.getResources().getColor(R.color.prisalin_text_gray));
                                        distributionNumView.setTextColor(context.getResources().getColor(R.color.prisalin_text_gray));
                                    }
                                    // A deleted record lowers the global not-uploaded count,
                                    // keeping the floating button in step with the list.
                                    uploadCountView.setNotUploadCount(--AppConstants.status);
                                    btn.setClickable(true);
                                    deleteEnabled = true;
                                }
                            });
                            dialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    btn.setClickable(true);
                                    deleteEnabled = true;
                                }
                            });
                            dialog.show();
                            deleteEnabled = false;
                        }
                    }
                });
                return view;
            }
        };
        receiveList.setAdapter(adapter);
        adapter.setData(scanModels);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) receiveList.getLayoutParams();
        // List height is the screen height in dp minus 444 dp, converted back to pixels; e.g. 1920
        // px at density 3 is 640 dp, leaving 196 dp, or about 588 px.
        params.height = ToastUtils.dip2px(this, ToastUtils.px2dip(this, outMetrics.heightPixels) - 444);
        receiveList.setLayoutParams(params);


    }
    /**
     * Runs on the main thread; redraws the floating button whenever a "notUploadCount" event is
     * posted, including the one posted by the duplicate-reset path in saveScanInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event)) {
            if ("notUploadCount".equals(event.getTitle())) {
                uploadCountView.setNotUploadCount(AppConstants.status);
            }
        }
    }



    @Override
    protected void processScanResult(String result) {
        super.processScanResult(result);

        // A pending delivery-code scan consumes this result completely; it never reaches the
        // waybill handling below.
        if (scanPending) {
            scanPending = false;
            setDeliveryCode(result);
            return;
        }
        // Continuous mode keeps the camera scanning. Single mode turns the camera off, and only in
        // this branch is checkIsExpOrder applied at this point.
        if (continuousScan) {
            // 开启连续扫描
            continuousScanning();
        } else {
            // 关闭连续扫描
            switchOffCamera();
            setScanning(false);
            if (BarCodeChecker.checkIsExpOrder(result)) {
                ToastUtils.showToastSafe("单号不正确");
                playFeedback("wrong", true, true);
                return;
            }
        }
        // While the duplicate dialog is open, further scans are dropped so nothing is written to
        // the database.
        if (null != dialog && dialog.showing) {
            // 重复件对话框未关闭时直接返回, 不加入数据库
            return;
        }
        handleScanCode(result);
    }

    /**
     * Accepts a code that passes isNumAndLetter and is exactly 4 characters after dashes are
     * removed; a 4-character result is placed in the field, and a 3- or 5-character one clears the
     * field and shows an error.
     */
    private void setDeliveryCode(String code) {
        if (BarCodeChecker.isNumAndLetter(code)) {
            code = code.replace("-", "");
            if (code.length() == 4) {
                //是合法的
                deliveryNumInput.setText(code);
            } else {
                deliveryNumInput.setText("");
                ToastUtils.showToastSafe("派送码不合法");
            }

        } else {
            deliveryNumInput.setText("");
            ToastUtils.showToastSafe("派送码不合法");
        }
    }

    /**
     * Moves focus to the waybill field, then copies the code into it, because showReserveDialog
     * and checkInputs read the waybill from that field rather than from the parameter.
     */
    private void handleScanCode(String result) {
        barcodeInput.requestFocus();
        if (BarCodeChecker.checkBarCode(result)) {
            batchId = CommonUtils2.getBatchID(result);
            barcodeInput.setText(result.trim());
            showReserveDialog();
            if (!"".equals(result)) {
                validateAndSubmit();
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    @Override
    public void ringScannerResult(String result) {
        // Keeps digits only before validation, e.g. "A12 34" becomes "1234".
        result = result.replaceAll("[^0-9]", "");
        if (!BarCodeChecker.checkBarCode(result)) {
            playFeedback("wrong", true, true);
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }
        if (BarCodeChecker.checkIsExpOrder(result)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
            return;
        }
        if (null != dialog && dialog.showing) {
            // 重复件对话框未关闭时直接返回, 不加入数据库
            return;
        }
        // From here the flow matches handleScanCode: store batch ID, fill the field, show any
        // reservation, then validate and save.
        if (BarCodeChecker.checkBarCode(result)) {
            batchId = CommonUtils2.getBatchID(result);
            barcodeInput.setText(result.trim());
            showReserveDialog();
            if (!"".equals(result)) {
                validateAndSubmit();
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    /**
     * Purely informational: when reservation records exist for the waybill in the field, the first
     * one's remark is shown as the appointment time; saving is not blocked.
     */
    private void showReserveDialog() {
        String result = barcodeInput.getText().toString().trim();
        List<InterceptNewInfo> infoList = interceptDao.findReserveInfo(result);
        if (!ListUtils2.isEmpty(infoList)) {
            final CustomDialog2 reserveDialog = new CustomDialog2(this);
            reserveDialog.setTitle(getString(R.string.tip));
            reserveDialog.setMessage("预约时间：" + infoList.get(0).getRemarkInfo() + "  奖励3元  " + "未按时将罚款10元");
            reserveDialog.setPositiveButton(getString(R.string.sure), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    reserveDialog.dismiss();
                }
            });
            reserveDialog.show();
        }

    }

    /**
     * 保存前验证并且提交
     *
     */
    private void validateAndSubmit() {
        // Order matters: checkInputs sets shipId, and matchSiteOrUser refreshes siteId, userId and
        // isUserMatched and rewrites the input to "id-name". If neither an employee nor a site
        // matches, the update-data dialog opens and nothing is saved.
        if (checkInputs() && matchSiteOrUser(empNoInput.getText().toString().trim(), false)) {
            String code = deliveryNumInput.getText().toString().trim();
            // The delivery code is optional: empty or exactly 4 characters are accepted; any other
            // length shows a format error.
            if (code.length() == 4 || code.length() == 0) {
                saveScanInfo(code);
            } else {
                ToastUtils.showToastSafe("派送码格式错误");
            }
        }
    }

    /**
     * 保存扫描信息
     *
     */
    private void saveScanInfo(String code) {
        // Only the first 13 characters are kept, so a longer code is looked up and stored by its
        // 13-character prefix.
        shipId = shipId.substring(0, 13);
        ScanModel scanInfo = scanInfoDao.queryScanInfo(shipId, 24);
        if (null != scanInfo) {
            // In continuous mode the camera is also switched off until the dialog is closed.
            playDuplicateSound();
            dialog = new CustomDialog2(mContext);
            dialog.setTitle("提示");
            String msg = "扫描信息已存在，是否继续？\n" + scanInfo.getShipID();
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(getString(R.string.update_ok), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 重置重复运单的扫描信息
                    final boolean wasUploaded = 1 == scanInfo.getIsUploaded();
                    scanInfo.setIsUploaded(0);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Gives the existing record a new time and delivery code, then sets its site,
                    // its employee (only when an employee was matched) and the current batch ID.
                    scanInfoDao.resetScanInfo(scanInfo.getShipID(), 24, df.format(System.currentTimeMillis()), code);
                    scanInfoDao.resetDistributionInfo(scanInfo.getShipID(), siteId, isUserMatched ? userId : "", batchId);

                    // Adds the reset record to the top only if that ship ID is not already listed,
                    // so the list holds no duplicate rows.
                    boolean flag = false;
                    for (ScanModel info : scanModels) {
                        if (StringUtils2.equals(info.getShipID(), scanInfo.getShipID())) {
                            // 如果该运单在扫描列表中存在，则置为true
                            flag = true;
                        }
                    }
                    if (!flag) {
                        scanModels.add(0, scanInfo);
                        adapter.setData(scanModels);
                    }
                    barcodeInput.setText("");
                    StringBuilder sBuilder = new StringBuilder();
                    sBuilder.append("(").append(scanModels.size()).append(")");
                    if (wasUploaded) {
                        // The count is raised through an event, and onEvent then updates the
                        // floating button.
                        EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
                    }
                    distributionNumView.setText(sBuilder);

                    dialog.dismiss();
                    stopDuplicateSound();
                    // Runs the intercept check after the reset, the same as for a new record.
                    BarCodeChecker.checkIntercept(shipId, mContext, false);
                }
            });
            // Cancel leaves the stored record unchanged and clears the waybill field for the next
            // scan.
            dialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    stopDuplicateSound();
                    barcodeInput.setText("");
                }
            });

            dialog.show();
        } else {

            // New record: not uploaded, scan type 24, operated by the current user at that user's
            // company, with update, create and scan times all equal to now.
            ScanModel scanModel = new ScanModel();
            scanModel.setShipID(shipId);
            scanModel.setBtchID(batchId);
            scanModel.setLoginAccount(currentUser.getMobile());
            scanModel.setIsUploaded(0); // 0表示未上传
            scanModel.setScanType(24); // 分发扫描类型
            scanModel.setScanEmp(currentUser.getEmpid()); // 操作员工
            scanModel.setScanSite(currentUser.getCompany()); // 操作网点
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = df.format(System.currentTimeMillis());
            scanModel.setUpdateTime(time);
            scanModel.setUploadTime("");
            scanModel.setCreateTime(scanModel.getUpdateTime());
            scanModel.setScanTime(scanModel.getUpdateTime());
            scanModel.setRmkInf(code);
            // A matched employee becomes the delivering employee with no next site; a matched site
            // becomes the next scan site with no employee.
            if (isUserMatched) {
                scanModel.setDelvEmp(null == userId ? "" : userId);
                scanModel.setNxtScanSite("");
            } else {
                scanModel.setDelvEmp("");
                scanModel.setNxtScanSite(null == siteId ? "" : siteId);
            }
            // 插入数据库
            scanModels.add(0, scanModel);
            adapter.setData(scanModels);
            scanInfoDao.addScanInfo(scanModel);

            BarCodeChecker.checkIntercept(shipId, mContext, false);
            barcodeInput.setText("");
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("(").append(scanModels.size()).append(")");
            distributionNumView.setText(sBuilder);
            if (scanModels.size() > 0) {
                lieView.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_black));
                distributionNumView.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_black));
            } else {
                lieView.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
                distributionNumView.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
            }
            // Each new record raises the global not-uploaded count shown by the floating button.
            uploadCountView.setNotUploadCount(++AppConstants.status);
        }
    }

    /**
     * 员工/网点信息匹配(匹配结果更新员工输入框)
     *
     * @param siteID
     * @return 匹配出员工或网点返回true, 都没匹配上返回false
     *
     */
    private boolean matchSiteOrUser(String siteID, boolean showToast) {
        // Drops everything from the first "-", so "1234-Name", the form this method writes back
        // into the input, becomes "1234" again.
        if (siteID.contains("-")) {
            siteID = siteID.substring(0, siteID.indexOf("-"));
        }
        // Both tables are queried with the same ID, and an employee match takes priority over a
        // site match.
        SiteModel infoBySiteInfo = siteInfoDao.getSiteInfoBySiteID(siteID);
        UserProfileModel userProfileModel = userProfileDao.getUserProfileByUserID(siteID);
        if (null != userProfileModel) {
            if (showToast) {
                ToastUtils.showToastSafe("员工号:" + userProfileModel.getUserID() + ",姓名:" + userProfileModel.getUserName());
            }
            // For an employee, siteId becomes that employee's own site and userId the employee
            // number.
            siteId = userProfileModel.getSiteID();
            userId = userProfileModel.getUserID();
            StringBuilder sBuilder = new StringBuilder(userId).append("-").append(userProfileModel.getUserName());
            empNoInput.setText(sBuilder);
            isUserMatched = true; // 输入框中显示姓名
            return true;
        } else if (null != infoBySiteInfo) {
            if (showToast) {
                ToastUtils.showToastSafe("网点编号:" + infoBySiteInfo.getSiteID() + ",网点名称:" + infoBySiteInfo.getSiteName());
            }
            siteId = infoBySiteInfo.getSiteID();
            StringBuilder sBuilder = new StringBuilder(siteId).append("-").append(infoBySiteInfo.getSiteName());
            empNoInput.setText(sBuilder);
            isUserMatched = false; // 输入框中显示网点名称
            return true;
        } else {
            // With no match, siteId, userId and isUserMatched keep their previous values and false
            // is returned.
            showUpdateDataDialog();
        }
        return false;
    }

    /**
     * 该网点不存在, 是否更新资料 对话框
     *
     */
    private void showUpdateDataDialog() {
        // Offers to open the download screen to refresh local employee and site data, or to stay
        // here and type again.
        final CustomDialog2 updateDialog = new CustomDialog2(mContext);
        updateDialog.setTitle("提示");
        updateDialog.setMessage(getString(R.string.distribute_fail_msg));
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setPositiveButton("更新资料", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转Download界面更新资料
                Intent intent = new Intent(mContext, DownloadNewActivity.class);

                startActivity(intent);

                updateDialog.dismiss();
            }
        });
        updateDialog.setNegativeButton("重新录入", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 停留在本界面, 重新输入员工号或网点码
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * 输入框通过员工号或网点编号查询员工或网点信息(显示信息替换员工号(员工号-员工姓名或网点号-网点名称)) 查询之后设置 siteId = 员工的网点或网点的网点号 若显示的是员工则 userId = 员工工号
     * 若什么都没搜索到, 则提示更新资料
     *
     * TODO：目前选择"-"分割员工号和员工姓名, 搜索时切割字符"-"之前部分
     */
    private void searchByInput() {
        // Only input containing "-" is checked to be digits before the dash; plain input goes
        // straight to matching, with toasts enabled.
        String searchKey = empNoInput.getText().toString().trim();
        if ("".equals(searchKey)) {
            // 内容不能为空, 就不能搜索
            ToastUtils.showToastSafe("请输入员工号或者网点编号");
        } else {
            if (searchKey.contains("-")) {
                // 包含"-",只要"-"之前部分
                searchKey = searchKey.substring(0, searchKey.indexOf("-"));
                if (!BarCodeChecker.isNumber(searchKey)) {
                    // 内容只能是纯数字
                    ToastUtils.showToastSafe("员工号或网点编号不正确");
                    return;
                }
            }
            matchSiteOrUser(searchKey, true);
        }
    }

    /**
     * 检查输入内容合法性
     *
     * @return
     */
    private boolean checkInputs() {
        // Also sets shipId as a side effect, which saveScanInfo relies on. Rejects an empty
        // employee or waybill field, a code failing checkBarCode, or one starting with "9".
        String workStation = empNoInput.getText().toString().trim();
        shipId = barcodeInput.getText().toString().trim();
        if ("".equals(workStation) || "".equals(shipId)) {
            ToastUtils.showToastSafe(UiMessages.requiredEmpty);
            return false;
        } else if (!BarCodeChecker.checkBarCode(shipId)) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return false;
        } else if ("9".equalsIgnoreCase(shipId.substring(0, 1))) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return false;
        } else {
            return true;
        }

    }

    /**
     * A new MediaPlayer is created on every duplicate.
     */
    private void playDuplicateSound() {
        mediaPlayer = MediaPlayer.create(mContext, R.raw.danhaochongfu);
        mediaPlayer.start();
        if (continuousScan) {
            switchOffCamera();
        }
    }

    /**
     * Releases the player and, in continuous mode only, turns the camera back on, undoing
     * playDuplicateSound.
     */
    private void stopDuplicateSound() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            if (continuousScan) {
                switchOnCamera();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup from init and initView: releases the three DAOs, unregisters from
        // EventBus and clears the Bluetooth listener before the base class tears down.
        CommonUtils2.release(siteInfoDao);
        CommonUtils2.release(userProfileDao);
        CommonUtils2.release(scanInfoDao);
        EventBus.getDefault().unregister(this);
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        super.onDestroy();
    }

    /**
     * Bluetooth reader path, same as ringScannerResult: keep digits only, validate, skip while the
     * duplicate dialog is open, then fill the field and submit.
     */
    @Override
    public void OnHtrpSuccess(String code) {
        code = code.replaceAll("[^0-9]", "");
        if (!BarCodeChecker.checkBarCode(code)) {
            playFeedback("wrong", true, true);
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }
        if (BarCodeChecker.checkIsExpOrder(code)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
            return;
        }
        if (null != dialog && dialog.showing) {
            // 重复件对话框未关闭时直接返回, 不加入数据库
            return;
        }
        if (BarCodeChecker.checkBarCode(code)) {
            batchId = CommonUtils2.getBatchID(code);
            barcodeInput.setText(code.trim());
            showReserveDialog();
            if (!"".equals(code)) {
                validateAndSubmit();
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }
}
