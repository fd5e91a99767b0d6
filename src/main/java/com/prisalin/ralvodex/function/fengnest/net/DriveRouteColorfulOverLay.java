package com.prisalin.ralvodex.function.fengnest.net;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线：与 RouteTool 相同的起终点与折线，可按路况（畅通、缓行、拥堵）分段着色
 */
public class DriveRouteColorfulOverLay extends RouteTool {
    private final List<TMC> tmcs = new ArrayList<>();
    private boolean colorfulLine = true;
    private boolean nodeIconVisible = true;

    public DriveRouteColorfulOverLay(AMap amap, DrivePath path, LatLonPoint start, LatLonPoint target,
                                     List<LatLonPoint> throughPointList) {
        super(amap, start, target);
        if (path != null && path.getSteps() != null) {
            for (DriveStep step : path.getSteps()) {
                points.addAll(toLatLngs(step.getPolyline()));
                if (step.getTMCs() != null) {
                    tmcs.addAll(step.getTMCs());
                }
            }
        }
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    private int colorOf(String status) {
        if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.GREEN;
    }

    @Override
    protected void addPolylines() {
        if (!colorfulLine || tmcs.isEmpty()) {
            super.addPolylines();
            return;
        }
        for (TMC tmc : tmcs) {
            List<LatLng> segment = toLatLngs(tmc.getPolyline());
            if (segment.size() > 1) {
                polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(segment).color(colorOf(tmc.getStatus())).width(18)));
            }
        }
    }
}
