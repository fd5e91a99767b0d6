/*
 * Binds a plain settings row by copying the item's title, subtitle and detail into the row layout;
 * it holds no state between binds.
 */
package com.milavan.sdk.user.profile.activity;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

public class SettingItemProvider implements ViewProvider<SettingItem> {
    @Override
    public void bindView(Context context, ViewHolder holder, int position, SettingItem data) {
        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.subTitle, data.getSubTitle());
        holder.setText(R.id.detail, data.getDetail());
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the title, subTitle and detail views that bindView fills.
        return R.layout.cn_setting_list_item;
    }
}
