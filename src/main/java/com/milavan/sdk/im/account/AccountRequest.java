package com.milavan.sdk.im.account;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The IM account of a user (milavan.nbmessage.account.convert)
 */
public class AccountRequest extends ApiBaseParam<AccountResponse> {

    public String convert_id;
    public String language;
    public String user_id;

    public AccountRequest(String convertId, String language, String userId) {
        this.convert_id = convertId;
        this.language = language;
        this.user_id = userId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmessage.account.convert";
    }
}
