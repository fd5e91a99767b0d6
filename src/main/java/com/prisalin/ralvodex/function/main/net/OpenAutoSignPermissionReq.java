/*
 * Request wrapper whose payload type declares no fields, so it adds nothing beyond what
 * RequestBean holds.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class OpenAutoSignPermissionReq extends RequestBean<OpenAutoSignPermissionReq.OpenAutoSignPermissionRequest> {
    public static class OpenAutoSignPermissionRequest {
    }
}
