/*
 * A request type with no payload fields, bound to RequestBean without a type argument.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Uses the raw RequestBean type, so the payload's generic type is unchecked at compile time.
 */
public class ThirdBrandReq extends RequestBean{

}
