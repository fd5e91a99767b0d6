// Stand-in for the Aliyun API gateway SDK's constants: the text encoding of bodies.
package com.alibaba.cloudapi.sdk.constant;

public class SdkConstant {

    public static final String CLOUDAPI_ENCODING = "UTF-8";
}
