// Stands in for the courier SDK's gateway: the pickup (taking) orders of its couriers. An order
// is kept with the fields of the SDK's Order (order_id, sender, receiver, order_status,
// status_code, package_mail_no, ...) and what only the server knows: pickup_code (the code the
// sender gives the courier at the door), courier (the user id of the courier it is assigned to;
// none while it waits in the grab list) and cancel_reason. An order goes 待取件 (order_status 20,
// status_code 2) -> taken with the right pickup code (30, 5) -> its waybill number sent back
// (40, 8); it may be cancelled (-1, 4) until it is taken.
package sdkgateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Taking implements SdkGateway.Area {
    static final int WAIT_TAKE = 20;
    static final int TAKEN = 30;
    static final int MAIL_NO_SENT = 40;
    static final int CANCELLED = -1;

    private final SdkGateway gateway;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextId = 1;

    Taking(SdkGateway gateway) {
        this.gateway = gateway;
    }

    String add(JSONObject order) {
        if (order.getString("order_id") == null) {
            order.put("order_id", "TK" + System.currentTimeMillis() % 100000000 + nextId++);
        }
        order.putIfAbsent("sender_id", "S-" + order.getString("order_id"));
        order.putIfAbsent("create_time", System.currentTimeMillis());
        if (order.getString("courier") != null) {
            order.putIfAbsent("apply_order_time", System.currentTimeMillis());
        }
        setStatus(order, order.containsKey("order_status") ? order.getIntValue("order_status") : WAIT_TAKE);
        orders.put(order.getString("order_id"), order);
        return order.getString("order_id");
    }

    JSONObject find(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("order_status", status);
        order.put("courier_can_cancel", status == WAIT_TAKE);
        switch (status) {
            case WAIT_TAKE:
                order.put("status_code", 2);
                order.put("order_status_desc", "待取件");
                break;
            case TAKEN:
                order.put("status_code", 5);
                order.put("order_status_desc", "待回单");
                break;
            case MAIL_NO_SENT:
                order.put("status_code", 8);
                order.put("order_status_desc", "已寄出");
                order.put("has_finished", true);
                break;
            default:
                order.put("status_code", 4);
                order.put("order_status_desc", "已取消");
                order.put("has_finished", true);
                break;
        }
    }

    /** The order as a courier sees it: the server's own fields left out. */
    private static JSONObject shown(JSONObject order) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(order));
        copy.remove("pickup_code");
        copy.remove("courier");
        copy.put("user_id", order.getString("sender_id"));
        return copy;
    }

    /** The courier's order, or refused. */
    private JSONObject mine(Map<String, String> params, JSONObject courier) {
        JSONObject order = find(params.get("order_id"));
        if (order == null || !courier.getString("cnUserId").equals(order.getString("courier"))) {
            throw new SdkGateway.Refused("isv.order-not-exist", "订单不存在");
        }
        return order;
    }

    /** A row of the order lists (the SDK's Task). */
    private static JSONObject task(JSONObject order) {
        JSONObject sender = order.getJSONObject("sender");
        JSONObject receiver = order.getJSONObject("receiver");
        return new JSONObject().fluentPut("task_id", order.getString("order_id").hashCode() & 0x7fffffff)
                .fluentPut("order_id", order.getString("order_id"))
                .fluentPut("status", order.getIntValue("order_status"))
                .fluentPut("status_code", order.getIntValue("status_code"))
                .fluentPut("status_desc", order.getString("order_status_desc"))
                .fluentPut("sender_address", sender == null ? order.getString("source_address") : sender.getString("address"))
                .fluentPut("sender_name", sender == null ? null : sender.getString("name"))
                .fluentPut("receiver_province", receiver == null ? null : receiver.getString("prov_name"))
                .fluentPut("goods_type", order.getString("package_type"))
                .fluentPut("package_send_type", 0)
                .fluentPut("mail_no", order.getString("package_mail_no"));
    }

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        switch (method) {
            case "milavan.guoguo.graborder.querygraborders": {
                SdkGateway.me(courier);
                JSONArray tasks = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (order.getString("courier") == null && order.getIntValue("order_status") == WAIT_TAKE) {
                        tasks.add(task(order));
                    }
                }
                return new JSONObject().fluentPut("tasks", tasks);
            }
            case "milavan.guoguo.graborder.queryuncompletedorders": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                Map<String, JSONArray> bySender = new LinkedHashMap<>();
                for (JSONObject order : orders.values()) {
                    int status = order.getIntValue("order_status");
                    if (me.equals(order.getString("courier")) && (status == WAIT_TAKE || status == TAKEN)) {
                        bySender.computeIfAbsent(order.getString("sender_id"), k -> new JSONArray()).add(task(order));
                    }
                }
                JSONArray groups = new JSONArray();
                for (JSONArray tasks : bySender.values()) {
                    groups.add(new JSONObject().fluentPut("tasks", tasks));
                }
                return new JSONObject().fluentPut("task_groups", groups);
            }
            case "milavan.guoguo.graborder.querycompletedorders": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                List<JSONObject> done = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    int status = order.getIntValue("order_status");
                    if (me.equals(order.getString("courier")) && (status == MAIL_NO_SENT || status == CANCELLED)) {
                        done.add(task(order));
                    }
                }
                return new JSONObject().fluentPut("next_task_id", -1).fluentPut("tasks", done);
            }
            case "milavan.guoguo.graborder.queryorderdetailinfo": {
                JSONObject order = mine(params, SdkGateway.me(courier));
                return new JSONObject().fluentPut("order_info", shown(order))
                        .fluentPut("cancel", String.valueOf(order.getIntValue("order_status") == CANCELLED))
                        .fluentPut("predict_got_date", order.getLongValue("predict_got_date"));
            }
            case "milavan.guoguo.graborder.takepackage": {
                JSONObject order = mine(params, SdkGateway.me(courier));
                // 寄件详情页以 pickup_code、待取件页以 package_code 送取件码
                String code = params.containsKey("pickup_code") ? params.get("pickup_code") : params.get("package_code");
                if (order.getIntValue("order_status") != WAIT_TAKE) {
                    throw new SdkGateway.Refused("isv.order-status-error", "订单状态已变更：" + order.getString("order_status_desc"));
                }
                if (code == null || !code.equals(order.getString("pickup_code"))) {
                    throw new SdkGateway.Refused("isv.pickup-code-error", "取件码错误");
                }
                setStatus(order, TAKEN);
                order.put("take_package_time", System.currentTimeMillis());
                return new JSONObject().fluentPut("success", true).fluentPut("orderInfo", shown(order))
                        .fluentPut("order_info", shown(order));
            }
            case "milavan.guoguo.graborder.submitmailnowithcpcode": {
                JSONObject order = mine(params, SdkGateway.me(courier));
                String mailNo = params.get("mail_no");
                if (order.getIntValue("order_status") != TAKEN) {
                    throw new SdkGateway.Refused("isv.order-status-error", "订单状态已变更：" + order.getString("order_status_desc"));
                }
                if (mailNo == null || !mailNo.matches("[0-9A-Za-z]{8,20}")) {
                    throw new SdkGateway.Refused("isv.mailno-invalid", "运单号格式错误");
                }
                order.put("package_mail_no", mailNo);
                order.put("package_cp_name", params.get("cp_code"));
                order.put("submit_mailno_time", System.currentTimeMillis());
                setStatus(order, MAIL_NO_SENT);
                return new JSONObject().fluentPut("order_info", shown(order)).fluentPut("cancel", "false");
            }
            case "milavan.guoguo.graborder.cancelreason.get": {
                JSONObject order = mine(params, SdkGateway.me(courier));
                if (order.getIntValue("order_status") != WAIT_TAKE) {
                    throw new SdkGateway.Refused("isv.cancel-refused", "订单已取件，不能取消");
                }
                return new JSONObject().fluentPut("reasons", new JSONObject().fluentPut("string",
                        new JSONArray().fluentAdd("寄件人不寄了").fluentAdd("联系不上寄件人").fluentAdd("物品违禁")));
            }
            case "milavan.yima.order.cancel":
            case "milavan.guoguo.graborder.cancelorder": {
                JSONObject order = mine(params, SdkGateway.me(courier));
                if (order.getIntValue("order_status") != WAIT_TAKE) {
                    throw new SdkGateway.Refused("isv.order-status-error", "订单已取件，不能取消");
                }
                if (params.get("cancel_reason") == null || params.get("cancel_reason").isEmpty()) {
                    throw new SdkGateway.Refused("isv.reason-required", "请选择取消原因");
                }
                order.put("cancel_reason", params.get("cancel_reason"));
                setStatus(order, CANCELLED);
                return "milavan.yima.order.cancel".equals(method) ? new JSONObject().fluentPut("result", 1) : 1;
            }
            case "milavan.guoguo.graborder.read.report":
                mine(params, SdkGateway.me(courier)).put("read", true);
                return new JSONObject().fluentPut("success", true);
            default:
                return null;
        }
    }
}
