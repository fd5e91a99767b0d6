package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GuoguoModifiedOrdersRes extends ResponseBean<GuoguoModifiedOrdersRes.GuoguoModifiedOrdersResBean> {

    public static class GuoguoModifiedOrdersResBean {

        private List<String> data;

        private String update_time;

        private boolean result;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
