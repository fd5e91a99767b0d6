/*
 * Runs the collect-scan screen: one of four input fragments (single scan, batch scan, self input,
 * voice input) is shown at a time, and waybill numbers come back through callbacks. Single numbers
 * go through RebuildCheckManager, which reports back through the listener set in initVoice.
 * handleScanInfo then writes a ReceiveScanModel row, an optional WeightSetModel row and an
 * optional ImgStreamModel photo record, and puts the number at the top of mailList, which the
 * RecyclerView shows and the SMS selection reads. Several fields (selectedPos, weight_set, data,
 * rect, type, interceptAllType, mReceiveScanModel) are written by one callback and read by a later
 * step, so the order of the calls matters. setCanDealResult(false) pauses scan handling during
 * dialogs and saves, and every path is expected to turn it back on.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.SelectFuncBean;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarSelectListener;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.receive.net.BarcodeRulesReq;
import com.prisalin.ralvodex.function.receive.net.BarcodeRulesRes;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ImageProcessUtils;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.GlobalConstant;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WeightSetModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receivescan.rebuild.CollectMailNoListAdapater;
import com.prisalin.ralvodex.receivescan.rebuild.FragmentCollectInputMailListener;
import com.prisalin.ralvodex.receivescan.rebuild.fragment.FragmentCollectBatchScan;
import com.prisalin.ralvodex.receivescan.rebuild.fragment.FragmentCollectSelfInput;
import com.prisalin.ralvodex.receivescan.rebuild.fragment.FragmentCollectSingleScan;
import com.prisalin.ralvodex.receivescan.rebuild.fragment.FragmentCollectVoiceInput;
import com.prisalin.ralvodex.receivescan.rebuild.utils.CustomWeightSetDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RebuildCheckManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.WeightSetDialogFragment;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 揽件扫描
 */

public class RebuildCollectScanActivity extends RebuildBaseCollectScanActivity implements ScanToolsBarSelectListener, View.OnClickListener, FragmentCollectInputMailListener, BaseQuickAdapter.OnItemChildClickListener {
    //声明属性集合
    private List<MailListBean> mailList = new ArrayList<>();
    /**
     * tv_fastscan is handed to setHoneyView; tv_bluetooth shows the printer connection state and
     * opens the printer list with request code 17.
     */
    private TextView tv_fastscan, tv_bluetooth;
    private ScanFuncToolBar funcToolBar;
    /**
     * Index of the toolbar tab, as mapped in changeFragment: 0 single scan, 1 batch scan, 2 self
     * input, 3 voice input. It picks the fragment, whether camera bytes are kept, whether the list
     * divider shows and whether a photo screen is opened after manual input.
     */
    private int selectedPos;
    /**
     * bottom and recycler are inflated in initShareViews. view_gray_div is shown only when the
     * list has items and the batch tab (1) is not selected.
     */
    private View bottom, recycler, view_gray_div;
    /**
     * Starts with an empty list in init; bindAdapater later hands it mailList, and from then on
     * row clicks are delivered to onItemChildClick.
     */
    private CollectMailNoListAdapater mailNoListAdapter;
    private RecyclerView recyclerView;
    private TextView tv_mail_des, tv_mailno_count, tv_opera_des;
    /**
     * The four fragments are cached here and also found again by the tags "one" to "four", so that
     * fragments restored by the FragmentManager are reused.
     */
    private FragmentManager fragmentManager;
    private FragmentCollectSingleScan fragmentOne;
    private FragmentCollectBatchScan fragmentTwo;
    private FragmentCollectSelfInput fragmentThree;
    private FragmentCollectVoiceInput fragmentFour;
    /**
     * The tab shown before the last switch. Leaving tab 0 or 1 switches the camera off. Because it
     * starts at 0, the first changeFragment call also switches the camera off.
     */
    private int lastSelect;
    /**
     * Read once in init; its employee id, company and mobile are stamped on every scan, image and
     * barcode-rules request.
     */
    private UserInfo currentUser;
    private UploadDataRealNew uploadDataRealNew;
    private SelectFuncBean selectFuncBean;
    private ReceiveScanModelDaoUtils mReceiveScanModelDaoUtils;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Checks each single mail number and answers through the VoiceListener registered in
     * initVoice.
     */
    private RebuildCheckManager mRebuildCheckManager;
    private TextView tv_sms, tv_all;
    private CheckBox check_all;
    private RelativeLayout rl_weight_set;
    private TextView tv_weight_set;
    /**
     * Weight mode read from preferences by setWeightType: 0 no weight, 1 custom weight asked per
     * parcel through a dialog, 2 one uniform weight stored under REBUILD_WEIGHT_TWO. Other values
     * make handleScanInfo do nothing.
     */
    private int weight_set;

    /**
     * Writes per-number weight records: single updates in CollectScanModel, a batch insert in
     * dealMailList, and deletion in deleteItem.
     */
    private WeightSetModelDaoUtils weightSetModelDaoUtils;
    /**
     * Reusable buffer for dealMailList; it is cleared at the start of each batch and written in a
     * single batchInsert call at the end.
     */
    private ArrayList<WeightSetModel> weightSetModelArrayList = new ArrayList<>();
    /**
     * Beans ticked for SMS. It is kept in step with each bean's check flag by onItemChildClick and
     * selectOrCancelAll, and goSms sends only entries that are still checked.
     */
    private ArrayList<MailListBean> selectedList;
    /**
     * Image bytes from the last camera scan. They are kept only while the photo settings are on; a
     * saved photo consumes them and then sets them to null.
     */
    private byte[] data;
    /**
     * Crop values for the "pt" capture type; rect[0] and rect[1] are passed to getFileFromBytesPt
     * together with data.
     */
    private int[] rect;
    /**
     * Existing scan row handed back by the checker for a repeat scan; updateReceiveScanModel edits
     * and saves this object.
     */
    private ReceiveScanModel mReceiveScanModel;
    /**
     * Type string from the last checker callback, stored as SMSNtfyTyp on new and updated rows.
     */
    private String interceptAllType;
    /**
     * Capture type from the last camera result. "pt" selects the cropped image path; any other
     * value, null included, selects getFileFromBytesGyj.
     */
    private String type;
    //拍照，点击选择图片及相关操作
    //这里是为拍照用
    private ReceiveScanModel receiveScanModel;
    /**
     * Order row paired with the pending receiveScanModel while the photo screen (request 326) is
     * open, so onActivityResult can save both together.
     */
    private ReceiveModel receiveModel_camera;
    /**
     * Created at the end of init; it is used for photo records, preview lookups and deletes.
     */
    private ImgStreamModelDao imgStreamModelDao;


