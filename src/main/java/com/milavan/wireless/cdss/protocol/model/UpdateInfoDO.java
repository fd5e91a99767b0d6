package com.milavan.wireless.cdss.protocol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 Topic 的一批更新
 */
public class UpdateInfoDO {

    public String topic;

    public String sequence;

    /**
     * 该 Topic 条目的原始 JSON
     */
    public String data;

    public List<DataRowDO> childList = new ArrayList<DataRowDO>();

    public List<DataRowDO> getChildList() {
        return childList;
    }

    @Override
    public String toString() {
        return "UpdateInfoDO{topic='" + topic + "', sequence='" + sequence + "', childList=" + childList + "}";
    }
}
