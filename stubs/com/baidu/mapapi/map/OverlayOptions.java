// Stand-in for the Baidu Map SDK's overlay description: BaiduMap.addOverlay turns one into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
