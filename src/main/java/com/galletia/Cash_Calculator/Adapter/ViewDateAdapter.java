/*
 * Shows one RecyclerView row per day of cash entries. Each row carries the day's date, total,
 * income and expense, plus a nested ViewAdapter list of that day's entries, which DBManager
 * fetches by the row's date string. Each bind first rescans the whole day list to find the latest
 * past day, which is the only row that may offer a forward button; it then fills the row and wires
 * its buttons. Those buttons toggle the nested list, delete the whole day, forward its balance as
 * two database entries, open a summary dialog or share the day as text, and delete and forward can
 * sit behind a fingerprint prompt. Results reach the host through OnItemClickListener, and
 * DataChange replaces the list and resets the scroll flag.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.CustomDialogSummary;
import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.FregmentCounter;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Each item of incExDateList stands for one day. Its date string is both the display source and
 * the key used to load that day's entries, so every date must be written as a day number, a full
 * English month name and a year, separated by single spaces.
 */
public class ViewDateAdapter extends RecyclerView.Adapter<ViewDateAdapter.MyViewHolder>{
    /**
     * Used on every bind to load a day's entries, and from the click handlers to delete a day or
     * insert the two forward entries.
     */
    DBManager dbManager;
    Context context;
    TextView txtMainTotal;
    /**
     * Host callback. Nested-list events are relayed to it unchanged, and this adapter also calls
     * it after a day is deleted or a balance is forwarded.
     */
    private OnItemClickListener listener;
    /**
     * The constructor replaces this empty default with the caller's list object, and DataChange
     * later clears and refills that same object.
     */
    private List<CashInfo> incExDateList = new ArrayList<>();
    Activity activity;
    /**
     * onItemClick, onDeleteClick and onUpdateList are relayed from each nested ViewAdapter.
     * onDeleteClick also fires after a whole day is removed, and onUpdateList after a balance is
     * forwarded. This class never calls onItemLongClick.
     */
    public interface OnItemClickListener {
        void onItemClick(CashInfo cashInfo);
        void onItemLongClick(CashInfo cashInfo);
        void onDeleteClick(CashInfo cashInfo, View view);
        void onUpdateList();
    }
    /**
     * Caches the views of one day row. viewAdapter is rebuilt on every bind, so it always matches
     * the day the holder currently shows.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtTotal, txtInc, txtExp,txtNote, forward;
        RelativeLayout inc_ex_item;
        Button btnShare,btnColExp,dlt_day_entry;
        RecyclerView recyclerView;
        ViewAdapter viewAdapter;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTotal = itemView.findViewById(R.id.txtTotal);
            inc_ex_item = itemView.findViewById(R.id.inc_ex_item);
            dlt_day_entry = itemView.findViewById(R.id.dlt_day_entry);
            txtInc = itemView.findViewById(R.id.txtInc);
            txtExp = itemView.findViewById(R.id.txtExp);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnColExp = itemView.findViewById(R.id.btnColExp);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            txtNote = itemView.findViewById(R.id.txtNote);
            // The view id is spelled forword in the layout, while the field is named forward.
            forward = itemView.findViewById(R.id.forword);
        }
    }

    /**
     * The list is stored as a reference and is not copied, so DataChange's clear and addAll act on
     * the caller's list object. The scroll flag starts false, so the first binds scroll each
     * nested list to its end.
     */
    public ViewDateAdapter(Activity activity, List<CashInfo> incExDateList, DBManager dbManager, OnItemClickListener listener,
                           Context context, TextView txtMainTotal) {
        this.incExDateList = incExDateList;
        this.dbManager = dbManager;
        this.context = context;
        this.txtMainTotal = txtMainTotal;
        this.listener = listener;
        this.activity=activity;
        isSetCurrPos=false;
    }

    /**
     * Inflates item_view_main without attaching it, because RecyclerView attaches the row itself.
     * All view lookups happen once here, in the holder constructor.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_main, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * The list index of the row allowed to forward its balance, or -1 when no row dates before
     * today. The whole list decides it rather than the position being bound, so every bind
     * recomputes it from scratch before using it.
     */
    int currForwordIndex=-1;
    /**
     * Full timestamp of the current best candidate. It is used only to compare later candidates
     * during the same scan.
     */
    Calendar currForwordCal;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // find the latest past day whose balance can be forwarded
        currForwordIndex=-1;
        // Each day row's date and time are parsed into cal3, starting from the current moment, so
        // any field that is not parsed keeps its present value. A date that does not split into
        // exactly three parts leaves cal3 at now, so that row never counts as past.
        for (int i=0;i<incExDateList.size();i++) {

            String date = (String) incExDateList.get(i).getDate();

            Calendar cal3 = Calendar.getInstance();
            String[] dateArray = date.split((" "));
            String month = "";

            if (dateArray.length == 3) {
                cal3.set(Calendar.DATE, Integer.valueOf(dateArray[0]));
                // Only full English month names are recognised. Any other name leaves month empty,
                // and the Integer.valueOf call below then throws NumberFormatException.
                switch (dateArray[1]) {
                    case "January":
                        month = "1";
                        break;
                    case "February":
                        month = "2";
                        break;
                    case "March":
                        month = "3";
                        break;
                    case "April":
                        month = "4";
                        break;
                    case "May":
                        month = "5";
                        break;
                    case "June":
                        month = "6";
                        break;
                    case "July":
                        month = "7";
                        break;
                    case "August":
                        month = "8";
                        break;
                    case "September":
                        month = "9";
                        break;
                    case "October":
                        month = "10";
                        break;
                    case "November":
                        month = "11";
                        break;
                    case "December":
                        month = "12";
                        break;
                }
                // Calendar months run from 0, so the month number from the switch is reduced by
                // one, for example June becomes 5.
                cal3.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                cal3.set(Calendar.YEAR, Integer.valueOf(dateArray[2]));
            }

            String time1 = "";
            // A null time leaves time1 empty, so the length check below fails and cal3 keeps the
            // current hour and minute.
            if(incExDateList.get(i).getTime()!=null){
                time1 = (String) incExDateList.get(i).getTime();
                time1=time1.trim();
            }
            // time is stored as "hh:mm am/pm"
            if (time1.length() == 8) {
                // Calendar.HOUR runs 0 to 11, which is why 12 becomes 0 in both branches. For
                // example, 09:05 PM becomes HOUR 9 with PM, which is 21:05; 12:30 PM becomes HOUR
                // 0 with PM, which is 12:30; and 12:10 AM becomes HOUR 0 with AM, which is 00:10.
                String[] timeArray = time1.split((" "));

                if (timeArray.length == 2) {
                    String[] timeArray2 = timeArray[0].split((":"));

                    if (timeArray2.length == 2) {
                        cal3.set(Calendar.HOUR, Integer.valueOf(timeArray2[0]));
                        cal3.set(Calendar.MINUTE, Integer.valueOf(timeArray2[1]));
                        if (timeArray[1].toLowerCase().equals("pm")) {
                            if(Integer.valueOf(timeArray2[0])==12){
                                cal3.set(Calendar.HOUR, 0);
                            }
                            cal3.set(Calendar.AM_PM, Calendar.PM);
                        }else{
                            if(Integer.valueOf(timeArray2[0])==12){
                                cal3.set(Calendar.HOUR, 0);
                            }
                            cal3.set(Calendar.AM_PM, Calendar.AM);
                        }
                    }
                }
            }

            // A row counts as past when its date, compared by year, then month, then day, is
            // before today's. Among those rows the one with the latest full timestamp
            // wins. On a tie the earlier index stays, because only a strictly greater time
            // replaces it.
            Calendar today = Calendar.getInstance();
            // Today's date is never a candidate, and neither is a future date. For example, a row
            // from yesterday at 11:59 PM beats a row from three days ago at any hour, and also
            // beats a row from yesterday at 09:00 AM.
            if (cal3.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                    || (cal3.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (cal3.get(Calendar.MONTH) < today.get(Calendar.MONTH)
                    || (cal3.get(Calendar.MONTH) == today.get(Calendar.MONTH) && cal3.get(Calendar.DATE) < today.get(Calendar.DATE)))))
            {
                if(currForwordIndex==-1){
                    currForwordIndex=i;
                    currForwordCal=Calendar.getInstance();
                    currForwordCal.setTimeInMillis(cal3.getTimeInMillis());
                }else{
                    if (cal3.getTimeInMillis()>currForwordCal.getTimeInMillis()){
                        currForwordIndex=i;
                        currForwordCal.setTimeInMillis(cal3.getTimeInMillis());
                    }
                }
            }

        }


