// Stands in for the app's backend at .../appserver/interface.do: what each courier keeps about his
// customers beyond the address book (AddressBookActions). The tagged customers ("标签客户"), one per
// cellphone, with where they live (the province, city and county codes of the regions) and the eleven
// delivery labels (C378 a page of them or the one with a cellphone, C379 add or update one, C380
// delete one), and the courier's tag groups of address-book customers (C230 add one, C138 rename it
// and set its members, C137 delete it). C137 is answered on the gateway (JSON) only: the key=value
// C137 is the QR-code payment order's.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerActions extends Area {
    /** 十一个派送标签，按标签串（pjbq，以逗号相隔的 0/1）中的位置 */
    static final List<String> LABELS = Arrays.asList("labelPqdl", "labelZtj", "labelDsd", "labelQt", "labelMwwy", "labelBrqs",
            "labelShsm", "labelZmps", "labelGzrps", "labelXbhps", "labelJsps");
    private static final int PAGE_SIZE = 10;
    /** 各业务员（网点号/工号）的标签客户，键为手机号 */
    private final Map<String, Map<String, JSONObject>> marked = new HashMap<>();
    /** 各业务员的客户标签组，键为标签 id */
    private final Map<String, Map<String, JSONObject>> tags = new HashMap<>();
    private int tagSeq = 1000;

    CustomerActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C378", "C379", "C380", "C230", "C138", GATEWAY + "C137");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C378":
            case "C379":
            case "C380":
                if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
                    return refused("权限错误：不是登录的业务员");
                }
                Map<String, JSONObject> mine = marked.computeIfAbsent(owner(me), k -> new LinkedHashMap<>());
                return "C378".equals(action) ? markedPage(mine, data) : "C379".equals(action) ? saveMarked(mine, data) : deleteMarked(mine, data);
            default:
                JSONObject ywy = data.getJSONObject("ywyInfo");
                if (ywy == null || !me.getString("companyNo").equals(ywy.getString("company")) || !me.getString("userNo").equals(ywy.getString("user"))) {
                    return refused("权限错误：不是登录的业务员");
                }
                Map<String, JSONObject> groups = tags.computeIfAbsent(owner(me), k -> new LinkedHashMap<>());
                if ("C230".equals(action)) {
                    return addTag(groups, data.getJSONObject("tagInfo"));
                }
                return "C138".equals(action) ? updateTag(groups, data.getString("tagId"), data.getJSONObject("tagInfo")) : deleteTag(groups, data.getString("tagId"));
        }
    }

    /** C378 标签客户：cellphone 为空时按 current（从 1 起）每页 10 位，否则为该手机号的一位；total 为符合的总数 */
    private JSONObject markedPage(Map<String, JSONObject> mine, JSONObject data) {
        String cellphone = text(data.getString("cellphone")).trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : mine.values()) {
            if (cellphone.isEmpty() || cellphone.equals(record.getString("cellphone"))) {
                found.add(record);
            }
        }
        int from = Math.max(0, data.getIntValue("current") - 1) * PAGE_SIZE;
        JSONArray records = new JSONArray(new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))));
        return result(new JSONObject().fluentPut("records", records).fluentPut("total", found.size()));
    }

    /**
     * C379 添加或更新标签客户（按手机号）：手机号须为 11 位手机号码（否则 code 70001），至少选一个标签；
     * 姓名、省市区编码、详细地址未带时保留原值。
     */
    private JSONObject saveMarked(Map<String, JSONObject> mine, JSONObject data) {
        String cellphone = text(data.getString("cellphone")).trim();
        if (!cellphone.matches("1[3-9]\\d{9}")) {
            return refused("手机号码不正确").fluentPut("code", "70001");
        }
        StringBuilder pjbq = new StringBuilder();
        for (String label : LABELS) {
            pjbq.append(pjbq.length() == 0 ? "" : ",").append("1".equals(data.getString(label)) ? "1" : "0");
        }
        if (!pjbq.toString().contains("1")) {
            return refused("请选择客户标签").fluentPut("code", "70002");
        }
        JSONObject record = mine.computeIfAbsent(cellphone, k -> new JSONObject(new LinkedHashMap<>()).fluentPut("cellphone", k).fluentPut("name", "")
                .fluentPut("address", ""));
        for (String field : Arrays.asList("name", "provinceCode", "cityCode", "countyCode", "address")) {
            if (data.getString(field) != null) {
                record.put(field, data.getString(field).trim());
            }
        }
        record.put("pjbq", pjbq.toString());
        record.put("editor", data.getString("editor"));
        record.put("edittime", now());
        return result(null).fluentPut("code", "0").fluentPut("remark", "保存成功");
    }

    /** C380 删去该手机号的标签客户 */
    private JSONObject deleteMarked(Map<String, JSONObject> mine, JSONObject data) {
        return mine.remove(text(data.getString("cellphone")).trim()) == null ? refused("客户不存在") : result(null).fluentPut("remark", "删除成功");
    }

    /** C230 新建标签组：tagInfo 的 tagName（不能为空，不与已有的同名）、userIds（成员的客户 id）；回新标签的 tagId */
    private JSONObject addTag(Map<String, JSONObject> groups, JSONObject info) {
        String name = info == null ? "" : text(info.getString("tagName")).trim();
        if (name.isEmpty()) {
            return refused("标签名称不能为空");
        }
        if (named(groups, name, null)) {
            return refused("标签名称已存在");
        }
        String tagId = String.valueOf(++tagSeq);
        groups.put(tagId, new JSONObject(new LinkedHashMap<>()).fluentPut("tagId", tagId).fluentPut("tagName", name)
                .fluentPut("userIds", members(info)));
        return result(new JSONObject().fluentPut("tagId", tagId));
    }

    /** C138 改标签组（按 tagId）：新的 tagName 不与其他标签同名，成员换为 userIds */
    private JSONObject updateTag(Map<String, JSONObject> groups, String tagId, JSONObject info) {
        JSONObject tag = groups.get(text(tagId));
        String name = info == null ? "" : text(info.getString("tagName")).trim();
        if (tag == null) {
            return refused("标签不存在: " + tagId);
        }
        if (name.isEmpty() || named(groups, name, tag)) {
            return refused(name.isEmpty() ? "标签名称不能为空" : "标签名称已存在");
        }
        tag.put("tagName", name);
        tag.put("userIds", members(info));
        return result(null).fluentPut("remark", "修改成功");
    }

    /** C137 删去标签组 */
    private JSONObject deleteTag(Map<String, JSONObject> groups, String tagId) {
        return groups.remove(text(tagId)) == null ? refused("标签不存在: " + tagId) : result(null).fluentPut("remark", "删除成功");
    }

    private static boolean named(Map<String, JSONObject> groups, String name, JSONObject except) {
        for (JSONObject tag : groups.values()) {
            if (tag != except && name.equals(tag.getString("tagName"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray members(JSONObject info) {
        JSONArray ids = info.getJSONArray("userIds");
        return ids == null ? new JSONArray() : ids;
    }

    /** 某业务员的标签组（标签名、成员客户 id），按建立的先后 */
    synchronized List<JSONObject> tagsOf(String companyNo, String userNo) {
        return new ArrayList<>(tags.getOrDefault(companyNo + "/" + userNo, new HashMap<>()).values());
    }
}
