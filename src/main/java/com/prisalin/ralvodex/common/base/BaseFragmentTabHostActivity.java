/*
 * Base activity that inserts a FragmentTabHost into the page while views are initialised and
 * leaves tab creation to subclasses. It inflates the tab host layout into the fragment_tab_host
 * container, binds it to the support fragment manager, and then calls setupTabs.
 */
package com.prisalin.ralvodex.common.base;

import androidx.fragment.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.ralvodex.common.util.ToastUtils;

/**
 * 带FragmentTabHost页面的基类 <br>
 * 子类在setupTabs()中设置各个tab页
 */
public abstract class BaseFragmentTabHostActivity extends BaseZBarScannerActivity {

    /**
     * Stays null until initView has run setupTabHost, so subclasses can use it only from setupTabs
     * onward.
     */
    public FragmentTabHost tabHost;


    /**
     * 初始化,在此方法中设置必要的属性
     */
    @Override
    protected void init() {
        super.init();
    }

    /**
     * 初始化数据，在此方法中加载数据
     */
    protected void initData() {
    }


    /**
     * 初始化控件，在此方法中设置控件的显示
     */
    @Override
    protected void initView() {
        super.initView();
        // The tab host is attached only after the base class has set up its views, since the
        // lookup goes through mRootView.
        setupTabHost();
    }

    /**
     * 设置TabHost
     */
    private void setupTabHost() {
        ViewGroup tabhost_layout = (ViewGroup) mRootView.findViewById(R.id.fragment_tab_host);
        View tabhost = ToastUtils.inflate(this, R.layout.layout_tabhost);
        ViewGroup parent = (ViewGroup) tabhost_layout.getParent();
        if (parent != null) {
            parent.removeView(tabhost);
        }
        tabhost_layout.addView(tabhost);
        tabHost = (FragmentTabHost) tabhost.findViewById(android.R.id.tabhost);
        // real_tab_content is the container where the selected tab's fragment is shown; setup must
        // run before any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        // Called last, so subclasses add their TabSpecs to a host that is already set up.
        setupTabs();
    }

    /**
     * 手动设置Tabs选项卡，在此方法中 分别设置TabSpec
     */
    protected abstract void setupTabs();
}
