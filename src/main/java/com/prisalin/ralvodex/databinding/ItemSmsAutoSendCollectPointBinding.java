/*
 * Binding of item_sms_auto_send_collect_point (代收点自动发短信条目): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSmsAutoSendCollectPointBinding extends ViewDataBinding {
  protected ItemSmsAutoSendCollectPointBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
