/*
 * Binding of pop_sign_search (签收搜索类型弹窗): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PopSignSearchBinding extends ViewDataBinding {
  protected PopSignSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
