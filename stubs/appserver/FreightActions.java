// Stands in for the app's backend at .../appserver/interface.do: checking the freight of a pickup order
// (see Backend and PickupActions for an order). A quote (C450) by weight and the sender's and receiver's
// provinces, at the rates of the scene order (SceneOrderActions.freight, seed.json's "freightRates"),
// plus the fees of the order's value-added services; the freight
// fed back (C453) may not be above the quote for its weight, and the order, priced, waits to be printed
// (待核价 20 becomes 待打印 30).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class FreightActions extends Area {
    FreightActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C450", "C453");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONArray items = data.getJSONArray("items");
        if (items == null || items.isEmpty()) {
            return refused("没有订单");
        }
        return "C450".equals(action) ? quote(session.account, items) : feedBack(session.account, items);
    }

    /** 订单按重量的基础运费，照现场下单的运价（SceneOrderActions.freight：寄、收件省份与重量）；省份认不出时为 null */
    private java.math.BigDecimal freight(JSONObject order, double weight) {
        return backend.area(SceneOrderActions.class).freight(text(order.getString("sender_city")) + " " + text(order.getString("sender_address")),
                text(order.getString("receiver_city")) + " " + text(order.getString("receiver_address")), weight);
    }

    /** 订单附加服务的费用（marking_infos 中各项的 pay） */
    private static double serviceFees(JSONObject order) {
        double fees = 0;
        String infos = text(order.getString("marking_infos"));
        if (infos.startsWith("{")) {
            JSONObject markings = JSONObject.parseObject(infos);
            for (String key : markings.keySet()) {
                JSONObject marking = markings.getJSONObject(key);
                fees += marking == null ? 0 : marking.getDoubleValue("pay");
            }
        }
        return fees;
    }

    /** C450 询价：每单（receiveOrderId）按所报重量的运费（freight）、附加服务费（markingInfos）与合计（amount） */
    private JSONObject quote(JSONObject me, JSONArray items) {
        JSONArray quotes = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject order = backend.area(PickupActions.class).pickupOrder(me, item.getString("receiveOrderId"));
            double weight = item.getDoubleValue("weight");
            if (order == null) {
                return refused("订单不存在: " + item.getString("receiveOrderId"));
            }
            if (weight <= 0 || weight > 100) {
                return refused("重量须在0到100kg之间");
            }
            if (freight(order, weight) == null) {
                return refused("地址有误，无法计算运费");
            }
            double freight = freight(order, weight).doubleValue();
            quotes.add(new JSONObject().fluentPut("receiveOrderId", order.getString("orderid")).fluentPut("freight", String.format("%.2f", freight))
                    .fluentPut("amount", String.format("%.2f", freight + serviceFees(order)))
                    .fluentPut("markingInfos", order.getString("marking_infos")).fluentPut("weight", String.valueOf(weight)));
        }
        return result(null).fluentPut("data", quotes);
    }

    /** C453 核价：运费为正、不高于该重量的报价；记下重量、运费与付款方式，待核价的订单转为待打印 */
    private JSONObject feedBack(JSONObject me, JSONArray items) {
        JSONArray results = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject order = backend.area(PickupActions.class).pickupOrder(me, item.getString("receiveOrderId"));
            if (order == null || PickupActions.pickupStatus(order) >= 40) {
                return refused("订单不存在或已打印");
            }
            double weight = item.getDoubleValue("weight");
            double freight = item.getDoubleValue("freight");
            if (weight <= 0 || weight > 100) {
                return refused("重量须在0到100kg之间");
            }
            if (freight(order, weight) == null) {
                return refused("地址有误，无法计算运费");
            }
            if (freight <= 0 || freight > freight(order, weight).doubleValue()) {
                return refused("运费须大于0且不超过公司定价" + freight(order, weight) + "元");
            }
            order.put("weight", weight);
            order.put("freight", String.format("%.2f", freight));
            if (!text(item.getString("payType")).isEmpty()) {
                order.put("pay_type", item.getString("payType"));
            }
            if (PickupActions.pickupStatus(order) == 20) {
                order.put("status", 30);
            }
            order.put("feedFreightTime", now());
            order.put("modified_time", now());
            results.add(new JSONObject().fluentPut("receiveOrderId", order.getString("orderid")).fluentPut("result", true));
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "核价成功").fluentPut("data", results);
    }
}
