package com.milavan.sdk.im.template.rpc.send;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Fills a message template with the given properties (milavan.nbmessage.template.assemble)
 */
public class AmsTemplateRequest extends ApiBaseParam<AmsTemplateResponse> {

    public long template_id;
    public java.util.List<String> lack_property;
    public String property;

    public AmsTemplateRequest(long templateId, java.util.List<String> lackProperty, String property) {
        this.template_id = templateId;
        this.lack_property = lackProperty;
        this.property = property;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.template.assemble";
    }
}
