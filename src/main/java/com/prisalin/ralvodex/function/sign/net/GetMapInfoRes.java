package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMapInfoRes extends ResponseBean<GetMapInfoRes.GetMapInfoResBean> {

    public static class GetMapInfoResBean {

        public static class DataBean {

            public static class CollectPointBean {

                private String collect_type;

                public String getCollect_type() {
                    return collect_type;
                }

                public void setCollect_type(String collect_type) {
                    this.collect_type = collect_type;
                }
            }
        }
    }
}
