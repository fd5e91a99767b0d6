/*
 * Runs the pickup scan screen as a three-page ViewPager: page 0 lists contacts, page 1 is the
 * no-scan page and page 2 is the click-to-scan page. Each tab click moves the pager.
 * onPageSelected then updates the top bar and the float button, and for pages 1 and 2 it closes
 * the camera, points the ZBar scanner at that page's surface and sets that page's fragment as the
 * receiver of scan results. Fragments live in a static index-keyed cache that the pager adapter
 * also writes to. Bluetooth print callbacks go to the same cached fragment chosen by
 * receivePageType. onDestroy releases the camera and clears the static state.
 */
package com.prisalin.ralvodex.function.receive.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.scan.CameraScanner;
import com.prisalin.ralvodex.common.scan.ScanResultProcessor;
import com.prisalin.ralvodex.common.ui.UploadFloatButton;
import com.prisalin.ralvodex.common.ui.fragment.NameReceiveNewFragment;
import com.prisalin.ralvodex.common.ui.fragment.NormalReceiveNewFragment;
import com.prisalin.ralvodex.common.ui.fragment.SiteReceiveNewFragment;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.OrderScanInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 揽件(扫描)界面--新UI
 */

public class ReceiveScanNewActivity extends BaseZBarScannerActivity
        implements BluetoothManager.OnHtrpSuccessListener
{


    //扫描类型
    public String scanFromType;//来源
    /**
     * Held statically, so it outlives this instance; init overwrites it from the intent and
     * onDestroy resets it to null.
     */
    public static PostOfficeInfo postOfficeInfo;//实名信息
    public static OrderScanInfo orderScanInfo;//订单信息
    /**
     * Filled in init from the launching intent, like the two fields above.
     */
    public static AlipayInfo alipayInfo;//支付宝
    //连续扫描
    public boolean continuousScan;

    /**
     * Mirrors the pager page: 0 contacts, 1 no-scan, 2 click scan. Set in onPageSelected and read
     * by OnHtrpSuccess to pick the fragment to notify.
     */
    public int receivePageType = 0;
    //扫描组件
    private ScanResultProcessor scanListener;
    public CameraScanner scanTypeProvider;


    /**
     * Created anew by each onPlayerRepeatTip call and stopped and released by onRelease.
     */
    private MediaPlayer mediaPlayer;
    //联系人按钮、点击扫描按钮和免扫描按钮
    private TextView siteReceiveText, normalReceiveText;
    private LinearLayout receiveLayout;
    private TextView rightText;//右上角按钮,显示为“批量”
    private ImageView rightImage;//显示为手电筒
    private UploadFloatButton notUploadView;//没有上传的订单数量
    private ViewPager viewPager;
    /**
     * Index of the page, and of the tab child in receiveLayout, that was last marked selected. It
     * starts at 0 to match the initial selection of the contacts tab.
     */
    private int currentPage;
    private FragmentManager fragmentManager;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_receive_new_ui);
        // Must be set before initData builds the pager adapter with it.
        fragmentManager = getSupportFragmentManager();
        //是否开启连续扫描
        continuousScan = SharedPrefs.getInstance().getBooleanValue("is_open_cntinuous_scan", false);

        //获取跳转的类型,自动跳转到对应的界面
        scanFromType = getIntent().getStringExtra("rich_scan_from_type");
        // getParcelableExtra yields null when the extra is absent, so these statics may be null.
        postOfficeInfo = (PostOfficeInfo) getIntent().getParcelableExtra("extra_rich_scan_real_name_ifo");//实名扫描的实体类
        orderScanInfo = (OrderScanInfo) getIntent().getParcelableExtra("extra_rich_scan_order_info");//订单信息实体
        alipayInfo = (AlipayInfo) getIntent().getParcelableExtra("extra_aliay_scan_order_info");//支付宝信息文件

        // Limits the float button's movement area to the screen minus fixed margins. For example,
        // a 1080 px wide screen with dimen_80 resolving to 240 px gives 840.
        int screenWidth = (int) (CommonUtils2.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dimen_80));
        int screenHeight = (int) (CommonUtils2.getScreenHeight(context) - context.getResources().getDimension(R.dimen.dimen_100));
        notUploadView = new UploadFloatButton(context, screenWidth, screenHeight);
        // The count comes from AppConstants.status and is refreshed the same way on a
        // "notUploadCount" event.
        notUploadView.setNotUploadCount(AppConstants.status);
        // Stays hidden until page 1 or 2 is selected.
        notUploadView.setVisibility(View.GONE);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getString(R.string.receive_scan));
        setTopRightImage(R.drawable.largeamountquery_flash);//设置bar右侧图片
        setTopRightText(getString(R.string.receive_batch));//设置bar右侧文字

        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        // Page 0 is shown first, so the batch text is visible and the flashlight icon is hidden.
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        super.initViews();

        receiveLayout = (LinearLayout) findViewById(R.id.ll_receive);
        normalReceiveText = (TextView) findViewById(R.id.tv_normal_receive);//点击扫描
        siteReceiveText = (TextView) findViewById(R.id.tv_site_receive);//联系人
        TextView nameIdentifyText = (TextView) findViewById(R.id.tv_name_identify);//免扫描
        viewPager = (ViewPager) findViewById(R.id.vp_receive_scan);

        //设置tab点击事件
        normalReceiveText.setOnClickListener(tabClickListener);
        siteReceiveText.setOnClickListener(tabClickListener);
        nameIdentifyText.setOnClickListener(tabClickListener);

        // Flashlight toggle; any exception from the camera manager is printed and ignored, so a
        // failed toggle leaves the screen running.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZBarScanner != null) {
                    if (mZBarScanner.getCameraManager() != null) {
                        try {
                            mZBarScanner.getCameraManager().flashHandlers();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch entry is blocked with a toast until PrinterManager reports the printer
                // usable.
                if (!PrinterManager.getInstance().checkPrinterEnable()) {
                    ToastUtils.showToastSafe(getResources().getString(R.string.hint_connect_bluetooth));
                    return;
                }
                Intent intent = new Intent(context, BatchOrderActivity.class);
                ReceiveScanNewActivity.this.startActivity(intent);
            }
        });
        // Print-success callbacks come back to OnHtrpSuccess; onDestroy clears this registration.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
    }

    // tab 点击事件
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_normal_receive://点击扫描
                    // All three tabs pass the same key and a 300 ms window to the fast-click
                    // check.
                    if (CommonUtils2.isFastDoubleClick(300, "ReceiveScanNewActivity")) {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                        return;
                    }
                    // Stops any running preview before the page change; onPageSelected then
                    // reopens the camera for the new page.
                    if (mZBarScanner != null) {
                        if (mZBarScanner.isPreviewing()) {
                            switchOffCamera();
                        }
                    }
                    viewPager.setCurrentItem(2, true);//切换页面，现在点击扫描
                    rightImage.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.GONE);
                    break;
                case R.id.tv_site_receive:
                    // Stored before the double-click check, so the flag is written even when the
                    // tap is rejected as too fast.
                    SharedPrefs.getInstance().setBooleanValue("is_show_contacts", true);//是否展示联系人
                    if (CommonUtils2.isFastDoubleClick(300, "ReceiveScanNewActivity")) {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                        return;
                    }
                    showSitePage();//联系人按钮
                    break;
                case R.id.tv_name_identify:
                    // As above, the flag is cleared even if the tap is then rejected.
                    SharedPrefs.getInstance().setBooleanValue("is_show_contacts", false);
                    if (CommonUtils2.isFastDoubleClick(300, "ReceiveScanNewActivity")) {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                        return;
                    }
                    showNamePage();//免扫描按钮
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * pageView页面切换监听
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LogUtils2.i(TAG, "on page selected : " + position);
            // Relies on receivePageLayout children being ordered like the pages, each a ViewGroup
            // whose first child is the tab view that toggles selection.
            ViewGroup oldView = (ViewGroup) receiveLayout.getChildAt(currentPage);
            ViewGroup viewGroup = (ViewGroup) receiveLayout.getChildAt(position);
            viewGroup.getChildAt(0).setSelected(true);
            oldView.getChildAt(0).setSelected(false);
            //记录当前页面
            currentPage = position;
            // Pages 1 and 2 each release the camera first, so the scanner is reinitialised below
            // with the new page's surface and mask.
            if (currentPage == 1 || currentPage == 2) {
                //如果跳转页面是点击扫描和免扫描
                closeSurface();
            }
            switch (position) {
                case 0://联系人
                    notUploadView.setVisibility(View.GONE);//未上传的订单数量
                    rightImage.setVisibility(View.GONE);
                    rightText.setVisibility(View.VISIBLE);
                    receivePageType = 0;//当前收件扫描界面的类型  0联系人 1 免扫描 2点击扫描
                    break;
                case 1://免扫描
                    notUploadView.setVisibility(View.VISIBLE);
                    receivePageType = 1;
                    //设置切换页面该有的数据
                    setScanType(ZBarScanType.Scan_InCurrent_HALF);//设置扫描类型
                    setScanViewConfig(R.id.sf_surface_view_new, R.id.rl_scan_view_new);//设置页面上的预览和遮罩
                    setClickScanTextView(NameReceiveNewFragment.clickScanText);//设置点击扫描的提示文字
                    setClickScanView(NameReceiveNewFragment.clickViewLayout);
                    // The null check skips reinitialising when no scanner exists, while the page
                    // views and listener are still switched.
                    if (mZBarScanner != null) {
                        mZBarScanner.setFirst(true);
                        mZBarScanner.initScanner();//初始化预览
                    }
                    // Scan results now go to the cached page-1 fragment; instantiateItem keeps the
                    // cache pointing at the instance actually shown.
                    setScanListener((NameReceiveNewFragment) FragmentCache.createFragment(1));
                    rightImage.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.GONE);
                    break;
                case 2://点击扫描
                    notUploadView.setVisibility(View.VISIBLE);
                    receivePageType = 2;
                    //设置切换页面该有的数据
                    setScanType(ZBarScanType.Scan_InCurrent_HALF);
                    setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
                    setClickScanTextView(NormalReceiveNewFragment.clickScanHint);
                    setClickScanView(NormalReceiveNewFragment.clickViewLayout);
                    if (mZBarScanner != null) {
                        mZBarScanner.setFirst(true);
                        mZBarScanner.initScanner();//初始化预览
                    }
                    setScanListener((NormalReceiveNewFragment) FragmentCache.createFragment(2));
                    rightImage.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Called repeatedly during a swipe; the preview is switched off as soon as scrolling
            // begins, and onPageSelected reopens it for pages 1 and 2.
            if (mZBarScanner.isPreviewing()) {
                //如果摄像头在预览返回之前的状态关闭预览
                switchOffCamera();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs viewPager and fragmentManager, which init and initViews set, so it must run after
        // super.onCreate.
        initData();
        // Paired with unregister in onDestroy; onEvent only receives events while registered.
        EventBus.getDefault().register(this);//注册eventbus
    }

    public void setScanListener(ScanResultProcessor scanListener) {
        this.scanListener = scanListener;
    }

    private void initData() {
        // Fills the cache for all three indices up front, so the later casts in onPageSelected and
        // OnHtrpSuccess find an instance.
        BaseFragment siteReceiveFragment = FragmentCache.createFragment(0);//联系人
        BaseFragment nameIdentifyReceiveFragment = FragmentCache.createFragment(1);//免扫描
        BaseFragment normalReceiveFragment = FragmentCache.createFragment(2);//点击扫描
        //给page绑定适配器
        ReceivePagerAdapter adapter = new ReceivePagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //默认显示第一页联系人列表
        siteReceiveText.setSelected(true);
        // Both branches open page 0; with no source type the pager simply stays on its default
        // page 0.
        if (!StringUtils2.isEmpty(scanFromType)) {//带来源的扫描
            if ("postOfficeInfo".equals(scanFromType)) {//来自实名扫描的
                showSitePage();//显示第一项(联系人)
            } else {
                showSitePage();//默认展现联系人
            }
        }
        //当前页左右两侧各保留2页
        viewPager.setOffscreenPageLimit(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent titledContent) {
        // Only the "notUploadCount" title is handled, and the count is read from
        // AppConstants.status rather than from the event's content.
        if (CommonUtils2.notNull(titledContent)) {
            if ("notUploadCount".equals(titledContent.getTitle())) {//未上传订单数量提示语
                notUploadView.setNotUploadCount(AppConstants.status);
            }
        }
    }

    /**
     * 显示联系人
     */
    private void showSitePage() {
        // Page 0 has no scanner, so the batch text replaces the flashlight icon.
        viewPager.setCurrentItem(0, true);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示免扫描页
     */
    private void showNamePage() {
        viewPager.setCurrentItem(1, true);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * 关闭预览
     */
    public void closeSurface() {
        //如果摄像头在预览返回之前的状态关闭预览
        switchOffCamera();

        // After the preview stops, the surface is hidden and the camera released; the next
        // initScanner on page 1 or 2 reopens it.
        if (mZBarScanner != null) {
            SurfaceView surfaceView = mZBarScanner.getSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            mZBarScanner.releaseCamera();
        }
    }

    @Override
    //重写父类扫描处理函数
    protected void processScanResult(String result) {
        // The base class handles the result first; without a scanListener, for example on page 0,
        // nothing more happens here.
        super.processScanResult(result);
        if (scanListener != null) {
            // In continuous mode the scanner is kept going before the result is handed on. In
            // single mode the camera is switched off and scanning cleared first, so the fragment
            // receives the result with the camera stopped.
            if (continuousScan) {//连续扫描
                continuousScanning();
                scanListener.processScanResult(result);
            } else {//单次扫描
                switchOffCamera();
                setScanning(false);
                scanListener.processScanResult(result);
            }
        }
    }

    /**
     * 重复扫码提示音,以及相关锁定
     */
    public void onPlayerRepeatTip() {
        // Plays the duplicate-scan sound. In continuous mode the camera stays off until onRelease
        // switches it back on, so the two calls work as a pair.
        mediaPlayer = MediaPlayer.create(context, R.raw.danhaochongfu);
        mediaPlayer.start();
        //重复扫描时
        if (continuousScan) {
            switchOffCamera();//释放摄像头
        }
    }

    /**
     * 释放铃声音频
     */
    public void onRelease() {
        // Does nothing if no tip was ever played; otherwise the camera restarts only in continuous
        // mode, undoing the switch-off in onPlayerRepeatTip.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            if (continuousScan) {//连续扫描
                switchOnCamera();//开启相机
            }
        }
    }

    /**
     * 蓝牙打印成功回调
     */
    @Override
    public void OnHtrpSuccess(String printMessage) {
        // On page 0 (contacts) the print result is ignored; pages 1 and 2 forward it to their
        // cached fragment.
        switch (receivePageType) {
            case 1:
                ((NameReceiveNewFragment) FragmentCache.fragments.get(1)).getNameReceiveRsult(printMessage);
                break;
            case 2:
                ((NormalReceiveNewFragment) FragmentCache.fragments.get(2)).normalReceiveResult(printMessage);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the scan receiver and the print callback, then releases the camera, all before
        // super.onDestroy.
        CommonUtils2.release(scanListener);
        setScanListener(null);
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        closeSurface();
        super.onDestroy();
        //发送在离线和在途订单个数改变的事件
        EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
        EventBus.getDefault().unregister(this);
        // The cache is static, so clearing it makes the next launch build fresh fragments instead
        // of reusing ones bound to this instance.
        FragmentCache.fragments.clear();
        postOfficeInfo = null;//实名信息
        orderScanInfo = null;//订单信息
    }


    /**
     * 该适配器提供给ViewPager的page数据
     */
    public class ReceivePagerAdapter extends FragmentPagerAdapter {

        public ReceivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, indices 0 to 2, matching the cases in FragmentCache.createFragment.
            return 3;
        }

        @Override
        public BaseFragment getItem(int position) {
            // Returns the cached instance for the index, creating it on first use.
            return FragmentCache.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // The pager may hand back a restored fragment instead of calling getItem, so the cache
            // follows the instance actually shown.
            FragmentCache.fragments.put(position, fragment);
            return fragment;
        }

        /**
         * fragment的刷新问题
         */
        @Override
        public int getItemPosition(Object object) {
            //这一步是关键，这样系统才不会认为它是同一个，这里重新刷新了
            return POSITION_NONE;
        }
    }

    /**
     * Static map from page index to fragment, shared by the activity and its adapter; it lives
     * until onDestroy clears it.
     */
    private static class FragmentCache {

        public static Map<Integer, BaseFragment> fragments = new HashMap<>();

        /**
         * For an index outside 0 to 2, null is stored under that key and returned.
         */
        public static BaseFragment createFragment(int index) {
            BaseFragment fragment = fragments.get(index);

            if (fragment == null) {
                switch (index) {
                    case 0:
                        fragment = new SiteReceiveNewFragment();
                        break;
                    case 1:
                        fragment = new NameReceiveNewFragment();
                        break;
                    case 2:
                        fragment = new NormalReceiveNewFragment();
                        break;
                    default:
                        break;
                }
                // Stored once per index, so repeated calls return the same instance until the map
                // is cleared.
                fragments.put(index, fragment);
            }
            return fragment;
        }
    }
}
