/*
 * Binding of dialog_recommend_site_setting (推荐代收点签收设置弹框): the views that callers reach by id, with inflate and bind factories.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public abstract class DialogRecommendSiteSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvNotUse;

  @NonNull
  public final TextView tvNotUseAuto;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvUseAuto;

  protected DialogRecommendSiteSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddress, TextView tvNotUse, TextView tvNotUseAuto, TextView tvOne, TextView tvUse, TextView tvUseAuto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvNotUse = tvNotUse;
    this.tvNotUseAuto = tvNotUseAuto;
    this.tvOne = tvOne;
    this.tvUse = tvUse;
    this.tvUseAuto = tvUseAuto;
  }

  @NonNull
  public static DialogRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecommendSiteSettingBinding>inflateInternal(inflater, R.layout.dialog_recommend_site_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecommendSiteSettingBinding>inflateInternal(inflater, R.layout.dialog_recommend_site_setting, null, false, component);
  }

  public static DialogRecommendSiteSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecommendSiteSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRecommendSiteSettingBinding)bind(component, view, R.layout.dialog_recommend_site_setting);
  }
}
