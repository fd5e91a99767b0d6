/*
 * Request envelope for one page of the problem-item list. The nested Request has no constructor,
 * so callers set each public field themselves, including type, which the field notes leave
 * undocumented.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题件列表实体
 */
public class GetquestionlistReq extends RequestBean<GetquestionlistReq.Request>{
    public static class Request {

        /**
         * page : 页号(必填)
         * companyNo : 公司ID(必填)
         * userNo : 员工账号(必填)
         * mobile : 移动号码(必填)
         * deviceNo : 设备号(必填)
         */

        public int page;
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;
        public int type;
    }
}
