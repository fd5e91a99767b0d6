package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ThirdBrandRes extends ResponseBean<ThirdBrandRes.Response> {

    public static class Response {

        private List<ThirdBrandModel> data;

        private boolean result;

        public List<ThirdBrandModel> getData() {
            return data;
        }

        public void setData(List<ThirdBrandModel> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
