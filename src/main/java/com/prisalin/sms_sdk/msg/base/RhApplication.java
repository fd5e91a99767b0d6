/*
 * Sets up the SMS module's process-wide static state and starts its configuration fetches.
 * initSmsData stores the application context, records the calling thread as the main thread and
 * binds SPController to preferences. init then builds the user record, configures the YYSmsSdk
 * singleton, registers a phone-state receiver and sends the rate, regex and login-secret requests,
 * whose listeners write their results into SPController. All state lives in static fields, so
 * getters return null or -1 until the matching init has run.
 */
package com.prisalin.sms_sdk.msg.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.intsig.vpusixcard.sdk.ICCardUtil;
import com.lzf.easyfloat.EasyFloat;
import com.prisalin.sms_sdk.msg.ComingCallReceiver;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.sms_sdk.msg.db.UserAgentInterceptor;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.yysmsnewsdk.utils.PackageUtils;

public class RhApplication{
    /**
     * Assigned only by initSmsData, yet init, getRate, getExpressRegular and getApplication all
     * read it, so initSmsData must run before any of them.
     */
    public static  Context mApplicationContext;
    /**
     * Stays -1 until initSmsData or init stores the calling thread's id.
     */
    private static int mMainThreadId = -1;
    private static Thread mMainThread;
    private static Looper mMainLooper;
    private static Handler mMainThreadHandler;
    private static ComingCallReceiver receiver;
    private static Activity mHomeActivity;
    /**
     * Expects mApplicationContext to be set already: it is read for the main looper and passed to
     * the SDK as its context. Must run on a thread with a Looper, because new Handler() binds to
     * the current thread's looper; the thread fields are overwritten with the caller's thread.
     */
    public static void init(Context context,Activity homeActivity,String appId,String token,String yyNewPlatformAppId,String accessKey,String environment,String user,String company,String name,String mobile,String phone)
    {
        mHomeActivity = homeActivity;
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        mMainThreadHandler = new Handler();
        mMainLooper = mApplicationContext.getMainLooper();

        // Rebinds SPController to preferences named by homeActivity's package, which is where the
        // listeners below later write.
        SPController.getInstance().init(homeActivity);
        // Assigned before the SDK build, which reads it back through setEnvironment.
        ConfigReader.environment = environment;
        UserInfo userInfo = new UserInfo();
        userInfo.setEmpid(user);
        userInfo.setCompany(company);
        userInfo.setMobile(mobile);
        userInfo.setName(name);
        userInfo.setAppid(appId);
        userInfo.setAccessKey(accessKey);
        userInfo.setEnvironment(environment);
        CommonUtil.saveCurrentUser(userInfo);
        String appVersionName = PackageUtils.getVersionName(homeActivity);
        String OSVersion = SystemUtils.getOSVersion();
        String platform = SystemUtils.getDeviceModel();

        // Example: version 1.2, OS 10 and model X give yundabmapp/1.2(10/X).
        String userAgent = "yundabmapp/"+appVersionName+"("+OSVersion+"/"+platform+")";
        try {
            // The stored version and the SDK's app version come from the same package lookup; if
            // it throws, the whole SDK init is skipped and only a stack trace is printed, but the
            // receiver and the requests below still run.
            CommonUtil.setVersion(homeActivity.getPackageManager().getPackageInfo(homeActivity.getPackageName(), 16384).versionName);
            YYSmsSdk.getInstance().init(new YYSmsData.Builder()
                    .setAppVersion(homeActivity.getPackageManager().getPackageInfo(homeActivity.getPackageName(), 16384).versionName)
                    .setContext(getApplication())
                    .setAppId(appId)
                    .setAccessKey(accessKey)
                    .setEnvironment(ConfigReader.environment)
                    .setUrl(com.prisalin.ralvodex.common.app.config.ConfigReader.getConfig("SmsPlatformUrl"))
                    .setToken(token)
                    .setYyNewPlatformAppId(yyNewPlatformAppId)
                    .setInterceptor(new UserAgentInterceptor(homeActivity))
                    .setCompany(company)
                    .setUser(user)
                    .setMobile(mobile)
                    .setLoginName(name)
                    .setDeviceNo(phone)
                    .setDevicePhoneType(platform)
                    .setUserAgent(userAgent)
                    .setEventCallback(new YYEventHandler() {
                        // Both SDK event outcomes are only logged under the rh_app tag.
                        @Override
                        public void onSuccess(String msg) {
                            Log.i("rh_app", msg);
                        }

                        @Override
                        public void onError(String msg) {
                            Log.i("rh_app", msg);
                        };

                    }).build());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // 电话状态
        if (DeviceType.getType() != DeviceType.M7) {
            receiver = new ComingCallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            context.registerReceiver(receiver, filter);
        }


        // Results come back through listeners that store them; on error or a false result nothing
        // is written and earlier stored values stay.
        getExpressRegular();
        getRate();
        YYSmsSdk.getInstance().getLoginSecret(homeActivity);
    }
    /**
     * Sends an empty request and, only when the response reports success, stores all seven
     * returned fields as strings in SPController; onError and onFalse change nothing.
     */
    private static void getRate() {
        GetRateReq.Request request=new GetRateReq.Request();

        YYSmsSdk.getInstance().getRate(mApplicationContext, request, new YYSmsResultListener<GetRateRes.Response>() {

            @Override
            public void onSuccess(GetRateRes.Response response) {
                if (response.isResult()) {
                    GetRateRes.Response.DataBean data = response.getData();
                    String callPrice = data.getCallPrice();

                    String smsPrice = data.getSmsPrice();
                    String voiceCallPrice = data.getVoiceCallPrice();
                    String callDetailH5Url = data.getCallDetailH5Url();
                    String callInH5Url = data.getCallInH5Url();
                    String callDetailH5UrlV2= data.getCallDetailH5UrlV2();
                    String filesUploadUrl=data.getFilesUploadUrl();
                    SPController.getInstance().setValue(SPController.PrefKeys.SMSPRICE, smsPrice);
                    SPController.getInstance().setValue(SPController.PrefKeys.CALLPRICE,callPrice);
                    SPController.getInstance().setValue(SPController.PrefKeys.VOICECALLPRICE,voiceCallPrice);
                    SPController.getInstance().setValue(SPController.PrefKeys.CALL_DETAIL_H5URL,callDetailH5Url);
                    SPController.getInstance().setValue(SPController.PrefKeys.CALL_IN_H5URL,callInH5Url);
                    SPController.getInstance().setValue(SPController.PrefKeys.CALL_DETAIL_H5URLV2,callDetailH5UrlV2);
                    SPController.getInstance().setValue(SPController.PrefKeys.FILES_UPLOAD_URL,filesUploadUrl);
                }




            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFalse(GetRateRes.Response response) {

            }
        });

    }
    /**
     * The only place that assigns mApplicationContext, so it must precede init and the fetch
     * methods. The environment is copied from the SDK's stored data, so that data must already
     * exist when this runs.
     */
    public static void initSmsData(Context application){
        mApplicationContext = application;
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        mMainThreadHandler = new Handler();
        mMainLooper = mApplicationContext.getMainLooper();

        SPController.getInstance().init(mApplicationContext);
        ConfigReader.environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();

    }


    /**
     * Scans every returned entry: a company equal to the first literal sets EXPRESS_REGULAR, one
     * equal to the second sets MOBILE_REGULAR, and with several matches the last one wins. A null,
     * failed or empty response writes nothing.
     */
    public static  void getExpressRegular(){
        YYSmsSdk.getInstance().getExpressRegular(mApplicationContext, new GetExpressRegularReq.Request(), new YYSmsResultListener<GetExpressRegularRes.Response>() {
            @Override
            public void onSuccess(GetExpressRegularRes.Response response) {
                if (response == null || !response.isResult() || ListUtils.isEmpty(response.getData())) {

                }else {
                    for (GetExpressRegularRes.Response.DataBean data : response.getData()) {
                        if (TextUtils.equals(data.getExpressCompany(),"韵达快递")) {
                            SPController.getInstance().setValue(SPController.PrefKeys.EXPRESS_REGULAR, data.getRegular());
                        }
                        if (TextUtils.equals(data.getExpressCompany(),"手机号正则")) {
                            SPController.getInstance().setValue(SPController.PrefKeys.MOBILE_REGULAR, data.getRegular());
                        }
                    }


                }

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFalse(GetExpressRegularRes.Response response) {

            }
        });
    }

    public static   Context getApplication() {
        return mApplicationContext;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }


    /**
     * Independent of the other init methods; it takes the Application itself rather than the
     * stored context.
     */
    public static void initFloatBall(Application application) {
        EasyFloat.init(application, true);
        ICCardUtil.initICCardRecognizer(application, "YOUR_ICCARD_AUTH_KEY", "");
    }

    public static Activity getmHomeActivity(){
        return  mHomeActivity;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    /**
     * Maps the environment string set by init or initSmsData: the two known values return fixed
     * ids and anything else returns an empty string. A null environment makes the String switch
     * throw NullPointerException.
     */
    public static String getNewPlaFromAPPID() {
        switch (ConfigReader.environment) {
            case "UAT_ENVIRONMENT"://testing 测试环境
            {
                return "YOUR_UAT_NEW_PLATFORM_APP_ID";
            }
            case "PRO_ENVIRONMENT"://production 生产环境
            {
                return "YOUR_PRO_NEW_PLATFORM_APP_ID";
            }
            default: {
                return "";
            }
        }
    }
}
