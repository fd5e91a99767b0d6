package com.milavan.wireless.octans.persistence;

import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;

import java.util.List;

public interface OctansDAO {

    long saveTrailInfo(String bizType, TrailInfoDTO trailInfoDTO);

    boolean saveTrailInfoList(String bizType, List<TrailInfoDTO> trailInfoDTOList);

    List<TrailInfoDTO> queryTrailInfos(TrailInfoOption trailInfoOption);

    boolean clearTrailInfos(String bizType);
}
