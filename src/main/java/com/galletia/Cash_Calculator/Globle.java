/*
 * Holds app-wide mutable state as static fields shared across screens: sound and vibration
 * switches, denomination and display flags, date-range filter selections, colour strings and
 * shared-preference key names. Its helper methods format amount strings by trimming zero
 * fractions, strip the rupee sign, and check whether a package is installed. Two further methods
 * schedule or cancel reminder alarms through AlarmManager. setAlarm and cancelAlarm build the same
 * broadcast intent to AlarmReceiver, keyed by the reminder id, and both enable BootReceiver.
 */
package com.galletia.Cash_Calculator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Receiver.AlarmReceiver;
import com.galletia.Cash_Calculator.Receiver.BootReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Globle {

    public static MediaPlayer mpCalc, mpUpDown,clearsound;
    /**
     * These flags use 1 for on and 0 for off; the reminder dialog vibrates only when vibrstion
     * equals 1.
     */
    public static int sound = 1, vibrstion = 1;
    public static Vibrator vibe;
    /**
     * This is the key under which setAlarm stores the reminder id, as a string, in the alarm
     * intent.
     */
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";
    public static int CurrentDAte = 30, playerNameNo = 1, playerRs = 1, Rs500 = 1, Rs200 = 1, Rs100 = 1, Rs50 = 1, Rs20 = 1, Rs10 = 1, Rs05 = 1, Rs02 = 1, Rs01 = 1, plusMin = 1, Remark = 1;
    public static float p_slot1 = 3, p_slot2 = 5, p_slot3 = 12, p_slot4 = 18, p_slot5 = 28;
    public static float m_slot1 = 3, m_slot2 = 5, m_slot3 = 12, m_slot4 = 18, m_slot5 = 28;

    public static String creditColor = "#215500";
    public static String creditColorinex = "#215500";
    public static String debitColor = "#D50000";
    public static String Crforblacsrc = "#215500";
    public static String drforblacksrc = "#D50000";
    public static String blackColor = "#000000";
    public static String whiteColor = "#000000";
    public static String companyName;
    /**
     * By default only incExAllTime is 1, so the all-time range starts selected; the crDrChat and
     * view groups below default the same way.
     */
    public static int incExdate = 0, incExToday = 0, incExYestrday = 0, incEx15day = 0, incEx30day = 0, incEx90day = 0, incEx180day = 0, incExAllTime = 1;
    public static int sloweffect, keybordshoing, Rs2000 = 1;
    public static long crDrPersonAnimId = -1, incExAnimId = -1, viewAnimId = -1, crDrChatAnimId = -1, forwardanim, viewMainAnimId = -1;

    public static Calendar viewExpandDate = null, IncExExpandDate = null;
    /**
     * These Calendar instances capture the time when the class is first loaded, not when a screen
     * opens, and keep it until some code resets them.
     */
    public static Calendar crDrChatStartDate = Calendar.getInstance();
    public static Calendar crDrChatEndDate = Calendar.getInstance();
    public static int crDrChatAllTime = 1, crDrChatToday = 0, crDrChatYestrday = 0, crDrChat15day = 0, crDrChat30day = 0, crDrChat90day = 0, crDrChat180day = 0, crdrChatdate = 0;
    public static Calendar viewStartDate = Calendar.getInstance();
    public static Calendar viewEndDate = Calendar.getInstance();
    public static int viewAllTime = 1, viewToday = 0, viewYestrday = 0, view15day = 0, view30day = 0, view90day = 0, view180day = 0, viewdate = 0;

    public static Calendar incExStartDate = Calendar.getInstance();
    public static Calendar incExEndDate = Calendar.getInstance();

    public static FragmentActivity fregActivity;
    public static String lesscolor = "#FFF0F0";
    public static String greatcolor = "#F7FFF0";
    public static String samecolor = "#65E0F0FF";
    /**
     * The strings below are the stored preference keys, not the field names; PrefplusMin, for
     * example, stores under PrefplusMin1. Changing a string loses any value saved under the old
     * key.
     */
    public static String keyOneTime = "OneTime";
    public static String keyCurrentTab = "CurrentTab";
    public static String Prefsound = "Prefsound";
    public static String Prefvibrstion = "Prefvibrstion";
    public static String PrefIsSaveIncEx = "saveIncEx";
    public static String PrefIsSortCRDRName = "isSrtCrDrName";
    public static String PrefFugureLock = "PrefFugureLock";
    public static String PrefPlayerNameNo = "PrefPlayerNameNo";
    public static String PrefRs500 = "PrefRs500";
    public static String PrefRs200 = "PrefRs200";
    public static String PrefRs100 = "PrefRs100";
    public static String PrefRs50 = "PrefRs50";
    public static String PrefRs20 = "PrefRs20";
    public static String PrefRs10 = "PrefRs10";
    public static String PrefRs05 = "PrefRs05";
    public static String PrefRs02 = "PrefRs02";
    public static String PrefplusMin = "PrefplusMin1";
    public static String PrefplayerRs = "PrefplayerRs";
    public static String PrefRemark = "PrefRemark";
    public static String PrefRs01 = "PrefRs01";
    public static String PrefRs2000 = "PrefRs2000";
    public static String PrefwithImage = "PrefwithImage";
    public static String lifetime_no_ads = "lifetime_no_ads";
    public static String prefP_slot1 = "p1_slot1";
    public static String prefP_slot2 = "p1_slot2";
    public static String prefP_slot3 = "p1_slot3";
    public static String prefP_slot4 = "p1_slot4";
    public static String prefP_slot5 = "p1_slot5";
    public static String prefM_slot1 = "m1_slot1";
    public static String prefM_slot2 = "m1_slot2";
    public static String prefM_slot3 = "m1_slot3";
    public static String prefM_slot4 = "m1_slot4";
    public static String prefM_slot5 = "m1_slot5";
    public static String myPref = "CashCalc";
    public static String filename = "All Time";
    public static String filenameextenton = "All Time";

    public static int addnotecode = 0, exitbanner = 0, adloadcode = 3, saveagain = 1, plesewaitcode = 1, nolistrefreshcode = 1, onetime = 1, firstopen = 0, entrycopymovecode = 1;
    public static int figureLock = 0, isSortCrDrName = 0, isSaveIncEx = 0;
    public static boolean isAppStart = false;

    public static String phoneNo;

    public static String pref_mobileNo = "mobileNo";
    public static String pref_yourName = "yourName";
    public static String pref_companyName = "companyName";
    public static String personName;


    /**
     * Labels for the three filter contexts, matching the IncEx, view and CrDrChat field groups
     * above.
     */
    public enum FilterData {

        IncEx,
        ViewData,
        CrDrChat,

    }

    /**
     * Drops a trailing .00 only when the string is longer than three characters: 150.00 becomes
     * 150 and 5.00 becomes 5. A bare .00, 150.50 and 150.0 come back unchanged, and a null
     * argument throws from length().
     */
    public static String getRs(String amount) {

        String trimmed = "";
        if (amount.length() > 3) {
            String last3digit = amount.substring(amount.length() - 3);
            if ((last3digit).equals(".00")) {
                trimmed = amount.substring(0, amount.length() - 3);
            } else trimmed = amount;
        } else trimmed = amount;
        return trimmed;
    }

    /**
     * Works like getRs for a single zero decimal: 12.0 becomes 12, while 12.50, 12.05 and a bare
     * .0 come back unchanged.
     */
    public static String getCalcRs(String amount) {

        String trimmed = "";
        if (amount.length() > 2) {
            String last2digit = amount.substring(amount.length() - 2);
            if ((last2digit).equals(".0")) {
                trimmed = amount.substring(0, amount.length() - 2);
            } else trimmed = amount;
        } else trimmed = amount;
        return trimmed;
    }

    /**
     * Removes every rupee sign wherever it appears and keeps the other characters in order: ₹1,200
     * becomes 1,200.
     */
    public static String removeRsSymbol(String string) {

        String withoutRs = "";
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) != '₹') {
                withoutRs = withoutRs + string.charAt(i);
            }
        }

        return withoutRs;
    }

    /**
     * setAlarm and cancelAlarm share these and overwrite both on every call, so they only hold the
     * most recent alarm handled.
     */
    static AlarmManager mAlarmManager;
    static PendingIntent mPendingIntent;

    public static String packageName = "";

    /**
     * Reports whether a package is installed by asking PackageManager for its info; a
     * NameNotFoundException means it is absent.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static int updatecountforcounter = 2;

    /**
     * Schedules a one-shot RTC_WAKEUP alarm at cal's absolute time that broadcasts to
     * AlarmReceiver with the reminder id. The id is also the PendingIntent request code, so each
     * reminder gets its own alarm, and a second call with the same id replaces that reminder's
     * earlier alarm.
     */
    public static void setAlarm(Context context, Calendar cal, int id) {

        Log.d("aaaaa", "" + cal.getTime());
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_REMINDER_ID, Integer.toString(id));

        // With flags 0, an existing matching PendingIntent is reused as it is. Intent matching
        // ignores extras, which is what lets cancelAlarm find it without the id extra.
        mPendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        Calendar cal1 = Calendar.getInstance();
        long frequency = cal1.getTimeInMillis();
        long duration = cal.getTimeInMillis();

        // duration is the trigger time in epoch milliseconds taken from cal; a time already past
        // makes AlarmManager deliver the alarm right away.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, duration, mPendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Enabling BootReceiver here leaves it active once any reminder has been scheduled, and
        // DONT_KILL_APP keeps the running app alive through the change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Rebuilds the same intent shape and request code used in setAlarm, so AlarmManager matches
     * and cancels the alarm with that id and leaves other ids untouched.
     */
    public static void cancelAlarm(Context context, int id) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        mPendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);

        mAlarmManager.cancel(mPendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Keeps BootReceiver enabled, whatever the id, so other alarms are restored after reboot.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static int bannerad = 2;
    public static int editcode = 1;
    public static int timeeditcode = 1;
    public static int pdf_auto;
    public static int withImage = 1;
    public static int savepdfvalyu = 1;
    public static int pdlodingsave = 1;
    public static int CurrentTab = 1;
    public static String gstcount = "";
    public static boolean isSearch = false;
    public static boolean isSaveSetting = true;


    /**
     * This is an inner, non-static class, so creating one needs a Globle instance. It pairs a key
     * string with a list of CrDrInfo rows, and the list starts empty rather than null.
     */
    public class TmpCrDrList {
        public String key;
        public List<CrDrInfo> value = new ArrayList<>();
    }


}
