// Stands in for the app's backend at .../appserver/interface.do: the switches the company sets for
// each courier, which the home screen fetches after login (C133) and the app keeps as settings.
// A switch is the courier's account field of the same name when the site has set one
// (AppServer.setAccount, e.g. signedFlag "true": the delivery lists' signed, abnormal and third-party
// tabs then come from the server), otherwise the server's default for every courier (DEFAULTS; a
// switch not listed there is off). The transfer-print permission goes in the site list (func
// trprint) from the account field trprint.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccessActions extends Area {
    /** 开关名（DataBean 的字段）与服务端对每个业务员的缺省值 */
    private static final Map<String, Object> DEFAULTS = new LinkedHashMap<>();

    static {
        DEFAULTS.put("customCollection", true);
        DEFAULTS.put("collectPhotoFlag", false);
        DEFAULTS.put("distributePhotoFlag", false);
        DEFAULTS.put("signPhotoFlag", false);
        DEFAULTS.put("signedFlag", false);
        DEFAULTS.put("uploadPhotoSeparatetime", 5);
        DEFAULTS.put("locationLimit", 0);
        DEFAULTS.put("arriveUndistributeBatchFlag", false);
        DEFAULTS.put("picQuerylimitCount", 9999);
        DEFAULTS.put("pickupBatchMessage", false);
        DEFAULTS.put("guoguoNotice", false);
        DEFAULTS.put("oneClickCall", false);
        DEFAULTS.put("sendBatchMessage", false);
        DEFAULTS.put("problemBatchMessage", false);
        DEFAULTS.put("batchSign", false);
        DEFAULTS.put("fuzzySearchOpenFlag", false);
        DEFAULTS.put("forceSendMessage", false);
        DEFAULTS.put("batchProxySign", false);
        DEFAULTS.put("signHandoverListSize", 500);
        DEFAULTS.put("batchDistriBution", false);
        DEFAULTS.put("deliverySignState", false);
        DEFAULTS.put("batchSignVol", false);
        DEFAULTS.put("ctypeBatchSignFlag", false);
        DEFAULTS.put("ydSpaceInstallTip", false);
        DEFAULTS.put("ydSpaceInstallCloseState", false);
        DEFAULTS.put("provideHomeSignState", false);
        DEFAULTS.put("showFreightState", false);
    }

    AccessActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C133");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C133":
                return switches(session.account, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** C133 业务员的各开关：mobile 须为登录的业务员 */
    private JSONObject switches(JSONObject me, JSONObject q) {
        if (!me.getString("mobile").equals(q.getString("mobile"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        DEFAULTS.forEach((name, value) -> {
            String set = me.getString(name);
            data.put(name, set == null ? value : value instanceof Integer ? (Object) Integer.valueOf(set) : (Object) Boolean.valueOf(set));
        });
        data.put("site", new JSONArray().fluentAdd(new JSONObject().fluentPut("func", "trprint")
                .fluentPut("enable", String.valueOf(Boolean.parseBoolean(me.getString("trprint"))))));
        return result(data);
    }
}
