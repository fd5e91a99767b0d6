/*
 * Payload of a RequestBean for placing a privacy call. MobileCallBeanReq holds the waybill and the
 * calling staff member's identity, then optional details of the receiving party, then
 * customer-service context, and finally source, device type and version. With the no-argument
 * constructor the caller fills each field through its setter. Every field is a String except deviceType,
 * which is an int.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取客户隐私电话—请求
 */
public class MobileCallReq extends RequestBean<MobileCallReq.MobileCallBeanReq> {

    public static class MobileCallBeanReq {

	
		/**
		 * Every String field starts as null, and null is how "not passed" appears for the optional
		 * fields listed below.
		 */
		private String mailNo;//运单号
		private String user;//工号
        private String company;//公司编号
		private String mobile;//          表示呼出方号码，即员工的电话号码(手机号和固话号码均适用)。不传没值
        private String receiveMobile;//表示联系售后,投诉,签收等需要接听方的电话号码，不传没值
        private String callUcid;//  ucid，录音提取时使用。不传没值
        private String businessType;//  当业务员拨打客服时，业务类型为虚拟业务。如enterprise_rapid_comment，不传没值
        private String orderId;//当业务员拨打客服时，服务订单id。不传没值
        private String orderType;//当业务员拨打客服时，服务订单类型。如1，不传没值
        private String complaintId;//当业务员拨打客服时，投诉件id。不传没值
        /**
         * This is kept as text, so "0" and "1" must be compared with equals, and null means the
         * receiver type is omitted.
         */
        private String receiveType;//接听方类型,0表示是用户接听方(收件或客户)、1是员工接听方不传没值
        private String receiveName;//接听方名字。不传没值
        private String serviceId;//  服务工单id, 不传没值
		/**
		 * This is kept as a String even though its documented values are 0 and 1, so any text can
		 * be set here without error.
		 */
		private String source; //0或者不传或者数据类型不正确表示WGJ，1表示UFE
		/**
		 * As a primitive int, this defaults to 0, so an unset field reads as the first documented
		 * value rather than as unknown.
		 */
		private int deviceType; //0：Android 1：IOS
		/**
		 * This is free text, and nothing in this class fills it.
		 */
		private String ver; //版本号
		private String pass;//操作密码
		private String dev1;//设备号
		private String remark;//备注

		public MobileCallBeanReq() {
		}

		public MobileCallBeanReq(String orderId, String mailNo, String user, String company, String pass,
				String dev1, String mobile, String receiveMobile, String businessType, String orderType) {
			this.orderId = orderId;
			this.mailNo = mailNo;
			this.user = user;
			this.company = company;
			this.pass = pass;
			this.dev1 = dev1;
			this.mobile = mobile;
			this.receiveMobile = receiveMobile;
			this.businessType = businessType;
			this.orderType = orderType;
		}

		public MobileCallBeanReq(String mailNo, String user, String company, String pass, String dev1,
				String mobile, String receiveMobile, String remark) {
			this.mailNo = mailNo;
			this.user = user;
			this.company = company;
			this.pass = pass;
			this.dev1 = dev1;
			this.mobile = mobile;
			this.receiveMobile = receiveMobile;
			this.remark = remark;
		}

		/**
		 * These accessors pass values through unchanged, with no trimming or format check on
		 * numbers or ids.
		 */
		public String getMailNo() {
			return mailNo;
		}

		public void setMailNo(String mailNo) {
			this.mailNo = mailNo;
		}

		public String getVer() {
			return ver;
		}

		public void setVer(String ver) {
			this.ver = ver;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public int getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(int deviceType) {
			this.deviceType = deviceType;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getReceiveMobile() {
			return receiveMobile;
		}

		public void setReceiveMobile(String receiveMobile) {
			this.receiveMobile = receiveMobile;
		}

		public String getCallUcid() {
			return callUcid;
		}

		public void setCallUcid(String callUcid) {
			this.callUcid = callUcid;
		}

		public String getBusinessType() {
			return businessType;
		}

		public void setBusinessType(String businessType) {
			this.businessType = businessType;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getComplaintId() {
			return complaintId;
		}

		public void setComplaintId(String complaintId) {
			this.complaintId = complaintId;
		}

		public String getReceiveType() {
			return receiveType;
		}

		public void setReceiveType(String receiveType) {
			this.receiveType = receiveType;
		}

		public String getReceiveName() {
			return receiveName;
		}

		public void setReceiveName(String receiveName) {
			this.receiveName = receiveName;
		}

		public String getServiceId() {
			return serviceId;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
	}
}
