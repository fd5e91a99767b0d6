// Stands in for the app's backend at .../appserver/interface.do: the receivers a courier imported
// from an Excel file (the file goes up through the WeChat mini program, outside the app, which
// hands its rows to the server: AppServer.importExcel). Whether an import waits to be used (C517:
// its time and row count) and fetching it for the batch on-site order (C513: each row with its
// error, if any: a receiver phone that is not a mobile or landline, an address without a province,
// city and district, a missing name), after which it is used up.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExcelImportActions extends Area {
    /** 各业务员（网点号/工号）导入而未用的收件人行，及导入时间 */
    private final Map<String, List<JSONObject>> imports = new HashMap<>();
    private final Map<String, String> importTimes = new HashMap<>();

    ExcelImportActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C517", "C513");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C517":
                return check(owner(session.account));
            case "C513":
                return fetch(owner(session.account));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C517 有无导入未用的数据：有则答 importCount、importTime */
    private synchronized JSONObject check(String owner) {
        List<JSONObject> rows = imports.get(owner);
        if (rows == null || rows.isEmpty()) {
            return refused("未查询到您导入的文件，请重新导入");
        }
        return result(new JSONObject().fluentPut("importCount", String.valueOf(rows.size())).fluentPut("importTime", importTimes.get(owner)));
    }

    /** C513 取导入的收件人：每行 receiverName、receiverPhone、receiverCity、receiverAddress，有错的带 errMsg；取后即用掉 */
    private synchronized JSONObject fetch(String owner) {
        List<JSONObject> rows = imports.remove(owner);
        if (rows == null || rows.isEmpty()) {
            return refused("未查询到您导入的文件，请重新导入");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject order = new JSONObject(new LinkedHashMap<>());
            order.put("receiverName", text(row.getString("receiverName")).trim());
            order.put("receiverPhone", text(row.getString("receiverPhone")).trim());
            order.put("receiverCity", text(row.getString("receiverCity")).trim());
            order.put("receiverAddress", text(row.getString("receiverAddress")).trim());
            order.put("errMsg", error(order));
            list.add(order);
        }
        return result(null).fluentPut("data", list);
    }

    /** 一行的错误，没有时为空串 */
    private static String error(JSONObject order) {
        if (order.getString("receiverName").isEmpty()) {
            return "姓名为空";
        }
        if (!order.getString("receiverPhone").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            return "电话有误";
        }
        if (order.getString("receiverCity").split("[,，\\s]+").length < 3 || order.getString("receiverAddress").isEmpty()) {
            return "地址有误";
        }
        return "";
    }

    /** 小程序交来一份导入的收件人（各行同 C513 的四项），替换该业务员未用的那份 */
    synchronized void importRows(String owner, JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            list.add(rows.getJSONObject(i));
        }
        imports.put(owner, list);
        importTimes.put(owner, now());
    }
}
