package com.milavan.sdk.deliveryorderlist;

import android.content.Intent;
import android.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.template.SmsTemplateListActivity;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverymap.DeliveryMapActivity;
import com.milavan.sdk.deliverymap.MapContract;
import com.milavan.sdk.deliverymap.domain.MapMarkerIndexPair;
import com.milavan.sdk.deliverymap.domain.MapWrapList;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.util.SendMessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The orders of one map group, under a header row with the order count and the mass-SMS and
 * deliver-all buttons. Tab 0 shows the orders to deliver, tab 1 the delivered ones, tab 2 those
 * whose receiver left a word.
 */
public class MapDeliveryOrderListTabAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ORDER = 1;

    public final OrderGroup orderGroup;
    public final MapDeliveryListTabChangeManager mapDeliveryListTabChangeManager = new MapDeliveryListTabChangeManager();

    private final MapMarkerIndexPair mapMarkerIndexPair;
    private final DeliveryMapActivity activity;
    private int currentTab;

    public MapDeliveryOrderListTabAdapter(MapMarkerIndexPair mapMarkerIndexPair, DeliveryMapActivity activity) {
        this.mapMarkerIndexPair = mapMarkerIndexPair;
        this.orderGroup = mapMarkerIndexPair.group;
        this.activity = activity;
        if (orderGroup.unCompleteList == null) {
            orderGroup.unCompleteList = new MapWrapList();
        }
        if (orderGroup.completeList == null) {
            orderGroup.completeList = new MapWrapList();
        }
        if (orderGroup.unCompleteList.orderList == null) {
            orderGroup.unCompleteList.orderList = new ArrayList<>();
        }
        if (orderGroup.completeList.orderList == null) {
            orderGroup.completeList.orderList = new ArrayList<>();
        }
        mapDeliveryListTabChangeManager.setTabChangeListener(new TabChangeManager.TabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                currentTab = position;
                notifyDataSetChanged();
            }
        });
    }

    /** The orders of the current tab, read from the group each time so changes show at once. */
    private List<DeliveryOrder> shownOrders() {
        if (currentTab == 0) {
            return orderGroup.unCompleteList.orderList;
        } else if (currentTab == 1) {
            return orderGroup.completeList.orderList;
        }
        List<DeliveryOrder> shown = new ArrayList<>();
        for (DeliveryOrder order : orderGroup.unCompleteList.orderList) {
            if (!TextUtils.isEmpty(order.getUserWord())) {
                shown.add(order);
            }
        }
        for (DeliveryOrder order : orderGroup.completeList.orderList) {
            if (!TextUtils.isEmpty(order.getUserWord())) {
                shown.add(order);
            }
        }
        return shown;
    }

    @Override
    public int getItemCount() {
        return 1 + shownOrders().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ORDER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new MapDeliveryTagViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cn_map_delivery_tag, parent, false), this, activity);
        }
        MapDeliveryOrderListViewHolder holder = new MapDeliveryOrderListViewHolder(activity, parent,
                R.layout.cn_map_delivery_order_list_item, mapMarkerIndexPair);
        holder.setEntranceType(MapDeliveryOrderListViewHolder.TYPE_FROM_ORDER);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MapDeliveryTagViewHolder) {
            ((MapDeliveryTagViewHolder) holder).setTagCount(currentTab == 0 ? orderGroup.unCompleteCount : 0);
        } else {
            ((MapDeliveryOrderListViewHolder) holder).setData(shownOrders().get(position - 1), position - 1);
        }
    }

    /**
     * Opens the SMS templates for the ticked orders to deliver, or, with none ticked, for all of
     * them that can get an SMS.
     */
    public void sendMassSMS() {
        CNStatisticHelper.customHit("Page_CNDDeliverSDK_List", "massSMS");
        List<String> ids = new ArrayList<>();
        boolean anyChecked = false;
        for (DeliveryOrder order : orderGroup.unCompleteList.orderList) {
            anyChecked |= order.isChecked();
            if (order.isChecked() && order.canSendSMS()) {
                ids.add(order.getOrderId());
            }
        }
        if (ids.isEmpty() && !anyChecked) {
            for (DeliveryOrder order : orderGroup.unCompleteList.orderList) {
                if (order.canSendSMS()) {
                    ids.add(order.getOrderId());
                }
            }
        }
        if (ids.isEmpty()) {
            Toast.makeText(activity, "没有可以发送短信的订单", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, SmsTemplateListActivity.class);
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, ids.toArray(new String[ids.size()]));
        intent.putExtra(SmsTemplateListActivity.PARAM_ENTRANCETYPE, ids.size() == 1 ? 1 : 2);
        activity.startActivityForResult(intent, SendMessageUtils.REQUEST_SEND_MESSAGE);
    }

    /**
     * Moves the order (already marked delivered on the server) to the delivered orders and
     * tells the map.
     */
    public void finishOrder(String orderId) {
        if (orderId == null) {
            return;
        }
        for (DeliveryOrder order : orderGroup.unCompleteList.orderList) {
            if (orderId.equals(order.getOrderId())) {
                orderGroup.unCompleteList.orderList.remove(order);
                order.setStatus(1);
                order.setChecked(false);
                orderGroup.completeList.orderList.add(0, order);
                orderGroup.unCompleteCount = Math.max(0, orderGroup.unCompleteCount - 1);
                orderGroup.completeCount++;
                break;
            }
        }
        notifyDataSetChanged();
        for (MapContract.OrderChangeListener listener : activity.getOrderChangeListenerList()) {
            listener.onOrderComplete(new Pair<>(mapMarkerIndexPair.position, orderGroup.unCompleteCount));
        }
    }

    /**
     * Marks every order to deliver of the group delivered on the server, and here as each one
     * succeeds.
     */
    public void finishOrders() {
        for (DeliveryOrder order : new ArrayList<>(orderGroup.unCompleteList.orderList)) {
            final String orderId = order.getOrderId();
            DeliveryOrderRequests.finishOrder(orderId, new CPJsonObjectRequest.RequestHandler() {
                @Override
                public void onResponseSuccess(JSONObject jsonObject) {
                    finishOrder(orderId);
                }

                @Override
                public void onResponseFailed(SimpleMsg simpleMsg) {
                    Toast.makeText(activity, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the SMS state of the order after a message was sent to it.
     */
    public void updateMessagePackage(DeliveryOrder selectedOrder) {
        if (selectedOrder == null || selectedOrder.getOrderId() == null) {
            return;
        }
        for (DeliveryOrder order : orderGroup.unCompleteList.orderList) {
            if (selectedOrder.getOrderId().equals(order.getOrderId())) {
                DeliveryOrderRequests.copySmsState(selectedOrder, order);
            }
        }
        notifyDataSetChanged();
    }
}
