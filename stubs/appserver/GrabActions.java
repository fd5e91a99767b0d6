// Stands in for the app's backend at .../appserver/interface.do: grabbing pickup orders. A courier
// switches grabbing on or off (C079; a courier whose account has grabForbidden "1" is barred: status 2)
// and the app asks for his status (C078). Pickup orders put up for grabbing (grabbill "1", no courier
// yet) of his site, and of other sites when they allow it (grabbill_cross_org "1"), are listed while
// grabbing is on (C082), with where they are and the reward rules: within grabbill_range km (default 5),
// first_km km (default 3) for first_km_cost yuan (default 5), each further km add_km_cost (default 1),
// across sites the *_accross rules (default 3 km, 6 yuan, 1.5 yuan). Grabbing one (C080: orderId, the
// distance in km as status, the reward as remark) makes it the courier's pickup order, once and only
// within its range.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GrabActions extends Area {
    /** 各业务员的抢单状态：0 关闭，1 开启 */
    private final Map<String, Integer> states = new HashMap<>();

    GrabActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C078", "C079", "C082", "C080");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C078":
                return result(new JSONObject().fluentPut("stat", state(me)));
            case "C079":
                return switchGrabbing(me, text(data.getString("status")));
            case "C082":
                return grabList(me, data);
            case "C080":
                return grab(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 抢单状态：被禁止的为 2，否则为其上次设定的（默认关闭） */
    private int state(JSONObject me) {
        if ("1".equals(me.getString("grabForbidden"))) {
            return 2;
        }
        return states.getOrDefault(owner(me), 0);
    }

    /** C079 开启（"1"）或关闭（"0"）抢单 */
    private JSONObject switchGrabbing(JSONObject me, String status) {
        if (state(me) == 2) {
            return refused("您已被禁止抢单，请联系网点");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            return refused("状态不正确: " + status);
        }
        states.put(owner(me), Integer.parseInt(status));
        return result(new JSONObject().fluentPut("stat", state(me)));
    }

    /** 可抢的订单：放出抢单、尚无业务员，本网点的或允许跨网点的 */
    private static boolean open(JSONObject me, JSONObject order) {
        return "pickup".equals(order.getString("kind")) && "1".equals(order.getString("grabbill")) && text(order.getString("empid")).isEmpty()
                && (me.getString("companyNo").equals(order.getString("code")) || "1".equals(order.getString("grabbill_cross_org")));
    }

    private static String rule(JSONObject order, String field, String byDefault) {
        return text(order.getString(field)).isEmpty() ? byDefault : order.getString(field);
    }

    /** C082 抢单列表：抢单开启时的可抢订单，按 pageNum/pageSize 分页 */
    private JSONObject grabList(JSONObject me, JSONObject q) {
        if (state(me) != 1) {
            return refused("请先开启抢单");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : backend.orders) {
            if (!open(me, o)) {
                continue;
            }
            boolean across = !me.getString("companyNo").equals(o.getString("code"));
            rows.add(new JSONObject(new LinkedHashMap<>())
                    .fluentPut("orderId", o.getString("orderid")).fluentPut("latitude", o.getString("latitude")).fluentPut("longitude", o.getString("longitude"))
                    .fluentPut("senderAddress", text(o.getString("sender_city")) + text(o.getString("sender_address")))
                    .fluentPut("receiverAddress", text(o.getString("receiver_city")) + text(o.getString("receiver_address")))
                    .fluentPut("freight", o.getString("freight")).fluentPut("remark", text(o.getString("extra_requirement")))
                    .fluentPut("grabbillStartTime", o.getString("sendstarttime")).fluentPut("grabbillEndTime", o.getString("sendendtime"))
                    .fluentPut("grabbillReward", o.getString("grabbill_reward")).fluentPut("grabbillRange", rule(o, "grabbill_range", "5"))
                    .fluentPut("grabbillCrossOrg", across ? "1" : "0")
                    .fluentPut("firstKm", rule(o, "first_km", "3")).fluentPut("firstKmCost", rule(o, "first_km_cost", "5"))
                    .fluentPut("addKmCost", rule(o, "add_km_cost", "1"))
                    .fluentPut("firstKmAccross", rule(o, "first_km_accross", "3")).fluentPut("firstKmCostAccross", rule(o, "first_km_cost_accross", "6"))
                    .fluentPut("addKmCostAccross", rule(o, "add_km_cost_accross", "1.5")));
        }
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
        int from = (Math.max(1, q.getIntValue("pageNum")) - 1) * size;
        JSONArray page = new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return result(new JSONObject().fluentPut("data", page).fluentPut("total", rows.size()));
    }

    /** C080 抢单：抢单开启、订单仍可抢、所报距离（km）在其范围内时，订单归本人，记下抢单时间与报酬 */
    private JSONObject grab(JSONObject me, JSONObject data) {
        if (state(me) != 1) {
            return refused("请先开启抢单");
        }
        JSONObject order = null;
        for (JSONObject o : backend.orders) {
            if (o.getString("orderid").equals(data.getString("orderId"))) {
                order = o;
            }
        }
        if (order == null || !open(me, order)) {
            return refused("手慢了，该订单已被抢走");
        }
        double distance;
        try {
            distance = Double.parseDouble(text(data.getString("status")));
        } catch (NumberFormatException e) {
            return refused("距离不正确");
        }
        if (distance > Double.parseDouble(rule(order, "grabbill_range", "5"))) {
            return refused("您已超出抢单范围");
        }
        order.put("empid", me.getString("userNo"));
        order.put("code", me.getString("companyNo"));
        order.put("grabbill", "2");
        order.put("grabbill_reward", text(data.getString("remark")));
        order.put("grabbillTime", now());
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "抢单成功");
    }
}
