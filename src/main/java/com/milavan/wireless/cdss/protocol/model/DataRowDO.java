package com.milavan.wireless.cdss.protocol.model;

/**
 * 一行同步数据
 */
public class DataRowDO {

    public String uuid;

    public String data;

    public String sequence;

    /**
     * 操作类型，如新增、更新、删除
     */
    public int method;

    /**
     * 上行时客户端的本地标识
     */
    public long localId;

    @Override
    public String toString() {
        return "DataRowDO{uuid='" + uuid + "', sequence='" + sequence + "', method=" + method
                + ", localId=" + localId + ", data='" + data + "'}";
    }
}
