package com.milavan.sdk.deliverymap;

import android.util.Pair;

import com.milavan.sdk.common.BasePresenter;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.module.DeliveryOrder;

import java.util.List;

/**
 * The delivery map: groups of orders shown as markers, which can be filtered.
 */
public interface MapContract {

    interface MapView<T> {
        void setPresenter(MapPresenter presenter);

        void setOrderCount(int totalCount, int unCompleteCount);

        void onLoadDataFinish(List<T> datas);

        void onMarkerClick(int position);

        void registerOrderChangeListener(OrderChangeListener orderChangeListener);

        void onGetUrls(List<String> urls);

        void hideFilterButton();

        void showFilterButton();

        void showLoadingProgressDialog();

        void dismissLoadingProgressDialog();
    }

    interface MapPresenter extends BasePresenter {
        void initLocation();

        void intMap();

        void deactivateLocation();

        void refreshMap();

        /**
         * Adds a newly pushed order to the marker of its group.
         */
        void insertMarker(DeliveryOrder order);

        void changeMarker(int position);

        void updateNoPhoneCount(int groupPosition, String orderId, String receiverPhone);

        /**
         * Hides the markers the filter accepts.
         */
        void filterMarker(MarkerFilter filter);

        /**
         * Shows again the groups the filter accepts; showAll shows every group.
         */
        void cancelFilterMarker(MapMarkerDomainFilter filter, boolean showAll);
    }

    /**
     * What a marker shows: the orders still to deliver and the receivers' messages.
     */
    class MarkerHolder {
        public int unCompleteCount;
        public int orderMessageCount;
    }

    interface MarkerFilter {
        boolean accept(MarkerHolder holder);
    }

    interface MapMarkerDomainFilter {
        boolean accept(OrderGroup group);
    }

    /**
     * Told when the orders of a group are done: the group's position and its orders left.
     */
    interface OrderChangeListener {
        void onOrderComplete(Pair<Integer, Integer> pair);
    }
}
