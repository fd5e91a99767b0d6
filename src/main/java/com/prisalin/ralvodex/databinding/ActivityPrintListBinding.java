/*
 * Gives typed access to the printer-list screen's views: the print button, the Bluetooth search
 * row, the printer RecyclerView, several error and reminder texts, and an included printer-item
 * sub-binding. Static factories inflate activity_print_list, or bind an existing root of that
 * layout, through ViewDataBinding.inflateInternal or bind. The concrete subclass resolves every
 * view and passes it to the protected constructor in a fixed order. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;

public abstract class ActivityPrintListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView ivPrintSearch;

  /**
   * This is the binding object for the included item_printer_list layout rather than a View, so
   * its own views are reached through its fields; the concrete class also cascades invalidation,
   * pending checks and lifecycle owner to it.
   */
  @Nullable
  public final ItemPrinterListBinding layoutPrintRemote;

  @NonNull
  public final LinearLayout llPrintBluetoothSearch;

  @NonNull
  public final LinearLayout llPrintRemoteUnavailable;

  @NonNull
  public final LinearLayout llPrinterErrorRemind;

  @NonNull
  public final RecyclerView rlPrinterList;

  @NonNull
  public final TextView tvPrintBlueConnectError;

  @NonNull
  public final TextView tvPrintBluetoothSearch;

  @NonNull
  public final TextView tvPrintConnectError;

  @NonNull
  public final TextView tvPrintRemoteRemind;

  @NonNull
  public final TextView tvPrintSupprotBluePrinter;

  /**
   * Arguments are matched by position, not by name. Swapping two same-typed parameters, such as
   * tvPrintConnectError and tvPrintRemoteRemind, would still compile but would silently attach
   * each field to the other view.
   */
  protected ActivityPrintListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPrint, ImageView ivPrintSearch, ItemPrinterListBinding layoutPrintRemote,
      LinearLayout llPrintBluetoothSearch, LinearLayout llPrintRemoteUnavailable,
      LinearLayout llPrinterErrorRemind, RecyclerView rlPrinterList, TextView tvPrintBlueConnectError,
      TextView tvPrintBluetoothSearch, TextView tvPrintConnectError, TextView tvPrintRemoteRemind,
      TextView tvPrintSupprotBluePrinter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrint = btnPrint;
    this.ivPrintSearch = ivPrintSearch;
    this.layoutPrintRemote = layoutPrintRemote;
    this.llPrintBluetoothSearch = llPrintBluetoothSearch;
    this.llPrintRemoteUnavailable = llPrintRemoteUnavailable;
    this.llPrinterErrorRemind = llPrinterErrorRemind;
    this.rlPrinterList = rlPrinterList;
    this.tvPrintBlueConnectError = tvPrintBlueConnectError;
    this.tvPrintBluetoothSearch = tvPrintBluetoothSearch;
    this.tvPrintConnectError = tvPrintConnectError;
    this.tvPrintRemoteRemind = tvPrintRemoteRemind;
    this.tvPrintSupprotBluePrinter = tvPrintSupprotBluePrinter;
  }

  @NonNull
  public static ActivityPrintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityPrintListBinding>inflateInternal(inflater, R.layout.activity_print_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrintListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no parent layout parameters until the
    // caller attaches it.
    return ViewDataBinding.<ActivityPrintListBinding>inflateInternal(inflater, R.layout.activity_print_list, null, false, component);
  }

  public static ActivityPrintListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrintListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view that is the root of an activity_print_list inflation,
    // because the layout id selects the binding class.
    return (ActivityPrintListBinding)bind(component, view, R.layout.activity_print_list);
  }
}
