/*
 * Holds a request payload of a YwyInfo and a page number, bound to RequestBean by the outer class.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BatchGetTagListReq extends RequestBean<BatchGetTagListReq.BatchGetTagListRequest> {

    public static class BatchGetTagListRequest {
        private YwyInfo ywyInfo;
        /**
         * The page number is a String here, while GetMarkMemberListReq pages with an int.
         */
        private String pageNum;

        public YwyInfo getYwyInfo() {
            return ywyInfo;
        }

        public void setYwyInfo(YwyInfo ywyInfo) {
            this.ywyInfo = ywyInfo;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        private String devsn;

        private YwyInfo ywyInfo() {
            if (ywyInfo == null) {
                ywyInfo = new YwyInfo();
            }
            return ywyInfo;
        }

        public void setCompany(String company) {
            ywyInfo().setCompany(company);
        }

        public void setMobile(String mobile) {
            ywyInfo().setMobile(mobile);
        }

        public void setUser(String user) {
            ywyInfo().setUser(user);
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public void setPage(String page) {
            this.pageNum = page;
        }


    }

}
