package gm.prisalin.com.okhttp;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 响应包：原始响应串、解析后的响应实体和响应时间
 */
public class ResponsePackage {

    private String paramStr;
    private ResponseBean param;
    private long responseTime;

    public ResponseBean getParam() {
        return param;
    }

    public void setParam(ResponseBean param) {
        this.param = param;
    }

    public String getParamStr() {
        return paramStr;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
