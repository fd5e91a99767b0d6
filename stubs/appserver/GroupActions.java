// Stands in for the app's backend at .../appserver/interface.do: the courier's delivery groups (组)
// and the parcel piles (片区) in them. A pile is one of the site's regions (seed.json sites[].regions:
// regionId, regionName, address, code, location, type, typeName), recommended by name or address
// (C057). Each courier keeps his groups: created (C056: a name of at most 10 characters, unique
// among his groups, and a position), edited (C064), deleted with their piles (C061), listed by name
// (C058) and listed with their piles, optionally those whose group or pile name contains searchParam
// (C055). A pile is put in one of his groups (C060; a region stands in one group only), moved to
// another group or placed anew (C065) and taken out (C062). Moving delivery orders into a group's pile
// (C063, by the ids the not-signed list gives) records the group and pile on each order
// (primaryGroupCode/Name, secondaryGroupCode/Name), which the not-signed list then shows.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupActions extends Area {
    /** 各业务员（网点号/工号）的组：groupId、groupName、groupLocation、groupAddress、piles（片区，同 regions 的各项） */
    private final Map<String, List<JSONObject>> groups = new HashMap<>();
    private int groupSeq;

    GroupActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C055", "C056", "C057", "C058", "C060", "C061", "C062", "C063", "C064", "C065");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        List<JSONObject> mine = groups.computeIfAbsent(owner(me), k -> new ArrayList<>());
        switch (action) {
            case "C055":
                return groupRegions(mine, text(data.getString("searchParam")).trim());
            case "C056":
                return saveGroup(mine, null, data);
            case "C064":
                return saveGroup(mine, group(mine, data.getLongValue("groupId")), data);
            case "C061":
                return deleteGroup(me, mine, data.getLongValue("groupId"));
            case "C058":
                JSONArray names = new JSONArray();
                for (JSONObject g : mine) {
                    names.add(new JSONObject().fluentPut("id", g.getLongValue("groupId")).fluentPut("groupName", g.getString("groupName")));
                }
                return result(null).fluentPut("data", names);
            case "C057":
                return recommend(me, text(data.getString("searchParam")).trim());
            case "C060":
                return addPile(me, mine, data, false);
            case "C065":
                return addPile(me, mine, data, true);
            case "C062":
                return removePile(me, mine, data);
            case "C063":
                return moveOrders(me, mine, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private static JSONObject group(List<JSONObject> mine, long groupId) {
        for (JSONObject g : mine) {
            if (g.getLongValue("groupId") == groupId) {
                return g;
            }
        }
        return null;
    }

    /** 本网点的片区（seed.json 中该网点的 regions） */
    private List<JSONObject> regions(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray sites = backend.seed.getJSONArray("sites");
        for (int i = 0; sites != null && i < sites.size(); i++) {
            JSONObject site = sites.getJSONObject(i);
            JSONArray regions = site.getJSONArray("regions");
            for (int j = 0; regions != null && me.getString("companyNo").equals(site.getString("companyNo")) && j < regions.size(); j++) {
                list.add(regions.getJSONObject(j));
            }
        }
        return list;
    }

    /** C055 组与组内片区：searchParam 非空时只要组名或片区名包含它的组 */
    private static JSONObject groupRegions(List<JSONObject> mine, String searchParam) {
        JSONArray list = new JSONArray();
        for (JSONObject g : mine) {
            boolean hit = searchParam.isEmpty() || g.getString("groupName").contains(searchParam);
            for (Object p : g.getJSONArray("piles")) {
                hit |= ((JSONObject) p).getString("regionName").contains(searchParam);
            }
            if (hit) {
                list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("groupId", g.getLongValue("groupId")).fluentPut("groupName", g.getString("groupName"))
                        .fluentPut("groupAddress", g.getString("groupAddress")).fluentPut("groupLocation", g.getString("groupLocation"))
                        .fluentPut("regionInfoResps", g.getJSONArray("piles")));
            }
        }
        return result(new JSONObject().fluentPut("groupRegion", list));
    }

    /** C056 新增组 / C064 编辑组（group 为要改的组） */
    private JSONObject saveGroup(List<JSONObject> mine, JSONObject group, JSONObject q) {
        String name = text(q.getString("groupName")).trim();
        if (name.isEmpty() || name.length() > 10) {
            return refused("组名须为1到10个字");
        }
        if (text(q.getString("groupPosition")).isEmpty()) {
            return refused("请选择组的位置");
        }
        for (JSONObject g : mine) {
            if (g != group && g.getString("groupName").equals(name)) {
                return refused("组名已存在");
            }
        }
        if (group == null) {
            if (q.containsKey("groupId") && q.getLongValue("groupId") != 0) {
                return refused("组不存在");
            }
            group = new JSONObject(new LinkedHashMap<>()).fluentPut("groupId", (long) ++groupSeq).fluentPut("piles", new JSONArray());
            mine.add(group);
        }
        group.put("groupName", name);
        group.put("groupLocation", q.getString("groupPosition"));
        group.put("groupAddress", text(q.getString("groupAddress")));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "保存成功");
    }

    /** C061 删除组：组内片区一并移除，组里的派件不再属于任何组 */
    private JSONObject deleteGroup(JSONObject me, List<JSONObject> mine, long groupId) {
        JSONObject group = group(mine, groupId);
        if (group == null) {
            return refused("组不存在");
        }
        mine.remove(group);
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && String.valueOf(groupId).equals(order.getString("primaryGroupCode"))) {
                for (String f : Arrays.asList("primaryGroupCode", "primaryGroupName", "secondaryGroupCode", "secondaryGroupName")) {
                    order.remove(f);
                }
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "删除成功");
    }

    /** C057 推荐片区：本网点名称或地址包含 searchParam 的片区 */
    private JSONObject recommend(JSONObject me, String searchParam) {
        JSONArray list = new JSONArray();
        for (JSONObject r : regions(me)) {
            if (!searchParam.isEmpty() && (r.getString("regionName").contains(searchParam) || r.getString("address").contains(searchParam))) {
                list.add(r);
            }
        }
        return result(null).fluentPut("data", list);
    }

    /** C060 组内加片区 / C065 改片区（移到 groupId 所指的组，或改位置） */
    private JSONObject addPile(JSONObject me, List<JSONObject> mine, JSONObject q, boolean edit) {
        JSONObject group = group(mine, q.getLongValue("groupId"));
        if (group == null) {
            return refused("请选择组");
        }
        JSONObject region = null;
        for (JSONObject r : regions(me)) {
            region = r.getIntValue("regionId") == q.getIntValue("regionId") ? r : region;
        }
        if (region == null) {
            return refused("片区不存在");
        }
        JSONObject in = null;
        for (JSONObject g : mine) {
            for (Object p : g.getJSONArray("piles")) {
                if (((JSONObject) p).getIntValue("regionId") == region.getIntValue("regionId")) {
                    in = g;
                }
            }
        }
        if (!edit && in != null) {
            return refused("该片区已在组「" + in.getString("groupName") + "」中");
        }
        if (edit && in == null) {
            return refused("该片区不在组中");
        }
        if (in != null) {
            in.getJSONArray("piles").removeIf(p -> ((JSONObject) p).getIntValue("regionId") == q.getIntValue("regionId"));
        }
        JSONObject pile = new JSONObject(new LinkedHashMap<>(region));
        if (!text(q.getString("location")).isEmpty()) {
            pile.put("location", q.getString("location"));
        }
        group.getJSONArray("piles").add(pile);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "保存成功");
    }

    /** C062 移除片区（invalidType 1）：id 为片区号 */
    private JSONObject removePile(JSONObject me, List<JSONObject> mine, JSONObject q) {
        JSONObject group = group(mine, q.getLongValue("groupId"));
        if (group == null || !group.getJSONArray("piles").removeIf(p -> ((JSONObject) p).getIntValue("regionId") == q.getIntValue("id"))) {
            return refused("片区不在该组中");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "移除成功");
    }

    /** C063 派件移入组的片区：addressList 各项的 id 为未签收列表给的 id */
    private JSONObject moveOrders(JSONObject me, List<JSONObject> mine, JSONObject q) {
        JSONObject group = group(mine, q.getLongValue("targetGroupId"));
        if (group == null) {
            return refused("组不存在");
        }
        int moved = 0;
        JSONArray addresses = q.getJSONArray("addressList");
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            long id = addresses.getJSONObject(i).getLongValue("id");
            for (JSONObject order : backend.orders) {
                if (owns(me, order) && "delivery".equals(order.getString("kind")) && (order.getString("orderid").hashCode() & 0xffffff) == id) {
                    order.put("primaryGroupCode", String.valueOf(group.getLongValue("groupId")));
                    order.put("primaryGroupName", group.getString("groupName"));
                    order.put("secondaryGroupCode", String.valueOf(q.getIntValue("targetRegionId")));
                    order.put("secondaryGroupName", text(q.getString("targetRegionName")));
                    moved++;
                }
            }
        }
        return new JSONObject().fluentPut("result", moved > 0).fluentPut("remark", moved > 0 ? "已移入" + moved + "票" : "没有可移入的运单");
    }
}
