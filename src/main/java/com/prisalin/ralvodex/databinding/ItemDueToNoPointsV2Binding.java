/*
 * Binding of item_due_to_no_points_v2 (到派未签条目): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDueToNoPointsV2Binding extends ViewDataBinding {
  protected ItemDueToNoPointsV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
