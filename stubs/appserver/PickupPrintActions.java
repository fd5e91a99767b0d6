// Stands in for the app's backend at .../appserver/interface.do: printing the waybill of a pickup order
// (see Backend and PickupActions for an order's fields and status). Applying for an electronic waybill
// number (C455, and C529 for the one-tap print after the order's changes are saved) gives an order that has
// none a new number and answers what the label carries; the print result fed back (C456) marks each order
// printed (status 40, printedTime); a reprint (C459) answers the label of an order printed before. A label
// asked for with hideFreight "1" (the courier's 不打印运费 setting) carries no freight.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

final class PickupPrintActions extends Area {
    /** 电子面单号：13 位、以 316 开头，如 app 的单号规则所收 */
    private long mailnoSeq = 3169000100000L;

    PickupPrintActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C455", "C529", "C456", "C459");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C455":
            case "C529":
                return applyMailno(session.account, data.getString("receiveOrderId"), "1".equals(data.getString("hideFreight")));
            case "C456":
                return printed(session.account, data.getJSONArray("receiveOrderIds"));
            case "C459":
                return reprint(session.account, data.getString("receiveOrderId"), "1".equals(data.getString("hideFreight")));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private PickupActions pickup() {
        return backend.area(PickupActions.class);
    }

    /** C455 / C529 申请电子面单：待核价、待打印的订单（状态 20、30）取一个新运单号（已有的沿用），答复面单内容 */
    private JSONObject applyMailno(JSONObject me, String receiveOrderId, boolean hideFreight) {
        JSONObject order = pickup().pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        int status = PickupActions.pickupStatus(order);
        if (status == 10) {
            return refused("寄件人未实名，不能打印");
        }
        if (status >= 40) {
            return refused("订单已打印，请重打");
        }
        if (text(order.getString("mailno")).isEmpty()) {
            order.put("mailno", String.valueOf(++mailnoSeq));
        }
        order.put("modified_time", now());
        return result(new JSONObject().fluentPut("receiveOrderId", receiveOrderId).fluentPut("printInfoRes", label(order, hideFreight)));
    }

    /** C456 回传打印结果：本人有运单号、未揽收的各单记为已打印；每单一项 result */
    private JSONObject printed(JSONObject me, JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            return refused("没有打印的订单");
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            JSONObject order = pickup().pickupOrder(me, ids.getString(i));
            boolean ok = order != null && !text(order.getString("mailno")).isEmpty() && PickupActions.pickupStatus(order) < 50;
            if (ok) {
                order.put("status", 40);
                order.put("isPrinted", 1);
                order.put("printedTime", now());
                order.put("modified_time", now());
            }
            items.add(new JSONObject().fluentPut("receiveOrderId", ids.getString(i)).fluentPut("result", ok));
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", items);
    }

    /** C459 重打：打印过的订单答复原面单（data 即面单内容） */
    private JSONObject reprint(JSONObject me, String receiveOrderId, boolean hideFreight) {
        JSONObject order = pickup().pickupOrder(me, receiveOrderId);
        if (order == null || text(order.getString("printedTime")).isEmpty()) {
            return refused("订单未打印过，不能重打");
        }
        return result(label(order, hideFreight));
    }

    /** 面单内容（PrintInfoResBean 的字段），不打印运费时不带运费 */
    private static JSONObject label(JSONObject o, boolean hideFreight) {
        return new JSONObject(new LinkedHashMap<>())
                .fluentPut("mailno", o.getString("mailno")).fluentPut("orderType", o.getString("order_type"))
                .fluentPut("senderRealname", o.getString("sender_name")).fluentPut("senderMobile", o.getString("sender_mobile"))
                .fluentPut("senderCity", o.getString("sender_city")).fluentPut("senderAddress", o.getString("sender_address"))
                .fluentPut("receiverName", o.getString("receiver_name")).fluentPut("receiverMobile", o.getString("receiver_mobile"))
                .fluentPut("receiverCity", o.getString("receiver_city")).fluentPut("receiverAddress", o.getString("receiver_address"))
                .fluentPut("goodsName", o.getString("goods_name")).fluentPut("weight", o.getDoubleValue("weight"))
                .fluentPut("freight", hideFreight ? "" : o.getString("freight")).fluentPut("markingTypes", o.getString("marking_types"))
                .fluentPut("markingInfos", o.getString("marking_infos")).fluentPut("hdcode", o.getString("hdcode"))
                .fluentPut("extraRequirement", o.getString("extra_requirement"));
    }
}
