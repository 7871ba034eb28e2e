/*
 * Binds saved cash-count records (CashInfo) to RecyclerView cards. Each card shows the total, the
 * note count, the date, time, denomination breakdown and payer details, and its layout is mirrored
 * when the amount is negative. Tapping a card opens a popup menu whose actions delete or edit the
 * record (optionally behind a biometric prompt), share it, export it as PDF, add notes, or copy it
 * into the income/expense or credit/debit tables through DBManager. Static flags in Globle steer
 * animation, sound, vibration, the biometric lock and edit modes, and OnItemClickListener tells
 * the host to refresh or edit. The "day MonthName [year]" date string is parsed into a Calendar
 * separately in onBindViewHolder, saveToIncEx and saveToCreditDebit.
 */
package com.galletia.Cash_Calculator.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.CustomDilogAddNotes;
import com.galletia.Cash_Calculator.CustomDilogPerson;
import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;
import com.galletia.Cash_Calculator.FregmentCounter;
import com.galletia.Cash_Calculator.FregmentCreditDebit;
import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.PdfWriter;
import com.galletia.Cash_Calculator.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Adapter over a caller-supplied list that it keeps by reference, so DataChange edits that same
 * list in place. Cards are recycled, so every visual property a bind may change is reset or set
 * again on each bind.
 */
