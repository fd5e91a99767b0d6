/*
 * Binding of dialog_fragment_remote_printer_remind (云打印机提醒弹框): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogFragmentRemotePrinterRemindBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlPrinterRemind;

  @NonNull
  public final TextView tvPrinterRemindCopy;

  protected DialogFragmentRemotePrinterRemindBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rlPrinterRemind, TextView tvPrinterRemindCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlPrinterRemind = rlPrinterRemind;
    this.tvPrinterRemindCopy = tvPrinterRemindCopy;
  }
}
