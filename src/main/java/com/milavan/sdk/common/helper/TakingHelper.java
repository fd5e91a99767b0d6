package com.milavan.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.MapNavigateUtil;

/**
 * Route guidance to an order's sender in a map app.
 */
public class TakingHelper {

    public static final int MAP_BAIDU = 1;
    public static final int MAP_AMAP = 2;

    /**
     * Opens the route to the order's sender in Baidu map (1) or Amap (2), if it is installed.
     */
    public static void navigationMapByType(Activity activity, Order order, int type) {
        Custom sender = order == null ? null : order.getSender();
        if (sender == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (type == MAP_BAIDU) {
            if (!MapNavigateUtil.isBaiduMapInstalled()) {
                Toast.makeText(activity, "没有安装百度地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(sender.getAddress())
                    + "|latlng:" + sender.getLatitude() + "," + sender.getLongitude() + "&mode=driving"));
            intent.setPackage(MapNavigateUtil.BAIDU_MAP_PACKAGE);
        } else {
            if (!MapNavigateUtil.isAmapInstalled()) {
                Toast.makeText(activity, "没有安装高德地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + activity.getPackageName() + "&dlat="
                    + sender.getLatitude() + "&dlon=" + sender.getLongitude() + "&dname=" + Uri.encode(sender.getAddress())
                    + "&dev=0&t=0"));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        activity.startActivity(intent);
    }
}
