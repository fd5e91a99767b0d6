// Stands in for the app's backend at .../appserver/interface.do: the scans a courier uploads (C023),
// kept per courier, one per waybill and scan type (a later upload replaces an earlier one), and the
// scan positions sent with them (C070).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UploadActions extends Area {
    /** 各业务员（公司编号/工号）已上传的扫描，键为运单号与扫描类型 */
    private final Map<String, Map<String, JSONObject>> uploadedScans = new HashMap<>();
    /** 各业务员（公司编号/工号）已上传的扫描位置记录（原文） */
    private final Map<String, List<String>> uploadedScanPositions = new HashMap<>();

    UploadActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C023", "C070");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C023":
                return uploadScans(session.account, data);
            case "C070":
                return uploadScanPositions(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /**
     * C023 批量上传扫描（揽件 14、签收 10、分发 24 等）：datas 的每条为 {scanType, scanData, ticketId[, ticketType]}，
     * scanData 为以 | 分隔的扫描记录（0 批次号，1 运单号，22 扫描网点，32 扫描员，34 扫描类型代码，35 扫描时间）。
     * companyNo、userNo 须为登录的业务员（否则 code 1 权限错误）；每条的运单号须与 ticketId 相同，类型代码须为数字，
     * scanType 给出时须与类型代码相符（sign 10、pick 14、distribute 24），否则整批不收（code 4001，remark 指明哪一条）。
     * 收下的记在该业务员名下，同一运单同一类型以后传的为准；答复 result true，data.count 为本批条数。
     */
    private JSONObject uploadScans(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上传人不是登录的业务员").fluentPut("code", "1");
        }
        JSONArray datas = data.getJSONArray("datas");
        List<JSONObject> scans = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            JSONObject item = datas.getJSONObject(i);
            String ticketId = text(item.getString("ticketId"));
            String[] f = text(item.getString("scanData")).split("\\|", -1);
            String name = item.getString("scanType");
            String code = f.length > 35 ? f[34] : "";
            if (ticketId.isEmpty() || f.length < 36 || !ticketId.equals(f[1]) || !code.matches("\\d+")
                    || name != null && !code.equals(Map.of("sign", "10", "pick", "14", "distribute", "24").get(name))) {
                return refused("第" + (i + 1) + "条扫描数据有误: " + ticketId).fluentPut("code", "4001");
            }
            scans.add(new JSONObject(new LinkedHashMap<>()).fluentPut("ticketId", ticketId).fluentPut("scanType", Integer.parseInt(code))
                    .fluentPut("ticketType", item.getString("ticketType")).fluentPut("batchId", f[0]).fluentPut("scanSite", f[22])
                    .fluentPut("scanEmp", f[32]).fluentPut("scanTime", f[35]).fluentPut("uploadTime", now())
                    .fluentPut("rmkID", f[20]).fluentPut("rmkInf", f[21]).fluentPut("custName", f[29]).fluentPut("scanData", item.getString("scanData")));
        }
        Map<String, JSONObject> mine = uploadedScans.computeIfAbsent(owner(me), k -> new LinkedHashMap<>());
        for (JSONObject scan : scans) {
            mine.remove(scan.getString("ticketId") + "/" + scan.get("scanType"));
            mine.put(scan.getString("ticketId") + "/" + scan.get("scanType"), scan);
        }
        return result(new JSONObject().fluentPut("count", scans.size())).fluentPut("remark", "上传成功" + scans.size() + "条").fluentPut("code", "0000");
    }

    /**
     * C070 批量上传扫描时的位置：datas 为各条位置记录的文本，记在登录的业务员名下（companyNo、userNo 须为他，
     * 否则不收）；答复 result true，data.res 为收下的条数。
     */
    private JSONObject uploadScanPositions(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上传人不是登录的业务员");
        }
        JSONArray datas = data.getJSONArray("datas");
        List<String> records = datas == null ? new ArrayList<>() : datas.toJavaList(String.class);
        uploadedScanPositions.computeIfAbsent(owner(me), k -> new ArrayList<>()).addAll(records);
        return result(new JSONObject().fluentPut("res", records.size())).fluentPut("remark", "上传成功" + records.size() + "条");
    }

    /** 各业务员已上传的扫描，每条同下 */
    synchronized List<JSONObject> allUploadedScans() {
        List<JSONObject> found = new ArrayList<>();
        uploadedScans.values().forEach(mine -> found.addAll(mine.values()));
        return found;
    }

    /** 某业务员已上传的扫描（按上传先后），每条含 ticketId、scanType（代码）、ticketType、batchId、scanSite、scanEmp、scanTime、uploadTime、
     * scanData（原文），及签收的原因代码 rmkID（1 为正常签收）、原因 rmkInf、签收人 custName */
    synchronized JSONArray uploadedScans(String companyNo, String userNo) {
        Map<String, JSONObject> mine = uploadedScans.get(companyNo + "/" + userNo);
        return mine == null ? new JSONArray() : new JSONArray(new ArrayList<>(mine.values()));
    }
}
