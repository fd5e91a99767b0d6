/*
 * Maps scan kinds to the numeric codes 10, 14 and 24 and their display texts.
 */
package com.prisalin.clddst.common.enumeration;

public enum YDPScanType {
	
	ReceiveScan(10, "揽件扫描"),
	SignScan(14, "签收扫描"),
	DistributeScan(24, "分发扫描"),
	;
	
	private int mCode;
	private String mDes = "";

	private YDPScanType(int code, String des) {
		this.mCode = code;
		this.mDes = des;
	}

	public int getCode() {
		return mCode;
	}

	public String getDes() {
		return mDes;
	}

	/**
	 * Codes are not contiguous, so an in-between value such as 12 matches nothing and returns
	 * ReceiveScan; getDes returns an empty string for it.
	 */
	public static YDPScanType getType(int code) {
		for (YDPScanType entity : YDPScanType.values()) {
			if (code == entity.getCode()) {
				return entity;
			}
		}
		return YDPScanType.ReceiveScan;
	}

	public static String getDes(int code) {
		for (YDPScanType entity : YDPScanType.values()) {
			if (code == entity.getCode()) {
				return entity.getDes();
			}
		}
		return "";
	}
}
