package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class QuestionBackReq extends RequestBean<QuestionBackReq.QuestionBackRequest> {

    public static class QuestionBackRequest {

        private String mobile;
        private String content;

        public QuestionBackRequest(String mobile, String content) {
            this.mobile = mobile;
            this.content = content;
        }
    }
}
