// Stands in for the app's backend at .../appserver/interface.do: what the home screen asks besides
// the pickup counts (PickupActions). From the courier's delivery orders (kind delivery, unsigned
// as SignActions.state tells): the call-back counts per tag (C417: noMobileCount for those without a
// receiver mobile, the others for those whose tag field is "1"), the arrived ones not yet
// distributed (C027: no distribution scan uploaded, nor a seeded distributeTime) and the problem parcels waiting for a reply (C291:
// problemStatus "0"); from the pickup orders: the collected ones whose payment is outstanding
// (C479: payStatus "0"). From the account: the star level (C483, gradeName, empty when none) and
// the arrears check (C421: the site's debt gives status 1, the courier's own debt status 2, else 0).
// The notices the site published (C342, newest first, per noticeType).
// Each courier's to-dos (C486 add, C488 edit, C489 done/undone, C484 delete, C490 list by deadline,
// C491 counts, C492 detail, C494 search) and quick-text tags (C493 list, C487 add, at most 8; C485
// delete). A to-do has content, an optional deadline (endTime) with reminders (endAlertTime: 0 at the
// deadline, 1/2/3/4 for 15 min, 30 min, 1 h, 1 day before; alertType 1 app, 2 phone, 3 SMS push), and
// may be tied to one of the courier's pickup orders (taskType 1, orderId) or deliveries (taskType 2,
// waybill number). status 0 is open, 1 done; an open one past its deadline is timed out.
// The universal scan: a waybill number of one of the courier's pickup orders (C465), a pick code the
// sender was given (C330, the order's pickCode, while not yet collected), and the multi-QR service
// (C255) that knows handover codes (JJM and digits): type 6 with the code's binding (site and courier)
// and the pickup order placed with it (handoverCode). C178 binds an unbound code to the courier,
// C179 rebinds a code bound to another courier; the real-name codes the platforms issued to customers
// (安易递 type 4, 支付宝 type 5, with the details they carry); anything else C255 doesn't know is refused.
// C255 comes as JSON (the gateway's; the key=value C255 is RealNameActions').
// The customers tab: the courier's H5 pages (C495, addresses on this server built from the courier's
// site and number; also the college page the daily quiz's answer record opens) and the counts of his customers by relation (C496: agreement signed, agreement
// pending, fan, potential; the relations customers enter on those pages, kept here).
// The start-up popups: the adverts and questionnaires published for a place in the app (C398 by
// location), the forecast of deliveries whose receiver asked for a place to sign (C387: the courier's
// unsigned deliveries with a forecastAddress not yet answered; C388 records his yes/no), the daily
// quiz of the site (C286: popped the first time it is asked each day), and the day's tasks (C504:
// a popup the first time each day while tasks are open, with the open count). The courier's daily
// (praise) tasks (C333, each with a plan and what he has done) and a task's proof (C334: a valid
// waybill number and at least one picture, each kept by the picture upload (MissionImageActions),
// count one more done).
// App releases (C395: the newest release published, whose package this server hands out under
// /appserver/packages/; none yet gives no data).
// todoPushes: the app-push reminders that have come due (each sent once), as the push service
// would deliver them (route todoTask/<id>/<status>).
// The weather of the courier's district (C461 by the district code of his last fix: the temperature
// and sky the weather service gives for it, set by setWeather, with the weather page on this server
// to which the app appends the position; a district with no weather is refused).
// At the home's start: the site's rules for the courier's position reports (C392: a report after a
// move of more than displacement metres or after afterWorkTime seconds; the settings the Mine tab's
// C233 gives, seed.json "pushConfig" per site, else MineActions' defaults) and the push client the
// courier's device registered (C235, kept per courier; refused without a client id, which the push
// stand-in never has).
// The self-mailing code a customer shows (C428: orderCode|subChannelId of the pickup order he placed
// through that channel): the site's order no courier has taken yet becomes the scanning courier's;
// one another courier has, one collected or one of another site is refused.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeActions extends Area {
    /** C417 各计数与运单上的标记字段 */
    private static final String[][] CALL_TAGS = {
            {"moblieBeforeDeliverCount", "moblieBeforeDeliverTag"}, {"priorityArrCount", "priorityArrTag"},
            {"priorityArrPlusCount", "priorityArrPlusTag"}, {"mustArrCount", "mustArrTag"}, {"fastExpCount", "fastExpTag"},
            {"coldChainCount", "coldChainTag"}, {"rookiePreciseDeliveryCount", "rookiePreciseDeliveryTag"},
            {"insuredCount", "insuredTag"}, {"freshArrCount", "freshArrTag"}, {"highRiskCount", "highRiskTag"}};

    /** 各网点（公司编号）与各业务员（公司编号/工号）的欠费金额 */
    private final Map<String, BigDecimal> arrears = new HashMap<>();
    /** 各网点发布的公告（公司编号 → 先发的在前） */
    private final Map<String, List<JSONObject>> notices = new HashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 各提醒（endAlertTime 的值）在截止前的分钟数 */
    private static final int[] ALERT_MINUTES = {0, 15, 30, 60, 1440};
    /** 各业务员（公司编号/工号）的待办与快捷标签 */
    private final Map<String, List<JSONObject>> todos = new HashMap<>();
    private final Map<String, List<JSONObject>> todoTags = new HashMap<>();
    private int todoSeq;
    /** 各业务员（公司编号/工号）的客户：手机号 → 关系（agreement 已签协议、agreementPending 待签约、fan 粉丝、potential 潜在） */
    private final Map<String, Map<String, String>> customers = new HashMap<>();
    /** C495 各页面及其路径 */
    private static final String[][] H5_PAGES = {
            {"RALVODEX_AGREEMENT_CUSTOMER_H5_URL", "agreement"}, {"RALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL", "agreementQrcode"},
            {"FAN_CUSTOMERS_URL", "fans"}, {"FAN_CUSTOMERS_QRCODE_URL", "fansQrcode"}, {"POTENTIAL_CUSTOMERS_URL", "potential"},
            {"OFFER_LIST_URL", "offers"}, {"EXCLUSIVE_CARD_URL", "card"}, {"CUSTOMER_BILL_URL", "bill"}, {"ONLINE_WECHAT_URL", "wechatOrder"},
            {"RALVODEX_COLLEGE_H5_URL", "college"}};
    /** 各位置（location）发布的广告与问卷，先发的在前 */
    private final Map<String, List<JSONObject>> adverts = new HashMap<>();
    /** 各网点的每日答题页 */
    private final Map<String, String> dailyQuizzes = new HashMap<>();
    /** 各业务员（公司编号/工号）当日已弹过的（每日答题、每日任务） */
    private final Map<String, String> poppedToday = new HashMap<>();
    /** 各业务员（公司编号/工号）的每日（好评）任务 */
    private final Map<String, List<JSONObject>> dailyTasks = new HashMap<>();
    /** 发布的版本，先发的在前，及各安装包（文件名 → 内容） */
    private final List<JSONObject> releases = new ArrayList<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    /** 交接码 → 绑定的业务员账号 */
    private final Map<String, JSONObject> handoverCodes = new HashMap<>();
    /** 实名平台发给客户的码 → {type, info} */
    private final Map<String, JSONObject> realNameCodes = new HashMap<>();
    /** 各地区（行政区划代码）的天气：{temperature, skyconDesc} */
    private final Map<String, JSONObject> weather = new HashMap<>();
    /** 各业务员（公司编号/工号）登记的推送客户端（C235 的请求） */
    private final Map<String, JSONObject> pushBindings = new HashMap<>();

    HomeActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C417", "C027", GATEWAY + "C291", "C479", "C483", "C421", "C342",
                "C486", "C488", "C489", "C484", "C490", "C491", "C492", "C494", "C493", "C487", "C485",
                "C465", "C330", GATEWAY + "C255", "C178", "C179", "C495", "C496", "C398", "C387", "C388", "C286", "C504", "C333", "C334", "C395",
                "C461", "C392", "C235", "C428");
    }

    @Override
    List<String> publicActions() {
        // 查新版本不带登录令牌
        return Arrays.asList("C395");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session == null ? null : session.account;
        switch (action) {
            case "C417":
                return callCounts(me);
            case "C027":
                return result(null).fluentPut("data", countDelivery(me, "distributeTime", null));
            case GATEWAY + "C291":
                return result(new JSONObject().fluentPut("waitCount", countDelivery(me, "problemStatus", "0")));
            case "C479":
                return result(new JSONObject().fluentPut("paymentRecordsNum", unpaidCount(me)));
            case "C483":
                return result(text(me.getString("gradeName")).isEmpty() ? null : new JSONObject().fluentPut("gradeName", me.getString("gradeName")));
            case "C421":
                return arrearsStatus(me);
            case "C342":
                return noticeList(me, text(data.getString("noticeType")));
            case "C486":
            case "C488":
                return saveTodo(me, data, "C486".equals(action));
            case "C489":
                return todoStatus(me, data.getIntValue("taskId"), data.getIntValue("taskStatus"));
            case "C484":
                return deleteTodos(me, data.getJSONArray("taskId"));
            case "C490":
                return todoList(me);
            case "C491":
                return todoCount(me);
            case "C492":
                return todoInfo(me, data.getIntValue("taskId"));
            case "C494":
                return searchTodos(me, text(data.getString("keyWord")).trim());
            case "C493":
                return result(null).fluentPut("data", new JSONArray(new ArrayList<>(tags(me))));
            case "C487":
                return addTags(me, data.getJSONArray("tags"));
            case "C485":
                return deleteTags(me, data.getJSONArray("taskId"));
            case "C465":
                return orderByMailno(me, text(data.getString("mailno")).trim());
            case "C330":
                return orderByPickCode(me, text(data.getString("pickCode")).trim());
            case GATEWAY + "C255":
                return multiQrCode(me, text(data.getString("content")).trim());
            case "C495":
                return h5Urls(me);
            case "C496":
                return customerCounts(me);
            case "C398":
                return adverts(text(data.getString("location")));
            case "C387":
                return forecasts(me);
            case "C388":
                return answerForecasts(me, data.getJSONArray("parameter"));
            case "C286":
                return dailyQuiz(me);
            case "C504":
                return dayTaskWindow(me);
            case "C333":
                return result(new JSONObject().fluentPut("rows", new JSONArray(new ArrayList<>(dailyTasks(me)))));
            case "C334":
                return submitDailyTask(me, data);
            case "C395":
                return newestRelease();
            case "C178":
            case "C179":
                return bindHandoverCode(me, text(data.getString("handoverCode")).trim(), "C179".equals(action));
            case "C461":
                return weatherOf(text(data.getString("adCode")));
            case "C392":
                return result(positionRules(me.getString("companyNo")));
            case "C235":
                return bindPushClient(me, data);
            case "C428":
                return takeSelfMailedOrder(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 实名平台发出一个码（type 4 安易递、5 支付宝），info 为其所载信息（JSON 文本） */
    synchronized void addRealNameCode(String content, String type, String info) {
        realNameCodes.put(content, new JSONObject().fluentPut("type", type).fluentPut("info", info));
    }

    /** 记下网点（userNo 为 null）或业务员的欠费金额，0 为结清 */
    synchronized void setArrears(String companyNo, String userNo, BigDecimal amount) {
        arrears.put(userNo == null ? companyNo : companyNo + "/" + userNo, amount);
    }

    /** 网点发布一条公告 */
    synchronized void addNotice(String companyNo, String noticeType, String title, String url) {
        notices.computeIfAbsent(companyNo, k -> new ArrayList<>()).add(new JSONObject().fluentPut("noticeType", noticeType)
                .fluentPut("title", title).fluentPut("url", url).fluentPut("isNeedHeader", "1")
                .fluentPut("info_id", String.valueOf(notices.get(companyNo).size() + 1)));
    }

    /** C417 未签收派件中无号码件数与各标记件数 */
    private JSONObject callCounts(JSONObject me) {
        JSONObject counts = new JSONObject().fluentPut("noMobileCount", 0);
        for (String[] tag : CALL_TAGS) {
            counts.put(tag[0], 0);
        }
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "delivery".equals(order.getString("kind")) && "notSigned".equals(backend.area(SignActions.class).state(me, order))) {
                if (text(order.getString("receiver_mobile")).isEmpty()) {
                    counts.put("noMobileCount", counts.getIntValue("noMobileCount") + 1);
                }
                for (String[] tag : CALL_TAGS) {
                    if ("1".equals(order.getString(tag[1]))) {
                        counts.put(tag[0], counts.getIntValue(tag[0]) + 1);
                    }
                }
            }
        }
        return result(counts);
    }

    /** 本人未签收的派件中 field 未填且未上传分发扫描（value 为 null，即未分发）或 field 等于 value 的件数 */
    private int countDelivery(JSONObject me, String field, String value) {
        int n = 0;
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "delivery".equals(order.getString("kind")) && "notSigned".equals(backend.area(SignActions.class).state(me, order))
                    && (value == null ? text(order.getString(field)).isEmpty() && backend.area(SignActions.class).uploadedScan(me, order.getString("mailno"), 24) == null
                    : value.equals(order.getString(field)))) {
                n++;
            }
        }
        return n;
    }

    /** C479 本人已揽收、待收款（payStatus 为 "0"）的揽件订单数 */
    private int unpaidCount(JSONObject me) {
        int n = 0;
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind")) && !text(order.getString("collectTime")).isEmpty()
                    && "0".equals(order.getString("payStatus"))) {
                n++;
            }
        }
        return n;
    }

    /** C421 欠费状态：网点欠费为 1（不能揽件），本人欠费为 2（提醒），否则 0 */
    private synchronized JSONObject arrearsStatus(JSONObject me) {
        BigDecimal site = arrears.getOrDefault(me.getString("companyNo"), BigDecimal.ZERO);
        BigDecimal own = arrears.getOrDefault(owner(me), BigDecimal.ZERO);
        JSONObject data = new JSONObject().fluentPut("status", 0).fluentPut("msg", "");
        if (site.signum() > 0) {
            data.fluentPut("status", 1).fluentPut("msg", "网点已欠费(" + site.setScale(2) + "元)，暂停揽件，请联系网点缴费");
        } else if (own.signum() > 0) {
            data.fluentPut("status", 2).fluentPut("msg", "您已欠费(" + own.setScale(2) + "元)，请尽快缴费");
        }
        return result(data);
    }

    /** C342 本网点该类公告，新的在前 */
    private synchronized JSONObject noticeList(JSONObject me, String noticeType) {
        JSONArray list = new JSONArray();
        for (JSONObject notice : notices.getOrDefault(me.getString("companyNo"), new ArrayList<>())) {
            if (noticeType.isEmpty() || noticeType.equals(notice.getString("noticeType"))) {
                list.add(0, notice);
            }
        }
        return result(null).fluentPut("data", list);
    }

    private List<JSONObject> todos(JSONObject me) {
        return todos.computeIfAbsent(owner(me), k -> new ArrayList<>());
    }

    private List<JSONObject> tags(JSONObject me) {
        return todoTags.computeIfAbsent(owner(me), k -> new ArrayList<>());
    }

    private JSONObject todo(JSONObject me, int taskId) {
        for (JSONObject todo : todos(me)) {
            if (todo.getIntValue("id") == taskId) {
                return todo;
            }
        }
        return null;
    }

    /**
     * C486 新建 / C488 修改待办：内容不能为空；截止时间为空或 yyyy-MM-dd HH:mm:ss；有提醒须有截止时间；新建时关联的订单
     * （taskType 1 揽件订单号、2 派件运单号）须是本人的
     */
    private JSONObject saveTodo(JSONObject me, JSONObject data, boolean create) {
        JSONObject todo = create ? new JSONObject() : todo(me, data.getIntValue("taskId"));
        if (todo == null) {
            return refused("待办不存在: " + data.getIntValue("taskId"));
        }
        String content = text(data.getString("content")).trim();
        String endTime = text(data.getString("endTime")).trim();
        JSONArray alerts = data.getJSONArray("endAlertTime") == null ? new JSONArray() : data.getJSONArray("endAlertTime");
        if (content.isEmpty()) {
            return refused("请输入待办内容");
        }
        if (!endTime.isEmpty()) {
            try {
                LocalDateTime.parse(endTime, TIME);
            } catch (Exception e) {
                return refused("截止时间格式错误: " + endTime);
            }
        } else if (!alerts.isEmpty()) {
            return refused("请先添加截止时间");
        }
        for (int i = 0; i < alerts.size(); i++) {
            if (alerts.getIntValue(i) < 0 || alerts.getIntValue(i) >= ALERT_MINUTES.length) {
                return refused("提醒时间错误: " + alerts.get(i));
            }
        }
        if (create) {
            int taskType = data.getIntValue("taskType");
            JSONObject order = taskType == 1 || taskType == 2 ? linkedOrder(me, taskType, text(data.getString("orderId"))) : null;
            if ((taskType == 1 || taskType == 2) && order == null) {
                return refused("关联的订单不存在: " + text(data.getString("orderId")));
            }
            todo.put("id", ++todoSeq);
            todo.put("status", 0);
            todo.put("sysType", order == null ? 0 : taskType);
            todo.put("orderId", order == null ? "" : order.getString("orderid"));
            todos(me).add(todo);
        }
        todo.put("content", content);
        todo.put("deadline", endTime);
        todo.put("pushType", data.getIntValue("alertType"));
        todo.put("alerts", alerts);
        todo.put("pushed", new JSONArray());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", create ? "保存成功" : "修改成功");
    }

    private JSONObject linkedOrder(JSONObject me, int taskType, String id) {
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && !id.isEmpty() && (taskType == 1 ? "pickup".equals(order.getString("kind")) && id.equals(order.getString("orderid"))
                    : "delivery".equals(order.getString("kind")) && id.equals(order.getString("mailno")))) {
                return order;
            }
        }
        return null;
    }

    /** C489 完成（1）或重开（0）待办 */
    private JSONObject todoStatus(JSONObject me, int taskId, int status) {
        JSONObject todo = todo(me, taskId);
        if (todo == null) {
            return refused("待办不存在: " + taskId);
        }
        if (status != 0 && status != 1) {
            return refused("状态错误: " + status);
        }
        todo.put("status", status);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "修改成功");
    }

    /** C484 批量删除待办：所列的都须是本人的，否则一条也不删 */
    private JSONObject deleteTodos(JSONObject me, JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            return refused("请选择要删除的待办");
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JSONObject todo = todo(me, ids.getIntValue(i));
            if (todo == null) {
                return refused("待办不存在: " + ids.get(i));
            }
            found.add(todo);
        }
        todos(me).removeAll(found);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "删除成功");
    }

    /** 列表一行：待办与其关联订单（揽件为寄件人，派件为收件人） */
    private JSONObject todoRow(JSONObject todo) {
        JSONObject row = new JSONObject().fluentPut("id", todo.getIntValue("id")).fluentPut("content", todo.getString("content"))
                .fluentPut("deadline", todo.getString("deadline")).fluentPut("status", todo.getIntValue("status"))
                .fluentPut("sysType", todo.getIntValue("sysType")).fluentPut("orderId", todo.getString("orderId"));
        for (JSONObject order : backend.orders) {
            if (todo.getIntValue("sysType") != 0 && order.getString("orderid").equals(todo.getString("orderId"))) {
                boolean pickup = todo.getIntValue("sysType") == 1;
                row.fluentPut("mailNo", text(order.getString("mailno")))
                        .fluentPut("orderName", text(order.getString(pickup ? "sender_name" : "receiver_name")))
                        .fluentPut("orderMobile", text(order.getString(pickup ? "sender_mobile" : "receiver_mobile")))
                        .fluentPut("address", text(order.getString(pickup ? "sender_address" : "receiver_address")));
            }
        }
        return row;
    }

    private static boolean timedOut(JSONObject todo, LocalDateTime now) {
        return todo.getIntValue("status") == 0 && !todo.getString("deadline").isEmpty() && LocalDateTime.parse(todo.getString("deadline"), TIME).isBefore(now);
    }

    /** C490 待办列表：超时未处理、今天、未来 7 天、进行中（更晚或无截止时间）、已完成，各按截止时间先后 */
    private JSONObject todoList(JSONObject me) {
        LocalDateTime now = LocalDateTime.now();
        JSONArray timeOut = new JSONArray();
        JSONArray today = new JSONArray();
        JSONArray sevenDays = new JSONArray();
        JSONArray later = new JSONArray();
        JSONArray done = new JSONArray();
        List<JSONObject> sorted = new ArrayList<>(todos(me));
        sorted.sort(Comparator.comparing((JSONObject t) -> t.getString("deadline").isEmpty()).thenComparing(t -> t.getString("deadline")));
        for (JSONObject todo : sorted) {
            String deadline = todo.getString("deadline");
            if (todo.getIntValue("status") == 1) {
                done.add(todoRow(todo));
            } else if (timedOut(todo, now)) {
                timeOut.add(todoRow(todo));
            } else if (deadline.isEmpty() || LocalDateTime.parse(deadline, TIME).toLocalDate().isAfter(now.toLocalDate().plusDays(7))) {
                later.add(todoRow(todo));
            } else if (LocalDateTime.parse(deadline, TIME).toLocalDate().equals(now.toLocalDate())) {
                today.add(todoRow(todo));
            } else {
                sevenDays.add(todoRow(todo));
            }
        }
        return result(new JSONObject().fluentPut("timeOutList", timeOut).fluentPut("toDayList", today).fluentPut("sevenDayList", sevenDays)
                .fluentPut("overSevenDayList", later).fluentPut("doneList", done));
    }

    /** C491 未完成（未超时）与超时未处理的待办数 */
    private JSONObject todoCount(JSONObject me) {
        int open = 0;
        int timedOut = 0;
        for (JSONObject todo : todos(me)) {
            if (timedOut(todo, LocalDateTime.now())) {
                timedOut++;
            } else if (todo.getIntValue("status") == 0) {
                open++;
            }
        }
        return result(new JSONObject().fluentPut("unDoneCount", open).fluentPut("timeOutCount", timedOut));
    }

    /** C492 待办详情，含提醒方式与各提醒 */
    private JSONObject todoInfo(JSONObject me, int taskId) {
        JSONObject todo = todo(me, taskId);
        if (todo == null) {
            return refused("待办不存在: " + taskId);
        }
        JSONArray alerts = new JSONArray();
        for (int i = 0; i < todo.getJSONArray("alerts").size(); i++) {
            alerts.add(new JSONObject().fluentPut("deadlineType", todo.getJSONArray("alerts").getIntValue(i)));
        }
        return result(todoRow(todo).fluentPut("pushType", todo.getIntValue("pushType")).fluentPut("todoInfoAlerts", alerts));
    }

    /** C494 搜索待办：内容或关联订单的运单号、姓名、手机、地址含关键字 */
    private JSONObject searchTodos(JSONObject me, String keyWord) {
        if (keyWord.isEmpty()) {
            return refused("请输入搜索内容");
        }
        JSONArray list = new JSONArray();
        for (JSONObject todo : todos(me)) {
            JSONObject row = todoRow(todo);
            if ((row.getString("content") + "\n" + text(row.getString("mailNo")) + "\n" + text(row.getString("orderName")) + "\n"
                    + text(row.getString("orderMobile")) + "\n" + text(row.getString("address"))).contains(keyWord)) {
                list.add(row);
            }
        }
        return result(null).fluentPut("data", list);
    }

    /** C487 加快捷标签：名称不能为空或重复，每人至多 8 条 */
    private JSONObject addTags(JSONObject me, JSONArray tags) {
        List<JSONObject> mine = tags(me);
        if (tags == null || tags.isEmpty()) {
            return refused("请先输入内容");
        }
        if (mine.size() + tags.size() > 8) {
            return refused("自定义内容最多8条");
        }
        for (int i = 0; i < tags.size(); i++) {
            String name = text(tags.getJSONObject(i).getString("tagName")).trim();
            for (JSONObject tag : mine) {
                if (tag.getString("tagName").equals(name)) {
                    return refused("标签已存在: " + name);
                }
            }
            if (name.isEmpty()) {
                return refused("请先输入内容");
            }
        }
        for (int i = 0; i < tags.size(); i++) {
            mine.add(new JSONObject().fluentPut("id", ++todoSeq).fluentPut("tagName", tags.getJSONObject(i).getString("tagName").trim()));
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "添加成功");
    }

    /** C485 删除快捷标签（taskId 为标签 id） */
    private JSONObject deleteTags(JSONObject me, JSONArray ids) {
        if (ids == null || !tags(me).removeIf(tag -> ids.contains(tag.getIntValue("id")))) {
            return refused("标签不存在");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "删除成功");
    }

    /** 已到提醒时间、尚未推送的 APP 推送提醒（每个提醒只推一次），推送服务下发的报文 */
    synchronized JSONArray todoPushes(String companyNo, String userNo) {
        JSONArray pushes = new JSONArray();
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject todo : todos.getOrDefault(companyNo + "/" + userNo, new ArrayList<>())) {
            if (todo.getIntValue("status") != 0 || todo.getIntValue("pushType") != 1 || todo.getString("deadline").isEmpty()) {
                continue;
            }
            JSONArray alerts = todo.getJSONArray("alerts");
            for (int i = 0; i < alerts.size(); i++) {
                int alert = alerts.getIntValue(i);
                if (!todo.getJSONArray("pushed").contains(alert)
                        && !LocalDateTime.parse(todo.getString("deadline"), TIME).minusMinutes(ALERT_MINUTES[alert]).isAfter(now)) {
                    todo.getJSONArray("pushed").add(alert);
                    JSONObject text = new JSONObject().fluentPut("title", "待办提醒").fluentPut("content", todo.getString("content"))
                            .fluentPut("url", "ralvodex://todoTask/" + todo.getIntValue("id") + "/" + todo.getIntValue("status"))
                            .fluentPut("extend", todo.getString("deadline"));
                    JSONObject message = new JSONObject().fluentPut("msgid", "todo" + todo.getIntValue("id") + "-" + alert)
                            .fluentPut("businesstype", "todo").fluentPut("createtime", now()).fluentPut("text", text);
                    pushes.add(new JSONObject().fluentPut("for", "notice").fluentPut("data", message.toJSONString()));
                }
            }
        }
        return pushes;
    }

    /** C465 按运单号找本人的揽件订单 */
    private JSONObject orderByMailno(JSONObject me, String mailno) {
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind")) && !mailno.isEmpty() && mailno.equals(order.getString("mailno"))) {
                return result(PickupActions.pickupRow(order, 1));
            }
        }
        return refused("未找到运单号对应的订单: " + mailno);
    }

    /** C330 按取件码找本网点未揽收的揽件订单 */
    private JSONObject orderByPickCode(JSONObject me, String pickCode) {
        for (JSONObject order : backend.orders) {
            if ("pickup".equals(order.getString("kind")) && me.getString("companyNo").equals(order.getString("code"))
                    && !pickCode.isEmpty() && pickCode.equals(order.getString("pickCode"))) {
                if (!text(order.getString("collectTime")).isEmpty()) {
                    return refused("该取件码的订单已揽收");
                }
                return result(new JSONObject().fluentPut("receiveOrderId", order.getString("orderid")));
            }
        }
        return refused("取件码不正确");
    }

    private static boolean isHandoverCode(String code) {
        return code.matches("JJM\\d{6,}");
    }

    /** C255 多码识别：交接码为 type 6（data 与其中的 info 均为 JSON 文本），实名码为平台所定的 type，其余不识别 */
    private JSONObject multiQrCode(JSONObject me, String content) {
        if (realNameCodes.containsKey(content)) {
            return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", realNameCodes.get(content).toJSONString());
        }
        if (!isHandoverCode(content)) {
            return refused("无法识别的二维码: " + content);
        }
        JSONObject info = new JSONObject().fluentPut("hdcode", content);
        JSONObject binder = handoverCodes.get(content);
        if (binder != null) {
            info.fluentPut("ywyGsHdcode", binder.getString("companyNo")).fluentPut("gsNameHdcode", binder.getString("siteName"))
                    .fluentPut("ywyCodeHdcode", binder.getString("userNo")).fluentPut("ywyNameHdcode", binder.getString("userName"));
        }
        for (JSONObject order : backend.orders) {
            if ("pickup".equals(order.getString("kind")) && content.equals(order.getString("handoverCode"))) {
                JSONObject courier = courier(order.getString("code"), order.getString("empid"));
                info.fluentPut("orderId", order.getString("orderid")).fluentPut("sendName", order.getString("sender_name"))
                        .fluentPut("sendPhone", order.getString("sender_mobile")).fluentPut("destination", order.getString("sender_address"))
                        .fluentPut("mailNo", order.getString("mailno")).fluentPut("ywyGsOrder", order.getString("code"))
                        .fluentPut("ywyCodeOrder", order.getString("empid"))
                        .fluentPut("gsNameOrder", courier == null ? "" : courier.getString("siteName"))
                        .fluentPut("ywyNameOrder", courier == null ? "" : courier.getString("userName"));
            }
        }
        JSONObject type = new JSONObject().fluentPut("type", "6")
                .fluentPut("info", new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", info).toJSONString());
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", type.toJSONString());
    }

    private JSONObject courier(String companyNo, String userNo) {
        for (JSONObject account : backend.accounts.values()) {
            if (account.getString("companyNo").equals(companyNo) && account.getString("userNo").equals(userNo)) {
                return account;
            }
        }
        return null;
    }

    /** C178 绑定未绑定的交接码 / C179 把别人绑定的交接码换绑到本人 */
    private JSONObject bindHandoverCode(JSONObject me, String code, boolean rebind) {
        if (!isHandoverCode(code)) {
            return refused("交接码不正确: " + code);
        }
        JSONObject binder = handoverCodes.get(code);
        if (binder == me) {
            return refused("已被您自己绑定");
        }
        if (binder != null && !rebind) {
            return refused("该交接码已被" + binder.getString("siteName") + "/" + binder.getString("userName") + "绑定");
        }
        if (binder == null && rebind) {
            return refused("该交接码未被绑定，请直接绑定");
        }
        handoverCodes.put(code, me);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", rebind ? "更换绑定成功" : "绑定成功");
    }

    /** 客户在页面上与业务员建立（或改变）关系 */
    synchronized void setCustomer(String companyNo, String userNo, String mobile, String relation) {
        customers.computeIfAbsent(companyNo + "/" + userNo, k -> new HashMap<>()).put(mobile, relation);
    }

    /** C495 业务员的各 H5 页面地址 */
    private JSONObject h5Urls(JSONObject me) {
        JSONObject urls = new JSONObject();
        for (String[] page : H5_PAGES) {
            urls.put(page[0], backend.baseUrl + "/h5/" + page[1] + "?companyNo=" + me.getString("companyNo") + "&userNo=" + me.getString("userNo"));
        }
        return result(urls);
    }

    /** C496 各关系的客户数 */
    private synchronized JSONObject customerCounts(JSONObject me) {
        Map<String, Integer> counts = new HashMap<>();
        for (String relation : customers.getOrDefault(owner(me), new HashMap<>()).values()) {
            counts.merge(relation, 1, Integer::sum);
        }
        return result(new JSONObject().fluentPut("agreementCustomerCount", String.valueOf(counts.getOrDefault("agreement", 0)))
                .fluentPut("agreementCustomerPendingCount", String.valueOf(counts.getOrDefault("agreementPending", 0)))
                .fluentPut("courierCustomerCount", String.valueOf(counts.getOrDefault("fan", 0)))
                .fluentPut("courierPotentialCount", String.valueOf(counts.getOrDefault("potential", 0))));
    }

    /** 在某位置发布一条广告（flag 为 wj 的是问卷） */
    synchronized void addAdvert(String location, JSONObject advert) {
        adverts.computeIfAbsent(location, k -> new ArrayList<>()).add(advert);
    }

    synchronized void setDailyQuiz(String companyNo, String h5Url) {
        dailyQuizzes.put(companyNo, h5Url);
    }

    /** 给业务员派一项每日任务，返回任务 id */
    synchronized int addDailyTask(String companyNo, String userNo, String title, int totalPlan) {
        JSONObject task = new JSONObject().fluentPut("id", ++todoSeq).fluentPut("missionId", String.valueOf(900 + todoSeq)).fluentPut("title", title)
                .fluentPut("totalPlan", totalPlan).fluentPut("totalActual", 0).fluentPut("siteBm", companyNo).fluentPut("ywyBm", userNo);
        dailyTasks.computeIfAbsent(companyNo + "/" + userNo, k -> new ArrayList<>()).add(task);
        return todoSeq;
    }

    private List<JSONObject> dailyTasks(JSONObject me) {
        return dailyTasks.computeIfAbsent(owner(me), k -> new ArrayList<>());
    }

    /** C398 该位置的广告 */
    private synchronized JSONObject adverts(String location) {
        return result(null).fluentPut("data", new JSONArray(new ArrayList<>(adverts.getOrDefault(location, new ArrayList<>()))));
    }

    /** C387 待确认的派件预报 */
    private JSONObject forecasts(JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "delivery".equals(order.getString("kind")) && "notSigned".equals(backend.area(SignActions.class).state(me, order))
                    && !text(order.getString("forecastAddress")).isEmpty() && order.get("forecastResult") == null) {
                list.add(new JSONObject().fluentPut("waybill", order.getString("mailno")).fluentPut("address", order.getString("forecastAddress"))
                        .fluentPut("signPsm", order.getString("receiver_name")).fluentPut("result", 1));
            }
        }
        return result(null).fluentPut("data", list);
    }

    /** C388 记下业务员对各预报的答复（1 可以，0 不行）；运单须是本人待答复的 */
    private JSONObject answerForecasts(JSONObject me, JSONArray answers) {
        if (answers == null || answers.isEmpty()) {
            return refused("没有要提交的预报");
        }
        List<JSONObject[]> found = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            JSONObject order = null;
            for (JSONObject o : backend.orders) {
                if (owns(me, o) && "delivery".equals(o.getString("kind")) && !text(o.getString("forecastAddress")).isEmpty()
                        && o.getString("mailno") != null && o.getString("mailno").equals(answer.getString("waybill"))) {
                    order = o;
                }
            }
            if (order == null) {
                return refused("预报不存在: " + answer.getString("waybill"));
            }
            found.add(new JSONObject[]{order, answer});
        }
        for (JSONObject[] pair : found) {
            pair[0].put("forecastResult", pair[1].getIntValue("result"));
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "提交成功");
    }

    /** 当日第一次问时为 true，并记下 */
    private synchronized boolean firstToday(JSONObject me, String what) {
        String key = owner(me) + "/" + what;
        String today = LocalDate.now().toString();
        return !today.equals(poppedToday.put(key, today));
    }

    /** C286 每日答题：本网点有答题页时，当日第一次弹出 */
    private JSONObject dailyQuiz(JSONObject me) {
        String url = dailyQuizzes.get(me.getString("companyNo"));
        if (url == null) {
            return result(new JSONObject().fluentPut("needPop", "0"));
        }
        return result(new JSONObject().fluentPut("needPop", firstToday(me, "quiz") ? "1" : "0").fluentPut("h5Url", url));
    }

    /** 未完成的每日任务件数 */
    private int openTaskCount(JSONObject me) {
        int open = 0;
        for (JSONObject task : dailyTasks(me)) {
            open += Math.max(0, task.getIntValue("totalPlan") - task.getIntValue("totalActual"));
        }
        return open;
    }

    /** C504 每日任务弹窗：有未完成的任务时当日第一次弹出 */
    private JSONObject dayTaskWindow(JSONObject me) {
        int open = openTaskCount(me);
        return result(new JSONObject().fluentPut("taskCount", open).fluentPut("popWindow", open > 0 && firstToday(me, "dayTask")));
    }

    /** C334 提交每日任务的凭证：任务须是本人未完成的，运单号与图片不能为空 */
    private JSONObject submitDailyTask(JSONObject me, JSONObject data) {
        JSONObject task = null;
        for (JSONObject t : dailyTasks(me)) {
            if (t.getIntValue("id") == data.getIntValue("id") && t.getString("missionId").equals(data.getString("missionId"))) {
                task = t;
            }
        }
        if (task == null) {
            return refused("任务不存在");
        }
        if (task.getIntValue("totalActual") >= task.getIntValue("totalPlan")) {
            return refused("任务已完成");
        }
        JSONArray daily = data.getJSONArray("daily");
        JSONObject proof = daily == null || daily.isEmpty() ? null : daily.getJSONObject(0);
        if (proof == null || text(proof.getString("orderNo")).trim().isEmpty()) {
            return refused("请输入运单号");
        }
        if (proof.getJSONArray("attachment") == null || proof.getJSONArray("attachment").isEmpty()) {
            return refused("至少上传一张图片");
        }
        for (Object url : proof.getJSONArray("attachment")) {
            if (!backend.area(MissionImageActions.class).holds(String.valueOf(url))) {
                return refused("图片未上传: " + url);
            }
        }
        task.put("totalActual", task.getIntValue("totalActual") + 1);
        return new JSONObject().fluentPut("result", true).fluentPut("code", "200").fluentPut("remark", "提交成功");
    }

    /** 发布一个版本及其安装包 */
    synchronized void publishRelease(int versionCode, String versionName, int forceUpdate, String comment, byte[] apk) {
        String file = "ralvodex-" + versionName + ".apk";
        packages.put(file, apk);
        releases.add(new JSONObject().fluentPut("versionCode", versionCode).fluentPut("versionName", versionName)
                .fluentPut("packageUrl", backend.baseUrl + "/appserver/packages/" + file).fluentPut("forceUpdate", forceUpdate)
                .fluentPut("versionComment", comment));
    }

    synchronized byte[] releasePackage(String file) {
        return packages.get(file);
    }

    /** C395 最新发布的版本 */
    private synchronized JSONObject newestRelease() {
        JSONObject newest = null;
        for (JSONObject release : releases) {
            if (newest == null || release.getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                newest = release;
            }
        }
        return result(newest).fluentPut("success", true);
    }

    /** 记下某地区（行政区划代码）的当前气温（摄氏度）与天气 */
    synchronized void setWeather(String adCode, String temperature, String skyconDesc) {
        weather.put(adCode, new JSONObject().fluentPut("temperature", temperature).fluentPut("skyconDesc", skyconDesc));
    }

    /** C461 该地区的天气及天气页（app 在其后接上经纬度） */
    private synchronized JSONObject weatherOf(String adCode) {
        JSONObject now = weather.get(adCode);
        if (now == null) {
            return refused("暂无该地区天气: " + adCode);
        }
        return result(new JSONObject().fluentPut("temperature", now.getString("temperature")).fluentPut("skyconDesc", now.getString("skyconDesc"))
                .fluentPut("h5Url", backend.baseUrl + "/h5/weather?adCode=" + adCode + "#"));
    }

    /** 网点的位置上报设置：与我的页的 C233 同源（seed.json 的 pushConfig，未配置时为 MineActions 的默认值） */
    private JSONObject positionRules(String companyNo) {
        JSONObject sites = backend.seed.getJSONObject("pushConfig");
        JSONObject config = sites == null ? null : sites.getJSONObject(companyNo);
        return config == null ? MineActions.PUSH_CONFIG : config;
    }

    /** C235 登记本人设备的推送客户端 */
    private synchronized JSONObject bindPushClient(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyCode")) || !me.getString("userNo").equals(data.getString("userCode"))) {
            return refused("权限错误：不是登录的业务员");
        }
        if (text(data.getString("clientId")).isEmpty()) {
            return refused("clientId 为空");
        }
        pushBindings.put(owner(me), data);
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "绑定成功");
    }

    /** C428 客户自寄下单的码：本网点无人接的未揽收揽件订单归本人（已是本人的照常给出） */
    private synchronized JSONObject takeSelfMailedOrder(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String orderCode = text(data.getString("orderCode")).trim();
        String channel = text(data.getString("subChannelId")).trim();
        for (JSONObject order : backend.orders) {
            if ("pickup".equals(order.getString("kind")) && !orderCode.isEmpty() && orderCode.equals(order.getString("orderCode"))
                    && channel.equals(text(order.getString("subChannelId")))) {
                if (!me.getString("companyNo").equals(order.getString("code"))) {
                    return refused("该订单不属于本网点，请联系客户到所属网点寄件");
                }
                if (!text(order.getString("empid")).isEmpty() && !owns(me, order)) {
                    return refused("该订单已由其他业务员接单");
                }
                if (!text(order.getString("collectTime")).isEmpty()) {
                    return refused("该订单已揽收");
                }
                order.fluentPut("empid", me.getString("userNo")).fluentPut("modified_time", now());
                return result(new JSONObject().fluentPut("receiveOrderId", order.getString("orderid")));
            }
        }
        return refused("未找到自寄订单: " + orderCode);
    }
}
