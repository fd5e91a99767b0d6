/*
 * Current home screen: hosts the four bottom tabs (home, customers, discover, mine) and starts the
 * home-time work once the user is logged in. On create it marks the session as logged in, sets up
 * Getui, the SMS module (RhApplication.init), the intercept-list download service, the repeating
 * HomeTask timers, the HomeLogicManager requests (server time, permissions, push binding, GPS
 * settings and the start-up popups) and the day's arrears check. Fragments are hidden, not removed, so each tab keeps its
 * state while the user switches.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.igexin.sdk.PushManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.DownloadInterceptListService;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.fragment.MineFragment;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.DemoPushService;
import com.prisalin.ralvodex.function.main.HomeTask;
import com.prisalin.ralvodex.function.main.fragment.RebuildClientFragment;
import com.prisalin.ralvodex.function.main.fragment.RebuildDiscoveryFragment;
import com.prisalin.ralvodex.function.main.fragment.RebuildHomeFragment;
import com.prisalin.ralvodex.function.main.manager.HomeLogicManager;
import com.prisalin.ralvodex.function.main.service.run.GpsRunnable;
import com.prisalin.ralvodex.function.main.service.run.ImageUploadRunnable;
import com.prisalin.ralvodex.function.main.service.run.UploadRunnable;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.DailyTaskManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.sms_sdk.msg.base.RhApplication;

import java.util.List;

/**
 * 主界面 Activity
 */
public class RebuildHomeActivity extends BaseActivity implements View.OnClickListener {

    /** Tab indexes, in the order of tabIcons and tabTexts. */
    private static final int TAB_HOME = 0;
    private static final int TAB_CLIENT = 1;
    private static final int TAB_DISCOVERY = 2;
    private static final int TAB_MINE = 3;

    private ImageView[] tabIcons;
    private TextView[] tabTexts;

    private RebuildHomeFragment homeFragment;
    private RebuildClientFragment clientFragment;
    private RebuildDiscoveryFragment discoveryFragment;
    private MineFragment mineFragment;

    private FragmentManager fragmentManager;

    /** 当前选中 */
    private int currentTab = TAB_HOME;

    private UserInfo userInfo;
    private HomeLogicManager homeLogicManager;
    private Intent downloadListIntent;

