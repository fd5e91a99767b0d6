// Stands in for the courier SDK's gateway (the TOP router at .../router/rest that the SDK's
// HttpEngine, top/TopManager and the volley requests of its screens call), which can't be had: an
// HTTP server on this machine that speaks the TOP protocol. One endpoint; the call is named by the
// parameter "method" (e.g. milavan.guoguo.graborder.takepackage), its other parameters come in
// the query string or as a form body, and the courier's session as "session" (TOP calls) or
// "session_code" (volley calls). An answer is {"<method with _>_response": {"is_success": true,
// "data": ...}}; what the server refuses answers is_success false with status_code and
// status_message; an unknown method or session answers {"error_response": {...}}. Signatures are
// not checked (the signing keys are a device's).
// State: the couriers' SDK accounts (added by a test with addCourier, as the SDK's account system
// holds them), their sessions, and the areas' state (Taking: pickup orders; Delivery: delivery
// orders; Lockers: cabinets; Wallet: balances and statements; Sms: templates and the notices sent;
// QrLogin: the sign-in QR codes scanned by couriers).
// Use: new SdkGateway(7197).start() ... stop(); the app's manifest meta-data com.milavan.sdk.GATEWAY
// points the SDK at http://127.0.0.1:7197/router/rest.
package sdkgateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class SdkGateway extends NanoHTTPD {

    /** A refusal of the server: is_success false with its code and message. */
    static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One area of the gateway's methods. */
    interface Area {
        /** The answer's data for the method, or null when the area has no such method. */
        Object handle(String method, Map<String, String> params, JSONObject courier);
    }

    private final Map<String, JSONObject> couriers = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private long nextUserId = 2088000000001L;
    final Taking taking = new Taking(this);
    final Delivery delivery = new Delivery();
    final Lockers lockers = new Lockers();
    final Wallet wallet = new Wallet();
    final Sms sms = new Sms(delivery);
    final QrLogin qrLogin = new QrLogin();
    private final Area[] areas = {taking, delivery, lockers, wallet, sms, qrLogin};

    public SdkGateway(int port) {
        super("127.0.0.1", port);
    }

    /**
     * Opens the SDK account of a courier of the express company cpCode (the host's user id
     * cpUserId) with its phone, real name, Alipay binding and identity check done; returns its user
     * id.
     */
    public synchronized String addCourier(String cpCode, String cpUserId, String mobile, String name) {
        JSONObject courier = new JSONObject();
        courier.put("cnUserId", nextUserId++);
        courier.put("cpCode", cpCode);
        courier.put("cpUserId", cpUserId);
        courier.put("cpMobile", mobile);
        courier.put("realName", name);
        courier.put("alipayId", "2088" + mobile);
        courier.put("alipayAccount", mobile);
        courier.put("identityCard", "3301**********0012");
        couriers.put(cpCode + "/" + cpUserId, courier);
        return courier.getString("cnUserId");
    }

    /** Takes the courier's Alipay binding away, as for a courier who has bound none. */
    public synchronized void unbindAlipay(String cpCode, String cpUserId) {
        JSONObject courier = couriers.get(cpCode + "/" + cpUserId);
        courier.remove("alipayId");
        courier.remove("alipayAccount");
    }

    /** The account's user id for the courier, or null. */
    public synchronized String userId(String cpCode, String cpUserId) {
        JSONObject courier = couriers.get(cpCode + "/" + cpUserId);
        return courier == null ? null : courier.getString("cnUserId");
    }

    /** The courier's last login, as the SDK sent it (employee_param), or null. */
    public synchronized String lastLogin(String cpCode, String cpUserId) {
        JSONObject courier = couriers.get(cpCode + "/" + cpUserId);
        return courier == null || courier.get("login") == null ? null : courier.getJSONObject("login").toJSONString();
    }

    /**
     * Adds a pickup order (JSON with the fields of the SDK's Order: order_id, sender, receiver,
     * source_address, ...; and pickup_code, the code the sender gives the courier; courier, the user
     * id of the courier it is assigned to, none for the grab list); returns its order id.
     */
    public synchronized String addTakingOrder(String orderJson) {
        return taking.add(JSON.parseObject(orderJson));
    }

    /** A pickup order as the gateway holds it now (JSON), or null. */
    public synchronized String takingOrder(String orderId) {
        JSONObject order = taking.find(orderId);
        return order == null ? null : order.toJSONString();
    }

    /**
     * Adds a delivery order (JSON with the fields of the SDK's DeliveryOrder: order_id, mail_no,
     * receiver_name, receiver_address, receiver_phone, ...; and courier, the user id of the courier
     * who delivers it); returns its order id.
     */
    public synchronized String addDeliveryOrder(String orderJson) {
        return delivery.add(JSON.parseObject(orderJson));
    }

    /** A delivery order as the gateway holds it now (JSON), or null. */
    public synchronized String deliveryOrder(String orderId) {
        JSONObject order = delivery.find(orderId);
        return order == null ? null : order.toJSONString();
    }

    /** Credits the courier's wallet with the settlement of an order (yuan). */
    public synchronized void addIncome(String userId, String orderId, String mailNo, double cash) {
        wallet.income(userId, orderId, mailNo, cash);
    }

    /**
     * Publishes an SMS template (JSON with the fields of the SDK's SmsTemplate: template_id,
     * title, content with ${name} blanks, type, parameters.parameter[] of title, desp, type, value).
     */
    public synchronized void addSmsTemplate(String templateJson) {
        sms.templates.add(JSON.parseObject(templateJson));
    }

    /**
     * Adds a self-pickup cabinet (JSON with the fields of the SDK's DeliveryLocker: lockerName,
     * address, phone, distance, freeTotal, total, largeCount, ...).
     */
    public synchronized void addLocker(String lockerJson) {
        lockers.add(JSON.parseObject(lockerJson));
    }

    /** A new sign-in QR code's token, as the web page that shows the code gets it. */
    public synchronized String addQrLogin() {
        return qrLogin.add();
    }

    /** The sign-in QR code's state (new, scanned, confirmed, cancelled) and the user id who answered, or null. */
    public synchronized String qrLogin(String token) {
        JSONObject qr = qrLogin.find(token);
        return qr == null ? null : qr.toJSONString();
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession http) {
        if (!http.getUri().endsWith("/router/rest")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        Map<String, String> params = new HashMap<>();
        try {
            pairs(http.getQueryParameterString(), params);
            if (http.getMethod() == Method.POST) {
                pairs(readBody(http), params);
            }
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", answer(params));
    }

    private static String readBody(IHTTPSession http) throws IOException {
        String length = http.getHeaders().get("content-length");
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
        new DataInputStream(http.getInputStream()).readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    private static void pairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                    // not form-encoded: left out
                }
            }
        }
    }

    synchronized String answer(Map<String, String> params) {
        String method = params.get("method");
        if (method == null || method.isEmpty()) {
            return error(21, "Missing method", null, null);
        }
        String key = method.replace('.', '_') + "_response";
        JSONObject courier = null;
        String session = params.containsKey("session") ? params.get("session") : params.get("session_code");
        if (session != null && !session.isEmpty()) {
            courier = sessions.get(session);
            if (courier == null) {
                return error(27, "Invalid session", "invalid-sessionkey", "登录已失效，请重新登录");
            }
        }
        try {
            Object data = handle(method, params, courier);
            if (data == NO_METHOD) {
                return error(22, "Invalid method", "isv.method-not-exist", "接口不存在: " + method);
            }
            JSONObject result = new JSONObject().fluentPut("is_success", true);
            if (data != null) {
                result.put("data", data);
            }
            return JSON.toJSONString(new JSONObject().fluentPut(key, result), SerializerFeature.DisableCircularReferenceDetect);
        } catch (Refused r) {
            return new JSONObject().fluentPut(key, new JSONObject().fluentPut("is_success", false)
                    .fluentPut("status_code", r.code).fluentPut("status_message", r.getMessage())).toJSONString();
        }
    }

    private static final Object NO_METHOD = new Object();

    private Object handle(String method, Map<String, String> params, JSONObject courier) {
        switch (method) {
            case "milavan.member.wireless.courier.employee.login":
                return login(JSON.parseObject(params.get("employee_param")));
            case "milavan.yima.router.rule.get":
                // 服务端未为快递公司另配路由：客户端用自带的路由表
                return new JSONObject().fluentPut("content", "");
            case "milavan.member.user.business.get":
                me(courier);
                return new JSONObject().fluentPut("user_info", new JSONObject().fluentPut("resignStatus", 0));
            case "milavan.guoguo.graborder.getcplist":
                return cpList(params.get("version"));
            case "milavan.yima.security.rule.get":
                return new JSONObject();
            case "milavan.yima.sdk.version.check":
                // 本替身不发布新版本：无需更新
                return new JSONObject().fluentPut("needUpdate", false).fluentPut("needForceUpdate", false);
            case "milavan.yima.time.get":
                return new JSONObject().fluentPut("millis", System.currentTimeMillis());
            case "milavan.yima.message.unread.count":
                // 消息中心的站内信：本替身不下发消息，未读为 0
                me(courier);
                return 0;
            default:
                for (Area area : areas) {
                    Object data = area.handle(method, params, courier);
                    if (data != null) {
                        return data;
                    }
                }
                return NO_METHOD;
        }
    }

    /** The courier of the session; a call that needs one refuses without it. */
    static JSONObject me(JSONObject courier) {
        if (courier == null) {
            throw new Refused("isv.session-required", "请先登录");
        }
        return courier;
    }

    /**
     * 员工登录：以快递公司的员工信息登入其菜鸟账号，得到个人主账号与员工账号的会话。未开通的员工拒绝
     */
    private JSONObject login(JSONObject param) {
        if (param == null || param.getString("cp_code") == null || param.getString("cp_user_id") == null) {
            throw new Refused("-1105", "参数错误");
        }
        JSONObject courier = couriers.get(param.getString("cp_code") + "/" + param.getString("cp_user_id"));
        if (courier == null) {
            throw new Refused("isv.employee-not-open", "该员工未开通菜鸟账号");
        }
        courier.put("login", param);
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, courier);
        JSONObject sessionDO = new JSONObject().fluentPut("session_code", session)
                .fluentPut("refresh_token", UUID.randomUUID().toString())
                .fluentPut("expire_time", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        JSONObject person = new JSONObject().fluentPut("cnUserId", courier.getLongValue("cnUserId"))
                .fluentPut("realName", courier.getString("realName")).fluentPut("cpMobile", courier.getString("cpMobile"))
                .fluentPut("alipayId", courier.getString("alipayId")).fluentPut("alipayAccount", courier.getString("alipayAccount"))
                .fluentPut("identityCard", courier.getString("identityCard")).fluentPut("mainAccountFlag", true);
        JSONObject employee = new JSONObject(new LinkedHashMap<>(person));
        employee.put("mainAccountFlag", false);
        employee.put("cpCode", courier.getString("cpCode"));
        employee.put("company", param.getString("company"));
        employee.put("city", param.getString("city"));
        employee.put("workStation", param.getString("work_station"));
        employee.put("employeeNo", param.getString("employee_no"));
        employee.put("avatarUrl", param.getString("avatarUrl"));
        return new JSONObject()
                .fluentPut("primaryAccount", new JSONObject().fluentPut("sessionDO", sessionDO).fluentPut("userInfoDO", person))
                .fluentPut("empAccounts", new JSONObject().fluentPut("emplogindtos", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("sessionDO", sessionDO).fluentPut("userInfoDO", employee))));
    }

    /** The express companies couriers may send with; nothing when the client's list is current. */
    private JSONObject cpList(String version) {
        JSONObject list = new JSONObject().fluentPut("version", "1");
        if ("1".equals(version)) {
            return list;
        }
        JSONArray companies = new JSONArray();
        for (JSONObject courier : couriers.values()) {
            String cp = courier.getString("cpCode");
            boolean listed = false;
            for (Object c : companies) {
                listed |= cp.equals(((JSONObject) c).getString("cpCode"));
            }
            if (!listed) {
                JSONObject login = courier.getJSONObject("login");
                String name = login == null || login.getString("company") == null ? cp : login.getString("company");
                companies.add(new JSONObject().fluentPut("cpCode", cp).fluentPut("providerCode", cp).fluentPut("cpName", name));
            }
        }
        return list.fluentPut("cp_list", new JSONObject().fluentPut("logistics_company_dto", companies));
    }

    static String error(int code, String msg, String subCode, String subMsg) {
        JSONObject error = new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
        if (subCode != null) {
            error.put("sub_code", subCode);
            error.put("sub_msg", subMsg);
        }
        return new JSONObject().fluentPut("error_response", error).toJSONString();
    }
}
