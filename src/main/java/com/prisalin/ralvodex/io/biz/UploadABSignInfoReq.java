/*
 * Request payload for uploading A/B sheet print data: the nested request pairs an H object with a
 * Sheet and becomes the RequestBean type argument.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;
import com.prisalin.ralvodex.io.Sheet;

/**
* 上传AB单打印的数据 RequestBean
 */
public class UploadABSignInfoReq extends RequestBean<UploadABSignInfoReq.UploadABSignInfoRequest>{

	public static class UploadABSignInfoRequest{
		private H h;
		private Sheet sheet;
		
		/**
		 * The empty constructor allows filling through setters; h and sheet stay null until they
		 * are set.
		 */
		public UploadABSignInfoRequest() {
		}
		
		public UploadABSignInfoRequest(H h, Sheet sheet) {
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
