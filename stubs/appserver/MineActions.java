// Stands in for the app's backend at .../appserver/interface.do: what the Mine tab shows of a courier,
// kept per courier. Grade and experience: the grade table (18 grades, three to each ornament, each
// ornament with its award-task allowance task_price_times and experience multiple exper_times; C186),
// the courier's grade computed from his experience (C185, with ywy_rate the share of the other
// couriers he has more experience than), his experience records paged newest first and grouped by
// month (C184). Award tasks (C196): each task asks for a number of pickup orders collected (the
// orders' collectTime) after it was received, within the day it was received; receiving one (C187)
// is refused when the task is not open or the courier has received as many today as his grade allows;
// a received task whose count is reached is done and its exper_num times the grade's exper_times is
// added to his experience as a record; one not done by the end of its day has failed. His taels
// balance (C103, AppServer.setTaels), the site's position-report settings (C233,
// from seed.json "pushConfig" per site, else the defaults) and his grab-order status (C172). The
// site's group chat (C470): the chat page at seed.json "imChatUrl" for the courier's site and
// himself, with the count of chat messages he has not read (AppServer.setImUnread); without it the
// site has no group chat and the answer says so. The H5 pages the app opens
// by name (C129, the gateway's and the app server's: rankings, composite index, performance, the
// study centre, ...): their addresses from seed.json "htmlPages"; a name not there is refused. The
// courier's name card (C292: name, phone, head, site and service area, at most 168 characters), kept
// for the card the customers see (AppServer.nameCard); its page for sharing (C310: seed.json "nameCardUrl" for the courier, refused
// until he has made his card). The help page (C050: seed.json "helpUrl") and what the app's share page
// shows (C053: seed.json "appShare", for this app's app_id only); these two carry no courier. The
// courier's WeChat ordering page to share (C119: seed.json "wechatOrderUrl" for the courier, whose
// mobile must be the account's; without it the site has no WeChat ordering and the answer says so).
// The mini-program code on the name card (C291 key=value: the code image at seed.json
// "nameCardUrl" + WXA_CODE_PATH, served as a PNG of a QR code of the courier's card page).
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MineActions extends Area {
    /** 名片小程序码图片的路径 */
    static final String WXA_CODE_PATH = "/wxacode";
    /** 各饰物：名称、悬赏任务次数、经验倍数；每个饰物三个等级 */
    private static final String[][] ORNAMENTS = {{"苍流玄玉佩", "1", "1.0"}, {"云阳黄玉佩", "2", "1.2"}, {"幽鸿墨玉佩", "2", "1.5"},
            {"风魂白玉佩", "3", "1.8"}, {"白虹白玉佩", "3", "2.0"}, {"琅琊白玉佩", "4", "2.5"}};
    /** 第 n 级（1..18）的名称与所需经验 EXPER[n-1]，满级上限 EXPER[18] */
    private static final String[] GRADE_NAMES = {"初入江湖", "小有名气", "崭露头角", "镖局新秀", "镖局能手", "镖局好手", "一方镖头", "一方豪侠",
            "名动一方", "侠之小者", "侠之大者", "江湖名侠", "武林高手", "武林名宿", "一代宗师", "镖行天下", "侠义无双", "镖王"};
    private static final long[] EXPER = {0, 100, 200, 400, 700, 1000, 1500, 2000, 3000, 4000, 5500, 7000, 9000, 11000, 14000, 17000, 21000, 25000, 30000};
    /** 悬赏任务：内容、须揽收的票数、经验值 */
    private static final Object[][] TASKS = {{"当日揽件满3票", 3, 30}, {"当日揽件满10票", 10, 80}, {"当日揽件满20票", 20, 150}};
    /** 网点未配置时的位置上报设置 */
    static final JSONObject PUSH_CONFIG = new JSONObject(new LinkedHashMap<>()).fluentPut("afterWorkTime", 1800)
            .fluentPut("displaceChgTime", 300).fluentPut("displacement", 100).fluentPut("jspMessageReminder", "0");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 一个业务员的等级、任务与银两 */
    private static final class Courier {
        long experience;
        /** 经验记录：exper_oper_pro、exper_num、stats_dt */
        final List<JSONObject> records = new ArrayList<>();
        /** 各任务（TASKS 的下标）的领取时间，未领取为 null；完成或失败后的状态 */
        final LocalDateTime[] received = new LocalDateTime[TASKS.length];
        final int[] status = new int[TASKS.length];
        long taels;
        String grabStatus = "0";
        /** 名片：C292 的各字段 */
        JSONObject card;
        /** 群聊中未读的消息数 */
        int imUnread;
    }

    private final Map<String, Courier> couriers = new HashMap<>();

    MineActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C185", "C186", "C184", "C196", "C187", "C103", "C233", "C172", "C470", GATEWAY + "C129", "C129", "C292", "C310", "C050", "C053", "C119", "C291");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        if ("C050".equals(action)) {
            String help = text(backend.seed.getString("helpUrl"));
            return help.isEmpty() ? refused("暂无帮助信息") : result(new JSONObject().fluentPut("url", help));
        }
        if ("C053".equals(action)) {
            JSONObject share = backend.seed.getJSONObject("appShare");
            return share == null || !"ralvodex".equals(data.getString("app_id")) ? refused("没有该应用的分享信息") : result(share);
        }
        String company = data.containsKey("companyNo") ? data.getString("companyNo") : data.getString("company");
        String user = data.containsKey("userNo") ? data.getString("userNo") : data.containsKey("user") ? data.getString("user") : data.getString("empid");
        if (!me.getString("companyNo").equals(company) || !me.getString("userNo").equals(user)) {
            return refused("业务员信息与登录账号不符");
        }
        Courier courier = courier(me);
        settleTasks(me, courier);
        switch (action) {
            case "C185":
                return result(grade(me, courier.experience));
            case "C186":
                return result(null).fluentPut("data", gradeTable());
            case "C184":
                return experienceRecords(courier, data);
            case "C196":
                return result(null).fluentPut("data", tasks(courier));
            case "C187":
                return receiveTask(courier, data);
            case "C103":
                return result(new JSONObject().fluentPut("balance", new BigDecimal(courier.taels).movePointLeft(2).toPlainString()));
            case "C233":
                JSONObject sites = backend.seed.getJSONObject("pushConfig");
                JSONObject config = sites == null ? null : sites.getJSONObject(me.getString("companyNo"));
                return result(config == null ? PUSH_CONFIG : config);
            case "C172":
                courier.grabStatus = text(data.getString("status"));
                return result(null);
            case GATEWAY + "C129":
            case "C129":
                JSONObject pages = backend.seed.getJSONObject("htmlPages");
                String page = pages == null ? null : pages.getString(text(data.getString("name")));
                return page == null ? refused("页面未配置: " + data.getString("name")) : result(new JSONObject().fluentPut("data", page));
            case "C292":
                if (text(data.getString("service_area")).length() > 168) {
                    return refused("服务范围不能超过168个字");
                }
                courier.card = new JSONObject(new LinkedHashMap<>());
                for (String key : new String[]{"name", "mobile", "head_url", "company_name", "service_area"}) {
                    courier.card.put(key, text(data.getString(key)));
                }
                return result(null);
            case "C310":
                if (courier.card == null) {
                    return refused("请先在我的-名片签名档中生成名片");
                }
                return result(new JSONObject().fluentPut("type", "card").fluentPut("url", text(backend.seed.getString("nameCardUrl"))
                        + "?companyNo=" + me.getString("companyNo") + "&userNo=" + me.getString("userNo")));
            case "C119":
                String order = text(backend.seed.getString("wechatOrderUrl"));
                if (!me.getString("mobile").equals(data.getString("mobile"))) {
                    return refused("手机号与登录账号不符");
                }
                if (order.isEmpty()) {
                    return refused("本网点未开通微信下单");
                }
                return result(new JSONObject().fluentPut("url", order + "?company=" + me.getString("companyNo") + "&empid=" + me.getString("userNo")));
            case "C291":
                return result(new JSONObject().fluentPut("wxaUrl", text(backend.seed.getString("nameCardUrl")) + WXA_CODE_PATH + "?companyNo="
                        + me.getString("companyNo") + "&userNo=" + me.getString("userNo")));
            case "C470":
                String chat = text(backend.seed.getString("imChatUrl"));
                if (chat.isEmpty()) {
                    return result(new JSONObject().fluentPut("groupChatUrl", "").fluentPut("unReadCnt", 0)).fluentPut("remark", "本网点未开通群聊");
                }
                return result(new JSONObject().fluentPut("groupChatUrl", chat + "?companyNo=" + me.getString("companyNo") + "&userNo=" + me.getString("userNo"))
                        .fluentPut("unReadCnt", courier(me).imUnread));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    private Courier courier(JSONObject me) {
        return couriers.computeIfAbsent(owner(me), k -> new Courier());
    }

    /** 该手机号的业务员的银两（分） */
    void setTaels(String mobile, long taels) {
        courier(backend.accounts.get(mobile)).taels = taels;
    }

    void setImUnread(String mobile, int count) {
        courier(backend.accounts.get(mobile)).imUnread = count;
    }

    /** 该手机号的业务员的名片（JSON 文本），未保存过为 null */
    String nameCard(String mobile) {
        Courier courier = couriers.get(owner(backend.accounts.get(mobile)));
        return courier == null || courier.card == null ? null : courier.card.toJSONString();
    }

    /** 该业务员名片页的小程序码（PNG），无此业务员时为 null */
    byte[] wxaCode(String companyNo, String userNo) {
        for (JSONObject account : backend.accounts.values()) {
            if (account.getString("companyNo").equals(companyNo) && account.getString("userNo").equals(userNo)) {
                try {
                    BitMatrix matrix = new QRCodeWriter().encode(text(backend.seed.getString("nameCardUrl")) + "?companyNo=" + companyNo
                            + "&userNo=" + userNo, BarcodeFormat.QR_CODE, 200, 200);
                    BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < matrix.getWidth(); x++) {
                        for (int y = 0; y < matrix.getHeight(); y++) {
                            image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "PNG", png);
                    return png.toByteArray();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** 经验所在的等级（1..18） */
    private static int gradeOf(long experience) {
        int grade = 1;
        while (grade < 18 && experience >= EXPER[grade]) {
            grade++;
        }
        return grade;
    }

    /** C185 当前等级：名称、饰物、经验区间、下一级、超过的业务员（其余各账号）比例 */
    private JSONObject grade(JSONObject me, long experience) {
        int grade = gradeOf(experience);
        String[] ornament = ORNAMENTS[(grade - 1) / 3];
        int others = 0;
        int below = 0;
        for (JSONObject account : backend.accounts.values()) {
            if (account != me) {
                others++;
                Courier other = couriers.get(owner(account));
                if ((other == null ? 0 : other.experience) < experience) {
                    below++;
                }
            }
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("grade", String.valueOf(grade));
        data.put("grade_name", GRADE_NAMES[grade - 1]);
        data.put("ornament", ornament[0]);
        data.put("task_price_times", ornament[1]);
        data.put("exper_times", ornament[2]);
        data.put("grade_exper_min", String.valueOf(EXPER[grade - 1]));
        data.put("grade_exper_max", String.valueOf(EXPER[grade]));
        data.put("grade_exper", String.valueOf(experience));
        data.put("next_grade_name", grade == 18 ? "最高等级" : GRADE_NAMES[grade]);
        data.put("ywy_rate", (others == 0 ? 0 : below * 100 / others) + "%");
        return data;
    }

    /** C186 等级表：各饰物及其三个等级的名称与所需经验 */
    private static JSONArray gradeTable() {
        JSONArray table = new JSONArray();
        for (int i = 0; i < ORNAMENTS.length; i++) {
            JSONArray grades = new JSONArray();
            for (int g = i * 3; g < i * 3 + 3; g++) {
                grades.add(new JSONObject().fluentPut("grade_name", GRADE_NAMES[g]).fluentPut("grade_exper", String.valueOf(EXPER[g])));
            }
            table.add(new JSONObject(new LinkedHashMap<>()).fluentPut("ornament", ORNAMENTS[i][0]).fluentPut("task_price_times", ORNAMENTS[i][1])
                    .fluentPut("exper_times", ORNAMENTS[i][2]).fluentPut("grade_info", grades));
        }
        return table;
    }

    /** C184 经验记录：按 stats_dt 新的在前分页（page 从 1 起，rows 条），页内按月分组 */
    private static JSONObject experienceRecords(Courier courier, JSONObject data) {
        int page = Math.max(1, data.getIntValue("page"));
        int rows = data.getIntValue("rows") > 0 ? data.getIntValue("rows") : 10;
        List<JSONObject> sorted = new ArrayList<>(courier.records);
        sorted.sort(Comparator.comparing((JSONObject r) -> r.getString("stats_dt")).reversed());
        JSONArray months = new JSONArray();
        JSONObject month = null;
        for (int i = (page - 1) * rows; i < Math.min(sorted.size(), page * rows); i++) {
            JSONObject record = sorted.get(i);
            String m = String.valueOf(Integer.parseInt(record.getString("stats_dt").substring(5, 7)));
            if (month == null || !month.getString("month").equals(m)) {
                month = new JSONObject().fluentPut("month", m).fluentPut("detail", new JSONArray());
                months.add(month);
            }
            month.getJSONArray("detail").add(record);
        }
        return months.isEmpty() ? result(null) : result(null).fluentPut("data", months);
    }

    /** C196 悬赏任务：未领取的、进行中的、已完成的、失败的，剩余时间到当天结束 */
    private static JSONArray tasks(Courier courier) {
        JSONArray list = new JSONArray();
        for (int status = 0; status <= 3; status++) {
            for (int i = 0; i < TASKS.length; i++) {
                if (courier.status[i] != status) {
                    continue;
                }
                String remaining = "";
                if (status < 2) {
                    long minutes = java.time.Duration.between(LocalTime.now(), LocalTime.MAX).toMinutes();
                    remaining = "剩余" + minutes / 60 + "小时" + minutes % 60 + "分";
                }
                list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("exper_oper_pro", TASKS[i][0]).fluentPut("exper_num", String.valueOf(TASKS[i][2]))
                        .fluentPut("task_status", String.valueOf(status)).fluentPut("remaining_time", remaining));
            }
        }
        return list;
    }

    /** C187 领取悬赏任务：须为未领取的任务，当天领取的不超过等级的悬赏任务次数 */
    private static JSONObject receiveTask(Courier courier, JSONObject data) {
        String name = text(data.getString("exper_oper_pro"));
        int task = -1;
        for (int i = 0; i < TASKS.length; i++) {
            if (TASKS[i][0].equals(name)) {
                task = i;
            }
        }
        if (task < 0) {
            return refused("没有此悬赏任务: " + name);
        }
        if (courier.status[task] != 0) {
            return refused("该任务已领取");
        }
        int today = 0;
        for (LocalDateTime received : courier.received) {
            if (received != null && received.toLocalDate().equals(LocalDate.now())) {
                today++;
            }
        }
        int allowed = Integer.parseInt(ORNAMENTS[(gradeOf(courier.experience) - 1) / 3][1]);
        if (today >= allowed) {
            return refused("今日悬赏任务次数已用完（" + allowed + "次）");
        }
        courier.received[task] = LocalDateTime.now();
        courier.status[task] = 1;
        return result(null);
    }

    /** 进行中的任务：领取后揽收的票数已够则完成并记经验，过了领取当天则失败 */
    private void settleTasks(JSONObject me, Courier courier) {
        for (int i = 0; i < TASKS.length; i++) {
            if (courier.status[i] != 1) {
                continue;
            }
            LocalDateTime since = courier.received[i];
            LocalDateTime end = since.toLocalDate().plusDays(1).atStartOfDay();
            int collected = 0;
            LocalDateTime last = null;
            for (JSONObject order : backend.orders) {
                String time = order.getString("collectTime");
                if (!"pickup".equals(order.getString("kind")) || time == null || time.isEmpty() || !owns(me, order)) {
                    continue;
                }
                LocalDateTime at = LocalDateTime.parse(time, TIME);
                if (!at.isBefore(since.withNano(0)) && at.isBefore(end)) {
                    collected++;
                    last = last == null || at.isAfter(last) ? at : last;
                }
            }
            if (collected >= (Integer) TASKS[i][1]) {
                courier.status[i] = 2;
                BigDecimal times = new BigDecimal(ORNAMENTS[(gradeOf(courier.experience) - 1) / 3][2]);
                long gained = times.multiply(BigDecimal.valueOf((Integer) TASKS[i][2])).longValue();
                courier.experience += gained;
                courier.records.add(new JSONObject(new LinkedHashMap<>()).fluentPut("exper_oper_pro", TASKS[i][0])
                        .fluentPut("exper_num", String.valueOf(gained)).fluentPut("stats_dt", last.format(TIME)));
            } else if (!LocalDateTime.now().isBefore(end)) {
                courier.status[i] = 3;
            }
        }
    }
}
