/*
 * Binds one deduction entry to a list row: date, description, waybill number and deducted score.
 * Text colours depend on whether the entry is current or historical.
 */
package com.milavan.sdk.user.punishDetail;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.common.util.DateTimeUtil;
import com.milavan.sdk.user.R;

/**
 * 扣分记录列表项
 */
public class PunishDetailProvider implements ViewProvider<PunishDetailInfo> {
  @Override
  public int getLayoutId() {
    return R.layout.cn_punish_detail_list_item;
  }

  @Override
  public void bindView(Context context, ViewHolder holder, int position, PunishDetailInfo info) {
    // The handle date is a long shown as yyyy-MM-dd; a handle score of 2 shows as -2分 and the
    // order id is prefixed with 运单号：.
    holder.setText(R.id.tv_time, DateTimeUtil.longToString(info.getHandleDate(),"yyyy-MM-dd"))
        .setText(R.id.tv_desc, info.getPunishDesc())
        .setText(R.id.tv_order_num, "运单号：" + info.getOrderId())
        .setText(R.id.tv_score, "-" + info.getHandleScore()+"分");



    // Status 0 (current) gets the highlight score colour and the title text colour; any other
    // status greys both. Colours are set in both branches so a reused row never keeps the previous
    // entry's colours.
    if (info.getStatus() == 0) {
      holder.setTextColor(R.id.tv_score,context.getResources().getColor(R.color.cn_blue_14b249));
      holder.setTextColor(R.id.tv_desc,context.getResources().getColor(R.color.text_title));
    } else {
      holder.setTextColor(R.id.tv_score,context.getResources().getColor(R.color.cn_gray_a5a5a5));
      holder.setTextColor(R.id.tv_desc,context.getResources().getColor(R.color.cn_gray_a5a5a5));
    }
  }
}
