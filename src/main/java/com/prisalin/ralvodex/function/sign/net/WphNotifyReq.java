/*
 * Request body type for RequestBean. Its WphNotifyReqBean carries three Strings, txm, userid and
 * receiveGsbm, each with a plain getter and setter and no checks, so unset values stay null.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 维C通知接口
 * 
 */
public class WphNotifyReq extends RequestBean<WphNotifyReq.WphNotifyReqBean> {

	public static class WphNotifyReqBean {
		
		private String txm;
		private String userid;
		private String receiveGsbm;
		public String getTxm() {
			return txm;
		}
		public void setTxm(String txm) {
			this.txm = txm;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getReceiveGsbm() {
			return receiveGsbm;
		}
		public void setReceiveGsbm(String receiveGsbm) {
			this.receiveGsbm = receiveGsbm;
		}
	}
}
