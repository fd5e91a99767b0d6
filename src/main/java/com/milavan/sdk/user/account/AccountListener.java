package com.milavan.sdk.user.account;

/**
 * Told when the logged-in accounts change.
 */
public interface AccountListener {
    void onAccountChanged(AccountService accountService);
}
