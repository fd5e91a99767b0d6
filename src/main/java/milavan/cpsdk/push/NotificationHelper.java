/*
 * Builds and posts one system notification per call. It sets ticker, title, text, the warning
 * icon, auto-cancel and a cyan light pattern, and adds vibration when the shakeStatus preference
 * is on (off by default). For a non-empty url it adds a tap action that opens the url with a back
 * stack through HomeActivity. Posting through NotificationManager.notify with the caller's id
 * replaces any notification already showing under that id.
 */
package milavan.cpsdk.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.home.HomeActivity;

public class NotificationHelper  {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showNotification(Context applicationContext, int id, String title, String content, String url) {
        CNSDK.instance().preferences().getBoolean("voiceStatus", true);
        boolean shakeFlag = CNSDK.instance().preferences().getBoolean("shakeStatus", false);

        Notification notification = null;
        // The light pattern is 500 ms on and 1000 ms off, and auto-cancel removes the notification
        // once it is tapped.
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(applicationContext).setTicker(title)
                .setLargeIcon(((BitmapDrawable) CNSDK.instance().getApplicationContext().getResources().getDrawable(R.drawable.cn_icon_warning)).getBitmap())
                .setSmallIcon(R.drawable.cn_icon_warning, 10).setContentTitle(title).setContentText(content)
                .setAutoCancel(true).setLights(0xff00ffff, 500, 1000);
        if (shakeFlag) {
            // Vibration pattern in milliseconds: wait 100, vibrate 200, wait 100, vibrate 500.
            notificationCompat.setVibrate(new long[]{100, 200, 100, 500});
        }


        if (!TextUtils.isEmpty(url)) {
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The parent stack puts HomeActivity under the opened screen, so Back from the target
            // returns there. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
            // updates it instead of creating another.
            PendingIntent contentIntent = TaskStackBuilder.create(applicationContext)
                    .addParentStack(HomeActivity.class).addNextIntent(actionIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationCompat.setContentIntent(contentIntent);
        }

        notification = notificationCompat.build();
        NotificationManager nm = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, notification);
    }
}
