/*
 * Gives typed access to the recommend-site settings screen: a title bar and three text views from
 * activity_recommend_site_setting. Static factories inflate the layout or bind an existing root of
 * it, always through ViewDataBinding.inflateInternal or bind with that layout id. The concrete
 * subclass supplies the views to the protected constructor, and overloads without a component
 * argument pass DataBindingUtil's default component.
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

import com.prisalin.ralvodex.R;

public abstract class ActivityRecommendSiteSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvRecommendSiteImg;

  @NonNull
  public final TextView tvRemindTitle;

  /**
   * The parameters follow field order, not their order in the layout, so a subclass must map its
   * view slots to these positions by type and meaning; tvDes1 and tvRemindTitle are both TextViews
   * and would compile if swapped.
   */
  protected ActivityRecommendSiteSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlTitle, TextView tvDes1, TextView tvRecommendSiteImg,
      TextView tvRemindTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitle = rlTitle;
    this.tvDes1 = tvDes1;
    this.tvRecommendSiteImg = tvRecommendSiteImg;
    this.tvRemindTitle = tvRemindTitle;
  }

  @NonNull
  public static ActivityRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityRecommendSiteSettingBinding>inflateInternal(inflater, R.layout.activity_recommend_site_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendSiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result carries no parent layout parameters.
    return ViewDataBinding.<ActivityRecommendSiteSettingBinding>inflateInternal(inflater, R.layout.activity_recommend_site_setting, null, false, component);
  }

  public static ActivityRecommendSiteSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendSiteSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view is the root of an activity_recommend_site_setting
    // inflation.
    return (ActivityRecommendSiteSettingBinding)bind(component, view, R.layout.activity_recommend_site_setting);
  }
}
