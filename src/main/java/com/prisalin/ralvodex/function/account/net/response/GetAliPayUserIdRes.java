/*
 * Typed ResponseBean body for the Alipay user lookup reply: a result flag, code and remark, plus
 * an AliPayUserModel with the account details. AliPayAccountBinder checks isResult and getData,
 * then reads aliaccount and companyaccount from the model and persists them.
 */
package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 类说明： 获取支付宝用户ID返回。
 */

public class GetAliPayUserIdRes extends ResponseBean<GetAliPayUserIdRes.GetAliPayUserIdResponse> {
	public static class GetAliPayUserIdResponse {
		/**
		 * A primitive boolean, so it reads false until set and isResult can never return null.
		 */
		private boolean result;
		private String code;
		/**
		 * AliPayAccountBinder shows this text in a toast when the lookup fails and it is
		 * non-empty.
		 */
		private String remark;
		private AliPayUserModel data;
		public boolean isResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public AliPayUserModel getData() {
			return data;
		}

		public void setData(AliPayUserModel data) {
			this.data = data;
		}
	}

	/**
	 * Declared beside GetAliPayUserIdResponse rather than inside it; user, paytype, authcode and
	 * accountname share their names with fields of GetAliPayUserIdRequest.
	 */
	public static class AliPayUserModel {
		private String companyaccount;
		private String user;
		private String paytype;
		private String authcode;
		private String accountname;
		private String aliaccount;

		public String getCompanyaccount() {
			return companyaccount;
		}

		public void setCompanyaccount(String companyaccount) {
			this.companyaccount = companyaccount;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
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

		public String getAliaccount() {
			return aliaccount;
		}

		public void setAliaccount(String aliaccount) {
			this.aliaccount = aliaccount;
		}

	}
}
