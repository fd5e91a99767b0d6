package com.milavan.wireless.cdss.data;

/**
 * 上行请求中一行数据的处理结果
 */
public class UpwardRequestResponseDataRow {

    public long localId;

    public String uuid;

    public boolean isSuccess;

    public int errorCode;

    public String errorMsg;
}
