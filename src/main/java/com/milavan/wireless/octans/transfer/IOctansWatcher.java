package com.milavan.wireless.octans.transfer;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 轨迹数据的下行通道：订阅业务类型，开始/停止推送，收到的轨迹存入本地并通知 TrailReceiveListener
 */
public interface IOctansWatcher {

    /**
     * 通道是否可用
     */
    boolean isValid();

    void init(List<String> bizTypes);

    void startPushTrail(String bizType, Map<String, String> config);

    void stopPushTrail(String bizType, Map<String, String> config);

    Context getContext();

    void setContext(Context context);

    /**
     * 当前绑定的用户，未绑定时为 null
     */
    String getUserId();
}
