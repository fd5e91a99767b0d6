/*
 * Drives a recycler list of courier delivery orders whose data, counters and to-deliver/completed
 * lists live in a DeliveryOrderListDataSource. getNetworkLoader is the only place in this class
 * that assigns that source, so methods that read it need getNetworkLoader to have run first. Local
 * filtering, selection, finishing orders and merging server updates all change the shown list and
 * the source's full order array. After such changes the adapter sends an
 * "order_check_state_changed" broadcast with no extras, so listeners must ask the adapter for the
 * current selection themselves.
 */
package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderListDataSource;
import com.milavan.sdk.deliverydatasource.DeliveryOrderTabListDataSource;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.OrderLabel;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryOrderListAdapter extends ListRecyclerViewAdapter<DeliveryOrder> implements CanFinishOrderAdapter, IUpdateSearchHistoryAdapter{

    public Tip mTip;
    private static final String TAG = DeliveryOrderListAdapter.class.getSimpleName();

    /**
     * Created anew on each getNetworkLoader call; filter, finishOrder and modifyEntireList read
     * its full order array, and finishOrder also updates its lists and counters.
     */
    protected DeliveryOrderListDataSource mDeliveryOrderListDataSource;

    /**
     * Used for strings, toasts, dialogs and broadcasts; it is an Activity because
     * CustomDialog.Builder is built on it.
     */
    protected Activity mContext;

    private OrderRemoveListener orderRemoveListener;

    public DeliveryOrderListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        DeliveryOrderListViewHolder deliveryOrderListViewHolder;
        deliveryOrderListViewHolder = new DeliveryOrderListViewHolder(mContext, parent, R.layout.cn_delivery_order_list_item_new);
        deliveryOrderListViewHolder.setEntranceType(1);
        return deliveryOrderListViewHolder;
    }


    @Override
    protected void onBindItemViewHolder(BaseViewHolder baseViewHolder, int position) {
        DeliveryOrder order = getList().get(position);
        if (baseViewHolder instanceof  DeliveryOrderListViewHolder){
            DeliveryOrderListViewHolder deliveryOrderListViewHolder = (DeliveryOrderListViewHolder) baseViewHolder;
            // Position 0 gets the to-deliver header when its status is 0 and the completed header
            // otherwise. Later rows compare with the previous row, and any change shows the
            // completed header, so the layout assumes status-0 orders come first. Example:
            // statuses [0,0,1,1] give to-deliver at 0, none at 1, completed at 2 and none at 3.
            boolean needShow = false;
            if (position == 0){
                if (getList().get(0).getStatus() != 0){
                    deliveryOrderListViewHolder.showCategory(mContext.getString(R.string.cn_complete_delivery_1));
                }else {
                    deliveryOrderListViewHolder.showCategory(mContext.getString(R.string.cn_to_delivery_1));
                }
            }else {
                DeliveryOrder currentOrder = getList().get(position-1);
                // True when this order has the same status as the one above, and then the header
                // is hidden.
                needShow = currentOrder.getStatus() == getList().get(position).getStatus();
                if (!needShow){
                    deliveryOrderListViewHolder.showCategory(mContext.getString(R.string.cn_complete_delivery_1));
                }else {
                    deliveryOrderListViewHolder.hideCategory();
                }
            }

            deliveryOrderListViewHolder.setData(order, position);
        }
    }

    /** 待投快件的个数 */
    public int getOrdersToDispatchSize() {
        // Lowered by finishOrder, and published to CourierSDK after every load in
        // onRequestFinished.
        return mDeliveryOrderListDataSource.mOrdersToDispatchSize;
    }

    @Override
    public void reset(boolean needRequest) {
        // filter and updateSearchHistoryOrders overwrite the empty message with the search-empty
        // text, so the default empty state is restored here before the base reset runs.
        showEmptyViews();
        super.reset(needRequest);
    }

    public void showEmptyViews(){

        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "showEmptyView");

        setEmptyMsg(mContext.getString(R.string.cn_delivery_orders_empty_tip));
        setEmptyImageRes(R.drawable.cn_delivery_orders_empty);
        // The empty-state button asks for confirmation first; only the positive button sends
        // feedback, and cancel simply closes the dialog.
        setEmptyButton(R.string.cn_delivery_orders_empty_button_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogBuilder(0, mContext.getString(R.string.cn_delivery_orders_empty_dialog_title),
                        mContext.getString(R.string.cn_delivery_orders_empty_dialog_msg))
                        .setPositiveButton(R.string.cn_delivery_orders_empty_dialog_submit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateFeedbackToServer();

                            }
                        })
                        .setNegativeButton(R.string.cn_cancel, null)
                        .create(R.layout.cn_custom_dialog_blue)
                        .show();

            }
        });
    }
    /**
     * Sends one fixed feedback record, type "1" with a fixed description, and reports the outcome
     * only through a success or failure toast.
     */
    private void updateFeedbackToServer() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.feedback.save");
        params.put("feedback_type", "1");
        params.put("feedback_desc", "派件无数据");

        JsonObjectRequest request =
                CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_feedback_save_response",
                        params, new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject data) {
                        Toast.makeText(mContext ,"提交成功" , Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        Toast.makeText(mContext ,"提交失败" , Toast.LENGTH_SHORT).show();

                    }
                });
        // The tag lets the shared Volley queue cancel this request by tag. Caching is off so every
        // submission reaches the server.
        request.setTag("adapt_request");
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }

    /**
     * Does nothing when the full order array is missing or empty. An empty constraint shows the
     * full array again. Otherwise it shows only the matching orders as a single page. Example:
     * "123" keeps an order whose mail number is "A1234".
     */
    public void filter(String constraint) {
        if (mDeliveryOrderListDataSource.mEntireOrders == null) return;
        if (mDeliveryOrderListDataSource.mEntireOrders.getListData() == null) return;
        if (mDeliveryOrderListDataSource.mEntireOrders.getListData().length == 0) return;
        if (StringUtil.isEmpty(constraint)) {
            setResultList(mDeliveryOrderListDataSource.mEntireOrders);
            // 取消一下选中状态
            notifyCheckStateChanged();
        } else {
            ResultList<DeliveryOrder> emptyList = new ResultList<DeliveryOrder>();
            // The filtered result is complete, so it is marked as the last page.
            emptyList.setIsEnd(true);
            List<DeliveryOrder> matchList = new ArrayList<DeliveryOrder>();
            for (DeliveryOrder order : mDeliveryOrderListDataSource.mEntireOrders.getListData()) {
                if (match(order, constraint)) {
                    matchList.add(order);
                }
            }
            if (matchList.size() > 0) {
                DeliveryOrder[] result = new DeliveryOrder[matchList.size()];
                matchList.toArray(result);
                emptyList.setListData(result);
            } else {
                setEmptyMsg("搜索无结果");
                // With no matches the list data is null rather than a zero-length array, so the
                // empty view with the search message is shown.
                emptyList.setListData(null);
            }
            //记录当前过滤列表
            localFilteredOrders = matchList;
            setResultList(emptyList);
            // 取消一下选中状态
            notifyCheckStateChanged();
        }
    }

    private List<DeliveryOrder> localFilteredOrders;

    public void filterWithLocalAndNetwork(String constraint){
        // Passes the latest local matches, which stay null until filter has run with a non-empty
        // constraint, and passes this adapter as the callback target.
        new DeliverySearchOrderPresenter(mContext , constraint, localFilteredOrders, this).start();
    }

    @Override
    public void updateSearchHistoryOrders(ResultList<DeliveryOrder> result) {
        //如果没数据
        if (result.getListData() == null || result.getListData().length < 1) {
            setEmptyMsg("搜索无结果");
        }
        setResultList(result);
        // 取消一下选中状态
        notifyCheckStateChanged();
    }

    /**
     * Checks mail number, then receiver name, then address, and stops at the first case-sensitive
     * substring hit; null fields never match.
     */
    private boolean match(DeliveryOrder order, String constraint) {
        if (order == null) return false;
        boolean hit = false;
        if (order.getMailNo() != null && order.getMailNo().contains(constraint)) hit = true;
        else if (order.getReceiverName() != null && order.getReceiverName().contains(constraint))
            hit = true;
        else if (order.getReceiverAddress() != null && order.getReceiverAddress().contains(constraint))
            hit = true;
        return hit;
    }

    /**
     * 全选
     */
    public int selectAll() {
        // Checks only orders that canBeSelected and returns how many it checked, including orders
        // that were already checked. An empty list returns 0 without a refresh.
        int selectAllCount = 0;
        if (!isEmpty()) {
            for (DeliveryOrder order : getList()) {
                if (order != null) {
                    if (order.canBeSelected()) {
                        order.setChecked(true);
                        selectAllCount++;
                    }
                }
            }
            notifyDataSetChanged();
        }
        return selectAllCount;
    }

    /**
     * 取消全选
     */
    public void cancelSelectAll() {
        // Unchecks every non-null order, whatever its canBeSelected value.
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
     * canBeSelectedCount counts orders that canSendSMS, while selectAll uses canBeSelected, so the
     * two numbers can differ. getList() must not be null here.
     */
    public CheckState getCurrentCheckState() {
        CheckState checkState = new CheckState();
        for (DeliveryOrder order : getList()) {
            if (order != null) {
                if (order.canSendSMS()) {
                    checkState.canBeSelectedCount++;
                }
                if (order.isChecked()) {
                    checkState.selectedCount++;
                }
            }
        }
        return checkState;
    }

    /**
     * Moves the first order with this id from to-deliver to completed: status 1, counters shifted,
     * lists updated. The full order array must be non-null; its data may be null. If the id is not
     * shown, the counters stay as they are, but the id is still dropped from the full array.
     */
    public void finishOrder(String orderId, boolean needRefreshList) {
        if (StringUtil.isEmpty(orderId)) return;

        for (DeliveryOrder order : getList()) {
            if (order == null) continue;
            if (orderId.equals(order.getOrderId())) {
                // The loop breaks right after this removal, so iteration never continues over the
                // changed list.
                removeItem(order);
                String expireLabel = null;
                String warehouseLabel = null;
                String qualityLabel = null;
                if (order.getOrderLabel() != null) {
                    try {
                        // A label that fails to parse is only logged; warehouseLabel stays null
                        // and the other two labels can still count.
                        OrderLabel label = JSON.parseObject(order.getOrderLabel(), OrderLabel.class);
                        warehouseLabel = label.getType();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                if (order.receiverLabelList != null && order.receiverLabelList.labels != null && order.receiverLabelList.labels.size() > 0) {
                    qualityLabel = order.receiverLabelList.labels.get(0);
                }
                expireLabel = order.getExpireLabel();
                // An order with any expire, warehouse or quality label moves one count from
                // undoLabelNum to completeLabelNum.
                if (!TextUtils.isEmpty(expireLabel) || !TextUtils.isEmpty(warehouseLabel) || !TextUtils.isEmpty(qualityLabel)) {
                    mDeliveryOrderListDataSource.undoLabelNum--;
                    mDeliveryOrderListDataSource.completeLabelNum++;
                }
                mDeliveryOrderListDataSource.toDeliveryOrderList.remove(order);
                order.setStatus(1);
                // Floored at 0, so finishing more orders than the counter holds cannot make it
                // negative.
                if (mDeliveryOrderListDataSource.mOrdersToDispatchSize >= 1)
                    mDeliveryOrderListDataSource.mOrdersToDispatchSize--;
                mDeliveryOrderListDataSource.mCompletedOrdersSize++;
                mDeliveryOrderListDataSource.completeOrderList.add(order);
                break;
            }
        }
        // finishOrders passes false so the list refreshes once after the whole batch.
        if (needRefreshList) {
            notifyDataSetChanged();
        }
        if (mDeliveryOrderListDataSource instanceof DeliveryOrderTabListDataSource) {
            ((DeliveryOrderTabListDataSource) mDeliveryOrderListDataSource).updateTabCounts();
        }
        //从全部列表中移除
        if (mDeliveryOrderListDataSource.mEntireOrders.getListData() == null) return;
        // Rebuilds the full array without the id. It drops every entry with that id and every null
        // entry. Example: [A, null, B, A] with id A becomes [B].
        List<DeliveryOrder> tmpList = new ArrayList<DeliveryOrder>();
        for (DeliveryOrder order : mDeliveryOrderListDataSource.mEntireOrders.getListData()) {
            if (order == null) {
                continue;
            }
            if (orderId.equals(order.getOrderId())) {
                continue;
            }
            tmpList.add(order);
        }
        if (tmpList.size() > 0) {
            DeliveryOrder[] orders = new DeliveryOrder[tmpList.size()];
            tmpList.toArray(orders);
            mDeliveryOrderListDataSource.mEntireOrders.setListData(orders);
        } else {
            // An array left empty is stored as null, which filter and modifyEntireList already
            // treat as nothing to do.
            mDeliveryOrderListDataSource.mEntireOrders.setListData(null);
        }
    }

    @Override
    public void finishOrders(ArrayList<String> finishedOrders) {
        // finishedOrders must not be null; ids are finished in list order with one refresh at the
        // end.
        int num = finishedOrders.size();
        for (int i = 0; i < num; i++) {
            finishOrder(finishedOrders.get(i), false);
        }
        notifyDataSetChanged();
    }

    /**
     * Fetches the given orders and copies only their message-related fields onto orders already
     * held. It adds and removes nothing, and a failed request is ignored.
     */
    public void updateOrders(String[] orderIds) { //这里的更新只有合并
        if (orderIds == null || orderIds.length == 0) return;
        JsonObjectRequest jsonObjectRequest =
                CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_list_specified_get_response",
                        getSpecifiedOrderParams(orderIds), new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject data) {
                        ResultList<DeliveryOrder> mOrders = null;
                        if (data != null && data.has("doc_dispatch_item_list")) {
                            try {
                                Object doc_dispatch_item_list = data.getJSONObject("doc_dispatch_item_list");
                                // Parses the whole item-list object into a ResultList first; the
                                // daily item array below replaces its list data when present.
                                mOrders = JSON.parseObject(doc_dispatch_item_list instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) doc_dispatch_item_list) : doc_dispatch_item_list.toString(), new TypeReference<ResultList<DeliveryOrder>>() {
                                });
                                if (data.has("doc_dispatch_item_list") && data.getJSONObject("doc_dispatch_item_list").has("doc_daily_dispatch_item")) {
                                    Object doc_daily_dispatch_item = data.getJSONObject("doc_dispatch_item_list").getJSONArray("doc_daily_dispatch_item");
                                    List<DeliveryOrder> deliveryOrders = JSON.parseArray(doc_daily_dispatch_item instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) doc_daily_dispatch_item) : doc_daily_dispatch_item.toString(), DeliveryOrder.class);
                                    mOrders.setListData(deliveryOrders.toArray(new DeliveryOrder[deliveryOrders.size()]));
                                }
                            } catch (Exception e) {
                                // After a parse error mOrders may be null or only partly filled;
                                // mergeOrders returns early when there is no data.
                                e.printStackTrace();
                            }
                        }
                        mergeOrders(mOrders);
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {}
                });
        jsonObjectRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(jsonObjectRequest);
    }


    /**
     * Received orders without an id are skipped. Each remaining order updates the visible list and
     * the full array, followed by one refresh at the end.
     */
    private void mergeOrders(ResultList<DeliveryOrder> orders) {
        if (orders == null || orders.getListData() == null||orders.getListData().length == 0) return;
        for (DeliveryOrder receivedOrder : orders.getListData()) {
            if (receivedOrder != null && StringUtil.isNotBlank(receivedOrder.getOrderId())) {
                modifyCurrentList(receivedOrder);
                modifyEntireList(receivedOrder);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the four message fields onto the first visible order with the same id, then stops.
     */
    private void modifyCurrentList(DeliveryOrder newOrder) {
        if (getList() == null || getList().size() == 0) return;
        for (DeliveryOrder order : getList()) {
            if (order == null) {
                continue;
            }
            if (newOrder.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(newOrder.isCanSendMessage());
                order.setNotificationCount(newOrder.getNotificationCount());
                order.setPrompt(newOrder.getPrompt());
                order.setLastSmsStatus(newOrder.getLastSmsStatus());
                return;
            }
        }
    }

    /**
     * Does the same for the first matching order in the full array; a missing or empty array makes
     * it a no-op.
     */
    private void modifyEntireList(DeliveryOrder newOrder) {
        if (mDeliveryOrderListDataSource.mEntireOrders == null) return;
        if (mDeliveryOrderListDataSource.mEntireOrders.getListData() == null) return;
        if (mDeliveryOrderListDataSource.mEntireOrders.getListData().length == 0) return;
        for (DeliveryOrder order : mDeliveryOrderListDataSource.mEntireOrders.getListData()) {
            if (order == null) {
                continue;
            }
            if (newOrder.getOrderId().equals(order.getOrderId())) {
                order.setCanSendMessage(newOrder.isCanSendMessage());
                order.setNotificationCount(newOrder.getNotificationCount());
                order.setPrompt(newOrder.getPrompt());
                order.setLastSmsStatus(newOrder.getLastSmsStatus());
                return;
            }
        }
    }

    /**
     * Joins the ids with commas and removes the trailing one, for example ["a","b"] becomes "a,b".
     * It needs at least one id, which updateOrders checks.
     */
    private TreeMap<String, String> getSpecifiedOrderParams(String[] orderIds) {
        TreeMap<String, String> params = new TreeMap<String, String>();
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

    public ArrayList<String> getSelectedOrders() {
        // Returns null for an empty or missing list, but an empty list when orders exist and none
        // are checked.
        if (getList() == null || getList().size() == 0) return null;
        ArrayList<String> arrayList = new ArrayList<String>();
        for (DeliveryOrder order : getList()) {
            if (order == null) {
                continue;
            }
            if (order.isChecked()) {
                arrayList.add(order.getOrderId());
            }
        }
        return arrayList;
    }


    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();
        if (isNeedNotify()) {
            notifyCheckStateChanged();
        }
        CourierSDK.instance().notifyOrderNumberChanged(getOrdersToDispatchSize());
    }


    /**
     * 控制能否发送通知
     */
    protected boolean isNeedNotify() {
        return true;
    }

    private void notifyCheckStateChanged() {
        Intent intent = new Intent("order_check_state_changed");
        mContext.sendBroadcast(intent);
    }

    @Override
    protected int getFooterViewCount() {
        // The footer row appears only while there is at least one order.
        if (getList() == null || getList().size() == 0) return 0;
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent.getContext(), parent, R.layout.cn_delivery_order_list_footer);
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder footerViewHolder, int position) {
        super.onBindFooterViewHolder(footerViewHolder, position);
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        // A new source replaces the old one, so its counters and lists start over each time this
        // is called.
        mDeliveryOrderListDataSource = new DeliveryOrderListDataSource();
        return mDeliveryOrderListDataSource;
    }

    public CustomDialog.Builder createDialogBuilder(int icon, String title, String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext).setTitleIcon(icon).setTitle(title)
                .setMessage(msg);
        return builder;
    }

    public void setOrderRemoveListener(OrderRemoveListener listener) {
        orderRemoveListener = listener;
    }

    public interface OrderRemoveListener {
        void onItemRemoved();
    }
}
