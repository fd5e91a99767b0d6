/*
 * Builds the body of a request that deletes customer addresses, carrying the ids to remove and a
 * YwyInfo object inside a RequestBean typed by the nested class.
 */
package com.prisalin.ralvodex.function.address.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;

import java.util.List;

public class DeleteCustomerAddressReq extends RequestBean<DeleteCustomerAddressReq.DeleteCustomerAddressRequest>{

    public static class DeleteCustomerAddressRequest {
        private List<String> ids;
        private YwyInfo ywyInfo;

        /**
         * Keeps the given list reference as is; no copy is made, so later changes to the caller's
         * list show up here.
         */
        public DeleteCustomerAddressRequest(List<String> ids, YwyInfo ywyInfo) {
            this.ids = ids;
            this.ywyInfo = ywyInfo;
        }

        /**
         * 删除当前业务员（按手机号）名下的地址
         */
        public DeleteCustomerAddressRequest(String mobile, List<String> ids) {
            this.ids = ids;
            this.ywyInfo = new YwyInfo();
            this.ywyInfo.setMobile(mobile);
        }

        public List<String> getIds() {
            return ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }
    }


}
