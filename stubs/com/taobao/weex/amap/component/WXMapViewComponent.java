// Stand-in for the Weex AMap plugin's map view component (a renderer: not rebuilt, only registered).
package com.taobao.weex.amap.component;

public class WXMapViewComponent {
}
