/*
 * Runs the sign-for scanning screen. Waybill numbers come in from four interchangeable input
 * fragments: single scan, batch scan, manual entry and voice entry. Each number goes through
 * WarehousingManager, using the sign settings held in rebuildSignScanBean, and the manager reports
 * back through success, fail, selectAddressSelf, showRecommendAddress and
 * goOnProcessingProperties. The outcome is written to the scan, distribute and image DAOs and
 * shown newest-first in mailList. A scan that arrives before a signer is chosen is parked in
 * scanResult (or the proceed* fields) while the bottom sheet is open, and onSelectedAddress
 * resumes it. init must run before initView, because initView reads the view models that init
 * creates.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.FragmentInputMailListener;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MarqueeText;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarSelectListener;
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.mytools.net.SignRemindInfoRes;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.activity.AbnormalSignTransferMailActy;
import com.prisalin.ralvodex.function.sign.rebuild.WarehousingManager;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.MailNoListAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.base.RebuildBaseScanVoiceInputSignScanActivity;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;
import com.prisalin.ralvodex.function.sign.rebuild.bean.SignBackPhotoGoOnBean;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ImageProcessUtils;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ScreenListener;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the screen, the activity is the single listener for the toolbar, the input
 * fragments, list row clicks, the bottom sheet, the warehousing callbacks and screen on/off
 * events, so every result flows back through its fields.
 */
public class RebuildSignScanActivity extends RebuildBaseScanVoiceInputSignScanActivity implements ScanToolsBarSelectListener, FragmentInputMailListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, BottomSheetSignScanFragment.BottomSheetSignScanCallBack, WarehousingManager.WarehousingBack, WarehousingManager.WarehousingRecommendSite, ScreenListener.ScreenStateListener {
    /**
     * 主体界面FragmentView
     */
    private FragmentManager fragmentManager;
    /**
     * Cached instances of the four mode fragments, added under the tags "one" to "four"; each show
     * method first looks its fragment up by tag so an existing instance is reused rather than
     * added twice.
     */
    private FragmentSignleScan fragmentOne;
    private FragmentBatchScan fragmentTwo;
    private FragmentSelfInput fragmentThree;
    private FragmentVoiceInput fragmentFour;

    /**
     * 底部分享区域 当前界面有以下几个场景 1.扫描，手输，蓝牙输入
     */
    private View recycler;
    /**
     * bottom is the inflated sign_scan_bottom layout added to bottomContainer; recycler is only
     * inflated and handed out through getRecyclerLayout, and this class does not attach it to a
     * parent itself.
     */
    private View bottom;
    private TextView tvRecommendSite;
    private TextView tvNormalRecommend;
    private TextView tvRecommendChooseAddress;
    private TextView tv_bluetooth;
    private RecyclerView recyclerView;
    private RelativeLayout rl_type_sign_scan;
    private TextView tv_type_sign_scan;
    private TextView tv_mail_des;
    private TextView tv_mailno_count;
    private TextView tv_opera_des;
    private ScanFuncToolBar funcToolBar;
    /**
     * 批量多选
     */
    private TextView tv_sms, tv_sign, tv_all;
    /**
     * Select-all box for the batch actions; notifySelectCount sets it from code, so its listener
     * filters on isPressed to react only to real touches.
     */
    private CheckBox check_all;
    //单号列表
    private List<MailListBean> mailList = new ArrayList<>();
    //单号列表adapter
    private MailNoListAdapter mailNoListAdapter;
    private View view_gray_div;

    //扫描实体类
    private ScanModelDao scanNewDao;
    /**
     * Every ScanModel lookup and delete in this class passes the same constant 10 as the second
     * argument, so rows written here are found again by that pair.
     */
    private ImgStreamModelDao imgStreamModelDao;
    /**
     * Reused buffer of image paths for the photo viewer; it is cleared before each fill.
     */
    private ArrayList<String> strings;

    private WarehousingManager warehousingManager;

    /**
     * Current input mode: 0 single scan, 1 batch scan, 2 manual, 3 voice. lastSelect keeps the
     * mode shown before the latest switch, so camera handling can tell whether a scanning mode is
     * being left.
     */
    private int selectedPos = 0;
    private GetBDLocationManager getBDLocationManager;


    private UploadDataRealNew uploadDataRealNew;

    private int lastSelect;
    /**
     * Transfer-company details filled either by the transfer screen (request 323) or by a
     * bottom-sheet choice; they are passed back into that screen so an earlier choice is
     * pre-filled.
     */
    private String transferComapnyId = "";
    private LinearLayout ll_company;
    private TextView tv_sign_company_name;
    private TextView tv_company_waybill;
    private String transferCompanyName;
    private View line;
    /**
     * True from open() until onSelectedAddress finishes, i.e. while the sign-type bottom sheet is
     * meant to be on screen.
     */
    private boolean isOpen = false;
    /**
     * Waybill waiting to be processed. While it is non-empty, realScanResult refuses new scans;
     * resetData and resetScan empty it again.
     */
    private String scanResult = "";
    private boolean isYD;
    /**
     * Upper limit on how many rows may be batch-signed at once, read in init from the
     * "signHandoverListSize" preference (default 260).
     */
    private int size;
    /**
     * Rows the user has ticked; duplicates are kept out with contains checks, and deleteItem keeps
     * it in step with mailList.
     */
    private ArrayList<MailListBean> selectedList;
    private ArrayList<HandoverSheet> handoverSheets;
    private MarqueeText tv_top_content;
    private String transferMailNo;
    /**
     * processHasStarted is set once WarehousingManager has begun a waybill and must pause for a
     * choice; progressProceed means the pause came from selectAddressSelf, so onSelectedAddress
     * resumes with goOnProcess and the proceed* values instead of restarting.
     */
    private Boolean processHasStarted = false;
    private Boolean progressProceed = false;
    /**
     * Arguments saved by selectAddressSelf, passed back unchanged to
     * warehousingManager.goOnProcess once the user has picked a signer.
     */
    private SignRemindInfoRes.SignRemindInfoResponse.DataBean proceedDataBean;
    private String proceedSignScanMailNo;
    private boolean proceedIsYD;
    private DistributeModel proceedDistributeModel;
    private boolean proceedHasDistribute;
    private RecommendSiteViewModel recommendSiteViewModel;
    private TextView tv_pic_type;
    private LinearLayout ll_normal_sign;
    private LinearLayout ll_sign_code;
    private LinearLayout ll_pic_type;

    private DistributeInfoDao distributeInfoDao;
    /**
     * Set when at least one image row was written for the current waybill; success's observer uses
     * it to flag the list row, and clearPhoto resets it.
     */
    boolean showPhoto = false;
    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    private TextView tv_choose_type;
    private TextView tv_choose_sign_type;
    /**
     * Current sign settings: type, picture type, images, abnormal or collection-point data. The
     * bottom sheet receives it as a Serializable argument and returns a replacement through
     * callBack, so this reference is swapped rather than changed in place.
     */
    private RebuildSignScanBean rebuildSignScanBean;
    /**
     * Saved by goOnProcessingProperties while the sign-back photo screen is open. Non-null blocks
     * new scans, and the request-326 result uses it to resume processing.
     */
    private SignBackPhotoGoOnBean signBackPhotoGoOnBean;

    /**
     * Camera frame, crop rectangle and code kind from the last accepted camera scan; they are
     * turned into an image file later, in success or in the request-324 result, and cleared by
     * clearPhoto.
     */
    private byte[] bytes;
    private int[] rect;
    private String type;

