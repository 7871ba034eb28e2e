package com.galletia.Cash_Calculator.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.ReminderInfo;
import com.galletia.Cash_Calculator.Globle;

import java.util.Calendar;
import java.util.List;

/**
 * Alarms do not survive a reboot. On BOOT_COMPLETED this sets again the alarm of every stored
 * reminder whose time is still to come. Globle.setAlarm enables this receiver and
 * Globle.cancelAlarm disables it.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DBManager dbManager = new DBManager(context, null);
            dbManager.open();
            List<ReminderInfo> reminderInfos = dbManager.fetchReminder();
            dbManager.close();

            Calendar now = Calendar.getInstance();
            for (ReminderInfo reminderInfo : reminderInfos) {
                // Stored by CustomDilogReminder as "d/m/yyyy" with a zero-based month, and "H:M".
                String[] date = reminderInfo.getDate().split("/");
                String[] time = reminderInfo.getTime().split(":");

                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, Integer.parseInt(date[0]));
                cal.set(Calendar.YEAR, Integer.parseInt(date[2]));
                cal.set(Calendar.MONTH, Integer.parseInt(date[1]));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));

                if (cal.after(now)) {
                    Globle.setAlarm(context, cal, Integer.parseInt(reminderInfo.getId()));
                }
            }
        }
    }
}
