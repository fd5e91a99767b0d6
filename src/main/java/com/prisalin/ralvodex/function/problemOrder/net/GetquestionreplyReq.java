/*
 * Request envelope for replying to a problem item. The nested Request has no constructor, so
 * callers fill the public fields directly: formDataId picks the item and content holds the reply
 * text.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题件回复实体
 */
public class GetquestionreplyReq extends RequestBean<GetquestionreplyReq.Request> {

    // 请求参数实体
    public static class Request {

        /**
         * companyNo : 公司ID(必填)
         * userNo : 员工账号(必填)
         * mobile : 移动号码(必填)
         * deviceNo : 设备号(必填)
         * content : 处理内容(必填)
         * ywyMc : 操作人(必填)
         * receWdBm : 收件点编码（选填）
         * wd_bm : 登陆网点编码(必填)
         * ywy_bm : 登陆业务员编码(必填)
         * ywy_mc : 登陆业务员名称(必填)
         * formDataId : 单据流水ID(必填)
         */

        public String orderNo;
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;
        public String content;
        public String ywyMc;
        public String receWdBm;
        /**
         * The underscore fields carry the logged-in outlet and courier, separate from ywyMc, the
         * operator name, and from orderNo, which the field notes do not list.
         */
        public String wd_bm;
        public String ywy_bm;
        public String ywy_mc;
        public String formDataId;

    }
}
