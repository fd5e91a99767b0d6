/*
 * Request payload for deleting a collection-payment record identified by collectCode. It also
 * carries operateType and the company, user, device and mobile values. All fields are strings and
 * stay null until set.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * @类名：CollectionInfoDeleteReq
 * @类描述：代收货款删除信息请求
 */
public class CollectionInfoDeleteReq extends RequestBean<CollectionInfoDeleteReq.Request>
{

    public static class Request
    {
        private String collectCode; // 代收货款编码
        private String operateType; // 1：代收货款
        private String companyNo;
        private String userNo;
        private String deviceNo;
        private String mobile;

		/**
		 * mobile and deviceNo have setters but no getters, so this class only lets them be
		 * written.
		 */
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setDeviceNo(String deviceNo) {
			this.deviceNo = deviceNo;
		}

		public String getOperateType()
        {
            return operateType;
        }

        public void setOperateType(String operateType)
        {
            this.operateType = operateType;
        }

        public String getCollectCode()
        {
            return collectCode;
        }

        public void setCollectCode(String collectCode)
        {
            this.collectCode = collectCode;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
    }
}
