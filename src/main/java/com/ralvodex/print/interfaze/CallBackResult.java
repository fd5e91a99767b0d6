/*
 * Generic callback delivering an integer result code plus typed data.
 */
package com.ralvodex.print.interfaze;

public interface CallBackResult<T> {
	/**
	 * 执行完成结果的回调
	 * <p>Function: onResult
	 * @param resultCode 执行结果
	 * @param data 返回的数据
	 */
	void onResult(int resultCode, T data);
}
