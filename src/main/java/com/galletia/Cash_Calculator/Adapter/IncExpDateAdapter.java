/*
 * Binds a list of per-day income and expense records to RecyclerView rows. Each row shows the
 * day's date, income, expense and their sum, and holds a nested RecyclerView of that day's
 * entries, fetched from DBManager. Taps on a nested entry go to the host's OnItemClickListener
 * along with the owning day, and the date text and arrow button toggle the nested list. The delete
 * button, behind a biometric prompt when Globle.figureLock is 1, asks for confirmation, animates
 * the row away, deletes the day through DBManager and then calls onDeleteClick. Globle flags for
 * vibration, sound, search mode and expand date are read at bind or click time, so their values at
 * that moment decide behaviour.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;
import com.galletia.Cash_Calculator.FregmentCounter;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public class IncExpDateAdapter extends RecyclerView.Adapter<IncExpDateAdapter.MyViewHolder> {

    /**
     * Used both to fetch each day's entries while binding and for the delete and follow-up update
     * calls; the host passes it in.
     */
    DBManager dbManager;
    Context context;
    TextView txtTotalInc, txtTotalExp, txtMainTotal;
    private OnItemClickListener listener;
    /**
     * The default empty list is replaced by the constructor's argument. DataChange later clears
     * and refills that same list object in place, so the list the host passed in is the one that
     * changes.
     */
    private List<IncExDate> incExDateList = new ArrayList<>();

    /**
     * Implemented by the host. onItemClick carries the tapped entry, the tapped view, the day that
     * entry belongs to and the nested RecyclerView it sits in. onDeleteClick receives the row view
     * of a day that has just been deleted from the database.
     */
    public interface OnItemClickListener {
        void onItemClick(IncExInfo incExInfo, View view, IncExDate incExDate, View view1);

        void onItemLongClick(IncExInfo incExInfo);

        void onDeleteClick(View view);
    }


    public IncExpDateAdapter(List<IncExDate> incExDateList, DBManager dbManager, OnItemClickListener listener, Context context, TextView txtTotalInc, TextView txtTotalExp, TextView txtMainTotal) {
        this.incExDateList = incExDateList;
        this.dbManager = dbManager;
        this.context = context;
        this.txtTotalInc = txtTotalInc;
        this.txtTotalExp = txtTotalExp;
        this.txtMainTotal = txtMainTotal;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // layout must contain every id that MyViewHolder looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inc_ex, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {

        final IncExDate incExDate = incExDateList.get(i);

        // Income and expense are stored as strings and must parse as long, or parseLong throws and
        // binding fails. Their sum picks the colour and background: income 500 and expense -200
        // sum to 300, which is above zero and takes the credit colour. A sum of exactly 0 takes
        // the neutral black style.
        if ((Long.parseLong(incExDate.getIncomeRs()) + Long.parseLong(incExDate.getExpenceRs())) < 0) {
            myViewHolder.txtTotal.setTextColor(Color.parseColor(Globle.debitColor));
            myViewHolder.inc_ex_item.setBackgroundResource(R.drawable.lessback);
        } else if ((Long.parseLong(incExDate.getIncomeRs()) + Long.parseLong(incExDate.getExpenceRs())) > 0) {
            myViewHolder.txtTotal.setTextColor(Color.parseColor(Globle.creditColorinex));
            myViewHolder.inc_ex_item.setBackgroundResource(R.drawable.greaterback);
        } else {
            myViewHolder.txtTotal.setTextColor(Color.parseColor(Globle.blackColor));
            myViewHolder.inc_ex_item.setBackgroundResource(R.drawable.samebackgroun);
        }

        Log.d("aaaaaaaaaaa", incExDate.getId() + " ");
        myViewHolder.txtDate.setText(incExDate.getDate() + " " + incExDate.getDay());

        // Currency format for the en-IN locale, which groups digits in the Indian style, e.g.
        // 1,50,000. Each formatted string then goes through Globle.getRs before it is displayed.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

        String Inc = format.format(Long.parseLong((incExDate.getIncomeRs())));
        myViewHolder.txtInc.setText(Globle.getRs(Inc));

        String Exp = format.format(Long.parseLong((incExDate.getExpenceRs())));
        myViewHolder.txtExp.setText(Globle.getRs(Exp));

        // The row total is the same income-plus-expense sum that chose the colour above.
        String Total = format.format(Long.parseLong((incExDate.getIncomeRs())) + Long.parseLong(incExDate.getExpenceRs()));
        myViewHolder.txtTotal.setText(Globle.getRs(Total));

        // c1 starts at the current time. If the stored date cannot be read it stays there, so the
        // row is then treated as today's and expanded below.
        Calendar c1 = Calendar.getInstance();

        // Stored dates are in dd/MM/yyyy form
        String dateSaved = incExDate.getDate();
        try {
            // Only a 10-character string that splits into exactly three parts is applied:
            // "05/03/2024" sets day 5, month index 2 and year 2024. A non-numeric part throws
            // inside the try and is swallowed, and fields set before it stay set, so "12/ab/2024"
            // gives day 12 of the current month and year.
            if (dateSaved.length() == 10) {
                String[] reg_cal_split = dateSaved.split("/");
                if (reg_cal_split.length == 3) {
                    c1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(reg_cal_split[0]));
                    // Calendar months are zero-based, hence the minus one.
                    c1.set(Calendar.MONTH, Integer.valueOf(reg_cal_split[1]) - 1);
                    c1.set(Calendar.YEAR, Integer.valueOf(reg_cal_split[2]));
                }
            }
        } catch (Exception e) {
        }

        // Only day, month and year are compared, so the time of day in either Calendar never
        // matters. A null Globle.IncExExpandDate just skips that last test.
        Calendar mainActivityCalenderDate = Calendar.getInstance();

        // Expand today's entry, every entry while searching, and the last expanded date
        if ((c1.get(Calendar.DATE) == mainActivityCalenderDate.get(Calendar.DATE) && c1.get(Calendar.MONTH) == mainActivityCalenderDate.get(Calendar.MONTH) && c1.get(Calendar.YEAR) == mainActivityCalenderDate.get(Calendar.YEAR)) || Globle.isSearch || (Globle.IncExExpandDate != null && c1.get(Calendar.DATE) == Globle.IncExExpandDate.get(Calendar.DATE) && c1.get(Calendar.MONTH) == Globle.IncExExpandDate.get(Calendar.MONTH) && c1.get(Calendar.YEAR) == Globle.IncExExpandDate.get(Calendar.YEAR))) {

            // Expanded rows get a bold 18dp date and the up arrow. The else branch resets all four
            // properties because the holder may be reused from a row in the other state.
            myViewHolder.txtDate.setTypeface(null, Typeface.BOLD);
            myViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_up);
            myViewHolder.recyclerView.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.txtDate.setTypeface(null, Typeface.NORMAL);
            myViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_down);
            myViewHolder.recyclerView.setVisibility(View.GONE);
        }

        // The day's entries are loaded from the database on every bind, by the day's id. They pass
        // through FregmentCounter.BubbleSortAscMethodIncExInfoTime and are then copied into a
        // fresh list for this row.
        final List<IncExInfo> incExInfoList = new ArrayList<>();
        incExInfoList.addAll(FregmentCounter.BubbleSortAscMethodIncExInfoTime(dbManager.fetchIncExInfoFromDateId(incExDate.getId())));

        // A new child adapter is built on every bind and stored on the holder, so the posted
        // scroll below reads the adapter currently shown. Its long-click callback does nothing.
        myViewHolder.incExpInfoAdapter = new IncExpInfoAdapter(incExInfoList, dbManager, new IncExpInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IncExInfo incExInfo, View view, View rc) {
                // Adds the enclosing day to the child's click so the host knows which date the
                // entry belongs to.
                listener.onItemClick(incExInfo, view, incExDate, rc);
            }

            @Override
            public void onItemLongClick(IncExInfo incExInfo) {

            }
        });

        LinearLayoutManager mainDateChildManager = new LinearLayoutManager(context);
        myViewHolder.recyclerView.setLayoutManager(mainDateChildManager);
        myViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        myViewHolder.recyclerView.setAdapter(myViewHolder.incExpInfoAdapter);

        // Posted so the scroll runs after the nested list has been laid out, leaving the last
        // entry in view.
        myViewHolder.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                myViewHolder.recyclerView.scrollToPosition(myViewHolder.incExpInfoAdapter.getItemCount() - 1);
            }
        });

        // Toggles only the nested list and the arrow. The date's bold or size styling stays as set
        // at bind time until the row is bound again.
        myViewHolder.btnColExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Vibration runs only when Globle.vibrstion is 1; the same check guards every
                // vibration in this file.
                if (Globle.vibrstion == 1) Globle.vibe.vibrate(30);

                if (myViewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                    myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_down);
                    myViewHolder.recyclerView.setVisibility(View.GONE);
                } else {
                    myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_up);
                    myViewHolder.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the date does exactly what the arrow button does.
        myViewHolder.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) Globle.vibe.vibrate(30);

                if (myViewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                    myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_down);
                    myViewHolder.recyclerView.setVisibility(View.GONE);
                } else {
                    myViewHolder.btnColExp.setBackgroundResource(R.drawable.ic_up);
                    myViewHolder.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        myViewHolder.dlt_day_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With Globle.figureLock at 1, the confirmation dialog appears only after a
                // successful biometric check; otherwise it is shown directly.
                if (Globle.figureLock == 1) {
                    Executor newExecutor = ContextCompat.getMainExecutor(context);

                    // BiometricPrompt is built on Globle.fregActivity and calls back on the
                    // context's main executor, so the dialog and animations run on the UI thread.
                    // The error and failure callbacks only call super, so cancelling or failing
                    // authentication deletes nothing.
                    final BiometricPrompt myBiometricPrompt = new BiometricPrompt(Globle.fregActivity, newExecutor, new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);

                            final NumberFormat formatVal = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                            // Same confirmation as the unlocked branch below; only the path to it
                            // differs.
                            new AlertDialog.Builder(context)
                                    .setMessage("Are You Sure to Delete All Entry of This Day ?")
                                    .setCancelable(true)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (Globle.vibrstion == 1)
                                                Globle.vibe.vibrate(30);

                                            if (Globle.sound == 1)
                                                Globle.clearsound.start();

                                            myViewHolder.inc_ex_item.setAlpha(1);
                                            myViewHolder.inc_ex_item.setScaleX(1);
                                            myViewHolder.inc_ex_item.setScaleY(1);

                                            // Shrinks and fades the row over 320 ms.
                                            myViewHolder.inc_ex_item.animate().alpha(0).scaleX(0).scaleY(0).setDuration(320).start();

                                            // Waits 350 ms, just past the 320 ms animation, before
                                            // touching the database, so the row has vanished
                                            // before the host reacts to onDeleteClick.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Deletes the day record, runs the two update calls
                                                    // on the same id, then notifies the host. Nothing in
                                                    // this adapter removes the day from incExDateList,
                                                    // so refreshing the list is left to the host's
                                                    // onDeleteClick.
                                                    dbManager.deleteIncExDate(incExDate);
                                                    dbManager.updateIncExDateExRs(incExDate.getId());
                                                    dbManager.updateIncExDateIncRs(incExDate.getId());
                                                    listener.onDeleteClick(myViewHolder.inc_ex_item);

                                                    // 150 ms later the row view is restored to full size
                                                    // and opacity, because RecyclerView may reuse this
                                                    // holder for another day.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            myViewHolder.inc_ex_item.setAlpha(1);
                                                            myViewHolder.inc_ex_item.setScaleX(1);
                                                            myViewHolder.inc_ex_item.setScaleY(1);
                                                            myViewHolder.inc_ex_item.animate().alpha(1).scaleX(1).scaleY(1).setDuration(1).start();
                                                        }
                                                    }, 150);
                                                }
                                            }, 350);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Globle.vibrstion == 1)
                                                Globle.vibe.vibrate(30);
                                        }
                                    }).show();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                        }
                    });

                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Finger Lock Authentication")
                            .setSubtitle("Touch The Fingerprint Sensor")
                            .setNegativeButtonText("Cancel")
                            .build();

                    myBiometricPrompt.authenticate(promptInfo);
                } else {
                    final NumberFormat formatVal = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                    // Unlocked path: the same confirm, animate, delete and notify sequence, with
                    // the same 350 ms and 150 ms delays.
                    new AlertDialog.Builder(context)
                            .setMessage("Are You Sure to Delete All Entry of This Day ?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    if (Globle.vibrstion == 1)
                                        Globle.vibe.vibrate(30);

                                    if (Globle.sound == 1)
                                        Globle.clearsound.start();

                                    myViewHolder.inc_ex_item.setAlpha(1);
                                    myViewHolder.inc_ex_item.setScaleX(1);
                                    myViewHolder.inc_ex_item.setScaleY(1);

                                    myViewHolder.inc_ex_item.animate().alpha(0).scaleX(0).scaleY(0).setDuration(320).start();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            dbManager.deleteIncExDate(incExDate);
                                            dbManager.updateIncExDateExRs(incExDate.getId());
                                            dbManager.updateIncExDateIncRs(incExDate.getId());
                                            listener.onDeleteClick(myViewHolder.inc_ex_item);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    myViewHolder.inc_ex_item.setAlpha(1);
                                                    myViewHolder.inc_ex_item.setScaleX(1);
                                                    myViewHolder.inc_ex_item.setScaleY(1);
                                                    myViewHolder.inc_ex_item.animate().alpha(1).scaleX(1).scaleY(1).setDuration(1).start();
                                                }
                                            }, 150);
                                        }
                                    }, 350);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                // Choosing No only vibrates. The dialog is cancelable, so
                                // dismissing it with back also leaves the day intact.
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Globle.vibrstion == 1)
                                        Globle.vibe.vibrate(30);
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per day record; each day's individual entries are counted by its nested adapter,
        // not here.
        return incExDateList.size();
    }

    /**
     * Clears the adapter's list and refills it with the given list passed through
     * FregmentCounter.BubbleSortAscMethod. notifyDataSetChanged then rebinds every visible row,
     * which repeats the database fetch for each visible day.
     */
    public void DataChange(List<IncExDate> incExDateList) {
        this.incExDateList.clear();
        this.incExDateList.addAll(FregmentCounter.BubbleSortAscMethod(incExDateList));
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row. incExpInfoAdapter is set by
     * onBindViewHolder, not here.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtDate, txtInc, txtExp, txtTotal;
        RelativeLayout inc_ex_item;
        LinearLayout layoutbottomtotal;
        Button dlt_day_entry, btnColExp;
        RelativeLayout layoutbottom;
        RecyclerView recyclerView;
        IncExpInfoAdapter incExpInfoAdapter;

        public MyViewHolder(View view) {
            super(view);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtInc = (TextView) view.findViewById(R.id.txtInc);
            txtExp = (TextView) view.findViewById(R.id.txtExp);
            txtTotal = (TextView) view.findViewById(R.id.txtTotal);
            inc_ex_item = (RelativeLayout) view.findViewById(R.id.inc_ex_item);
            // Field names and view ids differ here: layoutbottomtotal is R.id.layoutPlus_chat and
            // layoutbottom is R.id.layoutCount.
            layoutbottomtotal = (LinearLayout) view.findViewById(R.id.layoutPlus_chat);
            layoutbottom = (RelativeLayout) view.findViewById(R.id.layoutCount);
            dlt_day_entry = (Button) view.findViewById(R.id.dlt_day_entry);
            btnColExp = (Button) view.findViewById(R.id.btnColExp);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        }
    }
}