        // From here on the bind works only with the row at position.
        final CashInfo cashInfo = incExDateList.get(position);
        final String date = (String) incExDateList.get(position).getDate();

        final String oldDate = date;
        // This parse reads dateArray[1] before any length check, so a date string without at least
        // two space-separated parts throws ArrayIndexOutOfBoundsException. A missing year part
        // leaves the calendar's current year in place.
        String[] dateArray = oldDate.split((" "));
        String month = "";
        switch (dateArray[1]) {
            case "January":
                month = "1";
                break;
            case "February":
                month = "2";
                break;
            case "March":
                month = "3";
                break;
            case "April":
                month = "4";
                break;
            case "May":
                month = "5";
                break;
            case "June":
                month = "6";
                break;
            case "July":
                month = "7";
                break;
            case "August":
                month = "8";
                break;
            case "September":
                month = "9";
                break;
            case "October":
                month = "10";
                break;
            case "November":
                month = "11";
                break;
            case "December":
                month = "12";
                break;
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar resolves fields lazily when they are read, so setting the day before the month
        // does not change the result, apart from lenient rollover of days past the month's end.
        calendar.set(Calendar.DATE, Integer.parseInt(dateArray[0]));
        if (dateArray.length == 3) {
            calendar.set(Calendar.YEAR, Integer.parseInt(dateArray[2]));
        }
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        // Writes the entry id to the debug log on every bind.
        Log.d("aaaaaaaaaaa", cashInfo.getId() + " ");


        // Example: a stored day 7 with month June shows as 07/06/ followed by the year and the
        // English weekday name. The weekday always comes from Locale.ENGLISH, whatever the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // The forward handlers also capture this formatter to write the times of the entries they
        // insert. Because the pattern uses hh, hour 23 prints as 11 and hour 0 prints as 12, each
        // followed by the default locale's AM/PM marker.
        SimpleDateFormat datetime = new SimpleDateFormat("hh:mm a");

        holder.txtDate.setText(sdf.format(calendar.getTime())+" "+calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Locale.ENGLISH));

        // A row opens expanded when its date is today, when Globle.isSearch is set, or when it
        // matches Globle.viewExpandDate on day, month and year. Expanded rows never show the
        // forward button.
        if(((calendar.get(Calendar.DATE)==Calendar.getInstance().get(Calendar.DATE))&&(calendar.get(Calendar.MONTH)==Calendar.getInstance().get(Calendar.MONTH))&&(calendar.get(Calendar.YEAR)==Calendar.getInstance().get(Calendar.YEAR)))
                ||Globle.isSearch
                || (Globle.viewExpandDate!=null
                &&(calendar.get(Calendar.DATE)==Globle.viewExpandDate.get(Calendar.DATE)
                &&(calendar.get(Calendar.MONTH)==Globle.viewExpandDate.get(Calendar.MONTH))
                &&(calendar.get(Calendar.YEAR)==Globle.viewExpandDate.get(Calendar.YEAR))
        ))
        ){
            holder.txtDate.setTypeface(null, Typeface.BOLD);
            holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            holder.btnColExp.setBackgroundResource(R.drawable.ic_up);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.forward.setVisibility(View.GONE);
            // Invariant kept by this bind: the label reads Note exactly when the forward button is
            // visible, and Total Note in every other case, including the zero-total override
            // further down.
            holder.txtNote.setText("Total Note");

        }else {
            holder.txtDate.setTypeface(null, Typeface.NORMAL);
            holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            holder.btnColExp.setBackgroundResource(R.drawable.ic_down);
            holder.recyclerView.setVisibility(View.GONE);
            holder.txtNote.setText("Note");
            // A collapsed row offers forwarding only when it is the scan's chosen past day and its
            // own tRs parses to something other than zero. The tRs string must therefore be
            // numeric here, or parseInt throws.
            if(position==currForwordIndex){
                if(Integer.parseInt(cashInfo.gettRs())!=0) {
                    holder.forward.setVisibility(View.VISIBLE);
                }else{
                    holder.forward.setVisibility(View.GONE);
                    holder.txtNote.setText("Total Note");
                }
            }else{
                holder.forward.setVisibility(View.GONE);
                holder.txtNote.setText("Total Note");
            }
        }
        // The day's entries are looked up by the exact stored date string. The sorted copy feeds
        // the nested list, while the unsorted result is used for the totals below and is captured
        // by the note, forward and share handlers.
        List<CashInfo> incExInfoeList = dbManager.fetchCashInfoFromDat(cashInfo.getDate());
        List<CashInfo> sortedList = FregmentCounter.BubbleSortAscMethodCashInfo(incExInfoeList);
        // The anonymous listener relays the three nested callbacks straight to the host listener.
        // The nested adapter receives both the screen-wide total view and this row's total view.
        holder.viewAdapter = new ViewAdapter(activity,sortedList, dbManager, new ViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CashInfo cashInfo) {
                listener.onItemClick(cashInfo);
            }

            @Override
            public void onDeleteClick(CashInfo cashInfo, View view) {
                listener.onDeleteClick(cashInfo, view);
            }

