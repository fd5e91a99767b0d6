// Stands in for the SMS and call platform's gateway that the SMS module's SDK posts to
// (com.prisalin.yysmsnewsdk: YYSmsSdk, DefaultSmsSendDelegate, HttpTask), which can't be had: an
// HTTP server on this machine answering its JSON posts. A request is the SDK's envelope
// (YYSmsRequestBean: appid, action "yuYaoApi.xxx", req_time, token, option, body); the answer is
// {"success","code","msg","body"} with the action's own answer in body ({"result","code","remark",
// "data"}). Every action but getLoginSecret needs the courier's token; the courier is the body's
// company and user, or for the few actions that send neither, the courier last seen with that token. For each courier it keeps the wallet, the templates, the drafts, the notices
// sent (SMS or voice, at once or scheduled) with the receivers' replies, the charges (the bills and
// statistics are computed from them), the recharge orders, the balance transfers, the network calls
// and the call settings. A notice is charged when it is taken: an SMS by its parts (content plus the
// 6-character signature, 70 for one part, 67 each when longer), a voice notice per message; the
// send is refused whole when the wallet can't pay for it. A scheduled notice waits (status 3) until
// its time and may be moved or cancelled (status 4, refunded) till then. Recharge orders go to the
// payment stand-in below: each order's pay URL points here and the order stays unpaid; only test
// code may mark it paid (payBill), which credits the wallet. A network call gets the SIP channel
// (3), whose server here is the SIP stand-in (org.pjsip.pjsua2: it never connects), so each call is
// recorded as not connected; a call's detail page (callDetailH5UrlV2: /call/detail here) is served to
// the token getRecordToken gives for one of the courier's calls. A month's bill (getMonthBill) and the fee history are summed from the
// charges; at the start of a month the platform has a bill notice for each past month with charges,
// whose detail is the bill of the month before the notice (getLastMonthBill). A balance transfer
// goes to another courier the platform knows, by mobile, and needs the code the platform sends to
// the courier's phone when the transfer is checked (getBalanceTransferInfo, again by verifyCode).
// Test code may date a courier's records a month back (monthEarlier), as the month bill offers only
// past months, and give the platform a waybill's receiver and address as the express company would
// (shipment): an incoming call from a receiver the courier notified is answered with them.
// Use: new SmsPlatform(7198).start() ... stop(); res/raw/*config.properties SmsPlatformUrl points
// the module here (RhApplication.init hands it to YYSmsData as the URL).
package smsplatform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class SmsPlatform extends NanoHTTPD {
    /** 资费（元）：短信每条、语音通知每条、网络电话每分钟 */
    static final BigDecimal SMS_PRICE = new BigDecimal("0.05");
    static final BigDecimal VOICE_PRICE = new BigDecimal("0.08");
    static final BigDecimal CALL_PRICE = new BigDecimal("0.10");
    /** 充值套餐：id、金额（元） */
    private static final String[][] PACKAGES = {{"1", "10"}, {"2", "30"}, {"3", "50"}, {"4", "100"}};
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    /**
     * 平台的派件模板（类型 4）与问题件模板（类型 5）：id、类型、名称、内容，及内容中的蓝色标签（快递员每次填写的部分：
     * 标签文字、标签 id、名称；可自行录入）
     */
    private static final String[][] SYSTEM_TEMPLATES = {
            {"S401", "4", "派件到驿站", "您的快递{运单号********}已到{取件地址}，请及时领取，有问题请联系{手机号******}", "{取件地址}", "1", "取件地址"},
            {"S402", "4", "派件无人", "您的快递{运单号********}无人收件且电话无法接通，明天再送，有问题请联系{手机号******}"},
            {"S403", "4", "驿站取件码", "您的快递{运单号********}已到小区驿站，取件编号{编号**}，有问题请联系{手机号******}"},
            {"S501", "5", "地址不详", "您的快递{运单号********}因地址不详无法派送，请联系{手机号******}补充地址"},
    };

    private final int port;
    private final Map<String, Courier> couriers = new HashMap<>();
    /** 各 token 所属的业务员 */
    private final Map<String, Courier> sessions = new HashMap<>();
    /** 快递公司交给平台的运单收件信息（按运单号：receiverName、shipAddress） */
    private final Map<String, JSONObject> shipments = new HashMap<>();
    /** 通话详情页的凭证（getRecordToken 发出）及其通话 */
    private final Map<String, JSONObject> recordTokens = new HashMap<>();
    private int seq;

    /** 一个业务员在平台上的全部数据 */
    static final class Courier {
        final String company;
        final String user;
        BigDecimal wallet = BigDecimal.ZERO;
        final List<JSONObject> templates = new ArrayList<>();
        final List<JSONObject> drafts = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();
        /** 扣费（及退回）：time、sendMode（0 短信，1 语音，4 电话）、fee */
        final List<JSONObject> charges = new ArrayList<>();
        final List<JSONObject> bills = new ArrayList<>();
        final List<JSONObject> transfers = new ArrayList<>();
        final List<JSONObject> calls = new ArrayList<>();
        final List<String> callBackPhones = new ArrayList<>();
        String currentCallBackPhone = "";
        int noticeType;
        String supplyType = "";
        int handfreeFlag;
        int popupFlag;
        String mobile = "";
        String loginName = "";
        /** 各蓝色标签（按标签 id）存下的常用内容 */
        final Map<String, List<String>> editables = new HashMap<>();
        /** 已读的通知 */
        final List<String> readNotices = new ArrayList<>();
        /** 最近一次发到业务员手机上的转让验证码，用过即失效 */
        String smsCode = "";

        Courier(String company, String user) {
            this.company = company;
            this.user = user;
        }
    }

    public SmsPlatform(int port) {
        super("127.0.0.1", port);
        this.port = port;
    }

    // ---------------------- 测试用：平台外发生的事 ----------------------

    /** 支付方（测试代码）确认该充值单已付：记为已付并给业务员钱包入账 */
    public synchronized void payBill(String billNo) {
        for (Courier courier : couriers.values()) {
            for (JSONObject bill : courier.bills) {
                if (bill.getString("billNo").equals(billNo) && "0".equals(bill.getString("payResult"))) {
                    bill.put("payResult", "1");
                    bill.put("paymentTime", now());
                    courier.wallet = courier.wallet.add(bill.getBigDecimal("payMoney"));
                }
            }
        }
    }

    /** 业务员按套餐（id 见 PACKAGES）下单并已付款，同 walletRecharge 后支付方确认；返回充值单号 */
    public synchronized String paidRecharge(String company, String user, String tcId) {
        String billNo = recharge(courier(company, user), new JSONObject().fluentPut("tcId", tcId).fluentPut("paymentType", "6"))
                .getJSONObject("data").getString("billNo");
        payBill(billNo);
        return billNo;
    }

    /** 收信人回复：挂在最近一条发给该号码的消息上，未读 */
    public synchronized void reply(String receiverMobile, String content) {
        JSONObject last = null;
        for (Courier courier : couriers.values()) {
            for (JSONObject message : courier.messages) {
                if (message.getString("receiverMobile").equals(receiverMobile)
                        && (last == null || message.getString("createTime").compareTo(last.getString("createTime")) >= 0)) {
                    last = message;
                }
            }
        }
        if (last != null) {
            last.getJSONArray("replies").add(new JSONObject().fluentPut("content", content).fluentPut("time", now()).fluentPut("read", false));
        }
    }

    /** 快递公司交给平台的一件运单的收件人与收件地址（来电时平台按它回该件的信息） */
    public synchronized void shipment(String mailNo, String receiverName, String shipAddress) {
        shipments.put(mailNo, new JSONObject().fluentPut("receiverName", receiverName).fluentPut("shipAddress", shipAddress));
    }

    /** 该业务员的消息（JSON 数组文本，字段见 send） */
    public synchronized String messages(String company, String user) {
        return JSON.toJSONString(courier(company, user).messages, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** 该业务员的充值单（JSON 数组文本：billNo、tcId、payMoney、paymentType、payResult） */
    public synchronized String bills(String company, String user) {
        return JSON.toJSONString(courier(company, user).bills);
    }

    /** 该业务员的网络电话（JSON 数组文本） */
    public synchronized String calls(String company, String user) {
        return JSON.toJSONString(courier(company, user).calls);
    }

    /** 该业务员至今的消息与扣费都记为一个月前的今天（测试用：月度账单只能选已过去的月份） */
    public synchronized void monthEarlier(String company, String user) {
        Courier courier = courier(company, user);
        for (JSONObject charge : courier.charges) {
            charge.put("time", monthBefore(charge.getString("time")));
        }
        for (JSONObject message : courier.messages) {
            for (String key : new String[]{"createTime", "sendTime", "delaySendTime"}) {
                message.put(key, monthBefore(message.getString(key)));
            }
        }
    }

    /** 平台已有的业务员账号（如同他登录过本模块） */
    public synchronized void signedIn(String company, String user, String mobile, String loginName) {
        Courier courier = courier(company, user);
        courier.mobile = mobile;
        courier.loginName = loginName;
    }

    /** 最近一次发到该业务员手机上的验证码 */
    public synchronized String smsCode(String company, String user) {
        return courier(company, user).smsCode;
    }

    /** 钱包余额（元，两位小数） */
    public synchronized String wallet(String company, String user) {
        return money(courier(company, user).wallet);
    }

    // ---------------------- HTTP ----------------------

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession http) {
        if (http.getUri().startsWith("/pay/")) {
            // 支付替身：扫码页只显示订单，不收款
            String billNo = http.getUri().substring("/pay/".length());
            return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=UTF-8", "订单 " + billNo + " 待支付");
        }
        if (http.getUri().equals("/call/detail")) {
            return callDetail(http.getParms().get("recordToken"), http.getParms().get("ucid"));
        }
        if (!http.getUri().endsWith("/gateway/interface")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String raw;
        try {
            String length = http.getHeaders().get("content-length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
            new DataInputStream(http.getInputStream()).readFully(body);
            raw = new String(body, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", answer(raw));
    }

    synchronized String answer(String raw) {
        JSONObject request;
        try {
            request = JSON.parseObject(raw);
        } catch (Exception e) {
            return envelope(false, "PARAM_ERROR", "报文格式错误", refused("报文格式错误"));
        }
        String action = text(request.getString("action"));
        String name = action.startsWith("yuYaoApi.") ? action.substring("yuYaoApi.".length()) : action;
        JSONObject body = request.getJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        if (!"getLoginSecret".equals(name) && text(request.getString("token")).isEmpty()) {
            return envelope(false, "ACTION_NEED_TOKEN", "请先登录", refused("请先登录"));
        }
        // 业务员为报文的网点与工号；有的接口（如 checkMailNo）不带，按 token 认出此前带过的业务员
        Courier me;
        String token = text(request.getString("token"));
        if (!text(body.getString("company")).isEmpty() && !text(body.getString("user")).isEmpty()) {
            me = courier(body.getString("company"), body.getString("user"));
            me.mobile = text(body.getString("mobile"));
            me.loginName = text(body.getString("loginName"));
            sessions.put(token, me);
        } else if (sessions.containsKey(token)) {
            me = sessions.get(token);
        } else {
            return envelope(false, "PARAM_ERROR", "缺少网点或工号", refused("缺少网点或工号"));
        }
        settle(me);
        JSONObject answer = handle(name, body, me);
        if (answer == null) {
            return envelope(false, "NO_EXIST_API", "接口不存在: " + action, refused("接口不存在"));
        }
        return envelope(true, "200", "", answer);
    }

    private JSONObject handle(String action, JSONObject body, Courier me) {
        switch (action) {
            case "getLoginSecret":
                return result(null).fluentPut("token", UUID.randomUUID().toString()).fluentPut("publicKey", "");
            case "getRate":
                return result(new JSONObject().fluentPut("smsPrice", money(SMS_PRICE, 3)).fluentPut("voiceCallPrice", money(VOICE_PRICE, 3))
                        .fluentPut("callPrice", money(CALL_PRICE, 3)).fluentPut("callDetailH5Url", "").fluentPut("callInH5Url", "")
                        .fluentPut("callDetailH5UrlV2", "http://127.0.0.1:" + port + "/call/detail?recordToken=").fluentPut("filesUploadUrl", ""));
            case "getExpressRegular":
                // 平台未配置单号与手机号规则，客户端用本地规则
                return result(new JSONArray());
            case "getUserLogSwitch":
                return result(new JSONObject().fluentPut("enabled", "0"));
            case "getPopupContent":
                return popupContent(me, body.getString("popupModule"));
            case "querySharingOrg":
                // 未加入共享机构
                return result(new JSONObject().fluentPut("enabled", 0));
            case "getNotReadNoticeAmount":
                return unreadNotices(me);
            case "getNoticeList":
                return notices(me, body);
            case "readNotice":
                return readNotice(me, body);
            case "getBalance":
                return balance(me);
            case "dayMsgCount":
                return dayCount(me);
            case "getSensitiveWords":
                return sensitive(body.getString("content"));
            case "getDefaultNoticeType":
                return result(new JSONObject().fluentPut("noticeType", me.noticeType).fluentPut("supplyType", me.supplyType));
            case "saveDefaultNoticeType":
                return saveNoticeType(me, body);
            case "checkMailNo":
                return checkMailNo(me, body.getJSONArray("mailNos"));
            case "queryMobileByMailNo":
                return receiverOf(me, body.getString("mailNo")) == null ? refused("未查到该运单的手机号") : result(receiverOf(me, body.getString("mailNo")));
            case "queryMobileByScanMailNo":
                return receiverOf(me, body.getString("mailNo")) == null ? refused("未查到该运单的手机号")
                        : result(new JSONObject().fluentPut("mobile", receiverOf(me, body.getString("mailNo"))));
            case "sendSms":
                return send(me, body);
            case "sendSmsAgain":
                return sendAgain(me, body.getJSONArray("req"));
            case "getSmsList":
                return smsList(me, body);
            case "getDetailedSmsContent":
                return smsDetail(me, body.getString("smsId"));
            case "smsReplyList":
                return replyList(me, body);
            case "replyAllRead":
                return replyAllRead(me);
            case "deleteDelaySms":
                return deleteDelay(me, body.getJSONArray("smsIds"));
            case "updateDelaySendTime":
                return updateDelay(me, body);
            case "getSmsTemplate":
                return templates(me, body);
            case "addSmsTemplate":
                return addTemplate(me, body);
            case "modifySmsTemplate":
                return modifyTemplate(me, body);
            case "deleteSmsTemplate":
                return deleteTemplates(me, body.getJSONArray("ids"));
            case "operateEditableContent":
                return operateEditable(me, body);
            case "modifySequence":
                return modifySequence(me, body.getJSONArray("req"));
            case "addSmsDraft":
                return addDraft(me, body);
            case "getSmsDraft":
                return drafts(me);
            case "getSmsDraftDetail":
                return draftDetail(me, body.getString("batchId"));
            case "deleteSmsDraft":
                return deleteDraft(me, body.getString("batchId"));
            case "getLastMonthBill":
                return monthBill(me, monthBefore(text(body.getString("createTime")).length() >= 7 ? body.getString("createTime").substring(0, 7) + "-01 00:00:00" : now()));
            case "getMonthBill":
                return monthBill(me, body.getString("createTime"));
            case "getFeeStatistics":
                return feeStatistics(me, body);
            case "getFeeStatisticsTotal":
                return feeTotal(me, month(body));
            case "getStatistics":
                return statistics(me, body);
            case "getRechargeTc":
                return packages();
            case "walletRecharge":
                return recharge(me, body);
            case "getPayResult":
                return payResult(me, body.getString("billNo"));
            case "getOrderRecord":
                return orderRecord(me, body);
            case "verifyCode":
                me.smsCode = String.format("%06d", new Random().nextInt(1000000));
                return result("验证码已发送");
            case "getBalanceTransferInfo":
                return transferInfo(me, body);
            case "balanceTransfer":
                return transfer(me, body);
            case "getBalanceTransferRecord":
                return transferRecord(me, body);
            case "getChannelNew":
            case "getCallChannelPlus":
                return channel(me, body);
            case "sendDirectCall":
                return directCall(me, body);
            case "directRelaseCall":
            case "callSdkFailRecord":
            case "expireParamCallBack":
            case "yuYaoSDkLogUp":
                return result(null);
            case "getCallRecordV2":
                return callRecords(me, body);
            case "getRecordToken":
                return recordToken(me, body.getString("ucid"), recordTokens);
            case "getUserHandfreeInfo":
                return result(new JSONObject().fluentPut("handfreeFlag", me.handfreeFlag));
            case "setUserHandfreeFlag":
                me.handfreeFlag = body.getIntValue("handfreeFlag");
                return result(null);
            case "getPopupInfo":
                return result(new JSONObject().fluentPut("popupFlag", me.popupFlag).fluentPut("showSmsFlag", 0).fluentPut("showTodayTipsFlag", 0).fluentPut("popupContent", ""));
            case "setUserPopupFlag":
                me.popupFlag = body.getIntValue("popupFlag");
                return result(null);
            case "callBackPhoneOperate":
                return callBackPhone(me, body.getString("opeType"), body.getString("callBackPhone"));
            case "getCallInMobileInfo":
                return callIn(me, body.getString("callInMobile"), shipments);
            default:
                return null;
        }
    }

    // ---------------------- 余额、首页 ----------------------

    private static JSONObject balance(Courier me) {
        BigDecimal wallet = me.wallet;
        String sms = wallet.divide(SMS_PRICE, 0, RoundingMode.DOWN).toPlainString();
        String voice = wallet.divide(VOICE_PRICE, 0, RoundingMode.DOWN).toPlainString();
        String call = wallet.divide(CALL_PRICE, 0, RoundingMode.DOWN).toPlainString();
        return result(new JSONObject().fluentPut("wallet", money(wallet)).fluentPut("walletToSms", sms).fluentPut("walletToVoiceCall", voice)
                .fluentPut("walletToCall", call).fluentPut("smsBalance", sms).fluentPut("smsBalanceToCash", money(wallet))
                .fluentPut("callBalance", call).fluentPut("callBalanceToMin", call).fluentPut("callBalanceToCash", money(wallet)));
    }

    /** 余额不够发一条（0 消息）或打一分钟（1 电话）时提示充值 */
    private static JSONObject popupContent(Courier me, String module) {
        boolean call = "1".equals(module);
        boolean low = me.wallet.compareTo(call ? CALL_PRICE : SMS_PRICE) < 0;
        return result(new JSONObject().fluentPut("popupFlag", low ? "1" : "0").fluentPut("popupTitle", low ? "余额不足" : "")
                .fluentPut("popupContent", low ? "账户余额为" + money(me.wallet) + "元，" + (call ? "无法拨打网络电话" : "无法发送消息") + "，请先充值" : ""));
    }

    /** 今日已发出的消息（不含待发、已取消）：总数与失败数 */
    private static JSONObject dayCount(Courier me) {
        String today = now().substring(0, 10);
        int total = 0;
        int failed = 0;
        for (JSONObject message : me.messages) {
            int status = message.getIntValue("status");
            if ((status == 0 || status == 1) && text(message.getString("sendTime")).startsWith(today)) {
                total++;
                failed += status == 0 ? 1 : 0;
            }
        }
        JSONArray data = new JSONArray();
        data.add(new JSONObject().fluentPut("sendTotal", String.valueOf(total)).fluentPut("sendFailNum", String.valueOf(failed)));
        return result(data);
    }

    // ---------------------- 发送 ----------------------

    private static final List<String> SENSITIVE = Arrays.asList("赌博", "代开发票", "贷款", "彩票");

    private static JSONObject sensitive(String content) {
        List<String> found = new ArrayList<>();
        for (String word : SENSITIVE) {
            if (text(content).contains(word)) {
                found.add(word);
            }
        }
        return result(new JSONObject().fluentPut("isSensitive", !found.isEmpty()).fluentPut("sensitiveWords", String.join(",", found)));
    }

    private static JSONObject saveNoticeType(Courier me, JSONObject body) {
        String type = text(body.getString("noticeType"));
        if (!type.matches("[012]")) {
            return refused("通知方式不正确");
        }
        me.noticeType = Integer.parseInt(type);
        me.supplyType = text(body.getString("supplyType"));
        return result(null);
    }

    /** 短信按条数计费：内容加 6 字签名，70 字以内 1 条，超出按每条 67 字 */
    static int parts(String content) {
        int length = text(content).length() + 6;
        return length <= 70 ? 1 : (length + 66) / 67;
    }

    private static BigDecimal price(String mode, String content) {
        return "1".equals(mode) ? VOICE_PRICE : SMS_PRICE.multiply(BigDecimal.valueOf(parts(content)));
    }

    /**
     * sendSms：req 中每个收信人按 sendMode 的每种方式（0 短信，1 语音）各记一条消息。sendStatus 为 1 时
     * 定时到 delaySendTime（须晚于现在），否则即时发出；号码不是手机号的一条记为失败（不扣费）。
     * 余额不够付全部时整单拒绝。
     */
    private JSONObject send(Courier me, JSONObject body) {
        JSONArray req = body.getJSONArray("req");
        JSONArray modes = body.getJSONArray("sendMode");
        if (req == null || req.isEmpty()) {
            return refused("收信人不能为空");
        }
        if (modes == null || modes.isEmpty()) {
            return refused("请选择通知方式");
        }
        for (int m = 0; m < modes.size(); m++) {
            if (!"0".equals(modes.getString(m)) && !"1".equals(modes.getString(m))) {
                return refused("不支持的通知方式");
            }
        }
        boolean delayed = "1".equals(body.getString("sendStatus"));
        String delay = text(body.getString("delaySendTime"));
        if (delayed && (delay.isEmpty() || delay.compareTo(now()) <= 0)) {
            return refused("定时发送时间须晚于现在");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < req.size(); i++) {
            JSONObject one = req.getJSONObject(i);
            if (text(one.getString("content")).trim().isEmpty()) {
                return refused("消息内容不能为空");
            }
            for (int m = 0; m < modes.size(); m++) {
                if (text(one.getString("receiverMobile")).matches(MOBILE)) {
                    total = total.add(price(modes.getString(m), one.getString("content")));
                }
            }
        }
        if (total.compareTo(me.wallet) > 0) {
            return refused("余额不足，本次需" + money(total) + "元，账户余额" + money(me.wallet) + "元，请先充值");
        }
        String batchId = "B" + (++seq);
        for (int i = 0; i < req.size(); i++) {
            JSONObject one = req.getJSONObject(i);
            for (int m = 0; m < modes.size(); m++) {
                record(me, batchId, req.size(), one, modes.getString(m), text(body.getString("templateId")), delayed ? delay : null);
            }
        }
        return result(batchId);
    }

    private JSONObject record(Courier me, String batchId, int batchCount, JSONObject one, String mode, String templateId, String delay) {
        String mobile = text(one.getString("receiverMobile"));
        JSONObject message = new JSONObject(new LinkedHashMap<>());
        message.put("id", "M" + (++seq));
        message.put("batchId", batchId);
        message.put("batchCount", String.valueOf(batchCount));
        // 同批多条的定时消息改时间时问是否整批一起改
        message.put("isRemind", delay != null && batchCount > 1 ? "1" : "0");
        message.put("receiverMobile", mobile);
        message.put("secretMobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        message.put("mailNo", text(one.getString("mailNo")));
        message.put("artno", text(one.getString("artno")));
        message.put("content", one.getString("content"));
        message.put("sendMode", mode);
        message.put("templateId", templateId);
        message.put("smsCounts", String.valueOf("1".equals(mode) ? 1 : parts(one.getString("content"))));
        message.put("createTime", now());
        message.put("replies", new JSONArray());
        message.put("extra1", "");
        if (!mobile.matches(MOBILE)) {
            message.put("status", 0);
            message.put("sendStatus", 0);
            message.put("sendTime", now());
            message.put("sendFailureCause", "号码无效");
        } else {
            charge(me, mode, price(mode, one.getString("content")).negate());
            message.put("fee", money(price(mode, one.getString("content"))));
            message.put("sendStatus", delay == null ? 0 : 1);
            message.put("delaySendTime", delay);
            message.put("status", delay == null ? 1 : 3);
            message.put("sendTime", delay == null ? now() : null);
            message.put("sendFailureCause", "");
        }
        me.messages.add(message);
        return message;
    }

    /** 记一笔费用（负为扣费，正为退回）并改钱包 */
    private static void charge(Courier me, String mode, BigDecimal amount) {
        me.wallet = me.wallet.add(amount);
        me.charges.add(new JSONObject().fluentPut("time", now()).fluentPut("sendMode", mode).fluentPut("fee", amount.negate()));
    }

    /** 定时消息到点即发出 */
    private static void settle(Courier me) {
        String now = now();
        for (JSONObject message : me.messages) {
            if (message.getIntValue("status") == 3 && text(message.getString("delaySendTime")).compareTo(now) <= 0) {
                message.put("status", 1);
                message.put("sendTime", message.getString("delaySendTime"));
            }
        }
    }

    /** sendSmsAgain：重发失败或已取消的消息（按原内容、方式新记一条并扣费），原消息记为已重发 */
    private JSONObject sendAgain(Courier me, JSONArray req) {
        if (req == null || req.isEmpty()) {
            return refused("请选择要重发的消息");
        }
        List<JSONObject> originals = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < req.size(); i++) {
            JSONObject original = message(me, req.getJSONObject(i).getString("id"));
            if (original == null) {
                return refused("消息不存在");
            }
            if (original.getIntValue("status") != 0 && original.getIntValue("status") != 4) {
                return refused("只能重发发送失败或已取消的消息");
            }
            if ("2".equals(original.getString("extra1"))) {
                return refused("该消息已重发");
            }
            originals.add(original);
            total = total.add(price(original.getString("sendMode"), original.getString("content")));
        }
        if (total.compareTo(me.wallet) > 0) {
            return refused("余额不足，请先充值");
        }
        String batchId = "B" + (++seq);
        for (JSONObject original : originals) {
            record(me, batchId, originals.size(), original, original.getString("sendMode"), original.getString("templateId"), null);
            original.put("extra1", "2");
        }
        return result(batchId);
    }

    private static JSONObject message(Courier me, String id) {
        for (JSONObject message : me.messages) {
            if (message.getString("id").equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** 最近一次发给该运单的手机号 */
    private static String receiverOf(Courier me, String mailNo) {
        String mobile = null;
        for (JSONObject message : me.messages) {
            if (!text(mailNo).isEmpty() && mailNo.equals(message.getString("mailNo"))) {
                mobile = message.getString("receiverMobile");
            }
        }
        return mobile;
    }

    /** checkMailNo：每个运单号回 privately（发过通知的收信手机号，没有为空） */
    private static JSONObject checkMailNo(Courier me, JSONArray mailNos) {
        JSONArray items = new JSONArray();
        for (int i = 0; mailNos != null && i < mailNos.size(); i++) {
            JSONObject one = mailNos.getJSONObject(i);
            items.add(new JSONObject().fluentPut("id", one.getString("id")).fluentPut("mailNo", one.getString("mailNo"))
                    .fluentPut("privately", text(receiverOf(me, one.getString("mailNo")))));
        }
        return result(new JSONObject().fluentPut("item", items));
    }

    // ---------------------- 记录、回复、定时 ----------------------

    /**
     * getSmsList：queryCriteria 为 14/24 时是定时短信/定时语音（按定时时间），否则为发送记录：sendMode、
     * sendStatus（1 成功，2 失败）、startTime/endTime（yyyy-MM-dd）、condition（手机号、运单号或编号）过滤，新的在前
     */
    private static JSONObject smsList(Courier me, JSONObject body) {
        String criteria = text(body.getString("queryCriteria"));
        String mode = text(body.getString("sendMode"));
        String status = text(body.getString("sendStatus"));
        String start = text(body.getString("startTime"));
        String end = text(body.getString("endTime"));
        String condition = text(body.getString("condition")).trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : me.messages) {
            if (criteria.length() == 2) {
                if (message.getIntValue("sendStatus") != 1 || !String.valueOf(criteria.charAt(0) - '1').equals(message.getString("sendMode"))) {
                    continue;
                }
            } else {
                String day = text(message.getString("sendTime") != null ? message.getString("sendTime") : message.getString("delaySendTime"));
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!mode.isEmpty() && !mode.equals(message.getString("sendMode"))
                        || "1".equals(status) && message.getIntValue("status") != 1
                        || "2".equals(status) && message.getIntValue("status") != 0
                        || !start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) {
                    continue;
                }
            }
            if (!condition.isEmpty() && !message.getString("receiverMobile").contains(condition)
                    && !message.getString("mailNo").contains(condition) && !message.getString("artno").contains(condition)) {
                continue;
            }
            found.add(message);
        }
        Comparator<JSONObject> order = criteria.length() == 2 ? Comparator.comparing((JSONObject m) -> m.getString("delaySendTime"))
                : Comparator.comparing((JSONObject m) -> m.getString("createTime")).thenComparing(m -> m.getString("id").length())
                .thenComparing(m -> m.getString("id")).reversed();
        found.sort(order);
        JSONArray data = new JSONArray();
        for (JSONObject message : page(found, body)) {
            data.add(listItem(message));
        }
        return result(data);
    }

    private static JSONObject listItem(JSONObject message) {
        JSONObject item = new JSONObject(new LinkedHashMap<>(message));
        item.remove("replies");
        item.remove("fee");
        item.remove("createTime");
        JSONArray replies = message.getJSONArray("replies");
        if (!replies.isEmpty()) {
            JSONObject last = replies.getJSONObject(replies.size() - 1);
            item.put("replyContent", last.getString("content"));
            // 0 为有未读回复
            boolean unread = false;
            for (int i = 0; i < replies.size(); i++) {
                unread |= !replies.getJSONObject(i).getBooleanValue("read");
            }
            item.put("replyStatus", unread ? "0" : "1");
        }
        return item;
    }

    /** getDetailedSmsContent：发出的一条（sender 0）及收信人的各条回复（sender 1） */
    private static JSONObject smsDetail(Courier me, String smsId) {
        JSONObject message = message(me, smsId);
        if (message == null) {
            return refused("消息不存在");
        }
        JSONArray data = new JSONArray();
        JSONObject sent = listItem(message);
        sent.put("sender", "0");
        sent.put("status", message.getString("status"));
        sent.put("sendStatus", message.getString("sendStatus"));
        data.add(sent);
        JSONArray replies = message.getJSONArray("replies");
        for (int i = 0; i < replies.size(); i++) {
            JSONObject reply = replies.getJSONObject(i);
            data.add(new JSONObject().fluentPut("sender", "1").fluentPut("content", reply.getString("content")).fluentPut("sendTime", reply.getString("time"))
                    .fluentPut("receiverMobile", message.getString("receiverMobile")).fluentPut("secretMobile", message.getString("secretMobile")));
        }
        return result(data);
    }

    /** smsReplyList：收到的回复，新的在前；sendMode 0 为短信的回复，其余为语音的；condition 按手机号 */
    private static JSONObject replyList(Courier me, JSONObject body) {
        boolean sms = "0".equals(body.getString("sendMode"));
        String condition = text(body.getString("condition")).trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : me.messages) {
            if (sms != "0".equals(message.getString("sendMode")) || !message.getString("receiverMobile").contains(condition)) {
                continue;
            }
            JSONArray replies = message.getJSONArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                found.add(new JSONObject().fluentPut("receiverMobile", message.getString("receiverMobile"))
                        .fluentPut("replyContent", replies.getJSONObject(i).getString("content")).fluentPut("replyTime", replies.getJSONObject(i).getString("time")));
            }
        }
        found.sort(Comparator.comparing((JSONObject r) -> r.getString("replyTime")).reversed());
        return result(new JSONArray(new ArrayList<>(page(found, body))));
    }

    private static JSONObject replyAllRead(Courier me) {
        for (JSONObject message : me.messages) {
            JSONArray replies = message.getJSONArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                replies.getJSONObject(i).put("read", true);
            }
        }
        return result(null);
    }

    /** deleteDelaySms：取消尚未发出的定时消息，退回费用 */
    private static JSONObject deleteDelay(Courier me, JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            return refused("请选择要删除的定时消息");
        }
        for (int i = 0; i < ids.size(); i++) {
            JSONObject message = message(me, ids.getString(i));
            if (message == null || message.getIntValue("status") != 3) {
                return refused("只能删除待发送的定时消息");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            JSONObject message = message(me, ids.getString(i));
            message.put("status", 4);
            charge(me, message.getString("sendMode"), new BigDecimal(message.getString("fee")));
        }
        return result(null);
    }

    /** updateDelaySendTime：改定时时间（须晚于现在）；modifyType 1 为同批次同一时间的全部待发消息，否则只这一条 */
    private static JSONObject updateDelay(Courier me, JSONObject body) {
        String time = text(body.getString("newDelaySendTime"));
        if (time.compareTo(now()) <= 0) {
            return refused("定时发送时间须晚于现在");
        }
        JSONObject message = message(me, body.getString("smsId"));
        if (message == null || message.getIntValue("status") != 3) {
            return refused("该消息已不是待发送状态");
        }
        for (JSONObject other : me.messages) {
            if (other != message && "1".equals(body.getString("modifyType")) && other.getIntValue("status") == 3
                    && other.getString("batchId").equals(message.getString("batchId"))
                    && other.getString("delaySendTime").equals(message.getString("delaySendTime"))) {
                other.put("delaySendTime", time);
            }
        }
        message.put("delaySendTime", time);
        return result(null);
    }

    // ---------------------- 模板、草稿 ----------------------

    /** getSmsTemplate：templateType 的模板（4、5 为平台的模板，其余为快递员自己的），按排序号，fuzzySearch 按名称或内容 */
    private static JSONObject templates(Courier me, JSONObject body) {
        String type = text(body.getString("templateType"));
        String search = text(body.getString("fuzzySearch")).trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject template : "4".equals(type) || "5".equals(type) ? systemTemplates() : me.templates) {
            if ((type.isEmpty() || type.equals(template.getString("templateType")))
                    && (template.getString("templateName").contains(search) || template.getString("templateContent").contains(search))) {
                found.add(template);
            }
        }
        found.sort(Comparator.comparingInt(t -> t.getIntValue("sequence")));
        JSONArray data = new JSONArray();
        for (JSONObject template : page(found, body)) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(template));
            item.remove("sequence");
            if (!item.containsKey("blueContentList")) {
                item.put("blueContentList", new JSONArray());
            }
            data.add(item);
        }
        return result(data);
    }

    private static List<JSONObject> systemTemplates() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < SYSTEM_TEMPLATES.length; i++) {
            String[] t = SYSTEM_TEMPLATES[i];
            JSONArray blue = new JSONArray();
            if (t.length > 4) {
                blue.add(new JSONObject().fluentPut("blueContentName", t[4]).fluentPut("blueContentId", t[5]).fluentPut("optionalTag", t[6])
                        .fluentPut("optionalContent", t[6]).fluentPut("selfInput", "1").fluentPut("editContent", ""));
            }
            list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("id", t[0]).fluentPut("templateName", t[2]).fluentPut("templateContent", t[3])
                    .fluentPut("templateType", t[1]).fluentPut("auditingStatus", "1").fluentPut("sequence", i).fluentPut("blueContentList", blue));
        }
        return list;
    }

    /** operateEditableContent：蓝色标签的常用内容 search/add/delete（按 blueContentId） */
    private static JSONObject operateEditable(Courier me, JSONObject body) {
        String id = text(body.getString("blueContentId"));
        if (id.isEmpty()) {
            return refused("缺少标签");
        }
        List<String> contents = me.editables.computeIfAbsent(id, k -> new ArrayList<>());
        String content = text(body.getString("blueEditableContent")).trim();
        switch (text(body.getString("opeType"))) {
            case "search":
                break;
            case "add":
                if (content.isEmpty()) {
                    return refused("内容不能为空");
                }
                if (contents.contains(content)) {
                    return refused("该内容已存在");
                }
                contents.add(content);
                break;
            case "delete":
                if (!contents.remove(content)) {
                    return refused("该内容不存在");
                }
                break;
            default:
                return refused("不支持的操作");
        }
        return result(new JSONObject().fluentPut("contentList", new JSONArray(new ArrayList<>(contents))));
    }

    private static JSONObject checkTemplate(Courier me, JSONObject body, String id) {
        String name = text(body.getString("templateName")).trim();
        String content = text(body.getString("templateContent")).trim();
        if (name.isEmpty() || content.isEmpty()) {
            return refused("模板名称和内容不能为空");
        }
        for (JSONObject template : me.templates) {
            if (template.getString("templateName").equals(name) && !template.getString("id").equals(id)) {
                return refused("模板名称已存在");
            }
        }
        JSONObject words = sensitive(content).getJSONObject("data");
        if (words.getBooleanValue("isSensitive")) {
            return refused("模板含有敏感词：" + words.getString("sensitiveWords"));
        }
        return null;
    }

    private JSONObject addTemplate(Courier me, JSONObject body) {
        JSONObject refused = checkTemplate(me, body, null);
        if (refused != null) {
            return refused;
        }
        String id = String.valueOf(++seq);
        int sequence = 0;
        for (JSONObject template : me.templates) {
            sequence = Math.max(sequence, template.getIntValue("sequence"));
        }
        me.templates.add(new JSONObject(new LinkedHashMap<>()).fluentPut("id", id).fluentPut("templateName", body.getString("templateName").trim())
                .fluentPut("templateContent", body.getString("templateContent").trim()).fluentPut("templateType", text(body.getString("templateType")))
                .fluentPut("auditingStatus", "1").fluentPut("sequence", sequence + 1));
        return result(id);
    }

    private static JSONObject modifyTemplate(Courier me, JSONObject body) {
        JSONObject template = template(me, body.getString("id"));
        if (template == null) {
            return refused("模板不存在");
        }
        JSONObject refused = checkTemplate(me, body, template.getString("id"));
        if (refused != null) {
            return refused;
        }
        template.put("templateName", body.getString("templateName").trim());
        template.put("templateContent", body.getString("templateContent").trim());
        return result(template.getString("id"));
    }

    private static JSONObject deleteTemplates(Courier me, JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            return refused("请选择要删除的模板");
        }
        for (int i = 0; i < ids.size(); i++) {
            if (template(me, ids.getString(i)) == null) {
                return refused("模板不存在");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            me.templates.remove(template(me, ids.getString(i)));
        }
        return result(null);
    }

    private static JSONObject modifySequence(Courier me, JSONArray req) {
        for (int i = 0; req != null && i < req.size(); i++) {
            JSONObject template = template(me, req.getJSONObject(i).getString("id"));
            if (template == null) {
                return refused("模板不存在");
            }
            template.put("sequence", req.getJSONObject(i).getIntValue("sequence"));
        }
        return result("排序已保存");
    }

    private static JSONObject template(Courier me, String id) {
        for (JSONObject template : me.templates) {
            if (template.getString("id").equals(id)) {
                return template;
            }
        }
        return null;
    }

    private JSONObject addDraft(Courier me, JSONObject body) {
        JSONArray req = body.getJSONArray("req");
        if (req == null || req.isEmpty()) {
            return refused("收信人不能为空");
        }
        if (text(body.getString("batchName")).trim().isEmpty()) {
            return refused("草稿名称不能为空");
        }
        String batchId = "D" + (++seq);
        me.drafts.add(new JSONObject(new LinkedHashMap<>()).fluentPut("batchId", batchId).fluentPut("batchName", body.getString("batchName").trim())
                .fluentPut("createTime", now()).fluentPut("draftCount", String.valueOf(req.size()))
                .fluentPut("templateContent", body.getString("templateContent")).fluentPut("templateId", body.getString("templateId"))
                .fluentPut("req", req));
        return result(batchId);
    }

    private static JSONObject drafts(Courier me) {
        JSONArray list = new JSONArray();
        for (int i = me.drafts.size() - 1; i >= 0; i--) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(me.drafts.get(i)));
            item.remove("req");
            list.add(item);
        }
        return result(new JSONObject().fluentPut("req", list));
    }

    private static JSONObject draftDetail(Courier me, String batchId) {
        for (JSONObject draft : me.drafts) {
            if (draft.getString("batchId").equals(batchId)) {
                return result(new JSONObject().fluentPut("templateContent", draft.getString("templateContent"))
                        .fluentPut("templateId", draft.getString("templateId")).fluentPut("req", draft.getJSONArray("req")));
            }
        }
        return refused("草稿不存在");
    }

    private static JSONObject deleteDraft(Courier me, String batchId) {
        return me.drafts.removeIf(draft -> draft.getString("batchId").equals(batchId)) ? result(null) : refused("草稿不存在");
    }

    // ---------------------- 账单、统计 ----------------------

    private static String month(JSONObject body) {
        String year = text(body.getString("year"));
        String month = text(body.getString("month"));
        return year.isEmpty() ? now().substring(0, 7) : year + "-" + (month.length() == 1 ? "0" + month : month);
    }

    /** 该月各方式的费用合计：totalFee 费用，groupFee 共享机构承担（未加入共享机构为 0），totalBill 个人实付 */
    private static Map<String, BigDecimal> fees(Courier me, String month, String day) {
        Map<String, BigDecimal> fees = new LinkedHashMap<>();
        for (JSONObject charge : me.charges) {
            String time = charge.getString("time");
            if (time.startsWith(month) && (day == null || time.startsWith(day))) {
                fees.merge(charge.getString("sendMode"), charge.getBigDecimal("fee"), BigDecimal::add);
            }
        }
        return fees;
    }

    /**
     * 通知：每月初平台给上月有费用的业务员发一条月度账单通知（viewType 1，明细由 getLastMonthBill 按通知时间取上月账单），
     * 新的在前
     */
    private static List<JSONObject> billNotices(Courier me) {
        String thisMonth = now().substring(0, 7);
        List<String> months = new ArrayList<>();
        for (JSONObject charge : me.charges) {
            String month = charge.getString("time").substring(0, 7);
            if (month.compareTo(thisMonth) < 0 && !months.contains(month)) {
                months.add(month);
            }
        }
        months.sort(Comparator.reverseOrder());
        List<JSONObject> notices = new ArrayList<>();
        for (String month : months) {
            BigDecimal total = BigDecimal.ZERO;
            for (BigDecimal fee : fees(me, month, null).values()) {
                total = total.add(fee);
            }
            String sent = monthAfter(month + "-01 08:00:00");
            notices.add(new JSONObject(new LinkedHashMap<>()).fluentPut("id", "N" + month.replace("-", "")).fluentPut("createTime", sent)
                    .fluentPut("noticeTitle", Integer.parseInt(month.substring(5)) + "月账单")
                    .fluentPut("noticeContent", "您" + month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5)) + "月的费用共" + money(total) + "元，点击查看明细")
                    .fluentPut("viewType", 1).fluentPut("imgUrl", "").fluentPut("formData", new JSONArray()));
        }
        return notices;
    }

    private static JSONObject unreadNotices(Courier me) {
        int unread = 0;
        for (JSONObject notice : billNotices(me)) {
            unread += me.readNotices.contains(notice.getString("id")) ? 0 : 1;
        }
        return result(String.valueOf(unread));
    }

    private static JSONObject notices(Courier me, JSONObject body) {
        return result(new JSONArray(new ArrayList<>(page(billNotices(me), body))));
    }

    /** readNotice：noticeId 这一条，readAll 为 1 时全部 */
    private static JSONObject readNotice(Courier me, JSONObject body) {
        for (JSONObject notice : billNotices(me)) {
            String id = notice.getString("id");
            if ((body.getIntValue("readAll") == 1 || id.equals(body.getString("noticeId"))) && !me.readNotices.contains(id)) {
                me.readNotices.add(id);
            }
        }
        return result(null);
    }

    /** getMonthBill：createTime（yyyy-MM）月的账单；getLastMonthBill：通知时间的上一月。各方式一项，另有合计（sendMode 9） */
    private static JSONObject monthBill(Courier me, String createTime) {
        String month = text(createTime).length() >= 7 ? createTime.substring(0, 7) : now().substring(0, 7);
        JSONArray data = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> fee : fees(me, month, null).entrySet()) {
            total = total.add(fee.getValue());
            data.add(new JSONObject().fluentPut("sendMode", fee.getKey()).fluentPut("totalFee", money(fee.getValue()))
                    .fluentPut("groupFee", "0.00").fluentPut("totalBill", money(fee.getValue())));
        }
        data.add(new JSONObject().fluentPut("sendMode", "9").fluentPut("totalFee", money(total)).fluentPut("groupFee", "0.00").fluentPut("totalBill", money(total)));
        return result(data);
    }

    /** getFeeStatistics：该月按日的费用明细，新的日子在前 */
    private static JSONObject feeStatistics(Courier me, JSONObject body) {
        String month = month(body);
        List<String> days = new ArrayList<>();
        for (JSONObject charge : me.charges) {
            String day = charge.getString("time").substring(0, 10);
            if (day.startsWith(month) && !days.contains(day)) {
                days.add(day);
            }
        }
        days.sort(Comparator.reverseOrder());
        JSONArray data = new JSONArray();
        for (String day : page(days, body)) {
            JSONArray sendData = new JSONArray();
            for (Map.Entry<String, BigDecimal> fee : fees(me, month, day).entrySet()) {
                int count = 0;
                for (JSONObject message : me.messages) {
                    if (fee.getKey().equals(message.getString("sendMode")) && message.getString("createTime").startsWith(day) && message.getIntValue("status") != 0
                            && message.getIntValue("status") != 4) {
                        count += "0".equals(fee.getKey()) ? message.getIntValue("smsCounts") : 1;
                    }
                }
                sendData.add(new JSONObject().fluentPut("sendMode", fee.getKey()).fluentPut("count", String.valueOf(count))
                        .fluentPut("fee", money(fee.getValue())).fluentPut("bill", money(fee.getValue())).fluentPut("sendType", "0".equals(fee.getKey()) ? "短信" : "1".equals(fee.getKey()) ? "语音" : "电话")
                        .fluentPut("sendContSuf", "0".equals(fee.getKey()) ? "条" : "1".equals(fee.getKey()) ? "条" : "分钟"));
            }
            data.add(new JSONObject().fluentPut("sendDate", day).fluentPut("sendData", sendData));
        }
        return result(data);
    }

    private static JSONObject feeTotal(Courier me, String month) {
        BigDecimal total = BigDecimal.ZERO;
        JSONArray details = new JSONArray();
        for (Map.Entry<String, BigDecimal> fee : fees(me, month, null).entrySet()) {
            total = total.add(fee.getValue());
            details.add(new JSONObject().fluentPut("sendMode", fee.getKey()).fluentPut("totalFee", money(fee.getValue())).fluentPut("totalBill", money(fee.getValue())));
        }
        return result(new JSONObject().fluentPut("grandTotalFee", money(total)).fluentPut("grandTotalBill", money(total)).fluentPut("detatils", details));
    }

    /** getStatistics：sendMode 方式按日的发送数、成功数、失败数（不含待发、已取消），新的日子在前 */
    private static JSONObject statistics(Courier me, JSONObject body) {
        String mode = text(body.getString("sendMode"));
        Map<String, int[]> days = new HashMap<>();
        for (JSONObject message : me.messages) {
            int status = message.getIntValue("status");
            if (mode.equals(message.getString("sendMode")) && (status == 0 || status == 1)) {
                int[] counts = days.computeIfAbsent(message.getString("sendTime").substring(0, 10), d -> new int[2]);
                counts[status == 1 ? 0 : 1]++;
            }
        }
        List<String> order = new ArrayList<>(days.keySet());
        order.sort(Comparator.reverseOrder());
        JSONArray data = new JSONArray();
        for (String day : page(order, body)) {
            int[] counts = days.get(day);
            data.add(new JSONObject().fluentPut("statsDate", day).fluentPut("sendTotal", String.valueOf(counts[0] + counts[1]))
                    .fluentPut("sendSuccessNum", String.valueOf(counts[0])).fluentPut("sendFailNum", String.valueOf(counts[1])));
        }
        return result(data);
    }

    // ---------------------- 充值、转账 ----------------------

    private static JSONObject packages() {
        JSONArray data = new JSONArray();
        for (String[] tc : PACKAGES) {
            BigDecimal money = new BigDecimal(tc[1]);
            data.add(new JSONObject().fluentPut("id", tc[0]).fluentPut("tcMoney", tc[1])
                    .fluentPut("tcItems", "约" + money.divide(SMS_PRICE, 0, RoundingMode.DOWN) + "条短信"));
        }
        return result(data).fluentPut("activityContent", "");
    }

    /** walletRecharge：按套餐下一张待支付的充值单，付款地址指向支付替身（本服务的 /pay/单号） */
    private JSONObject recharge(Courier me, JSONObject body) {
        String tcId = text(body.getString("tcId"));
        String money = null;
        for (String[] tc : PACKAGES) {
            if (tc[0].equals(tcId)) {
                money = tc[1];
            }
        }
        if (money == null) {
            return refused("请选择套餐");
        }
        String type = text(body.getString("paymentType"));
        if (!type.equals("1") && !type.equals("3") && !type.equals("6")) {
            return refused("不支持的支付方式");
        }
        String billNo = "R" + System.currentTimeMillis() % 100000000 + (++seq);
        me.bills.add(new JSONObject(new LinkedHashMap<>()).fluentPut("billNo", billNo).fluentPut("tcId", tcId).fluentPut("payMoney", new BigDecimal(money))
                .fluentPut("paymentType", type).fluentPut("payResult", "0").fluentPut("createTime", now()));
        JSONObject data = new JSONObject().fluentPut("billNo", billNo).fluentPut("payUrl", "http://127.0.0.1:" + port + "/pay/" + billNo)
                .fluentPut("orderStr", "billNo=" + billNo + "&total=" + money).fluentPut("prepayid", billNo).fluentPut("partnerid", "")
                .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", "")).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("sign", "").fluentPut("appid", "");
        return result(data);
    }

    /** getPayResult：payResult 0 待支付，1 已支付 */
    private static JSONObject payResult(Courier me, String billNo) {
        for (JSONObject bill : me.bills) {
            if (bill.getString("billNo").equals(billNo)) {
                return result(new JSONObject().fluentPut("payResult", bill.getString("payResult")));
            }
        }
        return refused("订单不存在");
    }

    /** getOrderRecord：已支付的充值，按日，新的在前 */
    private static JSONObject orderRecord(Courier me, JSONObject body) {
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (int i = me.bills.size() - 1; i >= 0; i--) {
            JSONObject bill = me.bills.get(i);
            if ("1".equals(bill.getString("payResult"))) {
                days.computeIfAbsent(bill.getString("paymentTime").substring(0, 10), d -> new JSONArray())
                        .add(new JSONObject().fluentPut("orderId", bill.getString("billNo")).fluentPut("payMoney", money(bill.getBigDecimal("payMoney")))
                                .fluentPut("paymentTime", bill.getString("paymentTime")).fluentPut("paymentType", bill.getString("paymentType"))
                                .fluentPut("status", "1").fluentPut("presentType", "0").fluentPut("presentLimit", "").fluentPut("userGrade", ""));
            }
        }
        JSONArray data = new JSONArray();
        for (String day : page(new ArrayList<>(days.keySet()), body)) {
            data.add(new JSONObject().fluentPut("paymentDate", day).fluentPut("paymentData", days.get(day)));
        }
        return result(data);
    }

    private Courier target(Courier me, String account) {
        for (Courier courier : couriers.values()) {
            if (courier != me && (courier.mobile.equals(account) || (courier.company + courier.user).equals(account))) {
                return courier;
            }
        }
        return null;
    }

    private JSONObject checkTransfer(Courier me, JSONObject body) {
        BigDecimal money;
        try {
            money = new BigDecimal(text(body.getString("transferMoney")).trim());
        } catch (NumberFormatException e) {
            return refused("请输入转账金额");
        }
        if (money.signum() <= 0) {
            return refused("转账金额须大于0");
        }
        if (money.compareTo(me.wallet) > 0) {
            return refused("转账金额超过账户余额");
        }
        if (target(me, text(body.getString("targetAccount")).trim()) == null) {
            return refused("转入账号不存在");
        }
        return null;
    }

    /** getBalanceTransferInfo：核对转入账号（业务员手机号）与金额，并给业务员手机发验证码 */
    private JSONObject transferInfo(Courier me, JSONObject body) {
        JSONObject refused = checkTransfer(me, body);
        if (refused != null) {
            return refused;
        }
        me.smsCode = String.format("%06d", new Random().nextInt(1000000));
        Courier target = target(me, body.getString("targetAccount").trim());
        BigDecimal money = new BigDecimal(body.getString("transferMoney").trim());
        return result(new JSONObject().fluentPut("targetAccount", body.getString("targetAccount").trim()).fluentPut("targetUserName", target.loginName)
                .fluentPut("transferMoney", money(money)).fluentPut("afterTransferMoney", money(me.wallet.subtract(money))));
    }

    private JSONObject transfer(Courier me, JSONObject body) {
        JSONObject refused = checkTransfer(me, body);
        if (refused != null) {
            return refused;
        }
        if (text(body.getString("smsCode")).trim().isEmpty()) {
            return refused("请输入验证码");
        }
        if (me.smsCode.isEmpty() || !me.smsCode.equals(body.getString("smsCode").trim())) {
            return refused("验证码错误");
        }
        me.smsCode = "";
        Courier target = target(me, body.getString("targetAccount").trim());
        BigDecimal money = new BigDecimal(body.getString("transferMoney").trim());
        me.wallet = me.wallet.subtract(money);
        target.wallet = target.wallet.add(money);
        me.transfers.add(new JSONObject(new LinkedHashMap<>()).fluentPut("transferTime", now()).fluentPut("targetAccount", body.getString("targetAccount").trim())
                .fluentPut("targetUserName", target.loginName).fluentPut("transferMoney", money(money)).fluentPut("status", "1"));
        return result(null);
    }

    private static JSONObject transferRecord(Courier me, JSONObject body) {
        String month = month(body);
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (int i = me.transfers.size() - 1; i >= 0; i--) {
            JSONObject transfer = me.transfers.get(i);
            if (transfer.getString("transferTime").startsWith(month)) {
                days.computeIfAbsent(transfer.getString("transferTime").substring(0, 10), d -> new JSONArray()).add(transfer);
            }
        }
        JSONArray data = new JSONArray();
        for (String day : page(new ArrayList<>(days.keySet()), body)) {
            data.add(new JSONObject().fluentPut("transferDate", day).fluentPut("transferData", days.get(day)));
        }
        return result(data);
    }

    // ---------------------- 网络电话 ----------------------

    /** getChannelNew：拨打通道。按运单号拨时取发过通知的收信号码；余额不够一分钟时拒绝 */
    private static JSONObject channel(Courier me, JSONObject body) {
        String mobile = text(body.getString("receiverMobile"));
        if (mobile.isEmpty()) {
            mobile = text(receiverOf(me, body.getString("mailNo")));
        }
        if (mobile.isEmpty()) {
            return refused("未查到该运单的收件人电话");
        }
        if (me.wallet.compareTo(CALL_PRICE) < 0) {
            return refused("余额不足，请先充值");
        }
        // 3 为 SIP 通道；minimizeFlag 0 为完整通话页
        return result(new JSONObject().fluentPut("channel", "3").fluentPut("minimizeFlag", "0").fluentPut("receiverMobile", mobile));
    }

    /** sendDirectCall：给出 SIP 账号并记下这通电话（SIP 替身不接通，记为未接通） */
    private JSONObject directCall(Courier me, JSONObject body) {
        String mobile = text(body.getString("receiveMobile"));
        if (!mobile.matches(MOBILE) && !text(body.getString("mailNo")).isEmpty()) {
            mobile = text(receiverOf(me, body.getString("mailNo")));
        }
        if (!mobile.matches(MOBILE)) {
            return refused("被叫号码不正确");
        }
        if (me.wallet.compareTo(CALL_PRICE) < 0) {
            return refused("余额不足，请先充值");
        }
        String ucid = "C" + (++seq);
        me.calls.add(new JSONObject(new LinkedHashMap<>()).fluentPut("ucid", ucid).fluentPut("receiverMobile", mobile)
                .fluentPut("secretMobile", mobile.substring(0, 3) + "****" + mobile.substring(7)).fluentPut("mailNo", text(body.getString("mailNo")))
                .fluentPut("orderId", text(body.getString("orderId"))).fluentPut("sendTime", now()).fluentPut("callType", "1")
                .fluentPut("status", "0").fluentPut("ringTime", "0").fluentPut("answerTime", "0"));
        return result(new JSONObject().fluentPut("channelId", "3").fluentPut("domain", "127.0.0.1").fluentPut("agentDn", me.company + me.user)
                .fluentPut("pwd", UUID.randomUUID().toString().substring(0, 8)).fluentPut("callUcid", ucid).fluentPut("requestId", ucid)
                .fluentPut("userId", me.user).fluentPut("receiveMobile", mobile).fluentPut("handfreeFlag", me.handfreeFlag));
    }

    /** getCallRecordV2：recordType 0 全部、1 已接通、2 未接通；condition 为号码或运单号的 4 位；按日分组，新的在前 */
    private static JSONObject callRecords(Courier me, JSONObject body) {
        String type = text(body.getString("recordType"));
        String condition = text(body.getString("condition")).trim();
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (int i = me.calls.size() - 1; i >= 0; i--) {
            JSONObject call = me.calls.get(i);
            boolean connected = !"0".equals(call.getString("status"));
            if ("1".equals(type) && !connected || "2".equals(type) && connected) {
                continue;
            }
            if (!condition.isEmpty() && !call.getString("receiverMobile").contains(condition) && !call.getString("mailNo").contains(condition)) {
                continue;
            }
            int count = 0;
            for (JSONObject other : me.calls) {
                count += other.getString("receiverMobile").equals(call.getString("receiverMobile")) ? 1 : 0;
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>(call)).fluentPut("callCount", String.valueOf(count));
            days.computeIfAbsent(call.getString("sendTime").substring(0, 10), d -> new JSONArray()).add(item);
        }
        JSONArray data = new JSONArray();
        for (String day : page(new ArrayList<>(days.keySet()), body)) {
            data.add(new JSONObject().fluentPut("sendDate", day).fluentPut("sendData", days.get(day)));
        }
        return result(data);
    }

    /** getRecordToken：业务员自己的一通电话的详情页凭证 */
    private static JSONObject recordToken(Courier me, String ucid, Map<String, JSONObject> recordTokens) {
        for (JSONObject call : me.calls) {
            if (call.getString("ucid").equals(ucid)) {
                String token = UUID.randomUUID().toString();
                recordTokens.put(token, call);
                return result(new JSONObject().fluentPut("ucid", ucid).fluentPut("recordToken", token));
            }
        }
        return refused("通话不存在");
    }

    /** 通话详情页（H5）：凭证所指的那通电话的号码、运单、时间与接通情况 */
    private synchronized Response callDetail(String token, String ucid) {
        JSONObject call = recordTokens.get(text(token));
        if (call == null || !call.getString("ucid").equals(ucid)) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain; charset=UTF-8", "凭证无效");
        }
        String state = "0".equals(call.getString("status")) ? "响铃" + call.getString("ringTime") + "秒 未接通" : "通话" + call.getString("answerTime") + "秒";
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", "<html><body><p>" + call.getString("secretMobile") + "</p><p>"
                + call.getString("mailNo") + "</p><p>" + call.getString("sendTime") + "</p><p>" + state + "</p></body></html>");
    }

    /** callBackPhoneOperate：关联回拨号码 search/add/change/delete，成功时 code 为 200 */
    private static JSONObject callBackPhone(Courier me, String type, String phone) {
        phone = text(phone).trim();
        switch (text(type)) {
            case "search":
                break;
            case "add":
                if (!phone.matches(MOBILE)) {
                    return refused("请输入正确的手机号");
                }
                if (me.callBackPhones.contains(phone)) {
                    return refused("该号码已关联");
                }
                if (me.callBackPhones.size() >= 5) {
                    return refused("最多关联5个号码");
                }
                me.callBackPhones.add(phone);
                break;
            case "change":
                if (!me.callBackPhones.contains(phone)) {
                    return refused("该号码未关联");
                }
                me.currentCallBackPhone = phone;
                break;
            case "delete":
                if (!me.callBackPhones.remove(phone)) {
                    return refused("该号码未关联");
                }
                if (phone.equals(me.currentCallBackPhone)) {
                    me.currentCallBackPhone = "";
                }
                break;
            default:
                return refused("不支持的操作");
        }
        return result(new JSONObject().fluentPut("callBackPhoneList", new JSONArray(new ArrayList<>(me.callBackPhones)))
                .fluentPut("currentCallBackPhone", me.currentCallBackPhone));
    }

    /** getCallInMobileInfo（callInMobile）：来电号码是发过通知的收件人时，回最近那条通知的运单及快递公司给的收件人、地址 */
    private static JSONObject callIn(Courier me, String callInMobile, Map<String, JSONObject> shipments) {
        String mobile = text(callInMobile).replaceAll("^(\\+86|0086)", "");
        JSONObject last = null;
        for (JSONObject message : me.messages) {
            if (message.getString("receiverMobile").equals(mobile)) {
                last = message;
            }
        }
        if (last == null) {
            return refused("未查到该号码的快件");
        }
        JSONObject shipment = shipments.getOrDefault(last.getString("mailNo"), new JSONObject());
        return result(new JSONObject().fluentPut("receiverMobile", mobile).fluentPut("secretMobile", last.getString("secretMobile"))
                .fluentPut("shipInfo", new JSONObject().fluentPut("mailNo", last.getString("mailNo")).fluentPut("orderCreateTime", last.getString("createTime"))
                        .fluentPut("shipAddress", text(shipment.getString("shipAddress"))).fluentPut("receiverName", text(shipment.getString("receiverName")))));
    }

    // ---------------------- 公用 ----------------------

    private Courier courier(String company, String user) {
        return couriers.computeIfAbsent(company + "/" + user, k -> new Courier(company, user));
    }

    private static <T> List<T> page(List<T> all, JSONObject body) {
        int page = Math.max(1, body.getIntValue("page"));
        int rows = body.getIntValue("rows") > 0 ? body.getIntValue("rows") : all.size();
        int from = Math.min(all.size(), (page - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    static JSONObject result(Object data) {
        return new JSONObject().fluentPut("result", true).fluentPut("code", "200").fluentPut("remark", "").fluentPut("data", data);
    }

    static JSONObject refused(String remark) {
        return new JSONObject().fluentPut("result", false).fluentPut("code", "500").fluentPut("remark", remark);
    }

    private static String envelope(boolean success, String code, String msg, JSONObject body) {
        return JSON.toJSONString(new JSONObject().fluentPut("success", success).fluentPut("code", code).fluentPut("msg", msg).fluentPut("body", body),
                SerializerFeature.DisableCircularReferenceDetect);
    }

    static String money(BigDecimal value) {
        return money(value, 2);
    }

    static String money(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    private static String monthBefore(String time) {
        return addMonths(time, -1);
    }

    private static String monthAfter(String time) {
        return addMonths(time, 1);
    }

    private static String addMonths(String time, int months) {
        if (time == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.MONTH, months);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
