/*
 * Holds one pending install callback in a lazily created singleton so the install dialog screen
 * can report back to the code that asked. checkInstallYdSpace calls the callback directly when the
 * package com.prisalin.ydbox is present. Otherwise it stores the callback here and opens
 * InstallDialogActivity, after which onInstalled or onCancel delivers the result once and clears
 * it.
 */
package com.prisalin.checkinstall;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.checkinstall.ui.InstallDialogActivity;
import com.prisalin.checkinstall.utils.SystemUtil;

public class CheckInstallAPI {
    private static volatile CheckInstallAPI instance;
    private InstallCallback mInstallCallback;

    private CheckInstallAPI() {
    }

    public static CheckInstallAPI getInstance() {
        if (instance == null) {
            synchronized (CheckInstallAPI.class) {
                if (instance == null) {
                    instance = new CheckInstallAPI();
                }
            }
        }
        return instance;
    }

    public void setInstallCallback(InstallCallback callback) {
        this.mInstallCallback = callback;
    }

    public void onInstalled() {
        if (mInstallCallback != null) {
            mInstallCallback.onInstalled();
        }
        // The callback is cleared even when none was stored, so a second call does nothing.
        mInstallCallback = null;
    }

    public boolean onCancel() {
        if (mInstallCallback != null) {
            boolean result = mInstallCallback.onCancel();
            mInstallCallback = null;
            return result;
        }
        // Returns false when no callback is pending.
        return false;
    }

    public static void checkInstallYdSpace(Activity act, InstallCallback mInstallCallback, boolean mClose) {
        boolean installed = SystemUtil.isAppInstalled(act.getApplicationContext(), "com.prisalin.ydbox");
        if (installed) {
            // When the app is installed, the callback is called directly and never stored, so it
            // must not be null here.
            mInstallCallback.onInstalled();
        } else {//没有安装
            CheckInstallAPI.getInstance().setInstallCallback(mInstallCallback);
            act.startActivity(new Intent(act, InstallDialogActivity.class)
                    .putExtra("close", mClose));
        }
    }
}
