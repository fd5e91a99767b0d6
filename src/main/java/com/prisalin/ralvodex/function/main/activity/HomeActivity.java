/*
 * Runs the app's main screen: five bottom-bar slots, indexed the same way as currentTab, tabIcons
 * and tabTexts. Three slots swap fragments inside R.id.frame_home_content, and two start a login
 * helper or another activity. init wires views, EventBus, network receivers and background
 * services, then fires server requests whose HttpTask2 callbacks store results in preferences.
 * Network callbacks run a version check at most once per activity, guarded by
 * networkAvailableHandled, and then show a dialog or silently start UpdateService depending on
 * networkState, latestVersion and updateHidden. Callbacks and location helpers reach the activity
 * through the static instance, and onDestroy undoes the registrations.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.CNCourierSDK;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.base.DeleteSevenDatesService;
import com.prisalin.ralvodex.common.base.DownloadInterceptListService;
import com.prisalin.ralvodex.common.base.UpdateService;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.io.H;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.receiver.NetworkBroadcastReceiver;
import com.prisalin.ralvodex.common.receiver.NetworkTypes;
import com.prisalin.ralvodex.common.receiver.UpdateInstaller;
import com.prisalin.ralvodex.common.ui.fragment.HomeFragment;
import com.prisalin.ralvodex.common.ui.fragment.MineFragment;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LocationHelper;
import com.prisalin.ralvodex.common.util.LocationHelper2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ScreenUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.community.net.CommunityReq;
import com.prisalin.ralvodex.function.community.net.CommunityRes;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.DemoPushService;
import com.prisalin.ralvodex.function.getui.GetuiUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.getui.net.request.PushBindDeviceReq;
import com.prisalin.ralvodex.function.getui.net.response.PushBindDeviceRes;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;
import com.prisalin.ralvodex.function.keeplive.DaemonBroadcastReceiver;
import com.prisalin.ralvodex.function.keeplive.KeepLiveAccountManager;
import com.prisalin.ralvodex.function.main.LoginHelper;
import com.prisalin.ralvodex.function.main.manager.AutoSignHttpTask;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeReq;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeRes;
import com.prisalin.ralvodex.function.main.net.VersionReq;
import com.prisalin.ralvodex.function.main.net.VersionRes;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.ticket.fragment.MyHtmlFragment;
import com.prisalin.ralvodex.function.upload.activity.UploadPresenter;
import com.prisalin.ralvodex.function.upload.service.UploadService;
import com.prisalin.ralvodex.function.user.account.AccountSetupManager;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusReq;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusRes;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面 Activity
 */
@NBSInstrumented
public class HomeActivity extends BaseActivity implements View.OnClickListener, NetworkBroadcastReceiver.NetworkListener
{
    /** 默认暂无更新 */
    private boolean latestVersion;

    /** 是否已处理过网络可用事件，防止二次提示 */
    private boolean networkAvailableHandled;

    /**
     * The slot layouts are looked up in initContentViews and get this activity as click listener
     * in initEvent; onClick dispatches on their view ids.
     */
    private RelativeLayout signForLayout;

    /**
     * Filled by initTabs with index 0 home, 1 sign-for, 2 ydp, 3 setting and 4 embrace. These
     * indices are the values currentTab takes, so every selection loop highlights by index.
     */
    private ImageView[] tabIcons;
    private ImageView signForIcon;
    private ImageView homeIcon;
    private ImageView embraceIcon;
    private ImageView settingIcon;
    /**
     * Shown by a "grabbilllistpage" event and hidden again when the setting slot is tapped.
     */
    private ImageView grabPushIcon;
    private ImageView ydpIcon;
    /**
     * Made visible by a "capp-waitOrder" event and set INVISIBLE by "hideRedDot".
     */
    private ImageView ydpRedDot;


   
    private RelativeLayout embraceLayout;
    private RelativeLayout homeLayout;
  
    private RelativeLayout settingLayout;
    /**
     * Its visibility is set once in init from the per-mobile "ydp_to_taking_order" preference.
     */
    private RelativeLayout ydpLayout;

    /**
     * Parallel to tabIcons: each selection step sets the icon and the text at the same index
     * together.
     */
    private TextView[] tabTexts;
    private TextView signForText;
    private TextView homeText;
    private TextView embraceText;
    private TextView settingText;
    private TextView ydpText;



    private HomeFragment homeFragment;
    /**
     * Stays null until the sign-for slot, the intent extra or an "online" event first shows it;
     * onKeyDown forwards keys to it only while it is visible.
     */
    public MyHtmlFragment htmlFragment;
    private MineFragment mineFragment;

    /**
     * Holds the last transaction built by one of the show methods; onDestroy reads it to remove
     * the fragments.
     */
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    /** 当前选中 */
    private int currentTab;

    /**
     * 当前实例
     */
    public static HomeActivity instance;

    /** 网络改变的接受者 */
    private NetworkBroadcastReceiver networkReceiver;
    /**
     * Replaced on each resume that takes the non-mine branch, with the previous one unregistered
     * first, and unregistered again in onDestroy, so this field keeps at most one registration
     * alive.
     */
    private BroadcastReceiver reloginReceiver;
    /** 当前网络状态类型 */
    private String networkState;
    /**
     * 守护
     */
    private DaemonBroadcastReceiver daemonReceiver;

    private Context context;
    /**
     * The last count received with a "receiveAndSignSize" event; a positive value makes onResume
     * refresh the home grid badges.
     */
    private int pendingSignCount;
    /**
     * Takes a single fix in init and on each resume that takes the non-mine branch.
     */
    private LocationHelper locationHelper;
    /**
     * Runs the repeating location started in init with 15000 and is destroyed in onDestroy.
     */
    private LocationHelper2 intervalLocator;
    /**
     * Cached once in init and used for every request body and as the key for per-mobile
     * preferences; onClick and checkVersion read CommonUtils2.getCurrentUser again instead.
     */
    private UserInfo userInfo;
    /**
     * Set only for the wifi-type UpdateService starts, so onWIFIUnavailable can stop that service;
     * it is nulled after stopping.
     */
    private Intent updateIntent;
    /**
     * The three service intents are kept so onDestroy can stop the same services; the relogin
     * receiver also stops uploadIntent.
     */
    private Intent cleanupIntent;
    private Intent uploadIntent;
    private Intent downloadListIntent;
    private AllCollectionInfoDao collectionDao;
    private AccountSetupManager accountStatusHelper;

    /**
     * 推送
     */
    private PushInformationService pushInfoService;
    private LoginHelper ydpLoginHelper;
    private String ydpToTakingOrder;

