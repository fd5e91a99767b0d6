package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 投诉中心各状态数量：value0 未投诉，value1 仲裁中，value2 成功，value3 失败
 */
public class YDPComplaintCenterCountRes extends YDPPubResponse<YDPBaseResponse<YDPComplaintCenterCountRes.Response>> {

    public static class Response {
        private String value0;
        private String value1;
        private String value2;
        private String value3;

        public String getValue0() {
            return value0;
        }

        public void setValue0(String value0) {
            this.value0 = value0;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }
    }
}
