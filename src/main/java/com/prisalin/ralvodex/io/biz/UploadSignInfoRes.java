/*
 * Response payload for the sign-off upload; the body's dta field holds a bean with the strings
 * ercode and st.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
 * 上传签收处理以及部分拒收情况返回对象
 */
public class UploadSignInfoRes  extends ResponseBean<UploadSignInfoRes.UploadSignInfoResponse>{

	public static class UploadSignInfoResponse{
		private UploadSignInfoResponseBean dta;

		public UploadSignInfoResponseBean getDta() {
			return dta;
		}

		public void setDta(UploadSignInfoResponseBean dta) {
			this.dta = dta;
		}
		
	}
	
	/**
	 * Neither field is parsed or checked here, so callers read them as raw text, and each stays
	 * null until it is set.
	 */
	public static class UploadSignInfoResponseBean{
		private String ercode;
		private String st;
		public String getErcode() {
			return ercode;
		}
		public void setErcode(String ercode) {
			this.ercode = ercode;
		}
		public String getSt() {
			return st;
		}
		public void setSt(String st) {
			this.st = st;
		}
	}
}
