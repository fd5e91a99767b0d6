/*
 * Binds RequestBean to ProvinceReqBean, a nested type that declares no fields.
 */
package com.prisalin.ralvodex.common.net.io.province;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ProvinceReq extends RequestBean<ProvinceReq.ProvinceReqBean> {

    public static class ProvinceReqBean{

    }

}