public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.MyViewHolder> {
    /**
     * Created afresh in each copy method; sdf turns the entry's Calendar into the dd/MM/yyyy key
     * used for IncExDate rows and for CrDrInfo dates.
     */
    SimpleDateFormat sdf;
    SimpleDateFormat sdf1;
    /**
     * Backing data for the cards; positions passed to onBindViewHolder index straight into it.
     */
    private List<CashInfo> cashInfoList;
    /**
     * Used for deletes from the menu and for the income/expense and credit/debit copies.
     */
    private DBManager dbManager;
    /**
     * Host callbacks: onDeleteClick after a delete or a saved note, onItemClick when an edit is
     * chosen.
     */
    private OnItemClickListener listener;
    /**
     * Context used for colours, resources, dialogs, toasts, the biometric executor and starting
     * the share intent.
     */
    Context c;
    TextView txtViewTotslRs, txtViewDateTotslRs;
    /**
     * Activity used to inflate the custom toast layout, to write PDFs and to host the add-notes
     * dialog.
     */
    Activity a;

    /**
     * Only stores the references it is given; no list is copied and nothing is bound until
     * RecyclerView asks for holders.
     */
    public ViewAdapter(Activity a, List<CashInfo> cashInfoList, DBManager dbManager, OnItemClickListener listener, Context c, TextView txtViewTotslRs, TextView txtViewDateTotslRs) {
        this.cashInfoList = cashInfoList;
        this.dbManager = dbManager;
        this.listener = listener;
        this.c = c;
        this.txtViewTotslRs = txtViewTotslRs;
        this.txtViewDateTotslRs = txtViewDateTotslRs;
        this.a = a;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout's params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final because the click listeners created below capture it and run after this method
        // returns.
        final CashInfo cashInfo = cashInfoList.get(position);

        // A recycled card may still be mid-animation or left faded and shrunk from an earlier bind
        // or a delete, so the animation is cancelled and alpha and scale go back to 1 first.
        holder.main.animate().cancel();
        holder.main.setAlpha(1);
        holder.main.setScaleX(1);
        holder.main.setScaleY(1);
        // While Globle.forwardanim is 1 every bound card pops in from 10% alpha and half scale
        // over 350 ms. With sound on, a 200 ms delayed callback plays Globle.mpUpDown and sets the
        // flag back to 0, so cards bound before that callback runs also animate.
        if (Globle.forwardanim == 1) {
            holder.main.setAlpha(.1f);
            holder.main.setScaleX(.5f);
            holder.main.setScaleY(.5f);
            holder.main.animate().alpha(1).scaleX(1).scaleY(1).setDuration(350).start();
            if (Globle.sound == 1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Globle.mpUpDown.start();
                        Globle.forwardanim = 0;
                    }
                }, 200);
            }
        }
        // Gives the same pop-in to the single card whose id equals Globle.viewAnimId. The id
        // string is parsed as a long, so a non-numeric id throws NumberFormatException here.
        if (Globle.viewAnimId == Long.parseLong(cashInfo.getId())){
            holder.main.setAlpha(.1f);
            holder.main.setScaleX(.5f);
            holder.main.setScaleY(.5f);
            holder.main.animate().alpha(1).scaleX(1).scaleY(1).setDuration(350).start();
            if (Globle.sound == 1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Globle.mpUpDown.start();
                    }
                }, 200);
            }
        }
        holder.txtRemark.setText(cashInfo.getName());
        // The note count arrives as a string and is parsed three times below; an empty or
        // non-numeric value throws NumberFormatException.
        holder.txtNoteInfo.setText("Note " + cashInfo.gettNotes());

        // Positive counts use the credit colour, negative ones the debit colour, and zero uses
        // black, so each case sets the colour anew on a reused view.
        if (Integer.parseInt(cashInfo.gettNotes()) > 0) {
            holder.txtNoteInfo.setTextColor(c.getResources().getColor(R.color.CreditColor));
        } else if (Integer.parseInt(cashInfo.gettNotes()) < 0) {
            holder.txtNoteInfo.setTextColor(c.getResources().getColor(R.color.DebitColor));
        } else if (Integer.parseInt(cashInfo.gettNotes()) == 0) {
            holder.txtNoteInfo.setTextColor(c.getResources().getColor(R.color.black));
        }
        // An empty remark is hidden with GONE, so the card leaves no blank line for it.
        if (cashInfo.getName().isEmpty()) {
            holder.txtRemark.setVisibility(View.GONE);
        } else {
            holder.txtRemark.setVisibility(View.VISIBLE);
        }

        // Indian-English currency format, built on each bind; it is applied only when the stored
        // amount is non-blank.
        Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

        // Defaults used when tRs is blank: the card shows "0", and abc = "0" sends the sign check
        // below into the zero branch with black text.
        String tempRs = "0";
        String abc = "0";
        if (cashInfo.gettRs().trim().length() > 0) {
            // tRs is parsed as an int for display, while saveToIncEx and saveToCreditDebit parse
            // the same string as a long.
            tempRs = format.format(Integer.parseInt(cashInfo.gettRs()));
            abc = cashInfo.gettRs();
        }
        // A reused holder may still hold a negative row's mirrored card, so the card first goes
        // back to its layout's background and rules.
        holder.main.setBackgroundResource(R.drawable.greatviewbg);
        ((RelativeLayout.LayoutParams) holder.layoutleft.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        ((RelativeLayout.LayoutParams) holder.layoutleft.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) holder.layoutRight.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        ((RelativeLayout.LayoutParams) holder.layoutRight.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The middle column is placed between the left and right columns, with equal horizontal
        // margins of 8 dp converted to pixels.
        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) holder.laymidle.getLayoutParams();
        params0.addRule(RelativeLayout.LEFT_OF, holder.layoutRight.getId());
        params0.addRule(RelativeLayout.RIGHT_OF, holder.layoutleft.getId());
        // Rounds dp to pixels, e.g. density 2.75 gives round(22.0) = 22 px on each side.
        int margin = Math.round(8 * c.getResources().getDisplayMetrics().density);
        params0.setMargins(margin, 0, margin, 0);
        holder.laymidle.setLayoutParams(params0);

        // The amount's sign picks the text colour and background; only the negative branch also
        // changes the layout rules.
        if (Integer.parseInt(abc) > 0) {
            holder.txtRupies.setTextColor(c.getResources().getColor(R.color.CreditColor));
            // Positive amounts keep greatviewbg, the same background the reset above set.
            holder.main.setBackgroundResource(R.drawable.greatviewbg);
        } else if (Integer.parseInt(abc) < 0) {
            holder.txtRupies.setTextColor(c.getResources().getColor(R.color.DebitColor));
            // Negative amounts get lessviewbg and the debit colour before the columns are swapped.
            holder.main.setBackgroundResource(R.drawable.lessviewbg);

            // mirror the row layout for negative amounts
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.layoutleft.getLayoutParams();
            // The left column moves to the parent's right edge; its LEFT rule is cleared with 0 so
            // both rules do not apply at once.
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

            // params11 and params2 are the same LayoutParams object, so the middle column ends up
            // left of layoutleft and right of layoutRight with no margins.
            RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) holder.laymidle.getLayoutParams();
            params11.addRule(RelativeLayout.LEFT_OF, holder.layoutleft.getId());
            holder.laymidle.setLayoutParams(params11);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.laymidle.getLayoutParams();
            params2.addRule(RelativeLayout.RIGHT_OF, holder.layoutRight.getId());
            params2.setMargins(0, 0, 0, 0);
            holder.laymidle.setLayoutParams(params2);

            // The right column moves to the parent's left edge, completing the swap.
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) holder.layoutRight.getLayoutParams();
            params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // Clears btnMenu's ALIGN_PARENT_END rule for negative rows.
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) holder.btnMenu.getLayoutParams();
            params4.addRule(RelativeLayout.ALIGN_PARENT_END, 0);

        } else if (Integer.parseInt(abc) == 0) {
            // A zero or blank amount is shown in black and keeps the default background and
            // layout.
            holder.txtRupies.setTextColor(c.getResources().getColor(R.color.black));
        }
        // Shows the currency string as passed through Globle.getRs, or the raw "0" when the amount
        // was blank.
        holder.txtRupies.setText(Globle.getRs(tempRs));

        // The stored date is split on spaces into day, English month name and an optional year; at
        // least two tokens are needed or ss[1] throws.
        final String[] ss = cashInfo.getDate().split(" ");

        // Maps the month name to 1–12 as a string. A name outside these twelve leaves m empty, and
        // Integer.parseInt(m) below then throws.
        String m = "";
        switch (ss[1]) {
            case "January":
                m = "1";
                break;
            case "February":
                m = "2";
                break;
            case "March":
                m = "3";
                break;
            case "April":
                m = "4";
                break;
            case "May":
                m = "5";
                break;
            case "June":
                m = "6";
                break;
            case "July":
                m = "7";
                break;
            case "August":
                m = "8";
                break;
            case "September":
                m = "9";
                break;
            case "October":
                m = "10";
                break;
            case "November":
                m = "11";
                break;
            case "December":
                m = "12";
                break;
        }

        // Starts from the current date and time, then takes the entry's day, year if present, and
        // month. The share text later reads its weekday from this Calendar.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ss[0]));
        // With three tokens the shown date uses the stored year. With two, both the label and the
        // Calendar keep the current year.
        if (ss.length == 3) {
            holder.txtDayOfMonth.setText(ss[0] + "/" + m + "/" + ss[2]);
            calendar.set(Calendar.YEAR, Integer.parseInt(ss[2]));
        } else {
            holder.txtDayOfMonth.setText(ss[0] + "/" + m + "/" + Calendar.getInstance().get(Calendar.YEAR));
        }


        // Calendar months are zero-based, so month "3" becomes index 2.
        calendar.set(Calendar.MONTH, Integer.parseInt(m) - 1);

        // A null time hides the time view, and the text is still set to "" so a recycled holder
        // does not show another entry's time.
        String time = cashInfo.getTime();
        if (time == null) {
            holder.txtDayOfYear.setVisibility(View.GONE);
            time = "";
        } else {
            holder.txtDayOfYear.setVisibility(View.VISIBLE);
        }
        holder.txtDayOfYear.setText(time);

        // Builds the one-line breakdown for the card, listing only counts that are non-empty and
        // not "0". For example, N500 = "3" and N10 = "0" give "[500×3=1500] " and nothing for 10.
        String s = "";
        if (!cashInfo.getN2000().isEmpty() && !cashInfo.getN2000().equals("0")) {
            s = "[2000\u00D7" + cashInfo.getN2000() + "=" + Integer.parseInt(cashInfo.getN2000()) * 2000 + "] ";
        }
        if (!cashInfo.getN500().isEmpty() && !cashInfo.getN500().equals("0")) {
            s = s + "[500\u00D7" + cashInfo.getN500() + "=" + Integer.parseInt(cashInfo.getN500()) * 500 + "] ";
        }
        if (!cashInfo.getN200().isEmpty() && !cashInfo.getN200().equals("0")) {
            s = s + "[200\u00D7" + cashInfo.getN200() + "=" + Integer.parseInt(cashInfo.getN200()) * 200 + "] ";
        }
        if (!cashInfo.getN100().isEmpty() && !cashInfo.getN100().equals("0")) {
            s = s + "[100\u00D7" + cashInfo.getN100() + "=" + Integer.parseInt(cashInfo.getN100()) * 100 + "] ";
        }
        if (!cashInfo.getN50().isEmpty() && !cashInfo.getN50().equals("0")) {
            s = s + "[50\u00D7" + cashInfo.getN50() + "=" + Integer.parseInt(cashInfo.getN50()) * 50 + "] ";
        }
        if (!cashInfo.getN20().isEmpty() && !cashInfo.getN20().equals("0")) {
            s = s + "[20\u00D7" + cashInfo.getN20() + "=" + Integer.parseInt(cashInfo.getN20()) * 20 + "] ";
        }
        if (!cashInfo.getN10().isEmpty() && !cashInfo.getN10().equals("0")) {
            s = s + "[10\u00D7" + cashInfo.getN10() + "=" + Integer.parseInt(cashInfo.getN10()) * 10 + "] ";
        }
        if (!cashInfo.getN05().isEmpty() && !cashInfo.getN05().equals("0")) {
            s = s + "[05\u00D7" + cashInfo.getN05() + "=" + Integer.parseInt(cashInfo.getN05()) * 5 + "] ";
        }
        if (!cashInfo.getN02().isEmpty() && !cashInfo.getN02().equals("0")) {
            s = s + "[02\u00D7" + cashInfo.getN02() + "=" + Integer.parseInt(cashInfo.getN02()) * 2 + "] ";
        }
        if (!cashInfo.getN01().isEmpty() && !cashInfo.getN01().equals("0")) {
            s = s + "[01\u00D7" + cashInfo.getN01() + "=" + Integer.parseInt(cashInfo.getN01()) * 1 + "] ";
        }
        // Extra amounts added or taken off are shown as entered, with a sign, and are not
        // multiplied.
        if (!cashInfo.getPlusRs().isEmpty() && !cashInfo.getPlusRs().equals("0")) {
            s = s + "[+" + cashInfo.getPlusRs() + "] ";
        }
        if (!cashInfo.getMinusRs().isEmpty() && !cashInfo.getMinusRs().equals("0")) {
            s = s + "[-" + cashInfo.getMinusRs() + "] ";
        }
        // The copy methods later read this text back from the view, so the breakdown also ends up
        // in copied remarks.
        holder.txtRsInfo.setText(s);

        // Payer name, account number and phone rows are hidden when null or empty, and their text
        // is cleared. saveToIncEx and saveToCreditDebit build remarks from these TextViews, so
        // stale text from a recycled holder would be copied too.
        if (cashInfo.getPayerName() == null || cashInfo.getPayerName().isEmpty()) {
            holder.namelay.setVisibility(View.GONE);
            holder.txtName.setText("");
        } else {
            holder.namelay.setVisibility(View.VISIBLE);
            holder.txtName.setText(cashInfo.getPayerName());
        }
        if (cashInfo.getAccountNo() == null || cashInfo.getAccountNo().isEmpty()) {
            holder.acclay.setVisibility(View.GONE);
            holder.txtAc.setText("");
        } else {
            holder.acclay.setVisibility(View.VISIBLE);
            holder.txtAc.setText(cashInfo.getAccountNo());
        }
        if (cashInfo.getPhoneNo() == null || cashInfo.getPhoneNo().isEmpty()) {
            holder.moblay.setVisibility(View.GONE);
            holder.txtMo.setText("");
        } else {
            holder.moblay.setVisibility(View.VISIBLE);
            holder.txtMo.setText(cashInfo.getPhoneNo());
        }

        // Four tap targets open the same menu for this entry, each passing the bound Calendar and
        // holder. The 30 ms vibration follows when Globle.vibrstion is 1.
        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v, cashInfo, calendar, holder.main, holder);
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

            }
        });
        holder.layoutleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v, cashInfo, calendar, holder.main, holder);
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
            }
        });
        holder.menurelaticv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v, cashInfo, calendar, holder.main, holder);
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
            }
        });
        holder.layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v, cashInfo, calendar, holder.main, holder);
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the backing list directly, so it tracks DataChange's in-place refill.
        return cashInfoList.size();
    }

    /**
     * Host-side hooks for changes made from the card menu.
     */
    public interface OnItemClickListener {
        /**
         * Called after the record is deleted, with the card that was animated out; the add-note
         * path also calls it to refresh the list.
         */
        void onDeleteClick(CashInfo cashInfo, View viewToAnimate);

        /**
         * Called once an edit is chosen and, if enabled, authenticated, after Globle.editcode and
         * timeeditcode are set to 2.
         */
        void onItemClick(CashInfo cashInfo);

        void onUpdateList();
    }

    /**
     * Replaces the contents of the held list, then redraws every card with notifyDataSetChanged,
     * since no per-item changes are tracked.
     */
    public void DataChange(List<CashInfo> cashInfoss) {
        cashInfoList.clear();
        cashInfoList.addAll(cashInfoss);
        notifyDataSetChanged();
    }

    /**
     * Builds the card's popup menu. Each item is handled on the UI thread, and the listener
     * returns true for every item id.
     */
    public void showMenu(View v, final CashInfo cashInfo, final Calendar calendar, final View viewToAnimate, final MyViewHolder holder) {
        PopupMenu popup = new PopupMenu(c, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Delete asks for confirmation. When Globle.figureLock is 1, that dialog only
                    // appears after a successful biometric match; errors and failed matches do
                    // nothing beyond the library's default handling.
                    case R.id.item_deleteEntry:
                        if (Globle.vibrstion == 1) {
                            Globle.vibe.vibrate(30);
                        }
                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(c);
                            // The prompt is hosted by Globle.fregActivity, and its callbacks run
                            // on the main executor, so the dialog and views can be touched from
                            // them.
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                    executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode,
                                                                  @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        @NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                        // The same confirmation dialog as the unlocked path below,
                                        // built inside the success callback.
                                        AlertDialog.Builder alertDial = new AlertDialog.Builder(c)

                                                .setMessage("Are you sure to Delete this Entry ?")
                                                .setCancelable(true)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (Globle.vibrstion == 1) {
                                                            Globle.vibe.vibrate(30);
                                                        }
                                                        if (Globle.sound == 1) {
                                                            Globle.clearsound.start();
                                                        }
                                                        // The card is reset to full alpha and scale, then
                                                        // faded and shrunk over 300 ms. The row is deleted
                                                        // at 295 ms, just before the animation ends, and the
                                                        // host is told so it can reload the list.
                                                        viewToAnimate.setAlpha(1);
                                                        viewToAnimate.setScaleX(1);
                                                        viewToAnimate.setScaleY(1);
                                                        viewToAnimate.animate().alpha(0).scaleX(.1f).scaleY(.1f).setDuration(300).start();
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                // The id string is parsed as a long for the delete;
                                                                // the host callback follows so the list is reloaded
                                                                // after the row is gone.
                                                                dbManager.delete(Long.parseLong(cashInfo.getId()));
                                                                listener.onDeleteClick(cashInfo, viewToAnimate);
                                                            }
                                                        }, 295);

                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                                    // Declining only gives feedback; the record and the
                                                    // card are untouched.
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (Globle.vibrstion == 1) {
                                                            Globle.vibe.vibrate(30);
                                                        }
                                                    }
                                                });
                                        AlertDialog alert = alertDial.create();
                                        alert.show();
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            // BiometricPrompt.PromptInfo needs negative button text unless
                            // device-credential fallback is allowed, so "Cancel" is required here.
                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                            biometricPrompt.authenticate(promptInfo);
                        } else {
                            // Unlocked path: the confirmation dialog is shown straight away, with
                            // the same fade-out and delayed delete as above.
                            AlertDialog.Builder alertDial = new AlertDialog.Builder(c)

                                    .setMessage("Are you sure to Delete this Entry ?")
                                    .setCancelable(true)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }
                                            viewToAnimate.setAlpha(1);
                                            viewToAnimate.setScaleX(1);
                                            viewToAnimate.setScaleY(1);
                                            viewToAnimate.animate().alpha(0).scaleX(.1f).scaleY(.1f).setDuration(300).start();
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    dbManager.delete(Long.parseLong(cashInfo.getId()));
                                                    listener.onDeleteClick(cashInfo, viewToAnimate);
                                                }
                                            }, 295);

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    });
                            AlertDialog alert = alertDial.create();
                            alert.show();
                        }

                        break;
                    // Edit sets Globle.editcode and timeeditcode to 2 before onItemClick, so the
                    // host already sees edit mode when it opens the entry. With the lock on, this
                    // happens only after authentication.
                    case R.id.item_editEntry:
                        if (Globle.vibrstion == 1) {
                            Globle.vibe.vibrate(30);
                        }
                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(c);
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                    executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode,
                                                                  @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        @NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    Globle.editcode = 2;
                                    Globle.timeeditcode = 2;
                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }
                                    listener.onItemClick(cashInfo);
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
                            biometricPrompt.authenticate(promptInfo);
                        } else {
                            Globle.editcode = 2;
                            Globle.timeeditcode = 2;
                            if (Globle.vibrstion == 1) {
                                Globle.vibe.vibrate(30);
                            }
                            listener.onItemClick(cashInfo);
                        }
                        break;
                    case R.id.item_copy_inc_ex:
                        // Copies this record into the income/expense tables, using the texts
                        // already bound into this holder.
                        saveToIncEx(cashInfo, holder);
                        break;
                    case R.id.item_copy_cr_dr:
                        // Sets Globle.entrycopymovecode to 1 before the copy, for the credit/debit
                        // side to read.
                        Globle.entrycopymovecode = 1;
                        saveToCreditDebit(cashInfo, holder);
                        break;
                    case R.id.item_share:
                        // Shares the same text that the PDF below is built from.
                        ShareInputData(cashInfo, calendar);
                        break;
                    // The PDF holds the share's text, one line a row.
                    case R.id.item_pdf:
                        // Sets Globle.pdf_auto to 1 before writing. The file name is "Count", the
                        // date and the time with every ":" replaced by ".", so a time such as
                        // "10:30 AM" gives "10.30 AM"; a null time adds nothing.
                        Globle.pdf_auto = 1;
                        PdfWriter.save(a, "Count Report", "Count " + cashInfo.getDate() + " " + (cashInfo.getTime() == null ? "" : cashInfo.getTime().replace(":", ".")) + ".pdf",
                                Arrays.asList(shareText(cashInfo, calendar).split("\n")));
                        break;
                    case R.id.item_add_note:
                        // After the notes dialog saves, Globle.addnotecode is set to 1 and
                        // onDeleteClick is reused to make the host reload the list.
                        CustomDilogAddNotes cd = new CustomDilogAddNotes(a, new CustomDilogAddNotes.OnCompleteListener() {
                            @Override
                            public void OnSave() {
                                Globle.addnotecode = 1;
                                listener.onDeleteClick(cashInfo, viewToAnimate);
                            }
                        }, cashInfo, dbManager);
                        cd.show();
                        break;
                }
                return true;
            }
        });

        // Menu items come from R.menu.view_menu_layout; their ids are the cases handled above.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.view_menu_layout, popup.getMenu());
        // force the popup to show menu icons
        try {
            // Finds PopupMenu's private "mPopup" field, makes it accessible and calls
            // setForceShowIcon(true) on the helper it holds. The loop stops at the first match,
            // and any reflection failure falls to the catch.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getDeclaredMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            // icons stay hidden if the reflection fails
        }
        // The popup is shown whether or not the icons could be forced on.
        popup.show();
    }

    /**
     * Shares the summary text through a bare ACTION_SEND text intent, started from the adapter's
     * Context.
     */
    public void ShareInputData(CashInfo cashInfo, Calendar calendar) {
        // Implicit send intent with plain-text type; the receiving app is picked by the system.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareText(cashInfo, calendar));
        share.setType("text/plain");
        c.startActivity(share);
    }

    /**
     * Builds the plain-text summary for sharing and the PDF. Unlike the card, every non-empty
     * count is listed, zeros included. For example, N500 = "2" and PlusRs = "50" give lines
     * "500×2=1000" and "+50", with t = 1050 and Notes 2.
     */
    public String shareText(CashInfo cashInfo, Calendar calendar) {

        // Builds the text line by line. t accumulates the amount and totNotes the piece count;
        // both are ints, and each non-empty count must parse as an integer.
        String s = "";
        int t = 0;
        int totNotes = 0;
        // Every non-empty count is listed, so "0" gives a line such as "2000×0=0".
        if (!cashInfo.getN2000().isEmpty()) {
            s = "2000\u00D7" + cashInfo.getN2000() + "=" + Integer.parseInt(cashInfo.getN2000()) * 2000 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN2000()) * 2000);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN2000()));
        }
        if (!cashInfo.getN500().isEmpty()) {
            s = s + "500\u00D7" + cashInfo.getN500() + "=" + Integer.parseInt(cashInfo.getN500()) * 500 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN500()) * 500);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN500()));
        }
        if (!cashInfo.getN200().isEmpty()) {
            s = s + "200\u00D7" + cashInfo.getN200() + "=" + Integer.parseInt(cashInfo.getN200()) * 200 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN200()) * 200);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN200()));
        }
        if (!cashInfo.getN100().isEmpty()) {
            s = s + "100\u00D7" + cashInfo.getN100() + "=" + Integer.parseInt(cashInfo.getN100()) * 100 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN100()) * 100);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN100()));
        }
        if (!cashInfo.getN50().isEmpty()) {
            s = s + "50\u00D7" + cashInfo.getN50() + "=" + Integer.parseInt(cashInfo.getN50()) * 50 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN50()) * 50);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN50()));
        }
        if (!cashInfo.getN20().isEmpty()) {
            s = s + "20\u00D7" + cashInfo.getN20() + "=" + Integer.parseInt(cashInfo.getN20()) * 20 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN20()) * 20);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN20()));
        }
        if (!cashInfo.getN10().isEmpty()) {
            s = s + "10\u00D7" + cashInfo.getN10() + "=" + Integer.parseInt(cashInfo.getN10()) * 10 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN10()) * 10);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN10()));
        }
        if (!cashInfo.getN05().isEmpty()) {
            s = s + "05\u00D7" + cashInfo.getN05() + "=" + Integer.parseInt(cashInfo.getN05()) * 5 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN05()) * 5);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN05()));
        }
        if (!cashInfo.getN02().isEmpty()) {
            s = s + "02\u00D7" + cashInfo.getN02() + "=" + Integer.parseInt(cashInfo.getN02()) * 2 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN02()) * 2);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN02()));
        }
        if (!cashInfo.getN01().isEmpty()) {
            s = s + "01\u00D7" + cashInfo.getN01() + "=" + Integer.parseInt(cashInfo.getN01()) * 1 + "\n";
            t = t + (Integer.parseInt(cashInfo.getN01()) * 1);
            totNotes = totNotes + (Integer.parseInt(cashInfo.getN01()));
        }
        // The added and removed amounts are parsed as longs and the sum is cast back to int; a
        // result outside int range wraps.
        if (!cashInfo.getPlusRs().isEmpty()) {
            s = s + "+" + cashInfo.getPlusRs() + "\n";
            t = (int) (t + Long.parseLong(cashInfo.getPlusRs()));
        }
        if (!cashInfo.getMinusRs().isEmpty()) {
            s = s + "-" + cashInfo.getMinusRs() + "\n";
            t = (int) (t - Long.parseLong(cashInfo.getMinusRs()));
        }
        // A separator, then the total with the rupee sign and "/-" and the note count, e.g. "Total
        // ₹ 1050/- (Notes 2)".
        s = s + "==================\n";

        s = s + "Total \u20B9 " + t + "/-";
        s = s + " (Notes " + totNotes + ")\n\n";

        // Adds the total written in words by FregmentCounter.convertIntoWords, called with "en"
        // and "in".
        s = s + FregmentCounter.convertIntoWords(t, "en", "in") + "\n\n";

        // Payer name, phone, account number and remark are each added only when present; the
        // remark is followed by a blank line.
        if (cashInfo.getPayerName() != null && !cashInfo.getPayerName().isEmpty()) {
            s = s + cashInfo.getPayerName() + "\n";
        }

        if (cashInfo.getPhoneNo() != null && !cashInfo.getPhoneNo().isEmpty()) {
            s = s + "Mo.No. " + cashInfo.getPhoneNo() + "\n";
        }
        if (cashInfo.getAccountNo() != null && !cashInfo.getAccountNo().isEmpty()) {
            s = s + "AC.No. " + cashInfo.getAccountNo() + "\n";
        }
        if (cashInfo.getName() != null && !cashInfo.getName().isEmpty()) {
            s = s + cashInfo.getName() + "\n\n";
        }
        // The date is followed by the weekday name from the bound Calendar; 2 is Calendar.LONG, so
        // the full English name is used.
        s = s + cashInfo.getDate() + " " + calendar.getDisplayName(Calendar.DAY_OF_WEEK, 2, Locale.ENGLISH)+" ";
        // Ends with a store link line.
        s = s + "\n@ http://play.google.com/store/apps/details?id=com.example.calculator";
        return s;
    }

    /**
     * Copies a record to the income/expense tables. It builds a remark from the holder's bound
     * texts, works out the entry's date, and splits the amount by sign. It then finds or creates
     * the IncExDate row for that date, and inserts or updates the IncExInfo row linked to this
     * record through its view id.
     */
    public void saveToIncEx(CashInfo model, MyViewHolder holder) {
        String remaek = "";
        // Reads what the card shows, not the model, so hidden empty fields add nothing and the
        // breakdown line is included as displayed.
        if (holder.txtName.getText().length() > 0) {
            remaek = remaek + holder.txtName.getText() + "\n";
        }
        if (holder.txtMo.getText().length() > 0) {
            remaek = remaek + "Mo. " + holder.txtMo.getText() + "\n";
        }
        if (holder.txtAc.getText().length() > 0) {
            remaek = remaek + "Ac. " + holder.txtAc.getText() + "\n";
        }
        if (holder.txtRemark.getText().length() > 0) {
            remaek = remaek + holder.txtRemark.getText() + "\n";
        }
        if (holder.txtRsInfo.getText().length() > 0) {
            remaek = remaek + holder.txtRsInfo.getText() + "\n";
        }

        // dd/MM/yyyy is the key format used to find and create IncExDate rows.
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");

        // Same month-name parsing as in onBindViewHolder, with the same need for two or three
        // tokens and an English month name.
        final String[] ss = model.getDate().split(" ");

        String m = "";
        switch (ss[1]){
            case "January":
                m="1";
                break;
            case "February":
                m="2";
                break;
            case "March":
                m="3";
                break;
            case "April":
                m="4";
                break;
            case "May":
                m="5";
                break;
            case "June":
                m="6";
                break;
            case "July":
                m="7";
                break;
            case "August":
                m="8";
                break;
            case "September":
                m="9";
                break;
            case "October":
                m="10";
                break;
            case "November":
                m="11";
                break;
            case "December":
                m="12";
                break;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ss[0]));
        if (ss.length == 3) {
            calendar.set(Calendar.YEAR, Integer.parseInt(ss[2]));
        }
        calendar.set(Calendar.MONTH, Integer.parseInt(m) - 1);

        // A positive amount becomes income and a negative one becomes expence, keeping its minus
        // sign. For example, tRs "-300" gives income 0 and expence -300, and the row stores Rs
        // "-300".
        long rs = 0;
        long expence = 0;
        long income = 0;
        if (model.gettRs() != null && model.gettRs().length() > 0) {
            rs = Long.parseLong(model.gettRs());
        }
        if (rs > 0) {
            income = rs;
        } else if (rs < 0) {
            expence = rs;
        } else {
            // A zero or blank amount is refused with a short toast, and nothing is written.
            Toast.makeText(c, "convert More then 0 value", Toast.LENGTH_SHORT).show();
            return;
        }
        // ttidddd stays empty when the date row is new and takes the existing row's id otherwise.
        IncExDate incExDate = dbManager.fetchIncExDateFromDate(sdf.format(calendar.getTime()));
        String ttidddd = "";
        if (incExDate == null) {
            IncExDate ll = new IncExDate();
            ll.setDate(sdf.format(calendar.getTime()));
            // A new date row is seeded with this entry's income and expense; its day field is the
            // full English weekday followed by a space.
            ll.setDay(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            ll.setExpenceRs(expence + "");
            ll.setIncomeRs(income + "");
            dbManager.insertIncExDate(ll);
        } else {
            ttidddd = incExDate.id;
        }

        IncExInfo incExInfo = new IncExInfo();
        // Fetched again by date so a freshly inserted row supplies its id.
        incExInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(calendar.getTime())).getId());
        incExInfo.setTime(model.getTime());
        incExInfo.setRs((income + expence) + "");
        incExInfo.setCrDrId("-1");
        // The view id ties the copy to the cash record, so copying it again updates that row
        // instead of adding another.
        incExInfo.setViewId(model.getId());
        incExInfo.setRemark(remaek);
        incExInfo.setImgName(null);

        if ((income - expence) != 0) {
            // An existing copy is updated in place. When the date row was found rather than
            // created, updateIncExDateIncRs and updateIncExDateExRs are called with its id, and
            // the row is deleted if fetchIncExInfoFromDateId finds no entries for it.
            if (dbManager.fetchIncExInfoFromVIEWId(model.getId() + "").size() > 0) {
                dbManager.updateIncExInfoFromVIEWId(Long.parseLong(model.getId()), incExInfo);
                if (ttidddd != "") {
                    dbManager.updateIncExDateIncRs(ttidddd);
                    dbManager.updateIncExDateExRs(ttidddd);
                    List<IncExInfo> l = dbManager.fetchIncExInfoFromDateId(ttidddd);
                    if (l != null && l.size() > 0) {
                    } else {
                        dbManager.deleteIncExDateFrimId(ttidddd);
                    }
                }
            } else {
                // First copy of this record: a new info row under the date row found or created
                // above.
                dbManager.insertIncExInfo(incExInfo);
            }
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");

            // updateIncExDateIncRs and updateIncExDateExRs are called for the date row the info
            // now points to.
            dbManager.updateIncExDateIncRs(incExInfo.getDateId());
            dbManager.updateIncExDateExRs(incExInfo.getDateId());

            // Shows a custom toast from R.layout.toast, centred vertically and shown for the long
            // duration.
            LayoutInflater inflater2 = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout2 = inflater2.inflate(R.layout.toast,
                    (ViewGroup) a.getWindow().findViewById(R.id.toast_layout_root));

            TextView text = (TextView) layout2.findViewById(R.id.text);
            text.setText("Successfully Copied to Inc/Expns");
            Toast toasts = new Toast(c.getApplicationContext());
            toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toasts.setDuration(Toast.LENGTH_LONG);
            toasts.setView(layout2);
            toasts.show();
        } else {
            // Same custom toast, asking for an amount in English and Hindi.
            LayoutInflater inflater2 = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout2 = inflater2.inflate(R.layout.toast,
                    (ViewGroup) a.getWindow().findViewById(R.id.toast_layout_root));

            TextView text = (TextView) layout2.findViewById(R.id.text);
            text.setText("Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...");

            Toast toasts = new Toast(c.getApplicationContext());
            toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toasts.setDuration(Toast.LENGTH_LONG);
            toasts.setView(layout2);
            toasts.show();
        }

    }

    /**
     * Copies a record to credit/debit. It builds the same remark from the holder, refuses a zero
     * amount, and prepares a CrDrInfo tied to this record's view id. CustomDilogPerson then
     * handles the counterparty and the save.
     */
    public void saveToCreditDebit(CashInfo model, final MyViewHolder holder) {
        String remaek = "";
        if (holder.txtName.getText().length() > 0) {
            remaek = remaek + holder.txtName.getText() + "\n";
        }
        if (holder.txtMo.getText().length() > 0) {
            remaek = remaek + "Mo. " + holder.txtMo.getText() + "\n";
        }
        if (holder.txtAc.getText().length() > 0) {
            remaek = remaek + "Ac. " + holder.txtAc.getText() + "\n";
        }
        if (holder.txtRemark.getText().length() > 0) {
            remaek = remaek + holder.txtRemark.getText() + "\n";
        }
        if (holder.txtRsInfo.getText().length() > 0) {
            remaek = remaek + holder.txtRsInfo.getText() + "\n";
        }

        long rs = 0;
        if (model.gettRs() != null && model.gettRs().length() > 0) {
            rs = Long.parseLong(model.gettRs());
        }

        // Only a non-zero amount passes; zero, blank or null gives the same refusal toast as
        // saveToIncEx.
        if (rs > 0 || rs < 0) {

        } else {
            Toast.makeText(c, "convert More then 0 value", Toast.LENGTH_SHORT).show();
            return;
        }

        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");

        // Same date parsing as the other two parsers, giving a Calendar for the dd/MM/yyyy part of
        // the stored date.
        final String[] ssX = model.getDate().split(" ");

        String m = "";
        switch (ssX[1]){
            case "January":
                m="1";
                break;
            case "February":
                m="2";
                break;
            case "March":
                m="3";
                break;
            case "April":
                m="4";
                break;
            case "May":
                m="5";
                break;
            case "June":
                m="6";
                break;
            case "July":
                m="7";
                break;
            case "August":
                m="8";
                break;
            case "September":
                m="9";
                break;
            case "October":
                m="10";
                break;
            case "November":
                m="11";
                break;
            case "December":
                m="12";
                break;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ssX[0]));
        if (ssX.length == 3) {
            calendar.set(Calendar.YEAR, Integer.parseInt(ssX[2]));
        }
        calendar.set(Calendar.MONTH, Integer.parseInt(m) - 1);

        final CrDrInfo crDrInfo = new CrDrInfo();
        // If this record was copied before, the existing row's id is reused so the dialog's save
        // targets that row.
        List<CrDrInfo> crDrInfo1 = dbManager.fetchCrDrFromViewId(model.getId());
        if (crDrInfo1.size() > 0) {
            crDrInfo.setId(crDrInfo1.get(0).getId());
        }
        // The date field holds the dd/MM/yyyy date, a space and the record's time, and the
        // separate time field is left empty.
        crDrInfo.setDate(sdf.format(calendar.getTime()) + " " + model.getTime());
        crDrInfo.setTime("");
        crDrInfo.setName(model.getPayerName());
        crDrInfo.setRemark(remaek);
        crDrInfo.setImgName(null);
        // The signed amount is kept as the original string; its sign is not split here as it is
        // for income/expense.
        crDrInfo.setRs(model.gettRs());
        crDrInfo.setViewId(model.getId());
        crDrInfo.setIncExId("-1");


        // The dialog gets every stored credit/debit name for choosing the person. After a save it
        // shows a "Please Wait..." toast and, if FregmentCreditDebit.Instance is set, calls its
        // showCreditDebitLayout.
        CustomDilogPerson cd = new CustomDilogPerson(c, dbManager.fetchCrDrName(), crDrInfo, new CustomDilogPerson.OnCompleteListener() {
            @Override
            public void onSave() {

                LayoutInflater inflater2 = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout2 = inflater2.inflate(R.layout.toast,
                        (ViewGroup) a.getWindow().findViewById(R.id.toast_layout_root));
                TextView text = (TextView) layout2.findViewById(R.id.text);
                text.setText("Please Wait...");
                Toast toasts = new Toast(c.getApplicationContext());
                toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toasts.setDuration(Toast.LENGTH_LONG);
                toasts.setView(layout2);
                toasts.show();

                if (FregmentCreditDebit.Instance != null) {
                    FregmentCreditDebit.Instance.showCreditDebitLayout();
                }
            }
        });
        cd.show();

    }


    /**
     * Looks up each child view once per inflated card. The fields are public so the adapter's
     * bind, menu and copy methods can read and change them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout btnmenulay, moblay, acclay, namelay, layoutleft, layoutRight, laymidle;
        public Button btnMenu;
        public TextView txtDayOfMonth, txtDayOfYear, txtRupies, txtRsInfo, txtNoteInfo, txtRemark, txtName, txtMo, txtAc;
        public RelativeLayout menurelaticv, main;

        /**
         * The ids must exist in item_view_data; note that layoutleft is found through
         * R.id.layoutLeft.
         */
        public MyViewHolder(View view) {
            super(view);
            txtDayOfMonth = view.findViewById(R.id.txtdayOfMonth);
            txtDayOfYear = view.findViewById(R.id.txtdayOfYear);
            txtRupies = view.findViewById(R.id.txtRupies);
            txtRsInfo = view.findViewById(R.id.txtRsInfo);
            txtNoteInfo = view.findViewById(R.id.txtNoteInfo);
            txtRemark = view.findViewById(R.id.txtRemark);
            txtName = view.findViewById(R.id.txtName);
            txtMo = view.findViewById(R.id.txtMo);
            txtAc = view.findViewById(R.id.txtAc);
            btnMenu = view.findViewById(R.id.btnMenu);
            menurelaticv = view.findViewById(R.id.menurelaticv);
            layoutRight = view.findViewById(R.id.layoutRight);
            layoutleft = view.findViewById(R.id.layoutLeft);
            laymidle = view.findViewById(R.id.laymidle);
            main = view.findViewById(R.id.main);
            namelay = view.findViewById(R.id.namelay);
            moblay = view.findViewById(R.id.moblay);
            acclay = view.findViewById(R.id.acclay);
        }
    }
}
