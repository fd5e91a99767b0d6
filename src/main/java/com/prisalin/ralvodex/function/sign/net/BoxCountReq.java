/*
 * Request payload for asking how many boxes are available. The inner Request holds a station code
 * and a group company code as strings and is the payload type of RequestBean.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：邮筒 包牌数量获取接口
 * @包名 com.prisalin.ralvodex.function.sign.net
 * @类名 BoxCountReq.java
 */

@SuppressWarnings("restriction")
public class BoxCountReq extends RequestBean<BoxCountReq.Request>
{
    /**
     * Both fields stay null until set, and nothing here checks them.
     */
    public static class Request{
        private String stationCode;// 网点代码
        private String boxCompanyCode;// 集团公司代码

        public String getBoxCompanyCode()
        {
            return boxCompanyCode;
        }

        public void setBoxCompanyCode(String boxCompanyCode)
        {
            this.boxCompanyCode = boxCompanyCode;
        }

        public String getStationCode()
        {
            return stationCode;
        }

        public void setStationCode(String stationCode)
        {
            this.stationCode = stationCode;
        }
    }

}
