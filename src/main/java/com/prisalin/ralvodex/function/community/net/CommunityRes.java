package com.prisalin.ralvodex.function.community.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CommunityRes extends ResponseBean<CommunityRes> {
    private CommunityRes.DataBean data;

    public CommunityRes.DataBean getData() {
        return data;
    }

    public void setData(CommunityRes.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String bbs_url;

        public String getBbs_url() {
            return bbs_url;
        }

        public void setBbs_url(String bbs_url) {
            this.bbs_url = bbs_url;
        }
    }
}
