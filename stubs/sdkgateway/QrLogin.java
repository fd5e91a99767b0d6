// Stands in for the courier SDK's gateway: sign-in by scanning (扫码登录). A page elsewhere (the
// courier's web workbench) shows a QR code holding a one-time token; the courier scans it in the
// app, the app checks the token (it is then the courier's, waiting for his answer), confirms it
// (the page is signed in as that courier) or cancels it (the token may be scanned again). A token
// is kept with its state (new, scanned, confirmed, cancelled) and the courier who answered; a
// token unknown, already answered or scanned by another courier is refused.
package sdkgateway;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class QrLogin implements SdkGateway.Area {
    private final Map<String, JSONObject> tokens = new LinkedHashMap<>();

    /** A new QR code's token, as the signing-in page asks for one. */
    String add() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new JSONObject().fluentPut("state", "new"));
        return token;
    }

    JSONObject find(String token) {
        return tokens.get(token);
    }

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        if (!method.startsWith("milavan.member.wireless.courier.qrlogin.")) {
            return null;
        }
        String userId = SdkGateway.me(courier).getString("cnUserId");
        JSONObject qr = tokens.get(params.get("token"));
        if (qr == null || "confirmed".equals(qr.getString("state"))) {
            throw new SdkGateway.Refused("isv.qrcode-invalid", "二维码已失效，请刷新后重新扫码");
        }
        String state = qr.getString("state");
        switch (method.substring(method.lastIndexOf('.') + 1)) {
            case "check":
                if ("scanned".equals(state) && !userId.equals(qr.getString("user_id"))) {
                    throw new SdkGateway.Refused("isv.qrcode-scanned", "二维码已被他人扫描");
                }
                qr.put("state", "scanned");
                qr.put("user_id", userId);
                return true;
            case "confirm":
            case "cancel":
                if (!"scanned".equals(state) || !userId.equals(qr.getString("user_id"))) {
                    throw new SdkGateway.Refused("isv.qrcode-not-scanned", "请先扫描二维码");
                }
                qr.put("state", method.endsWith("confirm") ? "confirmed" : "cancelled");
                return true;
            default:
                return null;
        }
    }
}
