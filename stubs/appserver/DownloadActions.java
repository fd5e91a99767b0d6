// Stands in for the app's backend at .../appserver/interface.do: the base data a courier downloads
// to the phone. The regions (C008: the provinces, cities and counties of seed.json "regions") and the
// sign reasons the company uses (seed.json "signTypes": the normal ones, C034, each with sign code
// "1", and the abnormal ones with their codes, C017). The sites (C022) and a site's couriers (C021)
// are answered by TransferActions and Backend.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class DownloadActions extends Area {

    DownloadActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C008", "C034", "C017");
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
}
