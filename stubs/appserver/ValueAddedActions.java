// Stands in for the app's backend at .../appserver/interface.do: the value-added services of an order.
// Whether cash on delivery can be collected at the receiver's address (C430: not in the areas listed
// below, "2"), and the fees of the services asked for (C433): insurance 0.5% of the declared value
// (at least 1 yuan, a value up to 30000 yuan), a signed return 3 yuan.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class ValueAddedActions extends Area {
    /** 不能代收货款的地区 */
    private static final List<String> NO_COD_AREAS = Arrays.asList("西藏", "新疆", "青海");
    static final double MAX_INSURED_VALUE = 30000;

    ValueAddedActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C430", "C433");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C430":
                return codSupport(text(data.getString("receiverAddress")));
            case "C433":
                return fees(data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C430 收件地址能否代收货款：supportStatus "0" 可以，"2" 该地区不支持 */
    private JSONObject codSupport(String address) {
        if (address.isEmpty()) {
            return refused("收件地址为空");
        }
        for (String area : NO_COD_AREAS) {
            if (address.contains(area)) {
                return result(new JSONObject().fluentPut("supportStatus", "2").fluentPut("msg", area + "地区不支持代收货款"));
            }
        }
        return result(new JSONObject().fluentPut("supportStatus", "0").fluentPut("msg", ""));
    }

    /** C433 增值服务费：insured.insuredValue 的保费（0.5%，至少 1 元），有 returns 时签单返回费 3 元 */
    private JSONObject fees(JSONObject data) {
        JSONObject fees = new JSONObject();
        JSONObject insured = data.getJSONObject("insured");
        if (insured != null && insured.getDouble("insuredValue") != null) {
            double value = insured.getDoubleValue("insuredValue");
            if (value <= 0 || value > MAX_INSURED_VALUE) {
                return refused("保价金额须在0到" + (int) MAX_INSURED_VALUE + "元之间");
            }
            fees.put("insuredFee", Math.max(1, Math.round(value * 0.5) / 100.0));
        }
        if (data.containsKey("returns") || data.containsKey("returnsBean")) {
            fees.put("returnFee", 3.0);
        }
        return result(fees);
    }
}
