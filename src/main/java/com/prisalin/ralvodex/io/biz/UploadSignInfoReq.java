/*
 * Request payload for uploading sign-off and partial rejection data, which pairs an H object with
 * a Sheet in the nested request.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;
import com.prisalin.ralvodex.io.Sheet;

/**
* 上传签收处理以及部分拒收情况 RequestBean
 */
public class UploadSignInfoReq extends RequestBean<UploadSignInfoReq.UploadSignInfoRequest>{

	public static class UploadSignInfoRequest{
		private H h;
		private Sheet sheet;
		
		/**
		 * The empty constructor allows filling through setters; both fields are null until they
		 * are set.
		 */
		public UploadSignInfoRequest() {
		}
		
		public UploadSignInfoRequest(H h, Sheet sheet) {
			this.h = h;
			this.sheet = sheet;
		}
		
		public H getH() {
			return h;
		}
		public void setH(H h) {
			this.h = h;
		}
		public Sheet getSheet() {
			return sheet;
		}
		public void setSheet(Sheet sheet) {
			this.sheet = sheet;
		}
		
	}
}
