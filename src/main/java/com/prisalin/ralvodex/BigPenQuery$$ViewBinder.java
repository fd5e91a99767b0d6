/*
 * Connects the views of a BigPenQuery screen to its fields and routes their clicks. bind looks up
 * each of ten views by id in the source, stores it in the matching target field, and gives it a
 * listener that calls the target's single onClick. unbind clears the same ten fields. The layout
 * must already be set when bind runs, or the lookups fail.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

/**
 * Generic over T so the same binder serves BigPenQuery and any subclass, writing the
 * package-visible fields directly.
 */
public class BigPenQuery$$ViewBinder<T extends BigPenQuery> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block finds a view, casts it into its field, then
    // attaches the listener to that same view.
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view surfaces at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // Each listener forwards to target.onClick with the clicked view, so the activity's switch on
    // v.getId() decides what happens. The debouncing base drops a click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_search, "field 'idBtnSearch' and method 'onClick'");
    target.idBtnSearch = finder.castView(view, R.id.id_btn_search, "field 'idBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_search, "field 'idImgSearch' and method 'onClick'");
    target.idImgSearch = finder.castView(view, R.id.id_img_search, "field 'idImgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_scan, "field 'idImgScan' and method 'onClick'");
    target.idImgScan = finder.castView(view, R.id.id_img_scan, "field 'idImgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_et_mailNo, "field 'idEtMailNo' and method 'onClick'");
    target.idEtMailNo = finder.castView(view, R.id.id_et_mailNo, "field 'idEtMailNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_no, "field 'tvMainNo' and method 'onClick'");
    target.tvMainNo = finder.castView(view, R.id.tv_main_no, "field 'tvMainNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bigpen, "field 'tvBigpen' and method 'onClick'");
    target.tvBigpen = finder.castView(view, R.id.tv_bigpen, "field 'tvBigpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grid, "field 'tvGrid' and method 'onClick'");
    target.tvGrid = finder.castView(view, R.id.tv_grid, "field 'tvGrid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fenbu, "field 'tvFenbu' and method 'onClick'");
    target.tvFenbu = finder.castView(view, R.id.tv_fenbu, "field 'tvFenbu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_paiNo, "field 'tvPaiNo' and method 'onClick'");
    target.tvPaiNo = finder.castView(view, R.id.tv_paiNo, "field 'tvPaiNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops every view reference set in bind so the target no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.idBtnSearch = null;
    target.idImgSearch = null;
    target.idImgScan = null;
    target.idEtMailNo = null;
    target.tvMainNo = null;
    target.tvBigpen = null;
    target.tvGrid = null;
    target.tvFenbu = null;
    target.tvPaiNo = null;
  }
}
