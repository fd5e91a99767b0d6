package com.milavan.sdk.user;

/**
 * Why a login failed: a code, a message for the user and the failure behind it, if any.
 */
public class LoginError {

    public final int code;
    public final String message;
    public final Throwable throwable;

    public LoginError(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public LoginError(String message, Throwable throwable) {
        this(-1, message, throwable);
    }

    public LoginError(ErrorEnum error) {
        this(error.code, error.message, null);
    }

    @Override
    public String toString() {
        return "LoginError{code=" + code + ", message='" + message + "'}";
    }
}
