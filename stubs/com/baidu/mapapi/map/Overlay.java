// Stand-in for the Baidu Map SDK's overlay added to a map (not drawn: the map is not rendered).
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
