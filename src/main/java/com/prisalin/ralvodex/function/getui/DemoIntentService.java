/*
 * Receives push messages from the GTIntentService push SDK and turns each transparent payload into
 * a stored record, spoken or played alerts, EventBus broadcasts and one status-bar notification.
 * Control runs from onReceiveMessageData to analysisPush, which parses the JSON and, only for
 * "notice" messages, calls savePushInfo and then setNotification. setNotification resolves a route
 * string with PushUtil.jxurl and dispatches on it to cache updates, messageAlert and
 * setNotificationBar. The static notificationManager and the builder field mBuilder are set by
 * setNotification and reused by setNotificationBar, so setNotificationBar depends on
 * setNotification having run first. The two static StringBuilders hold every payload and a
 * per-delivery count that feeds the launcher badge.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.getui.net.TextMessageJx;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.function.myClient.net.GetCustomerBackManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusRes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest 中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class DemoIntentService extends GTIntentService implements WaitTodoManager.ModifyTodoTaskStatus {

    private static final String TAG = "ralvodex";

    /**
     * Created lazily the first time a "sjbBindYwy" route arrives and reused for later pushes of
     * that route.
     */
    private GetCustomerBackManager mGetCustomerBackManager;
    /**
     * Static so that cancelNotification can reach it without a service instance; it stays null
     * until the first setNotification call assigns it.
     */
    private static NotificationManager notificationManager;
    /**
     * Every notification this class posts uses this single id, so a new push replaces the previous
     * one in the status bar, and cancelNotification removes whichever is showing.
     */
    private static final int NOTIFY_ID1 = 225;
    /**
     * Rebuilt on every setNotification call, bound to the channel on Android O and later, and then
     * filled in by setNotificationBar. Because it is new each time, no defaults or content carry
     * over from the previous message.
     */
    private Notification.Builder mBuilder;
    /**
     * Receives the raw text of every non-null payload; nothing in this class clears it.
     */
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Gets one "b" per non-null payload, so its length is the number of payloads received in this
     * process. For example, after three deliveries the length is 3, and setNotificationBar passes
     * that number as the badge count.
     */
    public static StringBuilder messageNumber = new StringBuilder();

    /**
     * Assigned in toShowTodoPopWindow, where this service registers itself as the status-change
     * callback.
     */
    private WaitTodoManager waitTodoManager; // 修改代办任务状态的netservice

    /**
     * Holds only the most recently created player; each sound branch reassigns it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Recomputed from zero on every deleteOrderInfoAndShowDialog call by counting open
     * RebuildReceiveActivity and RebuildReceiveOrderDetailActivity instances.
     */
    private int mRefreshLevel;//App刷新列表的Activity层级
    /**
     * Recomputed alongside mRefreshLevel by counting open RebuildMessageListActivity instances.
     */
    private int mMessageListLevel;//MessageList层级
    /**
     * Created lazily on the first refund-review push and reused afterwards.
     */
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Created lazily on the first cancel push and reused afterwards.
     */
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Only logs the process id; nothing else uses it.
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Hands the message to the analytics hook before any handling, so it is recorded even if
        // parsing later fails.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Acknowledges the message to the SDK with its task id, message id and the action code
        // 90001. The result is only logged, and a failed acknowledgement does not stop processing.
        boolean sendFeedbackMessageRes = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (sendFeedbackMessageRes ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is logged and dropped. Neither static buffer changes, so it does not
        // count toward the badge.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            // Both buffers are updated before parsing, so a payload that later fails to parse
            // still counts toward the badge number.
            payloadData.append(data);
            messageNumber.append("b");
            LogUtils.i("GetuiSdkDemo", "receiver payload : " + messageNumber.length());
            // All further handling, including storage, sound and notification, happens
            // synchronously inside analysisPush.
            analysisPush(context, data);// 解析推送
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged, at error level so it shows in filtered logs; it is not
        // stored.
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Only logs the state; no handling depends on being online.
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Command results are only logged.
        LogUtils.i("onReceiveCommandResult", "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Only logs the event. Notifications that this class shows are built in
        // setNotificationBar, not here.
        LogUtils.i("onNotificationMessageArrived", "onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Records the click for analytics and logs it; this callback starts no navigation.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);

        LogUtils.i("onNotificationMessageClicked", "onNotificationMessageClicked");
    }

    /**
     * 解析推送内容.
     *
     * @param resultContent the result content
     */
    public void analysisPush(Context context, String resultContent) {
        // Null or empty content produces a debug toast and returns without parsing.
        if (!CommonUtil.notNull(resultContent)) {
            UIUtils.showToastDebug("消息为空");
            return;
        }
        try {
            // Any exception from malformed JSON, or from anything thrown further down in
            // savePushInfo or setNotification, reaches the outer catch, which prints the stack
            // trace and drops the message.
            JSONObject json = JSON.parseObject(resultContent);

            // The "for" field selects the message kind. Only "notice" is handled, and any other
            // value is ignored without a log entry.
            String forType = json.getString("for");
            // The "data" field is itself a JSON string, which is parsed a second time into
            // TextMessageJx.
            String data = json.getString("data");
            // 解析为notice类型
            if ("notice".equals(forType)) {
                // If the inner parse fails, text stays null, so the message is neither stored nor
                // notified.
                TextMessageJx text = null;
                try {
                    text = JsonUtils.parseJson(data, TextMessageJx.class);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Storage happens before the notification, so the record already exists by the
                // time listeners react to the refresh events that setNotification posts.
                if (text != null) {
                    // 存储推送信息
                    savePushInfo(forType, text);
                    // 加入通知，设置声音，震动
                    setNotification(context, text);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储推送信息.
     *
     * @param forType the for type
     * @param text    the text
     */
    public void savePushInfo(String forType, TextMessageJx text) {
        // Returns without storing anything when there is no text bean. setNotification returns at
        // the same point, so such a message produces no notification either.
        if (text.getText() == null) {
            return;
        }
        // The current user's mobile number becomes the loginAccount of the stored row, which keys
        // the record to the account that received it.
        UserInfo user = CommonUtil.getCurrentUser();
        // 向sqlite中加入一条数据
        PushInformationService pushInfoService = new PushInformationService();
        // The same TextBean supplies the url that picks the special cases below and most of the
        // stored fields.
        TextMessageJx.TextBean textValue = text.getText();
        if (null != textValue) {
            // 收到sjbBindYwy属于特殊处理,特殊处理
            if (!"ralvodex://sjbBindYwy".equalsIgnoreCase(textValue.getUrl())) {
                //收到提醒消息时刷新并播报
                if (StringUtils.equals("ralvodex://message/remind", textValue.getUrl())) {
                    // A remind push first tells listeners to refresh, then speaks the content word
                    // for word.
                    EventBus.getDefault().post(new MessageEvent<>("remind", "remind"));
                    VoiceUtilsNew.getInstance().speak(this, textValue.getContent());
                }
                if (StringUtils.equals("ralvodex://frequency/order", textValue.getUrl())) {
                    String mContent = "";
                    // The content is kept unchanged when it is empty, has no "日", starts with "日",
                    // or ends right after it. The isEmpty test runs first so indexOf is never
                    // called on null content.
                    if (TextUtils.isEmpty(textValue.getContent()) || textValue.getContent().indexOf("日") <= 0 || textValue.getContent().length() <= textValue.getContent().indexOf("日") + 1) {
                        mContent = textValue.getContent();
                    } else {
                        // Drops everything up to and including the first "日" and prefixes "你". For
                        // example, "3月5日有新订单" has "日" at index 3, so substring(4) gives "有新订单" and
                        // the spoken text is "你有新订单".
                        mContent = "你" + textValue.getContent().substring(textValue.getContent().indexOf("日") + 1);
                    }
                    VoiceUtilsNew.getInstance().speak(this, mContent);
                }

                // Every url except sjbBindYwy, including remind and frequency pushes, is stored as
                // an unread row (isread 0).
                PushModel pushModel = new PushModel();
                pushModel.setFortype(forType);
                pushModel.setLoginAccount(user.getMobile());
                pushModel.setMsgID(text.getMsgid());
                pushModel.setBusinesstype(text.getBusinesstype());
                pushModel.setCreatetime(text.getCreatetime());
                pushModel.setType(text.getType());
                pushModel.setTitle(textValue.getTitle());
                pushModel.setContent(textValue.getContent());
                pushModel.setPicurl(textValue.getPicurl());
                pushModel.setUrl(textValue.getUrl());
                pushModel.setIsread(0);
                pushModel.setExtend(textValue.getExtend());
                pushModel.setPrimaryCategory(text.getPrimaryCategory());
                pushModel.setSecondCategory(textValue.getSecondCategory());
                // Stored before setNotification runs, so a failure there does not lose the record.
                pushInfoService.addPushInfoModel(pushModel);
            }
        }
    }

    /**
     * 设置 通知栏.
     *
     * @param ctx  the ctx
     * @param text the text
     */
    public void setNotification(Context ctx, TextMessageJx text) {

        // Assigns the static manager that setNotificationBar and cancelNotification use later.
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification needs a channel. Registering the same channel id
        // again on later calls updates the existing channel rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //传入三个参数：id、name、importance
            NotificationChannel channel = new NotificationChannel("NOTIFY_ID1","Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel); //注册一个渠道

            // The string "NOTIFY_ID1" here is the channel id. It is separate from the int constant
            // NOTIFY_ID1, which is the notification id.
            mBuilder = new Notification.Builder(ctx,"NOTIFY_ID1"); //构造Builder的时候传入id

        } else {

            // Below Android O the builder takes no channel.
            mBuilder = new Notification.Builder(ctx);

        }
        TextMessageJx.TextBean textValue = text.getText();
        // By this point the builder exists and the manager is set, but nothing is shown for a
        // message without a text bean.
        if (null == textValue) {
            return;
        }
        // 解析跳转路由
        String url = PushUtil.jxurl(textValue.getUrl());
        // Empty routes and the "otherUrl" and "messagepage" routes all collapse to "otherUrl".
        // That value later falls to the message-list target in setNotificationBar, and the
        // non-null result keeps the string switches below from failing.
        if (StringUtils.isEmpty(url) || "otherUrl".equals(url) || "messagepage".equals(url)) {
            url = "otherUrl";
        }
        // Runs for waybill messages whatever the route, before the route dispatch. It normalises
        // runs of whitespace, full-width commas and commas into single commas, then parses the
        // first two fields as digits only. For example, "30分钟 5分钟" becomes "30分钟,5分钟", giving 30
        // and 5.
        if ("waybill".equalsIgnoreCase(text.getBusinesstype())) {
            String content = textValue.getContent();
            if (CommonUtil.notNull(content)) {
                String reg = "[\\s]+";
                content = content.replaceAll(reg, ",");
                reg = "[，]+";
                content = content.replaceAll(reg, ",");
                reg = "[,]+";
                content = content.replaceAll(reg, ",");
                String[] strs = content.split(",");
                // With fewer than two fields nothing is stored.
                if (2 <= strs.length) {
                    // A field with no digits at all makes Integer.valueOf("") throw. The exception
                    // ends setNotification through analysisPush's catch, so no notification is
                    // posted for that message.
                    int num1 = Integer.valueOf(strs[0].replaceAll("[^0-9]", ""));
                    int num2 = Integer.valueOf(strs[1].replaceAll("[^0-9]", ""));
                    // Both values must be positive before either is written; otherwise the stored
                    // settings stay as they were.
                    if (num1 > 0 && num2 > 0) {
                        // 过滤规则：第一个是全量，第二个是增量
                        SPController.getInstance().setValueint("intercept_full_time", num1);
                        SPController.getInstance().setValueint("intercept_incremental_time", num2);
                    }
                }
            }
        }
        // Each branch below picks its own mix of refresh event, foreground alert, notification and
        // cache update. The checks run in order, and contains-based checks match any url holding
        // that text.
        if ("grabbill".equals(url)) {
            // 推送之后的特殊处理
            String orderId = PushUtil.getOrderId(textValue.getUrl());
            // 此处与上个推送进行比较，如果相同就不进行通知消息列表的刷新，声音，震动提醒
            if (orderId.equals(SPController.getInstance().getValue("grabBillOrderId", ""))) {
                // A grab-bill push for the same order id as the previous one only shows a debug
                // toast: no refresh, no sound and no notification.
                UIUtils.showToastDebug("此抢单信息已经推送过了");
            } else {
                // setNotificationBar calls messageAlert itself, so in the foreground the alert
                // path runs twice for this route: once here and once after the notification is
                // posted.
                MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
                EventBus.getDefault().post(messageEvent);
                if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                    messageAlert(ctx, url, textValue);
                }
                setNotificationBar(ctx, url, text.getMsgid(), textValue);
            }
            // Written whether or not the push was a repeat. Only the latest id is remembered, so
            // the sequence A, B, A notifies A twice.
            SPController.getInstance().setValue("grabBillOrderId", orderId);
        } else if (url.contains("cancel#")) {//处理取消单推送
            // The cancel url carries the affected order ids after "#". The notification is posted
            // before the local cache is updated, and toUpdateData then posts the list-refresh
            // events.
            MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
            EventBus.getDefault().post(messageEvent);
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
            //特殊处理- 更新本地缓存订单信息
            toUpdateData(url, ctx);
        } else if (url.contains("checkRefund#")) {//处理退款审核推送
            // Mirrors the cancel branch, but updateRefundStatus marks the refund status in the
            // receive cache instead.
            MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
            EventBus.getDefault().post(messageEvent);
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
            //特殊处理- 更新本地缓存订单信息
            updateRefundStatus(url, ctx);
        } else if ("capp-waitOrder".equals(url)) {// 云递配订单推送
            // Posts a general refresh event, alerts only in the foreground, and always posts the
            // notification.
            MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
            EventBus.getDefault().post(messageEvent);
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                messageAlert(ctx, url, textValue);
            }
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
        } else if ("ybxCustomerComplaint/new_complaint".equals(url)) {
            // 投诉请刷新自己的投诉列表
            MessageEvent messageEvent = new MessageEvent<>("ybx-complaint", textValue);
            // Listeners receive the whole TextBean rather than a marker string.
            EventBus.getDefault().post(messageEvent);
            // The complaint sound plays even in the background, because messageAlert has no case
            // for this url. In setNotificationBar this url gets the sound and vibrate style and
            // the complaint target.
            mediaPlayer = MediaPlayer.create(ctx, R.raw.tousu);
            mediaPlayer.start();
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                messageAlert(ctx, url, textValue);
            }
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
        } else if ("ybx-myOrderDetail".equals(url)) {
            // Posts the content text itself, which deleteOrderInfoAndShowDialog also parses for
            // order codes once the notification is posted.
            MessageEvent messageEvent = new MessageEvent<>("ybx-myOrderDetail", textValue.getContent());
            EventBus.getDefault().post(messageEvent);
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                messageAlert(ctx, url, textValue);
            }
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
            deleteOrderInfoAndShowDialog(ctx, textValue.getContent());
        } else if ("myorder/warning".equals(url)) {//运单预警
            // Posts a general refresh event here; messageAlert later plays the warning sound and
            // posts the "orderpage" event.
            MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
            EventBus.getDefault().post(messageEvent);
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                messageAlert(ctx, url, textValue);
            }
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
        } else if (url.contains("transferorder")) {//同网点转单
            // Listeners receive the whole TextBean. messageAlert picks the sound from the exact
            // transferorder sub-route.
            MessageEvent messageEvent = new MessageEvent<>("transferOrder", textValue);
            EventBus.getDefault().post(messageEvent);
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                messageAlert(ctx, url, textValue);
            }
            setNotificationBar(ctx, url, text.getMsgid(), textValue);
        } else if ("sjbBindYwy".equalsIgnoreCase(url)) {// 收到变更揽件员推送
            // This route posts no notification and no event; it only triggers a fetch of the
            // customer back info. savePushInfo also skips storing it.
            if (mGetCustomerBackManager == null) {
                mGetCustomerBackManager = new GetCustomerBackManager(ctx);
            }
            mGetCustomerBackManager.getCustomerBackInfo();
        } else if ("im".equalsIgnoreCase(url)) {
            // The IM route only fetches IM data; nothing is shown or posted here.
            new ItemClickManager().getImData(ctx);
        } else {
            MessageEvent messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
            EventBus.getDefault().post(messageEvent);
            if (isRunningForeground(ctx)) {// 这里进行APP是否在前台的判断
                if (url.contains("todoTask")) {
                    VoiceUtilsNew.getInstance().speak(this, "您有一条待办提醒，请及时查看");
                    try {
                        String noTodoTask = url.substring(url.indexOf("/") + 1, url.length());
                        String taskId = noTodoTask.substring(0, noTodoTask.indexOf("/"));
                        String type = noTodoTask.substring(noTodoTask.indexOf("/") + 1, noTodoTask.length());
                        Intent intentForGeTui = new Intent(ctx, CommonDialogActivity.class);
                        intentForGeTui.putExtra("taskId", taskId);
                        intentForGeTui.putExtra("type", type);
                        intentForGeTui.putExtra("textContent", textValue.getContent());
                        intentForGeTui.putExtra("extend", textValue.getExtend());
                        // Starting an activity from a service context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intentForGeTui.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentForGeTui);
                    } catch (Exception e) {
                    }
                }

                setNotificationBar(ctx, url, text.getMsgid(), textValue);
            } else {
                setNotificationBar(ctx, url, text.getMsgid(), textValue);
            }
        }
    }

    /**
     * Takes the part after "#" as the order-id payload, for example "cancel#123" gives "123".
     * Exactly two parts are required: more than one "#", or a trailing "#" (split drops trailing
     * empty strings), updates nothing and posts no events.
     */
    private void toUpdateData(String url, Context contxt) {
        if (mWaitPrintDaoUtils == null) {
            mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
        }
        if (CommonUtil.notNull(url) && url.contains("#")) {
            String[] strArray = url.split("#");
            if (strArray.length == 2) {
                mWaitPrintDaoUtils.updateReceModelByOrderIds(strArray[1]);
                // The cache is updated first, then listeners are told to reload lists and each of
                // the four counters, so they read the changed rows.
                EventBus.getDefault().post(new EventCenter<>("needRefresh", "needRefresh"));
                EventBus.getDefault().post(new EventCenter<>("hasAllRefresh", ""));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotPrintOrderNumber"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "saveNotPrintFragment"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotReceiveNumber"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshHasReceiveNumber"));
            }
        }
    }

    /**
     * Same url rule as toUpdateData: a single "#" with text after it. The refund status is changed
     * in the receive-model cache before the same six refresh events are posted.
     */
    private void updateRefundStatus(String url, Context contxt) {
        if (mReceiveModelDaoUtils == null) {
            mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);
        }
        if (CommonUtil.notNull(url) && url.contains("#")) {
            String[] strArray = url.split("#");
            if (strArray.length == 2) {
                mReceiveModelDaoUtils.updateRefundStatus(strArray[1]);
                EventBus.getDefault().post(new EventCenter<>("needRefresh", "needRefresh"));
                EventBus.getDefault().post(new EventCenter<>("hasAllRefresh", ""));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotPrintOrderNumber"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "saveNotPrintFragment"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotReceiveNumber"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshHasReceiveNumber"));
            }
        }
    }

    /**
     * 遍历所有Activity， 反射获取Activity列表
     */
    private static List<Activity> getActivitiesByApplication(Application application) {
        // Reads framework-private fields by reflection: Application.mLoadedApk, then its
        // mActivityThread, then that object's mActivities map, then each record's "activity"
        // field. Any missing field or failed access returns null rather than an empty list.
        List<Activity> list = new ArrayList<>();
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);

            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // If the field is not a Map, the list comes back empty. Entry order does not matter to
            // the only caller here, which just counts instances.
            if (mActivities instanceof java.util.Map) {
                Map<Object, Object> activities = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Class activityrecordClass = activityRecord.getClass();
                    Field activityField = activityrecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 统计相关页面层级，并弹出订单提示页
     */
    private void deleteOrderInfoAndShowDialog(Context context, String content) {
        // The reflective lookup may return null; the ListUtils.isEmpty guard then leaves both
        // counts at zero, so no dialog opens.
        List<Activity> activityList = getActivitiesByApplication(getApplication()); //获取栈中activity列表
        // Reset on every call so that counts from an earlier push never leak into this one.
        mRefreshLevel = 0;
        mMessageListLevel = 0;
        if (!ListUtils.isEmpty(activityList)) {
            for (Activity activity : activityList) {
                if ((activity instanceof RebuildReceiveActivity) || (activity instanceof RebuildReceiveOrderDetailActivity)) {
                    mRefreshLevel++;
                }
                if (activity instanceof RebuildMessageListActivity) {
                    mMessageListLevel++;
                }
            }
        }

        // The dialog opens only when at least one receive screen is open and there is content to
        // parse.
        if (mRefreshLevel > 0 && !StringUtils.isEmpty(content)) {
            // Collapses whitespace to single spaces and runs of ":" or "：" to one ":", then keeps
            // the text before the first colon. For example, "123 456：已取消" gives "123 456". Content
            // with no colon makes substring throw, which ends in analysisPush's catch after the
            // notification has already been posted.
            String result_content = content.replaceAll("[\\s]+", " ");
            result_content = result_content.replaceAll("[:]+", ":");
            result_content = result_content.replaceAll("[：]+", ":");
            String orderCodes = result_content.substring(0, result_content.indexOf(":"));
            if (!StringUtils.isEmpty(orderCodes)) {
                // Passes the order codes and both stack counts to ShowTranslucentActivity.
                Intent intent = new Intent(context, ShowTranslucentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderId", orderCodes);
                intent.putExtra("mRefreshLevel", mRefreshLevel);
                intent.putExtra("mMessageListLevel", mMessageListLevel);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 跳转处理.
     *
     * @param context the context
     * @param type    the type
     * @param openId  the open id
     * @param data    the data
     */
    public void setNotificationBar(Context context, String type, final String openId, TextMessageJx.TextBean data) {
        // mBuilder and notificationManager must already be set by setNotification. With no data
        // only a log line is written.
        if (CommonUtil.notNull(data)) {
            if (type.contains("grabbill") || type.contains("myorder/todo") || type.contains("protocolCustomer/todo")) {
                // 定义Notification的各种属性
                mBuilder.setSmallIcon(R.drawable.push) // 通知最上边部分的图标，角标logo图标
                        .setContentTitle(data.getTitle()) // 通知标题
                        .setContentText(data.getContent()) // 通知文本显示
                        .setTicker(data.getTitle()) // 通知进来时状态栏的文本
                        .setDefaults(Notification.DEFAULT_LIGHTS) // 设置灯光提示
                        .setAutoCancel(true) // 自动取消
                        .setWhen(System.currentTimeMillis()); // 设置通知时间
            } else if ("capp-waitOrder".equals(type) || type.contains("cancel#") || "ybx-complaint".equals(type) || "myorder/warning".equals(type)
                    || type.contains("transferorder") || type.contains("pay") || type.contains("checkRefund#")
                    || type.contains("myorder/callOverTimeWarning") || type.contains("myorder/gotOverTimeWarning")) {
                // 定义Notification的各种属性
                mBuilder.setSmallIcon(R.drawable.push) // 通知最上边部分的图标，角标logo图标
                        .setContentTitle(data.getTitle()) // 通知标题
                        .setContentText(data.getContent()) // 通知文本显示
                        .setTicker(data.getTitle()) // 通知进来时状态栏的文本
                        .setAutoCancel(true) // 自动取消
                        .setWhen(System.currentTimeMillis()); // 设置通知时间
            } else {
                // 定义Notification的各种属性
                mBuilder.setSmallIcon(R.drawable.push) // 通知最上边部分的图标，角标logo图标
                        .setContentTitle(data.getTitle()) // 通知标题
                        .setContentText(data.getContent()) // 通知文本显示
                        .setTicker(data.getTitle()) // 通知进来时状态栏的文本
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS) // 设置声音,震动,灯光提示
                        .setAutoCancel(true) // 自动取消
                        .setWhen(System.currentTimeMillis()); // 设置通知时间
            }

            // 跳转
            Intent appIntent = new Intent(context, GeTuiOneActivity.class);
            // Marks the intent as coming from a push for GeTuiOneActivity.
            appIntent.putExtra("gePush", "gePush");
            // The exact-match switch sets the first target. Anything unmatched, including
            // "otherUrl", opens the message list with the message id as needOpenID.
            switch (type) {
                case "otherUrl"://通知消息列表
                default:
                    appIntent.putExtra("needOpenID", openId);
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_MessageListActivity");
                    break;
                case "myorder/todo":
                    //IOT-我的工单-查看修单待办
                    MobclickAgent.onEvent(context,"q-xxxdl");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity");
                    break;
                case "protocolCustomer/todo":
                    //IOT-我的工单-查看修单待办
                    MobclickAgent.onEvent(context,"q-xxxdl");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_ProtoCustomerActivity");
                    break;
                case "grabbill":
                    //IOT-极光推送-接收通知消息抢单信息
                    MobclickAgent.onEvent(context, "q-qdxx");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_GrabSingleActivity");
                    break;
                case "orderpage":
                case "ywy-order/updateoperatetime":
                case "ybx-myOrderDetail":
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity");
                    break;
                case "capp-waitOrder":
                    UIUtils.showToastDebug("云递配推送");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_YDPOrderListActivity");
                    break;
                case "sign/zhipaoassistant":
                    UIUtils.showToastDebug("智跑助手推送");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_ShowSignListOnMapMinActivity");
                    break;
                case "ywy-protal/onlineexam":
                    UIUtils.showToastDebug("在线测试推送");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_OnlineTestActivity");
                    break;
                case "signlistpage":
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_SignListActivity");
                    break;
                case "playonepage":
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_SignForIn");
                    break;
                case "homepage":
                    //通知消息列表
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_MessageListActivity");
                    break;
                case "myorder/warning":
                    //IOT-极光推送-接收运单预警
                    MobclickAgent.onEvent(context, "q-lsyjtx");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity");
                    break;
                case "myorder/expeditingparts":
                    //催取件提醒
                    MobclickAgent.onEvent(context,"q-cqjtx");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity");
                    break;
                case "ybxCustomerComplaint/new_complaint":
                    UIUtils.showToastDebug("客户投诉");
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_ComplaintActivity");
                    break;
                case "myorder/callOverTimeWarning":
                case "myorder/gotOverTimeWarning":
                    appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity_SORT");
                    break;
            }
            // These substring checks run after the switch and overwrite its choice. For example,
            // "cancel#12" first gets the message-list default, then the cancel branch replaces
            // needOpenID with the raw url and switches the target to the abnormal list. "pay" is
            // tested first, so it wins over the others.
            if (type.contains("pay")) {
                MobclickAgent.onEvent(context,"q-zfxx");
                appIntent.putExtra("needOpenID", data.getUrl());
                appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_PayHistoryDetailActivity");
            } else if (type.contains("cancel#")) {
                UIUtils.showToastDebug("取消单推送");
                appIntent.putExtra("needOpenID", data.getUrl());
                appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_AbnormalListActivity");
            } else if (type.contains("checkRefund#")) {
                MobclickAgent.onEvent(context, "q-tksq");
                UIUtils.showToastDebug("退款审核");
                appIntent.putExtra("needOpenID", data.getUrl());
                appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_RefundActivity");
            } else if (type.contains("todoTask")) {
                try {
                    // Same prefix/taskId/status format as in setNotification. Here taskId and
                    // status are passed as strings, and on a parse failure the target chosen by
                    // the switch stays.
                    String noTodoTask = type.substring(type.indexOf("/") + 1, type.length());
                    String taskId = noTodoTask.substring(0, noTodoTask.indexOf("/"));
                    String status = noTodoTask.substring(noTodoTask.indexOf("/") + 1, noTodoTask.length());
                    appIntent.putExtra("ComeFrom", -1);
                    appIntent.putExtra("taskId", taskId);
                    appIntent.putExtra("status", status);
                    appIntent.putExtra("content", data.getContent());
                    appIntent.putExtra("JUMP_TO_MODULE", "AddAgentActivity");
                } catch (Exception e) {
                }
            } else if (type.contains("vacation")) {
                // Sets only the target; needOpenID, if any, stays as the switch left it.
                appIntent.putExtra("JUMP_TO_MODULE", "JUMP_TO_Leave_Html");
            }
            //开启新的 activity 使用新的 Intent: FLAG_ACTIVITY_NEW_TASK
            //同时清理原有的 activity 栈: FLAG_ACTIVITY_CLEAR_TASK
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The analytics hooks bracket the PendingIntent creation and receive the same
            // arguments.
            PushAutoTrackHelper.hookIntentGetActivity(context,0,appIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, and the latest extras replace the earlier ones. This matches the
            // single notification id.
            PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetActivity(appPendingIntent,context,0,appIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(appPendingIntent);
            Notification notify = mBuilder.build();
            // Reusing NOTIFY_ID1 replaces any notification already showing. After posting,
            // messageAlert always runs for this type.
            notificationManager.notify(NOTIFY_ID1, notify);//发送通知notify
            PushAutoTrackHelper.onNotify(notificationManager,NOTIFY_ID1,notify);
            // 消息弹出方法
            messageAlert(context, type, data);
            // The badge shows the total number of payloads received since the process started, not
            // an unread count.
            PushUtil.setBadge(context, messageNumber.length());
        } else {
            // Reached only when data is null; nothing is shown.
            LogUtils.i(TAG, type + "," + openId + "," + data);
        }
    }

    /**
     * 消息后的相关操作封装,如语音播放.
     *
     * @param context the context
     * @param type    the type
     * @param data    the data
     */
    public void messageAlert(Context context, String type, TextMessageJx.TextBean data) {
        // Sounds and speech depend on a non-null context. The event switch below runs regardless
        // and always posts exactly one MessageEvent.
        if (CommonUtil.notNull(context)) {
            // Exact matches here, unlike the substring tests in setNotificationBar. For example,
            // "grabbill" plays the order sound, but a longer url that merely contains it does not.
            if ("grabbill".equals(type) || "myorder/todo".equals(type) || "protocolCustomer/todo".equals(type)) {
                mediaPlayer = MediaPlayer.create(context, R.raw.order_prompt_sound);
                mediaPlayer.start();
            } else if ("capp-waitOrder".equals(type)) {// 云递配推送
                mediaPlayer = MediaPlayer.create(context, R.raw.ydp_new);
                mediaPlayer.start();
            } else if (type.contains("cancel#")) {
                // Speaks fixed text instead of the push content.
                VoiceUtilsNew.getInstance().speak(this, "您的订单已取消，请到异常列表查看");
            } else if (type.contains("checkRefund#")) {
                VoiceUtilsNew.getInstance().speak(this, "您有新的退款申请，请及时处理");
            } else if ("myorder/warning".equals(type)) {
                mediaPlayer = MediaPlayer.create(context, R.raw.myorder_warning);
                mediaPlayer.start();
            } else if (type.contains("transferorder")) {//同网点转单
                // The sound is chosen by exact sub-route. A successful apply also posts the
                // "mytools" event and sets a per-user flag keyed by "transferOrder" plus the
                // user's mobile number.
                if ("transferorder/apply_success".equals(type)) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.new_transfer_order);
                    //listFragment刷新transferOrder按钮
                    MessageEvent messageEvent = new MessageEvent<>("mytools", "mytools");
                    EventBus.getDefault().post(messageEvent);
                    SPController.getInstance().setBooleanValue("transferOrder" + CommonUtil.getCurrentUser().getMobile(), true);
                } else if ("transferorder/receive_overtime".equals(type)) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.time_over_transfer_order);
                } else if ("transferorder/receive_refuse".equals(type)) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.refuse_transfer_order);
                }
                mediaPlayer.start();
            } else if ("myorder/expeditingparts".equals(type)) {
                mediaPlayer = MediaPlayer.create(context, R.raw.urgepick);
                mediaPlayer.start();
            } else if (type.contains("pay")) {//支付结果

                // Payment pushes speak their own content.
                VoiceUtilsNew.getInstance().speak(this, data.getContent());

            } else if ("unreceipted/order".equals(type)) {
                VoiceUtilsNew.getInstance().speak(this, "您当天有票快件未签收，请及时派送签收");
            } else if ("label/order".equals(type)) {//跑腿唤醒
                // Speaks the content only when it contains one of two specific substrings;
                // otherwise this route stays silent.
                if (data.getContent().contains("智橙网")) {
                    VoiceUtilsNew.getInstance().speak(this, data.getContent());
                } else if (data.getContent().contains("优递达")) {
                    VoiceUtilsNew.getInstance().speak(this, data.getContent());
                }
            } else if ("myorder/callOverTimeWarning".equals(type)) {
                // Each overtime warning has its own sound, and the switch below posts a matching
                // button event.
                mediaPlayer = MediaPlayer.create(context, R.raw.callovertimewarning);
                mediaPlayer.start();
            } else if ("myorder/gotOverTimeWarning".equals(type)) {
                mediaPlayer = MediaPlayer.create(context, R.raw.gotovertimewarning);
                mediaPlayer.start();
            }
        }
        MessageEvent messageEvent;
        switch (type) {
            case "otherUrl":
                // 界面消息的刷新，改变角标红点
                messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
                break;
            case "grabbill":
                // 改变首页抢单按钮状态
                messageEvent = new MessageEvent<>("grabbilllistpage", "grabbilllistpage");
                break;
            case "myorder/todo":
                EventBus.getDefault().post("PushNewOrder");
                messageEvent = new MessageEvent<>("orderpage", "orderpage");
                break;
            case "protocolCustomer/todo":
                EventBus.getDefault().post("PushNewOrder");
                messageEvent = new MessageEvent<>("protocolCustomer", "protocolCustomer");
                break;
            case "myorder/warning":
            case "myorder/expeditingparts":
                // 改变首页订单列表刷新
            case "orderpage":
                messageEvent = new MessageEvent<>("orderpage", "orderpage");
                break;
            case "capp-waitOrder":
                //刷新待派件列表
                messageEvent = new MessageEvent<>("capp-waitOrder", "capp-waitOrder");
                break;
            case "signlistpage":
                // 运单签收刷新
                messageEvent = new MessageEvent<>("signlistpage", "signlistpage");
                break;
            case "ywy-protal/onlineexam":
                //在线测试
                messageEvent = new MessageEvent<>("ywy-protal/onlineexam", "ywy-protal/onlineexam");
                break;
            case "sign/zhipaoassistant":
                //智跑助手
                messageEvent = new MessageEvent<>("sign/zhipaoassistant", "sign/zhipaoassistant");
                break;
            case "playonepage":
                messageEvent = new MessageEvent<>("playonepage", "Front_end");
                break;
            case "ywy-order/updateoperatetime"://清客更新运单信息
                // This event carries the whole TextBean instead of a marker string.
                messageEvent = new MessageEvent<>("ywy-order/updateoperatetime", data);
                break;
            case "homepage"://更新首页用
                messageEvent = new MessageEvent<>("notification", "notification");
                break;
            case "myorder/callOverTimeWarning":
                messageEvent = new MessageEvent<>("ShowTelWarningButton", "ShowTelWarningButton");
                break;
            case "myorder/gotOverTimeWarning":
                messageEvent = new MessageEvent<>("ShowGotWarningButton", "ShowGotWarningButton");
                break;
            default:
                // 界面消息的刷新，改变角标红点
                messageEvent = new MessageEvent<>("updateMessage", "updateMessage");
                break;
        }
        EventBus.getDefault().post(messageEvent);
    }

    private void toShowTodoPopWindow(TextMessageJx.TextBean textBean, final String id, final String type) {
        // Registers this service as the callback for the status change, whose two handlers below
        // do nothing.
        waitTodoManager = new WaitTodoManager(CommonUtil.getCurrentUser(), this);
        waitTodoManager.setModifyTodoTaskStatus(this);
        if (CommonUtil.notNull(textBean)) {
            // The extend string is what DateFormatUtils turns into the displayed reminder time.
            final String remindBean = textBean.getExtend();

            // Built on the application context because a service has no activity to host the
            // dialog.
            final AlertDialog dialog = new AlertDialog.Builder(getApplicationContext()).create();
            View view = View.inflate(getApplicationContext(), R.layout.activity_agent_remind, null);
            dialog.setView(view);

            TextView tv_close = view.findViewById(R.id.tv_close);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_finish = view.findViewById(R.id.tv_finish);
            TextView tv_detail = view.findViewById(R.id.tv_detail);

            tv_content.setText(textBean.getContent());
            tv_time.setText(DateFormatUtils.getTodoTimeInfo(remindBean));
            dialog.getWindow().setGravity(Gravity.TOP);
            // Touching outside does not dismiss the dialog; only the three buttons close it.
            dialog.setCanceledOnTouchOutside(false);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and end calls bracket the click for the analytics agent, and the
                    // click is then reported to the Sensors tracker.
                    MethodInfo.onClickEventEnter(v, DemoIntentService.class);
                    dialog.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, DemoIntentService.class);
                    dialog.dismiss();
                    // The id must be a numeric string, or parseInt throws inside the click
                    // handler. The value 1 is sent as the new status.
                    waitTodoManager.toModiyTodoTaskStatus(Integer.parseInt(id), 1);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, DemoIntentService.class);
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), AddAgentActivity.class);
                    intent.putExtra("ComeFrom", -1);
                    // Both id and type are parsed to int here, while setNotificationBar passes
                    // them to its activity as strings.
                    intent.putExtra("taskId", Integer.parseInt(id));
                    intent.putExtra("status", Integer.parseInt(type));
                    intent.putExtra("content", textBean.getContent());
                    // This intent is started from a service context without
                    // FLAG_ACTIVITY_NEW_TASK.
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The system-alert window type lets a dialog built on a non-activity context appear
            // over other apps, which needs the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            if (!dialog.isShowing()) {
                dialog.show();//显示dialog
            }
        }
    }

    /**
     * Failure results are ignored; the dialog is already dismissed by then.
     */
    @Override
    public void notModifyTodoTaskStatusFailBack(ModifyToDoTaskStatusRes mModifyToDoTaskStatusRes) {
    }

    /**
     * Success needs no follow-up here.
     */
    @Override
    public void notModifyTodoTaskStatusSuccessBack(int taskId) {

    }

    /**
     * 获取当前应用的包名
     */
    public String getPackageName(Context context) {
        // An overload taking a Context, used by isRunningForeground; it returns that context's
        // package name.
        return context.getPackageName();
    }

    /**
     * 获取栈顶Activity的类名
     */
    public String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, and reads the class name of its top
        // activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            return topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * 判断App是否处于前台运行
     * @param context
     * @return false 表示处于后台热运行或者杀掉，true表示处于前台
     */
    public boolean isRunningForeground(Context context) {
        // The app counts as foreground when the top activity's class name starts with the package
        // name. For example, package "com.example.app" and top "com.example.app.MainActivity" give
        // true. An app activity whose class lives outside that prefix counts as background.
        String packageName = getPackageName(context);
        String topActivityClassName = getTopActivityName(context);
        LogUtils.d("TAG", "packageName=" +packageName+",topActivityClassName="+topActivityClassName );
        if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
            LogUtils.d("TAG", "---> isRunningForeGround");
            return true;
        } else {
            LogUtils.d("TAG", "---> isRunningBackGround");
            return false;
        }
    }
    /**
     * Removes the single notification this class posts. It does nothing before the first
     * setNotification call, while the manager is still null.
     */
    public static void cancelNotification(){
        if (notificationManager!=null) {
            notificationManager.cancel(NOTIFY_ID1);
        }
    }
}
