// Stands in for the app's backend at .../appserver/interface.do: the ledger of 我的钱包, kept per
// courier. Two accounts: taels (银票, in hundredths of a tael) and the dispatch-fee account (汇付, in
// cents). The network's direct refund of dispatch fees credits taels (AppServer.sendFeeBack); the
// exchange page (an H5 page the app opens, which calls the server itself) turns taels into the fee
// account one to one (AppServer.exchangeTaels; more than the taels balance is refused). The taels
// records, paged and grouped by month, newest first, all, in or out (C211); the fee account's
// balance (C209) and records, all, exchanges or withdrawals (C213); an exchange's detail seen from
// either account (C217, type yp or hf) and a withdrawal's (C214). A withdrawal to one of the
// courier's bank cards (WalletActions' C109 cards) checks the safety password and the balance
// (C215) and arrives by the end of the next day (C208 tells when); it shows as in progress until
// then.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LedgerActions extends Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 一个业务员的账：银票与汇付余额（分），两本流水（新的在后） */
    private static final class Ledger {
        long taels;
        long hf;
        /** 银票流水：flowid、type（sendfeeback 派费直退、cashwithdraw 兑换汇付余额）、state、amount、balance、time */
        final List<JSONObject> taelsRecords = new ArrayList<>();
        /** 汇付流水：flowid、type（exchange 银票兑换、withdraw 提现）、amount、balance、time，提现另有 cardno、bankname、arrival */
        final List<JSONObject> hfRecords = new ArrayList<>();
    }

    private final Map<String, Ledger> ledgers = new HashMap<>();
    private int seq;

    LedgerActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C211", "C209", "C213", "C217", "C214", "C208", "C215");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        Ledger ledger = ledger(session.account);
        switch (action) {
            case "C211":
                return page(ledger.taelsRecords, data, "in".equals(data.getString("type")) ? "sendfeeback"
                        : "out".equals(data.getString("type")) ? "cashwithdraw" : null, TIME);
            case "C209":
                return result(new JSONObject().fluentPut("hfBalance", money(ledger.hf)));
            case "C213":
                String type = text(data.getString("type"));
                return page(ledger.hfRecords, data, "all".equals(type) || type.isEmpty() ? null : type, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            case "C217":
                return exchangeDetail(ledger, data);
            case "C214":
                return withdrawDetail(ledger, data);
            case "C208":
                return result(new JSONObject().fluentPut("post_time", arrival(LocalDateTime.now()).format(TIME)));
            case "C215":
                return withdraw(session.account, ledger, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private Ledger ledger(JSONObject me) {
        return ledgers.computeIfAbsent(owner(me), k -> new Ledger());
    }

    private String flowid() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (100000 + ++seq);
    }

    /** 分（或百分之一两）写成两位小数 */
    private static String money(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).toPlainString();
    }

    private static String signed(long cents) {
        return (cents > 0 ? "+" : "") + money(cents);
    }

    /** 元（两位小数以内）换成分；不是金额时为 null */
    private static Long cents(String amount) {
        try {
            return new BigDecimal(text(amount).trim()).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    /** 提现的到账时间：次日 23:59:59 前 */
    private static LocalDateTime arrival(LocalDateTime submitted) {
        return submitted.toLocalDate().plusDays(1).atTime(23, 59, 59);
    }

    /** 网点给业务员派费直退若干银票（两，两位小数以内） */
    synchronized void sendFeeBack(String mobile, String taels) {
        Ledger ledger = ledger(backend.accounts.get(mobile));
        long amount = cents(taels);
        ledger.taels += amount;
        ledger.taelsRecords.add(record(flowid(), "sendfeeback", amount, ledger.taels).fluentPut("state", "transfersuccess"));
    }

    /** 兑换页把若干银票兑成汇付余额（一两一元），返回流水号；超过银票余额时拒绝 */
    synchronized String exchangeTaels(String mobile, String taels) {
        Ledger ledger = ledger(backend.accounts.get(mobile));
        long amount = cents(taels);
        if (amount <= 0 || amount > ledger.taels) {
            throw new IllegalArgumentException("银票余额不足");
        }
        String flowid = flowid();
        ledger.taels -= amount;
        ledger.taelsRecords.add(record(flowid, "cashwithdraw", -amount, ledger.taels).fluentPut("state", "transfersuccess"));
        ledger.hf += amount;
        ledger.hfRecords.add(record(flowid, "exchange", amount, ledger.hf).fluentPut("state", "exchangesuccess"));
        return flowid;
    }

    /** 该业务员的汇付余额（分） */
    synchronized long hfBalance(String mobile) {
        return ledger(backend.accounts.get(mobile)).hf;
    }

    private static JSONObject record(String flowid, String type, long amount, long balance) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("flowid", flowid).fluentPut("type", type)
                .fluentPut("amount", amount).fluentPut("balance", balance).fluentPut("time", LocalDateTime.now().format(TIME));
    }

    /** 提现在到账时间前为提现中，之后为提现成功 */
    private static String withdrawState(JSONObject record) {
        return LocalDateTime.now().isAfter(LocalDateTime.parse(record.getString("arrival"), TIME)) ? "transfersuccess" : "transferin";
    }

    /**
     * C211 / C213 流水：只取 type 的（null 为全部），新的在前，第 page 页（每页 rows 条），按月分组（month 为月份数字）；
     * 第一页也没有时答复“未查到对应记录”
     */
    private static JSONObject page(List<JSONObject> records, JSONObject data, String type, DateTimeFormatter timeFormat) {
        int page = Math.max(1, data.getIntValue("page"));
        int rows = Math.max(1, data.getIntValue("rows"));
        List<JSONObject> chosen = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (type == null || type.equals(records.get(i).getString("type"))) {
                chosen.add(records.get(i));
            }
        }
        if (chosen.isEmpty()) {
            return refused("未查到对应记录");
        }
        JSONArray months = new JSONArray();
        JSONObject month = null;
        for (int i = (page - 1) * rows; i < chosen.size() && i < page * rows; i++) {
            JSONObject record = chosen.get(i);
            LocalDateTime time = LocalDateTime.parse(record.getString("time"), TIME);
            String number = String.valueOf(time.getMonthValue());
            if (month == null || !number.equals(month.getString("month"))) {
                month = new JSONObject(new LinkedHashMap<>()).fluentPut("month", number).fluentPut("detail", new JSONArray());
                months.add(month);
            }
            String state = "withdraw".equals(record.getString("type")) ? withdrawState(record) : record.getString("state");
            month.getJSONArray("detail").add(new JSONObject(new LinkedHashMap<>()).fluentPut("flowid", record.getString("flowid"))
                    .fluentPut("type", record.getString("type")).fluentPut("state", state)
                    .fluentPut("money", signed(record.getLongValue("amount"))).fluentPut("time", time.format(timeFormat)));
        }
        // 超出最后一页时没有 data，客户端据此提示没有更多
        return months.isEmpty() ? new JSONObject().fluentPut("result", true).fluentPut("remark", "") : result(null).fluentPut("data", months);
    }

    private static JSONObject find(List<JSONObject> records, String flowid, String type) {
        for (JSONObject record : records) {
            if (record.getString("flowid").equals(flowid) && record.getString("type").equals(type)) {
                return record;
            }
        }
        return null;
    }

    /** C217 兑换详情：type 为 yp 时从银票一方看（余额为兑后的银票），hf 时从汇付一方看 */
    private static JSONObject exchangeDetail(Ledger ledger, JSONObject data) {
        boolean taels = "yp".equals(data.getString("type"));
        JSONObject record = taels ? find(ledger.taelsRecords, text(data.getString("flowid")), "cashwithdraw")
                : find(ledger.hfRecords, text(data.getString("flowid")), "exchange");
        if (record == null) {
            return refused("未查到对应记录");
        }
        long amount = record.getLongValue("amount");
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("flowid", record.getString("flowid")).fluentPut("money", signed(amount))
                .fluentPut("counterfee", money(0)).fluentPut("hf_cer_amount", money(Math.abs(amount)))
                .fluentPut("balance", money(record.getLongValue("balance"))).fluentPut("crettime", record.getString("time"))
                .fluentPut("state", "transfersuccess").fluentPut("remark", ""));
    }

    /** C214 提现详情 */
    private static JSONObject withdrawDetail(Ledger ledger, JSONObject data) {
        JSONObject record = find(ledger.hfRecords, text(data.getString("flowid")), "withdraw");
        if (record == null) {
            return refused("未查到对应记录");
        }
        String state = withdrawState(record);
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("flowid", record.getString("flowid"))
                .fluentPut("money", signed(record.getLongValue("amount"))).fluentPut("balance", money(record.getLongValue("balance")))
                .fluentPut("transobj", record.getString("bankname") + "（尾号" + record.getString("cardno").substring(record.getString("cardno").length() - 4) + "）")
                .fluentPut("crettime", record.getString("time")).fluentPut("begintime", record.getString("time"))
                .fluentPut("endtime", "transfersuccess".equals(state) ? record.getString("arrival") : "")
                .fluentPut("state", state).fluentPut("type", "withdraw").fluentPut("counterfee", money(0)));
    }

    /**
     * C215 提现：password 为安全密码的摘要，不对时答复 fin.e03（可重输）；cardId 须为业务员绑定的卡；money 为元，须大于零且
     * 不超过汇付余额。成功后答复新余额
     */
    private JSONObject withdraw(JSONObject me, Ledger ledger, JSONObject data) {
        WalletActions wallet = backend.area(WalletActions.class);
        if (!wallet.hasPayPassword(me)) {
            return refused("未开通金融账户");
        }
        if (!wallet.isPayPassword(me, data.getString("password"))) {
            return refused("安全密码错误，请重新输入").fluentPut("code", "fin.e03");
        }
        JSONObject card = wallet.card(me, text(data.getString("cardId")));
        if (card == null) {
            return refused("提现银行卡不是您绑定的银行卡");
        }
        Long amount = cents(data.getString("money"));
        if (amount == null || amount <= 0) {
            return refused("提现金额有误");
        }
        if (amount > ledger.hf) {
            return refused("余额不足");
        }
        ledger.hf -= amount;
        LocalDateTime now = LocalDateTime.now();
        ledger.hfRecords.add(record(flowid(), "withdraw", -amount, ledger.hf).fluentPut("cardno", card.getString("cardno"))
                .fluentPut("bankname", card.getString("bankname")).fluentPut("arrival", arrival(now).format(TIME)));
        return result(new JSONObject().fluentPut("balance", money(ledger.hf)));
    }
}
