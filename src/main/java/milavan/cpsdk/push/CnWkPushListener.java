package milavan.cpsdk.push;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.util.Log;

import com.alibaba.wukong.push.CustomData;
import com.alibaba.wukong.push.WKPushListener;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CnWkPushListener extends WKPushListener {
    NotificationHelper notifyHelper = new NotificationHelper();
    private Context applicationContext;
    private MediaPlayer mediaPlayerCancel;//取消订单提醒
    private MediaPlayer mediaPlayerNew;//新订单提醒

    public CnWkPushListener(Context applicationContext) {
        this.applicationContext = applicationContext;
        // Both players are prepared once here and then shared by all later calls of onReceived.
        mediaPlayerCancel = MediaPlayer.create(applicationContext, R.raw.cn_cancelorder);//初始化音频
        mediaPlayerNew = MediaPlayer.create(applicationContext, R.raw.cn_neworder);
    }

    @Override
    public void onReceived(List<CustomData> list) {
        Log.v("message", "xxxxxxxxxx");
        // voiceStatus defaults to true when it was never stored. It is ORed with the time window
        // below. When it is true, sounds play at any hour; the 08:00–22:00 window only matters
        // when it is false.
        boolean voiceFlag = CNSDK.instance().preferences().getBoolean("voiceStatus", true);
        String content = null;
        try {
            // Only the first CustomData is read and the rest of the list is ignored. An empty list
            // throws IndexOutOfBoundsException, which the catch below absorbs.
            content = new String(list.get(0).getContent(), "UTF-8");
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("messageType")) {
                return;
            }
            int type = jsonObject.getInt("messageType");
            JSONObject data = null;
            // Only types 1, 2, 3, 6 and 99 are handled. Any other type matches no case and nothing
            // is shown.
            switch (type) {
                case 1:
                    if (!jsonObject.has("order")) {
                        return;
                    }
                    Log.e("order", jsonObject.getJSONObject("order").toString());
                    data = jsonObject.getJSONObject("order");

                    String senderName = data.optString("sender_name");
                    String packageType = data.optString("package_type");
                    // optString yields "" for missing keys. For example, sender_name "A" and
                    // package_type "文件" give "A需要寄文件，请快速响应".
                    String content1 = String.format("%s需要寄%s，请快速响应", senderName, "其他".equalsIgnoreCase(packageType) ? "其他" : packageType);
                    notifyHelper.showNotification(this.applicationContext, 1, "您有新订单", content1, "cp://home");


                    if (voiceFlag || isTimeToPlayVoice()) {
                        //语音提示
                        if (!mediaPlayerNew.isPlaying()) {

                            mediaPlayerNew.start();
                        }
                    }

                    break;
                case 6:
                    Log.e("ORDER_ALLOWANCE", jsonObject.toString());
                    String description = jsonObject.optString("description");
                    // Income, cancel and paid notices all use id 2, so each replaces whichever of
                    // them is showing.
                    notifyHelper.showNotification(this.applicationContext, 2, "您有新的收入消息", description, "cp://statement");
                    break;
                case 2:
                    if (!jsonObject.has("order")) {
                        return;
                    }
                    Log.e("order", jsonObject.getJSONObject("order").toString());
                    data = jsonObject.getJSONObject("order");
                    String senderName1 = data.optString("sender_name");
                    String orderId = data.optString("order_id");
                    String content2 = String.format("%s取消了寄件订单", senderName1);

                    String order_id = "cp://orderdetail?order_id=" + orderId;
                    notifyHelper.showNotification(this.applicationContext, 2, "您的订单被取消", content2, order_id);
                    //取消提醒
                    if (data.has("cancel_type") && data.getInt("cancel_type") == 1) {
                        //语音提示
                        if (voiceFlag || isTimeToPlayVoice()) {
                            if (!mediaPlayerCancel.isPlaying()) {
                                mediaPlayerCancel.start();
                            }
                        }
                    }


                    break;
                case 3:
                    if (!jsonObject.has("order")) {
                        return;
                    }
                    Log.e("order", jsonObject.getJSONObject("order").toString());
                    data = jsonObject.getJSONObject("order");
                    String senderName3 = data.optString("sender_name");
                    String realPrice = data.optString("real_price");
                    String orderId3 = data.optString("order_id");
                    int orderStatus3 = data.optInt("order_status");
                    String content3 = String.format("%s支付了寄件订单，支付金额为%s元", senderName3, realPrice);
                    String order3 = null;
                    if (orderStatus3 >= 40) {
                        order3 = "cp://orderdetail?order_id=" + orderId3;
                    } else {
                        order3 = "cp://waitcollect?order_id=" + orderId3;
                    }
                    notifyHelper.showNotification(this.applicationContext, 2, "您有一个新的已支付订单", content3, order3);
                    break;
                case 99:
                    String detail = "";
                    String title1 = "";
                    String url = "";

                    Log.e("OTHER_NOTIFICATION", jsonObject.toString());
                    if (jsonObject.has("description")) {
                        detail = jsonObject.optString("description");
                    }

                    // Each of description, title and url falls back to "" when it is missing or
                    // empty. An empty url makes showNotification attach no tap action.
                    if (TextUtils.isEmpty(detail)) {
                        detail = "";
                    }

                    if (jsonObject.has("title")) {
                        title1 = jsonObject.optString("title");
                    }

                    if (TextUtils.isEmpty(title1)) {
                        title1 = "";
                    }

                    if (jsonObject.has("url")) {
                        url = jsonObject.optString("url");
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    // Id 99 lets general notices replace one another without touching the order
                    // notices under ids 1 and 2.
                    notifyHelper.showNotification(this.applicationContext, 99, title1, detail, url);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from 08:00 up to 21:59 in the device's default time zone. For example, 21:30 gives hour
     * 21, which is under 22, so true; 22:00 gives false and 07:59 gives false.
     */
    private boolean isTimeToPlayVoice() {
        Date dateNow = new Date(System.currentTimeMillis());
        return dateNow.getHours() < 22 && dateNow.getHours() >= 8;

    }
}
