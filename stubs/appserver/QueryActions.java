// Stands in for the app's backend at .../appserver/interface.do: the query tools, answered from the
// orders and the scans the couriers uploaded (UploadActions): a waybill's track (C471: its order's
// sender and receiver, the scans of it in time order as the trace, the status of the last one) and a
// privacy waybill's receiver (C482: only for the courier who delivers it), a waybill's collection on
// delivery (C335: the order's COD amount, paid once it is signed), and a printed waybill's bottom sheet
// (底单: C273, C473; the label as an image of its number, for a waybill whose label was printed), and
// an order's sender and receiver for the QR on its face (C407: only for a courier of a site that has it),
// the name of the site a scan picture was taken at (C068), and the chat page to contact a track
// entry's site about the waybill (C472: on the IM service of seed.json imChatUrl).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QueryActions extends Area {
    /** 扫描类型代码对应的状态 */
    private static final Map<Integer, String> STATUS = Map.of(14, "已揽收", 24, "派送中", 10, "已签收");

    QueryActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C471", "C482", "C335", "C273", "C473", "C407", "C068", "C472");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C471":
                return track(session.account, text(data.getString("mailNo")).trim());
            case "C273":
                return bottomSheet(text(data.getString("mailNo")).trim(), true);
            case "C473":
                return bottomSheet(text(data.getString("mailNo")).trim(), false);
            case "C335":
                return cod(text(data.getString("mailNo")).trim());
            case "C482":
                return privateReceiver(session.account, data);
            case "C407":
                return orderFace(session.account, text(data.getString("mailNo")).trim());
            case "C068":
                return scanSite(text(data.getString("scanSite")).trim());
            case "C472":
                return waybillChat(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 该运单号的订单（派件的优先，其次是绑定了它的揽件），没有时为 null */
    JSONObject order(String mailNo) {
        JSONObject found = null;
        for (JSONObject order : backend.orders) {
            if (!mailNo.isEmpty() && mailNo.equals(order.getString("mailno"))) {
                found = found == null || "delivery".equals(order.getString("kind")) ? order : found;
            }
        }
        return found;
    }

    /** 该运单已上传的扫描，按扫描时间先后 */
    private List<JSONObject> scans(String mailNo) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject scan : backend.area(UploadActions.class).allUploadedScans()) {
            if (scan.getString("ticketId").equals(mailNo)) {
                found.add(scan);
            }
        }
        found.sort(Comparator.comparing(s -> s.getString("scanTime")));
        return found;
    }

    /**
     * C273 / C473 底单：运单的面单打印过（揽件订单 isPrinted 为 1，或有人取过它的中转打印数据）时为面单的图（画出运单号的
     * PNG，Base64）；C273 的 data 为 {bytes}，C473 的 data 即图。未打印过的不收。
     */
    private JSONObject bottomSheet(String mailNo, boolean wrapped) {
        JSONObject order = order(mailNo);
        boolean printed = order != null && order.getIntValue("isPrinted") == 1 || backend.area(TransferPrintActions.class).printed(mailNo);
        if (!printed) {
            return refused("该运单暂无底单");
        }
        String png = Crypto.digitsPng(mailNo);
        return wrapped ? result(new JSONObject().fluentPut("result", true).fluentPut("bytes", png)) : result(null).fluentPut("data", png);
    }

    /**
     * C335 代收货款：订单带 cod（金额）时 data 为其 COD 记录，payStatus 已签收（派件订单有签收时间或已上传签收扫描）为 已收款，
     * 否则 未收款；不带 cod 的运单 data 为空；无此运单不收。
     */
    private JSONObject cod(String mailNo) {
        JSONObject order = order(mailNo);
        if (order == null) {
            return refused("查询COD信息无记录！");
        }
        if (text(order.getString("cod")).isEmpty()) {
            return result(null);
        }
        boolean signed = !text(order.getString("signTime")).isEmpty() || scans(mailNo).stream().anyMatch(s -> s.getIntValue("scanType") == 10);
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("ticktId", mailNo).fluentPut("goodsProxyAmt", order.getString("cod"))
                .fluentPut("payStatus", signed ? "已收款" : "未收款").fluentPut("custType", text(order.getString("cust_type")))
                .fluentPut("receiver", text(order.getString("receiver_name"))).fluentPut("receTel", text(order.getString("receiver_mobile")))
                .fluentPut("receAddinfo", text(order.getString("receiver_city"))).fluentPut("receAddr", text(order.getString("receiver_address"))));
    }

    /**
     * C482 隐私面单的收件人：companyNo、userNo 须为登录的业务员，且由他派送该单（派件订单属于他，或有人上传的分发扫描
     * 派给了他）；data 为收件人手机号与姓名。
     */
    private JSONObject privateReceiver(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String mailNo = text(data.getString("mailNo")).trim();
        JSONObject order = order(mailNo);
        if (order == null) {
            return refused("未查到该订单的信息");
        }
        boolean delivers = "delivery".equals(order.getString("kind")) && owns(me, order);
        for (JSONObject scan : scans(mailNo)) {
            String[] f = text(scan.getString("scanData")).split("\\|", -1);
            delivers |= scan.getIntValue("scanType") == 24 && me.getString("companyNo").equals(scan.getString("scanSite"))
                    && f.length > 30 && me.getString("userNo").equals(f[30]);
        }
        if (!delivers) {
            return refused("该运单不由你派送，无权查看收件人信息");
        }
        return result(new JSONObject().fluentPut("receiveMobile", text(order.getString("receiver_mobile")))
                .fluentPut("receiveName", text(order.getString("receiver_name"))));
    }

    /**
     * C407 订单地址解密：面单二维码所指运单的收、寄件人姓名、电话和地址；订单须属于登录业务员的网点，或该网点上传过它的扫描。
     */
    private JSONObject orderFace(JSONObject me, String mailNo) {
        JSONObject order = order(mailNo);
        if (order == null) {
            return refused("未查到该订单的信息");
        }
        boolean permitted = me.getString("companyNo").equals(order.getString("code"));
        for (JSONObject scan : scans(mailNo)) {
            permitted |= me.getString("companyNo").equals(scan.getString("scanSite"));
        }
        if (!permitted) {
            return refused("该运单不属于本网点，无权查看地址信息");
        }
        return result(new JSONObject(new LinkedHashMap<>())
                .fluentPut("receiverName", text(order.getString("receiver_name"))).fluentPut("receiverMobile", text(order.getString("receiver_mobile")))
                .fluentPut("receiverPhone", text(order.getString("receiver_phone")))
                .fluentPut("receiverDetailAddress", text(order.getString("receiver_city")) + text(order.getString("receiver_address")))
                .fluentPut("senderName", text(order.getString("sender_name"))).fluentPut("senderMobile", text(order.getString("sender_mobile")))
                .fluentPut("senderPhone", text(order.getString("sender_phone")))
                .fluentPut("senderDetailAddress", text(order.getString("sender_city")) + text(order.getString("sender_address"))));
    }

    /** C068 扫描信息：scanSite 网点的名称；无此网点（没有它的业务员）时不收 */
    private JSONObject scanSite(String companyNo) {
        if (backend.accounts.values().stream().noneMatch(a -> companyNo.equals(a.getString("companyNo")))) {
            return refused("无此网点");
        }
        return result(new JSONObject().fluentPut("scanSiteName", siteName(companyNo)));
    }

    /**
     * C472 运单会话：就该运单联系某条轨迹的网点（queryCompanyNo）的会话页，在网点群聊（seed.json imChatUrl）所在的 IM 服务上；
     * companyNo、userNo 须为登录的业务员，运单须有订单或扫描。
     */
    private JSONObject waybillChat(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String mailNo = text(data.getString("mailNo")).trim();
        if (order(mailNo) == null && scans(mailNo).isEmpty()) {
            return refused("查询物流信息无记录！");
        }
        String chat = text(backend.seed.getString("imChatUrl"));
        if (chat.isEmpty()) {
            return refused("未开通在线联系");
        }
        return result(new JSONObject().fluentPut("contactKefuUrl", chat.substring(0, chat.lastIndexOf('/')) + "/waybill?mailNo=" + mailNo
                + "&siteNo=" + text(data.getString("queryCompanyNo")) + "&companyNo=" + me.getString("companyNo") + "&userNo=" + me.getString("userNo")));
    }

    /** 网点名称：该网点业务员账号上的 siteName，没有时为网点编号 */
    String siteName(String companyNo) {
        for (JSONObject account : backend.accounts.values()) {
            if (companyNo.equals(account.getString("companyNo")) && !text(account.getString("siteName")).isEmpty()) {
                return account.getString("siteName");
            }
        }
        return companyNo;
    }

    private String userName(String companyNo, String userNo) {
        for (JSONObject account : backend.accounts.values()) {
            if (companyNo.equals(account.getString("companyNo")) && userNo.equals(account.getString("userNo"))) {
                return account.getString("userName");
            }
        }
        return userNo;
    }

    /**
     * C471 物流轨迹：traceList 为该运单已上传的各扫描（先后），traceDesc 说明网点、人和动作，签收的 deliveryReceiptCode 为
     * 其交接单号（UDF6，交接单签收时有）；orderStatus 为最后一条扫描的状态
     * （无扫描时为 已下单）；orderInfo 取自订单；hasPermission 为登录业务员的网点扫描过它或它的订单属于该网点。
     * 既无订单也无扫描时不收。
     */
    private JSONObject track(JSONObject me, String mailNo) {
        JSONObject order = order(mailNo);
        List<JSONObject> scans = scans(mailNo);
        if (order == null && scans.isEmpty()) {
            return refused("查询物流信息无记录！");
        }
        boolean permitted = order != null && me.getString("companyNo").equals(order.getString("code"));
        JSONArray trace = new JSONArray();
        for (JSONObject scan : scans) {
            String[] f = text(scan.getString("scanData")).split("\\|", -1);
            String site = scan.getString("scanSite");
            String who = userName(site, scan.getString("scanEmp"));
            int type = scan.getIntValue("scanType");
            String desc = "【" + siteName(site) + "】" + who + " ";
            if (type == 24) {
                String delivery = f.length > 30 && !f[30].isEmpty() ? f[30] : scan.getString("scanEmp");
                desc += "已分发，派件员 " + userName(site, delivery) + "（" + delivery + "）正在派送";
            } else {
                desc += STATUS.getOrDefault(type, "已扫描（" + type + "）");
            }
            permitted |= me.getString("companyNo").equals(site);
            trace.add(new JSONObject(new LinkedHashMap<>()).fluentPut("scanType", String.valueOf(type)).fluentPut("scanSite", Integer.parseInt(site))
                    .fluentPut("scanTime", scan.getString("scanTime")).fluentPut("scanEmpId", scan.getString("scanEmp"))
                    .fluentPut("grpShipId", f.length > 2 ? f[2] : "").fluentPut("sealId", f.length > 14 ? f[14] : "")
                    .fluentPut("deliveryReceiptCode", type == 10 && f.length > 41 ? f[41] : "").fluentPut("traceDesc", desc));
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        if (order != null) {
            info.put("senderName", text(order.getString("sender_name")));
            info.put("senderMobile", text(order.getString("sender_mobile")));
            info.put("senderCity", text(order.getString("sender_city")));
            info.put("senderAddress", text(order.getString("sender_city")) + text(order.getString("sender_address")));
            info.put("receiverName", text(order.getString("receiver_name")));
            info.put("receiverMobile", text(order.getString("receiver_mobile")));
            info.put("receiverAddress", text(order.getString("receiver_city")) + text(order.getString("receiver_address")));
            info.put("codPrice", text(order.getString("cod")));
            info.put("topayPrice", text(order.getString("topayAmount")));
            info.put("realNameStatus", !text(order.getString("collectTime")).isEmpty());
        }
        String status = scans.isEmpty() ? "已下单" : STATUS.getOrDefault(scans.get(scans.size() - 1).getIntValue("scanType"), "运输中");
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("mailNo", mailNo).fluentPut("orderStatus", status)
                .fluentPut("traceList", trace).fluentPut("hasPermission", permitted).fluentPut("orderInfo", info)
                .fluentPut("senCityName", text(order == null ? null : order.getString("sender_city")))
                .fluentPut("recCityName", text(order == null ? null : order.getString("receiver_city"))));
    }
}
