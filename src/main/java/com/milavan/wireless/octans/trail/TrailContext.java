/*
 * Holds the application context and user id that trail queries use, in one lazily created instance
 * whose accessors all synchronize on it. A value set directly takes priority; when none is set,
 * both getters fall back to the watcher configured in OctansConfig, so they can still answer
 * before setup as long as a watcher exists.
 */
package com.milavan.wireless.octans.trail;

import android.content.Context;

import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.locus.util.StringUtils;
import com.milavan.wireless.octans.config.OctansConfig;

public class TrailContext {

    private static volatile TrailContext instance = null;
    private Context context;    // 应用程序上下文
    private long userId = -1l;

    public static TrailContext getInstance() {
        if (null==instance) {
            synchronized(TrailContext.class) {
                if (null==instance) {
                    instance = new TrailContext();
                }
            }
        }
        return instance;
    }



    private TrailContext() {
    }

    public synchronized Context getContext() {
        if (null==this.context && null!= OctansConfig.getWatcher()) {
            return OctansConfig.getWatcher().getContext();
        }
        return this.context;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public synchronized long getUserId() {
        // Zero or below counts as unset: the watcher's id is parsed and kept once it is positive,
        // while a blank or non-numeric id is logged, leaves -1 and is tried again on the next
        // call.
        if (userId<=0) {
            try {
                if (null != OctansConfig.getWatcher() && !StringUtils.isBlank(OctansConfig.getWatcher().getUserId())) {
                    userId = Long.valueOf(OctansConfig.getWatcher().getUserId());
                }
            } catch (Exception e) {
                LogUtil.e("cdss-octans", "TrailContext.getUserId error", e);
            }
        }
        return userId;
    }

    public synchronized void setUserId(long userId) {
        this.userId = userId;
    }

}
