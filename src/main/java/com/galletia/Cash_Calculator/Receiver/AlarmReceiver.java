package com.galletia.Cash_Calculator.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.ReminderInfo;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.MainActivity;
import com.galletia.Cash_Calculator.R;

import java.util.List;

/**
 * Receives the alarm set by Globle.setAlarm and posts a notification with the reminder's person
 * name and remark. Tapping it opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "Reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(Globle.EXTRA_REMINDER_ID);

        DBManager dbManager = new DBManager(context, null);
        dbManager.open();
        List<ReminderInfo> reminderInfos = dbManager.fetchReminderFromId(id);
        dbManager.close();

        // Deleting a person removes its reminders without cancelling the alarm, so the row may be
        // gone by now; nothing is shown then.
        if (reminderInfos.size() == 0) {
            return;
        }
        ReminderInfo reminderInfo = reminderInfos.get(0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Reminder", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Flags 0, as in Globle; the reminder id as request code keeps one PendingIntent per
        // reminder.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(id), mainIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icone)
                .setContentTitle(reminderInfo.getName())
                .setContentText(reminderInfo.getRemark())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The reminder id is also the notification id, so each reminder has its own notification.
        notificationManager.notify(Integer.parseInt(id), builder.build());
    }
}
