/*
 * Request body for a RequestBean carrying three strings: companyNo, userNo and lastTime. Each
 * starts null and is set independently with no validation.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p/>
 * 功能描述：获取待签收列表请求对象
 * <p/>
 */
public class GetThirdSignListReq extends RequestBean<GetThirdSignListReq.GetSignListRequest> {

    public static class GetSignListRequest {
        private String companyNo;     // string 是 合作方合作编号
        private String userNo;        //string   是  工号
        /**
         * Kept as a String with no format enforced here; whatever the caller sets is passed
         * through unchanged.
         */
        private String lastTime;        //string   是  最后刷新时间
        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
