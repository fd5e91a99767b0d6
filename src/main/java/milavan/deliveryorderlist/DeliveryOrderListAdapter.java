/*
 * Loads the courier's delivery orders from the list endpoint into a recycler list, keeps the last
 * full result in mEntireOrders, and derives filtered views from it. The base adapter drives
 * loading through getRequestParams, getResponseUrl and parseJSONObject2ResultList, and this class
 * binds each row through DeliveryOrderListViewHolder. Selection lives on the DeliveryOrder objects
 * themselves through their checked flag. Changes to that state are announced with the
 * "order_check_state_changed" broadcast. finishOrder and updateOrders edit the shown list and
 * mEntireOrders together so that a later filter does not bring back stale or removed orders.
 */
package milavan.deliveryorderlist;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.CPJsonObjectRequest;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.DeliveryOrder;
import milavan.module.ResultList;
import milavan.module.SimpleMsg;
import milavan.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class DeliveryOrderListAdapter extends ListRecyclerViewAdapter<DeliveryOrder> {

    private Context mContext;
    /**
     * Unfiltered orders from the latest parse. filter reads from it, and finishOrder and
     * mergeOrders keep it in step with the shown list.
     */
    private ResultList<DeliveryOrder> mEntireOrders;

    /**
     * Snapshot built by getCurrentCheckState. One order can add to both counts, so selectedCount
     * can be compared with canBeSelectedCount to tell full, partial or no selection.
     */
    public class CheckState {
        public int selectedCount = 0;
        public int canBeSelectedCount = 0;
    }

    public DeliveryOrderListAdapter(Context context) {
        super();

        mContext = context;
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int i) {
        super.onBindFooterViewHolder(baseViewHolder, i);
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder(viewGroup.getContext(), viewGroup, R.layout.cn_delivery_order_list_footer);
    }

    @Override
    protected int getFooterViewCount() {
        // The footer row is shown only when at least one order is listed, so an empty list shows
        // no footer.
        return (getList() == null || getList().size() == 0) ? 0 : 1;
    }

    @Override
    protected ResultList<DeliveryOrder> parseJSONObject2ResultList(JSONObject jsonObject) {
        // Starts from an empty ResultList, so a missing key or a failed parse still returns a
        // usable, empty result rather than null.
        ResultList<DeliveryOrder> deliveryOrderResultList = new ResultList<DeliveryOrder>();
        if (null != jsonObject && jsonObject.has("doc_dispatch_item_list")) {
            try {
                deliveryOrderResultList = JSON.parseObject(jsonObject.getJSONObject("doc_dispatch_item_list").toString(),
                        new TypeReference<ResultList<DeliveryOrder>>(){});
                // The object parse alone does not fill the rows; if "doc_daily_dispatch_item" is
                // present, its array replaces the list data. If that step throws, the object
                // parsed just before is kept.
                if (jsonObject.has("doc_dispatch_item_list")) {
                    if (jsonObject.getJSONObject("doc_dispatch_item_list").has("doc_daily_dispatch_item")) {
                        List<DeliveryOrder> objectList = JSON.parseArray(jsonObject.getJSONObject("doc_dispatch_item_list").getJSONArray("doc_daily_dispatch_item").toString(),
                                DeliveryOrder.class);
                        deliveryOrderResultList.setListData(objectList.toArray(new DeliveryOrder[objectList.size()]));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Every result, including an empty one after a failure, is marked as the end, so one
        // response is treated as the whole list.
        deliveryOrderResultList.setIsEnd(true);
        // Each load replaces the full list, and any earlier filter result is dropped with it.
        mEntireOrders = deliveryOrderResultList;
        return deliveryOrderResultList;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long nextPos) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.dispatch.list.get");
        // Without a location fix, "0" is sent for both coordinates, so the request is still made.
        Location location = CNSDK.instance().locationService().getLatestLocation();
        if (null != location) {
            params.put("longitude", Double.toString(location.getLongitude()));
            params.put("latitude", Double.toString(location.getLatitude()));
        } else {
            params.put("longitude", "0");
            params.put("latitude", "0");
        }
        return params;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parentViewGroup) {
        return new DeliveryOrderListViewHolder(context, parentViewGroup, R.layout.cn_delivery_order_list_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
        DeliveryOrder deliveryOrder = getList().get(position);
        if (viewHolder instanceof  DeliveryOrderListViewHolder) {
            ((DeliveryOrderListViewHolder)viewHolder).setData(deliveryOrder);
        }
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_yima_dispatch_list_get_response";
    }

    @Override
    public void reset(boolean resetEndFlag) {
        // Restores the default empty message, which filter may have replaced with the
        // no-search-result text.
        setEmptyMsg("暂无派件任务");
        super.reset(resetEndFlag);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }

    public void filter(String filter) {
        // With no loaded orders there is nothing to filter, so the shown list is left exactly as
        // it is.
        if (null == mEntireOrders || null == mEntireOrders.getListData() || mEntireOrders.getListData().length == 0) {
            return;
        }
        // An empty query restores the full list and rebroadcasts, since the number of selectable
        // rows may change.
        if (StringUtil.isEmpty(filter)) {
            setResultList(mEntireOrders);
            notifyCheckStateChanged();
        } else {
            ResultList<DeliveryOrder> resultList = new ResultList<DeliveryOrder>();
            resultList.setIsEnd(true);
            List<DeliveryOrder> deliveryOrderList = new ArrayList<DeliveryOrder>();
            for (DeliveryOrder deliveryOrder : mEntireOrders.getListData()) {
                // Each order is kept if match finds the query in it; the order of the full list is
                // preserved.
                if (match(deliveryOrder, filter))
                    deliveryOrderList.add(deliveryOrder);
            }
            if (deliveryOrderList.size() > 0) {
                DeliveryOrder[] orders = new DeliveryOrder[deliveryOrderList.size()];
                deliveryOrderList.toArray(orders);
                resultList.setListData(orders);
            } else {
                // When nothing matches, the list data is set to null and a search-specific empty
                // message is shown.
                setEmptyMsg("搜索无结果");
                resultList.setListData(null);
            }
            setResultList(resultList);
            notifyCheckStateChanged();
        }
    }


    /**
     * Case-sensitive substring test on mail number, receiver name and receiver address; null
     * fields are skipped. Example: query "12" matches mail number "A1234".
     */
    private boolean match(DeliveryOrder deliveryOrder, String filter) {
        if (null != deliveryOrder) {
            if (deliveryOrder.getMailNo() != null && deliveryOrder.getMailNo().contains(filter))
                return true;
            if (deliveryOrder.getReceiverName() != null && deliveryOrder.getReceiverName().contains(filter))
                return true;
            if (deliveryOrder.getReceiverAddress() != null && deliveryOrder.getReceiverAddress().contains(filter))
                return true;
        }
        return false;
    }

    /**
     * Checks only orders that can send a message and returns how many. Orders already checked are
     * counted again, and unsendable ones are not unchecked here.
     */
    public int selectAll() {
        int count = 0;
        if (!isEmpty()) {
            for (DeliveryOrder order : getList()) {
                if (order != null) {
                    if (order.isCanSendMessage()) {
                        order.setChecked(true);
                        count++;
                    }
                }
            }
            notifyDataSetChanged();
        }
        return count;
    }

    public void cancelSelectAll() {
        if (!isEmpty()) {
            for (DeliveryOrder order : getList()) {
                if (order != null) {
                    order.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Walks the shown list rather than mEntireOrders, so the counts follow the current filter.
     */
    public CheckState getCurrentCheckState() {
        CheckState state = new CheckState();
        for (DeliveryOrder order : getList()) {
            if (order != null) {
                if (order.isCanSendMessage()) {
                    state.canBeSelectedCount++;
                }
                if (order.isChecked()) {
                    state.selectedCount++;
                }
            }
        }

        return state;
    }

    public void finishOrder(String orderId) {
        if (StringUtil.isEmpty(orderId)) {
            return;
        }
        // Only the first shown order with this ID is removed.
        for (DeliveryOrder deliveryOrder : getList()) {
            if (deliveryOrder != null && orderId.equals(deliveryOrder.getOrderId())) {
                removeItem(deliveryOrder);
                break;
            }
        }
        notifyDataSetChanged();

        if (null == mEntireOrders || null == mEntireOrders.getListData()) {
            return;
        }
        // The full list is rebuilt without any entry carrying this ID and without null entries; if
        // nothing is left, its data becomes null.
        List<DeliveryOrder> deliveryOrderList = new ArrayList<DeliveryOrder>();
        for (DeliveryOrder deliveryOrder : mEntireOrders.getListData()) {
            if (deliveryOrder != null && !orderId.equals(deliveryOrder.getOrderId()))
                deliveryOrderList.add(deliveryOrder);
        }
        if (deliveryOrderList.size() > 0) {
            DeliveryOrder[] orders = new DeliveryOrder[deliveryOrderList.size()];
            deliveryOrderList.toArray(orders);
            mEntireOrders.setListData(orders);
        } else {
            mEntireOrders.setListData(null);
        }
    }

    public void updateOrders(String[] orderIds) {
        if (orderIds == null || orderIds.length == 0) {
            return;
        }

        // Fetches fresh data for the given IDs without caching. The response is parsed the same
        // way as a normal load, and a failed request changes nothing.
        JsonObjectRequest jsonObjectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(
                "milavan_yima_dispatch_list_specified_get_response", getSpecifiedOrderParams(orderIds),
                new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                ResultList<DeliveryOrder> deliveryOrderResultList = null;
                if (null != jsonObject && jsonObject.has("doc_dispatch_item_list")) {
                    try {
                        deliveryOrderResultList = JSON.parseObject(jsonObject.getJSONObject("doc_dispatch_item_list").toString(),
                                new TypeReference<ResultList<DeliveryOrder>>(){});
                        if (jsonObject.has("doc_dispatch_item_list")) {
                            if (jsonObject.getJSONObject("doc_dispatch_item_list").has("doc_daily_dispatch_item")) {
                                List<DeliveryOrder> objectList = JSON.parseArray(jsonObject.getJSONObject("doc_dispatch_item_list").getJSONArray("doc_daily_dispatch_item").toString(),
                                        DeliveryOrder.class);
                                deliveryOrderResultList.setListData(objectList.toArray(new DeliveryOrder[objectList.size()]));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // deliveryOrderResultList stays null if the key is missing or parsing fails;
                // mergeOrders then returns without change.
                mergeOrders(deliveryOrderResultList);
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {}
        });
        jsonObjectRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(jsonObjectRequest);
    }

    private void mergeOrders(ResultList<DeliveryOrder> deliveryOrderResultList) {
        if (deliveryOrderResultList == null || deliveryOrderResultList.getListData() == null
                || deliveryOrderResultList.getListData().length == 0) {
            return;
        }

        // Entries without an ID are skipped, since matching is done by ID only.
        for (DeliveryOrder deliveryOrder : deliveryOrderResultList.getListData()) {
            if (null != deliveryOrder && StringUtil.isNotBlank(deliveryOrder.getOrderId())) {
                modifyCurrentList(deliveryOrder);
                modifyEntireList(deliveryOrder);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies only the send flag, notification count and prompt onto the first matching shown
     * order. Orders not already listed are not added.
     */
    private void modifyCurrentList(DeliveryOrder deliveryOrder) {
        if (getList() == null || getList().size() == 0) {
            return;
        }
        for (DeliveryOrder order : getList()) {
            if (order == null) {
                continue;
            }
            if (deliveryOrder.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(deliveryOrder.isCanSendMessage());
                order.setNotificationCount(deliveryOrder.getNotificationCount());
                order.setPrompt(deliveryOrder.getPrompt());
                return;
            }
        }
    }

    /**
     * Same three-field copy as modifyCurrentList, applied to the full list so that clearing a
     * filter shows the refreshed values.
     */
    private void modifyEntireList(DeliveryOrder deliveryOrder) {
        if (mEntireOrders == null || mEntireOrders.getListData() == null
                || mEntireOrders.getListData().length == 0) {
            return;
        }
        for (DeliveryOrder order : mEntireOrders.getListData()) {
            if (order == null) {
                continue;
            }
            if (deliveryOrder.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(deliveryOrder.isCanSendMessage());
                order.setNotificationCount(deliveryOrder.getNotificationCount());
                order.setPrompt(deliveryOrder.getPrompt());
                return;
            }
        }
    }

    private TreeMap<String, String> getSpecifiedOrderParams(String[] orderIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.dispatch.list.specified.get");
        StringBuilder builder = new StringBuilder();
        for (String orderId : orderIds) {
            builder.append(orderId);
            builder.append(",");
        }
        // Drops the trailing comma: IDs {"7","9"} give "7,9". An empty array would leave nothing
        // to delete, which updateOrders prevents by returning early.
        builder.deleteCharAt(builder.length() - 1);
        params.put("order_ids", builder.toString());
        return params;
    }

    public ArrayList<String> getSelectedOrders() {
        // Returns null when no orders are listed, but an empty list when orders exist and none are
        // checked.
        ArrayList<String> selectOrders = null;
        if (getList() != null && getList().size() != 0) {
            selectOrders = new ArrayList<String>();

            for (DeliveryOrder order : getList()) {
                if (order != null && order.isChecked()) {
                    selectOrders.add(order.getOrderId());
                }
            }
        }
        return selectOrders;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();

        // After each load, listeners are told to recount the selection for the new rows.
        notifyCheckStateChanged();
    }

    private void notifyCheckStateChanged() {
        // The same action string is broadcast by DeliveryOrderListViewHolder, so one receiver
        // hears row taps and list changes.
        Intent intent = new Intent("order_check_state_changed");
        mContext.sendBroadcast(intent);
    }
}
