/*
 * Binding of fragment_due_to_no_points_v2 (到派未签频次切换页): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentDueToNoPointsV2Binding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 frequencyContent;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  protected FragmentDueToNoPointsV2Binding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 frequencyContent, LinearLayout llOne, LinearLayout llThree, LinearLayout llTwo, TextView tvOne, TextView tvThree, TextView tvTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frequencyContent = frequencyContent;
    this.llOne = llOne;
    this.llThree = llThree;
    this.llTwo = llTwo;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }
}
