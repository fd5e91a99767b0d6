// Stands in for the app's backend at .../appserver/interface.do: fast scanning (极速扫描) bought per
// courier and device. The products on sale (C364, seed.json "fastScanProducts": the first is a free trial); taking the
// free trial (C069: once per buyer, honeywellUid) opens it for its days at once; any other product
// is bought through an order (C365, WeChat only: the answer carries the prepay info the WeChat app
// would take, its appid and partnerid from seed.json "wechatPay"; the order stays unpaid until a
// payment is confirmed, which the payment stand-in never does). The courier's record of openings (C363: the trial and paid orders, newest first) and the
// text of the current state for this buyer and device (C234). Whether the decoder may then run is
// the decoder's licence, which the Honeywell stand-in always refuses.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

final class FastScanActions extends Area {
    /** 所有订单：orderCode、empCompanyCode、empCode、honeywellUid、honeywellMac、productCode、productName、gmtCreate、paid、validEndTime */
    private final List<JSONObject> orders = new ArrayList<>();
    private int seq;

    FastScanActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C364", "C069", "C365", "C363", "C234");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C364":
                JSONArray list = new JSONArray();
                for (int i = 0; i < products().size(); i++) {
                    JSONObject p = products().getJSONObject(i);
                    list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("productCode", p.getString("productCode")).fluentPut("productName", p.getString("productName"))
                            .fluentPut("price", p.getIntValue("price")).fluentPut("realPrice", String.valueOf(p.getIntValue("price"))).fluentPut("productDesc", p.getString("productDesc")));
                }
                return result(null).fluentPut("data", list);
            case "C069":
                return trial(me, data);
            case "C365":
                return createOrder(me, data);
            case "C363":
                return history(me, data);
            case "C234":
                return state(data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 在售套餐（seed.json "fastScanProducts"）：productCode、productName、price（元）、days、productDesc */
    private JSONArray products() {
        JSONArray products = backend.seed.getJSONArray("fastScanProducts");
        return products == null ? new JSONArray() : products;
    }

    private JSONObject product(String code) {
        for (int i = 0; i < products().size(); i++) {
            if (products().getJSONObject(i).getString("productCode").equals(code)) {
                return products().getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject newOrder(JSONObject me, JSONObject q, JSONObject product) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("orderCode", "HSM" + (100000 + ++seq))
                .fluentPut("empCompanyCode", me.getString("companyNo")).fluentPut("empCode", me.getString("userNo"))
                .fluentPut("honeywellUid", text(q.getString("honeywellUid"))).fluentPut("honeywellMac", text(q.getString("honeywellMac")))
                .fluentPut("productCode", product.getString("productCode")).fluentPut("productName", product.getString("productName")).fluentPut("gmtCreate", now());
    }

    /** C069 开通免费试用：须为免费套餐，每个购买人（honeywellUid）只能试用一次 */
    private JSONObject trial(JSONObject me, JSONObject q) {
        JSONObject product = product(text(q.getString("productCode")));
        if (product == null || product.getIntValue("price") > 0) {
            return refused("该套餐不能免费开通");
        }
        for (JSONObject o : orders) {
            if (o.getString("productCode").equals(product.getString("productCode")) && o.getString("honeywellUid").equals(text(q.getString("honeywellUid")))) {
                return refused("已试用过，请购买套餐");
            }
        }
        JSONObject order = newOrder(me, q, product).fluentPut("paid", true)
                .fluentPut("validEndTime", LocalDate.now().plusDays(product.getIntValue("days")) + " 23:59:59");
        orders.add(order);
        return result(null).fluentPut("data", "试用已开通，到期时间：" + order.getString("validEndTime"));
    }

    /** C365 下单：只收微信（channel wx）；答复微信支付所需的预支付信息，订单未付款 */
    private JSONObject createOrder(JSONObject me, JSONObject q) {
        JSONObject product = product(text(q.getString("productCode")));
        if (product == null) {
            return refused("套餐不存在");
        }
        if (!"wx".equals(q.getString("channel"))) {
            return refused("暂不支持该付款方式");
        }
        JSONObject order = newOrder(me, q, product).fluentPut("paid", false);
        orders.add(order);
        JSONObject wechat = backend.seed.getJSONObject("wechatPay");
        if (wechat == null) {
            return refused("暂不支持该付款方式");
        }
        JSONObject payInfo = new JSONObject(new LinkedHashMap<>()).fluentPut("appid", wechat.getString("appid")).fluentPut("partnerid", wechat.getString("partnerid"))
                .fluentPut("prepayid", "wx" + order.getString("orderCode")).fluentPut("noncestr", Crypto.hex("MD5", order.getString("orderCode")).substring(0, 16))
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("package", "Sign=WXPay");
        payInfo.put("sign", Crypto.hex("MD5", payInfo.toJSONString()).toUpperCase());
        return result(new JSONObject().fluentPut("channel", "wx").fluentPut("orderCode", order.getString("orderCode")).fluentPut("payInfo", payInfo.toJSONString()));
    }

    /** C363 开通记录：本人已开通（试用或已付款）的，新的在前，current 从 1 起 size 条一页 */
    private JSONObject history(JSONObject me, JSONObject q) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getBooleanValue("paid") && me.getString("companyNo").equals(o.getString("empCompanyCode")) && me.getString("userNo").equals(o.getString("empCode"))) {
                mine.add(0, o);
            }
        }
        int size = q.getIntValue("size") > 0 ? q.getIntValue("size") : 20;
        int current = Math.max(1, q.getIntValue("current"));
        JSONArray page = new JSONArray();
        for (JSONObject o : mine.subList(Math.min((current - 1) * size, mine.size()), Math.min(current * size, mine.size()))) {
            page.add(new JSONObject(new LinkedHashMap<>()).fluentPut("orderCode", o.getString("orderCode")).fluentPut("productName", o.getString("productName"))
                    .fluentPut("gmtCreate", o.getString("gmtCreate")).fluentPut("validEndTime", o.getString("validEndTime")));
        }
        return result(null).fluentPut("data", page);
    }

    /** C234 本购买人、本设备的极速扫描到期时间（最晚的），未开通时说明 */
    private JSONObject state(JSONObject q) {
        String end = "";
        for (JSONObject o : orders) {
            if (o.getBooleanValue("paid") && o.getString("honeywellUid").equals(text(q.getString("honeywellUid")))
                    && o.getString("honeywellMac").equals(text(q.getString("honeywellMac"))) && o.getString("validEndTime").compareTo(end) > 0) {
                end = o.getString("validEndTime");
            }
        }
        return result(null).fluentPut("data", end.isEmpty() ? "未开通极速扫描" : "到期时间：" + end.substring(0, 10));
    }
}
