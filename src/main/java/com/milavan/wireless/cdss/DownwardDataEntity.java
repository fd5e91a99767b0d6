package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.protocol.model.DataRowDO;

/**
 * 一条下传数据及其 Topic 和用户；type 2 表示未被处理、已存库
 */
public class DownwardDataEntity {

    public String topic;

    public String userId;

    public int type;

    public DataRowDO dataRow;

    public DownwardDataEntity() {
    }

    public DownwardDataEntity(DataRowDO dataRow) {
        this.dataRow = dataRow;
    }
}
