package com.milavan.wireless.cdss.core.channel.keepalive;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.channel.AccsChannel;
import com.taobao.accs.ACCSManager;

import java.nio.charset.Charset;

/**
 * 长连接信道：请求经 ACCS 发出，请求 key 作为 ACCS 的 dataId，结果由 AccsCDSSService 回调
 */
public class KeepAliveChannel extends AccsChannel {

    private final KeepAliveChannelProcessorImpl processor = new KeepAliveChannelProcessorImpl();

    public KeepAliveChannelProcessor getProcessor() {
        return processor;
    }

    @Override
    public void sendData(String data, String requestKey, String[] topics) {
        processor.putPhase(requestKey, phaseOf(data));
        processor.sendData(data, topics, requestKey);
        try {
            ACCSManager.sendData(CDSSContext.appContext, CDSSContext.userId, getServiceId(),
                    data.getBytes(Charset.forName("UTF-8")), requestKey);
        } catch (Exception e) {
            processor.onSendData(false, requestKey, -1, e.getMessage());
        }
    }
}
