// Stands in for the app's backend at .../appserver/interface.do: the code lookup of the scan screens
// (C255, JSON; the key=value C255 is the old-customer upload of RealNameActions). A scanned code is
// answered with its type and the details behind it, as the platform that issued it told the server:
// the real-name codes of 安易递 (type 4: the customer's name, ID number, phone and address, with a
// receiver filled in) and of 支付宝 (type 5: name and ID number). A code no platform issued is refused.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ScanCodeActions extends Area {
    /** 各平台发出的码：码的内容 → {type, info} */
    private final Map<String, JSONObject> codes = new HashMap<>();

    ScanCodeActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList(GATEWAY + "C255");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        return lookUp(text(data.getString("content")).trim());
    }

    /** C255 查码：data 为 JSON 文本 {type, info}，info 为该码所载信息的 JSON 文本 */
    private synchronized JSONObject lookUp(String content) {
        JSONObject code = codes.get(content);
        if (code == null) {
            return refused("无法识别的二维码");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", code.toJSONString());
    }

    /** 平台发出一个码（type 4 安易递实名码、5 支付宝实名码），info 为其所载信息（JSON 文本） */
    synchronized void addCode(String content, String type, String info) {
        codes.put(content, new JSONObject().fluentPut("type", type).fluentPut("info", info));
    }
}
