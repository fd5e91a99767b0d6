/*
 * Shares content through a ShareSDK platform, but only after checking that a specific app package
 * is installed. If that package is missing, it shows a toast asking the user to install it and
 * stops without sharing.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

import java.util.List;

public class ShareUtil {
    public static void singlePlatform(String platPrm, Platform.ShareParams sPrm, PlatformActionListener mActionListener) {
        List<PackageInfo> packages;
        boolean wxAvailable = false;
        PackageManager manager = PrisaLinRALVODEX.getContext().getPackageManager();
        packages = manager.getInstalledPackages(0);
        if (packages != null) {
            // Scans every installed package and keeps looping after a match, so the flag only
            // records whether any entry has the required name.
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    wxAvailable = true;
                }
            }
        }

        if (!wxAvailable) {
            UIUtils.showToastSafe("请先安装微信!");
            return;
        }
        // The platform is looked up by the name the caller passes in, so the install check runs
        // before sharing to any requested platform.
        Platform platform = ShareSDK.getPlatform(platPrm);
        platform.setPlatformActionListener(mActionListener);
        platform.share(sPrm);
    }
}
