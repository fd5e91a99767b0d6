// Stands in for the app's backend at .../appserver/interface.do: handing a pickup order over to another
// courier. The sites (C022: each company number of the accounts, the courier's own among them) and a site's
// couriers (C300); a transfer asked for (C299) waits for the courier it is addressed to, who sees it among
// the transfers not yet accepted (C301) while its sender sees it among those initiated (C302); accepting it
// (C303) makes the order the receiver's, refusing it (C304) leaves it with the sender. An order can be
// handed over while it waits to be taken and is not yet printed, once at a time.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransferActions extends Area {
    /** 等待接收的转单，按转单号 */
    private final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    private int transferSeq;

    TransferActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C022", GATEWAY + "C300", GATEWAY + "C299", "C301", "C302", "C303", "C304");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C022":
                return sites();
            case GATEWAY + "C300":
                return siteCouriers(text(data.getString("storeCode")));
            case GATEWAY + "C299":
                return apply(me, data);
            case "C301":
                return page(me, data, false);
            case "C302":
                return page(me, data, true);
            case "C303":
            case "C304":
                return answer(me, text(data.getString("transferId")), "C303".equals(action));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C022 网点：账号所属的各公司编号，名称为其账号的 siteName（没有时为编号） */
    private JSONObject sites() {
        Map<String, String> sites = new LinkedHashMap<>();
        for (JSONObject account : backend.accounts.values()) {
            String name = account.getString("siteName");
            sites.merge(account.getString("companyNo"), name == null ? account.getString("companyNo") : name, (a, b) -> a);
        }
        JSONArray list = new JSONArray();
        sites.forEach((id, name) -> list.add(new JSONObject().fluentPut("id", id).fluentPut("name", name).fluentPut("type", "1")));
        return result(new JSONObject().fluentPut("count", list.size()).fluentPut("list", list));
    }

    /** C300 网点的业务员 */
    private JSONObject siteCouriers(String storeCode) {
        JSONArray list = new JSONArray();
        for (JSONObject account : backend.accounts.values()) {
            if (account.getString("companyNo").equals(storeCode)) {
                list.add(new JSONObject().fluentPut("empCode", account.getString("userNo")).fluentPut("empName", account.getString("userName"))
                        .fluentPut("empMobile", account.getString("mobile")));
            }
        }
        return list.isEmpty() ? refused("该网点没有业务员") : result(null).fluentPut("data", list);
    }

    /** C299 申请转单：本人未打印、未揽收的订单，转给另一名业务员（toCompanyCode/toEmpCode 须有其人），一单同时只转一次 */
    private JSONObject apply(JSONObject me, JSONObject data) {
        JSONObject order = backend.area(PickupActions.class).pickupOrder(me, data.getString("receiveOrderId"));
        if (order == null || PickupActions.pickupStatus(order) >= 40) {
            return refused("订单不存在或已打印，不能转单");
        }
        JSONObject to = null;
        for (JSONObject account : backend.accounts.values()) {
            if (account.getString("userNo").equals(data.getString("toEmpCode")) && account.getString("companyNo").equals(data.getString("toCompanyCode"))) {
                to = account;
            }
        }
        if (to == null || to == me) {
            return refused("接单业务员不正确");
        }
        for (JSONObject transfer : transfers.values()) {
            if (transfer.getString("receiveOrderId").equals(order.getString("orderid"))) {
                return refused("该订单已在转单中，等待对方接收");
            }
        }
        String id = "ZD" + (100000 + ++transferSeq);
        JSONObject transfer = new JSONObject(new LinkedHashMap<>())
                .fluentPut("transferId", id).fluentPut("receiveOrderId", order.getString("orderid")).fluentPut("orderId", order.getString("orderid"))
                .fluentPut("senderName", order.getString("sender_name")).fluentPut("senderCity", order.getString("sender_city"))
                .fluentPut("senderAddress", order.getString("sender_address")).fluentPut("sendEndTime", order.getString("sendendtime"))
                .fluentPut("fromEmpCode", me.getString("userNo")).fluentPut("fromEmpCompanyCode", me.getString("companyNo"))
                .fluentPut("fromEmpCompanyName", text(me.getString("siteName"))).fluentPut("fromEmpName", me.getString("userName"))
                .fluentPut("fromEmpMobile", me.getString("mobile"))
                .fluentPut("toEmpCode", to.getString("userNo")).fluentPut("toEmpCompanyCode", to.getString("companyNo"))
                .fluentPut("toEmpName", to.getString("userName")).fluentPut("toEmpMobile", to.getString("mobile"))
                .fluentPut("transferReason", text(data.getString("transferReason")));
        transfers.put(id, transfer);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "转单申请已提交，等待" + to.getString("userName") + "接收");
    }

    /** C301 转给本人、待接收的 / C302 本人发起、对方未接收的，按 pageNum/pageSize 分页 */
    private JSONObject page(JSONObject me, JSONObject q, boolean initiated) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject transfer : transfers.values()) {
            String prefix = initiated ? "from" : "to";
            if (me.getString("userNo").equals(transfer.getString(prefix + "EmpCode"))
                    && me.getString("companyNo").equals(transfer.getString(prefix + "EmpCompanyCode"))) {
                found.add(transfer);
            }
        }
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
        int from = (Math.max(1, q.getIntValue("pageNum")) - 1) * size;
        List<JSONObject> rows = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
        return result(new JSONObject().fluentPut("data", new JSONArray(new ArrayList<>(rows))).fluentPut("total", found.size()));
    }

    /** C303 接收：订单归本人 / C304 拒绝：订单留在发起人处；只能答复转给本人的 */
    private JSONObject answer(JSONObject me, String transferId, boolean accept) {
        JSONObject transfer = transfers.get(transferId);
        if (transfer == null || !me.getString("userNo").equals(transfer.getString("toEmpCode"))
                || !me.getString("companyNo").equals(transfer.getString("toEmpCompanyCode"))) {
            return refused("转单不存在或已处理");
        }
        transfers.remove(transferId);
        if (!accept) {
            return new JSONObject().fluentPut("result", true).fluentPut("remark", "已拒绝接收");
        }
        for (JSONObject order : backend.orders) {
            if (order.getString("orderid").equals(transfer.getString("receiveOrderId"))) {
                order.put("empid", me.getString("userNo"));
                order.put("code", me.getString("companyNo"));
                order.put("modified_time", now());
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "接收成功");
    }
}
