/*
 * Binding of item_printer_list (打印机列表条目): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPrinterListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llPrintRemote;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrintRemoteStatus;

  protected ItemPrinterListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llPrintRemote, TextView tvName, TextView tvPrintRemoteStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPrintRemote = llPrintRemote;
    this.tvName = tvName;
    this.tvPrintRemoteStatus = tvPrintRemoteStatus;
  }
}
