/*
 * Request whose body type is GetOssTokenReq.Request rather than its own empty nested Request.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/** 
 * 类名：UpLoadPicReq 
 */
public class UpLoadPicReq extends RequestBean<GetOssTokenReq.Request>{

	public static class Request{
	}
}
