/*
 * Response for one month's data, whose payload is a List of DataBean entries. Each entry pairs an
 * int count, cnt, with a show_time string. Because cnt is a primitive int, it reads 0 wherever no
 * value was set.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

import java.util.List;

/**
 * 获取一个月的数据
 */

public class YDPGetMonthToTalRes extends YDPPubResponse<YDPBaseResponse<List<YDPGetMonthToTalRes.DataBean>>> {

    public static class DataBean {
        private int cnt;
        private String show_time;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }


        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }
    }
}
