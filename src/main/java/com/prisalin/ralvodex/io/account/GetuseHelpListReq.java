/*
 * Request type whose nested payload class declares no fields or methods.
 */
package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.RequestBean;

public class GetuseHelpListReq extends RequestBean<GetuseHelpListReq.GetuseHelpListRequest> {

    public static class GetuseHelpListRequest {

    }
}
