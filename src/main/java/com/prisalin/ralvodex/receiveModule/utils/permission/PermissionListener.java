/*
 * Callback pair for reporting whether requested permissions were granted or refused.
 */
package com.prisalin.ralvodex.receiveModule.utils.permission;

public interface PermissionListener{

  void onSucceed();//同意权限
  void onFailed();//拒绝权限

}
