/*
 * Collects one debit entry for a single person in a dialog: an amount, a remark, a date and time
 * and an optional photo. It either creates a new row (id is -1) or edits tmpinfo. Three panels
 * that open and close in turn feed the amount: a left-to-right calculator driven by ans and
 * operatorPositions, a note counter, and an eight-row rate-times-quantity table. Each panel writes
 * its result into etDebitRs and a breakdown into the remark field. Saving dismisses the dialog
 * and, 150 ms later, runs saveImage, whose onPostExecute calls save(). save() stores the amount
 * negated, optionally mirrors it through saveIncEx, then reloads the person's entries into the
 * caller's list and views.
 */
package com.galletia.Cash_Calculator;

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

public class CustomDilogDebit extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Host activity. It supplies system services, resources and the shared preferences, receives
     * permission requests, and starts the image picker for a result.
     */
    public Activity c;
    TextView addmoreitem,textView;
    /**
     * Calculator expression in evaluator form: digits and '.', with '+', '-', '*' and '/' as
     * operators. The display in textView shows 'x' and '÷' instead. Each key adds exactly one
     * character to both strings, so an index into one is an index into the other.
     */
    private  String ans = "";
    /**
     * Index of the last character of each operand that an operator follows, recorded when the
     * operator key is pressed; for "12+3" the list holds 1. Every operator appended adds one
     * entry, and backspacing over an operator removes the last entry, so the list must stay in
     * step with ans.
     */
    ArrayList<Integer> operatorPositions = new ArrayList<>();
    public ImageView no;
    public Button yes;
    private Button one, two, three, four, five, six, seven, eight, nine, zero,
            divide, multiply, subtract, add, equal, delete, point;
    private Button btnShowCalc,btnShowCounter,btnShowitem;
    public TextView txtDate, txtTime;
    TextView txtHeading;
    /**
     * Stored file name of the entry's photo. When it is non-null the file already exists on disk,
     * so saving passes no bitmap to saveImage and keeps this name. When it is null but ImgBitmap
     * is set, a new photo still has to be written.
     */
    public String ImgName = null;
    /**
     * Read at save time. When checked, the saved entry is also passed to saveIncEx, and the state
     * is remembered for the next dialog.
     */
    public CheckBox chkAddIncEx;
    public EditText etDebitRs;
    /**
     * Photo held in memory: either a fresh picker result or, in edit mode, a scaled copy of the
     * stored file. While it is non-null, the camera button asks to delete the photo instead of
     * opening the picker.
     */
    public Bitmap ImgBitmap = null;
    AutoCompleteTextView etPersonDeetail;
    /**
     * The three helper panels, of which at most one is open at a time. moreitem holds the item
     * rows that are hidden until addmoreitem is tapped.
     */
    LinearLayout moreitem,layoutCalc,layout_item,layoutCounter;
    /**
     * One counter row per denomination; setLayout hides a row when the matching Globle flag is 0.
     */
    LinearLayout layout100, layout50, layout20, layout10, layout05, layout02, layout01, layout2000, layout500, layout200;
    /**
     * Inputs of the eight item rows. Row n pairs raten with qtn, shows their product in totaln and
     * takes its label from itemnname.
     */
    EditText  rate1, qt1, rate2, qt2, rate3, qt3, rate4, qt4, rate5, qt5, rate6, qt6,
            rate7, qt7, rate8, qt8;
    EditText item1name,item2name,item3name,item4name,item5name,item6name,item7name,item8name;


    TextView total1, total2, total3, total4, total5, total6, total7, total8;
      /**
       * Note counts per denomination and their row totals. The number in each name is the face
       * value used in getTotalRs.
       */
      EditText  et2000,et500,et200,et100,et50,et20,et10,et05,et02,et01;
      TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10,
            txt05, txt02, txt01;


    DBManager dbManager;
    String personName;
    /**
     * Caller's views that save() rewrites after storing: the balance text, the debit total and the
     * empty-list message.
     */
    public TextView txtChatTotalRs;
    TextView txtDebitCount;
    /**
     * Row id of the entry being edited, or -1 for a new entry. It decides between insert and
     * update in save(), and whether the chat list scrolls to its end.
     */
    int id;
    RecyclerView recyclerViewChat;
    /**
     * Entry being edited. In onCreate its remark, amount, date and image fill the fields, provided
     * id is not -1.
     */
    CrDrInfo tmpinfo;
    CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * Chosen date and time of the entry. It starts at the current time, is overwritten by the
     * parsed stored date in edit mode, is changed by the date and time pickers, and is formatted
     * through sdf and sdf1 when saving.
     */
    Calendar cal;
    SimpleDateFormat sdf;
    SimpleDateFormat sdf1;
    TextView txtMsg;
    /**
     * Content Uri of the picker target file, or of the stored photo in edit mode. It is cleared
     * together with the photo fields when the photo is deleted.
     */
    Uri imageUri;
    RelativeLayout layoutbottom;
    RelativeLayout layoutChatName;
    LinearLayout layoutbottomtotal;

    CrDrAdapterChat crDrAdapterChat;
    /**
     * Caller's list of this person's entries. save() clears and refills this same list object
     * rather than replacing it, then notifies crDrAdapterChat.
     */
    List<CrDrInfo> cashInfoList;


    /**
     * Only stores references here; the layout is inflated later in onCreate, so no view of the
     * dialog exists yet. The caller's views passed in are the ones save() recolours and rewrites
     * after a successful store.
     */
    public CustomDilogDebit(Activity c, DBManager dbManager, CrDrAdapterChat crDrAdapterChat, List<CrDrInfo> cashInfoList, String personName, TextView txtChatTotalRs, TextView txtDebitCount, int id,
                            CrDrInfo tmpinfo, CrDrNameInfo currentCrDrNameInfoChat, RecyclerView recyclerViewChat, RelativeLayout layoutbottom, LinearLayout layoutbottomtotal, RelativeLayout layoutChatName, TextView txtMsg) {
        super(c);
        this.c = c;
        this.dbManager = dbManager;
        this.crDrAdapterChat = crDrAdapterChat;
        this.cashInfoList = cashInfoList;
        this.personName = personName;
        this.txtChatTotalRs = txtChatTotalRs;
        this.txtDebitCount = txtDebitCount;
        this.id = id;
        this.recyclerViewChat = recyclerViewChat;
        this.tmpinfo = tmpinfo;
        this.currentCrDrNameInfoChat = currentCrDrNameInfoChat;
        this.txtMsg = txtMsg;
        this.layoutbottom = layoutbottom;
        this.layoutChatName = layoutChatName;
        this.layoutbottomtotal = layoutbottomtotal;

        // cal starts at the current time, which becomes the default date and time of a new entry.
        cal = Calendar.getInstance();
        // Joined with a space, sdf and sdf1 give the stored form "dd/MM/yyyy hh:mm a". That is 10
        // + 1 + 8 = 19 characters, exactly the length the edit-mode parser in onCreate accepts.
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");

    }

    /**
     * Binds all views, attaches watchers and listeners, restores the checkbox, fills the remark
     * suggestions, then branches on edit versus new entry. The amount formatter is attached last,
     * after the edit-mode amount is written. A loaded amount therefore shows exactly as stored
     * until the user changes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_debit);

        yes = findViewById(R.id.btnSave);
        no = findViewById(R.id.btnClose);
        etDebitRs = findViewById(R.id.etDebit);
        etPersonDeetail = findViewById(R.id.etPersonRemark);
        // The amount field takes focus first and the keyboard is forced open, so typing can start
        // at once. The window's SOFT_INPUT_STATE_VISIBLE, set further down, asks for the keyboard
        // again when the window gains focus.
        etDebitRs.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etDebitRs, InputMethodManager.SHOW_FORCED);


        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);


        divide = findViewById(R.id.btnDiv);
        add = findViewById(R.id.btnPlus);
        subtract = findViewById(R.id.btnMinus);
        multiply = findViewById(R.id.btnMul);
        equal = findViewById(R.id.btnEqual);
        delete = findViewById(R.id.btnBack);
        one = findViewById(R.id.btn1);
        two = findViewById(R.id.btn2);
        three = findViewById(R.id.btn3);
        four = findViewById(R.id.btn4);
        five = findViewById(R.id.btn5);
        six = findViewById(R.id.btn6);
        seven = findViewById(R.id.btn7);
        eight = findViewById(R.id.btn8);
        nine = findViewById(R.id.btn9);
        point = findViewById(R.id.buttonPoint);
        zero = findViewById(R.id.btn0);
        btnShowCalc = findViewById(R.id.btnShowCalc);
        btnShowCounter = findViewById(R.id.btnShowCounter);
        btnShowitem = findViewById(R.id.btnShowitem);
        txtHeading=findViewById(R.id.txtHeading);


/////////////////////////////////////////////////////////////item///////////////////////////////////////////////////////////////////
        layout_item=findViewById(R.id.layout_item);
        // All three helper panels start hidden with the heading visible. Each toggle button later
        // shows one panel and hides the heading until that panel closes.
        layout_item.setVisibility(View.GONE);
        layoutCalc=findViewById(R.id.layoutCalc);
        layoutCalc.setVisibility(View.GONE);
        layoutCounter=findViewById(R.id.layoutCounter);
        layoutCounter.setVisibility(View.GONE);
        txtHeading.setVisibility(View.VISIBLE);

    // The extra item rows start hidden behind the addmoreitem link. Opening the item panel hides
    // them again each time.
    moreitem=findViewById(R.id.moreitem);
    moreitem.setVisibility(View.GONE);
    addmoreitem=findViewById(R.id.addmoreitem);
        textView=findViewById(R.id.txtCalc);


       item1name=findViewById(R.id.item1name);
       item2name=findViewById(R.id.item2name);
       item3name=findViewById(R.id.item3name);
       item4name=findViewById(R.id.item4name);
       item5name=findViewById(R.id.item5name);
       item6name=findViewById(R.id.item6name);
       item7name=findViewById(R.id.item7name);
       item8name=findViewById(R.id.item8name);


        rate1 = findViewById(R.id.rate1);
        rate2 = findViewById(R.id.rate2);
        rate3= findViewById(R.id.rate3);
        rate4 = findViewById(R.id.rate4);
        rate5 = findViewById(R.id.rate5);
        rate6 = findViewById(R.id.rate6);
        rate7 = findViewById(R.id.rate7);
        rate8 = findViewById(R.id.rate8);
        qt1 = findViewById(R.id.qt1);
        qt2 = findViewById(R.id.qt2);
        qt3= findViewById(R.id.qt3);
        qt4 = findViewById(R.id.qt4);
        qt5 = findViewById(R.id.qt5);
        qt6 = findViewById(R.id.qt6);
        qt7 = findViewById(R.id.qt7);
        qt8 = findViewById(R.id.qt8);
        total1 = findViewById(R.id.total1);
        total2 = findViewById(R.id.total2);
        total3= findViewById(R.id.total3);
        total4 = findViewById(R.id.total4);
        total5 = findViewById(R.id.total5);
        total6 = findViewById(R.id.total6);
        total7 = findViewById(R.id.total7);
        total8 = findViewById(R.id.total8);


/////////////////////////////////////////////Counter//////////////////////////////////////////////////
        layout2000 = findViewById(R.id.layout2000);
        layout500 = findViewById(R.id.layout500);
        layout200 = findViewById(R.id.layout200);
        layout100 = findViewById(R.id.layout100);
        layout50 = findViewById(R.id.layout50);
        layout20 = findViewById(R.id.layout20);
        layout10 = findViewById(R.id.layout10);
        layout05 = findViewById(R.id.layout05);
        layout02 = findViewById(R.id.layout02);
        layout01 = findViewById(R.id.layout01);
        et2000 = findViewById(R.id.et2000);
        et500 = findViewById(R.id.et500);
        et200 = findViewById(R.id.et200);
        et100 = findViewById(R.id.et100);
        et50 = findViewById(R.id.et50);
        et20 = findViewById(R.id.et20);
        et10 = findViewById(R.id.et10);
        et05 = findViewById(R.id.et05);
        et02 = findViewById(R.id.et02);
        et01 = findViewById(R.id.et01);
        txt2000 = findViewById(R.id.txt2000);
        txt500 = findViewById(R.id.txt500);
        txt200 = findViewById(R.id.txt200);
        txt100 = findViewById(R.id.txt100);
        txt50 = findViewById(R.id.txt50);
        txt20 = findViewById(R.id.txt20);
        txt10 = findViewById(R.id.txt10);
        txt05 = findViewById(R.id.txt05);
        txt02 = findViewById(R.id.txt02);
        txt01 = findViewById(R.id.txt01);


        // Each counter field gets its own watcher instance that remembers the field. The shared
        // afterTextChanged can then switch on which denomination changed.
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



        // Rate, quantity and item-name fields share GenericTextWatcher1. The name fields match no
        // switch case there, but they still rebuild the remark through setItemRemark, so renaming
        // an item updates the remark.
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

        chkAddIncEx = findViewById(R.id.chkAddInEx);


        // Restores the checkbox from Globle.isSaveIncEx. The save button writes that value back to
        // SharedPreferences, so the last choice carries over to the next dialog.
        if (Globle.isSaveIncEx == 1) {
            chkAddIncEx.setChecked(true);
        } else {
            chkAddIncEx.setChecked(false);
        }


        // Suggestions come from dbManager.fetchCrDrUniqRemark. Null and empty remarks are skipped
        // so the dropdown never offers a blank row, and threshold 1 makes it appear after the
        // first typed character.
        List<CrDrInfo> crDrInfos = dbManager.fetchCrDrUniqRemark();
        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < crDrInfos.size(); i++) {
            if (crDrInfos.get(i).getRemark() != null && crDrInfos.get(i).getRemark().length() != 0)
                stringList.add(crDrInfos.get(i).getRemark());
        }


        ArrayAdapter<String> adapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_item, stringList);
        etPersonDeetail.setThreshold(1);//will start working from first character
        etPersonDeetail.setAdapter(adapter);

        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // ClickListener wires the panel toggles, the field listeners and the calculator keys.
        // setLayout then hides counter rows for denominations switched off in Globle.
        ClickListener();
        setLayout();

        // Edit mode needs both a real id and the entry object. Otherwise the dialog opens as a new
        // entry at the current time.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Entry");

            etPersonDeetail.setText(tmpinfo.getRemark());
            // Stored debit amounts carry a leading minus sign, which substring(1) drops, so "-500"
            // is shown as "500".
            etDebitRs.setText("" + tmpinfo.getRs().substring(1));
            //Parse Date Time
            String stringDate = tmpinfo.getDate().trim();
            // Parses the form written by save(). Splitting on '/' gives the day, the month and
            // "yyyy hh:mm a". Splitting that on spaces gives the year, the time and the AM/PM
            // marker, and the time splits on ':' into hour and minute. Any other length or shape
            // leaves cal unchanged, and a number parse error is swallowed by the catch.
            try {
                if (stringDate.length() == 19) {
                    String[] arySlash = stringDate.split("/");
                    if (arySlash.length == 3) {
                        String[] arry = arySlash[2].split(" ");
                        if (arry.length == 3) {
                            String[] arry2 = arry[1].split(":");
                            if (arry2.length == 2) {
                                cal.set(Calendar.DATE, Integer.valueOf(arySlash[0]));
                                // Calendar months count from 0, so a stored month "03" becomes
                                // index 2.
                                cal.set(Calendar.MONTH, Integer.valueOf(arySlash[1]) - 1);
                                cal.set(Calendar.YEAR, Integer.valueOf(arry[0]));

                                // Calendar.HOUR is the 12-hour field, so the stored hh value goes
                                // in as written. The AM_PM marker set below decides morning or
                                // afternoon, so "02" with "PM" ends up as 14:00.
                                cal.set(Calendar.HOUR, Integer.valueOf(arry2[0]));
                                cal.set(Calendar.MINUTE, Integer.valueOf(arry2[1]));

                                // Calendar.HOUR holds 0-11 and the calendar is lenient, so an hour
                                // of 12 carries over. Both branches write hour 0 instead.
                                if (arry[2].toLowerCase().equals("pm")) {
                                    if (Integer.valueOf(arry2[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    }
                                    cal.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(arry2[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    }
                                    cal.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

            // Shows whatever cal holds after parsing. That is the current time when the stored
            // text had an unexpected shape.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));

            //Parse Date Time End

            //Parse Img
            if (tmpinfo.getImgName() != null) {
                // Posting to the button defers the decode until after onCreate returns. The
                // button's width and height, used for scaling the photo, can then be measured
                // values.
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The stored photo is looked up by name in the same fixed folder under
                            // external storage that saveImage writes to.
                            String root = Environment.getExternalStorageDirectory().toString();
                            File file = new File(root + "/Cash Counter Lite/Credit Debit Image/" + tmpinfo.getImgName());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            // A missing or unreadable file decodes to null, which leaves the
                            // camera icon and all photo fields unchanged.
                            if (bitmap != null) {
                                // ImgBitmap holds this copy scaled to the button. Saving an edited
                                // entry keeps the stored file, because ImgName is set.
                                Bitmap rotatedBitmap = Bitmap.createScaledBitmap(bitmap, no.getWidth(), no.getHeight(), true);
                                // The camerabtn2 icon marks a photo as attached. The delete branch
                                // of the camera button is chosen by ImgBitmap being non-null, not
                                // by the icon.
                                Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
                                no.setImageDrawable(d);
                                ImgBitmap = rotatedBitmap;
                                ImgName = tmpinfo.getImgName();
                                // Kept so the delete branch of the camera button knows which file
                                // the photo came from.
                                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            //Parse Image End

        } else {
            // New entry: the heading is set, and the date and time fields show the current time
            // held in cal.
            txtHeading.setText("Debit Give (उधार देना)");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }



        // Reformats the amount with thousands separators while the user types, and empties the
        // field when the formatted amount grows too long.
        etDebitRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is detached while it rewrites the text. Without that, setText would
                // call this method again from inside itself.
                etDebitRs.removeTextChangedListener(this);

                try {
                    String etText = editable.toString();
                    // Separators from the previous pass are stripped so the text parses again. For
                    // example, "1,234" plus a typed 5 reads "1,2345", becomes "12345" and is shown
                    // as "12,345".
                    if (etText.contains(","))
                        etText = etText.replaceAll(",", "");

                    // Text that is not a whole number throws here, and the catch leaves it
                    // unformatted. Examples are "15.0" written by the calculator and an empty
                    // field.
                    long number = Long.parseLong(etText);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("##,##,##,###");
                    String formattedString = formatter.format(number);

                    //setting text after format to EditText
                    etDebitRs.setText(formattedString);
                    // Moves the cursor to the end, because replacing the whole text would
                    // otherwise reset its position.
                    etDebitRs.setSelection(etDebitRs.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Reattached before the length check. The setText("") below therefore runs this
                // method once more with empty text, which fails to parse and passes the check, so
                // it stops there.
                etDebitRs.addTextChangedListener(this);

                // Formatted amounts of up to nine digits fit in 11 characters, as in 999,999,999.
                // A tenth digit makes 13 characters, so the field is cleared and the over-limit
                // toast shown. Unformatted text, such as a decimal result, is measured by its raw
                // length.
                if (etDebitRs.getText().toString().length() > 11) {
                    etDebitRs.setText("");
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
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
     * Hides the counter rows for denominations whose Globle flag is 0 and shows the rest. Hidden
     * fields are not cleared, so a count already typed into one still enters getTotalRs and
     * getTotalNotes.
     */
    public void setLayout() {
        if (Globle.Rs2000 == 0) {
            layout2000.setVisibility(View.GONE);
        } else {
            layout2000.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs500 == 0) {
            layout500.setVisibility(View.GONE);
        } else {
            layout500.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs200 == 0) {
            layout200.setVisibility(View.GONE);
        } else {
            layout200.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs100 == 0) {
            layout100.setVisibility(View.GONE);
        } else {
            layout100.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs50 == 0) {
            layout50.setVisibility(View.GONE);
        } else {
            layout50.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs20 == 0) {
            layout20.setVisibility(View.GONE);
        } else {
            layout20.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs10 == 0) {
            layout10.setVisibility(View.GONE);
        } else {
            layout10.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs05 == 0) {
            layout05.setVisibility(View.GONE);
        } else {
            layout05.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs02 == 0) {
            layout02.setVisibility(View.GONE);
        } else {
            layout02.setVisibility(View.VISIBLE);
        }
        if (Globle.Rs01 == 0) {
            layout01.setVisibility(View.GONE);
        } else {
            layout01.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Recomputes the item-table total, writes it to the amount field and replaces the whole remark
     * with one line per filled row. A remark typed by hand is therefore overwritten whenever any
     * item field changes. Returns false, after clearing the edited field, when the total passes
     * 10,000,000.
     */
    public boolean setItemRemark(EditText editText){

        float total=getTotalItemValue();
        // For example, a rate of 99999 with a quantity of 101 gives 10,099,899. The field just
        // edited is emptied, and that setText runs the watcher again with a smaller total.
        if (total>10000000){
            editText.setText("");
           //more than arab
            morthanarab();
            return  false;
        }



        // The float total is written as text such as "100.0". The amount formatter cannot parse
        // that as a whole number and leaves it as written. With every row empty this writes "0.0",
        // which the save button reads as zero.
        etDebitRs.setText(""+total);
        String r="",q="",itemRemark = "";

        // A row counts only when both its rate and its quantity are filled. The "(n) name " prefix
        // is added only when the name is filled, so an unnamed row still lists its rate, quantity
        // and product.
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
        r=rate1.getText().toString();
       q=qt1.getText().toString();
            if (!item1name.getText().toString().isEmpty())
                itemRemark = "(1) "+item1name.getText().toString()+" ";

        // Operands are re-parsed to float and passed through Globle.getCalcRs. The remark
        // therefore shows the parsed values rather than the raw typed text.
        float v1 = Float.parseFloat(r);
        float v2 = Float.parseFloat(q);
        itemRemark = itemRemark
                  + Globle.getCalcRs("" + v1) + "x"
                 + Globle.getCalcRs("" + v2) + "="
                + Globle.getCalcRs("" + (v1 * v2)) + "\n";
       }

        // Rows 2 to 8 repeat the same pattern, each appending to the lines built so far in row
        // order.
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            if (!item2name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(2) "+item2name.getText().toString()+" ";

            float v3 = Float.parseFloat(rate2.getText().toString());
            float v4 = Float.parseFloat(qt2.getText().toString());
            itemRemark = itemRemark + Globle.getCalcRs("" + v3) + "x"
                     + Globle.getCalcRs("" + v4) + "="
                    + Globle.getCalcRs("" + (v3 * v4)) + "\n";
        }

        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            if (!item3name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(3) "+item3name.getText().toString()+" ";

            float v5 = Float.parseFloat(rate3.getText().toString());
            float v6 = Float.parseFloat(qt3.getText().toString());
            itemRemark = itemRemark + Globle.getCalcRs("" + v5) + "x"
                    + Globle.getCalcRs("" + v6) + "="
                    + Globle.getCalcRs("" + (v5 * v6)) + "\n";
        }

        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            if (!item4name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(4) "+item4name.getText().toString()+" ";

            float v7 = Float.parseFloat(rate4.getText().toString());
            float v8 = Float.parseFloat(qt4.getText().toString());
            itemRemark = itemRemark + Globle.getCalcRs("" + v7) + "x"
                    + Globle.getCalcRs("" + v8) + "="
                    + Globle.getCalcRs("" + (v7 * v8)) + "\n";
        }

        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            if (!item5name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(5) "+item5name.getText().toString()+" ";

            float v9 = Float.parseFloat(rate5.getText().toString());
            float v10 = Float.parseFloat(qt5.getText().toString());
            itemRemark = itemRemark +  Globle.getCalcRs("" + v9) + "x"
                    + Globle.getCalcRs("" + v10) + "="
                    + Globle.getCalcRs("" + (v9 * v10)) + "\n";
        }

        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            if (!item6name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(6) "+item6name.getText().toString()+" ";

            float v11 = Float.parseFloat(rate6.getText().toString());
            float v12 = Float.parseFloat(qt6.getText().toString());
            itemRemark = itemRemark + Globle.getCalcRs("" + v11) + "x"
                    + Globle.getCalcRs("" + v12) + "="
                    + Globle.getCalcRs("" + (v11 * v12)) + "\n";
        }

        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            if (!item7name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(7) "+item7name.getText().toString()+" ";

            float v13 = Float.parseFloat(rate7.getText().toString());
            float v14 = Float.parseFloat(qt7.getText().toString());
            itemRemark = itemRemark +  Globle.getCalcRs("" + v13) + "x"
                    + Globle.getCalcRs("" + v14) + "="
                    + Globle.getCalcRs("" + (v13 * v14)) + "\n";
        }

        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            if (!item8name.getText().toString().isEmpty())
                itemRemark = itemRemark + "(8) "+item8name.getText().toString()+" ";

            float v15 = Float.parseFloat(rate8.getText().toString());
            float v16 = Float.parseFloat(qt8.getText().toString());

            itemRemark = itemRemark + Globle.getCalcRs("" + v15) + "x"
                    + Globle.getCalcRs("" + v16) + "="
                    + Globle.getCalcRs("" + (v15 * v16)) + "\n";
        }



        // The separator and the total line are added only for a non-zero total, so a table with no
        // complete row leaves the remark empty.
        if (getTotalItemValue()!=0) {
            itemRemark = itemRemark + "=============\n";
            itemRemark = itemRemark + "Total Rs." + getTotalItemValue() + "/-";
        }


        // The whole remark is replaced on each call, not appended to.
        etPersonDeetail.setText(itemRemark);

        return true;
    }

    /**
     * Updates the line total from the edited field and its partner field.
     * If the edited value exceeds 99999 or has more than afterpointdigit decimals,
     * its last typed character is removed instead.
     */
    public void rateQtyChange(EditText rate,EditText qty,TextView total,int afterpointdigit){

        // The first field is whichever one was edited, because the watcher swaps rate and quantity
        // when a quantity changes. The limits apply to that field, and the second field only
        // supplies the multiplier.
        String mRate=rate.getText().toString();
        float t_rate=0;
        // A lone "." is not parsed and counts as 0 here. The watcher rewrites it to "0."
        // afterwards.
        if (!mRate.isEmpty() && !mRate.equals("."))
            t_rate= Float.parseFloat(mRate);
        boolean splitval=false;
        // With the limit of 3 used by every caller, "12.3456" splits into "12" and "3456". That is
        // four decimals, so the last character is cut, leaving "12.345".
        if (mRate.contains(".")){
            String[] removepoint=mRate.split("\\.");
            if (removepoint.length>1 && removepoint[1].length()> afterpointdigit)
                splitval=true;
        }
          // Values above 99999 are trimmed the same way: typing a sixth digit into "10000" gives
          // "100000", which is cut back to "10000".
          if (t_rate>99999 || splitval==true)
          {
              // setText re-enters the watcher with the shortened text. That text passes the checks
              // and recalculates the line total.
              rate.setText(mRate.substring(0, mRate.length() - 1));
              rate.setSelection(rate.getText().toString().length());

          }else {
              float t_qt=0;
              if (!qty.getText().toString().isEmpty())
                t_qt=Float.parseFloat(qty.getText().toString());
              float item=t_rate*t_qt;
              // Line total in en-IN currency format, for example 10 for a rate of 2.5 and a
              // quantity of 4, then passed through Globle.getRs and Globle.removeRsSymbol.
              total.setText(Globle.removeRsSymbol(Globle.getRs( NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(item))));
          }

        if (!qty.getText().toString().isEmpty())
            t_rate=Float.parseFloat(qty.getText().toString());
        else
            t_rate=0;
    }

     /**
      * Shows the shared over-limit toast, built from the toast2 layout. The counter and item-table
      * limit checks use it.
      */
     public void morthanarab(){
         LayoutInflater inflater = getLayoutInflater();
         View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
         TextView text = (TextView) layout.findViewById(R.id.text);
         text.setText("Can Not Add More Than 1 Arab");

         Toast toast = new Toast(c.getApplicationContext());
         toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
         toast.setDuration(Toast.LENGTH_SHORT);
         toast.setView(layout);
         toast.show();
     }

    /**
     * Sums rate times quantity over the rows where both fields are filled; half-filled rows count
     * as zero. setItemRemark compares this float sum with its 10,000,000 limit.
     */
    public float getTotalItemValue(){
        float total=0;
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate1.getText().toString())*Float.parseFloat(qt1.getText().toString());
        }
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate2.getText().toString())*Float.parseFloat(qt2.getText().toString());
        }
        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate3.getText().toString())*Float.parseFloat(qt3.getText().toString());
        }
        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate4.getText().toString())*Float.parseFloat(qt4.getText().toString());
        }
        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate5.getText().toString())*Float.parseFloat(qt5.getText().toString());
        }
        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate6.getText().toString())*Float.parseFloat(qt6.getText().toString());
        }
        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate7.getText().toString())*Float.parseFloat(qt7.getText().toString());
        }
        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            total =total+Float.parseFloat(rate8.getText().toString())*Float.parseFloat(qt8.getText().toString());
        }

        return total;
    }

    /**
     * Number of notes across all counter fields, visible or hidden, for the "[Total n Notes]" line
     * of the remark.
     */
    public int getTotalNotes() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty())
            total = total + Integer.parseInt(et2000.getText().toString());
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString());
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString());
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString());
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString());
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString());
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString());
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString());
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString());
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());

        return total;
    }

    /**
     * Rupee total of the counter: each count times its face value. For example, 3 in the 500 field
     * and 4 in the 10 field give 1500 + 40 = 1540.
     */
    public int getTotalRs() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty())
            total = total + 2000 * Integer.parseInt(et2000.getText().toString());
        if (!et500.getText().toString().isEmpty())
            total = total + 500 * Integer.parseInt(et500.getText().toString());
        if (!et200.getText().toString().isEmpty())
            total = total + 200 * Integer.parseInt(et200.getText().toString());
        if (!et100.getText().toString().isEmpty())
            total = total + 100 * Integer.parseInt(et100.getText().toString());
        if (!et50.getText().toString().isEmpty())
            total = total + 50 * Integer.parseInt(et50.getText().toString());
        if (!et20.getText().toString().isEmpty())
            total = total + 20 * Integer.parseInt(et20.getText().toString());
        if (!et10.getText().toString().isEmpty())
            total = total + +10 * Integer.parseInt(et10.getText().toString());
        if (!et05.getText().toString().isEmpty())
            total = total + +5 * Integer.parseInt(et05.getText().toString());
        if (!et02.getText().toString().isEmpty())
            total = total + +2 * Integer.parseInt(et02.getText().toString());
        if (!et01.getText().toString().isEmpty())
            total = total + +1 * Integer.parseInt(et01.getText().toString());

        return total;
    }

      /**
       * Empties the counter. Clearing each count fires its watcher, which writes a formatted zero
       * into the row total, so the row totals are blanked only after all the counts are cleared.
       */
      public void CleanAllData()
      {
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
     * Wires the three panel toggles, the listeners that close panels when a text field is used,
     * and the calculator keys. Opening one panel hides the other two and the heading. Closing a
     * panel fades and shrinks it over 300 ms, then hides it 5 ms before the animation ends and
     * restores the heading and button icons.
     */
    public void ClickListener() {

        // Toggles the calculator panel; whether it is open is read from layoutCalc.isShown().
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Vibration is controlled by the Globle.vibrstion setting, as on every key below.
                if (Globle.vibrstion == 1)
                    Globle.vibe.vibrate(30);
                // Closing the calculator evaluates the display like the equals key, and on success
                // the display shows the result. If the expression ends in an operator or point,
                // "Invalid" is shown and the panel still closes.
                if (layoutCalc.isShown()) {
                    if  (!textView.getText().toString().isEmpty())
                    {
                        String str=ans;
                        // ans cannot be empty while the display is non-empty, because every
                        // handler fills or clears both together. charAt on the last index is
                        // therefore in range.
                        char lastLetter = str.charAt(str.length()-1);
                        if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='*' ||lastLetter=='/' || lastLetter=='.' || lastLetter=='÷' || lastLetter=='x'){
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Invalid");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }else {
                            // Same left-to-right evaluation as the equals key. Operators apply in
                            // the order typed with no precedence, so 12+3x2 gives 30, not 18.
                            operatorPositions.add(str.length()-1);
                            str=str+'=';
                            // First operand: the characters up to and including the first recorded
                            // position.
                            float ret=Float.parseFloat(str.substring(0,operatorPositions.get(0)+1));
                            // Operand j+1 runs from two characters after position j up to and
                            // including position j+1, and its operator is the character right
                            // after position j.
                            for(int j=0;j<operatorPositions.size()-1;j++){
                                Log.d("aaaaaaa",str);
                                Log.d("aaaaaaa",str.substring(operatorPositions.get(j)+2,operatorPositions.get(j+1)+1));
                                float temp=Float.parseFloat(str.substring(operatorPositions.get(j)+2,operatorPositions.get(j+1)+1));
                                if (str.charAt(operatorPositions.get(j)+1)=='+')
                                    ret+=temp;
                                else if (str.charAt(operatorPositions.get(j)+1)=='-')
                                    ret-=temp;
                                else if (str.charAt(operatorPositions.get(j)+1)=='/' || str.charAt(operatorPositions.get(j)+1)=='÷')
                                    ret/=temp;
                                else if (str.charAt(operatorPositions.get(j)+1)=='*'|| str.charAt(operatorPositions.get(j)+1)=='x'){
                                    ret*=temp;
                                }else if (str.charAt(operatorPositions.get(j)+1)=='%' ){
                                    // A '%' in the expression takes that percentage of the running
                                    // value: 200%10 gives 20.
                                    ret =ret* temp/100;
                                }
                            }

                            // Results below 1,000,000,000 are accepted when closing the panel.
                            if (ret < 1000000000) {

                                String s_ans = String.valueOf(ret);
                                // Positions are cleared because the result becomes the new single
                                // operand in both ans and the display.
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(s_ans);
                                textView.setText(ans);

                                // The remark takes focus, and the amount field gets the float
                                // result as text.
                                etPersonDeetail.requestFocus();
                                etDebitRs.setText("" + ret);
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                // Only the end index appended for this evaluation is removed. The
                                // expression and its positions stay as before, so the user can
                                // keep editing them.
                                operatorPositions.remove(operatorPositions.size() - 1);
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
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

                    // Starts the close animation from full size; the delayed runnable hides the
                    // panel just before it completes.
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300).start();
                    // 295 ms, just under the 300 ms animation, before the panel is hidden and the
                    // heading and icons return.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            // Focus goes back to the amount field only while it is still empty.
                            if (etDebitRs.getText().toString().isEmpty())
                            etDebitRs.requestFocus();
                        }
                    }, 300 - 5);
                    // Runs at once, before the delayed focus change. The keyboard is therefore
                    // shown for whichever field had focus at the click.
                    if (etDebitRs.hasFocus())
                    {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Hides the keyboard so it does not cover the on-screen calculator keys. The
                    // window token is null when the field is not attached.
                    if (etDebitRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDebitRs.getWindowToken(), 0);
                    }

                    // Open animation: from 10% opacity and half size to full over 300 ms.
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(0.1f);
                    layoutCalc.setScaleX(0.5f);
                    layoutCalc.setScaleY(0.5f);
                    layoutCalc.animate()
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(300).start();



                    // Opening the calculator hides the other two panels and the heading, and marks
                    // only the calculator icon as active.
                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });

        // Reveals the remaining item rows and hides the link. The link comes back the next time
        // the item panel is opened.
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);


            }
        });
            // Toggles the note counter panel. Closing moves focus to the remark when an amount
            // exists, otherwise to the amount field. Opening focuses the 2000 count field and asks
            // for the keyboard.
            btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globle.vibrstion == 1)
                    Globle.vibe.vibrate(30);



                if (layoutCounter.isShown()) {
                layoutCounter.setAlpha(1.0f);
                layoutCounter.setScaleX(1.0f);
                layoutCounter.setScaleY(1.0f);
                layoutCounter.animate()
                        .alpha(0.1f)
                        .scaleX(0.5f)
                        .scaleY(0.5f)
                        .setDuration(300)
                        .start();
                // Waits 295 ms, just under the 300 ms animation, before hiding the panel and
                // moving focus.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutCounter.setVisibility(View.GONE);

                        txtHeading.setVisibility(View.VISIBLE);

                        btnShowCalc.setBackgroundResource(R.drawable.calc1);
                        btnShowCounter.setBackgroundResource(R.mipmap.icone);
                        btnShowitem.setBackgroundResource(R.drawable.item);


                        // Focus goes to the end of the remark when an amount is already filled,
                        // otherwise back to the amount field.
                        if (!etDebitRs.getText().toString().isEmpty())
                        {
                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                        }
                        else
                            etDebitRs.requestFocus();

                    }
                }, 300 - 5);
                    // Checked right away, so the keyboard follows the focus held at the click, not
                    // the focus set by the runnable later.
                    if (etDebitRs.hasFocus())
                    {
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }

            } else {
             et2000.requestFocus();
                InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et2000, InputMethodManager.SHOW_IMPLICIT);


                // Open animation starts from 40% size here, slightly smaller than the calculator's
                // 50%.
                layoutCounter.setVisibility(View.VISIBLE);
                layoutCounter.setAlpha(0.1f);
                layoutCounter.setScaleX(0.4f);
                layoutCounter.setScaleY(0.4f);
                layoutCounter.animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(300)
                        .start();


                // Opening the counter hides the calculator and the item panel along with the
                // heading, and marks the counter icon as active.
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
        // Toggles the item panel. Closing behaves like the counter panel. Opening focuses the
        // first item name and collapses the extra rows.
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }


                    // Close path: fade and shrink, hide after 295 ms, then move focus to the
                    // remark if an amount exists, else to the amount field.
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);

                                    if (!etDebitRs.getText().toString().isEmpty())
                                    {
                                        etPersonDeetail.requestFocus();
                                        etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                                    }
                                    else
                                        etDebitRs.requestFocus();
                            }
                        }, 300 - 5);
                        if (etDebitRs.hasFocus())
                        {
                            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etDebitRs, InputMethodManager.SHOW_IMPLICIT);
                        }else{
                            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                     else {
                        item1name.requestFocus();
                         InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                         imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);
                        // Each opening starts with only the first rows showing and the add-more
                        // link visible, even when the hidden rows still hold values.
                        addmoreitem.setVisibility(View.VISIBLE);
                        moreitem.setVisibility(View.GONE);
                        layout_item.setVisibility(View.VISIBLE);
                        layout_item.setAlpha(0.1f);
                        layout_item.setScaleX(0.4f);
                        layout_item.setScaleY(0.4f);
                        layout_item.animate()
                                .alpha(1.0f)
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(300)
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

        // Tapping the amount field closes whichever panel is open. A tap on an unfocused EditText
        // gives it focus without a click, which the focus listener below handles. This listener
        // covers taps while the field already has focus.
        etDebitRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 300 - 5);

                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 300 - 5);

                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);


                        }
                    }, 300 - 5);
                }
            }
        });

        // Closes any open panel when the amount field gains focus by any route, using the same
        // close animation and delayed hide.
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
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);

                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);

                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }

                }
            }
        });
        // Same panel-closing behaviour for taps on the remark field while it already has focus.
        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }
                }
            }
        });

        // Same panel-closing behaviour when the remark field gains focus.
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
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }

                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);

                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 300 - 5);
                    }

                }
            }
        });

        // Digit keys append the same digit to ans and to the display, copy the display plus a
        // space into the remark, and let setTotal preview the result.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // Appending one character to both strings keeps operatorPositions valid as indexes
                // into either.
                ans=ans+"1";

                textView.setText(textView.getText()+"1");
                etPersonDeetail.setText(textView.getText().toString()+" ");
                // setTotal appends the separator and the running total to the remark just written.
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
                ans=ans+"2";
                textView.setText(textView.getText()+"2");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"3";
                textView.setText(textView.getText()+"3");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"4";
                textView.setText(textView.getText()+"4");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"5";
                textView.setText(textView.getText()+"5");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"6";
                textView.setText(textView.getText()+"6");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"7";
                textView.setText(textView.getText()+"7");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"8";
                textView.setText(textView.getText()+"8");
                etPersonDeetail.setText(textView.getText().toString()+" ");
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
                ans=ans+"9";
                textView.setText(textView.getText()+"9");
                etPersonDeetail.setText(textView.getText().toString()+" ");
                setTotal();
            }
        });
        // A point is accepted only after a digit, and only when the last operand has no point yet.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // An empty display takes no point, so an expression never starts with '.'.
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    char lastLetter = str.charAt(str.length()-1);
                    // Operands are the pieces between '-', '+', 'x', '÷' and '%' in the display.
                    // For "3.5+2" the last operand is "2", so a point is allowed; for "3.5" it is
                    // not.
                    String[] result = str.split("[-+x÷%]");


                    for (int x=0;x<result.length;x++)
                    {
                        Log.d("aaaaaaaaaaa", result[x]);
                    }

                    // The empty branch ignores the key. Unlike the digits, an accepted point does
                    // not rewrite the remark, and setTotal ignores an expression ending in '.'.
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'|| lastLetter=='.' ||result[result.length-1].contains(".")){

                    }else{
                        ans=ans+".";
                        textView.setText(textView.getText()+".");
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
                ans=ans+"0";
                textView.setText(textView.getText()+"0");
                etPersonDeetail.setText(textView.getText().toString()+" ");
                setTotal();
            }
        });

        // Backspace drops the last character of the display and copies the result into ans as
        // well.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    String str1="";
                    // Copies every character but the last, so "12+" becomes "12".
                    for (int j=0;j<str.length()-1;j++){
                                str1=str1+str.charAt(j);

                    }

                    // Removing an operator also drops its entry from operatorPositions. Digits and
                    // points have no entry, so nothing else needs undoing.
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'){
                        operatorPositions.remove(operatorPositions.size()-1);
                    }
                    ans=str1;
                    textView.setText(str1);
                    // The remark follows the shortened expression. setTotal then appends a fresh
                    // total if the expression now ends in a digit.
                    etPersonDeetail.setText(textView.getText().toString()+" ");
                }
                setTotal();
            }
        });

        // Long press clears the expression and the positions. setTotal then finds the display
        // empty and clears the amount field, while the remark keeps its last text.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                ans="";
                textView.setText(null);
                operatorPositions.clear();
               setTotal();

                return true;
            }
        });

        // Operator keys are ignored on an empty display, or right after another operator or a
        // point, so no operand is ever empty.
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'|| lastLetter=='.'){

                    }else {
                        // Records the index of the last operand character before the operator; for
                        // the display "12" that is 1.
                        operatorPositions.add(str.length()-1);
                        ans=ans+"/";
                        // The display shows '÷' and ans gets '/'. Both are one character, so the
                        // positions stay aligned.
                        textView.setText(textView.getText()+"÷");
                        etPersonDeetail.setText(textView.getText().toString()+" ");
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
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'|| lastLetter=='.'){

                    }else{
                        operatorPositions.add(str.length()-1);
                        ans=ans+"+";
                        textView.setText(textView.getText()+"+");
                        etPersonDeetail.setText(textView.getText().toString()+" ");
                    }
                }
                setTotal();
            }
        });

        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'|| lastLetter=='.'){

                    }else{
                        operatorPositions.add(str.length()-1);
                        ans=ans+"-";
                        textView.setText(textView.getText()+"-");
                        etPersonDeetail.setText(textView.getText().toString()+" ");
                    }
                }
                setTotal();
            }
        });
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()){
                    String str=textView.getText().toString();
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='x' ||lastLetter=='÷'|| lastLetter=='.'){

                    }else{
                        operatorPositions.add(str.length()-1);
                        ans=ans+"*";
                        textView.setText(textView.getText()+"x");
                        etPersonDeetail.setText(textView.getText().toString()+" ");
                    }
                }

                setTotal();
            }
        });
        // Evaluates the expression, makes the result the new starting operand and copies it into
        // the amount field. An expression ending in an operator or a point shows "Invalid" and
        // changes nothing.
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // The display is checked for emptiness, but ans is what gets evaluated; the two
                // always have the same length.
                if (!textView.getText().toString().isEmpty()) {
                    String str=ans;
                    char lastLetter = str.charAt(str.length()-1);
                    if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='*' ||lastLetter=='/' || lastLetter=='.' || lastLetter=='÷' || lastLetter=='x'){
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Invalid");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }else {
                        // The index of the final character closes the last operand. With ans
                        // "12+3*2" the positions become 1, 3 and 5, and the operands read are
                        // "12", "3" and "2", giving (12+3)*2 = 30.
                        operatorPositions.add(str.length()-1);
                        str=str+'=';
                        float ret=Float.parseFloat(str.substring(0,operatorPositions.get(0)+1));
                        for(int j=0;j<operatorPositions.size()-1;j++){
                            Log.d("aaaaaaa",str);
                            Log.d("aaaaaaa",str.substring(operatorPositions.get(j)+2,operatorPositions.get(j+1)+1));
                            float temp=Float.parseFloat(str.substring(operatorPositions.get(j)+2,operatorPositions.get(j+1)+1));
                            if (str.charAt(operatorPositions.get(j)+1)=='+')
                                ret+=temp;
                            else if (str.charAt(operatorPositions.get(j)+1)=='-')
                                ret-=temp;
                            else if (str.charAt(operatorPositions.get(j)+1)=='/' || str.charAt(operatorPositions.get(j)+1)=='÷')
                                ret/=temp;
                            else if (str.charAt(operatorPositions.get(j)+1)=='*'|| str.charAt(operatorPositions.get(j)+1)=='x'){
                                ret*=temp;
                            }else if (str.charAt(operatorPositions.get(j)+1)=='%' ){
                                // '%' takes that percentage of the running value, so 200%10 gives
                                // 20.
                                ret =ret*temp/100;
                            }
                        }

                        // Results of 10,000,000 or more clear the whole calculator and show the
                        // over-limit toast.
                        if (ret < 10000000) {

                            // The float result as text, such as "30.0", goes through
                            // Globle.getCalcRs before it becomes both the display and ans. Because
                            // positions are cleared, the next operator records its index against
                            // this new text.
                            String s_ans = String.valueOf(ret);
                            operatorPositions.clear();
                            textView.setText(Globle.getCalcRs(s_ans));
                            ans = Globle.getCalcRs(s_ans);

                            // The amount field gets the raw float text, which its formatter leaves
                            // unformatted.
                            etDebitRs.setText(""+ret);
                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());

                            // After a result the calculator panel is shown again with a 550 ms
                            // grow animation, with the counter, the item panel and the heading
                            // hidden.
                            layoutCounter.setVisibility(View.GONE);
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);

                            layoutCalc.setVisibility(View.VISIBLE);
                            layoutCalc.setAlpha(0.1f);
                            layoutCalc.setScaleX(0.4f);
                            layoutCalc.setScaleY(0.4f);
                            layoutCalc.animate()
                                    .alpha(1.0f)
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(550)
                                    .start();

                        } else {
                            // Overflow resets the calculator entirely, while the close-button path
                            // keeps the expression.
                            ans="";
                            textView.setText(null);
                            operatorPositions.clear();
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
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
     * Live preview after each key: evaluates the current expression, writes the result to the
     * amount field and appends a total line to the remark. An expression ending in an operator or
     * a point is left alone, and an empty display clears the amount.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()){
            String str=ans;
            char lastLetter = str.charAt(str.length()-1);
            if (lastLetter=='+' ||lastLetter=='-' ||lastLetter=='%' ||lastLetter=='*' ||lastLetter=='/' || lastLetter=='.'|| lastLetter=='÷' || lastLetter=='x'){

            }else{
                // A copy, so the preview never adds the final index to the stored list.
                List<Integer> localArrayList = new ArrayList<>();
                localArrayList.addAll(operatorPositions);
                localArrayList.add(str.length() - 1);
                str = str + '=';
                // With ans "20-5" and stored position 1, the copy gets 3 appended. 20 is read
                // first, then "5" with '-' at index 2, giving 15.
                float ret=Float.parseFloat(str.substring(0,localArrayList.get(0)+1));
                for (int j = 0; j < localArrayList.size() - 1; j++) {
                    // Operand j+1 lies between the character after operator j and the next
                    // recorded position.
                    float temp=Float.parseFloat(str.substring(localArrayList.get(j)+2,localArrayList.get(j+1)+1));

                    if (str.charAt(localArrayList.get(j) + 1) == '+')
                        ret += temp;
                    else if (str.charAt(localArrayList.get(j) + 1) == '-')
                        ret -= temp;
                    else if (str.charAt(localArrayList.get(j) + 1) == '/' || str.charAt(localArrayList.get(j) + 1) == '÷')
                        ret /= temp;
                    else if (str.charAt(localArrayList.get(j) + 1) == '*' || str.charAt(localArrayList.get(j) + 1) == 'x') {
                        ret *= temp;
                    }else if (str.charAt(localArrayList.get(j)+1)=='%' ){
                        ret =ret*temp/100;
                    }

                }



                // A result of 1,000,000,000 or more clears the amount field instead.
                if (ret<1000000000){
                    String s_ans=String.valueOf(ret);
                    localArrayList.clear();
                    String s1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(ret);

                   // The cursor moves to the end after the amount is replaced.
                   etDebitRs.setText(""+ret);
                   etDebitRs.setSelection(etDebitRs.getText().length());

                    // Appends to the remark that the key handler just set to the expression plus a
                    // space. The remark then reads the expression, a separator line and "Total
                    // Rs.15.0/-".
                    String totalremark=etPersonDeetail.getText().toString()+"\n=============\n";
                  totalremark=totalremark+"Total Rs."+ret+"/-";

                    etPersonDeetail.setText(totalremark);

                }else{
                    // An oversize preview clears the amount and leaves the remark as the key
                    // handler set it.
                    etDebitRs.setText(null);
                }
            }
        }else{
            // An empty display also empties the amount field, for example after a long press on
            // backspace.
            etDebitRs.setText(null);
        }

    }


    /**
     * Handles the four views registered in onCreate: the save button, the date and time fields,
     * and the camera button.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnSave:

                // Strips every character except digits and '.', then truncates toward zero.
                // "12,345" gives 12345, while "0.6" gives 0 and is rejected with the "Enter
                // Amount" toast. Stored debits are negative, hence the negation.
                long saverupees = etDebitRs.getText().toString().isEmpty() ? 0 : (long) (Float.parseFloat(etDebitRs.getText().toString().replaceAll("[^0-9.]", "")));
                saverupees = 0 - saverupees;
                // Only a non-zero amount proceeds; the check uses the truncated value.
                if (saverupees != 0) {

                    //SaveImage and HIde KeyBOard
                    if (etDebitRs.getWindowToken() != null) {
                        // The keyboard is hidden through the dialog window's context before the
                        // dialog is dismissed.
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDebitRs.getWindowToken(), 0);
                    }
                    // The image task starts 150 ms later. Its onPostExecute calls save(), so the
                    // database write happens only after any new photo file has been written.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            // A null argument makes doInBackground write nothing and return null,
                            // and onPostExecute still calls save().
                            new saveImage().execute(ImgName == null ? ImgBitmap : null);
                        }
                    }, 150);


                    // The dialog is dismissed right away. save() runs later from the posted task
                    // and dismisses again.
                    dismiss();

                    // Stores the checkbox state in Globle and in SharedPreferences under
                    // Globle.PrefIsSaveIncEx. onCreate reads it back through Globle.isSaveIncEx
                    // the next time.
                    if (chkAddIncEx.isChecked()) {
                        Globle.isSaveIncEx = 1;
                    } else {
                        Globle.isSaveIncEx = 0;
                    }
                    SharedPreferences.Editor editor = c.getSharedPreferences(Globle.myPref, 0).edit();
                    editor.putInt(Globle.PrefIsSaveIncEx, Globle.isSaveIncEx);
                    editor.apply();
                    Globle.nolistrefreshcode = 1;
                } else {

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("Enter Amount");

                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                }
                break;
            // Opens a date picker on cal's current day.
            case R.id.txtDate:
                int yrDate = cal.get(Calendar.YEAR);
                int mntDate = cal.get(Calendar.MONTH);
                int dayDate = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // Only the year, month and day of cal change, so a time picked earlier is
                        // kept.
                        cal.set(Calendar.YEAR, i);
                        cal.set(Calendar.MONTH, i1);
                        cal.set(Calendar.DAY_OF_MONTH, i2);
                        txtDate.setText(sdf.format(cal.getTime()));
                    }
                }, yrDate, mntDate, dayDate);
                datePickerDialog.show();
                break;
            case R.id.txtTime:
                // TimePickerDialog expects an hour from 0 to 23, so 12 is added in the afternoon:
                // HOUR 3 with AM_PM 1 opens the picker at 15.
                int hrTime = cal.get(Calendar.HOUR);
                if (cal.get(Calendar.AM_PM) == 1)
                    hrTime = hrTime + 12;

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {

                        // The picker returns an hour from 0 to 23. cal is given a 12-hour HOUR and
                        // an AM_PM marker, so 15 becomes HOUR 3 with PM.
                        cal.set(Calendar.HOUR, i);
                        cal.set(Calendar.MINUTE, i1);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        // 12 becomes HOUR 0 with PM, shown as 12 PM by sdf1. 0 stays HOUR 0 with
                        // AM.
                        if (i >= 12) {
                            cal.set(Calendar.HOUR, i - 12);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }
                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                }, hrTime, cal.get(Calendar.MINUTE), false);
                timePickerDialog.show();
                break;

            // The camera button has two roles: with no photo it starts the picker, and with a
            // photo it asks to delete it.
            case R.id.btnClose:
                if (ImgBitmap == null) {
                    // Without the camera permission it only requests it, so the user has to press
                    // the button again after granting.
                    if (!MainActivity.hasPermissions(c, "android.permission.CAMERA")) {
                        ActivityCompat.requestPermissions(c, new String[]{"android.permission.CAMERA"}, 1);
                    } else {
                        // The image folder under external storage is created if missing before the
                        // picker target inside it is built.
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Cash Counter Lite/Credit Debit Image");
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        // The picker intent receives a FileProvider Uri for the hidden .tmp.jpeg
                        // file in the image folder, under the package's ".provider" authority.
                        File file = new File(myDir, ".tmp.jpeg");
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

                        // Started through the host activity with
                        // FregmentCreditDebit.CAMERA_REQUEST_D, so the activity receives the
                        // result.
                        Intent chooseImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                        c.startActivityForResult(chooseImageIntent, FregmentCreditDebit.CAMERA_REQUEST_D);
                    }
                } else {
                    // Asks before deleting. Only when the file is gone after delete does the icon
                    // reset and ImgBitmap, ImgName and imageUri clear, so a later save stores the
                    // entry without a photo.
                    AlertDialog alertbox = new AlertDialog.Builder(c).setMessage("Are you sure to Delete this Image ?").setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                    String root = Environment.getExternalStorageDirectory().toString();
                                    String path = imageUri.getPath();
                                    File file = new File(path);
                                    file.delete();
                                    if (!file.exists()) {
                                        Drawable d = c.getResources().getDrawable(R.drawable.camerabtn);
                                        no.setImageDrawable(d);
                                        ImgBitmap = null;
                                        ImgName = null;
                                        imageUri = null;

                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }
                                }
                            }).show();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Dialog has no onActivityResult callback, so this runs only when the activity passes its
     * result here. ImgName is cleared so that saveImage writes the new bitmap under a fresh name
     * instead of keeping the old one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the bitmap is kept here; the file is written by saveImage when the entry is saved.
        if (requestCode == FregmentCreditDebit.CAMERA_REQUEST_D && resultCode == Activity.RESULT_OK) {

            Bitmap photo = ImagePicker.getImageFromResult(c, resultCode, data);
            Drawable d = c.getResources().getDrawable(R.drawable.camerabtn2);
            no.setImageDrawable(d);
            ImgBitmap = photo;
            ImgName = null;

        } else {
            // Any other result, including a cancelled pick, leaves the current photo as it is.
            Log.d("aaaaaaa", "aaaaaaaa");

        }
    }

    /**
     * Writes a new photo to the image folder off the UI thread, then runs save() on the UI thread.
     * Given null, it writes nothing and save() keeps the current ImgName.
     */
    private class saveImage extends AsyncTask<Bitmap, Void, File> {
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
        }

        @Override
        protected File doInBackground(Bitmap... bitmap) {
            // A null bitmap skips straight to returning null.
            if (bitmap[0] != null) {

                Date now = new Date();
                // The new file is named after the current time to the second, in the pattern
                // "dd-MM-yy hh:mm:ss a", plus ".jpg".
                String date = DateFormat.format("dd-MM-yy hh:mm:ss a", now).toString();
                // The previous name is remembered so it can be put back if writing fails.
                String prevImgName = ImgName;

                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + "/Cash Counter Lite/Credit Debit Image");
                    File pictureFile = new File(file, date + ".jpg");
                    ImgName = date + ".jpg";
                    // The folder is created on first use, before the output stream opens inside
                    // it.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream outStream = new FileOutputStream(pictureFile);
                    // The stream is closed in finally even when compress or flush throws. The
                    // outer catch then restores the previous ImgName.
                    try {
                        bitmap[0].compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                    ImgName = date + ".jpg";
                    // onPostExecute ignores the returned file and only calls save(), which reads
                    // ImgName.
                    return pictureFile;

                } catch (Throwable e) {
                    ImgName = prevImgName;
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();

                }

            }


            // Reached for a null bitmap or after a write failure; save() still runs afterwards.
            return null;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // save() runs only after doInBackground has finished, so the entry is stored with the
            // file name it leaves in ImgName.
            save();
            pdLoading.dismiss();
        }
    }

    private class saveOpenImage extends AsyncTask<Bitmap, Void, File> {
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected File doInBackground(Bitmap... bitmap) {
            if (bitmap[0] != null) {

                Date now = new Date();

                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + "/Cash Counter Lite/.tmpImg");
                    File pictureFile = null;
                    if (id != -1 && tmpinfo != null)
                        pictureFile = new File(tmpinfo.getImgName());
                    else
                        pictureFile = new File(file, "temp" + ".jpg");

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream outStream = new FileOutputStream(pictureFile);
                    bitmap[0].compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    ImgName = "temp" + ".jpg";
                    return pictureFile;

                } catch (Throwable e) {
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();

                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            pdLoading.dismiss();


            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri;
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", result);
                intent.setDataAndType(uri, "image/jpg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(result), "image/jpg");
            }

            c.startActivity(intent);


        }
    }


    /**
     * Builds the CrDr row from the fields, then inserts it when id is -1 or updates row id. It
     * also touches the person's CrDrName time and, when checked, mirrors the entry through
     * saveIncEx. Finally it reloads all of the person's entries to recompute running balances and
     * refresh the caller's totals, colours and list. A zero amount only shows a toast.
     */
    public void save() {

        // Unlike the save button, which truncates, this rounds. "1.5" passed the button's check as
        // 1 and is stored here as 2, that is Rs "-2".
        long saverupees = etDebitRs.getText().toString().isEmpty() ? 0 : (long) Math.round(Double.parseDouble(etDebitRs.getText().toString().replaceAll("[^0-9.]", "")));

        CrDrInfo crDrInfo = new CrDrInfo();
        crDrInfo.setName(personName);
        crDrInfo.setRemark(etPersonDeetail.getText().toString());
        // Stored negated, so an amount of 500 is saved as "-500". onCreate strips that sign again
        // when editing.
        crDrInfo.setRs("" + (0 - saverupees));
        crDrInfo.setViewId("-1");
        crDrInfo.setIncExId("-1");
        // The date and time are joined into the 19-character form that onCreate parses back in
        // edit mode; the separate time field is left empty.
        crDrInfo.setDate(sdf.format(cal.getTime()) + " " + sdf1.format(cal.getTime()));
        crDrInfo.setTime("");
        // Null when there is no photo; saveImage has set it by now if it wrote a new file.
        crDrInfo.setImgName(ImgName);

        if ((0 - saverupees) != 0) {
            long nowsaveadddebitid;

            // id -1 inserts and takes the new row id from insertCrDr. Otherwise row id is updated
            // in place and keeps its id.
            if (id == -1) {
                nowsaveadddebitid = dbManager.insertCrDr(crDrInfo);
            } else {
                nowsaveadddebitid = id;
                dbManager.updateCrDr(id, crDrInfo);
            }
            // The person's CrDrName record gets the current time, not the entry's chosen date, and
            // is written back.
            currentCrDrNameInfoChat.setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf1.format(Calendar.getInstance().getTime()));
            currentCrDrNameInfoChat.setTime("");
            dbManager.updateCrDrNameTime(currentCrDrNameInfoChat);

            // Stores the saved row id in Globle.crDrChatAnimId.
            Globle.crDrChatAnimId = nowsaveadddebitid;

            // Runs after the insert or update, so the row id is known and the IncEx record can be
            // linked to it.
            if (chkAddIncEx.isChecked()) {
                //Save
                saveIncEx(nowsaveadddebitid, crDrInfo.getName());
            }


            // The caller's list is refilled in place with the person's entries, in the order
            // returned by FregmentCreditDebit.BubbleSortAscMethod.
            cashInfoList.clear();
            cashInfoList.addAll(FregmentCreditDebit.BubbleSortAscMethod(dbManager.fetchCrDrFromName(personName)));

            long totalrs = 0;
            long creditrs = 0, Debitrs = 0;

            // Running balance: each entry's amount is added and the total so far stored as its
            // closing balance, so +500, -200 and -100 give 500, 300 and 200. Debitrs sums only the
            // negative amounts, here -300.
            for (int i = 0; i < cashInfoList.size(); i++) {
                // Each amount is parsed as a double, and the compound += narrows the sum to long.
                totalrs += Double.parseDouble(cashInfoList.get(i).getRs());
                creditrs += Double.parseDouble(cashInfoList.get(i).getRs());

                if (Double.parseDouble(cashInfoList.get(i).getRs()) < 0)
                    Debitrs += Double.parseDouble(cashInfoList.get(i).getRs());

                cashInfoList.get(i).setEClosingBal("" + totalrs);


            }

            // Balances are formatted in en-IN currency style before Globle.getRs is applied.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String Creditrs = format.format(creditrs);

            // The sign of the balance picks the total's text colour and the background of the
            // three caller layouts: positive, negative or zero.
            if (creditrs > 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            } else if (creditrs < 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            } else if (creditrs == 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }

            txtChatTotalRs.setText(Globle.getRs(Creditrs));

            String Debitrs1 = format.format(Debitrs);


            // The debit total's colour follows its sign in the same way as the balance.
            if (Debitrs > 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.creditColor));
            } else if (Debitrs < 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.debitColor));
            } else if (Debitrs == 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.blackColor));
            }
            txtDebitCount.setText("Dr. " + Globle.getRs(Debitrs1));

            // The empty-list message shows only when the reload found no entries for the person.
            if (cashInfoList.size() == 0) {
                txtMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");
            } else {
                txtMsg.setText("");
            }

            // The adapter is notified after the caller's list has been refilled.
            crDrAdapterChat.notifyDataSetChanged();
            // A new entry goes at the end of the list, so the list scrolls there. Posting runs the
            // scroll after the pending adapter update has been handled.
            if (id == -1) {
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                    }
                });

            }

            // Dismisses the dialog, which the save button already did, then calls
            // dbManager.exportDb(0).
            dismiss();
            dbManager.exportDb(0);
        } else {
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        }

    }

    //For Save Automatic Add incime expence
    public void saveIncEx(long crDrId, String name) {

        // Mirrors the saved entry into the IncEx tables. It finds or creates the IncExDate row for
        // cal's date, then inserts or updates the IncExInfo linked to crDrId, and finally calls
        // updateIncExDateExRs on that date row. The amount is rounded as in save() and stored
        // negated.
        long incExRs = !etDebitRs.getText().toString().isEmpty() ? Math.round(Double.parseDouble(etDebitRs.getText().toString().replaceAll("[^0-9.]", ""))) : 0;

        // previousIncomDetId is read before any insert, so it is empty exactly when no IncExDate
        // row existed for this date yet.
        IncExDate incExDate = dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime()));
        String previousIncomDetId = incExDate != null ? incExDate.getId() : "";

        if (incExDate == null) {
            //insert new entry
            incExDate = new IncExDate();
            incExDate.setDate(sdf.format(cal.getTime()));
            incExDate.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate.setIncomeRs("" + 0);
            // A new date row starts with income 0 and this amount negated as its expense.
            incExDate.setExpenceRs("" + (0 - incExRs));
            dbManager.insertIncExDate(incExDate);
        }

        IncExInfo incExInfo = new IncExInfo();
        // The date row is fetched again for its id, which also covers a row just inserted above.
        incExInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        incExInfo.setTime(sdf1.format(cal.getTime()));
        incExInfo.setRs("" + (0 -incExRs));
        incExInfo.setCrDrId(crDrId+"");
        incExInfo.setViewId("-1");
        // The remark is the person's name, ":- " and the entry's remark.
        incExInfo.setRemark(name + ":- " + etPersonDeetail.getText().toString());
        incExInfo.setImgName(ImgName);

        if (0 - incExRs != 0) {
            // An IncExInfo already linked to this crDrId, as when an entry is edited, is updated;
            // otherwise a new one is inserted.
            if (dbManager.fetchIncExInfoFromCRDRId(crDrId+"").size() > 0) {
                //update
                dbManager.updateIncExInfoFromCrDrId(crDrId, incExInfo);

                if (previousIncomDetId != "") {
                    // When a date row existed before this call, updateIncExDateExRs runs on it,
                    // and the row is deleted if it now has no IncExInfo left.
                    dbManager.updateIncExDateExRs(previousIncomDetId);
                    List<IncExInfo> incExInfoList = dbManager.fetchIncExInfoFromDateId(previousIncomDetId);
                    if (incExInfoList == null || incExInfoList.size() <= 0) {
                        //Delete IncEx Date
                        dbManager.deleteIncExDateFrimId(previousIncomDetId);
                    }
                }

            } else {
                //insert
                dbManager.insertIncExInfo(incExInfo);

            }

            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");
            // The date row the info now points to is passed to updateIncExDateExRs in both the
            // insert and the update case.
            dbManager.updateIncExDateExRs(incExInfo.getDateId());


        } else {
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Watches the item table's rate, quantity and name fields. It validates and totals the edited
     * row, turns a lone "." into "0.", and rebuilds the amount and the remark.
     */
    private class GenericTextWatcher1 implements TextWatcher {

        /**
         * The field this watcher was attached to; its id selects the case in afterTextChanged.
         */
        private View view;

        private GenericTextWatcher1(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {


            // Each rate case passes (rate, quantity) and each quantity case passes (quantity,
            // rate), so the limits apply to whichever field was edited. Every row allows three
            // decimals.
            switch (view.getId()) {

                case R.id.rate1: {
                    rateQtyChange(rate1, qt1, total1,3);

                    break;
                }
                case R.id.rate2: {
                    rateQtyChange(rate2, qt2, total2,3);

                    break;
                }
                case R.id.rate3: {
                    rateQtyChange(rate3, qt3, total3,3);

                    break;
                }
                 case R.id.rate4: {
                    rateQtyChange(rate4, qt4, total4,3);

                    break;
                }
                case R.id.rate5: {
                    rateQtyChange(rate5, qt5, total5,3);

                    break;
                }
                case R.id.rate6: {
                    rateQtyChange(rate6, qt6, total6,3);

                    break;
                }
                case R.id.rate7: {
                    rateQtyChange(rate7, qt7, total7,3);

                    break;
                }
                case R.id.rate8: {
                    rateQtyChange(rate8, qt8, total8,3);
                    break;
                }
                  case R.id.qt1: {
                    rateQtyChange(qt1, rate1, total1,3);

                    break;
                }
                case R.id.qt2: {
                    rateQtyChange(qt2, rate2, total2,3);

                    break;
                }
                case R.id.qt3: {
                    rateQtyChange(qt3, rate3, total3,3);

                    break;
                }
                 case R.id.qt4: {
                    rateQtyChange(qt4, rate4, total4,3);

                    break;
                }
                case R.id.qt5: {
                    rateQtyChange(qt5, rate5, total5,3);

                    break;
                }
                case R.id.qt6: {
                    rateQtyChange(qt6, rate6, total6,3);

                    break;
                }
                case R.id.qt7: {
                    rateQtyChange(qt7, rate7, total7,3);

                    break;
                }
                case R.id.qt8: {
                    rateQtyChange(qt8, rate8, total8,3);

                    break;
                }
            }

            // A lone "." in any field becomes "0." with the cursor at the end. That setText
            // re-enters this watcher once with "0.", which no longer matches, and the nested call
            // also runs setItemRemark.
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

            // findViewById returns the field this watcher holds. setItemRemark clears it when the
            // table total passes the limit.
            setItemRemark(findViewById(view.getId()));

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Watches the note-count fields. It shows each denomination's row total and, while the counter
     * total is non-zero, writes that total to the amount field and a breakdown to the remark.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String text = editable.toString();

            // An empty count counts as 0, which shows a formatted zero as the row total.
            int val = 0;
            if(!text.isEmpty()) {

                val=Integer.parseInt(text);
            }


            // Each case multiplies the count by its face value and checks the result against the
            // same limit.
            switch (view.getId()) {

                case R.id.et2000: {
                    int totrs = val * 2000;
                    // Row totals up to 100,000,000 are shown; above that the count is cleared and
                    // the over-limit toast shown. 200000 in the 500 field gives exactly
                    // 100,000,000 and is kept, while 200001 is cleared. Clearing re-enters this
                    // watcher with an empty count.
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et2000.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et500: {
                    int totrs = val * 500;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et500.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et200: {
                    int totrs = val * 200;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et200.setText("");
                        morthanarab();
                    }

                    break;
                }


                case R.id.et100: {
                    int totrs = val * 100;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et100.setText("");
                        morthanarab();
                    }
                    break;
                }

                case R.id.et50: {
                    int totrs = val * 50;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et50.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et20: {
                    int totrs = val * 20;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et20.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et10: {
                    int totrs = val * 10;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et10.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et05: {
                    int totrs = val * 5;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et05.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et02: {
                    int totrs = val * 2;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et02.setText("");
                        morthanarab();
                    }

                    break;
                }

                case R.id.et01: {
                    int totrs = val * 1;
                    if (totrs <= 100000000) {
                        String s2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(totrs);
                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(s2)));
                    } else {
                        et01.setText("");
                        morthanarab();
                    }
                    break;
                }



            }

            if (getTotalRs() != 0) {
                // The integer total goes to the amount field, where its formatter adds separators,
                // so 1540 shows as "1,540". When every count is empty or zero this block is
                // skipped and the amount and remark keep their previous text.
                etDebitRs.setText("" + getTotalRs());
                // Breakdown example: 3 in the 500 field and 4 in the 10 field give "500×3=1500",
                // "10×4=40", a separator line, "Total 1540" and "[Total 7 Notes]". This replaces
                // the whole remark.
                String aa = "";
                if (!et2000.getText().toString().isEmpty() )
                    aa = aa + "2000" + "×" + et2000.getText().toString() + "="
                            + Integer.parseInt(et2000.getText().toString()) * 2000 + "\n";
                if (!et500.getText().toString().isEmpty())
                    aa = aa + "500" + "×" + et500.getText().toString() + "="
                            + Integer.parseInt(et500.getText().toString()) * 500 + "\n";
                if (!et200.getText().toString().isEmpty() )
                    aa = aa + "200" + "×" + et200.getText().toString() + "="
                            + Integer.parseInt(et200.getText().toString()) * 200 + "\n";
                if (!et100.getText().toString().isEmpty())
                    aa = aa + "100" + "×" + et100.getText().toString() + "="
                            + Integer.parseInt(et100.getText().toString()) * 100 + "\n";
                if (!et50.getText().toString().isEmpty())
                    aa = aa + "50" + "×" + et50.getText().toString() + "="
                            + Integer.parseInt(et50.getText().toString()) * 50 + "\n";
                if (!et20.getText().toString().isEmpty() )
                    aa = aa + "20" + "×" + et20.getText().toString() + "="
                            + Integer.parseInt(et20.getText().toString()) * 20 + "\n";
                if (!et10.getText().toString().isEmpty() )
                    aa = aa + "10" + "×" + et10.getText().toString() + "="
                            + Integer.parseInt(et10.getText().toString()) * 10 + "\n";
                if (!et05.getText().toString().isEmpty())
                    aa = aa + "05" + "×" + et05.getText().toString() + "="
                            + Integer.parseInt(et05.getText().toString()) * 5 + "\n";
                if (!et02.getText().toString().isEmpty())
                    aa = aa + "02" + "×" + et02.getText().toString() + "="
                            + Integer.parseInt(et02.getText().toString()) * 2 + "\n";
                if (!et01.getText().toString().isEmpty())
                    aa = aa + "01" + "×" + et01.getText().toString() + "="
                            + Integer.parseInt(et01.getText().toString()) * 1 + "\n";
                aa = aa + "=============\n";
                aa = aa + "Total " + getTotalRs() + "\n";
                aa = aa + "[Total " + getTotalNotes() + " Notes]";
                etPersonDeetail.setText(aa);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }


}
