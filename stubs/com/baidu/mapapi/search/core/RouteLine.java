// Stand-in for the Baidu Map SDK's route line: start, end, length in metres and time in seconds.
// The route stand-ins plan the direct line between the two points (no road network is to be had).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final int distance;
    private final int duration;

    protected RouteLine(LatLng from, LatLng to, double metresPerSecond) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        distance = (int) Math.round(2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
        duration = (int) Math.round(distance / metresPerSecond);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
