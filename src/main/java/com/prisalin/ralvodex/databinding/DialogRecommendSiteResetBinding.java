/*
 * Binding of dialog_recommend_site_reset (推荐站点配置重置弹框): its users look its views up themselves, so only the root is bound.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogRecommendSiteResetBinding extends ViewDataBinding {
  protected DialogRecommendSiteResetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
