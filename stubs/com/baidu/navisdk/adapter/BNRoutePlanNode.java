// Stand-in for the Baidu Navi SDK's route point (longitude, latitude, name, description, coordinate type).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    public enum CoordinateType {
        WGS84, GCJ02, BD09_MC, BD09LL
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, int coordinateType) {
        this(longitude, latitude, name, description, CoordinateType.values()[coordinateType]);
    }
}
