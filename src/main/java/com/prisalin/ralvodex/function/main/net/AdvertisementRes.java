package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class AdvertisementRes extends ResponseBean<AdvertisementRes.AdvertisementResponse> {

    public static class AdvertisementResponse {

        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String img_url;
            private String url;
            private String create_time;
            private String info_id;
            private String isNeedHeader;
            private String title;
            private String is_has_url;

            public String getImg_url() {
                return img_url;
            }

            public String getUrl() {
                return url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getInfo_id() {
                return info_id;
            }

            public String getIsNeedHeader() {
                return isNeedHeader;
            }

            public String getTitle() {
                return title;
            }

            public String getIs_has_url() {
                return is_has_url;
            }
        }
    }
}
