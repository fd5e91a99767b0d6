// Stands in for the app's backend at .../appserver/interface.do: the courier's automatic SMS and voice
// notices on signing, per courier. The sign types of a normal sign and of a custom sign are the
// server's (NORMAL, CUSTOM), each with its SMS and voice switch (off until set); the collection
// points are the courier's own and his site's (those CollectPointActions keeps), each with its two
// switches, and the all-points switches are on only while every point's is. The settings are asked
// for together (C516, whatever the type asked, as the answer's bean needs every part); a sign type's
// switch, or all points' (the collection-point sign, id COLLECT_ID), is set by C514 to the value sent;
// one point's switches by C515, which answers the point's and the all-points switches as they now
// stand. The company forces no switch on here.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SmsAutoSendActions extends Area {
    /** 一般签收的签收类型：id、类型代码、名称 */
    private static final String[][] NORMAL = {{"101", "01", "本人签收"}, {"102", "02", "家人代签"}, {"103", "03", "门卫代签"}, {"104", "04", "快递柜签收"}};
    /** 自定义签收的签收类型 */
    private static final String[][] CUSTOM = {{"301", "31", "放门口"}, {"302", "32", "放前台"}};
    /** 代收点签收（全部代收点的开关） */
    private static final long COLLECT_ID = 200;
    private static final String COLLECT_TYPE = "20";

    /** 各业务员的开关：签收类型代码或代收点编码 → {smsFlag, voiceFlag} */
    private final Map<String, Map<String, JSONObject>> switches = new HashMap<>();

    SmsAutoSendActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C516", "C514", "C515");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("业务员信息与登录账号不符");
        }
        Map<String, JSONObject> mine = switches.computeIfAbsent(owner(me), k -> new HashMap<>());
        switch (action) {
            case "C516":
                return result(settings(me, mine));
            case "C514":
                return setType(me, mine, data);
            case "C515":
                return setPoint(me, mine, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private static JSONObject flags(Map<String, JSONObject> mine, String code) {
        return mine.computeIfAbsent(code, k -> new JSONObject().fluentPut("smsFlag", "0").fluentPut("voiceFlag", "0"));
    }

    private static JSONArray types(Map<String, JSONObject> mine, String[][] types, String group) {
        JSONArray list = new JSONArray();
        for (String[] t : types) {
            list.add(new JSONObject(new LinkedHashMap<>(flags(mine, t[1]))).fluentPut("id", Long.parseLong(t[0])).fluentPut("typeCode", t[1])
                    .fluentPut("typeName", t[2]).fluentPut("type", group));
        }
        return list;
    }

    /** 本人的（own）或本网点的代收点 */
    private List<JSONObject> points(JSONObject me, boolean own) {
        List<JSONObject> list = new ArrayList<>();
        for (Area area : backend.areas) {
            if (area instanceof CollectPointActions) {
                for (JSONObject p : ((CollectPointActions) area).pointsOf(me.getString("companyNo"))) {
                    if (!own || me.getString("userNo").equals(p.getString("userNo"))) {
                        list.add(p);
                    }
                }
            }
        }
        return list;
    }

    private JSONArray pointRows(JSONObject me, Map<String, JSONObject> mine, boolean own) {
        JSONArray list = new JSONArray();
        for (JSONObject p : points(me, own)) {
            list.add(new JSONObject(new LinkedHashMap<>(flags(mine, p.getString("collectCode")))).fluentPut("id", Long.parseLong(p.getString("collectCode")))
                    .fluentPut("collectCode", p.getString("collectCode")).fluentPut("collectName", p.getString("collectName"))
                    .fluentPut("provinceName", p.getString("provinceName")).fluentPut("cityName", p.getString("cityName"))
                    .fluentPut("countyName", p.getString("countyName")).fluentPut("street", p.getString("simpleStreet"))
                    .fluentPut("collectType", p.getString("collectType")));
        }
        return list;
    }

    /** 全部代收点的开关：有代收点且每个都开着时为 "1" */
    private JSONObject allPoints(JSONObject me, Map<String, JSONObject> mine) {
        List<JSONObject> all = points(me, false);
        JSONObject flags = new JSONObject().fluentPut("allSmsFlag", all.isEmpty() ? "0" : "1").fluentPut("allVoiceFlag", all.isEmpty() ? "0" : "1");
        for (JSONObject p : all) {
            for (String key : new String[]{"smsFlag", "voiceFlag"}) {
                if (!"1".equals(flags(mine, p.getString("collectCode")).getString(key))) {
                    flags.put("all" + Character.toUpperCase(key.charAt(0)) + key.substring(1), "0");
                }
            }
        }
        return flags;
    }

    private JSONObject settings(JSONObject me, Map<String, JSONObject> mine) {
        JSONObject all = allPoints(me, mine);
        JSONObject collect = new JSONObject(new LinkedHashMap<>()).fluentPut("id", COLLECT_ID).fluentPut("typeCode", COLLECT_TYPE).fluentPut("typeName", "代收点签收")
                .fluentPut("allVoiceFlag", all.getString("allVoiceFlag")).fluentPut("allSmsFlag", all.getString("allSmsFlag"))
                .fluentPut("myCollectList", pointRows(me, mine, true)).fluentPut("companyCollectList", pointRows(me, mine, false));
        return new JSONObject(new LinkedHashMap<>()).fluentPut("normalSignForceSmsFlag", "0").fluentPut("normalSignSmsList", types(mine, NORMAL, "1"))
                .fluentPut("collectSignForceSmsFlag", "0").fluentPut("collectSignSmsObject", collect)
                .fluentPut("customSignForceFlag", "0").fluentPut("customSignList", types(mine, CUSTOM, "3"));
    }

    /** 请求所带的开关（smsFlag 或 voiceFlag）；null 为未带，"" 为值不对 */
    private static String flagSent(JSONObject data, String key) {
        if (!data.containsKey(key)) {
            return null;
        }
        String flag = text(data.getString(key));
        return "0".equals(flag) || "1".equals(flag) ? flag : "";
    }

    /** C514 签收类型（或全部代收点）的短信或语音开关 */
    private JSONObject setType(JSONObject me, Map<String, JSONObject> mine, JSONObject data) {
        String key = data.containsKey("smsFlag") ? "smsFlag" : "voiceFlag";
        String flag = flagSent(data, key);
        if (flag == null || flag.isEmpty()) {
            return refused("开关状态只能是0或1");
        }
        String code = text(data.getString("typeCode"));
        JSONObject answer = new JSONObject().fluentPut("id", data.getLong("id")).fluentPut("typeCode", code);
        if (COLLECT_TYPE.equals(code)) {
            List<JSONObject> all = points(me, false);
            if (all.isEmpty()) {
                return refused("没有代收点");
            }
            for (JSONObject p : all) {
                flags(mine, p.getString("collectCode")).put(key, flag);
            }
            JSONObject now = allPoints(me, mine);
            return result(answer.fluentPut(key, flag).fluentPut("allSmsFlag", now.getString("allSmsFlag")).fluentPut("allVoiceFlag", now.getString("allVoiceFlag")));
        }
        for (String[][] types : new String[][][]{NORMAL, CUSTOM}) {
            for (String[] t : types) {
                if (t[1].equals(code) && t[0].equals(text(data.getString("id")))) {
                    flags(mine, code).put(key, flag);
                    return result(answer.fluentPut("typeName", t[2]).fluentPut("smsFlag", flags(mine, code).getString("smsFlag"))
                            .fluentPut("voiceFlag", flags(mine, code).getString("voiceFlag"))).fluentPut("remark", "设置成功");
                }
            }
        }
        return refused("签收类型不存在: " + code);
    }

    /** C515 一个代收点的短信与语音开关 */
    private JSONObject setPoint(JSONObject me, Map<String, JSONObject> mine, JSONObject data) {
        String code = text(data.getString("collectCode"));
        JSONObject point = null;
        for (JSONObject p : points(me, false)) {
            point = p.getString("collectCode").equals(code) ? p : point;
        }
        if (point == null) {
            return refused("代收点不存在: " + code);
        }
        String sms = flagSent(data, "smsFlag");
        String voice = flagSent(data, "voiceFlag");
        if (sms == null || sms.isEmpty() || voice == null || voice.isEmpty()) {
            return refused("开关状态只能是0或1");
        }
        flags(mine, code).fluentPut("smsFlag", sms).fluentPut("voiceFlag", voice);
        JSONObject item = new JSONObject().fluentPut("id", Long.parseLong(code)).fluentPut("collectCode", code).fluentPut("smsFlag", sms).fluentPut("voiceFlag", voice);
        JSONObject all = allPoints(me, mine).fluentPut("id", COLLECT_ID).fluentPut("typeCode", COLLECT_TYPE);
        return result(new JSONObject().fluentPut("autoSmsCollectAll", all).fluentPut("autoSmsCollectItem", item)).fluentPut("remark", "设置成功");
    }
}
