/*
 * Response for a place request whose body type is GetPlaceInfoBean.
 */
package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetPlaceRes extends ResponseBean<GetPlaceInfoBean> {

}
