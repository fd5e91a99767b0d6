/*
 * Binds a section header in the deduction list: the title always, and the description only when it
 * is non-empty, with tv_desc hidden otherwise.
 */
package com.milavan.sdk.user.punishDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

/**
 * 当前 历史 列表头
 */
public class PunishHeadProvider implements ViewProvider<PunishHeadInfo> {

  @Override
  public int getLayoutId() {
    return R.layout.cn_punish_detail_list_head;
  }

  @Override
  public void bindView(Context context, ViewHolder holder, int position, PunishHeadInfo info) {
    holder.setText(R.id.tv_title,info.getTitle());
    // Visibility is set in both branches because rows are reused; a header without a description,
    // such as 历史, must not show an earlier header's text.
    if(!TextUtils.isEmpty(info.getDesc())){
      holder.setVisibility(R.id.tv_desc,View.VISIBLE);
      holder.setText(R.id.tv_desc,info.getDesc());
    }else{
      holder.setVisibility(R.id.tv_desc,View.GONE);
    }
  }
}
