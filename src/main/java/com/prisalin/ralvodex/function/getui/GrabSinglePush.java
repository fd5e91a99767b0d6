/*
 * Handles a grab-order push payload by showing a debug toast only when the payload is empty. A
 * non-empty payload does nothing.
 */
package com.prisalin.ralvodex.function.getui;

import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

public class GrabSinglePush {
    public static void doGrabSinglePush(String payload){
        if(StringUtils.isEmpty(payload)){
            //目前使用此方式进行抢单推送内容的判定
            UIUtils.showToastDebug("抢单推送来了串空数据");
        }
    }
}
