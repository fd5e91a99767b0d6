// Stands in for the app's backend at .../appserver/interface.do: distribution (分发) and the
// post-station handover, answered from the orders and the scans the couriers uploaded (UploadActions):
// the online mark check of a waybill (C391), the sign status of waybills (C047), the waybills packed
// under a bag number (C372), each courier's delivery groups (C236 add, C237 list, C238 rename, C239
// delete), the site's post stations (C337), and the handover batches to a post station (C373) with
// their waybills (C374).
// A waybill's delivery code (sdm) is the one of the courier its delivery order belongs to (or the
// order's own "sdm"); it counts as distributed once anyone uploaded a distribution scan (24) of it.
// A bag holds the waybills uploaded with that bag number (GRPShipID). A handover batch is the batch
// code (SMSNtfyMbl) of the distribution scans a courier uploaded to a post station (UDF2 the station's
// branch code, UDF3 its tail code); it is handed over (transferStatus "1") once all its waybills are signed.
// Post stations are the site's, added by AppServer.addPostHouse (no action of the app adds one).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DistributeActions extends Area {
    /** 运单上可带的画像标记（照原样答复）：拦截不退回、退回件、退回分拨、到付、代收货款、保价 */
    private static final List<String> MARKS = Arrays.asList("interceptNoBack", "hasExpressNoOrder", "thfb", "topay", "topayAmount", "cod", "insured");
    /** 各业务员（网点号/工号）的分组，新建的在后 */
    private final Map<String, List<JSONObject>> groups = new HashMap<>();
    /** 各网点的合作驿站 */
    private final Map<String, List<JSONObject>> postHouses = new HashMap<>();
    private int groupSeq;

    DistributeActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C391", "C047", "C372", "C236", "C237", "C238", "C239", "C337", "C373", "C374");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C391":
                return markCheck(data.getString("mailNo"));
            case "C047":
                return signStatus(data.getJSONArray("mailNos"));
            case "C372":
                return bagWaybills(data.getString("elecBagId"));
            case "C236":
                return addGroup(session.account, data.getString("name"));
            case "C237":
                return result(null).fluentPut("data", new JSONArray(new ArrayList<>(groups.getOrDefault(owner(session.account), new ArrayList<>()))));
            case "C238":
                return renameGroup(session.account, data.getString("id"), data.getString("name"));
            case "C239":
                return deleteGroup(session.account, data.getString("id"));
            case "C337":
                return result(null).fluentPut("data", new JSONArray(new ArrayList<>(postHouses.getOrDefault(session.account.getString("companyNo"), new ArrayList<>()))));
            case "C373":
                return handoverBatches(session.account, data);
            case "C374":
                return batchWaybills(data.getString("batchCode"));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 各业务员已上传的某类（类型代码）扫描 */
    private List<JSONObject> scans(int scanType) {
        List<JSONObject> found = new ArrayList<>();
        backend.area(UploadActions.class).allUploadedScans().stream().filter(s -> s.getIntValue("scanType") == scanType).forEach(found::add);
        return found;
    }

    /** 该运单号的派件订单，没有时为 null */
    JSONObject deliveryOrder(String mailNo) {
        for (JSONObject order : backend.orders) {
            if ("delivery".equals(order.getString("kind")) && text(mailNo).equals(order.getString("mailno"))) {
                return order;
            }
        }
        return null;
    }

    /** 运单的派送码：订单自带的 sdm，否则为其所属业务员的派送码 */
    String deliveryCode(JSONObject order) {
        if (order.getString("sdm") != null) {
            return order.getString("sdm");
        }
        for (JSONObject account : backend.accounts.values()) {
            if (owns(account, order)) {
                return text(account.getString("deliveryCode"));
            }
        }
        return "";
    }

    private boolean signed(String mailNo) {
        JSONObject order = deliveryOrder(mailNo);
        return order != null && !text(order.getString("signTime")).isEmpty()
                || scans(10).stream().anyMatch(s -> s.getString("ticketId").equals(mailNo));
    }

    /**
     * C391 联网画像件校验：distribution 已有人上传过该单的分发扫描为 "1"，否则 "0"；sdm 为运单的派送码
     * （无此派件订单时为空），MARKS 所列标记照订单所带。运单号为空时不收。
     */
    private JSONObject markCheck(String mailNo) {
        if (text(mailNo).isEmpty()) {
            return refused("运单号不能为空");
        }
        JSONObject order = deliveryOrder(mailNo);
        boolean distributed = scans(24).stream().anyMatch(s -> s.getString("ticketId").equals(mailNo));
        JSONObject marks = new JSONObject(new LinkedHashMap<>()).fluentPut("distribution", distributed ? "1" : "0")
                .fluentPut("sdm", order == null ? "" : deliveryCode(order));
        for (String mark : MARKS) {
            if (order != null && order.getString(mark) != null) {
                marks.put(mark, order.getString(mark));
            }
        }
        return result(marks).fluentPut("code", "0000");
    }

    /** C047 各运单的签收状态：已签收（派件订单有签收时间或已上传签收扫描）为 "1"，否则为 "0" */
    private JSONObject signStatus(JSONArray mailNos) {
        JSONArray list = new JSONArray();
        for (int i = 0; mailNos != null && i < mailNos.size(); i++) {
            String mailNo = mailNos.getString(i);
            list.add(new JSONObject().fluentPut("mailNo", mailNo).fluentPut("signStatus", signed(mailNo) ? "1" : "0"));
        }
        return result(null).fluentPut("data", list);
    }

    /** C372 大包号（集包号）下的运单：上传时带该集包号（扫描记录第 3 项）的各运单，按上传先后 */
    private JSONObject bagWaybills(String bag) {
        if (text(bag).isEmpty()) {
            return refused("大包号不能为空");
        }
        List<String> list = new ArrayList<>();
        for (JSONObject scan : scans(24)) {
            String[] f = text(scan.getString("scanData")).split("\\|", -1);
            if (f.length > 2 && bag.equals(f[2]) && !list.contains(f[1])) {
                list.add(f[1]);
            }
        }
        return result(new JSONObject().fluentPut("list", list));
    }

    /** C236 新建分组：名称不能为空，也不能与本人已有的分组重名；答复 data.id 为分组号 */
    private JSONObject addGroup(JSONObject me, String name) {
        List<JSONObject> mine = groups.computeIfAbsent(owner(me), k -> new ArrayList<>());
        if (text(name).trim().isEmpty()) {
            return refused("分组名称不能为空");
        }
        if (mine.stream().anyMatch(g -> g.getString("partitonName").equals(name.trim()))) {
            return refused("分组已存在");
        }
        int id = ++groupSeq;
        mine.add(new JSONObject(new LinkedHashMap<>()).fluentPut("partitonId", String.valueOf(id)).fluentPut("partitonName", name.trim()));
        return result(new JSONObject().fluentPut("id", id));
    }

    private JSONObject group(JSONObject me, String id) {
        for (JSONObject g : groups.getOrDefault(owner(me), new ArrayList<>())) {
            if (g.getString("partitonId").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** C238 分组改名 */
    private JSONObject renameGroup(JSONObject me, String id, String name) {
        JSONObject g = group(me, id);
        if (g == null) {
            return refused("分组不存在");
        }
        if (text(name).trim().isEmpty()) {
            return refused("分组名称不能为空");
        }
        g.put("partitonName", name.trim());
        return result(null).fluentPut("remark", "修改成功");
    }

    /** C239 删除分组 */
    private JSONObject deleteGroup(JSONObject me, String id) {
        JSONObject g = group(me, id);
        if (g == null) {
            return refused("分组不存在");
        }
        groups.get(owner(me)).remove(g);
        return result(null).fluentPut("remark", "删除成功");
    }

    /** 网点加一个合作驿站 */
    synchronized void addPostHouse(String companyNo, String name, String tailCode, String tailBrandCode) {
        postHouses.computeIfAbsent(companyNo, k -> new ArrayList<>()).add(new JSONObject(new LinkedHashMap<>())
                .fluentPut("name", name).fluentPut("tailCode", tailCode).fluentPut("tailBrandCode", tailBrandCode)
                .fluentPut("tailId", "T" + tailCode).fluentPut("webCode", companyNo).fluentPut("status", "1"));
    }

    /**
     * C373 交给驿站的批次：本人（companyNo、userNo 须为登录的业务员）在 transferDate 当天上传的、分发给该驿站
     * （tailBranchCode、tailCode）的分发扫描，按批次号（扫描记录第 19 项）归并；skipCount 为单数，insertDBTime 为
     * 批次最早的扫描时间，transferStatus 全部签收为 "1"（已交接），否则 "0"。
     */
    private JSONObject handoverBatches(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        Map<String, JSONObject> batches = new LinkedHashMap<>();
        Map<String, Boolean> handed = new HashMap<>();
        for (JSONObject scan : backend.area(UploadActions.class).uploadedScans(me.getString("companyNo"), me.getString("userNo")).toJavaList(JSONObject.class)) {
            String[] f = text(scan.getString("scanData")).split("\\|", -1);
            if (scan.getIntValue("scanType") != 24 || f.length < 39 || f[18].isEmpty() || !f[37].equals(data.getString("tailBranchCode"))
                    || !f[38].equals(data.getString("tailCode")) || !f[35].startsWith(text(data.getString("transferDate")))) {
                continue;
            }
            JSONObject batch = batches.computeIfAbsent(f[18], k -> new JSONObject(new LinkedHashMap<>()).fluentPut("batchCode", k)
                    .fluentPut("skipCount", 0).fluentPut("insertDBTime", f[35]));
            batch.put("skipCount", batch.getIntValue("skipCount") + 1);
            if (f[35].compareTo(batch.getString("insertDBTime")) < 0) {
                batch.put("insertDBTime", f[35]);
            }
            handed.put(f[18], handed.getOrDefault(f[18], true) && signed(f[1]));
        }
        JSONArray list = new JSONArray();
        for (JSONObject batch : batches.values()) {
            list.add(batch.fluentPut("transferStatus", handed.get(batch.getString("batchCode")) ? "1" : "0"));
        }
        return result(null).fluentPut("data", list);
    }

    /** C374 一个交接批次的运单：收件人姓名与地址取自派件订单（无订单时为空） */
    private JSONObject batchWaybills(String batchCode) {
        if (text(batchCode).isEmpty()) {
            return refused("批次号不能为空");
        }
        JSONArray list = new JSONArray();
        for (JSONObject scan : scans(24)) {
            String[] f = text(scan.getString("scanData")).split("\\|", -1);
            if (f.length > 18 && batchCode.equals(f[18])) {
                JSONObject order = deliveryOrder(f[1]);
                list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("mailNo", f[1])
                        .fluentPut("recipientName", order == null ? "" : text(order.getString("receiver_name")))
                        .fluentPut("recipientAddress", order == null ? "" : text(order.getString("receiver_address"))));
            }
        }
        return result(null).fluentPut("data", list);
    }
}
