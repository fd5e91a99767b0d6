/*
 * Request envelope for one problem item's details. The nested Request names the item by its
 * document serial id in formDataId and adds the company, employee, mobile and device values, all
 * required and filled only through the constructor.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题件详情实体
 */
public class GetquestiondetailReq extends RequestBean<GetquestiondetailReq.Request> {

    // 请求参数实体
    public static class Request {

        public String formDataId;//单据流水ID(必填)
        public String companyNo;//公司ID(必填)
        public String userNo;//员工账号(必填)
        public String mobile;//移动号码(必填)
        public String deviceNo;//设备号(必填)


        public Request(String formDataId, String companyNo, String userNo, String mobile, String deviceNo) {
            this.formDataId = formDataId;
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
        }
    }
}
