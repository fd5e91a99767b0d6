// Stand-in for the Baidu Map SDK's route planner. No road network can be had, so a route is the
// direct line between the two points, with its length and travel time; the result reaches the
// listener on the main thread. A request without both points gets SEARCH_OPTION_ERROR.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        if (located(option.from) && located(option.to)) {
            result.routeLines.add(new BikingRouteLine(option.from.getLocation(), option.to.getLocation()));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
        }
        final OnGetRoutePlanResultListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onGetBikingRouteResult(result);
                }
            });
        }
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (located(option.from) && located(option.to)) {
            result.routeLines.add(new WalkingRouteLine(option.from.getLocation(), option.to.getLocation()));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else {
            result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
        }
        final OnGetRoutePlanResultListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onGetWalkingRouteResult(result);
                }
            });
        }
        return true;
    }

    private static boolean located(PlanNode node) {
        return node != null && node.getLocation() != null;
    }

    public void destroy() {
        listener = null;
    }
}
