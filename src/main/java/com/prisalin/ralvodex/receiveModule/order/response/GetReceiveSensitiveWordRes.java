package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetReceiveSensitiveWordRes extends ResponseBean<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse> {

    public static class GetReceiveSensitiveWordResponse {
        private boolean result;
        private List<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean> getData() {
            return data;
        }

        public void setData(List<GetReceiveSensitiveWordRes.GetReceiveSensitiveWordResponse.ReceiveSensitiveWordBean> data) {
            this.data = data;
        }

        public static class ReceiveSensitiveWordBean {
            private String dictValue;

            public String getDictValue() {
                return dictValue;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }
        }
    }
}
