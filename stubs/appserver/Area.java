// Stands in for the app's backend at .../appserver/interface.do: one area of its actions. Each area
// keeps its actions in a file of its own (PickupActions, UploadActions, AddressBookActions, ...) and
// lists them in actions(); Backend holds the accounts, sessions and orders that all areas share and
// hands each action to the area that lists it.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

abstract class Area {
    final Backend backend;

    Area(Backend backend) {
        this.backend = backend;
    }

    /** 本区答复的接口 */
    abstract List<String> actions();

    /** 其中未登录即可调用的 */
    List<String> publicActions() {
        return Collections.emptyList();
    }

    /** 答复一个接口（actions() 所列之一）；session 为登录的会话，公开接口未登录时为 null */
    abstract JSONObject handle(String action, JSONObject data, Backend.Session session);

    static String owner(JSONObject me) {
        return me.getString("companyNo") + "/" + me.getString("userNo");
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    static boolean owns(JSONObject me, JSONObject order) {
        return me.getString("userNo").equals(order.getString("empid")) && me.getString("companyNo").equals(order.getString("code"));
    }

    static JSONObject result(JSONObject data) {
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", data);
    }

    static JSONObject refused(String remark) {
        return new JSONObject().fluentPut("result", false).fluentPut("remark", remark);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
