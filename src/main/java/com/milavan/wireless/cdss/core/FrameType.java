package com.milavan.wireless.cdss.core;

/**
 * 下行帧：数据帧或控制帧
 */
public enum FrameType {
    DATA_FRAME, CONTROL_FRAME
}
