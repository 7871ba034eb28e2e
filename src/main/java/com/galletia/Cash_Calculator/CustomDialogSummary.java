/*
 * Shows one saved cash count in a dialog and lets the user copy or share it as plain text. The
 * constructor only stores the host Activity and the CashInfo record. onCreate binds the views,
 * then handles each denomination from 2000 down to 1 and the plus and minus adjustments: each row
 * is either hidden or filled with its count and its amount formatted as en-IN currency. It also
 * fills the totals and turns the stored date into a numeric title with the weekday. onClick either
 * copies a breakdown to the clipboard or calls ShareInputData, which reads the title that onCreate
 * set, so the dialog must be created before sharing.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galletia.Cash_Calculator.Database.CashInfo;

import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Registers itself as the click listener for both of its buttons, so one onClick handles copy and
 * share by checking the view id.
 */
public class CustomDialogSummary extends Dialog implements
        View.OnClickListener {

    /**
     * The host Activity supplies the clipboard service, the toast's context and layout root, and
     * the startActivity call for sharing.
     */
    public Activity c;
    public Button btnCopy, btnShare;

    /**
     * For each denomination, the view ending in N shows the count, and the view without N shows
     * that count times the face value.
     */
    TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01, txtTotalRs, txtTotalNotes,
            txt2000N, txt500N, txt200N, txt100N, txt50N, txt20N, txt10N, txt05N, txt02N, txt01N, txtPlus, txtMinus , txtTitle;

    /**
     * Each denomination row and the plus row is hidden together with its matching line view from
     * the next group; layoutMinus has no matching line view.
     */
    LinearLayout layout2000, layout500, layout200, layout100, layout50, layout20,
            layout10, layout05, layout02, layout01, layoutPlus , layoutMinus;
    LinearLayout line2000, line500, line200, line100, line50, line20,
            line10, line05, line02, line01, linePlus;

    /**
     * Every getter is called with isEmpty() straight away, so each must return a non-null string
     * or onCreate and both button actions throw NullPointerException.
     */
    public CashInfo cashInfo;
    /**
     * No views are touched here; binding and filling wait for onCreate, because the content view
     * does not exist until then.
     */
    public CustomDialogSummary(Activity c, CashInfo cashInfo) {
        super(c);
        this.c = c;
        this.cashInfo = cashInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.summary_dailog);

        btnCopy = (Button) findViewById(R.id.summary_copy_btn);
        btnShare = (Button) findViewById(R.id.summary_share_btn);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        txt2000 = (TextView) findViewById(R.id.txt2000);
        txt500 = (TextView) findViewById(R.id.txt500);
        txt200 = (TextView) findViewById(R.id.txt200);
        txt100 = (TextView) findViewById(R.id.txt100);
        txt50 = (TextView) findViewById(R.id.txt50);
        txt20 = (TextView) findViewById(R.id.txt20);
        txt10 = (TextView) findViewById(R.id.txt10);
        txt05 = (TextView) findViewById(R.id.txt05);
        txt02 = (TextView) findViewById(R.id.txt02);
        txt01 = (TextView) findViewById(R.id.txt01);

        txt2000N = (TextView) findViewById(R.id.txt2000N);
        txt500N = (TextView) findViewById(R.id.txt500N);
        txt200N = (TextView) findViewById(R.id.txt200N);
        txt100N = (TextView) findViewById(R.id.txt100N);
        txt50N = (TextView) findViewById(R.id.txt50N);
        txt20N = (TextView) findViewById(R.id.txt20N);
        txt10N = (TextView) findViewById(R.id.txt10N);
        txt05N = (TextView) findViewById(R.id.txt05N);
        txt02N = (TextView) findViewById(R.id.txt02N);
        txt01N = (TextView) findViewById(R.id.txt01N);

        txtPlus = (TextView) findViewById(R.id.txtPlus);
        txtMinus = (TextView) findViewById(R.id.txtMinus);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTotalRs = (TextView) findViewById(R.id.txtTotalRs);
        txtTotalNotes = (TextView) findViewById(R.id.txtTotalNotes);

        layout2000 = (LinearLayout) findViewById(R.id.layout2000);
        layout500 = (LinearLayout) findViewById(R.id.layout500);
        layout200 = (LinearLayout) findViewById(R.id.layout200);
        layout100 = (LinearLayout) findViewById(R.id.layout100);
        layout50 = (LinearLayout) findViewById(R.id.layout50);
        layout20 = (LinearLayout) findViewById(R.id.layout20);
        layout10 = (LinearLayout) findViewById(R.id.layout10);
        layout05 = (LinearLayout) findViewById(R.id.layout05);
        layout02 = (LinearLayout) findViewById(R.id.layout02);
        layout01 = (LinearLayout) findViewById(R.id.layout01);
        layoutPlus = (LinearLayout)findViewById(R.id.layoutPlus);
        layoutMinus = (LinearLayout)findViewById(R.id.layoutMinus);

        line2000 = (LinearLayout) findViewById(R.id.line2000);
        line500 = (LinearLayout) findViewById(R.id.line500);
        line200 = (LinearLayout) findViewById(R.id.line200);
        line100 = (LinearLayout) findViewById(R.id.line100);
        line50 = (LinearLayout) findViewById(R.id.line50);
        line20 = (LinearLayout) findViewById(R.id.line20);
        line10 = (LinearLayout) findViewById(R.id.line10);
        line05 = (LinearLayout) findViewById(R.id.line05);
        line02 = (LinearLayout) findViewById(R.id.line02);
        line01 = (LinearLayout) findViewById(R.id.line01);
        linePlus = (LinearLayout) findViewById(R.id.linePlus);


        // One en-IN currency formatter is built here and reused for every amount below, so all
        // rows share the same grouping and symbol handling.
        Locale locale = new Locale("en", "IN");
        Format format = NumberFormat.getCurrencyInstance(locale);

        // An empty string and "0" both count as no notes, and the row and its line are hidden. Any
        // other value is parsed, and a non-numeric count throws NumberFormatException, so the
        // dialog never finishes building.
        if (cashInfo.getN2000().isEmpty() || cashInfo.getN2000().equals("0")){
            layout2000.setVisibility(View.GONE);
            line2000.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN2000());
            txt2000N.setText(number + "");

            // A count of 3 gives 3 × 2000 = 6000, which is formatted as currency and passed
            // through Globle.getRs and then Globle.removeRsSymbol before display.
            String rupess = format.format(number*2000);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt2000.setText(NumberString);
        }
        // Same rule as the 2000 row: a count of 4 shows "4" and the formatted form of 2000.
        if (cashInfo.getN500().isEmpty() || cashInfo.getN500().equals("0")){
            layout500.setVisibility(View.GONE);
            line500.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN500());
            txt500N.setText(number + "");

            String rupess = format.format(number*500);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt500.setText(NumberString);
        }
        // Same hide-or-fill rule, with a face value of 200.
        if (cashInfo.getN200().isEmpty() || cashInfo.getN200().equals("0")){
            layout200.setVisibility(View.GONE);
            line200.setVisibility(View.GONE);
        } else {
            int number = Integer.parseInt(cashInfo.getN200());
            txt200N.setText(number + "");

            String rupess = format.format(number*200);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt200.setText(NumberString);
        }

        // Same hide-or-fill rule, with a face value of 100.
        if (cashInfo.getN100().isEmpty() || cashInfo.getN100().equals("0")){
            layout100.setVisibility(View.GONE);
            line100.setVisibility(View.GONE);
        } else {
            int number = Integer.parseInt(cashInfo.getN100());
            txt100N.setText(number + "");

            String rupess = format.format(number*100);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt100.setText(NumberString);
        }
        // Same hide-or-fill rule, with a face value of 50.
        if (cashInfo.getN50().isEmpty() || cashInfo.getN50().equals("0")){
            layout50.setVisibility(View.GONE);
            line50.setVisibility(View.GONE);
        } else {
            int number = Integer.parseInt(cashInfo.getN50());
            txt50N.setText(number + "");

            String rupess = format.format(number*50);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt50.setText(NumberString);
        }
        // Same hide-or-fill rule, with a face value of 20.
        if (cashInfo.getN20().isEmpty() || cashInfo.getN20().equals("0")){
            layout20.setVisibility(View.GONE);
            line20.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN20());
            txt20N.setText(number + "");

            String rupess = format.format(number*20);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt20.setText(NumberString);
        }
        // Same hide-or-fill rule, with a face value of 10.
        if (cashInfo.getN10().isEmpty() || cashInfo.getN10().equals("0")){
            layout10.setVisibility(View.GONE);
            line10.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN10());
            txt10N.setText(number + "");

            String rupess = format.format(number*10);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt10.setText(NumberString);
        }
        // The "05" row multiplies by 5, so a count of 7 displays 35 after formatting.
        if (cashInfo.getN05().isEmpty() || cashInfo.getN05().equals("0")){
            layout05.setVisibility(View.GONE);
            line05.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN05());
            txt05N.setText(number + "");

            String rupess = format.format(number*5);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt05.setText(NumberString);
        }
        // The "02" row multiplies by 2.
        if (cashInfo.getN02().isEmpty() || cashInfo.getN02().equals("0")){
            layout02.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN02());
            txt02N.setText(number + "");

            String rupess = format.format(number*2);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt02.setText(NumberString);
        }

        if (cashInfo.getN01().isEmpty() || cashInfo.getN01().equals("0")){
            layout01.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
        }else {
            int number = Integer.parseInt(cashInfo.getN01());
            txt01N.setText(number + "");

            // The multiplication by 1 keeps this row in the same pattern; the amount equals the
            // count.
            String rupess = format.format(number*1);
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txt01.setText(NumberString);
        }

        // The plus value is already a rupee amount, not a count, so it is formatted directly and
        // shown with a leading "+". Hiding it also hides linePlus.
        if (cashInfo.getPlusRs().isEmpty() || cashInfo.getPlusRs().equals("0")){
            layoutPlus.setVisibility(View.GONE);
            linePlus.setVisibility(View.GONE);
        } else {
            String rupess = format.format(Integer.parseInt(cashInfo.getPlusRs()));
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txtPlus.setText("+" + NumberString);
        }
        // The minus row hides only its layout, since no line view is bound for it; a shown value
        // gets a leading "-".
        if (cashInfo.getMinusRs().isEmpty() || cashInfo.getMinusRs().equals("0")){
            layoutMinus.setVisibility(View.GONE);
        } else {
            String rupess = format.format(Integer.parseInt(cashInfo.getMinusRs()));
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txtMinus.setText("-"+ NumberString);
        }

        // The note total goes through the same currency formatting and symbol helpers as the
        // amounts. An empty or zero total shows the fixed text "Notes 0" and skips parsing.
        if (cashInfo.gettNotes().isEmpty() || cashInfo.gettNotes().equals("0")){
            txtTotalNotes.setText("Notes 0");
        } else {
            String rupess = format.format(Integer.parseInt(cashInfo.gettNotes()));
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txtTotalNotes.setText("Note " + NumberString);
        }

        // The grand total is formatted the same way and then prefixed with the rupee sign; an
        // empty or zero total shows "₹ 0" without parsing.
        if (cashInfo.gettRs().isEmpty() || cashInfo.gettRs().equals("0")){
            txtTotalRs.setText("₹ 0");
        } else {
            String rupess = format.format(Integer.parseInt(cashInfo.gettRs()));
            String NumberString = Globle.removeRsSymbol(Globle.getRs(rupess));
            txtTotalRs.setText("₹" + NumberString);
        }

        // A record with no date gets a generic title instead of a formatted date.
        if (cashInfo.getDate().isEmpty()){
            txtTitle.setText("Total Note's Details");
        } else {
            // Date is stored as "day MonthName [year]"
            String[] Data = cashInfo.getDate().split(" ");
            String month = "";
            // The month name must match one of these full English spellings exactly; "March", for
            // example, becomes "3".
            switch (Data[1]) {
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
            // The Calendar starts at the current moment, so any field not set below (the year when
            // only two parts are stored, and the time of day) keeps its current value.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, Integer.parseInt(Data[0]));
            // The year is overwritten only when the split gave three parts; with two parts the
            // current year is used.
            if (Data.length == 3) calendar.set(Calendar.YEAR, Integer.parseInt(Data[2]));
            // Calendar months are zero-based, so "3" for March becomes 2 here.
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The numeric date is followed by the English weekday name worked out by the Calendar.
            // ShareInputData later reuses this text.
            String strDate = simpleDateFormat.format(calendar.getTime()) + " " + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
            txtTitle.setText(strDate);
        }

    }

    @Override
    public void onClick(View view) {

        // A short 30 ms vibration plays on every click when the global flag equals 1; other values
        // skip it.
        if (Globle.vibrstion==1) {
            Globle.vibe.vibrate(30);
        }

        // The view id picks the action; any other id does nothing.
        switch (view.getId()) {
            case R.id.summary_copy_btn:
                // Each nonzero denomination adds a line such as "500×2=1000" (count 2 times 500),
                // built in the same order as the dialog rows. Values here are raw integers, not
                // currency-formatted.
                String CopyData = "";

                if (!cashInfo.getN2000().isEmpty() && !cashInfo.getN2000().equals("0")){
                    CopyData = "2000×" + cashInfo.getN2000() + "=" + ((Integer.parseInt(cashInfo.getN2000()))*2000) + "\n";
                }
                if (!cashInfo.getN500().isEmpty() && !cashInfo.getN500().equals("0")){
                    CopyData = CopyData +"500×" + cashInfo.getN500() + "=" + ((Integer.parseInt(cashInfo.getN500()))*500) + "\n";
                }
                if (!cashInfo.getN200().isEmpty() && !cashInfo.getN200().equals("0")){
                    CopyData = CopyData +"200×" + cashInfo.getN200() + "=" + ((Integer.parseInt(cashInfo.getN200()))*200) + "\n";
                }
                if (!cashInfo.getN100().isEmpty() && !cashInfo.getN100().equals("0")){
                    CopyData = CopyData +"100×" + cashInfo.getN100() + "=" + ((Integer.parseInt(cashInfo.getN100()))*100) + "\n";
                }
                if (!cashInfo.getN50().isEmpty() && !cashInfo.getN50().equals("0")){
                    CopyData = CopyData +"50×" + cashInfo.getN50() + "=" + ((Integer.parseInt(cashInfo.getN50()))*50) + "\n";
                }
                if (!cashInfo.getN20().isEmpty() && !cashInfo.getN20().equals("0")){
                    CopyData = CopyData +"20×" + cashInfo.getN20() + "=" + ((Integer.parseInt(cashInfo.getN20()))*20) + "\n";
                }
                if (!cashInfo.getN10().isEmpty() && !cashInfo.getN10().equals("0")){
                    CopyData = CopyData +"10×" + cashInfo.getN10() + "=" + ((Integer.parseInt(cashInfo.getN10()))*10) + "\n";
                }
                if (!cashInfo.getN05().isEmpty() && !cashInfo.getN05().equals("0")){
                    CopyData = CopyData +"05×" + cashInfo.getN05() + "=" + ((Integer.parseInt(cashInfo.getN05()))*5) + "\n";
                }
                if (!cashInfo.getN02().isEmpty() && !cashInfo.getN02().equals("0")){
                    CopyData = CopyData +"02×" + cashInfo.getN02() + "=" + ((Integer.parseInt(cashInfo.getN02()))*2) + "\n";
                }
                if (!cashInfo.getN01().isEmpty() && !cashInfo.getN01().equals("0")){
                    CopyData = CopyData +"01×" + cashInfo.getN01() + "=" + ((Integer.parseInt(cashInfo.getN01()))*1) + "\n";
                }

                // Plus and minus are added as their stored strings, without parsing or formatting.
                if (!cashInfo.getPlusRs().isEmpty() && !cashInfo.getPlusRs().equals("0")){
                    CopyData = CopyData + "+" + cashInfo.getPlusRs() + "\n";
                }
                if (!cashInfo.getMinusRs().isEmpty() && !cashInfo.getMinusRs().equals("0")){
                    CopyData = CopyData + "-" + cashInfo.getMinusRs() + "\n";
                }
                // The totals are written from the stored strings as they are, so an empty total
                // appears blank here rather than as 0.
                CopyData = CopyData + "=============\n";
                CopyData = CopyData + "Total " + cashInfo.gettRs() + "\n";
                CopyData = CopyData + "[Total " + cashInfo.gettNotes() + " Notes]\n";


                // The clip text "Successfully Copied" is only the clip's label; the copied content
                // is CopyData.
                ClipboardManager clipboard = (ClipboardManager)c.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Successfully Copied",CopyData);
                clipboard.setPrimaryClip(clip);

                // The toast view is inflated with the Activity's toast_layout_root view as its
                // parent argument.
                LayoutInflater inflater = this.getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast,
                        (ViewGroup) c.findViewById(R.id.toast_layout_root));
                TextView textView = (TextView) layout.findViewById(R.id.text);
                textView.setText("Successfully Copied");

                // The toast uses the application context, so it does not depend on this dialog's
                // window, and it is centred vertically for a short time.
                Toast toast = new Toast(c.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
                break;
            case R.id.summary_share_btn:
                ShareInputData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same per-denomination and adjustment lines as the copy action, then adds a longer
     * separator, the totals, the total in words, the date title and a fixed closing line. It sends
     * all of this as one ACTION_SEND text.
     */
    public void ShareInputData() {

        String shareBody = "";
        if (!cashInfo.getN2000().isEmpty() && !cashInfo.getN2000().equals("0")){
            shareBody = "2000×" + cashInfo.getN2000() + "=" + ((Integer.parseInt(cashInfo.getN2000()))*2000) + "\n";
        }
        if (!cashInfo.getN500().isEmpty() && !cashInfo.getN500().equals("0")){
            shareBody = shareBody +"500×" + cashInfo.getN500() + "=" + ((Integer.parseInt(cashInfo.getN500()))*500) + "\n";
        }
        if (!cashInfo.getN200().isEmpty() && !cashInfo.getN200().equals("0")){
            shareBody = shareBody +"200×" + cashInfo.getN200() + "=" + ((Integer.parseInt(cashInfo.getN200()))*200) + "\n";
        }
        if (!cashInfo.getN100().isEmpty() && !cashInfo.getN100().equals("0")){
            shareBody = shareBody +"100×" + cashInfo.getN100() + "=" + ((Integer.parseInt(cashInfo.getN100()))*100) + "\n";
        }
        if (!cashInfo.getN50().isEmpty() && !cashInfo.getN50().equals("0")){
            shareBody = shareBody +"50×" + cashInfo.getN50() + "=" + ((Integer.parseInt(cashInfo.getN50()))*50) + "\n";
        }
        if (!cashInfo.getN20().isEmpty() && !cashInfo.getN20().equals("0")){
            shareBody = shareBody +"20×" + cashInfo.getN20() + "=" + ((Integer.parseInt(cashInfo.getN20()))*20) + "\n";
        }
        if (!cashInfo.getN10().isEmpty() && !cashInfo.getN10().equals("0")){
            shareBody = shareBody +"10×" + cashInfo.getN10() + "=" + ((Integer.parseInt(cashInfo.getN10()))*10) + "\n";
        }
        if (!cashInfo.getN05().isEmpty() && !cashInfo.getN05().equals("0")){
            shareBody = shareBody +"05×" + cashInfo.getN05() + "=" + ((Integer.parseInt(cashInfo.getN05()))*5) + "\n";
        }
        if (!cashInfo.getN02().isEmpty() && !cashInfo.getN02().equals("0")){
            shareBody = shareBody +"02×" + cashInfo.getN02() + "=" + ((Integer.parseInt(cashInfo.getN02()))*2) + "\n";
        }
        if (!cashInfo.getN01().isEmpty() && !cashInfo.getN01().equals("0")){
            shareBody = shareBody +"01×" + cashInfo.getN01() + "=" + ((Integer.parseInt(cashInfo.getN01()))*1) + "\n";
        }

        if (!cashInfo.getPlusRs().isEmpty() && !cashInfo.getPlusRs().equals("0")){
            shareBody = shareBody + "+" + cashInfo.getPlusRs() + "\n";
        }
        if (!cashInfo.getMinusRs().isEmpty() && !cashInfo.getMinusRs().equals("0")){
            shareBody = shareBody + "-" + cashInfo.getMinusRs() + "\n";
        }
        // Unlike the copy text, the note count goes in parentheses on the total's line, followed
        // by a blank line before the words.
        shareBody = shareBody + "==================\n";
        shareBody = shareBody +"Total " + cashInfo.gettRs();
        shareBody = shareBody + " (Notes " + cashInfo.gettNotes() + ")\n\n";
        // An empty total is taken as 0, as onCreate shows it. Any other total must
        // parse as an int here, or NumberFormatException is thrown.
        // FregmentCounter.convertIntoWords receives it with the "en" and "in" codes.
        shareBody = shareBody + FregmentCounter.convertIntoWords(Integer.parseInt(cashInfo.gettRs().isEmpty() ? "0" : cashInfo.gettRs()), "en", "in");

        // The title is read back from txtTitle, not rebuilt from the date, so it matches what the
        // dialog shows; with no date the generic title is left out.
        shareBody = shareBody + "\n";
        if (!cashInfo.getDate().isEmpty()) {
            shareBody = shareBody + "\n" + txtTitle.getText().toString();
        }
        shareBody = shareBody + "\n@ http://play.google.com/store/apps/details?id=com.example.cashcalculator";

        // A plain ACTION_SEND with type text/plain, started from the host Activity, so the system
        // decides which apps can receive the text.
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        myIntent.setType("text/plain");
        c.startActivity(myIntent);
    }

}
