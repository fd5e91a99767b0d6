package gm.prisalin.com.base;

import android.content.Context;
import android.content.pm.PackageManager;

import gm.prisalin.com.db.SPController;
import gm.prisalin.com.utils.GmCommonUtil;

/**
 * 群发短信模块的全局状态：宿主应用进入本模块时（LoginApi）调用 init，保存应用 Context 并初始化本地存储
 */
public class GmApplication {

    private static Context mApplication;

    public static void init(Context context) {
        if (mApplication != null) {
            return;
        }
        mApplication = context.getApplicationContext();
        SPController.getInstance().init(mApplication);
        GmCommonUtil.initDebugMode(mApplication);
        try {
            GmCommonUtil.setVersion(mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Context getApplication() {
        return mApplication;
    }
}
