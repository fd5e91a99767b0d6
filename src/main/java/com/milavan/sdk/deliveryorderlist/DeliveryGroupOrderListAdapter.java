package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.adapter.IOrderItem;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderTabListDataSource;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.GroupItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The delivery list grouped by place: a group row (with its check box and free locker boxes)
 * followed by its orders. Orders can be ticked one by one or by group, sent an SMS or marked
 * delivered.
 */
public class DeliveryGroupOrderListAdapter extends ListRecyclerViewAdapter<IOrderItem>
        implements CanFinishOrderAdapter, GroupSelectListener {

    protected static final int TYPE_GROUP = TYPE_ITEM + 1;

    /** Told how many orders ticking or clearing a group row added (negative: removed). */
    public interface GroupSelectedListener {
        void onGroupSelected(int count);
    }

    /** Asked to look up the free locker boxes of the groups (ids joined with commas). */
    public interface QueryLockerListener {
        void queryLocker(String lockerIds);
    }

    protected final Activity mContext;
    public final TabChangeManager tabChangeManager = new TabChangeManager();
    public final DeliveryOrderTabListDataSource dataSource = new DeliveryOrderTabListDataSource(tabChangeManager);

    private GroupSelectedListener selectedListener;
    private QueryLockerListener queryLockerListener;

    public DeliveryGroupOrderListAdapter(Activity context) {
        mContext = context;
    }

    public void setSelectedListener(GroupSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setQueryLockerListener(QueryLockerListener listener) {
        this.queryLockerListener = listener;
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return dataSource;
    }

    public void showEmptyViews() {
        setEmptyMsg(mContext.getString(R.string.cn_delivery_orders_empty_tip));
        setEmptyImageRes(R.drawable.cn_delivery_orders_empty);
        setEmptyButton(R.string.cn_delivery_orders_empty_button_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryOrderRequests.askNoDataFeedback(mContext);
            }
        });
    }

    /**
     * After a load the lockers of the groups are looked up, the check state is announced and
     * the SDK is told how many orders are left to deliver.
     */
    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();
        String groupIds = dataSource.getGroupIds();
        if (queryLockerListener != null && groupIds.length() > 0) {
            queryLockerListener.queryLocker(groupIds);
        }
        notifyCheckStateChanged();
        CourierSDK.instance().notifyOrderNumberChanged(dataSource.mOrdersToDispatchSize);
    }

    @Override
    protected int getItemType(int position) {
        return getList().get(position) instanceof GroupItemModel ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GroupItemViewHolder holder = new GroupItemViewHolder(mContext, parent, R.layout.cn_delivery_group_item);
            holder.addGroupSelectListener(this);
            return holder;
        }
        return onCreateItemViewHolder(context, parent);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        DeliveryOrderListViewHolder holder = new DeliveryOrderListViewHolder(mContext, parent, R.layout.cn_delivery_order_list_item_new);
        holder.setEntranceType(DeliveryOrderListViewHolder.TYPE_FROM_ORDER);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        IOrderItem item = getList().get(position);
        if (holder instanceof GroupItemViewHolder) {
            ((GroupItemViewHolder) holder).setData((GroupItemModel) item,
                    dataSource.currentIndex == DeliveryOrderTabListDataSource.TAB_COMPLETED
                            ? GroupItemViewHolder.COMPLETE_TAB : GroupItemViewHolder.TO_DISPATCH_TAB);
        } else if (holder instanceof DeliveryOrderListViewHolder) {
            ((DeliveryOrderListViewHolder) holder).setData((DeliveryOrder) item, position);
        }
    }

    /** The footer only asks for the rest of the list; it shows nothing. */
    @Override
    protected int getFooterViewCount() {
        return 1;
    }

    /** Whether no order at all (to deliver or delivered) is loaded. */
    public boolean isListEmpty() {
        return dataSource.toDeliveryOrderList.isEmpty() && dataSource.completeOrderList.isEmpty();
    }

    public List<DeliveryOrder> getToDeliveryOrderList() {
        return dataSource.toDeliveryOrderList;
    }

    private List<DeliveryOrder> shownOrders() {
        List<DeliveryOrder> orders = new ArrayList<>();
        for (IOrderItem item : getList()) {
            if (item instanceof DeliveryOrder) {
                orders.add((DeliveryOrder) item);
            }
        }
        return orders;
    }

    private List<DeliveryOrder> ordersOfGroup(String groupId) {
        List<DeliveryOrder> orders = new ArrayList<>();
        for (DeliveryOrder order : shownOrders()) {
            if (groupId.equals(order.getPoiId() == null ? "" : order.getPoiId())) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * Ticks every order shown that can be ticked.
     *
     * @return how many orders are ticked
     */
    public int selectAll() {
        int count = 0;
        for (DeliveryOrder order : shownOrders()) {
            if (order.canBeSelected()) {
                order.setChecked(true);
                count++;
            }
        }
        setGroupsChecked(count > 0);
        notifyDataSetChanged();
        return count;
    }

    public void cancelSelectAll() {
        for (DeliveryOrder order : shownOrders()) {
            order.setChecked(false);
        }
        setGroupsChecked(false);
        notifyDataSetChanged();
    }

    private void setGroupsChecked(boolean checked) {
        for (IOrderItem item : getList()) {
            if (item instanceof GroupItemModel) {
                ((GroupItemModel) item).setChecked(checked);
            }
        }
    }

    /**
     * How many orders are ticked and could be.
     *
     * @param wholeList count every order shown; otherwise only those whose status is the one of
     *                  the tab (to deliver, or delivered on the delivered tab)
     */
    public CheckState getCurrentCheckState(boolean wholeList) {
        int status = dataSource.currentIndex == DeliveryOrderTabListDataSource.TAB_COMPLETED ? 1 : 0;
        CheckState state = new CheckState();
        for (DeliveryOrder order : shownOrders()) {
            if (!wholeList && order.getStatus() != status) {
                continue;
            }
            if (order.canBeSelected()) {
                state.canBeSelectedCount++;
            }
            if (order.isChecked()) {
                state.selectedCount++;
            }
        }
        return state;
    }

    /**
     * Sets the check box of each group row from its orders: ticked when all its orders that can
     * be ticked are.
     */
    public void refreshGroupCheckState(CheckState state) {
        if (state.selectedCount == 0 || state.selectedCount == state.canBeSelectedCount) {
            setGroupsChecked(state.selectedCount > 0);
        } else {
            for (IOrderItem item : getList()) {
                if (item instanceof GroupItemModel) {
                    GroupItemModel group = (GroupItemModel) item;
                    boolean all = false;
                    for (DeliveryOrder order : ordersOfGroup(group.groupId)) {
                        if (order.canBeSelected()) {
                            if (!order.isChecked()) {
                                all = false;
                                break;
                            }
                            all = true;
                        }
                    }
                    group.setChecked(all);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onGroupSelect(String groupId) {
        int count = 0;
        for (DeliveryOrder order : ordersOfGroup(groupId)) {
            if (order.canBeSelected() && !order.isChecked()) {
                order.setChecked(true);
                count++;
            }
        }
        groupSelectionChanged(count);
    }

    @Override
    public void onCancelGroupSelect(String groupId) {
        int count = 0;
        for (DeliveryOrder order : ordersOfGroup(groupId)) {
            if (order.isChecked()) {
                order.setChecked(false);
                count--;
            }
        }
        groupSelectionChanged(count);
    }

    private void groupSelectionChanged(int count) {
        notifyDataSetChanged();
        if (selectedListener != null) {
            selectedListener.onGroupSelected(count);
        }
    }

    /**
     * The ids of the ticked orders; null when nothing is shown.
     */
    public ArrayList<String> getSelectedOrders() {
        if (getList().isEmpty()) {
            return null;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (DeliveryOrder order : shownOrders()) {
            if (order.isChecked()) {
                ids.add(order.getOrderId());
            }
        }
        return ids;
    }

    /**
     * Marks the orders delivered on the server, and in the list as each one succeeds.
     */
    @Override
    public void finishOrders(ArrayList<String> orderIds) {
        for (final String orderId : orderIds) {
            DeliveryOrderRequests.finishOrder(orderId, new CPJsonObjectRequest.RequestHandler() {
                @Override
                public void onResponseSuccess(JSONObject jsonObject) {
                    finishOrder(orderId, true);
                    notifyCheckStateChanged();
                }

                @Override
                public void onResponseFailed(SimpleMsg simpleMsg) {
                    Toast.makeText(mContext, simpleMsg != null && simpleMsg.getMsg() != null
                            ? simpleMsg.getMsg() : "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Moves the order (already marked delivered on the server) from the orders to deliver to
     * the delivered ones.
     *
     * @param needRefreshList rebuild the rows of the tab now
     */
    public void finishOrder(String orderId, boolean needRefreshList) {
        if (orderId == null) {
            return;
        }
        for (DeliveryOrder order : dataSource.toDeliveryOrderList) {
            if (orderId.equals(order.getOrderId())) {
                dataSource.toDeliveryOrderList.remove(order);
                order.setStatus(1);
                order.setChecked(false);
                dataSource.completeOrderList.add(0, order);
                dataSource.mOrdersToDispatchSize = dataSource.toDeliveryOrderList.size();
                dataSource.mCompletedOrdersSize = dataSource.completeOrderList.size();
                break;
            }
        }
        dataSource.updateTabCounts();
        CourierSDK.instance().notifyOrderNumberChanged(dataSource.mOrdersToDispatchSize);
        if (needRefreshList) {
            setResultList(dataSource.buildRows());
        }
    }

    /**
     * Reads the SMS state of these orders again (after messages were sent) and shows it.
     */
    public void updateOrders(String[] orderIds) {
        if (orderIds == null || orderIds.length == 0) {
            return;
        }
        DeliveryOrderRequests.loadSpecifiedOrders(orderIds, new DeliveryOrderRequests.OrdersCallback() {
            @Override
            public void onOrders(List<DeliveryOrder> orders) {
                for (DeliveryOrder answered : orders) {
                    if (answered == null || answered.getOrderId() == null) {
                        continue;
                    }
                    copySmsState(answered, dataSource.toDeliveryOrderList);
                    copySmsState(answered, dataSource.completeOrderList);
                }
                notifyDataSetChanged();
            }
        });
    }

    private static void copySmsState(DeliveryOrder answered, List<DeliveryOrder> orders) {
        for (DeliveryOrder order : orders) {
            if (answered.getOrderId().equals(order.getOrderId())) {
                DeliveryOrderRequests.copySmsState(answered, order);
            }
        }
    }

    /**
     * Shows the last SMS status the detail screen reported for the order at this position.
     */
    public void notifySmsStatusChanged(int position, int lastSmsStatus) {
        if (position >= 0 && position < getList().size() && getList().get(position) instanceof DeliveryOrder) {
            ((DeliveryOrder) getList().get(position)).setLastSmsStatus(lastSmsStatus);
            notifyItemChanged(position + getHeaderViewCount());
        }
    }

    /**
     * Redraws the rows and tells the screen (broadcast "order_check_state_changed") that the
     * ticks may have changed.
     */
    public void notifyCheckStateChanged() {
        notifyDataSetChanged();
        mContext.sendBroadcast(new Intent(DeliveryOrderListActivity.ORDER_CHECK_STATE_CHANGED));
    }
}
