package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMyBusinessCardRes extends ResponseBean<GetMyBusinessCardRes.GetMyBusinessCardResponseBean> {

    public static class GetMyBusinessCardResponseBean {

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

            private String ywy_business_card_url;
            private String picurl;
            private String title;

            public String getYwy_business_card_url() {
                return ywy_business_card_url;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
