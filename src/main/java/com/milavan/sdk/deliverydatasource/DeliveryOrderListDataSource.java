/*
 * Fetches the courier's dispatch list through the VolleyLoader hooks it overrides: it builds the
 * request from the latest location and parses the pending and completed order blocks of the
 * response. Parsing fills the public pending and completed lists, their counts and label counts,
 * and builds one combined ResultList that is also kept in mEntireOrders. Subclasses choose which
 * groups appear in that combined list by overriding the two show flags.
 */
package com.milavan.sdk.deliverydatasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.wireless.locus.SimpleLocation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class DeliveryOrderListDataSource extends VolleyLoader {
    /**
     * Always holds only the latest successfully parsed pending orders, even when
     * isNeedShowToDelivery hides them from the combined list.
     */
    public List<DeliveryOrder> toDeliveryOrderList = new ArrayList<>();//订单待交付列表
    public List<DeliveryOrder> completeOrderList = new ArrayList<>();
    public int mOrdersToDispatchSize;//待配送订单数量
    public int mCompletedOrdersSize;//已完成订单数量
    public int mServiceOrderSize;
    public int undoLabelNum = 0; //待交付中的物流追踪的数量
    public int completeLabelNum = 0; //已交付中的物流追踪的数量
    /**
     * The same object returned by the last parse, so callers can read it again without reparsing.
     */
    public ResultList<DeliveryOrder> mEntireOrders;

    @Override
    public String getRequestMethod() {
        return "milavan.yima.dispatch.alist.get";
    }

    /**
     * The page argument is ignored, because every response is treated as a single complete page.
     */
    @Override
    public TreeMap<String, String> getRequestParams(long page) {
        TreeMap<String, String> params = new TreeMap<>();
        SimpleLocation location = CourierSDK.instance().getLatestLocation();
        if (location != null) {
            params.put("longitude", Double.toString(location.getLongitude()));
            params.put("latitude", Double.toString(location.getLatitude()));
        } else {
            params.put("longitude", "0");
            params.put("latitude", "0");
        }
        return params;
    }

    @Override
    public ResultList parseJSONObject2ResultList(JSONObject dataJSON) {
        ResultList<DeliveryOrder> resultList = new ResultList<>();
        List<DeliveryOrder> deliveryOrderList = new ArrayList<>();
        if (dataJSON != null && dataJSON.has("doc_dispatch_item_list")) {//待配送订单
            try {
                JSONObject obj = dataJSON.getJSONObject("doc_dispatch_item_list");
                // Gives the result its metadata from the pending block; a completed block parsed
                // below replaces it, and listData is overwritten at the end in either case.
                resultList = JSON.parseObject(NBSJSONObjectInstrumentation.toString(obj), new TypeReference<ResultList<DeliveryOrder>>() { });
                if (dataJSON.has("doc_dispatch_item_list")) {
                    JSONObject objToDeliver = dataJSON.getJSONObject("doc_dispatch_item_list");
                    if (objToDeliver.has("doc_daily_dispatch_item")) {
                        JSONArray docArray = objToDeliver.getJSONArray("doc_daily_dispatch_item");
                        List<DeliveryOrder> orders = JSON.parseArray(NBSJSONArrayInstrumentation.toString(docArray), DeliveryOrder.class);
                        // The count and list are only reset after parsing succeeds, so a missing
                        // key or a parse exception keeps the previous values.
                        mOrdersToDispatchSize = orders.size();
                        toDeliveryOrderList.clear();
                        toDeliveryOrderList.addAll(orders);
                        if (isNeedShowToDelivery()) {
                            deliveryOrderList.addAll(orders);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parsed after the pending block, so completed orders follow pending ones in the combined
        // list.
        if (dataJSON != null && dataJSON.has("doc_dispatch_item_complete_list")) {//完成订单
            try {
                JSONObject obj = dataJSON.getJSONObject("doc_dispatch_item_complete_list");
                resultList = JSON.parseObject(NBSJSONObjectInstrumentation.toString(obj), new TypeReference<ResultList<DeliveryOrder>>() { });
                if (dataJSON.has("doc_dispatch_item_complete_list")) {
                    JSONObject objToDeliver = dataJSON.getJSONObject("doc_dispatch_item_complete_list");
                    if (objToDeliver.has("doc_daily_dispatch_item")) {
                        JSONArray docArray = objToDeliver.getJSONArray("doc_daily_dispatch_item");
                        List<DeliveryOrder> orders = JSON.parseArray(NBSJSONArrayInstrumentation.toString(docArray), DeliveryOrder.class);
                        mCompletedOrdersSize = orders.size();
                        completeOrderList.clear();
                        completeOrderList.addAll(orders);
                        if (isNeedShowComplete()) {
                            deliveryOrderList.addAll(orders);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A fixed value, not read from the response.
        mServiceOrderSize = 1024;

        // Label counts keep their previous value when the key is absent.
        if (dataJSON != null && dataJSON.has("undo_label_num")) {
            undoLabelNum = dataJSON.optInt("undo_label_num");
        }

        if (dataJSON != null && dataJSON.has("complete_label_num")) {
            completeLabelNum = dataJSON.optInt("complete_label_num");
        }

        // For example, 3 pending and 2 completed orders with both flags true give an array of 5,
        // with pending orders at indexes 0 to 2. A null or empty response gives an empty array on
        // a new ResultList.
        DeliveryOrder[] datas = deliveryOrderList.toArray(new DeliveryOrder[deliveryOrderList.size()]);
        resultList.setListData(datas);
        // Marked as the end so no further page is requested through this result.
        resultList.setIsEnd(true);
        mEntireOrders = resultList;
        return resultList;
    }

    /**
     * Subclasses return false to leave pending orders out of the combined list while still
     * tracking them.
     */
    protected boolean isNeedShowToDelivery() {
        return true;
    }

    protected boolean isNeedShowComplete() {
        return true;
    }
}
