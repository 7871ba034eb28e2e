/*
 * Shows a dialog where the user enters signed counts for ten denominations (2000, 500, 200, 100,
 * 50, 20, 10, 5, 2 and 1), plus a plus amount and a minus amount, against an existing CashInfo
 * record. Each entry field has a GenericTextWatcher that adds the typed number to the matching
 * stored value in cashInfo and shows the sum as a live total. For denominations, that total is
 * also coloured by its sign. Pressing save runs three checks in order before anything is written.
 * SaveDate then passes the raw entries and totals computed from them to cashInfo and updates the
 * database row through dbManager. Finally the OnCompleteListener is called and the dialog is
 * dismissed. The cashInfo and dbManager given to the constructor are first read in onCreate.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

/**
 * Acts as its own click listener, and only the save button is wired to it. Every view field stays
 * null until onCreate runs, so getTotalNotes and getTotalRs can only be called after the dialog
 * has been created.
 */
public class CustomDilogAddNotes extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Activity the dialog belongs to; it supplies the layout inflater and the application context
     * for the warning toasts.
     */
    public Activity c;
    public Button yes;
    /**
     * Entry fields for what the user types now: one count per denomination from 2000 down to 1,
     * plus the plus and minus amounts. An empty field counts as 0 everywhere in this class.
     */
    EditText et2000, et500, et200, et100, et50, et20, et10, et05, et02, et01,
            etPlusNum, etMinusNum;
    /**
     * The txt2000 to txt01 views, txtPlus1 and txtMinus1 show live totals (stored value plus typed
     * entry), which GenericTextWatcher keeps current. The views ending in n, txtPlus and txtMinus
     * show the stored values as loaded in onCreate, and nothing here changes them afterward.
     */
    TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01,
            txtPlus1, txtMinus1, txt2000n, txt500n, txt200n, txt100n, txt50n, txt20n, txt10n,
            txt05n, txt02n, txt01n, txtPlus, txtMinus;
    /**
     * Called through OnSave only on the successful save path of onClick.
     */
    private OnCompleteListener listener;
    /**
     * Used once per save, in SaveDate, to write cashInfo back.
     */
    public DBManager dbManager;
    /**
     * Record being edited. Its stored values are read in onCreate and on every text change, and
     * SaveDate writes the new entries into it before the database update.
     */
    public CashInfo cashInfo;

    /**
     * Only stores its arguments; views are created later in onCreate. A null cashInfo fails at the
     * first getter call in onCreate.
     */
    public CustomDilogAddNotes(Activity a, OnCompleteListener listener,
                               CashInfo cashInfo, DBManager dbManager) {
        super(a);
        this.c = a;
        this.listener = listener;
        this.cashInfo = cashInfo;
        this.dbManager = dbManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note_dailog);
        et2000 = (EditText) findViewById(R.id.et2000);
        et500 = (EditText) findViewById(R.id.et500);
        et200 = (EditText) findViewById(R.id.et200);
        et100 = (EditText) findViewById(R.id.et100);
        et50 = (EditText) findViewById(R.id.et50);
        et20 = (EditText) findViewById(R.id.et20);
        et10 = (EditText) findViewById(R.id.et10);
        et05 = (EditText) findViewById(R.id.et05);
        et02 = (EditText) findViewById(R.id.et02);
        et01 = (EditText) findViewById(R.id.et01);
        etPlusNum = (EditText) findViewById(R.id.etPlusNum);
        etMinusNum = (EditText) findViewById(R.id.etMinusNum);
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
        txtPlus1 = (TextView) findViewById(R.id.txtPlus1);
        txtMinus1 = (TextView) findViewById(R.id.txtminus1);

        txt2000n = (TextView) findViewById(R.id.txt2000N);
        txt500n = (TextView) findViewById(R.id.txt500N);
        txt200n = (TextView) findViewById(R.id.txt200N);
        txt100n = (TextView) findViewById(R.id.txt100N);
        txt50n = (TextView) findViewById(R.id.txt50N);
        txt20n = (TextView) findViewById(R.id.txt20N);
        txt10n = (TextView) findViewById(R.id.txt10N);
        txt05n = (TextView) findViewById(R.id.txt05N);
        txt02n = (TextView) findViewById(R.id.txt02N);
        txt01n = (TextView) findViewById(R.id.txt01N);
        txtPlus = (TextView) findViewById(R.id.txtPlus);
        txtMinus = (TextView) findViewById(R.id.txtminus);

        yes = (Button) findViewById(R.id.btnSave);

        yes.setOnClickListener(this);

        // Watchers are attached before the setText("") calls below, so clearing each field fires
        // afterTextChanged once and fills its live total with the stored value plus 0. Without
        // that order, the live totals would not be filled until the field's text first changed.
        et2000.addTextChangedListener(new GenericTextWatcher(et2000));
        et500.addTextChangedListener(new GenericTextWatcher(et500));
        et200.addTextChangedListener(new GenericTextWatcher(et200));
        et100.addTextChangedListener(new GenericTextWatcher(et100));
        et50.addTextChangedListener(new GenericTextWatcher(et50));
        et20.addTextChangedListener(new GenericTextWatcher(et20));
        et10.addTextChangedListener(new GenericTextWatcher(et10));
        et05.addTextChangedListener(new GenericTextWatcher(et05));
        et02.addTextChangedListener(new GenericTextWatcher(et02));
        et01.addTextChangedListener(new GenericTextWatcher(et01));
        etPlusNum.addTextChangedListener(new GenericTextWatcher(etPlusNum));
        etMinusNum.addTextChangedListener(new GenericTextWatcher(etMinusNum));
        et2000.setText("");
        et500.setText("");
        et200.setText("");
        et100.setText("");
        et50.setText("");
        et20.setText("");
        et10.setText("");
        et05.setText("");
        et02.setText("");
        et01.setText("");
        etPlusNum.setText("");
        etMinusNum.setText("");

        // A stored value that is present is shown as is, in bold; a null or empty one is shown as
        // "0" in normal weight. A stored "0" string counts as present, so it appears as "0" in
        // bold.
        if (cashInfo.getN2000() != null && cashInfo.getN2000().length() > 0) {
            txt2000n.setText(cashInfo.getN2000());
            txt2000n.setTypeface(null, Typeface.BOLD);
        } else {
            txt2000n.setText("0");
            txt2000n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN500() != null && cashInfo.getN500().length() > 0) {
            txt500n.setText(cashInfo.getN500());
            txt500n.setTypeface(null, Typeface.BOLD);
        } else {
            txt500n.setText("0");
            txt500n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN200() != null && cashInfo.getN200().length() > 0) {
            txt200n.setText(cashInfo.getN200());
            txt200n.setTypeface(null, Typeface.BOLD);
        } else {
            txt200n.setText("0");
            txt200n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN100() != null && cashInfo.getN100().length() > 0) {
            txt100n.setText(cashInfo.getN100());
            txt100n.setTypeface(null, Typeface.BOLD);
        } else {
            txt100n.setText("0");
            txt100n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN50() != null && cashInfo.getN50().length() > 0) {
            txt50n.setText(cashInfo.getN50());
            txt50n.setTypeface(null, Typeface.BOLD);
        } else {
            txt50n.setText("0");
            txt50n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN20() != null && cashInfo.getN20().length() > 0) {
            txt20n.setText(cashInfo.getN20());
            txt20n.setTypeface(null, Typeface.BOLD);
        } else {
            txt20n.setText("0");
            txt20n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN10() != null && cashInfo.getN10().length() > 0) {
            txt10n.setText(cashInfo.getN10());
            txt10n.setTypeface(null, Typeface.BOLD);
        } else {
            txt10n.setText("0");
            txt10n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN05() != null && cashInfo.getN05().length() > 0) {
            txt05n.setText(cashInfo.getN05());
            txt05n.setTypeface(null, Typeface.BOLD);
        } else {
            txt05n.setText("0");
            txt05n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN02() != null && cashInfo.getN02().length() > 0) {
            txt02n.setText(cashInfo.getN02());
            txt02n.setTypeface(null, Typeface.BOLD);
        } else {
            txt02n.setText("0");
            txt02n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getN01() != null && cashInfo.getN01().length() > 0) {
            txt01n.setText(cashInfo.getN01());
            txt01n.setTypeface(null, Typeface.BOLD);
        } else {
            txt01n.setText("0");
            txt01n.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getPlusRs() != null && cashInfo.getPlusRs().length() > 0) {
            txtPlus.setText(cashInfo.getPlusRs());
            txtPlus.setTypeface(null, Typeface.BOLD);
        } else {
            txtPlus.setText("0");
            txtPlus.setTypeface(null, Typeface.NORMAL);
        }

        if (cashInfo.getMinusRs() != null
                && cashInfo.getMinusRs().length() > 0) {
            txtMinus.setText(cashInfo.getMinusRs());
            txtMinus.setTypeface(null, Typeface.BOLD);
        } else {
            txtMinus.setText("0");
            txtMinus.setTypeface(null, Typeface.NORMAL);
        }

        // Focus goes to the first denomination, from 2000 downward, whose stored label is not "0".
        // For example, an empty stored 2000 and a stored 500 of "3" focus et500. If every label is
        // "0", no field is asked for focus here. The plus and minus fields are never chosen.
        if (!txt2000n.getText().toString().equals("0")) {
            et2000.requestFocus();
        } else if (!txt500n.getText().toString().equals("0")) {
            et500.requestFocus();
        } else if (!txt200n.getText().toString().equals("0")) {
            et200.requestFocus();
        } else if (!txt100n.getText().toString().equals("0")) {
            et100.requestFocus();
        } else if (!txt50n.getText().toString().equals("0")) {
            et50.requestFocus();
        } else if (!txt20n.getText().toString().equals("0")) {
            et20.requestFocus();
        } else if (!txt10n.getText().toString().equals("0")) {
            et10.requestFocus();
        } else if (!txt05n.getText().toString().equals("0")) {
            et05.requestFocus();
        } else if (!txt02n.getText().toString().equals("0")) {
            et02.requestFocus();
        } else if (!txt01n.getText().toString().equals("0")) {
            et01.requestFocus();
        }

        // Asks for the soft keyboard to be shown when the dialog window gets focus, so the focused
        // field can be typed into at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    public void onClick(View v) {

        // When Globle.vibrstion is 1, every click calls Globle.vibe.vibrate(30); a successful save
        // calls it a second time from SaveDate.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        switch (v.getId()) {
            case R.id.btnSave:
                // The checks run in this order: all fields empty closes the dialog; a lone
                // sign is rejected; a total that would become 0 is rejected; anything else is
                // saved.
                if (et2000.getText().toString().isEmpty()
                        && et500.getText().toString().isEmpty()
                        && et200.getText().toString().isEmpty()
                        && et100.getText().toString().isEmpty()
                        && et50.getText().toString().isEmpty()
                        && et20.getText().toString().isEmpty()
                        && et10.getText().toString().isEmpty()
                        && et05.getText().toString().isEmpty()
                        && et02.getText().toString().isEmpty()
                        && et01.getText().toString().isEmpty()
                        && etPlusNum.getText().toString().isEmpty()
                        && etMinusNum.getText().toString().isEmpty()


                ) {


                    // All ten note fields and the plus and minus fields are empty, so the dialog
                    // closes without saving anything.
                    InputMethodManager inputManager = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through et01's window token, which belongs to this
                    // dialog's window, before dismiss removes that window.
                    inputManager.hideSoftInputFromWindow(et01.getWindowToken(), 0);


                    dismiss();
                } else if (et2000.getText().toString().equals("-")
                        || et2000.getText().toString().equals("+")
                        || et500.getText().toString().equals("-")
                        || et500.getText().toString().equals("+")
                        || et200.getText().toString().equals("-")
                        || et200.getText().toString().equals("+")
                        || et100.getText().toString().equals("-")
                        || et100.getText().toString().equals("+")
                        || et50.getText().toString().equals("-")
                        || et50.getText().toString().equals("+")
                        || et20.getText().toString().equals("-")
                        || et20.getText().toString().equals("+")
                        || et10.getText().toString().equals("-")
                        || et10.getText().toString().equals("+")
                        || et05.getText().toString().equals("-")
                        || et05.getText().toString().equals("+")
                        || et02.getText().toString().equals("-")
                        || et02.getText().toString().equals("+")
                        || et01.getText().toString().equals("-")
                        || et01.getText().toString().equals("+")
                        || etPlusNum.getText().toString().equals("-")
                        || etPlusNum.getText().toString().equals("+")
                        || etMinusNum.getText().toString().equals("-")
                        || etMinusNum.getText().toString().equals("+")) {
                    // This branch is reached when any note, plus or minus field holds a lone "+" or "-". A lone
                    // "+" would make Integer.parseInt throw in getTotalNotes and getTotalRs, and a
                    // lone "-" is skipped there, so both are stopped here and the dialog stays
                    // open.
                    LayoutInflater inflater = (LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE);
                    // The warning uses a custom toast layout. No field is cleared, so the user can
                    // correct the offending entry in place.
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Only + or - Symbol Not Allowed.");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();


                } else if ((!txt2000n.getText().toString().equals("0") && !et2000
                        .getText().toString().isEmpty())
                        && txt2000.getText().toString().equals("0")
                        || (!txt500n.getText().toString().equals("0") && !et500
                        .getText().toString().isEmpty())
                        && txt500.getText().toString().equals("0")
                        || (!txt200n.getText().toString().equals("0") && !et200
                        .getText().toString().isEmpty())
                        && txt200.getText().toString().equals("0")
                        || (!txt100n.getText().toString().equals("0") && !et100
                        .getText().toString().isEmpty())
                        && txt100.getText().toString().equals("0")
                        || (!txt50n.getText().toString().equals("0") && !et50
                        .getText().toString().isEmpty())
                        && txt50.getText().toString().equals("0")
                        || (!txt20n.getText().toString().equals("0") && !et20
                        .getText().toString().isEmpty())
                        && txt20.getText().toString().equals("0")
                        || (!txt10n.getText().toString().equals("0") && !et10
                        .getText().toString().isEmpty())
                        && txt10.getText().toString().equals("0")
                        || (!txt05n.getText().toString().equals("0") && !et05
                        .getText().toString().isEmpty())
                        && txt05.getText().toString().equals("0")
                        || (!txt02n.getText().toString().equals("0") && !et02
                        .getText().toString().isEmpty())
                        && txt02.getText().toString().equals("0")
                        || (!txt01n.getText().toString().equals("0") && !et01
                        .getText().toString().isEmpty())
                        && txt01.getText().toString().equals("0")
                        ) {
                    // Reached only when no field holds a lone sign. Because && binds tighter than
                    // ||, each denomination is its own test: a stored label other than "0", a
                    // non-empty entry, and a live total that the watcher has made exactly "0". One
                    // such denomination blocks the save. Example: a stored 500 count of "4" and an
                    // entry of "-4" give txt500 "0", so this toast appears; "-3" gives "1" and
                    // passes. Denominations stored as empty or "0" are never caught here.
                    LayoutInflater inflater = (LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Total Note = \"0\" Not Allowed.\n\nYou Need Click on Edit Entry.");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();


                } else {


                    // Reached when at least one field is filled, no field is a lone sign, and no
                    // denomination's live total has dropped from a stored count to 0. The keyboard
                    // is hidden first, while the dialog window still exists.
                    InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et01.getWindowToken(), 0);


                    // SaveDate runs before OnSave, so the database update has already been issued
                    // when the listener is called. Dismiss comes last.
                    SaveDate();
                    listener.OnSave();
                    dismiss();
                }

                break;

        }
    }

    /**
     * Hands each entry's raw text, empty strings included, to the matching add method on cashInfo.
     * It then passes the two totals computed from the same entries and writes the whole record
     * back with dbManager.update. It is called only after onClick's lone-sign check, so the totals
     * never meet a lone "+".
     */
    private void SaveDate() {
        cashInfo.addN2000(et2000.getText().toString());
        cashInfo.addN500(et500.getText().toString());
        cashInfo.addN200(et200.getText().toString());
        cashInfo.addN100(et100.getText().toString());
        cashInfo.addN50(et50.getText().toString());
        cashInfo.addN20(et20.getText().toString());
        cashInfo.addN10(et10.getText().toString());
        cashInfo.addN05(et05.getText().toString());
        cashInfo.addN02(et02.getText().toString());
        cashInfo.addN01(et01.getText().toString());
        cashInfo.addPlusRs(etPlusNum.getText().toString());
        cashInfo.addMinusRs(etMinusNum.getText().toString());
        // Both totals come from this dialog's entry fields only, not from the stored counts. For
        // example, entries 500 = "3" and 100 = "-1" with a plus of "20" pass "2" as notes and
        // "1420" as the Rs total.
        cashInfo.addtNotes(getTotalNotes() + "");
        cashInfo.addtRs(getTotalRs() + "");
        // The record's id string is parsed as a long for the update key. A non-numeric id throws
        // NumberFormatException here, after cashInfo has already been changed in memory.
        dbManager.update(Long.parseLong(cashInfo.getId()), cashInfo);

        // Second vibration of a save; the first came at the start of onClick.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
    }

    /**
     * Sums the typed counts of the ten denomination fields; the plus and minus fields are left
     * out. Empty fields and a lone "-" add nothing, and signed entries add or subtract, so "2",
     * "-5" and "" give -3. A lone "+", or text outside int range, makes Integer.parseInt throw,
     * which is why onClick rejects lone signs before this runs.
     */
    public int getTotalNotes() {

        int t = 0;
        if (!et2000.getText().toString().isEmpty() && !et2000.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et2000.getText().toString());
        }

        if (!et500.getText().toString().isEmpty() && !et500.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et500.getText().toString());
        }

        if (!et200.getText().toString().isEmpty()  && !et200.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et200.getText().toString());
        }

        if (!et100.getText().toString().isEmpty()  && !et100.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et100.getText().toString());
        }

        if (!et50.getText().toString().isEmpty()  && !et50.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et50.getText().toString());
        }

        if (!et20.getText().toString().isEmpty()  && !et20.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et20.getText().toString());
        }

        if (!et10.getText().toString().isEmpty()  && !et10.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et10.getText().toString());
        }

        if (!et05.getText().toString().isEmpty()  && !et05.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et05.getText().toString());
        }

        if (!et02.getText().toString().isEmpty()  && !et02.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et02.getText().toString());
        }

        if (!et01.getText().toString().isEmpty()  && !et01.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et01.getText().toString());
        }

        return t;
    }

    /**
     * Turns the typed entries into an amount: each denomination count times its face value, plus
     * the plus field, minus the minus field. Example: 2000 = "1", 10 = "3", plus "5" and minus
     * "12" give 2000 + 30 + 5 - 12 = 2023. Stored values from cashInfo are not included.
     */
    public int getTotalRs() {

        int t = 0;
        if (!et2000.getText().toString().isEmpty() && !et2000.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty()  && !et500.getText().toString().equals("-")  ) {
            t = t + Integer.parseInt(et500.getText().toString()) * 500;
        }
        if (!et200.getText().toString().isEmpty() && !et200.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et200.getText().toString()) * 200;
        }
        if (!et100.getText().toString().isEmpty() && !et100.getText().toString().equals("-")  ) {
            t = t + Integer.parseInt(et100.getText().toString()) * 100;
        }
        if (!et50.getText().toString().isEmpty()  && !et50.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et50.getText().toString()) * 50;
        }
        if (!et20.getText().toString().isEmpty() && !et20.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et20.getText().toString()) * 20;
        }
        if (!et10.getText().toString().isEmpty() && !et10.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et10.getText().toString()) * 10;
        }
        if (!et05.getText().toString().isEmpty() && !et05.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et05.getText().toString()) * 5;
        }
        if (!et02.getText().toString().isEmpty() && !et02.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et02.getText().toString()) * 2;
        }
        if (!et01.getText().toString().isEmpty() && !et01.getText().toString().equals("-") ) {
            t = t + Integer.parseInt(et01.getText().toString()) * 1;
        }
        // The plus and minus fields are only tested for emptiness; a lone sign in them never gets
        // here because onClick stops it first. A negative minus entry such as "-10" subtracts -10,
        // so it raises the total by 10.
        if (!etPlusNum.getText().toString().isEmpty()) {
            t = t + Integer.parseInt(etPlusNum.getText().toString());
        }
        if (!etMinusNum.getText().toString().isEmpty()) {
            t = t - Integer.parseInt(etMinusNum.getText().toString());
        }
        return t;
    }

    /**
     * Callback to the dialog's owner, called once per successful save, after SaveDate and before
     * dismiss.
     */
    public interface OnCompleteListener {
        public abstract void OnSave();
    }

    /**
     * One instance per entry field. After every edit, it recomputes that field's live total as the
     * typed value plus the stored value from cashInfo.
     */
    private class GenericTextWatcher implements TextWatcher {
        /**
         * Field being watched; its id picks the switch case in afterTextChanged.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Runs after every change, including the setText("") calls in onCreate. The typed text is
         * turned into an int first. The case for this view then adds the matching stored value and
         * writes the sum to the paired live-total view.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            int n01 = 0;
            // Blank or whitespace-only text counts as 0. Text that Integer.parseInt rejects, such
            // as a lone "-" or "+" typed before the digits, falls to 0 through the catch, so the
            // live total briefly shows just the stored value.
            if (text.trim().isEmpty() || text == "-") {
                n01 = 0;
            } else {
                try {
                    n01 = Integer.parseInt(text);
                } catch (Exception e) {
                    n01 = 0;
                }
            }
            // Each case parses its stored value with Integer.parseInt, so the stored strings must
            // hold whole numbers; a null or empty stored value adds 0.
            switch (view.getId()) {

                // Minus amount: txtMinus1 shows typed plus stored, so a typed "15" with a stored
                // "10" shows 25. The plus and minus totals are never coloured.
                case R.id.etMinusNum:
                    if (cashInfo.getMinusRs() != null
                            && cashInfo.getMinusRs().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getMinusRs());
                    } else {
                        n01 = n01 + 0;
                    }
                    txtMinus1.setText(n01 + "");
                    break;

                // Plus amount, same rule: an empty entry with a stored "40" shows 40, which is
                // what onCreate's clearing of the field produces.
                case R.id.etPlusNum:
                    if (cashInfo.getPlusRs() != null
                            && cashInfo.getPlusRs().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getPlusRs());
                    } else {
                        n01 = n01 + 0;
                    }
                    txtPlus1.setText(n01 + "");
                    break;

                // 1-count case, the pattern every denomination case below repeats: a stored "6"
                // with a typed "-2" shows 4 in txt01.
                case R.id.et01:
                    if (cashInfo.getN01() != null
                            && cashInfo.getN01().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN01());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt01.setText(n01 + "");

                    // The total is read back from the view just written, which gives the same int;
                    // its sign chooses the colours for both the total and the entry.
                    int nn10 = Integer.parseInt(txt01.getText().toString());
                    if (nn10 < 0) {

                        // Negative total: debit colour on the total and the entry, with the total
                        // in bold.
                        txt01.setTextColor(Color.parseColor(Globle.debitColor));
                        et01.setTextColor(Color.parseColor(Globle.debitColor));
                        txt01.setTypeface(null, Typeface.BOLD);

                    } else if (nn10 > 0) {

                        // Positive total: credit colour on both views, with the total in bold.
                        txt01.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et01.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt01.setTypeface(null, Typeface.BOLD);

                    } else {

                        // Zero total: black, in normal weight. If this zero came from a non-zero
                        // stored count, onClick refuses to save it.
                        txt01.setTextColor(Color.parseColor(Globle.blackColor));
                        et01.setTextColor(Color.parseColor(Globle.blackColor));
                        txt01.setTypeface(null, Typeface.NORMAL);
                    }


                    break;


                // 2-count case: a stored "3" with a typed "-5" shows -2 in the debit colour.
                case R.id.et02:
                    if (cashInfo.getN02() != null
                            && cashInfo.getN02().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN02());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt02.setText(n01 + "");

                    int nn11 = Integer.parseInt(txt02.getText().toString());
                    if (nn11 < 0) {

                        txt02.setTextColor(Color.parseColor(Globle.debitColor));
                        et02.setTextColor(Color.parseColor(Globle.debitColor));
                        txt02.setTypeface(null, Typeface.BOLD);

                    } else if (nn11 > 0) {

                        txt02.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et02.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt02.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt02.setTextColor(Color.parseColor(Globle.blackColor));
                        et02.setTextColor(Color.parseColor(Globle.blackColor));
                        txt02.setTypeface(null, Typeface.NORMAL);
                    }


                    break;


                // 5-count case: same pattern with et05, txt05 and the stored N05 value.
                case R.id.et05:
                    if (cashInfo.getN05() != null
                            && cashInfo.getN05().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN05());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt05.setText(n01 + "");

                    int nn12 = Integer.parseInt(txt05.getText().toString());
                    if (nn12 < 0) {

                        txt05.setTextColor(Color.parseColor(Globle.debitColor));
                        et05.setTextColor(Color.parseColor(Globle.debitColor));
                        txt05.setTypeface(null, Typeface.BOLD);

                    } else if (nn12 > 0) {

                        txt05.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et05.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt05.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt05.setTextColor(Color.parseColor(Globle.blackColor));
                        et05.setTextColor(Color.parseColor(Globle.blackColor));
                        txt05.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 10-count case: typing "4" over an empty stored value shows 4 in the credit
                // colour.
                case R.id.et10:
                    if (cashInfo.getN10() != null
                            && cashInfo.getN10().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN10());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt10.setText(n01 + "");

                    int nn13 = Integer.parseInt(txt10.getText().toString());
                    if (nn13 < 0) {

                        txt10.setTextColor(Color.parseColor(Globle.debitColor));
                        et10.setTextColor(Color.parseColor(Globle.debitColor));
                        txt10.setTypeface(null, Typeface.BOLD);

                    } else if (nn13 > 0) {

                        txt10.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et10.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt10.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt10.setTextColor(Color.parseColor(Globle.blackColor));
                        et10.setTextColor(Color.parseColor(Globle.blackColor));
                        txt10.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 20-count case: paired views are et20 and txt20, with the stored N20 value.
                case R.id.et20:
                    if (cashInfo.getN20() != null
                            && cashInfo.getN20().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN20());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt20.setText(n01 + "");

                    int nn14 = Integer.parseInt(txt20.getText().toString());
                    if (nn14 < 0) {

                        txt20.setTextColor(Color.parseColor(Globle.debitColor));
                        et20.setTextColor(Color.parseColor(Globle.debitColor));
                        txt20.setTypeface(null, Typeface.BOLD);

                    } else if (nn14 > 0) {

                        txt20.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et20.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt20.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt20.setTextColor(Color.parseColor(Globle.blackColor));
                        et20.setTextColor(Color.parseColor(Globle.blackColor));
                        txt20.setTypeface(null, Typeface.NORMAL);
                    }

                    break;

                // 50-count case: paired views are et50 and txt50, with the stored N50 value.
                case R.id.et50:
                    if (cashInfo.getN50() != null
                            && cashInfo.getN50().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN50());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt50.setText(n01 + "");

                    int nn15 = Integer.parseInt(txt50.getText().toString());
                    if (nn15 < 0) {

                        txt50.setTextColor(Color.parseColor(Globle.debitColor));
                        et50.setTextColor(Color.parseColor(Globle.debitColor));
                        txt50.setTypeface(null, Typeface.BOLD);

                    } else if (nn15 > 0) {

                        txt50.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et50.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt50.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt50.setTextColor(Color.parseColor(Globle.blackColor));
                        et50.setTextColor(Color.parseColor(Globle.blackColor));
                        txt50.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 100-count case: a stored "2" with a typed "-2" shows 0 in black, which onClick
                // then refuses to save.
                case R.id.et100:
                    if (cashInfo.getN100() != null
                            && cashInfo.getN100().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN100());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt100.setText(n01 + "");

                    int nn16 = Integer.parseInt(txt100.getText().toString());
                    if (nn16 < 0) {

                        txt100.setTextColor(Color.parseColor(Globle.debitColor));
                        et100.setTextColor(Color.parseColor(Globle.debitColor));
                        txt100.setTypeface(null, Typeface.BOLD);

                    } else if (nn16 > 0) {

                        txt100.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et100.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt100.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt100.setTextColor(Color.parseColor(Globle.blackColor));
                        et100.setTextColor(Color.parseColor(Globle.blackColor));
                        txt100.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 200-count case: paired views are et200 and txt200, with the stored N200 value.
                case R.id.et200:


                    if (cashInfo.getN200() != null
                            && cashInfo.getN200().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN200());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt200.setText(n01 + "");

                    int nn17 = Integer.parseInt(txt200.getText().toString());
                    if (nn17 < 0) {

                        txt200.setTextColor(Color.parseColor(Globle.debitColor));
                        et200.setTextColor(Color.parseColor(Globle.debitColor));
                        txt200.setTypeface(null, Typeface.BOLD);

                    } else if (nn17 > 0) {

                        txt200.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et200.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt200.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt200.setTextColor(Color.parseColor(Globle.blackColor));
                        et200.setTextColor(Color.parseColor(Globle.blackColor));
                        txt200.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 500-count case: paired views are et500 and txt500, with the stored N500 value.
                case R.id.et500:
                    if (cashInfo.getN500() != null
                            && cashInfo.getN500().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN500());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt500.setText(n01 + "");

                    int nn18 = Integer.parseInt(txt500.getText().toString());
                    if (nn18 < 0) {

                        txt500.setTextColor(Color.parseColor(Globle.debitColor));
                        et500.setTextColor(Color.parseColor(Globle.debitColor));
                        txt500.setTypeface(null, Typeface.BOLD);

                    } else if (nn18 > 0) {

                        txt500.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et500.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt500.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt500.setTextColor(Color.parseColor(Globle.blackColor));
                        et500.setTextColor(Color.parseColor(Globle.blackColor));
                        txt500.setTypeface(null, Typeface.NORMAL);
                    }

                    break;


                // 2000-count case: a stored "1" with an empty entry shows 1, the value onCreate's
                // clearing puts here.
                case R.id.et2000:
                    if (cashInfo.getN2000() != null
                            && cashInfo.getN2000().length() > 0) {
                        n01 = n01 + Integer.parseInt(cashInfo.getN2000());
                    } else {
                        n01 = n01 + 0;
                    }
                    txt2000.setText(n01 + "");

                    int nn19 = Integer.parseInt(txt2000.getText().toString());
                    if (nn19 < 0) {

                        txt2000.setTextColor(Color.parseColor(Globle.debitColor));
                        et2000.setTextColor(Color.parseColor(Globle.debitColor));
                        txt2000.setTypeface(null, Typeface.BOLD);

                    } else if (nn19 > 0) {

                        txt2000.setTextColor(Color.parseColor(Globle.creditColorinex));
                        et2000.setTextColor(Color.parseColor(Globle.creditColorinex));
                        txt2000.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt2000.setTextColor(Color.parseColor(Globle.blackColor));
                        et2000.setTextColor(Color.parseColor(Globle.blackColor));
                        txt2000.setTypeface(null, Typeface.NORMAL);
                    }

                    break;

            }

        }

        /**
         * Left empty because TextWatcher requires it; all work happens in afterTextChanged, which
         * sees the finished text.
         */
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Also required by TextWatcher and left empty for the same reason.
         */
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }
}
