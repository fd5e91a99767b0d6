/*
 * Binds RequestBean to BkReqBean, a nested type that declares no fields.
 */
package com.prisalin.ralvodex.common.net.io.bank;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BkReq extends RequestBean<BkReq.BkReqBean> {

    public static class BkReqBean{
    }
}
