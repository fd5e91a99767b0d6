// Stands in for the app's backend at .../appserver/interface.do: problem parcels (问题件), a
// gateway area. The problem types with their reasons (C288; added by AppServer.addProblemType, no
// action of the app adds one), a waybill's parties for the report form (C289: sender and receiver from
// its order, the receiving site and courier those of the courier its delivery order belongs to), the
// report (C292), the lists per tab (C293: 1 waiting for my site's reply, 2 published by me, 3 received
// by my site), the problems of a waybill (C290), a problem's detail with its messages (C294), a reply
// (C295), and a waybill's problems with their replies for the track detail's 留言 tab (C474). The report is the first message; a problem waits for the reply of the site that did not
// write the last message. Its status is 待回复 until the receiving site replies, 已回复 after that,
// and 待回复 again when the publishing site answers.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProblemActions extends Area {
    /** 每页条数 */
    private static final int PAGE = 10;
    /** 问题件类型（menuId、title、reson），按加入先后 */
    private final List<JSONObject> types = new ArrayList<>();
    /** 问题件，新发布的在后 */
    private final List<JSONObject> problems = new ArrayList<>();
    private int problemSeq;

    ProblemActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C288", "C289", "C290", GATEWAY + "C292", GATEWAY + "C293", "C294", GATEWAY + "C295", "C474");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        switch (action.substring(action.indexOf(':') + 1)) {
            case "C288":
                return result(new JSONObject().fluentPut("date", String.valueOf(System.currentTimeMillis() / 1000))
                        .fluentPut("list", new JSONArray(new ArrayList<>(types))));
            case "C289":
                return parties(data.getString("orderNo"));
            case "C290":
                return byWaybill(me, data.getString("orderNo"));
            case "C292":
                return report(me, data);
            case "C293":
                return tab(me, data.getIntValue("type"), Math.max(1, data.getIntValue("page")));
            case "C294":
                return detail(me, data.getString("formDataId"));
            case "C295":
                return reply(me, data);
            case "C474":
                return waybillMessages(data.getString("mailNo"));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    synchronized void addType(String menuId, String title, List<String> reasons) {
        types.add(new JSONObject(new LinkedHashMap<>()).fluentPut("menuId", menuId).fluentPut("title", title).fluentPut("reson", reasons));
    }

    /** 该运单登记的问题件（JSON 数组，各含登记时的寄收件人） */
    synchronized String problemsOf(String mailNo) {
        JSONArray out = new JSONArray();
        problems.stream().filter(p -> p.getString("orderNo").equals(mailNo)).forEach(out::add);
        return out.toJSONString();
    }

    /** 该运单号的订单（派件的优先，其次是绑定了它的揽件），没有时为 null */
    private JSONObject order(String mailNo) {
        return backend.area(QueryActions.class).order(text(mailNo).trim());
    }

    /** 派件订单所属的业务员，没有时为 null */
    private JSONObject courierOf(JSONObject order) {
        if (order == null || !"delivery".equals(order.getString("kind"))) {
            return null;
        }
        for (JSONObject account : backend.accounts.values()) {
            if (owns(account, order)) {
                return account;
            }
        }
        return null;
    }

    private String siteName(String companyNo) {
        return backend.area(QueryActions.class).siteName(companyNo);
    }

    /** C289 问题件登记时查运单：寄收件人取自订单；接收网点、业务员为派件订单所属的业务员（无派件订单时为空，不能发布） */
    private JSONObject parties(String mailNo) {
        JSONObject order = order(mailNo);
        if (order == null) {
            return refused("未查询到该运单号的信息!");
        }
        JSONObject courier = courierOf(order);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("sndCustNm", text(order.getString("sender_name")));
        data.put("sndCustTel", text(order.getString("sender_mobile")));
        data.put("sndCustAddr", text(order.getString("sender_city")) + text(order.getString("sender_address")));
        data.put("rcvCustNm", text(order.getString("receiver_name")));
        data.put("rcvCustTel", text(order.getString("receiver_mobile")));
        data.put("rcvCustAddr", text(order.getString("receiver_city")) + text(order.getString("receiver_address")));
        data.put("receWdBm", courier == null ? "" : courier.getString("companyNo"));
        data.put("receWdMc", courier == null ? "" : siteName(courier.getString("companyNo")));
        data.put("receYwyBm", courier == null ? "" : courier.getString("userNo"));
        data.put("receYwyMc", courier == null ? "" : courier.getString("userName"));
        return result(data);
    }

    /**
     * C292 发布问题件：type 须为已有的问题类型，content 不能为空，orderSn 须为已知运单，receiveGs 须为它的接收网点；
     * orderPicN 为照片的 Base64（可空），存为图片的 data URI（详情取逗号后的 Base64）。
     */
    private JSONObject report(JSONObject me, JSONObject data) {
        JSONObject type = null;
        for (JSONObject t : types) {
            type = t.getString("menuId").equals(data.getString("type")) ? t : type;
        }
        if (type == null) {
            return refused("问题类型不存在");
        }
        if (text(data.getString("content")).trim().isEmpty()) {
            return refused("问题件内容不能为空");
        }
        JSONObject parties = parties(data.getString("orderSn")).getJSONObject("data");
        if (parties == null || parties.getString("receWdBm").isEmpty() || !parties.getString("receWdBm").equals(data.getString("receiveGs"))) {
            return refused("该单不能发布，请交给客服人员处理");
        }
        JSONObject problem = new JSONObject(new LinkedHashMap<>());
        problem.put("formDataId", "PB" + (100000 + ++problemSeq));
        problem.put("orderNo", data.getString("orderSn"));
        problem.put("orderType", type.getString("title"));
        problem.put("content", data.getString("content").trim());
        problem.put("orderPic", text(data.getString("orderPicN")).isEmpty() ? new JSONArray() : new JSONArray().fluentAdd("data:image/jpeg;base64," + data.getString("orderPicN")));
        problem.put("registrationSite", me.getString("companyNo"));
        problem.put("registrationMc", siteName(me.getString("companyNo")));
        problem.put("dealSite", parties.getString("receWdBm"));
        problem.put("dealMc", parties.getString("receWdMc"));
        problem.put("userNo", me.getString("userNo"));
        for (String[] f : new String[][]{{"sendName", "sendName"}, {"sendPhone", "sendNumber"}, {"sendProv", "sendProv"}, {"sendCity", "sendCity"},
                {"sendArea", "sendArea"}, {"sendDetail", "sendAddress"}, {"receName", "receiveName"}, {"recePhone", "receiveNumber"},
                {"receProv", "receProv"}, {"receCity", "receCity"}, {"receArea", "receArea"}, {"receDetail", "receiveAddress"}}) {
            problem.put(f[0], text(data.getString(f[1])));
        }
        problem.put("createTime", now());
        problem.put("messages", new JSONArray());
        addMessage(problem, me, problem.getString("content"));
        problem.put("orderStatusEn", "待回复");
        problems.add(problem);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "问题件发布成功！");
    }

    private void addMessage(JSONObject problem, JSONObject me, String text) {
        boolean fromRegistration = me.getString("companyNo").equals(problem.getString("registrationSite"));
        String to = fromRegistration ? problem.getString("dealSite") : problem.getString("registrationSite");
        problem.getJSONArray("messages").add(new JSONObject(new LinkedHashMap<>())
                .fluentPut("siteBm", Integer.parseInt(me.getString("companyNo"))).fluentPut("siteName", siteName(me.getString("companyNo")))
                .fluentPut("recvBm", Integer.parseInt(to)).fluentPut("recvName", siteName(to)).fluentPut("message", text)
                .fluentPut("userBm", me.getString("userNo")).fluentPut("createUser", me.getString("userName")).fluentPut("createTime", now()));
    }

    /** 等该网点回复的：它是一方，最后一条消息不是它发的 */
    private static boolean waitsFor(JSONObject problem, String companyNo) {
        JSONArray messages = problem.getJSONArray("messages");
        boolean party = companyNo.equals(problem.getString("registrationSite")) || companyNo.equals(problem.getString("dealSite"));
        return party && !"已结案".equals(problem.getString("orderStatusEn"))
                && !companyNo.equals(String.valueOf(messages.getJSONObject(messages.size() - 1).getIntValue("siteBm")));
    }

    private static JSONObject listItem(JSONObject problem) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("formDataId", problem.getString("formDataId"))
                .fluentPut("orderNo", problem.getString("orderNo")).fluentPut("orderType", problem.getString("orderType"))
                .fluentPut("orderStatus", problem.getString("orderStatusEn")).fluentPut("createTime", problem.getString("createTime"))
                .fluentPut("orderResource", problem.getString("orderNo"));
    }

    /** C293 一页问题件（新的在前，每页 PAGE 条），按发布日期分组：[{time, list}] */
    private JSONObject tab(JSONObject me, int type, int page) {
        String site = me.getString("companyNo");
        List<JSONObject> found = new ArrayList<>();
        for (int i = problems.size() - 1; i >= 0; i--) {
            JSONObject p = problems.get(i);
            if (type == 1 && waitsFor(p, site) || type == 2 && site.equals(p.getString("registrationSite")) && me.getString("userNo").equals(p.getString("userNo"))
                    || type == 3 && site.equals(p.getString("dealSite"))) {
                found.add(p);
            }
        }
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject p : found.subList(Math.min((page - 1) * PAGE, found.size()), Math.min(page * PAGE, found.size()))) {
            days.computeIfAbsent(p.getString("createTime").substring(0, 10), k -> new JSONArray()).add(listItem(p));
        }
        JSONArray rows = new JSONArray();
        days.forEach((day, list) -> rows.add(new JSONObject().fluentPut("time", day).fluentPut("list", list)));
        return result(null).fluentPut("data", rows);
    }

    /** C290 一个运单的问题件（本网点为一方的）：data 为每件一项 {list: [该件]}，没有时为空 */
    private JSONObject byWaybill(JSONObject me, String mailNo) {
        String site = me.getString("companyNo");
        JSONArray data = new JSONArray();
        for (JSONObject p : problems) {
            if (p.getString("orderNo").equals(text(mailNo).trim()) && (site.equals(p.getString("registrationSite")) || site.equals(p.getString("dealSite")))) {
                data.add(new JSONObject().fluentPut("list", new JSONArray().fluentAdd(listItem(p))));
            }
        }
        return result(null).fluentPut("data", data);
    }

    /**
     * C474 运单的问题件留言：每件一项（发布人、网点/工号、时间、类型、问题内容），message 为其后的各条回复；data 为空列表时
     * 该单没有问题件。
     */
    private JSONObject waybillMessages(String mailNo) {
        JSONArray list = new JSONArray();
        for (JSONObject p : problems) {
            if (!p.getString("orderNo").equals(text(mailNo).trim())) {
                continue;
            }
            JSONArray messages = p.getJSONArray("messages");
            JSONObject first = messages.getJSONObject(0);
            JSONArray replies = new JSONArray();
            for (int i = 1; i < messages.size(); i++) {
                JSONObject m = messages.getJSONObject(i);
                replies.add(new JSONObject(new LinkedHashMap<>()).fluentPut("createUser", m.getString("createUser")).fluentPut("userBm", m.getString("userBm"))
                        .fluentPut("message", m.getString("message")).fluentPut("messageCreateTime", m.getString("createTime")));
            }
            list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("userName", first.getString("createUser"))
                    .fluentPut("companyAndUserNo", p.getString("registrationSite") + "/" + p.getString("userNo"))
                    .fluentPut("createTime", p.getString("createTime")).fluentPut("orderType", p.getString("orderType"))
                    .fluentPut("reason", p.getString("content")).fluentPut("message", replies));
        }
        return result(new JSONObject().fluentPut("problemMessageList", list));
    }

    private JSONObject find(String formDataId) {
        for (JSONObject p : problems) {
            if (p.getString("formDataId").equals(formDataId)) {
                return p;
            }
        }
        return null;
    }

    /** C294 问题件详情：detail、消息（先后）、flag 为 1 时本网点可回复（在等它回复） */
    private JSONObject detail(JSONObject me, String formDataId) {
        JSONObject p = find(formDataId);
        if (p == null) {
            return refused("问题件不存在");
        }
        JSONObject detail = new JSONObject(new LinkedHashMap<>(p));
        detail.remove("messages");
        return result(new JSONObject().fluentPut("detail", detail).fluentPut("flag", waitsFor(p, me.getString("companyNo")) ? 1 : 0)
                .fluentPut("messageList", new JSONArray(new ArrayList<>(p.getJSONArray("messages")))));
    }

    /** C295 回复问题件：只有在等本网点回复时可回复，内容不能为空 */
    private JSONObject reply(JSONObject me, JSONObject data) {
        JSONObject p = find(data.getString("formDataId"));
        if (p == null) {
            return refused("问题件不存在");
        }
        if (!waitsFor(p, me.getString("companyNo"))) {
            return refused("该问题件不需要你回复");
        }
        if (text(data.getString("content")).trim().isEmpty()) {
            return refused("回复内容不能为空");
        }
        addMessage(p, me, data.getString("content").trim());
        p.put("orderStatusEn", me.getString("companyNo").equals(p.getString("dealSite")) ? "已回复" : "待回复");
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "消息回复成功!");
    }
}
