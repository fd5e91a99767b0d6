package com.prisalin.ralvodex.function.main.info;

public class BatchHandoverCodeInfo {

    private String remark;
    private String data;
    private boolean result;

    public String getRemark() {
        return remark;
    }

    public String getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }
}
