/*
 * Binding of fragment_sms_auto_send_noraml (普通件自动发短信列表页): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentSmsAutoSendNoramlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSmsAutoSendNormal;

  @NonNull
  public final SmartRefreshLayout smsAutoSendNormalRefresh;

  protected FragmentSmsAutoSendNoramlBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSmsAutoSendNormal, SmartRefreshLayout smsAutoSendNormalRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSmsAutoSendNormal = rvSmsAutoSendNormal;
    this.smsAutoSendNormalRefresh = smsAutoSendNormalRefresh;
  }
}
