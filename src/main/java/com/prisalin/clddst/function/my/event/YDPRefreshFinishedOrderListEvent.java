/*
 * Empty event with no fields; both order-list fragments subscribe to it and reload page 1.
 */
package com.prisalin.clddst.function.my.event;

public class YDPRefreshFinishedOrderListEvent {


    public YDPRefreshFinishedOrderListEvent() {

    }
}
