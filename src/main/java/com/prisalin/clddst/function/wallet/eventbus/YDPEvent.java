package com.prisalin.clddst.function.wallet.eventbus;

import com.prisalin.clddst.function.wallet.bean.YDPDateTimes;

/**
 * 收支日历页面通过 YDPBusProvider 发送的事件
 */
public class YDPEvent {

    /**
     * 日历需要重绘
     */
    public static class InvalidateEvent {
    }

    /**
     * 点击了某一天
     */
    public static class OnDateClickEvent {
        private final YDPDateTimes dateTimes;

        public OnDateClickEvent(YDPDateTimes dateTimes) {
            this.dateTimes = dateTimes;
        }

        public YDPDateTimes getDateTimes() {
            return dateTimes;
        }
    }
}
