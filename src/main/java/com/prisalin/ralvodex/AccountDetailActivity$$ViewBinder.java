/*
 * Attaches the account-detail screen's views to an AccountDetailActivity and detaches them again.
 * bind looks up eight views by id in the source and stores each in the matching target field. It
 * gives each view a click listener that forwards to target.onClick, so every click on the screen
 * reaches one method that switches on the view id. unbind clears the same eight fields, so the
 * fields are usable only between bind and unbind.
 */
package com.prisalin.ralvodex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.ralvodex.view.TopBar;

public class AccountDetailActivity$$ViewBinder<T extends com.prisalin.ralvodex.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field and method description if the id is missing from
   * the layout. castView converts the found view to the field's declared type and reports the
   * field name if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar' and method 'onClick'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // The ButterKnife debouncing listener passes one click on and ignores clicks that follow too
    // quickly after it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName' and method 'onClick'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_code, "field 'tvAccountCode' and method 'onClick'");
    target.tvAccountCode = finder.castView(view, R.id.tv_account_code, "field 'tvAccountCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_branch_code, "field 'tvBranchCode' and method 'onClick'");
    target.tvBranchCode = finder.castView(view, R.id.tv_branch_code, "field 'tvBranchCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_branch, "field 'tvBranch' and method 'onClick'");
    target.tvBranch = finder.castView(view, R.id.tv_branch, "field 'tvBranch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identity_card, "field 'tvIdentityCard' and method 'onClick'");
    target.tvIdentityCard = finder.castView(view, R.id.tv_identity_card, "field 'tvIdentityCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_blank, "field 'tvBindBlank' and method 'onClick'");
    target.tvBindBlank = finder.castView(view, R.id.tv_bind_blank, "field 'tvBindBlank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets every bound field back to null so the target no longer holds the views once the screen is
   * gone; the list matches the eight fields set in bind.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvAccountName = null;
    target.tvAccountCode = null;
    target.tvBranchCode = null;
    target.tvBranch = null;
    target.tvIdentityCard = null;
    target.tvAlipay = null;
    target.tvBindBlank = null;
  }
}
