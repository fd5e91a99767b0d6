// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the device description the licence
// calls send: manufacturer, model and Android id, comma separated, UTF-8, zero terminated.
package com.honeywell.misc;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;

public class DeviceInfo {
    public static byte[] getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] text = (Build.MANUFACTURER + "," + Build.MODEL + "," + androidId).getBytes(StandardCharsets.UTF_8);
        byte[] info = new byte[text.length + 1];
        System.arraycopy(text, 0, info, 0, text.length);
        return info;
    }
}