            @Override
            public void onUpdateList() {
                listener.onUpdateList();
            }
        }, context, txtMainTotal, holder.txtTotal);

        // Entries whose tRs is blank after trimming are skipped. A negative amount adds to
        // expOfDay and anything else adds to incOfDay, so zero counts as income but changes
        // nothing. Example: amounts 500, -200 and 0 give a total of 300, income of 500 and expense
        // of -200.
        int totalOfDay = 0, expOfDay = 0, incOfDay = 0;
        for (CashInfo stud : incExInfoeList) {
            if(stud.gettRs().trim().length()>0) {
                totalOfDay += Integer.parseInt(stud.gettRs());
                if (Integer.parseInt(stud.gettRs()) < 0) expOfDay += Integer.parseInt(stud.gettRs());
                else incOfDay += Integer.parseInt(stud.gettRs());
            }
        }
        int amount;
        NumberFormat amountFormat;
        // All three amounts use the en-IN currency format, and each result then passes through
        // Globle.getRs before it is displayed. The expense figure keeps its minus sign.
        Locale indianLocale = new Locale("en", "IN");
        String contString;
        amount= totalOfDay;
        amountFormat = NumberFormat.getCurrencyInstance(indianLocale);
        contString = amountFormat.format(amount);
        holder.txtTotal.setText(Globle.getRs(contString));

        amount= incOfDay;
        contString = amountFormat.format(amount);
        holder.txtInc.setText(Globle.getRs(contString));

        amount= expOfDay;
        contString = amountFormat.format(amount);
        holder.txtExp.setText(Globle.getRs(contString));



        // The sign of the day total chooses the text colour and the row background. A zero total
        // also hides the forward button and resets the label, even on the chosen past day, because
        // there is nothing to carry forward.
        if (Integer.parseInt(String.valueOf(totalOfDay)) > 0) {
            holder.txtTotal.setTextColor(context.getResources().getColor(R.color.CreditColor));
            holder.inc_ex_item.setBackgroundResource(R.drawable.greatviewbgmain);
        } else if (Integer.parseInt(String.valueOf(totalOfDay)) < 0) {
            holder.txtTotal.setTextColor(context.getResources().getColor(R.color.DebitColor));
            holder.inc_ex_item.setBackgroundResource(R.drawable.lessviewbgmain);
        } else if (Integer.parseInt(String.valueOf(totalOfDay)) == 0) {
            holder.txtTotal.setTextColor(context.getResources().getColor(R.color.black));
            holder.inc_ex_item.setBackgroundResource(R.drawable.view_item_bg3);
            holder.forward.setVisibility(View.GONE);
            holder.txtNote.setText("Total Note");
        }

        // Every bind gives the nested list a new layout manager, item animator and adapter, so a
        // recycled holder never keeps the previous day's entries.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(holder.viewAdapter);
        // Unless setCurrentPos(true) was called, the nested list is scrolled to its last entry.
        // The scroll is posted so that it runs after the new adapter has been laid out; with an
        // empty list it targets position -1.
        if(!isSetCurrPos) {
            holder.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    holder.recyclerView.scrollToPosition(holder.viewAdapter.getItemCount() - 1);
                }
            });
        }

        // The arrow button and the date text below apply the same toggle. The toggle is kept only
        // in the view, so the next bind resets it from the today, search and expand-date rule.
        holder.btnColExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 30 ms vibration runs whenever Globle.vibrstion is 1; every handler in this
                // adapter starts with the same check.
                if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                if(holder.recyclerView.getVisibility()==View.VISIBLE) {
                    holder.btnColExp.setBackgroundResource(R.drawable.ic_down);
                    holder.recyclerView.setVisibility(View.GONE);
                }else {
                    holder.btnColExp.setBackgroundResource(R.drawable.ic_up);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                if(holder.recyclerView.getVisibility()==View.VISIBLE) {
                    holder.btnColExp.setBackgroundResource(R.drawable.ic_down);
                    holder.recyclerView.setVisibility(View.GONE);
                }else {
                    holder.btnColExp.setBackgroundResource(R.drawable.ic_up);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Deletes every entry of this day after confirmation. When Globle.figureLock is 1, the
        // confirmation dialog appears only after a successful fingerprint check; an error or a
        // failed attempt only calls the superclass and leaves the data unchanged.
        holder.dlt_day_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                if(Globle.figureLock==1){
                    // The main-thread executor makes the success callback run on the UI thread,
                    // where it can build and show the dialog.
                    Executor executor = ContextCompat.getMainExecutor(context);
                    BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);

                            NumberFormat amountFormat;
                            Locale indianLocale = new Locale("en", "IN");
                            amountFormat = NumberFormat.getCurrencyInstance(indianLocale);

                            new AlertDialog.Builder(context)
                                    .setMessage("Are You Sure to Delete All Entry of This Day ?")
                                    .setCancelable(true)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                            if(Globle.sound==1){
                                                Globle.clearsound.start();
                                            }
                                            // The row is first set back to full size and opacity,
                                            // so the shrink-and-fade always starts from a known
                                            // state even if an earlier animation left it altered.
                                            holder.inc_ex_item.setAlpha(1.0f);
                                            holder.inc_ex_item.setScaleX(1.0f);
                                            holder.inc_ex_item.setScaleY(1.0f);
                                            holder.inc_ex_item.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(320).start();
                                            // The 350 ms delay lets the 320 ms fade finish before
                                            // the day is removed and the host is told to refresh.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The whole bound day row is passed in; after this
                                                    // the host receives the faded view through
                                                    // onDeleteClick.
                                                    dbManager.deleteCashInfoFromDate(cashInfo);
                                                    listener.onDeleteClick(cashInfo,holder.inc_ex_item);
                                                    // After 150 ms more the view is restored to full
                                                    // opacity and size. RecyclerView reuses this view
                                                    // for other rows, and without the reset a later row
                                                    // could appear invisible.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            holder.inc_ex_item.setAlpha(1.0f);
                                                            holder.inc_ex_item.setScaleX(1.0f);
                                                            holder.inc_ex_item.setScaleY(1.0f);
                                                            holder.inc_ex_item.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
                                                        }
                                                    },150);
                                                }
                                            },350);

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                        }
                                    }).show();}
                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                        }
                    };
                    // BiometricPrompt is built on the shared Globle.fregActivity rather than on
                    // this adapter's context, so that activity must be set before the button is
                    // tapped.
                    BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, callback);
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Finger Lock Authentication")
                            .setSubtitle("Touch The Fingerprint Sensor")
                            .setNegativeButtonText("Cancel").build();
                    biometricPrompt.authenticate(promptInfo);
                }else{
                    NumberFormat amountFormat;
                    Locale indianLocale = new Locale("en", "IN");
                    amountFormat = NumberFormat.getCurrencyInstance(indianLocale);

                    new AlertDialog.Builder(context)
                            .setMessage("Are You Sure to Delete All Entry of This Day ?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                    if(Globle.sound==1){
                                        Globle.clearsound.start();
                                    }
                                    holder.inc_ex_item.setAlpha(1.0f);
                                    holder.inc_ex_item.setScaleX(1.0f);
                                    holder.inc_ex_item.setScaleY(1.0f);
                                    holder.inc_ex_item.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(320).start();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dbManager.deleteCashInfoFromDate(cashInfo);
                                            listener.onDeleteClick(cashInfo,holder.inc_ex_item);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.inc_ex_item.setAlpha(1.0f);
                                                    holder.inc_ex_item.setScaleX(1.0f);
                                                    holder.inc_ex_item.setScaleY(1.0f);
                                                    holder.inc_ex_item.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
                                                }
                                            },150);
                                        }
                                    },350);

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                }
                            }).show();
                }
            }
        });
        // Forwarding sums every field of the day's entries and writes two balancing entries: a
        // negated out-entry on this day at 23:59 and a positive in-entry on today's date at 00:00.
        // With the lock on, the dialog opens only after a successful fingerprint check.
        holder.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                if(Globle.figureLock==1){
                    Executor executor = ContextCompat.getMainExecutor(context);
                    BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            NumberFormat amountFormat;
                            Locale indianLocale = new Locale("en", "IN");
                            amountFormat = NumberFormat.getCurrencyInstance(indianLocale);

                            new AlertDialog.Builder(context)
                                    .setMessage("Sure To Forward This Day's Balance Into Next Day ? \n \nIt will add a out-entry in previous days, and one in-entry add in today.\n ")
                                    .setCancelable(true)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Sets the shared Globle.forwardanim flag to 1 before
                                            // either entry is written.
                                            Globle.forwardanim=1;
                                            if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                            // Works on a copy of the entries captured at bind
                                            // time, so it sums what the row showed and does not
                                            // re-read the database.
                                            List<CashInfo> cashInfoList = new ArrayList<>();
                                            cashInfoList.addAll(incExInfoeList);

                                            int v2000=0, v500=0, v200=0, v100=0, v50=0, v20=0, v10=0, v05=0, v02=0, v01=0, vPlusRs=0, vMinusRs=0, tNotes=0, tRs=0;
                                            int n2000R, n500R, n200R, n100R, n50R, n20R, n10R, n5R, n2R, n1R, plusRsR, minusRsR, tNotesR, tRsR;

                                            // Empty fields are skipped, and any other value must
                                            // parse as an int or the tap throws
                                            // NumberFormatException. Each denomination count and
                                            // each amount is summed on its own.
                                            for(int ii=0; ii<cashInfoList.size(); ii++){

                                                if(!cashInfoList.get(ii).getN2000().isEmpty()) {
                                                    n2000R = Integer.parseInt(cashInfoList.get(ii).getN2000());
                                                    v2000 += n2000R;
                                                }
                                                if(!cashInfoList.get(ii).getN500().isEmpty()) {
                                                    n500R = Integer.parseInt(cashInfoList.get(ii).getN500());
                                                    v500 += n500R;
                                                }
                                                if(!cashInfoList.get(ii).getN200().isEmpty()) {
                                                    n200R = Integer.parseInt(cashInfoList.get(ii).getN200());
                                                    v200 += n200R;
                                                }
                                                if(!cashInfoList.get(ii).getN100().isEmpty()) {
                                                    n100R = Integer.parseInt(cashInfoList.get(ii).getN100());
                                                    v100 += n100R;
                                                }
                                                if(!cashInfoList.get(ii).getN50().isEmpty()) {
                                                    n50R = Integer.parseInt(cashInfoList.get(ii).getN50());
                                                    v50 += n50R;
                                                }
                                                if(!cashInfoList.get(ii).getN20().isEmpty()) {
                                                    n20R = Integer.parseInt(cashInfoList.get(ii).getN20());
                                                    v20 += n20R;
                                                }
                                                if(!cashInfoList.get(ii).getN10().isEmpty()) {
                                                    n10R = Integer.parseInt(cashInfoList.get(ii).getN10());
                                                    v10 += n10R;
                                                }
                                                if(!cashInfoList.get(ii).getN05().isEmpty()) {
                                                    n5R = Integer.parseInt(cashInfoList.get(ii).getN05());
                                                    v05 += n5R;
                                                }
                                                if(!cashInfoList.get(ii).getN02().isEmpty()) {
                                                    n2R = Integer.parseInt(cashInfoList.get(ii).getN02());
                                                    v02 += n2R;
                                                }
                                                if(!cashInfoList.get(ii).getN01().isEmpty()) {
                                                    n1R = Integer.parseInt(cashInfoList.get(ii).getN01());
                                                    v01 += n1R;
                                                }
                                                if(!cashInfoList.get(ii).getPlusRs().isEmpty()) {
                                                    plusRsR = Integer.parseInt(cashInfoList.get(ii).getPlusRs());
                                                    vPlusRs += plusRsR;
                                                }
                                                if(!cashInfoList.get(ii).getMinusRs().isEmpty()) {
                                                    minusRsR = Integer.parseInt(cashInfoList.get(ii).getMinusRs());
                                                    vMinusRs += minusRsR;
                                                }
                                                if(!cashInfoList.get(ii).gettNotes().isEmpty()) {
                                                    tNotesR = Integer.parseInt(cashInfoList.get(ii).gettNotes());
                                                    tNotes += tNotesR;
                                                }
                                                if(!cashInfoList.get(ii).gettRs().isEmpty()) {
                                                    tRsR = Integer.parseInt(cashInfoList.get(ii).gettRs());
                                                    tRs += tRsR;
                                                }
                                            }

                                            // out-entry closing the old day
                                            CashInfo cashInfo1 = new CashInfo();
                                            // Every non-zero sum is stored negated and every zero
                                            // sum as an empty string. tNotes and tRs are always
                                            // filled, so a zero total is stored as 0. Example:
                                            // three 500 notes totalling 1500 give N500 -3 and tRs
                                            // -1500 here, and N500 3 and tRs 1500 in the in-entry.
                                            cashInfo1.setName("This Entry is Forwarded into Next Day.");
                                            if(v2000!=0)cashInfo1.setN2000(""+(v2000*(-1))); else cashInfo1.setN2000("");
                                            if(v500!=0)cashInfo1.setN500(""+(v500*(-1))); else cashInfo1.setN500("");
                                            if(v200!=0)cashInfo1.setN200(""+(v200*(-1))); else cashInfo1.setN200("");
                                            if(v100!=0)cashInfo1.setN100(""+(v100*(-1))); else cashInfo1.setN100("");
                                            if(v50!=0)cashInfo1.setN50(""+(v50*(-1))); else cashInfo1.setN50("");
                                            if(v20!=0)cashInfo1.setN20(""+(v20*(-1))); else cashInfo1.setN20("");
                                            if(v10!=0)cashInfo1.setN10(""+(v10*(-1))); else cashInfo1.setN10("");
                                            if(v05!=0)cashInfo1.setN05(""+(v05*(-1))); else cashInfo1.setN05("");
                                            if(v02!=0)cashInfo1.setN02(""+(v02*(-1))); else cashInfo1.setN02("");
                                            if(v01!=0)cashInfo1.setN01(""+(v01*(-1))); else cashInfo1.setN01("");
                                            if(vPlusRs!=0)cashInfo1.setPlusRs(""+(vPlusRs*(-1))); else cashInfo1.setPlusRs("");
                                            if(vMinusRs!=0)cashInfo1.setMinusRs(""+(vMinusRs*(-1))); else cashInfo1.setMinusRs("");
                                            cashInfo1.setPayerName("");
                                            cashInfo1.setPhoneNo("");
                                            cashInfo1.setAccountNo("");
                                            cashInfo1.settNotes(""+(tNotes*(-1)));
                                            cashInfo1.settRs(""+(tRs*(-1)));

                                            // The out-entry's date is rebuilt from the row's own
                                            // date string. If that string does not have three
                                            // parts, cal3 stays on today and the out-entry lands
                                            // on today.
                                            String date = cashInfo.getDate();
                                            Calendar cal3 = Calendar.getInstance();
                                            String[] dateArray = date.split((" "));
                                            String month = "";

                                            if (dateArray.length == 3) {
                                                cal3.set(Calendar.DATE, Integer.valueOf(dateArray[0]));
                                                switch (dateArray[1]) {
                                                    case "January":
                                                        month = "1";
                                                        break;
                                                    case "February":
                                                        month = "2";
                                                        break;
                                                    case "March":
                                                        month = "3";
                                                        break;
                                                    case "April":
                                                        month = "4";
                                                        break;
                                                    case "May":
                                                        month = "5";
                                                        break;
                                                    case "June":
                                                        month = "6";
                                                        break;
                                                    case "July":
                                                        month = "7";
                                                        break;
                                                    case "August":
                                                        month = "8";
                                                        break;
                                                    case "September":
                                                        month = "9";
                                                        break;
                                                    case "October":
                                                        month = "10";
                                                        break;
                                                    case "November":
                                                        month = "11";
                                                        break;
                                                    case "December":
                                                        month = "12";
                                                        break;
                                                }
                                                cal3.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                                                cal3.set(Calendar.YEAR, Integer.valueOf(dateArray[2]));
                                            }
                                            // Hour 23, minute 59 puts the out-entry at the last
                                            // minute of the old day; with the hh pattern it is
                                            // stored as 11:59 plus the PM marker.
                                            cal3.set(Calendar.HOUR_OF_DAY, 23);
                                            cal3.set(Calendar.MINUTE, 59);
                                            // The date is written back as day number, full English
                                            // month name and year, the same shape the parsers
                                            // above read. A device in another language therefore
                                            // still produces names the switch recognises.
                                            cashInfo1.setDate(cal3.get(Calendar.DATE)+" "+cal3.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)+" "+cal3.get(Calendar.YEAR));
                                            cashInfo1.setTime("" + datetime.format(cal3.getTime()));

                                            // The same CashInfo object is reused for the in-entry,
                                            // so this insert must happen before any of its fields
                                            // are overwritten below.
                                            dbManager.insert(cashInfo1);

                                            // in-entry opening today
                                            if(v2000!=0)cashInfo1.setN2000(""+(v2000)); else cashInfo1.setN2000("");
                                            if(v500!=0)cashInfo1.setN500(""+(v500)); else cashInfo1.setN500("");
                                            if(v200!=0)cashInfo1.setN200(""+(v200)); else cashInfo1.setN200("");
                                            if(v100!=0)cashInfo1.setN100(""+(v100)); else cashInfo1.setN100("");
                                            if(v50!=0)cashInfo1.setN50(""+(v50)); else cashInfo1.setN50("");
                                            if(v20!=0)cashInfo1.setN20(""+(v20)); else cashInfo1.setN20("");
                                            if(v10!=0)cashInfo1.setN10(""+(v10)); else cashInfo1.setN10("");
                                            if(v05!=0)cashInfo1.setN05(""+(v05)); else cashInfo1.setN05("");
                                            if(v02!=0)cashInfo1.setN02(""+(v02)); else cashInfo1.setN02("");
                                            if(v01!=0)cashInfo1.setN01(""+(v01)); else cashInfo1.setN01("");
                                            if(vPlusRs!=0)cashInfo1.setPlusRs(""+(vPlusRs)); else cashInfo1.setPlusRs("");
                                            if(vMinusRs!=0)cashInfo1.setMinusRs(""+(vMinusRs)); else cashInfo1.setMinusRs("");
                                            cashInfo1.setName("This Entry is Received From Past Day.");
                                            cashInfo1.setPayerName("");
                                            cashInfo1.setPhoneNo("");
                                            cashInfo1.setAccountNo("");
                                            cashInfo1.settNotes(""+(tNotes));
                                            cashInfo1.settRs(""+(tRs));

                                            // The in-entry takes the device's current date with
                                            // the time set to 00:00, stored as 12:00 plus the AM
                                            // marker, which makes it the day's earliest possible
                                            // time.
                                            Calendar c = Calendar.getInstance();
                                            c.set(Calendar.HOUR_OF_DAY, 0);
                                            c.set(Calendar.MINUTE, 0);
                                            cashInfo1.setDate(c.get(Calendar.DATE)+" "+c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)+" "+c.get(Calendar.YEAR));
                                            cashInfo1.setTime("" + datetime.format(c.getTime()));
                                            dbManager.insert(cashInfo1);

                                            // The host is asked to reload only after both inserts,
                                            // so the refreshed list shows the old day closed and
                                            // today opened together.
                                            listener.onUpdateList();
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                        }
                                    }).show();
                        }
                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                        }
                    };
                    BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, callback);
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Finger Lock Authentication")
                            .setSubtitle("Touch The Fingerprint Sensor")
                            .setNegativeButtonText("Cancel").build();
                    biometricPrompt.authenticate(promptInfo);
                }else{
                    NumberFormat amountFormat;
                    Locale indianLocale = new Locale("en", "IN");
                    amountFormat = NumberFormat.getCurrencyInstance(indianLocale);

                    // Without the fingerprint lock the same confirmation opens at once, and the
                    // Yes button runs the same summing and double insert as the locked path.
                    new AlertDialog.Builder(context)
                            .setMessage("Sure To Forward This Day's Balance Into Next Day ? \n \nIt will add a out-entry in previous days, and one in-entry add in today.\n ")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Raises the shared forward flag exactly as the locked path
                                    // does.
                                    Globle.forwardanim=1;
                                    if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                    List<CashInfo> cashInfoList = new ArrayList<>();
                                    cashInfoList.addAll(incExInfoeList);

                                    // As in the locked path, blank fields are skipped and all
                                    // other values must be numeric.
                                    int v2000=0, v500=0, v200=0, v100=0, v50=0, v20=0, v10=0, v05=0, v02=0, v01=0, vPlusRs=0, vMinusRs=0, tNotes=0, tRs=0;
                                    int n2000R, n500R, n200R, n100R, n50R, n20R, n10R, n5R, n2R, n1R, plusRsR, minusRsR, tNotesR, tRsR;

                                    for(int ii=0; ii<cashInfoList.size(); ii++){

                                        if(!cashInfoList.get(ii).getN2000().isEmpty()) {
                                            n2000R = Integer.parseInt(cashInfoList.get(ii).getN2000());
                                            v2000 += n2000R;
                                        }
                                        if(!cashInfoList.get(ii).getN500().isEmpty()) {
                                            n500R = Integer.parseInt(cashInfoList.get(ii).getN500());
                                            v500 += n500R;
                                        }
                                        if(!cashInfoList.get(ii).getN200().isEmpty()) {
                                            n200R = Integer.parseInt(cashInfoList.get(ii).getN200());
                                            v200 += n200R;
                                        }
                                        if(!cashInfoList.get(ii).getN100().isEmpty()) {
                                            n100R = Integer.parseInt(cashInfoList.get(ii).getN100());
                                            v100 += n100R;
                                        }
                                        if(!cashInfoList.get(ii).getN50().isEmpty()) {
                                            n50R = Integer.parseInt(cashInfoList.get(ii).getN50());
                                            v50 += n50R;
                                        }
                                        if(!cashInfoList.get(ii).getN20().isEmpty()) {
                                            n20R = Integer.parseInt(cashInfoList.get(ii).getN20());
                                            v20 += n20R;
                                        }
                                        if(!cashInfoList.get(ii).getN10().isEmpty()) {
                                            n10R = Integer.parseInt(cashInfoList.get(ii).getN10());
                                            v10 += n10R;
                                        }
                                        if(!cashInfoList.get(ii).getN05().isEmpty()) {
                                            n5R = Integer.parseInt(cashInfoList.get(ii).getN05());
                                            v05 += n5R;
                                        }
                                        if(!cashInfoList.get(ii).getN02().isEmpty()) {
                                            n2R = Integer.parseInt(cashInfoList.get(ii).getN02());
                                            v02 += n2R;
                                        }
                                        if(!cashInfoList.get(ii).getN01().isEmpty()) {
                                            n1R = Integer.parseInt(cashInfoList.get(ii).getN01());
                                            v01 += n1R;
                                        }
                                        if(!cashInfoList.get(ii).getPlusRs().isEmpty()) {
                                            plusRsR = Integer.parseInt(cashInfoList.get(ii).getPlusRs());
                                            vPlusRs += plusRsR;
                                        }
                                        if(!cashInfoList.get(ii).getMinusRs().isEmpty()) {
                                            minusRsR = Integer.parseInt(cashInfoList.get(ii).getMinusRs());
                                            vMinusRs += minusRsR;
                                        }
                                        if(!cashInfoList.get(ii).gettNotes().isEmpty()) {
                                            tNotesR = Integer.parseInt(cashInfoList.get(ii).gettNotes());
                                            tNotes += tNotesR;
                                        }
                                        if(!cashInfoList.get(ii).gettRs().isEmpty()) {
                                            tRsR = Integer.parseInt(cashInfoList.get(ii).gettRs());
                                            tRs += tRsR;
                                        }
                                    }

                                    // out-entry closing the old day
                                    CashInfo cashInfo1 = new CashInfo();
                                    // The out-entry again stores negated non-zero sums and blanks
                                    // for zeros, while the two totals are always written.
                                    cashInfo1.setName("This Entry is Forwarded into Next Day.");
                                    if(v2000!=0)cashInfo1.setN2000(""+(v2000*(-1))); else cashInfo1.setN2000("");
                                    if(v500!=0)cashInfo1.setN500(""+(v500*(-1))); else cashInfo1.setN500("");
                                    if(v200!=0)cashInfo1.setN200(""+(v200*(-1))); else cashInfo1.setN200("");
                                    if(v100!=0)cashInfo1.setN100(""+(v100*(-1))); else cashInfo1.setN100("");
                                    if(v50!=0)cashInfo1.setN50(""+(v50*(-1))); else cashInfo1.setN50("");
                                    if(v20!=0)cashInfo1.setN20(""+(v20*(-1))); else cashInfo1.setN20("");
                                    if(v10!=0)cashInfo1.setN10(""+(v10*(-1))); else cashInfo1.setN10("");
                                    if(v05!=0)cashInfo1.setN05(""+(v05*(-1))); else cashInfo1.setN05("");
                                    if(v02!=0)cashInfo1.setN02(""+(v02*(-1))); else cashInfo1.setN02("");
                                    if(v01!=0)cashInfo1.setN01(""+(v01*(-1))); else cashInfo1.setN01("");
                                    if(vPlusRs!=0)cashInfo1.setPlusRs(""+(vPlusRs*(-1))); else cashInfo1.setPlusRs("");
                                    if(vMinusRs!=0)cashInfo1.setMinusRs(""+(vMinusRs*(-1))); else cashInfo1.setMinusRs("");
                                    cashInfo1.setPayerName("");
                                    cashInfo1.setPhoneNo("");
                                    cashInfo1.setAccountNo("");
                                    cashInfo1.settNotes(""+(tNotes*(-1)));
                                    cashInfo1.settRs(""+(tRs*(-1)));

                                    // Falls back to today when the row's date does not have three
                                    // parts, exactly as above.
                                    String date = cashInfo.getDate();
                                    Calendar cal3 = Calendar.getInstance();
                                    String[] dateArray = date.split((" "));
                                    String month = "";

                                    if (dateArray.length == 3) {
                                        cal3.set(Calendar.DATE, Integer.valueOf(dateArray[0]));
                                        switch (dateArray[1]) {
                                            case "January":
                                                month = "1";
                                                break;
                                            case "February":
                                                month = "2";
                                                break;
                                            case "March":
                                                month = "3";
                                                break;
                                            case "April":
                                                month = "4";
                                                break;
                                            case "May":
                                                month = "5";
                                                break;
                                            case "June":
                                                month = "6";
                                                break;
                                            case "July":
                                                month = "7";
                                                break;
                                            case "August":
                                                month = "8";
                                                break;
                                            case "September":
                                                month = "9";
                                                break;
                                            case "October":
                                                month = "10";
                                                break;
                                            case "November":
                                                month = "11";
                                                break;
                                            case "December":
                                                month = "12";
                                                break;
                                        }
                                        cal3.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                                        cal3.set(Calendar.YEAR, Integer.valueOf(dateArray[2]));
                                    }
                                    // Fixes the out-entry at 23:59 on the row's day.
                                    cal3.set(Calendar.HOUR_OF_DAY, 23);
                                    cal3.set(Calendar.MINUTE, 59);
                                    cashInfo1.setDate(cal3.get(Calendar.DATE)+" "+cal3.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)+" "+cal3.get(Calendar.YEAR));
                                    cashInfo1.setTime("" + datetime.format(cal3.getTime()));

                                    // Must come before the field overwrites below, because the
                                    // in-entry reuses this object.
                                    dbManager.insert(cashInfo1);

                                    // in-entry opening today
                                    if(v2000!=0)cashInfo1.setN2000(""+(v2000)); else cashInfo1.setN2000("");
                                    if(v500!=0)cashInfo1.setN500(""+(v500)); else cashInfo1.setN500("");
                                    if(v200!=0)cashInfo1.setN200(""+(v200)); else cashInfo1.setN200("");
                                    if(v100!=0)cashInfo1.setN100(""+(v100)); else cashInfo1.setN100("");
                                    if(v50!=0)cashInfo1.setN50(""+(v50)); else cashInfo1.setN50("");
                                    if(v20!=0)cashInfo1.setN20(""+(v20)); else cashInfo1.setN20("");
                                    if(v10!=0)cashInfo1.setN10(""+(v10)); else cashInfo1.setN10("");
                                    if(v05!=0)cashInfo1.setN05(""+(v05)); else cashInfo1.setN05("");
                                    if(v02!=0)cashInfo1.setN02(""+(v02)); else cashInfo1.setN02("");
                                    if(v01!=0)cashInfo1.setN01(""+(v01)); else cashInfo1.setN01("");
                                    if(vPlusRs!=0)cashInfo1.setPlusRs(""+(vPlusRs)); else cashInfo1.setPlusRs("");
                                    if(vMinusRs!=0)cashInfo1.setMinusRs(""+(vMinusRs)); else cashInfo1.setMinusRs("");
                                    cashInfo1.setName("This Entry is Received From Past Day.");
                                    cashInfo1.setPayerName("");
                                    cashInfo1.setPhoneNo("");
                                    cashInfo1.setAccountNo("");
                                    cashInfo1.settNotes(""+(tNotes));
                                    cashInfo1.settRs(""+(tRs));

                                    // Today at 00:00 becomes the in-entry's date and time.
                                    Calendar c = Calendar.getInstance();
                                    c.set(Calendar.HOUR_OF_DAY, 0);
                                    c.set(Calendar.MINUTE, 0);
                                    cashInfo1.setDate(c.get(Calendar.DATE)+" "+c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)+" "+c.get(Calendar.YEAR));
                                    cashInfo1.setTime("" + datetime.format(c.getTime()));
                                    dbManager.insert(cashInfo1);

                                    // Triggers the host reload after both entries exist.
                                    listener.onUpdateList();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                }
                            }).show();

                }
            }
        });

        // Shows a summary dialog of the day's note counts and amounts, summed from the entries
        // captured at bind time. No database read happens on tap.
        holder.txtNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
