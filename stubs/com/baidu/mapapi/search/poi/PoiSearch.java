// Stand-in for the Baidu Map SDK's place search: a nearby search asks Android's Geocoder (with the
// context given to SDKInitializer or a MapView) for the keyword inside the search radius, or for
// the addresses at the centre when there is no keyword, on a worker thread; the places, nearest
// first when asked, reach the listener on the main thread. RESULT_NOT_FOUND when nothing is found
// or there is no geocoder.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = search(option);
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onGetPoiResult(result);
                        }
                    });
                }
            }
        }).start();
        return true;
    }

    private static PoiResult search(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        final LatLng centre = option.location;
        Context context = SDKInitializer.getContext();
        if (centre == null) {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
            return result;
        }
        if (context == null || !Geocoder.isPresent()) {
            return result;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            int wanted = (option.pageNum + 1) * option.pageCapacity;
            List<Address> found;
            if (TextUtils.isEmpty(option.keyword)) {
                found = geocoder.getFromLocation(centre.latitude, centre.longitude, wanted);
            } else {
                double dLat = option.radius / 111320.0;
                double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(centre.latitude)));
                found = geocoder.getFromLocationName(option.keyword, wanted, centre.latitude - dLat,
                        centre.longitude - dLng, centre.latitude + dLat, centre.longitude + dLng);
            }
            if (found == null) {
                return result;
            }
            for (Address address : found) {
                PoiInfo poi = new PoiInfo();
                String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                poi.name = address.getFeatureName() != null ? address.getFeatureName() : line;
                poi.address = line;
                poi.location = address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : centre;
                result.allPoi.add(poi);
            }
            if (option.sortType == PoiSortType.distance_from_near_to_far) {
                Collections.sort(result.allPoi, new Comparator<PoiInfo>() {
                    @Override
                    public int compare(PoiInfo a, PoiInfo b) {
                        return Float.compare(distance(centre, a.location), distance(centre, b.location));
                    }
                });
            }
            int from = Math.min(option.pageNum * option.pageCapacity, result.allPoi.size());
            result.allPoi.subList(0, from).clear();
            result.error = result.allPoi.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        return result;
    }

    private static float distance(LatLng a, LatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
        return out[0];
    }

    public void destroy() {
        listener = null;
    }
}
