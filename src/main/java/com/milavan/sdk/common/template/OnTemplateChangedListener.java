package com.milavan.sdk.common.template;

import com.milavan.sdk.common.model.SmsTemplate;

/**
 * Told when the courier deleted a template.
 */
public interface OnTemplateChangedListener {
    void onTemplateDeleted(SmsTemplate template);
}
