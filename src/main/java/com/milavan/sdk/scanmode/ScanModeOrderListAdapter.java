/*
 * Backs a list of dispatch orders that arrives in a single request, can be narrowed locally by
 * search text, and is kept in step with deletions, completions and partial refreshes. Each load is
 * parsed in parseJSONObject2ResultList and kept whole in mEntireOrders, while filter may show only
 * a subset. So finishOrder, onDeleted and mergeOrders each change both the displayed list and
 * mEntireOrders; otherwise clearing a search would bring back removed orders or show stale fields.
 * Check-box counts are read through getCurrentCheckState, and a broadcast signals when they may
 * have changed.
 */
package com.milavan.sdk.scanmode;

import android.content.Context;
import android.content.Intent;
import com.milavan.wireless.locus.SimpleLocation;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ScanModeOrderListAdapter extends ListRecyclerViewAdapter<DeliveryOrder> implements OnOrderDeleteListener {

    private Context mContext;

    // 全部订单(用于恢复被搜索过滤之前的所有数据)
    private ResultList<DeliveryOrder> mEntireOrders;

    /**
     * Receives deletions after this adapter has dropped the order from both lists. It must be set
     * through setOrderDeletedListener before any row's delete is confirmed, because onDeleted
     * calls it without a null check.
     */
    private OnOrderDeleteListener mLinstener;


    public ScanModeOrderListAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected ResultList<DeliveryOrder> parseJSONObject2ResultList(JSONObject response) {
        ResultList<DeliveryOrder> resultList = new ResultList<>();
        if (response != null && response.has("doc_dispatch_item_list")) {

            try {
                // The wrapper object is parsed first for its other fields. When the nested
                // doc_daily_dispatch_item array is present, its items replace the list data. If
                // parsing throws, resultList keeps whatever it held at that point, which is the
                // empty one created above when the first parse fails.
                resultList = JSON.parseObject(response.getJSONObject("doc_dispatch_item_list").toString(),
                        new TypeReference<ResultList<DeliveryOrder>>() {
                        });

                if (response.has("doc_dispatch_item_list") && response.getJSONObject("doc_dispatch_item_list").has("doc_daily_dispatch_item")) {
                    List<DeliveryOrder> list = JSON.parseArray(response.getJSONObject("doc_dispatch_item_list").getJSONArray("doc_daily_dispatch_item").toString(),
                            DeliveryOrder.class);
                    resultList.setListData(list.toArray(new DeliveryOrder[list.size()]));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 快件接口都不分页
        resultList.setIsEnd(true);

        // Replaced on every load; this is the unfiltered set that filter narrows and later
        // restores.
        mEntireOrders = resultList;

        return resultList;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long lastTimestamp) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.dispatch.list.get");

        final SimpleLocation location = CourierSDK.instance().getLatestLocation();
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
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup viewGroup) {
        return new ScanModeOrderListViewHolder(context, viewGroup, R.layout.cn_scan_delivery_order_list_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder itemViewHolder, int position) {
        final DeliveryOrder elderUser = getList().get(position);
        // Passing this adapter as the listener routes a row's confirmed delete to onDeleted.
        if (itemViewHolder instanceof ScanModeOrderListViewHolder) {
            ((ScanModeOrderListViewHolder) itemViewHolder).setData(elderUser, this);
        }
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_yima_dispatch_list_get_response";
    }

    /**
     * Returns false so no further page is requested; the whole list comes in one response.
     */
    @Override
    public boolean loadNext() {
        // do nothing
        return false;
    }

    @Override
    public void reset(boolean openProgress) {
        // Set before reloading so that the empty message goes back to the no-tasks text after a
        // search has set it to the no-results text.
        setEmptyMsg("暂无派件任务");
        super.reset(openProgress);
    }

    /**
     * Keeps the orders whose mail number, receiver name or receiver address contains key, using
     * case-sensitive String.contains. An empty key restores mEntireOrders. If nothing has been
     * loaded, the method returns with no change. Example: key "12" keeps an order with mail number
     * "A1234" and drops one where none of the three fields contains "12".
     */
    public void filter(String key) {

        if (mEntireOrders == null || mEntireOrders.getListData() == null || mEntireOrders.getListData().length == 0)
            return;

        if (StringUtil.isEmpty(key)) {
            setResultList(mEntireOrders);
            notifyCheckStateChanged();
            return;
        }

        ResultList<DeliveryOrder> resultList = new ResultList<>();
        resultList.setIsEnd(true);

        List<DeliveryOrder> list = new ArrayList<>();
        for (DeliveryOrder order : mEntireOrders.getListData()) {
            if (match(order, key)) {
                list.add(order);
            }
        }

        if (list.size() > 0) {
            DeliveryOrder[] orders = new DeliveryOrder[list.size()];
            list.toArray(orders);
            resultList.setListData(orders);
        } else {
            // With no matches, the list data is null and the empty view shows the no-results
            // message.
            setEmptyMsg("搜索无结果");
            resultList.setListData(null);
        }

        setResultList(resultList);
        notifyCheckStateChanged();
    }

    /**
     * Tests the fields in order and returns at the first hit. Null fields are skipped, and a null
     * order never matches.
     */
    private boolean match(DeliveryOrder order, String key) {
        if (order != null) {
            if (order.getMailNo() != null && order.getMailNo().contains(key)) {
                return true;
            } else if (order.getReceiverName() != null && order.getReceiverName().contains(key)) {
                return true;
            } else if (order.getReceiverAddress() != null && order.getReceiverAddress().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only orders that can be sent a message, and returns how many there are, including
     * ones that were already checked. Other orders keep their state. No check-state broadcast is
     * sent here.
     */
    public int selectAll() {
        int count = 0;
        if (!isEmpty()) {
            for (DeliveryOrder deliveryOrder : getList()) {
                if (deliveryOrder != null && deliveryOrder.isCanSendMessage()) {
                    deliveryOrder.setChecked(true);
                    count++;
                }
            }
            notifyDataSetChanged();
        }

        return count;
    }

    /**
     * Unchecks every displayed order. The empty test skips the redraw when there is nothing to
     * clear.
     */
    public void cancelSelectAll() {
        if (!isEmpty()) {
            for (DeliveryOrder deliveryOrder : getList()) {
                if (deliveryOrder != null) {
                    deliveryOrder.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Both counts come from one pass over the displayed list. An order that is checked but cannot
     * be sent a message counts in selectedCount only. Example: two sendable orders, one of them
     * checked, plus one unsendable checked order give canBeSelectedCount 2 and selectedCount 2.
     */
    public class CheckState {
        public int selectedCount = 0;
        public int canBeSelectedCount = 0;
    }

    public CheckState getCurrentCheckState() {
        CheckState returnState = new CheckState();
        for (DeliveryOrder deliveryOrder : getList()) {
            if (deliveryOrder != null) {
                if (deliveryOrder.isCanSendMessage()) {
                    // 是可以被选择的
                    returnState.canBeSelectedCount++;
                }
                if (deliveryOrder.isChecked()) {
                    // 是已经选择的
                    returnState.selectedCount++;
                }
            }
        }
        return returnState;
    }

    /**
     * Removes only the first displayed order with this id, then rebuilds mEntireOrders without any
     * order carrying it. If nothing remains, its list data becomes null rather than an empty
     * array.
     */
    public void finishOrder(String orderId) {
        if (StringUtil.isEmpty(orderId))
            return;
        for (DeliveryOrder deliveryOrder : getList()) {
            if (deliveryOrder != null && orderId.equals(deliveryOrder.getOrderId())) {
                removeItem(deliveryOrder);
                break;
            }
        }
        notifyDataSetChanged();

        if (mEntireOrders == null || mEntireOrders.getListData() == null)
            return;

        List<DeliveryOrder> list = new ArrayList<>();
        for (DeliveryOrder order : mEntireOrders.getListData()) {
            if (order != null) {
                if (!orderId.equals(order.getOrderId())) {
                    list.add(order);
                }
            }
        }

        if (list.size() > 0) {
            DeliveryOrder[] orders = new DeliveryOrder[list.size()];
            list.toArray(orders);
            mEntireOrders.setListData(orders);
        } else {
            mEntireOrders.setListData(null);
        }
    }

    /**
     * Requests fresh data for just these orders and merges it into the existing entries when the
     * response arrives. Orders that are not returned keep their data, and a failed request changes
     * nothing.
     */
    public void updateOrders(String[] orderIds) {

        if (orderIds == null || orderIds.length == 0)
            return;

        JsonObjectRequest jsonObjectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_list_specified_get_response", getSpecifiedOrderParams(orderIds), new CPJsonObjectRequest.RequestHandler() {

            @Override
            public void onResponseSuccess(JSONObject response) {

                ResultList<DeliveryOrder> resultList = null;

                if (response != null && response.has("doc_dispatch_item_list")) {
                    try {
                        resultList = JSON.parseObject(response.getJSONObject("doc_dispatch_item_list").toString(),
                                new TypeReference<ResultList<DeliveryOrder>>() {
                                });

                        if (response.has("doc_dispatch_item_list") && response.getJSONObject("doc_dispatch_item_list").has("doc_daily_dispatch_item")) {

                            List<DeliveryOrder> list = JSON.parseArray(response.getJSONObject("doc_dispatch_item_list").getJSONArray("doc_daily_dispatch_item").toString(),
                                    DeliveryOrder.class);
                            resultList.setListData(list.toArray(new DeliveryOrder[list.size()]));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mergeOrders(resultList);
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
            }
        });

        // Volley caching is turned off so that a repeated refresh is not answered from the cache.
        jsonObjectRequest.setShouldCache(false);

        CourierSDK.instance().requestQueue().add(jsonObjectRequest);
    }

    /**
     * Each returned order with a non-blank id updates the matching entry in both lists. Returned
     * orders with no match are ignored, not added.
     */
    private void mergeOrders(ResultList<DeliveryOrder> resultList) {
        if (resultList == null || resultList.getListData() == null || resultList.getListData().length == 0)
            return;

        for (DeliveryOrder order : resultList.getListData()) {
            if (order != null && StringUtil.isNotBlank(order.getOrderId())) {
                modifyCurrentList(order);
                modifyEntireList(order);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the send flag, notification count and prompt onto the first displayed order with the
     * same id. Other fields and the checked state stay as they were.
     */
    private void modifyCurrentList(DeliveryOrder host) {
        if (getList() == null || getList().size() == 0)
            return;

        for (DeliveryOrder order : getList()) {
            if (order != null && host.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(host.isCanSendMessage());
                order.setNotificationCount(host.getNotificationCount());
                order.setPrompt(host.getPrompt());
                break;
            }
        }
    }

    /**
     * Makes the same copy in mEntireOrders, so the new values survive clearing a search.
     */
    private void modifyEntireList(DeliveryOrder host) {
        if (mEntireOrders == null || mEntireOrders.getListData() == null || mEntireOrders.getListData().length == 0)
            return;

        for (DeliveryOrder order : mEntireOrders.getListData()) {
            if (order != null && host.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(host.isCanSendMessage());
                order.setNotificationCount(host.getNotificationCount());
                order.setPrompt(host.getPrompt());
                break;
            }
        }
    }

    /**
     * orderIds must be non-empty, or deleteCharAt would be given index -1; updateOrders checks
     * this. Example: {"A","B"} builds "A,B," and dropping the last character gives "A,B".
     */
    private TreeMap<String, String> getSpecifiedOrderParams(String[] orderIds) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.dispatch.list.specified.get");

        StringBuilder sb = new StringBuilder();
        for (String orderId : orderIds) {
            sb.append(orderId);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);

        params.put("order_ids", sb.toString());
        return params;
    }


    /**
     * Returns null rather than an empty list when nothing is displayed. The ids come from the
     * displayed list, which may be filtered.
     */
    public ArrayList<String> getOrderIds(){
        ArrayList<String> ids = null;
        if (getList() != null && getList().size() != 0) {
            ids = new ArrayList<>();
            for (DeliveryOrder order : getList()) {
                ids.add(order.getOrderId());
            }
        }
        return ids;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();
        notifyCheckStateChanged();
    }

    /**
     * The intent carries no extras, so the counts must be read from getCurrentCheckState.
     */
    private void notifyCheckStateChanged() {
        Intent intent = new Intent("order_check_state_changed");
        mContext.sendBroadcast(intent);
    }

    @Override
    protected int getFooterViewCount() {
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(viewGroup.getContext(), viewGroup, R.layout.cn_delivery_order_list_footer);
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindFooterViewHolder(viewHolder, position);
    }

    @Override
    public void onDeleted(DeliveryOrder order) {
        removeItem(order);
        if (mEntireOrders != null && mEntireOrders.getListData() != null) {
            List<DeliveryOrder> list = new ArrayList<>(Arrays.asList(mEntireOrders.getListData()));
            list.remove(order);
            mEntireOrders.setListData(list.toArray(new DeliveryOrder[list.size()]));
        }
        mLinstener.onDeleted(order);
    }

    public void setOrderDeletedListener(OnOrderDeleteListener linstener){
        mLinstener = linstener;
    }
}
