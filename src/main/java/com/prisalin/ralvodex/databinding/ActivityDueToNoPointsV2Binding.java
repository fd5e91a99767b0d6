/*
 * Gives typed access to the tab strip and the pager of the activity_due_to_no_points_v2 layout,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or bind with this layout id, and
 * the concrete subclass built for the layout fills both final fields through the protected
 * constructor. The overloads without a component argument pass DataBindingUtil's default
 * component.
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
import com.prisalin.ralvodex.function.newsign.LazySlidingTabLayout;
import com.prisalin.ralvodex.function.newsign.LazyViewPager;

public abstract class ActivityDueToNoPointsV2Binding extends ViewDataBinding {
  @NonNull
  public final LazySlidingTabLayout dueToNoPointsTab;

  @NonNull
  public final LazyViewPager vpContent;

  /**
   * Subclasses pass in views they have already looked up, so these fields are set once and never
   * reassigned; _localFieldCount is the number of observed fields the subclass tracks, and the
   * concrete class passes 0.
   */
  protected ActivityDueToNoPointsV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LazySlidingTabLayout dueToNoPointsTab, LazyViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dueToNoPointsTab = dueToNoPointsTab;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ActivityDueToNoPointsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller must attach the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDueToNoPointsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDueToNoPointsV2Binding>inflateInternal(inflater, R.layout.activity_due_to_no_points_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDueToNoPointsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDueToNoPointsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree with no parent layout
    // parameters, so the caller must give it a parent later.
    return ViewDataBinding.<ActivityDueToNoPointsV2Binding>inflateInternal(inflater, R.layout.activity_due_to_no_points_v2, null, false, component);
  }

  public static ActivityDueToNoPointsV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDueToNoPointsV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an activity_due_to_no_points_v2 inflation,
    // because the layout id decides which concrete binding is built.
    return (ActivityDueToNoPointsV2Binding)bind(component, view, R.layout.activity_due_to_no_points_v2);
  }
}
