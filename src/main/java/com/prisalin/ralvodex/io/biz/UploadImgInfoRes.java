/*
 * Image upload response payload: the body's dta field holds a bean with the strings ercode and st,
 * matching the sibling upload responses.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
 * 上传图片 响应对象
 */
public class UploadImgInfoRes extends ResponseBean<UploadImgInfoRes.UploadImgInfoResponse>{
	public static class UploadImgInfoResponse{
		private UploadImgInfoResponseBean dta;

		public UploadImgInfoResponseBean getDta() {
			return dta;
		}

		public void setDta(UploadImgInfoResponseBean dta) {
			this.dta = dta;
		}
		
	}
	
	/**
	 * The fields stay null until they are set, and no parsing or checks happen here.
	 */
	public static class UploadImgInfoResponseBean{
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
