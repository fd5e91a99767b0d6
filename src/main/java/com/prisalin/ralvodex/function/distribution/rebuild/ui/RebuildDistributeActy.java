/*
 * Runs the distribution-scan screen. Waybill numbers arrive from camera scans, batch or big-code
 * lists, typed input or voice input. Each number is trimmed and checked, then either expanded
 * through a big-code lookup or checked online for mark info, and finally written to the local scan
 * table and added to the top of the on-screen list. selectedPos chooses the visible input fragment
 * and also controls whether scanner image bytes are kept and whether a photo is required.
 * selectFuncBean holds the chosen courier, delivery code and distribution mode; mailList backs the
 * adapter and selectedList tracks checked rows. Every path that ends a scan calls
 * setCanDealResult(true) so the next result is accepted.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.distribution.net.CheckUserMarkInfoReq;
import com.prisalin.ralvodex.function.distribution.net.CheckUserMarkInfoRes;
import com.prisalin.ralvodex.function.distribution.net.SignStatusRes;
import com.prisalin.ralvodex.function.distribution.rebuild.adapter.MailNoListAdapater;
import com.prisalin.ralvodex.function.distribution.rebuild.base.RebuildBaseScanVoiceInputActivity;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.SelectFuncBean;
import com.prisalin.ralvodex.function.distribution.rebuild.manager.BigCodeDealListener;
import com.prisalin.ralvodex.function.distribution.rebuild.manager.BigCodeDealManager;
import com.prisalin.ralvodex.function.distribution.rebuild.manager.SignChangeModelManager;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MarqueeText;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarSelectListener;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ImageProcessUtils;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分发
 */
