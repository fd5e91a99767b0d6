/*
 * Gives typed access to the sign-reminder settings screen: a pull-to-refresh container, a title
 * bar, a RecyclerView and two text views from activity_sign_remind_setting. Static factories
 * inflate the layout or bind to an existing root of it through ViewDataBinding.inflateInternal or
 * bind. The concrete subclass supplies every view to the protected constructor, and overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.prisalin.ralvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.R;

public abstract class ActivitySignRemindSettingBinding extends ViewDataBinding {
  /**
   * In the concrete class this is taken from slot 0, the layout root, so it is the same object as
   * the binding's root view rather than a child of it.
   */
  @NonNull
  public final SmartRefreshLayout refreshRemind;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvRemind;

  @NonNull
  public final TextView tvRemindTitle;

  @NonNull
  public final TextView tvSignRemindImg;

  /**
   * Arguments are matched by position. tvRemindTitle and tvSignRemindImg are both TextViews, so
   * swapping them would compile but bind the wrong views.
   */
  protected ActivitySignRemindSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshRemind, RelativeLayout rlTitle,
      RecyclerView rvRemind, TextView tvRemindTitle, TextView tvSignRemindImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshRemind = refreshRemind;
    this.rlTitle = rlTitle;
    this.rvRemind = rvRemind;
    this.tvRemindTitle = tvRemindTitle;
    this.tvSignRemindImg = tvSignRemindImg;
  }

  @NonNull
  public static ActivitySignRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree joins root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignRemindSettingBinding>inflateInternal(inflater, R.layout.activity_sign_remind_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned detached, without parent layout parameters.
    return ViewDataBinding.<ActivitySignRemindSettingBinding>inflateInternal(inflater, R.layout.activity_sign_remind_setting, null, false, component);
  }

  public static ActivitySignRemindSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignRemindSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of an activity_sign_remind_setting
    // inflation.
    return (ActivitySignRemindSettingBinding)bind(component, view, R.layout.activity_sign_remind_setting);
  }
}
