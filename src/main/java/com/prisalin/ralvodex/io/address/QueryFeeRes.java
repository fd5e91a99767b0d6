/*
 * Binds ResponseBean to the FeeInfoBean payload type and adds no members.
 */
package com.prisalin.ralvodex.io.address;

import com.prisalin.ralvodex.io.ResponseBean;

public class QueryFeeRes extends ResponseBean<FeeInfoBean> {
}
