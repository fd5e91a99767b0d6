// Stands in for the courier SDK's gateway: the delivery (派件) orders of its couriers. An order is
// kept with the fields of the SDK's DeliveryOrder (order_id, mail_no, receiver_name,
// receiver_address, receiver_phone, can_send_message, ...), status (0 to deliver, 1 delivered) and
// courier, the user id of the courier who delivers it. The list answers the courier's orders to
// deliver and those delivered; an order is marked delivered once. An order may name the place it
// goes to (group_id, group_name, latitude, longitude): the delivery map shows the courier's orders
// grouped by place, with the orders to deliver and those delivered counted.
package sdkgateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Delivery implements SdkGateway.Area {
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextId = 1;

    String add(JSONObject order) {
        if (order.getString("order_id") == null) {
            order.put("order_id", "DL" + System.currentTimeMillis() % 100000000 + nextId++);
        }
        order.putIfAbsent("status", 0);
        order.putIfAbsent("can_send_message", true);
        order.put("gmt_modified_time", System.currentTimeMillis());
        orders.put(order.getString("order_id"), order);
        return order.getString("order_id");
    }

    JSONObject find(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    private static JSONArray items(List<JSONObject> list) {
        JSONArray items = new JSONArray();
        for (JSONObject order : list) {
            JSONObject shown = new JSONObject(new LinkedHashMap<>(order));
            shown.remove("courier");
            items.add(shown);
        }
        return items;
    }

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        switch (method) {
            case "milavan.yima.dispatch.alist.get":
            case "milavan.yima.dispatch.list.get": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                List<JSONObject> pending = new java.util.ArrayList<>();
                List<JSONObject> done = new java.util.ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (me.equals(order.getString("courier"))) {
                        (order.getIntValue("status") == 1 ? done : pending).add(order);
                    }
                }
                return new JSONObject()
                        .fluentPut("doc_dispatch_item_list", new JSONObject().fluentPut("doc_daily_dispatch_item", items(pending)))
                        .fluentPut("doc_dispatch_item_complete_list", new JSONObject().fluentPut("doc_daily_dispatch_item", items(done)));
            }
            case "milavan.yima.dispatch.list.specified.get": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                List<JSONObject> asked = new java.util.ArrayList<>();
                String ids = params.get("order_ids");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JSONObject order = find(id);
                    if (order != null && me.equals(order.getString("courier"))) {
                        asked.add(order);
                    }
                }
                return new JSONObject().fluentPut("doc_dispatch_item_list", new JSONObject().fluentPut("doc_daily_dispatch_item", items(asked)));
            }
            case "milavan.yima.dispatch.map.group.get": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                Map<String, JSONObject> groups = new LinkedHashMap<>();
                for (JSONObject order : orders.values()) {
                    if (!me.equals(order.getString("courier")) || order.getString("group_id") == null) {
                        continue;
                    }
                    JSONObject group = groups.computeIfAbsent(order.getString("group_id"), id -> new JSONObject()
                            .fluentPut("group_id", id).fluentPut("group_name", order.getString("group_name"))
                            .fluentPut("latitude", order.getDoubleValue("latitude")).fluentPut("longitude", order.getDoubleValue("longitude"))
                            .fluentPut("un_complete_count", 0).fluentPut("complete_count", 0)
                            .fluentPut("usr_word_count", 0).fluentPut("no_phone_count", 0)
                            .fluentPut("un_complete_list", new JSONObject().fluentPut("order_list", new JSONArray()))
                            .fluentPut("complete_list", new JSONObject().fluentPut("order_list", new JSONArray())));
                    boolean done = order.getIntValue("status") == 1;
                    String count = done ? "complete_count" : "un_complete_count";
                    group.put(count, group.getIntValue(count) + 1);
                    if (order.getString("receiver_phone") == null || order.getString("receiver_phone").isEmpty()) {
                        group.put("no_phone_count", group.getIntValue("no_phone_count") + 1);
                    }
                    if (order.getString("user_word") != null) {
                        group.put("usr_word_count", group.getIntValue("usr_word_count") + 1);
                    }
                    group.getJSONObject(done ? "complete_list" : "un_complete_list").getJSONArray("order_list")
                            .addAll(items(java.util.Collections.singletonList(order)));
                }
                return new JSONObject().fluentPut("group_list", new JSONArray(new java.util.ArrayList<Object>(groups.values())));
            }
            case "milavan.yima.dispatch.activity.urls":
                SdkGateway.me(courier);
                return new JSONObject().fluentPut("urls", new JSONArray());
            case "milavan.yima.dispatch.order.status.update": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                JSONObject order = find(params.get("order_id"));
                if (order == null || !me.equals(order.getString("courier"))) {
                    throw new SdkGateway.Refused("isv.order-not-exist", "订单不存在");
                }
                if (!Arrays.asList("1").contains(params.get("status"))) {
                    throw new SdkGateway.Refused("isv.status-invalid", "状态错误");
                }
                if (order.getIntValue("status") == 1) {
                    throw new SdkGateway.Refused("isv.order-finished", "订单已送达");
                }
                order.put("status", 1);
                order.put("gmt_modified_time", System.currentTimeMillis());
                return new JSONObject().fluentPut("success", true);
            }
            default:
                return null;
        }
    }
}
