/*
 * Response payload for the shift-return upload; the body's dta field holds ercode and st as plain
 * strings.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
 * 归班 响应对象
* 
 */
public class UploadReceiveInfoRes extends ResponseBean<UploadReceiveInfoRes.UploadReceiveInfoResponse>{
	public static class UploadReceiveInfoResponse{
		private UploadReceiveInfoResponseBean dta;

		public UploadReceiveInfoResponseBean getDta() {
			return dta;
		}

		public void setDta(UploadReceiveInfoResponseBean dta) {
			this.dta = dta;
		}
		
	}
	
	/**
	 * Same two-field shape as the other upload response beans, kept as a separate class for this
	 * response; the fields stay null until they are set.
	 */
	public static class UploadReceiveInfoResponseBean{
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
