/*
 * Binding of fragment_due_to_no_points_list_v2 (到派未签频次列表页): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentDueToNoPointsListV2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDistributeRoot;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final SmartRefreshLayout refreshDue;

  @NonNull
  public final RecyclerView rvDueTo;

  @NonNull
  public final TextView tvDistribute;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectAllNum;

  protected FragmentDueToNoPointsListV2Binding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDistributeRoot, LinearLayout llSelectAll, SmartRefreshLayout refreshDue, RecyclerView rvDueTo, TextView tvDistribute, TextView tvSelectAll, TextView tvSelectAllNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDistributeRoot = clDistributeRoot;
    this.llSelectAll = llSelectAll;
    this.refreshDue = refreshDue;
    this.rvDueTo = rvDueTo;
    this.tvDistribute = tvDistribute;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectAllNum = tvSelectAllNum;
  }
}
