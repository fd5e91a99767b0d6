/*
 * Builds the foreground notification for a tracking service and puts the service in the foreground
 * with it. Two flags in the tracking init params decide what happens: keep-alive must be on, and
 * only when status display is also on is the custom layout built; otherwise a blank Notification
 * is used. The custom layout has three rows, start, location and report, each with an icon and
 * text drawn from the status stored by NotifyStatusConfig and the intervals in TrackingConfig.
 */
package com.milavan.wireless.locus.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.R;
import com.milavan.wireless.locus.config.TrackingConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyManager {
    /**
     * Shared by every build; times show only hour and minute, so a result from yesterday looks
     * like one from today.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * A null service or a disabled keep-alive flag means startForeground is never called.
     */
    public static void startForeground(Service service, int notifyId){
        if (service != null){
            LocusParams params = TrackingConfig.getInitParams(service);
            if(params.isOpenNotificationKeepAlive()){
                if(params.isDisplayReportMessage()){
                    service.startForeground(notifyId, getServiceNotification(service));
                }else {
                    // Still enters the foreground state, but with an empty notification instead of
                    // the status layout.
                    service.startForeground(notifyId, new Notification());
                }
            }
        }
    }

    /**
     * A null context, or a null stored status, yields an empty Notification.
     */
    private static android.app.Notification getServiceNotification(Context context) {
        if(context == null){
            return new android.app.Notification();
        }

        long trackInterval = TrackingConfig.getTrackInterval(context);
        long reportInterval = TrackingConfig.getReportInterval(context);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);

        mBuilder.setOngoing(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_locus_notification_remoteviews);

        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        notificationIntent.setData(uri);
        // The request code is the current time cast to int, and FLAG_UPDATE_CURRENT refreshes a
        // matching pending intent. Tapping the layout root opens the system details screen for
        // this app's own package.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_locus_notification_remoteviews_root, pendingIntent);

        ApplicationInfo appInfo = context.getApplicationInfo();
        // The app's own icon serves both in the layout and as the builder's small icon.
        int iconId = appInfo.icon;
        remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_icon, iconId);
        mBuilder.setSmallIcon(iconId);

        CharSequence name = getApplicationLabel(context);
        remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_name, name);

        NotifyStatusMessage startStatus = NotifyStatusConfig.getStartStatus(context);
        if(startStatus == null){
            return new android.app.Notification();
        }
        // Start row: when tracking is on, the text shows the track and report intervals, e.g.
        // 开启(30,60) for values 30 and 60.
        if(startStatus.isStartTrack()){
            remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_start_img, R.drawable.icon_locus_notify_success);
            remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_start_info, "开启(" + trackInterval + "," + reportInterval + ")");
        }else {
            remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_start_img, R.drawable.icon_locus_notify_stop);
            remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_start_info, "停止采集");
        }
        // Location and report rows each have three states: not yet initialised shows a waiting
        // text, a true status shows success with its time, and false shows failure with the stored
        // error followed directly by the time.
        if(startStatus.isStartTrack()){
            if(startStatus.isLocationInit() == false){
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_track_img, R.drawable.icon_locus_notify_stop);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_track_info, "等待定位");
            }else if(startStatus.isLocationStatus()){
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_track_img, R.drawable.icon_locus_notify_success);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_track_info, "定位成功 " + timeFormat.format(new Date(startStatus.getLocationTime())));
            }else {
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_track_img, R.drawable.icon_locus_notify_error);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_track_info, "定位失败 "
                        + startStatus.getLocationError()
                        + timeFormat.format(new Date(startStatus.getLocationTime())));
            }
            if(startStatus.isReportInit() == false){
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_report_img, R.drawable.icon_locus_notify_stop);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_report_info, "等待上报");
            }else if(startStatus.isReportStatus()){
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_report_img, R.drawable.icon_locus_notify_success);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_report_info, "上报成功 " + timeFormat.format(new Date(startStatus.getReportTime())));
            }else {
                remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_report_img, R.drawable.icon_locus_notify_error);
                remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_report_info, "上报失败 "
                        + startStatus.getReportError()
                        + timeFormat.format(new Date(startStatus.getReportTime())));
            }
        }else {
            // With tracking off, both rows show the stopped icon whatever results are stored.
            remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_track_img, R.drawable.icon_locus_notify_stop);
            remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_track_info, "停止定位");
            remoteViews.setImageViewResource(R.id.layout_locus_notification_remoteviews_report_img, R.drawable.icon_locus_notify_stop);
            remoteViews.setTextViewText(R.id.layout_locus_notification_remoteviews_report_info, "停止上报");
        }


        android.app.Notification notification = mBuilder.build();
        // bigContentView exists only from API 16, so the expanded view is set only there;
        // contentView is set on every version and replaces the builder's default content.
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = remoteViews;
        }
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * Goes through the package manager so a label given as a string resource is resolved to text.
     */
    private static CharSequence getApplicationLabel(Context context){
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return packageManager.getApplicationLabel(applicationInfo);
    }

}
