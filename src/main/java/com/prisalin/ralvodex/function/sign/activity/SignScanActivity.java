/*
 * Runs a half-screen barcode scanner with three sign-off tabs (normal, collection and abnormal),
 * each a fragment that is added once and then only hidden or shown. A waybill number from the
 * camera or from a scanner device via ringScannerResult is checked and then written into a hidden
 * text view, not passed straight to a fragment. A Bluetooth manager callback hands its result to
 * whichever fragment matches selectedTab. An EventBus subscription refreshes the floating count of
 * records not yet uploaded. The registrations made in onCreate and initView are undone in
 * onDestroy.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.ui.UploadFloatButton;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.sign.fragment.AbNormalSignScanFragment;
import com.prisalin.ralvodex.function.sign.fragment.CollectionSignScanFragment;
import com.prisalin.ralvodex.function.sign.fragment.NormalSignScanFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签收扫描页面
 */
public class SignScanActivity extends BaseZBarHalfScanCurrentActivity implements View.OnClickListener, BluetoothManager.OnHtrpSuccessListener {

    private LinearLayout titleLayout;
    private Button normalSignButton;
    private Button expressCabinetButton;
    private Button abnormalSignButton;
    private TextView mailNoText;
    /**
     * Indexed by the selectedTab values: position 0 is normal, 1 collection, 2 abnormal.
     */
    private Button[] tabButtons; // 所有tab集合
    /**
     * Also decides which fragment OnHtrpSuccess feeds. Tab 0's fragment is created in initTabs,
     * and onClick creates the fragment of each tab it selects, so the fragment for the current
     * value exists.
     */
    private int selectedTab = 0; // 0-正常签收；1-快递柜签收；2-异常签收
    private FragmentManager fragmentManager;  // fragment管理器
    private NormalSignScanFragment normalSignScanFragment;
    private CollectionSignScanFragment collectionSignScanFragment;
    private AbNormalSignScanFragment abnormalSignScanFragment;
    /**
     * Loaded once in initTabs and read only by onClick to colour the tab texts.
     */
    private ColorStateList selectedColor;
    private ColorStateList grayColor;
    private ColorStateList redColor;

    /**
     * Read once in init; when true the camera keeps scanning after each result and is paused while
     * the repeat tip plays.
     */
    private boolean continuousScan;//是否开启连续扫描

