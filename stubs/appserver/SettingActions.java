// Stands in for the app's backend at .../appserver/interface.do: the settings a courier keeps on the
// server, per courier. The recommended-collection-point switch (off until set), the half-masked
// receiver phone switch (on until set) and the site's sign standard (seed.json "signStandards" per
// site, else empty): asked for together (C525) and updated, each switch only when the request
// carries it (C524, answering the settings as they now stand). The sign reminder: the switch and
// the reminder time of each of the three delivery rounds (C518); updating (C519) takes the switch
// and the three times, each empty or one of TIMES, and answers the settings now kept. The server's
// clock (C339) is this machine's, moved by the offset a test sets (AppServer.setServerClock).
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingActions extends Area {
    /** 签收提醒可选的提醒时间 */
    private static final List<String> TIMES = Arrays.asList("30分钟", "1小时", "2小时", "4小时");

    /** 各业务员的设置：推荐代收点、半脱敏、签收提醒开关与三个频次的提醒时间 */
    private final Map<String, JSONObject> settings = new HashMap<>();

    /** 服务端时钟比本机快的毫秒数 */
    long clockOffset;

    SettingActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C525", "C524", "C518", "C519", "C339");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        String company = data.containsKey("companyNo") ? data.getString("companyNo") : data.getString("company");
        String user = data.containsKey("userNo") ? data.getString("userNo") : data.getString("user");
        if (!me.getString("companyNo").equals(company) || !me.getString("userNo").equals(user)) {
            return refused("业务员信息与登录账号不符");
        }
        JSONObject mine = settings.computeIfAbsent(owner(me), k -> new JSONObject(new LinkedHashMap<>())
                .fluentPut("recommendCollectionPointSwitch", false).fluentPut("halfDesensitizeSwitch", true)
                .fluentPut("frequencyTipSwitch", false).fluentPut("frequencyTime1", "").fluentPut("frequencyTime2", "").fluentPut("frequencyTime3", ""));
        switch (action) {
            case "C524":
                for (String key : new String[]{"recommendCollectionPointSwitch", "halfDesensitizeSwitch"}) {
                    if (data.get(key) != null) {
                        mine.put(key, data.getBooleanValue(key));
                    }
                }
                return result(siteSettings(me, mine)).fluentPut("remark", "设置成功");
            case "C525":
                return result(siteSettings(me, mine));
            case "C519":
                if (data.get("frequencyTipSwitch") == null) {
                    return refused("请选择是否开启签收提醒");
                }
                for (int i = 1; i <= 3; i++) {
                    String time = text(data.getString("frequencyTime" + i));
                    if (!time.isEmpty() && !TIMES.contains(time)) {
                        return refused("提醒时间不可选: " + time);
                    }
                }
                mine.put("frequencyTipSwitch", data.getBooleanValue("frequencyTipSwitch"));
                for (int i = 1; i <= 3; i++) {
                    mine.put("frequencyTime" + i, text(data.getString("frequencyTime" + i)));
                }
                return result(remindSettings(mine)).fluentPut("remark", "设置成功");
            case "C518":
                return result(remindSettings(mine));
            case "C339":
                return result(new JSONObject().fluentPut("dta", new JSONObject().fluentPut("status", "ok")).fluentPut("time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + clockOffset))));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private JSONObject siteSettings(JSONObject me, JSONObject mine) {
        JSONObject standards = backend.seed.getJSONObject("signStandards");
        JSONObject standard = standards == null ? null : standards.getJSONObject(me.getString("companyNo"));
        return new JSONObject(new LinkedHashMap<>()).fluentPut("recommendCollectionPointSwitch", mine.getBooleanValue("recommendCollectionPointSwitch"))
                .fluentPut("halfDesensitizeSwitch", mine.getBooleanValue("halfDesensitizeSwitch"))
                .fluentPut("signStandard", standard != null ? standard : new JSONObject().fluentPut("signStandardRemind", "").fluentPut("signStandardPaperwork", ""));
    }

    private static JSONObject remindSettings(JSONObject mine) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("frequencyTipSwitch", mine.getBooleanValue("frequencyTipSwitch"))
                .fluentPut("frequencyTime1", mine.getString("frequencyTime1")).fluentPut("frequencyTime2", mine.getString("frequencyTime2"))
                .fluentPut("frequencyTime3", mine.getString("frequencyTime3"));
    }
}
