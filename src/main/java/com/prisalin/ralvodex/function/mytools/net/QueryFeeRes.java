package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.common.net.io.address.FeeInfoBean;

/**
 * 查询资费响应bean
 */

public class QueryFeeRes extends ResponseBean<FeeInfoBean> {

}
