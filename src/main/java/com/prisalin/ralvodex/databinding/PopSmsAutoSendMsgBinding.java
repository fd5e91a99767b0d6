/*
 * Binding of pop_sms_auto_send_msg (自动发短信内容弹窗): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PopSmsAutoSendMsgBinding extends ViewDataBinding {
  protected PopSmsAutoSendMsgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
