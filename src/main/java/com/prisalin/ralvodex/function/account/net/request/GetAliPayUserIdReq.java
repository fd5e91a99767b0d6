/*
 * Typed RequestBean body for the Alipay user lookup; AliPayAccountBinder.requestAliPayUserId fills
 * all six fields and sends it as request C140.
 */
package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 类说明： 获取支付宝用户ID请求。
 */

public class GetAliPayUserIdReq extends RequestBean<GetAliPayUserIdReq.GetAliPayUserIdRequest> {
	/**
	 * Plain holder with no validation; paytype and accountname are free strings, which the binder
	 * sets to "1" and to an empty string.
	 */
	public static class GetAliPayUserIdRequest {
		private String user;
		private String mobile;
		private String dev;
		private String paytype;
		private String authcode;
		private String accountname;

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getDev() {
			return dev;
		}

		public void setDev(String dev) {
			this.dev = dev;
		}

		public String getPaytype() {
			return paytype;
		}

		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}

		public String getAuthcode() {
			return authcode;
		}

		public void setAuthcode(String authcode) {
			this.authcode = authcode;
		}

		public String getAccountname() {
			return accountname;
		}

		public void setAccountname(String accountname) {
			this.accountname = accountname;
		}
	}
}
