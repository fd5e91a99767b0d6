// Stands in for the app's backend at .../appserver/interface.do: what the home screen asks besides
// the pickup counts (PickupActions). From the courier's delivery orders (kind delivery, unsigned
// while signTime is empty): the call-back counts per tag (C417: noMobileCount for those without a
// receiver mobile, the others for those whose tag field is "1"), the arrived ones not yet
// distributed (C027: no distributeTime) and the problem parcels waiting for a reply (C291:
// problemStatus "0"); from the pickup orders: the collected ones whose payment is outstanding
// (C479: payStatus "0"). From the account: the star level (C483, gradeName, empty when none) and
// the arrears check (C421: the site's debt gives status 1, the courier's own debt status 2, else 0).
// The notices the site published (C342, newest first, per noticeType).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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

    HomeActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C417", "C027", "C291", "C479", "C483", "C421", "C342");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C417":
                return callCounts(me);
            case "C027":
                return result(null).fluentPut("data", countDelivery(me, "distributeTime", null));
            case "C291":
                return result(new JSONObject().fluentPut("waitCount", countDelivery(me, "problemStatus", "0")));
            case "C479":
                return result(new JSONObject().fluentPut("paymentRecordsNum", unpaidCount(me)));
            case "C483":
                return result(text(me.getString("gradeName")).isEmpty() ? null : new JSONObject().fluentPut("gradeName", me.getString("gradeName")));
            case "C421":
                return arrearsStatus(me);
            case "C342":
                return noticeList(me, text(data.getString("noticeType")));
            default:
                throw new IllegalArgumentException(action);
        }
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
            if (owns(me, order) && "delivery".equals(order.getString("kind")) && text(order.getString("signTime")).isEmpty()) {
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

    /** 本人未签收的派件中 field 未填（value 为 null）或等于 value 的件数 */
    private int countDelivery(JSONObject me, String field, String value) {
        int n = 0;
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "delivery".equals(order.getString("kind")) && text(order.getString("signTime")).isEmpty()
                    && (value == null ? text(order.getString(field)).isEmpty() : value.equals(order.getString(field)))) {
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
}
