// Stands in for the app's backend at .../appserver/interface.do: the freight to collect for the
// courier's pickup orders. Each of his orders with a freight that the sender pays (not 到付 or 月结)
// has a payment record, to collect (payStatus "0") until paid. Asking for a pay code (C356 for one
// order, C510 for up to 10) answers a pay URL with the sum; the payment provider behind that URL is
// not here, so the records stay unpaid until the courier records cash or an offline payment (C440
// for one order, C511 for several: payStatus "1"). The payment records list (C357: all "-1" or one
// status, by time, search, page), a refund of one paid online (C358; a test stands in for the provider's
// notice that the customer paid, AppServer.paidOnline) and a reminder to the sender (C427).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PaymentActions extends Area {
    /** 一次最多为几单取码、结算 */
    private static final int MAX_ORDERS = 10;
    /** 各订单的收款记录：orderId、owner、amount、payStatus（0 待收款、1 已收款、4 已退款）、orderCode、payType、payCreateTime、payCompleteTime、reminded */
    private final Map<String, JSONObject> records = new LinkedHashMap<>();
    private int codeSeq;

    PaymentActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C356", "C510", "C357", "C358", "C440", "C511", "C427");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        if (!session.account.getString("companyNo").equals(data.getString("companyNo")) || !session.account.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        switch (action) {
            case "C356":
                return payUrl(session.account, ids(data.getString("receiveOrderId"), null));
            case "C510":
                return payUrl(session.account, ids(null, data.getJSONArray("receiveOrderIds")));
            case "C357":
                return list(session.account, data);
            case "C358":
                return refund(session.account, text(data.getString("orderId")));
            case "C440":
                return settle(session.account, ids(data.getString("receiveOrderId"), data.getJSONArray("receiveOrderIds")), data.getString("payType"));
            case "C511":
                return settle(session.account, ids(null, data.getJSONArray("receiveOrderIds")), data.getString("payType"));
            case "C427":
                return remind(session.account, text(data.getString("orderId")));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private static List<String> ids(String one, JSONArray many) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; many != null && i < many.size(); i++) {
            if (!ids.contains(many.getString(i))) {
                ids.add(many.getString(i));
            }
        }
        if (one != null && !one.isEmpty() && !ids.contains(one)) {
            ids.add(one);
        }
        return ids;
    }

    /**
     * C356 / C510 取收款码：各单须为本人的揽件订单、有运费、尚未收款，至多 10 单；各单有待收款记录（没有则新开），
     * 同记一个收款单号。data 为 {payUrl, value}（各单运费之和）。
     */
    private JSONObject payUrl(JSONObject me, List<String> orderIds) {
        if (orderIds.isEmpty() || orderIds.size() > MAX_ORDERS) {
            return refused("请选择1到" + MAX_ORDERS + "单");
        }
        BigDecimal value = BigDecimal.ZERO;
        for (String orderId : orderIds) {
            JSONObject order = backend.area(SceneOrderActions.class).order(me, orderId);
            if (order == null) {
                return refused("订单不存在: " + orderId);
            }
            if (text(order.getString("freight")).isEmpty()) {
                return refused("订单尚未核价: " + orderId);
            }
            JSONObject record = record(me, orderId);
            if (record == null) {
                return refused("该单不在线收款: " + order.getString("mailno"));
            }
            if (!"0".equals(record.getString("payStatus"))) {
                return refused("订单已收款: " + order.getString("mailno"));
            }
            value = value.add(new BigDecimal(order.getString("freight")));
        }
        String code = "PO" + (300000 + ++codeSeq);
        for (String orderId : orderIds) {
            record(me, orderId).put("orderCode", code);
        }
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("payUrl", backend.baseUrl + "/appserver/pay?orderCode=" + code).fluentPut("value", value));
    }

    /** 收款记录连同其订单的寄收件信息，一行 */
    private JSONObject row(JSONObject record, JSONObject order) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("orderId", record.getString("orderId"));
        row.put("orderCode", record.getString("orderCode"));
        row.put("payStatus", record.getString("payStatus"));
        row.put("amount", record.getString("amount"));
        row.put("originalAmount", record.getString("amount"));
        row.put("payCreateTime", record.getString("payCreateTime"));
        row.put("payCompleteTime", text(record.getString("payCompleteTime")));
        row.put("mailNo", text(order.getString("mailno")));
        row.put("senderName", text(order.getString("sender_name")));
        row.put("senderPhone", text(order.getString("sender_mobile")));
        row.put("senderCity", text(order.getString("sender_city")));
        row.put("senderAddress", text(order.getString("sender_address")));
        row.put("receiverName", text(order.getString("receiver_name")));
        row.put("receiverCity", text(order.getString("receiver_city")));
        row.put("weight", text(order.getString("weight")));
        return row;
    }

    /**
     * C357 收款记录：本人的记录，payStatus 为 "-1" 时全部、否则该状态；payCreateTime 在 startTime 与 endTime 之间（给出时）；
     * partnerOrderCode 给出时须为其运单号、寄件人姓名或电话的一部分；新的在前，按 pageNum（从 1 起）、pageSize 分页。
     */
    private JSONObject list(JSONObject me, JSONObject data) {
        String status = "null".equals(data.getString("payStatus")) ? "" : text(data.getString("payStatus")); // 不限状态时客户端送 "null"
        String start = text(data.getString("startTime"));
        String end = text(data.getString("endTime"));
        String search = text(data.getString("partnerOrderCode")).trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : backend.orders) {
            JSONObject record = owns(me, order) ? record(me, order.getString("orderid")) : null;
            if (record == null) {
                continue;
            }
            String created = record.getString("payCreateTime");
            if ((!status.isEmpty() && !"-1".equals(status) && !status.equals(record.getString("payStatus")))
                    || (!start.isEmpty() && created.compareTo(start) < 0) || (!end.isEmpty() && created.compareTo(end) > 0)) {
                continue;
            }
            JSONObject row = row(record, order);
            if (!search.isEmpty() && !row.getString("mailNo").contains(search) && !row.getString("senderName").contains(search)
                    && !row.getString("senderPhone").contains(search)) {
                continue;
            }
            rows.add(0, row);
        }
        int size = data.getIntValue("pageSize") > 0 ? data.getIntValue("pageSize") : 20;
        int page = Math.max(1, data.getIntValue("pageNum"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            list.add(rows.get(i));
        }
        return result(null).fluentPut("data", list);
    }

    /**
     * 本人订单的收款记录，首次用到时开出（待收款，金额为其运费，时间为下单时间）；订单不是本人的、没有运费或由收件人付、
     * 月结时为 null
     */
    private JSONObject record(JSONObject me, String orderId) {
        JSONObject order = backend.area(SceneOrderActions.class).order(me, orderId);
        String payType = order == null ? "" : text(order.getString(order.containsKey("pay_type") ? "pay_type" : "payType")); // 揽件订单记作 pay_type，现场下单记作 payType
        if (order == null || text(order.getString("freight")).isEmpty() || "arrivepay".equals(payType) || "mo_pay".equals(payType)) {
            return null;
        }
        return records.computeIfAbsent(orderId, id -> new JSONObject(new LinkedHashMap<>()).fluentPut("orderId", id).fluentPut("owner", owner(me))
                .fluentPut("amount", order.getString("freight")).fluentPut("payStatus", "0")
                .fluentPut("payCreateTime", order.getString("order_time") != null ? order.getString("order_time") : order.getString("modified_time")));
    }

    /**
     * C358 发起退款：本人已由客户在线支付（onlinepay）的收款记录，运费原路退回，记为已退款（payStatus "4"）；
     * 现金或线下收的、尚未收款的不退
     */
    private JSONObject refund(JSONObject me, String orderId) {
        JSONObject record = record(me, orderId);
        if (record == null) {
            return refused("没有该收款记录");
        }
        if (!"1".equals(record.getString("payStatus"))) {
            return refused("该单未收款，不能退款");
        }
        if (!"onlinepay".equals(record.getString("payType"))) {
            return refused("现金或线下收款的订单不能发起退款");
        }
        record.put("payStatus", "4");
        record.put("refundTime", now());
        return result(null).fluentPut("remark", "退款成功，运费将原路退回");
    }

    /** 本人订单的收款状态：没有收款记录时为 0 */
    int payStatus(JSONObject me, String orderId) {
        JSONObject record = record(me, orderId);
        return record == null ? 0 : Integer.parseInt(record.getString("payStatus"));
    }

    /** 客户用收款码付了款（支付方的通知，只由测试给出）：待收款的记录记为在线支付已收款 */
    synchronized void paidOnline(String companyNo, String userNo, String orderId) {
        for (JSONObject account : backend.accounts.values()) {
            if (companyNo.equals(account.getString("companyNo")) && userNo.equals(account.getString("userNo"))) {
                JSONObject record = record(account, orderId);
                if (record != null && "0".equals(record.getString("payStatus"))) {
                    record.put("payStatus", "1");
                    record.put("payType", "onlinepay");
                    record.put("payCompleteTime", now());
                }
            }
        }
    }

    /** C440 / C511 现金或线下收款：各单须有待收款记录（或为本人有运费的订单），记为已收款；有一单不能收则整批不收 */
    private JSONObject settle(JSONObject me, List<String> orderIds, String payType) {
        if (orderIds.isEmpty() || orderIds.size() > MAX_ORDERS) {
            return refused("请选择1到" + MAX_ORDERS + "单");
        }
        for (String orderId : orderIds) {
            JSONObject record = record(me, orderId);
            if (record == null) {
                return refused("没有该单的待收款: " + orderId);
            }
            if (!"0".equals(record.getString("payStatus"))) {
                return refused("订单已收款: " + backend.area(SceneOrderActions.class).order(me, orderId).getString("mailno"));
            }
        }
        for (String orderId : orderIds) {
            JSONObject record = record(me, orderId);
            record.put("payStatus", "1");
            record.put("payType", text(payType));
            record.put("payCompleteTime", now());
        }
        return result(null).fluentPut("remark", "结算成功" + orderIds.size() + "单");
    }

    /** C427 催款：待收款的记录记一次提醒 */
    private JSONObject remind(JSONObject me, String orderId) {
        JSONObject record = record(me, orderId);
        if (record == null) {
            return refused("没有该收款记录");
        }
        if (!"0".equals(record.getString("payStatus"))) {
            return refused("该单已收款");
        }
        record.put("reminded", record.getIntValue("reminded") + 1);
        return result(null).fluentPut("remark", "已提醒客户付款");
    }

    /** 某业务员的收款记录（JSON 数组文本） */
    synchronized String records(String companyNo, String userNo) {
        JSONArray list = new JSONArray();
        for (JSONObject record : records.values()) {
            if ((companyNo + "/" + userNo).equals(record.getString("owner"))) {
                list.add(record);
            }
        }
        return list.toJSONString();
    }
}
