/*
 * Binds GetYwySelfTemReqBean to RequestBean as this request's payload. All four strings are fixed
 * at construction, and the setters may replace them later.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 业务员自定义短信模板请求
 */
public class GetYwySelfTemReq extends RequestBean<GetYwySelfTemReq.GetYwySelfTemReqBean> {

	/**
	 * template_type : 0 或1
	 */

	public static class GetYwySelfTemReqBean {
		private String mobile;
		private String company;
		private String user;
		private String template_type;

		/**
		 * Arguments go in the order mobile, company, user, template_type. All are String, so a
		 * swapped pair still compiles. The 0-or-1 range noted above is not checked: any string,
		 * null included, is stored.
		 */
		public GetYwySelfTemReqBean(String mobile, String company, String user,
				String template_type) {
			this.mobile = mobile;
			this.company = company;
			this.user = user;
			this.template_type = template_type;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setTemplate_type(String template_type) {
			this.template_type = template_type;
		}

		public String getMobile() {
			return mobile;
		}

		public String getCompany() {
			return company;
		}

		public String getUser() {
			return user;
		}

		public String getTemplate_type() {
			return template_type;
		}
	}

}
