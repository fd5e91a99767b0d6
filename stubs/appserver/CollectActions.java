// Stands in for the app's backend at .../appserver/interface.do: what the collect scan checks a
// waybill number against. The company's waybill prefixes (C205, "prefix#flag" joined by "|", flag 1
// for its own, 0 for a peer company's), each outlet's waybill number ranges (C227, the base-data
// download: all ranges of the courier's outlet, or those changed after the lastTime sent) and the
// intercept marks of waybills (C426: returned, address changed, outlet paused, no outlet). Prefixes
// and ranges come from seed.json ("waybillPrefixes", "sites"); intercept marks from addIntercept (the
// intercept list the phone downloads, C118 in DownloadActions, names the waybills marked). The weights the
// courier set on collecting come up in batches (C316: each waybill's weight, a later one replacing it; a
// batch with a waybill without number or a weight that is no positive number is refused whole).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CollectActions extends Area {
    /** 拦截标记：thj 退回件、gdz 改地址件、wdzt 网点暂停、wwd 无网点 */
    static final List<String> INTERCEPT_MARKS = Arrays.asList("thj", "gdz", "wdzt", "wwd");
    /** 各运单号的拦截标记，及打上标记的时间 */
    private final Map<String, String> intercepts = new HashMap<>();
    private final Map<String, String> interceptTimes = new HashMap<>();
    /** 网点条码规则（网点编号、起止单号、起止有效时间）及其变更时间，首次用到时从 seed.json 的 sites 读入 */
    private List<JSONObject> barcodeRanges;
    /** 揽件时设的重量，键为运单号：{mailNo, weight, owner, uploadTime} */
    private final Map<String, JSONObject> weights = new LinkedHashMap<>();

    CollectActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C205", "C227", "C426", "C316");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C205":
                return waybillPrefixes();
            case "C227":
                return barcodeRules(session.account, data);
            case "C426":
                return interceptQuery(session.account, data);
            case "C316":
                return uploadWeights(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C205 面单规则：本公司与同行的运单号前缀，"前缀#1"（本公司）或 "前缀#0"（同行），以 | 相接 */
    private JSONObject waybillPrefixes() {
        JSONArray prefixes = backend.seed.getJSONArray("waybillPrefixes");
        StringBuilder rules = new StringBuilder();
        for (int i = 0; prefixes != null && i < prefixes.size(); i++) {
            JSONObject prefix = prefixes.getJSONObject(i);
            rules.append(rules.length() == 0 ? "" : "|").append(prefix.getString("prefix")).append(prefix.getBooleanValue("own") ? "#1" : "#0");
        }
        return result(null).fluentPut("data", rules.toString());
    }

    /**
     * C227 网点条码规则：companyNo 须为登录业务员的网点；lastTime 为空时答复该网点的全部单号段，否则只答复此后有变更的。
     * data.lastTime 为本次的时间，客户端下次带回。
     */
    private JSONObject barcodeRules(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo"))) {
            return refused("权限错误：不是登录业务员的网点");
        }
        String since = text(data.getString("lastTime"));
        JSONArray list = new JSONArray();
        for (JSONObject range : barcodeRanges()) {
            if (range.getString("companyNo").equals(me.getString("companyNo")) && (since.isEmpty() || range.getString("modified").compareTo(since) > 0)) {
                list.add(new JSONObject(new LinkedHashMap<>()).fluentPut("startNum", range.getString("startNum")).fluentPut("endNum", range.getString("endNum"))
                        .fluentPut("startTime", range.getString("startTime")).fluentPut("endTime", range.getString("endTime")));
            }
        }
        return result(new JSONObject().fluentPut("lastTime", now()).fluentPut("barCodeRules", list));
    }

    private List<JSONObject> barcodeRanges() {
        if (barcodeRanges == null) {
            barcodeRanges = new ArrayList<>();
            JSONArray sites = backend.seed.getJSONArray("sites");
            for (int i = 0; sites != null && i < sites.size(); i++) {
                JSONArray rules = sites.getJSONObject(i).getJSONArray("barCodeRules");
                for (int j = 0; rules != null && j < rules.size(); j++) {
                    barcodeRanges.add(new JSONObject(new LinkedHashMap<>(rules.getJSONObject(j)))
                            .fluentPut("companyNo", sites.getJSONObject(i).getString("companyNo")).fluentPut("modified", now()));
                }
            }
        }
        return barcodeRanges;
    }

    /**
     * C426 揽件拦截查询：mailNos 中带拦截标记的运单，每条为 {mailNo, thj, gdz, wdzt, wwd}（有该标记者为 "1"，否则 "0"）；
     * 都没有标记时 data 为空列表。companyNo、userNo 须为登录的业务员。
     */
    private JSONObject interceptQuery(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONArray mailNos = data.getJSONArray("mailNos");
        JSONArray list = new JSONArray();
        for (int i = 0; mailNos != null && i < mailNos.size(); i++) {
            String mark = intercepts.get(mailNos.getString(i));
            if (mark != null) {
                JSONObject item = new JSONObject(new LinkedHashMap<>()).fluentPut("mailNo", mailNos.getString(i));
                for (String each : INTERCEPT_MARKS) {
                    item.put(each, each.equals(mark) ? "1" : "0");
                }
                list.add(item);
            }
        }
        return result(null).fluentPut("data", list);
    }

    /** C316 上传揽件重量：companyNo、userNo 须为登录的业务员；datas 的每条为 {mailNo, weight}，重量须为正数（kg） */
    private JSONObject uploadWeights(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上传人不是登录的业务员");
        }
        JSONArray datas = data.getJSONArray("datas");
        for (int i = 0; datas != null && i < datas.size(); i++) {
            JSONObject item = datas.getJSONObject(i);
            double weight;
            try {
                weight = Double.parseDouble(text(item.getString("weight")));
            } catch (NumberFormatException e) {
                weight = 0;
            }
            if (text(item.getString("mailNo")).isEmpty() || !(weight > 0)) {
                return refused("第" + (i + 1) + "条重量数据有误: " + text(item.getString("mailNo")));
            }
        }
        for (int i = 0; datas != null && i < datas.size(); i++) {
            JSONObject item = datas.getJSONObject(i);
            weights.put(item.getString("mailNo"), new JSONObject(new LinkedHashMap<>()).fluentPut("mailNo", item.getString("mailNo"))
                    .fluentPut("weight", item.getString("weight")).fluentPut("owner", owner(me)).fluentPut("uploadTime", now()));
        }
        return result(null).fluentPut("remark", "上传成功" + (datas == null ? 0 : datas.size()) + "条");
    }

    /** 某业务员上传的揽件重量（JSON 数组文本） */
    synchronized String weights(String companyNo, String userNo) {
        JSONArray list = new JSONArray();
        for (JSONObject weight : weights.values()) {
            if ((companyNo + "/" + userNo).equals(weight.getString("owner"))) {
                list.add(weight);
            }
        }
        return list.toJSONString();
    }

    /** 给运单号打上拦截标记（INTERCEPT_MARKS 之一） */
    synchronized void addIntercept(String mailNo, String mark) {
        if (!INTERCEPT_MARKS.contains(mark)) {
            throw new IllegalArgumentException(mark);
        }
        intercepts.put(mailNo, mark);
        interceptTimes.put(mailNo, now());
    }

    /** 运单号的拦截标记，没有为 null */
    synchronized String interceptMark(String mailNo) {
        return intercepts.get(mailNo);
    }

    /** 自 since（为空时不限）起打上拦截标记的运单号 */
    synchronized List<String> interceptedSince(String since) {
        List<String> mailNos = new ArrayList<>();
        for (Map.Entry<String, String> marked : interceptTimes.entrySet()) {
            if (marked.getValue().compareTo(since) >= 0) {
                mailNos.add(marked.getKey());
            }
        }
        return mailNos;
    }
}