    public TextView getTv_type_sign_scan() {
        return tv_type_sign_scan;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Builds the managers, DAOs, lists and view models before any view work. WarehousingManager
     * gets this activity as both callback interfaces and shares the two view models, so its
     * prompts and settings match those shown here. The EventBus registration is paired with
     * unregister in onDestroy.
     */
    @Override
    protected void init() {
        super.init();
        uploadDataRealNew = new UploadDataRealNew();
        mailNoListAdapter = new MailNoListAdapter(new ArrayList<MailListBean>());
        warehousingManager = new WarehousingManager(this);
        warehousingManager.setWarehousingBack(this);
        warehousingManager.warehousingRecommendSite = this;
        warehousingManager.setFromDetails(false);
        scanNewDao = new ScanModelDao();
        distributeInfoDao = new DistributeInfoDao();
        imgStreamModelDao = new ImgStreamModelDao();
        strings = new ArrayList<>();
        selectedList = new ArrayList<>();
        handoverSheets = new ArrayList<>();
        EventBus.getDefault().register(this);
        // Stored into size and checked when the user starts a batch sign from tv_sign.
        size = SPController.getInstance().getValueint("signHandoverListSize", 260);
        // Both view models are scoped to this activity with the application-wide AndroidViewModel
        // factory; initView calls recommendSiteViewModel.getSetting, so these must exist before
        // initView runs.
        recommendSiteViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(RecommendSiteViewModel.class);
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
        warehousingManager.smsAutoSendStatusViewModel = smsAutoSendStatusViewModel;
        warehousingManager.recommendSiteViewModel = recommendSiteViewModel;
        getBDLocationManager = new GetBDLocationManager(this);
        // Takes one location fix now; onUserPresent asks for another each time the device is
        // unlocked.
        getBDLocationManager.startLocationOne();
        ScreenListener screenListener = new ScreenListener(this);
        // Registers this activity for screen state callbacks; only onUserPresent does anything.
        screenListener.begin(this);
    }

    /**
     * actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("签收扫描");
        setTopRightText("立即上传");
        // The right-hand title text doubles as the upload button; notifyViews rewrites its label
        // with the current row count.
        mTopRightText.setOnClickListener(v -> {
            upload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initView() {
        // Order matters: initShareViews inflates recycler and bottom, which initRecyclerLayout and
        // initTopView then search; initFragment comes last because changeFragment and
        // initSelectAddress read views bound above.
        super.initView();
        initShareViews();
        initRecyclerLayout(recycler);
        initTopView(bottom);
        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        tvRecommendSite = (TextView) findViewById(R.id.tv_recommend_site);
        tvNormalRecommend = (TextView) findViewById(R.id.tv_normal_recommend);
        tvRecommendChooseAddress = (TextView) findViewById(R.id.tv_recommend_choose_address);
        // The choose-address link appears only when the recommend-site setting is on;
        // setBottomView and success apply the same rule to the other recommendation links.
        tvRecommendChooseAddress.setVisibility(recommendSiteViewModel.getSetting() ? View.VISIBLE : View.GONE);
        setHoneyView((TextView) findViewById(R.id.tv_fastscan));
        tv_bluetooth.setOnClickListener(this);

        tvRecommendSite.setOnClickListener(this);
        tvNormalRecommend.setOnClickListener(this);
        tvRecommendChooseAddress.setOnClickListener(this);
        rebuildSignScanBean = new RebuildSignScanBean();


        initFragment();
        // Global flag marking that sign scanning is active; onDestroy sets it back to false.
        CommonUtil.setSignScan(true);
        showGuide();
    }

    /**
     * Opens the guide screen whenever the preference is true, which is also its default; this
     * class never writes the flag.
     */
    private void showGuide() {
        boolean isShowGuide = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.IS_SCAN_GUIDE, true);
        if (isShowGuide) {
            Intent intent = new Intent(this, ShowScanGuideActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Binds the sign-settings panel inside the bottom layout and routes its clicks to onClick.
     */
    private void initTopView(View bottom) {
        LinearLayout view_open = (LinearLayout) bottom.findViewById(R.id.view_open);
        line = bottom.findViewById(R.id.line);
        ImageView iv_show_pic = (ImageView) bottom.findViewById(R.id.iv_show_pic);
        ll_normal_sign = (LinearLayout) bottom.findViewById(R.id.ll_normal_sign);
        ll_company = (LinearLayout) bottom.findViewById(R.id.ll_company);
        ll_pic_type = (LinearLayout) bottom.findViewById(R.id.ll_pic_type);
        ll_sign_code = (LinearLayout) bottom.findViewById(R.id.ll_sign_code);
        tv_choose_type = (TextView) bottom.findViewById(R.id.tv_choose_type);
        tv_choose_sign_type = (TextView) bottom.findViewById(R.id.tv_choose_sign_type);
        tv_top_content = (MarqueeText) bottom.findViewById(R.id.tv_top_content);
        tv_type_sign_scan = (TextView) bottom.findViewById(R.id.tv_type_sign_scan);
        rl_type_sign_scan = (RelativeLayout) bottom.findViewById(R.id.rl_type_sign_scan);
        tv_sign_company_name = (TextView) bottom.findViewById(R.id.tv_sign_company_name);
        tv_company_waybill = (TextView) bottom.findViewById(R.id.tv_company_waybill);
        tv_pic_type = (TextView) bottom.findViewById(R.id.tv_pic_type);
        check_all = (CheckBox) bottom.findViewById(R.id.check_all);
        check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked calls from notifySelectCount also fire this listener; checking isPressed
            // stops them from selecting or clearing every row again.
            if (buttonView.isPressed()) {
                if (!ListUtils.isEmpty(mailNoListAdapter.getData())) {
                    selectOrCancelAll(isChecked);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        tv_all = (TextView) bottom.findViewById(R.id.tv_all);
        tv_sign = (TextView) bottom.findViewById(R.id.tv_sign);
        tv_sms = (TextView) bottom.findViewById(R.id.tv_sms);
        view_open.setOnClickListener(this);
        iv_show_pic.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_sms.setOnClickListener(this);
        ll_company.setOnClickListener(this);
    }

    /**
     * funcToolBar is only built and given this activity as its listener; fragments reach it
     * through getToolFuncBar, and its choices come back through selectPos.
     */
    private void initShareViews() {
        bottom = UIUtils.inflate(this, R.layout.sign_scan_bottom);
        recycler = UIUtils.inflate(this, R.layout.distribute_mail_recyclerview);
        recyclerView = (RecyclerView) recycler.findViewById(R.id.rv_mailList);

        // Adds the sign-settings panel under the fragment area; changeFragment later sets this
        // container's background per mode.
        bottomContainer.addView(bottom);
        //初始化底部功能区
        funcToolBar = new ScanFuncToolBar(this);
        funcToolBar.setSelectListener(this);
    }

    /**
     * Header views of the shared list; tv_mailno_count shows the row total written by notifyViews.
     */
    private void initRecyclerLayout(View recycler) {
        view_gray_div = recycler.findViewById(R.id.view_gray_div);
        tv_mail_des = (TextView) recycler.findViewById(R.id.tv_mail_des);
        tv_mailno_count = (TextView) recycler.findViewById(R.id.tv_mailno_count);
        TextView tv_mid_des = (TextView) recycler.findViewById(R.id.tv_mid_des);
        tv_mid_des.setVisibility(View.GONE);
        tv_opera_des = (TextView) recycler.findViewById(R.id.tv_opera_des);
    }

    /**
     * Shows the fragment for the starting mode (0, single scan) and then decides whether the
     * signer sheet has to open straight away.
     */
    private void initFragment() {
        fragmentManager = RebuildSignScanActivity.this.getSupportFragmentManager();
        changeFragment();
        initSelectAddress();

    }

    /**
     * 选择层显隐设置
     */
    private void initSelectAddress() {
        // With recommend-site on, no sheet is forced; on a phone in a scan mode, the camera is
        // turned back on after 300 ms. Otherwise the sheet opens while the "choose type" prompt is
        // still visible, meaning no signer has been chosen yet.
        if (recommendSiteViewModel.getSetting()) {
            tvRecommendSite.postDelayed(() -> {
                // 扫描模式下，手机设备重新开启摄像头
                if ((lastSelect == 0 || lastSelect == 1) && DeviceType.getType() == DeviceType.Mobile) {
                    switchOnCamera();
                }
            }, 300);
        } else {
            if (tv_type_sign_scan.getVisibility() == View.VISIBLE) {
                open();
            }
        }
    }

    /**
     * Hides every cached fragment, shows the one for selectedPos and sets the matching background
     * (black for batch scan, light grey otherwise). commitAllowingStateLoss lets a mode switch run
     * even after state has been saved.
     */
    public void changeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        //扫描模式 先关闭摄像头
        if (lastSelect == 0 || lastSelect == 1) {
            switchOffCamera();
        }
        if (selectedPos == 0) {
            //单个扫描部分
            showFragmentOne(transaction);
            bottomContainer.setBackgroundColor(Color.parseColor("#F3F5F7"));
        } else if (selectedPos == 1) {
            //批量扫描部分
            showFragmentTwo(transaction);
            bottomContainer.setBackgroundColor(Color.parseColor("#000000"));
        } else if (selectedPos == 2) {
            //手输输入
            showFragmentThree(transaction);
            bottomContainer.setBackgroundColor(Color.parseColor("#F3F5F7"));
        } else if (selectedPos == 3) {
            //语音输入
            showFragmentFour(transaction);
            bottomContainer.setBackgroundColor(Color.parseColor("#F3F5F7"));
        }
        // Recorded before commit; later checks in open, initSelectAddress and onSelectedAddress
        // treat it as the mode now showing.
        lastSelect = selectedPos;
        transaction.commitAllowingStateLoss();
    }

    /**
     * The tag lookup recovers a fragment the FragmentManager already holds, so a restored instance
     * is reused; the listener is set on both paths because hideFragment removed it.
     */
    private void showFragmentFour(FragmentTransaction transaction) {
        Fragment four = fragmentManager.findFragmentByTag("four");
        if (four != null) {
            fragmentFour = (FragmentVoiceInput) four;
        }
        if (fragmentFour == null) {
            fragmentFour = new FragmentVoiceInput();
            fragmentFour.setListener(this);
            transaction.add(R.id.fragment_container, fragmentFour, "four");
        } else {
            fragmentFour.setListener(this);
            transaction.show(fragmentFour);
        }
    }

    private void showFragmentThree(FragmentTransaction transaction) {
        Fragment two = fragmentManager.findFragmentByTag("three");
        if (two != null) {
            fragmentThree = (FragmentSelfInput) two;
        }
        if (fragmentThree == null) {
            fragmentThree = new FragmentSelfInput();
            fragmentThree.setListener(this);
            transaction.add(R.id.fragment_container, fragmentThree, "three");
        } else {
            fragmentThree.setListener(this);
            transaction.show(fragmentThree);
        }

    }

    /**
     * The two scan fragments get no input listener here, unlike manual and voice entry; their
     * results arrive through realScanResult instead.
     */
    private void showFragmentTwo(FragmentTransaction transaction) {
        Fragment two = fragmentManager.findFragmentByTag("two");
        if (two != null) {
            fragmentTwo = (FragmentBatchScan) two;
        }
        if (fragmentTwo == null) {
            fragmentTwo = new FragmentBatchScan();
            transaction.add(R.id.fragment_container, fragmentTwo, "two");
        } else {
            transaction.show(fragmentTwo);
        }
    }

    private void showFragmentOne(FragmentTransaction transaction) {
        Fragment one = fragmentManager.findFragmentByTag("one");
        if (one != null) {
            fragmentOne = (FragmentSignleScan) one;
        }
        if (fragmentOne == null) {
            fragmentOne = new FragmentSignleScan();
            transaction.add(R.id.fragment_container, fragmentOne, "one");
        } else {
            transaction.show(fragmentOne);
        }
    }

    /**
     * Hiding the manual and voice fragments also clears their listener, so a hidden fragment
     * cannot push input into the activity; the show methods set it again.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentOne != null) {
            transaction.hide(fragmentOne);
        }
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo);
        }
        if (fragmentThree != null) {
            fragmentThree.setListener(null);
            transaction.hide(fragmentThree);
        }
        if (fragmentFour != null) {
            fragmentFour.setListener(null);
            transaction.hide(fragmentFour);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getRecyclerLayout() {
        return recycler;
    }

    public ScanFuncToolBar getToolFuncBar() {
        return funcToolBar;
    }

    /**
     * One adapter and one mailList serve every mode; singleScan picks the white row style and the
     * header's selected state. The adapter receives mailList itself, so later changes to mailList
     * show up after a notify call.
     */
    public void bindAdapter(boolean singleScan) {
        recyclerView.setAdapter(mailNoListAdapter);
        mailNoListAdapter.notifyDataSetChanged();
        mailNoListAdapter.setNewData(mailList);
        mailNoListAdapter.setIsWhiteColor(singleScan);
        changeRecyclerViewStatus(singleScan);
        mailNoListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Lets fragments drive the camera through the base class switches.
     */
    public void openOrCloseCamera(boolean isCameraOpen) {
        if (isCameraOpen) {
            switchOnCamera();
        } else {
            switchOffCamera();
        }
    }

    /**
     * The label reads connected only when a device is present and reports a name; a device without
     * a name is shown as not connected.
     */
    private void showBlueConnectStatus() {
        BluetoothDevice connectedDevice = BluetoothManager.getInstance().getConnectedDevice();
        if (connectedDevice != null) {
            if (connectedDevice.getName() != null) {
                tv_bluetooth.setText("蓝牙已连接");
            } else {
                tv_bluetooth.setText("连接蓝牙");
            }
        } else {
            tv_bluetooth.setText("连接蓝牙");
        }
    }

    //根据扫描的不同状态来动态改变recycerview的背景颜色
    private void changeRecyclerViewStatus(boolean currentIsScan) {
        // Batch scan (mode 1) always hides the grey divider. Other modes show it only when the
        // adapter has rows, and never hide it here.
        if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
            view_gray_div.setVisibility(View.GONE);
        } else if (selectedPos != 1) {
            //非批量扫描界面
            if (null != mailNoListAdapter && !ListUtils.isEmpty(mailNoListAdapter.getData())) {
                view_gray_div.setVisibility(View.VISIBLE);
            }
        }
        tv_mail_des.setSelected(currentIsScan);
        tv_mailno_count.setSelected(currentIsScan);
        tv_opera_des.setSelected(currentIsScan);
    }

    /**
     * 点击上传 上传数据
     */
    private void upload() {
        // New scans are blocked, and if there are rows a real-time upload starts. After a fixed
        // 2000 ms the dialog closes, scanning is re-enabled and the local list is emptied; the
        // code does not wait for a result from doUpload. The rows stay in the database.
        setCanDealResult(false);
        if (!ListUtils.isEmpty(mailList)) {
            showDialog(ToastTip.TIP_UPLOADING);
            uploadDataRealNew.doUpload(0);
            UIUtils.postDelayed(() -> {
                hideDialog();
                setCanDealResult(true);
                setResetRepearResult();
                mailList.clear();
                selectedList.clear();
                mailNoListAdapter.notifyDataSetChanged();
                notifyViews(true);
                notifySelectCount();
            }, 2000);

        } else {
            setCanDealResult(true);
            UIUtils.showToastSafe("没有数据上传！");
        }
    }

    /**
     * Toolbar mode change: switch fragments, then re-run the signer check, which may reopen the
     * camera or the sheet.
     */
    @Override
    public void selectPos(int pos) {
        selectedPos = pos;
        changeFragment();
        initSelectAddress();
    }

    @Override
    public void fragmentInputResultByStr(String str) {
        // Typed or spoken numbers must pass the waybill rule check; they always enter
        // processWaybill with yd false, while failures sound the error tone and turn the entry
        // text to the failure colour.
        if (ShipIdRuleUtil.validate(str).isValidate()) {
            processWaybill(false, str);
        } else {
            playSoundOrVibrate("wrong", true, true);
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            setCanDealResult(true);
            failText();
        }
    }

    @Override
    public void fragmentInputMailnoByList(List<String> mailnos) {

    }

    /**
     * The three child ids are tested one after another. The delete path blocks scanning until the
     * dialog is answered, and every early return re-enables it, so an unanswered prompt never
     * leaves scanning stuck.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        final MailListBean item = (MailListBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_delete) {
            setCanDealResult(false);
            // Taps on delete within 1000 ms of the previous one are ignored.
            if (CommonUtil.isFastDoubleClick(1000, "delete_mail")) {
                setCanDealResult(true);
                return;
            }
            if (item != null) {
                //有数据 弹出确认框
                final ScanModel scanModel = scanNewDao.queryScanInfo(item.getMailNo(), 10);
                // A non-zero upload flag means the scan has already been sent, so the row is kept
                // and only redrawn.
                if (scanModel != null && scanModel.getIsUploaded() != 0) {
                    UIUtils.showToastSafe(item.getMailNo() + "该运单号已经上传，不可被删除！");
                    setCanDealResult(true);
                    mailNoListAdapter.notifyDataSetChanged();
                    return;
                }
                MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(RebuildSignScanActivity.this, "温馨提示", "确定要删除运单(" + item.getMailNo() + ")的扫描信息吗？\n", "确定", "取消", v -> {
                    deleteItem(item, scanModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, v -> {
                    setCanDealResult(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // If no dialog could be created, scanning is re-enabled so input does not stay
                // blocked.
                if (dialog != null) {
                    dialog.show();
                } else {
                    setCanDealResult(true);
                }
            } else {
                setCanDealResult(true);
            }
        }
        // The photo viewer opens only when image rows exist for this waybill and scan time;
        // otherwise the user is told the pictures are still loading.
        if (view.getId() == R.id.iv_show_pic) {
            if (item != null) {
                ScanModel scanModel = scanNewDao.queryScanInfo(item.getMailNo(), 10);
                if (CommonUtil.notNull(scanModel)) {
                    if (!ListUtils.isEmpty(imgStreamModelDao.getImg(scanModel.getShipID(), scanModel.getScanTime()))) {
                        Intent intent = new Intent(this, ShowPhotoActivity.class);
                        intent.putExtra("ScanModel", scanModel);
                        intent.putExtra("type", "waybill");
                        startActivity(intent);
                    } else {
                        UIUtils.showToastSafe("图片正在加载中");
                    }
                } else {
                    UIUtils.showToastSafe("图片正在加载中");
                }
            }
        }
        // Toggles one row's tick and keeps selectedList in step; only the changed row is redrawn,
        // then the counter and select-all box are refreshed.
        if (view.getId() == R.id.ck_message) {
            if (item != null) {
                if (item.isCheck()) {
                    item.setCheck(false);
                    selectedList.remove(item);
                } else {
                    item.setCheck(true);
                    if (!selectedList.contains(item)) {
                        selectedList.add(item);
                    }
                }
                mailNoListAdapter.notifyItemChanged(position);
                notifySelectCount();
            }
        }
    }

    /**
     * Applies one state to every adapter row and mirrors it in selectedList; goSms calls it with
     * false to clear all ticks after sending.
     */
    private void selectOrCancelAll(boolean isChecked) {
        for (MailListBean datum : mailNoListAdapter.getData()) {
            datum.setCheck(isChecked);
            if (isChecked) {
                if (!selectedList.contains(datum)) {
                    selectedList.add(datum);
                }
            } else {
                selectedList.remove(datum);
            }
        }
        mailNoListAdapter.notifyDataSetChanged();
        notifySelectCount();
    }

    /**
     * Updates the counter and the select-all box, e.g. 3 ticked of 5 rows shows "（已选 3）" with the
     * box unchecked; 5 of 5 checks it.
     */
    private void notifySelectCount() {
        if (!selectedList.isEmpty()) {
            tv_all.setText(String.format("（已选 %d）", selectedList.size()));
            if (selectedList.size() < mailNoListAdapter.getItemCount()) {
                check_all.setChecked(false);
            } else if (selectedList.size() == mailNoListAdapter.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("（已选 0）");
            check_all.setChecked(false);
        }
    }


    /**
     * 删除单个item
     */
    private void deleteItem(MailListBean item, ScanModel scanModel) {
        // The database row goes first, then the in-memory lists, then the stored images for that
        // waybill and scan time. Any exception is sent to the crash reporter and the remaining
        // steps are skipped, including re-enabling scanning.
        try {
            //从数据库中移除
            scanNewDao.deleteScanInfo(item.getMailNo(), 10);
            mailList.remove(item);
            if (selectedList.contains(item)) {
                selectedList.remove(item);
            }
            if (null != scanModel) {
                imgStreamModelDao.delete(imgStreamModelDao.find(scanModel.getShipID(), scanModel.getScanTime()));
            }
            setCanDealResult(true);
            notifyViews(true);
            notifySelectCount();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Leaving with unsent rows asks for confirmation; the message shows the auto-upload interval
     * from the "uploadtimenew" preference (default "10" minutes).
     */
    @Override
    public void onBackPressed() {
        if (!ListUtils.isEmpty(mailList)) {
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(RebuildSignScanActivity.this, "上传数据", String.format("为确保数据及时上传，建议先上传后再退出（退出后数据会自动保存至【首页-待上传】，%s分钟后会自动上传），请确认是否退出？", SPController.getInstance().getValue("uploadtimenew", "10")), "确认退出", "取消退出", v -> {
                hideKeyBoard();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, null);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops speech, clears the global scanning flag and event subscription, disposes pending
        // background saves and clears the warehousing manager's temporary state.
        super.onDestroy();
        VoiceUtilsNew.getInstance().stop();
        CommonUtil.release(mailList);
        CommonUtil.release(tv_type_sign_scan);
        CommonUtil.release(isOpen);
        transferComapnyId = "";
        CommonUtil.setSignScan(false);
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (warehousingManager != null) {
            warehousingManager.clearTemp();
        }
        if (getBDLocationManager != null) {
            getBDLocationManager.destroy();
        }
    }

    /**
     * @param waybillOrGwybill 运单或者勾运单
     * @param str              运单或者勾运单号
     */
    @Override
    public void realScanResult(boolean waybillOrGwybill, boolean yd, String str, byte[] bytes, int[] rect, String type) {
        // Entry point for every decoded result from the base class; bytes, rect and type describe
        // the camera frame when one exists.
        LogUtils.i("realScanResult", str);
        // A new result is taken only when nothing is pending: no waybill in scanResult and no
        // sign-back photo step waiting. Otherwise scanning is simply re-enabled and the result
        // dropped.
        if (signBackPhotoGoOnBean == null && TextUtils.isEmpty(scanResult)) {
            if (waybillOrGwybill) {
                // The true branch stores the scan straight away: it reuses or creates the
                // ScanModel, fills it via initModelKy and marks the distribute record, without
                // opening the signer flow or adding a list row.
                ScanModel scanModel = scanNewDao.queryScanInfo(str, 10);
                if (scanModel == null) {
                    scanModel = new ScanModel();
                }
                warehousingManager.initModelKy(scanModel, str, yd);
                scanNewDao.createOrUpdate(scanModel);
                distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());
            } else {
                if (selectedPos == 0 || selectedPos == 1) {
                    // The frame is kept only when both the sign-photo flag and the scan
                    // photo-or-signature preference (value 1) are on, and only in the two camera
                    // modes.
                    if (SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
                        if (1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
                            if (CommonUtil.notNull(bytes)) {
                                this.bytes = bytes;
                                rebuildSignScanBean.setRect(rect);
                                rebuildSignScanBean.setHasScanPhoto(true);
                            }
                            if (rect != null) {
                                this.rect = rect;
                            }
                        }
                    }
                    // Saved for every camera-mode scan; later image building takes the "pt" branch
                    // on this value and treats any other value with the other file builder.
                    this.type = type;
                }
                // In manual or voice mode, the accepted number is echoed into that fragment's text
                // field before processing.
                if (fragmentThree != null && selectedPos == 2) {
                    fragmentThree.mailNoTextViewSetValue(str);
                }
                if (fragmentFour != null && selectedPos == 3) {
                    fragmentFour.mailNoTextviewSetValue(str);
                }
                //处理运单
                processWaybill(yd, str);
            }
        } else {
            setCanDealResult(true);
        }
    }

    /**
     * Records the waybill as pending before any check, so a scan that stops to ask for a signer
     * can be replayed by onSelectedAddress once the sheet returns.
     */
    private void processWaybill(boolean yd, String str) {
        isYD = yd;
        scanResult = str;
        processHasStarted = false;

        // 尚未选择签收人时，需要开启弹框选择
        if (tv_type_sign_scan.getVisibility() == View.VISIBLE && !recommendSiteViewModel.getSetting()) {
            UIUtils.showToastSafe("请选择签收人");
            open();
            setCanDealResult(true);
            return;
        }
        // The scan flag is set just before the waybill is passed on: 1 for the two camera modes, 0
        // for manual and voice.
        setScanType();
        addWayBill(str, yd);
    }

    private void setScanType() {
        if (rebuildSignScanBean != null) {
            if (selectedPos == 0 || selectedPos == 1) {
                //相机扫描
                rebuildSignScanBean.setScan(1);
            } else {
                rebuildSignScanBean.setScan(0);
            }
        }
    }

    /**
     * Turns the input field to the failure colour, only in manual (2) or voice (3) mode.
     */
    private void failText() {
        switch (selectedPos) {
            case 2:
                //手动输入
                fragmentThree.mailNoTextviewChangeColor(false);
                break;
            case 3:
                //语音输入
                fragmentFour.mailNoTextviewChangeColor(false);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Refreshed on every resume, so a connection made in another screen shows on return.
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles four results: the printer list, the transfer-company screen (323), the waybill
        // photo result (324) and the sign-photo result (326).
        super.onActivityResult(requestCode, resultCode, data);
        // 从打印列表返回
        if (resultCode == 17) {
            showBlueConnectStatus();
        }
        // 异常件转单
        if (323 == requestCode && CommonUtil.notNull(data)) {
            // The returned transfer details go both into the abnormal bean, which is sent with the
            // next abnormal sign, and into the visible labels.
            transferMailNo = data.getStringExtra("transferMailNo");
            transferComapnyId = data.getStringExtra("companyId");
            transferCompanyName = data.getStringExtra("transferCompanyName");
            rebuildSignScanBean.getAbnormalBean().setCompanyName(transferCompanyName);
            rebuildSignScanBean.getAbnormalBean().setCompanyWaybill(transferMailNo);
            rebuildSignScanBean.getAbnormalBean().setCompanyId(transferComapnyId);
            tv_sign_company_name.setText(transferCompanyName);
            tv_company_waybill.setText(transferMailNo);
        }
        // 处理是否需要添加图片
        if (324 == requestCode && data != null) {
            // The image count is taken before any new file is added; it becomes the image number
            // unless the ScanModel carries the "1" marker.
            int size1 = rebuildSignScanBean.getImages().size();
            String shipID = data.getStringExtra("waybill");
            ScanModel scanModel = scanNewDao.queryScanInfo(shipID, 10);
            if (CommonUtil.notNull(scanModel)) {
                String path = "";
                // Same file-building rule as success: "pt" needs both photo settings plus a frame
                // and rect, and the file is cut using rect[0] and rect[1]; any other type builds a
                // file from the raw bytes.
                if ("pt".equals(type)) {
                    if (SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
                        if (1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
                            if (CommonUtil.notNull(bytes)) {
                                if (CommonUtil.notNull(rect)) {
                                    File fileFromBytesPt = ImageProcessUtils.getFileFromBytesPt(bytes, rect[0], rect[1]);
                                    if (CommonUtil.notNull(fileFromBytesPt)) {
                                        path = fileFromBytesPt.getPath();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    File fileFromBytesGyj = ImageProcessUtils.getFileFromBytesGyj(bytes);
                    if (CommonUtil.notNull(fileFromBytesGyj)) {
                        path = fileFromBytesGyj.getPath();
                    }
                }
                if (CommonUtil.notNull(path)) {
                    // A "1" in UDF11 forces image number "1" and is cleared first, which also
                    // makes addImg label the image "qstp". Otherwise, with 2 images already held,
                    // the new file is numbered "2".
                    if (StringUtils.equals("1", scanModel.getUDF11())) {
                        scanModel.setUDF11("");
                        addImg(path, scanModel, "1");
                    } else {
                        addImg(path, scanModel, String.valueOf(size1));
                    }

                    scanModel.setSealID("TP");
                    showPhoto = true;
                    scanModel.setIsPicUploaded(0);
                }
                // The business type is set and the row saved even when no image file was produced.
                scanModel.setBusinessType(1);
                scanNewDao.createOrUpdate(scanModel);
            }
            boolean hasPhoto = data.getBooleanExtra("hasPhoto", false);
            // The list row is marked as having a photo if one was stored here or the returning
            // screen reported one. Removing before inserting at 0 moves an equal existing row to
            // the top rather than listing it twice; whether a new bean counts as equal depends on
            // MailListBean's equals.
            MailListBean mailListBean = initMailBean(shipID, showPhoto || hasPhoto);
            if (mailList != null) {
                mailList.remove(mailListBean);
                mailList.add(0, mailListBean);
            }
            notifyViews(true);
            setCanDealResult(true);
            if (selectedPos == 2) {
                fragmentThree.mailNoTextviewChangeColor(true);
            }
            // 清空数据
            resetData();
        }
        // Sign-photo result: a returned path is added as the first image and the picture-type
        // label switches to the photo text.
        if (326 == requestCode && CommonUtil.notNull(data)) {
            String photoPathss = data.getStringExtra("photoPathss");
            int type = data.getIntExtra("type", 0);
            String phoThoPicId = data.getStringExtra("PhotoPicID");
            boolean isYD = data.getBooleanExtra("isYD", false);
            if (CommonUtil.notNull(photoPathss)) {
                rebuildSignScanBean.setPicType(1);
                SubmitImage submitImage = new SubmitImage();
                submitImage.setPath(photoPathss);
                rebuildSignScanBean.getImages().add(0, submitImage);
                ll_pic_type.setVisibility(View.VISIBLE);
                tv_pic_type.setText("拍照");
            }
            // When this result belongs to a paused sign-back step, processing resumes with the
            // saved arguments. If the distribute record asks for a sign-back photo and none came
            // back, the waybill is dropped instead.
            if (signBackPhotoGoOnBean != null) {
                if (signBackPhotoGoOnBean.getDistributeModel() != null && !StringUtils.isEmpty(signBackPhotoGoOnBean.getDistributeModel().getSignBackPhotoTag()) && StringUtils.isEmpty(photoPathss)) {
                    //需要签收拍照但没有拿到照片时，清空数据
                    resetData();
                    return;
                }
                warehousingManager.goOnProcessingProperties(signBackPhotoGoOnBean.getDistributeModel(), signBackPhotoGoOnBean.getScanModel(), signBackPhotoGoOnBean.getResult(), signBackPhotoGoOnBean.getType());
            } else {
                // With no paused step, a result of type 1 starts the waybill carried in
                // "PhotoPicID" through the normal add path.
                if (1 == type) {
                    addWayBill(phoThoPicId, isYD);
                }
            }
        }
    }

    /**
     * Blocks scanning until WarehousingManager reports back. Any number whose length is not 15 is
     * cut to its first 13 characters; for example, an 18-character code keeps characters 0 to 12.
     * Sign type 3 (abnormal) goes to resultAbnormal, every other type to resultNormal.
     */
    private void addWayBill(String waybill, boolean yd) {
        setCanDealResult(false);
        if (waybill.length() != 15) {
            waybill = waybill.substring(0, 13);
        }
        if (rebuildSignScanBean.getType() != 3) {
            warehousingManager.resultNormal(waybill, yd, rebuildSignScanBean);
        } else {
            warehousingManager.resultAbnormal(waybill, yd, rebuildSignScanBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Every path, including the early returns, must call onClickEventEnd and the click tracker
        // before leaving, which is why each return repeats both calls.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_bluetooth://连接蓝牙打印机事件
                // Request code 17 opens the printer list; onActivityResult refreshes the Bluetooth
                // label.
                startActivityForResult(new Intent(this, PrinterListActivity.class), 17);
                break;
            // These three cases fall through to one action: all three links open the
            // recommend-site reset dialog.
            case R.id.tv_normal_recommend:
                //采用代收点默认方式
            case R.id.tv_recommend_choose_address:
                //采用代收点选择方式
            case R.id.tv_recommend_site:
                recommendSiteViewModel.showResetDialog(this);
                break;
            case R.id.view_open:
                // Repeated taps within 1000 ms do not open a second sheet.
                if (CommonUtil.isFastDoubleClick(1000, "view_open")) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                open();
                break;
            case R.id.iv_show_pic:
                // 展示单号下的图片
                if (!ListUtils.isEmpty(rebuildSignScanBean.getImages())) {
                    strings.clear();
                    for (SubmitImage image : rebuildSignScanBean.getImages()) {
                        strings.add(image.getPath());
                    }
                    Intent intent = new Intent(this, ShowPhotoActivity.class);
                    intent.putStringArrayListExtra("ShowPic", strings);
                    intent.putExtra("type", "path");
                    startActivity(intent);
                }
                break;
            // Opens the transfer-company screen with the current choice; its answer arrives as
            // request 323.
            case R.id.ll_company: {
                Intent intent = new Intent(this, AbnormalSignTransferMailActy.class);
                intent.putExtra("transferComapnyId", transferComapnyId);
                intent.putExtra("transferMailNo", transferMailNo);
                intent.putExtra("transferCompanyName", transferCompanyName);
                startActivityForResult(intent, 323);
                break;
            }
            // Batch sign runs three checks before building the hand-over list: at least one ticked
            // row, no more than size rows (default 260), and one shared sign type. The sign type
            // is the label text saved by initMailBean, so rows signed under different labels are
            // rejected.
            case R.id.tv_sign: {
                if (ListUtils.isEmpty(selectedList)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (selectedList.size() > size) {
                    UIUtils.showToastSafe(String.format("最多勾选订单%d条", size));
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                boolean mustCommit = true;
                String originalString = selectedList.iterator().next().getSignType();
                for (MailListBean item : selectedList) {
                    if (!StringUtils.equals(originalString, item.getSignType())) {
                        mustCommit = false;
                        break;
                    }
                }

                if (!mustCommit) {
                    UIUtils.showToastSafe("请选择同一签收类型的运单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                handoverSheets.clear();
                for (MailListBean bean : selectedList) {
                    HandoverSheet handoverSheet = new HandoverSheet();
                    handoverSheet.setMailNo(bean.getMailNo());
                    // Serial numbers are 1-based positions in selectedList; three ticked rows
                    // become "1", "2", "3". indexOf finds the right position because selectedList
                    // never holds the same bean twice.
                    handoverSheet.setSerialNumber(selectedList.indexOf(bean) + 1 + "");
                    handoverSheets.add(handoverSheet);
                }
                Intent intent = new Intent(this, SignSheetListActivity.class);
                intent.putParcelableArrayListExtra("HandoverSheetList", handoverSheets);
                startActivity(intent);
                break;
            }
            case R.id.tv_sms: {
                if (ListUtils.isEmpty(selectedList)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When any automatic SMS sending is switched on, the user confirms first so
                // customers are not messaged twice; otherwise the SMS flow starts at once.
                boolean anySmsHasOpen = smsAutoSendStatusViewModel.queryAnySmsHasOpen();
                if (anySmsHasOpen) {
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "发短信提醒", "你已打开了自动发短信开关，订单会自动触发短信通知，请确认是否需要继续？", "继续发送", "取消发送", dialogView -> {
                        goSms();
                        SensorsDataAutoTrackHelper.trackViewOnClick(dialogView);
                    }, dialogView -> SensorsDataAutoTrackHelper.trackViewOnClick(dialogView));
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    goSms();
                }
                break;
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Builds one message entry per ticked row, with the waybill number and an empty phone number,
     * hands them to the balance check, then clears every tick.
     */
    private void goSms() {
        ArrayList<MsgInfoListBean> msgs = new ArrayList<>();
        for (MailListBean datum : selectedList) {
            if (datum.isCheck()) {
                MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                msgInfoListBean.setMailNo(datum.getMailNo());
                msgInfoListBean.setNumber("");
                msgs.add(msgInfoListBean);
            }
        }
        RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(this);
        checkBalanceManager.check(true, msgs);
        //判断余额接口调用
        selectOrCancelAll(false);
    }

    public void open() {
        // In a scan mode the camera is turned off before the sheet appears; onSelectedAddress
        // turns it back on 300 ms after the sheet returns.
        if (lastSelect == 0 || lastSelect == 1) {
            switchOffCamera();
        }
        try {
            BottomSheetSignScanFragment bottomSheetSignScanFragment = new BottomSheetSignScanFragment();
            Bundle args = new Bundle();
            // The sheet gets the current settings as a Serializable argument and reports back
            // through callBack; setSource tells it which input mode opened it.
            args.putSerializable("rebuildSignScanBean", rebuildSignScanBean);
            bottomSheetSignScanFragment.setArguments(args);
            bottomSheetSignScanFragment.show(getSupportFragmentManager(), "SignScan");
            bottomSheetSignScanFragment.setBottomSheetSignScanCallBack(this);
            bottomSheetSignScanFragment.setSource(selectedPos);
        } catch (Exception e) {
            onSelectedAddress(null);
            return;
        }
        // Set only when the sheet was shown; a failure above is handled as an empty choice.
        isOpen = true;
    }

    @Override
    public void callBack(RebuildSignScanBean rebuildSignScanBean1) {
        onSelectedAddress(rebuildSignScanBean1);
    }

    /**
     * Applies the sheet's result. A null bean means nothing was chosen, so pending work is dropped
     * and scanning re-enabled. Types 1, 2 and 5 show a signer, 3 an abnormal reason, 4 a
     * collection point, and any other type resets pending data. Afterwards a parked scan is
     * replayed, or a paused warehousing step is resumed.
     */
    private void onSelectedAddress(RebuildSignScanBean rebuildSignScanBean1) {
        if (CommonUtil.notNull(rebuildSignScanBean1)) {
            rebuildSignScanBean = rebuildSignScanBean1;
            if (rebuildSignScanBean1.getType() == 1 || rebuildSignScanBean1.getType() == 2) {
                tv_choose_type.setText("签收人");
                tv_choose_sign_type.setText(rebuildSignScanBean1.getTypeValue());
                setBottomView(rebuildSignScanBean1.getType(), "");
            } else if (rebuildSignScanBean1.getType() == 3) {
                //异常件
                tv_choose_type.setText("异常类型");
                if (CommonUtil.notNull(rebuildSignScanBean1.getAbnormalBean())) {
                    // Only the transfer reason carries company data; it is copied into the
                    // transfer fields so the transfer screen opens pre-filled.
                    if ("转单".equals(rebuildSignScanBean1.getAbnormalBean().getValue())) {
                        tv_sign_company_name.setText(rebuildSignScanBean1.getAbnormalBean().getCompanyName());
                        tv_company_waybill.setText(rebuildSignScanBean1.getAbnormalBean().getCompanyWaybill());
                        transferComapnyId = rebuildSignScanBean1.getAbnormalBean().getCompanyId();
                        transferMailNo = rebuildSignScanBean1.getAbnormalBean().getCompanyWaybill();
                        transferCompanyName = rebuildSignScanBean1.getAbnormalBean().getCompanyName();
                    }
                    tv_choose_sign_type.setText(rebuildSignScanBean1.getAbnormalBean().getValue());
                    setBottomView(3, rebuildSignScanBean1.getAbnormalBean().getValue());
                }

            } else if (rebuildSignScanBean1.getType() == 4) {
                //代收点
                if (CommonUtil.notNull(rebuildSignScanBean1.getSignedBean())) {
                    tv_top_content.setText(String.format("%s地址：%s", rebuildSignScanBean1.getSignedBean().getCollectName(), rebuildSignScanBean1.getSignedBean().getCollectStreet()));
                    // Clearing focus and then requesting it after 1000 ms restarts the marquee
                    // scroll for the new address text.
                    tv_top_content.postDelayed(() -> {
                        tv_top_content.clearFocus();
                        tv_top_content.requestFocus();
                    }, 1000);
                }
                setBottomView(4, "");
            } else if (rebuildSignScanBean1.getType() == 5) {
                tv_choose_type.setText("签收人");
                tv_choose_sign_type.setText(rebuildSignScanBean1.getTypeValue());
                setBottomView(5, "");
            } else {
                resetData();
            }

            // Picture type 1 shows the photo label and 2 the signature label; any other value
            // hides the row.
            if (1 == rebuildSignScanBean1.getPicType() || 2 == rebuildSignScanBean1.getPicType()) {
                ll_pic_type.setVisibility(View.VISIBLE);
                tv_pic_type.setText(1 == rebuildSignScanBean1.getPicType() ? "拍照" : "签字");
            } else {
                ll_pic_type.setVisibility(View.GONE);
            }
            // A scan parked by processWaybill has not reached WarehousingManager yet
            // (processHasStarted false), so it is replayed from the start. A paused step with
            // progressProceed instead continues where it stopped. Both need a chosen type above 0.
            if (!processHasStarted && !TextUtils.isEmpty(scanResult) && rebuildSignScanBean1.getType() > 0) {
                processWaybill(isYD, scanResult);
            } else if (progressProceed && rebuildSignScanBean1.getType() > 0 && !TextUtils.isEmpty(proceedSignScanMailNo)) {
                warehousingManager.setRebuildSignScanBean(rebuildSignScanBean);
                warehousingManager.goOnProcess(proceedDataBean, proceedSignScanMailNo, proceedIsYD, proceedDistributeModel, proceedHasDistribute);
            }
        } else {
            setCanDealResult(true);
            resetData();
        }
        // Runs on every return from the sheet, whatever the choice, so the camera comes back in
        // scan modes on phones.
        tvRecommendSite.postDelayed(() -> {
            // 扫描模式下，手机设备重新开启摄像头
            if ((lastSelect == 0 || lastSelect == 1) && DeviceType.getType() == DeviceType.Mobile) {
                switchOnCamera();
            }
        }, 300);
        isOpen = false;
    }

    @Override
    public void clear() {
        // Called by the bottom sheet; drops any captured frame and the images gathered for the
        // current waybill.
        clearPhoto();
    }

    @Override
    public void showKeyBoard() {
        // Lets the sheet bring the keyboard back, only in manual mode.
        if (fragmentThree != null && selectedPos == 2) {
            fragmentThree.showClavier();
        }
    }

    /**
     * Type 4 shows the collection-point panel; every other type shows the ordinary signer panel.
     * Both hide the "choose type" prompt, whose visibility processWaybill and initSelectAddress
     * read as "no signer chosen yet". The company row appears only for type 3 with the transfer
     * reason.
     */
    public void setBottomView(int type, String value) {
        if (type == 4) {
            //代收点
            ll_normal_sign.setVisibility(View.GONE);
            tvNormalRecommend.setVisibility(View.GONE);
            ll_sign_code.setVisibility(View.VISIBLE);
            tvRecommendSite.setVisibility(recommendSiteViewModel.getSetting() ? View.VISIBLE : View.GONE);
        } else {
            //普通
            ll_normal_sign.setVisibility(View.VISIBLE);
            tvNormalRecommend.setVisibility(recommendSiteViewModel.getSetting() ? View.VISIBLE : View.GONE);
            ll_sign_code.setVisibility(View.GONE);
            tvRecommendSite.setVisibility(View.GONE);
        }
        tv_type_sign_scan.setVisibility(View.GONE);
        rl_type_sign_scan.setVisibility(View.GONE);
        if (3 == type && "转单".equals(value)) {
            line.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            ll_company.setVisibility(View.GONE);
        }
    }

    @Override
    public void fail() {
        // The warehousing manager rejected the waybill: drop pending state and images, then accept
        // the next scan.
        resetData();
        setCanDealResult(true);
    }

    @Override
    public void resetScan() {
        // Same as resetData except that captured images are kept.
        processHasStarted = false;
        progressProceed = false;
        proceedSignScanMailNo = "";
        scanResult = "";
        signBackPhotoGoOnBean = null;
        setCanDealResult(true);
    }

    /**
     * Holds the background save observers from success; onDestroy clears it so no pending save
     * reaches the views afterwards.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Called once WarehousingManager has accepted a waybill. The row is listed first and scanning
     * re-enabled at once, while image files and database writes run on the I/O scheduler. The
     * observer then flags the row's photo icon and resets per-waybill state on the main thread.
     */
    @Override
    public void success(ScanModel scanModel, boolean hasPhoto) {
        if (hasPhoto) {
            scanModel.setSealID("TP");
        }
        MailListBean mailListBean = initMailBean(scanModel.getShipID(), hasPhoto);
        // Removing an equal row first keeps one entry per waybill when the same number is signed
        // again.
        if (mailList.contains(mailListBean)) {
            mailList.remove(mailListBean);
        }
        mailList.add(0, mailListBean);
        notifyViews(false);
        setCanDealResult(true);
        // A transfer choice lasts for one waybill only: the settings return to type 0 with no
        // abnormal data, and the "choose type" prompt is shown again, so the next scan asks for a
        // new sign type.
        if (CommonUtil.notNull(rebuildSignScanBean.getAbnormalBean()) && "转单".equals(rebuildSignScanBean.getAbnormalBean().getValue())) {
            rebuildSignScanBean.setType(0);
            rebuildSignScanBean.setPicType(3);
            rebuildSignScanBean.setAbnormalBean(null);
            tv_type_sign_scan.setVisibility(View.VISIBLE);
            rl_type_sign_scan.setVisibility(View.VISIBLE);
            tvRecommendChooseAddress.setVisibility(recommendSiteViewModel.getSetting() ? View.VISIBLE : View.GONE);
            line.setVisibility(View.GONE);
            ll_company.setVisibility(View.GONE);
            ll_normal_sign.setVisibility(View.GONE);
            ll_pic_type.setVisibility(View.GONE);
        }
        Observable<String> observable = Observable.create(emitter -> {
            // Reads the images gathered in the sign settings while the emitter runs on the I/O
            // thread; resetData on the main thread clears them only after onNext, so the list does
            // not change during the loop.
            int size1 = rebuildSignScanBean.getImages().size();
            if (hasPhoto) {
                // Bundled images are stored only when there are at least two entries. "添加"
                // placeholders are skipped, and each image is numbered by its position plus one;
                // with [photoA, "添加"], photoA becomes image "1".
                if (rebuildSignScanBean.getImages().size() > 1) {
                    for (int i = 0; i < size1; i++) {
                        String path = rebuildSignScanBean.getImages().get(i).getPath();
                        if (CommonUtil.notNull(path)) {
                            if (!StringUtils.equals("添加", path)) {
                                addImg(path, scanModel, String.format("%d", i + 1));
                                showPhoto = true;
                            }
                        }
                    }
                }
                scanModel.setIsPicUploaded(0);
            }
            // Then the captured camera frame, if any, is added using the same rule as the
            // request-324 result.
            String path = "";
            if ("pt".equals(type)) {
                if (SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
                    //拍照
                    if (1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
                        if (CommonUtil.notNull(bytes)) {
                            if (CommonUtil.notNull(rect)) {
                                File fileFromBytesPt = ImageProcessUtils.getFileFromBytesPt(bytes, rect[0], rect[1]);
                                if (CommonUtil.notNull(fileFromBytesPt)) {
                                    path = fileFromBytesPt.getPath();
                                }
                            }
                        }
                    }
                }
            } else {
                File fileFromBytesGyj = ImageProcessUtils.getFileFromBytesGyj(bytes);
                if (CommonUtil.notNull(fileFromBytesGyj)) {
                    path = fileFromBytesGyj.getPath();
                }
            }
            if (CommonUtil.notNull(path)) {
                if (StringUtils.equals("1", scanModel.getUDF11())) {
                    scanModel.setUDF11("");
                    addImg(path, scanModel, "1");
                } else {
                    addImg(path, scanModel, String.valueOf(size1));
                }
                scanModel.setSealID("TP");
                showPhoto = true;
                scanModel.setIsPicUploaded(0);
            }
            scanModel.setBusinessType(1);
            // The scan row is saved last so its image fields are already set, and the distribute
            // record is then marked for the same waybill and scan time.
            scanNewDao.createOrUpdate(scanModel);
            distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());
            emitter.onNext("");
        });
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                try {
                    if (showPhoto) {
                        for (MailListBean mailListBean : mailList) {
                            if (!TextUtils.isEmpty(scanModel.getShipID()) && scanModel.getShipID().equals(mailListBean.getMailNo())) {
                                mailListBean.setHasPhoto(true);

                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                mailNoListAdapter.notifyDataSetChanged();
                resetData();
                // In manual mode, the entry text returns to the success colour.
                if (selectedPos == 2 && fragmentThree != null) {
                    fragmentThree.mailNoTextviewChangeColor(true);
                }
            }

            // If the background work throws, the scan row is still saved with its business type
            // and the distribute record marked; only the image handling is lost.
            @Override
            public void onError(Throwable throwable) {
                scanModel.setBusinessType(1);
                scanNewDao.createOrUpdate(scanModel);
                mailNoListAdapter.notifyDataSetChanged();
                distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());
                resetData();
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Clears everything tied to the waybill just handled: pending number, pause flags, sign-back
     * step and captured images. resetScan is the same without the image clearing.
     */
    private void resetData() {
        processHasStarted = false;
        progressProceed = false;
        proceedSignScanMailNo = "";
        scanResult = "";
        signBackPhotoGoOnBean = null;
        clearPhoto();
    }

    /**
     * Writes one image row for the waybill and scan time, attributed to the current user. The
     * image is labelled "qstp" when UDF11 is empty and "qdfh" otherwise; it starts as not
     * uploaded, and its image code is the local file path.
     */
    private void addImg(String path, ScanModel scanModel, String number) {
        if (scanModel != null) {
            ImgStreamModel img = new ImgStreamModel();
            img.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            img.setWaybill(scanModel.getShipID());
            img.setScanTime(scanModel.getScanTime());
            img.setImageNumber(number);
            img.setUser(CommonUtil.getCurrentUser().getEmpid());
            img.setCompany(CommonUtil.getCurrentUser().getCompany());
            img.setType(StringUtils.isEmpty(scanModel.getUDF11()) ? "qstp" : "qdfh");
            img.setIsUpload(0);
            img.setUpdateTime(scanModel.getScanTime());
            img.setImageCode(path);
            img.setUDF1("0");
            imgStreamModelDao.create(img);
        }
    }

    /**
     * The row's sign type is copied from the on-screen label, the collection-point address for
     * type 4 and the chosen signer text otherwise. The tv_sign check compares these strings, so
     * rows match only when the label text matched.
     */
    private MailListBean initMailBean(String waybill, boolean hasPhoto) {
        MailListBean mailListBean = new MailListBean();
        mailListBean.setHasPhoto(hasPhoto);
        mailListBean.setMailNo(waybill);
        if (4 == rebuildSignScanBean.getType()) {
            // 代收点
            mailListBean.setSignType(tv_top_content.getText().toString());
        } else {
            mailListBean.setSignType(tv_choose_sign_type.getText().toString());
        }

        return mailListBean;
    }

    /**
     * hasAction asks for a full adapter refresh. With 3 rows the upload label becomes "立即上传(3)"
     * and the header count "3"; with none the label loses its count and the divider is hidden.
     * Batch mode (1) keeps the divider hidden in every case.
     */
    private void notifyViews(boolean hasAction) {
        if (hasAction) {
            mailNoListAdapter.notifyDataSetChanged();
        }
        if (ListUtils.isEmpty(mailList)) {
            mTopRightText.setText(String.format("立即上传"));
            tv_mailno_count.setText(String.valueOf(mailList.size()));
            view_gray_div.setVisibility(View.GONE);
        } else {
            mTopRightText.setText(String.format("立即上传(%d)", mailList.size()));
            tv_mailno_count.setText(String.valueOf(mailList.size()));//顶部显示共计多少条数据
            if (view_gray_div.getVisibility() != View.VISIBLE && selectedPos != 1) {
                view_gray_div.setVisibility(View.VISIBLE);
            }
            if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
                view_gray_div.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops the captured frame and resets the picture settings to type 3. Every image is removed
     * except entries whose path is the "添加" placeholder, which are kept.
     */
    public void clearPhoto() {
        bytes = null;
        rect = null;
        if (rebuildSignScanBean != null) {
            rebuildSignScanBean.setRect(null);
            rebuildSignScanBean.setHasScanPhoto(false);
            rebuildSignScanBean.setPicType(3);
            rebuildSignScanBean.setFilePath("");
            if (!ListUtils.isEmpty(rebuildSignScanBean.getImages())) {
                for (Iterator<SubmitImage> iterator = this.rebuildSignScanBean.getImages().iterator(); iterator.hasNext(); ) {
                    String text = iterator.next().getPath();
                    if (!StringUtils.equals("添加", text)) {
                        iterator.remove();
                    }
                }
            }
        }
        ll_pic_type.setVisibility(View.GONE);
        showPhoto = false;
    }


    /**
     * The hand-over screen reports a successful batch sign through EventBus; the local list and
     * ticks are then emptied and the counters refreshed, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (CommonUtil.notNull(messageEvent)) {
            if ("HandoverSheetSucceededActivity".equals(messageEvent.getTitle())) {
                //批量签收提交成功后
                setCanDealResult(true);
                setResetRepearResult();
                mailList.clear();
                selectedList.clear();
                mailNoListAdapter.notifyDataSetChanged();
                notifyViews(true);
                notifySelectCount();
            }
        }
    }

    /**
     * WarehousingManager needs a signer before it can continue. The call arguments are saved into
     * the proceed* fields and the sheet opened, and onSelectedAddress resumes with goOnProcess.
     * needTip adds a toast saying there is no recommended collection point.
     */
    @Override
    public void selectAddressSelf(boolean hasProceed, SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String signScanMailNo, boolean isYD, DistributeModel distributeModel, boolean hasDistribute, boolean needTip) {
        if (needTip) {
            UIUtils.showToastSafe("无推荐代收点，请选择签收人");
        }
        processHasStarted = true;
        progressProceed = hasProceed;
        proceedDataBean = dataBean;
        proceedSignScanMailNo = signScanMailNo;
        proceedIsYD = isYD;
        proceedDistributeModel = distributeModel;
        proceedHasDistribute = hasDistribute;
        open();
    }

    /**
     * A collection point was recommended. If it matches the current one by code, processing
     * continues unchanged. Otherwise setting 1 applies it at once and speaks its name; setting 3
     * keeps any chosen type or asks for one. Any other setting speaks the name and shows a dialog:
     * choices 0 and 1 apply the point, choices 2 and 3 keep or ask.
     */
    @Override
    public void showRecommendAddress(RebuildSignScanBean rebuildSignScanBeanFor7, SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String signScanMailNo, boolean isYD, DistributeModel distributeModel, boolean hasDistribute) {
        processHasStarted = true;
        if (rebuildSignScanBean != null && rebuildSignScanBean.getSignedBean() != null &&
                rebuildSignScanBean.getSignedBean().getCollectCode().equalsIgnoreCase(rebuildSignScanBeanFor7.getSignedBean().getCollectCode())) {
            warehousingManager.goOnProcess(dataBean, signScanMailNo, isYD, distributeModel, hasDistribute);
        } else {
            // Applying a recommendation updates the local bean, the scan flag, the on-screen panel
            // and the manager's copy before continuing, so the saved row carries the collection
            // point.
            if (recommendSiteViewModel.getUseRecommendSiteSetting() == 1) {
                rebuildSignScanBean = rebuildSignScanBeanFor7;
                setScanType();
                onSelectedAddress(rebuildSignScanBean);
                warehousingManager.setRebuildSignScanBean(rebuildSignScanBeanFor7);
                VoiceUtilsNew.getInstance().speak(rebuildSignScanBeanFor7.getSignedBean().getCollectName());
                warehousingManager.goOnProcess(dataBean, signScanMailNo, isYD, distributeModel, hasDistribute);
            } else if (recommendSiteViewModel.getUseRecommendSiteSetting() == 3) {
                if (rebuildSignScanBean != null && rebuildSignScanBean.getType() != 0) {
                    warehousingManager.goOnProcess(dataBean, signScanMailNo, isYD, distributeModel, hasDistribute);
                } else {
                    selectAddressSelf(true, dataBean, signScanMailNo, isYD, null, false, false);
                }
            } else {
                VoiceUtilsNew.getInstance().speak(rebuildSignScanBeanFor7.getSignedBean().getCollectName());
                recommendSiteViewModel.showRecommendSiteDialog(this, rebuildSignScanBeanFor7.getSignedBean().getCollectName(), rebuildSignScanBeanFor7.getSignedBean().getCollectStreet(), signScanMailNo, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        switch (integer) {
                            case 0:
                            case 1:
                                rebuildSignScanBean = rebuildSignScanBeanFor7;
                                setScanType();
                                onSelectedAddress(rebuildSignScanBean);
                                warehousingManager.setRebuildSignScanBean(rebuildSignScanBeanFor7);
                                warehousingManager.goOnProcess(dataBean, signScanMailNo, isYD, distributeModel, hasDistribute);
                                break;
                            case 2:
                            case 3:
                                if (rebuildSignScanBean != null && rebuildSignScanBean.getType() != 0) {
                                    warehousingManager.goOnProcess(dataBean, signScanMailNo, isYD, distributeModel, hasDistribute);
                                } else {
                                    selectAddressSelf(true, dataBean, signScanMailNo, isYD, null, false, false);
                                }
                                break;
                        }
                        return null;
                    }
                });

            }
        }
    }

    @Override
    public void goOnProcessingProperties(DistributeModel distributeModel, ScanModel scanModel, String result, String type) {
        // Held until the sign-back photo result (request 326) arrives; while it is set, new scans
        // are refused.
        signBackPhotoGoOnBean = new SignBackPhotoGoOnBean(distributeModel, scanModel, result, type);
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {
        // Refreshes the location after each unlock, since a long pause may have moved the courier.
        getBDLocationManager.startLocationOne();
    }
}
