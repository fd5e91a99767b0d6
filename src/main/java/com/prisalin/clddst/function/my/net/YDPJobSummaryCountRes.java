package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 工作小结数量返回：value3 完成，value4 取消，value5 异常
 */
public class YDPJobSummaryCountRes extends YDPPubResponse<YDPBaseResponse<YDPJobSummaryCountRes.Response>> {

    public static class Response {
        private String value3;
        private String value4;
        private String value5;

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue5() {
            return value5;
        }

        public void setValue5(String value5) {
            this.value5 = value5;
        }
    }
}
