/*
 * Holds one app version record: the version name and code, the download address, whether the
 * update is forced, the update notes and the release time. Each value is read and written through
 * its own plain getter and setter.
 */
package com.prisalin.ralvodex.function.main.net;

public class VersionInfoBean {
	private String version;// 版本名称
	private String apk;// 下载地址
	/**
	 * The accessors are isForceUpdate and setForceUpdate, so under JavaBean naming the property is
	 * forceUpdate rather than isForceUpdate.
	 */
	private boolean isForceUpdate;// 是否强制更新，布尔类型
	private int versioncode;// 版本代码
	private String update_info;// APK更新内容
	private String update_time;// APK更新发布时间


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public boolean isForceUpdate() {
		return isForceUpdate;
	}

	public void setForceUpdate(boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getUpdate_info() {
		return update_info;
	}

	public void setUpdate_info(String update_info) {
		this.update_info = update_info;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

}
