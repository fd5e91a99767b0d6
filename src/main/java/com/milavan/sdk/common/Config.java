/*
 * Holds app-wide feature switches: decides whether the current courier company prints over
 * Bluetooth, by looking its code up in a fixed list.
 */
package com.milavan.sdk.common;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Log;

import java.util.Arrays;

/**
 * Description：制定App的所有配置<br>
 */
public class Config {

    //蓝牙打印
    public static final String[] BLUETOOTH_PRINT_ENABLE_CPS = {};
    
    /**
     * Reads the cp code of the logged-in user, so an account must already be loaded.
     */
    public static boolean bluetoothPrintEnable() {
    	String cp = CourierSDK.instance().accountService().userInfo().getCpCode();
    	boolean result = bluetoothPrintEnable(cp);
    	Log.v("bluetoothPrintEnable", cp);	
    	return result;
    }
    
    public static boolean bluetoothPrintEnable(String cp) {
    	//如果这个cp存在于列表中 打印时使用蓝牙打印
    	return Arrays.asList(BLUETOOTH_PRINT_ENABLE_CPS).contains(cp);
    }
}
