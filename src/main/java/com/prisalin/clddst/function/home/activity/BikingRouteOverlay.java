package com.prisalin.clddst.function.home.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 骑行路线图层：把一条骑行路线画到百度地图上，并把地图移到路线中点。
 * The line follows the way points of the route's steps (start to end when it has fewer than two);
 * marker clicks are left to the map's default.
 */
public class BikingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private static final int LINE_COLOR = 0xB2004EFF;
    private static final int LINE_WIDTH = 10;

    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();
    private BikingRouteLine routeLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 添加路线到地图，先移除本图层之前画的线
     */
    public void addToMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        if (baiduMap == null || routeLine == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        if (routeLine.getAllStep() != null) {
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step != null && step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (points.size() < 2) {
            points = Arrays.asList(routeLine.getStarting().getLocation(), routeLine.getTerminal().getLocation());
        }
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(LINE_WIDTH).color(LINE_COLOR)));
    }

    /**
     * 地图中心移到路线起终点的中点
     */
    public void zoomToSpan() {
        if (baiduMap == null || routeLine == null) {
            return;
        }
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        LatLng middle = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(middle));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
