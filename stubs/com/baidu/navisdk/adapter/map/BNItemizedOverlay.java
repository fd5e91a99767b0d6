// Stand-in for the Baidu Navi SDK's guidance map point layer (not drawn: there is no guidance map).
package com.baidu.navisdk.adapter.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class BNItemizedOverlay {

    private final Drawable marker;
    private final List<BNOverlayItem> items = new ArrayList<>();

    public BNItemizedOverlay(Drawable marker) {
        this.marker = marker;
    }

    public void addItem(BNOverlayItem item) {
        items.add(item);
    }

    public void show() {
    }
}
