/*
 * Connects the VoiceTemActivity fields to views in its inflated layout. bind looks up each of the
 * seven ids through the Finder, casts the view to the field's declared type and stores it on the
 * target. unbind clears the same seven fields. The activity calls ButterKnife.bind(this) right
 * after setContentView, so the fields can be used only from then on.
 */
package com.prisalin.ralvodex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.view.TopBar;

// Generated code from Butter Knife. Do not modify!
public class VoiceTemActivity$$ViewBinder<T extends VoiceTemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so a layout lacking
    // any of these ids stops binding here; the string names the field in the error.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_content_delivery, "field 'tvContentDelivery'");
    target.tvContentDelivery = finder.castView(view, R.id.tv_content_delivery, "field 'tvContentDelivery'");
    view = finder.findRequiredView(source, R.id.tv_content_pick, "field 'tvContentPick'");
    target.tvContentPick = finder.castView(view, R.id.tv_content_pick, "field 'tvContentPick'");
    view = finder.findRequiredView(source, R.id.tv_content_problem, "field 'tvContentProblem'");
    target.tvContentProblem = finder.castView(view, R.id.tv_content_problem, "field 'tvContentProblem'");
    view = finder.findRequiredView(source, R.id.tv_title_delivery, "field 'tvTitleDelivery'");
    target.tvTitleDelivery = finder.castView(view, R.id.tv_title_delivery, "field 'tvTitleDelivery'");
    view = finder.findRequiredView(source, R.id.tv_title_pick, "field 'tvTitlePick'");
    target.tvTitlePick = finder.castView(view, R.id.tv_title_pick, "field 'tvTitlePick'");
    view = finder.findRequiredView(source, R.id.tv_title_problem, "field 'tvTitleProblem'");
    target.tvTitleProblem = finder.castView(view, R.id.tv_title_problem, "field 'tvTitleProblem'");
  }

  @Override public void unbind(T target) {
    // Setting each field to null drops the target's references to the bound views.
    target.topbar = null;
    target.tvContentDelivery = null;
    target.tvContentPick = null;
    target.tvContentProblem = null;
    target.tvTitleDelivery = null;
    target.tvTitlePick = null;
    target.tvTitleProblem = null;
  }
}
