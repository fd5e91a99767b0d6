/*
 * Binding of layout_sms_auto_send_empty (列表空数据布局): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutSmsAutoSendEmptyBinding extends ViewDataBinding {
  protected LayoutSmsAutoSendEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
