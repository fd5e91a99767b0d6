package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SendForecastRes extends ResponseBean<SendForecastRes.SendForecastResBean> {

    public static class SendForecastResBean {

        private boolean result;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
