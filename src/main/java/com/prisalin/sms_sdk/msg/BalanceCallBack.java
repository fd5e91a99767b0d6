/*
 * Callback contract for balance updates, with success, failure and error paths.
 */
package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.db.BalanceInfo;

/**
 * 更新余额 回调接口
 */

public interface BalanceCallBack {
  public abstract void onTrueMsg(BalanceInfo balanceInfo);

  public abstract void onFalseMsg(BalanceInfo balanceInfo);

  public abstract void onErrorMsg(String errorMsg);
}
