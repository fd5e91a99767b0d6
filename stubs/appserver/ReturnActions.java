// Stands in for the app's backend at .../appserver/interface.do: the labels for parcels that go back
// to the sender (退回件) or to a changed address (改地址件). A delivery order is such a parcel when its
// backTag or changeAddrTag is "1"; a changed address is the order's changeName, changeMobile and
// changeAddress, a return goes to its sender. The label's print data (C366) is given once; asking
// again answers code E010 (printed already), after which the app asks for a reprint (C367), which
// counts the prints.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReturnActions extends Area {
    /** 已出过标签的运单：运单号 → 打印次数与最近一次时间 */
    private final Map<String, JSONObject> printed = new HashMap<>();

    ReturnActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C366", "C367");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C366":
                return print(me, text(data.getString("mailNo")).trim(), false);
            case "C367":
                return print(me, text(data.getString("mailNo")).trim(), true);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private JSONObject order(String mailNo) {
        for (JSONObject o : backend.orders) {
            if ("delivery".equals(o.getString("kind")) && mailNo.equals(o.getString("mailno"))) {
                return o;
            }
        }
        return null;
    }

    /** C366 标签打印数据（已出过为 E010）/ C367 重打（计次） */
    private JSONObject print(JSONObject me, String mailNo, boolean again) {
        JSONObject order = order(mailNo);
        if (order == null) {
            return refused("运单号不存在: " + mailNo);
        }
        boolean back = "1".equals(order.getString("backTag"));
        if (!back && !"1".equals(order.getString("changeAddrTag"))) {
            return refused("该运单不是退回件或改地址件").fluentPut("code", "E001");
        }
        JSONObject times = printed.get(mailNo);
        if (!again && times != null) {
            return refused("该运单已打印过").fluentPut("code", "E010");
        }
        if (again && times == null) {
            return refused("该运单尚未打印过").fluentPut("code", "E011");
        }
        if (times == null) {
            times = new JSONObject().fluentPut("count", 0);
            printed.put(mailNo, times);
        }
        times.put("count", times.getIntValue("count") + 1);
        times.put("time", now());
        JSONObject label = new JSONObject(new LinkedHashMap<>());
        label.put("mailNo", mailNo);
        label.put("flag", back ? "退回件" : "改地址件");
        label.put("operationBranch", text(me.getString("siteName")));
        label.put("orderNo", text(order.getString("orderid")));
        label.put("customerName", text(order.getString("sender_name")));
        label.put("endNm", back ? text(order.getString("sender_name")) : text(order.getString("changeName")));
        label.put("endTel", back ? text(order.getString("sender_mobile")) : text(order.getString("changeMobile")));
        label.put("endAddress", back ? text(order.getString("sender_address")) : text(order.getString("changeAddress")));
        label.put("reprintFrequency", String.valueOf(times.getIntValue("count") - 1));
        label.put("reprintTime", times.getString("time"));
        label.put("returnReason", back ? text(order.getString("backReason")) : "");
        return result(label).fluentPut("code", again ? "T000" : "0000");
    }
}
