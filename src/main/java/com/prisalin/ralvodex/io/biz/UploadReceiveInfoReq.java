/*
 * Request payload for the shift-return upload, which pairs an H object with a Sheet in the nested
 * request passed to RequestBean.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;
import com.prisalin.ralvodex.io.Sheet;

/**
 * 归班 RequestBean
* 
 */
public class UploadReceiveInfoReq extends RequestBean<UploadReceiveInfoReq.UploadReceiveInfoRequest>{
	public static class UploadReceiveInfoRequest{
		private H h;
		private Sheet sheet; 
		
		/**
		 * The empty constructor allows filling through setters; h and sheet are null until they
		 * are set.
		 */
		public UploadReceiveInfoRequest() {
		}
		
		public UploadReceiveInfoRequest(H h, Sheet sheet) {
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
