/*
 * Declares the view references for the batch-sign tip dialog layout, dialog_batch_sign_tip, and
 * provides inflate and bind factories for it. The views are two TextView buttons, a
 * ConstraintLayout content area, a message TextView and two plain View fields. The constructor
 * assigns each final field from the arguments of a subclass that has already located the views.
 * The overloads without a component fall back to DataBindingUtil's default component and delegate
 * to the deprecated ones, which call ViewDataBinding with this layout id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public abstract class DialogBatchSignTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout clBatchDialogContent;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so callers can change its visibility or layout directly but need a cast
   * for anything more specific.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Arguments must follow this alphabetical order. btnCancel, btnOk and tvContent share the
   * TextView type, so swapping them would compile but wire the wrong views.
   */
  protected DialogBatchSignTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnOk, ConstraintLayout clBatchDialogContent, TextView tvContent,
      View view, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clBatchDialogContent = clBatchDialogContent;
    this.tvContent = tvContent;
    this.view = view;
    this.view1 = view1;
  }

  @NonNull
  public static DialogBatchSignTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the dialog content is added to root at once; with false it is
    // returned for the caller to place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBatchSignTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_batch_sign_tip and returns the binding for that new tree,
    // cast to this type.
    return ViewDataBinding.<DialogBatchSignTipBinding>inflateInternal(inflater, R.layout.dialog_batch_sign_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBatchSignTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBatchSignTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, which suits content that is handed to a dialog
    // afterwards.
    return ViewDataBinding.<DialogBatchSignTipBinding>inflateInternal(inflater, R.layout.dialog_batch_sign_tip, null, false, component);
  }

  public static DialogBatchSignTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBatchSignTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_batch_sign_tip; passing that layout id makes sure
    // the matching binding is chosen.
    return (DialogBatchSignTipBinding)bind(component, view, R.layout.dialog_batch_sign_tip);
  }
}
