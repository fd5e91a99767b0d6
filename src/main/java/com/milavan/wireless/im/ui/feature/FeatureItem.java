package com.milavan.wireless.im.ui.feature;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 功能面板上的一项：id（同时作为 startActivityForResult 的请求码）、图标、名称
 */
public abstract class FeatureItem {

    private final int id;

    private final Bitmap icon;

    private final String label;

    /**
     * 图标边长（px），0 表示按原图
     */
    private final int size;

    public FeatureItem(int id, Bitmap icon, String label, int size) {
        this.id = id;
        this.icon = icon;
        this.label = label;
        this.size = size;
    }

    public FeatureItem(int id, Bitmap icon, String label) {
        this(id, icon, label, 0);
    }

    public int getId() {
        return id;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

    public abstract void onClick(FeatureContext context, View view);
}
