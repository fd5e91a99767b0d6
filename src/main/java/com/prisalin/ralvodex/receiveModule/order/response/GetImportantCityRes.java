package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetImportantCityRes extends ResponseBean<GetImportantCityRes.GetImportantCityResonse> {

    public static class GetImportantCityResonse {
        private boolean result;
        private List<GetImportantCityRes.GetImportantCityResonse.DataBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<GetImportantCityRes.GetImportantCityResonse.DataBean> getData() {
            return data;
        }

        public void setData(List<GetImportantCityRes.GetImportantCityResonse.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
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
