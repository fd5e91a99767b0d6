/*
 * Binds Java calls to native routines in the AndroidYunDan library; the static block loads that
 * library when the class is first initialised, before any native method can run.
 */
package com.minovel.yundan;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运单
 * 
 */
public class YundanAPI {

	static {
		System.loadLibrary("AndroidYunDan");
	}

	/**
	 * 初始化
	 */
	public native int ETInitYDKernal(String strSrcPath, String strPath,
			String company, int id, TelephonyManager dId, Context activity);

	public native int ETSetROI(int[] roi);

	public native int ETRecognizeNV21(byte[] ImageData, int IW, int IH,
			char[] resultText, int maxResultTextSize);

	public native void ETUnIniYDKernal();
}
