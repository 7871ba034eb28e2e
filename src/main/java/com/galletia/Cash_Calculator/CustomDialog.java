/*
 * Collects a person's name and optional phone number in a dialog, either adding a new person or
 * editing an existing one, then refreshes the caller's person list and totals. The caller hands in
 * the database manager, the adapter, the list instance that adapter shows, the total views and the
 * row being edited, and an id of -1 selects add mode. On Save, onClick rejects an empty or
 * duplicate name and reduces the phone to its digits, then save writes the row and starts a
 * background task that rebuilds the list newest first and recomputes the credit and debit totals
 * on the UI thread. The phone book button starts the contact picker on the host activity, so the
 * fields fill only when that activity passes the result to this dialog's onActivityResult.
 */
package com.galletia.Cash_Calculator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapter;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds references to the caller's views and data, not copies, so every refresh it performs is
 * visible on the screen behind it.
 */
public class CustomDialog extends Dialog implements
        View.OnClickListener {
    public Activity c;
    public Button yes, phoneBook;
    DBManager dbManager;
    CrDrAdapter crDrAdapter;
    /**
     * The same list instance the adapter displays; onPostExecute clears and refills it in place
     * rather than replacing it.
     */
    List<CrDrNameInfo> cashInfoNameList;
    public TextView txtTotalRs, totalCR, totalDR, txtHeading;
    RecyclerView recyclerView;
    public EditText etPersonName, etPhno;
    /**
     * -1 means add; any other value is the database id of the row being edited, and then tmpinfo
     * must be non-null because the duplicate check and save both read it.
     */
    int id;
    CrDrNameInfo tmpinfo;
    /**
     * Invoked by save after the database write and before the list refresh task starts.
     */
    public OnCompleteListener callback;
    /**
     * Receives the empty-list message after each refresh.
     */
    TextView txtMsg;

    public interface OnCompleteListener {
        public void OnComplete();
    }

    /**
     * Only stores the arguments; the dialog's views do not exist until onCreate runs.
     */
    public CustomDialog(Activity a, DBManager dbManager, CrDrAdapter crDrAdapter, List<CrDrNameInfo> cashInfoNameList,
                        TextView txtTotalRs, TextView totalCR, TextView totalDR, int id, CrDrNameInfo tmpinfo, RecyclerView recyclerView, OnCompleteListener callback, TextView txtMsg) {
        super(a);
        this.c = a;
        this.dbManager = dbManager;
        this.crDrAdapter = crDrAdapter;
        this.cashInfoNameList = cashInfoNameList;
        this.txtTotalRs = txtTotalRs;
        this.totalCR = totalCR;
        this.totalDR = totalDR;
        this.recyclerView = recyclerView;
        this.id = id;
        this.tmpinfo = tmpinfo;
        this.callback = callback;
        this.txtMsg = txtMsg;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yes = (Button) findViewById(R.id.btnSave);
        phoneBook = (Button) findViewById(R.id.btnPhoneBook);
        etPersonName = (EditText) findViewById(R.id.etPersonName);
        etPhno = (EditText) findViewById(R.id.etPhno);
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        yes.setOnClickListener(this);
        phoneBook.setOnClickListener(this);
        // Edit mode prefills both fields from tmpinfo; otherwise the fields start empty.
        if (id != -1 && tmpinfo != null) {
            etPersonName.setText(tmpinfo.getName());
            etPhno.setText(tmpinfo.getPhno());
            txtHeading.setText("Edit Person");
        } else
            txtHeading.setText("Add New Person");

    }

    @Override
    public void onClick(View v) {
        // A 30 ms vibration on every button press when the global vibration setting is 1.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnSave:
                if (!etPersonName.getText().toString().isEmpty()) {
                    boolean nameFound = false;
                    // Normalised the same way save stores names (trim, '/' replaced by '-') and
                    // lowercased on both sides, so "Ram/K" collides with a stored "ram-k".
                    String name = etPersonName.getText().toString().trim().toLowerCase().replace("/", "-");
                    // Each click fetches every stored person; the row being edited is skipped so
                    // renaming to the same name is allowed.
                    for (CrDrNameInfo info : dbManager.fetchCrDrName()) {
                        // the person being edited does not count as a duplicate of itself
                        if ((name.equals(info.getName().toLowerCase()) || name == (info.getName().toLowerCase()))
                                && !(id != -1 && info.getId().equals(tmpinfo.getId()))) {
                            nameFound = true;
                            break;
                        }
                    }
                    // Phone handling: a leading '+' drops three characters, then only digits are
                    // kept. For "+91 98765 43210" the remainder " 98765 43210" yields
                    // "9876543210", ten digits, which saves; "098765 43210" yields eleven digits
                    // and is rejected.
                    if (!nameFound) {
                        String phno = etPhno.getText().toString().trim();
                        String number = "";
                        if (phno.length() > 0) {
                            String num;
                            if (phno.charAt(0) == '+') {
                                num = etPhno.getText().toString().substring(Math.min(3, phno.length()), phno.length());
                            } else {
                                num = etPhno.getText().toString();
                            }
                            // Spaces, dashes, brackets and any other non-digit characters are
                            // discarded here.
                            for (int i = 0; i < num.length(); i++) {
                                if (Character.isDigit(num.charAt(i))) {
                                    number = number + num.charAt(i);
                                }
                            }
                        }
                        // The cleaned digits are written back to the field because save reads the
                        // phone number from the field, not from this local.
                        etPhno.setText(number);
                        if (!number.isEmpty()) {
                            // A non-empty number must be exactly ten digits; an empty one skips
                            // this check and saves with no phone.
                            if (number.length() == 10) {
                                save();
                                dismiss();
                            } else {
                                // The same custom toast is built for each of the three validation
                                // messages, inflated from the toast2 layout and shown vertically
                                // centred; the dialog stays open.
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Enter Valid Mobile Number");
                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            save();
                            dismiss();
                        }
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2,
                                (ViewGroup) c.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("This Name Already Exists");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2,
                            (ViewGroup) c.findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Enter Person Name");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
                break;
            case R.id.btnPhoneBook:
                // With contacts permission, opens the picker over phone entries; the result is
                // delivered to the activity under FregmentCreditDebit.REQUEST_PICK_CONTACT.
                if (MainActivity.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    c.startActivityForResult(intent, FregmentCreditDebit.REQUEST_PICK_CONTACT);
                } else {
                    // Without permission, only the request is made with code 1; the picker does
                    // not open on this click, so the user presses the button again after granting.
                    ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }
                break;
            case R.id.btnClose:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, builds a record from the fields, inserts or updates it, remembers the
     * affected id in Globle.crDrPersonAnimId, schedules a scroll, notifies the callback and
     * finally starts the list refresh. It expects onClick to have already cleaned the phone field,
     * and does nothing if the name is empty.
     */
    public void save() {
        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhno.getWindowToken(), 0);
        if (!etPersonName.getText().toString().isEmpty()) {
            String compair1 = etPhno.getText().toString();
            String final1;
            if (compair1.indexOf(0) == '+') {
                final1 = etPhno.getText().toString().substring(2, compair1.length());
            } else {
                final1 = etPhno.getText().toString();
            }
            CrDrNameInfo info = new CrDrNameInfo();
            // The stored name keeps its case; only surrounding spaces are trimmed and '/' becomes
            // '-', matching the comparison in onClick.
            info.setName(etPersonName.getText().toString().trim().replace("/", "-"));
            info.setPhno(final1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            // Produces "dd/MM/yyyy hh:mm a", a string of 10 + 1 + 8 = 19 characters, which is the
            // exact shape getDateTimeInMilli parses when the list is sorted.
            info.setDate(((dateFormat.format(Calendar.getInstance().getTime()))) + " " + (timeFormat.format(Calendar.getInstance().getTime())));
            Log.d("Name Added", info.getName());
            if (id == -1) {
                // insertCrDrName returns the new row's id, which is kept in the global field; in
                // edit mode the existing id is kept instead.
                Globle.crDrPersonAnimId = dbManager.insertCrDrName(info);
                // Posting defers the scroll until the RecyclerView's current UI pass has finished;
                // the list contents change later, when the refresh task completes.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(0);
                    }
                });
            } else {
                Globle.crDrPersonAnimId = id;
                // Both the new record and the previous name are passed to the update.
                dbManager.updateCrDrName(id, info, tmpinfo.getName());
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int pos = tmpinfo.getPos();
                        // Scrolls to four rows past the edited row's previous position.
                        recyclerView.smoothScrollToPosition(pos + 4);

                    }
                });
            }
            if (callback != null) {
                callback.OnComplete();
            }
            // Started last, so the callback always runs before the list is rebuilt.
            new setAdapterData().execute();
        }
    }

    /**
     * Shows a non-cancellable progress dialog, builds the sorted list on a worker thread, then
     * swaps it into the shared list and recomputes totals on the UI thread before dismissing the
     * progress dialog.
     */
    private class setAdapterData extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task object is constructed in save, on the UI thread, using the
         * dialog's context.
         */
        ProgressDialog pdLoading = new ProgressDialog(getContext());
        List<CrDrNameInfo> newList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The rows are built in a separate list here. The shared list is cleared and refilled
            // from it on the UI thread, because the adapter holds that same instance.
            List<CrDrNameInfo> cashInfoNameList = newList;
            List<CrDrNameInfo> cashInfoNameList1 = new ArrayList<>();
            List<CrDrNameInfo> cashInfoNameList2 = dbManager.fetchCrDrName();
            // First pass keeps only rows that have a date, taken in reverse of the fetch order.
            for (int i = cashInfoNameList2.size() - 1; i >= 0; i--) {
                if (cashInfoNameList2.get(i).getDate() != null) {
                    cashInfoNameList.add(cashInfoNameList2.get(i));
                }
            }
            // Bubble sort by parsed time, newest first: each pass pushes the oldest remaining
            // entry to the end. For times 10, 30, 20 the first pass swaps 10 past 30 and then past
            // 20, giving 30, 20, 10. Equal times are never swapped, so their reversed fetch order
            // is kept.
            for (int i = 0; i < cashInfoNameList.size() - 1; i++) {
                for (int j = 1; j < cashInfoNameList.size() - i; j++) {
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTimeInMillis(getDateTimeInMilli(cashInfoNameList.get(j - 1)));
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTimeInMillis(getDateTimeInMilli(cashInfoNameList.get(j)));
                    if (cal1.getTimeInMillis() < cal2.getTimeInMillis()) {
                        CrDrNameInfo tmp = cashInfoNameList.get(j - 1);
                        cashInfoNameList.set(j - 1, cashInfoNameList.get(j));
                        cashInfoNameList.set(j, tmp);
                    }
                }
            }
            // Rows without a date are appended after the sorted ones, again in reverse fetch
            // order, so they always appear last.
            for (int i = cashInfoNameList2.size() - 1; i >= 0; i--) {
                if (cashInfoNameList2.get(i).getDate() == null) {
                    cashInfoNameList.add(cashInfoNameList2.get(i));
                }
            }
            // Only newList is touched off the UI thread; the shared list is left alone until
            // onPostExecute.
            return null;
        }

        /**
         * Runs on the UI thread, so it is safe to change the adapter's list and the views here.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            cashInfoNameList.clear();
            cashInfoNameList.addAll(newList);
            long totalCr = 0;
            long totalDr = 0;
            long totalRs = 0;
            // Sums each person's balance from the database: positive balances go to credit, zero
            // and negative ones to debit, so totalDr is never above zero. Balances 500, -200 and 0
            // give a total of 300, credit 500 and debit -200.
            for (CrDrNameInfo in : cashInfoNameList) {
                long total = dbManager.getTotalRs(in.getName());
                totalRs = totalRs + total;
                if (total > 0) {
                    totalCr = totalCr + total;
                } else
                    totalDr = totalDr + total;
            }
            // The totals are formatted as currency using the English (India) locale before
            // Globle's helpers adjust the currency symbol.
            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String totalRs1 = format.format(totalRs);
            // The total's colour follows its sign: credit colour above zero, debit colour below,
            // white at zero.
            if (totalRs > 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
            } else if (totalRs < 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
            } else if (totalRs == 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.whiteColor));
            }
            txtTotalRs.setText("Total : " + Globle.getRs(totalRs1));
            String totalDr1 = format.format(totalDr);
            totalDR.setText("Dr."+Globle.removeRsSymbol(Globle.getRs(totalDr1)));
            String totalCr1 = format.format(totalCr);
            totalCR.setText("Cr."+Globle.removeRsSymbol(Globle.getRs(totalCr1)));
            // An empty list shows the prompt to add a person; otherwise the message is cleared.
            if (cashInfoNameList.size() > 0) {
                txtMsg.setText("");
            }
            else{
                txtMsg.setText("Person Not Added...!\n\nFirst,  Add Any Person");
            }
            // The adapter is notified only after the list is fully refilled, and the progress
            // dialog is dismissed last.
            crDrAdapter.notifyDataSetChanged();
            pdLoading.dismiss();
        }
    }

    /**
     * Parses a "dd/MM/yyyy hh:mm a" string into epoch milliseconds, starting from the current
     * time. A string that is not 19 characters long, splits into the wrong number of parts, or has
     * non-numeric fields leaves the current time, or a partly set one, since parse errors are
     * caught and ignored. Seconds and milliseconds always come from the current time. A null date
     * throws before the try, so callers pass only dated rows.
     */
    public long getDateTimeInMilli(CrDrNameInfo crinfo) {
        Calendar c1 = Calendar.getInstance();
        String str = crinfo.getDate().trim();
        try {
            if (str.length() == 19) {
                // Splitting on "/" gives day, month and "yyyy hh:mm a"; splitting that last part
                // on spaces gives year, "hh:mm" and the AM/PM marker.
                String[] dmy = str.split("/");
                if (dmy.length == 3) {
                    String[] ymhap = dmy[2].split(" ");
                    if (ymhap.length == 3) {
                        String[] hm = ymhap[1].split(":");
                        if (hm.length == 2) {
                            Log.d("aaaaaaa", "" + Integer.valueOf(dmy[0]));
                            c1.set(Calendar.DATE, Integer.valueOf(dmy[0]));
                            // Calendar months are zero-based, so a month of 03 becomes 2.
                            c1.set(Calendar.MONTH, Integer.valueOf(dmy[1]) - 1);
                            c1.set(Calendar.YEAR, Integer.valueOf(ymhap[0]));
                            // HOUR is the 12-hour field, 0 to 11, so a value of 12 is moved to 0
                            // below.
                            c1.set(Calendar.HOUR, Integer.valueOf(hm[0]));
                            c1.set(Calendar.MINUTE, Integer.valueOf(hm[1]));
                            if (ymhap[2].toLowerCase().equals("pm")) {
                                // 12 PM is hour 0 of the PM half, which is noon of the same day.
                                if (Integer.valueOf(hm[0]) == 12) {
                                    c1.set(Calendar.HOUR, 0);
                                }
                                c1.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                // 12 AM is hour 0 of the AM half, which is midnight at the start
                                // of the day.
                                if (Integer.valueOf(hm[0]) == 12) {
                                    c1.set(Calendar.HOUR, 0);
                                }
                                c1.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return c1.getTimeInMillis();
    }

    /**
     * Fills the name and phone fields from the picked contact row; data must be non-null. The
     * phone number is shown raw, and is cleaned only when Save is pressed. The local cursor hides
     * the activity field of the same name inside this method.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        Uri contactData = data.getData();
        Cursor c = getContext().getContentResolver().query(contactData, null, null, null, null);
        if (c.moveToFirst()) {
            int phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String num = c.getString(phoneIndex);
            String name = c.getString(nameIndex);
            etPersonName.setText(name);
            etPhno.setText(num);
            Log.e("onActivityResult()", phoneIndex + " " + num + " " + nameIndex + " " + name);
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }
}
