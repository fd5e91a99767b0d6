/*
 * Response payload for the batch scan upload, whose body holds a single DTA value under the field
 * dta.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

/**
* 上传扫描返回
 */
public class BatchUploadScanInfoRes extends ResponseBean<BatchUploadScanInfoRes.BatchUploadScanInfoResponse>{
	public static class BatchUploadScanInfoResponse{
		private DTA dta;

		public DTA getDta() {
			return dta;
		}

		public void setDta(DTA dta) {
			this.dta = dta;
		}

	}
}
