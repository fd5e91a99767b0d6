/*
 * Binding of item_dialog_fragment_printer_remind (云打印机提醒条目): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDialogFragmentPrinterRemindBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemPrinterRemind;

  protected ItemDialogFragmentPrinterRemindBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvItemPrinterRemind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemPrinterRemind = tvItemPrinterRemind;
  }
}
