/*
 * Builds the camera feature for the feature factory. It decodes the camera drawable through the
 * instrumented BitmapFactory wrapper and gives the item id 3, which later serves as the camera
 * request code.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;

import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CameraFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.feature_item_camera);
        return  new CameraFeature(3, icon, "拍 照");
    }
}
