package com.milavan.sdk.im.template.rpc.delete;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Deletes a message template (milavan.nbmessage.template.delete)
 */
public class MsgTemplateDeleteRequest extends ApiBaseParam<Boolean> {

    public long template_id;

    public MsgTemplateDeleteRequest(long templateId) {
        this.template_id = templateId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.template.delete";
    }
}
