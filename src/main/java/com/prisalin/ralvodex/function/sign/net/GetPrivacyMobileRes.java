/*
 * Reply to the masked-number lookup. GetPrivacyMobileResponse carries a result flag, a code, a
 * remark and a nested DataEntity whose privacy_mobile field holds the number. Reading the number
 * takes two steps: first getData(), then getPrivacy_mobile().
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 获取隐私加密号码响应
 */
public class GetPrivacyMobileRes extends ResponseBean<GetPrivacyMobileRes.GetPrivacyMobileResponse> {

	public static class GetPrivacyMobileResponse {

		/**
		 * This is a primitive, so it reads false until setResult(true) runs; an unset response
		 * looks like a failed one.
		 */
		private boolean result;
		private String code;
		private String remark;
		private DataEntity data;

		public void setResult(boolean result) {
			this.result = result;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setData(DataEntity data) {
			this.data = data;
		}

		public boolean getResult() {
			return result;
		}

		public String getCode() {
			return code;
		}

		public String getRemark() {
			return remark;
		}

		/**
		 * This returns null until setData runs, so check it before calling getPrivacy_mobile. The
		 * empty-string promise on privacy_mobile only applies once a DataEntity exists.
		 */
		public DataEntity getData() {
			return data;
		}

		public static class DataEntity {
			private String privacy_mobile;// 加密号码,没有时为空字符串。

			public void setPrivacy_mobile(String privacy_mobile) {
				this.privacy_mobile = privacy_mobile;
			}

			public String getPrivacy_mobile() {
				return privacy_mobile;
			}
		}
	}

}
