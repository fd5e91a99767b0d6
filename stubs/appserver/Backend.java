// Stands in for the app's backend at .../appserver/interface.do: the business side. Keeps the
// couriers' accounts, their login sessions, the SMS codes sent and the orders in memory and answers
// the actions the app's login, home screen, pickup-order and upload screens call, each computed from the
// request and that state. A pickup order's status (as the pickup lists show it) is its "status"
// field when set (10 待实名, 20 待核价, 30 待打印, 40 已打印, 50 已揽件, 60 异常单), otherwise 50 once
// collected (collectTime), 40 with a waybill number, 30 without; it waits to be taken (待取件)
// while below 50. An order's detail (C448) offers binding a paper waybill number while it waits
// without one; binding (C509) sets the number, and collecting (C481, by waybill number) sets
// collectTime, so the order leaves the pending lists. The scans a courier uploads (C023) are kept per courier, one per waybill and scan
// type (a later upload replaces an earlier one), and so are the scan positions sent with them (C070).
// Each courier also has a customer address book (the address pickers' sender and receiver
// customers), kept per courier and answered from it: address check, save, edit, page, search, delete.
// Passwords: a picture code (C002) must precede a reset SMS code (C003 "sms"); the SMS code checked
// (C161) yields a one-time reset token; C005 with code and token replaces the stored password, and
// C011 replaces it when the old one matches. Login then compares with the password stored last.
// Devices: each account records the device number it is bound to ("devsn", empty when none). Login
// answers devst "0" when the deviceNo it sends is that device, else "2" (not bound here: the app opens
// the binding screen). A device with no number asks for one (C001, a new number each time); binding
// (C004, logged in) takes the SMS code last sent to the courier's phone (C003 "sms" after a picture
// code, or C169 voice), used up, and records the device sent as the account's bound device.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPair;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Backend {
    /** 未登录即可调用的接口：发短信验证码、密码登录、验证码登录；图片验证码、语音验证码、校验验证码、重置密码 */
    private static final List<String> PUBLIC = Arrays.asList("C003", "C176", "C503", "C002", "C169", "C161", "C005", "C001");
    private static final List<String> ACTIONS = Arrays.asList("C003", "C176", "C503", "C021", "C026", "C009", "C443", "C418", "C431",
            "C478", "C500", "C501", "C442",
            "C023", "C070",
            "C429", "C229", "C033", "C164", "C231", "C032",
            "C002", "C169", "C161", "C005", "C011",
            "C001", "C004");
    /** 揽件订单详情、关联订单数、绑定纸质运单号、揽收 */
    private static final List<String> DETAIL_ACTIONS = Arrays.asList("C448", "C446", "C509", "C481");
    /** 订单上不随列表下发、也不能由 C009 改写的字段 */
    private static final List<String> INTERNAL = Arrays.asList("empid", "code", "kind", "collectTime", "signTime", "isHandled");

    static final class Session {
        final JSONObject account;
        final KeyPair rsa = Crypto.newRsaKeyPair();
        /** 经 create.secretkey 协商出的 3DES 会话密钥，新的在前 */
        final List<String> desKeys = new ArrayList<>();

        Session(JSONObject account) {
            this.account = account;
        }
    }

    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** 发给各手机号、尚未用过的图片验证码 / 验证码校验通过后发的重置令牌 */
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    /** 各业务员（公司编号/工号）已上传的扫描，键为运单号与扫描类型 */
    private final Map<String, Map<String, JSONObject>> uploadedScans = new HashMap<>();
    /** 各业务员（公司编号/工号）已上传的扫描位置记录（原文） */
    private final Map<String, List<String>> uploadedScanPositions = new HashMap<>();
    /** 各业务员的客户地址簿（键为网点号/工号），新存的在后 */
    private final Map<String, List<JSONObject>> customers = new HashMap<>();
    private int customerSeq;
    private final SecureRandom random = new SecureRandom();
    private int orderSeq;
    private int deviceSeq;

    Backend(JSONObject seed) {
        if (seed == null) {
            return;
        }
        JSONArray list = seed.getJSONArray("accounts");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("mobile"), account);
        }
        list = seed.getJSONArray("orders");
        for (int i = 0; list != null && i < list.size(); i++) {
            addOrder(list.getJSONObject(i));
        }
    }

    synchronized void register(String mobile, String password, String userName, String companyNo, String userNo, String devsn) {
        JSONObject account = new JSONObject(new LinkedHashMap<String, Object>());
        account.put("mobile", mobile);
        account.put("password", password);
        account.put("userName", userName);
        account.put("companyNo", companyNo);
        account.put("userNo", userNo);
        account.put("devsn", devsn);
        account.put("passst", "0");
        account.put("industrialst", "0");
        account.put("industrialCountdown", 0);
        accounts.put(mobile, account);
    }

    /** 加一张订单（kind 为 pickup 待揽收件，或 delivery 派件），返回订单号 */
    synchronized String addOrder(JSONObject order) {
        if (order.getString("orderid") == null) {
            order.put("orderid", "AS" + (100000 + ++orderSeq));
        }
        order.putIfAbsent("kind", "pickup");
        order.putIfAbsent("isPrinted", 0);
        order.putIfAbsent("modified_time", now());
        orders.add(order);
        return order.getString("orderid");
    }

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized String pictureCode(String mobile) {
        return pictureCodes.get(mobile);
    }

    synchronized String boundDevice(String mobile) {
        return accounts.containsKey(mobile) ? text(accounts.get(mobile).getString("devsn")) : null;
    }

    boolean handles(String action) {
        return ACTIONS.contains(action)
                || DETAIL_ACTIONS.contains(action);
    }

    boolean isPublic(String action) {
        return PUBLIC.contains(action);
    }

    synchronized Session session(String token) {
        return sessions.get(token);
    }

    synchronized JSONObject handle(String action, JSONObject data, Session session) {
        switch (action) {
            case "C003":
            case "C169":
                return sendSmsCode(data);
            case "C161":
                return checkSmsCode(data);
            case "C005":
                return resetPassword(data);
            case "C011":
                return changePassword(session.account, data);
            case "C001":
                return newDeviceNumber(data);
            case "C004":
                return bindDevice(session.account, data);
            case "C176":
                return login(data, true);
            case "C503":
                return login(data, false);
            case "C021":
                return siteUsers(session.account);
            case "C026":
                return orderList(session.account, data);
            case "C009":
                return updateOrder(session.account, data);
            case "C443":
            case "C478":
                return pickupCounts(session.account);
            case "C418":
                return result(new JSONObject().fluentPut("deliveryCount", count(session.account, "delivery", "signTime", null)));
            case "C431":
                return dayCounts(session.account, data.getString("queryDate"));
            case "C500":
                return waitTakeList(session.account, data, false);
            case "C501":
                return waitTakeList(session.account, data, true);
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
            case "C023":
                return uploadScans(session.account, data);
            case "C070":
                return uploadScanPositions(session.account, data);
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
     * C003 发送短信验证码 / C169 语音验证码。C003 的 smsType（或 verifyType）为 sms 时（找回密码、绑定设备），
     * verifyCode 须为 C002 发给该手机号的图片验证码（用一次即作废）；loginsms（登录）不要图片验证码。
     */
    private JSONObject sendSmsCode(JSONObject data) {
        String mobile = data.getString("mobile");
        if (!accounts.containsKey(mobile)) {
            return refused("该手机号未注册");
        }
        String type = data.getString("smsType") != null ? data.getString("smsType") : data.getString("verifyType");
        if ("sms".equals(type)) {
            String picture = pictureCodes.remove(mobile);
            if (picture == null || !picture.equalsIgnoreCase(text(data.getString("verifyCode")).trim())) {
                return refused("图片验证码错误");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "验证码已发送");
    }

    /** C002 图片验证码：给该手机号出一个 4 位数字码，答复为画着它的 PNG（Base64）；手机号未注册时为 null */
    synchronized String newPicture(String mobile) {
        if (!accounts.containsKey(mobile)) {
            return null;
        }
        String code = String.format("%04d", random.nextInt(10000));
        pictureCodes.put(mobile, code);
        return Crypto.digitsPng(code);
    }

    /** C161 校验找回密码的短信验证码：对时 data 为一次性的重置令牌（验证码留到 C005 再用） */
    private JSONObject checkSmsCode(JSONObject data) {
        String mobile = data.getString("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(data.getString("verifyCode"))) {
            return refused("验证码错误");
        }
        String token = Crypto.hex("MD5", mobile + code + random.nextLong());
        resetTokens.put(mobile, token);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", token);
    }

    /** C005 重置密码：idfcode 须为该手机号的短信验证码、token 为 C161 发的令牌，二者用后作废；newpass 为摘要形式 */
    private JSONObject resetPassword(JSONObject data) {
        String mobile = data.getString("mobile");
        JSONObject account = accounts.get(mobile);
        String code = smsCodes.get(mobile);
        if (account == null || code == null || !code.equals(data.getString("idfcode"))) {
            return refused("验证码错误");
        }
        if (resetTokens.get(mobile) == null || !resetTokens.get(mobile).equals(data.getString("token"))) {
            return refused("请先校验验证码");
        }
        if (text(data.getString("newpass")).isEmpty()) {
            return refused("新密码不能为空");
        }
        smsCodes.remove(mobile);
        resetTokens.remove(mobile);
        account.put("passwordDigest", data.getString("newpass"));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "密码重置成功");
    }

    /** C011 修改密码：mobile、company、empid 须为登录的业务员，oldPassword 须与现密码（摘要形式）相符 */
    private JSONObject changePassword(JSONObject me, JSONObject data) {
        if (!me.getString("mobile").equals(data.getString("mobile")) || !me.getString("companyNo").equals(data.getString("company"))
                || !me.getString("userNo").equals(data.getString("empid"))) {
            return refused("权限错误：不是登录的业务员");
        }
        if (!passwordDigest(me).equals(data.getString("oldPassword"))) {
            return refused("原密码错误");
        }
        if (text(data.getString("newPassword")).isEmpty()) {
            return refused("新密码不能为空");
        }
        me.put("passwordDigest", data.getString("newPassword"));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
    }

    /** C001 取设备编号：本机还没有编号时，给已注册的手机号发一个新的（不绑定） */
    private JSONObject newDeviceNumber(JSONObject data) {
        if (!accounts.containsKey(data.getString("mobile"))) {
            return refused("该手机号未注册");
        }
        String devsn = "DV" + (100000 + ++deviceSeq);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", new JSONObject().fluentPut("devsn", devsn));
    }

    /**
     * C004 绑定设备：mobile、company、user 须为登录的业务员，smscode 为发给该手机号的短信（或语音）验证码（用后作废），
     * devsn 记为该账号绑定的设备，此后以它登录时 devst 为 "0"
     */
    private JSONObject bindDevice(JSONObject me, JSONObject data) {
        if (!me.getString("mobile").equals(data.getString("mobile")) || !me.getString("companyNo").equals(data.getString("company"))
                || !me.getString("userNo").equals(data.getString("user"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String code = smsCodes.get(me.getString("mobile"));
        if (code == null || !code.equals(text(data.getString("smscode")).trim())) {
            return refused("验证码错误");
        }
        if (text(data.getString("devsn")).isEmpty()) {
            return refused("设备编号为空");
        }
        smsCodes.remove(me.getString("mobile"));
        me.put("devsn", data.getString("devsn"));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "绑定成功");
    }

    /** 账号现密码的摘要形式：重置或修改过的为存下的摘要，否则由明文算出 */
    private static String passwordDigest(JSONObject account) {
        return account.getString("passwordDigest") != null ? account.getString("passwordDigest") : Crypto.loginDigest(account.getString("password"));
    }

    /** C176 密码登录 / C503 短信验证码登录 */
    private JSONObject login(JSONObject data, boolean byPassword) {
        String mobile = data.getString("mobile");
        JSONObject account = accounts.get(mobile);
        if (account == null) {
            return refused("账号不存在");
        }
        if (byPassword) {
            String sent = data.getString("password") != null ? data.getString("password") : data.getString("pass");
            if (!passwordDigest(account).equals(sent)) {
                return refused("账号或密码错误");
            }
        } else {
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(data.getString("verifyCode"))) {
                return refused("验证码错误");
            }
            smsCodes.remove(mobile);
        }
        Session session = new Session(account);
        String token = Crypto.hex("SHA-256", mobile + System.nanoTime() + random.nextLong());
        sessions.put(token, session);
        JSONObject user = new JSONObject(new LinkedHashMap<>(account));
        user.remove("password");
        user.remove("passwordDigest");
        user.remove("devsn");
        // 以绑定的设备登录为 "0"，否则 "2"（未绑定本机，客户端转去绑定）
        String devsn = text(account.getString("devsn"));
        user.put("devst", !devsn.isEmpty() && devsn.equals(data.getString("deviceNo")) ? "0" : "2");
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "登录成功")
                .fluentPut("openid", Crypto.hex("MD5", account.getString("companyNo") + account.getString("userNo")))
                .fluentPut("publicKey", Crypto.publicKeyText(session.rsa)).fluentPut("token", token).fluentPut("data", user);
    }

    /** create.secretkey：解出客户端的随机因子，回一半服务端因子，二者相接为 3DES 会话密钥 */
    synchronized String exchangeKey(Session session, String encryptedSeed) throws Exception {
        String seed = Crypto.rsaDecrypt(session.rsa, encryptedSeed);
        StringBuilder serverPart = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            serverPart.append(random.nextInt(10));
        }
        session.desKeys.add(0, seed + serverPart);
        return Crypto.rsaEncrypt(session.rsa, serverPart.toString());
    }

    /** C021 下载本网点的业务员 */
    private JSONObject siteUsers(JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject account : accounts.values()) {
            if (account.getString("companyNo").equals(me.getString("companyNo"))) {
                list.add(new JSONObject().fluentPut("id", account.getString("userNo")).fluentPut("name", account.getString("userName"))
                        .fluentPut("deliveryCode", account.getString("deliveryCode")));
            }
        }
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut("count", String.valueOf(list.size())).fluentPut("list", list));
    }

    /** C026 待揽收订单：本人的揽收件中 modified_time 晚于请求时间的 */
    private JSONObject orderList(JSONObject me, JSONObject data) {
        JSONObject query = data.getJSONObject("req") != null ? data.getJSONObject("req").getJSONObject("order") : data;
        String since = query == null ? null : query.getString("modified_time");
        JSONArray list = new JSONArray();
        for (JSONObject order : orders) {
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
        for (JSONObject o : orders) {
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
     * C443 / C478 揽件各状态件数：待取件（acceptCount、applyingOrderCount）、已揽件（gotCount）、异常单（exceptionCount），
     * 待取件中协议客户的（isProtocolCustomer 为 1）与其余的（protocolAcceptCount、generalAcceptCount），待取件中的预约单
     * （order_type 为 1，preOrderCount）
     */
    private JSONObject pickupCounts(JSONObject me) {
        int waiting = 0;
        int protocol = 0;
        int got = 0;
        int exception = 0;
        int appointed = 0;
        for (JSONObject order : orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind"))) {
                int status = pickupStatus(order);
                if (status < 50) {
                    waiting++;
                    protocol += "1".equals(order.getString("isProtocolCustomer")) ? 1 : 0;
                    appointed += "1".equals(order.getString("order_type")) ? 1 : 0;
                } else if (status == 50) {
                    got++;
                } else {
                    exception++;
                }
            }
        }
        return result(new JSONObject().fluentPut("acceptCount", waiting).fluentPut("applyingOrderCount", waiting)
                .fluentPut("protocolAcceptCount", protocol).fluentPut("generalAcceptCount", waiting - protocol)
                .fluentPut("gotCount", got).fluentPut("exceptionCount", exception).fluentPut("preOrderCount", appointed));
    }

    /**
     * C500 待取件列表（分页）/ C501 同一寄件人的待取件（一人多单）。条件：keyword 包含于订单号、运单号、寄件人姓名、
     * 手机、地址之一；status 非 0 时状态相同；startTime/endTime 非空时下单时间（modified_time）落在其间；type 为 1 时只要预约单
     * （order_type 为 1）。sort 1 按揽件截止时间（sendendtime）先后，2 同上，3 按下单时间新的在前。C500 同一寄件人手机的
     * 多单合为一行（取排在最前的一单，groupCount 为单数），按 pageNum/pageSize 分页；C501 只取 senderMobile（空时按
     * senderName）相同的各单，至多 100 单。total 为合并前的单数。
     */
    private JSONObject waitTakeList(JSONObject me, JSONObject q, boolean oneSender) {
        String keyword = text(q.getString("keyword"));
        int status = q.getIntValue("status");
        String start = text(q.getString("startTime"));
        String end = text(q.getString("endTime"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders) {
            if (!owns(me, order) || !"pickup".equals(order.getString("kind")) || pickupStatus(order) >= 50
                    || status != 0 && pickupStatus(order) != status
                    || !start.isEmpty() && order.getString("modified_time").compareTo(start) < 0
                    || !end.isEmpty() && order.getString("modified_time").compareTo(end) > 0
                    || Integer.valueOf(1).equals(q.getInteger("type")) && !"1".equals(order.getString("order_type"))) {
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
        Comparator<JSONObject> order = q.getIntValue("sort") == 3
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
                groups.computeIfAbsent(text(o.getString("sender_mobile")).isEmpty() ? o.getString("orderid") : o.getString("sender_mobile"),
                        k -> new ArrayList<>()).add(o);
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

    /** C442 标记订单已读（isHandled 置 1） */
    private JSONObject markRead(JSONObject me, String receiveOrderId) {
        for (JSONObject order : orders) {
            if (owns(me, order) && order.getString("orderid").equals(receiveOrderId)) {
                order.put("isHandled", 1);
                return new JSONObject().fluentPut("result", true).fluentPut("remark", "");
            }
        }
        return refused("订单不存在: " + receiveOrderId);
    }

    /**
     * C448 揽件订单详情：列表一行的字段，另有揽件时间（gotTime，即 collectTime）、付款方式（pay_type）、附加服务
     * （marking_types），待揽收（状态低于 50）且未有运单号时可绑定纸质单（enableBandMailno）
     */
    private JSONObject orderDetail(JSONObject me, String receiveOrderId) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        JSONObject data = pickupRow(order, 1);
        data.put("gotTime", order.getString("collectTime"));
        data.put("payType", order.getString("pay_type"));
        data.put("markingTypes", order.getString("marking_types"));
        data.put("enableBandMailno", pickupStatus(order) < 50 && text(order.getString("mailno")).isEmpty());
        return result(data);
    }

    /** C446 关联订单数：同一寄件人手机、同一状态的本人其他揽件订单 */
    private JSONObject relationCount(JSONObject me, String receiveOrderId, int status) {
        JSONObject order = pickupOrder(me, receiveOrderId);
        if (order == null) {
            return refused("订单不存在: " + receiveOrderId);
        }
        int n = 0;
        for (JSONObject o : orders) {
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
        for (JSONObject o : orders) {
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
            for (JSONObject o : orders) {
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

    private JSONObject pickupOrder(JSONObject me, String receiveOrderId) {
        for (JSONObject order : orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind")) && order.getString("orderid").equals(receiveOrderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * C023 批量上传扫描（揽件 14、签收 10、分发 24 等）：datas 的每条为 {scanType, scanData, ticketId[, ticketType]}，
     * scanData 为以 | 分隔的扫描记录（0 批次号，1 运单号，22 扫描网点，32 扫描员，34 扫描类型代码，35 扫描时间）。
     * companyNo、userNo 须为登录的业务员（否则 code 1 权限错误）；每条的运单号须与 ticketId 相同，类型代码须为数字，
     * scanType 给出时须与类型代码相符（sign 10、pick 14、distribute 24），否则整批不收（code 4001，remark 指明哪一条）。
     * 收下的记在该业务员名下，同一运单同一类型以后传的为准；答复 result true，data.count 为本批条数。
     */
    private JSONObject uploadScans(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上传人不是登录的业务员").fluentPut("code", "1");
        }
        JSONArray datas = data.getJSONArray("datas");
        List<JSONObject> scans = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            JSONObject item = datas.getJSONObject(i);
            String ticketId = text(item.getString("ticketId"));
            String[] f = text(item.getString("scanData")).split("\\|", -1);
            String name = item.getString("scanType");
            String code = f.length > 35 ? f[34] : "";
            if (ticketId.isEmpty() || f.length < 36 || !ticketId.equals(f[1]) || !code.matches("\\d+")
                    || name != null && !code.equals(Map.of("sign", "10", "pick", "14", "distribute", "24").get(name))) {
                return refused("第" + (i + 1) + "条扫描数据有误: " + ticketId).fluentPut("code", "4001");
            }
            scans.add(new JSONObject(new LinkedHashMap<>()).fluentPut("ticketId", ticketId).fluentPut("scanType", Integer.parseInt(code))
                    .fluentPut("ticketType", item.getString("ticketType")).fluentPut("batchId", f[0]).fluentPut("scanSite", f[22])
                    .fluentPut("scanEmp", f[32]).fluentPut("scanTime", f[35]).fluentPut("uploadTime", now()));
        }
        Map<String, JSONObject> mine = uploadedScans.computeIfAbsent(owner(me), k -> new LinkedHashMap<>());
        for (JSONObject scan : scans) {
            mine.remove(scan.getString("ticketId") + "/" + scan.get("scanType"));
            mine.put(scan.getString("ticketId") + "/" + scan.get("scanType"), scan);
        }
        return result(new JSONObject().fluentPut("count", scans.size())).fluentPut("remark", "上传成功" + scans.size() + "条").fluentPut("code", "0000");
    }

    /**
     * C070 批量上传扫描时的位置：datas 为各条位置记录的文本，记在登录的业务员名下（companyNo、userNo 须为他，
     * 否则不收）；答复 result true，data.res 为收下的条数。
     */
    private JSONObject uploadScanPositions(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上传人不是登录的业务员");
        }
        JSONArray datas = data.getJSONArray("datas");
        List<String> records = datas == null ? new ArrayList<>() : datas.toJavaList(String.class);
        uploadedScanPositions.computeIfAbsent(owner(me), k -> new ArrayList<>()).addAll(records);
        return result(new JSONObject().fluentPut("res", records.size())).fluentPut("remark", "上传成功" + records.size() + "条");
    }

    /** 某业务员已上传的扫描（按上传先后），每条含 ticketId、scanType（代码）、ticketType、batchId、scanSite、scanEmp、scanTime、uploadTime */
    synchronized JSONArray uploadedScans(String companyNo, String userNo) {
        Map<String, JSONObject> mine = uploadedScans.get(companyNo + "/" + userNo);
        return mine == null ? new JSONArray() : new JSONArray(new ArrayList<>(mine.values()));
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

    /** C164 地址簿一页：addressType 所列类型（如 "0,2"）的客户，按 pageNum（从 0 起）每页 20 位 */
    private JSONObject customerPage(JSONObject me, JSONObject data) {
        List<String> types = Arrays.asList(text(data.getString("addressType")).split(","));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject kept : customers.getOrDefault(owner(me), new ArrayList<>())) {
            if (types.contains(kept.getString("addressType"))) {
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

    private static String owner(JSONObject me) {
        return me.getString("companyNo") + "/" + me.getString("userNo");
    }

    /** 待取件列表的一行（OrderDataBean 的字段） */
    private static JSONObject pickupRow(JSONObject o, int groupCount) {
        return new JSONObject(new LinkedHashMap<>())
                .fluentPut("receiveOrderId", o.getString("orderid")).fluentPut("orderId", o.getString("orderid"))
                .fluentPut("mailno", o.getString("mailno")).fluentPut("status", pickupStatus(o))
                .fluentPut("senderName", o.getString("sender_name")).fluentPut("senderMobile", o.getString("sender_mobile"))
                .fluentPut("senderCity", o.getString("sender_city")).fluentPut("senderAddress", o.getString("sender_address"))
                .fluentPut("receiverName", o.getString("receiver_name")).fluentPut("receiverMobile", o.getString("receiver_mobile"))
                .fluentPut("receiverCity", o.getString("receiver_city")).fluentPut("receiverAddress", o.getString("receiver_address"))
                .fluentPut("goodsName", o.getString("goods_name")).fluentPut("weight", o.getDouble("weight"))
                .fluentPut("orderType", o.getString("order_type")).fluentPut("createTime", o.getString("modified_time"))
                .fluentPut("sendStartTime", o.getString("sendstarttime")).fluentPut("sendEndTime", o.getString("sendendtime"))
                .fluentPut("gotDeadlineTime", o.getString("sendendtime")).fluentPut("isProtocolCustomer", o.getString("isProtocolCustomer"))
                .fluentPut("isHandled", o.getIntValue("isHandled")).fluentPut("groupCount", groupCount);
    }

    private static int pickupStatus(JSONObject order) {
        if (order.getInteger("status") != null) {
            return order.getIntValue("status");
        }
        if (order.getString("collectTime") != null && !order.getString("collectTime").isEmpty()) {
            return 50;
        }
        return order.getString("mailno") == null || order.getString("mailno").isEmpty() ? 30 : 40;
    }

    private static String text(String value) {
        return value == null ? "" : value;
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

    /** 本人某类订单的件数：prefix 为空时数 field 未填的，否则数 field 以 prefix 开头的 */
    private int count(JSONObject me, String kind, String field, String prefix) {
        int n = 0;
        for (JSONObject order : orders) {
            String value = order.getString(field);
            if (owns(me, order) && kind.equals(order.getString("kind"))
                    && (prefix == null ? value == null || value.isEmpty() : value != null && value.startsWith(prefix))) {
                n++;
            }
        }
        return n;
    }

    private static boolean owns(JSONObject me, JSONObject order) {
        return me.getString("userNo").equals(order.getString("empid")) && me.getString("companyNo").equals(order.getString("code"));
    }

    private static JSONObject result(JSONObject data) {
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", data);
    }

    private static JSONObject refused(String remark) {
        return new JSONObject().fluentPut("result", false).fluentPut("remark", remark);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
