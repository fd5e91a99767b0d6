// Stand-in for the Baidu Location SDK's client: asks Android's LocationManager for fixes and hands
// each one, as a BDLocation, to the registered listeners. A scan span under 1000 ms asks for one
// fix. With an address or nearby places asked for, Android's Geocoder supplies them (the district
// code, adCode, from the address's extras "adcode" where the geocoder gives one). When no
// provider can be used, listeners get one TypeServerError result.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        List<String> providers = providers();
        Location last = null;
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, androidListener, looper);
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            providers.clear();
        }
        final Location cached = last;
        if (cached != null || providers.isEmpty()) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (cached != null) {
                        deliver(cached, BDLocation.TypeCacheLocation);
                    } else {
                        deliver(null, BDLocation.TypeServerError);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        try {
            manager.removeUpdates(androidListener);
        } catch (SecurityException ignored) {
        }
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (manager == null) {
            return wanted;
        }
        boolean gps = option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving;
        boolean network = option.locationMode != LocationClientOption.LocationMode.Device_Sensors;
        if (gps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (network && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        return wanted;
    }

    private void deliver(Location fix, int type) {
        if (!started) {
            return;
        }
        BDLocation result = new BDLocation();
        result.locType = type;
        if (fix != null) {
            double[] point = convert(fix.getLatitude(), fix.getLongitude(), option.coorType);
            result.latitude = point[0];
            result.longitude = point[1];
            result.altitude = fix.getAltitude();
            result.radius = fix.getAccuracy();
            result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
            if (option.needAddress || option.needPoiList) {
                fillAddress(result, fix);
            }
        }
        if (option.scanSpan < 1000) {
            stop();
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private void fillAddress(BDLocation result, Location fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 5);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            result.province = address.getAdminArea();
            result.city = address.getLocality();
            result.district = address.getSubLocality();
            result.street = address.getThoroughfare();
            result.streetNumber = address.getSubThoroughfare();
            result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            result.adCode = address.getExtras() == null ? null : address.getExtras().getString("adcode");
            if (option.needPoiList) {
                for (int i = 0; i < found.size(); i++) {
                    Address place = found.get(i);
                    String name = place.getFeatureName() != null ? place.getFeatureName() : place.getAddressLine(0);
                    String addr = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
                    result.poiList.add(new Poi(String.valueOf(i), name, 1.0 - i / (double) found.size(), addr));
                }
            }
        } catch (Exception ignored) {
            // no address for this fix
        }
    }

    /** Android gives WGS-84; "gcj02" and "bd09ll" are shifted from it by the published formulas. */
    static double[] convert(double lat, double lon, String coorType) {
        if ("wgs84".equalsIgnoreCase(coorType) || lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double gLat = lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        double gLon = lon + (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        if (!"bd09ll".equalsIgnoreCase(coorType)) {
            return new double[]{gLat, gLon};
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
        double theta = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
