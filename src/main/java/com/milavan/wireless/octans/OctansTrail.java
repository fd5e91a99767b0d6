/*
 * Serves as the static entry point of the trail SDK. init builds a watcher from the transfer type
 * in the params and stores it in OctansConfig, puts the context into TrailContext, and then
 * initializes the upload and download singletons for the given business types before it registers
 * the receive listener. The start, stop and query calls forward to TrailDownload, and Config
 * forwards to TrailConfig. The storage layer takes its context from TrailContext, so init has to
 * run before any trail is saved or read. The start, stop and query wrappers log exceptions and do
 * not throw them.
 */
package com.milavan.wireless.octans;

import android.content.Context;

import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.octans.config.OctansConfig;
import com.milavan.wireless.octans.trail.TrailConfig;
import com.milavan.wireless.octans.trail.TrailContext;
import com.milavan.wireless.octans.trail.TrailDownload;
import com.milavan.wireless.octans.trail.TrailUpload;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;
import com.milavan.wireless.octans.transfer.IOctansWatcher;
import com.milavan.wireless.octans.transfer.OctansWatcherFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Octans出口类
 */
public final class OctansTrail {

    public static void init(Context context, List<String> bizTypes, OctansParams octansParams, TrailReceiveListener trailReceiveListener) {
        // octansParams must not be null. If the factory returns null, for example for an unknown
        // type, no watcher is stored and init still goes on.
        IOctansWatcher watcher = OctansWatcherFactory.createWatcher(octansParams.getTransferType());
        if (null != watcher) {
            watcher.setContext(context);
            OctansConfig.setWatcher(watcher);
        }
        try {
            // The context is set first because OctansSQLiteDAO reads it from TrailContext when its
            // singleton is built.
            TrailContext.getInstance().setContext(context);
            TrailUpload.getInstance().init(bizTypes);
            TrailDownload.getInstance().init(bizTypes);
            TrailDownload.getInstance().setTrailReceiveListenerHolder(trailReceiveListener);
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansTrail.init fail", e);
        }
    }

    /**
     * 拉取轨迹
     */
    public static void startPushTrail(String bizType, Map<String, String> params) {
        try {
            TrailDownload.getInstance().startPushTrail(bizType, params);
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansTrail.startPushTrail fail", e);
        }
    }

    /**
     * 停止拉取轨迹
     */
    public static void stopPushTrail(String bizType, Map<String, String> params) {
        try {
            TrailDownload.getInstance().stopPushTrail(bizType, params);
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansTrail.stopPushTrail fail", e);
        }
    }


    /**
     * If the lookup throws, this returns an empty list. If the lookup itself returns null, that
     * null is passed through to the caller.
     */
    public List<TrailInfoDTO> queryTrailInfos(String bizType, String bizKey) {
        List<TrailInfoDTO> trails = new ArrayList<>();
        try {
            trails = TrailDownload.getInstance().queryTrailInfos(bizType, bizKey);
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansTrail.queryTrailInfos fail", e);
        }
        return trails;
    }


    /**
     * These setters pass the value straight to TrailConfig, and unlike the trail calls above they
     * do not catch exceptions.
     */
    public static class Config {
        /**
         * 设置特征采集频率
         */
        public static final void setGatherInterval(int newGatherInterval) {
            TrailConfig.getInstance().setGatherInterval(newGatherInterval);
        }

        /**
         * 设置打包频率
         */
        public static final void setPackInterval(int newPackInterval) {
            TrailConfig.getInstance().setPackInterval(newPackInterval);
        }
    }
}
