/*
 * Holds one longitude and latitude pair as plain doubles for the native call in Java2C; fields
 * left unset stay 0.0.
 */
package com.prisalin.suspectedsign.grid.jnibean;

/**
 * 网点坐标
 */
public class BranchLoc2C {
    private double branchLocLng;
    private double branchLocLat;

    public double getBranchLocLng() {
        return branchLocLng;
    }

    public void setBranchLocLng(double branchLocLng) {
        this.branchLocLng = branchLocLng;
    }

    public double getBranchLocLat() {
        return branchLocLat;
    }

    public void setBranchLocLat(double branchLocLat) {
        this.branchLocLat = branchLocLat;
    }
}
