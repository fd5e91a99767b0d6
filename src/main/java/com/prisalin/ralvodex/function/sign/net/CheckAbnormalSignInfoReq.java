/*
 * Request payload for looking up the anomaly recorded against a waybill. Request carries the
 * anomaly type id, a scan type code and the waybill number, all as strings and null until set.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.io.Serializable;

/**
*
* @类名：CheckAbnormalSignInfoReq
* @类描述：查看异常信息接口请求类
*
*/
@SuppressWarnings("restriction")
public class CheckAbnormalSignInfoReq extends RequestBean<CheckAbnormalSignInfoReq.Request> implements Serializable{

	/**
	 * scanType takes the codes listed in its field comment as text, for example "0" rather than 0.
	 */
	public static class Request{
		/** 异常类型id */
		private String remarkId;
		/** 类型(0:派件、1:收发、2:件号) */
		private String scanType;
		/** 运单号 */
		private String waybill;
		public String getRemarkId() {
			return remarkId;
		}
		public void setRemarkId(String remarkId) {
			this.remarkId = remarkId;
		}
		public String getScanType() {
			return scanType;
		}
		public void setScanType(String scanType) {
			this.scanType = scanType;
		}
		public String getWaybill() {
			return waybill;
		}
		public void setWaybill(String waybill) {
			this.waybill = waybill;
		}
	}
}
