/*
 * Records or edits one credit entry for a named person: an amount, a remark, a date and time, and
 * an optional photo. Three collapsible panels, a left-to-right expression calculator, a note
 * counter and an eight-row rate-times-quantity list, each write a computed amount into the amount
 * field and a breakdown into the remark. Pressing save dismisses the dialog and, 150 ms later,
 * starts a background task that writes any unsaved photo to a JPEG file and then calls save().
 * That method inserts or updates the row, can mirror it as income, and reloads the caller's list
 * and totals.
 */
package com.galletia.Cash_Calculator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the save button, the photo button and the date and time
 * labels; every other control gets an anonymous listener in ClickListener().
 */
public class CustomDilogCredit extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Host activity. It supplies system services, the parent lookup for the custom toasts,
     * permission requests and the camera launch. The camera result reaches this dialog only when
     * the activity passes it on to onActivityResult.
     */
    public Activity c;
    public Button yes;
    /**
     * Despite its name, this image view is the photo button: with no photo it starts a capture,
     * with a photo it offers deletion, and its icon switches between two drawables to show which
     * state applies.
     */
    public ImageView no;
    public EditText etCreditRs;
    /**
     * Its checked state decides whether save() also writes an income record; the save branch of
     * onClick() stores that state in preferences, so the next dialog opens with the same choice.
     */
    public CheckBox chkAddIncEx;
    /**
     * Name record of the person whose entries are shown; save() stamps it with the current moment,
     * not the entry's chosen date, before updating it in the database.
     */
    CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * Remark field with suggestions from earlier remarks. The calculator, the note counter and the
     * item list each overwrite its whole text with their own breakdown, so anything typed there is
     * replaced once a panel is used.
     */
    AutoCompleteTextView etPersonDeetail;
    DBManager dbManager;
    /**
     * save() clears and refills this list in place and then notifies crDrAdapterChat, so the
     * refresh only reaches the chat when this is the list that adapter displays.
     */
    List<CrDrInfo> cashInfoList;
    /**
     * Entry being edited, or null; edit mode needs both this and an id other than -1.
     */
    CrDrInfo tmpinfo;
    String personName;
    /**
     * Photo attached to this entry and held in memory. While it is non-null the photo button
     * deletes instead of capturing, and Save passes it to saveImage only while ImgName is still
     * null.
     */
    public Bitmap ImgBitmap = null;
    /**
     * URI of the capture target or of the stored image file; the delete confirmation builds a File
     * from its path.
     */
    Uri imageUri;
    /**
     * -1 marks a new entry and makes save() insert; any other value is the row id that save()
     * updates and that the income record links to.
     */
    int id;
    CrDrAdapterChat crDrAdapterChat;
    /**
     * In save(), txtChatTotalRs receives the signed net balance and txtCreditCount the sum of the
     * positive amounts only.
     */
    TextView txtCreditCount, txtChatTotalRs;
    RelativeLayout layoutbottom, layoutChatName;
    LinearLayout layoutbottomtotal;
    RecyclerView recyclerViewChat;
    TextView txtMsg;
    LinearLayout layoutCalc, layoutCounter, layout_item;
    private Button dot;
    private Button add, multiple, minus, equ, backspace;
    private Button zero, one, two, three, four, five, six, seven, eight, nine;
    private Button btnShowCalc, btnShowCounter, btnShowitem;
    /**
     * Machine copy of the calculator expression, kept the same length as the text in textView:
     * digits and points match one for one, while ÷ and x are stored here as / and *. That shared
     * length is what lets the indexes in operatorPositions address both strings.
     */
    private String ans = "";
    TextView txtHeading;
    public TextView txtDate, txtTime;
    /**
     * Date and time the entry is filed under. It starts at the current moment, is overwritten when
     * an edited entry's stored date parses, is changed by the date and time pickers, and is
     * formatted into the stored date string by save().
     */
    Calendar cal;
    /**
     * Patterns dd/MM/yyyy and hh:mm a. save() joins them with one space; with a two-letter AM/PM
     * marker that gives 10 + 1 + 8 = 19 characters, the exact length onCreate requires before it
     * parses an edited entry's date.
     */
    SimpleDateFormat sdf, sdf1;
    /**
     * For each operator typed, the index of the character just before it, so the operator sits at
     * that index plus 1 and the next operand starts at plus 2. Evaluation adds the index of the
     * final digit as a closing bound before walking the list.
     */
    ArrayList<Integer> operatorPositions = new ArrayList<Integer>();
    /**
     * File name of the photo inside the image folder; null while a photo exists only in memory.
     * saveImage sets it when writing the file and puts back the previous value if the write
     * throws.
     */
    public String ImgName = null;
    LinearLayout moreitem;
    TextView addmoreitem;
    private Button divide;
    /**
     * Calculator display. The evaluators parse ans, but use this view's emptiness to decide
     * whether there is any expression at all.
     */
    TextView textView;
    /**
     * Eight item rows of rate, quantity and optional name; getTotalItemValue and setItemRemark
     * read all eight whether or not the row is currently visible.
     */
    EditText qt1, rate1, item1name, qt2, rate2, item2name, qt3, rate3, item3name, qt4, rate4, item4name, qt5, rate5, item5name, qt6, rate6, item6name, qt7, rate7, item7name, qt8, rate8, item8name;
    /**
     * One row per face value in the note counter; setLayout hides each row whose Globle flag is 0.
     */
    LinearLayout layout2000, layout500, layout200, layout100, layout50, layout20, layout10, layout05, layout02, layout01;
    /**
     * Counts typed for each face value; each field has a GenericTextWatcher that updates its own
     * label, then the overall amount and the remark.
     */
    EditText et2000, et500, et200, et100, et50, et20, et10, et05, et02, et01;
    TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01;
    /**
     * Per-row product of rate and quantity, written by rateQtyChange.
     */
    TextView total1, total2, total3, total4, total5, total6, total7, total8;

    /**
     * Keeps references to the caller's database manager, adapter, list and chat views so save()
     * can refresh them in place. The argument passed as txtCreditCount is stored in txtChatTotalRs
     * and the one passed as txtDabitCount in txtCreditCount; save() writes the net balance to the
     * former and the Cr. total to the latter.
     */
    public CustomDilogCredit(Activity a, DBManager dbManager, CrDrAdapterChat crDrAdapterChat, List<CrDrInfo> cashInfoList, String name, TextView txtCreditCount, TextView txtDabitCount, int id, CrDrInfo tmpinfo, CrDrNameInfo currentCrDrNameInfoChat, RecyclerView recyclerViewChat, RelativeLayout layoutbottom, LinearLayout layoutbottomtotal, RelativeLayout layoutChatName, TextView txtMsg) {
        super(a);
        c = a;
        this.dbManager = dbManager;
        this.crDrAdapterChat = crDrAdapterChat;
        this.cashInfoList = cashInfoList;
        this.personName = name;
        this.txtChatTotalRs = txtCreditCount;
        this.txtCreditCount = txtDabitCount;
        this.id = id;
        this.tmpinfo = tmpinfo;
        this.currentCrDrNameInfoChat = currentCrDrNameInfoChat;
        this.layoutbottom = layoutbottom;
        this.layoutChatName = layoutChatName;
        this.layoutbottomtotal = layoutbottomtotal;
        this.txtMsg = txtMsg;
        this.recyclerViewChat = recyclerViewChat;
        cal = Calendar.getInstance();
        // Both formatters use the device's default locale; the AM/PM text written here is what
        // onCreate later compares with pm when an entry is reopened.
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");
    }

    /**
     * Finds every view, wires the listeners and fills the fields, from tmpinfo in edit mode and
     * otherwise with the current date and time. The amount-formatting watcher is attached last,
     * after the fields have their starting text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_credit);
        yes = (Button) findViewById(R.id.btnSave);
        no = (ImageView) findViewById(R.id.btnClose);
        etCreditRs = (EditText) findViewById(R.id.etCredit);
        etPersonDeetail = (AutoCompleteTextView) findViewById(R.id.etPersonRemark);
        // The amount field takes focus first and the keyboard is forced open so typing can start
        // at once; the window's soft-input mode set further down keeps it visible when the dialog
        // appears.
        etCreditRs.requestFocus();
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_FORCED);

        txtDate = (TextView) findViewById(R.id.txtDate);
        txtTime = (TextView) findViewById(R.id.txtTime);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        divide = (Button) findViewById(R.id.btnDiv);
        add = (Button) findViewById(R.id.btnPlus);
        minus = (Button) findViewById(R.id.btnMinus);
        multiple = (Button) findViewById(R.id.btnMul);
        equ = (Button) findViewById(R.id.btnEqual);
        backspace = (Button) findViewById(R.id.btnBack);
        one = (Button) findViewById(R.id.btn1);
        two = (Button) findViewById(R.id.btn2);
        three = (Button) findViewById(R.id.btn3);
        four = (Button) findViewById(R.id.btn4);
        five = (Button) findViewById(R.id.btn5);
        six = (Button) findViewById(R.id.btn6);
        seven = (Button) findViewById(R.id.btn7);
        eight = (Button) findViewById(R.id.btn8);
        nine = (Button) findViewById(R.id.btn9);
        dot = (Button) findViewById(R.id.buttonPoint);
        zero = (Button) findViewById(R.id.btn0);
        btnShowCalc = (Button) findViewById(R.id.btnShowCalc);
        btnShowCounter = (Button) findViewById(R.id.btnShowCounter);
        btnShowitem = (Button) findViewById(R.id.btnShowitem);
        txtHeading = (TextView) findViewById(R.id.txtHeading);

        layout_item = (LinearLayout) findViewById(R.id.layout_item);
        // All three helper panels start collapsed with the heading shown; the toggle buttons in
        // ClickListener() test isShown() to decide whether a tap opens or closes a panel.
        layout_item.setVisibility(View.GONE);
        layoutCalc = (LinearLayout) findViewById(R.id.layoutCalc);
        layoutCalc.setVisibility(View.GONE);
        layoutCounter = (LinearLayout) findViewById(R.id.layoutCounter);
        layoutCounter.setVisibility(View.GONE);
        txtHeading.setVisibility(View.VISIBLE);
        moreitem = (LinearLayout) findViewById(R.id.moreitem);
        moreitem.setVisibility(View.GONE);
        addmoreitem = (TextView) findViewById(R.id.addmoreitem);

        textView = (TextView) findViewById(R.id.txtCalc);
        item1name = (EditText) findViewById(R.id.item1name);
        item2name = (EditText) findViewById(R.id.item2name);
        item3name = (EditText) findViewById(R.id.item3name);
        item4name = (EditText) findViewById(R.id.item4name);
        item5name = (EditText) findViewById(R.id.item5name);
        item6name = (EditText) findViewById(R.id.item6name);
        item7name = (EditText) findViewById(R.id.item7name);
        item8name = (EditText) findViewById(R.id.item8name);

        rate1 = (EditText) findViewById(R.id.rate1);
        rate2 = (EditText) findViewById(R.id.rate2);
        rate3 = (EditText) findViewById(R.id.rate3);
        rate4 = (EditText) findViewById(R.id.rate4);
        rate5 = (EditText) findViewById(R.id.rate5);
        rate6 = (EditText) findViewById(R.id.rate6);
        rate7 = (EditText) findViewById(R.id.rate7);
        rate8 = (EditText) findViewById(R.id.rate8);

        qt1 = (EditText) findViewById(R.id.qt1);
        qt2 = (EditText) findViewById(R.id.qt2);
        qt3 = (EditText) findViewById(R.id.qt3);
        qt4 = (EditText) findViewById(R.id.qt4);
        qt5 = (EditText) findViewById(R.id.qt5);
        qt6 = (EditText) findViewById(R.id.qt6);
        qt7 = (EditText) findViewById(R.id.qt7);
        qt8 = (EditText) findViewById(R.id.qt8);

        total1 = (TextView) findViewById(R.id.total1);
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total3);
        total4 = (TextView) findViewById(R.id.total4);
        total5 = (TextView) findViewById(R.id.total5);
        total6 = (TextView) findViewById(R.id.total6);
        total7 = (TextView) findViewById(R.id.total7);
        total8 = (TextView) findViewById(R.id.total8);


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

        // Each count field recalculates its own label, then the total amount and the remark, on
        // every edit.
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

        // Rate, quantity and name fields share GenericTextWatcher1. A name change only rebuilds
        // the remark, while rate and quantity changes are also validated and recompute their row
        // total first.
        rate1.addTextChangedListener(new GenericTextWatcher1(rate1));
        rate2.addTextChangedListener(new GenericTextWatcher1(rate2));
        rate3.addTextChangedListener(new GenericTextWatcher1(rate3));
        rate4.addTextChangedListener(new GenericTextWatcher1(rate4));
        rate5.addTextChangedListener(new GenericTextWatcher1(rate5));
        rate6.addTextChangedListener(new GenericTextWatcher1(rate6));
        rate7.addTextChangedListener(new GenericTextWatcher1(rate7));
        rate8.addTextChangedListener(new GenericTextWatcher1(rate8));

        qt1.addTextChangedListener(new GenericTextWatcher1(qt1));
        qt2.addTextChangedListener(new GenericTextWatcher1(qt2));
        qt3.addTextChangedListener(new GenericTextWatcher1(qt3));
        qt4.addTextChangedListener(new GenericTextWatcher1(qt4));
        qt5.addTextChangedListener(new GenericTextWatcher1(qt5));
        qt6.addTextChangedListener(new GenericTextWatcher1(qt6));
        qt7.addTextChangedListener(new GenericTextWatcher1(qt7));
        qt8.addTextChangedListener(new GenericTextWatcher1(qt8));

        item1name.addTextChangedListener(new GenericTextWatcher1(item1name));
        item2name.addTextChangedListener(new GenericTextWatcher1(item2name));
        item3name.addTextChangedListener(new GenericTextWatcher1(item3name));
        item4name.addTextChangedListener(new GenericTextWatcher1(item4name));
        item5name.addTextChangedListener(new GenericTextWatcher1(item5name));

        item6name.addTextChangedListener(new GenericTextWatcher1(item6name));
        item7name.addTextChangedListener(new GenericTextWatcher1(item7name));
        item8name.addTextChangedListener(new GenericTextWatcher1(item8name));

        chkAddIncEx = (CheckBox) findViewById(R.id.chkAddInEx);
        // Restores the last choice of the income checkbox, the value the save branch of onClick()
        // writes back.
        if (Globle.isSaveIncEx == 1)
            chkAddIncEx.setChecked(true);
        else
            chkAddIncEx.setChecked(false);

        // Suggestions are the stored remarks returned by fetchCrDrUniqRemark, with null and empty
        // ones skipped; a threshold of 1 starts suggesting after the first typed character.
        List<CrDrInfo> listName = dbManager.fetchCrDrUniqRemark();
        List<String> name = new ArrayList<>();

        for (int i = 0; i < listName.size(); i++) {
            if (listName.get(i).getRemark() != null && listName.get(i).getRemark().length() != 0)
                name.add(listName.get(i).getRemark());
        }
        ArrayAdapter<String> adapterName = new ArrayAdapter<String>(this.getContext(), android.R.layout.select_dialog_item, name);
        etPersonDeetail.setThreshold(1);
        etPersonDeetail.setAdapter(adapterName);


        // Keeps the keyboard visible when the dialog window is shown, matching the forced show
        // above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // ClickListener() must run after every view above is found, since its listeners use those
        // fields; setLayout() then hides the face values that are switched off.
        ClickListener();
        setLayout();

        // Edit mode fills the fields from the stored entry. The amount is set before the
        // formatting watcher is attached at the end of onCreate, so the stored text appears as it
        // was saved, without grouping commas.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Entry");
            etPersonDeetail.setText(tmpinfo.getRemark());
            etCreditRs.setText(tmpinfo.getRs() + "");
            // Stored dates look like dd/MM/yyyy hh:mm a, 19 characters. Splitting on / gives day,
            // month and a last part; that part split on a space gives year, time and marker, and
            // the time split on : gives hour and minute. Any other shape, or a piece that fails to
            // parse, leaves cal at the current moment.
            String str = tmpinfo.getDate().trim();
            try {
                if (str.length() == 19) {
                    String ar[] = str.split("/");
                    if (ar.length == 3) {
                        String ar2[] = ar[2].split(" ");
                        if (ar2.length == 3) {
                            String ar3[] = ar2[1].split(":");
                            if (ar3.length == 2) {
                                Log.d("aaaaaaa", Integer.valueOf(ar[0]) + "");
                                cal.set(Calendar.DATE, Integer.valueOf(ar[0]));
                                // Calendar months count from 0, so a stored month of 11 is set as
                                // 10.
                                cal.set(Calendar.MONTH, Integer.valueOf(ar[1]) - 1);
                                cal.set(Calendar.YEAR, Integer.valueOf(ar2[0]));

                                // Calendar.HOUR runs 0 to 11, so a stored hour of 12 is reset to 0
                                // below: 12:30 PM becomes HOUR 0 with PM, which is half past noon,
                                // and 12:30 AM becomes HOUR 0 with AM, half past midnight.
                                cal.set(Calendar.HOUR, Integer.valueOf(ar3[0]));
                                cal.set(Calendar.MINUTE, Integer.valueOf(ar3[1]));

                                // The marker is compared with pm ignoring case; any other marker
                                // is treated as morning.
                                if (ar2[2].toLowerCase().equals("pm")) {
                                    if (Integer.valueOf(ar3[0]) == 12)
                                        cal.set(Calendar.HOUR, 0);
                                    cal.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(ar3[0]) == 12)
                                        cal.set(Calendar.HOUR, 0);
                                    cal.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            // The labels are drawn from cal, so a stored date that failed to parse shows the
            // current date and time rather than blank text.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
            // Loading the photo is attempted only when the entry names an image file.
            if (tmpinfo.getImgName() != null) {
                // Posted to the photo button so it runs after layout, when getWidth() and
                // getHeight() report the size the bitmap is scaled to.
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String path = Environment.getExternalStorageDirectory().toString();
                            File file;
                            // The image is read from the same fixed folder under external storage
                            // that saveImage writes to and the capture path uses.
                            file = new File(path + "/Cash Counter Lite/Credit Debit Image/" + tmpinfo.getImgName());
                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                            // decodeFile returns null for a missing or unreadable file, and then
                            // the entry opens as if it had no photo.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                            if (bitmap != null) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, no.getWidth(), no.getHeight(), true);
                                // Only the icon changes to show a photo is attached; the scaled
                                // bitmap is kept in ImgBitmap. Setting ImgName here means Save
                                // hands saveImage null, so the existing file is not written again.
                                Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
                                no.setImageDrawable(d);
                                ImgBitmap = bitmap;
                                ImgName = tmpinfo.getImgName();
                                // The FileProvider authority is the package name plus .provider
                                // and has to match the provider declared for the app.
                                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // New entry: the heading shows the credit title and both labels show the current
            // moment held in cal.
            txtHeading.setText("Credit Receive (जमा लेना)");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }

        // Reformats the amount with grouping commas as the user types and rejects amounts whose
        // formatted text is longer than 11 characters.
        etCreditRs.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText and re-adds itself afterwards;
                // otherwise setText would call afterTextChanged again without end.
                etCreditRs.removeTextChangedListener(this);
                try {
                    String givenstring = s.toString();
                    // Existing commas are stripped so the text parses as a whole number. Text with
                    // a decimal point, such as 250.0 from the item list, fails Long.parseLong, the
                    // exception is caught, and the text is left exactly as typed.
                    if (givenstring.contains(","))
                        givenstring = givenstring.replaceAll(",", "");
                    long longval;
                    longval = Long.parseLong(givenstring);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("##,##,##,###");
                    String formattedString = formatter.format(longval);
                    etCreditRs.setText(formattedString);
                    etCreditRs.setSelection(etCreditRs.getText().length());
                    // to place the cursor at the end of text
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                etCreditRs.addTextChangedListener(this);
                // The length test runs on the formatted text, so grouping commas count toward the
                // 11 characters. Clearing the field re-enters this watcher with empty text, which
                // fails to parse and changes nothing further.
                if (etCreditRs.getText().toString().length() > 11) {
                    etCreditRs.setText("");
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2,
                            (ViewGroup) c.findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Can Not Add More Than 1 Arab");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

    }

    /**
     * Shows a face-value row only when its Globle flag is non-zero. A hidden row keeps its field,
     * and getTotalRs() and getTotalNotes() still add any count left in it.
     */
    public void setLayout() {
        if (Globle.Rs2000 == 0)
            layout2000.setVisibility(View.GONE);
        else
            layout2000.setVisibility(View.VISIBLE);
        if (Globle.Rs500 == 0)
            layout500.setVisibility(View.GONE);
        else
            layout500.setVisibility(View.VISIBLE);
        if (Globle.Rs200 == 0)
            layout200.setVisibility(View.GONE);
        else
            layout200.setVisibility(View.VISIBLE);
        if (Globle.Rs100 == 0)
            layout100.setVisibility(View.GONE);
        else
            layout100.setVisibility(View.VISIBLE);
        if (Globle.Rs50 == 0)
            layout50.setVisibility(View.GONE);
        else
            layout50.setVisibility(View.VISIBLE);
        if (Globle.Rs20 == 0)
            layout20.setVisibility(View.GONE);
        else
            layout20.setVisibility(View.VISIBLE);
        if (Globle.Rs10 == 0)
            layout10.setVisibility(View.GONE);
        else
            layout10.setVisibility(View.VISIBLE);
        if (Globle.Rs05 == 0)
            layout05.setVisibility(View.GONE);
        else
            layout05.setVisibility(View.VISIBLE);
        if (Globle.Rs02 == 0)
            layout02.setVisibility(View.GONE);
        else
            layout02.setVisibility(View.VISIBLE);
        if (Globle.Rs01 == 0)
            layout01.setVisibility(View.GONE);
        else
            layout01.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the item total; at most 10,000,000 it writes the total to the amount field and
     * rebuilds the remark as one line per complete row plus a total. Above that it clears the
     * field just edited and shows the limit toast; clearing re-fires that field's watcher, which
     * calls this again with the smaller total. The watcher ignores the returned flag.
     */
    public boolean setItemRemark(EditText et) {
        float atTotal;
        atTotal = getTotalItemValue();
        if (atTotal > 10000000.0f) {
            et.setText("");
            morthanarab();
            return false;
        }

        // The float is written as text such as 250.0; the amount watcher cannot parse that as a
        // long, so it stays unformatted, and save() later rounds it.
        etCreditRs.setText(atTotal + "");
        String remark = "";
        // A row appears only when both rate and quantity are filled; the name is optional. For
        // rate 12.5, quantity 4 and name Sugar the line starts (1) Sugar and continues rate x
        // quantity = product, each number passed through Globle.getCalcRs.
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            if (!item1name.getText().toString().isEmpty())
                remark = remark + "(1) " + item1name.getText().toString() + " ";
            float rate_1 = Float.parseFloat(rate1.getText().toString());
            float qty_1 = Float.parseFloat(qt1.getText().toString());
            remark = remark + Globle.getCalcRs(rate_1 + "") + "x" + Globle.getCalcRs(qty_1 + "") + "=" + Globle.getCalcRs(rate_1 * qty_1 + "") + "\n";

        }
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            if (!item2name.getText().toString().isEmpty())
                remark = remark + "(2) " + item2name.getText().toString() + " ";
            float rate_2 = Float.parseFloat(rate2.getText().toString());
            float qty_2 = Float.parseFloat(qt2.getText().toString());
            remark = remark + Globle.getCalcRs(rate_2 + "") + "x" + Globle.getCalcRs(qty_2 + "") + "=" + Globle.getCalcRs(rate_2 * qty_2 + "") + "\n";
        }
        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            if (!item3name.getText().toString().isEmpty())
                remark = remark + "(3) " + item3name.getText().toString() + " ";
            float rate_3 = Float.parseFloat(rate3.getText().toString());
            float qty_3 = Float.parseFloat(qt3.getText().toString());
            remark = remark + Globle.getCalcRs(rate_3 + "") + "x" + Globle.getCalcRs(qty_3 + "") + "=" + Globle.getCalcRs(rate_3 * qty_3 + "") + "\n";
        }
        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            if (!item4name.getText().toString().isEmpty())
                remark = remark + "(4) " + item4name.getText().toString() + " ";
            float rate_4 = Float.parseFloat(rate4.getText().toString());
            float qty_4 = Float.parseFloat(qt4.getText().toString());
            remark = remark + Globle.getCalcRs(rate_4 + "") + "x" + Globle.getCalcRs(qty_4 + "") + "=" + Globle.getCalcRs(rate_4 * qty_4 + "") + "\n";
        }
        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            if (!item5name.getText().toString().isEmpty())
                remark = remark + "(5) " + item5name.getText().toString() + " ";
            float rate_5 = Float.parseFloat(rate5.getText().toString());
            float qty_5 = Float.parseFloat(qt5.getText().toString());
            remark = remark + Globle.getCalcRs(rate_5 + "") + "x" + Globle.getCalcRs(qty_5 + "") + "=" + Globle.getCalcRs(rate_5 * qty_5 + "") + "\n";
        }
        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            if (!item6name.getText().toString().isEmpty())
                remark = remark + "(6) " + item6name.getText().toString() + " ";
            float rate_6 = Float.parseFloat(rate6.getText().toString());
            float qty_6 = Float.parseFloat(qt6.getText().toString());
            remark = remark + Globle.getCalcRs(rate_6 + "") + "x" + Globle.getCalcRs(qty_6 + "") + "=" + Globle.getCalcRs(rate_6 * qty_6 + "") + "\n";
        }
        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            if (!item7name.getText().toString().isEmpty())
                remark = remark + "(7) " + item7name.getText().toString() + " ";
            float rate_7 = Float.parseFloat(rate7.getText().toString());
            float qty_7 = Float.parseFloat(qt7.getText().toString());
            remark = remark + Globle.getCalcRs(rate_7 + "") + "x" + Globle.getCalcRs(qty_7 + "") + "=" + Globle.getCalcRs(rate_7 * qty_7 + "") + "\n";
        }
        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            if (!item8name.getText().toString().isEmpty())
                remark = remark + "(8) " + item8name.getText().toString() + " ";
            float rate_8 = Float.parseFloat(rate8.getText().toString());
            float qty_8 = Float.parseFloat(qt8.getText().toString());
            remark = remark + Globle.getCalcRs(rate_8 + "") + "x" + Globle.getCalcRs(qty_8 + "") + "=" + Globle.getCalcRs(rate_8 * qty_8 + "") + "\n";
        }
        // The separator and total line are added only for a non-zero total, so when no row is
        // complete the remark is set to empty text.
        if (getTotalItemValue() != 0) {
            remark = remark + "=============\n";
            remark = remark + "Total Rs." + getTotalItemValue() + "/-";
        }
        etPersonDeetail.setText(remark);
        return true;
    }

    /**
     * Validates the field just edited (et1) and, if it passes, shows et1 times et2 in the row's
     * total view. et1 is rejected when it has more than i digits after the point or is above
     * 99999; rejection drops its last character and moves the cursor to the end, which re-fires
     * the watcher so the shortened text is checked again.
     */
    public void rateQtyChange(EditText et1, EditText et2, TextView totalTxtView, int i) {
        String firstValue = et1.getText().toString();
        float firstRs = 0;
        // A lone point counts as 0 here; the watcher afterwards rewrites it as 0.
        if (!firstValue.isEmpty() && !firstValue.equals(".")) {
            firstRs = Float.parseFloat(firstValue);
        }
        boolean flag = true;
        if (firstValue.contains(".")) {
            String[] part1 = firstValue.split("\\.");
            if (part1.length > 1) {
                // With i = 3, 1.234 passes and 1.2345 is cut back to 1.234; likewise 100000
                // exceeds 99999 and is cut back to 10000.
                if (part1[1].length() > i) {
                    flag = false;
                }
            }
        }
        if (firstRs > 99999.0f)
            flag = false;
        if (flag) {
            float secondRs = 0;
            if (!et2.getText().toString().isEmpty())
                secondRs = Float.parseFloat(et2.getText().toString());
            // The product is formatted with the en-IN currency format and passed through
            // Globle.getRs and Globle.removeRsSymbol; quantity 2.5 at rate 40 gives 100. An empty
            // partner field counts as 0, so the row shows a zero amount.
            String finalRs = Globle.removeRsSymbol(Globle.getRs(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(firstRs * secondRs)));
            totalTxtView.setText(finalRs);
        } else {
            et1.setText(firstValue.substring(0, firstValue.length() - 1));
            et1.setSelection(et1.getText().toString().length());
        }
        if (!et2.getText().toString().isEmpty())
            Float.parseFloat(et2.getText().toString());
    }

    /**
     * Shows the limit message as a centred custom toast; used when a note count or the item total
     * passes its cap.
     */
    public void morthanarab() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast2,
                (ViewGroup) c.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText("Can Not Add More Than 1 Arab");
        Toast toast = new Toast(c.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sums rate times quantity over the eight rows, skipping any row whose rate or quantity is
     * empty; with no complete row it returns 0.
     */
    public float getTotalItemValue() {
        float totalValue = 0;
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate1.getText().toString()) * Float.parseFloat(qt1.getText().toString());
        }
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate2.getText().toString()) * Float.parseFloat(qt2.getText().toString());
        }
        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate3.getText().toString()) * Float.parseFloat(qt3.getText().toString());
        }
        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate4.getText().toString()) * Float.parseFloat(qt4.getText().toString());
        }
        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate5.getText().toString()) * Float.parseFloat(qt5.getText().toString());
        }
        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate6.getText().toString()) * Float.parseFloat(qt6.getText().toString());
        }
        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate7.getText().toString()) * Float.parseFloat(qt7.getText().toString());
        }
        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            totalValue = totalValue + Float.parseFloat(rate8.getText().toString()) * Float.parseFloat(qt8.getText().toString());
        }
        return totalValue;
    }

    /**
     * Number of notes across all face values, used for the note-count line of the counter's
     * remark; empty fields count as 0.
     */
    public int getTotalNotes() {
        int totalNote = 0;
        if (!et2000.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et2000.getText().toString());
        }
        if (!et500.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et500.getText().toString());
        }
        if (!et200.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et200.getText().toString());
        }
        if (!et100.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et100.getText().toString());
        }
        if (!et50.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et50.getText().toString());
        }
        if (!et20.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et20.getText().toString());
        }
        if (!et10.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et10.getText().toString());
        }
        if (!et05.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et05.getText().toString());
        }
        if (!et02.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et02.getText().toString());
        }
        if (!et01.getText().toString().isEmpty()) {
            totalNote = totalNote + Integer.parseInt(et01.getText().toString());
        }
        return totalNote;
    }

    /**
     * Cash total as the sum of count times face value; three 500s and two 20s give 1500 + 40 =
     * 1540. Empty fields add nothing.
     */
    public int getTotalRs() {
        int totalRs = 0;
        if (!et2000.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et500.getText().toString()) * 500;
        }
        if (!et200.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et200.getText().toString()) * 200;
        }
        if (!et100.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et100.getText().toString()) * 100;
        }
        if (!et50.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et50.getText().toString()) * 50;
        }
        if (!et20.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et20.getText().toString()) * 20;
        }
        if (!et10.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et10.getText().toString()) * 10;
        }
        if (!et05.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et05.getText().toString()) * 5;
        }
        if (!et02.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et02.getText().toString()) * 2;
        }
        if (!et01.getText().toString().isEmpty()) {
            totalRs = totalRs + Integer.parseInt(et01.getText().toString()) * 1;
        }
        return totalRs;
    }

    /**
     * Counts are cleared first; each clear fires its watcher, which writes a zero amount into that
     * row's label, so the labels are cleared afterwards to end up empty.
     */
    public void CleanAllData() {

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

        txt2000.setText("");
        txt500.setText("");
        txt200.setText("");
        txt100.setText("");
        txt50.setText("");
        txt20.setText("");
        txt10.setText("");
        txt05.setText("");
        txt02.setText("");
        txt01.setText("");
    }

    /**
     * Wires the panel toggles, the field taps that collapse panels, and the calculator keypad. A
     * panel opens by resetting to 10% alpha and 40 or 50% scale and growing over 300 ms, and
     * closes by shrinking over 300 ms and then going GONE from a task posted 295 ms later. Opening
     * resets alpha and scale first because a close leaves the view shrunken.
     */
    public void ClickListener() {
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    // Vibrates for 30 ms when the vibration setting is 1; every key and toggle
                    // below starts the same way.
                    Globle.vibe.vibrate(30);
                }

                // Closing the calculator first evaluates any pending expression so the amount
                // reflects it; an expression ending in an operator or point shows Invalid, but the
                // panel still closes.
                if (layoutCalc.isShown()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String A = ans;
                        // ans is only read when the display is non-empty; the keypad keeps the two
                        // strings the same length, so ans is non-empty as well.
                        char lastCahr = A.charAt(A.length() - 1);
                        // The test includes / and * because ans, not the display, is checked here.
                        if (lastCahr == '+' || lastCahr == '-' || lastCahr == '%' || lastCahr == '*' || lastCahr == '/' || lastCahr == '.' || lastCahr == '÷' || lastCahr == 'x') {
                            View layout = getLayoutInflater().inflate(R.layout.toast2,
                                    (ViewGroup) c.findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            // Evaluation adds the final digit's index as a closing bound, reads
                            // each operand between consecutive bounds, and applies the operators
                            // strictly left to right with no precedence. For ans 12+3*2 the bounds
                            // are 1, 3 and 5: start with 12, add 3 for 15, multiply by 2 for 30,
                            // not 18.
                            operatorPositions.add(A.length() - 1);
                            float total = 0;
                            A = A + "=";
                            // The first operand runs from the start up to and including the first
                            // bound.
                            total = Float.parseFloat(A.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                Log.d("aaaaaaa", A);
                                Log.d("aaaaaaa", A.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                // Operand i + 1 starts two past bound i, skipping the operator
                                // character, and ends at bound i + 1 inclusive.
                                float r = Float.parseFloat(A.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (A.charAt(operatorPositions.get(i) + 1) == '+') {
                                    total += r;
                                } else if (A.charAt(operatorPositions.get(i) + 1) == '-') {
                                    total -= r;
                                } else if (A.charAt(operatorPositions.get(i) + 1) == '/' || A.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    total /= r;
                                } else if (A.charAt(operatorPositions.get(i) + 1) == '*' || A.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    total *= r;
                                } else if (A.charAt(operatorPositions.get(i) + 1) == '%') {
                                    total *= r;
                                    r = 100;
                                    total /= r;
                                }
                            }
                            // This path accepts totals below 1E9, while the equals key uses 1E7.
                            // On success the expression is replaced by its result, so further keys
                            // continue from it.
                            if (total < 1E9f) {
                                String result = String.valueOf(total);
                                operatorPositions.clear();
                                textView.setText(Globle.getCalcRs(result));
                                ans = Globle.getCalcRs(result);
                                etPersonDeetail.requestFocus();
                                // The amount field gets the rounded total, so 12.6 becomes 13.
                                etCreditRs.setText(Math.round(total) + "");
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                // On overflow only the bound just added is removed, leaving the
                                // expression and its positions as they were before the attempt.
                                operatorPositions.remove(operatorPositions.size() - 1);
                                View layout = getLayoutInflater().inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                text.setText("Can Not Add More Than 1 Arab");
                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        }
                    }
                    layoutCalc.setAlpha(1);
                    layoutCalc.setScaleX(1);
                    layoutCalc.setScaleY(1);
                    layoutCalc.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs as the 300 ms shrink finishes: removes the panel, brings back
                            // the heading and all three idle button icons, and focuses the amount
                            // field only if it is still empty.
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if (etCreditRs.getText().toString().isEmpty()) {
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    // The keyboard is requested for whichever of the two fields has focus at this
                    // moment.
                    if (etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Opening the calculator hides the keyboard when the amount field is attached
                    // to a window, since the keypad takes its place.
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(.10f);
                    layoutCalc.setScaleX(.5f);
                    layoutCalc.setScaleY(.5f);
                    layoutCalc.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).start();
                    // The other two panels are hidden outright, without animation.
                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    // calc2 marks the calculator as the active panel; the other two buttons return
                    // to their idle icons.
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the extra item rows and hides the link; opening the item panel again
                // resets both.
                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);
            }
        });
        btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // Closing the counter moves focus to the end of the remark if an amount exists,
                // otherwise back to the amount field.
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1);
                    layoutCounter.setScaleX(1);
                    layoutCounter.setScaleY(1);
                    layoutCounter.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if (!etCreditRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    if (etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Opening the counter focuses the first count field and asks for the keyboard
                    // there.
                    et2000.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et2000, InputMethodManager.SHOW_IMPLICIT);
                    layoutCounter.setVisibility(View.VISIBLE);
                    layoutCounter.setAlpha(0.1f);
                    layoutCounter.setScaleX(0.4f);
                    layoutCounter.setScaleY(0.4f);
                    layoutCounter.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).start();
                    layoutCalc.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.VISIBLE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.drawable.counter2);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // Closing the item list restores focus the same way as closing the counter.
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1);
                    layout_item.setScaleX(1);
                    layout_item.setScaleY(1);
                    layout_item.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if (!etCreditRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    if (etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Opening the item list always starts with the extra rows hidden and the
                    // add-more link showing, and focuses the first item name; the item button
                    // reuses the counter2 drawable as its active icon.
                    item1name.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);
                    addmoreitem.setVisibility(View.VISIBLE);
                    moreitem.setVisibility(View.GONE);
                    layout_item.setVisibility(View.VISIBLE);
                    layout_item.setAlpha(0.1f);
                    layout_item.setScaleX(0.4f);
                    layout_item.setScaleY(0.4f);
                    layout_item.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).start();
                    layoutCalc.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.counter2);
                }
            }
        });
        // Tapping the amount field collapses whichever panel is open with the usual shrink; focus
        // stays on the field. The focus listener below does the same when focus arrives without a
        // tap.
        etCreditRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1);
                    layout_item.setScaleX(1);
                    layout_item.setScaleY(1);
                    layout_item.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1);
                    layoutCalc.setScaleX(1);
                    layoutCalc.setScaleY(1);
                    layoutCalc.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1);
                    layoutCounter.setScaleX(1);
                    layoutCounter.setScaleY(1);
                    layoutCounter.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }
        });
        etCreditRs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus collapses panels; losing focus does nothing.
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1);
                        layout_item.setScaleX(1);
                        layout_item.setScaleY(1);
                        layout_item.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1);
                        layoutCalc.setScaleX(1);
                        layoutCalc.setScaleY(1);
                        layoutCalc.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1);
                        layoutCounter.setScaleX(1);
                        layoutCounter.setScaleY(1);
                        layoutCounter.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });
        // The remark field collapses panels the same way, on tap and on gaining focus.
        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1);
                    layout_item.setScaleX(1);
                    layout_item.setScaleY(1);
                    layout_item.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1);
                    layoutCalc.setScaleX(1);
                    layoutCalc.setScaleY(1);
                    layoutCalc.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1);
                    layoutCounter.setScaleX(1);
                    layoutCounter.setScaleY(1);
                    layoutCounter.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }
        });
        etPersonDeetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1);
                        layout_item.setScaleX(1);
                        layout_item.setScaleY(1);
                        layout_item.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1);
                        layoutCalc.setScaleX(1);
                        layoutCalc.setScaleY(1);
                        layoutCalc.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1);
                        layoutCounter.setScaleX(1);
                        layoutCounter.setScaleY(1);
                        layoutCounter.animate().alpha(0.1f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        final android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });

        // Each digit key appends to both ans and the display, copies the expression plus a space
        // into the remark, then lets setTotal() append the live total to the remark and put its
        // rounded value in the amount field.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "1";
                // The display grows by the same digit as ans, which keeps the two strings the same
                // length.
                textView.setText(textView.getText() + "1");
                // The remark is replaced rather than appended to, so text typed there earlier is
                // lost once the keypad is used.
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "2";
                textView.setText(textView.getText() + "2");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "3";
                textView.setText(textView.getText() + "3");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "4";
                textView.setText(textView.getText() + "4");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "5";
                textView.setText(textView.getText() + "5");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "6";
                textView.setText(textView.getText() + "6");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "7";
                textView.setText(textView.getText() + "7");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "8";
                textView.setText(textView.getText() + "8");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "9";
                textView.setText(textView.getText() + "9");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });
        // A point is added only when the expression is non-empty, does not end in an operator or
        // point, and its last operand has no point yet; 12.5+3 accepts one, 12.5 does not, and an
        // empty expression ignores the key. Unlike the digits, this key leaves the remark text
        // alone.
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    char lastCahr = A.charAt(A.length() - 1);
                    // Splitting on the operator symbols yields the operands; only the last one,
                    // the operand being typed, is checked below.
                    String[] remark = A.split("[-+x÷%]");
                    for (int i = 0; i < remark.length; i++) {
                        Log.d("aaaaaaaaaaa", remark[i]);
                    }
                    boolean flag = true;
                    if (lastCahr == '+' || lastCahr == '-' || lastCahr == '%' || lastCahr == 'x' || lastCahr == '÷' || lastCahr == '.')
                        flag = false;
                    if (remark[remark.length - 1].contains("."))
                        flag = false;
                    if (flag) {
                        ans = ans + ".";
                        textView.setText(textView.getText() + ".");
                    }
                }
                setTotal();
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = ans + "0";
                textView.setText(textView.getText() + "0");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });
        // Deletes the last character of the expression. When that character is an operator its
        // recorded position is dropped too, so 12+ with positions [1] becomes 12 with none;
        // removing a digit or point leaves the positions unchanged.
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    String abc = "";
                    // Copies every character but the last.
                    for (int i = 0; i < A.length() - 1; i++)
                        abc = abc + A.charAt(i);
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr == '+' || lastCahr == '-' || lastCahr == '%' || lastCahr == 'x' || lastCahr == '÷')
                        operatorPositions.remove(operatorPositions.size() - 1);
                    ans = abc;
                    textView.setText(abc);
                    etPersonDeetail.setText(textView.getText().toString() + " ");

                }
                setTotal();

            }
        });

        // Long press clears the expression and all recorded positions; returning true consumes the
        // event so no click fires as well.
        backspace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                ans = "";
                // The remark is not reset here; setTotal() with an empty display clears only the
                // amount field.
                textView.setText(null);
                operatorPositions.clear();
                setTotal();
                return true;
            }
        });
        // Operator keys record an index before appending and refuse when the expression is empty
        // or already ends in an operator or point, so every operand between two operators is
        // non-empty. The display shows ÷ while ans stores /.
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr != '+' && lastCahr != '-' && lastCahr != '%' && lastCahr != 'x' && lastCahr != '÷' && lastCahr != '.') {
                        // The index recorded is the current length minus one, the last digit of
                        // the operand just finished; for 12 it is 1, and the operator lands at
                        // index 2.
                        operatorPositions.add(A.length() - 1);
                        ans = ans + "/";
                        textView.setText(textView.getText() + "÷");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr != '+' && lastCahr != '-' && lastCahr != '%' && lastCahr != 'x' && lastCahr != '÷' && lastCahr != '.') {
                        operatorPositions.add(A.length() - 1);
                        ans = ans + "+";
                        textView.setText(textView.getText() + "+");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr != '+' && lastCahr != '-' && lastCahr != '%' && lastCahr != 'x' && lastCahr != '÷' && lastCahr != '.') {
                        operatorPositions.add(A.length() - 1);
                        ans = ans + "-";
                        textView.setText(textView.getText() + "-");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });
        // x is displayed and * stored; every evaluator accepts both characters.
        multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    String A = textView.getText().toString();
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr != '+' && lastCahr != '-' && lastCahr != '%' && lastCahr != 'x' && lastCahr != '÷' && lastCahr != '.') {
                        operatorPositions.add(A.length() - 1);
                        ans = ans + "*";
                        textView.setText(textView.getText() + "x");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });

        // Same evaluation as closing the calculator, capped at 1E7, and it does not itself hide
        // the panel; focus moves to the end of the remark after a result.
        equ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1)
                    Globle.mpCalc.start();
                if (!textView.getText().toString().isEmpty()) {
                    // The trailing-character test uses ans; the display check above only guards
                    // against an empty expression.
                    String A = ans;
                    char lastCahr = A.charAt(A.length() - 1);
                    if (lastCahr == '+' || lastCahr == '-' || lastCahr == '%' || lastCahr == '*' || lastCahr == '/' || lastCahr == '.' || lastCahr == '÷' || lastCahr == 'x') {
                        View layout = getLayoutInflater().inflate(R.layout.toast2,
                                (ViewGroup) c.findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Invalid");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        operatorPositions.add(A.length() - 1);
                        float total = 0;
                        A = A + "=";
                        total = Float.parseFloat(A.substring(0, operatorPositions.get(0) + 1));
                        for (int i = 0; i < operatorPositions.size() - 1; i++) {
                            Log.d("aaaaaaa", A);
                            Log.d("aaaaaaa", A.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                            float r = Float.parseFloat(A.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                            if (A.charAt(operatorPositions.get(i) + 1) == '+') {
                                total += r;
                            } else if (A.charAt(operatorPositions.get(i) + 1) == '-') {
                                total -= r;
                            } else if (A.charAt(operatorPositions.get(i) + 1) == '/' || A.charAt(operatorPositions.get(i) + 1) == '÷') {
                                total /= r;
                            } else if (A.charAt(operatorPositions.get(i) + 1) == '*' || A.charAt(operatorPositions.get(i) + 1) == 'x') {
                                total *= r;
                            } else if (A.charAt(operatorPositions.get(i) + 1) == '%') {
                                total *= r;
                                total /= 100;
                            }
                        }
                        // A total of 1E7 or more clears the whole expression and its positions,
                        // unlike the close path, which keeps them; negative totals always pass
                        // this test.
                        if (total < 1E7f) {
                            String result = String.valueOf(total);
                            operatorPositions.clear();
                            textView.setText(Globle.getCalcRs(result));
                            ans = Globle.getCalcRs(result);
                            etCreditRs.setText(Math.round(total) + "");
                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());

                            layoutCalc.setVisibility(View.VISIBLE);
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);
                        } else {
                            ans = "";
                            textView.setText(null);
                            operatorPositions.clear();
                            View layout = getLayoutInflater().inflate(R.layout.toast2,
                                    (ViewGroup) c.findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Can Not Add More Than 1 Arab");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Evaluates the expression live after each key without touching the calculator state: it walks
     * a copy of operatorPositions, so the closing bound it adds is thrown away. An expression
     * ending in an operator or point leaves the amount as it was; an empty expression or a total
     * of 1E9 or more clears it.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()) {
            String A = ans;
            char lastCahr = A.charAt(A.length() - 1);
            if (lastCahr == '+' || lastCahr == '-' || lastCahr == '%' || lastCahr == '*' || lastCahr == '/' || lastCahr == '.' || lastCahr == '÷' || lastCahr == 'x') {

            } else {
                List<Integer> opp = new ArrayList<>();
                opp.addAll(operatorPositions);
                opp.add(A.length() - 1);
                float total = 0;
                A = A + "=";
                // Same left-to-right walk as the equals key.
                total = Float.parseFloat(A.substring(0, opp.get(0) + 1));
                for (int i = 0; i < opp.size() - 1; i++) {
                    float r = Float.parseFloat(A.substring(opp.get(i) + 2, opp.get(i + 1) + 1));
                    if (A.charAt(opp.get(i) + 1) == '+') {
                        total += r;
                    } else if (A.charAt(opp.get(i) + 1) == '-') {
                        total -= r;
                    } else if (A.charAt(opp.get(i) + 1) == '/' || A.charAt(opp.get(i) + 1) == '÷') {
                        total /= r;
                    } else if (A.charAt(opp.get(i) + 1) == '*' || A.charAt(opp.get(i) + 1) == 'x') {
                        total *= r;
                    } else if (A.charAt(opp.get(i) + 1) == '%') {
                        total *= r;
                        total /= 100;
                    }
                }
                if (total < 1E9f) {
                    String result = String.valueOf(total);
                    opp.clear();
                    result = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                    // For 12+3 the amount becomes 15, and the remark, already set to the
                    // expression plus a space by the key handler, gains a separator line and Total
                    // Rs.15.0/-.
                    etCreditRs.setText(Math.round(total) + "");
                    etCreditRs.setSelection(etCreditRs.getText().length());
                    String remark = etPersonDeetail.getText().toString();
                    remark = remark + "\n=============\n";
                    remark = remark + "Total Rs." + total + "/-";
                    etPersonDeetail.setText(remark);
                } else {
                    etCreditRs.setText(null);
                }
            }
        } else {
            etCreditRs.setText(null);
        }
    }

    /**
     * Handles the four controls registered in onCreate: the save button, the photo button, and the
     * date and time labels.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnSave:
                long rs = 0;
                if (!etCreditRs.getText().toString().isEmpty()) {
                    // Everything except digits and points is stripped before parsing, so 1,500
                    // reads as 1500. The cast truncates, so an amount of 0.4 counts as zero and
                    // shows Enter Amount.
                    rs = ((long) Float.parseFloat(etCreditRs.getText().toString().replaceAll("[^0-9.]", "")));
                }
                if (rs - 0 != 0) {
                    //We are hide a keypad
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }
                    final android.os.Handler handler = new android.os.Handler();
                    // The dialog is dismissed at once and the save starts 150 ms later on a
                    // background task. saveImage receives the bitmap only while ImgName is null,
                    // that is for a photo not yet stored, and calls save() when it finishes in
                    // either case.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new saveImage().execute(ImgName == null ? ImgBitmap : null);
                        }
                    }, 150);
                    dismiss();
                    // The checkbox choice becomes the new default, both in Globle and in
                    // preferences.
                    if (chkAddIncEx.isChecked()) {
                        Globle.isSaveIncEx = 1;
                    } else {
                        Globle.isSaveIncEx = 0;
                    }
                    // Preferences file Globle.myPref under key Globle.PrefIsSaveIncEx; apply()
                    // writes in the background without blocking the tap.
                    SharedPreferences sharedPreferences = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(Globle.PrefIsSaveIncEx, Globle.isSaveIncEx);
                    editor.apply();
                    Globle.nolistrefreshcode = 1;

                } else {
                    View layout = getLayoutInflater().inflate(R.layout.toast2,
                            (ViewGroup) c.findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Enter Amount");
                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
                break;
            case R.id.btnClose:
                // With no photo the button captures one; with a photo it asks before deleting it.
                if (ImgBitmap == null) {
                    if (!MainActivity.hasPermissions(c, Manifest.permission.CAMERA)) {
                        // This only asks for the camera permission; nothing here retries, so the
                        // user taps the button again after granting it.
                        ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {

                        String path = Environment.getExternalStorageDirectory().toString();
                        File photo;
                        // The image folder is created if missing, and every capture is aimed at
                        // the same .tmp.jpeg file there.
                        photo = new File(path + "/Cash Counter Lite/Credit Debit Image");
                        if (!photo.exists()) {
                            photo.mkdirs();
                        }
                        // Determine Uri of camera image to save.
                        photo = new File(photo, ".tmp.jpeg");
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photo);
                        Intent imagePickerIntent = ImagePicker.getPickImageIntent(c, imageUri);
                        // The result is delivered to the host activity under CAMERA_REQUEST_C and
                        // comes back here through onActivityResult.
                        c.startActivityForResult(imagePickerIntent, FregmentCreditDebit.CAMERA_REQUEST_C);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setMessage("Are you sure to Delete this Image ?")
                            .setCancelable(true)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }

                                            // Deletes the file at the URI's path and clears the
                                            // photo state only when no file exists at that path
                                            // afterwards; otherwise the photo stays attached.
                                            String filpath = imageUri.getPath();
                                            File fdelete = new File(filpath);
                                            fdelete.delete();
                                            if (!fdelete.exists()) {
                                                // camerabtn restores the empty-photo icon; the three
                                                // photo fields are cleared together so the next tap
                                                // captures again.
                                                Drawable d = c.getResources().getDrawable(R.drawable.camerabtn);
                                                no.setImageDrawable(d);
                                                ImgBitmap = null;
                                                ImgName = null;
                                                imageUri = null;
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case R.id.txtDate:
                // The picker opens on the date held in cal; choosing a date changes only year,
                // month and day and leaves the time as it was.
                final int mYear = cal.get(Calendar.YEAR);
                final int mMonth = cal.get(Calendar.MONTH);
                final int mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        txtDate.setText(sdf.format(cal.getTime()));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.txtTime:
                // Converts cal's 12-hour fields to the picker's 0–23 hour: AM_PM is 1 for PM, so 3
                // PM gives 3 + 12 = 15. The picker itself is created in 12-hour mode.
                final int mHour = cal.get(Calendar.HOUR) + (cal.get(Calendar.AM_PM) == 1 ? 12 : 0);
                final int mMinute = cal.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Maps the picked 0–23 hour back to 12-hour fields: 15:20 becomes HOUR 3
                        // with PM, 12:05 becomes HOUR 0 with PM, and 9:00 stays HOUR 9 with AM.
                        cal.set(Calendar.HOUR, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        if (hourOfDay >= 12) {
                            cal.set(Calendar.HOUR, hourOfDay - 12);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }
                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The host activity has to call this, since it receives the camera result. A successful
     * capture is decoded by ImagePicker, marked on the button icon and kept as an unsaved photo
     * with ImgName null, so the next Save writes it to a new file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FregmentCreditDebit.CAMERA_REQUEST_C && resultCode == Activity.RESULT_OK) {
            Bitmap bmp = ImagePicker.getImageFromResult(c, resultCode, intent);
            Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
            no.setImageDrawable(d);
            ImgBitmap = bmp;
            ImgName = null;
        }
    }

    /**
     * Writes the entry to the database and refreshes the caller's chat views; it runs on the main
     * thread from saveImage.onPostExecute. A zero amount saves nothing and shows a toast.
     */
    public void save() {
        long rs = 0;
        if (!etCreditRs.getText().toString().isEmpty()) {
            // Parsed as a double and rounded, so 1,234.6 becomes 1235; the save button's check
            // truncates instead, but the value stored is this rounded one.
            rs = Math.round(Double.parseDouble(etCreditRs.getText().toString().replaceAll("[^0-9.]", "")));
        }
        // viewId and incExId start as -1 and the separate time field stays empty, because the time
        // is carried inside the date string.
        CrDrInfo crDrInfo = new CrDrInfo();
        crDrInfo.setName(personName);
        crDrInfo.setRemark(etPersonDeetail.getText().toString());
        crDrInfo.setRs((rs - 0) + "");
        crDrInfo.setViewId("-1");
        crDrInfo.setIncExId("-1");
        // The stored date is the two formats joined by a space, the same 19-character shape
        // onCreate parses when the entry is edited.
        crDrInfo.setDate(sdf.format(cal.getTime()) + " " + sdf1.format(cal.getTime()));
        crDrInfo.setTime("");
        crDrInfo.setImgName(ImgName);
        if (rs - 0 != 0) {
            long idd = 0;
            // New entries are inserted and take the returned row id; edits update in place and
            // keep their id, which then links the income record and goes to Globle.crDrChatAnimId.
            if (id == -1) {
                idd = dbManager.insertCrDr(crDrInfo);
            } else {
                idd = id;
                dbManager.updateCrDr(id, crDrInfo);
            }
            // The person record is stamped with the current moment, not with cal.
            currentCrDrNameInfoChat.setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf1.format(Calendar.getInstance().getTime()));
            currentCrDrNameInfoChat.setTime("");
            dbManager.updateCrDrNameTime(currentCrDrNameInfoChat);
            // saveIncEx gets the inserted or edited row id so the income record can point back at
            // this entry.
            if (chkAddIncEx.isChecked()) {
                saveIncEx(idd, crDrInfo.getName());
            }
            Globle.crDrChatAnimId = idd;
            cashInfoList.clear();
            // Reloads every entry for this person, ordered by
            // FregmentCreditDebit.BubbleSortAscMethod, into the adapter's own list before the
            // totals are computed.
            cashInfoList.addAll(FregmentCreditDebit.BubbleSortAscMethod(dbManager.fetchCrDrFromName(personName)));
            long totalsum = 0;
            long totalCredit = 0;
            long sum = 0;
            // closing balance is a running sum, and totalsum adds only positive amounts. For
            // amounts 500, -200 and 300 the closing balances are 500, 300 and 600, sum is 600 and
            // totalsum is 800. Double parsing lets stored values like "150.0" be read.
            for (int i = 0; i < cashInfoList.size(); i++) {
                totalCredit = totalCredit + (long) Double.parseDouble(cashInfoList.get(i).getRs());
                sum = sum + (long) Double.parseDouble(cashInfoList.get(i).getRs());
                if (Double.parseDouble(cashInfoList.get(i).getRs()) > 0)
                    totalsum = totalsum + (long) Double.parseDouble(cashInfoList.get(i).getRs());
                cashInfoList.get(i).setEClosingBal(totalCredit + "");
            }
            // sum is the signed net balance, formatted with the en-IN currency format for the
            // balance view.
            String rs1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(sum);
            // The balance sign chooses the colour scheme: positive uses the credit colours,
            // negative the debit colours, and zero the neutral ones.
            if (sum > 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            } else if (sum < 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            } else if (sum == 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }
            txtChatTotalRs.setText(Globle.getRs(rs1));

            String rs2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totalsum);
            if (totalsum > 0)
                txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));
            else if (totalsum < 0)
                txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));
            else if (totalsum == 0)
                txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
            // Shows the sum of the positive amounts, prefixed with Cr.
            txtCreditCount.setText("Cr. " + Globle.getRs(rs2));
            // An empty list shows the first-entry hint; otherwise the hint is cleared.
            if (cashInfoList.size() == 0)
                txtMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");
            else
                txtMsg.setText("");
            // The adapter is notified only after the list is refilled and every closing balance is
            // set.
            crDrAdapterChat.notifyDataSetChanged();

            // Only new entries scroll the chat to the last row; the scroll is posted so it runs
            // after the current work, once the adapter has been notified.
            if (id == -1) {
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                    }
                });
            }
            // The database export runs after every successful save.
            dismiss();
            dbManager.exportDb(0);
        } else {
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors the entry as an income record dated by cal and linked to the credit entry by its id,
     * creating that day's date row when none exists and recalculating the day's income total.
     */
    public void saveIncEx(long id, String name) {
        IncExDate incExDate = null;
        long rs = 0;
        // Same parse and rounding as save(), so both records hold the same amount.
        if (!etCreditRs.getText().toString().isEmpty())
            rs = Math.round(Double.parseDouble(etCreditRs.getText().toString().replaceAll("[^0-9.]", "")));

        // Date rows are looked up by the dd/MM/yyyy text of cal.
        String compareDate = sdf.format(cal.getTime());
        incExDate = dbManager.fetchIncExDateFromDate(compareDate);
        String idd = "";
        // A missing date row is created with the English weekday name plus a space, zero expense
        // and this amount as income; the row is looked up again below to get its id, which works
        // for both branches.
        if (incExDate == null) {
            IncExDate incExDate1 = new IncExDate();
            incExDate1.setDate(sdf.format(cal.getTime()));
            incExDate1.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate1.setExpenceRs("0");
            incExDate1.setIncomeRs((rs - 0) + "");
            dbManager.insertIncExDate(incExDate1);
        } else {
            idd = incExDate.id;
        }

        IncExInfo incExInfo = new IncExInfo();
        incExInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        incExInfo.setTime(sdf1.format(cal.getTime()));
        incExInfo.setRs((rs - 0) + "");
        incExInfo.setCrDrId((id) + "");
        incExInfo.setViewId("-1");
        // The remark combines the person's name, the separator :- and the entry's remark.
        incExInfo.setRemark(name + ":- " + etPersonDeetail.getText().toString());
        incExInfo.setImgName(ImgName);
        if (rs - 0 != 0) {
            List<IncExInfo> list = dbManager.fetchIncExInfoFromCRDRId((id) + "");
            // When income records already point at this credit entry they are updated rather than
            // duplicated. For a date row that existed before this call, its income total is
            // recalculated and the row is deleted when no records remain under it.
            if (list.size() > 0) {
                //update incex
                dbManager.updateIncExInfoFromCrDrId(id, incExInfo);
                if (idd != "") {
                    dbManager.updateIncExDateIncRs(idd);
                    List<IncExInfo> list2 = dbManager.fetchIncExInfoFromDateId(idd);
                    if (list2 == null || list2.size() <= 0)
                        dbManager.deleteIncExDateFrimId(idd);
                }
            } else {
                dbManager.insertIncExInfo(incExInfo);
            }
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");
            // Recomputes the income total for the date row the record now belongs to.
            dbManager.updateIncExDateIncRs(incExInfo.getDateId());
        } else {
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes an in-memory photo to the image folder off the main thread, then calls save() back on
     * the main thread whatever the outcome of the write.
     */
    private class saveImage extends AsyncTask<Bitmap, Void, File> {

        ProgressDialog pdLoading = new ProgressDialog(CustomDilogCredit.this.getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            if (params[0] != null) {
                DateFormat df = new DateFormat();
                // The file name is the current time in the form dd-MM-yy hh:mm:ss a, followed by
                // .jpg.
                String datetime = df.format("dd-MM-yy hh:mm:ss a", new Date()).toString();

                File file = null;
                // prevName keeps the name in force before this write, so a failed write can fall
                // back to it.
                String prevName = ImgName;
                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File dir = new File(path + "/Cash Counter Lite/Credit Debit Image");
                    file = new File(dir, datetime + ".jpg");
                    // ImgName is set before writing and restored to prevName if anything throws,
                    // so a write that throws leaves the earlier name in place.
                    ImgName = datetime + ".jpg";
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Saved as JPEG at quality 100; the stream is closed in finally even when
                        // compression throws.
                        params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }

                    ImgName = datetime + ".jpg";
                    return file;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ImgName = prevName;
                    file = null;
                    return file;

                }
            }

            // A null bitmap writes nothing and returns null; save() still runs with the current
            // ImgName.
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // save() runs here, after the background write has finished, so it reads the final
            // ImgName.
            save();
            pdLoading.dismiss();


        }
    }

    /**
     * Writes a bitmap to a temporary JPEG and opens it in an external image viewer. A new entry
     * uses temp.jpg in the hidden .tmpImg folder; an edited entry writes to a File made from its
     * stored image name.
     */
    private class saveOpenImage extends AsyncTask<Bitmap, Void, File> {

        ProgressDialog pdLoading = new ProgressDialog(CustomDilogCredit.this.getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            if (params[0] != null) {
                Date date = new Date();

                File file = null;
                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file2 = new File(path + "/Cash Counter Lite/.tmpImg");
                    if (id != -1 && tmpinfo != null)
                        file = new File(tmpinfo.getImgName());
                    else
                        file = new File(file2, "temp" + ".jpg");

                    if (!file2.exists()) {
                        file2.mkdirs();
                    }

                    // The stream is written, flushed and closed in turn; ImgName then becomes
                    // temp.jpg.
                    FileOutputStream out = new FileOutputStream(file);
                    params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    ImgName = "temp" + ".jpg";
                    return file;
                } catch (Throwable e) {
                    e.printStackTrace();
                    file = null;
                    return file;

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            pdLoading.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From Android N, apps targeting it cannot hand file URIs to other apps, so a
            // FileProvider content URI with a read grant is used there; older versions take a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                intent.setDataAndType(uri, "image/jpg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "image/jpg");
            }
            c.startActivity(intent);
        }
    }

    /**
     * Watcher shared by the item rows' rate, quantity and name fields; view records which field it
     * belongs to.
     */
    private class GenericTextWatcher1 implements TextWatcher {
        private View view;

        private GenericTextWatcher1(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rate and quantity edits validate the edited field with up to three decimals and
            // refresh the row total; name fields fall through to default.
            switch (view.getId()) {
                case R.id.qt1:
                    // Arguments are the edited field, its partner in the same row, the row's total
                    // view and the decimal limit.
                    rateQtyChange(qt1, rate1, total1, 3);
                    break;
                case R.id.qt2:
                    rateQtyChange(qt2, rate2, total2, 3);
                    break;
                case R.id.qt3:
                    rateQtyChange(qt3, rate3, total3, 3);
                    break;
                case R.id.qt4:
                    rateQtyChange(qt4, rate4, total4, 3);
                    break;
                case R.id.qt5:
                    rateQtyChange(qt5, rate5, total5, 3);
                    break;
                case R.id.qt6:
                    rateQtyChange(qt6, rate6, total6, 3);
                    break;
                case R.id.qt7:
                    rateQtyChange(qt7, rate7, total7, 3);
                    break;
                case R.id.qt8:
                    rateQtyChange(qt8, rate8, total8, 3);
                    break;
                case R.id.rate1:
                    rateQtyChange(rate1, qt1, total1, 3);
                    break;
                case R.id.rate2:
                    rateQtyChange(rate2, qt2, total2, 3);
                    break;
                case R.id.rate3:
                    rateQtyChange(rate3, qt3, total3, 3);
                    break;
                case R.id.rate4:
                    rateQtyChange(rate4, qt4, total4, 3);
                    break;
                case R.id.rate5:
                    rateQtyChange(rate5, qt5, total5, 3);
                    break;
                case R.id.rate6:
                    rateQtyChange(rate6, qt6, total6, 3);
                    break;
                case R.id.rate7:
                    rateQtyChange(rate7, qt7, total7, 3);
                    break;
                case R.id.rate8:
                    rateQtyChange(rate8, qt8, total8, 3);
                    break;
                default:
                    break;
            }
            // A field holding only a point becomes 0., which re-fires its watcher; typing . into
            // rate2 first shows a zero total, then the nested call handles 0. the same way.
            if (rate1.getText().toString().equals(".")) {
                rate1.setText("0.");
                rate1.setSelection(rate1.getText().length());
            }
            if (rate2.getText().toString().equals(".")) {
                rate2.setText("0.");
                rate2.setSelection(rate2.getText().length());
            }
            if (rate3.getText().toString().equals(".")) {
                rate3.setText("0.");
                rate3.setSelection(rate3.getText().length());
            }
            if (rate4.getText().toString().equals(".")) {
                rate4.setText("0.");
                rate4.setSelection(rate4.getText().length());
            }
            if (rate5.getText().toString().equals(".")) {
                rate5.setText("0.");
                rate5.setSelection(rate5.getText().length());
            }
            if (rate6.getText().toString().equals(".")) {
                rate6.setText("0.");
                rate6.setSelection(rate6.getText().length());
            }
            if (rate7.getText().toString().equals(".")) {
                rate7.setText("0.");
                rate7.setSelection(rate7.getText().length());
            }
            if (rate8.getText().toString().equals(".")) {
                rate8.setText("0.");
                rate8.setSelection(rate8.getText().length());
            }
            if (qt1.getText().toString().equals(".")) {
                qt1.setText("0.");
                qt1.setSelection(qt1.getText().length());
            }
            if (qt2.getText().toString().equals(".")) {
                qt2.setText("0.");
                qt2.setSelection(qt2.getText().length());
            }
            if (qt3.getText().toString().equals(".")) {
                qt3.setText("0.");
                qt3.setSelection(qt3.getText().length());
            }
            if (qt4.getText().toString().equals(".")) {
                qt4.setText("0.");
                qt4.setSelection(qt4.getText().length());
            }
            if (qt5.getText().toString().equals(".")) {
                qt5.setText("0.");
                qt5.setSelection(qt5.getText().length());
            }
            if (qt6.getText().toString().equals(".")) {
                qt6.setText("0.");
                qt6.setSelection(qt6.getText().length());
            }
            if (qt7.getText().toString().equals(".")) {
                qt7.setText("0.");
                qt7.setSelection(qt7.getText().length());
            }
            if (qt8.getText().toString().equals(".")) {
                qt8.setText("0.");
                qt8.setSelection(qt8.getText().length());
            }
            // The lookup by id returns this watcher's own field, which setItemRemark clears if the
            // total passes its cap.
            EditText editText = (EditText) findViewById(view.getId());
            setItemRemark(editText);
        }
    }

    /**
     * Watcher for one face value's count field: it updates that row's amount label, then the
     * overall amount and a breakdown in the remark.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String capital = "";
            String text = editable.toString();
            int a;
            // An empty field counts as zero, so clearing a count shows a zero amount in its label.
            if (!text.isEmpty()) {
                a = Integer.parseInt(text);
            } else {
                a = 0;
            }

            switch (view.getId()) {
                case R.id.et2000:
                    // Each row is capped at an amount of 100,000,000; above that the count is
                    // cleared, which re-enters this watcher with an empty field, and the limit
                    // toast is shown.
                    if (2000 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(2000 * a);
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et2000.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et500:
                    if (500 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(500 * a);
                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et500.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et200:
                    if (200 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(200 * a);
                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et200.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et100:
                    if (100 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(100 * a);
                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et100.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et50:
                    if (50 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(50 * a);
                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et50.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et20:
                    if (20 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(20 * a);
                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et20.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et10:
                    if (10 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(10 * a);
                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et10.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et05:
                    if (5 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(5 * a);
                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et05.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et02:
                    if (2 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(2 * a);
                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et02.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et01:
                    if (1 * a <= 100000000) {
                        String rs = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(1 * a);
                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(rs)));
                    } else {
                        et01.setText("");
                        morthanarab();
                    }
                    break;
            }

            // Only a non-zero total writes the amount and the remark; when the total is zero both
            // keep their previous text. For three 500s and two 20s the remark lists 500×3=1500 and
            // 20×2=40, then the separator, Total 1540 and [Total 5 Notes].
            if (getTotalRs() != 0) {
                // The amount field receives the plain total; its own watcher then adds the
                // grouping commas.
                etCreditRs.setText(getTotalRs() + "");
                // Each non-empty count adds a line of face value, multiplication sign, count and
                // subtotal.
                if (!et2000.getText().toString().isEmpty())
                    capital = capital + "2000" + "\u00D7" + et2000.getText().toString() + "=" + (Integer.parseInt(et2000.getText().toString()) * 2000) + "\n";
                if (!et500.getText().toString().isEmpty())
                    capital = capital + "500" + "\u00D7" + et500.getText().toString() + "=" + (Integer.parseInt(et500.getText().toString()) * 500) + "\n";
                if (!et200.getText().toString().isEmpty())
                    capital = capital + "200" + "\u00D7" + et200.getText().toString() + "=" + (Integer.parseInt(et200.getText().toString()) * 200) + "\n";
                if (!et100.getText().toString().isEmpty())
                    capital = capital + "100" + "\u00D7" + et100.getText().toString() + "=" + (Integer.parseInt(et100.getText().toString()) * 100) + "\n";
                if (!et50.getText().toString().isEmpty())
                    capital = capital + "50" + "\u00D7" + et50.getText().toString() + "=" + (Integer.parseInt(et50.getText().toString()) * 50) + "\n";
                if (!et20.getText().toString().isEmpty())
                    capital = capital + "20" + "\u00D7" + et20.getText().toString() + "=" + (Integer.parseInt(et20.getText().toString()) * 20) + "\n";
                if (!et10.getText().toString().isEmpty())
                    capital = capital + "10" + "\u00D7" + et10.getText().toString() + "=" + (Integer.parseInt(et10.getText().toString()) * 10) + "\n";
                // Face values below 10 are labelled with a leading zero: 05, 02 and 01.
                if (!et05.getText().toString().isEmpty())
                    capital = capital + "05" + "\u00D7" + et05.getText().toString() + "=" + (Integer.parseInt(et05.getText().toString()) * 5) + "\n";
                if (!et02.getText().toString().isEmpty())
                    capital = capital + "02" + "\u00D7" + et02.getText().toString() + "=" + (Integer.parseInt(et02.getText().toString()) * 2) + "\n";
                if (!et01.getText().toString().isEmpty())
                    capital = capital + "01" + "\u00D7" + et01.getText().toString() + "=" + (Integer.parseInt(et01.getText().toString()) * 1) + "\n";
                capital = capital + "=============\n";
                capital = capital + "Total " + getTotalRs() + "\n";
                capital = capital + "[Total " + getTotalNotes() + " Notes]";
                etPersonDeetail.setText(capital);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
