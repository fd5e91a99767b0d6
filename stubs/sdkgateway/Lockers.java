// Stands in for the courier SDK's gateway: the self-pickup cabinets (自提柜) near the couriers'
// delivery groups. A cabinet is kept with the fields of the SDK's DeliveryLocker (lockerName,
// address, phone, distance, freeTotal, total, largeCount, ...) and, optionally, group_id, the
// delivery group it serves; the list of a group holds the cabinets of no group too, nearest first,
// with the free and total boxes summed; the delivery list asks for the free boxes near each of its
// groups.
package sdkgateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Lockers implements SdkGateway.Area {
    private final List<JSONObject> lockers = new ArrayList<>();

    void add(JSONObject locker) {
        lockers.add(locker);
    }

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        if ("milavan.yima.locker.lockergroup.queryitem".equals(method)) {
            // 各派送区域（group_ids）附近柜子的空格数
            SdkGateway.me(courier);
            JSONArray items = new JSONArray();
            String ids = params.get("group_ids");
            for (String group : ids == null ? new String[0] : ids.split(",")) {
                int free = 0;
                for (JSONObject locker : lockers) {
                    if (group.equals(locker.getString("group_id"))) {
                        free += locker.getIntValue("freeTotal");
                    }
                }
                items.add(new JSONObject().fluentPut("group_id", group).fluentPut("free_count", free));
            }
            return new JSONObject().fluentPut("list", new JSONObject().fluentPut("ym_locker_group_item", items));
        }
        if (!"milavan.yima.dispatch.locker.list".equals(method)) {
            return null;
        }
        SdkGateway.me(courier);
        String group = params.get("group_id");
        List<JSONObject> near = new ArrayList<>();
        int free = 0;
        int total = 0;
        for (JSONObject locker : lockers) {
            String of = locker.getString("group_id");
            if (of == null || of.equals(group)) {
                near.add(locker);
                free += locker.getIntValue("freeTotal");
                total += locker.getIntValue("total");
            }
        }
        near.sort(Comparator.comparingInt(l -> l.getIntValue("distance")));
        return new JSONObject().fluentPut("freeCount", free).fluentPut("totalCount", total)
                .fluentPut("wrap", new JSONObject().fluentPut("lockList", new JSONArray(new ArrayList<Object>(near))));
    }
}
