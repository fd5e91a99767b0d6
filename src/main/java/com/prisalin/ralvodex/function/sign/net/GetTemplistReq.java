/*
 * Binds a payload class with no fields to RequestBean, so this request adds no parameters of its
 * own.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取签收短信模板请求
 */

public class GetTemplistReq extends RequestBean<GetTemplistReq.GetTemplistRequest> {

    public static class GetTemplistRequest {

    }
}
