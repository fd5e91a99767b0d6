/*
 * Request envelope for an OSS upload token, whose Request payload has no fields.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * OSS上传文件Token请求
 */

public class GetOssTokenReq extends RequestBean<GetOssTokenReq.Request> {
    public static class Request {
        //无请求参数
    }
}
