package com.milavan.sdk.deliverymap;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.deliverymap.domain.MapResponse;
import com.milavan.sdk.deliverymap.domain.MapWrapList;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.deliverymap.domain.UrlResponse;
import com.milavan.sdk.deliverymap.network.HttpUtils;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.top.model.TopData;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.locus.OnLocationListener;
import com.milavan.wireless.locus.SimpleLocation;

import java.util.ArrayList;
import java.util.List;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * The delivery map on an Amap view: one marker per group of orders, at the group's place.
 */
public class GaoDeMapPresenter implements MapContract.MapPresenter, MapContract.OrderChangeListener {

    private static final float ZOOM = 15f;

    private final Activity activity;
    private final MapContract.MapView<OrderGroup> view;
    private final List<OrderGroup> groups = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private MapView mapView;
    private AMap aMap;
    private boolean locating;
    private MapContract.MarkerFilter activeFilter;

    public GaoDeMapPresenter(Activity activity, MapContract.MapView<OrderGroup> view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
        view.registerOrderChangeListener(this);
    }

    /**
     * Centres the map on the courier once a location comes.
     */
    @Override
    public void initLocation() {
        locating = true;
        CourierSDK.instance().getCurrentLocation(new OnLocationListener() {
            @Override
            public void onLocation(SimpleLocation location) {
                if (locating && location != null && aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), ZOOM));
                }
            }
        });
    }

    @Override
    public void deactivateLocation() {
        locating = false;
    }

    /**
     * Puts the map behind the page's own views.
     */
    @Override
    public void intMap() {
        mapView = new MapView(activity);
        mapView.onCreate(null);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int position = markers.indexOf(marker);
                if (position >= 0) {
                    view.onMarkerClick(position);
                    return true;
                }
                return false;
            }
        });
        mapView.onResume();
    }

    @Override
    public void start() {
        refreshMap();
        Flow.make().sub(HttpUtils.getActivityUrls())
                .ui(new SinkFlow<TopData<UrlResponse>>() {
                    @Override
                    public void end(TopData<UrlResponse> result) {
                        if (result.modelData != null && result.modelData.data != null) {
                            view.onGetUrls(result.modelData.data.urls);
                        }
                    }
                })
                .flow();
    }

    @Override
    public void refreshMap() {
        view.showLoadingProgressDialog();
        Flow.make().sub(HttpUtils.getMarkerList())
                .ui(new SinkFlow<TopData<MapResponse>>() {
                    @Override
                    public void end(TopData<MapResponse> result) {
                        view.dismissLoadingProgressDialog();
                        groups.clear();
                        if (result.modelData != null && result.modelData.data != null && result.modelData.data.groupList != null) {
                            groups.addAll(result.modelData.data.groupList);
                        }
                        if (groups.isEmpty()) {
                            view.hideFilterButton();
                        } else {
                            view.showFilterButton();
                        }
                        view.onLoadDataFinish(groups);
                        drawMarkers(activeFilter);
                        updateCount();
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        view.dismissLoadingProgressDialog();
                        ApiHandler.handleException(t);
                    }
                })
                .flow();
    }

    private void updateCount() {
        int total = 0;
        int unComplete = 0;
        for (OrderGroup group : groups) {
            total += group.unCompleteCount + group.completeCount;
            unComplete += group.unCompleteCount;
        }
        view.setOrderCount(total, unComplete);
    }

    private void drawMarkers(MapContract.MarkerFilter hidden) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (aMap == null) {
            return;
        }
        for (OrderGroup group : groups) {
            MapContract.MarkerHolder holder = holderOf(group);
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(group.latitude, group.longitude))
                    .title(group.groupName)
                    .snippet(String.valueOf(group.unCompleteCount))
                    .icon(BitmapDescriptorFactory.defaultMarker(group.unCompleteCount > 0
                            ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_GREEN));
            Marker marker = aMap.addMarker(options);
            marker.setVisible(hidden == null || !hidden.accept(holder));
            markers.add(marker);
        }
    }

    private static MapContract.MarkerHolder holderOf(OrderGroup group) {
        MapContract.MarkerHolder holder = new MapContract.MarkerHolder();
        holder.unCompleteCount = group.unCompleteCount;
        holder.orderMessageCount = group.usrWordCount;
        return holder;
    }

    @Override
    public void filterMarker(MapContract.MarkerFilter filter) {
        activeFilter = filter;
        for (int i = 0; i < markers.size() && i < groups.size(); i++) {
            if (filter.accept(holderOf(groups.get(i)))) {
                markers.get(i).setVisible(false);
            }
        }
    }

    @Override
    public void cancelFilterMarker(MapContract.MapMarkerDomainFilter filter, boolean showAll) {
        if (showAll) {
            activeFilter = null;
        }
        for (int i = 0; i < markers.size() && i < groups.size(); i++) {
            if (showAll || filter.accept(groups.get(i))) {
                markers.get(i).setVisible(true);
            }
        }
    }

    @Override
    public void changeMarker(int position) {
        if (position >= 0 && position < groups.size() && aMap != null) {
            OrderGroup group = groups.get(position);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(group.latitude, group.longitude)));
            markers.get(position).showInfoWindow();
        }
    }

    /**
     * A pushed order joins the group it belongs to (by its place id); the map is reloaded when it
     * belongs to none.
     */
    @Override
    public void insertMarker(DeliveryOrder order) {
        for (OrderGroup group : groups) {
            if (group.groupId != null && group.groupId.equals(order.getPoiId())) {
                if (group.unCompleteList == null) {
                    group.unCompleteList = new MapWrapList();
                }
                if (group.unCompleteList.orderList == null) {
                    group.unCompleteList.orderList = new ArrayList<>();
                }
                group.unCompleteList.orderList.add(order);
                group.unCompleteCount++;
                drawMarkers(activeFilter);
                updateCount();
                return;
            }
        }
        refreshMap();
    }

    /**
     * The order got a phone: one order fewer without a phone in its group.
     */
    @Override
    public void updateNoPhoneCount(int groupPosition, String orderId, String receiverPhone) {
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return;
        }
        OrderGroup group = groups.get(groupPosition);
        if (group.unCompleteList != null && group.unCompleteList.orderList != null) {
            for (DeliveryOrder order : group.unCompleteList.orderList) {
                if (orderId != null && orderId.equals(order.getOrderId())) {
                    order.setReceiverPhone(receiverPhone);
                }
            }
        }
        if (group.noPhoneCount > 0) {
            group.noPhoneCount--;
        }
    }

    @Override
    public void onOrderComplete(Pair<Integer, Integer> pair) {
        updateCount();
        drawMarkers(activeFilter);
    }
}
