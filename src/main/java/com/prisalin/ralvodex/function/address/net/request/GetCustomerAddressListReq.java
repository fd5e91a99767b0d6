/*
 * Builds the body of a request for one page of customer addresses of a given addressType, with a
 * YwyInfo object, wrapped in a RequestBean typed by the nested class.
 */
package com.prisalin.ralvodex.function.address.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;

public class GetCustomerAddressListReq extends RequestBean<GetCustomerAddressListReq.GetCustomerAddressListRequest> {

    public static class GetCustomerAddressListRequest {

        /**
         * The page number is kept as a String, so callers convert it themselves and nothing here
         * checks that it is numeric or positive.
         */
        private String pageNum;
        private String addressType;
        private YwyInfo ywyInfo;

        public GetCustomerAddressListRequest(String pageNum, String addressType, YwyInfo ywyInfo) {
            this.pageNum = pageNum;
            this.addressType = addressType;
            this.ywyInfo = ywyInfo;
        }

        /**
         * 按业务员公司、工号、手机号分页拉取客户地址（设备号不随请求发送）
         */
        public GetCustomerAddressListRequest(String company, String empid, String mobile, String dev1, String pageNum) {
            this.pageNum = pageNum;
            this.ywyInfo = new YwyInfo();
            this.ywyInfo.setCompany(company);
            this.ywyInfo.setUser(empid);
            this.ywyInfo.setMobile(mobile);
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getAddressType() {
            return addressType;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }
    }

}
