/*
 * Receipt upload request payload, with the same shape as the other requests that pair H with a
 * sheet, except that this sheet is a Sheet2 rather than a Sheet.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;
import com.prisalin.ralvodex.io.Sheet2;

/**
* 回执单上传 requestbean 
 */
public class UploadDistributionInfoReq extends RequestBean<UploadDistributionInfoReq.UploadDistributionInfoRequest>{

	public static class UploadDistributionInfoRequest{
		private H h;
		private Sheet2 sheet;
		
		/**
		 * The empty constructor allows filling through setters; both fields are null until they
		 * are set.
		 */
		public UploadDistributionInfoRequest() {
		}
		
		public UploadDistributionInfoRequest(H h, Sheet2 sheet) {
			this.h = h;
			this.sheet = sheet;
		}
		
		public H getH() {
			return h;
		}
		public void setH(H h) {
			this.h = h;
		}
		public Sheet2 getSheet() {
			return sheet;
		}
		public void setSheet(Sheet2 sheet) {
			this.sheet = sheet;
		}
		
	}
}
