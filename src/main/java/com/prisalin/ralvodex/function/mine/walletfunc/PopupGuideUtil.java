/*
 * Opens WalletH5Activity with a "jump_url" extra that holds the wallet home page address. The host
 * is chosen from ConfigReader.environment.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletH5Activity;

public class PopupGuideUtil
{

    public static void openWalletAccountScreen (Context context) {
        Intent intent = new Intent(context, WalletH5Activity.class);
        intent.putExtra("jump_url", getWalletLink());
        context.startActivity(intent);
    }

    private static String getWalletLink () {
        String linkUrl = "";
        // Only the UAT match selects the first address; every other environment value gets the
        // second.
        if ("UAT_ENVIRONMENT"
            .equals(ConfigReader.environment)) {
            linkUrl = "https://pay-uat.example/h5/wallet/#/pages/index/index";
        } else {
            linkUrl = "https://pay-h5.example/h5/wallet/#/pages/index/index";
        }
        return linkUrl;
    }

}
