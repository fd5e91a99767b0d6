/*
 * Binding of item_due_to_no_points_big_mail_detail (到派未签大包明细条目): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDueToNoPointsBigMailDetailBinding extends ViewDataBinding {
  protected ItemDueToNoPointsBigMailDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
