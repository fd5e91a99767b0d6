/*
 * Holds one key-listen registration: an action, a key code, an optional id, and the Weex or H5
 * callback to notify.
 */
package com.milavan.one.hybrid.common.model;

import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.taobao.weex.bridge.JSCallback;

public class KeyboardListen {
	public int action = -1;
	public int keyCode = -1;
	public String id;
	public JSCallback jsCallback;
	public H5BridgeContext h5Callback;
	
	public KeyboardListen(){
		
	}
	
	public KeyboardListen(int action, int keyCode){
		this.action = action;
		this.keyCode = keyCode;
	}
	
	/**
	 * With action 0 and keyCode 4, a null or empty id gives "0_4" and id "a" gives "0_4_a".
	 */
	public String getKey(){
		return TextUtils.isEmpty(id) ? action + "_" + keyCode : action + "_" + keyCode + "_" + id;
	}
	
}
