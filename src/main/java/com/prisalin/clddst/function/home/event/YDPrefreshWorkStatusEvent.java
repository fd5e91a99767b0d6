package com.prisalin.clddst.function.home.event;

/**
 * 刷新工作状态命令
 */
public class YDPrefreshWorkStatusEvent {
}
