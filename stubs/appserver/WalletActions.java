// Stands in for the app's backend at .../appserver/interface.do: each courier's money side, kept per
// courier. The e-account of 余额提现 (channel zchl): balance (C295, amounts in cents: moneyNormal
// withdrawable, moneyJizhang pending; AppServer.setBalance puts money in), the card's four-element
// check (C296) that opening the account (C297) and changing its card (C300) need, its card (C298)
// and withdrawing to it (C299: more than the withdrawable balance is refused, the amount is taken
// off it). The bank cards of 我的银行卡: banks (seed.json "banks"), provinces and cities (C106-C108,
// from seed.json "regions" as C008 gives them), the four-element check (C248), SMS codes for a
// card's reserved phone or the courier's own (C111, C158), binding a card (C113: its code and a passed check; the first binding sets the safety password and so
// opens the financial account that C112 tells of), the cards (C109), unbinding (C159). The safety
// (withdrawal) password: checked for a one-time ticket (C110) that lets it be changed (C117), or
// reset with the courier's ID number, his bound card and an SMS code (C116). Passwords arrive as the client's
// digest and are kept so.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WalletActions extends Area {
    /** 一个业务员的钱：电子账户、银行卡、安全密码 */
    private static final class Wallet {
        /** 电子账户：开通后的账户号（未开通为空）、可提现与待结算金额（分）、绑定的卡 */
        String accountId = "";
        long moneyNormal;
        long moneyJizhang;
        JSONObject accountCard;
        /** 通过四要素校验的卡号（C296、C248） */
        final Set<String> checkedCards = new HashSet<>();
        /** 我的银行卡（至多一张）、绑卡时的身份证号、安全密码（摘要形式，设了即开通金融账户） */
        final List<JSONObject> cards = new ArrayList<>();
        String idcard = "";
        String payPassword = "";
        /** C110 发的一次性票据 */
        String ticket;
        /** 提现记录 */
        final List<JSONObject> withdrawals = new ArrayList<>();
    }

    private final Map<String, Wallet> wallets = new HashMap<>();
    /** 发出的短信验证码：键为 手机号/业务类型 */
    private final Map<String, String> codes = new HashMap<>();
    /** C158 的流水号对应的 手机号/业务类型 */
    private final Map<String, String> smsSeqs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    WalletActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C295", "C296", "C297", "C298", "C299", "C300",
                "C106", "C107", "C108", "C248", "C111", "C158", "C113", "C112", "C109", "C159", "C110", "C117", "C116");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        Wallet wallet = wallet(me);
        switch (action) {
            case "C295":
                return result(new JSONObject().fluentPut("accountId", wallet.accountId).fluentPut("isOpen", !wallet.accountId.isEmpty())
                        .fluentPut("moneyNormal", String.valueOf(wallet.moneyNormal)).fluentPut("moneyJizhang", String.valueOf(wallet.moneyJizhang)));
            case "C296":
                return checkAccountCard(me, wallet, data);
            case "C297":
                return openAccount(me, wallet, data);
            case "C298":
                return accountCards(wallet, data);
            case "C299":
                return withdraw(wallet, data);
            case "C300":
                return changeAccountCard(wallet, data);
            case "C106":
                return listResult(table(backend.seed.getJSONArray("banks"), null, null, "bankid", "bankname", "bankid", "bankname"));
            case "C107":
                return listResult(table(regions("provinces"), null, null, "provinceId", "provinceName", "provid", "provname"));
            case "C108":
                JSONArray cities = table(regions("cities"), "provinceId", data.getString("provid"), "cityId", "cityName", "areaid", "areaname");
                return cities.isEmpty() ? refused("无此省份") : listResult(cities);
            case "C248":
                return checkCard(me, wallet, data);
            case "C111":
                return sendCode(text(data.getString("mobile")), data.getString("bizType"), null);
            case "C158":
                return sendCode(text(data.getString("phone")), data.getString("type"), "seq");
            case "C113":
                return bindCard(me, wallet, data);
            case "C112":
                return wallet.payPassword.isEmpty() ? refused("未开通金融账户") : new JSONObject().fluentPut("result", true).fluentPut("remark", "已开通");
            case "C109":
                return cards(wallet);
            case "C159":
                return unbindCard(wallet, data);
            case "C110":
                return checkPayPassword(wallet, data.getString("password"));
            case "C117":
                return changePayPassword(wallet, data);
            case "C116":
                return resetPayPassword(me, wallet, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private Wallet wallet(JSONObject me) {
        return wallets.computeIfAbsent(owner(me), k -> new Wallet());
    }

    /** 给该手机号的业务员记入可提现与待结算金额（分） */
    synchronized void setBalance(String mobile, long moneyNormal, long moneyJizhang) {
        Wallet wallet = wallet(backend.accounts.get(mobile));
        wallet.moneyNormal = moneyNormal;
        wallet.moneyJizhang = moneyJizhang;
    }

    /** 该业务员可提现的金额（分） */
    synchronized long balance(String mobile) {
        return wallet(backend.accounts.get(mobile)).moneyNormal;
    }

    /** 该业务员是否设了安全密码 */
    synchronized boolean hasPayPassword(JSONObject me) {
        return !wallet(me).payPassword.isEmpty();
    }

    /** password（摘要形式）是否为该业务员的安全密码 */
    synchronized boolean isPayPassword(JSONObject me, String password) {
        return hasPayPassword(me) && wallet(me).payPassword.equals(password);
    }

    /** 该业务员绑定的、编号为 cardid 的银行卡（cardno、bankname 等），没有时为 null */
    synchronized JSONObject card(JSONObject me, String cardid) {
        for (JSONObject card : wallet(me).cards) {
            if (card.getString("cardid").equals(cardid)) {
                return card;
            }
        }
        return null;
    }

    /** 最近发给该手机号、该业务类型而未用过的短信验证码 */
    synchronized String code(String mobile, String bizType) {
        return codes.get(mobile + "/" + bizType);
    }

    /** seed.json "regions" 中的省份或城市（与 C008 下发的相同） */
    private JSONArray regions(String key) {
        JSONObject regions = backend.seed.getJSONObject("regions");
        return regions == null || regions.getJSONArray(key) == null ? new JSONArray() : regions.getJSONArray(key);
    }

    /** rows 中 whereKey 为 whereValue（whereKey 为 null 时全部）的各行，取其 fromId、fromName 记作 idKey、nameKey */
    private static JSONArray table(JSONArray rows, String whereKey, String whereValue, String fromId, String fromName, String idKey, String nameKey) {
        JSONArray list = new JSONArray();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (whereKey == null || row.getString(whereKey).equals(whereValue)) {
                list.add(new JSONObject(new LinkedHashMap<>()).fluentPut(idKey, row.getString(fromId)).fluentPut(nameKey, row.getString(fromName)));
            }
        }
        return list;
    }

    private static JSONObject listResult(JSONArray list) {
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", list);
    }

    private String bankName(String bankid) {
        JSONArray bank = table(backend.seed.getJSONArray("banks"), "bankid", bankid, "bankid", "bankname", "bankid", "bankname");
        return bank.isEmpty() ? null : bank.getJSONObject(0).getString("bankname");
    }

    /** 卡号为 16 至 19 位数字且末位为 Luhn 校验位 */
    private static boolean validCardNo(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /**
     * 四要素（卡号、户名、身份证号、预留手机）校验的共同规则：户名须为业务员本人，卡号须有效；绑过卡的业务员，
     * 身份证号须与绑卡时的相同。通过时记下卡号，返回 null；否则返回不符之处
     */
    private static String fourElements(JSONObject me, Wallet wallet, String cardNo, String name, String certId, String mobile) {
        if (!text(name).equals(me.getString("userName"))) {
            return "户名与业务员本人不符";
        }
        if (!validCardNo(text(cardNo))) {
            return "银行卡号无效";
        }
        if (!text(mobile).matches("1\\d{10}")) {
            return "预留手机号格式不正确";
        }
        if (!wallet.idcard.isEmpty() && !wallet.idcard.equalsIgnoreCase(text(certId))) {
            return "身份证号与本人信息不符";
        }
        wallet.checkedCards.add(cardNo);
        return null;
    }

    /** C296 电子账户的银行卡校验（卡号、户名、身份证号、预留手机） */
    private JSONObject checkAccountCard(JSONObject me, Wallet wallet, JSONObject data) {
        String cardNo = text(data.getString("cardNo"));
        for (Map.Entry<String, Wallet> other : wallets.entrySet()) {
            if (other.getValue() != wallet && other.getValue().accountCard != null && cardNo.equals(other.getValue().accountCard.getString("accNo"))) {
                return refused("该银行卡已绑定其他账户");
            }
        }
        String wrong = fourElements(me, wallet, cardNo, data.getString("name"), data.getString("certifId"), data.getString("mobile"));
        return wrong != null ? refused(wrong) : new JSONObject().fluentPut("result", true).fluentPut("remark", "校验通过");
    }

    /** C297 开通电子账户：rootAccNo 须为校验过的卡，开通后的账户号在 data.accountId */
    private JSONObject openAccount(JSONObject me, Wallet wallet, JSONObject data) {
        if (!wallet.accountId.isEmpty()) {
            return refused("账户已开通");
        }
        String cardNo = text(data.getString("rootAccNo"));
        if (!wallet.checkedCards.contains(cardNo)) {
            return refused("请先校验银行卡");
        }
        wallet.accountId = "EA" + (100000 + ++seq);
        if (wallet.idcard.isEmpty()) {
            wallet.idcard = text(data.getString("certifId"));
        }
        wallet.accountCard = new JSONObject(new LinkedHashMap<>()).fluentPut("accNo", cardNo)
                .fluentPut("accBankName", text(data.getString("accBankName"))).fluentPut("accBankNo", text(data.getString("accBankNo")));
        return result(new JSONObject().fluentPut("accountId", wallet.accountId));
    }

    /** 请求的 accountId 是否为该业务员已开通的电子账户 */
    private static boolean ownsAccount(Wallet wallet, JSONObject data) {
        return !wallet.accountId.isEmpty() && wallet.accountId.equals(data.getString("accountId"));
    }

    /** C298 电子账户绑定的卡 */
    private JSONObject accountCards(Wallet wallet, JSONObject data) {
        if (!ownsAccount(wallet, data)) {
            return refused("账户未开通");
        }
        JSONArray cards = new JSONArray();
        cards.add(wallet.accountCard);
        return result(new JSONObject().fluentPut("cards", cards));
    }

    /** C299 提现：txnAmt 为分，须大于 0、不超过可提现金额，cardNo 须为账户绑定的卡 */
    private JSONObject withdraw(Wallet wallet, JSONObject data) {
        if (!ownsAccount(wallet, data)) {
            return refused("账户未开通");
        }
        if (!wallet.accountCard.getString("accNo").equals(data.getString("cardNo"))) {
            return refused("提现卡不是账户绑定的银行卡");
        }
        long amount;
        try {
            amount = Long.parseLong(text(data.getString("txnAmt")));
        } catch (NumberFormatException e) {
            return refused("提现金额有误");
        }
        if (amount <= 0) {
            return refused("提现金额须大于零");
        }
        if (amount > wallet.moneyNormal) {
            return refused("余额不足");
        }
        wallet.moneyNormal -= amount;
        wallet.withdrawals.add(new JSONObject().fluentPut("txnAmt", amount).fluentPut("cardNo", data.getString("cardNo")).fluentPut("time", now()));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "提现成功");
    }

    /** C300 换绑电子账户的卡：accNo 须为现绑的卡，newAccNo 须校验过 */
    private JSONObject changeAccountCard(Wallet wallet, JSONObject data) {
        if (!ownsAccount(wallet, data)) {
            return refused("账户未开通");
        }
        if (!wallet.accountCard.getString("accNo").equals(data.getString("accNo"))) {
            return refused("原银行卡不符");
        }
        String newAccNo = text(data.getString("newAccNo"));
        if (!wallet.checkedCards.contains(newAccNo)) {
            return refused("请先校验银行卡");
        }
        wallet.accountCard.put("accNo", newAccNo);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "换绑成功");
    }

    /** C248 银行卡四要素校验：result 为文本，通过时 data.RespCode 为 000000 */
    private JSONObject checkCard(JSONObject me, Wallet wallet, JSONObject data) {
        String wrong = fourElements(me, wallet, data.getString("CardNo"), data.getString("OpenAcctName"), data.getString("CertId"), data.getString("UsrMp"));
        JSONObject check = new JSONObject().fluentPut("RespCode", wrong == null ? "000000" : "100001").fluentPut("ErrMsg", text(wrong));
        return new JSONObject().fluentPut("result", "true").fluentPut("remark", text(wrong)).fluentPut("data", check);
    }

    /** C111 / C158 发短信验证码给 mobile（bizType 为其用途）；C158 另回流水号 sysSeqId */
    private JSONObject sendCode(String mobile, String bizType, String withSeq) {
        if (!mobile.matches("1\\d{10}")) {
            return refused("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + bizType, code);
        JSONObject answer = new JSONObject().fluentPut("result", true).fluentPut("remark", "验证码已发送");
        if (withSeq != null) {
            String sysSeqId = "SQ" + (100000 + ++seq);
            smsSeqs.put(sysSeqId, mobile + "/" + bizType);
            answer.put("data", new JSONObject().fluentPut("sysSeqId", sysSeqId));
        }
        return answer;
    }

    /** 用掉发给 mobile、该用途的验证码；不符时返回 false */
    private boolean useCode(String mobile, String bizType, String code) {
        String key = mobile + "/" + bizType;
        if (codes.get(key) == null || !codes.get(key).equals(text(code).trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static JSONObject refused(String code, String remark) {
        return refused(remark).fluentPut("code", code);
    }

    /**
     * C113 绑定银行卡：cardno 须校验过（C248），code 为发给 cardmobile 的绑卡验证码；至多一张。未开通金融账户时须带
     * password（摘要形式），设为安全密码。
     */
    private JSONObject bindCard(JSONObject me, Wallet wallet, JSONObject data) {
        String cardno = text(data.getString("cardno"));
        if (!wallet.cards.isEmpty()) {
            return refused("fin.e03", "暂不支持第二张银行卡");
        }
        if (!wallet.checkedCards.contains(cardno)) {
            return refused("fin.e02", "银行卡信息未通过校验，请重新填写");
        }
        if (wallet.payPassword.isEmpty() && text(data.getString("password")).isEmpty()) {
            return refused("fin.e01", "请设置安全密码");
        }
        if (!useCode(text(data.getString("cardmobile")), "bindbankcard", data.getString("code"))) {
            return refused("fin.e04", "验证码错误");
        }
        String bankname = bankName(data.getString("bankid"));
        wallet.cards.add(new JSONObject(new LinkedHashMap<>()).fluentPut("cardid", "CD" + (100000 + ++seq)).fluentPut("cardno", cardno)
                .fluentPut("bankid", text(data.getString("bankid"))).fluentPut("bankname", text(bankname)).fluentPut("cardmobile", data.getString("cardmobile")));
        if (!text(data.getString("idcard")).isEmpty()) {
            wallet.idcard = data.getString("idcard");
        }
        if (wallet.payPassword.isEmpty()) {
            wallet.payPassword = data.getString("password");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "绑定成功");
    }

    /** C109 绑定的银行卡 */
    private static JSONObject cards(Wallet wallet) {
        JSONArray list = new JSONArray();
        for (JSONObject card : wallet.cards) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(card));
            item.remove("cardmobile");
            list.add(item);
        }
        return listResult(list);
    }

    /** C159 解绑：sysSeqId 为 C158 发码的流水，authcode 为其验证码，mobiletosend 须为绑卡预留的手机号 */
    private JSONObject unbindCard(Wallet wallet, JSONObject data) {
        if (wallet.cards.isEmpty()) {
            return refused("没有绑定的银行卡");
        }
        String sent = smsSeqs.get(text(data.getString("sysSeqId")));
        String mobile = text(data.getString("mobiletosend"));
        if (sent == null || !sent.startsWith(mobile + "/")) {
            return refused("请重新获取验证码");
        }
        if (!mobile.equals(wallet.cards.get(0).getString("cardmobile"))) {
            return refused("手机号与绑卡预留的手机号不符");
        }
        if (!useCode(mobile, sent.substring(mobile.length() + 1), data.getString("authcode"))) {
            return refused("验证码错误");
        }
        smsSeqs.remove(data.getString("sysSeqId"));
        wallet.cards.clear();
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "解绑成功");
    }

    /** C110 校验安全密码，对时发一次性票据 */
    private JSONObject checkPayPassword(Wallet wallet, String password) {
        if (wallet.payPassword.isEmpty()) {
            return refused("未开通金融账户");
        }
        if (!wallet.payPassword.equals(password)) {
            return refused("安全密码错误");
        }
        wallet.ticket = Crypto.hex("MD5", wallet.payPassword + random.nextLong());
        return result(new JSONObject().fluentPut("ticket", wallet.ticket));
    }

    /** C117 凭 C110 的票据改安全密码（票据用后作废） */
    private static JSONObject changePayPassword(Wallet wallet, JSONObject data) {
        if (wallet.ticket == null || !wallet.ticket.equals(data.getString("ticket"))) {
            return refused("请先验证原安全密码");
        }
        if (text(data.getString("password")).isEmpty()) {
            return refused("新密码不能为空");
        }
        wallet.ticket = null;
        wallet.payPassword = data.getString("password");
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
    }

    /**
     * C116 忘记安全密码时重置：verifyCode 为发给 mobile 的 resetpaypwd 验证码；name、certifId 须为本人（绑卡时的身份证号），
     * cardNo 须为绑定的卡
     */
    private JSONObject resetPayPassword(JSONObject me, Wallet wallet, JSONObject data) {
        if (wallet.payPassword.isEmpty()) {
            return refused("fin.e01", "未开通金融账户");
        }
        String cardNo = text(data.getString("cardNo"));
        if (!text(data.getString("name")).equals(me.getString("userName")) || !wallet.idcard.equalsIgnoreCase(text(data.getString("certifId")))
                || !cardNo.equals(wallet.cards.isEmpty() ? null : wallet.cards.get(0).getString("cardno"))) {
            return refused("fin.e07", "身份信息与本人不符，请重新验证");
        }
        if (!useCode(text(data.getString("mobile")), "resetpaypwd", data.getString("verifyCode"))) {
            return refused("fin.e01", "验证码错误");
        }
        if (text(data.getString("password")).isEmpty()) {
            return refused("新密码不能为空");
        }
        wallet.payPassword = data.getString("password");
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "重置成功");
    }
}
