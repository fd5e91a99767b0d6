package com.prisalin.ralvodex.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.compat.IBlackBoxes;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.ralvodex.BuildConfig;
import com.prisalin.ralvodex.common.app.Initialize.InitBugly;
import com.prisalin.ralvodex.common.app.Initialize.InitCms;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.FileUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.FileUtils;
import com.prisalin.ralvodex.function.main.manager.ResUtils;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.connect.connectImpl.USBConnect;

import java.lang.ref.WeakReference;

/**
 * 应用的 Application：启动时初始化各模块，记录前台 Activity，并保存 USB 标签打印机的连接与设置
 */
public class PrisaLinRALVODEX extends BaseApplication {

    private static PrisaLinRALVODEX instance;
    private static WeakReference<Activity> frontActivity;

    // USB 标签打印机
    public boolean isUsbPrinterConnected = false;
    private BarPrinter printer;
    private USBConnect connect;
    private String decodeType = "UTF-8";
    private FontInfo[] storedBuildinFontArray;
    private String[] storedCustomFontArray;
    private String[] storedImageArray;
    private String[] storedFormatArray;
    private String[] osImageFileArray;
    private String[] osFontFileArray;
    private String[] osFormatFileArray;
    private String[] osImageFileForPrintArray;
    private String ramDiskSymbol;
    private String flashDiskSymbol;

    @Override
    public void onCreate() {
        instance = this;
        SPController.getInstance().init(this);
        com.ralvodex.common.SPController.getInstance().init(this); // 打印库的设置（蓝牙打印机地址、打印 SDK 类型）
        SharedPrefs.getInstance().init(this);
        ConfigReader.environment = BuildConfig.ENV;
        ConfigReader.loadConfig(this);
        super.onCreate();
        CommonUtil.initDebugMode(this);
        CommonUtils2.initDebugMode(this);
        FileUtils.initDataPath(this);
        FileUtils2.initDataPath(this);
        com.prisalin.ralvodex.receiveModule.utils.FileUtils.initDataPath(this);
        ResUtils.init(this);
        DBOperate.getInstance(this).init(this);
        InitBugly.INSTANCE.init(this);
        InitCms.INSTANCE.init(this);
        RhApplication.initSmsData(this);
        RhApplication.initFloatBall(this);
        CappApplication.setmContext(this, ConfigReader.environment);
        CourierSDK.instance().setBlackBoxes(new PrefsBlackBoxes(this)).init(this, "ralvodex");
        registerActivityLifecycleCallbacks(new FrontActivityTracker());
    }

    public static Context getContext() {
        return instance;
    }

    public static PrisaLinRALVODEX getInstance() {
        return instance;
    }

    /**
     * 当前处于前台（最近一次 resume）的 Activity，没有时返回 null
     */
    public static Activity getFrontActivity() {
        return frontActivity == null ? null : frontActivity.get();
    }

    private static class FrontActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            frontActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getFrontActivity() == activity) {
                frontActivity = null;
            }
        }
    }

    public BarPrinter getPrinter() {
        return printer;
    }

    public void setPrinter(BarPrinter printer) {
        this.printer = printer;
    }

    public USBConnect getConnect() {
        return connect;
    }

    public void setConnect(USBConnect connect) {
        this.connect = connect;
    }

    public String getDecodeType() {
        return decodeType;
    }

    public FontInfo[] getStoredBuildinFontArray() {
        return storedBuildinFontArray;
    }

    public void setStoredBuildinFontArray(FontInfo[] storedBuildinFontArray) {
        this.storedBuildinFontArray = storedBuildinFontArray;
    }

    public void setStoredCustomFontArray(String[] storedCustomFontArray) {
        this.storedCustomFontArray = storedCustomFontArray;
    }

    public void setStoredImageArray(String[] storedImageArray) {
        this.storedImageArray = storedImageArray;
    }

    public void setStoredFormatArray(String[] storedFormatArray) {
        this.storedFormatArray = storedFormatArray;
    }

    public void setOsImageFileArray(String[] osImageFileArray) {
        this.osImageFileArray = osImageFileArray;
    }

    public void setOsFontFileArray(String[] osFontFileArray) {
        this.osFontFileArray = osFontFileArray;
    }

    public void setOsFormatFileArray(String[] osFormatFileArray) {
        this.osFormatFileArray = osFormatFileArray;
    }

    public void setOsImageFileForPrintArray(String[] osImageFileForPrintArray) {
        this.osImageFileForPrintArray = osImageFileForPrintArray;
    }

    public void setRamDiskSymbol(String ramDiskSymbol) {
        this.ramDiskSymbol = ramDiskSymbol;
    }

    public void setFlashDiskSymbol(String flashDiskSymbol) {
        this.flashDiskSymbol = flashDiskSymbol;
    }

    /**
     * 交给快递 SDK 的本地存储（登录 SDK 的会话等）：保存在应用私有的 SharedPreferences 中
     */
    static class PrefsBlackBoxes implements IBlackBoxes {
        private final SharedPreferences prefs;

        PrefsBlackBoxes(Context context) {
            prefs = context.getSharedPreferences("courier_sdk_storage", Context.MODE_PRIVATE);
        }

        @Override
        public int daynamicPutString(String key, String value) {
            return prefs.edit().putString(key, value).commit() ? 1 : 0;
        }

        @Override
        public String daynamicGetString(String key) {
            return prefs.getString(key, null);
        }
    }
}