List<CashInfo> cashInfoList = new ArrayList<>();
cashInfoList.addAll(incExInfoeList);

int v2000=0, v500=0, v200=0, v100=0, v50=0, v20=0, v10=0, v05=0, v02=0, v01=0, vPlusRs=0, vMinusRs=0, tNotes=0, tRs=0;
    int n2000R, n500R, n200R, n100R, n50R, n20R, n10R, n5R, n2R, n1R, plusRsR, minusRsR, tNotesR, tRsR;

// Blank fields are skipped and all other values must be numeric. Positive and negative counts
// cancel out, so the sums give the net count of each denomination for the day.
for(int ii=0; ii<cashInfoList.size(); ii++){

    if(!cashInfoList.get(ii).getN2000().isEmpty()) {
        n2000R = Integer.parseInt(cashInfoList.get(ii).getN2000());
        v2000 += n2000R;
        }
    if(!cashInfoList.get(ii).getN500().isEmpty()) {
        n500R = Integer.parseInt(cashInfoList.get(ii).getN500());
        v500 += n500R;
        }
    if(!cashInfoList.get(ii).getN200().isEmpty()) {
        n200R = Integer.parseInt(cashInfoList.get(ii).getN200());
        v200 += n200R;
        }
    if(!cashInfoList.get(ii).getN100().isEmpty()) {
        n100R = Integer.parseInt(cashInfoList.get(ii).getN100());
        v100 += n100R;
        }
    if(!cashInfoList.get(ii).getN50().isEmpty()) {
        n50R = Integer.parseInt(cashInfoList.get(ii).getN50());
        v50 += n50R;
        }
    if(!cashInfoList.get(ii).getN20().isEmpty()) {
        n20R = Integer.parseInt(cashInfoList.get(ii).getN20());
        v20 += n20R;
        }
    if(!cashInfoList.get(ii).getN10().isEmpty()) {
        n10R = Integer.parseInt(cashInfoList.get(ii).getN10());
        v10 += n10R;
        }
    if(!cashInfoList.get(ii).getN05().isEmpty()) {
        n5R = Integer.parseInt(cashInfoList.get(ii).getN05());
        v05 += n5R;
        }
    if(!cashInfoList.get(ii).getN02().isEmpty()) {
        n2R = Integer.parseInt(cashInfoList.get(ii).getN02());
        v02 += n2R;
        }
    if(!cashInfoList.get(ii).getN01().isEmpty()) {
        n1R = Integer.parseInt(cashInfoList.get(ii).getN01());
        v01 += n1R;
        }
    if(!cashInfoList.get(ii).getPlusRs().isEmpty()) {
        plusRsR = Integer.parseInt(cashInfoList.get(ii).getPlusRs());
        vPlusRs += plusRsR;
        }
    if(!cashInfoList.get(ii).getMinusRs().isEmpty()) {
        minusRsR = Integer.parseInt(cashInfoList.get(ii).getMinusRs());
        vMinusRs += minusRsR;
        }
    if(!cashInfoList.get(ii).gettNotes().isEmpty()) {
        tNotesR = Integer.parseInt(cashInfoList.get(ii).gettNotes());
        tNotes += tNotesR;
        }
    if(!cashInfoList.get(ii).gettRs().isEmpty()) {
        tRsR = Integer.parseInt(cashInfoList.get(ii).gettRs());
        tRs += tRsR;
        }
        }

