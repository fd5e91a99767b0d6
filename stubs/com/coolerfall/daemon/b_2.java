// Stand-in for android-app-daemon's Daemon (obfuscated as b_2): keeps a service alive by having
// AlarmManager start it again every interval seconds.
package com.coolerfall.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class b_2 {

    private b_2() {
    }

    public static void run(Context context, Class<? extends Service> daemonServiceClazz, int interval) {
        Intent intent = new Intent(context, daemonServiceClazz);
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long intervalMillis = interval * 1000L;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis, operation);
    }
}
