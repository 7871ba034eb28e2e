/*
 * Drives the credit/debit page of a started MainActivity under Robolectric, after writing two
 * people to the database, and taps the chat menu, date and time pickers and dialog buttons as a
 * user would. Each test then reads the result from the shadow AlarmManager, NotificationManager
 * and PackageManager, from the page's views or from a freshly opened DBManager. The helpers build
 * on each other: open shows a person's chat, openReminder opens the reminder dialog from that
 * chat's menu, and setReminder fills and saves it, so a chat must be open before a reminder is
 * set. Alarms are fired by hand through the shadow, and the main looper is idled after each step
 * so posted work has run before anything is asserted.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.person;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Receiver.AlarmReceiver;
import com.galletia.Cash_Calculator.Receiver.BootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * Reminders of the credit/debit page: the chat menu's Reminder item, the alarm it schedules, the
 * notification the alarm posts, the boot that schedules it again and the bell that removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The application Robolectric builds for this test; system services and the boot receiver's
     * component name are both taken from it.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Used to read whether the boot receiver is enabled after a reminder is set or removed.
     */
    private final ComponentName bootReceiver = new ComponentName(context, BootReceiver.class);
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() {
        // App statics outlive a test, so they are reset here; with the finger lock on, deleting
        // asks for a fingerprint and does not go ahead, which would stop the delete test below.
        Globle.figureLock = 0;
        MainActivity.mSubscribedToDelaroy = false;
        // The people are written straight to the database before the activity starts, so the list
        // shows them when the page first loads.
        DBManager dbManager = new DBManager(context, null).open();
        person(dbManager, "Ravi", "", "05/03/2024 10:00 AM");
        person(dbManager, "Amit", "", "05/03/2024 10:00 AM");
        dbManager.close();
        // Starts on pager page 2, whose fragment is then read through
        // FregmentCreditDebit.Instance.
        activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
    }

    /** The person's row in the list, laid out. */
    private View row(String name) {
        // The list is measured and laid out first so its rows exist as children; an AssertionError
        // is thrown if no row shows the name.
        return TestApp.row(TestApp.personList(page), name);
    }

    /** Opens the person's chat, as a tap on the person's row does. */
    private void open(String name) {
        row(name).performClick();
        // The 300 ms idle lets the work the tap posts with a delay run before the chat is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the dialog's positive button; AlertDialog hands the tap on through the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    /** Picks the chat menu's Reminder item, as a tap on it does. */
    private void openReminderMenuItem() {
        TestApp.pick(page, R.id.btnChatMenu, R.id.item_reminder);
    }

    /** The dialog the chat menu's Reminder item opens. */
    private CustomDilogReminder openReminder() {
        openReminderMenuItem();
        // The cast relies on the Reminder item having made a CustomDilogReminder the newest
        // dialog.
        return (CustomDilogReminder) TestApp.latestDialog();
    }

    /** Picks the date and time in the dialog's pickers, types the remark and saves. */
    private void setReminder(Calendar when, String remark) {
        CustomDilogReminder dialog = openReminder();
        // Each picker button opens a picker dialog that becomes the latest dialog; confirming it
        // with ok is how the reminder dialog receives the date.
        TestApp.click(dialog.findViewById(android.R.id.content), R.id.btnReminderDate);
        DatePickerDialog date = (DatePickerDialog) TestApp.latestDialog();
        // Calendar.MONTH is zero-based, as is the month updateDate takes, so the value passes
        // straight through.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ok(date);
        TestApp.click(dialog.findViewById(android.R.id.content), R.id.btnReminderTime);
        TimePickerDialog time = (TimePickerDialog) TestApp.latestDialog();
        // HOUR_OF_DAY is the 24-hour field, so 18:30 passes 18 and 30 without an AM/PM choice.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        ok(time);
        ((EditText) dialog.findViewById(R.id.etReminderRemark)).setText(remark);
        // Save comes last, after the date, time and remark are all in the dialog.
        TestApp.click(dialog.findViewById(android.R.id.content), R.id.btnReminderSave);
    }

    /**
     * Seconds are zeroed because the pickers take only hour and minute; milliseconds keep their
     * current value, which is why trigger times below are compared in whole seconds. inDays(3, 9,
     * 5) is three days from now at 09:05:00.
     */
    private static Calendar inDays(int days, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void settingReminderSchedulesAlarmAndShowsBell() {
        Calendar when = inDays(3, 9, 5);
        open("Ravi");
        setReminder(when, "Collect rent");

        // The earliest pending alarm; with one reminder set it is that reminder's alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Dividing by 1000 drops the milliseconds inDays leaves set: 09:05:00.000 and 09:05:00.731
        // both give the same whole second.
        assertEquals(when.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The saved intent of the alarm's PendingIntent shows which receiver the alarm will reach.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        // Setting a reminder leaves the boot receiver enabled, so the alarm can be set again after
        // a restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(bootReceiver));
        // In the chat header the bell takes the place of the first-letter badge while a reminder
        // exists.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnreminder).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txtChatNameFirstLatter).getVisibility());
        // The reminder dialog closes after a save that passes its checks.
        assertFalse(TestApp.latestDialog().isShowing());
    }

    @Test
    public void alarmPostsNotificationWithNameAndRemark() {
        open("Ravi");
        setReminder(inDays(1, 18, 30), "Collect rent");

        // fireAlarm sends the alarm's PendingIntent as if its time had come; the idle lets the
        // receiver post its notification.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        TestApp.idle();
        List<Notification> notifications = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // The title is the person's name in lower case, while the text is the remark exactly as
        // typed.
        assertEquals("ravi", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Collect rent", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Deleting the person drops its reminder but leaves the alarm set: when it rings, nothing shows. */
    @Test
    public void alarmOfDeletedPersonPostsNothing() {
        open("Ravi");
        setReminder(inDays(1, 18, 30), "Collect rent");
        // Back leaves the chat for the person list, where the row can be long-clicked to select
        // it.
        activity.onBackPressed();
        TestApp.idle();
        row("Ravi").performLongClick();
        TestApp.click(page, R.id.btnCrdrDeleteAll);
        ok((AlertDialog) TestApp.latestDialog());
        // The 450 ms idle lets the deletion, which runs after the confirmation, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));

        // The alarm is still scheduled after the delete, so it can be fired; its receiver finds no
        // reminder and posts nothing.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        TestApp.idle();
        assertEquals(0, shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void bootSchedulesFutureRemindersAgainAndSkipsPastOnes() {
        // One reminder two days ahead and one a day in the past, both at 07:45.
        Calendar future = inDays(2, 7, 45);
        open("Ravi");
        setReminder(future, "Collect rent");
        activity.onBackPressed();
        TestApp.idle();
        open("Amit");
        // The past reminder is saved like any other; only the boot pass below treats it
        // differently.
        setReminder(inDays(-1, 7, 45), "Old loan");
        // A reboot drops every alarm.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each alarm is cancelled by its PendingIntent so none remain before the boot broadcast,
        // as after a real restart.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }

        // The boot broadcast reaches BootReceiver, which schedules stored reminders again; the
        // past one is skipped, leaving one alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The rescheduled alarm keeps the future reminder's time, to the second.
        assertEquals(future.getTimeInMillis() / 1000, scheduled.get(0).getTriggerAtMs() / 1000);
        alarms().fireAlarm(scheduled.get(0));
        TestApp.idle();
        Notification notification = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification of the rescheduled alarm still carries the saved remark.
        assertEquals("Collect rent", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bellRemovesReminderAndCancelsAlarm() {
        open("Ravi");
        setReminder(inDays(1, 8, 0), "Collect rent");

        // Tapping the bell asks for confirmation before anything is removed.
        TestApp.click(page, R.id.btnreminder);
        ok((AlertDialog) TestApp.latestDialog());
        // Confirming cancels the alarm, hides the bell, shows the badge again and clears the
        // stored reminder; the boot receiver stays enabled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(bootReceiver));
        assertEquals(View.GONE, page.findViewById(R.id.btnreminder).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtChatNameFirstLatter).getVisibility());
        DBManager dbManager = new DBManager(context, null).open();
        assertTrue(dbManager.fetchReminder().isEmpty());
        dbManager.close();
    }

    /** Saving without a date or a time, or asking a second reminder for the person, stores nothing. */
    @Test
    public void reminderNeedsDateAndTimeAndOnlyOnePerPerson() {
        open("Ravi");
        CustomDilogReminder dialog = openReminder();
        View content = dialog.findViewById(android.R.id.content);
        // With neither date nor time set, saving shows "Set Date"; once a date is set, "Set Time".
        TestApp.click(content, R.id.btnReminderSave);
        assertEquals("Set Date", TestApp.toastText());
        TestApp.click(content, R.id.btnReminderDate);
        // Accepting the date picker as it opens sets a date without changing it.
        ok((DatePickerDialog) TestApp.latestDialog());
        TestApp.click(content, R.id.btnReminderSave);
        assertEquals("Set Time", TestApp.toastText());
        // A refused save keeps the dialog open and schedules no alarm.
        assertTrue(dialog.isShowing());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        dialog.dismiss();

        setReminder(inDays(1, 8, 0), "Collect rent");
        // A second reminder for the same person is refused at the menu, before a dialog opens, so
        // one row stays stored.
        openReminderMenuItem();
        assertEquals("Reminder Already Exists", TestApp.toastText());
        DBManager dbManager = new DBManager(context, null).open();
        assertEquals(1, dbManager.fetchReminder().size());
        dbManager.close();
    }
}
