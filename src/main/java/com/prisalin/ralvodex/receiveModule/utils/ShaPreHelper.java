package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块按用户区分的偏好读写（writeShaPre/readShaPre），与 common.helper.ShaPreHelper 相同
 */
public class ShaPreHelper extends com.prisalin.ralvodex.common.helper.ShaPreHelper {
}
