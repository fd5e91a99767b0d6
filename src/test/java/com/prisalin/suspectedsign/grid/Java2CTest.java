package com.prisalin.suspectedsign.grid;

import static org.junit.Assert.assertEquals;

import com.prisalin.suspectedsign.grid.jnibean.BranchLoc2C;
import com.prisalin.suspectedsign.grid.jnibean.CustomerSent2C;
import com.prisalin.suspectedsign.grid.jnibean.GpsData2C;
import com.prisalin.suspectedsign.grid.jnibean.Order2C;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The suspected-sign check on the courier's track: an order signed while the courier was away from
 * its place is suspected; one signed there, one with no track near its time and one whose place is at
 * the branch are not.
 */
@RunWith(RobolectricTestRunner.class)
public class Java2CTest {
    private static final long T0 = 1715000000000L;

    private static Order2C order(String no, long time, double lat, double lng, double aoiLat, double aoiLng) {
        Order2C order = new Order2C();
        order.setOrderNo(no);
        order.setDistrTime(time);
        order.setAddrLat(lat);
        order.setAddrLng(lng);
        order.setAoiLat(aoiLat);
        order.setAoiLng(aoiLng);
        return order;
    }

    private static GpsData2C gps(long time, double lat, double lng) {
        GpsData2C point = new GpsData2C();
        point.setGpsTime(time);
        point.setLat(lat);
        point.setLng(lng);
        return point;
    }

    @Test
    public void onlyOrdersSignedAwayFromTheirPlaceAreSuspected() {
        ArrayList<GpsData2C> track = new ArrayList<>();
        track.add(gps(T0, 31.2000, 121.4000));               // at the branch
        track.add(gps(T0 + 20 * 60000, 31.2300, 121.4700));  // at 李家 (first order's AOI)
        track.add(gps(T0 + 40 * 60000, 31.2301, 121.4701));  // still there

        ArrayList<Order2C> orders = new ArrayList<>();
        orders.add(order("YD01", T0 + 21 * 60000, 31.3, 121.5, 31.2302, 121.4702)); // signed at its AOI
        orders.add(order("YD02", T0 + 41 * 60000, 31.2600, 121.5200, 0, 0));        // signed 5 km away from its address
        orders.add(order("YD03", T0 + 5 * 60000, 31.2001, 121.4001, 0, 0));          // its address is the branch
        orders.add(order("YD04", T0 + 5 * 3600000, 31.2600, 121.5200, 0, 0));       // no track near its time
        BranchLoc2C branch = new BranchLoc2C();
        branch.setBranchLocLat(31.2000);
        branch.setBranchLocLng(121.4000);

        List<CustomerSent2C> suspected = Java2C.getSuspectedSignOrders(orders, track, branch);
        assertEquals(1, suspected.size());
        assertEquals("YD02", suspected.get(0).getOrderNo());
    }
}