    /**
     * Setup order matters: EventBus is registered before any event can arrive, and the shared
     * views and recycler header are bound before initFragment shows a fragment that may call back
     * into getRecyclerView, getRecyclerLayout or bindAdapater. The checker listener is registered
     * before any scan is checked.
     */
    @Override
    protected void init() {
        super.init();

        uploadDataRealNew = new UploadDataRealNew();
        // Empty placeholder data; the list that is really displayed is mailList, attached in
        // bindAdapater.
        mailNoListAdapter = new CollectMailNoListAdapater(new ArrayList<MailListBean>());

        //当前用户信息
        currentUser = CommonUtil.getCurrentUser();
        //数据库操作工具类初始化
        mReceiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        // Looks up accepted orders by mail number, so scan rows can be linked to an order id and
        // status.
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils();

        mRebuildCheckManager = new RebuildCheckManager(mContext);

        weightSetModelDaoUtils = new WeightSetModelDaoUtils();

        //初始化选中数据信息
        selectedList = new ArrayList<>();

        //注册eventBus
        EventBus.getDefault().register(this);

        //初始化共享的Views
        initShareViews();

        //初始化显示列表
        initRecyclerLayout(recycler);

        //初始化顶部导航栏
        initTopView();

        //初始化底部按钮栏
        initBottomView(bottom);

        //fragment部分
        initFragment();

        //包装框选默认值
        initFuncBean();

        // Refreshes the cached barcode parsing rules when they are missing or older than 24 hours.
        initBarcode();

        initVoice();

        // Assigned after the fragments are shown. Its uses are in click, result and save paths
        // that follow later user or scan actions.
        imgStreamModelDao = new ImgStreamModelDao();

    }

    /**
     * Both callbacks come from RebuildCheckManager after checkMailNo: setIsScan turns scan
     * handling on or off, and collectScanInfo carries a number that passed the checks.
     */
    private void initVoice() {
        mRebuildCheckManager.setRegisterVoiceLister(new RebuildCheckManager.VoiceListener() {
            @Override
            public void setIsScan(boolean isScan) {
                // Lets the checker pause or resume scan handling, for example while it shows its
                // own prompt.
                setCanDealResult(isScan);
            }

            @Override
            public void collectScanInfo(String result, boolean isYd, boolean isRepeatScan, ReceiveScanModel receiveScanModel, String type) {
                // The existing row and type are stored in fields before handleScanInfo, because
                // the add and update paths, and the weight dialog callback, read them from fields
                // instead of parameters.
                mReceiveScanModel = receiveScanModel;
                interceptAllType = type;
                handleScanInfo(result, isYd, isRepeatScan);
            }
        });
    }