    /**
     * 使用eventbus接收更新相关事件
     *
     * @param event 事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event)
    {
        // Every string event sets both event_send and event_handle to true, whatever its value,
        // before the type checks run.
        LogUtils2.e("999", "onEvent");
        SharedPrefs.getInstance().setBooleanValue("event_send", true);
        SharedPrefs.getInstance().setBooleanValue("event_handle", true);

        // Either network type marks the version as handled, which blocks the silent update branch
        // in onWIFIAvailable because that branch needs latestVersion to be false.
        if (NetworkTypes.TYPE_WIFI.equals(event) || NetworkTypes.TYPE_MOBILE.equals(event))
        {
            latestVersion = true;
        }

        // WIFI 下弹出安装提示
        if (NetworkTypes.TYPE_WIFI.equals(event))
        {
            UpdateInstaller.showInstallDialog(this);
        }
    }


    /**
     * The order of steps matters. fragmentManager must be set before initTabs calls
     * showHomeFragment, and the layout must be inflated before initContentViews looks up views.
     * instance must be assigned before the two location helpers are built from it. userInfo and
     * context are set before the first request and before uploadSavedLocation, which read them.
     */
    @Override
    protected void init()
    {
        super.init();

        // On M7 and I6200S devices the serial and model are stored; on any other device both keys
        // are written as empty strings, so the two keys are written on every start.
        String m7SN = "";
        String m7Model = "";
        if (DeviceType.getType() == DeviceType.M7 || DeviceType.getType() == DeviceType.I6200S)
        {
            m7SN = ScreenUtils2.getM7_SN();
            m7Model = Build.MODEL;
        }
        SharedPrefs.getInstance().setValue("m7_sn", m7SN);
        SharedPrefs.getInstance().setValue("m7_model", m7Model);

        // 安装应用时判断缓存中的apk和下载中的apk大小是否相等
        if (SharedPrefs.getInstance().getBooleanValue("updating_now", false))
        {
            LogUtils2.i("file", "handler-init");
            // When updating_now was left set, the size check in updatingHandler runs 8000 ms
            // later; until that check clears the flag, both network callbacks skip their version
            // check.
            updatingHandler.sendEmptyMessageDelayed(0, 8000);
        }

        fragmentManager = this.getSupportFragmentManager();
        // 加载首页视图
        setContentView(R.layout.activity_home);
        // 初始化视图
        initContentViews();
        // 初始化事件
        initEvent();
        // 初始化Tab
        initTabs();
        instance = this;
        // 定时定位
        intervalLocator = new LocationHelper2(HomeActivity.instance);
        // 定位
        locationHelper = new LocationHelper(HomeActivity.instance);
        // 获取用户信息
        userInfo = CommonUtils2.getCurrentUser();

        context = this;

        // Registers both @Subscribe onEvent methods, which run on the main thread until onDestroy
        // unregisters this activity.
        EventBus.getDefault().register(this);

        // 网络相关操作
        if (DeviceType.getType() != DeviceType.M7)
        {
            // The network and daemon receivers exist only on non-M7 devices; on M7 none of the
            // onNetwork and onWIFI callbacks are wired here, and onDestroy unregisters under the
            // same check.
            networkReceiver = new NetworkBroadcastReceiver();
            networkReceiver.registerReceiver(this);
            networkReceiver.setOnNetworkAvailableListener(this);

            daemonReceiver = new DaemonBroadcastReceiver();
            daemonReceiver.registerDaemonBroadcast(this);
        }

        // 绑定个推设备号
        bindPushDevice();

        collectionDao = new AllCollectionInfoDao();

        // 银票账户开通权限
        accountStatusHelper = new AccountSetupManager(PrisaLinRALVODEX.getContext());

        // The collection, community, location, time, selection, location-upload and access-status
        // steps run one after another; each server result is handled in its own callback.
        collectionDao.getAllCollectionFromNet();
        requestCommunity();
        // 定时启动定位
        intervalLocator.startIntervalLocation(15000);
        // 单次定位一下，以保证能及时定到位
        locationHelper.startLocation();
        syncServerTime();
        // Runs after initTabs, so choosing the sign-for slot here replaces the default home
        // selection.
        handleIntentSelection();

        uploadSavedLocation();

        requestAccessStatus();
        // 启动后台服务
        // 1.清除7天前数据
        // 2.执行上传后台服务
        // 3.下载更新拦截列表
        try
        {
            // The three service starts share one try block, so an exception in an earlier start
            // skips the later ones; auto-upload is enabled right after the upload service starts.
            cleanupIntent = new Intent(PrisaLinRALVODEX.getContext(), DeleteSevenDatesService.class);
            startService(cleanupIntent);

            uploadIntent = new Intent(PrisaLinRALVODEX.getContext(), UploadService.class);
            startService(uploadIntent);
            CommonUtils2.setEnableAutoUpload(true);

            downloadListIntent = new Intent(PrisaLinRALVODEX.getContext(), DownloadInterceptListService.class);
            startService(downloadListIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        pushInfoService = new PushInformationService();
        // 云递配登录
        ydpLoginHelper = new LoginHelper(this);
       
        // accessCallback writes this value for each mobile. With nothing stored, the default
        // "false" hides the ydp entry. Only a case-insensitive "false" hides it; any other string,
        // such as "true", shows it.
        ydpToTakingOrder = PreferenceUtils.readShaPre(userInfo.getMobile(), "ydp_to_taking_order", "false");
     
        if ("false".equalsIgnoreCase(ydpToTakingOrder))
        {
            // 不显示云递配入口
            ydpLayout.setVisibility(View.GONE);
        }
        else
        {
            // 显示云递配入口
            ydpLayout.setVisibility(View.VISIBLE);
        }

		  //查询是否开启自动签收
        new AutoSignHttpTask().getOpenAutoSignPermission(this);
        KeepLiveAccountManager.getInstance().startKeepLiveService(HomeActivity.this);
        // 记录广告显示日期
        int currentDay = DateUtils2.getDataDay();
        // The int day from DateUtils2.getDataDay is stored as its decimal string under the user's
        // mobile, so 17 becomes "17".
        PreferenceUtils.writeShaPre(userInfo.getMobile(), "advertising_time", currentDay+"");
    } 

    /**
     * Sends the last stored location to UploadPresenter, split on '|'. With nothing stored, the
     * default "0.0|0.0|0.0| " splits into four parts ("0.0", "0.0", "0.0", " "), so an upload
     * still runs. A value made only of separators, such as "|||", splits into zero parts and is
     * skipped by the length check.
     */
    private void uploadSavedLocation()
    {
        String location = SharedPrefs.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        if (!StringUtils2.isEmpty(location))
        {
            String[] split = location.split("\\|");
            if (split.length > 0)
            {
                new UploadPresenter(context).UploadPosReqInfo(split);
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initContentViews()
    {

        // 首页
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        // 签收
        signForLayout = (RelativeLayout) findViewById(R.id.rl_sign_for);
        // 云递配
        ydpLayout = (RelativeLayout) findViewById(R.id.rl_ydp_for);

       
        // 揽件
        embraceLayout = (RelativeLayout) findViewById(R.id.rl_embrace_parts);
        // 设置
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);


        // 首页
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        // 签收
        signForIcon = (ImageView) findViewById(R.id.iv_sign_for);
        // 云递配
        ydpIcon = (ImageView) findViewById(R.id.iv_ydp_for);

       
        // 揽件
        embraceIcon = (ImageView) findViewById(R.id.iv_embrace_parts);
        // 设置
        settingIcon = (ImageView) findViewById(R.id.iv_setting);


        // 首页
        homeText = (TextView) findViewById(R.id.tv_home);
        // 揽件
        embraceText = (TextView) findViewById(R.id.tv_embrace_parts);
        // 签收
        signForText = (TextView) findViewById(R.id.tv_sign_for);
        // 云递配
        ydpText = (TextView) findViewById(R.id.tv_ydp_for);
        // 设置
        settingText = (TextView) findViewById(R.id.tv_setting);


        // The grab indicator and the ydp red dot get no click listener; onClick and the
        // TitledContent events drive their visibility.
        grabPushIcon = (ImageView) findViewById(R.id.iv_grabpush);

        ydpRedDot = (ImageView) findViewById(R.id.ydp_redpush);


    }

    /**
     * 初始化事件
     */
    private void initEvent()
    {
        // 首页
        homeLayout.setOnClickListener(this);
        // 签收
        signForLayout.setOnClickListener(this);
        // The ydp slot's clicks go to the same onClick switch as the other slots.
        ydpLayout.setOnClickListener(this);

        // 揽件
        embraceLayout.setOnClickListener(this);

        // 设置栏入口用作抢单
        settingLayout.setOnClickListener(this);

    }

    /**
     * 处理Tabs
     */
    private void initTabs()
    {
        // Both arrays hold five entries, and the selection loop in onClick runs exactly five
        // times, so the array sizes and that loop bound must match.
        tabIcons = new ImageView[5];
        tabTexts = new TextView[5];
        /////////// 设置Icon
        // 首页
        tabIcons[0] = homeIcon;
        // 签收
        tabIcons[1] = signForIcon;
        // 云递配
        tabIcons[2] = ydpIcon;
        // 设置
        tabIcons[3] = settingIcon;
        // 揽件
        tabIcons[4] = embraceIcon;
        /////////// 设置Text
        // 首页
        tabTexts[0] = homeText;
        // 签收
        tabTexts[1] = signForText;
        // 云递配
        tabTexts[2] = ydpText;
        // 设置
        tabTexts[3] = settingText;
        // 揽件
        tabTexts[4] = embraceText;

        // 默认选中第一项
        tabIcons[0].setSelected(true);
        tabTexts[0].setSelected(true);

        // Shows home directly; currentTab keeps its default 0, so it agrees with this selection.
        showHomeFragment();
    }

    /**
     * 从服务器端获取社区地址
     */
    private void requestCommunity()
    {
        // The request carries company, empid, mobile and openid from the cached userInfo.
        CommunityReq communityReq = new CommunityReq();
        CommunityReq.CommunityRequest communityRequest = new CommunityReq.CommunityRequest(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), userInfo.getOpenid());
        communityReq.setData(communityRequest);
        communityCallback.sendPostStringAsyncRequest("C161", communityReq, true);
    }

    /**
     * 从服务器端获取社区地址回调
     */
    private final HttpTask2<CommunityReq, CommunityRes> communityCallback = new HttpTask2<CommunityReq, CommunityRes>(this)
    {
        // A body with data and a bbs_url stores the url under "Community_url". A missing url, data
        // or body each ends in a debug toast showing the server message, or
        // UiMessages.requestDataFailed when that message is empty.
        @Override
        public void onTrueMsg(CommunityReq communityReq, CommunityRes communityRes)
        {
            if (CommonUtils2.notNull(communityRes.getBody()) && CommonUtils2.notNull(communityRes.getBody().getData()))
            {
                if (CommonUtils2.notNull(communityRes.getBody().getData().getBbs_url()))
                {
                    String url = communityRes.getBody().getData().getBbs_url();
                    SharedPrefs.getInstance().setValue("Community_url", url);
                }
                else
                {
                    ToastUtils.showToastDebug(StringUtils2.isEmpty(communityRes.getMsg()) ? UiMessages.requestDataFailed : communityRes.getMsg());
                }
            }
            else
            {
                ToastUtils.showToastDebug(StringUtils2.isEmpty(communityRes.getMsg()) ? UiMessages.requestDataFailed : communityRes.getMsg());
            }
        }

        @Override
        public void onFalseMsg(CommunityReq communityReq, CommunityRes communityRes)
        {
            ToastUtils.showToastDebug(StringUtils2.isEmpty(communityRes.getMsg()) ? UiMessages.requestDataFailed : communityRes.getMsg());
        }

        @Override
        public void onErrorMsg(CommunityReq communityReq)
        {
            ToastUtils.showToastDebug("请求失败");
        }

        // This background request shows no loading indicator.
        @Override
        public boolean isShowLoading()
        {
            return false;
        }
    };

    /**
     * 向服务器校验推送设备号
     */
    private void bindPushDevice()
    {
        // The push client id, openid, dev1, mobile, company and empid are sent with fixed app and
        // platform strings and three empty trailing fields.
        PushBindDeviceReq pushBindDeviceReq = new PushBindDeviceReq();
        PushBindDeviceReq.PushBindDeviceRequest pushBindDeviceRequest = new PushBindDeviceReq.PushBindDeviceRequest(
                GetuiUtils.getClientid(HomeActivity.this),
                userInfo.getOpenid(), "ralvodex", "android", userInfo.getDev1(), userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(), "", "", "");
        pushBindDeviceReq.setData(pushBindDeviceRequest);
        pushBindCallback.sendPostStringAsyncRequest("C157", pushBindDeviceReq, true);
    }

    private final HttpTask2<PushBindDeviceReq, PushBindDeviceRes> pushBindCallback = new HttpTask2<PushBindDeviceReq, PushBindDeviceRes>(this)
    {
        // A non-null body needs no action; only a missing body, or a false result in onFalseMsg,
        // shows the debug toast.
        @Override
        public void onTrueMsg(PushBindDeviceReq pushBindDeviceReq, PushBindDeviceRes pushBindDeviceRes)
        {
            if (CommonUtils2.notNull(pushBindDeviceRes.getBody()))
            {
                //服务器返回数据暂无处理
            }
            else
            {
                ToastUtils.showToastDebug("推送绑定失败!");
            }
        }

        @Override
        public void onFalseMsg(PushBindDeviceReq pushBindDeviceReq, PushBindDeviceRes pushBindDeviceRes)
        {
            ToastUtils.showToastDebug("推送绑定失败!");
        }

        @Override
        public boolean isShowLoading()
        {
            return false;
        }
    };

    /**
     * 检查更新
     */
    private void checkVersion()
    {
        // Skipped when there is no current user, so the version flow never starts without one; the
        // request carries the app name, the local version code and the company.
        VersionReq req = new VersionReq();
        if (CommonUtils2.notNull(CommonUtils2.getCurrentUser()))
        {
            req.setData(new VersionReq.VersionReqBean("ralvodex", CommonUtils2.getVersionCode(),CommonUtils2.getCurrentUser().getCompany()));
            versionCallback.sendPostStringAsyncRequest("C031", req, false);
        }
    }

    /**
     * 检查更新返回信息
     */
    private final HttpTask2<VersionReq, VersionRes> versionCallback = new HttpTask2<VersionReq, VersionRes>(this)
    {
        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onTrueMsg(VersionReq request, VersionRes response)
        {
            // There are three outcomes. A false result, or a true result without data, marks
            // latestVersion. A true result with data copies the update fields and may show the
            // dialog. An unsuccessful response or a missing body shows UiMessages.serverBusyLater.
            VersionRes.VersionInfoBean body = response.getBody();

            if (response.isSuccess() && CommonUtils2.notNull(body))
            {
                if (!body.isResult())//是否需要更新  false 否
                {
                    latestVersion = true;
                    ToastUtils.showToastDebug("当前已是最新版本.");
                }
                else if (CommonUtils2.notNull(body.getData()))//更新数据不为空
                {

                    forceUpdate = body.getData().isIsForceUpdate();
                    updateInfo = body.getData().getUpdate_info();
                    apkUrl = body.getData().getApk_url();
                    remoteVersionCode = body.getData().getVersioncode();
                    // The dialog is skipped only when the stored download_app_version equals the
                    // remote code. With the default -1 and a remote 57 the dialog is shown; with a
                    // stored 57 and a remote 57 it is not.
                    int i = SharedPrefs.getInstance().getValueint("download_app_version", -1);
                    if (i != remoteVersionCode)
                    {
                        // Called through the static instance, which is the HomeActivity that most
                        // recently ran init.
                        instance.showUpdateDialog();
                    }
                }
                else
                {
                    latestVersion = true;
                    ToastUtils.showToastDebug("当前已是最新版本.");
                }
            }
            else
            {
                ToastUtils.showToastDebug(UiMessages.serverBusyLater);
            }
        }

        @Override
        public void onErrorMsg(VersionReq request)
        {
            ToastUtils.showToastDebug(UiMessages.networkError);
        }

        @Override
        public void onFalseMsg(VersionReq request, VersionRes response)
        {
            super.onFalseMsg(request, response);
        }
    };
    /** 远程版本号 */
    private int remoteVersionCode;
    /** 强制更新标志 */
    private boolean forceUpdate = false;
    /** 更新信息 */
    private String updateInfo = "";
    /** 下载地址 */
    private String apkUrl = "";
    /** 隐藏更新的标志 */
    private boolean updateHidden;

    /**
     * 显示更新提示框
     */
    private void showUpdateDialog()
    {
        // wifi
        if (!forceUpdate && !NetworkTypes.TYPE_MOBILE.equals(networkState))
        {
            // Branch choice: a non-forced update with networkState other than mobile gets the
            // hide/later dialog, but only on wifi or an M7 device, so a null or none state on
            // other devices shows nothing. A forced update, or any update while networkState is
            // mobile, takes the else branch with an OK button. onNetworkAvailable sets mobile
            // before its check, so that check ends there unless the state changes first.
            if (NetworkTypes.TYPE_WIFI.equals(networkState) || DeviceType.getType() == DeviceType.M7)
            {
                final CustomDialog2 dialog = new CustomDialog2(instance);
                View view = ToastUtils.inflate(instance, R.layout.material_dialog_msg_layout);
                TextView mMessageText = (TextView) view.findViewById(R.id.tv_message);

                dialog.setContentView(view);
                dialog.setTitle(instance.getString(R.string.update_title));
                mMessageText.setText((forceUpdate ? instance.getString(R.string.update_imp_msg)
                        : instance.getString(R.string.update_msg)) + "\n" + Html.fromHtml(updateInfo));
                dialog.setCanceledOnTouchOutside(false);
                // The hide button starts UpdateService with the wifi update type and keeps the
                // Intent in updateIntent, so losing wifi stops it. Setting updateHidden also lets
                // a later wifi reconnect restart it silently while latestVersion stays false.
                dialog.setMiddleButton(instance.getString(R.string.update_hide), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // 隐藏，直接更新
                        updateHidden = true;
                        updateIntent = new Intent(PrisaLinRALVODEX.getContext(), UpdateService.class);
                        updateIntent.putExtra("apkUrl", apkUrl);
                        updateIntent.putExtra("versioncode", remoteVersionCode);
                        updateIntent.putExtra("updateType", NetworkTypes.TYPE_WIFI);
                        SharedPrefs.getInstance().setValue("apk_url", apkUrl);
                        PrisaLinRALVODEX.getContext().startService(updateIntent);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Deferring sets latestVersion to true, which stops onWIFIAvailable from
                // restarting the update on reconnect.
                dialog.setNegativeButton(instance.getString(R.string.update_later), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // 如果强制更新
                        if (forceUpdate)
                        {
                            // 退出客户端
                            instance.finish();
                        }
                        // 稍候再说
                        updateHidden = false;
                        latestVersion = true;
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
            }
        }
        else
        {

            final CustomDialog2 dialog = new CustomDialog2(instance);
            View view = ToastUtils.inflate(instance, R.layout.material_dialog_msg_layout);
            TextView mMessageText = (TextView) view.findViewById(R.id.tv_message);

            dialog.setContentView(view);
            dialog.setTitle(instance.getString(R.string.update_title));
            mMessageText.setText((forceUpdate ? instance.getString(R.string.update_imp_msg)
                    : instance.getString(R.string.update_msg)) + "\n" + Html.fromHtml(updateInfo));
            dialog.setCanceledOnTouchOutside(false);
            // The OK button stores apk_url, starts UpdateService with the mobile update type
            // through a local Intent rather than the field, then goes to the login screen through
            // reloginToLogin.
            dialog.setPositiveButton(instance.getString(R.string.update_ok), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // 确定->开启更新服务
                    Intent updateIntent = new Intent(PrisaLinRALVODEX.getContext(), UpdateService.class);
                    updateIntent.putExtra("apkUrl", apkUrl);
                    updateIntent.putExtra("versioncode", remoteVersionCode);
                    updateIntent.putExtra("updateType", NetworkTypes.TYPE_MOBILE);
                    SharedPrefs.getInstance().setValue("apk_url", apkUrl);
                    PrisaLinRALVODEX.getContext().startService(updateIntent);
                    dialog.dismiss();

                    // 跳转到登录界面
                    reloginToLogin();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // With a forced update, deferring finishes this activity; in both cases latestVersion
            // becomes true.
            dialog.setNegativeButton(instance.getString(R.string.update_later), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // 如果强制更新
                    if (forceUpdate)
                    {
                        // 退出客户端
                        instance.finish();
                    }
                    // 稍候再说
                    latestVersion = true;
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.show();
        }

    }

    /**
     * 更新之前跳转到登陆界面
     */
    private void reloginToLogin()
    {
        // Turns autologin off before opening LoginActivity and finishing this activity.
        SharedPrefs.getInstance().setBooleanValue("autologin",false);
        Intent intent = new Intent(instance, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取服务器时间请求
     */
    private void syncServerTime()
    {
        // setH gets a value built from "1.0" and the cached user's company, empid, pass, dev1 and
        // dev2.
        SyncServerTimeReq timeReq = new SyncServerTimeReq();
        SyncServerTimeReq.SyncServerTimeRequest timeRequest = new SyncServerTimeReq.SyncServerTimeRequest();
        // 设置请求头
        timeRequest.setH(new H("1.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2()));
        // 结构化请求
        timeReq.setData(timeRequest);
        timeSyncCallback.sendPostStringAsyncRequest("C030", timeReq, true);
    }

    /**
     * 获取服务器时间返回
     */
    private final HttpTask2<SyncServerTimeReq, SyncServerTimeRes> timeSyncCallback = new HttpTask2<SyncServerTimeReq, SyncServerTimeRes>(this)
    {
        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onTrueMsg(SyncServerTimeReq request, SyncServerTimeRes response)
        {
            // A missing body or an unsuccessful response is dropped without a message; onErrorMsg
            // below is empty too, so transport errors give no feedback here.
            SyncServerTimeRes.SyncServerTimeResponse timeRes = response.getBody();
            if (!CommonUtils2.notNull(timeRes) || !response.isSuccess())
            {
                return;
            }

            String localTime = timeRes.getTime();
            if (!CommonUtils2.notNull(localTime))
            {
                ToastUtils.showToastDebug("获取服务端时间失败");
                return;
            }

            // DateUtils2.getDateDiff gives a minute difference for the server time; a result of 5
            // or more opens the blocking dialog, so 5 shows it and 4 does not.
            int m = DateUtils2.getDateDiff(localTime, "minute");
            if (5 <= m)
            {
                // The message carries the server time and the minute difference; that dialog ends
                // the process whichever way it is closed.
                instance.showTimeSyncDialog("服务器时间为:\n" + localTime + "\n时间差为" + m + "分钟，请手动修改本机时间\n否则无法登陆。");
            }
        }

        @Override
        public void onFalseMsg(SyncServerTimeReq request, SyncServerTimeRes response)
        {
            ToastUtils.showToastDebug("获取服务端时间失败");
        }

        @Override
        public void onErrorMsg(SyncServerTimeReq request)
        {
        }
    };

    /**
     * 处理选中项
     */
    private void handleIntentSelection()
    {
        // Only the exact extra "JUMP_TO_SignForIn" changes anything: it selects slot 1 and shows
        // the html fragment. Any other value, or no extra, leaves home selected.
        String selectPosition = this.getIntent().getStringExtra("selectFragment");
        if (CommonUtils2.notNull(selectPosition))
        {
            if (selectPosition.equals("JUMP_TO_SignForIn"))
            {
                currentTab = 1;
                showHtmlFragment();

                for (int i = 0; i < tabIcons.length; i++)
                {
                    if (1 == i)
                    {
                        tabIcons[i].setSelected(true);
                        tabTexts[i].setSelected(true);
                    }
                    else
                    {
                        tabIcons[i].setSelected(false);
                        tabTexts[i].setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Bottom Menu 事件
     */
    @TargetApi(16)
    @Override
    public void onClick(View view)
    {
        // Each branch sets currentTab, and the loop at the end highlights that index in both
        // arrays. An id matching no case leaves currentTab unchanged, and the loop reapplies the
        // same highlight.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId())
        {
            // 首页
            case R.id.rl_home:
                // 切换到首页
                currentTab = 0;
                showHomeFragment();
                break;
            // 签收
            case R.id.rl_sign_for:
                // 切换到签收
                currentTab = 1;
                MobclickAgent.onEvent(context, "025");
                showHtmlFragment();
                break;
            // The ydp slot becomes highlighted and starts a login; the visible fragment does not
            // change.
            case R.id.rl_ydp_for:
                // 登录云递配
                currentTab = 2;
                startYdpLogin();
                break;
            // 设置栏，打开抢单
            case R.id.rl_setting:
                // Clears the grab indicator and opens GrabSingleActivity. When this activity
                // resumes, onResume turns currentTab 3 into 0 and shows home.
                MobclickAgent.onEvent(context, "039");
                grabPushIcon.setVisibility(View.GONE);
                Intent intent = new Intent(context, GrabSingleActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right2left, R.anim.keep_bottom_activity_not_move);
                currentTab = 3;
                break;
            // Without a note account id, a toast appears and AccountSetupManager either checks the
            // account status when the cached area is set or fetches company info; in both cases
            // the mine fragment still opens. The id comes from a fresh getCurrentUser, the area
            // from the cached userInfo.
            case R.id.rl_embrace_parts:
                //检查账户是否开通银票账户权限

                if (!CommonUtils2.notNull(CommonUtils2.getCurrentUser().getNoteAccountId()))
                {//未开通银票账户权限
                    ToastUtils.showToastSafe("银票账户权限未开通.正在努力申请中..");
                    if (userInfo.getArea() != null)
                    {
                        accountStatusHelper.checkAccountStatus();
                    }
                    else
                    {
                        accountStatusHelper.getCompanyInfo(false);
                    }
                }

                // 切换到我的页面
                currentTab = 4;
                showMineFragment();
                break;
        }

        // 切换切换选中项
        for (int i = 0; i < 5; i++)
        {
            if (i == currentTab)
            {
                tabIcons[i].setSelected(true);
                tabTexts[i].setSelected(true);
            }
            else
            {
                tabIcons[i].setSelected(false);
                tabTexts[i].setSelected(false);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 更新首页功能格子的消息提示
     */
    private void updateHomeMessages()
    {
        // Refreshes positions 0 and 3 of the home grid adapter; initTabs has already created
        // homeFragment before onResume or an "orderpage" event can call this.
        homeFragment.functionGridAdapter.updateForMsg(0);
        homeFragment.functionGridAdapter.updateForMsg(3);
    }

    /**
     * Only the non-mine branch refreshes location, re-initialises the push manager, refreshes
     * badges and replaces the relogin receiver; resuming on the mine slot does none of these. For
     * example, after GrabSingleActivity (currentTab 3) or a ydp login (currentTab 2), currentTab
     * becomes 0 and home is shown.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // The mine and sign tabs are restored on resume. Any other currentTab shows the home
        // fragment and selects tab 0.
        if (currentTab == 4)
        {
            tabIcons[4].setSelected(true);
            tabTexts[4].setSelected(true);
            showMineFragment();
        }
        else
        {
            if (currentTab != 1)
            {
                currentTab = 0;
            }
            for (int i = 0; i < tabIcons.length; i++)
            {
                tabIcons[i].setSelected(i == currentTab);
                tabTexts[i].setSelected(i == currentTab);
            }
            if (currentTab == 1)
            {
                showHtmlFragment();
            }
            else
            {
                showHomeFragment();
            }
            // 重定位一下
            locationHelper.startLocation();
            // 初始化个推
            PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
            // 注册个推 intentService
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
            // 更新Data视图
            if (pendingSignCount > 0)
            {
                updateHomeMessages();
            }

            IntentFilter filter = new IntentFilter("com.prisalin.NEED_RELOGIN");
            // A new receiver is registered on every resume that takes the home branch, in place of
            // the previous one. The relogin broadcast sent from onActivityResult is handled here.
            if (reloginReceiver != null)
            {
                LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(reloginReceiver);
            }
            // On the relogin action the receiver stops the upload service, turns autologin off,
            // opens LoginActivity with an EACH_OTHER_PLAY message extra, then ends the process
            // with System.exit(0).
            reloginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.prisalin.NEED_RELOGIN")) {
                        ToastUtils.showToastSafe("登陆信息失效，请重新登陆！");
                        stopService(uploadIntent);
                        SharedPrefs.getInstance().setBooleanValue("autologin",false);

                        Intent ss = new Intent(HomeActivity.this, LoginActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
                        ss.putExtras(extras);
                        startActivity(ss);
                        MobclickAgent.onKillProcess(HomeActivity.this.context);
                        System.exit(0);
                    }

                }
            };
            // 注册重新登录广播
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(reloginReceiver, filter);

        }
    }






    /**
     * 获取服务器时间提示
     *
     * @param message 提示内容
     */
    private void showTimeSyncDialog(String message)
    {
        // The key listener ends the process on the back key and returns false for every key, so
        // other keys keep the dialog's default handling.
        final CustomDialog2 dialog = new CustomDialog2(this, new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    MobclickAgent.onKillProcess(context);
                    System.exit(0);
                }
                return false;
            }
        });
        // Touching outside cannot dismiss the dialog, and its only button also ends the process,
        // so the app cannot continue past this prompt.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("请同步时间！").setMessage(message).setPositiveButton(getString(R.string.sure), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                MobclickAgent.onKillProcess(context);

                System.exit(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        }).show();
    }

    /**
     * Views are released first. The database closes are wrapped so that an exception there does
     * not skip the unregistering and service stops below. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy()
    {
        // 释放视图资源
        this.setContentView(R.layout.view_empty);
        CommonUtils2.release(collectionDao);
        try
        {
            // The close-instance database is closed only when it exists; the regular instance is
            // fetched with context and then closed.
            if (AddressDatabase.getCloseInstance() != null)
            {
                AddressDatabase.getCloseInstance().closedb();
            }

            AddressDatabase.getInstance(context).closedb();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
        if (reloginReceiver != null)
        {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(reloginReceiver);
        }

        // 停止后台服务
        this.stopService(cleanupIntent);
        this.stopService(uploadIntent);
        this.stopService(downloadListIntent);
        // 退出裹裹 SDK 登录
        if (CommonUtils2.isGuoguoInited())
        {
            // The init flag is cleared before logout, so a later destroy finds it false and skips
            // the logout.
            CommonUtils2.setIsGuoguoInited(false);
            CNCourierSDK.instance().logout();
        }

        CommonUtils2.release(instance);
        if (null != transaction)
        {
            if (homeFragment != null) transaction.remove(homeFragment);
            if (mineFragment != null) transaction.remove(mineFragment);
            if (htmlFragment != null) transaction.remove(htmlFragment);
        }

        LogUtils2.d("homeActivity");
        // Stops the repeating location started in init with 15000.
        intervalLocator.destroy();
        // Mirrors the M7 check in init; the null checks cover receivers that were never created.
        if (DeviceType.getType() != DeviceType.M7)
        {
            if (networkReceiver != null)
            {
                networkReceiver.unregister(this);
            }
            if (daemonReceiver != null)
            {
                daemonReceiver.unregisterDaemonBroadcast(this);
            }
        }

        super.onDestroy();

    }


    /**
     * 显示首页视图
     */
    private void showHomeFragment()
    {
        // All three show methods follow one pattern. A fresh transaction hides every fragment
        // already added, then adds the requested fragment to frame_home_content the first time or
        // shows it later, so each fragment is added once and keeps its state while hidden.
        // commitAllowingStateLoss lets this run from onResume or event callbacks after state is
        // saved, where commit would throw IllegalStateException.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        if (homeFragment == null)
        {
            homeFragment = new HomeFragment();
            transaction.add(R.id.frame_home_content, homeFragment);
        }
        else
        {
            transaction.show(homeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示网页内容
     */
    private void showHtmlFragment()
    {
        // Same pattern as showHomeFragment, for the html fragment that onKeyDown consults while it
        // is visible.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        if (htmlFragment == null)
        {
            htmlFragment = new MyHtmlFragment();
            transaction.add(R.id.frame_home_content, htmlFragment);
        }
        else
        {
            transaction.show(htmlFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 登录云递配
     */
    private void startYdpLogin()
    {
        // When CommonUtils2.isFastDoubleClick(5000, "converts") reports a repeat tap, only a toast
        // appears. Otherwise ydpLoginHelper logs in with the cached userInfo and a single-space
        // second argument.
        if (CommonUtils2.isFastDoubleClick(5000, "converts"))
        {
            ToastUtils.showToastSafe(UiMessages.tapTooFast);
        }
        else
        {
            ydpLoginHelper.loginByHttp(userInfo," ");
        }
    }

    /**
     * 显示我的视图
     */
    private void showMineFragment()
    {
        // Same pattern for the mine fragment, which the embrace slot opens and onResume restores
        // when currentTab is 4.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        if (mineFragment == null)
        {
            mineFragment = new MineFragment();
            transaction.add(R.id.frame_home_content, mineFragment);
        }
        else
        {
            transaction.show(mineFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        // A fragment still null has never been added, so it is skipped rather than hidden.
        if (homeFragment != null)
        {
            transaction.hide(homeFragment);
        }
        if (htmlFragment != null)
        {
            transaction.hide(htmlFragment);
        }


        if (mineFragment != null)
        {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 将结果分发给各 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled result for request code 0 that carries data broadcasts NEED_RELOGIN, which
        // the receiver registered in onResume turns into a forced login. A cancelled code-0 result
        // without data is dropped. Every other result, for example code 0 with RESULT_OK, goes to
        // each fragment in the support manager.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && requestCode == 0)
        {
            if (data != null)
            {
                LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(new Intent("com.prisalin.NEED_RELOGIN"));
            }

        }
        else
        {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments)
            {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 按键先交给网页 Fragment 处理，未处理的返回键弹出退出确认
     *
     * @param keyCode 键值
     * @param event   事件
     * @return 是否返回成功
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// While the html fragment is visible it gets each key first, and a true return means it
		// handled the key. Otherwise the back key opens an exit dialog. The method returns true
		// for every key, so no key reaches the superclass handler.
		boolean flag = false;
		//handle in js
		if (htmlFragment != null && htmlFragment.isVisible()) {
			flag = htmlFragment.onKeyDown(keyCode, event);
		}
		if (!flag) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				final CustomDialog2 dialog = new CustomDialog2(this);
				dialog.setTitle(getString(R.string.tip));
				// A positive AppConstants.status switches the text to a warning that data still
				// waits for upload; confirming finishes the activity either way.
				if (AppConstants.status > 0) {
					dialog.setMessage("您有数据待上传，请上传后再退出，是否继续退出？");
				} else {
					dialog.setMessage("确定退出程序？");
				}
				dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						dialog.dismiss();
						finish();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						dialog.dismiss();
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				dialog.show();
			}
		}
		return true;
    }

    /**
     * 接收页面事件
     *
     * @param event 发布事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event)
    {
        // Titles are compared one by one; each known title changes one part of the screen, and
        // unknown titles change nothing.
        if (CommonUtils2.notNull(event))
        {
            LogUtils2.i("eventgetTitle", event.getTitle());
            if ("homepage".equals(event.getTitle()))
            {

                // 首页
                Handler handler = new Handler();
                // refreshHomeTask runs 2000 ms later on a Handler bound to the main thread, since
                // this subscriber runs in ThreadMode.MAIN.
                handler.postDelayed(refreshHomeTask, 2000);
            }
            else if ("playonepage".equals(event.getTitle()))
            {
                if (event.getContent().equals("Front_end"))
                {
                    return;
                }
            }
            if ("receiveAndSignSize".equals(event.getTitle()))
            {
                // The content must be an Integer because it is cast to int; the count is kept for
                // onResume rather than applied now.
                int receiveAndSignSize = (int) event.getContent();
                pendingSignCount = receiveAndSignSize;
            }
            if ("grabbilllistpage".equals(event.getTitle()))
            {
                //抢单消息
                grabPushIcon.setVisibility(View.VISIBLE);
            }
            if ("orderpage".equals(event.getTitle()))
            {
                LogUtils2.i("eventgetTitle111111", event.getTitle());

                updateHomeMessages();
            }
            // Home is shown only when both title and content are "playTicket"; currentTab and the
            // highlights are not touched here.
            if ("playTicket".equals(event.getTitle()))
            {
                if ("playTicket".equals(event.getContent()))
                {
                    showHomeFragment();
                }
            }

            // 切换到签收页
            if ("online".equals(event.getTitle()))
            {
                // Sets currentTab to 1 and shows the html fragment, so a later resume restores
                // that fragment.
                currentTab = 1;
                showHtmlFragment();
            }
            // 云递配小红点
            if ("capp-waitOrder".equals(event.getTitle()))
            {
                ydpRedDot.setVisibility(View.VISIBLE);
            }
            if ("hideRedDot".equals(event.getTitle()))
            {
                ydpRedDot.setVisibility(View.INVISIBLE);
                List<PushModel> datas = pushInfoService.findPushInfoByUrl("ralvodex://capp-waitOrder");
                if (!ListUtils2.isEmpty(datas))
                {
                    for (PushModel model : datas)
                    {
                        pushInfoService.upIsread(model.getMsgID());
                    }
                }
            }

        }
    }

    /**
     * Highlights slot 0, clears only slot 1's highlight, sets currentTab to 0 and shows home.
     * After initTabs both arrays hold five entries, so the length check passes.
     */
    Runnable refreshHomeTask = new Runnable()
    {
        @Override
        public void run()
        {
            // 首页
            if (tabIcons.length > 0 && tabTexts.length > 0)
            {
                tabIcons[0].setSelected(true);
                tabTexts[0].setSelected(true);
                tabIcons[1].setSelected(false);
                tabTexts[1].setSelected(false);
            }
            currentTab = 0;
            showHomeFragment();
        }
    };

    /**
     * 网络可以用
     */
    @Override
    public void onNetworkAvailable()
    {
        // Any network availability sets networkState to mobile here; onWIFIAvailable sets it to
        // wifi. The version check runs only when no update is in progress and neither an earlier
        // callback nor updatingHandler has already claimed the single check.
        LogUtils2.i("Net", "onNetworkAvailable");

        networkState = NetworkTypes.TYPE_MOBILE;
        if (!SharedPrefs.getInstance().getBooleanValue("updating_now", false))
        {
            if (!networkAvailableHandled)
            {
                latestVersion = false;
                networkAvailableHandled = true;
                checkVersion();
            }
        }
    }

    /**
     * 网络不可用
     */
    @Override
    public void onNetworkUnavailable()
    {
        // Only records the state; unlike onWIFIUnavailable it does not stop a running update.
        LogUtils2.i("Net", "onNetworkUnavailable");
        networkState = NetworkTypes.TYPE_NONE;
    }

    /**
     * WIFI可以用
     */
    @Override
    public void onWIFIAvailable()
    {
        // The first availability runs the single version check. On a later wifi callback, if a
        // found update was neither deferred nor marked latest (latestVersion false) and the user
        // chose hide (updateHidden true), UpdateService restarts with the stored apk url and the
        // remote code is also saved as service_apk_version.
        LogUtils2.i("Net", "onWIFIAvailable");
        networkState = NetworkTypes.TYPE_WIFI;
        // 如果当前没有在更新
        if (!SharedPrefs.getInstance().getBooleanValue("updating_now", false))
        {
            // 如果以前没有处理过网络可用事件
            if (!networkAvailableHandled)
            {
                latestVersion = false;
                networkAvailableHandled = true;
                checkVersion();
            }
            else if (networkAvailableHandled && !latestVersion)
            {
                // 如果WIFI状态重新连上，有更新，静默更新
                if (networkAvailableHandled && updateHidden && !latestVersion)
                {
                    updateIntent = new Intent(PrisaLinRALVODEX.getContext(), UpdateService.class);
                    updateIntent.putExtra("apkUrl", apkUrl);
                    updateIntent.putExtra("versioncode", remoteVersionCode);
                    updateIntent.putExtra("updateType", NetworkTypes.TYPE_WIFI);

                    SharedPrefs.getInstance().setValue("apk_url", apkUrl);
                    SharedPrefs.getInstance().setValueint("service_apk_version", remoteVersionCode);
                    PrisaLinRALVODEX.getContext().startService(updateIntent);
                }
            }
        }
    }

    /**
     * WIFI不可用
     */
    @Override
    public void onWIFIUnavailable()
    {
        // Stopping through the kept intent affects the service started with the field; nulling it
        // makes a later reconnect create a fresh Intent.
        LogUtils2.i("Net", "onWIFIUnavailable");
        networkState = NetworkTypes.TYPE_NONE;
        // 停止后台更新服务
        if (updateIntent != null)
        {
            PrisaLinRALVODEX.getContext().stopService(updateIntent);
            updateIntent = null;
        }
    }

    /**
     * 安装应用时判断缓存中的apk和下载中的apk大小是否相等
     */
    private Handler updatingHandler = new Handler(new Handler.Callback()
    {
        // Runs on the looper of the thread that built the activity, 8000 ms after init when
        // updating_now was set, and does nothing while the static instance is null or finishing.
        // The stored download_app_size is a byte count as a string, or "null". For example, a
        // stored "1048576" and a 1048576-byte file clear updating_now and take the single version
        // check (non-M7 only). A missing file resets the size to "null", and a mismatch leaves
        // updating_now set.
        @Override
        public boolean handleMessage(Message msg)
        {
            if (!(instance == null || instance.isFinishing()))
            {
                File file = new File(AppPathConfig.getInstance().downloadDir, "PrisaLinRalvodex.apk");
                if (file.exists())
                {
                    LogUtils2.i("file", "handler-file.exists()");
                    String localLenth = SharedPrefs.getInstance().getValue("download_app_size", "null");
                    LogUtils2.i("file", "handler-localLenth-" + localLenth);
                    if (!"null".equals(localLenth))
                    {
                        LogUtils2.i("file", "handler-file.length()-" + file.length());
                        if (file.length() == Long.parseLong(localLenth))
                        {
                            LogUtils2.i("file", "file.length()==Long.parseLong(localLenth)");
                            SharedPrefs.getInstance().setBooleanValue("updating_now", false);
                            if (!networkAvailableHandled)
                            {
                                latestVersion = false;
                                networkAvailableHandled = true;
                                if (DeviceType.getType() != DeviceType.M7)
                                {
                                    checkVersion();
                                }
                            }
                        }
                    }
                }
                else
                {
                    LogUtils2.i("file", "handler-file.exists()_false");
                    SharedPrefs.getInstance().setValue("download_app_size", "null");
                }
            }
            return true;
        }
    });

    /**
     * 获取裹裹及云打印等第三方服务权限，默认是false
     */
    private void requestAccessStatus()
    {
        // Building the request reads the cached user; the try block keeps an exception there or in
        // sending from propagating into init.
        try
        {
            GetGuoGuoAndPrintAccessStatusReq req = new GetGuoGuoAndPrintAccessStatusReq();
            GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest request = new GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest(userInfo.getMobile(),userInfo.getCompany(), userInfo.getEmpid(), userInfo.getDev1());
            req.setData(request);
            accessCallback.sendPostStringAsyncRequest("C236", req, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other callbacks here, this one does not override isShowLoading.
     */
    private final HttpTask2<GetGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes> accessCallback = new HttpTask2<GetGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes>(HomeActivity.this)
    {
        @Override
        public void onTrueMsg(GetGuoGuoAndPrintAccessStatusReq request, GetGuoGuoAndPrintAccessStatusRes response)
        {
            // An unsuccessful response or missing body, and a false result or missing data, both
            // reset isPrint and the two guoguo keys to "false"; ydp_to_taking_order keeps its
            // stored value in those paths.
            if (response.isSuccess() && CommonUtils2.notNull(response.getBody()))
            {
                GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean res = response.getBody().getData();
                if (!response.getBody().isResult() || !CommonUtils2.notNull(res))
                {
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "false");
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "false");
                    return;
                }
                //保存第三方服务提示权限
                SharedPrefs.getInstance().setBooleanValue("is_send_batch", res.isSendBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_pickup_batch", res.isPickupBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_problem_batch", res.isProblemBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_guoguo_batch", res.isGuoguoNotice());
                SharedPrefs.getInstance().setBooleanValue("is_batch_sign", res.isBatchSign());
                //保存第三方权限
                List<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean.GuoguoBean> guoguo = res.getGuoguo();
                // Each of the three passes looks for one name: a matching entry with status 1
                // writes "true", any other status writes "false". If a name appears twice, the
                // later entry wins; a name missing from a non-empty list leaves its key unchanged.
                // For example, status 0 for the ydp name writes "false", which hides ydpLayout at
                // the next init.
                if (!ListUtils2.isEmpty(guoguo))
                {
                    int size = guoguo.size();

                    for (int i = 0; i < size; i++)
                    {
                        if ("裹裹派件".equals(guoguo.get(i).getName()))
                        {
                            // 裹裹派件权限
                            if (1 == guoguo.get(i).getStatus())
                            {
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "true");
                            }
                            else
                            {
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "false");
                            }
                        }
                    }
                    for (int i = 0; i < size; i++)
                    {
                        if ("裹裹抢单".equals(guoguo.get(i).getName()))
                        {
                            if (1 == guoguo.get(i).getStatus())
                            { // 裹裹抢单权限
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "true");
                            }
                            else
                            {
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "false");
                            }
                        }
                    }

                    for (int i = 0; i < size; i++)
                    {
                        if ("云递配".equals(guoguo.get(i).getName()))
                        {
                            if (1 == guoguo.get(i).getStatus())
                            { // 云递配抢单权限
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "ydp_to_taking_order", "true");
                            }
                            else
                            {
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), "ydp_to_taking_order", "false");
                            }
                        }
                    }
                }
                else
                {
                    // An empty list turns off all three, including ydp_to_taking_order.
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "false");
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "false");
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "ydp_to_taking_order", "false");
                }

                //保存云打印权限
                List<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean.SiteBean> site = res.getSite();
                // The first "trprint" entry decides isPrint by whether its enable string is
                // exactly "true", then returns; with no such entry isPrint becomes "false". For
                // example, entries with func "a" and then "trprint" with enable "true" store
                // "true".
                if (!ListUtils2.isEmpty(site))
                {
                    int size = site.size();
                    for (int i = 0; i < size; i++)
                    {
                        if (StringUtils2.equals("trprint", site.get(i).getFunc()))
                        {
                            if ("true".equals(site.get(i).getEnable()))
                            {
                                //开启云打印
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "true");
                            }
                            else
                            {
                                //关闭云打印
                                PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                            }
                            return;
                        }
                    }
                    // 未找到云打印配置时默认关闭
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                }
                else
                {
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                }
            }
            else
            {
                PreferenceUtils.writeShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "false");
                PreferenceUtils.writeShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "false");
            }
        }

        @Override
        public void onFalseMsg(GetGuoGuoAndPrintAccessStatusReq request, GetGuoGuoAndPrintAccessStatusRes response)
        {
          ToastUtils.showToastDebug("获取权限状态失败");
        }

        @Override
        public void onErrorMsg(GetGuoGuoAndPrintAccessStatusReq request)
        {
            super.onErrorMsg(request);
        }
    };

}
