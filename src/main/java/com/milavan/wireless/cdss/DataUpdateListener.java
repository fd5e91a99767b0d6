package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;

/**
 * 下行数据更新监听器
 */
public interface DataUpdateListener {

    /**
     * @param publishType 推送类型，"success" 为数据更新
     * @param updateInfoDO 更新的数据
     */
    void onUpdate(String publishType, UpdateInfoDO updateInfoDO);
}
