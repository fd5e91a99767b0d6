/*
 * Holds the string keys for the chosen printer connection type, the remote printer and its name,
 * the Bluetooth printer and its address, and the two freight display settings.
 */
package com.ralvodex.common;

/**
 * Every field is a static final String compile-time constant, so the compiler copies its value
 * into referencing classes; those classes must be recompiled after a value changes.
 */
public class GlobalConstant {

	/** 连接打印机的缓存表 */
	public static final String CONNECT_PRINTER_TYPE = "connect_printer_type";
	
	/** 远程打印机键 */
	public static final String REMOTE_PRINTER = "remote_printer";
	
	/** 远程打印机名字键 */
	public static final String REMOTE_PRINTER_NAME = "remote_printer_name";
	
	/** 蓝牙打印机 */
	public static final String BLUETOOTH_PRINTER = "BLUETOOTH_printer";
	
	/** 蓝牙打印机地址键 */
	public static final String BLUETOOTH_PRINTER_ADDRESS = "bluetooth_printer_address";
	
	/** 是否显示运费 */
	public static final String HIDE_FREIGHT = "hide_freight";
	
	/** 是否显示运费状态*/
	public static final String SHOW_FREIGHT_STATE = "show_freight_state";
}
