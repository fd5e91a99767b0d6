/*
 * Gives typed access to the single pager of the activity_sms_auto_send_setting layout, and offers
 * static factories to inflate that layout or bind to an existing root of it. All factories end in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the subclass built for the
 * layout passes the pager to the protected constructor. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.LazyViewPager;

public abstract class ActivitySmsAutoSendSettingBinding extends ViewDataBinding {
  @NonNull
  public final LazyViewPager smsAutoSendTabContent;

  /**
   * The pager reference is set once here; _localFieldCount tells the base class how many observed
   * fields the subclass tracks.
   */
  protected ActivitySmsAutoSendSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LazyViewPager smsAutoSendTabContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smsAutoSendTabContent = smsAutoSendTabContent;
  }

  @NonNull
  public static ActivitySmsAutoSendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree joins root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsAutoSendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySmsAutoSendSettingBinding>inflateInternal(inflater, R.layout.activity_sms_auto_send_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmsAutoSendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsAutoSendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root and its layout
    // parameters come from that later parent.
    return ViewDataBinding.<ActivitySmsAutoSendSettingBinding>inflateInternal(inflater, R.layout.activity_sms_auto_send_setting, null, false, component);
  }

  public static ActivitySmsAutoSendSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmsAutoSendSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view is the root of an activity_sms_auto_send_setting
    // inflation, because the layout id selects the binding class.
    return (ActivitySmsAutoSendSettingBinding)bind(component, view, R.layout.activity_sms_auto_send_setting);
  }
}
