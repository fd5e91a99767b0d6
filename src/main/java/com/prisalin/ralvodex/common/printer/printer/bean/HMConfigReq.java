/*
 * Request bean whose payload class declares no fields, so it carries no parameters.
 */
package com.prisalin.ralvodex.common.printer.printer.bean;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class HMConfigReq extends RequestBean<HMConfigReq.HMConfigRequest> {

    public static class HMConfigRequest {

    }
}
