package com.milavan.sdk.im.account;

/**
 * The IM account of a user.
 */
public class AccountResponse {
    public long userId;
    public String nick;
    public String avatarUrl;
}
