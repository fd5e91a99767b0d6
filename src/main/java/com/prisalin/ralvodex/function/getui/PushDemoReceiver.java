/*
 * Receives push broadcasts and turns each payload into a stored message and an alert. For action
 * 10001 the byte payload becomes a string that is appended to the static payloadData buffer, adds
 * one character to messageNumber, and goes to analysisPush. Only JSON whose "for" field is
 * "notice" continues: its "data" field becomes a TextMessageJx, which savePushInfo stores
 * (grab-order messages excepted) before setNotification chooses how to alert. setNotification maps
 * the message URL to a route key through PushUtil.jxurl and then either posts an EventBus event
 * through messageAlert or builds a system notification in SetNotificationBar. SetNotificationBar
 * reads mBuilder and notificationManager, which setNotification assigns, so it must only run after
 * setNotification.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.getui.net.TextMessageJx;
import com.prisalin.ralvodex.function.getui.net.TextMessageJx.TextBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：个推之接收消息
 */
public class PushDemoReceiver extends BroadcastReceiver
{

    /** 保存接收到的透传数据 */
    public static StringBuilder payloadData = new StringBuilder();
    /** 通知栏消息提示ID */
    private static final int NOTIFY_ID1 = 225;
    /** 已接收消息计数，长度用于设置角标数字 */
    public static StringBuilder messageNumber = new StringBuilder();
    /** 通知构建器 */
    private NotificationCompat.Builder mBuilder;
    /** 通知对象 */
    private Notification notification;
    /** 通知管理类 */
    private NotificationManager notificationManager;


