package com.milavan.wireless.im.ui.feature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.milavan.wireless.im.IMServiceEngine;

/**
 * 感谢红包：打开发红包页面（隐式 Intent）
 */
public class RedPacketFeature extends FeatureItem {

    static final String ACTION_SEND_RED_PACKET = "com.milavan.wireless.im.redpacket.send.ACTION";

    public RedPacketFeature(int id, Bitmap icon, String label) {
        super(id, icon, label);
    }

    @Override
    public void onClick(FeatureContext context, View view) {
        Intent intent = new Intent(ACTION_SEND_RED_PACKET);
        context.getFragment().startActivityForResult(intent, getId());
        IMServiceEngine.getInstance().getStatisticsModule()
                .ctrlClick("Page_CustomerInteraction_IMConversation",
                        "Page_CustomerInteraction_IMConversation-redPacket");
    }
}
