/*
 * Gives screens a bottom tab bar on top of YDPBaseActivity. During initView, the view from
 * setTabHostView goes into the fragment_tab_host container of the content view, and its
 * FragmentTabHost is set up with the support fragment manager and android.R.id.tabcontent. Only
 * after that is addTabHost called, so subclasses build tabs there with createTab while mTabHost is
 * ready.
 */
package com.prisalin.clddst.basecommon.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 带底部导航条的Activity基类
 */
public abstract class YDPBaseFragmentTabHostActivity extends YDPBaseActivity {
    /*底部导航条容器*/
    public ViewGroup mTabHostContent;
    /*底部导航条*/
    public FragmentTabHost mTabHost;
    /*Fragment管理器*/
    public FragmentManager mFragmentManager;

    /*****************************生命周期********************************/

    /**
     * 初始化
     */
    @Override
    protected void init() {
        super.init();
    }

    /**
     * 初始化actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * 页面啊控件初始化，子类管理
     */
    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, when setContentView has already built mContentView.
        initFragmentTabHost();
    }

    /**********************************************
     * 底部导航条初始化
     **********************************************/


    /**
     * 初始化底部导航条Fragment
     */
    private void initFragmentTabHost(){
        // Looked up in mContentView, so the layout passed to setContentView must contain a
        // fragment_tab_host view.
        mTabHostContent = (ViewGroup) mContentView.findViewById(R.id.fragment_tab_host);

        View view = setTabHostView();

        mTabHostContent.addView(view);
        // The view from setTabHostView must hold a FragmentTabHost with id android.R.id.tabhost
        // and a container android.R.id.tabcontent, where setup places the tab fragments.
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        mFragmentManager = getSupportFragmentManager();
        mTabHost.setup(this, mFragmentManager, android.R.id.tabcontent);

        //设置底部导航
        addTabHost();
    }

    /**
     * 子类设置底部导航条的数量和信息
     */
    protected abstract void addTabHost();

    /**
     * 设置底部导航,Fragment
     */
    public abstract View setTabHostView();


    /**
     * 创建底部导航Tab ： 只有标题
     *
     * @param title  标题
     * @param layout 布局文件
     * @return
     */
    protected TabHost.TabSpec createTab(String title, int layout) {
        // The title also serves as the tab tag, so two tabs with the same title get the same tag;
        // the layout's R.id.text, if present, shows the title.
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title);
        //加载标签
        View view = YDPUIUtils.inflate(this,layout);
        //显示文字.
        TextView textView = (TextView) view.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(title);
        }
        tabSpec.setIndicator(view);
        return tabSpec;
    }

    /**
     * 创建底部导航Tab ： 包含图标和标题
     *
     * @param title
     * @param resIcon
     * @param layout
     * @return
     */
    protected TabHost.TabSpec createTab(String title, int resIcon, int layout) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title);
        //加载标签
        View view = YDPUIUtils.inflate(this,layout);
        //显示文字
        TextView textView = (TextView) view.findViewById(R.id.text);
        //显示图片
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        if (textView != null) {
            textView.setText(title);
        }

        // The icon is set and made visible only when the layout has R.id.image, which also covers
        // layouts that start with it hidden.
        if (imageView != null) {
            imageView.setImageResource(resIcon);
            imageView.setVisibility(View.VISIBLE);
        }
        tabSpec.setIndicator(view);
        return tabSpec;
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // The tab host field is cleared after the base destroy has run.
        super.onDestroy();
        // 移除引用
        if (mTabHost != null) {
            mTabHost = null;
        }
    }
}
