// Stands in for the app's backend at .../appserver/interface.do: the inspection photos of a pickup order's
// contents (验视内件, see Backend and PickupActions). Whether a courier must inspect is the account's
// "inspectPieces", the number of photos asked for (none set: no inspection); the home asks whether (C403)
// and how many (C401). The photos of a waybill come up together (C402): each is answered with code 101 when
// kept and 102 when it is empty or no Base64; the order is inspected (isInnerChecked "1") once it holds as many as
// the courier is asked for; they are shown again with who took them and when (C520).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

final class InspectionActions extends Area {
    InspectionActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C403", "C401", "C402", "C520");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C403":
                return photosAsked(me) > 0 ? new JSONObject().fluentPut("data", true).fluentPut("remark", "")
                        : new JSONObject().fluentPut("data", false).fluentPut("remark", "无需验视内件");
            case "C401":
                return photosAsked(me) > 0 ? result(new JSONObject().fluentPut("picCount", photosAsked(me)).fluentPut("samplePicUrl", ""))
                        : refused("无需验视内件");
            case "C402":
                return upload(me, data);
            case "C520":
                return pictures(me, data.getString("mailNo"));
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 业务员须拍的验视照片张数，0 为无需验视 */
    private static int photosAsked(JSONObject me) {
        String count = me.getString("inspectPieces");
        return count == null || count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    /** 本人运单号为 mailNo 的揽件订单 */
    private JSONObject byMailno(JSONObject me, String mailNo) {
        for (JSONObject order : backend.orders) {
            if (owns(me, order) && "pickup".equals(order.getString("kind")) && mailNo != null && mailNo.equals(order.getString("mailno"))) {
                return order;
            }
        }
        return null;
    }

    /** C402 上传一票的验视照片：每张答 imgId 与 errorCode（101 收下，102 为空或非 Base64） */
    private JSONObject upload(JSONObject me, JSONObject q) {
        JSONObject order = byMailno(me, q.getString("mailNo"));
        if (order == null) {
            return refused("运单号不存在: " + q.getString("mailNo"));
        }
        JSONArray kept = order.getJSONArray("inspect_images") == null ? new JSONArray() : order.getJSONArray("inspect_images");
        JSONArray answers = new JSONArray();
        JSONArray images = q.getJSONArray("images");
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject image = images.getJSONObject(i);
            boolean picture;
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(text(image.getString("encodedBytes")));
                picture = bytes.length > 0;
            } catch (IllegalArgumentException e) {
                picture = false;
            }
            if (picture) {
                kept.add(image.getString("encodedBytes"));
            }
            answers.add(new JSONObject().fluentPut("imgId", image.getString("imgId")).fluentPut("errorCode", picture ? "101" : "102"));
        }
        order.put("inspect_images", kept);
        order.put("inspect_time", now());
        order.put("inspect_by", me.getString("userNo"));
        if (kept.size() >= Math.max(1, photosAsked(me))) {
            order.put("isInnerChecked", "1");
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", answers);
    }

    /** C520 查看验视照片：网点、拍照的业务员、上传时间与各张照片 */
    private JSONObject pictures(JSONObject me, String mailNo) {
        JSONObject order = byMailno(me, mailNo);
        if (order == null || order.getJSONArray("inspect_images") == null || order.getJSONArray("inspect_images").isEmpty()) {
            return refused("该运单暂无验视照片");
        }
        JSONObject by = me;
        for (JSONObject account : backend.accounts.values()) {
            if (account.getString("companyNo").equals(order.getString("code")) && account.getString("userNo").equals(order.getString("inspect_by"))) {
                by = account;
            }
        }
        return result(new JSONObject().fluentPut("scanSite", by.getString("siteName")).fluentPut("userNo", by.getString("userNo"))
                .fluentPut("ywyName", by.getString("userName")).fluentPut("uploadTime", order.getString("inspect_time"))
                .fluentPut("imageList", order.getJSONArray("inspect_images")));
    }
}
