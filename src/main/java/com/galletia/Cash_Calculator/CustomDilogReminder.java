/*
 * Shows a dialog where the user picks a date and a time and types a remark, then saves a reminder
 * for one person and schedules its alarm. onCreate binds the save, date and time buttons and both
 * text views to onClick. The pickers write the chosen values into the Year, Month, Day, Hour and
 * Minute fields and echo them into the text views. Save goes ahead only when both text views hold
 * text. save() then writes the record through DBManager, sets the alarm through Globle.setAlarm,
 * switches the caller's reminder button and initial-letter view, and closes the dialog.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.ReminderInfo;

import java.util.Calendar;

public class CustomDilogReminder extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Button yes, no, btndate, btnTime;
    public EditText etRemark;
    DBManager dbManager;
    /**
     * These fields stay zero until the matching picker callback runs, and save() reads them
     * directly, so they hold whatever was last picked in this dialog instance.
     */
    private int Year, Month, Day;
    private int Hour, Minute;
    String personName;
    CrDrNameInfo tmpinfo;
    ReminderInfo reminderInfo;
    public TextView txtdate, txtTime;
    /**
     * These views belong to the calling screen, and save() switches which of the two is visible,
     * so the caller sees the reminder button appear without reloading.
     */
    Button btnReminder;
    TextView txtChatNameFirstLatter;

    public CustomDilogReminder(Activity a, DBManager dbManager, String personName, CrDrNameInfo tmpinfo, Button btnReminder, TextView txtChatNameFirstLatter) {
        super(a);
        this.c = a;
        this.dbManager = dbManager;
        this.personName = personName;
        this.tmpinfo = tmpinfo;
        this.btnReminder = btnReminder;
        this.txtChatNameFirstLatter = txtChatNameFirstLatter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_reminder);

        yes = (Button) findViewById(R.id.btnReminderSave);
        btndate = (Button) findViewById(R.id.btnReminderDate);
        btnTime = (Button) findViewById(R.id.btnReminderTime);
        etRemark = findViewById(R.id.etReminderRemark);
        txtdate = findViewById(R.id.txtReminderDate);
        txtTime = findViewById(R.id.txtReminderTime);

        yes.setOnClickListener(this);
        btndate.setOnClickListener(this);
        btnTime.setOnClickListener(this);

        // The text views open the same pickers as the buttons, so tapping the shown date or time
        // also edits it.
        txtdate.setOnClickListener(this);
        txtTime.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Haptic feedback is gated by the global flag and relies on Globle.vibe having been
        // assigned elsewhere before any click.
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch (v.getId()) {
            case R.id.txtReminderDate:
            case R.id.btnReminderDate:
                // The picker opens on today's date; Calendar.MONTH is zero-based, which is also
                // what DatePickerDialog takes and returns.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                android.app.DatePickerDialog mDatePicker = new android.app.DatePickerDialog(c,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datepicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {
                                Month = selectedmonth;
                                Day = selectedday;
                                Year = selectedyear;

                                // Month is kept zero-based, so one is added only for display: day
                                // 5 with month index 2 shows as 5/3 followed by the year.
                                txtdate.setText(Day + "/" + (Month + 1) + "/" + Year);
                            }
                        }, mYear, mMonth, mDay);

                mDatePicker.show();
                break;
            case R.id.txtReminderTime:
            case R.id.btnReminderTime:
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                android.app.TimePickerDialog mTimePicker;
                mTimePicker = new android.app.TimePickerDialog(c,
                        new android.app.TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                Minute = selectedMinute;
                                Hour = selectedHour;

                                // Neither part is zero-padded, so 9 hours 5 minutes displays as
                                // 9:5; the picker runs in 24-hour mode, giving hours 0 to 23.
                                txtTime.setText(Hour + ":" + Minute);

                            }
                        }, hour, minute, true);

                mTimePicker.show();
                break;
            case R.id.btnReminderSave:
                // Whether the text views are empty stands for whether a picker has run, since the
                // shown code fills them only from the picker callbacks. The date is checked first,
                // so with both missing only the date message appears.
                if (!txtdate.getText().toString().trim().isEmpty()) {
                    if (!txtTime.getText().toString().trim().isEmpty())
                        save();
                    else {
                        // The warning is a custom toast whose view is inflated from the toast2
                        // layout, with its message text set before showing.
                        LayoutInflater inflater2 = getLayoutInflater();
                        View layout2 = inflater2.inflate(R.layout.toast2,
                                (ViewGroup) c.findViewById(R.id.toast_layout_root));
                        TextView text2 = (TextView) layout2.findViewById(R.id.text);
                        text2.setText("Set Time");
                        Toast toast2 = new Toast(c.getApplicationContext());
                        toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast2.setDuration(Toast.LENGTH_SHORT);
                        toast2.setView(layout2);
                        toast2.show();
                    }
                } else {
                    LayoutInflater inflater2 = getLayoutInflater();
                    View layout2 = inflater2.inflate(R.layout.toast2,
                            (ViewGroup) c.findViewById(R.id.toast_layout_root));
                    TextView text2 = (TextView) layout2.findViewById(R.id.text);
                    text2.setText("Set Date");
                    Toast toast2 = new Toast(c.getApplicationContext());
                    toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast2.setDuration(Toast.LENGTH_SHORT);
                    toast2.setView(layout2);
                    toast2.show();
                }
                break;
            default:
                break;
        }
    }


    public void save() {

        // The calendar starts from the current moment and has its date and time fields
        // overwritten, so milliseconds keep their current value. Seconds are zeroed so the alarm
        // fires on the picked minute.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, Day);
        cal.set(Calendar.YEAR, Year);
        cal.set(Calendar.MONTH, Month);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, Minute);
        cal.set(Calendar.HOUR_OF_DAY, Hour);

        ReminderInfo info = new ReminderInfo();
        info.setName(personName);
        // The stored date string keeps the zero-based month, unlike the dialog text: month index 2
        // is stored as 2, not 3.
        info.setDate(Day + "/" + Month + "/" + Year);
        info.setTime(Hour + ":" + Minute);
        info.setRemark(etRemark.getText().toString());
        dbManager.insertReminder(info);


        // The list is fetched again after the insert, so it is non-empty whenever a row exists
        // under this name. The alarm request code is the id of the first record returned, parsed
        // as an integer.
        if (dbManager.fetchReminderFromName(personName).size() != 0) {
            btnReminder.setVisibility(View.VISIBLE);
            txtChatNameFirstLatter.setVisibility(View.GONE);

            ReminderInfo reminderInfo = dbManager.fetchReminderFromName(personName).get(0);

            Globle.setAlarm(c, cal, Integer.parseInt(reminderInfo.getId()));
        } else {
            btnReminder.setVisibility(View.GONE);
            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
        }
        // The dialog is dismissed in both branches, after the caller's views have been updated.
        dismiss();
    }


}
