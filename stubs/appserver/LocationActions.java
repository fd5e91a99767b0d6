// Stands in for the app's backend at .../appserver/interface.do: the positions a courier's phone
// reports (C012), kept per courier in the order they come.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocationActions extends Area {
    /** 各业务员（公司编号/工号）上报的位置，按上报先后 */
    private final Map<String, List<JSONObject>> positions = new HashMap<>();

    LocationActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C012");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        return reportPosition(session.account, data);
    }

    /**
     * C012 业务员位置上报：companyNo、userNo 须为登录的业务员；latitude、longitude 须为合法的纬度（-90..90）、
     * 经度（-180..180），否则不收。收下的记 latitude、longitude、height、type（1 位移、2 定时）、locationCreateTime。
     */
    private JSONObject reportPosition(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：上报人不是登录的业务员");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(text(data.getString("latitude")));
            lng = Double.parseDouble(text(data.getString("longitude")));
        } catch (NumberFormatException e) {
            return refused("经纬度格式错误");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return refused("经纬度超出范围");
        }
        JSONObject position = new JSONObject()
                .fluentPut("latitude", data.getString("latitude"))
                .fluentPut("longitude", data.getString("longitude"))
                .fluentPut("height", data.getString("height"))
                .fluentPut("type", data.getString("type"))
                .fluentPut("locationCreateTime", data.getString("locationCreateTime"));
        synchronized (this) {
            positions.computeIfAbsent(owner(me), k -> new ArrayList<>()).add(position);
        }
        return result(new JSONObject());
    }

    /** 某业务员上报的位置，每条同上 */
    synchronized JSONArray positions(String companyNo, String userNo) {
        List<JSONObject> mine = positions.get(companyNo + "/" + userNo);
        return mine == null ? new JSONArray() : new JSONArray(new ArrayList<>(mine));
    }
}
