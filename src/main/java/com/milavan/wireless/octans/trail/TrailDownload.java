/*
 * Entry point for receiving trail data: it forwards init, start and stop requests for a business
 * type to the watcher from OctansConfig, and it reads stored trail points back through the SQLite
 * DAO. Each call looks the watcher up again and skips forwarding when none is configured, so calls
 * made before a watcher exists are dropped instead of failing. The expected order is init with all
 * business types, then start and stop for each type; stopping also deletes that type's local rows.
 * Queries are limited to the current user id from TrailContext.
 */
package com.milavan.wireless.octans.trail;

import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.octans.TrailReceiveListener;
import com.milavan.wireless.octans.config.OctansConfig;
import com.milavan.wireless.octans.persistence.OctansSQLiteDAO;
import com.milavan.wireless.octans.persistence.TrailInfoOption;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrailDownload {

    private static volatile TrailDownload instance = null;

    public static TrailDownload getInstance() {
        if (null==instance) {
            synchronized(TrailDownload.class) {
                if (null==instance) {
                    instance = new TrailDownload();
                }
            }
        }
        return instance;
    }


    /**
     * Listener slot for received trail data, guarded by the instance lock like its accessors.
     */
    private TrailReceiveListener trailReceiveListenerHolder;



    private TrailDownload() {

    }

    public synchronized TrailReceiveListener getTrailReceiveListenerHolder() {
        return trailReceiveListenerHolder;
    }

    public synchronized void setTrailReceiveListenerHolder(TrailReceiveListener trailReceiveListenerHolder) {
        this.trailReceiveListenerHolder = trailReceiveListenerHolder;
    }

    /**
     * 初始化
     * @param bizTypes      业务标识key集合，交给watcher初始化
     */
    public void init(List<String> bizTypes) {
        LogUtil.i("cdss-octans", "TrailDownload.init() enter bizTypes="+bizTypes);
        if (null!= OctansConfig.getWatcher()) {
            OctansConfig.getWatcher().init(bizTypes);
        }
    }

    /**
     * 开始推送轨迹数据
     * @param bizType   业务标识key，为null则不处理
     * @param config    配置参数
     */
    public void startPushTrail(String bizType, Map<String, String> config) {
        if (null==bizType) {
            return;
        }
        LogUtil.i("cdss-octans", "TrailDownload.startPushTrail() enter bizType="+bizType+", params="+config);
        if (null!= OctansConfig.getWatcher()) {
            OctansConfig.getWatcher().startPushTrail(bizType, config);
        }
    }

    /**
     * 停止推送轨迹数据，并清除该业务类型的本地数据
     * @param bizType   业务标识key，为null则不处理
     * @param config    配置参数
     */
    public void stopPushTrail(String bizType, Map<String, String> config) {
        if (null==bizType) {
            return;
        }
        LogUtil.i("cdss-octans", "TrailDownload.stopPushTrail() enter bizType="+bizType+", params="+config);

        if (null!= OctansConfig.getWatcher()) {
            OctansConfig.getWatcher().stopPushTrail(bizType, config);
        }

        // Runs even when no watcher is configured, so the type's local data is removed whether or
        // not pushing was actually stopped.
        OctansSQLiteDAO.getInstance().clearTrailInfos(bizType);
    }



    /**
     * 查询本地轨迹数据
     * @param bizType   业务标识key
     * @param bizKey    唯一标识，可为null
     * @return          轨迹数据列表，bizType为null时返回空列表
     */
    public List<TrailInfoDTO> queryTrailInfos(String bizType, String bizKey) {
        if (null==bizType) {
            return new ArrayList<TrailInfoDTO>();
        }
        TrailInfoOption option = new TrailInfoOption();
        // Scopes the query to the current user; this can be -1 when neither a set id nor the
        // watcher's id is available.
        option.userId = TrailContext.getInstance().getUserId();
        option.bizType = bizType;
        if (null!=bizKey) {
            option.bizKey = bizKey;
        }
        return OctansSQLiteDAO.getInstance().queryTrailInfos(option);
    }

}