    /**
     * Entry point for every broadcast. The receipt call runs for every 10001 action, even one
     * without a payload, but parsing only runs when the payload is present.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Hands the broadcast to the analytics helper before any handling, so the broadcast is
        // seen even when it is later ignored.
        PushAutoTrackHelper.onBroadcastReceiver( this, context, intent );
        Bundle bundle = intent.getExtras();
        LogUtils.d( "GetuiSdkDemo", "onReceive() action=" + bundle.getInt( "action" ) );

        // 透传消息
        if (bundle.getInt( "action" ) == 10001)
        {
            // 获取透传（payload）数据
            bundle.getString( "appid" );
            // The payload may be absent, so it is null-checked below rather than used directly.
            byte[] payload = bundle.getByteArray( "payload" );

            // The task id and message id identify the delivered message for the receipt call
            // below, which passes the fixed code 90001; the result is only logged and never
            // changes the flow.
            String taskid = bundle.getString( "taskid" );
            String messageid = bundle.getString( "messageid" );

            // 第三方回执调用接口
            boolean result = PushManager.getInstance().sendFeedbackMessage( context, taskid, messageid, 90001 );
            LogUtils.i( "receiver_result", "第三方回执接口调用" + (result ? "成功" : "失败") );

            if (payload != null)
            {
                // Decodes with the platform default charset. payloadData and messageNumber are
                // static, so they keep growing across every broadcast for the life of the process.
                String data = new String( payload );
                payloadData.append( data );
                // Adds one character per payload, so messageNumber.length() equals the number of
                // payloads received since the process started, and SetNotificationBar shows that
                // length as the badge. For example, after three pushes the badge shows 3.
                messageNumber.append( "b" );
                LogUtils.i( "GetuiSdkDemo", "receiver payload : " + data );
                analysisPush( context, data );
            }
        }
    }

    /**
     * Parses the payload JSON and acts only when "for" equals "notice"; any other type is dropped.
     * A missing "for" or "data" key makes getString throw a JSONException, which is caught below,
     * so the message is ignored. Example: {"for":"notice","data":"{...}"} is stored and then
     * shown.
     */
    public void analysisPush(Context context, String data)
    {


        // Null or empty data only raises a debug toast and stops, so nothing is stored.
        if (!CommonUtil.notNull( data ))
        {
            UIUtils.showToastDebug( "消息为空" );// 测试
            return;
        }
        try
        {
            JSONObject obj = new JSONObject( data );
            String forType = obj.getString( "for" );
            String dataTest = obj.getString( "data" );
            if (("notice").equals( forType ))
            {
                TextMessageJx textMessage = null;
                try
                {
                    // The "data" value is itself a JSON string parsed into TextMessageJx. A failed
                    // parse leaves textMessage null, and the message is then skipped.
                    textMessage = JsonUtils.parseJson( dataTest, TextMessageJx.class );
                } catch (Exception e)
                {
                    e.getStackTrace();
                }
                if (textMessage == null)
                {
                    return;
                }
                // Storing comes before alerting, so the message is already saved when list screens
                // react to the events posted below.
                savePushInfo( forType, textMessage );// 保存信息入库
                setNotification( context, textMessage );
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * 生成通知栏提示
     * 
     * @param context 上下文
     * @param textMessage 消息对象
     */
    public void setNotification(Context context, TextMessageJx textMessage)
    {
        // These are kept in fields because SetNotificationBar, which may be called below, reads
        // them.
        notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        mBuilder = new NotificationCompat.Builder( context );

        TextBean text = textMessage.getText();
        // 判断数据合法性
        if (text == null)
        {
            // Without a text body there is nothing to show or route to; savePushInfo also stops on
            // the same condition.
            return;
        }

        String jxurl = PushUtil.jxurl( text.getUrl() );
        // Normalises the route key: empty, "otherUrl" and "messagepage" all become "otherUrl",
        // which both switches treat as the message list. For example, a URL giving "messagepage"
        // is routed as "otherUrl".
        jxurl = StringUtils.isEmpty( jxurl ) || ("otherUrl").equals( jxurl ) || ("messagepage").equals( jxurl ) ? "otherUrl" : jxurl;
        // Grab-order pushes are de-duplicated by order id. If the id equals the last one stored
        // under "grabBillOrderId", nothing is shown. Only the most recent id is kept, so the
        // sequence A, B, A alerts three times.
        if (("grabbill").equals( jxurl ))
        {

            String orderId = PushUtil.getOrderId( text.getUrl() );
            if (orderId.equals( SPController.getInstance().getValue( "grabBillOrderId", "" ) ))
            {
                UIUtils.showToastDebug( "此抢单信息已经推送过了" );
            } else
            {
                if (isRunningForeground( context ))
                {
                    messageAlert( jxurl );
                } else
                {
                    SetNotificationBar( context, jxurl, textMessage.getMsgid(), text );
                }
            }
            // Runs on both branches, so the stored id is always the latest grab order seen.
            SPController.getInstance().setValue( "grabBillOrderId", orderId );
        } else
        {
            // Non-grab messages first post "updateMessage" so open lists refresh. On the
            // foreground path messageAlert posts a second event, which for "otherUrl" is
            // "updateMessage" again.
            MessageEvent<String> messageEvent = new MessageEvent<String>( "updateMessage", "updateMessage" );
            EventBus.getDefault().post( messageEvent );

            // In the foreground only an in-app event is posted; in the background a system
            // notification is built as well.
            if (isRunningForeground( context ))
            {
                messageAlert( jxurl );
            } else
            {
                SetNotificationBar( context, jxurl, textMessage.getMsgid(), text );
            }

        }

    }

    /**
     * 设置通知提示
     * 
     * @param context 上下文
     * @param jxurl 跳转在模块
     * @param msgID 消息ID
     * @param textBean 消息对象
     */
    public void SetNotificationBar(Context context, String jxurl, String msgID, TextBean textBean)
    {
        // Grab orders use the bundled raw sound with default lights only. Other routes use the
        // default lights, sound and vibration.
        if (("grabbill").equals( jxurl ))
        {
            mBuilder.setSmallIcon( R.drawable.push ).setContentTitle( textBean.getTitle() ).setContentText( textBean.getContent() ).setTicker( textBean.getTitle() )
                    .setDefaults( Notification.DEFAULT_LIGHTS )
                    .setSound( Uri.parse( "android.resource://" + getPackageName( context ) + "/" + R.raw.push ), -1 )
                    .setAutoCancel( true ).setWhen( System.currentTimeMillis() );
        } else
        {
            mBuilder.setSmallIcon( R.drawable.push ).setContentTitle( textBean.getTitle() ).setContentText( textBean.getContent() ).setTicker( textBean.getTitle() )
                    .setDefaults( Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE ).setAutoCancel( true )
                    .setWhen( System.currentTimeMillis() );
        }

        // Tapping opens GeTuiOneActivity with a "gePush" marker and a JUMP_TO_MODULE value chosen
        // from the route key below.
        Intent intent = new Intent( context, GeTuiOneActivity.class );
        intent.putExtra( "gePush", "gePush" );

        // Only "otherUrl" and the default case also pass the message id as needOpenID.
        // "sign/zhipaoassistant" and "ywy-protal/onlineexam" get targets here but fall to the
        // default case in messageAlert.
        switch (jxurl)
        {
        // 我的消息
            case "otherUrl":
                intent.putExtra( "needOpenID", msgID );
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_MessageListActivity" );
                break;
            // 签收详情
            case "signlistpage":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_SignListActivity" );
                break;

            // 消息列表
            case "homepage":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_MessageListActivity" );
                break;
            // 订单详情
            case "orderpage":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_NewMyOrderActivity" );
                break;
            // 运单电子地图展示
            case "sign/zhipaoassistant":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_ShowSignListOnMapMinActivity" );
                break;
            // 抢单通知栏
            case "grabbill":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_GrabSingleActivity" );
                break;
            // 签入
            case "playonepage":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_SignForIn" );
                break;
            // 在线考试
            case "ywy-protal/onlineexam":
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_OnlineTestActivity" );
                break;
            default:
                intent.putExtra( "needOpenID", msgID );
                intent.putExtra( "JUMP_TO_MODULE", "JUMP_TO_MessageListActivity" );
                break;

        }

        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK clears
        // the existing task, so the target activity starts a fresh task.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK );

        // The analytics hooks bracket the getActivity call so the helper can link the intent to
        // the notification.
        PushAutoTrackHelper.hookIntentGetActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are replaced by the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        PushAutoTrackHelper.hookPendingIntentGetActivity( pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        mBuilder.setContentIntent( pendingIntent );
        notification = mBuilder.build();

        // The fixed id 225 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify( NOTIFY_ID1, notification );

        PushAutoTrackHelper.onNotify( notificationManager, NOTIFY_ID1, notification );


        // Also runs on the background path, so in-app listeners refresh either way. The badge set
        // below then shows the total payload count held in messageNumber.
        messageAlert( jxurl );
        // 设置快捷键上面的数字
        PushUtil.setBadge( context.getApplicationContext(), messageNumber.length() );
    }

    /**
     * Maps the route key to one EventBus event; every branch assigns messageEvent, so exactly one
     * event is posted. Unlisted keys fall back to "updateMessage". ("playonepage", "Front_end") is
     * the only event whose two arguments differ.
     */
    public void messageAlert(String jxurl)
    {
        MessageEvent<String> messageEvent = null;

        switch (jxurl)
        {
        // 我的消息
            case "otherUrl":
                messageEvent = new MessageEvent<String>( "updateMessage", "updateMessage" );
                break;
            // 签收详情
            case "signlistpage":
                messageEvent = new MessageEvent<String>( "signlistpage", "signlistpage" );
                break;

            // 消息列表
            case "homepage":
                messageEvent = new MessageEvent<String>( "notification", "notification" );
                break;
            // 订单详情
            case "orderpage":
                messageEvent = new MessageEvent<String>( "orderpage", "orderpage" );
                break;
            // 抢单通知栏
            case "grabbill":
                messageEvent = new MessageEvent<String>( "grabbilllistpage", "grabbilllistpage" );
                break;
            // 签入
            case "playonepage":
                messageEvent = new MessageEvent<String>( "playonepage", "Front_end" );
                break;
            default:
                messageEvent = new MessageEvent<String>( "updateMessage", "updateMessage" );
                break;

        }

        EventBus.getDefault().post( messageEvent );
    }



    /**
     * 保存推送消息到本地
     * 
     * @param fortype 消息类型
     * @param textmessage 消息对象
     */
    public void savePushInfo(String fortype, TextMessageJx textmessage)
    {
        // 数据判断
        TextBean text = textmessage.getText();
        // Messages without a text body are not stored.
        if (text == null)
        {
            return;
        }
        // Grab-order pushes are alert-only and never reach the local store.
        String jxurl = PushUtil.jxurl( text.getUrl() );
        // 抢单通知栏不保存本地
        if (("grabbill").equals( jxurl ))
        {
            return;
        }

        // 获取当前用户信息
        UserInfo myselfInfo = CommonUtil.getCurrentUser();
        // 服务
        PushInformationService pushinfoservice = new PushInformationService();

        TextBean txnObj = textmessage.getText();// 获取text数据
        if (txnObj != null)
        {
            // 实例化model
            PushModel pushInfoModel = new PushModel();
            pushInfoModel.setFortype( fortype );
            // Each record is tagged with the current user's mobile number, so stored messages
            // belong to the account that was logged in when the push arrived.
            pushInfoModel.setLoginAccount( myselfInfo.getMobile() );
            pushInfoModel.setMsgID( textmessage.getMsgid() );
            pushInfoModel.setBusinesstype( textmessage.getBusinesstype() );
            pushInfoModel.setCreatetime( textmessage.getCreatetime() );
            pushInfoModel.setType( textmessage.getType() );
            pushInfoModel.setTitle( txnObj.getTitle() );
            pushInfoModel.setContent( txnObj.getContent() );
            pushInfoModel.setPicurl( txnObj.getPicurl() );
            pushInfoModel.setUrl( txnObj.getUrl() );
            // New records always start with isread set to 0.
            pushInfoModel.setIsread( 0 );// 默认未读
            pushInfoModel.setExtend( txnObj.getExtend() );
            // 保存到本地
            pushinfoservice.addPushInfoModel( pushInfoModel );
        }
    }

    /**
     * 获取packagename
     * 
     * @param context 上下文
     * @return 返回packagename
     */
    public String getPackageName(Context context)
    {
        return context.getPackageName();
    }

    /**
     * 获取TopActivity类的名字
     * 
     * @param context
     * @return
     */
    public String getTopActivityName(Context context)
    {
        // Returns null when getRunningTasks gives null or an empty list. Otherwise it returns the class name of the
        // top activity of the first task returned.
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager)(context.getSystemService( android.content.Context.ACTIVITY_SERVICE ));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks( 1 );
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
        {
            ComponentName topActivity = runningTaskInfos.get( 0 ).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    /**
     * 判断App是否运行在最前面
     * 
     * @param context
     * @return
     */
    public boolean isRunningForeground(Context context)
    {
        String packageName = getPackageName( context );
        String topActivityClassName = getTopActivityName( context );
        LogUtils.d( "TAG", "packageName=" + packageName + ",topActivityClassName=" + topActivityClassName );
        // The app counts as foreground when the top activity's class name starts with the package
        // name. For example, package com.prisalin.ralvodex with top activity
        // com.prisalin.ralvodex.function.getui.GeTuiOneActivity gives true. An activity from another
        // package, or a null name, gives false.
        if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith( packageName ))
        {
            LogUtils.d( "TAG", "---> isRunningForeGround" );
            return true;
        } else
        {
            LogUtils.d( "TAG", "---> isRunningBackGround" );
            return false;
        }
    }
}
