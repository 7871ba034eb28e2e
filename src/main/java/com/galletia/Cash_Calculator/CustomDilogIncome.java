/*
 * A dialog for adding a new income entry or editing an existing one: an amount, a remark, a date,
 * a time and an optional photo. Three collapsible helper panels fill the amount and the remark for
 * the user: a left-to-right calculator, a note counter and an eight-row item list. Text watchers
 * and key handlers keep the amount field and the remark field in step with whichever panel is
 * being used. Saving goes from onClick through the saveImage task, which may first write the photo
 * to external storage, and then to save(), which writes through DBManager and refreshes the host's
 * list, totals and colours. Camera results do not reach a Dialog by themselves, so the host
 * activity has to pass them to onActivityResult.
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
import java.io.OutputStream;
import java.math.BigDecimal;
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
 * Also acts as the click listener for the save button, the image control and the date and time
 * labels, which onCreate wires up; every other view gets its own anonymous listener in
 * ClickListener().
 */
public class CustomDilogIncome extends Dialog implements
        View.OnClickListener {
    /**
     * The host activity, used for system services, resources, toasts, permission requests and
     * startActivityForResult for the image picker.
     */
    public Activity c;
    public Button yes;
    /**
     * Bound to btnClose, but onClick treats it as the photo control: it picks an image when none
     * is attached and offers to delete one otherwise. Its icon switches between camerabtn and
     * camerabtn2, and its current size is the scale target when a stored image is loaded.
     */
    public ImageView no;

    /**
     * -1 for a new entry, otherwise the id of the entry being edited; save() uses it to choose
     * between insert and update and to decide whether to scroll the list to the end.
     */
    int id;
    /**
     * The entry being edited, or null; onCreate pre-fills the form from it and save() reads its
     * date id to recompute or remove the old date row.
     */
    IncExInfo tmpinfo;
    TextView txtMsg;
    /**
     * Owned by the host; save() clears and refills this same list object so the host adapter sees
     * the new rows after notifyDataSetChanged().
     */
    List<IncExDate> incExDateList;
    RecyclerView recyclerViewChat;
    IncExpDateAdapter incExpDateAdapter;
    private Button btnShowCalc, btnShowCounter,btnShowitem;
    LinearLayout layoutCalc,layoutCounter,layout_item;
    RelativeLayout  layoutbottom;
    LinearLayout  layoutbottomtotal;
    TextView addmoreitem;
    LinearLayout moreitem;
    TextView txtHeading;
    private Button one,two,three,four,five,six,seven,eight,nine,zero,delete;
    private Button subtract,add,multiply,divide,equal,point;
    /**
     * Calculator display; it holds the same characters as ans except that operators appear as 'x'
     * and '÷' instead of '*' and '/'.
     */
    TextView textView;
    /**
     * The calculator expression used for evaluation. Each key appends exactly one character here
     * and one to the display, so indexes in both strings line up. After a backspace it is replaced
     * by the display text, which is why the evaluators also accept 'x' and '÷'.
     */
    private String ans="";
    /**
     * For each operator in the expression, the index of the character just before it. For "12+3"
     * the list is [1], because '+' sits at index 2. The evaluators rely on this list to cut out
     * operands.
     */
    ArrayList<Integer> operatorPositions = new ArrayList<>();
    /**
     * Remark field with autocomplete; the calculator keys, the note counter and the item rows each
     * overwrite its whole text with their own summary.
     */
    AutoCompleteTextView etPersonDeetail;
    /**
     * Host view showing the overall balance; save() rewrites its text and colour.
     */
    public  TextView txtChatTotalRs;
    /**
     * Host view showing the summed income of all dates, rewritten by save().
     */
    TextView txtCreditCount;
    /**
     * Used for the remark suggestions and the edit pre-fill in onCreate, and for every write in
     * save().
     */
    DBManager dbManager;
    /**
     * A null name means ImgBitmap, if set, has not yet been written to disk, so saving passes it
     * to saveImage. A non-null name refers to a file already in the image directory, which save()
     * stores with the entry as it is.
     */
    public String ImgName = null;
    /**
     * A non-null value means a photo is attached; the btnClose handler uses this to choose between
     * picking a new image and deleting the current one.
     */
    public Bitmap ImgBitmap = null;
    /**
     * Content URI of the picker's output file or of the loaded stored image; the delete
     * confirmation reads its path.
     */
    Uri imageUri;
    /**
     * The selected date and time, shared by both pickers, both labels and save(). It starts at the
     * current moment.
     */
    Calendar cal;
    /**
     * sdf gives "dd/MM/yyyy", used both for the label and as the key that looks up the date row in
     * save(). sdf1 gives "hh:mm a" and is stored as the entry's time.
     */
    SimpleDateFormat sdf, sdf1;
    /**
     * Eight item rows. Row n uses itemNname, rateN, qtN and totalN, and rows are matched by number
     * in setItemRemark, getTotalItemValue and the watcher switch.
     */
    EditText item1name,item2name,item3name,item4name,item5name,item6name,item7name,item8name;
    EditText rate1,rate2,rate3,rate4,rate5,rate6,rate7,rate8;
    EditText qt1,qt2,qt3,qt4,qt5,qt6,qt7,qt8;
    TextView total1,total2,total3,total4,total5,total6,total7,total8;
    /**
     * Ten denomination rows for 2000, 500, 200, 100, 50, 20, 10, 5, 2 and 1. Each has a row layout
     * shown or hidden by setLayout, a count field and a subtotal label.
     */
    LinearLayout layout2000,layout500,layout200,layout100,layout50,layout20,layout10,layout05,layout02,layout01;
    /**
     * Amount field; its text may contain grouping commas or a decimal point, and both btnSave and
     * save() strip everything but digits and '.' before parsing.
     */
    public EditText etCreditRs;
    EditText et2000,et500,et200,et100,et50,et20,et10,et05,et02,et01;
    TextView txt2000,txt500,txt200,txt100,txt50,txt20,txt10,txt05,txt02,txt01;

    /**
     * Only stores references and seeds the calendar. Views are looked up in onCreate, so methods
     * that touch views must not run before the dialog is shown.
     */
    public CustomDilogIncome(Activity activity,
                             DBManager dbManager,
                             IncExpDateAdapter incExpDateAdapter,
                             List<IncExDate> incExDateList,
                             TextView txtChatTotalRs,
                             TextView txtCreditCount,
                             int id,
                             IncExInfo tmpinfo,
                             CrDrNameInfo crDrNameInfo,
                             RecyclerView recyclerViewChat, RelativeLayout layoutbottom, LinearLayout layoutbottomtotal, TextView txtMsg) {

        super(activity);
        this.c = activity;
        this.dbManager = dbManager;
        this.incExpDateAdapter = incExpDateAdapter;
        this.incExDateList = incExDateList;
        this.txtChatTotalRs = txtChatTotalRs;
        this.txtCreditCount = txtCreditCount;
        this.id = id;
        this.tmpinfo = tmpinfo;
        this.txtMsg = txtMsg;
        this.layoutbottom = layoutbottom;
        this.layoutbottomtotal = layoutbottomtotal;
        this.recyclerViewChat = recyclerViewChat;
        // Starts at the current date and time; in edit mode onCreate overwrites the fields it can
        // parse from the stored entry.
        cal = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");
    }


    /**
     * Binds every view, attaches the watchers, loads suggestions, wires the panel and calculator
     * listeners, pre-fills the form for edits and finally attaches the amount-formatting watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_income);
        yes = (Button) findViewById(R.id.btnSave);
        no = (ImageView) findViewById(R.id.btnClose);
        etCreditRs = (EditText) findViewById(R.id.etCredit);
        etPersonDeetail = (AutoCompleteTextView) findViewById(R.id.etPersonRemark);
        // Focuses the amount and forces the keyboard open so the user can type a figure right
        // away.
        etCreditRs.requestFocus();
        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up even though the dialog window may not be fully shown
        // yet.
        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_FORCED);

        txtDate=(TextView) findViewById(R.id.txtDate);
        txtTime=(TextView) findViewById(R.id.txtTime);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        divide= (Button) findViewById(R.id.btnDiv);
        add= (Button) findViewById(R.id.btnPlus);
        subtract= (Button) findViewById(R.id.btnMinus);
        multiply= (Button) findViewById(R.id.btnMul);
        equal= (Button) findViewById(R.id.btnEqual);
        delete= (Button) findViewById(R.id.btnBack);
        one= (Button) findViewById(R.id.btn1);
        two= (Button) findViewById(R.id.btn2);
        three= (Button) findViewById(R.id.btn3);
        four= (Button) findViewById(R.id.btn4);
        five= (Button) findViewById(R.id.btn5);
        six= (Button) findViewById(R.id.btn6);
        seven= (Button) findViewById(R.id.btn7);
        eight= (Button) findViewById(R.id.btn8);
        nine= (Button) findViewById(R.id.btn9);
        point= (Button) findViewById(R.id. buttonPoint);
        zero= (Button) findViewById(R.id.btn0);
        btnShowCalc =(Button)findViewById(R.id.btnShowCalc);
        btnShowCounter =(Button)findViewById(R.id.btnShowCounter);
        btnShowitem=(Button)findViewById(R.id.btnShowitem);
        txtHeading =(TextView)findViewById(R.id.txtHeading);
        layout_item =(LinearLayout)findViewById(R.id.layout_item);
        // All three helper panels start collapsed with the heading visible; the toggle buttons in
        // ClickListener() open one at a time.
        layout_item.setVisibility(View.GONE);

        layoutCalc =(LinearLayout)findViewById(R.id.layoutCalc);
        layoutCalc.setVisibility(View.GONE);

        layoutCounter =(LinearLayout)findViewById(R.id.layoutCounter);
        layoutCounter.setVisibility(View.GONE);
        txtHeading.setVisibility(View.VISIBLE);


        moreitem=findViewById(R.id.moreitem);
        // Item rows beyond the first group stay hidden until the addmoreitem link is tapped.
        moreitem.setVisibility(View.GONE);
        addmoreitem=findViewById(R.id.addmoreitem);


        textView = (TextView) findViewById(R.id.txtCalc);




        item1name= findViewById(R.id.item1name);
        item2name= findViewById(R.id.item2name);
        item3name= findViewById(R.id.item3name);
        item4name= findViewById(R.id.item4name);
        item5name= findViewById(R.id.item5name);
        item6name= findViewById(R.id.item6name);
        item7name= findViewById(R.id.item7name);
        item8name= findViewById(R.id.item8name);


        rate1= findViewById(R.id.rate1);
        rate2= findViewById(R.id.rate2);
        rate3= findViewById(R.id.rate3);
        rate4= findViewById(R.id.rate4);
        rate5= findViewById(R.id.rate5);
        rate6= findViewById(R.id.rate6);
        rate7= findViewById(R.id.rate7);
        rate8= findViewById(R.id.rate8);

        qt1= findViewById(R.id.qt1);
        qt2= findViewById(R.id.qt2);
        qt3= findViewById(R.id.qt3);
        qt4= findViewById(R.id.qt4);
        qt5= findViewById(R.id.qt5);
        qt6= findViewById(R.id.qt6);
        qt7= findViewById(R.id.qt7);
        qt8= findViewById(R.id.qt8);


        total1= findViewById(R.id.total1);
        total2= findViewById(R.id.total2);
        total3= findViewById(R.id.total3);
        total4= findViewById(R.id.total4);
        total5= findViewById(R.id.total5);
        total6= findViewById(R.id.total6);
        total7= findViewById(R.id.total7);
        total8= findViewById(R.id.total8);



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

        // Each count field gets its own watcher instance holding that field, so the one
        // GenericTextWatcher class can switch on the view id to know which denomination changed.
        GenericTextWatcher g2000 = new GenericTextWatcher(et2000);
        et2000.addTextChangedListener(g2000);
        GenericTextWatcher g500 = new GenericTextWatcher(et500);
        et500.addTextChangedListener(g500);
        GenericTextWatcher g200 = new GenericTextWatcher(et200);
        et200.addTextChangedListener(g200);
        GenericTextWatcher g100 = new GenericTextWatcher(et100);
        et100.addTextChangedListener(g100);
        GenericTextWatcher g50 = new GenericTextWatcher(et50);
        et50.addTextChangedListener(g50);
        GenericTextWatcher g20 = new GenericTextWatcher(et20);
        et20.addTextChangedListener(g20);
        GenericTextWatcher g10 = new GenericTextWatcher(et10);
        et10.addTextChangedListener(g10);
        GenericTextWatcher g05 = new GenericTextWatcher(et05);
        et05.addTextChangedListener(g05);
        GenericTextWatcher g02 = new GenericTextWatcher(et02);
        et02.addTextChangedListener(g02);
        GenericTextWatcher g01 = new GenericTextWatcher(et01);
        et01.addTextChangedListener(g01);

        // Rate and quantity fields share GenericTextWatcher1, which recomputes the row total and
        // rebuilds the remark.
        GenericTextWatcher1 g11 = new GenericTextWatcher1(rate1);
        rate1.addTextChangedListener(g11);
        GenericTextWatcher1 g21 = new GenericTextWatcher1(rate2);
        rate2.addTextChangedListener(g21);
        GenericTextWatcher1 g31 = new GenericTextWatcher1(rate3);
        rate3.addTextChangedListener(g31);
        GenericTextWatcher1 g41 = new GenericTextWatcher1(rate4);
        rate4.addTextChangedListener(g41);
        GenericTextWatcher1 g51 = new GenericTextWatcher1(rate5);
        rate5.addTextChangedListener(g51);
        GenericTextWatcher1 g61 = new GenericTextWatcher1(rate6);
        rate6.addTextChangedListener(g61);
        GenericTextWatcher1 g71 = new GenericTextWatcher1(rate7);
        rate7.addTextChangedListener(g71);
        GenericTextWatcher1 g81 = new GenericTextWatcher1(rate8);
        rate8.addTextChangedListener(g81);


        GenericTextWatcher1 g1q = new GenericTextWatcher1(qt1);
        qt1.addTextChangedListener(g1q);
        GenericTextWatcher1 g2q = new GenericTextWatcher1(qt2);
        qt2.addTextChangedListener(g2q);
        GenericTextWatcher1 g3q = new GenericTextWatcher1(qt3);
        qt3.addTextChangedListener(g3q);
        GenericTextWatcher1 g4q = new GenericTextWatcher1(qt4);
        qt4.addTextChangedListener(g4q);
        GenericTextWatcher1 g5q = new GenericTextWatcher1(qt5);
        qt5.addTextChangedListener(g5q);
        GenericTextWatcher1 g6q = new GenericTextWatcher1(qt6);
        qt6.addTextChangedListener(g6q);
        GenericTextWatcher1 g7q = new GenericTextWatcher1(qt7);
        qt7.addTextChangedListener(g7q);
        GenericTextWatcher1 g8q = new GenericTextWatcher1(qt8);
        qt8.addTextChangedListener(g8q);


        // Name fields use the same watcher; no switch case matches them, so a name edit only
        // rebuilds the remark text with the new name.
        GenericTextWatcher1 g1r = new GenericTextWatcher1(item1name);
        item1name.addTextChangedListener(g1r);
        GenericTextWatcher1 g2r = new GenericTextWatcher1(item2name);
        item2name.addTextChangedListener(g2r);
        GenericTextWatcher1 g3r = new GenericTextWatcher1(item3name);
        item3name.addTextChangedListener(g3r);
        GenericTextWatcher1 g4r = new GenericTextWatcher1(item4name);
        item4name.addTextChangedListener(g4r);
        GenericTextWatcher1 g5r = new GenericTextWatcher1(item5name);
        item5name.addTextChangedListener(g5r);

        GenericTextWatcher1 g6r = new GenericTextWatcher1(item6name);
        item6name.addTextChangedListener(g6r);
        GenericTextWatcher1 g7r = new GenericTextWatcher1(item7name);
        item7name.addTextChangedListener(g7r);
        GenericTextWatcher1 g8r = new GenericTextWatcher1(item8name);
        item8name.addTextChangedListener(g8r);




        // Suggestions come from the distinct remarks in the database; null and empty remarks are
        // skipped so the dropdown has no blank rows.
        List<IncExInfo> tmpincexinfolist = dbManager.fetchIncExInfoUniqRemark();
        List<String> tmplist = new ArrayList<String>();
        for (int i = 0; i < tmpincexinfolist.size(); i++) {
            if (tmpincexinfolist.get(i).getRemark() != null) {
                if (tmpincexinfolist.get(i).getRemark().length() != 0)
                    tmplist.add(tmpincexinfolist.get(i).getRemark());
            }
        }
        ArrayAdapter<String> madd = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item, tmplist);
        // A threshold of 1 shows suggestions after the first typed character.
        etPersonDeetail.setThreshold(1);
        etPersonDeetail.setAdapter(madd);

        // Asks the window to keep the soft keyboard visible when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Listeners are wired before the edit pre-fill, but the amount watcher is added only at
        // the end of this method, so the stored amount set below is neither reformatted nor
        // length-checked.
        ClickListener();
        setLayout();
        // Edit mode needs both a real id and the entry object; otherwise the dialog starts as a
        // blank new income entry.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Entry");
            etPersonDeetail.setText(tmpinfo.getRemark());
            etCreditRs.setText(tmpinfo.getRs()+"");
            // The stored time is trimmed so the length check below sees exactly "hh:mm a", 8
            // characters such as "03:45 PM".
            String tmpTime = tmpinfo.getTime().trim();
            // The entry stores only a date id, so the date string is fetched from its date row.
            String tmpIncExDate = dbManager.fetchIncExDateFromId(tmpinfo.getDateId()).getDate();
            // Any parse failure in this block is swallowed, leaving cal at the current moment or
            // partly updated, and the labels below still show whatever cal then holds.
            try {
                // Only a 10-character "dd/MM/yyyy" string is parsed into day, month and year
                // parts.
                if (tmpIncExDate.length() == 10) {
                    String[] tmpSpl = tmpIncExDate.split("/");
                    if (tmpSpl.length == 3) {
                        cal.set(Calendar.DATE, Integer.valueOf(tmpSpl[0]));
                        // The text month is 1-based and Calendar.MONTH is 0-based, so 1 is
                        // subtracted.
                        cal.set(Calendar.MONTH, Integer.valueOf(tmpSpl[1])-1);
                        cal.set(Calendar.YEAR, Integer.valueOf(tmpSpl[2]));
                    }

                }
                if (tmpTime.length() == 8) {
                    // Splits "03:45 PM" into the clock part and the AM/PM marker.
                    String[] tmpSpl = tmpTime.split(" ");
                    if (tmpSpl.length == 2) {
                        String[] tmpTmelSpl = tmpSpl[0].split(":");
                        if (tmpTmelSpl.length==2){
                            // Calendar.HOUR is the 12-hour field and runs 0 to 11, so a clock
                            // value of 12 is turned into 0 below.
                            cal.set(Calendar.HOUR, Integer.valueOf(tmpTmelSpl[0]));
                            cal.set(Calendar.MINUTE, Integer.valueOf(tmpTmelSpl[1]));
                            // "12:30 PM" becomes HOUR 0 with PM, which is half past noon; "12:10
                            // AM" becomes HOUR 0 with AM, just after midnight; "03:45 pm" becomes
                            // HOUR 3 with PM. The marker is compared in lower case.
                            if (tmpSpl[1].toLowerCase().equals("pm")) {
                                if(Integer.valueOf(tmpTmelSpl[0])==12)
                                    cal.set(Calendar.HOUR, 0);
                                cal.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                if(Integer.valueOf(tmpTmelSpl[0])==12)
                                    cal.set(Calendar.HOUR, 0);
                                cal.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }

                }

            } catch (Exception e) {
            }
            // The labels are filled from cal after parsing, so they reflect exactly what save()
            // will store.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
            // Only entries with a stored image name go on to load the image file.
            if (tmpinfo.getImgName() != null) {
                ImgName = tmpinfo.getImgName();
                // Posted to the view's queue so the work runs once the dialog view is attached,
                // when no normally has a measured size for createScaledBitmap; if the size is
                // still zero the call throws and the catch below logs it.
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String main_path = Environment.getExternalStorageDirectory().toString();
                            // Stored images live in a fixed directory under external storage and
                            // are looked up by the saved file name.
                            final File file = new File(main_path + "/Cash Counter Lite/Income Expense Image/" + tmpinfo.getImgName());
                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                            // A null bitmap, for example when the file is gone, leaves the form
                            // without an attached image.
                            if (bitmap != null) {
                                Bitmap bmpScal = Bitmap.createScaledBitmap(bitmap, no.getWidth(), no.getHeight(), true);
                                // The control shows the camerabtn2 icon rather than the photo; the
                                // scaled bitmap is only kept in ImgBitmap, which marks the image
                                // as attached.
                                Drawable drawable = c.getResources().getDrawable(R.drawable.camerabtn2);
                                no.setImageDrawable(drawable);
                                ImgBitmap = bmpScal;
                                ImgName=tmpinfo.getImgName();
                                // The URI uses the "<package>.provider" FileProvider authority so
                                // the delete confirmation has a path to work from.
                                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else {
            // New entry: the heading is set and both labels show the current date and time.
            txtHeading.setText("Income  ( आमदनी )");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }

        // Reformats the amount with grouping commas after each edit and clears it when the text
        // grows too long.
        etCreditRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below would call this same watcher again, so it is detached first and
                // reattached afterwards.
                etCreditRs.removeTextChangedListener(this); // disable text watcher
                try {
                    String originalString = s.toString();
                    Long longval;
                    // Commas from an earlier pass are removed so already formatted text parses
                    // again, for example "12,500" becomes "12500".
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, or text with a decimal point such as "1500.0" written by the
                    // item rows, makes parseLong throw; the catch leaves the text exactly as
                    // typed.
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // The pattern places the grouping separators; Locale.US makes the separator a
                    // comma, which save() and btnSave strip again before parsing.
                    formatter.applyPattern("##,##,##,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    etCreditRs.setText(formattedString);
                    // The cursor is moved to the end because replacing the text would otherwise
                    // reset it.
                    etCreditRs.setSelection(etCreditRs.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Reattached before the length check, so clearing the field below runs this
                // watcher once more on empty text, which fails to parse and passes the check.
                etCreditRs.addTextChangedListener(this);
                String tmpNo = etCreditRs.getText().toString();
                int tmpint = tmpNo.length();
                // The limit counts the commas as well as the digits; longer text is cleared and
                // the limit toast is shown.
                if (tmpint > 11) {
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
        });

    }

    /**
     * Shows a denomination row only when its Globle setting is non-zero and hides it when the
     * setting is 0; onCreate calls it once, after the row layouts are bound.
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
     * Rebuilds the amount and the remark from the item rows. It returns false, after clearing the
     * given field and showing the limit toast, when the rows total more than 1E07F; otherwise it
     * returns true.
     */
    public boolean setItemRemark(EditText r1toast) {
        String productRemark = "";
        // Rows with an empty rate or quantity count as zero, so the limit is checked against the
        // completed rows only.
        float totalItemValue = getTotalItemValue();
        if(totalItemValue>1E07F){
            // Clearing the edited field fires its watcher again, which rebuilds the amount and the
            // remark without that value.
            r1toast.setText("");
            morthanarab();
            return false;
        }

        // The float is written in plain decimal form, such as "1500.0" for 1500. The amount
        // watcher cannot parse that as a long and leaves it unformatted, and save() later strips
        // everything except digits and '.'.
        etCreditRs.setText(new BigDecimal(Float.toString(totalItemValue)).toPlainString());


        // A row is listed only when both its rate and quantity are filled; the name is an optional
        // "(1) name " prefix.
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            String tmpRemark1 = "";

            if (!item1name.getText().toString().isEmpty()) {
                tmpRemark1 = "(1) " + item1name.getText().toString() + " ";
            }
            // Float text such as "40.0" and "2.5" is what Globle.getCalcRs receives, since a float
            // concatenated with "" always carries a decimal part.
            float rateTxt = Float.parseFloat(rate1.getText().toString());
            float qty1Txt = Float.parseFloat(qt1.getText().toString());
            float tot1 = rateTxt * qty1Txt;
            // Row line shape: prefix, rate, "x", quantity, "=", row total and a newline; rate 40
            // and quantity 2.5 give a row total of 100.0.
            tmpRemark1 = tmpRemark1 + Globle.getCalcRs(rateTxt + "") + "x" + Globle.getCalcRs(qty1Txt + "") + "=" + Globle.getCalcRs("" + tot1) + "\n";
            productRemark = tmpRemark1;
        }

        // Rows 2 to 8 repeat the row 1 logic with their own number in the prefix and append to the
        // text built so far, so skipped rows leave no gap lines.
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            String tmpRemark2 = "";
            if (!item2name.getText().toString().isEmpty()) {
                tmpRemark2 = "(2) " + item2name.getText().toString() +" ";
            }
            float rateTxt = Float.parseFloat(rate2.getText().toString());
            float qty2Txt = Float.parseFloat(qt2.getText().toString());
            float tot2 = rateTxt * qty2Txt;
            tmpRemark2 = tmpRemark2 + Globle.getCalcRs(rateTxt + "") + "x" + Globle.getCalcRs(qty2Txt + "") + "=" + Globle.getCalcRs("" + tot2) + "\n";
            productRemark = productRemark + tmpRemark2;
        }

        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            String tmpRemark3 = "";
            if (!item3name.getText().toString().isEmpty()) {
                tmpRemark3 = "(3) " + item3name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate3.getText().toString());
            float qty3Txt = Float.parseFloat(qt3.getText().toString());
            float tot3 = rateTxt * qty3Txt;
            tmpRemark3 = tmpRemark3 + Globle.getCalcRs(rateTxt+ "") + "x" + Globle.getCalcRs(qty3Txt + "") + "=" + Globle.getCalcRs("" + tot3) + "\n";
            productRemark = productRemark + tmpRemark3;
        }

        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            String tmpRemark4 = "";
            if (!item4name.getText().toString().isEmpty()) {
                tmpRemark4 = "(4) " + item4name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate4.getText().toString());
            float qty4Txt = Float.parseFloat(qt4.getText().toString());
            float tot4 = rateTxt * qty4Txt;
            tmpRemark4 = tmpRemark4 + Globle.getCalcRs(rateTxt+ "") + "x" + Globle.getCalcRs(qty4Txt + "") + "=" + Globle.getCalcRs("" + tot4) + "\n";
            productRemark = productRemark + tmpRemark4;
        }

        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            String tmpRemark5 = "";
            if (!item5name.getText().toString().isEmpty()) {
                tmpRemark5 = "(5) " + item5name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate5.getText().toString());
            float qty5Txt = Float.parseFloat(qt5.getText().toString());
            float tot5 = rateTxt * qty5Txt;
            tmpRemark5 = tmpRemark5 + Globle.getCalcRs(rateTxt+ "") + "x" + Globle.getCalcRs(qty5Txt + "") + "=" + Globle.getCalcRs("" + tot5) + "\n";
            productRemark = productRemark + tmpRemark5;
        }

        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            String tmpRemark6 = "";
            if (!item6name.getText().toString().isEmpty()) {
                tmpRemark6 = "(6) " + item6name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate6.getText().toString());
            float qty6Txt = Float.parseFloat(qt6.getText().toString());
            float tot6 = rateTxt * qty6Txt;
            tmpRemark6 = tmpRemark6 + Globle.getCalcRs(rateTxt+ "") + "x" + Globle.getCalcRs(qty6Txt + "") + "=" + Globle.getCalcRs("" + tot6) + "\n";
            productRemark = productRemark + tmpRemark6;
        }

        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            String tmpRemark7 = "";
            if (!item7name.getText().toString().isEmpty()) {
                tmpRemark7 = "(7) " + item7name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate7.getText().toString());
            float qty7Txt = Float.parseFloat(qt7.getText().toString());
            float tot7 = rateTxt * qty7Txt;
            tmpRemark7 = tmpRemark7 + Globle.getCalcRs(rateTxt + "") + "x" + Globle.getCalcRs(qty7Txt + "") + "=" + Globle.getCalcRs("" + tot7) + "\n";
            productRemark = productRemark + tmpRemark7;
        }

        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            String tmpRemark8 = "";
            if (!item8name.getText().toString().isEmpty()) {
                tmpRemark8 = "(8) " + item8name.getText().toString() + " ";
            }
            float rateTxt = Float.parseFloat(rate8.getText().toString());
            float qty8Txt = Float.parseFloat(qt8.getText().toString());
            float tot8 = rateTxt * qty8Txt;
            tmpRemark8 = tmpRemark8 + Globle.getCalcRs(rateTxt + "") + "x" + Globle.getCalcRs(qty8Txt + "") + "=" + Globle.getCalcRs("" + tot8) + "\n";
            productRemark = productRemark + tmpRemark8;
        }
        // The footer is added only when some row has a value; rows totalling 130 end the text with
        // "=============" and "Total Rs.130.0/-".
        if(getTotalItemValue()!=0){
            productRemark =productRemark+"=============\n";
            productRemark =productRemark+"Total Rs."+ getTotalItemValue()+"/-";

        }
        // The whole remark is replaced, so any text the user typed there is lost on each rate,
        // quantity or name change.
        etPersonDeetail.setText(productRemark);
        return true;
    }


    /**
     * Despite the parameter names, the first field is the one just edited and the second is its
     * partner in the same row; the watcher passes (rate, qty) or (qty, rate). totalVal is the
     * number of decimal places allowed.
     */
    public void rateQtyChange(EditText rate1, EditText qt1, TextView total1, int totalVal) {
        String rateStr = rate1.getText().toString();
        // Empty text or a lone "." counts as 0, so the row total drops to 0 instead of throwing.
        float rateTxt = 0;
        if (!rateStr.isEmpty() && !rateStr.equals(".")) {
            rateTxt = Float.parseFloat(rateStr);
        }
        boolean flag = true;
        // With a limit of 3, "12.3456" has 4 decimals and is rejected.
        if (rateStr.contains(".")) {
            String[] tmpsplpoint = rateStr.split("\\.");
            if (tmpsplpoint.length > 1) {
                if (tmpsplpoint[1].length() > totalVal)
                    flag = false;
            }
        }
        // Values above 99999 are rejected, so 100000 is trimmed back to 10000.
        if (rateTxt > 99999) {
            flag = false;
        }
        if (flag) {
            // An empty partner counts as 0, so a row with only one side filled shows a total of 0.
            float tmpqtp1 = 0;
            if (!qt1.getText().toString().isEmpty()) {
                tmpqtp1 = Float.parseFloat(qt1.getText().toString());
            }
            float returnTot1 = tmpqtp1 * rateTxt;
            // The product is formatted as Indian-locale currency, then passed through the Globle
            // helpers before it reaches the row's total label.
            String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(returnTot1);
            total1.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));

        } else {
            // A rejected value loses its final character and the cursor goes to the end; this
            // setText fires the watcher again, which recomputes the row total with the shorter
            // value.
            rate1.setText(rateStr.substring(0, rateStr.length() - 1));
            rate1.setSelection(rate1.getText().toString().length());
        }

        if (!qt1.getText().toString().isEmpty()) {
            float tmprateTxt = Float.parseFloat(qt1.getText().toString());
        }

    }
    /**
     * Shows the shared limit message as a custom toast2 layout centred vertically, used by the
     * item rows and the note counter.
     */
    public void morthanarab(){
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
     * Sums rate times quantity over the rows where both are filled; rows (40, 2.5) and (10, 3)
     * give 100 + 30 = 130. Rows with a blank side contribute nothing.
     */
    public float getTotalItemValue() {
        float tmpTotal = 0;
        if (!rate1.getText().toString().isEmpty() && !qt1.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate1.getText().toString()) * Float.parseFloat(qt1.getText().toString()));
        }
        if (!rate2.getText().toString().isEmpty() && !qt2.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate2.getText().toString()) * Float.parseFloat(qt2.getText().toString()));
        }
        if (!rate3.getText().toString().isEmpty() && !qt3.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate3.getText().toString()) * Float.parseFloat(qt3.getText().toString()));
        }
        if (!rate4.getText().toString().isEmpty() && !qt4.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate4.getText().toString()) * Float.parseFloat(qt4.getText().toString()));
        }
        if (!rate5.getText().toString().isEmpty() && !qt5.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate5.getText().toString()) * Float.parseFloat(qt5.getText().toString()));
        }
        if (!rate6.getText().toString().isEmpty() && !qt6.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate6.getText().toString()) * Float.parseFloat(qt6.getText().toString()));
        }
        if (!rate7.getText().toString().isEmpty() && !qt7.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate7.getText().toString()) * Float.parseFloat(qt7.getText().toString()));
        }
        if (!rate8.getText().toString().isEmpty() && !qt8.getText().toString().isEmpty()) {
            tmpTotal = tmpTotal + (Float.parseFloat(rate8.getText().toString()) * Float.parseFloat(qt8.getText().toString()));
        }
        return tmpTotal;
    }

    /**
     * One watcher class for the rate, quantity and item name fields, identified by the view it was
     * built with.
     */
    private class GenericTextWatcher1 implements TextWatcher {
        private View view;

        private GenericTextWatcher1(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Rate edits check and recompute their own row, passing the rate as the edited value.
            switch (view.getId()) {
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
                // Quantity edits pass the quantity first, so the same 3-decimal and 99999 limits
                // apply to quantities too.
                case R.id.qt1:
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
            }

            // A lone "." in any rate or quantity is turned into "0.". This has to happen before
            // setItemRemark below, because Float.parseFloat(".") throws and setItemRemark parses
            // every filled field.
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
            }   if (rate5.getText().toString().equals(".")) {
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
            }   if (qt3.getText().toString().equals(".")) {
                qt3.setText("0.");
                qt3.setSelection(qt3.getText().length());
            }
            if (qt4.getText().toString().equals(".")) {
                qt4.setText("0.");
                qt4.setSelection(qt4.getText().length());
            }   if (qt5.getText().toString().equals(".")) {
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

            // Finds the field that was just edited, so setItemRemark can clear it if the new total
            // is over the limit.
            final EditText r1toast =
                    (EditText) findViewById(view.getId());
            setItemRemark(r1toast);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * One watcher class for the ten count fields: it updates the edited denomination's subtotal
     * and then rebuilds the amount and the remark from all the counts.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // An empty count is treated as 0, so clearing a field shows a 0 subtotal.
            String text = editable.toString();
            long val = 0;
            if (!text.isEmpty()) {
                val = Long.parseLong(text);
            }
            switch (view.getId()) {
                case R.id.et2000: {
                    // For example, 7 notes of 500 give 3500. A subtotal over 1E08 clears the field
                    // and shows the limit toast; 60000 notes of 2000, which is 120,000,000, would
                    // be cleared.
                    long tsum = 1 * val * 2000;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));

                    } else {
                        // Clearing fires this watcher again with empty text, which shows a 0
                        // subtotal before this call continues with the cleared field.
                        et2000.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et500: {
                    long tsum = 1 * val * 500;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et500.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et200: {
                    long tsum = 1 * val * 200;

                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et200.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et100: {
                    long tsum = 1 * val * 100;

                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et100.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et50: {
                    long tsum = 1 * val * 50;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et50.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et20: {
                    long tsum = 1 * val * 20;

                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et20.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et10: {
                    long tsum = 1 * val * 10;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et10.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et05: {
                    long tsum = 1 * val * 5;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et05.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et02: {
                    long tsum = 1 * val * 2;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et02.setText("");
                        morthanarab();
                    }
                    break;
                }
                case R.id.et01: {
                    long tsum = 1 * val * 1;
                    if (tsum <= 1E08) {
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(tsum);
                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(formatted)));
                    } else {
                        et01.setText("");
                        morthanarab();
                    }
                    break;
                }
            }

            // Runs only when some count is filled; when every count is empty, the amount and
            // remark keep their previous text.
            if (getTotalRs() != 0) {
                // Setting the amount fires the amount watcher, which adds grouping commas.
                etCreditRs.setText(getTotalRs() + "");
                String productRemark = "";
                if (!et2000.getText().toString().isEmpty()) {
                    productRemark = productRemark + "2000" + "\u00d7";
                    productRemark = productRemark + et2000.getText().toString() + "=";
                    // Integer.parseInt is enough here because the subtotal check has already
                    // capped each product at 1E08.
                    productRemark = productRemark + (Integer.parseInt(et2000.getText().toString()) * 2000) + "\n";
                }

                if (!et500.getText().toString().isEmpty()) {
                    productRemark = productRemark + "500" + "\u00d7";
                    productRemark = productRemark + et500.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et500.getText().toString()) * 500) + "\n";
                }
                if (!et200.getText().toString().isEmpty()) {
                    productRemark = productRemark + "200" + "\u00d7";
                    productRemark = productRemark + et200.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et200.getText().toString()) * 200) + "\n";
                }
                if (!et100.getText().toString().isEmpty()) {
                    productRemark = productRemark + "100" + "\u00d7";
                    productRemark = productRemark + et100.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et100.getText().toString()) * 100) + "\n";
                }
                if (!et50.getText().toString().isEmpty()) {
                    productRemark = productRemark + "50" + "\u00d7";
                    productRemark = productRemark + et50.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et50.getText().toString()) * 50) + "\n";
                }
                if (!et20.getText().toString().isEmpty()) {
                    productRemark = productRemark + "20" + "\u00d7";
                    productRemark = productRemark + et20.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et20.getText().toString()) * 20) + "\n";
                }
                if (!et10.getText().toString().isEmpty()) {
                    productRemark = productRemark + "10" + "\u00d7";
                    productRemark = productRemark + et10.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et10.getText().toString()) * 10) + "\n";
                }
                if (!et05.getText().toString().isEmpty()) {
                    // The 5, 2 and 1 rows are labelled "05", "02" and "01" to match their field
                    // names, while the multipliers are 5, 2 and 1.
                    productRemark = productRemark + "05" + "\u00d7";
                    productRemark = productRemark + et05.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et05.getText().toString()) * 5) + "\n";
                }
                if (!et02.getText().toString().isEmpty()) {
                    productRemark = productRemark + "02" + "\u00d7";
                    productRemark = productRemark + et02.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et02.getText().toString()) * 2) + "\n";
                }
                if (!et01.getText().toString().isEmpty()) {
                    productRemark = productRemark + "01" + "\u00d7";
                    productRemark = productRemark + et01.getText().toString() + "=";
                    productRemark = productRemark + (Integer.parseInt(et01.getText().toString()) * 1) + "\n";
                }

                // Footer example: counts 2000×3 and 10×4 end with "Total 6040" and "[Total 7
                // Notes]".
                productRemark = productRemark+"=============\n";
                productRemark = productRemark+"Total "+getTotalRs()+"\n";
                productRemark = productRemark+"[Total "+getTotalNotes()+" Notes]";
                etPersonDeetail.setText(productRemark);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Adds up the raw counts of all ten fields, so 3 notes of 2000 and 4 of 10 give 7; empty
     * fields count as 0.
     */
    public int getTotalNotes() {
        int tot = 0;
        if (!et2000.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et2000.getText().toString());
        }
        if (!et500.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et500.getText().toString());
        }
        if (!et200.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et200.getText().toString());
        }
        if (!et100.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et100.getText().toString());
        }
        if (!et50.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et50.getText().toString());
        }
        if (!et20.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et20.getText().toString());
        }
        if (!et10.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et10.getText().toString());
        }
        if (!et05.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et05.getText().toString());
        }
        if (!et02.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et02.getText().toString());
        }
        if (!et01.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et01.getText().toString());
        }

        return tot;
    }
    /**
     * Adds up count times face value. Each subtotal is held at or below 1E08, so the ten together
     * stay at or below 1,000,000,000, which fits an int.
     */
    public int getTotalRs() {
        int tot = 0;
        if (!et2000.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et2000.getText().toString())*2000;
        }
        if (!et500.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et500.getText().toString())*500;
        }
        if (!et200.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et200.getText().toString())*200;
        }
        if (!et100.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et100.getText().toString())*100;
        }
        if (!et50.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et50.getText().toString())*50;
        }
        if (!et20.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et20.getText().toString())*20;
        }
        if (!et10.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et10.getText().toString())*10;
        }
        if (!et05.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et05.getText().toString())*5;
        }
        if (!et02.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et02.getText().toString())*2;
        }
        if (!et01.getText().toString().isEmpty()) {
            tot = tot + Integer.parseInt(et01.getText().toString())*1;
        }

        return tot;
    }

    /**
     * Empties every count and subtotal label. Each setText fires the counter watcher, so the
     * amount and remark are rewritten after every clear that leaves some count filled; once all
     * are empty the watcher leaves them as they last were.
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
     * Wires the three panel toggles, the more-items link, the collapse-on-touch behaviour of the
     * amount and remark fields and every calculator key.
     */
    public void ClickListener() {
        // Toggles the calculator; closing it first evaluates any pending expression into the
        // amount.
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the Globle.vibrstion setting is 1, each tap gives a 30 vibration pulse; the
                // other buttons follow the same rule.
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(layoutCalc.isShown()){

                    // Closing with a non-empty display commits the expression as if equals had
                    // been pressed, but with the larger 999999999 limit.
                    if(!textView.getText().toString().isEmpty()){
                        String newAns=ans;
                        char lastValue = newAns.charAt(newAns.length()-1);
                        // An expression ending in an operator or '.' cannot be evaluated, so it
                        // shows "Invalid" and the panel still closes.
                        if(lastValue=='+'  ||
                                lastValue=='-'  ||
                                lastValue=='%'   ||
                                lastValue=='*' ||
                                lastValue=='/'||
                                lastValue=='.'||
                                lastValue=='÷'||
                                lastValue=='x') {
                            //error
                            View layout = getLayoutInflater().inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Invalid");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }else {
                            // Adds the last index as a closing position so the loop below can read
                            // the final operand like the others.
                            operatorPositions.add(newAns.length() - 1);
                            newAns =newAns + "=";
                            // The first operand runs from index 0 to just before the first
                            // operator; the "=" appended above keeps the last substring inside the
                            // string.
                            float ans = Float.parseFloat(newAns.substring(0, operatorPositions.get(0) + 1));
                            // Evaluates strictly left to right with no precedence. For "12+3*2"
                            // the positions are [1, 3, 5]: 12, then '+' at index 2 with "3" gives
                            // 15, then '*' at index 4 with "2" gives 30, not 18.
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                Log.d("aaaaaaa", newAns);
                                Log.d("aaaaaaa", newAns.substring((operatorPositions.get(i) + 2), operatorPositions.get(i + 1) + 1));
                                float tmpAns = Float.parseFloat(newAns.substring((operatorPositions.get(i) + 2), operatorPositions.get(i + 1) + 1));
                                if (newAns.charAt(operatorPositions.get(i) + 1) == '+') {
                                    ans = ans + tmpAns;
                                } else if (newAns.charAt(operatorPositions.get(i) + 1) == '-') {
                                    ans = ans - tmpAns;
                                }else if (newAns.charAt(operatorPositions.get(i) + 1) == '/') {
                                    ans = ans / tmpAns;
                                } else if (newAns.charAt(operatorPositions.get(i) + 1) == '*') {
                                    ans = ans * tmpAns;
                                }else if (newAns.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    ans = ans * tmpAns;
                                }
                                else if (newAns.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    ans = ans / tmpAns;
                                }

                                else if (newAns.charAt(operatorPositions.get(i) + 1) == '%') {
                                    // A '%' operator multiplies and then divides by 100, so 200 %
                                    // 10 gives 20.
                                    ans = (ans * tmpAns) / (100);
                                }

                            }
                            // Results of 999999999 and above are rejected here, while the equals
                            // key uses 1E07F.
                            if (ans < (999999999)) {
                                String ansString = String.valueOf(ans);
                                operatorPositions.clear();
                                textView.setText(Globle.getCalcRs(ansString));
                                // The formatted result becomes the new expression, and the cleared
                                // position list makes it a single operand for the next key.
                                CustomDilogIncome.this.ans = Globle.getCalcRs(ansString);
                                etPersonDeetail.requestFocus();
                                // The amount gets the rounded whole number, for example 12.6
                                // becomes 13.
                                etCreditRs.setText(""+Math.round(ans));
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                // On overflow only the closing position added above is removed, so
                                // the expression stays editable as it was.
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



                        }
                    }
                    // Collapse animation: fade to 10% and shrink to half size over 300 ms.
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    // The panel is hidden after 295 ms so the animation has almost finished before
                    // the view becomes GONE; the heading and the default button icons come back at
                    // the same moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            layoutCounter.setVisibility(View.GONE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            // Focus returns to the amount only when it is still empty.
                            if(etCreditRs.getText().toString().isEmpty())
                                etCreditRs.requestFocus();
                        }
                    },295);
                    // Checked right away, before the delayed code above can move focus, so the
                    // keyboard opens for whichever field has focus now.
                    if(etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, imm.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail,  imm.SHOW_IMPLICIT);
                    }

                }else{

                    // Opening the calculator hides the system keyboard, because its own keys do
                    // the typing; the window token check avoids calling before the view is
                    // attached.
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }
                    // The panel is made visible first so the grow animation from 10% alpha and
                    // half size can play; the other two panels are hidden so only one is open.
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(0.10f);
                    layoutCalc.setScaleX(0.5f);
                    layoutCalc.setScaleY(0.5f);
                    layoutCalc.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();


                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);


                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });

        // Reveals the extra item rows and hides the link; opening the item panel resets both.
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);
            }
        });
        // Toggles the note counter, with the same fade and shrink timing as the calculator.
        btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            layoutCalc.setVisibility(View.GONE);

                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            // After the counter closes, focus goes to the remark with the cursor
                            // at the end when an amount exists, otherwise back to the amount.
                            if(!etCreditRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }
                        }
                    },295);
                    if(etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, imm.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail,  imm.SHOW_IMPLICIT);
                    }

                } else {

                    // Opening the counter focuses the 2000 count and shows the keyboard so counts
                    // can be typed at once.
                    et2000.requestFocus();
                    InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et2000, imm.SHOW_IMPLICIT);
                    layoutCounter.setVisibility(View.VISIBLE);
                    layoutCounter.setAlpha(0.10f);
                    layoutCounter.setScaleX(0.4f);
                    layoutCounter.setScaleY(0.4f);
                    layoutCounter.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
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

        // Toggles the item panel in the same way; opening it focuses the first item name.
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(layout_item.isShown()){
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            if(!etCreditRs.getText().toString().isEmpty()) {
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }
                        }
                    },295);
                    if(etCreditRs.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, imm.SHOW_IMPLICIT);
                    } else {
                        InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail,  imm.SHOW_IMPLICIT);
                    }

                } else{
                    item1name.requestFocus();
                    InputMethodManager imm = (InputMethodManager)  c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(item1name, imm.SHOW_IMPLICIT);
                    // Each opening starts with the extra rows hidden behind the addmoreitem link.
                    addmoreitem.setVisibility(View.VISIBLE);
                    moreitem.setVisibility(View.GONE);
                    layout_item.setVisibility(View.VISIBLE);
                    layout_item.setAlpha(0.10f);
                    layout_item.setScaleX(0.4f);
                    layout_item.setScaleY(0.4f);
                    layout_item.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                    layoutCalc.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.GONE);

                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    // While the item panel is open its button takes the counter2 background as the
                    // active look.
                    btnShowitem.setBackgroundResource(R.drawable.counter2);
                }
            }
        });
        // Tapping the amount collapses whichever panel is open, each with the usual 300 ms
        // animation and 295 ms delayed hide.
        etCreditRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layout_item.isShown()){
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);

                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);

                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);
                }
            }
        });
        // Also collapses the open panel when the amount gains focus without a tap; losing focus
        // does nothing.
        etCreditRs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    if(layout_item.isShown()){
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);

                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);

                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);
                    }

                }
            }
        });

        // Tapping the remark collapses the open panel in the same way as the amount field.
        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layout_item.isShown()){
                    layout_item.setAlpha(1.0f);
                    layout_item.setScaleX(1.0f);
                    layout_item.setScaleY(1.0f);
                    layout_item.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);

                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1.0f);
                    layoutCalc.setScaleX(1.0f);
                    layoutCalc.setScaleY(1.0f);
                    layoutCalc.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);

                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1.0f);
                    layoutCounter.setScaleX(1.0f);
                    layoutCounter.setScaleY(1.0f);
                    layoutCounter.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    },295);
                }
            }
        });
        // Collapses the open panel when the remark gains focus; losing focus does nothing.
        etPersonDeetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    if(layout_item.isShown()){
                        layout_item.setAlpha(1.0f);
                        layout_item.setScaleX(1.0f);
                        layout_item.setScaleY(1.0f);
                        layout_item.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);

                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1.0f);
                        layoutCalc.setScaleX(1.0f);
                        layoutCalc.setScaleY(1.0f);
                        layoutCalc.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);

                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1.0f);
                        layoutCounter.setScaleX(1.0f);
                        layoutCounter.setScaleY(1.0f);
                        layoutCounter.animate().alpha(0.10f).scaleX(0.5f).scaleY(0.5f).setDuration(300).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);
                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        },295);
                    }

                }
            }
        });
        // Digit keys add the same character to ans and to the display, mirror the display plus a
        // space into the remark and refresh the live amount through setTotal. Keys 2 to 9 and 0
        // below do the same with their own digit.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "1";
                textView.setText(textView.getText() + "1");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "2";
                textView.setText(textView.getText()+ "2");
                etPersonDeetail.setText(textView.getText().toString() + " ");

                setTotal();
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "3";
                textView.setText(textView.getText()  + "3");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "4";
                textView.setText(textView.getText()  + "4");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "5";
                textView.setText(textView.getText()  + "5");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();

            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "6";
                textView.setText(textView.getText()  + "6");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "7";
                textView.setText(textView.getText()  + "7");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "8";
                textView.setText(textView.getText()  + "8");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "9";
                textView.setText(textView.getText()  + "9");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        // The point key adds '.' only when it can start a valid fraction. It does not touch the
        // remark.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }

                // On an empty display a point is ignored, so a number cannot start with '.'.
                if(!textView.getText().toString().isEmpty()){
                    String s = textView.getText().toString();

                    char lastValue = s.charAt(s.length()-1);
                    // Splits on the display operators so the last element is the number being
                    // typed: "12.5+3" gives "12.5" and "3".
                    String[] tmpspl =s.split("[-+x÷%]");
                    for (int j = 0; j < tmpspl.length; j++) {
                        Log.d("aaaaaaaaaaa",tmpspl[j]);
                    }
                    // A point is refused after an operator, after another point, or when the
                    // current number already has one, so "12.5" stays as it is while "12.5+3" may
                    // become "12.5+3.".
                    if (!(lastValue == '+'
                            || lastValue == '-'
                            || lastValue == '%'
                            || lastValue == 'x'
                            || lastValue == '÷'
                            || lastValue == '.') &&
                            !tmpspl[tmpspl.length-1].contains(".")) {
                        ans=ans+".";
                        textView.setText(textView.getText()  + ".");
                    }
                }
                // setTotal leaves the amount unchanged here when the expression now ends in '.'.
                setTotal();
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = ans + "0";
                textView.setText(textView.getText()  + "0");
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        // Backspace removes the last character from the display and copies the result into ans.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                if(!textView.getText().toString().isEmpty()){
                    String display = textView.getText().toString();
                    String newDisplay = "";
                    // Copies every character except the last, so "12+3" becomes "12+".
                    for (int i = 0; i < display.length()-1; i++) {
                        newDisplay += display.charAt(i);
                    }
                    char lastValue = display.charAt(display.length()-1);
                    // Removing an operator also drops its stored position, keeping the list in
                    // step with the operators that remain.
                    if(lastValue=='+'  ||
                            lastValue=='-'  ||
                            lastValue=='%'   ||
                            lastValue=='x' ||
                            lastValue=='÷'
                    ){
                        if(!operatorPositions.isEmpty())
                            operatorPositions.remove(operatorPositions.size()-1);
                    }

                    // ans takes the display form, so it may now hold 'x' and '÷' instead of '*'
                    // and '/', which the evaluators accept.
                    ans = newDisplay;
                    textView.setText(newDisplay);


                    etPersonDeetail.setText(textView.getText().toString() + " ");
                }
                setTotal();

            }
        });
        // Long-pressing backspace clears the whole expression and its positions; setTotal then
        // empties the amount, while the remark keeps its last text.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                ans = "";
                textView.setText(null);
                operatorPositions.clear();
                setTotal();

                return true;
            }
        });
        // Divide is shown as '÷' but stored in ans as '/'.
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                // Operators are ignored on an empty display.
                if(!textView.getText().toString().isEmpty()){

                    String s = textView.getText().toString();
                    char lastValue = s.charAt(s.length()-1);
                    // An operator is refused right after another operator or a point, so two
                    // operators are never adjacent and every operand sits between two stored
                    // positions.
                    if(lastValue=='+' ||
                            lastValue=='-' ||
                            lastValue=='%' ||
                            lastValue=='x'||
                            lastValue=='÷' ||
                            lastValue=='.'){
                    }else {
                        // Records the index of the last digit before the new operator; for "12"
                        // this is 1.
                        operatorPositions.add(s.length() - 1);

                        ans = ans + "/";
                        textView.setText(textView.getText() + "÷");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }

                }
                setTotal();

            }
        });

        // Add follows the divide logic and stores '+' in both strings.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                if(!textView.getText().toString().isEmpty()){

                    String s = textView.getText().toString();
                    char lastValue = s.charAt(s.length()-1);
                    if(lastValue=='+' ||
                            lastValue=='-' ||
                            lastValue=='%' ||
                            lastValue=='x'||
                            lastValue=='÷' ||
                            lastValue=='.'){
                    }else {
                        operatorPositions.add(s.length() - 1);
                        ans  = ans+"+";
                        textView.setText(textView.getText()  + "+");
                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    }

                }
                setTotal();
            }
        });

        // Subtract follows the same logic and stores '-' in both strings; a leading minus is not
        // possible because operators are refused on an empty display.
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                if(!textView.getText().toString().isEmpty()){
                    String s = textView.getText().toString();
                    char lastValue = s.charAt(s.length()-1);
                    if(lastValue=='+' ||
                            lastValue=='-' ||
                            lastValue=='%' ||
                            lastValue=='x'||
                            lastValue=='÷' ||
                            lastValue=='.'){
                    }else {
                        operatorPositions.add(s.length() - 1);
                    ans=ans+"-";
                    textView.setText(textView.getText() + "-");
                    etPersonDeetail.setText(textView.getText().toString() + " ");
                    }

                }
                setTotal();

            }
        });

        // Multiply is shown as 'x' and stored in ans as '*'.
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                if(!textView.getText().toString().isEmpty()){

                    String s = textView.getText().toString();
                    char lastValue = s.charAt(s.length()-1);
                    if(lastValue=='+' ||
                            lastValue=='-' ||
                            lastValue=='%' ||
                            lastValue=='x'||
                            lastValue=='÷' ||
                            lastValue=='.'){
                    }else {
                        operatorPositions.add(s.length() - 1);
                    ans=ans+"*";
                    textView.setText(textView.getText() + "x");
                    etPersonDeetail.setText(textView.getText().toString() + " ");
                    }

                }
                setTotal();

            }
        });

        // Equals evaluates the expression, writes the result to the display and the amount, and
        // keeps the calculator open.
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }
                if(Globle.sound==1){
                    Globle.mpCalc.start();
                }
                if(!textView.getText().toString().isEmpty()){
                    String newAns=ans;
                    // The check reads ans rather than the display; an expression ending in an
                    // operator or '.' gives the "Invalid" toast and changes nothing.
                    char lastValue = newAns.charAt(newAns.length()-1);
                    if(lastValue=='+'  ||
                            lastValue=='-'  ||
                            lastValue=='%'   ||
                            lastValue=='*' ||
                            lastValue=='/'||
                            lastValue=='.'||
                            lastValue=='÷'||
                            lastValue=='x') {
                        //error
                        View layout = getLayoutInflater().inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Invalid");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }else {
                        // Adds a closing position after the last character so the final operand is
                        // read like the others.
                        operatorPositions.add(newAns.length() - 1);
                        newAns =newAns + "=";
                        // The loop below evaluates left to right with no precedence, in the same
                        // way as the calculator close path: "12+3*2" gives 30.
                        float ans = Float.parseFloat(newAns.substring(0, operatorPositions.get(0) + 1));
                        for (int i = 0; i < operatorPositions.size() - 1; i++) {
                            Log.d("aaaaaaa", newAns);
                            Log.d("aaaaaaa", newAns.substring((operatorPositions.get(i) + 2), operatorPositions.get(i + 1) + 1));
                            float tmpAns = Float.parseFloat(newAns.substring((operatorPositions.get(i) + 2), operatorPositions.get(i + 1) + 1));
                            if (newAns.charAt(operatorPositions.get(i) + 1) == '+') {
                                ans = ans + tmpAns;
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == '-') {
                                ans = ans - tmpAns;
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == '/') {
                                ans = ans / tmpAns;
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == '*') {
                                ans = ans * tmpAns;
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == '%') {
                                ans = (ans * tmpAns) / (100);
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == 'x') {
                                ans = ans * tmpAns;
                            } else if (newAns.charAt(operatorPositions.get(i) + 1) == '÷') {
                                ans = ans / tmpAns;
                            }

                        }
                        // Results of 1E07F and above are rejected here.
                        if (ans < 1E07F) {

                            String ansString = String.valueOf(ans);
                            operatorPositions.clear();
                            textView.setText(Globle.getCalcRs(ansString));
                            // The formatted result becomes the new single-operand expression,
                            // since the positions are cleared.
                            CustomDilogIncome.this.ans = Globle.getCalcRs(ansString);
                            // The amount gets the result rounded to a whole number, and that
                            // setText then runs the amount watcher.
                            etCreditRs.setText("" + Math.round(ans));

                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            // Keeps the calculator visible with the counter and heading hidden
                            // after the remark takes focus.
                            layoutCalc.setVisibility(View.VISIBLE);
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);
                        }else{

                            // On overflow the expression, the display and the positions are all
                            // reset before the limit toast.
                            CustomDilogIncome.this.ans = "";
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

                    }
                }
            }
        });

    }


    /**
     * Handles the save button, the photo control and the date and time labels.
     */
    @Override
    public void onClick(View v) {
        // Every click handled here first applies the vibration setting.
        if(Globle.vibrstion==1){
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnSave:
                // btnSave only needs to know whether the amount is non-zero; save() later parses
                // the text again as a double and rounds it.
                long rs=0;
                if (!etCreditRs.getText().toString().isEmpty()) {
                    // Grouping commas and any other non-numeric characters are stripped, so
                    // "12,500" parses as 12500.
                    float inputMoney = Float.parseFloat(etCreditRs.getText().toString().replaceAll("[^0-9.]", ""));
                    inputMoney = inputMoney / 1;
                    rs = (long) inputMoney;
                }
                if (rs - 0 != 0) {
                    // Saving goes ahead only while the field is attached to a window, so the
                    // keyboard can be hidden first.
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                        // The save task starts 150 ms after the keyboard is hidden.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // A bitmap is passed only when ImgName is null, meaning a
                                        // newly picked image that still has to be written;
                                        // otherwise the task writes nothing and save() keeps the
                                        // existing name.
                                        new saveImage().execute(ImgName == null ? ImgBitmap : null);
                                    }
                                }, 150);

                        // The dialog is dismissed at once, and save() still works afterwards
                        // because it reads the fields this object holds.
                        dismiss();
                    }
                } else {
                    // A zero or empty amount shows "Enter Amount" and keeps the dialog open.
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
            case R.id.btnClose:
                // With no image attached the control starts the image picker; with one attached it
                // offers to delete it.
                if (ImgBitmap == null) {

                    // Without the camera permission it only requests it, with request code 1, and
                    // the user has to tap again once it is granted.
                    if(!MainActivity.hasPermissions(c, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(c,
                                new String[]{Manifest.permission.CAMERA},
                                1);
                    } else {
                        // The image directory is created if needed, and the picker writes into a
                        // ".tmp.jpeg" file inside it.
                        String main_path = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(main_path + "/Cash Counter Lite/Income Expense Image");
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        final File file = new File(myDir, ".tmp.jpeg");


                        // The same "<package>.provider" authority is used here as in the edit
                        // pre-fill.
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

                        // The result goes to the host activity under
                        // FregmentCounter.CAMERA_REQUEST_I, and reaches this dialog only if the
                        // host passes it to onActivityResult.
                        Intent chooserIntent = ImagePicker.getPickImageIntent(c, imageUri);
                        c.startActivityForResult(chooserIntent, FregmentCounter.CAMERA_REQUEST_I);
                    }
                } else {
                    // Asks for confirmation before deleting the attached image.
                    new AlertDialog.Builder(c)
                            .setMessage("Are you sure to Delete this Image ?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(Globle.vibrstion==1){
                                        Globle.vibe.vibrate(30);
                                    }
                                    // The file at the URI's path is deleted, and the state is
                                    // cleared only if the file no longer exists afterwards;
                                    // otherwise the image stays attached.
                                    String fdelete = imageUri.getPath();
                                    File file = new File(fdelete);
                                    file.delete();
                                    if (!file.exists()) {
                                        // Clearing the bitmap, name and URI returns the control to
                                        // its empty camera icon, so the next tap picks again.
                                        Drawable drawable = c.getResources().getDrawable(R.drawable.camerabtn);
                                        no.setImageDrawable(drawable);
                                        ImgBitmap = null;
                                        ImgName=null;
                                        imageUri=null;
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(Globle.vibrstion==1){
                                        Globle.vibe.vibrate(30);
                                    }
                                }
                            }).show();


                }
                break;
            // Opens a date picker seeded from cal.
            case R.id.txtDate:
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Only the year, month and day change; the time in cal is kept.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DATE, day);
                        txtDate.setText(sdf.format(cal.getTime()));
                    }
                };
                new DatePickerDialog(getContext(), dateListener, year, month, day).show();
                break;
            // Opens a time picker seeded from cal.
            case R.id.txtTime:
                // The picker takes hours 0 to 23, so a PM value adds 12: HOUR 3 with PM becomes
                // 15.
                int hour = cal.get(Calendar.HOUR);
                if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                    hour = hour + 12;
                } else {
                    hour = hour + 0;
                }

                // Turns the picker's 0 to 23 hour back into HOUR and AM_PM: 15:20 becomes HOUR 3
                // with PM, 12:05 becomes HOUR 0 with PM, and 0:30 becomes HOUR 0 with AM.
                TimePickerDialog.OnTimeSetListener timeListner = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        cal.set(Calendar.HOUR, hour);
                        cal.set(Calendar.MINUTE, min);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        if (hour >= 12) {
                            cal.set(Calendar.HOUR, hour - 12);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }
                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                };
                // The false flag asks for the 12-hour picker layout.
                new TimePickerDialog(getContext(), timeListner, hour, cal.get(Calendar.MINUTE), false).show();
                break;
            default:
                break;
        }
    }

    /**
     * Date and time labels, bound in onCreate and rewritten from cal by the pickers and the edit
     * pre-fill.
     */
    public TextView txtDate, txtTime;

    /**
     * Called by the host; a picked image is kept in memory only, and the file is written when the
     * entry is saved.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FregmentCounter.CAMERA_REQUEST_I) {
                Bitmap bitmap = ImagePicker.getImageFromResult(c, resultCode, data);
                // The control shows the camerabtn2 icon to mark that an image is attached, not the
                // image itself.
                Drawable drawable = c.getResources().getDrawable(R.drawable.camerabtn2);
                no.setImageDrawable(drawable);
                ImgBitmap = bitmap;
                // A null name marks the bitmap as unsaved, so btnSave passes it to saveImage,
                // which writes it under a new name.
                ImgName = null;
            }
        }
    }

    /**
     * Stores the entry and refreshes the host's list, totals and colours; it runs from
     * saveImage.onPostExecute after the image, if any, is written.
     */
    public void save() {
        long rs= 0;
        if (!etCreditRs.getText().toString().isEmpty()) {
            // The amount is stripped to digits and '.', parsed as a double and rounded: "1,234.6"
            // becomes 1234.6 and then 1235.
            double inputMoney = Double.parseDouble(etCreditRs.getText().toString().replaceAll("[^0-9.]", ""));
            inputMoney = inputMoney / 1;
            rs = Math.round(inputMoney);
        }
        // For edits, the date id the entry had before this save is kept so that date can be
        // recomputed or removed below.
        String tmpDateID = "";
        if (id != -1)
            tmpDateID = tmpinfo.getDateId();

        // Date rows are keyed by the "dd/MM/yyyy" text, so a date with no row yet gets a new one.
        IncExDate incExDate = dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime()));
        if (incExDate == null) {
            incExDate = new IncExDate();
            incExDate.setDate(sdf.format(cal.getTime()));
            // The weekday name is in English and has a trailing space; the new row starts with
            // this amount as income and 0 as expense.
            incExDate.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate.setIncomeRs((rs - 0) + "");
            incExDate.setExpenceRs(0 + "");
            dbManager.insertIncExDate(incExDate);
        }

        IncExInfo tmpIncExInfo = new IncExInfo();
        // The date row is fetched again to get its id, because a row inserted just above has its
        // id assigned by the database.
        tmpIncExInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        tmpIncExInfo.setTime(sdf1.format(cal.getTime()));
        tmpIncExInfo.setRs((rs - 0) + "");
        // The two "-1" ids go into the entry unchanged.
        tmpIncExInfo.setCrDrId("-1");
        tmpIncExInfo.setViewId("-1");
        tmpIncExInfo.setRemark(etPersonDeetail.getText().toString());
        tmpIncExInfo.setImgName(ImgName);

        // Nothing is written or refreshed for a zero amount; only the closing toast is shown.
        if (rs - 0 != 0) {
            if (id == -1) {
                // The id of the new row, or of the edited one below, is kept in
                // Globle.incExAnimId.
                long newID = dbManager.insertIncExInfo(tmpIncExInfo);
                Globle.incExAnimId = newID;
            } else {
                Globle.incExAnimId = id;
                dbManager.updateIncExInfo(id, tmpIncExInfo);
                // The entry may have moved to a different date, so the old date's income is
                // recomputed, and that date row is deleted if no entries remain on it.
                dbManager.updateIncExDateIncRs(tmpDateID);
                List<IncExInfo> tmpIncExInfos = dbManager.fetchIncExInfoFromDateId(tmpDateID);
                if (tmpIncExInfos != null && tmpIncExInfos.size() > 0) {
                } else {
                    dbManager.deleteIncExDateFrimId(tmpDateID);
                }
            }
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");
            // The target date's income is recomputed now that the entry is stored there.
            dbManager.updateIncExDateIncRs(tmpIncExInfo.getDateId());
            incExDateList.clear();
            // The host list is refilled with every date row, sorted by
            // FregmentCounter.BubbleSortAscMethod.
            incExDateList.addAll(FregmentCounter.BubbleSortAscMethod(dbManager.fetchIncExDate()));
            long allBal = 0;
            long allCreditRs = 0;
            // allBal adds both the income and expense columns of every date, truncating to a whole
            // number at each step, while allCreditRs adds only income.
            for (int i = 0; i < incExDateList.size(); i++) {
                double uperBal = Double.parseDouble(incExDateList.get(i).getIncomeRs());
                double lowerBal = Double.parseDouble(incExDateList.get(i).getExpenceRs());
                allBal = (long) ((long) (allBal + uperBal) + lowerBal);
                allCreditRs = (long) (allCreditRs + uperBal);
            }
            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String formatted = format.format(allBal);

            // The sign of allBal picks the text colour and background: positive, negative or zero
            // each use their own Globle colours.
            if (allBal > 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColorinex));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            } else if (allBal < 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            } else if (allBal == 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }
            // Both totals are formatted as Indian-locale currency and then passed through
            // Globle.getRs.
            txtChatTotalRs.setText(Globle.getRs(formatted));

            formatted = format.format(allCreditRs);
            txtCreditCount.setText(Globle.getRs(formatted));

            // With no date rows left, the empty-list message is shown; otherwise it is cleared.
            if (incExDateList.size() == 0) {
                txtMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");
            } else {
                txtMsg.setText("");
            }
            incExpDateAdapter.notifyDataSetChanged();
            if (id == -1) {
                // A new entry scrolls to the last row; posting lets the list take in the adapter
                // change first.
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(incExpDateAdapter.getItemCount() - 1);
                    }
                });
            }
            // After dismissing, the database is exported with an argument of 0.
            dismiss();
            dbManager.exportDb(0);
        } else {
            Toast.makeText(c, "Enter Some Amount Please...\n\nकृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a newly picked bitmap to the image directory in the background, then calls save() on
     * the UI thread.
     */
    private class saveImage extends AsyncTask<Bitmap, Void, File> {
        /**
         * The progress dialog is created with the dialog's context when the task object is built.
         */
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread

            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
        }

        @Override
        protected File doInBackground(Bitmap... bitnaps) {
            // A null bitmap, meaning no new image, skips the write and returns null, and save()
            // still runs.
            if (bitnaps[0] != null) {

                Date now = new Date();
                // The file name comes from the current time in "dd-MM-yy hh:mm:ss a" form, plus
                // ".jpg".
                String tmpTimeSec = (String) DateFormat.format("dd-MM-yy hh:mm:ss a", now);
                // The earlier name is kept so it can be restored if writing fails.
                String prevName = ImgName;
                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    OutputStream fOut = null;

                    File file = new File(path + "/Cash Counter Lite/Income Expense Image");
                    File imageFile = new File(file, tmpTimeSec + ".jpg");
                    // The name is set before the write and set again after it succeeds; a failure
                    // restores the earlier name.
                    ImgName = tmpTimeSec + ".jpg";
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The stream is closed in the finally block even if compression or flush
                    // throws.
                    fOut = new FileOutputStream(imageFile);
                    try {
                        // JPEG quality 100 keeps the full quality of the bitmap.
                        bitnaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }

                    ImgName = tmpTimeSec + ".jpg";

                    return imageFile;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ImgName = prevName;
                }
            }
            return null;
        }

        /**
         * save() runs only after doInBackground has finished, so the entry stores the image name
         * that was just written.
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            save();
            pdLoading.dismiss();
        }
    }

    /**
     * Writes a bitmap to a temporary file and then opens it in an external image viewer.
     */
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
        protected File doInBackground(Bitmap... bitnaps) {
            if (bitnaps[0] != null) {

                Date now = new Date();
                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    OutputStream fOut = null;

                    File file = new File(path + "/Cash Counter Lite/.tmpImg");
                    File fileTemp;
                    // When editing, the target file is built directly from the stored image name;
                    // otherwise it is "temp.jpg" inside the temporary image directory.
                    if (id != -1 && tmpinfo != null) {
                        fileTemp = new File(tmpinfo.getImgName());
                    } else {
                        fileTemp = new File(file, "temp" + ".jpg");
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    fOut = new FileOutputStream(fileTemp);
                    bitnaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    // After writing, the image name is set to "temp.jpg".
                    ImgName = "temp" + ".jpg";

                    return fileTemp;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Opens the written file with ACTION_VIEW as "image/jpg".
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            pdLoading.dismiss();


            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                intent.setDataAndType(imageUri, "image/jpg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "image/jpg");
            }

            c.startActivity(intent);
        }
    }

    /**
     * Live preview: evaluates the expression typed so far and puts the rounded result in the
     * amount, or clears the amount when the display is empty.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()) {
            String newAns=ans;
            // A trailing operator or '.' leaves the amount as it is until the next operand is
            // typed.
            char lastValue = newAns.charAt(newAns.length()-1);
            if(lastValue=='+'  ||
                    lastValue=='-'  ||
                    lastValue=='%'   ||
                    lastValue=='*' ||
                    lastValue=='/'||
                    lastValue=='.'||
                    lastValue=='÷'||
                    lastValue=='x') {
                //error
            }else{
                // The positions are copied so adding a closing position here does not change the
                // list the keys and equals rely on.
                ArrayList<Integer> tmp = new ArrayList<>();
                tmp.addAll(operatorPositions);
                tmp.add((newAns.length() - 1));
                newAns =newAns + "=";
                // Evaluation matches equals, left to right with no precedence: "12+3" shows 15 and
                // "12+3*2" shows 30.
                float ans = Float.parseFloat(newAns.substring(0, tmp.get(0) + 1));
                for (int i = 0; i < tmp.size() - 1; i++) {
                    float tmpAns = Float.parseFloat(newAns.substring((tmp.get(i) + 2), tmp.get(i + 1) + 1));
                    if (newAns.charAt(tmp.get(i) + 1) == '+') {
                        ans = ans + tmpAns;
                    } else if (newAns.charAt(tmp.get(i) + 1) == '-') {
                        ans = ans - tmpAns;
                    }else if (newAns.charAt(tmp.get(i) + 1) == '/') {
                        ans = ans / tmpAns;
                    } else if (newAns.charAt(tmp.get(i) + 1) == '*') {
                        ans = ans * tmpAns;
                    }else if (newAns.charAt(tmp.get(i) + 1) == 'x') {
                        ans = ans * tmpAns;
                    }
                    else if (newAns.charAt(tmp.get(i) + 1) == '÷') {
                        ans = ans / tmpAns;
                    }

                    else if (newAns.charAt(tmp.get(i) + 1) == '%') {
                        ans = (ans * tmpAns) / (100);
                    }
                }
                // A result of 999999999 or more clears the amount instead of showing it.
                if (ans < (999999999)) {
                    String ansString = String.valueOf(ans);
                    tmp.clear();
                    String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(ans);
                    // The rounded whole number is written and the cursor moved to the end; this
                    // setText runs the amount watcher, which adds grouping commas.
                    etCreditRs.setText(""+Math.round(ans));
                    etCreditRs.setSelection(etCreditRs.getText().length());

                }else{
                    etCreditRs.setText(null);
                }
            }

        } else
            etCreditRs.setText(null);

    }


}
