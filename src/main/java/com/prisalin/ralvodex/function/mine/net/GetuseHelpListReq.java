/*
 * Request for the common help list; its nested bean has no fields, so it adds no parameters.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：获取常用帮助列表request</p>
 */
public class GetuseHelpListReq extends RequestBean<GetuseHelpListReq.GetuseHelpListRequest>{
  public static class GetuseHelpListRequest {
    }
}
