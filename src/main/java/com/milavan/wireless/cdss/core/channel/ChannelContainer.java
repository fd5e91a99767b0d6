/*
 * Picks the transport for an outgoing payload and keeps a per-request registry of response
 * listeners. getChannel sends payloads shorter than 1,048,576 characters to the RPC channel while
 * StatusManager reports degradation, and everything else to the keep-alive channel, both taken
 * from the DoradoBuilder singleton. Listeners are stored by request id in one static map shared by
 * all callers, and lookups fall back to a single shared default listener.
 */
package com.milavan.wireless.cdss.core.channel;

import android.text.TextUtils;

import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannel;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.cdss.core.listener.UpwardRequestChannelResponseListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * 信道的Holder
 */
public class ChannelContainer {

	/**
	 * Hashtable synchronizes each call, so listeners can be added, removed and read from different
	 * threads; it also rejects null keys and values, which the guards in
	 * addChannelResponseListener keep out.
	 */
	private final static Map<String, ChannelResponseListener> mChannelResponseListeners = new Hashtable<String, ChannelResponseListener>();
	private final static ChannelResponseListener DEFAULT_CHANNEL_RESPONSE_LISTENER = new UpwardRequestChannelResponseListener();

	public static synchronized Channel getChannel(String data) {
		// The limit is string length, not bytes: 1024 * 1024 = 1,048,576, so a payload of exactly
		// that length goes to keep-alive even while degraded.
		if (StatusManager.degradeChannel() && data.length() < 1024 * 1024) {
			return DoradoBuilder.getInstance().getRpcChannel();
		} else {
			return DoradoBuilder.getInstance().getKeepAliveChannel();
		}
	}

	public static synchronized KeepAliveChannel getKeepAliveChannel() {
		return DoradoBuilder.getInstance().getKeepAliveChannel();
	}

    public static void addChannelResponseListener(String requestId,
                                                  ChannelResponseListener listener) {
        if(!TextUtils.isEmpty(requestId) && listener != null) {
            mChannelResponseListeners.put(requestId, listener);
        }
    }

    public static void removeChannelResponseListener(String requestId) {
        if(!TextUtils.isEmpty(requestId) && mChannelResponseListeners.containsKey(requestId)) {
            mChannelResponseListeners.remove(requestId);
        }
    }

    /**
     * 获取特定回调监听器
     */
    public static ChannelResponseListener getChannelResponseListener(String requestId) {
        if(!TextUtils.isEmpty(requestId)) {
            ChannelResponseListener listener = mChannelResponseListeners.get(requestId);
            if (listener != null) {
                return listener;
            }
        }

        // Reached both for an empty id and for an id with no registered listener.
        return DEFAULT_CHANNEL_RESPONSE_LISTENER;
    }
}
