/*
 * Payload of a RequestBean that asks for a masked phone number for one waybill.
 * GetPrivacyMobileRequest holds seven strings, and they are filled only through setters. The field
 * comments mark mailno, user, company and pass as required, but nothing here enforces that, so a
 * missing value goes out as null.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取隐私加密号码请求
 */
public class GetPrivacyMobileReq extends RequestBean<GetPrivacyMobileReq.GetPrivacyMobileRequest> {

	/**
	 * No constructor is declared, so the default one leaves every field null until its setter
	 * runs.
	 */
	public static class GetPrivacyMobileRequest {

		private String mailno; // 运单号，必填
		private String user; // 工号，必填
		private String company; // 公司编号，必填
		private String pass; // 加密串，必填
		private String devsn; // 设备号，选填
		private String mobile; // 客户电话号码。寄件传：发件人电话。到件投件传：收件人电话。达成揽件传：件单原寄件人电话。（电话号码必须是无区号的座机或是标准的11位手机号）。选填
		private String receiver_mobile; // 收件人的电话号码。选填

		public void setMailno(String mailno) {
			this.mailno = mailno;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setPass(String pass) {
			this.pass = pass;
		}

		public void setDevsn(String devsn) {
			this.devsn = devsn;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setReceiver_mobile(String receiver_mobile) {
			this.receiver_mobile = receiver_mobile;
		}

		public String getMailno() {
			return mailno;
		}

		public String getUser() {
			return user;
		}

		public String getCompany() {
			return company;
		}

		public String getPass() {
			return pass;
		}

		public String getDevsn() {
			return devsn;
		}

		public String getMobile() {
			return mobile;
		}

		public String getReceiver_mobile() {
			return receiver_mobile;
		}

	}
}
