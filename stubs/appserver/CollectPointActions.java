// Stands in for the app's backend at .../appserver/interface.do: the collection points (代收点) that
// parcels may be signed to. The server's dictionary of collection-point types (C088, seed.json
// "collectPointTypes"); a courier adds a point of one of those types (C190: it gets a new numeric code, the site number and a sequence, and belongs to the courier
// and his site), edits his own (C219) and deletes it (C220, operateType 3); the list (C089) gives
// the courier's own points (type 3) or all points of his site (type 2), optionally those whose code
// or name contains collectCode.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

final class CollectPointActions extends Area {
    /** 所有代收点，每个含 collectCode、companyNo、userNo 与 C190 的各字段 */
    private final List<JSONObject> points = new ArrayList<>();
    private int seq;

    CollectPointActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C088", "C089", "C190", "C219", "C220");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C088":
                return result(null).fluentPut("data", types());
            case "C089":
                return list(me, data);
            case "C190":
                return add(me, data);
            case "C219":
                return edit(me, data);
            case "C220":
                return delete(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 代收点类型字典（seed.json "collectPointTypes"）：每条 code、name */
    private JSONArray types() {
        JSONArray types = backend.seed.getJSONArray("collectPointTypes");
        return types == null ? new JSONArray() : types;
    }

    /** 代收点名称、类型、省市区与地址须有；类型须为字典中的 */
    private String invalid(JSONObject data) {
        if (text(data.getString("collectName")).trim().isEmpty()) {
            return "代收点名称不能为空";
        }
        if (types().stream().noneMatch(t -> ((JSONObject) t).getString("code").equals(data.getString("collectType")))) {
            return "代收点类型不存在: " + data.getString("collectType");
        }
        if (text(data.getString("provinceId")).isEmpty() || text(data.getString("cityId")).isEmpty() || text(data.getString("countyId")).isEmpty()
                || text(data.getString("street")).isEmpty()) {
            return "代收点地址不完整";
        }
        return null;
    }

    /** C190 新增代收点：答复新代收点的编码 collect_code */
    private JSONObject add(JSONObject me, JSONObject data) {
        String invalid = invalid(data);
        if (invalid != null) {
            return refused(invalid);
        }
        for (JSONObject p : points) {
            if (p.getString("companyNo").equals(me.getString("companyNo")) && p.getString("collectName").equals(data.getString("collectName").trim())) {
                return refused("本网点已有同名代收点: " + p.getString("collectName"));
            }
        }
        JSONObject point = new JSONObject(new LinkedHashMap<>());
        point.put("collectCode", me.getString("companyNo") + String.format("%04d", ++seq));
        point.put("companyNo", me.getString("companyNo"));
        point.put("userNo", me.getString("userNo"));
        copy(data, point);
        points.add(point);
        return result(new JSONObject().fluentPut("collect_code", point.getString("collectCode"))).fluentPut("remark", "添加成功");
    }

    private static void copy(JSONObject data, JSONObject point) {
        point.put("collectName", data.getString("collectName").trim());
        point.put("collectType", data.getString("collectType"));
        point.put("collectTel", text(data.getString("collectTel")));
        point.put("provinceName", data.getString("provinceId"));
        point.put("cityName", data.getString("cityId"));
        point.put("countyName", data.getString("countyId"));
        point.put("simpleStreet", data.getString("street"));
        point.put("streetDetail", text(data.getString("streetDetail")));
        point.put("latitude", text(data.getString("latitude")));
        point.put("longitude", text(data.getString("longitude")));
    }

    private JSONObject mine(JSONObject me, String collectCode) {
        for (JSONObject p : points) {
            if (p.getString("collectCode").equals(collectCode)) {
                return owner(me).equals(p.getString("companyNo") + "/" + p.getString("userNo")) ? p : null;
            }
        }
        return null;
    }

    /** C219 修改本人的代收点 */
    private JSONObject edit(JSONObject me, JSONObject data) {
        JSONObject point = mine(me, text(data.getString("collectCode")));
        if (point == null) {
            return refused("代收点不存在或不属于你: " + data.getString("collectCode"));
        }
        String invalid = invalid(data);
        if (invalid != null) {
            return refused(invalid);
        }
        copy(data, point);
        return result(new JSONObject().fluentPut("collect_code", point.getString("collectCode"))).fluentPut("remark", "修改成功");
    }

    /** C220 删除本人的代收点 */
    private JSONObject delete(JSONObject me, JSONObject data) {
        JSONObject point = mine(me, text(data.getString("collectCode")));
        if (point == null || !"3".equals(data.getString("operateType"))) {
            return refused("代收点不存在或不属于你: " + data.getString("collectCode"));
        }
        points.remove(point);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "删除成功");
    }

    /** C089 代收点列表：type 3 为本人的，2 为本网点的 */
    private JSONObject list(JSONObject me, JSONObject q) {
        String key = text(q.getString("collectCode")).trim();
        JSONArray list = new JSONArray();
        for (JSONObject p : points) {
            boolean ofMine = q.getIntValue("type") == 3 ? owner(me).equals(p.getString("companyNo") + "/" + p.getString("userNo"))
                    : me.getString("companyNo").equals(p.getString("companyNo"));
            if (ofMine && (key.isEmpty() || p.getString("collectCode").contains(key) || p.getString("collectName").contains(key))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(p));
                row.remove("companyNo");
                row.remove("userNo");
                list.add(row);
            }
        }
        return result(null).fluentPut("data", list);
    }
}
