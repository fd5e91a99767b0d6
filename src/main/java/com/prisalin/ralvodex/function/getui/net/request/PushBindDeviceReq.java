/*
 * Defines a push-binding request as a RequestBean typed with the nested PushBindDeviceRequest
 * body, which carries a client id, an open id, an app identifier, a device type and code, and six
 * spare string slots. The outer class adds no members of its own. The body is filled through one
 * eleven-argument constructor, and each field can then be changed on its own through its getter
 * and setter. Every value is a plain string, stored exactly as given with no checks, so nulls and
 * empty strings pass straight through.
 */
package com.prisalin.ralvodex.function.getui.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 推送设备绑定
 */
public class PushBindDeviceReq extends RequestBean<PushBindDeviceReq.PushBindDeviceRequest> {

	/**
	 * 推送绑定设备BODY
	 */
	public static class PushBindDeviceRequest {
		/**
		 * The body has no no-argument constructor, so each value must be supplied to the
		 * constructor up front, even if it is later replaced through a setter.
		 */
		private String client_id; // 手机的ClientId

		private String open_id; // 手机的id

		private String app_id; // 业务的唯一标识

		private String device_type; // 设备类型
		private String device_code; // 设备编码
		/**
		 * The six user_defined slots are stored and returned unchanged; nothing here gives them
		 * meaning.
		 */
		private String user_defined1; // 待用字段
		private String user_defined2;
		private String user_defined3;
		private String user_defined4;
		private String user_defined5;
		private String user_defined6;



		/**
		 * Arguments are taken in field order, except that the third argument, app_name, is stored
		 * in app_id.
		 */
		public PushBindDeviceRequest(String client_id, String open_id, String app_name, String device_type,
				String device_code, String user_defined1, String user_defined2, String user_defined3, String user_defined4, String user_defined5, String user_defined6) {
			super();
			this.client_id = client_id;
			this.open_id = open_id;
			this.app_id = app_name;
			this.device_type = device_type;
			this.device_code = device_code;
			this.user_defined1 = user_defined1;
			this.user_defined2 = user_defined2;
			this.user_defined3 = user_defined3;
			this.user_defined4 = user_defined4;
			this.user_defined5 = user_defined5;
			this.user_defined6 = user_defined6;
		}

		public String getClient_id() {
			return client_id;
		}

		public void setClient_id(String client_id) {
			this.client_id = client_id;
		}

		public String getOpen_id() {
			return open_id;
		}

		public void setOpen_id(String open_id) {
			this.open_id = open_id;
		}

		/**
		 * The app_name getter and setter read and write the app_id field; no accessor is named
		 * after app_id itself.
		 */
		public String getApp_name() {
			return app_id;
		}

		public void setApp_name(String app_name) {
			this.app_id = app_name;
		}

		public String getDevice_type() {
			return device_type;
		}

		public void setDevice_type(String device_type) {
			this.device_type = device_type;
		}

		public String getDevice_code() {
			return device_code;
		}

		public void setDevice_code(String device_code) {
			this.device_code = device_code;
		}

		public String getUser_defined1() {
			return user_defined1;
		}

		public void setUser_defined1(String user_defined1) {
			this.user_defined1 = user_defined1;
		}

		public String getUser_defined2() {
			return user_defined2;
		}

		public void setUser_defined2(String user_defined2) {
			this.user_defined2 = user_defined2;
		}

		public String getUser_defined3() {
			return user_defined3;
		}

		public void setUser_defined3(String user_defined3) {
			this.user_defined3 = user_defined3;
		}

		public String getUser_defined4() {
			return user_defined4;
		}

		public void setUser_defined4(String user_defined4) {
			this.user_defined4 = user_defined4;
		}

		public String getUser_defined5() {
			return user_defined5;
		}

		public void setUser_defined5(String user_defined5) {
			this.user_defined5 = user_defined5;
		}

		public String getUser_defined6() {
			return user_defined6;
		}

		public void setUser_defined6(String user_defined6) {
			this.user_defined6 = user_defined6;
		}

	}
}
