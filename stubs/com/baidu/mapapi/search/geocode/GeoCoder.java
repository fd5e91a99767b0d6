// Stand-in for the Baidu Map SDK's geocoder: reverse geocoding asks Android's Geocoder (with the
// context given to SDKInitializer or a MapView) on a worker thread and hands the address, with
// the places found at the point, to the listener on the main thread; RESULT_NOT_FOUND when it
// finds nothing or there is no geocoder. The district's code (adcode) is the one the device's
// geocoder gives in the address's extras under "adcode", 0 when it gives none.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(option.location);
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onGetReverseGeoCodeResult(result);
                        }
                    });
                }
            }
        }).start();
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        Context context = SDKInitializer.getContext();
        if (point == null) {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
            return result;
        }
        if (context == null || !Geocoder.isPresent()) {
            return result;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(point.latitude, point.longitude, 5);
            if (found == null || found.isEmpty()) {
                return result;
            }
            Address first = found.get(0);
            ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
            component.province = first.getAdminArea();
            component.city = first.getLocality();
            component.district = first.getSubLocality();
            component.street = first.getThoroughfare();
            component.streetNumber = first.getSubThoroughfare();
            component.adcode = first.getExtras() != null ? first.getExtras().getInt("adcode") : 0;
            result.addressDetail = component;
            result.address = line(first);
            for (Address address : found) {
                PoiInfo poi = new PoiInfo();
                poi.name = address.getFeatureName() != null ? address.getFeatureName() : line(address);
                poi.address = line(address);
                poi.location = address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : point;
                result.getPoiList().add(poi);
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        return result;
    }

    static String line(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }

    public void destroy() {
        listener = null;
    }
}
