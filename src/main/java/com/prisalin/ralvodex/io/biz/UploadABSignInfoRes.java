/*
 * Response payload for the A/B sheet upload. The body's dta field holds a bean with two strings,
 * ercode and st, both kept as raw text.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
* 上传AB单打印返回内容
 */
public class UploadABSignInfoRes extends ResponseBean<UploadABSignInfoRes.UploadABSignInfoResponse>{
	
	public static class UploadABSignInfoResponse{
		private UploadABSignInfoResponseBean dta;

		public UploadABSignInfoResponseBean getDta() {
			return dta;
		}

		public void setDta(UploadABSignInfoResponseBean dta) {
			this.dta = dta;
		}
		
	}
	
	/**
	 * A plain holder with no constructor, so both fields stay null until they are set.
	 */
	public static class UploadABSignInfoResponseBean{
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
