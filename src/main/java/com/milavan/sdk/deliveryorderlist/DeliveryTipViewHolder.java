/*
 * Row that shows a tip's dispatch text in a marquee text view. When the tip has a link, a tap logs
 * a statistic hit and opens the link in a web view.
 */
package com.milavan.sdk.deliveryorderlist;

import android.text.TextUtils;
import android.view.View;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DeliveryTipViewHolder extends BaseViewHolder {


    public DeliveryTipViewHolder(View itemView, final Tip tip) {
        super(itemView);
        ((MarqueeTextView) itemView).setText(tip.dispatchTip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps on a tip without a link do nothing.
                if (!TextUtils.isEmpty(tip.dispatchTipLink)) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "notice");
                    WVNavhelper.gotoWVWebView(v.getContext(),tip.dispatchTipLink);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
