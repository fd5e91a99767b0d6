// Stands in for the app's backend at .../appserver/interface.do: each courier's customer address book
// (the address pickers' sender and receiver customers), kept per courier and answered from it:
// address check (C429), save (C229), edit (C033), page (C164), search (C231), delete (C032).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AddressBookActions extends Area {
    /** 各业务员的客户地址簿（键为网点号/工号），新存的在后 */
    private final Map<String, List<JSONObject>> customers = new HashMap<>();
    private int customerSeq;

    AddressBookActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C429", "C229", "C033", "C164", "C231", "C032");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C429":
                return checkAddress(data);
            case "C229":
                return saveCustomer(session.account, data.getJSONObject("customerInfo"));
            case "C033":
                return updateCustomer(session.account, data);
            case "C164":
                return customerPage(session.account, data);
            case "C231":
                return searchCustomers(session.account, data.getString("condition"));
            case "C032":
                return deleteCustomers(session.account, data.getJSONArray("ids"));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /**
     * C429 地址校验：寄件或收件地址（"省市区 详细地址"，省市区与详细地址以一个空格分开）按 senderCheck/receiverCheck
     * 所列的项校验。address_correct：缺省市区或详细地址为 1（须修改），详细地址不含数字（无门牌号）为 2（可修改或照用）；
     * 超区、黑名单、代收货款不设限，均通过。blockStatus 0 为通过。
     */
    private JSONObject checkAddress(JSONObject data) {
        boolean sender = data.getString("senderAddress") != null;
        String address = text(sender ? data.getString("senderAddress") : data.getString("receiverAddress")).trim();
        String checks = text(sender ? data.getString("senderCheck") : data.getString("receiverCheck"));
        String status = "0";
        String msg = "";
        if (checks.contains("address_correct")) {
            int space = address.indexOf(' ');
            String detail = space < 0 ? "" : address.substring(space + 1).trim();
            if (space <= 0 || detail.isEmpty()) {
                status = "1";
                msg = "地址不完整，请补全省市区和详细地址";
            } else if (!detail.matches(".*\\d.*")) {
                status = "2";
                msg = "详细地址缺少门牌号，请确认是否使用";
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "")
                .fluentPut("data", new JSONObject().fluentPut("blockStatus", status).fluentPut("msg", msg));
    }

    /**
     * C229 存一位新客户：customerInfo 的 name、phone、city（省市区）、address（详细地址）、addressType（0 寄件、1 收件、
     * 2 寄收皆可）。姓名或电话为空时不存；与已有一条五项全同时不另存，回那条的 custId。
     */
    private JSONObject saveCustomer(JSONObject me, JSONObject info) {
        if (info == null || text(info.getString("name")).trim().isEmpty() || text(info.getString("phone")).trim().isEmpty()) {
            return refused("客户姓名和电话不能为空");
        }
        JSONObject customer = customerFields(new JSONObject(new LinkedHashMap<>()), info, text(info.getString("city")), info.getString("address"));
        customer.put("addressType", text(info.getString("addressType")).isEmpty() ? "0" : info.getString("addressType"));
        List<JSONObject> book = customers.computeIfAbsent(owner(me), k -> new ArrayList<>());
        for (JSONObject kept : book) {
            if (Arrays.asList("name", "phone", "city", "address", "addressType").stream()
                    .allMatch(f -> text(kept.getString(f)).equals(text(customer.getString(f))))) {
                return result(new JSONObject().fluentPut("custId", kept.getString("id")));
            }
        }
        customer.put("id", "CU" + (100000 + ++customerSeq));
        book.add(customer);
        return result(new JSONObject().fluentPut("custId", customer.getString("id")));
    }

    /**
     * C033 改一位客户（按 addrId）：customerInfo 带 detailAddress 时其 address 为省市区、detailAddress 为详细地址，
     * 否则同 C229（city、address）；类型取 addressType 或 type。
     */
    private JSONObject updateCustomer(JSONObject me, JSONObject data) {
        JSONObject info = data.getJSONObject("customerInfo");
        String id = data.getString("addrId") != null ? data.getString("addrId") : info == null ? null : info.getString("addrId");
        for (JSONObject kept : customers.getOrDefault(owner(me), new ArrayList<>())) {
            if (info != null && kept.getString("id").equals(id)) {
                boolean split = info.getString("detailAddress") != null;
                customerFields(kept, info, split ? text(info.getString("address")) : text(info.getString("city")),
                        split ? info.getString("detailAddress") : info.getString("address"));
                String type = info.getString("addressType") != null ? info.getString("addressType") : info.getString("type");
                if (!text(type).isEmpty()) {
                    kept.put("addressType", type);
                }
                return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
            }
        }
        return refused("客户地址不存在: " + id);
    }

    /** 客户的各项；省市区之间以全角逗号相隔（列表按它拆出省、市、区） */
    private static JSONObject customerFields(JSONObject customer, JSONObject info, String region, String detail) {
        customer.put("name", text(info.getString("name")).trim());
        customer.put("phone", text(info.getString("phone")).trim());
        customer.put("city", region.trim().replaceAll("[,，\\s]+", "，"));
        customer.put("address", text(detail).trim());
        customer.put("sex", text(info.getString("sex")));
        customer.put("companyName", info.getString("companyName"));
        customer.put("headColor", info.getString("headColor"));
        customer.put("tagIds", info.getJSONArray("tagIds"));
        return customer;
    }

    /** C164 地址簿一页：addressType 所列类型（如 "0,2"；为空时不限类型）的客户，按 pageNum（从 0 起）每页 20 位 */
    private JSONObject customerPage(JSONObject me, JSONObject data) {
        List<String> types = Arrays.asList(text(data.getString("addressType")).split(","));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject kept : customers.getOrDefault(owner(me), new ArrayList<>())) {
            if (types.contains(kept.getString("addressType")) || text(data.getString("addressType")).isEmpty()) {
                found.add(kept);
            }
        }
        int from = Math.max(0, data.getIntValue("pageNum")) * 20;
        return new JSONObject().fluentPut("result", true).fluentPut("code", "0")
                .fluentPut("data", new JSONArray(new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + 20, found.size())))));
    }

    /** C231 按 condition 搜地址簿：包含于姓名、电话、省市区或详细地址之一 */
    private JSONObject searchCustomers(JSONObject me, String condition) {
        JSONArray found = new JSONArray();
        for (JSONObject kept : customers.getOrDefault(owner(me), new ArrayList<>())) {
            if ((kept.getString("name") + "\n" + kept.getString("phone") + "\n" + kept.getString("city") + "\n" + kept.getString("address"))
                    .contains(text(condition).trim())) {
                found.add(kept);
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("data", found);
    }

    /** C032 删去 ids 所列的客户 */
    private JSONObject deleteCustomers(JSONObject me, JSONArray ids) {
        List<JSONObject> book = customers.getOrDefault(owner(me), new ArrayList<>());
        int before = book.size();
        book.removeIf(kept -> ids != null && ids.contains(kept.getString("id")));
        return before == book.size() ? refused("客户地址不存在") : new JSONObject().fluentPut("result", true).fluentPut("remark", "删除成功");
    }
}