    private UploadFloatButton uploadCountView;
    /**
     * Player for the duplicate-number tip; each new tip releases the previous instance first.
     */
    private MediaPlayer player;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("签收扫描");
        setTopRightImage(R.drawable.largeamountquery_flash);
    }

    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_sign_scan);
        context = this;
        fragmentManager = getSupportFragmentManager();

        // The preference key is used as spelled; the default is single-shot scanning, and a
        // changed setting takes effect only when the activity is created again.
        continuousScan = SharedPrefs.getInstance().getBooleanValue("is_open_cntinuous_scan", false);


        // Places the floating upload button near the bottom-right corner: a 1080-pixel-wide screen
        // with dimen_80 resolving to 200 px gives x = 880; y is computed the same way from the
        // screen height and dimen_100.
        int uploadViewX = (int) (CommonUtils2.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dimen_80));
        int uploadViewY = (int) (CommonUtils2.getScreenHeight(context) - context.getResources().getDimension(R.dimen.dimen_100));
        uploadCountView = new UploadFloatButton(context, uploadViewX, uploadViewY);
        // Starts with the not-yet-uploaded count held in AppConstants.status; onEvent refreshes it
        // later.
        uploadCountView.setNotUploadCount(AppConstants.status);
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout mClickView = (FrameLayout) this.findViewById(R.id.fl_click_view);
        titleLayout = (LinearLayout) findViewById(R.id.ll_sign_scan_title);
        normalSignButton = (Button) findViewById(R.id.btn_normal_sign);
        expressCabinetButton = (Button) findViewById(R.id.btn_express_cabinet_sign);
        abnormalSignButton = (Button) findViewById(R.id.btn_abnormal_sign);
        mailNoText = (TextView) findViewById(R.id.hide_mailno);
        normalSignButton.setOnClickListener(this);
        expressCabinetButton.setOnClickListener(this);
        abnormalSignButton.setOnClickListener(this);
        // Tapping the preview area toggles the camera on or off.
        mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCameraStatus();
            }
        });
        initTabs();
        ((ImageView) this.findViewById(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash toggle is guarded because the scanner or its camera manager may not be
                // ready; failures are only printed.
                if (mZBarScanner == null || mZBarScanner.getCameraManager() == null) {
                    ToastUtils.showToastSafe("相机初始化失败");
                } else {
                    try {
                        mZBarScanner.getCameraManager().flashHandlers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // The manager is a singleton, so this replaces any earlier listener until onDestroy clears
        // it.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
    }

    /**
     * 初始化fragment
     */
    private void initTabs() {
        tabButtons = new Button[3];
        tabButtons[0] = normalSignButton;
        tabButtons[1] = expressCabinetButton;
        tabButtons[2] = abnormalSignButton;
        // Selecting tab 0 and creating its fragment here is what lets OnHtrpSuccess rely on
        // normalSignScanFragment before any click.
        tabButtons[0].setSelected(true);
        showNormalSignScanFragment();

        // Colours are resolved once and must be ready before the first tab click reads them.
        Resources res = getBaseContext().getResources();
        selectedColor = res.getColorStateList(R.color.prisalin_text_important_words);
        grayColor = res.getColorStateList(R.color.prisalin_text_gray);
        redColor = res.getColorStateList(R.color.prisalin_text_red);

    }


    /**
     * Delivered on the main thread so the float button can be updated directly; only events titled
     * notUploadCount are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent titledContent) {
        if (CommonUtils2.notNull(titledContent)) {
            if ("notUploadCount".equals(titledContent.getTitle())) {
                uploadCountView.setNotUploadCount(AppConstants.status);
            }
        }
    }

    @Override
    protected void processScanResult(String result) {
        // The camera state is settled first: continuous mode resumes scanning, otherwise the
        // camera is switched off and scanning is flagged as stopped.
        super.processScanResult(result);
        if (continuousScan) {
            continuousScanning();
        } else { // 关闭摄像头
            switchOffCamera();
            setScanning(false);
        }

        // Numbers that checkIsExpOrder flags are rejected with a toast, the wrong sound and
        // vibration; any other number is shown as the current waybill number.
        if (BarCodeChecker.checkIsExpOrder(result)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
        } else {
            showMailNo(result);
        }

    }

    /**
     * Public wrapper that lets other classes trigger the same sound and vibration feedback.
     */
    public void playSound(String s, boolean playSound, boolean playVibrate) {
        playFeedback(s, playSound, playVibrate);
    }

    private void showMailNo(String result) {
        LogUtils2.d("....11...sssssss.....ss..."+result);
        // The hidden text view holds the last accepted waybill number.
        mailNoText.setText(result);
    }

    /**
     * 处理扫描设备获取到的数据
     *
     */
    @Override
    public void ringScannerResult(String Barcode) {
        // Device input is reduced to its digits before validation; for example "AB-1234 5" becomes
        // "12345".
        String result = Barcode.replaceAll("[^0-9]", "");
        // Unlike camera results, device results must also pass checkBarCode; a failure stops here
        // with the invalid-waybill message.
        if (!BarCodeChecker.checkBarCode(result)) {
            playFeedback("wrong", true, true);
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }
        if (BarCodeChecker.checkIsExpOrder(result)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
        } else {
            showMailNo(result);
        }

    }

    @Override
    public void OnHtrpSuccess(String sn) {
        // Routes the Bluetooth result to the fragment of the active tab; a value outside 0 to 2 is
        // ignored.
        switch (selectedTab) {
            case 0:
                normalSignScanFragment.setHprtResult(sn);
                break;
            case 1:
                collectionSignScanFragment.setHprtResult(sn);
                break;
            case 2:
                abnormalSignScanFragment.setHprtResult(sn);
                break;
            default:
                break;
        }
    }

    /**
     * 修改tab状态
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each case stores the tab index, colours its button (red for abnormal, the highlight
        // colour otherwise) and greys the other two, then swaps the fragment; an unknown id keeps
        // the previous tab.
        switch (v.getId()) {
            case R.id.btn_normal_sign:
                selectedTab = 0;
                normalSignButton.setTextColor(selectedColor);
                expressCabinetButton.setTextColor(grayColor);
                abnormalSignButton.setTextColor(grayColor);
                showNormalSignScanFragment();
                break;
            case R.id.btn_express_cabinet_sign:
                selectedTab = 1;
                normalSignButton.setTextColor(grayColor);
                expressCabinetButton.setTextColor(selectedColor);
                abnormalSignButton.setTextColor(grayColor);
                showCollectionSignScanFragment();
                break;
            case R.id.btn_abnormal_sign:
                selectedTab = 2;
                normalSignButton.setTextColor(grayColor);
                expressCabinetButton.setTextColor(grayColor);
                abnormalSignButton.setTextColor(redColor);
                showAbnormalSignScanFragment();
                break;
            default:
                break;
        }
        // Keeps exactly one button selected, the one at selectedTab.
        for (int i = 0; i < 3; i++) {
            if (i == selectedTab) {
                tabButtons[i].setSelected(true);
            } else {
                tabButtons[i].setSelected(false);
            }
        }

    }

    /**
     * Hides every created tab fragment, then adds this one on first use or shows it later, so
     * fragments keep their state across switches. commitAllowingStateLoss lets the switch go
     * through even after state was saved, though such a change is not restored.
     */
    private void showNormalSignScanFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarright);
        if (normalSignScanFragment == null) {
            normalSignScanFragment = new NormalSignScanFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, normalSignScanFragment);
        } else {
            fragmentTransaction.show(normalSignScanFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-then-add-or-show sequence as showNormalSignScanFragment, for the collection tab.
     */
    private void showCollectionSignScanFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarmiddle);
        if (collectionSignScanFragment == null) {
            collectionSignScanFragment = new CollectionSignScanFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, collectionSignScanFragment);
        } else {
            fragmentTransaction.show(collectionSignScanFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-then-add-or-show sequence as showNormalSignScanFragment, for the abnormal tab.
     */
    private void showAbnormalSignScanFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarleft);
        if (abnormalSignScanFragment == null) {
            abnormalSignScanFragment = new AbNormalSignScanFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, abnormalSignScanFragment);
        } else {
            fragmentTransaction.show(abnormalSignScanFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Fragments never created are skipped; the order of the hides has no effect.
        if (normalSignScanFragment != null) {
            fragmentTransaction.hide(normalSignScanFragment);
        }
        if (abnormalSignScanFragment != null) {
            fragmentTransaction.hide(abnormalSignScanFragment);
        }
        if (collectionSignScanFragment != null) {
            fragmentTransaction.hide(collectionSignScanFragment);
        }

    }

    @Override
    public void doBack(View view) {
        finish();
    }

    /**
     * Plays the duplicate-number sound, releasing any earlier player first so that only one
     * exists. In continuous mode the camera is switched off so no new scan arrives while the tip
     * plays; onRelease switches it back on.
     */
    public void onPlayerRepeatTip() {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, R.raw.danhaochongfu);
        player.start();
        if (continuousScan) {
            switchOffCamera();
        }
    }

    public void onRelease() {
        // Does nothing if no tip was ever played; the camera is turned back on only in continuous
        // mode, matching onPlayerRepeatTip.
        if (player != null) {
            player.stop();
            player.release();
            if (continuousScan) {
                switchOnCamera();
            }
        }

    }

    @Override
    protected void onDestroy() {
        CommonUtils2.release(normalSignScanFragment);
        CommonUtils2.release(collectionSignScanFragment);
        CommonUtils2.release(abnormalSignScanFragment);
        // Clears the singleton's listener so it no longer calls into this destroyed activity.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        if (player != null) {
            // The player is released and dropped before the base class teardown.
            player.release();
            player = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
