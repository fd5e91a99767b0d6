/*
 * Request envelope for looking up an order number from a waybill number. The nested Request
 * carries the waybill number in orderNo, together with the company, employee, mobile and device
 * values, all required and set through its only constructor.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:根据运单获取订单号实体
 */
public class GetquestionbymailnoReq extends RequestBean<GetquestionbymailnoReq.Request> {

    // 请求参数实体
    public static class Request {

        public String orderNo;//运单号(必填)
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
