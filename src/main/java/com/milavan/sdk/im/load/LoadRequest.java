package com.milavan.sdk.im.load;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * A page of the messages of a conversation (milavan.nbmessage.message.load)
 */
public class LoadRequest extends ApiBaseParam<MsgLoadResponse> {

    public long conv_id;
    public long begin_time;
    public int count;

    public LoadRequest(long convId, long beginTime, int count) {
        this.conv_id = convId;
        this.begin_time = beginTime;
        this.count = count;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.message.load";
    }
}
