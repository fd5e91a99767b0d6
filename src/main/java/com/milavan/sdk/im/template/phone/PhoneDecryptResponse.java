package com.milavan.sdk.im.template.phone;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The plain text of encrypted phone numbers.
 */
public class PhoneDecryptResponse implements ApiModel {

    private java.util.List<DecryptMobileDto> decrypt_mobile_list;

    public java.util.List<DecryptMobileDto> getDecrypt_mobile_list() {
        return decrypt_mobile_list;
    }

    public void setDecrypt_mobile_list(java.util.List<DecryptMobileDto> decrypt_mobile_list) {
        this.decrypt_mobile_list = decrypt_mobile_list;
    }

}
