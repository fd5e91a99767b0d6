/*
 * Binds WithDrawActivity's views for ButterKnife. bind() looks up each view id as a required view,
 * casts it into the matching field on the target and, for eight of the twelve views, attaches a
 * debouncing click listener that forwards to target.onClick. unbind() nulls all twelve fields. The
 * activity calls ButterKnife.bind(this) right after setContentView, so these fields are only
 * usable after that call.
 */
package com.prisalin.ralvodex;

import android.view.View;

public class WithDrawActivity$$ViewBinder<T extends com.prisalin.ralvodex.WithDrawActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is not in the inflated layout. The description
   * string names the field and method, and it appears in that failure message, so it has to stay
   * in step with the activity's member names.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables itself,
    // so a fast double tap reaches onClick only once. Each clickable view gets its own listener
    // instance, but all of them call the same onClick, which switches on the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney' and method 'onClick'");
    target.etWithdrawMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.can_withdraw, "field 'canWithdraw' and method 'onClick'");
    target.canWithdraw = finder.castView(view, R.id.can_withdraw, "field 'canWithdraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_all_withdraw, "field 'btnAllWithdraw' and method 'onClick'");
    target.btnAllWithdraw = finder.castView(view, R.id.btn_all_withdraw, "field 'btnAllWithdraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_sure_withdraw, "field 'butSureWithdraw' and method 'onClick'");
    target.butSureWithdraw = finder.castView(view, R.id.but_sure_withdraw, "field 'butSureWithdraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // tv_arrive_money, tvBkNa, tvCardNm and tvCardTp only display text or images, so they are
    // bound as fields with no click listener.
    view = finder.findRequiredView(source, R.id.tv_arrive_money, "field 'tv_arrive_money'");
    target.tv_arrive_money = finder.castView(view, R.id.tv_arrive_money, "field 'tv_arrive_money'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'onClick'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bk_na, "field 'tvBkNa'");
    target.tvBkNa = finder.castView(view, R.id.tv_bk_na, "field 'tvBkNa'");
    view = finder.findRequiredView(source, R.id.tv_card_nm, "field 'tvCardNm'");
    target.tvCardNm = finder.castView(view, R.id.tv_card_nm, "field 'tvCardNm'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo' and method 'onClick'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_card_tp, "field 'tvCardTp'");
    target.tvCardTp = finder.castView(view, R.id.tv_card_tp, "field 'tvCardTp'");
    view = finder.findRequiredView(source, R.id.rela_card, "field 'relaCard' and method 'onClick'");
    target.relaCard = finder.castView(view, R.id.rela_card, "field 'relaCard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears every field bound above, so the activity no longer holds the view references. Any field
   * added to bind() must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.etWithdrawMoney = null;
    target.canWithdraw = null;
    target.btnAllWithdraw = null;
    target.butSureWithdraw = null;
    target.tv_arrive_money = null;
    target.iv_arrow = null;
    target.tvBkNa = null;
    target.tvCardNm = null;
    target.ivBankLogo = null;
    target.tvCardTp = null;
    target.relaCard = null;
  }
}
