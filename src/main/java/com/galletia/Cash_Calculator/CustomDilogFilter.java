/*
 * Shows a dialog where the user picks one date-range filter for one of three filter kinds and
 * saves the choice into static fields of Globle. The choices are all time, today, yesterday, the
 * last 15, 30, 90 or 180 days, or a custom start and end date. The constructor copies the chosen
 * kind's flags and dates from Globle, and onCreate mirrors the flags onto eight check boxes.
 * ChkListener makes the boxes act as a single choice and sets Globle's export file name as the
 * choice changes. onClick opens date pickers for the custom range. On Save it writes everything
 * back to the same kind, calls the SettingSave callback and closes.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomDilogFilter extends Dialog implements View.OnClickListener
{
    public Activity c;
    public Globle.FilterData filter;
    public Calendar StartDate;
    public Calendar EndDate;
    public TextView txtStartDate, txtEndDate;
    public Button btnSave;
    /**
     * Callback run by the Save branch of onClick, after the choice has been written back to
     * Globle.
     */
    private SettingDilog.SettingSave settingSave;
    /**
     * Selection flags, each 0 or 1. Each checked path in ChkListener sets its own flag to 1 and
     * the other seven to 0.
     */
    public int AllTime = 1, Today = 0, Yestrday = 0, day15 = 0, day30 = 0, day90 = 0, day180 = 0, date = 0;
    public CheckBox chkAllTime, chkToday, chkYestrday, chkDay15, chkDay30, chkDay90, chkDay180, chkDate;

    /**
     * fType picks which of the three Globle field sets is read here. The Save branch of onClick
     * switches on the same value, so the choice is written back to the set it came from.
     */
    public CustomDilogFilter(Activity activity, Globle.FilterData fType, SettingDilog.SettingSave setting)
    {
        super(activity);
        this.c = activity;
        this.filter = fType;
        this.settingSave = setting;

        switch (this.filter)
        {
            case IncEx:
                this.AllTime = Globle.incExAllTime;
                this.Today = Globle.incExToday;
                this.Yestrday = Globle.incExYestrday;
                this.day15 = Globle.incEx15day;
                this.day30 = Globle.incEx30day;
                this.day90 = Globle.incEx90day;
                this.day180 = Globle.incEx180day;
                this.date = Globle.incExdate;
                // This copies the Calendar object from Globle rather than sharing it. Date picks
                // in onClick therefore change the stored range only when Save is pressed.
                this.StartDate = (Calendar) Globle.incExStartDate.clone();
                this.EndDate = (Calendar) Globle.incExEndDate.clone();
                break;

            case CrDrChat:
                this.AllTime = Globle.crDrChatAllTime;
                this.Today = Globle.crDrChatToday;
                this.Yestrday = Globle.crDrChatYestrday;
                this.day15 = Globle.crDrChat15day;
                this.day30 = Globle.crDrChat30day;
                this.day90 = Globle.crDrChat90day;
                this.day180 = Globle.crDrChat180day;
                this.date = Globle.crdrChatdate;
                // Cloned like the IncEx dates, so the CrDrChat range in Globle is untouched if the
                // dialog is closed without Save.
                this.StartDate = (Calendar) Globle.crDrChatStartDate.clone();
                this.EndDate = (Calendar) Globle.crDrChatEndDate.clone();
                break;

            case ViewData:
                this.AllTime = Globle.viewAllTime;
                this.Today = Globle.viewToday;
                this.Yestrday = Globle.viewYestrday;
                this.day15 = Globle.view15day;
                this.day30 = Globle.view30day;
                this.day90 = Globle.view90day;
                this.day180 = Globle.view180day;
                this.date = Globle.viewdate;
                this.StartDate = (Calendar) Globle.viewStartDate.clone();
                this.EndDate = (Calendar) Globle.viewEndDate.clone();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_filter);
        // The export name is reset to All Time each time the dialog is built. The listener's
        // unchecked path below then sets it to the real choice.
        Globle.filename = "All Time";

        // These look-ups must come after setContentView, because findViewById searches the layout
        // set there.
        chkAllTime = (CheckBox) this.findViewById(R.id.alltime);
        chkToday = (CheckBox) this.findViewById(R.id.Today);
        chkYestrday = (CheckBox) this.findViewById(R.id.yesterday);
        chkDay15 = (CheckBox) this.findViewById(R.id.last15day);
        chkDay30 = (CheckBox) this.findViewById(R.id.last30day);
        chkDay90 = (CheckBox) this.findViewById(R.id.last90day);
        chkDay180 = (CheckBox) this.findViewById(R.id.last180day);
        chkDate = (CheckBox) this.findViewById(R.id.custom);

        txtStartDate = (TextView) this.findViewById(R.id.txtStartDate);
        // The two date labels and the Save button all share this dialog's onClick, which tells
        // them apart by view id.
        txtStartDate.setOnClickListener(this);

        txtEndDate = (TextView) this.findViewById(R.id.txtEndDate);
        txtEndDate.setOnClickListener(this);

        btnSave = (Button) this.findViewById(R.id.btnsavesetting);
        btnSave.setOnClickListener(this);

        // Any nonzero flag counts as selected. The boxes are set before any ChkListener is
        // attached below, so none of these calls runs the listener.
        if (this.AllTime == 0)
        {
            chkAllTime.setChecked(false);
        }
        else
        {
            chkAllTime.setChecked(true);
        }

        if(this.Today == 0)
        {
            chkToday.setChecked(false);
        }
        else
        {
            chkToday.setChecked(true);
        }

        if(this.Yestrday == 0)
        {
            chkYestrday.setChecked(false);
        }
        else
        {
            chkYestrday.setChecked(true);
        }

        if(this.day15 == 0)
        {
            chkDay15.setChecked(false);
        }
        else
        {
            chkDay15.setChecked(true);
        }

        if(this.day30 == 0)
        {
            chkDay30.setChecked(false);
        }
        else
        {
            chkDay30.setChecked(true);
        }

        if(this.day90 == 0)
        {
            chkDay90.setChecked(false);
        }
        else
        {
            chkDay90.setChecked(true);
        }

        if(this.day180 == 0)
        {
            chkDay180.setChecked(false);
        }
        else
        {
            chkDay180.setChecked(true);
        }

        // chkDate shows only the flag. The dates shown below come from StartDate and EndDate
        // whether or not the custom option is selected.
        if(this.date == 0)
        {
            chkDate.setChecked(false);
        }
        else
        {
            chkDate.setChecked(true);
        }

        // Runs the unchecked path once by hand, with no box changing, so the export name matches
        // the loaded flags. With Today = 1, for example, filename becomes Today and
        // filenameextenton becomes today's date as dd-MM-yy.
        new ChkListener(chkAllTime).onCheckedChanged(chkAllTime, false);

        // Each listener is built with its own box, and that box's id picks the case in
        // onCheckedChanged.
        chkAllTime.setOnCheckedChangeListener(new ChkListener(chkAllTime));
        chkToday.setOnCheckedChangeListener(new ChkListener(chkToday));
        chkYestrday.setOnCheckedChangeListener(new ChkListener(chkYestrday));
        chkDay15.setOnCheckedChangeListener(new ChkListener(chkDay15));
        chkDay30.setOnCheckedChangeListener(new ChkListener(chkDay30));
        chkDay90.setOnCheckedChangeListener(new ChkListener(chkDay90));
        chkDay180.setOnCheckedChangeListener(new ChkListener(chkDay180));
        chkDate.setOnCheckedChangeListener(new ChkListener(chkDate));

        // Calendar counts months from 0, so MONTH is shifted by one for display: a MONTH of 0
        // appears as 1.
        txtStartDate.setText(StartDate.get(Calendar.DAY_OF_MONTH) + "/" + (StartDate.get(Calendar.MONTH) + 1) + "/" + StartDate.get(Calendar.YEAR));
        txtEndDate.setText(EndDate.get(Calendar.DAY_OF_MONTH) + "/" + (EndDate.get(Calendar.MONTH) + 1) + "/" + EndDate.get(Calendar.YEAR));
    }

    /**
     * Makes the eight boxes behave as a single choice. Checking a box rewrites the flags and
     * unchecks the rest. Each such uncheck re-enters a listener on the unchecked path, which
     * re-checks the flagged box and names the export after it.
     */
    private class ChkListener implements CompoundButton.OnCheckedChangeListener
    {
        /**
         * The box this listener was attached to; its id, not buttonView's, decides the case.
         */
        private View view;

        private ChkListener(View view)
        {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // The flags must change before the other boxes are unchecked. Each setChecked(false)
            // that actually changes a box runs that box's unchecked path, which reads these flags.
            // Setting them first makes that path re-check the newly chosen box, which is already
            // checked and so fires nothing, and name the file after it.
            if (isChecked)
            {
                switch (view.getId())
                {
                    case R.id.alltime:
                        if (isChecked)
                        {
                            AllTime = 1;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 0;
                            day90 = 0;
                            day180 = 0;
                            date = 0;

                            // Unchecking the previously selected box is what runs the unchecked
                            // path and so updates Globle.filename. Unchecking a box that is
                            // already clear fires no event.
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            AllTime = 0;
                        }
                        break;

                    case R.id.Today:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 1;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 0;
                            day90 = 0;
                            day180 = 0;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            Today = 0;
                        }
                        break;

                    case R.id.yesterday:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 1;
                            day15 = 0;
                            day30 = 0;
                            day90 = 0;
                            day180 = 0;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            AllTime = 0;
                        }
                        break;

                    case R.id.last15day:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 1;
                            day30 = 0;
                            day90 = 0;
                            day180 = 0;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            day15 = 0;
                        }
                        break;

                    case R.id.last30day:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 1;
                            day90 = 0;
                            day180 = 0;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            day30 = 0;
                        }
                        break;

                    case R.id.last90day:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 0;
                            day90 = 1;
                            day180 = 0;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay180.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            day90 = 0;
                        }
                        break;

                    case R.id.last180day:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 0;
                            day90 = 0;
                            day180 = 1;
                            date = 0;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDate.setChecked(false);
                        }
                        else
                        {
                            day180 = 0;
                        }
                        break;

                    // Only the flag changes for the custom option. StartDate and EndDate keep
                    // whatever values they hold.
                    case R.id.custom:
                        if (isChecked)
                        {
                            AllTime = 0;
                            Today = 0;
                            Yestrday = 0;
                            day15 = 0;
                            day30 = 0;
                            day90 = 0;
                            day180 = 0;
                            date = 1;

                            chkAllTime.setChecked(false);
                            chkToday.setChecked(false);
                            chkYestrday.setChecked(false);
                            chkDay15.setChecked(false);
                            chkDay30.setChecked(false);
                            chkDay90.setChecked(false);
                            chkDay180.setChecked(false);
                        }
                        else
                        {
                            date = 0;
                        }
                        break;
                }
            }
            else
            {
                // An option cannot be cleared directly: re-check whichever one is still selected
                SimpleDateFormat expTsf = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
                // Today's date as dd-MM-yy in the default locale becomes the extension for every
                // option except All Time, which uses its own label. The custom option also gets
                // today's date, not the chosen range.
                String tsf = expTsf.format(new Date());

                // The eight tests run in this fixed order and none stops the others. If more than
                // one flag is nonzero, the last matching block sets the name.
                if (AllTime != 0)
                {
                    // setChecked(true) on a box already checked fires nothing, so this does not
                    // loop. If the user has just unchecked this very box, this checks it again.
                    // The checked path then runs once more with the same choice, and its unchecks
                    // of already-clear boxes fire nothing.
                    chkAllTime.setChecked(true);
                    // Globle.filename and filenameextenton are written at once, not held until
                    // Save, so they change even if the dialog is then closed without saving.
                    Globle.filename = "All Time";
                    Globle.filenameextenton = "All Time";
                }

                if (Today != 0)
                {
                    chkToday.setChecked(true);
                    Globle.filename = "Today";
                    Globle.filenameextenton = tsf;
                }

                if (Yestrday != 0)
                {
                    chkYestrday.setChecked(true);
                    Globle.filename = "Yesterday";
                    Globle.filenameextenton = tsf;
                }

                if (day15 != 0)
                {
                    chkDay15.setChecked(true);
                    Globle.filename = "Last 15 Days";
                    Globle.filenameextenton = tsf;
                }

                if (day30 != 0)
                {
                    chkDay30.setChecked(true);
                    Globle.filename = "Last 30 Days";
                    Globle.filenameextenton = tsf;
                }

                if (day90 != 0)
                {
                    chkDay90.setChecked(true);
                    Globle.filename = "Last 90 Days";
                    Globle.filenameextenton = tsf;
                }

                if (day180 != 0)
                {
                    chkDay180.setChecked(true);
                    Globle.filename = "Last 180 Days";
                    Globle.filenameextenton = tsf;
                }

                if (date != 0)
                {
                    chkDate.setChecked(true);
                    Globle.filename = "Selected Date";
                    Globle.filenameextenton = tsf;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Every click in the dialog gives a 30 ms vibration when Globle.vibrstion is 1.
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch ((v.getId()))
        {
            case R.id.txtStartDate:
            {
                // Tapping either date first checks the custom box. Through ChkListener this clears
                // the other options and sets the name to Selected Date, even if the picker is then
                // cancelled.
                chkDate.setChecked(true);
                // The picker opens on the current StartDate. It takes the same 0-based month that
                // Calendar stores, so no shift is needed here, unlike in the displayed text.
                final int startyear = StartDate.get(Calendar.YEAR);
                final int startmonth = StartDate.get(Calendar.MONTH);
                final int startday = StartDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog startdatepicker = new DatePickerDialog
                        (
                                this.getContext(), new DatePickerDialog.OnDateSetListener()
                                {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                                    {
                                        // Runs only when the user confirms a date in the picker.
                                        // Cancelling leaves StartDate and its label as they were.
                                        StartDate.set(Calendar.YEAR, year);
                                        StartDate.set(Calendar.MONTH, monthOfYear);
                                        StartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        // Start is pinned to the beginning of the chosen day,
                                        // 00:00. End is pinned to 23:59:59.999, so a range covers its
                                        // first and last day. Start's seconds and milliseconds are
                                        // left as they were.
                                        StartDate.set(Calendar.HOUR_OF_DAY, 0);
                                        StartDate.set(Calendar.MINUTE, 0);
                                        txtStartDate.setText(StartDate.get(Calendar.DAY_OF_MONTH) + "/" + (StartDate.get(Calendar.MONTH) + 1) + "/" + StartDate.get(Calendar.YEAR));
                                    }
                                }, startyear, startmonth, startday
                        );
                startdatepicker.show();
            }
            break;

            case R.id.txtEndDate:
            {
                chkDate.setChecked(true);
                // Inside onDateSet the parameter year hides this local, so EndDate receives the
                // picked year and not this starting one.
                final int year = EndDate.get(Calendar.YEAR);
                final int month = EndDate.get(Calendar.MONTH);
                final int day = EndDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog enddatepicker = new DatePickerDialog
                        (
                                this.getContext(), new DatePickerDialog.OnDateSetListener()
                                {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                                    {
                                        // Unlike StartDate, all four time fields of EndDate are
                                        // set below, so no earlier time of day survives in the
                                        // stored end.
                                        EndDate.set(Calendar.YEAR, year);
                                        EndDate.set(Calendar.MONTH, monthOfYear);
                                        EndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        EndDate.set(Calendar.HOUR_OF_DAY, 23);
                                        EndDate.set(Calendar.MINUTE, 59);
                                        EndDate.set(Calendar.SECOND, 59);
                                        EndDate.set(Calendar.MILLISECOND, 999);
                                        txtEndDate.setText(EndDate.get(Calendar.DAY_OF_MONTH) + "/" + (EndDate.get(Calendar.MONTH) + 1) + "/" + EndDate.get(Calendar.YEAR));
                                    }
                                }, year, month, day
                        );
                enddatepicker.show();
            }
            break;

            case R.id.btnsavesetting:
            {
                // Writes the flags back to the Globle fields of the same filter kind they were
                // read from. The dates are the Calendar copies taken at construction.
                switch (this.filter)
                {
                    case IncEx:
                        Globle.incExAllTime = this.AllTime;
                        Globle.incExToday = this.Today;
                        Globle.incExYestrday = this.Yestrday;
                        Globle.incEx15day = this.day15;
                        Globle.incEx30day = this.day30;
                        Globle.incEx90day = this.day90;
                        Globle.incEx180day = this.day180;
                        Globle.incExdate = this.date;
                        // Globle now holds this dialog's own Calendar objects. The next dialog
                        // clones them again in its constructor before editing.
                        Globle.incExStartDate = this.StartDate;
                        Globle.incExEndDate = this.EndDate;
                        break;

                    case CrDrChat:
                        Globle.crDrChatAllTime = this.AllTime;
                        Globle.crDrChatToday = this.Today;
                        Globle.crDrChatYestrday = this.Yestrday;
                        Globle.crDrChat15day = this.day15;
                        Globle.crDrChat30day = this.day30;
                        Globle.crDrChat90day = this.day90;
                        Globle.crDrChat180day = this.day180;
                        Globle.crdrChatdate = this.date;
                        Globle.crDrChatStartDate = this.StartDate;
                        Globle.crDrChatEndDate = this.EndDate;
                        break;

                    case ViewData:
                        Globle.viewAllTime = this.AllTime;
                        Globle.viewToday = this.Today;
                        Globle.viewYestrday = this.Yestrday;
                        Globle.view15day = this.day15;
                        Globle.view30day = this.day30;
                        Globle.view90day = this.day90;
                        Globle.view180day = this.day180;
                        Globle.viewdate = this.date;
                        Globle.viewStartDate = this.StartDate;
                        Globle.viewEndDate = this.EndDate;
                        break;
                }

                // Globle is fully updated before the callback runs, so the callback sees the new
                // choice. The dialog closes only after the callback returns.
                settingSave.Callback();
                dismiss();
            }
            break;
        }
    }
}
