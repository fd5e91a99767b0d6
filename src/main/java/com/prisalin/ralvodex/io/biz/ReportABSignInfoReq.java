/*
 * Request payload with the same shape as the binding request: ReportABSignInfoRequest wraps req,
 * which holds the two ywy fields, a type and an order. Defaults here come from field initializers,
 * so they apply whichever constructor is used.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.RequestBean;

/**
* A/B单打印，生单失败上报的时候使用
* 
 */
public class ReportABSignInfoReq extends RequestBean<ReportABSignInfoReq.ReportABSignInfoRequest>{

	public static class ReportABSignInfoRequest{
		private ReportABSignInfoRequestBean req;

		public ReportABSignInfoRequest(ReportABSignInfoRequestBean req) {
			this.req = req;
		}

		public ReportABSignInfoRequestBean getReq() {
			return req;
		}

		public void setReq(ReportABSignInfoRequestBean req) {
			this.req = req;
		}
		
	}
	
	public static class ReportABSignInfoRequestBean {
		private String ywy_bm;
		private String ywy_gs;
		/**
		 * Because this is a field initializer, type is "phone" after either constructor.
		 */
		private String type="phone";
		private ReportABSignInfoRequestOrder order;

		/**
		 * The empty constructor leaves ywy_bm, ywy_gs and order null until the setters fill them.
		 */
		public ReportABSignInfoRequestBean(){}
		
		public ReportABSignInfoRequestBean(String ywy_bm, String ywy_gs, ReportABSignInfoRequestOrder order) {
			this.ywy_bm = ywy_bm;
			this.ywy_gs = ywy_gs;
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

		public ReportABSignInfoRequestOrder getOrder() {
			return order;
		}

		public void setOrder(ReportABSignInfoRequestOrder order) {
			this.order = order;
		}
		
	}

	/**
	 * There is no explicit constructor, so the default one applies. platform, field and fieldvalue
	 * start as "oos", "status" and "getfail", and only orderid and remark, both null at first,
	 * need to be set.
	 */
	public static class ReportABSignInfoRequestOrder {
		private String platform = "oos";
		private String orderid;
		private String field = "status";// 状态码
		private String fieldvalue = "getfail"; // 状态码值
		private String remark;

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
