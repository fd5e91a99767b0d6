/*
 * Shows a two-tab transfer screen, one tab for transfers this user started and one for transfers
 * not yet accepted. Clicking a tab header moves the underline and swaps which fragment shows in
 * the single fl_detail container. The fragments come from FragmentFactory's static map, so each
 * tab keeps one instance that is hidden and shown, not rebuilt. init must run before initView
 * because initFragment uses the fragmentManager that init assigns.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.fragment.InitiatedOrderFragment;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.fragment.NotAcceptOrderFragment;

import java.util.HashMap;
import java.util.Map;

public class MyTransferOfOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_initiated_order;
    private TextView tv_not_accept_order;
    private TextView tv_initiated_order_line;
    private TextView tv_not_accept_order_line;
    private FragmentManager fragmentManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_transfer_of_order);
        fragmentManager = getSupportFragmentManager();
        // Every time this screen opens, it sets to false a per-user flag whose key is
        // "transferOrder" plus the current user's mobile.
        SPController.getInstance().setBooleanValue("transferOrder"+ CommonUtil.getCurrentUser().getMobile(),false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //设置 TopBar
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("转单");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_initiated_order = (TextView) findViewById(R.id.tv_initiated_order);
        tv_not_accept_order = (TextView) findViewById(R.id.tv_not_accept_order);
        tv_initiated_order_line = (TextView) findViewById(R.id.tv_initiated_order_line);
        tv_not_accept_order_line = (TextView) findViewById(R.id.tv_not_accept_order_line);

        tv_initiated_order.setOnClickListener(this);
        tv_not_accept_order.setOnClickListener(this);

        initFragment();
    }

    private void initFragment() {
        // Index 1, the not-accepted tab, is the default. Fragments restored into the container
        // after a recreation are removed first, so only the fresh one is added.
        BaseFragment fragment = FragmentFactory.createFragment(1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.fl_detail) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fl_detail, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_initiated_order:
                tv_not_accept_order_line.setVisibility(View.INVISIBLE);
                tv_initiated_order_line.setVisibility(View.VISIBLE);
                // Shows index 0 and hides index 1. Both calls return cached instances, so the
                // hidden one keeps its state.
                changeFragment(FragmentFactory.createFragment(1),FragmentFactory.createFragment(0));
                break;
            case R.id.tv_not_accept_order:
                tv_initiated_order_line.setVisibility(View.INVISIBLE);
                tv_not_accept_order_line.setVisibility(View.VISIBLE);
                changeFragment(FragmentFactory.createFragment(0),FragmentFactory.createFragment(1));
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A fragment is added to fl_detail the first time it is needed and only shown after that, so
     * each tab is added once per activity. Hide and add or show go in one transaction, so only one
     * tab is ever visible after commit.
     */
    private void changeFragment(Fragment hideFragment, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.hide(hideFragment).add(R.id.fl_detail, fragment).commit();
        } else {
            fragmentTransaction.hide(hideFragment).show(fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is static and outlives this activity. Clearing it makes the next instance create
        // new fragments instead of reusing ones that belonged to this destroyed activity's
        // manager.
        FragmentFactory.clearFramgent();
    }


    public static class FragmentFactory {
        /**
         * Keyed by tab index, 0 or 1, and shared by every instance of the activity until
         * clearFramgent runs.
         */
        static final Map<Integer, BaseFragment> mFragmentMap = new HashMap<Integer, BaseFragment>();

        /**
         * Returns the cached fragment for pos, or creates and caches one. Any index other than 0
         * or 1 returns null, and that null is stored too.
         */
        static BaseFragment createFragment(int pos) {
            BaseFragment fragment = mFragmentMap.get(pos);
            if (fragment == null) {
                switch (pos) {
                    case 0:// 已发起的转单
                        fragment = new InitiatedOrderFragment();
                        break;
                    case 1:// 未接转单
                        fragment = new NotAcceptOrderFragment();
                        break;
                    default:
                        break;
                }
                mFragmentMap.put(pos, fragment);
            }
            return fragment;
        }
        public static void clearFramgent(){
            mFragmentMap.clear();
        }

    }
}
