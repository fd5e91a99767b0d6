/*
 * Binding of dialog_shsm_location (送货上门件定位提示弹框): the views that callers reach by id, with inflate and bind factories.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public abstract class DialogShsmLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNotUse;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvUse;

  protected DialogShsmLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvContinue, TextView tvNotUse, TextView tvOne, TextView tvThree, TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvContinue = tvContinue;
    this.tvNotUse = tvNotUse;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvUse = tvUse;
  }

  @NonNull
  public static DialogShsmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShsmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShsmLocationBinding>inflateInternal(inflater, R.layout.dialog_shsm_location, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShsmLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShsmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShsmLocationBinding>inflateInternal(inflater, R.layout.dialog_shsm_location, null, false, component);
  }

  public static DialogShsmLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShsmLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShsmLocationBinding)bind(component, view, R.layout.dialog_shsm_location);
  }
}
