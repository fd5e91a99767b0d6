package com.prisalin.clddst.basecommon.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具
 */
public class YDPIOUtils {

    public static boolean close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                YDPLogUtils.e("YDPIOUtils", e);
                return false;
            }
        }
        return true;
    }
}
