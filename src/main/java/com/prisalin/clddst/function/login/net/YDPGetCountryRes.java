package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.util.List;

/**
 * 区县列表返回
 */
public class YDPGetCountryRes extends YDPPubResponse<YDPGetCountryRes.Response> {

    public static class Response extends YDPBaseResponse<List<DataBean>> {
    }

    public static class DataBean {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
