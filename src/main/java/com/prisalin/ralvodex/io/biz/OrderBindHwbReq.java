/*
 * Request payload that binds a waybill number to an order, nested as OrderBindHwbRequest holding
 * req, which holds the two ywy fields, a type and an OrderInfo. Both nested beans fill some fields
 * themselves when they are constructed. Callers supply only the parts that vary and can still
 * override the fixed ones through the setters.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.RequestBean;

/**
 * 运单绑定货物编号 RequestBean
 */
public class OrderBindHwbReq extends RequestBean<OrderBindHwbReq.OrderBindHwbRequest>{
	public static class OrderBindHwbRequest{
		private OrderBindHwbRequestBean req;

		public OrderBindHwbRequest(OrderBindHwbRequestBean req) {
			this.req = req;
		}
		public OrderBindHwbRequestBean getReq() {
			return req;
		}

		public void setReq(OrderBindHwbRequestBean req) {
			this.req = req;
		}		
	}
	
	public static class OrderBindHwbRequestBean {
		private String ywy_bm;
		private String ywy_gs;
		private String type;
		private OrderInfo order;

		public OrderBindHwbRequestBean(String ywy_bm, String ywy_gs, OrderInfo order) {
			this.ywy_bm = ywy_bm;
			this.ywy_gs = ywy_gs;
			// type is not a constructor argument, so every instance starts with it set to "phone".
			this.type = "phone";
			this.order = order;
		}

		public String getYwy_bm() {
			return ywy_bm;
		}

		public void setYwy_bm(String ywy_bm) {
			this.ywy_bm = ywy_bm;
		}

		public String getYwy_gs() {
			return ywy_gs;
		}

		public void setYwy_gs(String ywy_gs) {
			this.ywy_gs = ywy_gs;
		}
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public OrderInfo getOrder() {
			return order;
		}

		public void setOrder(OrderInfo order) {
			this.order = order;
		}		
	}

	public static class OrderInfo {
		/**
		 * platform starts as "oos" for every instance, because it is set in a field initializer
		 * rather than in the constructor.
		 */
		private String platform = "oos";
		private String orderid;
		private String field; // mail no
		private String fieldvalue;
		private String remark;

		/**
		 * Only orderid and fieldvalue come from the caller. field is fixed to "mailno" and remark
		 * to an empty string rather than null, so fieldvalue carries the value that field names.
		 */
		public OrderInfo(String orderid, String fieldvalue){
			this.orderid = orderid;
			this.fieldvalue = fieldvalue;
			this.remark = "";
			this.field = "mailno";
		}
		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}
	
		public String getFieldvalue() {
			return fieldvalue;
		}

		public void setFieldvalue(String fieldvalue) {
			this.fieldvalue = fieldvalue;
		}
		
		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	}
}
