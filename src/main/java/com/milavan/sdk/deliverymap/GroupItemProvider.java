/*
 * Binds one delivery-group row on the map list and handles its three actions: opening the group,
 * texting all pending receivers, and marking all pending orders delivered. bindView fills the
 * counts and wires click listeners that capture the bound OrderGroup and its adapter position.
 * Marking delivered runs in this order: finishAllOrders shows a confirm dialog,
 * confirmToFinishOrder sends a server update built by getTakeMonetParams, and on success
 * finishOrders moves the orders between the group's lists and notifies the hosting
 * DeliveryMapActivity's listeners. The OrderGroup is changed in place, so anything else holding it
 * sees the new counts and lists.
 */
package com.milavan.sdk.deliverymap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverymap.domain.MapWrapList;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.module.DeliveryOrder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class GroupItemProvider implements ViewProvider<OrderGroup> {

    public GroupItemProvider() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn_list_item_group_map;
    }


    @Override
    public void bindView(final Context context, ViewHolder holder, int position, final OrderGroup item) {
        // The tips argument is the no-phone count with its unit suffix appended. For example,
        // noPhoneCount 3 gives "3件", and getFormatString colours and resizes those two characters.
        holder.setText(R.id.groupName, item.groupName)
                .setText(R.id.completeCount, String.format(context.getResources().getString(R.string.map_complete_count), item.completeCount))
                .setText(R.id.unCompleteCount, String.format(context.getResources().getString(R.string.map_delivery_count), item.unCompleteCount))
                .setText(R.id.CommentCount, String.format(context.getResources().getString(R.string.map_comment_count), item.usrWordCount))
                .setText(R.id.tips, getFormatString(context, R.string.cn_order_count_without_phone, item.noPhoneCount + "件", R.color.map_text_count_color) );
        // Each listener captures the final item, so a click acts on the group bound at that time.
        // The trace enter and exit calls bracket each handler.
        holder.setOnClickListener(R.id.sendGroupMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "mutipleSMS");
                sendGroupMessages(item);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.setOnClickListener(R.id.finishAllOrders, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "alldeliver");
                // The pending count is passed separately only so the confirm dialog text can show
                // it.
                finishAllOrders(context, item.unCompleteCount, item, position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Tapping the top block opens the group through a broadcast rather than a direct call.
        holder.setOnClickListener(R.id.top_block, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openItem(context, item, position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The tips line appears only when at least one order lacks a phone.
        if (item.noPhoneCount == 0) {
            holder.setVisibility(R.id.tips, View.GONE);
        } else {
            holder.setVisibility(R.id.tips, View.VISIBLE);
        }

        // With no pending orders both actions are disabled and grayed. The else branch sets
        // enabled state and colour again because a reused row may still carry the disabled state
        // from a previous group.
        if (item.unCompleteCount == 0) {
            holder.setEnabled(R.id.sendGroupMessage, false);
            holder.setEnabled(R.id.finishAllOrders, false);
            holder.setTextColor(R.id.sendGroupMessage, context.getResources().getColor(R.color.gray));
            holder.setTextColor(R.id.finishAllOrders, context.getResources().getColor(R.color.gray));
        } else {
            holder.setTextColor(R.id.sendGroupMessage, context.getResources().getColor(R.color.delivery_send_group_message));
            holder.setTextColor(R.id.finishAllOrders, context.getResources().getColor(R.color.delivery_send_group_message));
            holder.setEnabled(R.id.sendGroupMessage, true);
            holder.setEnabled(R.id.finishAllOrders, true);
        }

    }

    /**
     * Sends the group itself, which must therefore be storable as an intent extra, and its list
     * index under fixed keys. Any receiver registered for this action can open the fragment.
     */
    public void openItem(Context context, OrderGroup item, int position) {
        Intent intent = new Intent("intent.action.open.fragment");
        intent.putExtra("mapMarkerDomain", item);
        intent.putExtra("groupIndex", position);
        context.sendBroadcast(intent);
    }

    public void closeItem() {

    }


    /**
     * Collects the receiver phones of pending orders keyed by order id, skipping blank phones, and
     * hands them to the SDK's contact contract with the "sendMessage" action. Nothing is sent when
     * the pending list is missing or empty or no contract is set. The map can still be empty if
     * every phone is blank, and a repeated order id keeps its last phone.
     */
    public void sendGroupMessages(OrderGroup item) {
        if (item.unCompleteList != null && item.unCompleteList.orderList != null && item.unCompleteList.orderList.size() > 0) {
            Map<String, String> phoneNumbers = new HashMap<String, String>();
            for (DeliveryOrder deliveryOrder : item.unCompleteList.orderList) {
                if (StringUtil.isNotBlank(deliveryOrder.getReceiverPhone())) {
                    phoneNumbers.put(deliveryOrder.getOrderId(), deliveryOrder.getReceiverPhone());
                }
            }
            if(CourierSDK.instance().getOrderContactContract() != null){
                CourierSDK.instance().getOrderContactContract().sendMessgaeOrCallPhone("sendMessage", phoneNumbers);
            }
        }
    }

    /**
     * Formats the resource with the argument, then colours the first string.length() characters of
     * the result and sets them to 12 dp. For example, the argument "3件" styles characters 0 and 1.
     */
    private SpannableStringBuilder getFormatString(Context context,int resorce,String string,int subcolor) {
        String key = context.getString(resorce,string) ;
        SpannableStringBuilder style =new SpannableStringBuilder(key);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(subcolor)),0,string.length(),0);
        style.setSpan(new AbsoluteSizeSpan(12,true),0,String.valueOf(string).length(),0);
        return style;
    }
    /**
     * Touching outside does not close the dialog, and only the positive button goes on. The
     * group's orders change only after the server accepts the update.
     */
    public void finishAllOrders(final Context context, final int count, final OrderGroup orderGroup, final int position){
       new CustomDialog.Builder(context)
                .setNoTitlebar(true)
                .setMessage(String.format(context.getResources().getString(R.string.map_finish_all_orders_tips), count))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmToFinishOrder(orderGroup, position, context);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * Applies the completion locally after the server has succeeded. For example, completeCount 5
     * and unCompleteCount 3 become 8 and 0.
     */
    private void finishOrders(OrderGroup orderGroup, int position, Context context) {
        // This list is the same object as unCompleteList.orderList, so every order must be copied
        // into the completed list before the clear below empties it.
        final List<DeliveryOrder> list = orderGroup.unCompleteList.orderList;
        orderGroup.completeCount = orderGroup.completeCount + orderGroup.unCompleteCount;

        // Creates both the completed container and its inner list when they are missing, so the
        // add below never hits null.
        if(orderGroup.completeList == null){
            MapWrapList mapWrapList = new MapWrapList();
            mapWrapList.orderList = new ArrayList<>();
            orderGroup.completeList = mapWrapList;
        }
        if(orderGroup.completeList.orderList == null){
            orderGroup.completeList.orderList = new ArrayList<>();
        }

        if(!CommonUtils.isEmpty(list)){
            for(DeliveryOrder deliveryOrder : list){
                // Status 1 matches the status "1" sent to the server in getTakeMonetParams.
                deliveryOrder.setStatus(1);
                orderGroup.completeList.orderList.add(deliveryOrder);
            }
        }
        orderGroup.unCompleteList.orderList.clear();
        orderGroup.unCompleteCount = 0 ;
        // deliverySetPosition is always 0 from here, so listeners receive the pair (group index,
        // 0).
        notifyMapDataSetChanged(position, 0, context);
    }

    /**
     * The context must be a DeliveryMapActivity, because it is cast to reach its listener list.
     * Each listener in that list gets onOrderComplete with the same pair.
     */
    private void notifyMapDataSetChanged(int position, int deliverySetPositon, Context context) {
        Iterator<MapContract.OrderChangeListener> iterOrderChangeListener =
                ((DeliveryMapActivity)context).getOrderChangeListenerList().iterator();
        while (iterOrderChangeListener.hasNext()) {
            MapContract.OrderChangeListener orderChangeListener = iterOrderChangeListener.next();
            orderChangeListener.onOrderComplete(new Pair<Integer, Integer>(position, deliverySetPositon));
        }
    }

    /**
     * On success the group is updated locally. On failure only a toast is shown and the group
     * stays unchanged, so the user can try again.
     */
    private void confirmToFinishOrder(final OrderGroup orderGroup, final int position, final Context context) {
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_orderlist_status_update_response", getTakeMonetParams(orderGroup), new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject responseObject) {
                        finishOrders(orderGroup,position, context);
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg errorMsg) {
                        Toasts.showShort("网络异常,请稍后再试");
                    }
                });
        // Caching is off, so a repeated submit reaches the server instead of Volley answering from
        // a stored response.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request );
    }

    /**
     * Builds the request params in a TreeMap, so keys are sorted: the API method name, the order
     * ids joined by commas, and status "1". For example, orders A and B give "A,B". With no
     * pending orders, order_id_list is left out but method and status are still sent.
     */
    private TreeMap<String, String> getTakeMonetParams(OrderGroup orderGroup) {
        List<DeliveryOrder> list = orderGroup.unCompleteList.orderList;
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.dispatch.orderlist.status.update");
        StringBuilder orderIdsStringBuilder = new StringBuilder();
        for (DeliveryOrder order : list) {
            orderIdsStringBuilder.append(order.getOrderId()).append(",");
        }
        // Drop the trailing separator
        if (orderIdsStringBuilder.length() > 0) {
            orderIdsStringBuilder.deleteCharAt(orderIdsStringBuilder.length() - 1);
        }
        if (list.size() > 0) {
            params.put("order_id_list", orderIdsStringBuilder.toString());
        }
        params.put("status", "1");
        return params;
    }
}
