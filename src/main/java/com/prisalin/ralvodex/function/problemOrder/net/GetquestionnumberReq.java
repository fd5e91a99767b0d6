/*
 * Request envelope for the total number of problem items. It carries only the identity values set
 * through the constructor (company, employee, mobile and device), with no filter or paging field.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题件总数实体
 */
public class GetquestionnumberReq extends RequestBean<GetquestionnumberReq.Request> {
    public static class Request {
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;

        public Request(String companyNo, String userNo, String mobile, String deviceNo) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
        }
    }
}
