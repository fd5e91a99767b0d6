package com.milavan.wireless.im.ui.feature;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能面板的功能项：按注册顺序由各 FeatureCreator 生成
 */
public class FeatureFactory {

    public interface FeatureCreator {
        FeatureItem onCreate(Activity activity);
    }

    private static final List<FeatureCreator> CREATORS = new ArrayList<>();

    public static synchronized void register(FeatureCreator creator) {
        CREATORS.add(creator);
    }

    public static synchronized List<FeatureItem> create(Activity activity) {
        List<FeatureItem> items = new ArrayList<>();
        for (FeatureCreator creator : CREATORS) {
            FeatureItem item = creator.onCreate(activity);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
