/*
 * Receipt upload response payload, whose body carries one DTA value under dta, the same shape as
 * the batch scan response.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.DTA;
import com.prisalin.ralvodex.io.ResponseBean;

/**
* 回执单上传返回
 */
public class UploadDistributionInfoRes extends ResponseBean<UploadDistributionInfoRes.UploadDistributionInfoResponse>{
	
	public static class UploadDistributionInfoResponse{
		private DTA dta;

		public DTA getDta() {
			return dta;
		}

		public void setDta(DTA dta) {
			this.dta = dta;
		}
		
	}
}
