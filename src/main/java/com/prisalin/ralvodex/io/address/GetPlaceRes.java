/*
 * Binds ResponseBean to the GetPlaceInfoBean payload type and adds no members.
 */
package com.prisalin.ralvodex.io.address;

import com.prisalin.ralvodex.io.ResponseBean;

public class GetPlaceRes extends ResponseBean<GetPlaceInfoBean> {
}
