/*
 * Builds the red packet feature for the feature factory. The icon is decoded from the red packet
 * drawable through the instrumented BitmapFactory wrapper, and the item gets id 2, beside the
 * gallery's 1 and the camera's 3.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;

import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RedPacketFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.feature_item_red_packet) ;
        return  new RedPacketFeature(2, icon, "感谢他");
    }
}
