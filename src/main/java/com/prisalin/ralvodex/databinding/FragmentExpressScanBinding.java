/*
 * Binding of fragment_express_scan (快件查询扫描页): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentExpressScanBinding extends ViewDataBinding {
  @NonNull
  public final EditText etWaybill;

  @NonNull
  public final FrameLayout flClickView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final CheckBox ivSwitchFlash;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final TextView tvClickScan;

  @NonNull
  public final TextView tvQuery;

  protected FragmentExpressScanBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etWaybill, FrameLayout flClickView, ImageView ivDelete, CheckBox ivSwitchFlash, RecyclerView rvAll, TextView tvClickScan, TextView tvQuery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etWaybill = etWaybill;
    this.flClickView = flClickView;
    this.ivDelete = ivDelete;
    this.ivSwitchFlash = ivSwitchFlash;
    this.rvAll = rvAll;
    this.tvClickScan = tvClickScan;
    this.tvQuery = tvQuery;
  }
}
