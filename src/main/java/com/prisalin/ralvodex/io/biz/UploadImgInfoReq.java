/*
 * Image upload request payload: an H object, a Sheet and the image as a String go together into
 * the nested request.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.RequestBean;
import com.prisalin.ralvodex.io.Sheet;

/**
 * 上传图片 RequestBean
 */
public class UploadImgInfoReq extends RequestBean<UploadImgInfoReq.UploadImgInfoRequest>{
	public static class UploadImgInfoRequest{
		private H h;
		private Sheet sheet;
		private String img;
		
		/**
		 * The only constructor takes all three values, so unlike the sibling requests there is no
		 * empty constructor here.
		 */
		public UploadImgInfoRequest(H h, Sheet sheet, String img) {
			this.h = h;
			this.sheet = sheet;
			this.img = img;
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
		
		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

	}
}
