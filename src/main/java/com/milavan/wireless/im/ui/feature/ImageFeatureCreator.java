/*
 * Builds the gallery feature for the feature factory, decoding the album drawable through the
 * instrumented BitmapFactory wrapper; the id 1 and the label come from the ImageFeature
 * constructor itself.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;

import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.feature_item_album);
        return  new ImageFeature(icon);
    }
}
