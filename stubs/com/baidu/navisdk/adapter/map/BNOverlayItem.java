// Stand-in for the Baidu Navi SDK's guidance map point.
package com.baidu.navisdk.adapter.map;

public class BNOverlayItem {

    public enum CoordinateType {
        WGS84, GCJ02, BD09_MC, BD09LL
    }

    private final double latitude;
    private final double longitude;
    private final CoordinateType coordinateType;

    public BNOverlayItem(double latitude, double longitude, CoordinateType coordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordinateType = coordinateType;
    }
}
