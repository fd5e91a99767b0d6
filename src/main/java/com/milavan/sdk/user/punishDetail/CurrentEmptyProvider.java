/*
 * Renders the placeholder row that follows the current header when there are no current
 * deductions, inflating the empty layout and writing the bean's description into tv_desc.
 */
package com.milavan.sdk.user.punishDetail;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

/**
 * 当前扣分 为空提示
 */
public class CurrentEmptyProvider implements ViewProvider<CurrentEmptyBean> {
    @Override
    public int getLayoutId() {
        return R.layout.cn_punish_detail_empty;
    }

    @Override
    public void bindView(Context context, ViewHolder holder, int position, CurrentEmptyBean info) {
        holder.setText(R.id.tv_desc,info.getDesc());
    }
}
