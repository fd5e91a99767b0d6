// Stands in for the app's backend at .../appserver/interface.do: transfer print (中转打印), a
// waybill's print data (C025): the waybill is checked against the orders (a pickup order bound to it
// or a delivery order of it), the advert code against the electronic-waybill advert types (added by
// AppServer.addAdvert: no action of the app adds one); the answer is the label's fields from the order,
// and each print is kept per courier (AppServer.transferPrints). A C025 that asks for the receivers' addresses of
// signed waybills (mailNos, a handover sheet) goes to SignActions.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransferPrintActions extends Area {
    /** 电子面单广告类型（code、name），按加入先后 */
    private final List<JSONObject> adverts = new ArrayList<>();
    /** 各业务员（网点号/工号）取过打印数据的运单：运单号、广告类型、时间，按先后 */
    private final Map<String, List<JSONObject>> prints = new HashMap<>();

    TransferPrintActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C025");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C025":
                // 签收单取收件地址（mailNos）同用此接口，由签收区答复
                return data.containsKey("mailNos") ? backend.area(SignActions.class).sheetAddresses(session.account, data) : printData(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    synchronized void addAdvert(String code, String name) {
        adverts.add(new JSONObject(new LinkedHashMap<>()).fluentPut("code", code).fluentPut("name", name));
    }

    /** 有人取过该运单的中转打印数据 */
    synchronized boolean printed(String mailNo) {
        return prints.values().stream().anyMatch(list -> list.stream().anyMatch(p -> p.getString("mailno").equals(mailNo)));
    }

    synchronized JSONArray prints(String companyNo, String userNo) {
        return new JSONArray(new ArrayList<>(prints.getOrDefault(companyNo + "/" + userNo, new ArrayList<>())));
    }

    /**
     * C025 中转打印数据：mobile 须为登录的业务员；order.mailno 须为揽件订单绑定的或派件订单的运单号，advert_code 须为
     * 已有的广告类型。data.pdf_info 为 [[面单各项]] 的 JSON 文本（寄收件人取自订单，sender_branch_jc 为业务员的网点，
     * time 为打印时间），并记下这次打印。
     */
    private JSONObject printData(JSONObject me, JSONObject data) {
        if (!me.getString("mobile").equals(data.getString("mobile"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONObject wanted = data.getJSONObject("order");
        String mailNo = wanted == null ? "" : text(wanted.getString("mailno")).trim();
        String advert = text(data.getString("advert_code"));
        if (adverts.stream().noneMatch(a -> a.getString("code").equals(advert))) {
            return refused("广告类型不存在: " + advert);
        }
        JSONObject order = null;
        for (JSONObject o : backend.orders) {
            if (!mailNo.isEmpty() && mailNo.equals(o.getString("mailno"))) {
                order = o;
            }
        }
        if (order == null) {
            return refused("运单号不存在: " + mailNo);
        }
        String time = now();
        JSONObject label = new JSONObject(new LinkedHashMap<>());
        label.put("mailno", mailNo);
        label.put("mailno_barcode", mailNo);
        label.put("qrcode", mailNo);
        label.put("order_type", text(order.getString("order_type")));
        label.put("time", time);
        label.put("weight", text(order.getString("weight")));
        for (String side : Arrays.asList("sender", "receiver")) {
            label.put(side + "_name", text(order.getString(side + "_name")));
            label.put(side + "_mobile", text(order.getString(side + "_mobile")));
            label.put(side + "_phone", text(order.getString(side + "_phone")));
            label.put(side + "_area_names", text(order.getString(side + "_city")));
            label.put(side + "_address", text(order.getString(side + "_address")));
            label.put(side + "_company", text(order.getString(side + "_company")));
        }
        label.put("sender_branch_jc", text(me.getString("siteName")));
        label.put("position", text(order.getString("sender_city")));
        for (String none : Arrays.asList("package_wd", "package_wdjc", "bigpen_code", "cus_area1", "cus_area2", "lattice_mouth_no")) {
            label.put(none, text(order.getString(none)));
        }
        prints.computeIfAbsent(owner(me), k -> new ArrayList<>()).add(new JSONObject(new LinkedHashMap<>())
                .fluentPut("mailno", mailNo).fluentPut("advert_code", advert).fluentPut("time", time));
        JSONArray pdf = new JSONArray();
        pdf.add(new JSONArray().fluentAdd(label));
        return result(new JSONObject().fluentPut("pdf_info", pdf.toJSONString()));
    }
}
