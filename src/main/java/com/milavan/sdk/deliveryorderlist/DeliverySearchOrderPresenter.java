/*
 * Runs one network search for the given text and merges the orders it returns with orders already
 * matched locally, then hands the merged list to the adapter. start sends the request. The flow
 * maps the response to its order list, stores it, combines it with the local result and calls
 * updateSearchHistoryOrders. Errors are only logged, so the adapter receives no update when the
 * request fails.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.BasePresenter;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.DeliverySearchOrderResponse;
import com.milavan.sdk.top.model.TopData;

import java.util.ArrayList;
import java.util.List;

import workflow.ErrorListener;
import workflow.Flow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

public class DeliverySearchOrderPresenter implements BasePresenter {
    private static final String TAG = DeliverySearchOrderPresenter.class.getSimpleName();
    private Context context;
    private String searchText;
    /**
     * Set when the network response arrives; it stays null until then, and also when the response
     * carries no data.
     */
    private List<DeliveryOrder> netWorkFilteredOrders;
    private IUpdateSearchHistoryAdapter adapter;
    /**
     * Orders already matched locally, supplied by the caller and read as-is during the merge.
     */
    private List<DeliveryOrder> localFilteredOrders;

    public DeliverySearchOrderPresenter(Context c, String searchText, List<DeliveryOrder> localResult,
                                        IUpdateSearchHistoryAdapter adapter) {
        this.context = c;
        this.searchText = searchText;
        this.localFilteredOrders = localResult;
        this.adapter = adapter;
    }

    @Override
    public void start() {

        loadData();
    }

    private void loadData() {
        // The chain runs the HTTP action for the search text, then a transform to the order list,
        // then a sink that merges the results and updates the adapter.
        Flow.make().sub(
                CourierSDK.instance().getHttpEngine().createAction(new DeliverySearchOrderParam(searchText))
        ).next(new Transform<TopData<DeliverySearchOrderResponse>, List<DeliveryOrder>>() {
            @Override
            public List<DeliveryOrder> call(TopData<DeliverySearchOrderResponse> topData) {
                // A response without data yields null, which the merge treats the same as an empty
                // list.
                return topData.modelData.data != null ? topData.modelData.data.deliveryOrders : null;
            }
        }).next(new SinkFlow<List<DeliveryOrder>>() {
            @Override
            public void end(List<DeliveryOrder> deliveryOrders) {
                netWorkFilteredOrders = deliveryOrders;
                ResultList<DeliveryOrder> orderResultList = combineLocalAndNetworkOrders();
                adapter.updateSearchHistoryOrders(orderResultList);
            }
        }).onError(new ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, throwable);
            }
        }).flow();


    }

    /**
     * Builds a single list with to-complete orders (status 0) first and all other statuses after,
     * keeping local orders before network orders within each group. For example, local [A(0),
     * B(1)] and network [C(0)] give [A, C, B]. Orders found both locally and online are not
     * deduplicated.
     */
    private ResultList<DeliveryOrder> combineLocalAndNetworkOrders() {

        ResultList<DeliveryOrder> orderResultList = new ResultList<>();
        List<DeliveryOrder> toCompleteList = new ArrayList<>();
        List<DeliveryOrder> completeList = new ArrayList<>();

        if (localFilteredOrders != null && localFilteredOrders.size() > 0) {
            for (DeliveryOrder order : localFilteredOrders) {
                if (order.getStatus() == 0) {
                    toCompleteList.add(order);
                } else {
                    completeList.add(order);
                }
            }
        }
        if (netWorkFilteredOrders != null && netWorkFilteredOrders.size() > 0) {
            for (DeliveryOrder order : netWorkFilteredOrders) {
                if (order.getStatus() == 0) {
                    toCompleteList.add(order);
                } else {
                    completeList.add(order);
                }
            }
        }
        List<DeliveryOrder> total = new ArrayList<>(toCompleteList.size() + completeList.size());
        total.addAll(toCompleteList);
        total.addAll(completeList);
        // An empty merge stores null as the list data instead of an empty array, and the result is
        // flagged as the end either way.
        if (total.size() > 0) {
            DeliveryOrder[] orders = new DeliveryOrder[total.size()];
            total.toArray(orders);
            orderResultList.setListData(orders);
        } else {
            orderResultList.setListData(null);
        }
        orderResultList.setIsEnd(true);
        return orderResultList;
    }

}
