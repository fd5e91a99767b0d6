/*
 * Request body with version, company, user, password and device fields. All eight values are set
 * at once through the only constructor, so there is no no-argument constructor. Accessors then
 * allow single fields to change, though their names do not always match the fields.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.H;
import com.prisalin.ralvodex.common.net.io.RequestBean;

/** 
* 类名：SyncServerTimeReq 
*/
public class SyncServerTimeReq extends RequestBean<SyncServerTimeReq.SyncServerTimeRequest>
{
	public static class SyncServerTimeRequest{
		private H h;

		public SyncServerTimeRequest(){
		}

		public void setH(H h){
			this.h = h;
		}

		/**
		 * All parameters are Strings, so a swapped pair still compiles but silently fills the
		 * wrong fields; keep the call order in step with this list.
		 */
		public SyncServerTimeRequest(String ver, String companyNo, String userNo, String pass, String dev1, String dev2,
				String deviceNo, String mobile){
			super();
			this.ver = ver;
			this.companyNo = companyNo;
			this.userNo = userNo;
			this.pass = pass;
			this.dev1 = dev1;
			this.dev2 = dev2;
			this.deviceNo = deviceNo;
			this.mobile = mobile;
		}
		private String ver;
		private String companyNo;
		private String userNo;
		private String pass;
		private String dev1;
		private String dev2;
		private String deviceNo;
		private String mobile;
		
		public String getDeviceNo(){
			return deviceNo;
		}

		public void setDeviceNo(String deviceNo){
			this.deviceNo = deviceNo;
		}

		public String getVer(){
			return ver;
		}

		public void setVer(String ver){
			this.ver = ver;
		}

		/**
		 * Accessor names differ from the field: company reads and writes companyNo, and
		 * getUser/setUser below map to userNo.
		 */
		public String getCompany(){
			return companyNo;
		}

		public void setCompany(String company){
			this.companyNo = company;
		}

		public String getUser(){
			return userNo;
		}

		public void setUser(String user){
			this.userNo = user;
		}

		public String getPass(){
			return pass;
		}

		public void setPass(String pass){
			this.pass = pass;
		}

		public String getDev1(){
			return dev1;
		}

		public void setDev1(String dev1){
			this.dev1 = dev1;
		}

		public String getDev2(){
			return dev2;
		}

		public void setDev2(String dev2){
			this.dev2 = dev2;
		}

	}
}
