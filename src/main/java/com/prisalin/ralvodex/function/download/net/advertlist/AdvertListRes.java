package com.prisalin.ralvodex.function.download.net.advertlist;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class AdvertListRes extends ResponseBean<AdvertListRes.AdvertListResBean> {

    public static class AdvertListResBean {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private List<RowsBean> rows;
            private int total;

            public List<RowsBean> getRows() {
                return rows;
            }

            public int getTotal() {
                return total;
            }

            public static class RowsBean {

                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
