/*
 * Holds typed references to the 28 views of the common top bar layout and offers inflate and bind
 * factories for R.layout.common_top_bar. The constructor stores each view handed in by a subclass
 * in a final field. The subclass is what finds the views, so the order of the parameter list is a
 * contract between the two classes. The factories without a component pass DataBindingUtil's
 * default component to the deprecated overloads, and those reach the layout through
 * ViewDataBinding.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public abstract class CommonTopBarBinding extends ViewDataBinding {
  /**
   * This is the only RelativeLayout among the references; every other container here is typed as
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout commonTopbar;

  /**
   * This is the only editable view in the bar; its type is the plain platform EditText.
   */
  @NonNull
  public final EditText etMailNo;

  @NonNull
  public final ImageView idImgSearch;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivImgScan;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLeftSet;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRebuildDelete;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout left;

  /**
   * CommonTopBarBindingImpl fills this field from slot 0 of its view array, so it refers to the
   * layout's root view rather than to a child.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final LinearLayout rlMore;

  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPayHistory;

  @NonNull
  public final TextView tvReceiveOrderSync;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightCabinet;

  @NonNull
  public final TextView tvRightOne;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. Many share
   * the type ImageView or TextView, so a subclass that swaps two of them would still compile but
   * wire the wrong view into a field.
   */
  protected CommonTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commonTopbar, EditText etMailNo, ImageView idImgSearch, ImageView ivExpand,
      ImageView ivImgScan, ImageView ivLeft, ImageView ivLeftSet, ImageView ivMore,
      ImageView ivRebuildDelete, ImageView ivRight, ImageView ivSwitch, ImageView ivTitle,
      LinearLayout left, LinearLayout llBg, LinearLayout right, LinearLayout rlMore,
      LinearLayout rlSearch, LinearLayout title, TextView tvLeft, TextView tvMore,
      TextView tvPayHistory, TextView tvReceiveOrderSync, TextView tvRight, TextView tvRightCabinet,
      TextView tvRightOne, TextView tvTitle, TextView tvTitleOne, TextView tvTitleTwo) {
    // CommonTopBarBindingImpl passes 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTopbar = commonTopbar;
    this.etMailNo = etMailNo;
    this.idImgSearch = idImgSearch;
    this.ivExpand = ivExpand;
    this.ivImgScan = ivImgScan;
    this.ivLeft = ivLeft;
    this.ivLeftSet = ivLeftSet;
    this.ivMore = ivMore;
    this.ivRebuildDelete = ivRebuildDelete;
    this.ivRight = ivRight;
    this.ivSwitch = ivSwitch;
    this.ivTitle = ivTitle;
    this.left = left;
    this.llBg = llBg;
    this.right = right;
    this.rlMore = rlMore;
    this.rlSearch = rlSearch;
    this.title = title;
    this.tvLeft = tvLeft;
    this.tvMore = tvMore;
    this.tvPayHistory = tvPayHistory;
    this.tvReceiveOrderSync = tvReceiveOrderSync;
    this.tvRight = tvRight;
    this.tvRightCabinet = tvRightCabinet;
    this.tvRightOne = tvRightOne;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
  }

  /**
   * Creates a new bar under the given parent; with attachToRoot true the inflated view is also
   * added to root.
   */
  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates common_top_bar through DataBindingUtil and returns the binding for
    // the new tree, cast to this type.
    return ViewDataBinding.<CommonTopBarBinding>inflateInternal(inflater, R.layout.common_top_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to views that are added to a parent later, since no parent is given at inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached and without parent layout
    // parameters.
    return ViewDataBinding.<CommonTopBarBinding>inflateInternal(inflater, R.layout.common_top_bar, null, false, component);
  }

  public static CommonTopBarBinding bind(@NonNull View view) {
    // For a view already inflated elsewhere; it reuses that tree instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTopBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from common_top_bar, whose layout id is passed
    // so that the matching binding is chosen.
    return (CommonTopBarBinding)bind(component, view, R.layout.common_top_bar);
  }
}
