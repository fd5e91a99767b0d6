// Stand-in for the Baidu Map SDK's cycling route: the direct line, ridden at 15 km/h, as one step
// whose way points are the start and the end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BikingRouteLine extends RouteLine {

    BikingRouteLine(LatLng from, LatLng to) {
        super(from, to, 15 / 3.6);
    }

    public List<BikingStep> getAllStep() {
        return Collections.singletonList(new BikingStep(Arrays.asList(getStarting().getLocation(), getTerminal().getLocation())));
    }

    public static class BikingStep {

        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
