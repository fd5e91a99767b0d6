// Stand-in for the Baidu Map SDK's map view options (none are read: the map is not rendered).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
