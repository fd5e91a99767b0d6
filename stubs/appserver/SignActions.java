// Stands in for the app's backend at .../appserver/interface.do: the courier's deliveries (Backend
// orders of kind "delivery") and their signing. A delivery order has mailno, receiver_name,
// receiver_mobile, receiver_address, modified_time (when it came to the courier for delivery) and
// may have fastExp "1" (a 智橙网 fast-express parcel, listed on its own tab), frequencyNum and
// frequencyDate (the round and day it arrived in, which the lists give), workGroupCode, userId
// (the receiver, whose parcels may be signed together), signCode (the code the receiver tells the
// courier), signTime and signUser (signed elsewhere, by whom), and thirdSiteNo, thirdSiteName,
// thirdSiteAddress, thirdBrandCode, thirdTime (taken in by a third-party site). It counts as signed
// once the courier's sign scan (type 10) for its waybill has been uploaded (UploadActions): a normal
// sign when the scan's reason code rmkID is 1, an abnormal sign otherwise.
// Actions: the not-signed list (C419) and its search (C467), a receiver's not-signed parcels (by
// userId, C046), the fast-express count (C466), the signed, abnormal and third-party counts (C048,
// C049, C050) and lists (C051, C052, C053), the parcels due but not distributed (应到未分:
// frequencyNum 1-3 and no uploaded distribution scan 24) counted by day and round (C526), listed
// (C527) and by big pack (bigPackNo, C528); the third-party signs since the last fetch (C349) and a
// third-party site (C350); the receivers' addresses for a handover sheet (C025 with mailNos, handed
// on by TransferPrintActions); the courier's correction of a parcel's phone (C054, mobileByCourier), which the
// lists then give; the reminder the sign scan asks for before signing a waybill (C425): its receiver's sign
// code (the order's signCode), a signed return (markingTypes with RETURN, as an on-site order with 签单返回 is
// saved), a receipt to be photographed before signing (receiptPhoto "1"), its intercept mark (CollectActions)
// and whether the courier's distribution scan of it was uploaded; a waybill with none of these has no reminder.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

