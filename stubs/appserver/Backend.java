// Stands in for the app's backend at .../appserver/interface.do: the business side. Keeps the
// couriers' accounts, their login sessions, the SMS codes sent and the orders in memory, answers the
// account actions (login, passwords, devices, the site's couriers) itself and hands every other action
// to the area that lists it (Area: PickupActions, UploadActions, AddressBookActions, ...), each
// computed from the request and that state. A pickup order's status (as the pickup lists show it) is its "status"
// field when set (10 待实名, 20 待核价, 30 待打印, 40 已打印, 50 已揽件, 60 异常单), otherwise 50 once
// collected (collectTime), 40 with a waybill number, 30 without; it waits to be taken (待取件)
// while below 50 (PickupActions).
// Passwords: a picture code (C002) must precede a reset SMS code (C003 "sms"); the SMS code checked
// (C161) yields a one-time reset token; C005 with code and token replaces the stored password, and
// C011 replaces it when the old one matches. Login then compares with the password stored last.
// Devices: each account records the device number it is bound to ("devsn", empty when none). Login
// answers devst "0" when the deviceNo it sends is that device, else "2" (not bound here: the app opens
// the binding screen). A device with no number asks for one (C001, a new number each time); binding
// (C004, logged in) takes the SMS code last sent to the courier's phone (C003 "sms" after a picture
// code, or C169 voice), used up, and records the device sent as the account's bound device.
package appserver;

import static appserver.Area.result;
import static appserver.Area.refused;
import static appserver.Area.text;
import static appserver.Area.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Backend {
    /** 未登录即可调用的接口：发短信验证码、密码登录、验证码登录；图片验证码、语音验证码、校验验证码、重置密码 */
    private static final List<String> PUBLIC = Arrays.asList("C003", "C176", "C503", "C002", "C169", "C161", "C005", "C001");
    private static final List<String> ACTIONS = Arrays.asList("C003", "C176", "C503", "C021", "C002", "C169", "C161", "C005", "C011", "C001", "C004");

    static final class Session {
        final JSONObject account;
        final KeyPair rsa = Crypto.newRsaKeyPair();
        /** 经 create.secretkey 协商出的 3DES 会话密钥，新的在前 */
        final List<String> desKeys = new ArrayList<>();

        Session(JSONObject account) {
            this.account = account;
        }
    }

    final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** 发给各手机号、尚未用过的图片验证码 / 验证码校验通过后发的重置令牌 */
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    /** seed.json 的全文：各业务区从中取自己的配置（网点、单号规则等） */
    final JSONObject seed;
    /** 本服务的地址（http://127.0.0.1:端口），AppServer 启动时给出；各业务区答复里的链接以它开头 */
    String baseUrl = "";
    private final SecureRandom random = new SecureRandom();
    private int orderSeq;
    private int deviceSeq;

    /** 各业务区的接口，各在自己的文件里 */
    final List<Area> areas = Arrays.asList(
            new PickupActions(this),
            new UploadActions(this),
            new AddressBookActions(this),
            new PrintActions(this),
            new PhotoActions(this),
            new DownloadActions(this),
            new HomeActions(this),
            new PickupPrintActions(this),
            new ValueAddedActions(this),
            new TransferActions(this),
            new FreightActions(this),
            new CollectActions(this),
            new SceneOrderActions(this),
            new RealNameActions(this),
            new PaymentActions(this),
            new SignActions(this),
            new DistributeActions(this),
            new TransferPrintActions(this),
            new ProblemActions(this),
            new WalletActions(this),
            new LedgerActions(this),
            new CollectPointActions(this),
            new PointsActions(this),
            new QueryActions(this),
            new LocationActions(this),
            new ExcelImportActions(this),
            new MineActions(this),
            new SettingActions(this),
            new AccessActions(this),
            new FastScanActions(this),
            new GroupActions(this),
            new ReturnActions(this),
            new ProtocolActions(this),
            new GrabActions(this),
            new RelationActions(this),
            new CustomerActions(this),
            new AutoSmsActions(this),
            new InspectionActions(this),
            new ClothesCheckActions(this),
            new MissionImageActions(this));

    Backend(JSONObject seed) {
        this.seed = seed == null ? new JSONObject() : seed;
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
        return ACTIONS.contains(action) || area(action) != null;
    }

    boolean isPublic(String action) {
        return PUBLIC.contains(action) || area(action) != null && area(action).publicActions().contains(action);
    }

    /** 列出该接口的业务区，没有时为 null */
    Area area(String action) {
        for (Area area : areas) {
            if (area.actions().contains(action)) {
                return area;
            }
        }
        return null;
    }

    /** 该类的业务区 */
    <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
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
            default:
                return area(action).handle(action, data, session);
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
}