// Unlike the forward entries, zero sums are kept here as 0 rather than blank, and nothing is
// negated. The day's date string goes along so CustomDialogSummary can show it.
CashInfo cashInfo1 = new CashInfo();
    cashInfo1.setN2000(""+v2000);
    cashInfo1.setN500(""+v500);
    cashInfo1.setN200(""+v200);
    cashInfo1.setN100(""+v100);
    cashInfo1.setN50(""+v50);
    cashInfo1.setN20(""+v20);
    cashInfo1.setN10(""+v10);
    cashInfo1.setN05(""+v05);
    cashInfo1.setN02(""+v02);
    cashInfo1.setN01(""+v01);
    cashInfo1.setPlusRs(""+vPlusRs);
    cashInfo1.setMinusRs(""+vMinusRs);
    cashInfo1.settNotes(""+tNotes);
    cashInfo1.settRs(""+tRs);
    cashInfo1.setDate(cashInfo.getDate());
    CustomDialogSummary customDialogTotalSummary = new CustomDialogSummary(activity,cashInfo1);
    customDialogTotalSummary.show();
            }
    });

        // Shares the entries captured at bind time, headed by the date text exactly as displayed,
        // including the weekday.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globle.vibrstion==1) Globle.vibe.vibrate(30);
                ShareInputData(incExInfoeList, holder.txtDate.getText().toString());
            }
        });
    }

    /**
     * Builds one plain-text block per entry and ends with a day total, then hands the text to the
     * system share chooser. The header is wrapped in asterisks and is left out when the given
     * title is empty.
     */
    public void ShareInputData(List<CashInfo> postData, String mNamesAmounts) {
        String shareOfText;

        if (!mNamesAmounts.toString().isEmpty()) shareOfText = "*" + mNamesAmounts + "*" + "\n" + "\n";
        else shareOfText = "";

        int gtotal = 0;

        for (int i = 0; i < postData.size(); i++) {
            CashInfo cashInfo = postData.get(i);
            // Payer, phone, account and name lines appear only when the value is non-null and
            // non-empty.
            if (cashInfo.getPayerName() != null && !cashInfo.getPayerName().isEmpty())
                shareOfText = shareOfText + cashInfo.getPayerName() + "\n";

            if (cashInfo.getPhoneNo() != null && !cashInfo.getPhoneNo().isEmpty())
                shareOfText = shareOfText + "Mo.No. " + cashInfo.getPhoneNo() + "\n";

            if (cashInfo.getAccountNo() != null && !cashInfo.getAccountNo().isEmpty())
                shareOfText = shareOfText + "AC.No. " + cashInfo.getAccountNo() + "\n";

            if (cashInfo.getName() != null && !cashInfo.getName().isEmpty())
                shareOfText = shareOfText + cashInfo.getName() + "\n" + "\n";

            // Denomination lines are skipped when the count is empty or exactly 0. Otherwise each
            // line shows count times face value; for example, N500 of 3 prints 500×3=1500, and a
            // negative count prints a negative product.
            if (!cashInfo.getN2000().isEmpty() && !cashInfo.getN2000().equals("0"))
                shareOfText = shareOfText + "2000×" + cashInfo.getN2000() + "=" + (Integer.parseInt(cashInfo.getN2000()) * 2000) + "\n";

            if (!cashInfo.getN500().isEmpty() && !cashInfo.getN500().equals("0"))
                shareOfText = shareOfText + "500×" + cashInfo.getN500() + "=" + (Integer.parseInt(cashInfo.getN500()) * 500) + "\n";

            if (!cashInfo.getN200().isEmpty() && !cashInfo.getN200().equals("0"))
                shareOfText = shareOfText + "200×" + cashInfo.getN200() + "=" + (Integer.parseInt(cashInfo.getN200()) * 200) + "\n";

            if (!cashInfo.getN100().isEmpty() && !cashInfo.getN100().equals("0"))
                shareOfText = shareOfText + "100×" + cashInfo.getN100() + "=" + (Integer.parseInt(cashInfo.getN100()) * 100) + "\n";

            if (!cashInfo.getN50().isEmpty() && !cashInfo.getN50().equals("0"))
                shareOfText = shareOfText + "50×" + cashInfo.getN50() + "=" + (Integer.parseInt(cashInfo.getN50()) * 50) + "\n";

            if (!cashInfo.getN20().isEmpty() && !cashInfo.getN20().equals("0"))
                shareOfText = shareOfText + "20×" + cashInfo.getN20() + "=" + (Integer.parseInt(cashInfo.getN20()) * 20) + "\n";

            if (!cashInfo.getN10().isEmpty() && !cashInfo.getN10().equals("0"))
                shareOfText = shareOfText + "10×" + cashInfo.getN10() + "=" + (Integer.parseInt(cashInfo.getN10()) * 10) + "\n";

            if (!cashInfo.getN05().isEmpty() && !cashInfo.getN05().equals("0"))
                shareOfText = shareOfText + "05×" + cashInfo.getN05() + "=" + (Integer.parseInt(cashInfo.getN05()) * 5) + "\n";

            if (!cashInfo.getN02().isEmpty() && !cashInfo.getN02().equals("0"))
                shareOfText = shareOfText + "02×" + cashInfo.getN02() + "=" + (Integer.parseInt(cashInfo.getN02()) * 2) + "\n";

            if (!cashInfo.getN01().isEmpty() && !cashInfo.getN01().equals("0"))
                shareOfText = shareOfText + "01×" + cashInfo.getN01() + "=" + (Integer.parseInt(cashInfo.getN01()) * 1) + "\n";

            // Plus and minus amounts are printed as stored, each after its sign character. A
            // stored value that is already negative therefore prints with two signs.
            if (!cashInfo.getPlusRs().isEmpty() && !cashInfo.getPlusRs().equals("0"))
                shareOfText = shareOfText + "+" + cashInfo.getPlusRs() + "\n";

            if (!cashInfo.getMinusRs().isEmpty() && !cashInfo.getMinusRs().equals("0"))
                shareOfText = shareOfText + "-" + cashInfo.getMinusRs() + "\n";

            String sLine = "==================";
            shareOfText = shareOfText + sLine + "\n";

            // The total line prints tRs and tNotes as stored, even when they are empty.
            shareOfText = shareOfText + "Total ₹ " + cashInfo.gettRs() + "/-";
            shareOfText = shareOfText + " (Notes " + cashInfo.gettNotes() + ")\n" + "\n";

            // The amount in words comes from FregmentCounter.convertIntoWords and is added only
            // when tRs is non-empty, which keeps parseInt from reading an empty string.
            if(cashInfo.gettRs().length()>0) shareOfText = shareOfText + FregmentCounter.convertIntoWords(Integer.parseInt(cashInfo.gettRs()), "en", "in") + "\n";

            shareOfText = shareOfText + "____________________________" + "\n" + "\n";

            // gtotal adds each non-empty tRs. Example: entries of 1500 and -200 give Total Of Day
            // ₹ 1300/-.
            if(cashInfo.gettRs().length()>0) gtotal = gtotal + Integer.parseInt(cashInfo.gettRs());
        }

        shareOfText = shareOfText + "Total Of Day ₹ " + gtotal + "/-" + "\n";

        // A fixed trailing line is appended after the day total.
        shareOfText = shareOfText + ("\n"+ "@ http://play.google.com/store/apps/details?id=com.example.Cash_Calc_Lite");

        // ACTION_SEND with the text/plain type lets the system offer every app that accepts shared
        // text.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareOfText);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return incExDateList.size();
    }

    /**
     * When true, binds skip the scroll-to-last step of the nested lists. It starts false from the
     * constructor and returns to false on every DataChange.
     */
    boolean isSetCurrPos=false;
    /**
     * The host sets this, typically true before a refresh that should leave each nested list's
     * scroll position alone.
     */
    public void setCurrentPos(boolean currentpos){
        isSetCurrPos=currentpos;
    }
    /**
     * The held list is cleared before newList is read, so newList must be a different list object;
     * passing the held list leaves the adapter empty. The refill uses the list returned by
     * FregmentCounter.BubbleSortAscMethodCashInfo, and the full notify rebinds every row, which
     * also reruns the forward-candidate scan.
     */
    public void DataChange(List<CashInfo> newList){
        isSetCurrPos=false;
        incExDateList.clear();
        incExDateList.addAll(FregmentCounter.BubbleSortAscMethodCashInfo(newList));
        notifyDataSetChanged();
    }
}
