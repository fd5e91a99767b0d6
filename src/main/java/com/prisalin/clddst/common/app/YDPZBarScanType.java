/*
 * Scan modes for ZBar, each holding two flags: whether the result is used on the current screen,
 * and whether the scanner is shown full-screen.
 */
package com.prisalin.clddst.common.app;

/**
 * @description: ZBar扫描码类型
 */
public enum YDPZBarScanType
{
	Scan_InCurrent_FULL(true, true),//扫描码结果在当前界面全屏扫描
	Scan_ToOther_FULL(false, true),//扫描码结果在其他界面全屏扫描
	Scan_InCurrent_HALF(true, false);//扫描码结果在当前界面半屏扫描

	private boolean isCurrent = false;//界面标志
	private boolean isFull = false;//扫码显示模式标志

	/**
	 * The first argument sets isCurrent and the second sets isFull.
	 */
	YDPZBarScanType(boolean isCurrent, boolean isFull)
	{
		this.isCurrent = isCurrent;
		this.isFull = isFull;
	}

	public boolean isCurrent()
	{
		return isCurrent;
	}

	public boolean isFull()
	{
		return isFull;
	}
}
