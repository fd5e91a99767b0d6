/*
 * Checks whether the GPS provider is enabled and can show a dialog that sends the user to the
 * system location settings. The class holds only the Context it was built with. initGPS needs that
 * Context to be an Activity, because the positive button casts it in order to start the settings
 * screen for a result.
 */
package com.prisalin.clddst.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;

import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;

/**
 * GPS管理类
 */
public class YDPGPSManager {
    private Context mContext;

    public YDPGPSManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 验证手机GPS是否开启
     *
     * @return false 代表手机GPS没开启
     */
    public boolean isStartGPS() {
        boolean isStart = false;// 默认手机GPS没开启
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Reads the provider state at call time; nothing is cached between calls.
        isStart = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isStart;
    }

    /**
     * 初始化GPS,弹框告诉用户需要开启GPS
     *
     */
    public void initGPS(){
        final YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        dialogs.setTitle("你需要开启GPS才能接单");
        dialogs.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        // Touches outside the dialog do not dismiss it.
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the location settings with request code 11, which the hosting Activity's
                // onActivityResult receives when the user comes back. A non-Activity mContext
                // fails the cast with ClassCastException.
                Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity)mContext)
                        .startActivityForResult(gpsOptionsIntent, 11);
                dialogs.dismiss();
            }
        });
        dialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; GPS stays as it was and nothing is started.
                dialogs.dismiss();
            }
        });
        dialogs.show();
    }
}
