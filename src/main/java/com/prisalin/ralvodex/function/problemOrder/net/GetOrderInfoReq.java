/*
 * Request envelope for fetching order information. The nested Request holds the resource number
 * together with the company, employee, mobile and device values, all required and all set once
 * through its constructor.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:获取订单信息实体
 */
public class GetOrderInfoReq extends RequestBean<GetOrderInfoReq.Request> {
    // 请求参数实体
    public static class Request {

        public String orderNo;//资源号信息(必填)
        public String companyNo;//公司ID(必填)
        public String userNo;//员工账号(必填)
        public String mobile;//移动号码(必填)
        public String deviceNo;//设备号(必填)


        public Request(String orderNo, String companyNo, String userNo, String mobile, String deviceNo) {
            this.orderNo = orderNo;
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
        }
    }
}
