// Stands in for the app's backend at .../appserver/interface.do: the pickup orders (see Backend for
// an order's fields and status). The older order list and field change (C026, C009), the home's
// pickup counts (C443/C478), unsigned deliveries (C418) and day counts (C431), the pickup tabs
// (待取件 C500 and one sender C501, 已取件 C502: the take code checked, 已揽件 C444, 异常单 C445; the
// orders not collected C441, for batch print those that may be printed), marking read (C442), an
// order's detail (C448) with its related-order count (C446), binding a paper waybill number (C509) and
// collecting (C481); on the detail: checking the take code (C451), the weight (C523), the pay type,
// services, goods and receiver (C457), an abnormal report (C452) and its cancelling (C505), cancelling
// the sending of a printed order (C508), whether the sender was called (C458) and the appointment (C449).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PickupActions extends Area {
    /** 订单上不随列表下发、也不能由 C009 改写的字段 */
    private static final List<String> INTERNAL = Arrays.asList("empid", "code", "kind", "collectTime", "signTime", "isHandled");

    PickupActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C026", "C009", "C443", "C478", "C418", "C431", "C441", "C500", "C501", "C502", "C444", "C445", "C442", "C448", "C446", "C509", "C481",
                "C451", "C523", "C457", "C452", "C505", "C508", "C458", "C449");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C026":
                return orderList(session.account, data);
            case "C009":
                return updateOrder(session.account, data);
            case "C443":
            case "C478":
                return pickupCounts(session.account);
            case "C418":
                // 未签收：签收区的判定（上传的签收扫描也算签收）
                return result(new JSONObject().fluentPut("deliveryCount", backend.area(SignActions.class).notSignedCount(session.account)));
            case "C431":
                return dayCounts(session.account, data.getString("queryDate"));
            case "C500":
                return pickupList(session.account, data, Tab.WAIT, "modified_time", false);
            case "C501":
                return pickupList(session.account, data, Tab.WAIT, "modified_time", true);
            case "C441":
                return pickupList(session.account, data, data.getBooleanValue("batch") ? Tab.PRINTABLE : Tab.NOT_GOT, "modified_time", false);
            case "C502":
                return pickupList(session.account, data, Tab.TAKEN, "modified_time", false);
            case "C444":
                return pickupList(session.account, data, Tab.GOT, "collectTime", false);
            case "C445":
                return pickupList(session.account, data, Tab.EXCEPTION, "exceptionTime", false);
            case "C442":
                return markRead(session.account, data.getString("receiveOrderId"));
            case "C448":
                return orderDetail(session.account, data.getString("receiveOrderId"));
            case "C446":
                return relationCount(session.account, data.getString("receiveOrderId"), data.getIntValue("status"));
            case "C509":
                return bindMailno(session.account, data.getString("receiveOrderId"), text(data.getString("mailNo")).trim());
            case "C481":
                return collect(session.account, data.getJSONArray("items"));
            case "C451":
                return checkTakeCode(session.account, data.getString("receiveOrderId"), text(data.getString("hdcode")).trim());
            case "C523":
                return modifyWeight(session.account, data.getString("receiveOrderId"), data.getDoubleValue("weight"));
            case "C457":
                return modifyInfo(session.account, data);
            case "C452":
                return reportAbnormal(session.account, data.getString("receiveOrderId"), text(data.getString("exceptionType")));
            case "C505":
            case "C508":
                return cancelAbnormalOrSending(session.account, data.getString("receiveOrderId"), "C508".equals(action));
            case "C458":
                return callResult(session.account, data.getString("receiveOrderId"));
            case "C449":
                return changeAppointment(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C451 核对取件码：与订单的取件码相同时记下核对时间，订单转入已取件 */
    private JSONObject checkTakeCode(JSONObject me, String receiveOrderId, String hdcode) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null || pickupStatus(order) >= 50) {
            return refused("订单不存在或已揽收");
        }
        if (text(order.getString("hdcode")).isEmpty() || !order.getString("hdcode").equals(hdcode)) {
            return refused("取件码错误，请与寄件人核对");
        }
        order.put("hdcodeCheckedTime", now());
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "取件码正确");
    }

    /** C523 改重量：打印前，重量大于 0 且不超过 100kg */
    private JSONObject modifyWeight(JSONObject me, String receiveOrderId, double weight) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null || pickupStatus(order) >= 40) {
            return refused("订单已打印，不能修改重量");
        }
        if (weight <= 0 || weight > 100) {
            return refused("重量须在0到100kg之间");
        }
        order.put("weight", weight);
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
    }

    /** C457 改订单信息（打印前）：付款方式、月结编码、附加服务、商品、备注与收件人 */
    private JSONObject modifyInfo(JSONObject me, JSONObject data) {
        JSONObject order = pickupOrder(me, data.getString("receiveOrderId"));
        if (order == null || pickupStatus(order) >= 40) {
            return refused("订单已打印，不能修改");
        }
        if ("mo_pay".equals(data.getString("payType")) && text(data.getString("enterpriseId")).isEmpty()) {
            return refused("寄付月结须有月结编码");
        }
        String[][] fields = {{"payType", "pay_type"}, {"enterpriseId", "enterprise_id"}, {"markingTypes", "marking_types"},
                {"markingInfos", "marking_infos"}, {"prodType", "prod_type"}, {"goodsName", "goods_name"},
                {"extraRequirement", "extra_requirement"}, {"receiverName", "receiver_name"}, {"receiverMobile", "receiver_mobile"},
                {"receiverCity", "receiver_city"}, {"receiverAddress", "receiver_address"}};
        for (String[] field : fields) {
            if (data.containsKey(field[0])) {
                order.put(field[1], data.getString(field[0]));
            }
        }
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
    }

    /** C452 异常反馈：揽收前的订单记为异常单（60），记下原状态、异常类型与时间 */
    private JSONObject reportAbnormal(JSONObject me, String receiveOrderId, String exceptionType) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null || pickupStatus(order) >= 50) {
            return refused("订单已揽收或已是异常单");
        }
        if (exceptionType.isEmpty()) {
            return refused("请选择异常类型");
        }
        order.put("statusBeforeException", pickupStatus(order));
        order.put("status", 60);
        order.put("exceptionType", exceptionType);
        order.put("exceptionTime", now());
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "异常反馈成功");
    }

    /** C505 取消异常：异常单回到报异常前的状态 / C508 取消发货：已打印的订单记为异常单，类型 999 */
    private JSONObject cancelAbnormalOrSending(JSONObject me, String receiveOrderId, boolean cancelSending) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        int status = order == null ? 0 : pickupStatus(order);
        if (cancelSending) {
            if (status != 40) {
                return refused("只有已打印的订单可以取消发货");
            }
            order.put("statusBeforeException", status);
            order.put("status", 60);
            order.put("exceptionType", "999");
            order.put("exceptionTime", now());
        } else {
            if (status != 60) {
                return refused("订单不是异常单");
            }
            order.put("status", order.getIntValue("statusBeforeException"));
            order.remove("exceptionType");
            order.remove("exceptionTime");
        }
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", cancelSending ? "已取消发货" : "已取消异常");
    }

    /** C458 是否已联系寄件人（telStatus 非 0 为已拨打） */
    private JSONObject callResult(JSONObject me, String receiveOrderId) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        int telStatus = order.getIntValue("telStatus");
        return result(new JSONObject().fluentPut("telStatus", telStatus).fluentPut("msg", telStatus == 0 ? "请先联系寄件人再改约时间" : ""));
    }

    /** C449 改约上门时间：打印前，一单只改一次，结束须晚于开始且不早于现在 */
    private JSONObject changeAppointment(JSONObject me, JSONObject data) {
        JSONObject order = pickupOrder(me, data.getString("receiveOrderId"));
        if (order == null || pickupStatus(order) >= 40) {
            return refused("订单已打印，不能改约");
        }
        if (order.getBooleanValue("appointmentChanged")) {
            return refused("该订单已修改过预约时间，无法再次修改");
        }
        String start = dateTime(data.getString("startTime"));
        String end = dateTime(data.getString("endTime"));
        if (start == null || end == null || end.compareTo(start) <= 0 || end.compareTo(now()) < 0) {
            return refused("预约时间不正确");
        }
        order.put("sendstarttime", start);
        order.put("sendendtime", end);
        order.put("appointmentChanged", true);
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "改约成功");
    }

    /** C026 待揽收订单：本人的揽收件中 modified_time 晚于请求时间的 */
    private JSONObject orderList(JSONObject me, JSONObject data) {
        JSONObject query = data.getJSONObject("req") != null ? data.getJSONObject("req").getJSONObject("order") : data;
        String since = query == null ? null : query.getString("modified_time");
        JSONArray list = new JSONArray();
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind"))
                    && (since == null || since.isEmpty() || order.getString("modified_time").compareTo(since) > 0)) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(order));
                item.keySet().removeAll(INTERNAL);
                list.add(item);
            }
        }
        return new JSONObject().fluentPut("data", list).fluentPut("res", new JSONObject().fluentPut("orders", list));
    }

    /** C009 改订单字段（揽件时绑定运单号：field 为 mailno） */
    private JSONObject updateOrder(JSONObject me, JSONObject data) {
        JSONObject req = data.getJSONObject("req");
        JSONObject change = req == null ? null : req.getJSONObject("order");
        String orderid = change == null ? null : change.getString("orderid");
        JSONObject order = null;
        for (JSONObject o : backend.orders) {
            if (owns(me, o) && o.getString("orderid").equals(orderid)) {
                order = o;
            }
        }
        JSONObject res = new JSONObject();
        String field = change == null ? null : change.getString("field");
        if (order == null) {
            res.fluentPut("result", "false").fluentPut("remark", "订单不存在: " + orderid);
        } else if (field == null || field.equals("orderid") || INTERNAL.contains(field)) {
            res.fluentPut("result", "false").fluentPut("remark", "字段不可修改: " + field);
        } else {
            String value = change.getString("fieldvalue");
            order.put(field, value);
            if ("mailno".equals(field) && value != null && !value.isEmpty()) {
                order.put("isPrinted", 1);
                order.put("collectTime", now());
            }
            order.put("modified_time", now());
            res.fluentPut("result", "true").fluentPut("remark", "绑单成功");
        }
        return new JSONObject().fluentPut("res", res);
    }

    /**
     * C443 / C478 揽件各状态件数：未揽收的（acceptCount），其中待取件（applyingOrderCount）与已取件（appliedOrderCount），
     * 已揽件（gotCount）、异常单（exceptionCount），
     * 待取件中协议客户的（isProtocolCustomer 为 1）与其余的（protocolAcceptCount、generalAcceptCount），待取件中的预约单
     * （order_type 为 1，preOrderCount）；未揽收中有揽件倒计时（smileOrderType 为 1、bands 不为 1）且已过揽件截止时间（sendendtime）
     * 的为揽件告警（gotWarningCount），有联系倒计时（showTelCountdown 为 1）、未联系寄件人（telStatus 为 0）又已过联系截止时间
     * （telCountdownTime）的为电话告警（telWarningCount），如列表的倒计时所示
     */
    private JSONObject pickupCounts(JSONObject me) {
        String now = now();
        int gotWarning = 0;
        int telWarning = 0;
        int waiting = 0;
        int taken = 0;
        int protocol = 0;
        int got = 0;
        int exception = 0;
        int appointed = 0;
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind"))) {
                int status = pickupStatus(order);
                if (status < 50) {
                    waiting++;
                    taken += taken(order) ? 1 : 0;
                    protocol += "1".equals(order.getString("isProtocolCustomer")) ? 1 : 0;
                    appointed += "1".equals(order.getString("order_type")) ? 1 : 0;
                    gotWarning += "1".equals(order.getString("smileOrderType")) && order.getIntValue("bands") != 1
                            && !text(order.getString("sendendtime")).isEmpty() && order.getString("sendendtime").compareTo(now) < 0 ? 1 : 0;
                    telWarning += "1".equals(order.getString("showTelCountdown")) && order.getIntValue("telStatus") == 0
                            && !text(order.getString("telCountdownTime")).isEmpty() && order.getString("telCountdownTime").compareTo(now) < 0 ? 1 : 0;
                } else if (status == 50) {
                    got++;
                } else {
                    exception++;
                }
            }
        }
        return result(new JSONObject().fluentPut("acceptCount", waiting).fluentPut("applyingOrderCount", waiting - taken).fluentPut("appliedOrderCount", taken)
                .fluentPut("protocolAcceptCount", protocol).fluentPut("generalAcceptCount", waiting - protocol)
                .fluentPut("gotCount", got).fluentPut("exceptionCount", exception).fluentPut("preOrderCount", appointed)
                .fluentPut("gotWarningCount", gotWarning).fluentPut("telWarningCount", telWarning));
    }

    /**
     * 揽件列表的四个页签：待取件、已取件（取件码已核对、未揽收）、已揽件、异常单；另有未揽收的全部（NOT_GOT），
     * 及其中可以批量打印的（待核价、待打印，有取件码的须已核对）
     */
    enum Tab {
        WAIT, TAKEN, GOT, EXCEPTION, NOT_GOT, PRINTABLE;

        boolean holds(JSONObject order) {
            int status = pickupStatus(order);
            switch (this) {
                case NOT_GOT:
                    return status < 50;
                case PRINTABLE:
                    return (status == 20 || status == 30) && (text(order.getString("hdcode")).isEmpty() || taken(order));
                case WAIT:
                    return status < 50 && !taken(order);
                case TAKEN:
                    return status < 50 && taken(order);
                case GOT:
                    return status == 50;
                default:
                    return status == 60;
            }
        }
    }

    /**
     * C500 待取件列表（分页）/ C501 同一寄件人的待取件（一人多单）/ C502 已取件列表 / C444 已揽件列表 / C445 异常单列表 /
     * C441 未揽收的订单（batch 时只要可以批量打印的）。
     * 条件：keyword 包含于订单号、运单号、寄件人姓名、手机、地址之一；status 非 0 时状态相同；startTime/endTime 为日期时
     * timeField（下单时间 modified_time，已揽件为揽件时间 collectTime，异常单为 exceptionTime）落在其间；type 为 1 时只要
     * 预约单、为 2 时只要到柜寄（order_type 为 1、2）。sort 1 按揽件截止时间（sendendtime）先后，2 同上，3 按下单时间新的在前
     * （已揽件、异常单按 timeField 新的在前）。C500 同一寄件人手机的多单合为一行（取排在最前的一单，groupCount 为单数）；
     * C501 只取 senderMobile（空时按 senderName）相同的各单，至多 100 单；其余按 pageNum/pageSize 分页。total 为合并前的单数。
     */
    private JSONObject pickupList(JSONObject me, JSONObject q, Tab tab, String timeField, boolean oneSender) {
        String keyword = text(q.getString("keyword"));
        int status = q.getIntValue("status");
        String start = date(q.getString("startTime"));
        String end = date(q.getString("endTime"));
        int type = q.getIntValue("type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : backend.orders) {
            String time = text(order.getString(timeField));
            if (!owns(me, order) || !"pickup".equals(order.getString("kind")) || !tab.holds(order)
                    || status != 0 && pickupStatus(order) != status
                    || !start.isEmpty() && time.compareTo(start) < 0
                    || !end.isEmpty() && time.compareTo(end) > 0
                    || type != 0 && !String.valueOf(type).equals(order.getString("order_type"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(text(order.getString("orderid")) + "\n" + text(order.getString("mailno")) + "\n"
                    + text(order.getString("sender_name")) + "\n" + text(order.getString("sender_mobile")) + "\n"
                    + text(order.getString("sender_address"))).contains(keyword)) {
                continue;
            }
            if (oneSender) {
                String mobile = text(q.getString("senderMobile"));
                if (mobile.isEmpty() ? !text(q.getString("senderName")).equals(text(order.getString("sender_name")))
                        : !mobile.equals(text(order.getString("sender_mobile")))) {
                    continue;
                }
            }
            found.add(order);
        }
        Comparator<JSONObject> order = tab == Tab.GOT || tab == Tab.EXCEPTION
                ? Comparator.comparing((JSONObject o) -> text(o.getString(timeField))).reversed()
                : q.getIntValue("sort") == 3
                ? Comparator.comparing((JSONObject o) -> text(o.getString("modified_time"))).reversed()
                : Comparator.comparing((JSONObject o) -> text(o.getString("sendendtime")));
        found.sort(order);
        List<JSONObject> rows = new ArrayList<>();
        if (oneSender) {
            for (JSONObject o : found.subList(0, Math.min(100, found.size()))) {
                rows.add(pickupRow(o, 1));
            }
        } else {
            Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
            for (JSONObject o : found) {
                String key = tab != Tab.WAIT || text(o.getString("sender_mobile")).isEmpty() ? o.getString("orderid") : o.getString("sender_mobile");
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(o);
            }
            int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 20;
            int from = (Math.max(1, q.getIntValue("pageNum")) - 1) * size;
            List<List<JSONObject>> all = new ArrayList<>(groups.values());
            for (List<JSONObject> group : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                rows.add(pickupRow(group.get(0), group.size()));
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "")
                .fluentPut("data", new JSONObject().fluentPut("data", rows).fluentPut("total", found.size()));
    }

    /** 时间（时可为一位，如 2024-05-06 8:00:00）写成 yyyy-MM-dd HH:mm:ss；不是时间时为 null */
    private static String dateTime(String value) {
        try {
            return java.time.LocalDateTime.parse(text(value).trim(), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** 请求里的时间界限：以日期开头的取其原样，否则（未选日期时的 " 00:00:00" 之类）为不限 */
    static String date(String value) {
        String t = text(value).trim().replaceAll("\\s+", " ");
        return t.matches("\\d{4}-\\d{2}-\\d{2}.*") ? t : "";
    }

    /** 取件码已核对（C451）的订单算作已取件 */
    static boolean taken(JSONObject order) {
        return !text(order.getString("hdcodeCheckedTime")).isEmpty();
    }

    /** C442 标记订单已读（isHandled 置 1） */
    private JSONObject markRead(JSONObject me, String receiveOrderId) {
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && order.getString("orderid").equals(receiveOrderId)) {
                order.put("isHandled", 1);
                return new JSONObject().fluentPut("result", true).fluentPut("remark", "");
            }
        }
        return refused("订单不存在: " + receiveOrderId);
    }

    /**
     * C448 揽件订单详情：列表一行的字段，另有揽件时间（gotTime，即 collectTime）、付款方式（pay_type）、附加服务
     * （marking_types）、运费的收款状态（payStatus，见 PaymentActions），待揽收（状态低于 50）且未有运单号时可绑定纸质单（enableBandMailno）
     */
    private JSONObject orderDetail(JSONObject me, String receiveOrderId) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        JSONObject data = pickupRow(order, 1);
        int status = pickupStatus(order);
        data.put("payType", order.getString("pay_type"));
        data.put("markingTypes", text(order.getString("marking_types")));
        data.put("markingInfos", order.getString("marking_infos"));
        data.put("freight", order.getString("freight"));
        data.put("prodType", order.getString("prod_type"));
        data.put("extraRequirement", order.getString("extra_requirement"));
        data.put("telStatus", order.getIntValue("telStatus"));
        data.put("feedFreightTime", order.getString("feedFreightTime"));
        data.put("payStatus", backend.area(PaymentActions.class).payStatus(me, receiveOrderId));
        data.put("enableBandMailno", status < 50 && text(order.getString("mailno")).isEmpty());
        // 打印前可改重量、预约时间、收件人，可转单；揽收前可报异常
        data.put("enableModifyWeight", status < 40);
        data.put("enableModifyTime", status < 40);
        data.put("enableModifyAddress", status < 40);
        data.put("enableTransfer", status < 40);
        data.put("enablefbException", status < 50);
        return result(data);
    }

    /** C446 关联订单数：同一寄件人手机、同一状态的本人其他揽件订单 */
    private JSONObject relationCount(JSONObject me, String receiveOrderId, int status) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        int n = 0;
        for (JSONObject o : backend.orders) {
            if (o != order && owns(me, o) && "pickup".equals(o.getString("kind")) && pickupStatus(o) == status
                    && !text(o.getString("sender_mobile")).isEmpty() && o.getString("sender_mobile").equals(order.getString("sender_mobile"))) {
                n++;
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", n);
    }

    /** C509 给待揽收、尚无运单号的订单绑定纸质运单号；运单号不能为空，也不能已属其他订单 */
    private JSONObject bindMailno(JSONObject me, String receiveOrderId, String mailNo) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        if (pickupStatus(order) >= 50) {
            return refused("订单已揽收或异常，不能绑定");
        }
        if (!text(order.getString("mailno")).isEmpty()) {
            return refused("订单已有运单号: " + order.getString("mailno"));
        }
        if (mailNo.isEmpty()) {
            return refused("请输入运单号");
        }
        for (JSONObject o : backend.orders) {
            if (mailNo.equals(o.getString("mailno"))) {
                return refused("运单号已被使用: " + mailNo);
            }
        }
        order.put("mailno", mailNo);
        order.put("modified_time", now());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "绑定成功");
    }

    /**
     * C481 揽收：每项 scanData 为一条揽收扫描记录（ReceiveScanModel 的竖线分隔行，第 2 列为运单号），按运单号找本人待揽收的
     * 订单记下揽件时间（有 status 的改为 50）。全部揽收成功 result 为 true，否则 remark 列出未能揽收的运单号
     */
    private JSONObject collect(JSONObject me, JSONArray items) {
        if (items == null || items.isEmpty()) {
            return refused("没有要揽收的订单");
        }
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String[] columns = text(items.getJSONObject(i).getString("scanData")).split("\\|", -1);
            String mailNo = columns.length > 1 ? columns[1].trim() : "";
            JSONObject order = null;
            for (JSONObject o : backend.orders) {
                if (!mailNo.isEmpty() && owns(me, o) && "pickup".equals(o.getString("kind")) && mailNo.equals(o.getString("mailno"))) {
                    order = o;
                }
            }
            if (order == null || pickupStatus(order) >= 50) {
                failed.add(mailNo);
                continue;
            }
            order.put("collectTime", now());
            if (order.getInteger("status") != null) {
                order.put("status", 50);
            }
            order.put("modified_time", now());
        }
        return failed.isEmpty() ? new JSONObject().fluentPut("result", true).fluentPut("remark", "揽收成功")
                : refused("未能揽收: " + String.join(",", failed));
    }

    JSONObject pickupOrder(JSONObject me, String receiveOrderId) {
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind")) && order.getString("orderid").equals(receiveOrderId)) {
                return order;
            }
        }
        return null;
    }

    /** 揽件列表的一行（OrderDataBean 的字段） */
    static JSONObject pickupRow(JSONObject o, int groupCount) {
        return new JSONObject(new LinkedHashMap<>())
                .fluentPut("receiveOrderId", o.getString("orderid")).fluentPut("orderId", o.getString("orderid"))
                .fluentPut("mailno", o.getString("mailno")).fluentPut("status", pickupStatus(o))
                .fluentPut("senderName", o.getString("sender_name")).fluentPut("senderMobile", o.getString("sender_mobile"))
                .fluentPut("senderCity", o.getString("sender_city")).fluentPut("senderAddress", o.getString("sender_address"))
                .fluentPut("receiverName", o.getString("receiver_name")).fluentPut("receiverMobile", o.getString("receiver_mobile"))
                .fluentPut("receiverCity", o.getString("receiver_city")).fluentPut("receiverAddress", o.getString("receiver_address"))
                .fluentPut("goodsName", o.getString("goods_name")).fluentPut("weight", o.getDoubleValue("weight"))
                .fluentPut("orderType", o.getString("order_type")).fluentPut("createTime", o.getString("modified_time"))
                .fluentPut("sendStartTime", o.getString("sendstarttime")).fluentPut("sendEndTime", o.getString("sendendtime"))
                .fluentPut("gotDeadlineTime", o.getString("sendendtime")).fluentPut("isProtocolCustomer", o.getString("isProtocolCustomer"))
                .fluentPut("isInnerChecked", o.getString("isInnerChecked"))
                .fluentPut("hdcode", o.getString("hdcode")).fluentPut("hdcodeCheckedTime", o.getString("hdcodeCheckedTime"))
                .fluentPut("printedTime", o.getString("printedTime")).fluentPut("gotTime", o.getString("collectTime"))
                .fluentPut("exceptionTime", o.getString("exceptionTime")).fluentPut("exceptionType", o.getString("exceptionType"))
                .fluentPut("smileOrderType", o.getString("smileOrderType")).fluentPut("bands", o.getIntValue("bands"))
                .fluentPut("showTelCountdown", o.getString("showTelCountdown")).fluentPut("telCountdownTime", o.getString("telCountdownTime"))
                .fluentPut("telStatus", o.getIntValue("telStatus"))
                .fluentPut("isHandled", o.getIntValue("isHandled")).fluentPut("groupCount", groupCount);
    }

    static int pickupStatus(JSONObject order) {
        if (order.getInteger("status") != null) {
            return order.getIntValue("status");
        }
        if (order.getString("collectTime") != null && !order.getString("collectTime").isEmpty()) {
            return 50;
        }
        return order.getString("mailno") == null || order.getString("mailno").isEmpty() ? 30 : 40;
    }

    /** C431 某日的揽收、签收件数（当日、前一日、当月、上月） */
    private JSONObject dayCounts(JSONObject me, String queryDate) {
        LocalDate day = queryDate == null || queryDate.isEmpty() ? LocalDate.now() : LocalDate.parse(queryDate);
        JSONObject collect = new JSONObject();
        JSONObject sign = new JSONObject();
        String[] prefixes = {day.toString(), day.minusDays(1).toString(), day.toString().substring(0, 7), day.minusMonths(1).toString().substring(0, 7)};
        String[] names = {"today", "yesterday", "curMonth", "lastMonth"};
        for (int i = 0; i < prefixes.length; i++) {
            collect.put(names[i] + "CollectTot", count(me, "pickup", "collectTime", prefixes[i]));
            sign.put(names[i] + "SignTot", count(me, "delivery", "signTime", prefixes[i]));
        }
        return result(new JSONObject().fluentPut("collectCount", collect).fluentPut("signCount", sign));
    }

    /** 本人某类订单的件数：prefix 为空时数 field 未填的，否则数 field 以 prefix 开头的；签收时间照签收扫描（SignActions.stateTime） */
    private int count(JSONObject me, String kind, String field, String prefix) {
        int n = 0;
        for (JSONObject order : backend.orders) {
            String value = "signTime".equals(field) ? backend.area(SignActions.class).stateTime(me, order) : order.getString(field);
            if (owns(me, order) && kind.equals(order.getString("kind"))
                    && (prefix == null ? value == null || value.isEmpty() : value != null && value.startsWith(prefix))) {
                n++;
            }
        }
        return n;
    }
}
