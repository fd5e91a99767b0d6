package com.prisalin.ralvodex.common.louiscustomcamerademo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prisalin.ralvodex.common.utils.PictureUtils;

/**
 * 相机相关的图片工具
 */
public class CameraUtils extends PictureUtils {

    /**
     * 设备是否有相机
     */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 拍照数据转 Bitmap
     */
    public static Bitmap Bytes2Bitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
