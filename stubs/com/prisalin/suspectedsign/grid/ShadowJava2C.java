// Stands in for the native library "SuspectedOrder" behind Java2C (a device build's JNI library, not
// to be had): Robolectric instruments Java2C (src/test/resources/robolectric.properties), so its
// System.loadLibrary is skipped and its native call lands here. The answer is worked out on a grid
// of 0.005-degree cells (about 500 m) from the data the caller passes: an order is a suspected
// sign on the customer's behalf when the courier's GPS point nearest in time to its delivery time
// (at most 30 minutes away) lies more than one cell from the order's place (its AOI when given,
// else its address). Orders with no place, with no GPS point near their delivery time, or whose
// place is within a cell of the branch (collected at the branch) are not judged.
package com.prisalin.suspectedsign.grid;

import com.prisalin.suspectedsign.grid.jnibean.BranchLoc2C;
import com.prisalin.suspectedsign.grid.jnibean.CustomerSent2C;
import com.prisalin.suspectedsign.grid.jnibean.GpsData2C;
import com.prisalin.suspectedsign.grid.jnibean.Order2C;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(Java2C.class)
public class ShadowJava2C {
    /** 网格边长（度） */
    private static final double CELL = 0.005;
    /** 轨迹点与派送时间的最大间隔（毫秒） */
    private static final long MAX_GAP = 30 * 60 * 1000L;

    @Implementation
    protected static ArrayList<CustomerSent2C> getSuspectedSignOrders(ArrayList<Order2C> orderArrayList, ArrayList<GpsData2C> allGpsDataList,
                                                                      BranchLoc2C branchLocation) {
        ArrayList<CustomerSent2C> result = new ArrayList<>();
        if (orderArrayList == null || allGpsDataList == null) {
            return result;
        }
        for (Order2C order : orderArrayList) {
            double lat = order.getAoiLat();
            double lng = order.getAoiLng();
            if (lat == 0 && lng == 0) {
                lat = order.getAddrLat();
                lng = order.getAddrLng();
            }
            if (lat == 0 && lng == 0) {
                continue;
            }
            if (branchLocation != null && (branchLocation.getBranchLocLat() != 0 || branchLocation.getBranchLocLng() != 0)
                    && cellsApart(lat, lng, branchLocation.getBranchLocLat(), branchLocation.getBranchLocLng()) <= 1) {
                continue;
            }
            GpsData2C nearest = null;
            for (GpsData2C gps : allGpsDataList) {
                long gap = Math.abs(gps.getGpsTime() - order.getDistrTime());
                if (gap <= MAX_GAP && (nearest == null || gap < Math.abs(nearest.getGpsTime() - order.getDistrTime()))) {
                    nearest = gps;
                }
            }
            if (nearest != null && cellsApart(lat, lng, nearest.getLat(), nearest.getLng()) > 1) {
                CustomerSent2C suspected = new CustomerSent2C();
                suspected.setOrderNo(order.getOrderNo());
                result.add(suspected);
            }
        }
        return result;
    }

    /** 两点所在网格相隔的格数（横纵取大者） */
    private static long cellsApart(double lat1, double lng1, double lat2, double lng2) {
        long dLat = Math.abs((long) Math.floor(lat1 / CELL) - (long) Math.floor(lat2 / CELL));
        long dLng = Math.abs((long) Math.floor(lng1 / CELL) - (long) Math.floor(lng2 / CELL));
        return Math.max(dLat, dLng);
    }
}
