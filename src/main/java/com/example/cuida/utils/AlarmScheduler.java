package com.example.cuida.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Sets appointment reminders: one alarm per request code, shown by AlarmReceiver when it fires. */
public class AlarmScheduler {

    public static void scheduleAlarm(Context context, long triggerAtMillis, String title, String message,
            int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra(AlarmReceiver.EXTRA_TITLE, title)
                .putExtra(AlarmReceiver.EXTRA_MESSAGE, message)
                .putExtra(AlarmReceiver.EXTRA_ID, requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From Android 12 on, exact alarms need the user's leave (SCHEDULE_EXACT_ALARM); without it
        // the reminder is still set, inexact, and may come a little late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }
}
