package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPersonInfoFromYdReq extends RequestBean<GetPersonInfoFromYdReq.GetPersonInfoFromYdReqBean> {

    public static class GetPersonInfoFromYdReqBean {

        private String mailNo;

        public GetPersonInfoFromYdReqBean(String mailNo) {
            this.mailNo = mailNo;
        }
    }
}
