/*
 * Starts a scanner activity from the given URI and delivers its result to Weex as the global event
 * "SCAN_RESULT_DATA". Each call registers a local broadcast receiver that removes itself after the
 * first matching broadcast. When that broadcast carries data, the receiver forwards it under the
 * key "json".
 */
package com.milavan.one.hybrid.common.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CNCZbarScan extends WXModule {
    private final static String TAG = "CNCZbarScan";

    @JSMethod(uiThread = true)
    public void startScan(String uri, JSCallback cb) {
        // A null or empty URI does nothing: no activity is started and no receiver is registered.
        if(!TextUtils.isEmpty(uri)) {
            Uri profileUri = Uri.parse(uri);
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mWXSDKInstance.getContext());
            final Intent intent = new Intent();
            intent.setData(profileUri);
            Log.i(TAG, "scan uri : " + profileUri);
            // The intent carries only the URI, so the system resolves the target activity from
            // that URI alone.
            mWXSDKInstance.getContext().startActivity(intent);
            manager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregisters on the first broadcast even when it has no data, so a
                    // result-less broadcast uses up this call's receiver.
                    manager.unregisterReceiver(this);
                    Serializable scanData = intent.getSerializableExtra("SCAN_RESULT_DATA");
                    Log.i(TAG, "scan broadcast data : " + scanData);
                    if(scanData != null) {
                        Map<String, Object> ret = new HashMap<>();
                        // The serialized scan data is passed through unchanged under "json", and
                        // the event goes to every global listener of the instance.
                        ret.put("json", scanData);
                        mWXSDKInstance.fireGlobalEventCallback("SCAN_RESULT_DATA", ret);
                    }
                }
            }, new IntentFilter("com.milavan.wireless.action.zbarscan"));
        }
    }
}
