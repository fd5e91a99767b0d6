// Stands in for the app's backend at .../appserver/interface.do: the base data a courier downloads
// to the phone. The regions (C008: the provinces, cities and counties of seed.json "regions") and the
// sign reasons the company uses (seed.json "signTypes": the normal ones, C034, each with sign code
// "1", and the abnormal ones with their codes, C017). The intercept list (C118: the waybills that
// carry an intercept mark, CollectActions, all of them for a full sync (flag "1") or those marked since
// the lasttime the phone sends, as a zip of one text file, one waybill number a line, to fetch from
// LIST_PATH; flag and lasttime of the answer come back with the next request). The sites (C022) and a
// site's couriers (C021) are answered by TransferActions and Backend.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DownloadActions extends Area {
    static final String LIST_PATH = "/download/interceptList_";
    /** 答复过的拦截名单压缩包，键为版本；版本从 2 起（1 为客户端要全量时带的） */
    private final Map<Integer, byte[]> interceptLists = new HashMap<>();
    private int listVersion = 1;

    DownloadActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C008", "C034", "C017", "C118");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C008":
                return regions();
            case "C034":
                return normalSignTypes(me, data);
            case "C017":
                return abnormalSignTypes(me, data);
            case "C118":
                return interceptList(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C008 省市区：provinceList、cityList、countyList */
    private JSONObject regions() {
        JSONObject regions = backend.seed.getJSONObject("regions");
        if (regions == null) {
            return refused("暂无省市区数据");
        }
        return result(new JSONObject().fluentPut("provinceList", regions.getJSONArray("provinces"))
                .fluentPut("cityList", regions.getJSONArray("cities")).fluentPut("countyList", regions.getJSONArray("counties")));
    }

    /** C034 正常签收类型：company、user 须为登录的业务员；每条 signType、signCode（正常签收为 1）、name */
    private JSONObject normalSignTypes(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("company")) || !me.getString("userNo").equals(data.getString("user"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONArray list = new JSONArray();
        for (Object name : signTypes("normal")) {
            list.add(new JSONObject().fluentPut("signType", "0").fluentPut("signCode", "1").fluentPut("name", name));
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", list.isEmpty() ? "暂无正常签收类型" : "").fluentPut("data", list);
    }

    /** C017 异常签收类型：company、empid 须为登录的业务员；每条 code、name */
    private JSONObject abnormalSignTypes(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("company")) || !me.getString("userNo").equals(data.getString("empid"))) {
            return refused("权限错误：不是登录的业务员");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", signTypes("abnormal"));
    }

    private JSONArray signTypes(String kind) {
        JSONObject types = backend.seed.getJSONObject("signTypes");
        JSONArray list = types == null ? null : types.getJSONArray(kind);
        return list == null ? new JSONArray() : list;
    }

    /** C118 拦截名单：company、user 须为登录的业务员；datas 为名单压缩包的地址，flag 为其版本，lasttime 为本次的时间 */
    private synchronized JSONObject interceptList(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("company")) || !me.getString("userNo").equals(data.getString("user"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String since = "1".equals(data.getString("flag")) ? "" : text(data.getString("lasttime"));
        String lasttime = now();
        int version = ++listVersion;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("interceptList_" + version + ".txt"));
            for (String mailNo : backend.area(CollectActions.class).interceptedSince(since)) {
                out.write((mailNo + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.closeEntry();
        } catch (IOException e) {
            return refused("拦截名单生成失败");
        }
        interceptLists.put(version, zip.toByteArray());
        return result(new JSONObject().fluentPut("datas", backend.baseUrl + LIST_PATH + version + ".zip")
                .fluentPut("flag", String.valueOf(version)).fluentPut("lasttime", lasttime));
    }

    /** 按地址（LIST_PATH 版本 .zip）取答复过的名单压缩包，没有时为 null */
    synchronized byte[] interceptList(String path) {
        String version = path.substring(path.lastIndexOf('_') + 1).replace(".zip", "");
        return version.matches("\\d+") ? interceptLists.get(Integer.parseInt(version)) : null;
    }
}
