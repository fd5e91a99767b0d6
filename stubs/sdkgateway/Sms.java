// Stands in for the courier SDK's gateway: the SMS notices couriers send to the receivers of their
// delivery orders. The platform's templates (added by a test with addSmsTemplate, as the platform
// publishes them) have a content with ${name} blanks and parameters, the courier filling those of
// type CLIENT_EDITABLE_PARAMETER. A send fills the template's blanks for each order of the courier
// (which must have a receiver's phone and be open to SMS), keeps the text on the order (sms) and
// counts it (notification_count); an order that can't take it refuses the whole send. Each send is
// kept as the courier's send record (newest first) with the notice of each receiver.
package sdkgateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Sms implements SdkGateway.Area {
    final List<JSONObject> templates = new ArrayList<>();
    private final Delivery delivery;
    private final List<JSONObject> records = new ArrayList<>();
    private long nextId = 1;

    Sms(Delivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        switch (method) {
            case "milavan.yima.sms.template.get":
                SdkGateway.me(courier);
                return new JSONObject().fluentPut("version", String.valueOf(templates.size()))
                        .fluentPut("template_list", new JSONObject().fluentPut("sms_template", new JSONArray(new ArrayList<Object>(templates))));
            case "milavan.yima.sms.send": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                JSONObject paras = JSON.parseObject(params.get("paras"));
                JSONObject template = null;
                for (JSONObject t : templates) {
                    if (t.getString("template_id").equals(paras.getString("templateId"))) {
                        template = t;
                    }
                }
                if (template == null) {
                    throw new SdkGateway.Refused("isv.template-not-exist", "短信模板不存在");
                }
                JSONObject content = paras.getJSONObject("content") == null ? new JSONObject() : paras.getJSONObject("content");
                List<JSONObject> orders = new ArrayList<>();
                JSONArray ids = paras.getJSONArray("orderIdList");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject order = delivery.find(ids.getString(i));
                    if (order == null || !me.equals(order.getString("courier"))) {
                        throw new SdkGateway.Refused("isv.order-not-exist", "订单不存在");
                    }
                    if (order.getString("receiver_phone") == null || !order.getBooleanValue("can_send_message")) {
                        throw new SdkGateway.Refused("isv.sms-refused", "运单 " + order.getString("mail_no") + " 不能发送短信");
                    }
                    orders.add(order);
                }
                if (orders.isEmpty()) {
                    throw new SdkGateway.Refused("isv.order-required", "请选择订单");
                }
                JSONArray notices = new JSONArray();
                String text = template.getString("content");
                for (Map.Entry<String, Object> blank : content.entrySet()) {
                    text = text.replace("${" + blank.getKey() + "}", String.valueOf(blank.getValue()));
                }
                for (JSONObject order : orders) {
                    notices.add(new JSONObject().fluentPut("smsNotificationId", nextId++).fluentPut("mailNo", order.getString("mail_no"))
                            .fluentPut("receiverName", order.getString("receiver_name")).fluentPut("receiverPhone", order.getString("receiver_phone"))
                            .fluentPut("receiverAddress", order.getString("receiver_address")).fluentPut("failed", false));
                }
                records.add(0, new JSONObject().fluentPut("id", nextId++).fluentPut("courier", me)
                        .fluentPut("templateName", paras.getString("templateName")).fluentPut("templateTitle", template.getString("title"))
                        .fluentPut("templateColor", template.getIntValue("color")).fluentPut("context", text)
                        .fluentPut("createTime", System.currentTimeMillis())
                        .fluentPut("totalNum", orders.size()).fluentPut("failedNum", 0).fluentPut("notices", notices));
                for (JSONObject order : orders) {
                    text = template.getString("content");
                    for (Map.Entry<String, Object> blank : content.entrySet()) {
                        text = text.replace("${" + blank.getKey() + "}", String.valueOf(blank.getValue()));
                    }
                    text = text.replace("${mailNo}", order.getString("mail_no"));
                    if (order.getJSONArray("sms") == null) {
                        order.put("sms", new JSONArray());
                    }
                    order.getJSONArray("sms").add(text);
                    order.put("notification_count", order.getIntValue("notification_count") + 1);
                    order.put("last_sms_status", 1);
                }
                return new JSONObject().fluentPut("success", true).fluentPut("count", orders.size());
            }
            case "milavan.yima.sms.getsendrecord": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                JSONArray mine = new JSONArray();
                for (JSONObject record : records) {
                    if (me.equals(record.getString("courier"))) {
                        JSONObject shown = new JSONObject(new java.util.LinkedHashMap<>(record));
                        shown.remove("courier");
                        shown.remove("notices");
                        // the day the record was sent, as the list's section header
                        java.time.LocalDate day = java.time.Instant.ofEpochMilli(record.getLongValue("createTime"))
                                .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                        java.time.LocalDate today = java.time.LocalDate.now();
                        shown.put("timeDesc", day.equals(today) ? "今天" : day.equals(today.minusDays(1)) ? "昨天" : day.toString());
                        mine.add(shown);
                    }
                }
                return new JSONObject().fluentPut("isEnd", true)
                        .fluentPut("send_record_list", new JSONObject().fluentPut("yima_send_record_dto", mine));
            }
            case "milavan.yima.sms.getsmsrecord": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                for (JSONObject record : records) {
                    if (me.equals(record.getString("courier")) && record.getString("id").equals(params.get("send_id"))) {
                        return new JSONObject().fluentPut("isEnd", true)
                                .fluentPut("list", new JSONObject().fluentPut("yima_message_record_dto", record.getJSONArray("notices")));
                    }
                }
                throw new SdkGateway.Refused("isv.record-not-exist", "发送记录不存在");
            }
            default:
                return null;
        }
    }
}
