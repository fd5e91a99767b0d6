// Stands in for the app's backend at .../appserver/interface.do: which signs send the receiver a
// notice by themselves (设置自动发送短信), per courier. The sign kinds of the normal signs (type 1)
// and of the custom signs (type 3), each with an SMS and a voice switch, off until switched on; the
// collection points (type 2): the courier's own and the other points of his site (the points of
// CollectPointActions), each with its switches, and the group's switches, on when all its points'
// are. The lists (C516, of one type, "0" for all); a sign kind's switch (C514: the switch the
// request carries, answering the kind as now kept; for the collection points' group, the switch of
// all its points); a point's switch (C515: both switches of the point, answering the point and the
// group). A site may force the SMS of a type on (seed.json
// "autoSmsForce": per site, the types forced): it is then on, and switching it off is refused.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AutoSmsActions extends Area {
    /** 一般签收（类型 1）与自定义签收（类型 3）的各签收类别：类型、编码、名称 */
    private static final String[][] KINDS = {{"1", "01", "本人签收"}, {"1", "02", "他人代签"}, {"1", "03", "通知签收单"},
            {"3", "31", "订制件签收"}, {"3", "32", "到付件签收"}};
    /** 代收点一组的编号与编码 */
    private static final long COLLECT_ID = 20;
    private static final String COLLECT_CODE = "2";

    /** 各业务员的开关：签收类别编码或代收点编码 -> {smsFlag, voiceFlag} */
    private final Map<String, Map<String, String[]>> switches = new HashMap<>();

    AutoSmsActions(Backend backend) {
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
        Map<String, String[]> mine = switches.computeIfAbsent(owner(me), k -> new HashMap<>());
        switch (action) {
            case "C516":
                return result(lists(session, mine, text(data.getString("type"))));
            case "C514":
                return switchKind(session, mine, data);
            case "C515":
                return switchPoint(session, mine, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private String[] flags(Map<String, String[]> mine, String code) {
        return mine.computeIfAbsent(code, k -> new String[]{"0", "0"});
    }

    /** 该网点强制开启短信的类型（1、2、3）是否含 type */
    private boolean forced(JSONObject me, String type) {
        JSONObject force = backend.seed.getJSONObject("autoSmsForce");
        String types = force == null ? null : force.getString(me.getString("companyNo"));
        return types != null && types.contains(type);
    }

    private JSONObject lists(Backend.Session session, Map<String, String[]> mine, String type) {
        JSONObject me = session.account;
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("normalSignForceSmsFlag", forced(me, "1") ? "1" : "0");
        data.put("normalSignSmsList", "0".equals(type) || "1".equals(type) ? kinds(me, mine, "1") : new JSONArray());
        data.put("collectSignForceSmsFlag", forced(me, "2") ? "1" : "0");
        data.put("collectSignSmsObject", collect(session, mine, "0".equals(type) || "2".equals(type)));
        data.put("customSignForceFlag", forced(me, "3") ? "1" : "0");
        data.put("customSignList", "0".equals(type) || "3".equals(type) ? kinds(me, mine, "3") : new JSONArray());
        return data;
    }

    private JSONArray kinds(JSONObject me, Map<String, String[]> mine, String type) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i][0].equals(type)) {
                list.add(kind(me, mine, i));
            }
        }
        return list;
    }

    private JSONObject kind(JSONObject me, Map<String, String[]> mine, int i) {
        String[] flags = flags(mine, KINDS[i][1]);
        return new JSONObject(new LinkedHashMap<>()).fluentPut("id", (long) i + 1).fluentPut("typeCode", KINDS[i][1])
                .fluentPut("typeName", KINDS[i][2]).fluentPut("smsFlag", forced(me, KINDS[i][0]) ? "1" : flags[0]).fluentPut("voiceFlag", flags[1])
                .fluentPut("type", KINDS[i][0]);
    }

    /** 本网点的代收点（CollectPointActions 的 C089：type 3 本人的，2 全网点的） */
    private JSONArray points(Backend.Session session, int type) {
        return backend.area(CollectPointActions.class).handle("C089", new JSONObject().fluentPut("type", type), session).getJSONArray("data");
    }

    private JSONObject collect(Backend.Session session, Map<String, String[]> mine, boolean withPoints) {
        JSONObject me = session.account;
        JSONArray own = new JSONArray();
        JSONArray site = new JSONArray();
        boolean allSms = true;
        boolean allVoice = true;
        JSONArray ownPoints = points(session, 3);
        for (Object p : points(session, 2)) {
            JSONObject point = (JSONObject) p;
            String[] flags = flags(mine, point.getString("collectCode"));
            flags[0] = forced(me, "2") ? "1" : flags[0];
            allSms &= "1".equals(flags[0]);
            allVoice &= "1".equals(flags[1]);
            JSONObject row = new JSONObject(new LinkedHashMap<>()).fluentPut("id", Long.parseLong(point.getString("collectCode")))
                    .fluentPut("collectCode", point.getString("collectCode")).fluentPut("collectName", point.getString("collectName"))
                    .fluentPut("provinceName", point.getString("provinceName")).fluentPut("cityName", point.getString("cityName"))
                    .fluentPut("countyName", point.getString("countyName")).fluentPut("street", point.getString("simpleStreet"))
                    .fluentPut("collectType", point.getString("collectType")).fluentPut("smsFlag", flags[0]).fluentPut("voiceFlag", flags[1]);
            (ownPoints.contains(point) ? own : site).add(row);
        }
        return new JSONObject(new LinkedHashMap<>()).fluentPut("id", COLLECT_ID).fluentPut("typeCode", COLLECT_CODE).fluentPut("typeName", "代收点签收")
                .fluentPut("allVoiceFlag", allVoice ? "1" : "0").fluentPut("allSmsFlag", allSms ? "1" : "0")
                .fluentPut("myCollectList", withPoints ? own : new JSONArray()).fluentPut("companyCollectList", withPoints ? site : new JSONArray());
    }

    /** C514 签收类别（或代收点一组的全部代收点）的短信或语音开关 */
    private JSONObject switchKind(Backend.Session session, Map<String, String[]> mine, JSONObject data) {
        JSONObject me = session.account;
        String code = text(data.getString("typeCode"));
        String sms = data.getString("smsFlag");
        String voice = data.getString("voiceFlag");
        if (sms == null && voice == null || sms != null && !sms.matches("[01]") || voice != null && !voice.matches("[01]")) {
            return refused("开关状态不正确");
        }
        String type = COLLECT_CODE.equals(code) ? COLLECT_CODE : null;
        for (String[] kind : KINDS) {
            type = kind[1].equals(code) ? kind[0] : type;
        }
        if (type == null) {
            return refused("没有该签收类型: " + code);
        }
        if ("0".equals(sms) && forced(me, type)) {
            return refused("网点已强制开启签收短信，不能关闭");
        }
        List<String> codes = new ArrayList<>();
        if (COLLECT_CODE.equals(code)) {
            for (Object p : points(session, 2)) {
                codes.add(((JSONObject) p).getString("collectCode"));
            }
        } else {
            codes.add(code);
        }
        for (String each : codes) {
            String[] flags = flags(mine, each);
            flags[0] = sms != null ? sms : flags[0];
            flags[1] = voice != null ? voice : flags[1];
        }
        if (COLLECT_CODE.equals(code)) {
            JSONObject group = collect(session, mine, false);
            return result(new JSONObject(new LinkedHashMap<>()).fluentPut("id", COLLECT_ID).fluentPut("typeCode", COLLECT_CODE)
                    .fluentPut("smsFlag", group.getString("allSmsFlag")).fluentPut("voiceFlag", group.getString("allVoiceFlag")));
        }
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i][1].equals(code)) {
                return result(kind(me, mine, i));
            }
        }
        throw new IllegalStateException(code);
    }

    /** C515 代收点的短信与语音开关 */
    private JSONObject switchPoint(Backend.Session session, Map<String, String[]> mine, JSONObject data) {
        JSONObject me = session.account;
        String code = text(data.getString("collectCode"));
        boolean ofSite = false;
        for (Object p : points(session, 2)) {
            ofSite |= code.equals(((JSONObject) p).getString("collectCode"));
        }
        if (!ofSite) {
            return refused("本网点没有该代收点: " + code);
        }
        String sms = text(data.getString("smsFlag"));
        String voice = text(data.getString("voiceFlag"));
        if (!sms.matches("[01]") || !voice.matches("[01]")) {
            return refused("开关状态不正确");
        }
        String[] flags = flags(mine, code);
        if ("0".equals(sms) && forced(me, "2")) {
            return refused("网点已强制开启签收短信，不能关闭");
        }
        flags[0] = sms;
        flags[1] = voice;
        JSONObject group = collect(session, mine, false);
        JSONObject item = new JSONObject(new LinkedHashMap<>()).fluentPut("collectCode", code).fluentPut("smsFlag", sms).fluentPut("voiceFlag", voice);
        JSONObject all = new JSONObject(new LinkedHashMap<>()).fluentPut("id", COLLECT_ID).fluentPut("typeCode", COLLECT_CODE)
                .fluentPut("allSmsFlag", group.getString("allSmsFlag")).fluentPut("allVoiceFlag", group.getString("allVoiceFlag"));
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("autoSmsCollectItem", item).fluentPut("autoSmsCollectAll", all));
    }
}
