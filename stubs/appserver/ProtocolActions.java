// Stands in for the app's backend at .../appserver/interface.do: the orders of protocol customers (pickup
// orders with isProtocolCustomer "1", see Backend and PickupActions). Not yet collected, they are either
// waiting to be printed (isPrinted 0: status below 40) or printed (isPrinted 1: status 40). The list
// (C463) gives one row per customer (partner_id, else the sender's mobile) and print state, with the
// number of its orders; one customer's orders of a print state (C464) are listed one by one. Both take a
// keyword (order or waybill number, sender's name, mobile or company) and a range of order times.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProtocolActions extends Area {
    ProtocolActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C463", "C464");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C463":
                return customers(session.account, data);
            case "C464":
                return customerOrders(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 协议客户订单的打印状态：已打印 1，待打印 0；已揽收、异常的不算（-1） */
    private static int isPrinted(JSONObject order) {
        int status = PickupActions.pickupStatus(order);
        return status >= 50 ? -1 : status == 40 ? 1 : 0;
    }

    /** 协议客户：partner_id，没有时为寄件人手机 */
    private static String customer(JSONObject order) {
        String partner = text(order.getString("partner_id"));
        return partner.isEmpty() ? text(order.getString("sender_mobile")) : partner;
    }

    /** 本人协议客户的未揽收订单中，打印状态为 isPrinted、合乎关键字与下单时间（modified_time）的，新下的在前 */
    private List<JSONObject> find(JSONObject me, JSONObject q) {
        String keyword = text(q.getString("keyword")).trim();
        String start = PickupActions.date(q.getString("startTime"));
        String end = PickupActions.date(q.getString("endTime"));
        int printed = q.getIntValue("isPrinted");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : backend.orders) {
            String time = text(order.getString("modified_time"));
            if (!owns(me, order) || !"pickup".equals(order.getString("kind")) || !"1".equals(order.getString("isProtocolCustomer"))
                    || isPrinted(order) != printed
                    || !start.isEmpty() && time.compareTo(start) < 0 || !end.isEmpty() && time.compareTo(end) > 0) {
                continue;
            }
            if (!keyword.isEmpty() && !(text(order.getString("orderid")) + "\n" + text(order.getString("mailno")) + "\n"
                    + text(order.getString("sender_name")) + "\n" + text(order.getString("sender_mobile")) + "\n"
                    + text(order.getString("sender_company"))).contains(keyword)) {
                continue;
            }
            found.add(order);
        }
        found.sort(Comparator.comparing((JSONObject o) -> text(o.getString("modified_time"))).reversed());
        return found;
    }

    /** C463 协议客户列表：每个客户一行（取最新的一单），groupCount 为其单数，按 pageNum/pageSize 分页 */
    private JSONObject customers(JSONObject me, JSONObject q) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject order : find(me, q)) {
            groups.computeIfAbsent(customer(order), k -> new ArrayList<>()).add(order);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (List<JSONObject> group : groups.values()) {
            JSONObject o = group.get(0);
            rows.add(new JSONObject(new LinkedHashMap<>())
                    .fluentPut("partnerId", o.getString("partner_id")).fluentPut("receiveOrderId", o.getString("orderid"))
                    .fluentPut("senderName", o.getString("sender_name")).fluentPut("senderMobile", o.getString("sender_mobile"))
                    .fluentPut("senderPhone", o.getString("sender_phone")).fluentPut("senderCompany", o.getString("sender_company"))
                    .fluentPut("senderAddress", o.getString("sender_address")).fluentPut("isPrinted", isPrinted(o))
                    .fluentPut("groupCount", group.size()));
        }
        return result(page(rows, q));
    }

    /** C464 一个协议客户（partnerId，没有时为 senderMobile）某打印状态的订单，按 pageNum/pageSize 分页 */
    private JSONObject customerOrders(JSONObject me, JSONObject q) {
        String partner = text(q.getString("partnerId"));
        String customer = partner.isEmpty() ? text(q.getString("senderMobile")) : partner;
        if (customer.isEmpty()) {
            return refused("请指明协议客户");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : find(me, q)) {
            if (customer.equals(customer(order))) {
                rows.add(PickupActions.pickupRow(order, 1).fluentPut("partnerId", order.getString("partner_id"))
                        .fluentPut("senderPhone", order.getString("sender_phone")).fluentPut("markingTypes", text(order.getString("marking_types")))
                        .fluentPut("freight", order.getString("freight")).fluentPut("payType", order.getString("pay_type")));
            }
        }
        return result(page(rows, q));
    }

    private static JSONObject page(List<JSONObject> rows, JSONObject q) {
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
        int from = (Math.max(1, q.getIntValue("pageNum")) - 1) * size;
        return new JSONObject().fluentPut("data", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))))
                .fluentPut("total", rows.size());
    }
}