    @Override
    protected void init() {
        super.init();
        fragmentManager = getSupportFragmentManager();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof RebuildHomeFragment) {
                homeFragment = (RebuildHomeFragment) restored;
            } else if (restored instanceof RebuildClientFragment) {
                clientFragment = (RebuildClientFragment) restored;
            } else if (restored instanceof RebuildDiscoveryFragment) {
                discoveryFragment = (RebuildDiscoveryFragment) restored;
            } else if (restored instanceof MineFragment) {
                mineFragment = (MineFragment) restored;
            }
        }
        setContentView(R.layout.activity_rebuild_home);
        userInfo = CommonUtil.getCurrentUser();
        // 登录状态置为已登录
        SPController.getInstance().setValue("isHasLogin", "1");

        initTabs();
        showFragment(TAB_HOME);

        // 个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

        // 短信模块（其新平台 appId 按短信模块的环境取，先交给它本应用的环境）
        com.prisalin.sms_sdk.msg.base.ConfigReader.environment = ConfigReader.environment;
        RhApplication.init(PrisaLinRALVODEX.getContext(), this, NewPlafromConfiguration.getNewPlaFromAPPID(), userInfo.getToken(),
                RhApplication.getNewPlaFromAPPID(), userInfo.getPublicKey(), ConfigReader.environment, userInfo.getEmpid(),
                userInfo.getCompany(), userInfo.getMobile(), userInfo.getMobile(), userInfo.getDev1());

        // 下载更新拦截列表
        try {
            downloadListIntent = new Intent(PrisaLinRALVODEX.getContext(), DownloadInterceptListService.class);
            startService(downloadListIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除7天前数据、图片与数据上传、定位上传、每日任务
        CommonUtil.setEnableAutoUpload(true);
        HomeTask.INSTANCE.task(this, new ImgStreamModelDao(), new ImageUploadRunnable(), new UploadRunnable(), new GpsRunnable(), new DailyTaskManager());

        homeLogicManager = new HomeLogicManager(userInfo, this);
        homeLogicManager.getServerTime();
        homeLogicManager.enableGuoGuoAndEnablePrint();
        homeLogicManager.pushBindDevice();
        homeLogicManager.setGps();
        homeLogicManager.uploadGps();
        homeLogicManager.getClientImageAll();
        homeLogicManager.getAdvertInfo();
        homeLogicManager.getForecastData();
        homeLogicManager.getIsIntoAnswer();
        homeLogicManager.getTaskPopWindow();

        // 欠费查询（登录时已清空 arrears_ymd，每天查一次）：网点欠费弹框后重新登录，个人欠费记下提示供揽件入口拦截
        new QueryEmpAndCompanyStatusManager(this).queryEmpAndCompanyStatus(1, true, null);
    }

    /**
     * 处理Tabs
     */
    private void initTabs() {
        RelativeLayout homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        RelativeLayout clientLayout = (RelativeLayout) findViewById(R.id.rl_client);
        RelativeLayout discoveryLayout = (RelativeLayout) findViewById(R.id.rl_discovery);
        RelativeLayout mineLayout = (RelativeLayout) findViewById(R.id.rl_mine);
        homeLayout.setOnClickListener(this);
        clientLayout.setOnClickListener(this);
        discoveryLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);

        tabIcons = new ImageView[]{(ImageView) findViewById(R.id.iv_home), (ImageView) findViewById(R.id.iv_client),
                (ImageView) findViewById(R.id.iv_discovery), (ImageView) findViewById(R.id.iv_mine)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_home), (TextView) findViewById(R.id.tv_client),
                (TextView) findViewById(R.id.tv_discovery), (TextView) findViewById(R.id.tv_mine)};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                showFragment(TAB_HOME);
                break;
            case R.id.rl_client:
                showFragment(TAB_CLIENT);
                break;
            case R.id.rl_discovery:
                showFragment(TAB_DISCOVERY);
                break;
            case R.id.rl_mine:
                showFragment(TAB_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * 切换到首页，悬浮球的"首页"按钮调用
     */
    public void jumpHomeFragment() {
        showFragment(TAB_HOME);
    }

    /**
     * 显示对应的Tab，首次显示时创建Fragment
     */
    private void showFragment(int tab) {
        currentTab = tab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        Fragment fragment;
        switch (tab) {
            case TAB_CLIENT:
                if (clientFragment == null) {
                    clientFragment = new RebuildClientFragment();
                    transaction.add(R.id.frame_home_content, clientFragment);
                }
                fragment = clientFragment;
                break;
            case TAB_DISCOVERY:
                if (discoveryFragment == null) {
                    discoveryFragment = new RebuildDiscoveryFragment();
                    transaction.add(R.id.frame_home_content, discoveryFragment);
                }
                fragment = discoveryFragment;
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.frame_home_content, mineFragment);
                }
                fragment = mineFragment;
                break;
            default:
                if (homeFragment == null) {
                    homeFragment = new RebuildHomeFragment();
                    transaction.add(R.id.frame_home_content, homeFragment);
                }
                fragment = homeFragment;
                break;
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();

        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == currentTab);
            tabTexts[i].setSelected(i == currentTab);
        }
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (clientFragment != null) {
            transaction.hide(clientFragment);
        }
        if (discoveryFragment != null) {
            transaction.hide(discoveryFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 将结果分发给各 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 返回键弹出退出确认
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final CustomDialog2 dialog = new CustomDialog2(this);
            dialog.setTitle(getString(R.string.tip));
            if (AppConstants.status > 0) {
                dialog.setMessage("您有数据待上传，请上传后再退出，是否继续退出？");
            } else {
                dialog.setMessage("确定退出程序？");
            }
            dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (downloadListIntent != null) {
            stopService(downloadListIntent);
        }
        if (homeLogicManager != null) {
            homeLogicManager.release();
        }
        super.onDestroy();
    }
}
