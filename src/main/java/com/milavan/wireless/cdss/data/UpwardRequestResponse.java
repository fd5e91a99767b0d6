package com.milavan.wireless.cdss.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 上行请求的响应
 */
public class UpwardRequestResponse extends Response {

    public String topic;

    private final List<UpwardRequestResponseDataRow> dataRows = new ArrayList<UpwardRequestResponseDataRow>();

    public List<UpwardRequestResponseDataRow> getDataRows() {
        return dataRows;
    }
}
