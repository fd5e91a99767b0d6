/*
 * ZBar scanner activity switched to full-screen mode after creation, so a successful scan is
 * returned to the calling activity with scanResultCode and this activity then finishes.
 */
package com.prisalin.ralvodex.base;

import android.os.Bundle;

import com.prisalin.ralvodex.scanner.zbar.ZBarScanType;

/**
 * 全屏当前Activity扫描
 * 
 */
public class BaseZBarFullScanCurrentActivity extends BaseZBarScannerActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.zbarScanner.setScanType(ZBarScanType.Scan_InCurrent_FULL);
	}
	
}
