package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取短信验证码请求
 */
public class GetShortMsgReq extends RequestBean<GetShortMsgReq.GetShortMsgReqBean> {

    public static class GetShortMsgReqBean {
        private String mobile;
        private String company;
        private String user;
        private String phone;
        private String type;

        /**
         * @param phone 接收验证码的手机号
         * @param type  业务类型
         */
        public GetShortMsgReqBean(String mobile, String company, String user, String phone, String type) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.phone = phone;
            this.type = type;
        }
    }
}
