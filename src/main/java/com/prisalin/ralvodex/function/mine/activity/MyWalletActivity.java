/*
 * Wallet screen with two balances, each paired with a page of a two-page ViewPager and a tab
 * button. Page 0 shows the taels balance and page 1 the hf balance. Both amounts are read from
 * SharedPrefs under balance_total_taels and balance_total_hf, not fetched here. FragmentFactory
 * keeps one fragment per position in a static map that the pager adapter and the page-change
 * listener share, and onDestroy clears it. Selecting a page, by swipe or by tab click, restyles
 * the tabs, swaps the header text and amount, and calls show on a BaseLoadingFragment.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.ui.helper.StatusBarHelper;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.mine.fragment.MyHfFragment;
import com.prisalin.ralvodex.function.mine.fragment.MyTaelsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户总账户 账户详情
 */
@NBSInstrumented
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The header amount. It is public, and onActivityResult rewrites it when the matching codes
     * arrive.
     */
    public TextView amountText;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private TextView hfTab;
    private TextView taelsTab;
    private LinearLayout backLayout;
    private TextView totalNameText;
    private TextView unitText;
    /**
     * Set from outside through setChangeHf. While it is true, result code 35 reloads the hf
     * balance into the header; onDestroy clears it.
     */
    private boolean changeHf;

    @Override
    protected void init() {
        super.init();
        // A window feature must be requested before setContentView below, or Android throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above, content is laid out under transparent status and navigation bars,
        // and the window draws the bar backgrounds itself in a transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_my_wallet);
        context = this;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        new StatusBarHelper(this).setFlags();
        amountText = (TextView) findViewById(R.id.tv_account_total_number);
        totalNameText = (TextView) findViewById(R.id.tv_account_total_name);
        unitText = (TextView) findViewById(R.id.tv_my_wallet_unit);

        backLayout = (LinearLayout) findViewById(R.id.left);
        taelsTab = (TextView) findViewById(R.id.tv_my_taels);
        hfTab = (TextView) findViewById(R.id.tv_my_hf);

        viewPager = (ViewPager) findViewById(R.id.vp_taels_hf);
        taelsTab.setOnClickListener(this);
        hfTab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses the views found in initViews.
        initPages();
    }

    private void initPages() {

        fragmentManager = getSupportFragmentManager();
        setupViewPager();
        // setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the first
        // page's header and tab styles are set directly here.
        showTaelsBalance();
        backLayout.setOnClickListener(this);

    }

    private void setupViewPager() {
        // Fills the cache for both positions before the adapter asks for them.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        final TaelsAndHfAdapter adapter = new TaelsAndHfAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setSelected(true);
        viewPager.setCurrentItem(0, true);

    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Starts at 0, the first page, so the first move to page 1 deselects child 0.
        public int previousPage;

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            LogUtils2.i(TAG, "on page selected");
            // Child views are fetched by index and their first child's selected state is toggled;
            // the null checks skip an index that has no child view.
            final ViewGroup oldView = (ViewGroup) viewPager.getChildAt(previousPage);
            final ViewGroup newView = (ViewGroup) viewPager.getChildAt(position);
            if (newView != null) {
                newView.getChildAt(0).setSelected(true);
            }
            if (oldView != null) {
                oldView.getChildAt(0).setSelected(false);
            }
            // Gets the cached fragment for the new page; only a BaseLoadingFragment is told to
            // show.
            final BaseFragment obj = FragmentFactory.createFragment(position);
            if (obj instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) obj).show();
            }
            previousPage = position;
            // Position 0 shows the taels balance and position 1 the hf balance; getCount allows no
            // other pages.
            if (position == 0) {
                showTaelsBalance();
            }
            if (1 == position) {
                showHfBalance();
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    public static class FragmentFactory {
        /**
         * A static map from position to fragment, shared by every instance. createFragment and
         * instantiateItem fill it, and onDestroy empties it.
         */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        /**
         * Returns the cached fragment, or builds and caches one for id 0 or 1; any other id caches
         * and returns null.
         */
        public static BaseFragment createFragment(final int id) {
            BaseFragment obj = fragmentCache.get(id);
            if (obj == null) {
                switch (id) {
                    case 0:
                        obj = new MyTaelsFragment();
                        break;
                    case 1:
                        obj = new MyHfFragment();
                        break;
                }
                fragmentCache.put(id, obj);
            }
            return obj;
        }
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.tv_my_taels:
                // Tab clicks only move the pager; the styling happens in onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_my_hf:
                viewPager.setCurrentItem(1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showHfBalance() {
        totalNameText.setText("汇付总账户");
        // Falls back to 0.00 when no hf balance is stored.
        final String amount = SharedPrefs.getInstance().getValue("balance_total_hf", "0.00");

        amountText.setText(amount);
        taelsTab.setBackgroundResource(R.drawable.mywallet_roundwireframe_button);
        taelsTab.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
        hfTab.setBackgroundResource(R.drawable.mywallet_rightroundbottom_button);
        hfTab.setTextColor(getResources().getColor(R.color.prisalin_bg_new));
        unitText.setText("元");
    }

    private void showTaelsBalance() {
        totalNameText.setText("账户总银票");
        final String amount = SharedPrefs.getInstance().getValue("balance_total_taels", "0.00");
        amountText.setText(amount);
        taelsTab.setBackgroundResource(R.drawable.mywallet_roundbottom_button);
        taelsTab.setTextColor(getResources().getColor(R.color.prisalin_bg_new));
        hfTab.setBackgroundResource(R.drawable.mywallet_rightroundwireframe_button);
        hfTab.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
        unitText.setText("两");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 33 with result 34 reloads the taels balance, using 0 as the default here rather
        // than 0.00. The hf reload needs changeHf and result 35, whatever the request code.
        if (33 == requestCode && 34 == resultCode) {
            final String amount = SharedPrefs.getInstance().getValue("balance_total_taels", "0");
            amountText.setText(amount);
        }
        if (changeHf && 35 == resultCode) {
            final String amount = SharedPrefs.getInstance().getValue("balance_total_hf", "0.00");
            amountText.setText(amount);

        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so the next instance builds new fragments instead of reusing this activity's
        // ones.
        FragmentFactory.fragmentCache.clear();
        changeHf = false;
        super.onDestroy();
    }

    public void setChangeHf(final boolean changeHf) {
        this.changeHf = changeHf;
    }

    /**
     * Always two pages, both served from FragmentFactory.
     */
    public class TaelsAndHfAdapter extends FragmentPagerAdapter {
        public TaelsAndHfAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public BaseFragment getItem(final int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final Object item = super.instantiateItem(container, position);
            // Keeps the cache pointing at the fragment the pager actually shows, including restored ones.
            FragmentFactory.fragmentCache.put(position, (BaseFragment) item);
            return item;
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed and instantiate
            // it again.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
