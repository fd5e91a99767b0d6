package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 所在骑士团返回
 */
public class YDPMyKnightRes extends YDPPubResponse<YDPBaseResponse<YDPMyKnightRes.Response>> {

    public static class Response {
        private String name;
        private String address;
        private String docUrl;
        private String leaderName;
        private String workStatus;
        private String cnt;
        private String orderCnt;
        private String createTime;
        private String joinTime;
        private String leftTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getOrderCnt() {
            return orderCnt;
        }

        public void setOrderCnt(String orderCnt) {
            this.orderCnt = orderCnt;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }
    }
}
