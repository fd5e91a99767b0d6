package com.milavan.wireless.locus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.milavan.wireless.locus.util.LogUtil;

import java.lang.reflect.Method;

/**
 * keepAliveManagers:(ka管理者，用于提供ka接口).
 */
public class KeepAliveAlarmManager {

    public static final String TAG = KeepAliveAlarmManager.class.getSimpleName();

    /**
     * startAlarmTimer:(启动ka闹钟).
     *
     * @param context       context
     * @param triggerAtTime 距当前的延迟时间
     * @param packageName   包名
     * @param action        广播类型
     * @param cls           接受类型
     * @param alarmType     alarm类型：1 service，2 broadcast，其他不处理
     */
    public static void startAlarmTimer(Context context, long triggerAtTime, String packageName, String action, Class cls, int alarmType) {
        // triggerAtTime is a delay from now, not an absolute time. A value of 60000 at wall time T
        // fires at T + 60000 ms. The intent carries both times as "cur" and "exp".
        long exactTriggerTime = System.currentTimeMillis() + triggerAtTime;
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction(action);
        intent.setComponent(new ComponentName(packageName, cls.getName()));
        intent.putExtra("cur", System.currentTimeMillis());
        intent.putExtra("exp", exactTriggerTime);
        PendingIntent mAlarmSender = null;
        // Any alarmType other than 1 or 2 returns here, before anything is scheduled.
        if (1 == alarmType) {
            // Request code 0 means a later call with an equal intent reuses the same
            // PendingIntent. Its alarm replaces this one.
            mAlarmSender = PendingIntent.getService(context, 0, intent, 0);
        } else if (2 == alarmType) {
            mAlarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else {
            return;
        }
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may be deferred or batched, so setExact is used instead. On
        // failure nothing is scheduled; the outcome is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LogUtil.d(TAG, "try to set alarmtimer on high api");
            boolean isSuccess = setReflectTimer(am, exactTriggerTime, mAlarmSender);
            if (isSuccess) {
                LogUtil.d(TAG, "set alarmtimer on high api success");
            } else {
                LogUtil.d(TAG, "set alarmtimer on high api fail");
            }
        } else {
            LogUtil.d(TAG, "try to set alarmtimer on low api");
            am.set(AlarmManager.RTC_WAKEUP, exactTriggerTime, mAlarmSender);
        }
    }

    /**
     * setReflectTimer:(反射启动ka闹钟).
     *
     * @param am       am
     * @param exactTriggerTime 触发时间
     * @param mAlarmSender pi
     * @return true:成功 false:失败
     */
    public static boolean setReflectTimer(AlarmManager am, long exactTriggerTime, PendingIntent mAlarmSender) {
        //反射alarmManager
        boolean isSetSucess = false;
        try {
            // Looked up by reflection. A platform without setExact throws here, and any exception
            // turns into a false return.
            Method setExact = am.getClass().getMethod("setExact", int.class, long.class, PendingIntent.class);
            // 参数1：执行方式;参数2：执行时间;参数3:PendingIntent
            setExact.invoke(am, AlarmManager.RTC_WAKEUP, exactTriggerTime, mAlarmSender);
            isSetSucess = true;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return isSetSucess;
    }
}
