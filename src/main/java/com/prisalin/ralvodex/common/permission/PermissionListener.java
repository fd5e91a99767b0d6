/*
 * Callback pair reporting whether a permission request succeeded or failed.
 */
package com.prisalin.ralvodex.common.permission;

public interface PermissionListener {
    void onSucceed();

    void onFailed();
}
