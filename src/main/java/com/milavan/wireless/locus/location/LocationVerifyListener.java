package com.milavan.wireless.locus.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果校验
 */
public interface LocationVerifyListener {
    boolean isValidLocation(Context context, AMapLocation location);

    boolean isLocationOvertime(Context context, long time);
}
