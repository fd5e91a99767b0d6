package com.prisalin.ralvodex.function.fengnest.net;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条步行路线：起终点标记与路线折线，并可缩放到整条路线
 */
public class RouteTool {
    protected final AMap mAMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<LatLng> points = new ArrayList<>();
    protected final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    public RouteTool(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this(amap, start, target);
        if (path != null && path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                points.addAll(toLatLngs(step.getPolyline()));
            }
        }
    }

    protected RouteTool(AMap amap, LatLonPoint start, LatLonPoint target) {
        this.mAMap = amap;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(target);
    }

    protected static List<LatLng> toLatLngs(List<LatLonPoint> list) {
        List<LatLng> out = new ArrayList<>();
        if (list != null) {
            for (LatLonPoint p : list) {
                out.add(AMapUtil.convertToLatLng(p));
            }
        }
        return out;
    }

    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected int getRouteColor() {
        return Color.parseColor("#537EDC");
    }

    /**
     * 画路线折线，子类可按路况分段上色
     */
    protected void addPolylines() {
        List<LatLng> all = new ArrayList<>();
        all.add(startPoint);
        all.addAll(points);
        all.add(endPoint);
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(all).color(getRouteColor()).width(18)));
    }

    public void addToMap() {
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor())));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor())));
        addPolylines();
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng p : points) {
            builder.include(p);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
