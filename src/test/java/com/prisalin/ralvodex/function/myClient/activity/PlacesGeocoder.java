package com.prisalin.ralvodex.function.myClient.activity;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The device's geocoder for a test: every Geocoder answers with the places the test has set, nearest first. */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(PLACES.subList(0, Math.min(maxResults, PLACES.size())));
    }
}
