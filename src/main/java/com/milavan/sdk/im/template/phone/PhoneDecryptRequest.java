package com.milavan.sdk.im.template.phone;

import android.text.TextUtils;

import com.milavan.sdk.user.api.ApiBaseParam;

import java.util.Collections;
import java.util.List;

/**
 * The plain text of encrypted phone numbers (milavan.yima.mobile.decrypt).
 */
public class PhoneDecryptRequest extends ApiBaseParam<PhoneDecryptResponse> {

    /**
     * The encrypted numbers, comma separated.
     */
    public String mobile_list;
    public String biz_type;

    public PhoneDecryptRequest(List<String> encryptedPhones) {
        this.mobile_list = TextUtils.join(",", encryptedPhones);
    }

    public PhoneDecryptRequest(String encryptedPhone, String bizType) {
        this(Collections.singletonList(encryptedPhone));
        this.biz_type = bizType;
    }

    @Override
    public String methodName() {
        return "milavan.yima.mobile.decrypt";
    }
}
