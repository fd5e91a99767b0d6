package com.prisalin.clddst.basecommon.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 描述：基TabHost的Fragment类<br>
 */

public abstract class YDPBaseFragmentTabHostFragment extends YDPBaseFragment {

    /**
     * mActivity
     */
    protected YDPBaseActivity mActivity;

    /**
     * FragmentTabHost
     */
    protected FragmentTabHost mTabHost;

    /**
     * mFragmentManager
     */
    protected FragmentManager mFragmentManager;

    /**
     * mTabHostContent
     */
    protected ViewGroup mTabHostContent;

    @Override
    protected void init() {
        // mActivity stays null when the host is not a YDPBaseActivity.
        if (mContext instanceof YDPBaseActivity) {
            mActivity = (YDPBaseActivity) mContext;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView(View view) {
        // 初始化TabHost
        initFragmentTabHost();

    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {

    }

    /**
     * 初始化FragmentTabHost
     */
    private void initFragmentTabHost() {
        // This runs from initView, so mView is set. The content view must hold
        // R.id.fragment_tab_host. setTabHostView() must return a layout with a FragmentTabHost
        // of id android.R.id.tabhost and a container of id android.R.id.tabcontent. Tab fragments
        // go into the child fragment manager, so they are nested in this fragment. setup() must
        // come before addTabHost(), because tabs can only be added to a host that is set up.
        mTabHostContent = (ViewGroup) mView.findViewById(R.id.fragment_tab_host);
        // 初始化布局
        View tabHostView = setTabHostView();
        // 添加到内容区
        mTabHostContent.addView(tabHostView);
        // 获取TabHost
        mTabHost = (FragmentTabHost) tabHostView.findViewById(android.R.id.tabhost);
        // FragmentManager
        mFragmentManager = getChildFragmentManager();
        // setup
        mTabHost.setup(getActivity(), mFragmentManager, android.R.id.tabcontent);
        // 添加子项
        addTabHost();
    }

    /**
     * 创建一个以String为标题的Tab
     *
     * @param indicatorName String
     * @return Tab
     */
    protected TabHost.TabSpec createTab(String indicatorName) {
        // Usable only from addTabHost() onward, once mTabHost exists. The title is also the tab
        // tag, so each tab on a host needs a distinct title.
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(indicatorName);
        tabSpec.setIndicator(indicatorName);
        return tabSpec;
    }

    /**
     * 通过自定义View设置Tab
     *
     * @param indicatorName     String
     * @param indicatorLayoutId LayoutId
     * @return Tab
     */
    protected TabHost.TabSpec createTab(String indicatorName, int indicatorLayoutId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(indicatorName);
        // The layout may omit the R.id.text view; the title then serves only as the tag.
        View tabView = YDPUIUtils.inflate(getActivity(), indicatorLayoutId);
        TextView tv = (TextView) tabView.findViewById(R.id.text);
        if (tv != null) {
            tv.setText(indicatorName);
        }
        tabSpec.setIndicator(tabView);
        return tabSpec;
    }

    /**
     * 创建一个以String为标题和ImageView的Tab
     *
     * @param indicatorName     String
     * @param indicatorResId    图片资源
     * @param indicatorLayoutId LayoutId
     * @return Tab
     */
    protected TabHost.TabSpec createTab(String indicatorName, int indicatorResId, int indicatorLayoutId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(indicatorName);
        View tabView = YDPUIUtils.inflate(getActivity(), indicatorLayoutId);
        TextView tv = (TextView) tabView.findViewById(R.id.text);
        ImageView iv = (ImageView) tabView.findViewById(R.id.image);
        if (tv != null) {
            tv.setText(indicatorName);
        }
        // The image is made visible only when the layout has one, so the layout may keep it hidden
        // by default.
        if (iv != null) {
            iv.setImageResource(indicatorResId);
            iv.setVisibility(View.VISIBLE);
        }
        tabSpec.setIndicator(tabView);
        return tabSpec;
    }

    /**
     * 设置TabHost的布局
     *
     * @return TabHost布局
     */
    protected abstract View setTabHostView();

    /**
     * 添加子项
     */
    protected abstract void addTabHost();
}
