/*
 * Request payload for fetching the waybill list, built by nesting: a GetOrder with three strings
 * goes into GetOrderListRequestBean as order, and that bean goes into GetOrderListRequest as req.
 * Each level has only a constructor that takes arguments, so the chain is built from the inside
 * out.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.RequestBean;

/**
 * 获取运单列表请求对象
 */
public class GetOrderListReq  extends RequestBean<GetOrderListReq.GetOrderListRequest>{
	public static class GetOrderListRequest{
		private GetOrderListRequestBean req;

		public GetOrderListRequestBean getReq() {
			return req;
		}

		public void setReq(GetOrderListRequestBean req) {
			this.req = req;
		}

		public GetOrderListRequest(GetOrderListRequestBean req) {
			this.req = req;
		}
	}
	/**
	 * Middle layer that holds the single GetOrder criteria object under the key order.
	 */
	public static class GetOrderListRequestBean{
		private GetOrder order;

		public GetOrder getOrder() {
			return order;
		}

		public void setOrder(GetOrder order) {
			this.order = order;
		}

		public GetOrderListRequestBean(GetOrder order) {
			this.order = order;
		}
		
	}
	
	public static class GetOrder{
		private String empid;
		private String code;
		private String modified_time;
		
		/**
		 * modified_time is kept as an unparsed string, so its format is whatever the caller passes
		 * in.
		 */
		public GetOrder(String empid, String code, String modified_time) {
			this.empid = empid;
			this.code = code;
			this.modified_time = modified_time;
		}
		public String getEmpid() {
			return empid;
		}
		public void setEmpid(String empid) {
			this.empid = empid;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getModified_time() {
			return modified_time;
		}
		public void setModified_time(String modified_time) {
			this.modified_time = modified_time;
		}
	}
}
