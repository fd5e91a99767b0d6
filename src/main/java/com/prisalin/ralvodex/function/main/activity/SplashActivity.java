/*
 * Launch screen that shows a stored advert image, requests runtime permissions and then routes to
 * the guide, login or home screen based on a stored login state. Once permissions resolve either
 * way, initData runs start-up work: push setup, fetching the server address list in production,
 * and version checks. It then schedules handler messages. The handler reads isHasLogin when each
 * message arrives. "0" goes to the guide and "2" goes to login. "1" opens the current user's
 * database and, on the TRUE message only, goes to home or login depending on the login_in_home
 * flag.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.DemoPushService;
import com.prisalin.ralvodex.function.iplist.IpBean;
import com.prisalin.ralvodex.function.iplist.IpListManager;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.service.PingIpService;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;

public class SplashActivity extends BaseActivity {

    /**
     * The message what value that allows a logged-in user to navigate; message 0 covers only the
     * guide and login cases.
     */
    private static final int TRUE = 1;

    //启动首页倒计时
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Read at delivery time, so a change made earlier in initData, such as the version
            // check writing "2", is already seen here.
            String isLogin = SPController.getInstance().getValue("isHasLogin", "0");
            if (StringUtils.equals(isLogin, "0")) {
                enterWelcomeGuideActivity(); //从来没有登录过，去引导页
            } else if (StringUtils.equals(isLogin, "1")) {
                //上次登录之后，没有退出，再次回到首页
                DataBaseUtils.getInstance().setDatabase(CommonUtil.getCurrentUser().getMobile());
                // Message 0 arrives after 500 ms and does nothing more in this branch. The TRUE
                // message, delayed by the advert display time, does the navigation, so a logged-in
                // user sees the advert for that long.
                if (msg.what == TRUE) {
                    //跳转至相应的首页
                    Intent intent = new Intent();
                    boolean isFlag_rebuild = SPController.getInstance().getBooleanValue("login_in_home", false);
                    if (isFlag_rebuild) {
                        //跳转主界面
                        intent.setClass(SplashActivity.this, RebuildHomeActivity.class);
                    } else {
                        //进入登录界面
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }

            } else if (StringUtils.equals(isLogin, "2")) {
                enterLoginActivity();//上次手动退出系统，去登陆界面
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * 从云端获取IP
     */
    private void getIpAddress() {
        // The fetch and parse run on a plain background thread; the result goes only to
        // IpListManager and never to the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String newIpList = IpListManager.getInstance().getNewIpList();

                if (!StringUtils.isEmpty(newIpList)) {
                    String replaceAfterIpList;

                    try {
                        // A parse exception is caught below and sends the same fallback pair as
                        // the other failure cases.
                        IpBean ipBean = new Gson().fromJson(newIpList, IpBean.class);
                        if (ipBean != null) {

                            replaceAfterIpList = new Gson().toJson(ipBean.getIps());
                            //如果获取的ip地址list过短，就使用默认的ip列表
                            if (!TextUtils.isEmpty(replaceAfterIpList) && replaceAfterIpList.length() >= 10) {
                                IpListManager.getInstance().getNewPingListIp(replaceAfterIpList);
                            } else {
                                // The empty response, a short list and a parse exception all pass
                                // this same two-address list; a null ipBean passes nothing.
                                String singularIpAddress = "[\"203.0.113.10\",\"203.0.113.11\"]";
                                IpListManager.getInstance().getNewPingListIp(singularIpAddress);
                            }
                        }
                    } catch (Exception e) {
                        String singularIpAddress = "[\"203.0.113.10\",\"203.0.113.11\"]";
                        IpListManager.getInstance().getNewPingListIp(singularIpAddress);
                    }
                } else {
                    //未获取到列表时，使用默认的两个地址
                    String singularIpAddress = "[\"203.0.113.10\",\"203.0.113.11\"]";
                    IpListManager.getInstance().getNewPingListIp(singularIpAddress);
                }
            }
        }).start();
    }

    private void enterWelcomeGuideActivity() {
        Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void enterLoginActivity() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_splash);
        ImageView splashImage = (ImageView) findViewById(R.id.webFrameLayout);
        //加载广告图片
        String yunbangxinURL = SPController.getInstance().getValue(SPController.PreferenceKeys.YBX_ADVERT, "");
        // The bundled splash drawable is shown while the stored image loads.
        Glide.with(PrisaLinRALVODEX.getContext()).load(yunbangxinURL).placeholder(R.drawable.splash).into(splashImage);

        // 动态申请权限
        new XPermission(this).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_NUMBERS
        ).request(new PermissionListener() {
            @Override
            public void onSucceed() {
                // Both outcomes run initData, so navigation never depends on the grant. Config and
                // voice setup run only when the request succeeds.
                initData();
                GlobalConfig.init(mContext);
                VoiceUtilsNew.getInstance().init(mContext);
            }

            @Override
            public void onFailed() {
                initData();
            }
        });

        //判定pingIpService服务是否已开启
        if (!CommonUtil.isServiceRunning("com.prisalin.ralvodex.function.user.service.PingIpService") && StringUtils.equals(ConfigReader.environment, "PRO_ENVIRONMENT")) {
            Log.d("PingIpService", "PingIpService需要开启");
            PingIpService.getInstance();
        } else {
            Log.d("PingIpService", "PingIpService不需要开启");
        }
    }

    private void initData() {
        //从后台被带回前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Turns off the transition animation for this screen.
        overridePendingTransition(0, 0);
        //getui的初始化
        initGetui();
        //请求IP列表
        final String servicesIpAddress = ConfigReader.environment;
        String singularIpAddress = SPController.getInstance().getValue("newSingle", "");
        // The address fetch runs only in production, and only while no "newSingle" value is
        // stored.
        if (StringUtils.equals(servicesIpAddress, "PRO_ENVIRONMENT") && TextUtils.isEmpty(singularIpAddress)) {
            getIpAddress();
        }
        int serviceApkVersion = SPController.getInstance().getValueint("service_apk_version", -1);
        int lastVersion = SPController.getInstance().getValueint("mark_versioncode", -1);
        int currentVersion = CommonUtil.getVersionCode();
        //如果当前版本和上一次的不一致，那么就重新手动登录
        if (lastVersion != currentVersion) {
            SPController.getInstance().setBooleanValue("autologin", false);
            CommonUtil.clearUserInfo();//清空用户信息
            if (!"0".equals(SPController.getInstance().getValue("isHasLogin", "0"))) {
                SPController.getInstance().setValue("isHasLogin", "2");
            }
        }
        // When the installed version equals the stored server version, any in-progress update mark
        // is cleared.
        if (serviceApkVersion == currentVersion) {
            //已是服务端版本，清除更新中标记
            SPController.getInstance().setBooleanValue("updating_now", false);
        }
        if (handler != null) {
            // The handler is null once onDestroy has run, and then no message is scheduled.
            handler.sendEmptyMessageDelayed(0, 500);
        }
        String isLogin = SPController.getInstance().getValue("isHasLogin", "0");
        LogUtils.i("isHasLogin", isLogin);
        // The state is read after the version check, so a user moved to "2" gets no token refresh
        // and no TRUE message.
        if (StringUtils.equals(isLogin, "1")) {
            CommonUtil.initToken();
            if (handler != null) {
                // The delay is the stored advert display time in milliseconds and is 0 when unset;
                // with 0, the TRUE message is delivered before the 500 ms message 0.
                handler.sendEmptyMessageDelayed(TRUE, SPController.getInstance().getValueint(SPController.PreferenceKeys.YBX_ADVERT_SHOW_TIME, 0));//跳转到首页
            }
        }
    }

    /**
     * Getui 个推初始化
     */
    private void initGetui() {
        //个推的Init方法
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

        // 注册 intentService, sdk 会使用 DemoIntentService 传递数据
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Later null checks in initData skip scheduling once this has run.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
