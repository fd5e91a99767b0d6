/*
 * Holds references to the seven views of the common top search layout, one of them a MenuEditText,
 * and provides inflate and bind factories tied to R.layout.common_top_search_layout. A subclass
 * locates the views and passes them to the constructor, which assigns each final field once.
 * Factory calls without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads, which call into ViewDataBinding.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.rebuild.views.MenuEditText;

public abstract class CommonTopSearchLayoutBinding extends ViewDataBinding {
  /**
   * This is the only text input in the layout, and its type is the app's MenuEditText rather than
   * the platform EditText.
   */
  @NonNull
  public final MenuEditText etCommonSearch;

  @NonNull
  public final ImageView idImgSearch;

  @NonNull
  public final ImageView ivCommonSearchDelete;

  @NonNull
  public final ImageView ivCommonSearchScan;

  /**
   * CommonTopSearchLayoutBindingImpl fills this field from slot 0, so it is the layout's root view
   * and not a child.
   */
  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final TextView tvCommonSearch;

  @NonNull
  public final TextView tvReceiveOrderSync;

  /**
   * Parameters follow the alphabetical order of the field names. Several share the type ImageView
   * or TextView, so a subclass that swaps them still compiles but binds the wrong views.
   */
  protected CommonTopSearchLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MenuEditText etCommonSearch, ImageView idImgSearch,
      ImageView ivCommonSearchDelete, ImageView ivCommonSearchScan, LinearLayout rlSearch,
      TextView tvCommonSearch, TextView tvReceiveOrderSync) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCommonSearch = etCommonSearch;
    this.idImgSearch = idImgSearch;
    this.ivCommonSearchDelete = ivCommonSearchDelete;
    this.ivCommonSearchScan = ivCommonSearchScan;
    this.rlSearch = rlSearch;
    this.tvCommonSearch = tvCommonSearch;
    this.tvReceiveOrderSync = tvReceiveOrderSync;
  }

  @NonNull
  public static CommonTopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated search bar is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates common_top_search_layout and returns the binding attached to the
    // new tree, cast to this type.
    return ViewDataBinding.<CommonTopSearchLayoutBinding>inflateInternal(inflater, R.layout.common_top_search_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is detached and has no parent layout parameters until
    // someone adds it.
    return ViewDataBinding.<CommonTopSearchLayoutBinding>inflateInternal(inflater, R.layout.common_top_search_layout, null, false, component);
  }

  public static CommonTopSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTopSearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from common_top_search_layout for the cast to hold, which is why that
    // layout id is passed along.
    return (CommonTopSearchLayoutBinding)bind(component, view, R.layout.common_top_search_layout);
  }
}
