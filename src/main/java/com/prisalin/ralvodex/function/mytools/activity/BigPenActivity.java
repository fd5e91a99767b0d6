/*
 * Hosts two query pages in a ViewPager under a scanner base activity, with one tab text view per
 * page. Clicking a tab moves the pager to its page, and each page change recolors both tabs so the
 * active one stands out. Scan results from the base scanner go to the ScanResultProcessor last
 * registered through setScanListener, after scanning stops and the camera is switched off.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.ralvodex.common.scan.ScanResultProcessor;
import com.prisalin.ralvodex.function.mytools.adapter.BigPenViewPageAdapter;

/**
 * <p>
 * Description:大笔单号和地址查询的界面<br>
 * </p>
 */
@NBSInstrumented
public class BigPenActivity extends BaseZBarScannerActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView mailQueryTab;      // 单号查询Tab
    private TextView addressQueryTab;   // 地址查询Tab

    private ViewPager viewPager;                    // viewPager组件
    private BigPenViewPageAdapter adapter;          // viewPager的适配器
    /**
     * Null until setScanListener is called; while null, scan results get only the base class
     * handling.
     */
    private ScanResultProcessor scanListener;     // 扫描监听器

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_bigpen);
    }

    @Override
    protected void initView() {
        super.initView();
        mailQueryTab = (TextView) findViewById(R.id.tv_mail_query);
        addressQueryTab = (TextView) findViewById(R.id.tv_address_query);
        viewPager = (ViewPager) findViewById(R.id.vp_bigpen_query);

        // Listeners are wired before the adapter is attached. initEvent also marks the first tab
        // as active, since page 0 is the one shown once the adapter is set.
        initEvent();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new BigPenViewPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * 初始化组件的监听事件
     */
    private void initEvent() {
        mailQueryTab.setOnClickListener(this);
        addressQueryTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        // Only the first tab is colored here; the second keeps its layout color until a page
        // change recolors both.
        mailQueryTab.setTextColor(Color.parseColor("#FC9026"));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("大笔查询");
    }

    /**
     * 设置扫描处理类
     *
     * @param scanListener
     */
    public void setScanListener(ScanResultProcessor scanListener) {
        // Each call replaces any earlier processor; passing null turns forwarding off again.
        this.scanListener = scanListener;
    }

    @Override
    protected void processScanResult(String resultStr) {
        super.processScanResult(resultStr);

        if (scanListener != null) {
            // Scanning is stopped and the camera switched off before the processor runs, so no
            // further result arrives while this one is handled.
            this.setScanning(false);
            this.switchOffCamera();
            scanListener.processScanResult(resultStr);
        }
    }

    /**
     * Tab页的点击事件处理
     *
     * @param v
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_mail_query:
                // The mail tab maps to page 0 and the address tab to page 1. Tab colors follow
                // from onPageSelected, not from this click.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_address_query:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 页面切换时Tab的联动处理
     *
     * @param position
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Positions other than 0 and 1 leave both colors unchanged.
        switch (position) {
            case 0:
                mailQueryTab.setTextColor(Color.parseColor("#FC9026"));
                addressQueryTab.setTextColor(Color.parseColor("#B4B1AE"));
                break;
            case 1:
                addressQueryTab.setTextColor(Color.parseColor("#FC9026"));
                mailQueryTab.setTextColor(Color.parseColor("#B4B1AE"));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
