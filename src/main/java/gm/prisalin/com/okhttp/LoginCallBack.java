/*
 * Receives the login result: onTrue on success, or onFails with a message.
 */
package gm.prisalin.com.okhttp;

public interface LoginCallBack {
    void onTrue();
    void onFails(String msg);
}
