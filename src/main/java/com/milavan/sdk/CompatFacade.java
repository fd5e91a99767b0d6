package com.milavan.sdk;

import android.app.Application;
import android.content.Context;

import com.milavan.sdk.common.SDKEnv;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.compat.FaceAuthManager;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContextSetter;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.octans.OctansParams;
import com.milavan.wireless.octans.OctansTrail;
import com.milavan.wireless.octans.TrailReceiveListener;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;

import java.util.Collections;
import java.util.List;

/**
 * Starts the libraries the SDK builds on: face authentication, the data-sync channel, live
 * location tracking and the trail sync.
 */
class CompatFacade {

    private static final String TAG = "CompatFacade";

    static final String CDSS_GROUP = "courier";
    static final String LOCUS_TOPIC = "courier_locus";
    static final String TRAIL_BIZ_TYPE = "courier_trail";

    static void init2or3RDSDK(Context context, SDKEnv env) {
        final Application application = (Application) context.getApplicationContext();
        FaceAuthManager.initFaceAuthSDK(application, env);
        CDSS.init(application, new CDSSContextSetter() {
            @Override
            public String getGroup() {
                return CDSS_GROUP;
            }

            @Override
            public String getUtdid() {
                return Environment.deviceID(application);
            }

            @Override
            public String getTtid() {
                return CourierSDK.instance().getChannel();
            }

            @Override
            public boolean openDebugMode() {
                return CourierSDK.instance().isDebug();
            }
        });
        LocusParams locusParams = new LocusParams();
        locusParams.setTransferType(LocusParams.TYPE_CDSS);
        Locus.init(application, LOCUS_TOPIC, locusParams);
        OctansParams octansParams = new OctansParams();
        octansParams.setTransferType(OctansParams.TYPE_CDSS);
        OctansTrail.init(application, Collections.singletonList(TRAIL_BIZ_TYPE), octansParams, new TrailReceiveListener() {
            @Override
            public void onReceive(String bizType, List<TrailInfoDTO> trailInfos) {
                Log.d(TAG, "trail received: " + bizType + " " + (trailInfos == null ? 0 : trailInfos.size()));
            }
        });
    }
}
