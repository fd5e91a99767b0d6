/*
 * Declares the view references for the SMS auto-send bar layout and the static ways to get one.
 * The inflate overloads build a fresh view tree from common_sms_auto_send_bar, and the bind
 * overloads attach to a tree that is already inflated. The overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding with this layout id. The fields are final and set once in the constructor, which
 * a subclass calls after it has located the three views.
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
import com.prisalin.ralvodex.function.newsign.LazySlidingTabLayout;

public abstract class CommonSmsAutoSendBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LazySlidingTabLayout smsAutoSendTab;

  @NonNull
  public final TextView tvRight;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the three views
   * must arrive in exactly this parameter order.
   */
  protected CommonSmsAutoSendBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LazySlidingTabLayout smsAutoSendTab, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.smsAutoSendTab = smsAutoSendTab;
    this.tvRight = tvRight;
  }

  @NonNull
  public static CommonSmsAutoSendBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSmsAutoSendBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view comes back
    // unattached; with true, the view is added to root.
    return ViewDataBinding.<CommonSmsAutoSendBarBinding>inflateInternal(inflater, R.layout.common_sms_auto_send_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonSmsAutoSendBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonSmsAutoSendBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached tree, and no parent layout
    // parameters are applied to its root.
    return ViewDataBinding.<CommonSmsAutoSendBarBinding>inflateInternal(inflater, R.layout.common_sms_auto_send_bar, null, false, component);
  }

  public static CommonSmsAutoSendBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonSmsAutoSendBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from common_sms_auto_send_bar; the layout
    // id is passed so that the binding for that layout is the one chosen.
    return (CommonSmsAutoSendBarBinding)bind(component, view, R.layout.common_sms_auto_send_bar);
  }
}