    /**
     * 初始化底部工具栏
     *
     * @param bottom 底部View
     */
    private void initBottomView(View bottom) {
        // Binds the weight setting entry, the select-all checkbox, the selected count and the SMS
        // button that sit in the bottom bar.
        tv_weight_set = (TextView) bottom.findViewById(R.id.tv_weight_set);
        rl_weight_set = (RelativeLayout) bottom.findViewById(R.id.rl_weight_set);
        rl_weight_set.setOnClickListener(this);
        tv_weight_set.setText("称重设置");
        tv_weight_set.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
        // The weight mode and uniform weight are reset to 0 and an empty string every time the
        // screen opens, so a weight mode never carries over from an earlier session; setWeightType
        // then reads 0 and shows the grey default label.
        SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
        SPController.getInstance().setValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
        setWeightType();

        check_all = (CheckBox) bottom.findViewById(R.id.check_all);
        // notifySelectCount also calls setChecked from code. The isPressed test lets only a real
        // tap on a non-empty list change the selection, so the list is not cleared or filled again
        // whenever the count refreshes.
        check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed() && !ListUtils.isEmpty(mailNoListAdapter.getData())) {//用户的点击操作与选择操作
                selectOrCancelAll(isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        tv_all = (TextView) bottom.findViewById(R.id.tv_all);

        tv_sms = (TextView) bottom.findViewById(R.id.tv_sms);
        tv_sms.setOnClickListener(this);
    }

    //初始化共享的Views
    private void initShareViews() {
        // Only the bottom bar is added to bottom_container here. The recycler layout is inflated
        // without a parent and handed to fragments through getRecyclerLayout.
        bottom = UIUtils.inflate(this, R.layout.collect_bottom_tools_bar);
        recycler = UIUtils.inflate(this, R.layout.collect_mail_recyclerview);
        recyclerView = (RecyclerView) recycler.findViewById(R.id.rv_mailList);

        bottom_container.addView(bottom);

        // The tool bar is created here and handed out through getToolFuncBar; its tab taps come
        // back through selectPos.
        funcToolBar = new ScanFuncToolBar(this);
        funcToolBar.setSelectListener(this);
    }

    //初始化显示列表
    private void initRecyclerLayout(View recycler) {
        // Header views of the list; changeRecyclerViewStatus sets their selected state and
        // notifyViews writes the item count.
        view_gray_div = recycler.findViewById(R.id.view_gray_div);
        tv_mail_des = (TextView) recycler.findViewById(R.id.tv_mail_des);
        tv_mailno_count = (TextView) recycler.findViewById(R.id.tv_mailno_count);
        tv_opera_des = (TextView) recycler.findViewById(R.id.tv_opera_des);
    }

    //初始化包装框
    private void initFuncBean() {
        // psType 0, the courier's employee id and company, and a display name built as
        // "name(mobile)" from currentUser.
        selectFuncBean = new SelectFuncBean();
        selectFuncBean.setPsType(0);

        selectFuncBean.setPsbm(currentUser.getEmpid());
        selectFuncBean.setGsPsbm(currentUser.getCompany());
        String name = currentUser.getName() + "(" + currentUser.getMobile() + ")";

        selectFuncBean.setPsnm(name);
    }

    //初始化顶部导航栏
    private void initTopView() {
        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        tv_bluetooth.setOnClickListener(this);

        tv_fastscan = (TextView) findViewById(R.id.tv_fastscan);

        // setHoneyView receives the fast-scan label.
        setHoneyView(tv_fastscan);
    }

    private void initFragment() {
        // Must be set before changeFragment, which opens its transaction from this manager.
        fragmentManager = getSupportFragmentManager();
        changeFragment();
    }

    /**
     * 显示当前选择数量
     */
    private void notifySelectCount() {
        // Keeps the label and the select-all box in step with the selection. For example, 3
        // selected of 5 rows shows "（已选 3）" with the box cleared, and 5 of 5 ticks it. An empty
        // selection shows 0 and clears the box.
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
     * 全选或者清除选择
     *
     * @param isCheck 是否进行选择操作
     */
    private void selectOrCancelAll(boolean isCheck) {
        // Sets every bean's check flag to the same value. The contains test stops a bean from
        // being added twice when some rows were already ticked one by one; removal also works by
        // equality.
        for (MailListBean bean : mailNoListAdapter.getData()) {
            bean.setCheck(isCheck);
            if (isCheck) {
                if (!selectedList.contains(bean)) {
                    selectedList.add(bean);
                }
            } else {
                selectedList.remove(bean);
            }
        }
        mailNoListAdapter.notifyDataSetChanged();
        notifySelectCount();
    }

    /**
     * Swaps in the common top bar. Its right text, "立即上传", also shows the pending count written by
     * notifyViews.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        //加载并替换自定义导航栏
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("揽件扫描");

        //初始化顶部右侧按钮
        setTopRightText("立即上传");

        // Tapping the right text starts an upload of everything in mailList.
        mTopRightText.setOnClickListener(view -> {
            upload();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Rules and their fetch time are cached in preferences under "barcode_rules" and
     * "barcode_date". Missing rules or an age over 24 hours (for example a 30-hour gap: 30 > 24)
     * send a new "C205" request; otherwise nothing is sent.
     */
    private void initBarcode() {
        String barcodeRules = SPController.getInstance().getValue("barcode_rules", "");
        String barcodeDate = SPController.getInstance().getValue("barcode_date", "");
        //面单获取规则
        if (!(StringUtils.strNotNull(barcodeRules) && DateUtil.getDateDiff(barcodeDate, "hour") <= 24)) {
            BarcodeRulesReq barcodeRulesReq = new BarcodeRulesReq();
            BarcodeRulesReq.BarcodeRulesRequest barcodeRulesRequest = new BarcodeRulesReq.BarcodeRulesRequest(currentUser.getEmpid(),
                    currentUser.getCompany(),
                    currentUser.getMobile(),
                    currentUser.getPass(),
                    currentUser.getDev1());
            barcodeRulesReq.setData(barcodeRulesRequest);
            //异步发送获取面单解析规则的请求
            barcodeRulesTask.sendPostJsonAsyncRequest("C205", barcodeRulesReq, true);
        }
    }

    /**
     * On a successful reply with data, the rules string and the current time are stored;
     * initBarcode reads both on the next screen start. Any failure shows a toast and keeps the old
     * cache, and an empty rules string does not overwrite it.
     */
    private HttpTask barcodeRulesTask = new HttpTask<BarcodeRulesReq, BarcodeRulesRes>(this) {
        @Override
        public void onTrueMsg(BarcodeRulesReq requestBody, BarcodeRulesRes responseBody) {
            BarcodeRulesRes.BarcodeRulesResponse resBody = responseBody.getBody();
            if (!(responseBody.isSuccess() && CommonUtil.notNull(resBody) && CommonUtil.notNull(resBody.getData()))) {
                UIUtils.showToastSafe("请求失败,请稍后重试!");
                return;
            }
            String rules = resBody.getData();
            if (StringUtils.strNotNull(rules)) {
                SPController.getInstance().setValue("barcode_rules", rules);
                SPController.getInstance().setValue("barcode_date", DateUtil.getCurrentTime());
            }
        }

        @Override
        public boolean isShowLoading() {
            // Fetched in the background without a loading indicator, so the scan screen stays
            // usable.
            return false;
        }
    };

    /**
     * 切换fragment入口
     */
    public void changeFragment() {
        // All fragments are hidden, the camera is switched off if the previous tab used it (0 or
        // 1), and the newly selected fragment is added or shown. lastSelect is then recorded for
        // the next switch. commitAllowingStateLoss lets a switch go through even after the
        // activity state has been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏fragment
        hideFragment(transaction);

        // 关闭摄像头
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
        // Must be updated after the camera check, since that check needs the tab being left.
        lastSelect = selectedPos;

        transaction.commitAllowingStateLoss();
    }

    /**
     * 第四个模块设置
     *
     * @param transaction 事务
     */
    private void showFragmentFour(FragmentTransaction transaction) {
        // Looks the fragment up by tag first, so one restored after recreation is reused instead
        // of a second copy being added to the container.
        Fragment fragument = fragmentManager.findFragmentByTag("four");
        if (fragument != null) {
            fragmentFour = (FragmentCollectVoiceInput) fragument;
        }
        // The listener is set again on every show because hideFragment clears it; only the visible
        // input fragment delivers numbers to this activity.
        if (fragmentFour == null) {
            fragmentFour = new FragmentCollectVoiceInput();
            fragmentFour.setListener(this);
            transaction.add(R.id.fragment_container, fragmentFour, "four");
        } else {
            fragmentFour.setListener(this);
            transaction.show(fragmentFour);
        }
    }


    /**
     * 第三个模块
     *
     * @param transaction 事务
     */
    private void showFragmentThree(FragmentTransaction transaction) {
        // Same add-or-show logic as the voice tab: look up by tag, add once, then re-attach the
        // listener each time it is shown.
        Fragment fragument = fragmentManager.findFragmentByTag("three");
        if (fragument != null) {
            fragmentThree = (FragmentCollectSelfInput) fragument;
        }
        if (fragmentThree == null) {
            fragmentThree = new FragmentCollectSelfInput();
            fragmentThree.setListener(this);
            transaction.add(R.id.fragment_container, fragmentThree, "three");
        } else {
            fragmentThree.setListener(this);
            transaction.show(fragmentThree);
        }
    }

    /**
     * 第二个模块
     *
     * @param transaction 事务
     */
    private void showFragmentTwo(FragmentTransaction transaction) {
        // Batch scan fragment: no listener is set here, and it is only added once or shown again.
        Fragment fragument = fragmentManager.findFragmentByTag("two");

        if (fragument != null) {
            fragmentTwo = (FragmentCollectBatchScan) fragument;
        }
        if (fragmentTwo == null) {
            fragmentTwo = new FragmentCollectBatchScan();
            transaction.add(R.id.fragment_container, fragmentTwo, "two");
        } else {
            transaction.show(fragmentTwo);
        }
    }


    /**
     * 单次扫描
     *
     * @param transaction 事务
     */
    private void showFragmentOne(FragmentTransaction transaction) {
        // Single scan fragment, with the same add-once-then-show pattern as the batch tab.
        Fragment fragument = fragmentManager.findFragmentByTag("one");

        if (fragument != null) {
            fragmentOne = (FragmentCollectSingleScan) fragument;
        }
        if (fragmentOne == null) {
            fragmentOne = new FragmentCollectSingleScan();
            transaction.add(R.id.fragment_container, fragmentOne, "one");
        } else {
            transaction.show(fragmentOne);
        }
    }

    /**
     * 隐藏fragment
     *
     * @param transaction 事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Any fragment created so far is hidden. The two manual-input fragments also lose their
        // listener, so a hidden self-input or voice fragment cannot submit numbers.
        if (fragmentOne != null) {
            transaction.hide(fragmentOne);
        }
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo);
        }
        if (fragmentThree != null) {
            fragmentThree.setListener(null);//设置listerner为null
            transaction.hide(fragmentThree);
        }
        if (fragmentFour != null) {
            fragmentFour.setListener(null);//设置listerner为null
            transaction.hide(fragmentFour);
        }
    }

    //fragment单次扫描和批量扫描调用方法
    public void openOrCloseCamera(boolean open) {
        // Called by the single and batch scan fragments to control the camera from the base class.
        if (open) {
            switchOnCamera();
        } else {
            switchOffCamera();
        }
    }

    /**
     * 返回mailInputList列表
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        // Accessors used by the fragments to share this activity's list, its layout and the tool
        // bar.
        return recyclerView;
    }

    /**
     * 返回recyler
     *
     * @return 布局view
     */
    public View getRecyclerLayout() {
        return recycler;
    }

    /**
     * 获取工具栏
     *
     * @return 工具栏
     */
    public ScanFuncToolBar getToolFuncBar() {
        return funcToolBar;
    }

    /**
     * 绑定RecyclerView的适配器
     *
     * @param irregular isWhiteColor
     */
    public void bindAdapater(boolean irregular) {
        // Binds the shared adapter to whichever fragment hosts the list and loads mailList into
        // it. Later code changes mailList and then only calls notifyDataSetChanged, so it relies
        // on the adapter keeping this list as its data. irregular switches the row colour and the
        // selected state of the header.
        recyclerView.setAdapter(mailNoListAdapter);
        mailNoListAdapter.notifyDataSetChanged();

        //加载提交过来的数据
        mailNoListAdapter.setNewData(mailList);
        mailNoListAdapter.setIsWhiteColor(irregular);
        changeRecyclerViewStatus(irregular);
        mailNoListAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles three child views of a row: the delete icon, the photo icon and the SMS
        // checkbox.
        MailListBean mailBean = (MailListBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_delete) {
            // Scan handling is paused while a delete is decided. Each exit restores it: a fast
            // double tap, a number already uploaded, the cancel button, or deleteItem.
            setCanDealResult(false);
            // A second delete tap within 1000 ms is ignored.
            if (CommonUtil.isFastDoubleClick(1000, "delete_mail")) {
                setCanDealResult(true);
                return;
            }
            // A number that was already uploaded cannot be deleted. Its bean is re-marked (type 2,
            // isUpload 1) so the row redraws as uploaded.
            if (CommonUtil.notNull(mReceiveScanModelDaoUtils.checkIsUpload(mailBean.getMailNo()))) {
                UIUtils.showToastSafe(mailBean.getMailNo() + "该运单号已经上传，不可被删除！");
                mailBean.setType(2);
                mailBean.setIsUpload(1);
                setCanDealResult(true);
                mailNoListAdapter.notifyDataSetChanged();
                return;
            }
            MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(this, "温馨提示", "确定要删除运单(" + mailBean.getMailNo() + ")的扫描信息吗？\n", "确定", "取消",
                    view1 -> {
                        deleteItem(mailBean);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    },
                    view1 -> {
                        setCanDealResult(true);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    });
            if (dialogUtils != null) {
                dialogUtils.show();
            }
        }

        //图片预览
        if (view.getId() == R.id.iv_show_pic && mailBean != null) {
            // An image record is looked up by ship ID and scan time, the same keys addImg writes.
            // Without one, a "loading" toast is shown instead of the preview.
            ReceiveScanModel receiveScanModel = mReceiveScanModelDaoUtils.selectScanInfoByMailno(mailBean.getMailNo());
            if (!ListUtils.isEmpty(imgStreamModelDao.getImg(receiveScanModel.getShipID(), receiveScanModel.getScanTime()))) {
                startActivity(new Intent(this, ShowPhotoActivity.class)
                        .putExtra("ReceiveScanModel", receiveScanModel)
                        .putExtra("type", "collect"));
            } else {
                UIUtils.showToastSafe("图片正在加载中");
            }
        }

        // Toggles one row's SMS selection, keeps selectedList in step with the bean flag, redraws
        // only that row and refreshes the count.
        if (view.getId() == R.id.ck_message && mailBean != null) {
            if (mailBean.isCheck()) {
                mailBean.setCheck(false);
                selectedList.remove(mailBean);
            } else {
                mailBean.setCheck(true);
                if (!selectedList.contains(mailBean)) {
                    selectedList.add(mailBean);
                }
            }
            mailNoListAdapter.notifyItemChanged(position);
            notifySelectCount();
        }
    }

    /**
     * Removes the number's scan row, weight record and image record, then drops it from the list
     * and resumes scanning. The posted event tells the not-printed screen to refresh.
     */
    private void deleteItem(MailListBean itemData) {
        mReceiveScanModelDaoUtils.deleteDataByMailno(itemData.getMailNo());
        weightSetModelDaoUtils.deleteMailNo(itemData.getMailNo());
        imgStreamModelDao.delete(imgStreamModelDao.find(itemData.getMailNo()));
        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
        mailList.remove(itemData);
        selectedList.remove(itemData);
        setCanDealResult(true);
        notifyViews();
        notifySelectCount();
    }

    /**
     * The divider is hidden on the batch tab (1) and shown on other tabs once the adapter has
     * data; irregular sets the selected state of the three header labels.
     */
    private void changeRecyclerViewStatus(boolean irregular) {

        if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
            view_gray_div.setVisibility(View.GONE);
        } else if (selectedPos != 1 && (mailNoListAdapter != null && !ListUtils.isEmpty(mailNoListAdapter.getData()))) {
            view_gray_div.setVisibility(View.VISIBLE);
        }
        tv_mail_des.setSelected(irregular);
        tv_mailno_count.setSelected(irregular);
        tv_opera_des.setSelected(irregular);
    }

    /**
     * 顶部导航栏切换监听
     *
     * @param pos 点击位置
     */
    @Override
    public void selectPos(int pos) {
        // Called by the tool bar; changeFragment reads selectedPos to choose the fragment to show.
        selectedPos = pos;

        changeFragment();
    }

    @Override
    public void onClick(View view) {
        // MethodInfo.onClickEventEnd and the click tracking must run on every exit, so each early
        // return repeats them.
        MethodInfo.onClickEventEnter(view, this);

        if (view.getId() == R.id.tv_bluetooth) {
            // Request code 17 comes back through onActivityResult to refresh the Bluetooth label.
            startActivityForResult(new Intent(mContext, PrinterListActivity.class), 17);
        } else if (view.getId() == R.id.rl_weight_set) {
            // Taps on weight settings closer than 1500 ms are refused with a toast.
            if (CommonUtil.isFastDoubleClick(1500, "rl_weight_set")) {
                UIUtils.showToastSafe("小哥,你操作太快了,请稍后再试!");
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            WeightSetDialogFragment dialog = new WeightSetDialogFragment();
            dialog.show(getSupportFragmentManager(), "WeightSetDialogFragment");
            // Scanning stays paused while the weight dialog is open; a new choice reaches onEvent
            // as "rebuild_weight_set".
            setCanDealResult(false);
        } else if (view.getId() == R.id.tv_sms) {
            // SMS needs at least one ticked row.
            if (ListUtils.isEmpty(selectedList)) {
                UIUtils.showToastSafe("请先勾选订单");
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            goSms();
        }

        MethodInfo.onClickEventEnd();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One MsgInfoListBean is built for each selected bean that is still checked, with the mail
     * number and an empty phone number, and the list is handed to RhCheckBalanceManager. All
     * selections are then cleared.
     */
    private void goSms() {
        ArrayList<MsgInfoListBean> msgInfoList = new ArrayList<>();
        for (MailListBean bean : selectedList) {
            if (bean.isCheck()) {
                MsgInfoListBean infoBean = new MsgInfoListBean();
                infoBean.setMailNo(bean.getMailNo());
                infoBean.setNumber("");
                msgInfoList.add(infoBean);
            }
        }

        new RhCheckBalanceManager(this).check(true, msgInfoList);
        selectOrCancelAll(false);
    }


    @Override
    protected void onResume() {
        // The Bluetooth label is refreshed on every resume, for example when returning from the
        // printer list.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the connection label when the returned result code is 17.
        if (resultCode == 17) {
            if (resultCode == 17) {
                showBlueConnectStatus();
            }
        }
        //拍照响应方法
        if (326 == requestCode) {
            String s = CommonUtil.notNull(data) ? data.getStringExtra("photoPathss") : null;
            if (CommonUtil.notNull(s)) {
                addImg(s, receiveScanModel);
                receiveScanModel.setSealID("TP");
                receiveScanModel.setIsPicUploaded(0);
                mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel, receiveModel_camera);
                realInDb(receiveScanModel.getShipID(), true);
            } else {
                receiveScanModel.setIsPicUploaded(3);
                mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel, receiveModel_camera);
                realInDb(receiveScanModel.getShipID(), false);
            }
            //扫描完成  恢复扫描
            setCanDealResult(true);
        }
    }

    //添加图片记录
    private void addImg(String s, ReceiveScanModel receiveScanModel) {
        // An empty path is skipped. Otherwise one image record is written for the waybill, keyed
        // by its scan time, so the preview in onItemChildClick and the delete in deleteItem can
        // find it. The record is marked not uploaded with image number "1" and type "collect".
        if (CommonUtil.notNull(s)) {
            ImgStreamModel imgModel = new ImgStreamModel();
            imgModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            imgModel.setWaybill(receiveScanModel.getShipID());
            imgModel.setScanTime(receiveScanModel.getScanTime());
            imgModel.setImageNumber("1");
            imgModel.setUser(CommonUtil.getCurrentUser().getEmpid());
            imgModel.setCompany(CommonUtil.getCurrentUser().getCompany());
            imgModel.setType("collect");
            imgModel.setIsUpload(0);
            imgModel.setUpdateTime(receiveScanModel.getScanTime());
            imgModel.setImageCode(s);
            imgModel.setUDF1("0");
            imgStreamModelDao.create(imgModel);
        }
    }

    private void showBlueConnectStatus() {
        // Shows "蓝牙已连接" only when a device is connected and reports a name; a missing device or a
        // null name both show "连接蓝牙".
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


    @Override
    public void realScanResult(boolean isUpdateSevice, boolean isYd, String result, byte[] data, int[] rect, String type) {
        if (isUpdateSevice) {
            ReceiveScanModel receiveScanModel = new ReceiveScanModel();
            String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            receiveScanModel.setShipID(result);
            receiveScanModel.setScanTime(currentDate);
            receiveScanModel.setCreateTime(currentDate);
            receiveScanModel.setUpdateTime(currentDate);
            receiveScanModel.setScanType(14);
            receiveScanModel.setLoginAccount(currentUser.getMobile());
            receiveScanModel.setScanEmp(currentUser.getEmpid());
            receiveScanModel.setScanSite(currentUser.getCompany());
            String batchID = CommonUtil.getBatchID(result);
            receiveScanModel.setBtchID(batchID);
            //未上传
            receiveScanModel.setIsUploaded(0);
            receiveScanModel.setTransTyp("12");
            // Weight follows the current weight_set field: key ONE for custom, key TWO for
            // uniform, and an empty string for no weight.
            if (1 == weight_set) {
                //自定义重量
                receiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, ""));
            } else if (2 == weight_set) {
                receiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
            } else {
                receiveScanModel.setFrgtWgt("");
            }


            //受理被关联
            ReceiveModel receiveModel = mReceiveModelDaoUtils.selectOrderInfoByMailno(result);
            if (CommonUtil.notNull(receiveModel)) {
                receiveScanModel.setReceiveOrderId(receiveModel.getReceiveOrderId());
                receiveScanModel.setReceiveType(receiveModel.getStatus());
            } else {
                receiveScanModel.setReceiveOrderId("");
                receiveScanModel.setReceiveType("0");
            }
            // ExpProdType is "YD" when isYd is true and empty otherwise.
            String kd = isYd ? "YD" : "";
            receiveScanModel.setExpProdType(kd);
            receiveScanModel.setReceiveScanIsUploaded(0);
            // Carries whatever type the last checker callback stored.
            receiveScanModel.setSMSNtfyTyp(interceptAllType);
            //单/批量扫描
            receiveScanModel.setUDF10("1");
            //插入数据
            mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel, receiveModel);

        } else {
            //单次和批量扫描模块保存图片数据
            if (selectedPos == 0 || selectedPos == 1) {
                // Bytes and crop values are kept only when both photo settings are on and bytes
                // were delivered; the later save step reads them from these fields.
                if (SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) && CommonUtil.notNull(data)) {
                    this.data = data;
                    this.rect = rect;
                }

                // The capture type is recorded for every scan on tabs 0 and 1, photo or not.
                this.type = type;
            }
            //保留前13位
            if (result.length() != 15 && result.length() > 13) {
                result = result.substring(0, 13);
            }
            dealMail(isYd, result);
            // The manual tabs echo the trimmed number back into their input fields.
            if (selectedPos == 2) {
                fragmentThree.mailNoTextviewSetValue(result);
            } else if (selectedPos == 3) {
                fragmentFour.mailNoTextviewSetValue(result);
            }
        }

    }

    @Override
    public synchronized void fragmentInputMailnoByList(List<ReceiveScanModel> receiveScanList) {
        LogUtils.d("录入了批量单号:" + receiveScanList.toString());
        dealMailList(new CopyOnWriteArrayList<>(receiveScanList));
    }

    @Override
    public void fragmentInputResultByStr(String result) {
        //自主录单 语音或者手机手动输入录单
        if (StringUtils.isEmpty(result)) {
            UIUtils.showToastSafe("单号不能为空");
            return;
        }

        // A valid number is trimmed like a scanned one (cut to 13 unless exactly 15 long), the
        // self-input field turns to its valid colour, and the number goes to the checker with isYd
        // false.
        if (ShipIdRuleUtil.validate(result).isValidate()) {
            if (result.length() != 15 && result.length() > 13) {
                result = result.substring(0, 13);
            }
            if (selectedPos == 2) {
                fragmentThree.mailNoTextviewChangeColor(true);
            }

            dealMail(false, result);
        } else {
            // An invalid number resumes scanning, speaks and shows "单号错误", and marks the active
            // manual field as invalid.
            setCanDealResult(true);
            VoiceUtilsNew.getInstance().speak(mContext, "单号错误");
            UIUtils.showToast(this, "单号错误");
            if (selectedPos == 2) {
                fragmentThree.mailNoTextviewChangeColor(false);
            } else if (selectedPos == 3) {
                fragmentFour.mailNoTextviewChangeColor(false);
            }
        }
    }

    /**
     * 校验运单号信息
     *
     * @param isYd   是否符合规则
     * @param result 运单号
     */
    private void dealMail(boolean isYd, String result) {
        // The result comes back through the VoiceListener from initVoice: collectScanInfo for a
        // number to store, setIsScan to toggle handling.
        mRebuildCheckManager.checkMailNo(isYd, result);
    }


    /**
     * 将运单信息和运单类型传入业务逻辑处理方法
     *
     * @param result       运单号
     * @param isYd         运单类型标识
     * @param isRepeatScan 是扫描还是更新
     */
    private void handleScanInfo(String result, boolean isYd, boolean isRepeatScan) {

        // Custom weight (1) asks for a weight in a dialog before saving; uniform (2) and no weight
        // (0) save at once. Any other mode value saves nothing.
        if (1 == weight_set) {
            //自定义重量
            showWeightWindow(result, isYd, isRepeatScan, weight_set);
        } else if (2 == weight_set) {
            CollectScanModel(result, isYd, isRepeatScan, weight_set);
        } else if (weight_set == 0) {

            CollectScanModel(result, isYd, isRepeatScan, weight_set);
        }
    }

    /**
     * 弹出自定义重量设置框
     *
     * @param result
     * @param isYd
     * @param isRepeatScan
     * @param weight_set
     */
    private void showWeightWindow(final String result, final boolean isYd, final boolean isRepeatScan, int weight_set) {
        // isRepeatScan, the mode and the number go to the dialog as arguments, and scanning is
        // paused while it is open. On confirm, the mode label is refreshed from preferences and
        // the scan is saved with the values the dialog returns.
        CustomWeightSetDialogFragment dialog = new CustomWeightSetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRepeatScan", isRepeatScan);
        bundle.putInt("weight_set", weight_set);
        bundle.putString("result", result);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "CustomWeightSetDialogFragment");
        setCanDealResult(false);
        dialog.setRegisterCustomWeightListener(new CustomWeightSetDialogFragment.CustomWeightListener() {
            @Override
            public void customWeightListener(boolean isRepeatScan, int weight_set) {
                setWeightType();
                CollectScanModel(result, isYd, isRepeatScan, weight_set);

            }
        });


    }

    //更新收件扫描表
    private void CollectScanModel(String result, boolean isYd, boolean isRepeatScan,
                                  int weight_set) {
        // In a weight mode a WeightSetModel is updated for the number: custom weight from key ONE,
        // uniform weight from key TWO. Then a repeat scan updates the existing row and a new scan
        // adds one.
        if (weight_set != 0) {
            WeightSetModel weightSetModel = new WeightSetModel();
            weightSetModel.setMailNo(result);
            if (1 == weight_set) {

                //自定义重量
                weightSetModel.setWeight(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, ""));
            } else if (2 == weight_set) {
                weightSetModel.setWeight(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
            }
            //新的数据
            weightSetModelDaoUtils.update(weightSetModel);
        }

        if (isRepeatScan) {
            updateReceiveScanModel(result, isYd, weight_set);
        } else {
            addReceiveScanModel(result, isYd, weight_set);
        }

    }

    /**
     * 新增运单信息
     *
     * @param result 运单号
     * @param isYd   运单类型标识
     */
    private void addReceiveScanModel(String result, boolean isYd, int weight_set) {
        // Builds a new scan row stamped with the current time, the user, the batch id, the order
        // link and the weight for the mode, with UDF10 "0". The row is saved together with an
        // optional photo and then listed.
        ReceiveScanModel receiveScanModel = new ReceiveScanModel();
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        receiveScanModel.setShipID(result);
        receiveScanModel.setScanTime(currentDate);
        receiveScanModel.setCreateTime(currentDate);
        receiveScanModel.setUpdateTime(currentDate);
        receiveScanModel.setScanType(14);
        receiveScanModel.setLoginAccount(currentUser.getMobile());
        receiveScanModel.setScanEmp(currentUser.getEmpid());
        receiveScanModel.setScanSite(currentUser.getCompany());
        String batchID = CommonUtil.getBatchID(result);
        receiveScanModel.setBtchID(batchID);
        //未上传
        receiveScanModel.setIsUploaded(0);
        receiveScanModel.setTransTyp("12");
        String path = "";
        if (1 == weight_set) {
            //自定义重量
            receiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, ""));
        } else if (2 == weight_set) {
            receiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
        } else {
            receiveScanModel.setFrgtWgt("");
        }

        //受理被关联
        ReceiveModel receiveModel = mReceiveModelDaoUtils.selectOrderInfoByMailno(result);
        if (CommonUtil.notNull(receiveModel)) {
            receiveScanModel.setReceiveOrderId(receiveModel.getReceiveOrderId());
            receiveScanModel.setReceiveType(receiveModel.getStatus());
        } else {
            receiveScanModel.setReceiveOrderId("");
            receiveScanModel.setReceiveType("0");
        }
        String kd = isYd ? "YD" : "";
        receiveScanModel.setExpProdType(kd);
        receiveScanModel.setReceiveScanIsUploaded(0);
        receiveScanModel.setSMSNtfyTyp(interceptAllType);
        receiveScanModel.setUDF10("0");

        //手动或语音录单且开启拍照时，跳转拍照界面
        if ((selectedPos == 2 || selectedPos == 3)
                && SPController.getInstance().getBooleanValue("collectPhotoFlag", false)
                && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
            startActivityForResult(new Intent(this, PhotographForSignActivity.class), 326);
            this.receiveScanModel = receiveScanModel;
            receiveModel_camera = receiveModel;
            return;
        }

        //保存扫描图片
        if ("pt".equals(type)) {
            if (SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) && CommonUtil.notNull(data)) {
                File file = ImageProcessUtils.getFileFromBytesPt(data, rect[0], rect[1]);
                if (CommonUtil.notNull(file)) {
                    path = file.getPath();
                }
            }
        } else {
            File file = ImageProcessUtils.getFileFromBytesGyj(data);
            if (CommonUtil.notNull(file)) {
                path = file.getPath();
            }
        }

        // With an image file the row is marked "TP" with isPicUploaded 0 and an image record is
        // added. data and rect are then cleared so the next scan cannot reuse them. Without an
        // image, isPicUploaded is 3. Either way the row is saved and listed.
        if (CommonUtil.notNull(path)) {
            addImg(path, receiveScanModel);
            receiveScanModel.setSealID("TP");
            receiveScanModel.setIsPicUploaded(0);
            //插入数据
            mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel, receiveModel);
            realInDb(result, true);
            data = null;
            rect = null;
        } else {
            receiveScanModel.setIsPicUploaded(3);
            //插入数据
            mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel, receiveModel);
            realInDb(result, false);
        }
    }

    /**
     * 更新运单信息
     *
     * @param result 运单号
     * @param isYd   运单类型标识
     */
    private void updateReceiveScanModel(final String result, boolean isYd, int
            weight_set) {

        // Runs only when the checker handed back an existing row. Times are refreshed, isUploaded
        // goes back to 0 so the row is sent again, and weight, product type and SMS type are
        // rewritten. The photo handling matches addReceiveScanModel, but the row is saved with
        // update instead of insertOrReplaceInfo.
        if (mReceiveScanModel != null) {
            mReceiveScanModel.setScanTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
            mReceiveScanModel.setUpdateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
            mReceiveScanModel.setIsUploaded(0);
            //称重
            if (1 == weight_set) {
                //自定义重量
                mReceiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, ""));
            } else if (2 == weight_set) {
                mReceiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
            } else {
                mReceiveScanModel.setFrgtWgt("");
            }

            //运单类型
            String kd = isYd ? "YD" : "";
            mReceiveScanModel.setExpProdType(kd);
            mReceiveScanModel.setSMSNtfyTyp(interceptAllType);


            //保存扫描图片
            String path = "";
            if ("pt".equals(type)) {
                if (SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) && CommonUtil.notNull(data)) {
                    File file = ImageProcessUtils.getFileFromBytesPt(data, rect[0], rect[1]);
                    if (CommonUtil.notNull(file)) {
                        path = file.getPath();
                    }
                }
            } else {
                File file = ImageProcessUtils.getFileFromBytesGyj(data);
                if (CommonUtil.notNull(file)) {
                    path = file.getPath();
                }
            }

            if (CommonUtil.notNull(path)) {
                addImg(path, mReceiveScanModel);
                mReceiveScanModel.setSealID("TP");
                mReceiveScanModel.setIsPicUploaded(0);
                //更新数据
                mReceiveScanModelDaoUtils.update(mReceiveScanModel);
                realInDb(result, true);
                data = null;
                rect = null;
            } else {
                mReceiveScanModel.setIsPicUploaded(3);
                //更新数据
                mReceiveScanModelDaoUtils.update(mReceiveScanModel);
                realInDb(result, false);
            }

        }
    }

    //插入数据处理 显示虚拟列表
    private void realInDb(String result, boolean hasPhoto) {

        //添加运单到集合
        addScanList(result, hasPhoto);

        //扫描完成  恢复扫描
        setCanDealResult(true);

    }

    //添加到扫描数据集合
    private void addScanList(String result, boolean hasPhoto) {
        // Any entry equal to the new bean is removed first, so a number scanned again moves to the
        // top instead of showing twice.
        MailListBean bean = initMailListBean(result, hasPhoto);
        if (mailList.contains(bean)) {
            mailList.remove(bean);
        }

        //扫描为正常类型
        mailList.add(0, bean);
        // The global pending count follows the list size, for example 3 after three distinct
        // numbers. The two events then refresh the home upload counter and the not-printed screen.
        GlobalConstant.NOTUPLOADCOUNT_RECEIVE_SCAN = mailList.size();
        notifyViews();
        //刷新首页上传按钮
        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber",
                "refreshHasReceiveNumber"));

        // 刷新已打印界面
        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
    }

    private MailListBean initMailListBean(String result, boolean hasPhoto) {
        // New list rows start as type 1 and not uploaded, with a photo flag from the save step.
        MailListBean bean = new MailListBean();
        bean.setIsUpload(0);
        bean.setType(1);
        bean.setHasPhoto(hasPhoto);
        bean.setMailNo(result);
        return bean;
    }


    /**
     * 增加或者更新数据
     *
     * @param mailList list数据
     */
    private synchronized void dealMailList(CopyOnWriteArrayList<ReceiveScanModel> mailList) {

        // Each number is trimmed like a scanned one. A number already listed is moved to the top.
        // A new number in uniform weight mode (2) also gets a queued WeightSetModel. For example,
        // a batch of two numbers with one already listed lists both at the top but writes one
        // weight record. Every row is then written through addOrUpdateReceiveScanModel.
        showLoading();
        // Drops weight records left over from the previous batch before this batch fills the
        // buffer again.
        weightSetModelArrayList.clear();

        for (ReceiveScanModel receiveScanModel : mailList) {

            String mailNo = receiveScanModel.getShipID();
            if (CommonUtil.notNull(mailNo) && mailNo.length() != 15 && mailNo.length() > 13) {
                mailNo = mailNo.substring(0, 13);
                receiveScanModel.setShipID(mailNo);
            }
            MailListBean bean = initMailListBean(mailNo, false);
            if (this.mailList.contains(bean)) {
                this.mailList.remove(bean);
            } else {
                //不存在
                int weight_set = SPController.getInstance().getValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
                if (2 == weight_set) {
                    WeightSetModel weightSetModel = new WeightSetModel();
                    weightSetModel.setMailNo(mailNo);
                    weightSetModel.setWeight(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
                    weightSetModelArrayList.add(weightSetModel);

                    //统一的重量
                    receiveScanModel.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
                }
            }

            this.mailList.add(0, bean);
            //新的数据
            addOrUpdateReceiveScanModel(receiveScanModel);

        }

        // All queued weight records are written in a single call after the loop, and then the
        // list, the scan state and the loading view are restored.
        weightSetModelDaoUtils.batchInsert(weightSetModelArrayList);

        notifyViews();
        setCanDealResult(true);
        hideLoading();
    }


    /**
     * 添加或更新揽件扫描数据
     *
     * @param receiveScanModel 扫描信息
     */
    private void addOrUpdateReceiveScanModel(ReceiveScanModel receiveScanModel) {
        // A fresh row is built from the batch item, copying only ShipID, SMSNtfyTyp and
        // ExpProdType. Weight is read from preferences instead of the weight_set field, and
        // insertOrReplaceInfo lets a repeated number overwrite its earlier row. Both refresh
        // events are posted once per item.
        ReceiveScanModel receiveScanModel2 = new ReceiveScanModel();
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        receiveScanModel2.setShipID(receiveScanModel.getShipID());
        receiveScanModel2.setScanTime(currentDate);
        receiveScanModel2.setCreateTime(currentDate);
        receiveScanModel2.setUpdateTime(currentDate);
        receiveScanModel2.setScanType(14);
        receiveScanModel2.setLoginAccount(currentUser.getMobile());
        receiveScanModel2.setScanEmp(currentUser.getEmpid());
        receiveScanModel2.setScanSite(currentUser.getCompany());
        String batchID = CommonUtil.getBatchID(receiveScanModel.getShipID());
        receiveScanModel2.setBtchID(batchID);
        receiveScanModel2.setSMSNtfyTyp(receiveScanModel.getSMSNtfyTyp());
        //未上传
        receiveScanModel2.setIsUploaded(0);
        receiveScanModel2.setTransTyp("12");

        int weight_set = SPController.getInstance().getValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
        if (1 == weight_set) {
            receiveScanModel2.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, ""));
        } else if (2 == weight_set) {
            receiveScanModel2.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
        } else {
            receiveScanModel2.setFrgtWgt("");
        }

        //受理被关联
        ReceiveModel receiveModel = mReceiveModelDaoUtils.selectOrderInfoByMailno(receiveScanModel
                .getShipID());
        if (CommonUtil.notNull(receiveModel)) {
            receiveScanModel2.setReceiveOrderId(receiveModel.getReceiveOrderId());
            receiveScanModel2.setReceiveType(receiveModel.getStatus());
        } else {
            receiveScanModel2.setReceiveOrderId("");
            receiveScanModel2.setReceiveType("0");
        }
        receiveScanModel2.setExpProdType(receiveScanModel.getExpProdType());
        receiveScanModel2.setReceiveScanIsUploaded(0);

        //插入数据
        mReceiveScanModelDaoUtils.insertOrReplaceInfo(receiveScanModel2, receiveModel);
        //刷新虚拟列表和上传数量
        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber",
                "refreshHasReceiveNumber"));

        //刷新已打印界面
        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
    }

    /**
     * 刷新数据
     */
    private void notifyViews() {
        //刷新视图
        mailNoListAdapter.notifyDataSetChanged();

        // An empty list shows the title without a count and hides the divider. Otherwise the title
        // and the header show the size, for example "立即上传(4)", and the divider shows on every tab
        // except batch (1).
        if (ListUtils.isEmpty(mailList)) {
            mTopRightText.setText(String.format("立即上传"));
            tv_mailno_count.setText(String.valueOf(mailList.size()));
            view_gray_div.setVisibility(View.GONE);
        } else {
            mTopRightText.setText(String.format("立即上传(%d)", mailList.size()));
            tv_mailno_count.setText(String.valueOf(mailList.size()));

            if (view_gray_div.getVisibility() != View.VISIBLE && selectedPos != 1) {
                view_gray_div.setVisibility(View.VISIBLE);
            }

            if (view_gray_div.getVisibility() != View.GONE && selectedPos == 1) {
                view_gray_div.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Taps within 2000 ms are refused. With items pending, uploading starts, scanning pauses and a
     * dialog is shown. After a fixed 2000 ms delay, not a completion signal, the dialog is hidden,
     * scanning resumes, the repeat state is reset and the list is cleared. An empty list resumes
     * scanning and shows a toast.
     */
    private void upload() {

        if (CommonUtil.isFastDoubleClick(2000, "rebuild_collect_scan")) {
            UIUtils.showToastSafe("小哥，您点击过快了");
            return;
        }

        setCanDealResult(false);
        if (!ListUtils.isEmpty(mailList)) {
            showDialog(ToastTip.TIP_UPLOADING);
            //开始上传运单
            uploadDataRealNew.doUpload(0);

            //上传2秒后完成
            UIUtils.postDelayed(() -> {
                //隐藏ProgreessDialog
                hideDialog();
                //扫描完成  恢复扫描
                setCanDealResult(true);
                //重置全局条件属性
                setResetRepearResult();
                //清空数据
                mailList.clear();
                selectedList.clear();
                mailNoListAdapter.notifyDataSetChanged();
                notifyViews();
                notifySelectCount();
            }, 2000L);
        } else {
            setCanDealResult(true);
            UIUtils.showToastSafe("没有数据上传！");
        }
    }

    /**
     * 称重设置事件的处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread; null events are ignored, and only "rebuild_weight_set" re-reads
        // the weight mode.
        if (!CommonUtil.notNull(event)) {
            return;
        }
        if ("rebuild_weight_set".equals(event.getTitle())) {
            setWeightType();

        }

    }

    /**
     * 显示重量类型
     */
    private void setWeightType() {
        // Updates the weight_set field that handleScanInfo and realScanResult read, and the label.
        // For example, mode 2 with "1.5" stored under key TWO shows "统一重量: 1.5 kg"; mode 0 shows
        // the grey default.
        weight_set = SPController.getInstance().getValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
        if (1 == weight_set) {
            //自定义重量
            tv_weight_set.setText("自定义重量");
            tv_weight_set.setTextColor(getResources().getColor(R.color.black));
        } else if (2 == weight_set) {
            String value = SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
            tv_weight_set.setText("统一重量: " + value + " kg");
            tv_weight_set.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_weight_set.setText("称重设置");
            tv_weight_set.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
        }

    }

    //释放操作
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the register call in init, so no events reach a destroyed
        // activity.
        CommonUtil.release(mailList);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // With numbers pending, a dialog asks before leaving and shows the auto-upload interval
        // stored under "uploadtimenew", 10 minutes by default. Only the confirm button hides the
        // keyboard and finishes; an empty list finishes at once.
        if (!ListUtils.isEmpty(mailList)) {
            MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(this, "上传数据", String.format("为确保数据及时上传，建议先上传后再退出（退出后数据会自动保存至【首页-待上传】，%s分钟后会自动上传），请确认是否退出？", SPController.getInstance().getValue
                    ("uploadtimenew", "10")), "确认退出", "取消退出", view -> {
                hideKeyBoard();
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }, null);
            if (dialogUtils != null) {
                dialogUtils.show();
            }
        } else {
            finish();
        }
    }


}
