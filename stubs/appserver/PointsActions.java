// Stands in for the app's backend at .../appserver/interface.do: each courier's points (积分), kept
// per courier: the total and whether he signed in today (C188, with the points' help page of
// seed.json "integralHelpUrl"), the day's sign-in that earns 10
// points once a day (C189), and the point records, newest first, paged (C191). The points mall's
// exchange and lottery pages for the courier (C210, from seed.json "integralMall"; a mall not
// configured is refused, a lottery not configured is left empty).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PointsActions extends Area {
    /** 每日签到所得积分 */
    private static final int SIGN_POINTS = 10;

    /** 一个业务员的积分：总数、最近签到的日期、积分记录（新的在后） */
    private static final class Points {
        int total;
        String signedOn = "";
        final List<JSONObject> records = new ArrayList<>();
    }

    private final Map<String, Points> points = new HashMap<>();

    PointsActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C188", "C189", "C191", "C210");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        Points mine = points.computeIfAbsent(owner(session.account), k -> new Points());
        switch (action) {
            case "C188":
                return result(new JSONObject().fluentPut("integral_total", String.valueOf(mine.total))
                        .fluentPut("status", LocalDate.now().toString().equals(mine.signedOn) ? 1 : 0)
                        .fluentPut("head_pic", text(session.account.getString("headUrl"))).fluentPut("integral_problem_addr", text(backend.seed.getString("integralHelpUrl"))));
            case "C189":
                return sign(mine);
            case "C191":
                return records(mine, Math.max(1, data.getIntValue("page")), Math.max(1, data.getIntValue("rows")));
            case "C210":
                return mall(session.account);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C210 积分商城：兑换页与抽奖页的地址，带上业务员 */
    private JSONObject mall(JSONObject me) {
        JSONObject pages = backend.seed.getJSONObject("integralMall");
        if (pages == null || text(pages.getString("exchange")).isEmpty()) {
            return refused("积分商城暂未开放");
        }
        String courier = "?company=" + me.getString("companyNo") + "&user=" + me.getString("userNo") + "&mobile=" + me.getString("mobile");
        String lottery = text(pages.getString("lottery"));
        return result(new JSONObject(new LinkedHashMap<>()).fluentPut("integral_exchange_url", pages.getString("exchange") + courier)
                .fluentPut("intergral_lottery_url", lottery.isEmpty() ? "" : lottery + courier));
    }

    /** C189 今日签到：每天一次，得 SIGN_POINTS 积分并记一笔 */
    private static JSONObject sign(Points mine) {
        String today = LocalDate.now().toString();
        if (today.equals(mine.signedOn)) {
            return refused("今日已签到");
        }
        mine.signedOn = today;
        mine.total += SIGN_POINTS;
        mine.records.add(new JSONObject(new LinkedHashMap<>()).fluentPut("integral", String.valueOf(SIGN_POINTS))
                .fluentPut("remark", "每日签到").fluentPut("trade_type_txt", "获取").fluentPut("effect_time", now()));
        return result(new JSONObject().fluentPut("integral", SIGN_POINTS));
    }

    /** C191 积分记录：新的在前，第 page 页（每页 rows 条） */
    private static JSONObject records(Points mine, int page, int rows) {
        JSONArray list = new JSONArray();
        for (int i = mine.records.size() - 1 - (page - 1) * rows; i >= 0 && list.size() < rows; i--) {
            list.add(mine.records.get(i));
        }
        return result(new JSONObject().fluentPut("rows", list));
    }
}
