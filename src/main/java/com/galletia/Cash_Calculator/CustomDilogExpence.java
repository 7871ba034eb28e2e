/*
 * Shows a dialog for entering or editing one expense: an amount, a remark, a date and time, and an
 * optional photo. Three collapsible helper panels (a left-to-right calculator, a note counter and
 * an eight-row rate-times-quantity item list) each write the amount field and overwrite the
 * remark. The calculator keeps its expression in ans, in the displayed text and in
 * operatorPositions, and all three must stay in step; the counter and item panels recompute from
 * their fields on every edit through the two TextWatcher classes. Date and time live in one
 * Calendar that the pickers change and that save() reads. Pressing save dismisses the dialog and,
 * after a short delay, runs saveImage, which writes a newly captured bitmap to external storage
 * and then calls save() to store a negative amount, update the per-date totals and refresh the
 * host's list, balance and colours.
 */
package com.galletia.Cash_Calculator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import com.galletia.Cash_Calculator.Adapter.IncExpDateAdapter;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dialog itself is the click listener for the save button, the close/camera image and the date
 * and time labels, which are dispatched by view id in onClick. The panel toggles and keypad keys
 * get their own anonymous listeners in ClickListener.
 */
public class CustomDilogExpence extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Calculator keys and the three panel toggles. The digit and operator keys only grow the
     * expression held in ans and textView; the amount itself is derived from that expression by
     * setTotal or by the equal key.
     */
    private Button btnShowCalc, btnShowCounter;
    private Button add, delete, divide, multiply, subtract, equal;
    private Button one, two, three, four, five, six, seven, eight, nine,zero;
    private Button btnShowitem;
    private Button point;

    /**
     * For each operator typed, the index of the character just before it, that is, the last digit
     * of its left operand. For example, typing "12" then "+" stores 1. Evaluation appends the end
     * index of the final operand temporarily, delete removes the last entry when it erases an
     * operator, and equal or a long press on delete clears the list.
     */
    ArrayList<Integer> operatorPositions = new ArrayList<Integer>();
    /**
     * The expression as it is evaluated, with '*' and '/' where the display shows 'x' and '÷'.
     * Each key appends exactly one character to both strings, so their lengths match and the
     * indexes in operatorPositions point at the same characters in either one.
     */
    private String ans = "";

    public Activity c;
    public Button yes;
    public ImageView no;
    LinearLayout layoutCalc,layoutCounter,layout_item;
    /**
     * Amount field. The calculator, the counter and the item list all write into it. On save,
     * every character except digits and dots is stripped before parsing, so the grouping commas
     * added by the formatter below do not matter.
     */
    public  EditText etDebitRs;
    /**
     * Remark field. It autocompletes from earlier remarks, but any panel that updates the amount
     * replaces its whole text with a breakdown of the calculation.
     */
    AutoCompleteTextView etPersonDeetail;
    public TextView txtChatTotalRs;
    public TextView txtDate;
    EditText et2000,et500,et200,et100,et50,et20,et10,et05,et02,et01;
    LinearLayout layout2000,layout500,layout200,layout100,layout50,layout20,layout10,layout05,layout02,layout01;
    TextView txt2000,txt500,txt200,txt100,txt50,txt20,txt10,txt05,txt02,txt01;
    EditText rate1,rate2,rate3,rate4,rate5,rate6,rate7,rate8;
    EditText qt1,qt2,qt3,qt4,qt5,qt6,qt7,qt8;
    EditText item1name,item2name,item3name,item4name,item5name,item6name,item7name,item8name;
    TextView total1,total2,total3,total4,total5,total6,total7,total8;
    public TextView txtTime;
    LinearLayout moreitem;
    TextView textView;
    TextView txtHeading,txtDebitCount;
    /**
     * Stored values of the entry being edited. They are used only when id is not -1, and both are
     * needed for onCreate to enter edit mode.
     */
    IncExInfo tmpinfo;
    /**
     * FileProvider URI of the capture target or of the image loaded for an edited entry. The
     * delete confirmation derives the file to remove from it.
     */
    Uri imageUri;
    TextView addmoreitem;
    RelativeLayout layoutbottom;
    LinearLayout layoutbottomtotal;
    /**
     * File name stored with the entry. It is null while a freshly captured bitmap has not yet been
     * written; saveImage fills it in before save() reads it.
     */
    public  String ImgName = null;
    public Bitmap ImgBitmap = null;


    /**
     * -1 for a new entry; otherwise the row id passed to updateIncExInfo when saving an edit.
     */
    int id;
    DBManager dbManager;
    TextView txtMsg;
    IncExpDateAdapter incExpDateAdapter;

    /**
     * The single date and time of the entry. It starts at the current moment, is overwritten from
     * the stored entry in edit mode, and is changed by both pickers. save() formats it into the
     * date key and the time string.
     */
    Calendar cal;
    /**
     * sdf gives the "dd/MM/yyyy" text used to look up and create date rows. sdf1 gives a 12-hour
     * "hh:mm a" time in the default locale, which the edit-mode parser expects to be eight
     * characters long.
     */
    SimpleDateFormat sdf,sdf1;
    /**
     * The same list object the host adapter displays. save() clears and refills it in place, so
     * notifyDataSetChanged shows the new rows without handing the adapter a new list.
     */
    List<IncExDate> incExDateList;
    RecyclerView recyclerViewChat;
    /**
     * Only stores the host's objects and views. No layout lookups happen here, because the
     * dialog's views exist only after setContentView in onCreate. cal starts at the current time,
     * and the two formatters are built with the default locale.
     */
    public CustomDilogExpence(Activity c, DBManager dbManager, IncExpDateAdapter incExpDateAdapter, List<IncExDate> incExDateList, TextView txtChatTotalRs, TextView txtDebitCount, int id, IncExInfo tmpinfo, CrDrNameInfo viewinfo, RecyclerView recyclerViewChat, RelativeLayout layoutbottom, LinearLayout layoutbottomtotal, TextView txtMsg) {
        super(c);
        this.c = c;
        this.dbManager = dbManager;
        this.incExpDateAdapter = incExpDateAdapter;
        this.incExDateList = incExDateList;
        this.txtChatTotalRs = txtChatTotalRs;
        this.txtDebitCount = txtDebitCount;
        this.id = id;
        this.tmpinfo = tmpinfo;
        this.txtMsg = txtMsg;
        this.layoutbottom = layoutbottom;
        this.layoutbottomtotal = layoutbottomtotal;
        this.recyclerViewChat = recyclerViewChat;

        cal = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");
    }


    /**
     * Builds the dialog in a fixed order: it inflates and binds every view, attaches the per-field
     * watchers, fills the remark suggestions and hides all panels. It then loads either the edited
     * entry or the current time. The amount formatter is attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.dilog_custom_expence);

        yes = (Button) findViewById(R.id.btnSave);
        no = (ImageView) findViewById(R.id.btnClose);
        etDebitRs = (EditText) findViewById(R.id.etDebit);
        etPersonDeetail = (AutoCompleteTextView) findViewById(R.id.etPersonRemark);

        // Focuses the amount and forces the keyboard open so typing can start at once; the
        // SOFT_INPUT_STATE_VISIBLE mode set further down keeps the keyboard up when the window
        // appears.
        etDebitRs.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etDebitRs, InputMethodManager.SHOW_FORCED);


        txtDate = (TextView) findViewById(R.id.txtDate);

        txtTime = (TextView) findViewById(R.id.txtTime);

        // These four views route to this class's onClick, which switches on the view id.
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);


        divide = (Button) findViewById(R.id.btnDiv);
        add = (Button) findViewById(R.id.btnPlus);
        subtract = (Button) findViewById(R.id.btnMinus);
        multiply = (Button) findViewById(R.id.btnMul);
        equal = (Button) findViewById(R.id.btnEqual);
        delete = (Button) findViewById(R.id.btnBack);
        one = (Button) findViewById(R.id.btn1);
        two = (Button) findViewById(R.id.btn2);
        three = (Button) findViewById(R.id.btn3);
        four = (Button) findViewById(R.id.btn4);
        five = (Button) findViewById(R.id.btn5);
        six = (Button) findViewById(R.id.btn6);
        seven = (Button) findViewById(R.id.btn7);
        eight = (Button) findViewById(R.id.btn8);
        nine = (Button) findViewById(R.id.btn9);
        point = (Button) findViewById(R.id.buttonPoint);
        zero = (Button) findViewById(R.id.btn0);
        btnShowCalc = (Button) findViewById(R.id.btnShowCalc);
        btnShowCounter = (Button) findViewById(R.id.btnShowCounter);
        btnShowitem = (Button) findViewById(R.id.btnShowitem);
        txtHeading = (TextView) findViewById(R.id.txtHeading);

        // All three panels start hidden with the heading visible. Each toggle later shows one
        // panel and hides the other two and the heading.
        layout_item = (LinearLayout) findViewById(R.id.layout_item);
        layout_item.setVisibility(View.GONE);

        layoutCalc = (LinearLayout) findViewById(R.id.layoutCalc);
        layoutCalc.setVisibility(View.GONE);

        layoutCounter = (LinearLayout) findViewById(R.id.layoutCounter);
        layoutCounter.setVisibility(View.GONE);

        txtHeading.setVisibility(View.VISIBLE);

        // The extra item rows stay hidden until addmoreitem is tapped, and they are hidden again
        // each time the item panel opens.
        moreitem = (LinearLayout) findViewById(R.id.moreitem);
        moreitem.setVisibility(View.GONE);

        addmoreitem = (TextView) findViewById(R.id.addmoreitem);

        textView = (TextView) findViewById(R.id.txtCalc);

        item1name=(EditText) findViewById(R.id.item1name);
        item2name=(EditText) findViewById(R.id.item2name);
        item3name=(EditText) findViewById(R.id.item3name);
        item4name=(EditText) findViewById(R.id.item4name);
        item5name=(EditText) findViewById(R.id.item5name);
        item6name=(EditText) findViewById(R.id.item6name);
        item7name=(EditText) findViewById(R.id.item7name);
        item8name=(EditText) findViewById(R.id.item8name);

        rate1=(EditText) findViewById(R.id.rate1);
        rate2=(EditText) findViewById(R.id.rate2);
        rate3=(EditText) findViewById(R.id.rate3);
        rate4=(EditText) findViewById(R.id.rate4);
        rate5=(EditText) findViewById(R.id.rate5);
        rate6=(EditText) findViewById(R.id.rate6);
        rate7=(EditText) findViewById(R.id.rate7);
        rate8=(EditText) findViewById(R.id.rate8);

        qt1=(EditText) findViewById(R.id.qt1);
        qt2=(EditText) findViewById(R.id.qt2);
        qt3=(EditText) findViewById(R.id.qt3);
        qt4=(EditText) findViewById(R.id.qt4);
        qt5=(EditText) findViewById(R.id.qt5);
        qt6=(EditText) findViewById(R.id.qt6);
        qt7=(EditText) findViewById(R.id.qt7);
        qt8=(EditText) findViewById(R.id.qt8);

        total1=(TextView) findViewById(R.id.total1);
        total2=(TextView) findViewById(R.id.total2);
        total3=(TextView) findViewById(R.id.total3);
        total4=(TextView) findViewById(R.id.total4);
        total5=(TextView) findViewById(R.id.total5);
        total6=(TextView) findViewById(R.id.total6);
        total7=(TextView) findViewById(R.id.total7);
        total8=(TextView) findViewById(R.id.total8);

        layout2000=(LinearLayout) findViewById(R.id.layout2000);
        layout500=(LinearLayout) findViewById(R.id.layout500);
        layout200=(LinearLayout) findViewById(R.id.layout200);
        layout100=(LinearLayout) findViewById(R.id.layout100);
        layout50=(LinearLayout) findViewById(R.id.layout50);
        layout20=(LinearLayout) findViewById(R.id.layout20);
        layout10=(LinearLayout) findViewById(R.id.layout10);
        layout05=(LinearLayout) findViewById(R.id.layout05);
        layout02=(LinearLayout) findViewById(R.id.layout02);
        layout01=(LinearLayout) findViewById(R.id.layout01);

        et2000=(EditText) findViewById(R.id.et2000);
        et500=(EditText) findViewById(R.id.et500);
        et200=(EditText) findViewById(R.id.et200);
        et100=(EditText) findViewById(R.id.et100);
        et50=(EditText) findViewById(R.id.et50);
        et20=(EditText) findViewById(R.id.et20);
        et10=(EditText) findViewById(R.id.et10);
        et05=(EditText) findViewById(R.id.et05);
        et02=(EditText) findViewById(R.id.et02);
        et01=(EditText) findViewById(R.id.et01);

        txt2000=(TextView) findViewById(R.id.txt2000);
        txt500=(TextView) findViewById(R.id.txt500);
        txt200=(TextView) findViewById(R.id.txt200);
        txt100=(TextView) findViewById(R.id.txt100);
        txt50=(TextView) findViewById(R.id.txt50);
        txt20=(TextView) findViewById(R.id.txt20);
        txt10=(TextView) findViewById(R.id.txt10);
        txt05=(TextView) findViewById(R.id.txt05);
        txt02=(TextView) findViewById(R.id.txt02);
        txt01=(TextView) findViewById(R.id.txt01);

        // Each denomination count runs GenericTextWatcher, which updates that row's value label
        // and then rewrites the amount and the remark from all counts.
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

        // Rate and quantity fields go through rateQtyChange for their row and then rebuild the
        // remark. The name fields below use the same watcher, but they fall through its switch and
        // only rebuild the remark.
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


        // The suggestions come from distinct stored remarks; null and empty remarks are skipped so
        // the dropdown has no blank lines.
        List<IncExInfo> incExInfolist = dbManager.fetchIncExInfoUniqRemark();
        List<String> arr = new ArrayList<String>();
        for (int i = 0; i < incExInfolist.size(); i++) {
            if (incExInfolist.get(i).getRemark() != null && incExInfolist.get(i).getRemark().length() != 0)
                arr.add(incExInfolist.get(i).getRemark());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.select_dialog_item, arr);
        // A threshold of 1 shows suggestions after the first typed character.
        etPersonDeetail.setThreshold(1);
        etPersonDeetail.setAdapter(adapter);

        // Asks the window to show the keyboard when the dialog opens, together with the forced
        // show above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // Listeners are installed before edit values are filled in. The focus listeners on the two
        // text fields therefore react to the programmatic focus changes that happen later.
        ClickListener();


        // Hides the counter rows for denominations whose Globle value is zero.
        setLayout();

        // Edit mode needs both a real id and the stored entry; otherwise the dialog opens as a new
        // expense set to the current time.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Entry");
            etPersonDeetail.setText(tmpinfo.getRemark());
            // save() stores expenses as negative strings, for example 500 becomes "-500", so
            // dropping the first character restores "500" for display.
            etDebitRs.setText("" + tmpinfo.getRs().substring(1));
            String time = tmpinfo.getTime().trim();

            // The date is not stored on the entry itself; it comes from the date row that the
            // entry's date id points at.
            String date = dbManager.fetchIncExDateFromId(tmpinfo.getDateId()).getDate();

            // Any parse failure is swallowed. cal then keeps the fields already set and the
            // current time for the rest, and the labels below show that mix.
            try{
                // Expects "dd/MM/yyyy". Calendar months start at 0, so a stored month 3 is set as
                // 2.
                if (date.length() == 10) {
                    String[] strarr = date.split("/");
                    if (strarr.length == 3) {
                        cal.set(Calendar.DATE, Integer.valueOf(strarr[0]));
                        cal.set(Calendar.MONTH, Integer.valueOf(strarr[1]) - 1);
                        cal.set(Calendar.YEAR, Integer.valueOf(strarr[2]));
                    }
                }
                // Expects eight characters such as "07:40 PM". HOUR is the 12-hour field, 0 to 11,
                // so a stored 12 is set as 0: "12:15 pm" becomes 0 PM (just after noon) and "12:15
                // am" becomes 0 AM (just after midnight), while "07:40 pm" becomes 7 PM, that is
                // 19:40.
                if (time.length() == 8) {//hh:mm pm
                    String[] strarr = time.split(" ");
                    if (strarr.length == 2) {
                        String[] t = strarr[0].split(":");
                        if (t.length == 2) {
                            cal.set(Calendar.HOUR, Integer.valueOf(t[0]));
                            cal.set(Calendar.MINUTE, Integer.valueOf(t[1]));
                            // Case is ignored; any suffix other than "pm" is treated as AM.
                            if (strarr[1].toLowerCase().equals("pm")) {
                                if (Integer.valueOf(t[0]) == 12) {
                                    cal.set(Calendar.HOUR, 0);
                                }
                                cal.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                if (Integer.valueOf(t[0]) == 12) {
                                    cal.set(Calendar.HOUR, 0);
                                }
                                cal.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The labels are rebuilt from cal rather than copied from the stored strings, so they
            // show exactly what save() will write back.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));

            // The image is read only when the entry names one; a missing or unreadable file just
            // leaves the camera icon in place.
            if (tmpinfo.getImgName() != null) {
                // Posted to the view so that the work runs later on the UI thread, after layout;
                // the scale call below uses the view's width and height.
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options bmOptions;
                        try {
                            String myFile = Environment.getExternalStorageDirectory().toString();
                            // The folder path is fixed under external storage, and only the file
                            // name comes from the entry; saveImage writes new images to the same
                            // folder.
                            File pictureFile = new File(myFile+"/Cash Counter Lite/Income Expense Image/" + tmpinfo.getImgName());
                            bmOptions = new BitmapFactory.Options();
                            Bitmap myBitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), bmOptions);
                            if (myBitmap != null) {
                                // Scaled to the view's current size before being kept in
                                // ImgBitmap.
                                myBitmap = Bitmap.createScaledBitmap(myBitmap, no.getWidth(), no.getHeight(), true);
                                Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
                                no.setImageDrawable(d);
                                // A non-null ImgBitmap marks an attached image. The close/camera
                                // button then offers deletion instead of a new capture. Saving
                                // keeps the stored file, because ImgName is set.
                                ImgBitmap=myBitmap;
                                ImgName = tmpinfo.getImgName();
                                // Kept so the delete confirmation can locate this file.
                                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName()+".provider", pictureFile);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {

            // New entry: the heading is set and both labels show the current date and time from
            // cal.
            txtHeading.setText("Expense  ( खर्च )");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }


        // The amount formatter is attached only after the edit-mode fill, so a loaded amount keeps
        // its stored form until the next change.
        etDebitRs.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Removing the watcher first stops the setText below from re-entering this method;
                // it is added back after formatting.
                etDebitRs.removeTextChangedListener(this);

                try {
                    String originalString = arg0.toString();

                    Long longval;
                    // Strips the grouping from the previous pass so the whole text parses as one
                    // number; for example "1,234" followed by a typed 5 becomes "12345".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Text with a decimal point, such as "80.0" written by the item panel, or an
                    // empty field, throws here; the exception is caught and the text is left as it
                    // was.
                    longval = Long.parseLong(originalString);

                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // DecimalFormat applies only the last grouping interval of a pattern, three
                    // digits here, so 1234567 is shown as "1,234,567".
                    decimalFormat.applyPattern("##,##,##,###");
                    String formattedString = decimalFormat.format(longval);

                    //setting text after format to EditText
                    etDebitRs.setText(formattedString);
                    // setText moves the cursor to the start, so it is placed back at the end for
                    // continued typing.
                    etDebitRs.setSelection(etDebitRs.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                etDebitRs.addTextChangedListener(this);

                // The check runs on the formatted text. Nine digits format to "999,999,999", which
                // is 11 characters; a tenth digit gives 13, so the field is cleared and the toast
                // shown. The clearing setText runs this watcher again with empty text, whose parse
                // failure is caught.
                if (etDebitRs.getText().toString().length() > 11) {
                    etDebitRs.setText("");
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
        });
    }

    /**
     * Each denomination row is shown only when its Globle value is non-zero, so rows hidden here
     * cannot be filled in and do not add to the counter totals.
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
     * Called after every change in the item panel, with the field that was just edited. If the
     * combined total exceeds 10,000,000, that field is cleared, the toast is shown and false is
     * returned; clearing it re-runs its watcher, which recomputes without it. Otherwise the amount
     * is set and the remark is rebuilt from all rows.
     */
    public boolean setItemRemark(EditText et) {

        float totalamount = getTotalItemValue();
        if (totalamount > 10000000) {
            et.setText("");
            morthanarab();
            return false;
        }

        // Written as float text, for example "80.0". The amount formatter cannot parse it, so it
        // stays as is; on save, the dot is kept by the character filter and the value is rounded.
        etDebitRs.setText("" + totalamount);

        // Only rows with both rate and quantity filled contribute a line; the name is optional.
        // Row 1 named Sugar at rate 40 with quantity 2 adds "(1) Sugar " and then rate, quantity
        // and product, each passed through Globle.getCalcRs.
        String itemremark = "";

        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            if (!item1name.getText().toString().isEmpty())
                itemremark += "(1) " + item1name.getText().toString() + " ";

            float Rate1 = Float.parseFloat(rate1.getText().toString());
            float QT1 = Float.parseFloat(qt1.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate1) + "x" + Globle.getCalcRs(""+QT1) + "=" + Globle.getCalcRs("" + Rate1 * QT1) + "\n";
        }

        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {

            if (!item2name.getText().toString().isEmpty())
                itemremark += "(2) " + item2name.getText().toString() + " ";

            float Rate2 = Float.parseFloat(rate2.getText().toString());
            float QT2 = Float.parseFloat(qt2.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate2)+ "x" + Globle.getCalcRs(""+QT2) + "=" + Globle.getCalcRs("" + Rate2 * QT2) + "\n";
        }

        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {

            if (!item3name.getText().toString().isEmpty())
                itemremark += "(3) " + item3name.getText().toString() + " ";

            float Rate3 = Float.parseFloat(rate3.getText().toString());
            float QT3 = Float.parseFloat(qt3.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate3)+ "x" + Globle.getCalcRs(""+QT3) + "=" + Globle.getCalcRs("" + Rate3 * QT3) + "\n";
        }

        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {

            if (!item4name.getText().toString().isEmpty())
                itemremark += "(4) " + item4name.getText().toString() + " ";

            float Rate4 = Float.parseFloat(rate4.getText().toString());
            float QT4 = Float.parseFloat(qt4.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate4)+ "x" + Globle.getCalcRs(""+QT4) + "=" + Globle.getCalcRs("" + Rate4 * QT4) + "\n";
        }

        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {

            if (!item5name.getText().toString().isEmpty())
                itemremark += "(5) " + item5name.getText().toString() + " ";

            float Rate5 = Float.parseFloat(rate5.getText().toString());
            float QT5 = Float.parseFloat(qt5.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate5)+ "x" +Globle.getCalcRs(""+QT5) + "=" + Globle.getCalcRs("" + Rate5 * QT5) + "\n";
        }

        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {

            if (!item6name.getText().toString().isEmpty())
                itemremark += "(6) " + item6name.getText().toString() + " ";

            float Rate6 = Float.parseFloat(rate6.getText().toString());
            float QT6 = Float.parseFloat(qt6.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate6)+ "x" + Globle.getCalcRs(""+QT6) + "=" + Globle.getCalcRs("" + Rate6 * QT6) + "\n";
        }

        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {

            if (!item7name.getText().toString().isEmpty())
                itemremark += "(7) " + item7name.getText().toString() + " ";

            float Rate7 = Float.parseFloat(rate7.getText().toString());
            float QT7 = Float.parseFloat(qt7.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate7)+ "x" + Globle.getCalcRs(""+QT7) + "=" + Globle.getCalcRs("" + Rate7 * QT7) + "\n";
        }

        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {

            if (!item8name.getText().toString().isEmpty())
                itemremark += "(8) " + item8name.getText().toString() + " ";

            float Rate8 = Float.parseFloat(rate8.getText().toString());
            float QT8 = Float.parseFloat(qt8.getText().toString());
            itemremark += Globle.getCalcRs(""+Rate8)+ "x" + Globle.getCalcRs(""+QT8) + "=" + Globle.getCalcRs("" + Rate8 * QT8) + "\n";
        }

        // The footer uses the raw float, so a total of 80 appears as "Total Rs.80.0/-". The remark
        // is replaced entirely, which discards anything typed there earlier.
        if (getTotalItemValue() != 0)
            itemremark = itemremark + "=============\n" +
                    "Total Rs." + getTotalItemValue() + "/-";

        etPersonDeetail.setText(itemremark);

        return true;
    }
    /**
     * The first argument is whichever field was just edited and the second its partner, so the
     * decimal and size limits apply to the edited field, whether it is a rate or a quantity. With
     * amountafterpoint 3, "12.3456" has four decimals and "100000" exceeds 99999; in both cases
     * the last character is removed, which re-runs the watcher with the shorter text.
     */
    public void rateQtyChange(EditText rate, EditText qty, TextView total, int amountafterpoint) {

        String amt = rate.getText().toString();

        float Rate = 0;
        float Total = 0;
        float Qty = 0;

        // An empty field or a lone "." counts as 0 here; the watcher turns a lone "." into "0."
        // afterwards.
        if (!amt.isEmpty() && !amt.equals(".")) {
            Rate = Float.parseFloat(amt);
        }
        boolean morethan6digit = false;
        String NumberStr = "";

        // Counts the digits after the first dot; "5.25" has two, which is within the limit of
        // three.
        if (amt.contains(".")) {
            NumberStr = amt;
            String Arr[] = NumberStr.split("\\.");

            if (Arr.length > 1) {
                String digits = Arr[1];
                morethan6digit = (digits.length() > amountafterpoint);
            }
        }

        boolean withinLimit;
        if (morethan6digit || Rate > 99999)
            withinLimit = false;
        else
            withinLimit = true;

        // Within the limits, the row total is the edited value times its partner, with an empty
        // partner counting as 0.
        if (withinLimit) {
            if (!qty.getText().toString().isEmpty()) {
                Qty = Float.parseFloat(qty.getText().toString());
            }
            Total = Rate * Qty;

            // Uses the Indian-locale currency formatter; for rate 250 and quantity 4 it formats
            // 1000, and the two Globle helpers produce the label text from that string.
            NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String moneyString = formatter.format(Total);
            String TempTotal = Globle.removeRsSymbol(Globle.getRs(moneyString));
            total.setText(TempTotal);
        } else {
            // drop the last typed character when the value is too large or has too many decimals
            rate.setText(amt.substring(0, amt.length() - 1));
            // After the text is shortened, the cursor goes back to the end.
            rate.setSelection(rate.getText().toString().length());
        }

        if (!qty.getText().toString().isEmpty()) {
            Qty = Float.parseFloat(qty.getText().toString());
        }
    }

    /**
     * Shows the custom toast2 layout centred vertically with the over-limit message. The counter
     * and item panels call it; other places inline the same code.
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
     * Sums rate times quantity over the eight rows where both fields are filled, in float so that
     * decimals count; 40×2 plus 12.5×4 gives 130.0. The "." to "0." replacement in the watcher
     * keeps a lone dot from reaching parseFloat here.
     */
    public float getTotalItemValue() {
        float totalAmount = 0;

        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            float Rate1 = Float.parseFloat(rate1.getText().toString());
            float QT1 = Float.parseFloat(qt1.getText().toString());
            totalAmount += Rate1 * QT1;
        }
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            float Rate2 = Float.parseFloat(rate2.getText().toString());
            float QT2 = Float.parseFloat(qt2.getText().toString());
            totalAmount += Rate2 * QT2;
        }
        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            float Rate3 = Float.parseFloat(rate3.getText().toString());
            float QT3 = Float.parseFloat(qt3.getText().toString());
            totalAmount += Rate3 * QT3;
        }
        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            float Rate4 = Float.parseFloat(rate4.getText().toString());
            float QT4 = Float.parseFloat(qt4.getText().toString());
            totalAmount += Rate4 * QT4;
        }
        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            float Rate5 = Float.parseFloat(rate5.getText().toString());
            float QT5 = Float.parseFloat(qt5.getText().toString());
            totalAmount += Rate5 * QT5;
        }
        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            float Rate6 = Float.parseFloat(rate6.getText().toString());
            float QT6 = Float.parseFloat(qt6.getText().toString());
            totalAmount += Rate6 * QT6;
        }
        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            float Rate7 = Float.parseFloat(rate7.getText().toString());
            float QT7 = Float.parseFloat(qt7.getText().toString());
            totalAmount += Rate7 * QT7;
        }
        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            float Rate8 = Float.parseFloat(rate8.getText().toString());
            float QT8 = Float.parseFloat(qt8.getText().toString());
            totalAmount += Rate8 * QT8;
        }
        return totalAmount;
    }


    /**
     * Adds up the typed counts over all denominations; counts of 3 and 2 give 5. Empty fields
     * count as 0.
     */
    public int getTotalNotes() {
        int notes=0;

        if (!et2000.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et2000.getText().toString());
        }
        if (!et500.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et500.getText().toString());
        }
        if (!et200.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et200.getText().toString());
        }
        if (!et100.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et100.getText().toString());
        }
        if (!et50.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et50.getText().toString());
        }
        if (!et20.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et20.getText().toString());
        }
        if (!et10.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et10.getText().toString());
        }
        if (!et05.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et05.getText().toString());
        }
        if (!et02.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et02.getText().toString());
        }
        if (!et01.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et01.getText().toString());
        }
        return notes;
    }
    /**
     * Multiplies each count by its face value and sums in int; three 500s and two 100s give 1700.
     * The amount and the remark total both come from this method.
     */
    public int getTotalRs() {
        int notes=0;

        if (!et2000.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et2000.getText().toString())*2000;
        }
        if (!et500.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et500.getText().toString())*500;
        }
        if (!et200.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et200.getText().toString())*200;
        }
        if (!et100.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et100.getText().toString())*100;
        }
        if (!et50.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et50.getText().toString())*50;
        }
        if (!et20.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et20.getText().toString())*20;
        }
        if (!et10.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et10.getText().toString())*10;
        }
        if (!et05.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et05.getText().toString())*5;
        }
        if (!et02.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et02.getText().toString())*2;
        }
        if (!et01.getText().toString().isEmpty()) {
            notes += Integer.parseInt(et01.getText().toString())*1;
        }
        return notes;
    }
    /**
     * Clears every count and then every row label. Clearing a count fires its watcher, which
     * writes a formatted zero into the label, so the labels are cleared afterwards to end up
     * blank.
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
     * Installs the panel toggles, the handlers that collapse panels when either text field is
     * used, and the calculator keys. All of them share the fields ans, operatorPositions and the
     * three panel layouts.
     */
    public void ClickListener() {

        // Toggles the calculator. When it is open, a valid expression is evaluated first, as the
        // equal key does but with a limit of 1E09F, and then the panel collapses; when it is
        // closed, the keyboard is hidden and the calculator replaces any other open panel.
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // isShown is used as the open state, so this branch runs only while the calculator
                // is visible on screen.
                if (layoutCalc.isShown()) {

                    if (!textView.getText().toString().isEmpty()) {

                        // Evaluation reads ans rather than the display, since ans holds '*' and
                        // '/' and has the same indexes.
                        String str = ans;

                        char LastChar = str.charAt(str.length() - 1);

                        boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == '*' || LastChar == '/' || LastChar == '.' || LastChar == '÷' || LastChar == 'x');

                        if (!strerror) {

                            int lastPos = str.length() - 1;
                            // The end index of the final operand is appended so that the loop
                            // treats it like an operator boundary; "12+3" gives positions [1, 3].
                            operatorPositions.add(lastPos);

                            String StrAns = str + "=";

                            int Operator1st = operatorPositions.get(0);
                            // The first operand runs from the start through the first stored
                            // index; for "12+3=" that is "12".
                            float FirstNumber = Float.parseFloat(StrAns.substring(0, Operator1st + 1));

                            float LastNumber = 0;
                            float TotalAnsValue = FirstNumber;
                            // Operators are applied strictly left to right with no precedence.
                            // "12+3*2" has positions [1, 3, 5]: 12, then +3 gives 15, then *2
                            // gives 30, not 18. The operator sits at position+1 and the next
                            // operand spans position+2 through the next position.
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                Log.d("aaaaaaa", StrAns);
                                Log.d("aaaaaaa", StrAns.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));

                                LastNumber = Float.parseFloat(StrAns.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));

                                // '%' multiplies and then divides by 100, so 200%5 gives 10.
                                if (StrAns.charAt(operatorPositions.get(i) + 1) == '+') {
                                    TotalAnsValue = TotalAnsValue + LastNumber;
                                } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '-') {
                                    TotalAnsValue = TotalAnsValue - LastNumber;
                                } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '/' || StrAns.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    TotalAnsValue = TotalAnsValue / LastNumber;
                                } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '*' || StrAns.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    TotalAnsValue = TotalAnsValue * LastNumber;
                                } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '%') {
                                    TotalAnsValue = TotalAnsValue * LastNumber;
                                    TotalAnsValue = TotalAnsValue / 100;
                                }
                            }

                            // On success, both display and ans hold the formatted result and the
                            // positions are cleared, so the result becomes the first operand of
                            // the next expression.
                            if (TotalAnsValue < 1E09F) {

                                String tmp = String.valueOf(TotalAnsValue);
                                operatorPositions.clear();
                                textView.setText(Globle.getCalcRs(tmp));
                                ans = Globle.getCalcRs(tmp);

                                etPersonDeetail.requestFocus();

                                // The amount is the rounded result; 10÷4 = 2.5 is entered as 3.
                                etDebitRs.setText("" + Math.round(TotalAnsValue));


                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());


                            } else {
                                // Over the limit, only the appended end index is removed, which
                                // leaves the expression as it was and still editable.
                                operatorPositions.remove(operatorPositions.size() - 1);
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
                        } else {
                            LayoutInflater inflater = getLayoutInflater();

                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) c.findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                    // Collapse animation: the panel fades to 0.1 and shrinks to half over 300 ms,
                    // and the delayed step at 295 ms hides it just before the animation ends.
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    ;
                    Handler handler = new Handler();
                    // After the collapse, the heading returns and all three toggle icons show
                    // their inactive images; the amount gets focus only if it is still empty.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if (etDebitRs.getText().toString().isEmpty())
                                etDebitRs.requestFocus();
                        }
                    }, 295);
                    // Opens the keyboard for whichever text field currently holds focus, since the
                    // calculator had hidden it.
                    if (etDebitRs.hasFocus()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {

                    // The calculator keypad replaces the keyboard, so the keyboard is hidden when
                    // a window token exists.
                    if (etDebitRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) ((Window) getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDebitRs.getWindowToken(), 0);
                    }
                    // Opening starts from 0.1 alpha and half scale and grows to full over 300 ms;
                    // the other panels and the heading are hidden at once.
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(0.1f);
                    layoutCalc.setScaleX(0.5f);
                    layoutCalc.setScaleY(0.5f);
                    layoutCalc.animate()
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(300)
                            .start();
                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });

        // Reveals the extra item rows and hides the link itself; the item toggle resets both each
        // time the panel opens.
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);
            }
        });

        // Toggles the note counter in the same way the calculator is toggled, but closing it does
        // not evaluate anything, because the counter watchers have already written the amount.
        btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);

                            // After closing, focus moves to the remark when an amount exists, with
                            // the cursor at its end; otherwise it moves to the amount.
                            if (!etDebitRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                etDebitRs.requestFocus();
                            }
                        }
                    }, 295);

                    if (etDebitRs.hasFocus()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }

                } else {
                    // Counts are typed with the keyboard, so opening the counter focuses the first
                    // count field and shows the keyboard before the panel animates in.
                    et2000.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et2000, InputMethodManager.SHOW_IMPLICIT);

                    layoutCounter.setVisibility(View.VISIBLE);
                    layoutCounter.setAlpha(0.1f);
                    layoutCounter.setScaleX(0.4f);
                    layoutCounter.setScaleY(0.4f);
                    layoutCounter.animate()
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f).
                            setDuration(300)
                            .start();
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


        // Toggles the item list like the counter. The item panel's active icon is the counter2
        // drawable.
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if (!etDebitRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                etDebitRs.requestFocus();
                            }
                        }
                    }, 295);

                    if (etDebitRs.hasFocus()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }

                } else {
                    item1name.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);

                    // Each opening starts with only the base rows visible and the "add more" link
                    // shown again.
                    addmoreitem.setVisibility(View.VISIBLE);
                    moreitem.setVisibility(View.GONE);

                    layout_item.setVisibility(View.VISIBLE);
                    layout_item.setAlpha(0.1f);
                    layout_item.setScaleX(0.4f);
                    layout_item.setScaleY(0.4f);
                    layout_item.animate()
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f).
                            setDuration(300)
                            .start();
                    layoutCalc.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);

                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.counter2);
                }
            }
        });

        // A tap on the amount field collapses whichever panel is open, using the same animation
        // and delayed hide as the toggles. This click handler covers taps while the field already
        // has focus; the focus listener below covers gaining focus.
        etDebitRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    ;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        // Same collapse as the click handler, run when the amount field gains focus; losing focus
        // does nothing.
        etDebitRs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        ;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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
        // The remark field collapses open panels on tap in the same way as the amount field.
        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    ;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setDuration(300)
                            .start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        // The remark field collapses open panels on gaining focus in the same way as the amount
        // field.
        etPersonDeetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        ;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleY(0.5f)
                                .scaleX(0.5f)
                                .setDuration(300)
                                .start();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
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

        // Each digit key follows the same steps: optional vibration and click sound from Globle,
        // append the digit to ans and the display, copy the expression plus a space into the
        // remark (replacing its text), and recompute the amount through setTotal.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // ans and the display must grow by one character together, or the stored operator
                // indexes stop matching ans.
                ans = ans + "1";
                textView.setText(textView.getText() + "1");
                // The remark mirrors the current expression, so a remark typed earlier is
                // overwritten by the first key press.
                etPersonDeetail.setText(textView.getText().toString() + " ");
                // Live preview: the amount follows the expression on every key without waiting for
                // equal.
                setTotal();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                ans = ans + "9";
                textView.setText(textView.getText() + "9");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        // Adds a decimal point only after a digit and only when the current operand has no point
        // yet. Unlike the digit keys, it does not update the remark.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // On an empty expression the key does nothing but the setTotal call, which then
                // clears the amount.
                if (!textView.getText().toString().isEmpty()) {

                    String str = textView.getText().toString();

                    char LastChar = str.charAt(str.length() - 1);

                    // Splitting on the displayed operators leaves the current operand last; for
                    // "12+3.5x4" that is "4", so a point is allowed.
                    String[] substr = str.split("[-+x÷%]");

                    for (int i = 0; i < substr.length; i++) {
                        Log.d("aaaaaaaaaaa", substr[i]);
                    }

                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷' || LastChar == '.');

                    // After an operator or a point, the key is ignored, which keeps each operand
                    // starting with a digit.
                    if (!strerror) {
                        if (!substr[substr.length - 1].contains(".")) {
                            ans = ans + ".";

                            textView.setText(textView.getText() + ".");
                        }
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                ans = ans + "0";
                textView.setText(textView.getText() + "0");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        // Removes the last character from the expression. When that character is an operator, its
        // stored index is dropped; since indexes are kept in typing order, the last entry always
        // belongs to the last operator. "12+" with positions [1] becomes "12" with [].
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String s1 = "";
                    String CurrentString = textView.getText().toString();
                    // Copies every character except the last one.
                    for (int i = 0; i < CurrentString.length() - 1; i++) {
                        s1 = s1 + CurrentString.charAt(i);
                    }
                    char LastChar = CurrentString.charAt(CurrentString.length() - 1);

                    // The check reads the display, where multiplication and division appear as 'x'
                    // and '÷'.
                    if (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷') {
                        operatorPositions.remove(operatorPositions.size() - 1);
                    }
                    ans = s1;
                    textView.setText(s1);

                    // ans is set from the display text, which keeps both strings the same length.
                    etPersonDeetail.setText(textView.getText().toString() + " ");
                }
                setTotal();
            }
        });
        // A long press clears the whole expression and every stored index; setTotal then clears
        // the amount because the display is empty. Returning true stops a normal click from also
        // running.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                ans = "";
                textView.setText(null);
                // The positions must be cleared together with the text; stale indexes would point
                // past the end of the next expression.
                operatorPositions.clear();
                setTotal();
                return true;
            }
        });

        // The four operator keys share one rule: they are refused on an empty expression or after
        // an operator or point, so two operators are never adjacent, and the index of the last
        // character is recorded before the operator is appended.
        divide.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    String str = textView.getText().toString();

                    char LastChar = str.charAt(str.length() - 1);

                    // Blocking a trailing operator or point keeps every operand non-empty for the
                    // parse during evaluation.
                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷' || LastChar == '.');

                    if (!strerror) {
                        // For "12", the index 1 is stored; the display becomes "12÷" and ans
                        // "12/".
                        int lastPos = str.length() - 1;
                        operatorPositions.add(lastPos);

                        // ans gets '/' and the display '÷'; the evaluator accepts either.
                        ans = ans + "/";
                        textView.setText(textView.getText() + "÷");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });


        // Addition stores the operand boundary the same way as division.
        add.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }

                if (!textView.getText().toString().isEmpty()) {

                    String str = textView.getText().toString();

                    char LastChar = str.charAt(str.length() - 1);

                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷' || LastChar == '.');

                    if (!strerror) {
                        int lastPos = str.length() - 1;
                        operatorPositions.add(lastPos);

                        ans = ans + "+";
                        textView.setText(textView.getText() + "+");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });

        // Subtraction stores the operand boundary the same way; '-' is the same character in both
        // strings.
        subtract.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    String str = textView.getText().toString();

                    char LastChar = str.charAt(str.length() - 1);

                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷' || LastChar == '.');

                    if (!strerror) {
                        int lastPos = str.length() - 1;
                        operatorPositions.add(lastPos);

                        ans = ans + "-";
                        textView.setText(textView.getText() + "-");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });

        // Multiplication stores the operand boundary the same way as division.
        multiply.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    String str = textView.getText().toString();

                    char LastChar = str.charAt(str.length() - 1);

                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == 'x' || LastChar == '÷' || LastChar == '.');

                    if (!strerror) {
                        int lastPos = str.length() - 1;
                        operatorPositions.add(lastPos);

                        // ans gets '*' and the display 'x'; the evaluator accepts either.
                        ans = ans + "*";
                        textView.setText(textView.getText() + "x");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }
                }
                setTotal();
            }
        });

        // Evaluates the expression left to right, as the calculator toggle does, and keeps the
        // calculator open. Its limit here is 1E07F.
        equal.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    // Reads ans, whose operator characters are the plain ASCII forms.
                    String str = ans;

                    char LastChar = str.charAt(str.length() - 1);

                    boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == '*' || LastChar == '/' || LastChar == '.' || LastChar == '÷' || LastChar == 'x');

                    if (!strerror) {

                        int lastPos = str.length() - 1;
                        // The end index is appended to the shared list; both outcomes below clear
                        // the list afterwards.
                        operatorPositions.add(lastPos);

                        String StrAns = str + "=";

                        int Operator1st = operatorPositions.get(0);
                        // The first operand runs from the start to the first stored index.
                        float FirstNumber = Float.parseFloat(StrAns.substring(0, Operator1st + 1));

                        float LastNumber = 0;
                        float TotalAnsValue = FirstNumber;
                        // Each step takes the operator at index+1 and parses the operand between
                        // index+2 and the next stored index; "100-20/4" gives 80 and then 20.
                        for (int i = 0; i < operatorPositions.size() - 1; i++) {
                            Log.d("aaaaaaa", StrAns);
                            Log.d("aaaaaaa", StrAns.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));

                            LastNumber = Float.parseFloat(StrAns.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));

                            if (StrAns.charAt(operatorPositions.get(i) + 1) == '+') {
                                TotalAnsValue = TotalAnsValue + LastNumber;
                            } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '-') {
                                TotalAnsValue = TotalAnsValue - LastNumber;
                            } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '/' || StrAns.charAt(operatorPositions.get(i) + 1) == '÷') {
                                TotalAnsValue = TotalAnsValue / LastNumber;
                            } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '*' || StrAns.charAt(operatorPositions.get(i) + 1) == 'x') {
                                TotalAnsValue = TotalAnsValue * LastNumber;
                            } else if (StrAns.charAt(operatorPositions.get(i) + 1) == '%') {
                                TotalAnsValue = TotalAnsValue * LastNumber;
                                TotalAnsValue = TotalAnsValue / 100;
                            }
                        }

                        // Over the limit, the branch below discards the expression instead of
                        // keeping it.
                        if (TotalAnsValue < 1E07F) {

                            String tmp = String.valueOf(TotalAnsValue);
                            operatorPositions.clear();
                            textView.setText(Globle.getCalcRs(tmp));
                            ans = Globle.getCalcRs(tmp);


                            // The amount gets the rounded result, and focus moves to the remark
                            // with the cursor at the end.
                            etDebitRs.setText("" + Math.round(TotalAnsValue));

                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());

                            // Keeps the calculator showing with the counter and the heading
                            // hidden, so the result can be used in a further calculation.
                            layoutCalc.setVisibility(View.VISIBLE);
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);

                        } else {
                            // Over the limit, the expression, the display and the positions are
                            // all reset before the toast.
                            ans = "";
                            textView.setText(null);
                            operatorPositions.clear();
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
                    } else {
                        // A trailing operator or point produces the "Invalid" toast, and nothing
                        // is changed.
                        LayoutInflater inflater = getLayoutInflater();

                        View layout = inflater.inflate(R.layout.toast2,
                                (ViewGroup) c.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Invalid");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * Handles the four views registered in onCreate: delete or capture an image, save, and pick a
     * date or time.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnClose:
                // A non-null ImgBitmap means an image is attached, so the button asks for
                // deletion; otherwise it starts a capture.
                if(ImgBitmap!=null)
                {
                    new AlertDialog.Builder(c)
                            .setMessage("Are you sure to Delete this Image ?")
                            .setCancelable(true)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                            // The file is located from imageUri's path. The fields
                                            // and icon are reset only when the file no longer
                                            // exists afterwards.
                                            File fileImg = new File(imageUri.getPath());
                                            fileImg.delete();
                                            // If the file still exists, the image stays attached
                                            // and the dialog can be shown again.
                                            if (!fileImg.exists()) {
                                                Drawable d = c.getResources().getDrawable(R.drawable.camerabtn);
                                                no.setImageDrawable(d);
                                                ImgBitmap=null;
                                                ImgName=null;
                                                imageUri=null;
                                            }
                                        }

                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    }).show();

                }
                else {
                    // Without camera permission, it asks with request code 1 and starts nothing; a
                    // later tap after the permission is granted starts the capture.
                    if (!MainActivity.hasPermissions(c, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                    else {
                            // Creates the image folder if needed, the same folder that saveImage
                            // writes into.
                            String myFile = Environment.getExternalStorageDirectory().toString();
                            File folder = new File(myFile+"/Cash Counter Lite/Income Expense Image");
                            if(!folder.exists())
                            {
                                folder.mkdirs();
                            }
                            // The capture target is a hidden temporary file in the image folder,
                            // exposed through the app's FileProvider authority, which is the
                            // package name plus ".provider".
                            File tmpfile = new File(folder, ".tmp.jpeg");
                            imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", tmpfile);
                            // ImagePicker builds the intent from the host and the target URI.
                            Intent chooseImageIntent = ImagePicker.getPickImageIntent(c,imageUri);
                            // The result goes to the host activity, because a Dialog gets no
                            // activity results of its own; the host must pass it to this dialog's
                            // onActivityResult.
                            c.startActivityForResult(chooseImageIntent, FregmentCounter.CAMERA_REQUEST_E);
                    }
                }
                break;
            case R.id.btnSave:

                // Gives 0 for an empty field. Otherwise commas and other non-numeric characters
                // are stripped and the value is cut to a whole number; "1,500" gives 1500.
                long nRs = 0;
                if (!etDebitRs.getText().toString().isEmpty()) {
                    String Str = etDebitRs.getText().toString().replaceAll("[^0-9.]", "");
                    nRs = (long) Float.parseFloat(Str);
                }

                // Equivalent to a non-zero amount; zero or empty shows "Enter Amount" and the
                // dialog stays open.
                if ((0 - nRs) != 0) {
                    if (etDebitRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) ((Window) getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDebitRs.getWindowToken(), 0);
                    }
                    // The 150 ms delay gives the keyboard time to close before the background save
                    // starts.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // A bitmap is handed over only when no stored name exists, that is,
                            // for a new capture; an image loaded for an edit already has its file,
                            // so nothing is written. In every case saveImage's onPostExecute calls
                            // save().
                            new saveImage().execute(ImgName == null ? ImgBitmap : null);
                        }
                    }, 150);
                    // The dialog is dismissed at once; save() later updates the host's views
                    // through the references passed to the constructor.
                    dismiss();
                } else {
                    LayoutInflater inflater = getLayoutInflater();

                    View layout = inflater.inflate(R.layout.toast2,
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
            case R.id.txtDate:
                // The date picker opens on the date currently held in cal.
                @SuppressLint("WrongConstant") int day = cal.get(Calendar.DAY_OF_MONTH);
                @SuppressLint("WrongConstant") int month = cal.get(Calendar.MONTH);
                @SuppressLint("WrongConstant") int year = cal.get(Calendar.YEAR);

                // Only the date fields of cal change, so the chosen time is kept.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override

                            public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
                                cal.set(Calendar.YEAR, year);
                                cal.set(Calendar.MONTH, month);
                                cal.set(Calendar.DATE, dayOfMonth);
                                txtDate.setText(sdf.format(cal.getTime()));
                            }
                        }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.txtTime:
                // HOUR is 0 to 11 and AM_PM is 1 for PM, so 3 PM becomes 15 for the picker's 0–23
                // hour.
                int hour = cal.get(Calendar.HOUR);
                if (cal.get(Calendar.AM_PM) == 1) {
                    hour = hour + 12;
                }
                // The picker is built in 12-hour display mode and returns its hour as 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int selHour,int selMin) {
                                // Converts back to 12-hour fields: 15 sets HOUR 3 with PM, 9 sets
                                // HOUR 9 with AM, and 0 sets HOUR 0 with AM.
                                cal.set(Calendar.HOUR, selHour);
                                cal.set(Calendar.MINUTE, selMin);
                                cal.set(Calendar.AM_PM, Calendar.AM);
                                if (selHour >= 12) {
                                    cal.set(Calendar.HOUR, selHour-12);
                                    cal.set(Calendar.AM_PM, Calendar.PM);
                                }
                                txtTime.setText(sdf1.format(cal.getTime()));
                            }
                        }, hour, cal.get(Calendar.MINUTE), false);
                timePickerDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Receives the capture result passed on by the host. A successful result stores the bitmap
     * with ImgName null, so the next save writes it to a new file; any other result only logs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FregmentCounter.CAMERA_REQUEST_E && resultCode == Activity.RESULT_OK) {
            // ImagePicker turns the result into a bitmap.
            Bitmap bmp = ImagePicker.getImageFromResult(c, resultCode, data);
            Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
            no.setImageDrawable(d);
            ImgBitmap=bmp;
            // Clearing the name marks the bitmap as not yet written, which is what the save button
            // checks before passing it to saveImage.
            ImgName=null;
        }
        else
        {
            Log.d("aaaaaaa","aaaaaaaa");
        }
    }

    /**
     * Writes the entry and refreshes the host screen. It runs from saveImage's onPostExecute,
     * after any image file has been written and ImgName set.
     */
    public void save() {

        long nRs = 0;
        if (!etDebitRs.getText().toString().isEmpty()) {
            String Str = etDebitRs.getText().toString().replaceAll("[^0-9.]", "");
            // Rounds to the nearest whole unit; an item total shown as "80.5" becomes 81.
            nRs = Math.round(Double.parseDouble(Str));
        }

        String Old_InExDate_Id = "";

        // The old date id is kept so that, after an edit, the date row the entry used to belong to
        // can be recalculated or removed.
        if (id != -1) {
            Old_InExDate_Id = tmpinfo.getDateId();
        }

        // There is one date row per "dd/MM/yyyy" key. The first entry for a date creates it with
        // zero income and this amount as its expense.
        if (dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())) == null) {
            IncExDate incExDate = new IncExDate();
            incExDate.setDate(sdf.format(cal.getTime()));
            // The English weekday name with a trailing space, such as "Monday ".
            incExDate.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate.setIncomeRs("0");
            incExDate.setExpenceRs("" + (0 - nRs));

            dbManager.insertIncExDate(incExDate);
        }


        IncExInfo incExInfo = new IncExInfo();
        // The row is looked up again so that a date row inserted just above supplies its id.
        incExInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        incExInfo.setTime(sdf1.format(cal.getTime()));
        // Expenses are stored negative, so 500 becomes "-500"; onCreate drops the sign again when
        // editing.
        incExInfo.setRs("" + (0 - nRs));
        // -1 for both ids marks an entry that is not linked to either of those records.
        incExInfo.setCrDrId("-1");
        incExInfo.setViewId("-1");
        // The remark is stored exactly as the field holds it, including any breakdown written by a
        // panel.
        incExInfo.setRemark(etPersonDeetail.getText().toString());
        incExInfo.setImgName(ImgName);

        // Only a non-zero amount is written; zero shows the bilingual toast and leaves the dialog
        // as it is.
        if ((0 - nRs) != 0) {
            if (id == -1) {
                // The new row id goes into Globle.incExAnimId; the edit path stores the edited id
                // there.
                long idOfRow = dbManager.insertIncExInfo(incExInfo);
                Globle.incExAnimId = idOfRow;
            } else {
                // Update path: the existing row is overwritten in place under the same id.
                Globle.incExAnimId = id;
                dbManager.updateIncExInfo(id, incExInfo);
                // The old date's expense is recalculated without this entry. If no entries remain
                // for that date, its date row is deleted.
                dbManager.updateIncExDateExRs(Old_InExDate_Id);

                // A null or empty list both count as no entries.
                List<IncExInfo> incExInfoList = dbManager.fetchIncExInfoFromDateId(Old_InExDate_Id);
                if (incExInfoList == null || incExInfoList.size() <= 0) {
                    dbManager.deleteIncExDateFrimId(Old_InExDate_Id);
                }
            }
            // Diagnostic log only; it does not affect the save.
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");

            // The new date's totals are recalculated after the insert or update; when the date did
            // not change, this repeats the recalculation done above for the same id.
            dbManager.updateIncExDateExRs(incExInfo.getDateId());
            // Cleared and refilled in place so that the adapter, which holds this same list, sees
            // the new data.
            incExDateList.clear();

            // Rows are ordered by FregmentCounter.BubbleSortAscMethod before display.
            incExDateList.addAll(FregmentCounter.BubbleSortAscMethod(dbManager.fetchIncExDate()));

            long TotalIncome = 0,TotalExpence = 0;

            // TotalIncome ends up as the balance: income plus the (negative) expenses of every date
            for (int i = 0; i < incExDateList.size(); i++) {
                // long += double converts the sum back to long at each step, truncating toward
                // zero. A stored "150.5" added to 0 contributes 150.
                TotalIncome += Double.parseDouble(incExDateList.get(i).getIncomeRs());
                TotalIncome += Double.parseDouble(incExDateList.get(i).getExpenceRs());
                // Only expenses, which are stored negative, so this total is zero or below; two
                // dates with -300 and -500 give -800.
                TotalExpence += Double.parseDouble(incExDateList.get(i).getExpenceRs());
            }

            // With dates holding income 1000 and expense -300, and income 0 and expense -500, the
            // balance is 1000 - 300 + 0 - 500 = 200, which is formatted with the Indian-locale
            // currency format.
            Format IndFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String Balance = IndFormat.format(TotalIncome);

            // The sign of the balance picks the text colour and both bottom bar backgrounds from
            // Globle; 200 uses the credit and greater colours.
            if (TotalIncome > 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColorinex));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            } else if (TotalIncome < 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            } else if (TotalIncome == 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }

            // Globle.getRs is applied to the formatted balance before display.
            txtChatTotalRs.setText(Globle.getRs(Balance));

            // The same formatter is reused for the expense total shown in txtDebitCount.
            Balance = IndFormat.format(TotalExpence);
            txtDebitCount.setText(Globle.getRs(Balance));
            // With no date rows left, the hint message is shown in place of the list.
            if (incExDateList.size() == 0) {
                txtMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");
            } else {
                txtMsg.setText("");
            }

            incExpDateAdapter.notifyDataSetChanged();
            // Only new entries scroll to the last row. Posting lets the RecyclerView handle the
            // data change before it scrolls.
            if (id == -1) {
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(incExpDateAdapter.getItemCount() - 1);
                    }
                });
            }
            // Dismissing again is harmless when the save button has already closed the dialog.
            dismiss();
            // The database is exported after the dialog closes.
            dbManager.exportDb(0);
        } else {
            // Reached when the amount rounds to zero, for example an item total below 0.5.
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें..." , Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Recomputes the amount from the current expression for live preview, working on a copy of
     * operatorPositions so the shared list is not changed. An expression ending in an operator or
     * point leaves the previous amount untouched; an empty display clears it.
     */
    private void setTotal() {

        if (!textView.getText().toString().isEmpty()) {

            String str = ans;

            char LastChar = str.charAt(str.length() - 1);

            boolean strerror = (LastChar == '+' || LastChar == '-' || LastChar == '%' || LastChar == '*' || LastChar == '/' || LastChar == '.' || LastChar == '÷' || LastChar == 'x');

            if (!strerror) {

                // The copy lets the end index be appended without affecting later key presses.
                ArrayList<Integer> tmpopPos = new ArrayList<>();
                tmpopPos.addAll(operatorPositions);
                // The end index of the final operand; "12+3" gives [1, 3].
                tmpopPos.add(str.length() - 1);

                String StrAns = str + "=";

                int Operator1st = tmpopPos.get(0);
                float FirstNumber = Float.parseFloat(StrAns.substring(0, Operator1st + 1));

                float LastNumber = 0;
                float TotalAnsValue = FirstNumber;
                for (int i = 0; i < tmpopPos.size() - 1; i++) {
                    LastNumber = Float.parseFloat(StrAns.substring(tmpopPos.get(i) + 2, tmpopPos.get(i + 1) + 1));
                    if (StrAns.charAt(tmpopPos.get(i) + 1) == '+') {
                        TotalAnsValue = TotalAnsValue + LastNumber;
                    } else if (StrAns.charAt(tmpopPos.get(i) + 1) == '-') {
                        TotalAnsValue = TotalAnsValue - LastNumber;
                    } else if (StrAns.charAt(tmpopPos.get(i) + 1) == '/' || StrAns.charAt(tmpopPos.get(i) + 1) == '÷') {
                        TotalAnsValue = TotalAnsValue / LastNumber;
                    } else if (StrAns.charAt(tmpopPos.get(i) + 1) == '*' || StrAns.charAt(tmpopPos.get(i) + 1) == 'x') {
                        TotalAnsValue = TotalAnsValue * LastNumber;
                    } else if (StrAns.charAt(tmpopPos.get(i) + 1) == '%') {
                        TotalAnsValue = TotalAnsValue * LastNumber;
                        TotalAnsValue = TotalAnsValue / 100;
                    }
                }

                // Over 1E09F the amount is cleared rather than set; the expression itself is kept.
                if (TotalAnsValue < 1E09F) {

                    String tmp = String.valueOf(TotalAnsValue);
                    tmpopPos.clear();
                    NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String moneyString = formatter.format(TotalAnsValue);

                    // For "10÷4" the preview amount is 3, and the cursor is moved to the end.
                    etDebitRs.setText("" + Math.round(TotalAnsValue));
                    etDebitRs.setSelection(etDebitRs.getText().length());
                } else {
                    // Clearing runs the amount formatter, which cannot parse the empty text and
                    // leaves the field empty.
                    etDebitRs.setText(null);
                }
            }
        } else {
            // An empty display, as after a long press on delete, empties the amount.
            etDebitRs.setText(null);
        }

    }
    /**
     * Shared watcher for the rate, quantity and name fields of the item panel, keyed by the view
     * it was built with. Every change re-validates the edited row and then rebuilds the amount and
     * remark from all rows.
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

            // A rate field passes itself first and its quantity as the partner, and a quantity
            // field the other way round, so the limits in rateQtyChange apply to whichever field
            // was edited; both use three decimals.
            switch (view.getId()) {
                // Each row's rate, quantity and total views are passed together, so rows cannot
                // mix.
                case R.id.rate1:
                    rateQtyChange(rate1,qt1,total1,3);
                break;
                case R.id.rate2:
                    rateQtyChange(rate2,qt2,total2,3);
                    break;
                case R.id.rate3:
                    rateQtyChange(rate3,qt3,total3,3);
                    break;
                case R.id.rate4:
                    rateQtyChange(rate4,qt4,total4,3);
                    break;
                case R.id.rate5:
                    rateQtyChange(rate5,qt5,total5,3);
                    break;
                case R.id.rate6:
                    rateQtyChange(rate6,qt6,total6,3);
                    break;
                case R.id.rate7:
                    rateQtyChange(rate7,qt7,total7,3);
                    break;
                case R.id.rate8:
                    rateQtyChange(rate8,qt8,total8,3);
                    break;
                // The quantity cases mirror the rate cases with the arguments swapped.
                case R.id.qt1:
                    rateQtyChange(qt1,rate1,total1,3);
                    break;
                case R.id.qt2:
                    rateQtyChange(qt2,rate2,total2,3);
                    break;
                case R.id.qt3:
                    rateQtyChange(qt3,rate3,total3,3);
                    break;
                case R.id.qt4:
                    rateQtyChange(qt4,rate4,total4,3);
                    break;
                case R.id.qt5:
                    rateQtyChange(qt5,rate5,total5,3);
                    break;
                case R.id.qt6:
                    rateQtyChange(qt6,rate6,total6,3);
                    break;
                case R.id.qt7:
                    rateQtyChange(qt7,rate7,total7,3);
                    break;
                case R.id.qt8:
                    rateQtyChange(qt8,rate8,total8,3);
                    break;
            }
            // A field holding only "." is turned into "0." in all sixteen rate and quantity
            // fields, so the later parseFloat calls get a number. The setText runs this watcher
            // again on that field.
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



            // The edited field is looked up by id so that setItemRemark can clear it when the
            // total would exceed its limit.
            EditText rateTemp = findViewById(view.getId());
            setItemRemark(rateTemp);

        }
    }
    /**
     * Watcher for the denomination count fields. It computes the edited row's value, shows it in
     * that row's label, and when the overall total is non-zero rewrites both the amount and the
     * remark with a breakdown.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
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

            // Amount starts as the typed count and becomes count times face value in the matching
            // case.
            int Amount=0;
            boolean morthanarab=false;
            String str=s.toString();

            // An empty field counts as 0, so clearing a count gives that row a value of zero.
            if(!str.isEmpty())
            {
                Amount=Integer.parseInt(str);
            }

            String NumberStr="";

            // The ten cases differ only in face value and in which views they update.
            switch (view.getId()) {
                case R.id.et2000:
                    // 60,000 notes of 2000 make 120,000,000, which is over 1E08, so the count is
                    // cleared and the toast shown. The clearing re-runs this watcher with an empty
                    // field.
                    Amount = Amount * 2000;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    // Over the limit, only this row's count is cleared; the other rows keep their
                    // values.
                    if (morthanarab) {
                        et2000.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        // The label shows the row value through the Indian-locale currency format
                        // and the two Globle helpers.
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }

                    break;
                case R.id.et500:

                    Amount = Amount * 500;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et500.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et200:

                    Amount = Amount * 200;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et200.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et100:

                    Amount = Amount * 100;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et100.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et50:

                    Amount = Amount * 50;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et50.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et20:

                    Amount = Amount * 20;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et20.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et10:

                    Amount = Amount * 10;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et10.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et05:

                    Amount = Amount * 5;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et05.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et02:

                    Amount = Amount * 2;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et02.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
                case R.id.et01:

                    Amount = Amount * 1;

                    if (Amount > 1E08) {
                        morthanarab = true;
                    }
                    if (morthanarab) {
                        et01.setText("");
                        morthanarab();
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        String moneyString = formatter.format(Amount);
                        NumberStr = moneyString;

                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(NumberStr)));
                    }
                    break;
            }

            // Only a non-zero total overwrites the amount and the remark; once every count is
            // cleared, both keep their last values.
            if(getTotalRs()!=0) {
                etDebitRs.setText("" + getTotalRs());

                // One line per filled count, such as "500×3=1500", built in denomination order
                // from 2000 down to 1.
                String Remdetails="";
                if (!et2000.getText().toString().isEmpty()) {
                    Remdetails += "2000×" + et2000.getText().toString()+"=" +(Integer.parseInt(et2000.getText().toString())*2000)+"\n";
                }
                if (!et500.getText().toString().isEmpty()) {
                    Remdetails += "500×" + et500.getText().toString()+"=" +(Integer.parseInt(et500.getText().toString())*500)+"\n";
                }
                if (!et200.getText().toString().isEmpty()) {
                    Remdetails += "200×" + et200.getText().toString()+"=" +(Integer.parseInt(et200.getText().toString())*200)+"\n";
                }
                if (!et100.getText().toString().isEmpty()) {
                    Remdetails += "100×" + et100.getText().toString()+"=" +(Integer.parseInt(et100.getText().toString())*100)+"\n";
                }
                if (!et50.getText().toString().isEmpty()) {
                    Remdetails += "50×" + et50.getText().toString()+"=" +(Integer.parseInt(et50.getText().toString())*50)+"\n";
                }
                if (!et20.getText().toString().isEmpty()) {
                    Remdetails += "20×" + et20.getText().toString()+"=" +(Integer.parseInt(et20.getText().toString())*20)+"\n";
                }
                if (!et10.getText().toString().isEmpty()) {
                    Remdetails += "10×" + et10.getText().toString()+"=" +(Integer.parseInt(et10.getText().toString())*10)+"\n";
                }
                if (!et05.getText().toString().isEmpty()) {
                    Remdetails += "05×" + et05.getText().toString()+"=" +(Integer.parseInt(et05.getText().toString())*5)+"\n";
                }
                if (!et02.getText().toString().isEmpty()) {
                    Remdetails += "02×" + et02.getText().toString()+"=" +(Integer.parseInt(et02.getText().toString())*2)+"\n";
                }
                if (!et01.getText().toString().isEmpty()) {
                    Remdetails += "01×" + et01.getText().toString()+"=" +(Integer.parseInt(et01.getText().toString())*1)+"\n";
                }

                // With three 500s and two 100s the footer reads "Total 1700" and "[Total 5
                // Notes]".
                Remdetails += "=============\n";
                Remdetails += "Total "+getTotalRs()+"\n";
                Remdetails += "[Total "+getTotalNotes()+" Notes]";

                etPersonDeetail.setText(Remdetails);
            }
        }
    }

    /**
     * Writes a newly captured bitmap into the image folder under a time-based name, sets ImgName,
     * and then calls save() on the UI thread. With a null bitmap it writes nothing, and save()
     * still runs.
     */
    private class saveImage extends AsyncTask<Bitmap, Void, File> {


        /**
         * Built together with the task; it is dismissed when the task ends.
         */
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            // The name comes from the pattern "dd-MM-yy hh:mm:ss a" of the current moment,
            // followed by ".jpg".
            String fname = "";
            Date now;

            // A null bitmap skips the write, returns null and leaves ImgName unchanged.
            if (params[0] != null) {

                now = new Date();
                fname = (String) DateFormat.format("dd-MM-yy hh:mm:ss a", now);
                // Saved so the catch block can put the name back when the write fails.
                String prevName = ImgName;
                try {
                    String myFile = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(myFile+"/Cash Counter Lite/Income Expense Image");
                    File pictureFile = new File(folder, fname+".jpg");
                    // ImgName is assigned before the write. If the write fails, the previous name
                    // is restored, and that is what save() stores.
                    ImgName = fname+".jpg";
                    if(!folder.exists())
                    {
                        folder.mkdirs();
                    }
                    // The folder is created first because the stream cannot create missing
                    // directories.
                    FileOutputStream fOut = new FileOutputStream(pictureFile);
                    try {
                        // JPEG at quality 100; the stream is closed in finally even if compression
                        // throws.
                        params[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    // Set again after a successful write, so it holds the new file name when
                    // save() reads it.
                    ImgName = fname+".jpg";
                    return pictureFile;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ImgName = prevName;

                }
            }
            // Returned when there is no bitmap or the write failed; onPostExecute does not check
            // it.
            return null;
        }

        /**
         * The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground()
         */
        @Override
        protected void onPostExecute(File sb) {
            super.onPostExecute(sb);
            // save() runs after the write, so the stored entry names the file that was written.
            save();
            pdLoading.dismiss();
        }
    }
    /**
     * Writes the bitmap as a JPEG and then opens it in an external viewer, with a progress dialog
     * shown meanwhile.
     */
    private class saveOpenImage extends AsyncTask<Bitmap, Void, File> {


        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            Date now;

            if (params[0] != null) {

                now = new Date();
                try {
                    String myFile = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(myFile+"/Cash Counter Lite/.tmpImg");
                    File pictureFile;
                    // When editing, the file is created at the path formed from the entry's stored
                    // image name; otherwise it is temp.jpg inside the .tmpImg folder.
                    if (id != -1 && tmpinfo != null) {
                        pictureFile = new File(tmpinfo.getImgName());
                    }else {
                        pictureFile = new File(folder, "temp" + ".jpg");
                    }
                    if(!folder.exists())
                    {
                        folder.mkdirs();
                    }
                    FileOutputStream fOut = new FileOutputStream(pictureFile);
                    params[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // The name is set to "temp.jpg" in both cases once the write succeeds.
                    ImgName = "temp" + ".jpg";

                    return pictureFile;
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }
            return null;
        }

        /**
         * The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground()
         */
        @Override
        protected void onPostExecute(File sb) {
            super.onPostExecute(sb);
            pdLoading.dismiss();
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From API level N, the file is shared through the app's FileProvider with a read
            // grant; on older levels a plain file URI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName()+".provider", sb), "image/jpg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {intent.setDataAndType(Uri.fromFile(sb),"image/jpg");}
            // The viewer is started from the host activity with the NEW_TASK and CLEAR_TOP flags
            // set above.
            c.startActivity(intent);
        }
    }
}
