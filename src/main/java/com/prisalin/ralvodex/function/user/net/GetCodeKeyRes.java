package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetCodeKeyRes extends ResponseBean<GetCodeKeyRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private List<GetCodeKeyResponse.AbsignType> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<GetCodeKeyResponse.AbsignType> getData() {
            return data;
        }
    }

    public static class CodeKey {
    }

    public static class GetCodeKeyResponse {

        public static class AbsignType {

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
