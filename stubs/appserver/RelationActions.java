// Stands in for the app's backend at .../appserver/interface.do: the orders related to a pickup order (see
// Backend and PickupActions): the courier's other pickup orders of the same sender (mobile) in the same
// state, as counted by C446. Listed (C447) with what the freight check of them all reads (pay type,
// services, freight), optionally those whose number holds the keyword, the latest first, paged.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class RelationActions extends Area {
    RelationActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C447");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        return relatedOrders(session.account, data);
    }

    /** C447 关联订单：同一寄件人手机、状态为 status 的本人其他揽件订单，按 pageNum/pageSize 分页，total 为总数 */
    private JSONObject relatedOrders(JSONObject me, JSONObject q) {
        JSONObject order = backend.area(PickupActions.class).pickupOrder(me, q.getString("receiveOrderId"));
        if (order == null) {
            return refused("订单不存在: " + q.getString("receiveOrderId"));
        }
        String keyword = text(q.getString("keyword")).trim();
        int status = q.getIntValue("status");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : backend.orders) {
            if (o != order && owns(me, o) && "pickup".equals(o.getString("kind")) && PickupActions.pickupStatus(o) == status
                    && !text(o.getString("sender_mobile")).isEmpty() && o.getString("sender_mobile").equals(order.getString("sender_mobile"))
                    && text(o.getString("mailno")).contains(keyword)) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JSONObject o) -> text(o.getString("modified_time"))).reversed());
        int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
        int from = (Math.max(1, q.getIntValue("pageNum")) - 1) * size;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            rows.add(PickupActions.pickupRow(o, 1).fluentPut("payType", o.getString("pay_type")).fluentPut("freight", o.getString("freight"))
                    .fluentPut("markingTypes", text(o.getString("marking_types"))).fluentPut("markingInfos", o.getString("marking_infos"))
                    .fluentPut("partnerId", o.getString("partner_id")));
        }
        return result(new JSONObject().fluentPut("data", rows).fluentPut("total", found.size()));
    }
}
