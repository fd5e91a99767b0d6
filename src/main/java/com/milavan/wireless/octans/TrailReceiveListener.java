package com.milavan.wireless.octans;

import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;

import java.util.List;

/**
 * 收到推送的轨迹点（已存入本地）
 */
public interface TrailReceiveListener {
    void onReceive(String bizType, List<TrailInfoDTO> trailInfos);
}
