/*
 * Renders one service guide entry and routes a click on it by the scheme of its link, hiding the
 * detail and subtitle views when their text is empty.
 */
package com.milavan.sdk.user.servicePoint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ServiceItemProvider implements ViewProvider<ServiceItemBean> {
    
    @Override
    public int getLayoutId() {
        return R.layout.cn_service_guide_list_item;
    }
    
    @Override
    public void bindView(final Context context, ViewHolder holder, int position, final ServiceItemBean item) {
        // The divider follows the bean's flag, while detail and subtitle disappear when empty, so
        // a bare entry collapses to just its title.
        holder.setVisibility(R.id.divider, item.isShowDivider()?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.detail, !TextUtils.isEmpty(item.getDetail())?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.subTitle, TextUtils.isEmpty(item.getSubTitle())?View.GONE:View.VISIBLE);

        holder.setText(R.id.subTitle, item.getSubTitle());
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.detail, item.getDetail());
        holder.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace enter and exit calls bracket the whole handler, including the case
                // where the link is empty and nothing opens.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                String link = item.getLinkUrl();
                if (!TextUtils.isEmpty(link)) {
                    if (link.startsWith("cp://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        context.startActivity(intent);
                    } else if (link.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        context.startActivity(intent);
                    } else {
                        Phoenix.navigation(context, link).start();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
