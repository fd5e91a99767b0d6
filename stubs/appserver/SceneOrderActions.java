// Stands in for the app's backend at .../appserver/interface.do: orders the courier takes on site.
// The freight quote (C507: per item, by weight and whether sender and receiver share a province,
// from the rates in seed.json's "freightRates"), the key controlled cities (C405, seed.json's
// "importantCities"), placing an on-site order (C434: the server gives it an order id and an
// electronic waybill number) or a paper-sheet order (C435: on the paper waybill number the courier
// typed, which C436 tells whether it is still free), each kept among the courier's pickup orders (Backend.orders) as 待打印 (status 30) with
// the print data the app prints from (the print feedback, C456, is PickupPrintActions'). An order needs a sender with a real name on record (RealNameActions) and a freight
// no higher than the quote. A courier's monthly-account customers (寄付月结, seeded by
// AppServer.addMonthlyAccount) are listed by C437; an order paid by monthly account (payType mo_pay) names
// one of them as its enterpriseId, which the order keeps (an account the courier lacks is refused).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SceneOrderActions extends Area {
    private int orderSeq;
    private int mailNoSeq;
    /** 各业务员（owner）名下的月结客户：monthlyPayId、monthlyPayName */
    private final Map<String, JSONArray> monthlyAccounts = new HashMap<>();

    SceneOrderActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C507", "C405", "C434", "C435", "C436", "C437");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C507":
                return quote(data.getJSONArray("items"));
            case "C405":
                return importantCities();
            case "C434":
                return placeOrder(session.account, data, false);
            case "C435":
                return placeOrder(session.account, data, true);
            case "C436":
                return result(null).fluentPut("data", mailNoFree(text(data.getString("mailNo")).trim()));
            case "C437":
                return monthlyAccounts(session.account);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C507 批量询价：每项按 receiveOrderId 答复 freight；地址认不出省份的一项整批不答（remark 指明） */
    private JSONObject quote(JSONArray items) {
        JSONArray list = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            BigDecimal freight = freight(item.getString("senderAddress"), item.getString("receiverAddress"), item.getDouble("weight"));
            if (freight == null) {
                return refused("第" + (i + 1) + "单地址有误，无法计算运费");
            }
            list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("receiveOrderId", item.getString("receiveOrderId")).fluentPut("freight", freight.toPlainString()));
        }
        return result(null).fluentPut("data", list);
    }

    /** 运费：首重 1 kg 为 first，续重每 kg（不足 1 kg 按 1 kg）加 extra；同省与跨省各一档。省份认不出或重量不为正时为 null */
    BigDecimal freight(String senderAddress, String receiverAddress, Double weight) {
        String from = province(senderAddress);
        String to = province(receiverAddress);
        if (from.isEmpty() || to.isEmpty() || weight == null || weight <= 0) {
            return null;
        }
        JSONObject rate = backend.seed.getJSONObject("freightRates").getJSONObject(from.equals(to) ? "sameProvince" : "otherProvince");
        BigDecimal extraKg = BigDecimal.valueOf(weight).subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
        return rate.getBigDecimal("first").add(rate.getBigDecimal("extra").multiply(extraKg)).setScale(2, RoundingMode.HALF_UP);
    }

    /** 地址的省份：省市区以逗号或空白分隔，取第一段（略去客户端拼上的 "null"），连写的（如揽件订单的"浙江省杭州市"）取到省、自治区或市为止 */
    private static String province(String address) {
        String[] parts = text(address).replace("null", " ").trim().split("[,，\\s]+");
        return parts.length < 2 ? "" : parts[0].replaceFirst("^(.+?(省|自治区|市)).*", "$1");
    }

    /** C405 重点管控城市 */
    private JSONObject importantCities() {
        JSONArray list = new JSONArray();
        JSONArray cities = backend.seed.getJSONArray("importantCities");
        for (int i = 0; cities != null && i < cities.size(); i++) {
            list.add(new JSONObject().fluentPut("dictValue", cities.getString(i)));
        }
        return result(null).fluentPut("data", list);
    }

    /**
     * C434 现场下单 / C435 纸质面单下单：companyNo、userNo 须为登录的业务员；寄件人须已实名（RealNameActions 有其手机号），
     * 收寄双方姓名、电话、省市区、详细地址俱全，重量为正，运费为正且不高于报价。C435 的 mailNo 须为 13 或 15 位数字、
     * 不与已有订单重号；C434 由服务端发一个电子面单号。订单记入业务员的揽件（待打印），答复 receiveOrderId、mailNo、
     * pdfInfo（面单内容）与 printInfoRes（打印数据）。
     */
    private JSONObject placeOrder(JSONObject me, JSONObject data, boolean paper) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONObject sender = data.getJSONObject("sender") == null ? new JSONObject() : data.getJSONObject("sender");
        JSONObject receiver = data.getJSONObject("receiver") == null ? new JSONObject() : data.getJSONObject("receiver");
        for (String field : new String[]{"name", "phone", "city", "address"}) {
            if (text(sender.getString(field)).trim().isEmpty()) {
                return refused("寄件人信息不全");
            }
            if (text(receiver.getString(field)).trim().isEmpty()) {
                return refused("收件人信息不全");
            }
        }
        JSONObject realName = backend.area(RealNameActions.class).record(sender.getString("phone"));
        if (realName == null) {
            return refused("寄件人未实名，请先实名");
        }
        double weight = data.getDoubleValue("weight");
        BigDecimal quoted = freight(sender.getString("city"), receiver.getString("city"), weight);
        if (quoted == null) {
            return refused("地址有误，无法计算运费");
        }
        BigDecimal freight;
        try {
            freight = new BigDecimal(text(data.getString("freight")).trim());
        } catch (NumberFormatException e) {
            return refused("运费有误");
        }
        if (freight.signum() <= 0 || freight.compareTo(quoted) > 0) {
            return refused("运费须大于0且不高于公司定价" + quoted.toPlainString() + "元");
        }
        String enterpriseId = text(data.getString("enterpriseId")).trim();
        if (!enterpriseId.isEmpty() && monthlyAccount(me, enterpriseId) == null) {
            return refused("月结编码有误: " + enterpriseId);
        }
        String mailNo;
        if (paper) {
            mailNo = text(data.getString("mailNo")).trim();
            if (!mailNo.matches("\\d{13}|\\d{15}")) {
                return refused("运单号不合法: " + mailNo);
            }
            if (!mailNoFree(mailNo)) {
                return refused("运单号已被使用: " + mailNo);
            }
        } else {
            mailNo = String.format("500000%07d", ++mailNoSeq);
        }
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("orderid", "SO" + (200000 + ++orderSeq));
        order.put("empid", me.getString("userNo"));
        order.put("code", me.getString("companyNo"));
        order.put("kind", "pickup");
        order.put("source", paper ? "paperSheet" : "sceneOrder");
        order.put("status", 30);
        order.put("mailno", mailNo);
        order.put("sender_name", sender.getString("name"));
        order.put("sender_mobile", sender.getString("phone"));
        order.put("sender_city", sender.getString("city"));
        order.put("sender_address", sender.getString("address"));
        order.put("sender_realname", realName.getString("name"));
        order.put("receiver_name", receiver.getString("name"));
        order.put("receiver_mobile", receiver.getString("phone"));
        order.put("receiver_city", receiver.getString("city"));
        order.put("receiver_address", receiver.getString("address"));
        order.put("weight", String.valueOf(weight));
        order.put("goods_name", text(data.getString("goodsName")));
        order.put("freight", freight.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("payType", text(data.getString("payType")));
        order.put("enterpriseId", enterpriseId);
        order.put("markingTypes", text(data.getString("markingTypes")));
        order.put("markingInfos", text(data.getString("markingInfos")));
        order.put("productType", text(data.getString("productType")));
        order.put("extraRequirement", text(data.getString("extraRequirement")));
        order.put("order_time", now());
        order.put("modified_time", now());
        String orderId = backend.addOrder(order);

        JSONObject print = new JSONObject(new LinkedHashMap<>());
        print.put("mailno", mailNo);
        print.put("senderName", sender.getString("name"));
        print.put("senderRealname", realName.getString("name"));
        print.put("senderMobile", sender.getString("mobile"));
        print.put("senderPhone", sender.getString("phone"));
        print.put("senderCity", sender.getString("city"));
        print.put("senderAddress", sender.getString("address"));
        print.put("receiverName", receiver.getString("name"));
        print.put("receiverMobile", receiver.getString("mobile"));
        print.put("receiverPhone", receiver.getString("phone"));
        print.put("receiverCity", receiver.getString("city"));
        print.put("receiverAddress", receiver.getString("address"));
        print.put("weight", weight);
        print.put("freight", order.getString("freight"));
        print.put("goodsName", order.getString("goods_name"));
        print.put("markingTypes", order.getString("markingTypes"));
        print.put("markingInfos", order.getString("markingInfos"));
        print.put("productType", order.getString("productType"));
        print.put("extraRequirement", order.getString("extraRequirement"));
        print.put("startSite", text(me.getString("siteName")));
        String label = String.join("\n", mailNo, sender.getString("name") + " " + sender.getString("phone"),
                sender.getString("city") + " " + sender.getString("address"), receiver.getString("name") + " " + receiver.getString("phone"),
                receiver.getString("city") + " " + receiver.getString("address"), order.getString("goods_name") + " " + weight + "kg " + order.getString("freight") + "元");
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("receiveOrderId", orderId).fluentPut("mailNo", mailNo)
                .fluentPut("pdfInfo", Base64.getEncoder().encodeToString(label.getBytes(StandardCharsets.UTF_8))).fluentPut("printInfoRes", print))
                .fluentPut("code", "0");
    }

    /** C437 业务员名下的月结客户；没有时列表为空，remark 说明 */
    private JSONObject monthlyAccounts(JSONObject me) {
        JSONArray list = monthlyAccounts.getOrDefault(owner(me), new JSONArray());
        return result(null).fluentPut("data", list).fluentPut("remark", list.isEmpty() ? "您名下没有月结客户" : "");
    }

    /** 业务员名下编码为 monthlyPayId 的月结客户，没有时为 null */
    private JSONObject monthlyAccount(JSONObject me, String monthlyPayId) {
        JSONArray list = monthlyAccounts.getOrDefault(owner(me), new JSONArray());
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("monthlyPayId").equals(monthlyPayId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** 给业务员加一个月结客户 */
    void addMonthlyAccount(String owner, String monthlyPayId, String monthlyPayName) {
        monthlyAccounts.computeIfAbsent(owner, k -> new JSONArray())
                .add(new JSONObject(new LinkedHashMap<>()).fluentPut("monthlyPayId", monthlyPayId).fluentPut("monthlyPayName", monthlyPayName));
    }

    /** C436 运单号是否可用：没有订单用着它 */
    private boolean mailNoFree(String mailNo) {
        for (JSONObject order : backend.orders) {
            if (mailNo.equals(order.getString("mailno"))) {
                return false;
            }
        }
        return true;
    }

    /** 本人的揽件订单，没有时为 null */
    JSONObject order(JSONObject me, String orderId) {
        for (JSONObject order : backend.orders) {
            if (order.getString("orderid").equals(orderId) && owns(me, order)) {
                return order;
            }
        }
        return null;
    }
}
