package com.prisalin.ralvodex.common.net.io;

/**
 * 请求头：与 H 为同一个类（版本、公司、工号、密码、设备号），供以此名引用的调用方使用
 */
public class RequestHeader extends H {

    public RequestHeader(String ver, String companyNo, String userNo, String pass, String dev1, String dev2) {
        super(ver, companyNo, userNo, pass, dev1, dev2);
    }
}
