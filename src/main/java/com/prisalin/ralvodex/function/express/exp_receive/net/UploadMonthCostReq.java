package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadMonthCostReq extends RequestBean<UploadMonthCostReq.UploadMonthCostReqBean> {

    public static class UploadMonthCostReqBean {
    }
}
