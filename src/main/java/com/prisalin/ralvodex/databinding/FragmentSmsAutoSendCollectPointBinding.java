/*
 * Binding of fragment_sms_auto_send_collect_point (代收点自动发短信列表页): the views that callers reach by id.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentSmsAutoSendCollectPointBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSmsAutoSendSearch;

  @NonNull
  public final ImageView ivTabOne;

  @NonNull
  public final ImageView ivTabTwo;

  @NonNull
  public final LinearLayout llSmsNotifyAll;

  @NonNull
  public final LinearLayout llVoiceNotifyAll;

  @NonNull
  public final RecyclerView rvSmsAutoSendNormal;

  @NonNull
  public final SmartRefreshLayout smsAutoSendNormalRefresh;

  @NonNull
  public final TextView tvSmsAutoSendSearch;

  @NonNull
  public final TextView tvSmsNotifyImg;

  @NonNull
  public final TextView tvTabOne;

  @NonNull
  public final TextView tvTabTwo;

  @NonNull
  public final TextView tvVoiceNotifyImg;

  protected FragmentSmsAutoSendCollectPointBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSmsAutoSendSearch, ImageView ivTabOne, ImageView ivTabTwo, LinearLayout llSmsNotifyAll, LinearLayout llVoiceNotifyAll, RecyclerView rvSmsAutoSendNormal, SmartRefreshLayout smsAutoSendNormalRefresh, TextView tvSmsAutoSendSearch, TextView tvSmsNotifyImg, TextView tvTabOne, TextView tvTabTwo, TextView tvVoiceNotifyImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSmsAutoSendSearch = etSmsAutoSendSearch;
    this.ivTabOne = ivTabOne;
    this.ivTabTwo = ivTabTwo;
    this.llSmsNotifyAll = llSmsNotifyAll;
    this.llVoiceNotifyAll = llVoiceNotifyAll;
    this.rvSmsAutoSendNormal = rvSmsAutoSendNormal;
    this.smsAutoSendNormalRefresh = smsAutoSendNormalRefresh;
    this.tvSmsAutoSendSearch = tvSmsAutoSendSearch;
    this.tvSmsNotifyImg = tvSmsNotifyImg;
    this.tvTabOne = tvTabOne;
    this.tvTabTwo = tvTabTwo;
    this.tvVoiceNotifyImg = tvVoiceNotifyImg;
  }
}