final class SignActions extends Area {
    SignActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C419", "C467", "C046", "C466", "C048", "C049", GATEWAY + "C050", "C051", "C052", GATEWAY + "C053", "C349", "C350", "C526", "C527", "C528", "C054", "C425");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C419":
                return notSignList(me, data, false);
            case "C467":
                return notSignList(me, data, true);
            case "C046":
                return sameReceiver(me, data);
            case "C466":
                return result(new JSONObject().fluentPut("fastExpCount", String.valueOf(fastExpNotSigned(me))));
            case "C048":
                return countOf(me, "signed");
            case "C049":
                return countOf(me, "abnormal");
            case GATEWAY + "C050":
                return countOf(me, "third");
            case "C051":
                return signedList(me, data, "signed");
            case "C052":
                return signedList(me, data, "abnormal");
            case GATEWAY + "C053":
                return signedList(me, data, "third");
            case "C349":
                return thirdSince(me, data);
            case "C350":
                return thirdSite(data);
            case "C054":
                return courierPhone(me, data);
            case "C526":
                return dueCounts(me);
            case "C527":
                return dueList(me, data);
            case "C528":
                return bigPack(me, data);
            case "C425":
                return signRemind(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /**
     * 签收前的提醒（C425）：签收验证码 qsm，签单返回 qdfh，须先拍回执 qdfhpz，拦截标记（thj、gdz、wdzt、wwd 之一为 1），
     * distribution 为 1 表示本人已上传其分发扫描；都没有时 data 为空（无提醒）。companyNo、userNo 须为登录的业务员。
     */
    private JSONObject signRemind(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String mailNo = text(data.getString("mailNo")).trim();
        JSONObject order = null;
        for (JSONObject o : backend.orders) {
            order = mailNo.equals(o.getString("mailno")) ? o : order;
        }
        String signCode = order == null ? "" : text(order.getString("signCode"));
        boolean signReturn = order != null && text(order.getString("markingTypes")).contains("RETURN");
        boolean receiptPhoto = order != null && "1".equals(order.getString("receiptPhoto"));
        String mark = backend.area(CollectActions.class).interceptMark(mailNo);
        if (signCode.isEmpty() && !signReturn && !receiptPhoto && mark == null) {
            return result(null);
        }
        JSONObject remind = new JSONObject(new LinkedHashMap<>());
        remind.put("distribution", uploadedScan(me, mailNo, 24) != null ? "1" : "0");
        remind.put("qsm", signCode);
        remind.put("qdfh", signReturn ? "1" : "0");
        remind.put("qdfhpz", receiptPhoto ? "1" : "0");
        if (mark != null) {
            remind.put(mark, "1");
        }
        return result(remind);
    }

    /** 本人的派件 */
    List<JSONObject> deliveries(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "delivery".equals(order.getString("kind"))) {
                list.add(order);
            }
        }
        return list;
    }

    /** 该业务员上传的该运单最近一次签收扫描，没有为 null */
    JSONObject signScan(JSONObject me, String mailNo) {
        return uploadedScan(me, mailNo, 10);
    }

    /** 该业务员上传的该运单该类型（签收 10、分发 24）的扫描，没有为 null */
    JSONObject uploadedScan(JSONObject me, String mailNo, int scanType) {
        JSONObject found = null;
        for (Object o : backend.area(UploadActions.class).uploadedScans(me.getString("companyNo"), me.getString("userNo"))) {
            JSONObject scan = (JSONObject) o;
            if (scan.getIntValue("scanType") == scanType && scan.getString("ticketId").equals(mailNo)) {
                found = scan;
            }
        }
        return found;
    }

    /** 派件的状态：notSigned 未签收，signed 已签收，abnormal 异常签收，third 第三方签收 */
    String state(JSONObject me, JSONObject order) {
        JSONObject scan = signScan(me, order.getString("mailno"));
        if (scan != null) {
            return "1".equals(scan.getString("rmkID")) || text(scan.getString("rmkID")).isEmpty() ? "signed" : "abnormal";
        }
        if (!text(order.getString("signTime")).isEmpty()) {
            return "signed";
        }
        return text(order.getString("thirdSiteNo")).isEmpty() ? "notSigned" : "third";
    }

    /** 签收（或异常、第三方）时间 */
    String stateTime(JSONObject me, JSONObject order) {
        JSONObject scan = signScan(me, order.getString("mailno"));
        if (scan != null) {
            return scan.getString("scanTime");
        }
        return !text(order.getString("signTime")).isEmpty() ? order.getString("signTime") : text(order.getString("thirdTime"));
    }

    /** 本人未签收的派件数（首页待签收，C418） */
    int notSignedCount(JSONObject me) {
        int n = 0;
        for (JSONObject order : deliveries(me)) {
            n += "notSigned".equals(state(me, order)) ? 1 : 0;
        }
        return n;
    }

    private int fastExpNotSigned(JSONObject me) {
        int n = 0;
        for (JSONObject order : deliveries(me)) {
            n += "1".equals(order.getString("fastExp")) && "notSigned".equals(state(me, order)) ? 1 : 0;
        }
        return n;
    }

    /**
     * C419 未签收列表 / C467 未签收搜索（分页，current 从 1 起，size 条一页）。dateType 1 今天、2 昨天、3 前天及更早、
     * 4 近三天到派的；productTypeTagCode 为 0801 时只要智橙网件，removeFastExpFlag 为真时不要智橙网件。搜索时 waybillNo
     * 为运单号（相同），keyWord 包含于运单号、收件人姓名、地址或为电话后 4 位。
     */
    private JSONObject notSignList(JSONObject me, JSONObject q, boolean search) {
        String dateType = text(q.getString("dateType"));
        String waybillNo = text(q.getString("waybillNo")).trim();
        String keyWord = text(q.getString("keyWord")).trim();
        LocalDate today = LocalDate.now();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : deliveries(me)) {
            if (!"notSigned".equals(state(me, order))) {
                continue;
            }
            boolean fast = "1".equals(order.getString("fastExp"));
            if (search) {
                if (!waybillNo.isEmpty() && !waybillNo.equals(order.getString("mailno"))
                        || !keyWord.isEmpty() && !matches(order, keyWord)) {
                    continue;
                }
            } else {
                LocalDate day = LocalDate.parse(order.getString("modified_time").substring(0, 10));
                if ("1".equals(dateType) && !day.equals(today) || "2".equals(dateType) && !day.equals(today.minusDays(1))
                        || "3".equals(dateType) && !day.isBefore(today.minusDays(1))
                        || "4".equals(dateType) && day.isBefore(today.minusDays(2))
                        || "0801".equals(q.getString("productTypeTagCode")) && !fast || q.getBooleanValue("removeFastExpFlag") && fast) {
                    continue;
                }
            }
            found.add(order);
        }
        found.sort(Comparator.comparing((JSONObject o) -> o.getString("modified_time")).reversed());
        long size = q.getLongValue("size") > 0 ? q.getLongValue("size") : 50;
        long current = Math.max(1, q.getLongValue("current"));
        long pages = (found.size() + size - 1) / size;
        JSONArray records = new JSONArray();
        for (JSONObject o : found.subList((int) Math.min((current - 1) * size, found.size()), (int) Math.min(current * size, found.size()))) {
            records.add(notSignRow(o));
        }
        return result(new JSONObject().fluentPut("total", found.size()).fluentPut("size", size).fluentPut("current", current)
                .fluentPut("pages", pages).fluentPut("records", records));
    }

    /**
     * 未签收派件的一行（C419、C467、C046）：signCode 为收件人的签收验证码（没有为空），组与片区见 GroupActions，
     * 到件频次 frequencyNum（没有为 0）及其到件日 frequencyDate
     */
    private static JSONObject notSignRow(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("id", o.getString("orderid").hashCode() & 0xffffff)
                .fluentPut("waybillNo", o.getString("mailno")).fluentPut("recipientName", o.getString("receiver_name"))
                .fluentPut("recipientAddr", o.getString("receiver_address")).fluentPut("mobileByCourier", phone(o))
                .fluentPut("userId", o.getString("userId")).fluentPut("workGroupCode", o.getString("workGroupCode"))
                .fluentPut("distributionTime", o.getString("modified_time")).fluentPut("fastExpTag", o.getString("fastExp"))
                .fluentPut("signCode", o.getString("signCode")).fluentPut("primaryGroupCode", o.getString("primaryGroupCode"))
                .fluentPut("primaryGroupName", o.getString("primaryGroupName")).fluentPut("secondaryGroupCode", o.getString("secondaryGroupCode"))
                .fluentPut("secondaryGroupName", o.getString("secondaryGroupName"))
                .fluentPut("frequencyNum", text(o.getString("frequencyNum")).isEmpty() ? 0 : o.getIntValue("frequencyNum"))
                .fluentPut("frequencyDate", text(o.getString("frequencyNum")).isEmpty() ? null : dueDate(o));
    }

    /**
     * C046 同一收件人的未签收件：userId 为收件人编号（空时取 mailNo 那一票的），答复本人该收件人所有未签收的派件；
     * 收件人编号不明时只有 mailNo 那一票。
     */
    private JSONObject sameReceiver(JSONObject me, JSONObject q) {
        String mailNo = text(q.getString("mailNo"));
        String userId = text(q.getString("userId"));
        List<JSONObject> mine = deliveries(me);
        for (JSONObject order : mine) {
            if (userId.isEmpty() && mailNo.equals(order.getString("mailno"))) {
                userId = text(order.getString("userId"));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : mine) {
            if ("notSigned".equals(state(me, order)) && (userId.isEmpty() ? mailNo.equals(order.getString("mailno")) : userId.equals(order.getString("userId")))) {
                list.add(notSignRow(order));
            }
        }
        return result(null).fluentPut("data", list);
    }

    private static boolean matches(JSONObject order, String keyWord) {
        String mobile = text(order.getString("receiver_mobile"));
        return text(order.getString("mailno")).contains(keyWord) || text(order.getString("receiver_name")).contains(keyWord)
                || text(order.getString("receiver_address")).contains(keyWord) || keyWord.length() == 4 && mobile.endsWith(keyWord);
    }

    /** C048 / C049 / C050 近三天已签收、异常签收、第三方签收的件数 */
    private JSONObject countOf(JSONObject me, String state) {
        String from = LocalDate.now().minusDays(2) + " 00:00:00";
        int n = 0;
        for (JSONObject order : deliveries(me)) {
            n += state.equals(state(me, order)) && stateTime(me, order).compareTo(from) >= 0 ? 1 : 0;
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", n);
    }

    /**
     * C051 已签收 / C052 异常签收 / C053 第三方签收列表（分页，current 从 0 起，20 条一页）：签收时间在 beginTime 与
     * endTime 之间的；keyWord 非空时按 searchType（1 电话后 4 位，2 运单号，3 地址，4 姓名，5 签收人，空为任一）查。
     */
    private JSONObject signedList(JSONObject me, JSONObject q, String state) {
        String begin = text(q.getString("beginTime"));
        String end = text(q.getString("endTime"));
        String keyWord = text(q.getString("keyWord")).trim();
        String searchType = text(q.getString("searchType"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : deliveries(me)) {
            if (!state.equals(state(me, order))) {
                continue;
            }
            String time = stateTime(me, order);
            if (!begin.isEmpty() && time.compareTo(begin) < 0 || !end.isEmpty() && time.compareTo(end) > 0) {
                continue;
            }
            JSONObject scan = signScan(me, order.getString("mailno"));
            String signer = scan == null ? text(order.getString("signUser")) : text(scan.getString("custName"));
            if (!keyWord.isEmpty()) {
                boolean hit;
                switch (searchType) {
                    case "1":
                        hit = text(order.getString("receiver_mobile")).endsWith(keyWord);
                        break;
                    case "2":
                        hit = text(order.getString("mailno")).contains(keyWord);
                        break;
                    case "3":
                        hit = text(order.getString("receiver_address")).contains(keyWord);
                        break;
                    case "4":
                        hit = text(order.getString("receiver_name")).contains(keyWord);
                        break;
                    case "5":
                        hit = signer.contains(keyWord);
                        break;
                    default:
                        hit = matches(order, keyWord) || signer.contains(keyWord);
                }
                if (!hit) {
                    continue;
                }
            }
            JSONObject row = new JSONObject(new LinkedHashMap<>()).fluentPut("id", order.getString("orderid"))
                    .fluentPut("companyNo", order.getString("code")).fluentPut("userNo", order.getString("empid"))
                    .fluentPut("waybillNo", order.getString("mailno")).fluentPut("recName", order.getString("receiver_name"))
                    .fluentPut("recAddr", order.getString("receiver_address")).fluentPut("mobile", phone(order))
                    .fluentPut("userId", order.getString("userId")).fluentPut("fastExp", order.getString("fastExp")).fluentPut("updateTm", time);
            if ("signed".equals(state)) {
                row.fluentPut("signFlg", "1").fluentPut("signUser", signer).fluentPut("signScanTm", time).fluentPut("signDbTm", time);
            } else if ("abnormal".equals(state)) {
                row.fluentPut("anoSignFlag", "1").fluentPut("anoSignScanTm", time).fluentPut("anoSignDbTm", time)
                        .fluentPut("anoTypeNo", scan.getString("rmkID")).fluentPut("anoTypeName", scan.getString("rmkInf"));
            } else {
                row.fluentPut("thirdSignFlg", "1").fluentPut("thirdIScanTm", time).fluentPut("thirdIDbTm", time)
                        .fluentPut("thirdSiteNo", order.getString("thirdSiteNo")).fluentPut("thirdSiteBraNo", order.getString("thirdSiteName"));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("updateTm")).reversed());
        int size = 20;
        int number = Math.max(0, q.getIntValue("current"));
        JSONArray content = new JSONArray();
        content.addAll(rows.subList(Math.min(number * size, rows.size()), Math.min((number + 1) * size, rows.size())));
        return result(new JSONObject().fluentPut("totalElements", rows.size()).fluentPut("size", size).fluentPut("number", number)
                .fluentPut("totalPages", (rows.size() + size - 1) / size).fluentPut("content", content));
    }

    /** C025（签收单）：mailNos 中本人派件的收件地址，按所给的先后；不是本人派件的运单不答 */
    JSONObject sheetAddresses(JSONObject me, JSONObject q) {
        JSONArray list = new JSONArray();
        JSONArray mailNos = q.getJSONArray("mailNos");
        for (int i = 0; mailNos != null && i < mailNos.size(); i++) {
            for (JSONObject order : deliveries(me)) {
                if (mailNos.getString(i).equals(order.getString("mailno"))) {
                    list.add(new JSONObject().fluentPut("mailNo", order.getString("mailno")).fluentPut("receiveAddress", order.getString("receiver_address")));
                }
            }
        }
        return result(null).fluentPut("data", list);
    }

    /**
     * C349 第三方签收下发：本人派件中 lastTime（上次下发时间，空为全部）之后由第三方网点收下的；lastTime 为空时 flag 为 "1"
     * （客户端先清空旧的）。每票给标签 3（udf2 第三方品牌 thirdBrandCode，udf4 第三方网点号，scanTm 收下时间的毫秒数）与标签 4（收件人）。
     */
    private JSONObject thirdSince(JSONObject me, JSONObject q) {
        String lastTime = text(q.getString("lastTime"));
        JSONArray list = new JSONArray();
        for (JSONObject order : deliveries(me)) {
            String time = text(order.getString("thirdTime"));
            if ("third".equals(state(me, order)) && time.compareTo(lastTime) > 0) {
                long scanTm = java.sql.Timestamp.valueOf(time).getTime();
                JSONArray detail = new JSONArray();
                detail.add(new JSONObject().fluentPut("label", "3").fluentPut("property", new JSONObject().fluentPut("udf2", order.getString("thirdBrandCode"))
                        .fluentPut("udf4", order.getString("thirdSiteNo")).fluentPut("scanTm", scanTm)));
                detail.add(new JSONObject().fluentPut("label", "4").fluentPut("property", new JSONObject().fluentPut("recipientName", order.getString("receiver_name"))
                        .fluentPut("recipientAddress", order.getString("receiver_address"))));
                list.add(new JSONObject().fluentPut("mailNo", order.getString("mailno")).fluentPut("detail", detail));
            }
        }
        return result(new JSONObject().fluentPut("flag", lastTime.isEmpty() ? "1" : "0").fluentPut("lastTime", now())
                .fluentPut("datas", new JSONObject().fluentPut("data", list)));
    }

    /** 派件的收件电话：业务员改过的（mobileByCourier，C054）优先 */
    private static String phone(JSONObject order) {
        return !text(order.getString("mobileByCourier")).isEmpty() ? order.getString("mobileByCourier") : order.getString("receiver_mobile");
    }

    /** C054 业务员改派件的收件电话：waybillNo 须为本人的派件，mobileByCourier 须为手机号或座机号 */
    private JSONObject courierPhone(JSONObject me, JSONObject q) {
        String mobile = text(q.getString("mobileByCourier")).trim();
        for (JSONObject order : deliveries(me)) {
            if (order.getString("mailno").equals(q.getString("waybillNo"))) {
                if (!mobile.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                    return refused("电话号码格式不正确").fluentPut("code", "40000100");
                }
                order.put("mobileByCourier", mobile);
                return new JSONObject().fluentPut("result", true).fluentPut("remark", "保存成功").fluentPut("code", "0");
            }
        }
        return refused("运单不存在").fluentPut("code", "40000100");
    }

    /** C350 第三方网点（代收柜、驿站）的名称与地址：tailId 为派件上记的第三方网点号（thirdSiteNo） */
    private JSONObject thirdSite(JSONObject q) {
        String tailId = text(q.getString("tailId"));
        for (JSONObject order : backend.orders) {
            if (!tailId.isEmpty() && tailId.equals(order.getString("thirdSiteNo"))) {
                return result(new JSONObject().fluentPut("name", order.getString("thirdSiteName")).fluentPut("tailAddress", order.getString("thirdSiteAddress")));
            }
        }
        return refused("第三方网点不存在: " + tailId);
    }

    /** 应到未分：本人未签收、带到件频次（frequencyNum 1–3）、未上传分发扫描（24）的派件，按到件日（frequencyDate，缺省为到派时间的日期）新的在前 */
    private List<JSONObject> due(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : deliveries(me)) {
            if (!text(order.getString("frequencyNum")).isEmpty() && "notSigned".equals(state(me, order))
                    && uploadedScan(me, order.getString("mailno"), 24) == null) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> dueDate(o)).reversed());
        return list;
    }

    private static String dueDate(JSONObject order) {
        return !text(order.getString("frequencyDate")).isEmpty() ? order.getString("frequencyDate") : order.getString("modified_time").substring(0, 10);
    }

    /** 日期类型 1 为当天到的，5 为之前到的 */
    private static boolean ofDateType(JSONObject order, String dateType) {
        boolean today = dueDate(order).equals(LocalDate.now().toString());
        return "5".equals(dateType) ? !today : today;
    }

    /** C526 应到未分件数：当天（todayCount）与之前（twoDaysBeforeCount）的总数及一、二、三频次的 */
    private JSONObject dueCounts(JSONObject me) {
        JSONObject data = new JSONObject();
        String[] names = {"todayCount", "twoDaysBeforeCount"};
        String[] dateTypes = {"1", "5"};
        for (int i = 0; i < 2; i++) {
            long[] n = new long[4];
            for (JSONObject order : due(me)) {
                if (ofDateType(order, dateTypes[i])) {
                    n[0]++;
                    int frequency = Integer.parseInt(order.getString("frequencyNum"));
                    n[frequency] += frequency <= 3 ? 1 : 0;
                }
            }
            data.put(names[i], new JSONObject().fluentPut("count", n[0]).fluentPut("oneFrequency", n[1]).fluentPut("twoFrequency", n[2])
                    .fluentPut("threeFrequency", n[3]));
        }
        return result(data);
    }

    /** C527 应到未分列表：dateType、frequencyNum 相符的，按 current（从 1 起）20 条一页 */
    private JSONObject dueList(JSONObject me, JSONObject q) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : due(me)) {
            if (ofDateType(order, text(q.getString("dateType"))) && order.getString("frequencyNum").equals(q.getString("frequencyNum"))) {
                found.add(order);
            }
        }
        int size = 20;
        int current = Math.max(1, q.getIntValue("current"));
        JSONArray list = new JSONArray();
        for (JSONObject o : found.subList(Math.min((current - 1) * size, found.size()), Math.min(current * size, found.size()))) {
            list.add(dueRow(o));
        }
        return result(new JSONObject().fluentPut("total", found.size()).fluentPut("pageSize", size).fluentPut("pageNum", current)
                .fluentPut("pages", (found.size() + size - 1) / size).fluentPut("list", list));
    }

    private static JSONObject dueRow(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("id", o.getString("orderid")).fluentPut("waybillNo", o.getString("mailno"))
                .fluentPut("recName", o.getString("receiver_name")).fluentPut("recAddr", o.getString("receiver_address"))
                .fluentPut("mobile", o.getString("receiver_mobile")).fluentPut("frequencyNum", o.getString("frequencyNum"))
                .fluentPut("frequencyDate", dueDate(o)).fluentPut("frequencyTm", dueDate(o)).fluentPut("bigPackNo", o.getString("bigPackNo"))
                .fluentPut("distributeFlg", "0");
    }

    /** C528 大包明细：同一大包号（bigPackNo）、同一到件日（frequencyTm）的派件，本人应到未分的（yourList）与已分发或他人的（otherList） */
    private JSONObject bigPack(JSONObject me, JSONObject q) {
        String bigPackNo = text(q.getString("bigPackNo"));
        JSONArray mine = new JSONArray();
        JSONArray others = new JSONArray();
        List<JSONObject> due = due(me);
        int distributed = 0;
        for (JSONObject order : backend.orders) {
            if ("delivery".equals(order.getString("kind")) && !bigPackNo.isEmpty() && bigPackNo.equals(order.getString("bigPackNo"))
                    && (text(q.getString("frequencyTm")).isEmpty() || dueDate(order).equals(q.getString("frequencyTm")))) {
                if (due.contains(order)) {
                    mine.add(dueRow(order));
                } else {
                    others.add(dueRow(order));
                    distributed += owns(me, order) ? 1 : 0;
                }
            }
        }
        return result(new JSONObject().fluentPut("count", mine.size() + others.size()).fluentPut("yourCount", mine.size())
                .fluentPut("distributedCount", distributed).fluentPut("yourList", mine).fluentPut("otherList", others));
    }
}