public class RebuildDistributeActy extends RebuildBaseScanVoiceInputActivity implements ScanToolsBarSelectListener,
        View.OnClickListener, FragmentInputMailListener, BigCodeDealListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Every lookup, insert and delete on the scan table in this activity passes the same type
     * value, 24.
     */
    private ScanNewDao scanNewDao;
    private UserProfileDao userProfileDao;
    private SignChangeModelManager signChangeModelManager;
    /**
     * Index 0 to 3 of the input fragment picked on the tool bar. Beyond choosing the fragment, it
     * also decides image retention in realScanResult, the photo step in realInDb and divider
     * visibility in notifyViews.
     */
    private int selectedPos;
    /**
     * These four references are looked up again by tag in the showFragment methods, so fragments
     * that survive activity recreation are reused instead of being added twice.
     */
    private FragmentSignleScan fragmentOne;
    private FragmentBatchScan fragmentTwo;
    private FragmentSelfInput fragmentThree;
    private FragmentVoiceInput fragmentFour;
    private FragmentManager fragmentManager;
    private View top;
    private View bottom;
    private View recycler;
    private MarqueeText tv_topcontent;
    private ScanFuncToolBar funcToolBar;
    private TextView tv_bluetooth, tv_sms;
    private RecyclerView recyclerView;
    private MailNoListAdapater mailNoListAdapater;
    private CheckBox check_all;
    private TextView tv_all;
    /**
     * Rows the user has checked for SMS. Every path that changes it checks contains first, so a
     * bean is listed at most once, and every change is mirrored in the bean's own check flag.
     */
    private ArrayList<MailListBean> selectedList;
    /**
     * The position that was shown before the latest switch. changeFragment turns the camera off
     * when this was 0 or 1.
     */
    private int lastSelect;
    private View view_gray_div;
    private TextView tv_mail_des, tv_mailno_count, tv_mid_des, tv_opera_des;
    /**
     * The current courier, delivery code and distribution mode. The result from SelectFuncActivity
     * replaces it as a whole, and the model builders and the marquee text both read it.
     */
    private SelectFuncBean selectFuncBean;
    /**
     * Backs the adapter once bindAdapater hands it over. The newest rows sit at index 0, and it is
     * cleared after an upload.
     */
    private List<MailListBean> mailList = new ArrayList<>();
    private UploadDataRealNew uploadDataRealNew;
    private UserInfo currentUser;
    /**
     * Intent extra. When it is non-null, onBackPressed exits without the pending-upload warning.
     */
    private String scan;
    /**
     * Image bytes from the last camera scan. realInDb turns them into a file and clears them only
     * after a photo has been saved.
     */
    private byte[] data;
    private String type;
    /**
     * The model parked while PhotographForSignActivity runs. onActivityResult completes it under
     * request code 326.
     */
    private ScanModel scanModel;

    private boolean checkUserMarkOnline;//是否联网获取画像件
    private boolean checkUserMarkOnlineError;//是否联网获取画像件错分件

    /**
     * Both prompt flags live only for this activity instance. The "no remind" button in
     * showSdmDialogByWayBill switches one of them off.
     */
    private boolean checkUserMarkOnlineScan = true;//未设置派送码时是否提示派送码不一致
    private boolean checkUserMarkOnlineInput = true;//手动设置派送码时是否提示派送码不一致

    /**
     * Recomputed every time setMarqueenText runs, based on whether a delivery code is set.
     */
    private int operation;//当前操作状态: 1,未设置派送码; 2,已设置派送码

    private BigCodeDealManager bigCodeDealManager;
    /**
     * A reusable buffer for doSignStatus. It is cleared and refilled before each request.
     */
    private List<String> list = new ArrayList<>();
    private ImgStreamModelDao imgStreamModelDao;
    /**
     * Crop values paired with data. Only index 0 and index 1 are read, on the "pt" branch of
     * realInDb.
     */
    private int[] rect;


    @Override
    protected void init() {
        // The setup order matters. The views must be inflated before the init methods read child
        // views from them. tv_topcontent must exist before changeFragment and setMarqueenText use
        // it, and currentUser must be loaded before initFuncBean.
        super.init();
        // Stores a camera preference flag as true each time this screen starts.
        SPController.getInstance().setBooleanValue("opencamera", true);//打开相机
        scan = getIntent().getStringExtra("scan");
        mailNoListAdapater = new MailNoListAdapater(new ArrayList<>());
        uploadDataRealNew = new UploadDataRealNew();
        currentUser = CommonUtil.getCurrentUser();
        bigCodeDealManager = new BigCodeDealManager(this, this);
        scanNewDao = new ScanNewDao();
        userProfileDao = new UserProfileDao();
        selectedList = new ArrayList<>();
        signChangeModelManager = new SignChangeModelManager();

        // Both online-check switches default to true when the preference has never been written.
        this.checkUserMarkOnline = SPController.getInstance().getBooleanValue("check_user_mark_online", true);
        this.checkUserMarkOnlineError = SPController.getInstance().getBooleanValue("check_user_mark_online_error", true);

        initShareViews();
        initRecyclerLayout(recycler);
        initTopView(top);
        initBottomView(bottom);
        initFragment();
        initFuncBean();
        imgStreamModelDao = new ImgStreamModelDao();
    }

    /**
     * 初始化底部功能view
     *
     * @param bottom 底部view
     */
    private void initBottomView(View bottom) {
        check_all = (CheckBox) bottom.findViewById(R.id.check_all);
        // notifySelectCount calls check_all.setChecked, which fires this listener again. The
        // isPressed filter keeps those programmatic changes from re-running select-all, so only a
        // real tap on a non-empty list changes every row.
        check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //即使数据源改变了，也从新设置了checkbox的选中状态，OnCheckedChangeListener也会触发，只不过按下（isPress为真false）是手动触发.
            if (buttonView.isPressed()) {//isPress()是判断是否是手动触发的，非手动触发的即为false.
                //手动触发
                if (!ListUtils.isEmpty(mailNoListAdapater.getData())) {
                    selectOrCancelAll(isChecked);
                }
            }
            // Tracking runs on every change, including the programmatic ones that the isPressed
            // check skips.
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        tv_all = (TextView) bottom.findViewById(R.id.tv_all);

        tv_sms = (TextView) bottom.findViewById(R.id.tv_sms);
        tv_sms.setOnClickListener(this);
    }

    /**
     * 初始化扫描按钮显示的视图
     */
    private void initShareViews() {
        // The top and bottom bars are attached to containers supplied by the base class. The
        // recycler layout is only inflated here and is handed out through getRecyclerLayout.
        top = UIUtils.inflate(this, R.layout.distribute_top_tools_bar);
        bottom = UIUtils.inflate(this, R.layout.distribute_bottom);
        recycler = UIUtils.inflate(this, R.layout.distribute_mail_recyclerview);
        recyclerView = (RecyclerView) recycler.findViewById(R.id.rv_mailList);
        topContainer.addView(top);
        bottomContainer.addView(bottom);
        funcToolBar = new ScanFuncToolBar(this);
        // Registering this activity makes a tool-bar choice arrive in selectPos, which switches
        // fragments.
        funcToolBar.setSelectListener(this);
    }

    /**
     * 初始化recycler列表需要的数据和布局
     *
     * @param recycler 扫描列表的布局
     */
    private void initRecyclerLayout(View recycler) {
        view_gray_div = recycler.findViewById(R.id.view_gray_div);
        tv_mail_des = (TextView) recycler.findViewById(R.id.tv_mail_des);
        tv_mailno_count = (TextView) recycler.findViewById(R.id.tv_mailno_count);
        tv_mid_des = (TextView) recycler.findViewById(R.id.tv_mid_des);
        tv_opera_des = (TextView) recycler.findViewById(R.id.tv_opera_des);
    }

    /**
     * 初始化功能bean
     */
    private void initFuncBean() {
        // Defaults to the logged-in user: psType 0, courier code from the employee id, branch from
        // the company, and the name shown as "name(mobile)". psType 0 sends big codes down the
        // first branch of preCheckUserOrCompanyInBigCode.
        selectFuncBean = new SelectFuncBean();
        selectFuncBean.setPsType(0);
        selectFuncBean.setPsbm(currentUser.getEmpid());
        selectFuncBean.setGsPsbm(currentUser.getCompany());
        String psnm = currentUser.getName() + "(" + currentUser.getMobile() + ")";
        selectFuncBean.setPsnm(psnm);
        setMarqueenText();
        // With no stored profile for this employee, a dialog offers to open DownloadNewActivity.
        // The second button is given no listener.
        UserProfileModel userProfileModel = userProfileDao.getUserProfileByUserID(currentUser.getEmpid());
        if (!CommonUtil.notNull(userProfileModel)) {
            MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(mContext, getString(R.string.tip), getString(R.string.distribute_fail_msg), "更新资料", "重新录入",
                    v -> {
                        startActivity(new Intent(mContext, DownloadNewActivity.class));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }, null);
            if (dialogUtils != null) {
                dialogUtils.show();
            }
        }
    }

    /**
     * 初始化头部功能栏
     *
     * @param top 扫描功能栏
     */
    private void initTopView(View top) {
        // The marquee, the arrow and the bluetooth label all route to onClick. The fast-scan label
        // is styled through the base class's setHoneyView.
        tv_bluetooth = (TextView) top.findViewById(R.id.tv_bluetooth);

        tv_topcontent = (MarqueeText) top.findViewById(R.id.tv_topcontent);
        ImageView arrow_circel_down = (ImageView) top.findViewById(R.id.arrow_circel_down);
        TextView tv_fastscan = (TextView) top.findViewById(R.id.tv_fastscan);

        tv_topcontent.setOnClickListener(this);
        arrow_circel_down.setOnClickListener(this);
        tv_bluetooth.setOnClickListener(this);

        setHoneyView(tv_fastscan);
    }

    /**
     * 初始化切换fragment的ui
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // The first call shows fragment "one", because selectedPos starts at 0.
        changeFragment();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("分发扫描");
        setTopRightText("立即上传");
        // The action bar's right-hand text is the upload button. notifyViews rewrites it with the
        // row count.
        mTopRightText.setOnClickListener(v -> {
            upload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 切换fragment
     */
    public void changeFragment() {
        // One transaction hides every fragment, shows or adds the chosen one and commits. Because
        // lastSelect starts at 0, the first call also switches the camera off. Example: moving
        // from 1 to 2 hides all fragments, turns the camera off, then adds FragmentSelfInput under
        // tag "three".
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        if (lastSelect == 0 || lastSelect == 1) {
            switchOffCamera();
        }
        if (selectedPos == 0) {
            showFragmentOne(transaction);
        } else if (selectedPos == 1) {
            showFragmentTwo(transaction);
        } else if (selectedPos == 2) {
            showFragmentThree(transaction);
        } else if (selectedPos == 3) {
            showFragmentFour(transaction);
        }
        lastSelect = selectedPos;
        // Marking the marquee TextView selected is what lets its text scroll after a switch.
        tv_topcontent.setSelected(true);
        // commitAllowingStateLoss lets a switch that arrives after the state is saved go ahead
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The input fragments get their listener set again on every show, because hideFragment clears
     * it. Only the visible one can deliver typed or spoken numbers.
     */
    private void showFragmentFour(FragmentTransaction transaction) {
        Fragment f = fragmentManager.findFragmentByTag("four");
        if (f != null) {
            fragmentFour = (FragmentVoiceInput) f;
        }
        if (null == fragmentFour) {
            fragmentFour = new FragmentVoiceInput();
            fragmentFour.setListener(this);
            transaction.add(R.id.fragment_container, fragmentFour, "four");
        } else {
            fragmentFour.setListener(this);
            transaction.show(fragmentFour);
        }
    }

    private void showFragmentThree(FragmentTransaction transaction) {
        Fragment f = fragmentManager.findFragmentByTag("three");
        if (f != null) {
            fragmentThree = (FragmentSelfInput) f;
        }
        if (null == fragmentThree) {
            fragmentThree = new FragmentSelfInput();
            fragmentThree.setListener(this);
            transaction.add(R.id.fragment_container, fragmentThree, "three");
        } else {
            fragmentThree.setListener(this);
            transaction.show(fragmentThree);
        }
    }

    /**
     * The scan fragments take no listener, so here only the tag lookup and the add-or-show step
     * happen.
     */
    private void showFragmentTwo(FragmentTransaction transaction) {
        Fragment f = fragmentManager.findFragmentByTag("two");
        if (f != null) {
            fragmentTwo = (FragmentBatchScan) f;
        }
        if (null == fragmentTwo) {
            fragmentTwo = new FragmentBatchScan();
            transaction.add(R.id.fragment_container, fragmentTwo, "two");
        } else {
            transaction.show(fragmentTwo);
        }
    }

    private void showFragmentOne(FragmentTransaction transaction) {
        Fragment f = fragmentManager.findFragmentByTag("one");
        if (f != null) {
            fragmentOne = (FragmentSignleScan) f;
        }
        if (null == fragmentOne) {
            fragmentOne = new FragmentSignleScan();
            transaction.add(R.id.fragment_container, fragmentOne, "one");
        } else {
            transaction.show(fragmentOne);
        }
    }

    /**
     * Clearing listeners on the hidden input fragments keeps them from feeding numbers into the
     * activity while another mode is shown.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentOne != null) {
            transaction.hide(fragmentOne);
        }
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo);
        }
        if (null != fragmentThree) {
            fragmentThree.setListener(null);
            transaction.hide(fragmentThree);
        }
        if (null != fragmentFour) {
            fragmentFour.setListener(null);
            transaction.hide(fragmentFour);
        }
    }

    /**
     * Shows the "(selected N)" label. The check-all box is checked exactly when the selection
     * count equals the adapter's item count. Example: 3 of 5 rows gives "（已选 3）" unchecked, and 5
     * of 5 checks it. A count above the item count leaves the box as it is.
     */
    private void notifySelectCount() {
        if (!selectedList.isEmpty()) {
            tv_all.setText(String.format("（已选 %d）", selectedList.size()));
            if (selectedList.size() < mailNoListAdapater.getItemCount()) {
                check_all.setChecked(false);
            } else if (selectedList.size() == mailNoListAdapater.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("（已选 0）");
            check_all.setChecked(false);
        }
    }

    private void selectOrCancelAll(boolean isCheck) {
        // Sets each row's flag and mirrors it in selectedList. Whether a bean counts as already
        // selected depends on MailListBean's equality used by contains.
        for (MailListBean mailListBean : mailNoListAdapater.getData()) {
            mailListBean.setCheck(isCheck);
            if (isCheck) {
                if (!selectedList.contains(mailListBean)) {
                    selectedList.add(mailListBean);
                }
            } else {
                selectedList.remove(mailListBean);
            }
        }
        // A full refresh, because every row's checkbox may have changed. notifySelectCount then
        // re-syncs the label and the check-all box.
        mailNoListAdapater.notifyDataSetChanged();
        notifySelectCount();
    }

    public void openOrCloseCamera(boolean flag) {
        if (flag) {
            switchOnCamera();
        } else {
            switchOffCamera();
        }
    }

    /**
     * These accessors let the fragments reach the shared list, layout and tool bar.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public View getRecyclerLayout() {
        return recycler;
    }

    public ScanFuncToolBar getToolFuncBar() {
        return funcToolBar;
    }

    // 绑定适配器
    public void bindAdapater(boolean isWhiteColor) {
        // Hands mailList to the adapter. After this, code elsewhere changes mailList and calls
        // notify on the adapter; it never calls setNewData again.
        recyclerView.setAdapter(mailNoListAdapater);
        mailNoListAdapater.notifyDataSetChanged();
        mailNoListAdapater.setNewData(mailList);
        mailNoListAdapater.setIsWhiteColor(isWhiteColor);
        // Applies the header colour for the current mode and shows or hides the divider depending
        // on whether the batch fragment is active.
        changeRecyclerViewStatus(isWhiteColor);
        mailNoListAdapater.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // One handler serves three child views: the delete icon, the photo icon and the row
        // checkbox.
        MailListBean mailListBean = (MailListBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_delete) {
            // Scanning stays blocked while the delete flow runs. Every exit below re-enables it:
            // the double-tap guard, the uploaded case, confirm and cancel.
            setCanDealResult(false);
            if (CommonUtil.isFastDoubleClick(1000, "delete_mail")) {
                setCanDealResult(true);
                return;
            }
            ScanModel model = scanNewDao.queryScanInfo(mailListBean.getMailNo(), 24);
            // A stored row with a non-zero upload status is not deleted. The row is switched to
            // type 2 and its upload status is copied so the list shows it as uploaded.
            if (model != null && model.getIsUploaded() != 0) {
                UIUtils.showToastSafe(mailListBean.getMailNo() + "该运单号已经上传，不可被删除！");
                mailListBean.setType(2);
                mailListBean.setIsUpload(model.getIsUploaded());
                setCanDealResult(true);
                mailNoListAdapater.notifyDataSetChanged();
                return;
            }
            // Confirm runs deleteItem, which re-enables scanning itself. Cancel only re-enables.
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "温馨提示",
                    "确定要删除运单(" + mailListBean.getMailNo() + ")的扫描信息吗？\n", "确定", "取消",
                    v -> {
                        deleteItem(mailListBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }, v1 -> {
                        setCanDealResult(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    });
            if (dialog != null) {
                dialog.show();
            }
        }

        if (view.getId() == R.id.iv_show_pic && mailListBean != null) {
            // The photo viewer opens only when the stored scan exists and image rows match its
            // ship id and scan time, the same keys addImg writes. Otherwise the "loading" toast is
            // shown.
            ScanModel model = scanNewDao.queryScanInfo(mailListBean.getMailNo(), 24);
            if (model != null) {
                List<ImgStreamModel> imgModels = imgStreamModelDao.getImg(model.getShipID(), model.getScanTime());
                if (!ListUtils.isEmpty(imgModels)) {
                    startActivity(new Intent(this, ShowPhotoActivity.class).putExtra("ScanModel", model).putExtra("type", "waybill"));
                } else {
                    UIUtils.showToastSafe("图片正在加载中");
                }
            } else {
                UIUtils.showToastSafe("图片正在加载中");
            }
        }

        if (view.getId() == R.id.ck_message && mailListBean != null) {
            // Flips one row's check state, mirrors it in selectedList and refreshes just that
            // position.
            if (mailListBean.isCheck()) {
                mailListBean.setCheck(false);
                selectedList.remove(mailListBean);
            } else {
                mailListBean.setCheck(true);
                if (!selectedList.contains(mailListBean)) {
                    selectedList.add(mailListBean);
                }
            }
            mailNoListAdapater.notifyItemChanged(position);
            notifySelectCount();
        }

    }

    private void deleteItem(MailListBean mailListBean) {
        // Removes the scan row and its image row by mail number, then the list entry and any
        // selection. The views and the count label are refreshed last.
        scanNewDao.deleteScanInfo(mailListBean.getMailNo(), 24);
        imgStreamModelDao.delete(imgStreamModelDao.find(mailListBean.getMailNo()));
        mailList.remove(mailListBean);

        if (selectedList.contains(mailListBean)) {
            selectedList.remove(mailListBean);
        }

        setCanDealResult(true);

        notifyViews();
        notifySelectCount();
    }

    // 改变收件人信息文本颜色，
    private void changeRecyclerViewStatus(boolean isWhiteColor) {
        // The divider is hidden in batch mode (position 1). In other modes it is shown only when
        // the adapter has rows. The four header labels take their selected state from
        // isWhiteColor.
        if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
            view_gray_div.setVisibility(View.GONE);
        } else if (selectedPos != 1 && null != mailNoListAdapater && !ListUtils.isEmpty(mailNoListAdapater.getData())) {
            view_gray_div.setVisibility(View.VISIBLE);
        }
        tv_mail_des.setSelected(isWhiteColor);
        tv_mailno_count.setSelected(isWhiteColor);
        tv_mid_des.setSelected(isWhiteColor);
        tv_opera_des.setSelected(isWhiteColor);
    }

    @Override
    public void selectPos(int position) {
        // Called by the tool bar. It stores the new mode before changeFragment reads it.
        this.selectedPos = position;
        changeFragment();
    }

    @Override
    public void onClick(View v) {
        // The tracing-agent enter and end calls wrap the whole handler body.
        MethodInfo.onClickEventEnter(v, this);
        // Tapping the marquee or the arrow opens SelectFuncActivity with the current settings and
        // the row count, under request 1001. Bluetooth opens the printer list under 17. SMS needs
        // at least one checked row.
        if (v.getId() == R.id.arrow_circel_down || v.getId() == R.id.tv_topcontent) {
            Intent intent = new Intent(this, SelectFuncActivity.class);
            selectFuncBean.setUploadSize(mailList.size());
            intent.putExtra("SELECT_FUNC_BEAN", selectFuncBean);
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.tv_bluetooth) {
            startActivityForResult(new Intent(mContext, PrinterListActivity.class), 17);
        } else if (v.getId() == R.id.tv_sms) {
            if (ListUtils.isEmpty(selectedList)) {
                UIUtils.showToastSafe("请先勾选订单");
            } else {
                goSms();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one SMS entry per checked row with an empty phone number, then passes the list to the
     * balance check. Every selection is cleared right after the hand-off.
     */
    private void goSms() {
        ArrayList<MsgInfoListBean> infoListBeans = new ArrayList<>();
        for (MailListBean bean : selectedList) {
            if (bean.isCheck()) {
                MsgInfoListBean infoListBean = new MsgInfoListBean();
                infoListBean.setMailNo(bean.getMailNo());
                infoListBean.setNumber("");
                infoListBeans.add(infoListBean);
            }
        }
        RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(this);
        checkBalanceManager.check(true, infoListBeans);
        selectOrCancelAll(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A returned bean replaces the settings, and setMarqueenText then also recomputes
        // operation.
        if (requestCode == 1001 && CommonUtil.notNull(intent) && resultCode == RESULT_OK) {
            selectFuncBean = (SelectFuncBean) intent.getSerializableExtra("SELECT_FUNC_BEAN");
            setMarqueenText();
        } else if (resultCode == 17) {
            showBlueConnectStatus();
        } else if (326 == requestCode) {
            // Finishes the model parked by realInDb. A returned path saves an image row and marks
            // the scan pending upload ("TP", 0); no path marks the photo state as 3. Scanning is
            // re-enabled even when no model was parked.
            String imagePaths = CommonUtil.notNull(intent) ? intent.getStringExtra("photoPathss") : null;
            if (scanModel != null) {
                if (CommonUtil.notNull(imagePaths)) {
                    addImg(imagePaths, scanModel);
                    scanModel.setSealID("TP");
                    scanModel.setIsPicUploaded(0);
                    scanNewDao.createOrUpdate(scanModel);
                    addScanList(scanModel, true);
                } else {
                    scanModel.setIsPicUploaded(3);
                    scanNewDao.createOrUpdate(scanModel);
                    addScanList(scanModel, false);
                }
            }
            setCanDealResult(true);
        }
    }

    @Override
    public void onResume() {
        // The tracing-agent calls bracket onResume. The bluetooth label is refreshed on every
        // return to the screen, for example after pairing in the printer list.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void showBlueConnectStatus() {
        // The label reads "connected" only when a device is returned and it reports a non-null
        // name.
        BluetoothDevice bluetoothDevice = BluetoothManager.getInstance().getConnectedDevice();
        if (bluetoothDevice != null) {
            if (bluetoothDevice.getName() != null) {
                tv_bluetooth.setText("蓝牙已连接");
            } else {
                tv_bluetooth.setText("连接蓝牙");
            }
        } else {
            tv_bluetooth.setText("连接蓝牙");
        }
    }

    // 设置文本内容
    private void setMarqueenText() {
        // Builds "派送员: code name". When psm is set it appends the delivery code and sets operation
        // to 2, otherwise 1. fffs values 1 to 6 append a mode label; 2 adds the package number and
        // 3 adds the station code. Example: psm "A01", fffs 2 and jbNum "123" append "派送码: A01
        // 分发方式:集包分发 （集包号：123)". Any other fffs adds nothing.
        LogUtils.d(selectFuncBean.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("派送员: ");
        sb.append(selectFuncBean.getPsbm());
        sb.append(" ");
        sb.append(selectFuncBean.getPsnm());
        if (!StringUtils.isEmpty(selectFuncBean.getPsm())) {
            sb.append("   ");
            sb.append("派送码: ");
            sb.append(selectFuncBean.getPsm());
            operation = 2;
        } else {
            operation = 1;
        }
        if (selectFuncBean.getFffs() == 1) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("分组分发 ");
        } else if (selectFuncBean.getFffs() == 2) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("集包分发 ");
            sb.append("（集包号：");
            sb.append(selectFuncBean.getJbNum());
            sb.append(")");
        } else if (selectFuncBean.getFffs() == 3) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("先分后扫 ");
            sb.append("（驿站编码：");
            sb.append(selectFuncBean.getTailCode());
            sb.append(")");
        } else if (selectFuncBean.getFffs() == 4) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("边分边扫 ");
        } else if (selectFuncBean.getFffs() == 5) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("转邮政 ");
        } else if (selectFuncBean.getFffs() == 6) {
            sb.append("   ");
            sb.append("分发方式:");
            sb.append("取消转邮政 ");
        }
        tv_topcontent.setText(sb.toString());
    }

    // ////////////////////////////////扫描////////////////////////////////////

    @Override
    public void realScanResult(boolean isKy, boolean isYd, boolean isBigCode, String results, byte[] data, int[] rect, String type) {
        LogUtils.d("isYd:" + isYd + ",isBigCode: " + isBigCode + ",result:" + results);
        // This path only builds the model with initDistributeKy and saves it. It adds no list row,
        // runs no online check and makes no setCanDealResult call.
        if (isKy) {//处理科一面单
            ScanModel scanModel = scanNewDao.queryScanInfo(results, 24);
            if (scanModel == null) {
                scanModel = new ScanModel();
            }
            signChangeModelManager.initDistributeKy(scanModel, currentUser, results);
            scanNewDao.createOrUpdate(scanModel);
        } else {
            // Image bytes are kept only in the two scan modes. For "pt" they are kept only when
            // the scan photo preference is 1; for other types, whenever bytes are present. Bytes
            // stay unchanged when a scan brings none.
            int fffs = selectedPos;
            if (fffs == 0 || fffs == 1) {
                if ("pt".equals(type)) {
                    int value = SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
                    if (1 == value) {
                        if (CommonUtil.notNull(data)) {
                            this.data = data;
                            this.rect = rect;
                        }
                    }
                } else {
                    if (CommonUtil.notNull(data)) {
                        this.data = data;
                        this.rect = rect;
                    }
                }
                this.type = type;
            }

            // Big codes longer than 13 characters are cut to their first 13. Example: a
            // 16-character code keeps characters 0 to 12.
            if (isBigCode) {//大包件
                if (results.length() > 13) {
                    results = results.substring(0, 13);
                }
                preCheckUserOrCompanyInBigCode(results);
            } else {
                // A 15-character number is kept whole; any other length above 13 is cut to 13.
                // Example: 14 or 18 characters both become 13, and 12 stays 12.
                if (results.length() != 15 && results.length() > 13) {
                    results = results.substring(0, 13);
                }
                dealMail(isYd, results);
            }

            // In the input modes the scanned number is also written into the fragment's text
            // field.
            if (selectedPos == 2) {//自主输入
                fragmentThree.mailNoTextviewSetValue(results);
            } else if (selectedPos == 3) {//语音录入
                fragmentFour.mailNoTextviewSetValue(results);
            }
        }
    }

    // ////////////////////////////////单号录入////////////////////////////////////

    @Override
    public void fragmentInputMailnoByList(List<String> list) {
        // Batch numbers skip the online mark check and go straight to a bulk save as type 1.
        LogUtils.d("录入了批量单号:" + list.toString());
        dealMailList(list, 1, "");
    }

    /**
     * 自主输入
     */
    @Override
    public void fragmentInputResultByStr(String result) {
        // An empty string only shows a toast. A 13-character number starting with "9" goes to the
        // big-code path without rule validation. Everything else must pass ShipIdRuleUtil, is
        // trimmed like a scan and goes through dealMail with isByScan false.
        if (StringUtils.isEmpty(result)) {
            UIUtils.showToastSafe("单号不能为空");
        } else if (result.length() == 13 && result.startsWith("9")) {//大包件
            preCheckUserOrCompanyInBigCode(result);
            if (selectedPos == 2) {//自主输入
                fragmentThree.mailNoTextviewChangeColor(true);
            }
        } else {
            if (ShipIdRuleUtil.validate(result).isValidate()) {
                if (result.length() != 15 && result.length() > 13) {
                    result = result.substring(0, 13);
                }
                dealMail(false, result);
                if (selectedPos == 2) {//自主输入
                    fragmentThree.mailNoTextviewChangeColor(true);
                }
            } else {
                // An invalid number re-enables scanning, speaks and toasts an error, and marks the
                // input field as bad in whichever input fragment is showing.
                setCanDealResult(true);
                VoiceUtilsNew.getInstance().speak(RebuildDistributeActy.this, "单号错误");
                UIUtils.showToastSafe("单号错误");
                if (selectedPos == 2) {//自主输入
                    fragmentThree.mailNoTextviewChangeColor(false);
                } else if (selectedPos == 3) {
                    fragmentFour.mailNoTextviewChangeColor(false);
                }
            }
        }
    }

    // ////////////////////////////////大包件操作////////////////////////////////////

    /**
     * 按派送类型检查大包号能否分发
     *
     * @param bigCode 大包号
     */
    private void preCheckUserOrCompanyInBigCode(String bigCode) {
        // psType 0 rejects codes starting with "99" or "94". Any other psType rejects only "99",
        // so "94…" goes through. A rejected code shows a one-button dialog, and acknowledging it
        // re-enables scanning.
        if (selectFuncBean.getPsType() == 0) {
            if (!bigCode.startsWith("99") && !bigCode.startsWith("94")) {
                dealBigCode(bigCode);
            } else {
                MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(this, "提 示",
                        "<font color='#FC9026'>" + SignCheckHelper.formatMailno(bigCode) + "</font><font color='#111111'>是大包号，此大包号无法分发给业务员，请拆包</font>",
                        "我知道了", v -> {
                            setCanDealResult(true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else if (bigCode.startsWith("99")) {
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(this, "提 示",
                    "<font color='#FC9026'>" + SignCheckHelper.formatMailno(bigCode) + "</font><font color='#111111'>是大包号，此大包号无法分发给分部，请拆包</font>",
                    "我知道了", v -> {
                        setCanDealResult(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            if (dialog != null) {
                dialog.show();
            }
        } else {
            dealBigCode(bigCode);
        }
    }

    /**
     * 提示后按大包号查询运单
     *
     * @param bigCode 大包号
     */
    private void dealBigCode(String bigCode) {
        // The default message says the code holds several waybills and must be looked up. fffs 2
        // or 4 swaps in a warning that the package or scan-while-sorting mode will not apply, and
        // keeps the "continue and query" label. Any other mode uses "查询".
        String printNo = SignCheckHelper.formatMailno(bigCode);
        String message = "<font color='#FC9026'>" + printNo + "</font><font color='#111111'>是大包号，该大包号包含了多个运单号，需要查询后才能上传入</font>";
        int fffs = selectFuncBean.getFffs();
        String confirmText = "继续并查询";
        if (fffs == 2) {
            message = "<font color='#FC9026'>" + printNo + "</font><font color='#111111'>是大包号，不支持集包分发；若继续，将不会进行集包</font>";
        } else if (selectFuncBean.getFffs() == 4) {
            message = "<font color='#FC9026'>" + printNo + "</font><font color='#111111'>是大包号，不支持边分边扫；若继续，将不会边分边扫</font>";
        } else {
            confirmText = "查询";
        }
        // The dialog is built with an empty message and then given the HTML message. Confirm
        // starts the lookup, whose result returns through bigCodeDealSuccess or bigCodeDealfail.
        // Cancel re-enables scanning.
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "大包号", "", confirmText, "取消",
                v -> {
                    bigCodeDealManager.queryMailListByBigCode(bigCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, v1 -> {
                    setCanDealResult(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
        if (dialog != null) {
            dialog.setMessage(Html.fromHtml(message)).show();
        }
    }

    // ////////////////////////////////小包件操作////////////////////////////////////

    /**
     * 处理小包件，单号
     *
     * @param tmpMail  扫描单号
     */
    private void dealMail(boolean isByScan, String tmpMail) {
        // A single number carries no station id, so an empty one is passed on.
        handleScanInfo(tmpMail, isByScan, "");
    }

    private void handleScanInfo(String mailno, boolean isByScan, String yzShipId) {
        // An existing row for this number is reused, so a repeat scan updates it instead of
        // creating a second one. The manager fills in courier, mode and input-source fields before
        // the online check.
        ScanModel scanModel = scanNewDao.queryScanInfo(mailno, 24);
        if (scanModel == null) {
            scanModel = new ScanModel();
        }
        signChangeModelManager.initDistributeSingleModel(scanModel, currentUser, selectFuncBean, mailno, isByScan, yzShipId);
        netCheck(scanModel);
    }

    /**
     * 联网验证及获取画像件
     *
     * @param scanModel
     */
    private void netCheck(ScanModel scanModel) {
        // The stored online-check preference chooses between the server mark check and saving
        // right away.
        if (checkUserMarkOnline) {
            doMarkNetTask(scanModel);
        } else {
            realInDb(scanModel);
        }
    }

    /**
     * The flag asks the server to include delivery-code data when mis-sort checking is on. No
     * loading indicator is shown.
     */
    private void doMarkNetTask(final ScanModel scanModel) {
        CheckUserMarkInfoReq req = new CheckUserMarkInfoReq();
        CheckUserMarkInfoReq.Request body = new CheckUserMarkInfoReq.Request();
        body.setMailNo(scanModel.getShipID());
        body.setDeliveryCodeFlag(checkUserMarkOnlineError ? "1" : "0");
        req.setData(body);
        new HttpTask<CheckUserMarkInfoReq, CheckUserMarkInfoRes>(mContext) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(CheckUserMarkInfoReq request, CheckUserMarkInfoRes result) {
                if (result != null && result.getBody() != null && result.getBody().getData() != null) {
                    CheckUserMarkInfoRes.Response.DataBean dataBean = result.getBody().getData();
                    boolean isAllowDis = StringUtils.equals("1", dataBean.getDistribution());
                    // The "already distributed" notice plays when the server returns distribution
                    // "1", or when this number is already in the local table. The model from
                    // handleScanInfo is not saved yet at this point. The notice does not stop the
                    // flow.
                    if (isAllowDis || CommonUtil.notNull(scanNewDao.queryScanInfo(scanModel.getShipID(), 24))) {
                        distribution(scanModel);
                    }
                    String lljCode = SignCheckHelper.checkIsLjj(dataBean);
                    //退回件
                    String hasExpressNoOrder = dataBean.getHasExpressNoOrder();
                    //拦截不退回
                    String interceptNoBack = dataBean.getInterceptNoBack();

                    // The delivery-code mismatch check runs only when the courier code is 4
                    // characters. With a manual code, that code is compared with the server's;
                    // otherwise the stored profile's delivery code is. Example: manual "A12"
                    // against server "B07" with the input check on opens the mismatch dialog and
                    // returns, leaving continueDis to its buttons.
                    if (selectFuncBean.getPsbm().length() == 4) {
                        UserProfileModel profileModel = userProfileDao.getUserProfileByUserID(selectFuncBean.getPsbm());
                        if (CommonUtil.notNull(selectFuncBean.getPsm())) {
                            // 手动录入
                            if (checkUserMarkOnlineInput && CommonUtil.notNull(dataBean.getSdm()) && !selectFuncBean.getPsm().equals(dataBean.getSdm())) {
                                showSdmDialogByWayBill(scanModel.getShipID(), dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel, selectFuncBean.getPsm(), dataBean.getSdm());
                                return;
                            }
                        } else {
                            //扫描录入
                            if (checkUserMarkOnlineScan && CommonUtil.notNull(profileModel) && CommonUtil.notNull(profileModel.getDeliveryCode()) && CommonUtil.notNull(dataBean.getSdm()) && !profileModel.getDeliveryCode().equals(dataBean.getSdm())) {
                                showSdmDialogByWayBill(scanModel.getShipID(), dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel, "", "");
                                return;
                            }
                        }
                    }
                    continueDis(dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel);
                } else {//获取到数据为空
                    LogUtils.d("联网获取画像件onTrueMsg");
                    afterCheckUserMark(scanModel);
                }
            }

            @Override
            public void onFalseMsg(CheckUserMarkInfoReq request, CheckUserMarkInfoRes result) {
                // A refused request and a network error both still save the scan, so a failed
                // check never drops the number.
                super.onFalseMsg(request, result);
                LogUtils.d("联网获取画像件onFalseMsg");
                afterCheckUserMark(scanModel);
            }

            @Override
            public void onErrorMsg(CheckUserMarkInfoReq request) {
                super.onErrorMsg(request);
                LogUtils.d("联网获取画像件onErrorMsg");
                afterCheckUserMark(scanModel);
            }
        }.sendPostJsonAsyncRequestSpecialTimeOut("C391", req, true);

    }

    /**
     * Sends the numbers with the user's company, device, mobile and employee id. On success, each
     * returned status is copied onto the list row with the same mail number. Example: a reply for
     * A only updates row A. No failure handler is set here.
     */
    public void doSignStatus(List<String> mailnos) {
        CheckUserMarkInfoReq req = new CheckUserMarkInfoReq();
        CheckUserMarkInfoReq.Request body = new CheckUserMarkInfoReq.Request();
        body.setMailNos(mailnos);
        body.setCompanyNo(currentUser.getCompany());
        body.setDeviceNo(currentUser.getDev1());
        body.setMobile(currentUser.getMobile());
        body.setUserNo(currentUser.getEmpid());
        req.setData(body);
        new HttpTask<CheckUserMarkInfoReq, SignStatusRes>(mContext) {

            @Override
            public void onTrueMsg(CheckUserMarkInfoReq request, SignStatusRes result) {
                if (CommonUtil.notNull(result) && CommonUtil.notNull(result.getBody()) && CommonUtil.notNull(result.getBody().getData())) {
                    List<SignStatusRes.Response.DataBean> data = result.getBody().getData();

                    if (!ListUtils.isEmpty(data)) {
                        for (MailListBean mailListBean : mailList) {
                            for (SignStatusRes.Response.DataBean dataBean : data) {
                                if (dataBean.getMailNo().equals(mailListBean.getMailNo())) {
                                    mailListBean.setStatus(dataBean.getSignStatus());
                                }
                            }
                        }
                        mailNoListAdapater.notifyDataSetChanged();
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C047", req, true);

    }


    /**
     * Speaks the notice and shows a centred toast with the ship id.
     */
    private void distribution(ScanModel scanModel) {
        VoiceUtilsNew.getInstance().speak("单号已分发");
        UIUtils.showToastSafeCenter(String.format("%s已分发", scanModel.getShipID()));
    }

    /***
     * 继续分发
     * @param dataBean
     * @param lljCode
     * @param hasExpressNoOrder
     * @param interceptNoBack
     */
    private void continueDis(CheckUserMarkInfoRes.Response.DataBean dataBean, String lljCode, String hasExpressNoOrder, String interceptNoBack, ScanModel scanModel) {
        //拦截不退回
        if ("1".equals(interceptNoBack)) {
            // The checks run in a fixed priority order: intercept, return, then the code from
            // checkIsLjj, then thfb, then the helper's strings. Only the first match acts.
            // Example: intercept "1" together with return "1" shows only the intercept dialog and
            // sets no SMS type. Every branch ends in afterCheckUserMark, either immediately or
            // after a button.
            showMarkDialog("拦截不退回", "拦截不退回件，不用派送不用退回，交网点处理", scanModel);
        } else if ("1".equals(hasExpressNoOrder)) {//退回件
            // A return item gets SMS notify type "L40" before its dialog.
            scanModel.setSMSNtfyTyp("L40");
            showMarkDialog("退回件", "退回件", scanModel);
        } else if (StringUtils.strNotNull(lljCode)) {
            // The code from checkIsLjj becomes the SMS notify type and also picks the voice and
            // dialog text.
            scanModel.setSMSNtfyTyp(lljCode);
            showMarkDialog(SignCheckHelper.lljVoiceStr(lljCode), SignCheckHelper.lljDialogStr(lljCode), scanModel);
        } else if ("1".equals(dataBean.getThfb())) {//退回分拨
            showMarkDialog("退回分拨", "预售件未付款退回分拨", scanModel);
        } else {
            String voiceStr = SignCheckHelper.dealUserMarkVoiceStr(dataBean, lljCode);
            String dialogStr = SignCheckHelper.dealUserMarkDialogStr(dataBean, lljCode);

            if (!StringUtils.isEmpty(voiceStr)) {//有画像件提示
                LogUtils.d("联网获取画像件需要弹窗:" + voiceStr);
                // A voice string containing "同城件" is only spoken and saved, with no dialog, even
                // when dialog text exists.
                if (voiceStr.contains("同城件")) {
                    VoiceUtilsNew.getInstance().speak(mContext, voiceStr);
                    afterCheckUserMark(scanModel);
                } else if (dialogStr.contains("转邮政派送")) {//转邮政
                    VoiceUtilsNew.getInstance().speak(mContext, voiceStr);
                    // The postal-transfer choice is written to UDF4: "EMSJC" to continue or
                    // "EMSQXJC" to cancel. Either button then saves the scan.
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "提 示", dialogStr, "继续转邮", "取消转邮",
                            new View.OnClickListener() {//转邮政
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, RebuildDistributeActy.class);
                                    scanModel.setUDF4("EMSJC");
                                    afterCheckUserMark(scanModel);
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, new View.OnClickListener() {//取消转邮
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, RebuildDistributeActy.class);
                                    scanModel.setUDF4("EMSQXJC");
                                    afterCheckUserMark(scanModel);
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    // With no dialog text the voice is only spoken and the scan is saved.
                    // Otherwise the one-button mark dialog waits for acknowledgement.
                    if (StringUtils.isEmpty(dialogStr)) {
                        if (!StringUtils.isEmpty(voiceStr)) {
                            VoiceUtilsNew.getInstance().speak(mContext, voiceStr);
                        }
                        afterCheckUserMark(scanModel);
                    } else {
                        showMarkDialog(voiceStr, dialogStr, scanModel);
                    }
                }
            } else {
                afterCheckUserMark(scanModel);
            }
        }
    }

    /**
     * 单号派送码弹窗提示
     *
     * @param shipid 运单号
     */
    private void showSdmDialogByWayBill(String shipid, CheckUserMarkInfoRes.Response.DataBean dataBean, String lljCode, String hasExpressNoOrder, String interceptNoBack, ScanModel scanModel, String psm, String sdm) {
        // A dialog that cannot be cancelled or closed by tapping outside. Its text depends on
        // whether a manual code is passed: a mismatch with the manual code, or a possible
        // mis-sort. The "deliver for others" button and its divider are hidden when a manual code
        // is given.
        View contentView = UIUtils.inflate(RebuildDistributeActy.this, R.layout.dialog_info_sdm);
        final MaterialDialog dialog = DialogUtils.customDialog(this, contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_info = (TextView) contentView.findViewById(R.id.tv_info);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_continue = (TextView) contentView.findViewById(R.id.tv_continue);
        TextView tv_other_distribute = (TextView) contentView.findViewById(R.id.tv_other_distribute);
        TextView tv_continue_no_remind = (TextView) contentView.findViewById(R.id.tv_continue_no_remind);
        View line = contentView.findViewById(R.id.line);

        String printNo = SignCheckHelper.formatMailno(shipid);
        String info = "";
        if (CommonUtil.notNull(psm)) {
            info = "<font color='#666666'>单号</font><font color='#FC9026'>" + printNo + "</font><font color='#666666'>的派送码是</font><font color='#FC9026'>" + sdm + "</font><font color='#666666'>,与你手动输入的</font><font color='#FC9026'>" + psm + "</font><font color='#666666'>不一致，请核对后再确认是否继续分发</font>";
        } else {
            info = "<font color='#666666'>单号</font><font color='#FC9026'>" + printNo + "</font><font color='#666666'>可能为错分件，请核对面单地址后再确认是否继续分发（代派可选择代他人派件，机动人员可选择不再提醒）</font>";
        }
        //语音播报
        VoiceUtilsNew.getInstance().speak(this, "错分件");
        tv_info.setText(Html.fromHtml(info));

        tv_other_distribute.setVisibility(CommonUtil.notNull(psm) ? View.GONE : View.VISIBLE);
        line.setVisibility(CommonUtil.notNull(psm) ? View.GONE : View.VISIBLE);

        // Cancel re-enables scanning without saving, so the scan is dropped.
        tv_cancel.setOnClickListener(v -> {
            setCanDealResult(true);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_continue.setOnClickListener(v -> {
            continueDis(dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Delivering for others stores the server's delivery code in rmkInf before continuing the
        // usual checks.
        tv_other_distribute.setOnClickListener(v -> {
            //代他人派件, 把派送码设置到 rmkInf
            scanModel.setRmkInf(dataBean.getSdm());
            continueDis(dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // "No remind" switches off the scan-mode check (operation 1) or the manual-code check
        // (operation 2) for the rest of this activity instance, then continues.
        tv_continue_no_remind.setOnClickListener(v -> {
            //不再提醒
            if (operation == 1) {
                checkUserMarkOnlineScan = false;
            }
            if (operation == 2) {
                checkUserMarkOnlineInput = false;
            }
            continueDis(dataBean, lljCode, hasExpressNoOrder, interceptNoBack, scanModel);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.show();
    }

    /**
     * 普通提示
     *
     * @param voiceStr  语音提示
     * @param dialogStr 弹窗提示
     * @param scanModel
     */
    private void showMarkDialog(String voiceStr, String dialogStr, ScanModel scanModel) {
        // The voice plays at once, but the scan is saved only when "我知道了" is tapped.
        VoiceUtilsNew.getInstance().speak(mContext, voiceStr);
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(this, "提 示", dialogStr, "我知道了", v -> {
            afterCheckUserMark(scanModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The common exit of every mark-check path, whether or not a dialog was shown.
     */
    private void afterCheckUserMark(ScanModel scanModel) {
        realInDb(scanModel);
    }

    private void realInDb(ScanModel scanModel) {
        // In the input modes, when both photo preferences are on, a photo is taken first: the
        // model is parked and onActivityResult under 326 finishes the save.
        if ((selectedPos == 2 || selectedPos == 3) && SPController.getInstance().getBooleanValue("distributePhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
            startActivityForResult(new Intent(this, PhotographForSignActivity.class), 326);
            this.scanModel = scanModel;
        } else {
            String path = "";
            // "pt" bytes need both photo preferences and are cropped with rect[0] and rect[1].
            // Bytes of any other type are saved whole whenever present.
            if ("pt".equals(type)) {
                if (SPController.getInstance().getBooleanValue("distributePhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) && CommonUtil.notNull(data)) {
                    File file = ImageProcessUtils.getFileFromBytesPt(data, rect[0], rect[1]);
                    if (CommonUtil.notNull(file)) {
                        path = file.getPath();
                    }
                }
            } else {
                if (CommonUtil.notNull(data)) {
                    File file = ImageProcessUtils.getFileFromBytesGyj(data);
                    if (CommonUtil.notNull(file)) {
                        path = file.getPath();
                    }
                }
            }

            // 有面单照片时保存照片并标记为等待上传，否则面单照片状态为“无”
            if (CommonUtil.notNull(path)) {
                addImg(path, scanModel);
                scanModel.setSealID("TP");
                scanModel.setIsPicUploaded(0);
                scanNewDao.createOrUpdate(scanModel);
                addScanList(scanModel, true);
                // The bytes are cleared after use so the next waybill does not reuse this photo.
                data = null;
            } else {
                scanModel.setIsPicUploaded(3);
                scanNewDao.createOrUpdate(scanModel);
                addScanList(scanModel, false);
            }
            // The save is complete, so the next scan result is accepted.
            setCanDealResult(true);
        }
    }

    private void addImg(String path, ScanModel scanModel) {
        // The image row is keyed by waybill and scan time, which onItemChildClick uses to find it.
        // It is tagged "fftp" with upload state 0 and the file path as its image code. Without a
        // model, the waybill fields stay unset.
        if (CommonUtil.notNull(path)) {
            ImgStreamModel imgStreamModel = new ImgStreamModel();
            imgStreamModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            if (scanModel != null) {
                imgStreamModel.setWaybill(scanModel.getShipID());
                imgStreamModel.setScanTime(scanModel.getScanTime());
                imgStreamModel.setUpdateTime(scanModel.getScanTime());
            }
            imgStreamModel.setImageNumber("1");
            imgStreamModel.setUser(CommonUtil.getCurrentUser().getEmpid());
            imgStreamModel.setCompany(CommonUtil.getCurrentUser().getCompany());
            imgStreamModel.setType("fftp");
            imgStreamModel.setIsUpload(0);
            imgStreamModel.setImageCode(path);
            imgStreamModel.setUDF1("0");
            imgStreamModelDao.create(imgStreamModel);
        }
    }

    private void addScanList(ScanModel scanModel, boolean isHasPhoto) {
        MailListBean mailListBean = initMailListBean(scanModel, isHasPhoto);
        // Any existing row for the same number is removed first, so a re-scanned number moves to
        // the top instead of appearing twice. Equality comes from MailListBean.
        if (mailList.contains(mailListBean)) {
            mailList.remove(mailListBean);
        }
        mailList.add(0, mailListBean);
        notifyViews();
        // After the row is shown, only this one number is sent for a sign-status lookup.
        list.clear();
        list.add(mailListBean.getMailNo());
        doSignStatus(list);

    }

    private MailListBean initMailListBean(ScanModel scanModel, boolean isHasPhoto) {
        // A fresh single-scan row: type 1, not uploaded, with its photo flag.
        MailListBean mailListBean = new MailListBean();
        mailListBean.setIsUpload(0);
        mailListBean.setType(1);
        mailListBean.setHasPhoto(isHasPhoto);
        mailListBean.setMailNo(scanModel.getShipID());
        return mailListBean;
    }


    /**
     * 处理批量单号
     *
     * @param list 批量单号
     */
    private void dealMailList(List<String> list, int type, String yzOrBigCode) {
        // type is 1 for typed batch lists and 2 for big-code results. yzOrBigCode is only read for
        // type 2.
        bacthInsertDb(list, type, yzOrBigCode);
    }

    /***
     *  bacth插入db
     * @param list
     */
    private void bacthInsertDb(List<String> list, int type, String yzOrBigCode) {
        // Runs under a loading indicator with no online check and no photo step. Each number
        // reuses its stored model or a new one, and all of them are saved in one
        // createOrUpdateList call.
        showLoading();
        List<ScanModel> scanModels = new ArrayList<>();
        for (String shipId : list) {
            ScanModel scanModel = scanNewDao.queryScanInfo(shipId, 24);
            if (scanModel == null) {
                scanModel = new ScanModel();
            }
            signChangeModelManager.initDistributeBatchModel(scanModel, currentUser, selectFuncBean, shipId, type);
            scanModels.add(scanModel);
        }
        scanNewDao.createOrUpdateList(scanModels);
        addScanList(scanModels, type, yzOrBigCode);
        setCanDealResult(true);
        hideLoading();
    }

    /**
     * @param scanModels
     */
    private void addScanList(List<ScanModel> scanModels, int type, String yzOrBigCode) {
        // Rows keep their input order at the top of the list. Sign statuses are then requested for
        // every saved number in one call.
        List<MailListBean> mailListBeans = initMailListBean(scanModels, type, yzOrBigCode);
        mailList.addAll(0, mailListBeans);
        notifyViews();
        list.clear();
        for (ScanModel model : scanModels) {
            list.add(model.getShipID());
        }
        doSignStatus(list);
    }

    private List<MailListBean> initMailListBean(List<ScanModel> scanModels, int type, String yzOrBigCode) {
        List<MailListBean> mailListBeans = new ArrayList<>();
        for (ScanModel scanModel : scanModels) {
            MailListBean mailListBean = new MailListBean();
            mailListBean.setIsUpload(0);
            mailListBean.setMailNo(scanModel.getShipID());
            // For type 1 rows the label comes from the model: UDF3 in modes 3 and 4, GRPShipID in
            // mode 2. Type 2 rows show the big code they came from.
            if (type != 2) {
                mailListBean.setType(1);
                if (selectFuncBean.getFffs() == 3 || selectFuncBean.getFffs() == 4) {
                    mailListBean.setYzOrBigCode(scanModel.getUDF3());//驿栈单号
                } else if (selectFuncBean.getFffs() == 2) {
                    mailListBean.setYzOrBigCode(scanModel.getGRPShipID());//集包号
                }
            } else {
                mailListBean.setType(2);
                mailListBean.setYzOrBigCode(yzOrBigCode);
            }
            // Older rows with the same number are removed first. Example: mailList [A,B] with
            // batch [B,C] becomes [B,C,A]. Repeats inside the batch itself are not filtered here.
            if (mailList.contains(mailListBean)) {
                mailList.remove(mailListBean);
            }
            mailListBeans.add(mailListBean);
        }
        return mailListBeans;
    }


    /**
     * 更新视图
     */
    private void notifyViews() {
        // An empty list gives the plain upload title and hides the divider. Otherwise the count is
        // shown, for example 3 rows gives "立即上传(3)", and the divider is shown in every mode except
        // batch.
        mailNoListAdapater.notifyDataSetChanged();
        if (ListUtils.isEmpty(mailList)) {
            mTopRightText.setText("".concat(String.format("立即上传")));
            view_gray_div.setVisibility(View.GONE);
        } else {
            mTopRightText.setText("".concat(String.format("立即上传(%d)", mailList.size())));
            tv_mailno_count.setText(String.valueOf(mailList.size()));
            if (view_gray_div.getVisibility() != View.VISIBLE && selectedPos != 1) {
                view_gray_div.setVisibility(View.VISIBLE);
            }
            if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
                view_gray_div.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bigCodeDealfail(boolean noMail) {
        // noMail picks between "no distributable waybills" and a request-error message. Both
        // re-enable scanning.
        setCanDealResult(true);
        if (noMail) {
            UIUtils.showToastSafe("该大包号下没有可分发的运单号");
        } else {
            UIUtils.showToastSafe("请求异常, 请重试");
        }
    }

    @Override
    public void bigCodeDealSuccess(List<String> list, String bigCode) {
        // The returned numbers are saved as type 2 rows labelled with the big code.
        dealMailList(list, 2, bigCode);
    }

    /**
     * 上传数据
     */
    private void upload() {
        // A second tap within 2000 ms is rejected with a toast.
        if (CommonUtil.isFastDoubleClick(2000, "rebuild_distribute")) {
            UIUtils.showToastSafe("小哥，您点击过快了");
            return;
        }
        setCanDealResult(false);
        if (!ListUtils.isEmpty(mailList)) {
            showDialog(ToastTip.TIP_UPLOADING);
            // Upload starts with argument 0. After a fixed 2000 ms delay the dialog closes,
            // scanning is re-enabled, the base class's repeat tracking is reset and the list is
            // emptied.
            uploadDataRealNew.doUpload(0);
            UIUtils.postDelayed(() -> {
                hideDialog();
                setCanDealResult(true);
                setResetRepearResult();
                mailList.clear();
                selectedList.clear();
                mailNoListAdapater.notifyDataSetChanged();
                notifyViews();
                notifySelectCount();
            }, 2000);

        } else {
            setCanDealResult(true);
            UIUtils.showToastSafe("没有数据上传！");
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving with rows still on screen, and without the "scan" extra, asks for confirmation.
        // The message includes the auto-upload interval from the "uploadtimenew" preference,
        // default "10" minutes. Only confirm finishes; cancel has no listener.
        if (!ListUtils.isEmpty(mailList) && !CommonUtil.notNull(scan)) {
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "上传数据", String.format("为确保数据及时上传，建议先上传后再退出（退出后数据会自动保存至【首页-待上传】，%s分钟后会自动上传），请确认是否退出？", SPController.getInstance().getValue("uploadtimenew", "10")), "确认退出", "取消退出", v -> {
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
        super.onDestroy();
        // The row list and the parked model are released after the base teardown.
        CommonUtil.release(mailList);
        CommonUtil.release(scanModel);
    }
}
