// Stands in for the app's backend at .../appserver/interface.do: printing. The cloud printers (a PC
// printer a courier's print client has logged in with, kept per courier: its name and whether the
// PC is online now) and their status (C521: code 20000288 while the courier has none; otherwise
// code 00000000 with the printer's name and status, and why it can't print while it is offline);
// and a waybill's print and receipt data (C416: the sender, receiver, goods and sort codes of the
// delivery order with that waybill number, with its sign-return requirement and to-pay amount),
// which the reprint of a signed parcel reads.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PrintActions extends Area {
    /** 各业务员（公司编号/工号）登录的云打印机：pcPrinterName、online */
    private final Map<String, JSONObject> cloudPrinters = new HashMap<>();

    PrintActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C521", "C416");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C521":
                return cloudPrinterStatus(session.account, data);
            case "C416":
                return waybillPrintInfo(text(data.getString("mailNo")));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 业务员的打印客户端以打印机 name 登录（online）或退出 */
    synchronized void setCloudPrinter(String companyNo, String userNo, String name, boolean online) {
        cloudPrinters.put(companyNo + "/" + userNo, new JSONObject().fluentPut("pcPrinterName", name).fluentPut("online", online));
    }

    /**
     * C521 云打印机状态：companyNo、userNo 须为登录的业务员；没有登录过的云打印机时 code 20000288；
     * 有则 code 00000000，data 为 pcPrinterName、printerStatus（打印电脑在线）、printerLoginUrl、printerErrorReasons（离线时的原因）
     */
    private JSONObject cloudPrinterStatus(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员").fluentPut("code", "1");
        }
        JSONObject printer = cloudPrinters.get(owner(me));
        if (printer == null) {
            return refused("您还没有登录云打印机").fluentPut("code", "20000288");
        }
        boolean online = printer.getBooleanValue("online");
        JSONArray reasons = new JSONArray();
        if (!online) {
            reasons.add("打印电脑未在线，请在电脑上登录打印客户端");
        }
        return result(new JSONObject().fluentPut("pcPrinterName", printer.getString("pcPrinterName")).fluentPut("printerStatus", online)
                .fluentPut("printerLoginUrl", backend.baseUrl + "/cloudprint/login?emp=" + owner(me)).fluentPut("printerErrorReasons", reasons))
                .fluentPut("code", "00000000");
    }

    /** C416 运单的打印与回执信息：mailNo 须为一张派件订单的运单号 */
    private JSONObject waybillPrintInfo(String mailNo) {
        JSONObject order = backend.area(DistributeActions.class).deliveryOrder(mailNo);
        if (order == null) {
            return refused("未查到运单信息: " + mailNo);
        }
        JSONObject info = new JSONObject();
        info.put("senderName", text(order.getString("sender_name")));
        info.put("senderMobile", text(order.getString("sender_mobile")));
        info.put("senderAddress", text(order.getString("sender_address")));
        info.put("receiverName", text(order.getString("receiver_name")));
        info.put("receiverMobile", text(order.getString("receiver_mobile")));
        info.put("receiverAddress", text(order.getString("receiver_address")));
        info.put("goods", text(order.getString("goods")));
        info.put("goodsWeight", text(order.getString("weight")));
        info.put("oneTierCode", text(order.getString("oneTierCode")));
        info.put("twoTierCode", text(order.getString("twoTierCode")));
        info.put("threeTierCode", text(order.getString("threeTierCode")));
        info.put("returnType", text(order.getString("returnType")));
        info.put("returnRemark", text(order.getString("returnRemark")));
        info.put("topayAmount", text(order.getString("topayAmount")));
        return result(info);
    }
}
