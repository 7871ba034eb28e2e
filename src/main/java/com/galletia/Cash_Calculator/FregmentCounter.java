/*
 * Runs the counter page. Ten note-count fields plus a plus and a minus amount are summed live into
 * a note count and a rupee total, and save writes them through DBManager as one CashInfo row,
 * either a new row or an edit of a loaded one. Saved rows are folded into one row per date for the
 * saved panel, and income/expense days are read and totalled for the third panel; isInFilter
 * narrows both by the Globle filter flags. Globle holds the shared state: the edit flags editcode
 * and timeeditcode, which rows show, vibration and sound, and the current tab that back handling
 * checks. init must run before ClickListener and the reload methods, because they use the views,
 * dbManager and adapters it creates.
 */
package com.galletia.Cash_Calculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.icu.text.RuleBasedNumberFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.IncExpDateAdapter;
import com.galletia.Cash_Calculator.Adapter.ViewDateAdapter;
import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Counter screen (page 1). It has three panels, one shown at a time: the note counter with its
 * save, the saved counts grouped by date, and the income/expense list with its two entry dialogs.
 */
public class FregmentCounter extends BaseActivity {

    /**
     * Set on every view creation, so other screens reach the latest instance.
     */
    public static FregmentCounter instance;

    /**
     * MainActivity hands every activity result to every fragment, so these must differ from
     * FregmentCreditDebit's 100, 101 and 102.
     */
    public static int CAMERA_REQUEST_I = 103;
    public static int CAMERA_REQUEST_E = 104;

    /**
     * The first three switch panels through showLayout, and btnSS saves a picture of the page.
     */
    private Button btnCounter, btnViewData, btnIncEx, btnSS;
    private ScrollView scrollCounter;
    private LinearLayout layoutSaved, layoutIncExp;

    /**
     * Each layoutNNN wraps one note row, and setLayout hides or shows it; layoutPlusMinus wraps
     * the extra amount fields and layoutPayer the payer fields.
     */
    private LinearLayout layout2000, layout500, layout200, layout100, layout50, layout20, layout10, layout05, layout02, layout01, layoutPlusMinus, layoutPayer;
    /**
     * The etNNN fields hold note counts. etPlusNum and etMinusNum are rupee amounts added to or
     * taken from the total. etRemark is stored as the CashInfo name.
     */
    private EditText et2000, et500, et200, et100, et50, et20, et10, et05, et02, et01, etPlusNum, etMinusNum, etPayerName, etPhoneNo, etAccountNo, etRemark;
    /**
     * Each shows its row's count times face value, and is blank while its count field is empty.
     */
    private TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01;
    private TextView txtTotalNotes, txtTotalRs;
    private Button btnSave;

    /**
     * Grand total of the saved panel; it is also handed to ViewDateAdapter.
     */
    private TextView txtViewTotal;
    private Button btnViewFilter;
    private RecyclerView recyclerViewData;

    private Button btnAddIncome, btnAddExpense, btnIncExFilter;
    private RecyclerView recyclerIncEx;
    /**
     * These total views are passed to the adapter and the entry dialogs as well as set by
     * setIncExAdapterData.
     */
    private TextView txtIncExMsg, txtIncome, txtExpense, txtIncExTotal;
    private RelativeLayout layoutIncExCount;
    private LinearLayout layoutIncExTotal;

    /**
     * Opened once in init and shared by both adapters and every entry dialog this page opens.
     */
    DBManager dbManager;
    ViewDateAdapter viewDateAdapter;
    /**
     * One row per date. The adapter keeps this object and refills it in DataChange.
     */
    List<CashInfo> viewDateList = new ArrayList<>();
    IncExpDateAdapter incExpDateAdapter;
    /**
     * The same object is handed to the adapter and to both entry dialogs, which refill it in place.
     */
    List<IncExDate> incExDateList = new ArrayList<>();

    /**
     * Kept as fields so onActivityResult can hand the camera result to the open dialog.
     */
    CustomDilogIncome customDilogIncome;
    CustomDilogExpence customDilogExpence;

    /**
     * The saved count loaded by ViewAdapter's edit item; save updates it while Globle.editcode is
     * 2.
     */
    CashInfo editCashInfo;

    /**
     * Set by the first back press on the exit path and cleared by a handler 2000 ms later; a
     * second press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * The call order matters: init creates the views, the database handle and the adapters that
     * the following calls use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.fregment_counter, container, false);

        init(view);
        ClickListener();
        setLayout();
        setViewAdapterData();
        setIncExAdapterData();

        return view;
    }

    /**
     * Binds every view, attaches one shared watcher to the twelve amount fields, opens the
     * database if this instance has no handle yet, and builds both adapters with callbacks that
     * reload their panel.
     */
    public void init(View view) {
        btnCounter = (Button) view.findViewById(R.id.btnCounter);
        btnViewData = (Button) view.findViewById(R.id.btnViewData);
        btnIncEx = (Button) view.findViewById(R.id.btnIncEx);
        btnSS = (Button) view.findViewById(R.id.btnSS);
        scrollCounter = (ScrollView) view.findViewById(R.id.scrollCounter);
        layoutSaved = (LinearLayout) view.findViewById(R.id.layoutSaved);
        layoutIncExp = (LinearLayout) view.findViewById(R.id.layoutIncExp);

        layout2000 = (LinearLayout) view.findViewById(R.id.layout2000);
        layout500 = (LinearLayout) view.findViewById(R.id.layout500);
        layout200 = (LinearLayout) view.findViewById(R.id.layout200);
        layout100 = (LinearLayout) view.findViewById(R.id.layout100);
        layout50 = (LinearLayout) view.findViewById(R.id.layout50);
        layout20 = (LinearLayout) view.findViewById(R.id.layout20);
        layout10 = (LinearLayout) view.findViewById(R.id.layout10);
        layout05 = (LinearLayout) view.findViewById(R.id.layout05);
        layout02 = (LinearLayout) view.findViewById(R.id.layout02);
        layout01 = (LinearLayout) view.findViewById(R.id.layout01);
        layoutPlusMinus = (LinearLayout) view.findViewById(R.id.layoutPlusMinus);
        layoutPayer = (LinearLayout) view.findViewById(R.id.layoutPayer);

        et2000 = (EditText) view.findViewById(R.id.et2000);
        et500 = (EditText) view.findViewById(R.id.et500);
        et200 = (EditText) view.findViewById(R.id.et200);
        et100 = (EditText) view.findViewById(R.id.et100);
        et50 = (EditText) view.findViewById(R.id.et50);
        et20 = (EditText) view.findViewById(R.id.et20);
        et10 = (EditText) view.findViewById(R.id.et10);
        et05 = (EditText) view.findViewById(R.id.et05);
        et02 = (EditText) view.findViewById(R.id.et02);
        et01 = (EditText) view.findViewById(R.id.et01);
        etPlusNum = (EditText) view.findViewById(R.id.etPlusNum);
        etMinusNum = (EditText) view.findViewById(R.id.etMinusNum);
        etPayerName = (EditText) view.findViewById(R.id.etPayerName);
        etPhoneNo = (EditText) view.findViewById(R.id.etPhoneNo);
        etAccountNo = (EditText) view.findViewById(R.id.etAccountNo);
        etRemark = (EditText) view.findViewById(R.id.etRemark);

        txt2000 = (TextView) view.findViewById(R.id.txt2000);
        txt500 = (TextView) view.findViewById(R.id.txt500);
        txt200 = (TextView) view.findViewById(R.id.txt200);
        txt100 = (TextView) view.findViewById(R.id.txt100);
        txt50 = (TextView) view.findViewById(R.id.txt50);
        txt20 = (TextView) view.findViewById(R.id.txt20);
        txt10 = (TextView) view.findViewById(R.id.txt10);
        txt05 = (TextView) view.findViewById(R.id.txt05);
        txt02 = (TextView) view.findViewById(R.id.txt02);
        txt01 = (TextView) view.findViewById(R.id.txt01);
        txtTotalNotes = (TextView) view.findViewById(R.id.txtTotalNotes);
        txtTotalRs = (TextView) view.findViewById(R.id.txtTotalRs);
        btnSave = (Button) view.findViewById(R.id.btnSave);

        txtViewTotal = (TextView) view.findViewById(R.id.txtViewTotal);
        btnViewFilter = (Button) view.findViewById(R.id.btnViewFilter);
        recyclerViewData = (RecyclerView) view.findViewById(R.id.recyclerViewData);

        btnAddIncome = (Button) view.findViewById(R.id.btnAddIncome);
        btnAddExpense = (Button) view.findViewById(R.id.btnAddExpense);
        btnIncExFilter = (Button) view.findViewById(R.id.btnIncExFilter);
        recyclerIncEx = (RecyclerView) view.findViewById(R.id.recyclerIncEx);
        txtIncExMsg = (TextView) view.findViewById(R.id.txtIncExMsg);
        txtIncome = (TextView) view.findViewById(R.id.txtIncome);
        txtExpense = (TextView) view.findViewById(R.id.txtExpense);
        txtIncExTotal = (TextView) view.findViewById(R.id.txtIncExTotal);
        layoutIncExCount = (RelativeLayout) view.findViewById(R.id.layoutIncExCount);
        layoutIncExTotal = (LinearLayout) view.findViewById(R.id.layoutIncExTotal);

        // Every count field recomputes the row amounts and the totals on each change.
        TextWatcher countWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        };
        // Only the twelve amount fields are watched; the payer, phone, account and remark fields
        // do not affect the totals.
        et2000.addTextChangedListener(countWatcher);
        et500.addTextChangedListener(countWatcher);
        et200.addTextChangedListener(countWatcher);
        et100.addTextChangedListener(countWatcher);
        et50.addTextChangedListener(countWatcher);
        et20.addTextChangedListener(countWatcher);
        et10.addTextChangedListener(countWatcher);
        et05.addTextChangedListener(countWatcher);
        et02.addTextChangedListener(countWatcher);
        et01.addTextChangedListener(countWatcher);
        etPlusNum.addTextChangedListener(countWatcher);
        etMinusNum.addTextChangedListener(countWatcher);

        // The field outlives a recreated view on the same fragment instance, so the database is
        // opened only the first time.
        if (dbManager == null) {
            dbManager = new DBManager(getContext(), getActivity());
            dbManager.open();
        }

        // The adapter keeps viewDateList and gets txtViewTotal; its callbacks either load a row
        // for editing or reload the whole panel.
        viewDateAdapter = new ViewDateAdapter(getActivity(), viewDateList, dbManager, new ViewDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CashInfo cashInfo) {
                // Reached from ViewAdapter's edit item, which has set Globle.editcode to 2.
                setEditData(cashInfo);
            }

            @Override
            public void onItemLongClick(CashInfo cashInfo) {
            }

            // A delete reported by the adapter reloads the panel, so per-date sums and the grand
            // total are recomputed from the database.
            @Override
            public void onDeleteClick(CashInfo cashInfo, View view) {
                setViewAdapterData();
            }

            @Override
            public void onUpdateList() {
                setViewAdapterData();
            }
        }, getContext(), txtViewTotal);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewData.setAdapter(viewDateAdapter);

        // The three total views are handed over so the adapter can work with the same totals this
        // page sets.
        incExpDateAdapter = new IncExpDateAdapter(incExDateList, dbManager, new IncExpDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IncExInfo incExInfo, View view, IncExDate incExDate, View view1) {
                // The popup menu is anchored on the clicked entry's view.
                showIncExMenu(view, incExInfo, incExDate);
            }

            @Override
            public void onItemLongClick(IncExInfo incExInfo) {
            }

            @Override
            public void onDeleteClick(View view) {
                setIncExAdapterData();
            }
        }, getContext(), txtIncome, txtExpense, txtIncExTotal);
        recyclerIncEx.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerIncEx.setAdapter(incExpDateAdapter);
    }

    /**
     * Every handler first vibrates for 30 ms when Globle.vibrstion is 1, then does its own work.
     */
    public void ClickListener() {
        btnCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                showLayout(scrollCounter);
            }
        });

        btnViewData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                showLayout(layoutSaved);
            }
        });

        btnIncEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // Reloaded on every show, so a count copied into income/expense appears.
                setIncExAdapterData();
                showLayout(layoutIncExp);
            }
        });

        btnSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                takeScreenshot();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                saveData();
            }
        });

        btnViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // The callback reloads the saved panel, which reads the Globle.view* flags when it
                // filters.
                CustomDilogFilter customDilogFilter = new CustomDilogFilter(getActivity(),
                        Globle.FilterData.ViewData, new SettingDilog.SettingSave() {
                    @Override
                    public void Callback() {
                        setViewAdapterData();
                    }
                });
                customDilogFilter.setCancelable(true);
                customDilogFilter.show();
            }
        });

        btnIncExFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // The callback reloads the income/expense panel, which reads the Globle.incEx*
                // flags.
                CustomDilogFilter customDilogFilter = new CustomDilogFilter(getActivity(),
                        Globle.FilterData.IncEx, new SettingDilog.SettingSave() {
                    @Override
                    public void Callback() {
                        setIncExAdapterData();
                    }
                });
                customDilogFilter.setCancelable(true);
                customDilogFilter.show();
            }
        });

        btnAddIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // -1 and null open the dialog for a new entry.
                customDilogIncome = new CustomDilogIncome(getActivity(), dbManager, incExpDateAdapter,
                        incExDateList, txtIncExTotal, txtIncome, -1, null, null,
                        recyclerIncEx, layoutIncExCount, layoutIncExTotal, txtIncExMsg);
                customDilogIncome.show();
            }
        });

        btnAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // Built as for income, with txtExpense in place of txtIncome.
                customDilogExpence = new CustomDilogExpence(getActivity(), dbManager, incExpDateAdapter,
                        incExDateList, txtIncExTotal, txtExpense, -1, null, null,
                        recyclerIncEx, layoutIncExCount, layoutIncExTotal, txtIncExMsg);
                customDilogExpence.show();
            }
        });
    }

    /**
     * Shows one of the three panels and hides the other two.
     */
    public void showLayout(View layout) {
        // Views are compared by identity, so passing any other view hides all three panels.
        scrollCounter.setVisibility(layout == scrollCounter ? View.VISIBLE : View.GONE);
        layoutSaved.setVisibility(layout == layoutSaved ? View.VISIBLE : View.GONE);
        layoutIncExp.setVisibility(layout == layoutIncExp ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the note rows and fields that SettingDilog leaves on. As in the entry dialogs, a hidden row keeps
     * its text and still counts.
     */
    public void setLayout() {
        // A setting of 0 hides the row; any other value shows it.
        layout2000.setVisibility(Globle.Rs2000 == 0 ? View.GONE : View.VISIBLE);
        layout500.setVisibility(Globle.Rs500 == 0 ? View.GONE : View.VISIBLE);
        layout200.setVisibility(Globle.Rs200 == 0 ? View.GONE : View.VISIBLE);
        layout100.setVisibility(Globle.Rs100 == 0 ? View.GONE : View.VISIBLE);
        layout50.setVisibility(Globle.Rs50 == 0 ? View.GONE : View.VISIBLE);
        layout20.setVisibility(Globle.Rs20 == 0 ? View.GONE : View.VISIBLE);
        layout10.setVisibility(Globle.Rs10 == 0 ? View.GONE : View.VISIBLE);
        layout05.setVisibility(Globle.Rs05 == 0 ? View.GONE : View.VISIBLE);
        layout02.setVisibility(Globle.Rs02 == 0 ? View.GONE : View.VISIBLE);
        layout01.setVisibility(Globle.Rs01 == 0 ? View.GONE : View.VISIBLE);
        layoutPlusMinus.setVisibility(Globle.plusMin == 0 ? View.GONE : View.VISIBLE);
        layoutPayer.setVisibility(Globle.playerNameNo == 0 ? View.GONE : View.VISIBLE);
        etRemark.setVisibility(Globle.Remark == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * SettingDilog is reached from FregmentCreditDebit's menu, whose save clears
     * Globle.isSaveSetting; the note rows are applied again when this page is next shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before the view exists or after it is gone, so the rows are only
        // applied when there are views; setting the flag back stops the work repeating on later
        // shows.
        if (isVisibleToUser && !Globle.isSaveSetting && getView() != null) {
            setLayout();
            Globle.isSaveSetting = true;
        }
    }

    /**
     * An empty field counts as 0.
     */
    public int getCount(EditText editText) {
        // Only empty text counts as 0; text that is not an integer within int range makes
        // Integer.parseInt throw NumberFormatException.
        if (editText.getText().toString().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(editText.getText().toString());
    }

    /**
     * The stored form of a count: "" for zero, as CashInfo's readers expect.
     */
    public String getCountText(EditText editText) {
        // Zero in any form, such as "0" or "00", is stored as "", and other values lose leading
        // zeros, so "007" is stored as "7".
        if (getCount(editText) == 0) {
            return "";
        }
        return "" + getCount(editText);
    }

    public int getTotalNotes() {
        // Counts notes only; the plus and minus fields are amounts, not notes, and are left out.
        return getCount(et2000) + getCount(et500) + getCount(et200) + getCount(et100) + getCount(et50)
                + getCount(et20) + getCount(et10) + getCount(et05) + getCount(et02) + getCount(et01);
    }

    /**
     * Face value of every count, plus the plus amount, minus the minus amount. For example 3 × 500
     * and 2 × 100 give 1700.
     */
    public int getTotalRs() {
        // The sum is int arithmetic, so it goes negative when the minus amount exceeds the rest,
        // e.g. minus 100 with no notes gives -100. It wraps past Integer.MAX_VALUE, which
        // 1,073,742 notes of 2000 already exceed.
        return getCount(et2000) * 2000 + getCount(et500) * 500 + getCount(et200) * 200 + getCount(et100) * 100
                + getCount(et50) * 50 + getCount(et20) * 20 + getCount(et10) * 10 + getCount(et05) * 5
                + getCount(et02) * 2 + getCount(et01) + getCount(etPlusNum) - getCount(etMinusNum);
    }

    /**
     * Amount in the en-IN currency form without a trailing ".00", e.g. "₹1,50,000".
     */
    public String getRsText(long amount) {
        return Globle.getRs(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(amount));
    }

    public void calculate() {
        // A row's text is blank only while its field is empty; a typed "0" shows as ₹0.
        txt2000.setText(et2000.length() > 0 ? getRsText(getCount(et2000) * 2000) : "");
        txt500.setText(et500.length() > 0 ? getRsText(getCount(et500) * 500) : "");
        txt200.setText(et200.length() > 0 ? getRsText(getCount(et200) * 200) : "");
        txt100.setText(et100.length() > 0 ? getRsText(getCount(et100) * 100) : "");
        txt50.setText(et50.length() > 0 ? getRsText(getCount(et50) * 50) : "");
        txt20.setText(et20.length() > 0 ? getRsText(getCount(et20) * 20) : "");
        txt10.setText(et10.length() > 0 ? getRsText(getCount(et10) * 10) : "");
        txt05.setText(et05.length() > 0 ? getRsText(getCount(et05) * 5) : "");
        txt02.setText(et02.length() > 0 ? getRsText(getCount(et02) * 2) : "");
        txt01.setText(et01.length() > 0 ? getRsText(getCount(et01)) : "");
        txtTotalNotes.setText("" + getTotalNotes());
        txtTotalRs.setText(getRsText(getTotalRs()));
    }

    /**
     * Empties the form and leaves edit mode.
     */
    public void clearData() {
        // Each setText on a watched field fires calculate, so the row values and totals are
        // redrawn for the empty form.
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
        etPayerName.setText("");
        etPhoneNo.setText("");
        etAccountNo.setText("");
        etRemark.setText("");
        // Both flags set to 1 make the next save insert a new row stamped with the current date
        // and time.
        editCashInfo = null;
        Globle.editcode = 1;
        Globle.timeeditcode = 1;
    }

    /**
     * Loads a saved count into the form; the next save updates it.
     */
    public void setEditData(CashInfo cashInfo) {
        // Stored before the fields are filled because saveData later reads its id, date and time;
        // each setText below fires calculate, so the totals show the loaded count.
        editCashInfo = cashInfo;
        et2000.setText(cashInfo.getN2000());
        et500.setText(cashInfo.getN500());
        et200.setText(cashInfo.getN200());
        et100.setText(cashInfo.getN100());
        et50.setText(cashInfo.getN50());
        et20.setText(cashInfo.getN20());
        et10.setText(cashInfo.getN10());
        et05.setText(cashInfo.getN05());
        et02.setText(cashInfo.getN02());
        et01.setText(cashInfo.getN01());
        etPlusNum.setText(cashInfo.getPlusRs());
        etMinusNum.setText(cashInfo.getMinusRs());
        etPayerName.setText(cashInfo.getPayerName());
        etPhoneNo.setText(cashInfo.getPhoneNo());
        etAccountNo.setText(cashInfo.getAccountNo());
        // The remark field holds the row's name column, matching saveData's setName from etRemark.
        etRemark.setText(cashInfo.getName());
        // This is reached from the saved panel, so the counter panel is brought back to show the
        // loaded values.
        showLayout(scrollCounter);
    }

    /**
     * Stores the form as a CashInfo: a new row, or in edit mode the loaded row, which keeps its
     * date and time while Globle.timeeditcode is 2.
     */
    public void saveData() {
        // Save is refused only when both are zero. Only a plus amount of 50 gives 0 notes and ₹50
        // and is saved; two 10 notes with minus 20 give 2 notes and ₹0 and are saved too.
        if (getTotalNotes() == 0 && getTotalRs() == 0) {
            showToast(R.layout.toast2, "First Count Some Notes.");
            return;
        }
        CashInfo cashInfo = new CashInfo();
        cashInfo.setName(etRemark.getText().toString());
        cashInfo.setN2000(getCountText(et2000));
        cashInfo.setN500(getCountText(et500));
        cashInfo.setN200(getCountText(et200));
        cashInfo.setN100(getCountText(et100));
        cashInfo.setN50(getCountText(et50));
        cashInfo.setN20(getCountText(et20));
        cashInfo.setN10(getCountText(et10));
        cashInfo.setN05(getCountText(et05));
        cashInfo.setN02(getCountText(et02));
        cashInfo.setN01(getCountText(et01));
        cashInfo.setPlusRs(getCountText(etPlusNum));
        cashInfo.setMinusRs(getCountText(etMinusNum));
        // Both totals are stored as decimal strings; setViewAdapterData adds the rupee totals back
        // up per date.
        cashInfo.settNotes("" + getTotalNotes());
        cashInfo.settRs("" + getTotalRs());
        cashInfo.setPayerName(etPayerName.getText().toString());
        cashInfo.setPhoneNo(etPhoneNo.getText().toString());
        cashInfo.setAccountNo(etAccountNo.getText().toString());

        // With both flags at 2 the row keeps its original stamp. With editcode 2 and timeeditcode
        // 1 the row is still updated, but it is stamped with the present moment.
        if (Globle.editcode == 2 && Globle.timeeditcode == 2) {
            cashInfo.setDate(editCashInfo.getDate());
            cashInfo.setTime(editCashInfo.getTime());
        } else {
            // Date as "d MMMM yyyy" with English month names, time as "hh:mm a".
            Calendar c = Calendar.getInstance();
            // The day is written without a leading zero, the same "d MMMM yyyy" form that
            // setViewAdapterData and the CashInfo sort parse.
            cashInfo.setDate(c.get(Calendar.DATE) + " " + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + c.get(Calendar.YEAR));
            cashInfo.setTime(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(c.getTime()));
        }

        // This path needs editCashInfo loaded by setEditData; clearData sets it back to null.
        if (Globle.editcode == 2) {
            dbManager.update(Long.parseLong(editCashInfo.getId()), cashInfo);
            // In both branches Globle.viewAnimId ends up as the id of the row just written.
            Globle.viewAnimId = Long.parseLong(editCashInfo.getId());
        } else {
            Globle.viewAnimId = dbManager.insert(cashInfo);
        }
        dbManager.exportDb(0);

        // Edit mode is left before the reload, so the list is rebuilt with the form already empty.
        clearData();
        setViewAdapterData();
        showToast(R.layout.toast, "Saved Successfully");
    }

    /**
     * Reloads the saved counts: one row per date inside the Globle.view* filter, carrying the
     * date, a time of that date and the date's total, and the grand total of those rows.
     */
    public void setViewAdapterData() {
        // Groups rows in fetch order by a linear search of the groups built so far; each date's
        // first row creates its group.
        List<CashInfo> dateList = new ArrayList<>();
        int total = 0;
        for (CashInfo cashInfo : dbManager.fetch()) {
            CashInfo dateInfo = null;
            for (CashInfo info : dateList) {
                // Dates must match as exact strings, so the same day written with different
                // padding forms a separate group.
                if (info.getDate().equals(cashInfo.getDate())) {
                    dateInfo = info;
                    break;
                }
            }
            if (dateInfo == null) {
                // Noon puts the day well inside the 00:00 to 23:59 window isInFilter builds for
                // preset ranges. A date that fails to parse becomes today at noon.
                Calendar day = getCalendar(cashInfo.getDate(), "d MMMM yyyy");
                day.set(Calendar.HOUR_OF_DAY, 12);
                if (!isInFilter(day, Globle.viewAllTime, Globle.viewYestrday, Globle.view15day, Globle.view30day,
                        Globle.view90day, Globle.view180day, Globle.viewdate, Globle.viewStartDate, Globle.viewEndDate)) {
                    // A rejected date gets no group, so each later row of that date is checked
                    // again and rejected again.
                    continue;
                }
                dateInfo = new CashInfo();
                // The group takes the first row's id and date; tRs starts at "0" so the sums below
                // can parse it.
                dateInfo.setId(cashInfo.getId());
                dateInfo.setDate(cashInfo.getDate());
                dateInfo.settRs("0");
                dateList.add(dateInfo);
            }
            // Each row of the date overwrites this, so the group ends with the time of its last
            // row in fetch order.
            dateInfo.setTime(cashInfo.getTime());
            // Rows with a null or blank total add nothing. Two rows of 1700 and 300 on one date
            // give that group 2000 and add 2000 to the grand total.
            if (cashInfo.gettRs() != null && cashInfo.gettRs().trim().length() > 0) {
                dateInfo.settRs("" + (Integer.parseInt(dateInfo.gettRs()) + Integer.parseInt(cashInfo.gettRs())));
                total = total + Integer.parseInt(cashInfo.gettRs());
            }
        }
        // DataChange refills the list the adapter already holds, as noted on viewDateList.
        viewDateAdapter.DataChange(dateList);
        txtViewTotal.setText(getRsText(total));
        // Posted so the scroll runs after the RecyclerView has laid out the new rows; it moves to
        // the last group.
        recyclerViewData.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewData.scrollToPosition(viewDateAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Reloads the income/expense days inside the Globle.incEx* filter with their total income,
     * total expense and balance. FregmentCreditDebit calls it after copying an entry here.
     */
    public void setIncExAdapterData() {
        List<IncExDate> dateList = new ArrayList<>();
        long income = 0, expence = 0;
        // Each IncExDate row already carries its day's income and expense totals; they are summed
        // here, not worked out from the entries.
        for (IncExDate incExDate : dbManager.fetchIncExDate()) {
            // Income/expense days use "dd/MM/yyyy", unlike the "d MMMM yyyy" of saved counts; noon
            // is set for the same reason as there.
            Calendar day = getCalendar(incExDate.getDate(), "dd/MM/yyyy");
            day.set(Calendar.HOUR_OF_DAY, 12);
            if (isInFilter(day, Globle.incExAllTime, Globle.incExYestrday, Globle.incEx15day, Globle.incEx30day,
                    Globle.incEx90day, Globle.incEx180day, Globle.incExdate, Globle.incExStartDate, Globle.incExEndDate)) {
                dateList.add(incExDate);
                // Both totals must parse as longs; a null or non-numeric stored total makes
                // Long.parseLong throw.
                income = income + Long.parseLong(incExDate.getIncomeRs());
                expence = expence + Long.parseLong(incExDate.getExpenceRs());
            }
        }
        incExpDateAdapter.DataChange(dateList);

        // Expenses are stored negative, so the balance is their plain sum.
        long balance = income + expence;
        // For example, income 5000 and expense -1200 give 3800, shown in the credit and greater
        // colours; exactly 0 uses the black and same colours.
        if (balance > 0) {
            txtIncExTotal.setTextColor(Color.parseColor(Globle.creditColorinex));
            layoutIncExCount.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            layoutIncExTotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
        } else if (balance < 0) {
            txtIncExTotal.setTextColor(Color.parseColor(Globle.debitColor));
            layoutIncExCount.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            layoutIncExTotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
        } else {
            txtIncExTotal.setTextColor(Color.parseColor(Globle.blackColor));
            layoutIncExCount.setBackgroundColor(Color.parseColor(Globle.samecolor));
            layoutIncExTotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
        }
        txtIncExTotal.setText(getRsText(balance));
        txtIncome.setText(getRsText(income));
        txtExpense.setText(getRsText(expence));

        // The message is set from the filtered list, so a filter that matches no day shows it even
        // when entries exist.
        if (dateList.size() == 0) {
            txtIncExMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");
        } else {
            txtIncExMsg.setText("");
        }
        recyclerIncEx.post(new Runnable() {
            @Override
            public void run() {
                recyclerIncEx.scrollToPosition(incExpDateAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Menu of one income/expense entry: edit, delete and, when its image file exists, view image.
     */
    public void showIncExMenu(View anchor, final IncExInfo incExInfo, final IncExDate incExDate) {
        // The image path is built from the entry's stored file name under the app's folder in
        // external storage.
        final File imgFile = new File(Environment.getExternalStorageDirectory().toString()
                + "/Cash Counter Lite/Income Expense Image/" + incExInfo.getImgName());
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.inc_ex_menu_layout, popupMenu.getMenu());
        // Whether the file exists is checked once, when the menu opens.
        popupMenu.getMenu().findItem(R.id.item_viewImage).setVisible(imgFile.exists());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                switch (item.getItemId()) {
                    case R.id.item_editEntry:
                        // A negative amount is an expense.
                        if (Long.parseLong(incExInfo.getRs()) < 0) {
                            // The entry's id and the entry itself are passed in place of -1 and
                            // null, so the dialog edits this entry.
                            customDilogExpence = new CustomDilogExpence(getActivity(), dbManager, incExpDateAdapter,
                                    incExDateList, txtIncExTotal, txtExpense, Integer.parseInt(incExInfo.getId()), incExInfo, null,
                                    recyclerIncEx, layoutIncExCount, layoutIncExTotal, txtIncExMsg);
                            customDilogExpence.show();
                        } else {
                            customDilogIncome = new CustomDilogIncome(getActivity(), dbManager, incExpDateAdapter,
                                    incExDateList, txtIncExTotal, txtIncome, Integer.parseInt(incExInfo.getId()), incExInfo, null,
                                    recyclerIncEx, layoutIncExCount, layoutIncExTotal, txtIncExMsg);
                            customDilogIncome.show();
                        }
                        break;
                    case R.id.item_deleteEntry:
                        new AlertDialog.Builder(getContext())
                                .setMessage("Are You Sure to Delete This Entry ?")
                                .setCancelable(true)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Globle.vibrstion == 1) {
                                            Globle.vibe.vibrate(30);
                                        }
                                        if (Globle.sound == 1) {
                                            Globle.clearsound.start();
                                        }
                                        // The day's totals are recomputed; a day left empty is
                                        // already gone.
                                        dbManager.deleteIncExInfo(incExInfo.getId(), incExDate.getId());
                                        dbManager.updateIncExDateIncRs(incExDate.getId());
                                        dbManager.updateIncExDateExRs(incExDate.getId());
                                        setIncExAdapterData();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Globle.vibrstion == 1) {
                                            Globle.vibe.vibrate(30);
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.item_viewImage:
                        // The image is decoded when the item is clicked; BitmapFactory.decodeFile
                        // returns null for a file it cannot decode, and that value is passed to
                        // the dialog as it is.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        new dilog_custom_show_img(getActivity(), bitmap).show();
                        break;
                }
                // Every item click is reported as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Draws the page into a JPEG (the type CustomDialogSS hands on) under
     * "Cash Counter Lite/Screenshot" and offers it in CustomDialogSS.
     */
    public void takeScreenshot() {
        View view = getView();
        // The bitmap has the same size as the page's root view, and draw renders the view
        // hierarchy into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/Cash Counter Lite/Screenshot");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The name is unique to the millisecond, so repeated screenshots do not overwrite each
        // other.
        File file = new File(myDir, "Screenshot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The buffered bytes are written before the dialog is given the file;
            // try-with-resources closes the stream afterwards.
            out.flush();
            CustomDialogSS customDialogSS = new CustomDialogSS(getActivity(), file);
            customDialogSS.show();
        } catch (IOException e) {
            e.printStackTrace();
            showToast(R.layout.toast2, "Screenshot Not Saved.");
        }
    }

    public void showToast(int layoutId, String message) {
        LayoutInflater inflater = getLayoutInflater();
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only run while it is.
        View layout = inflater.inflate(layoutId, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(requireActivity().getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * True when day lies in the range the filter flags pick: all time, yesterday, the last 15, 30,
     * 90 or 180 days, the custom startDate..endDate, or otherwise today. Bounds are inclusive and
     * either order of the custom dates is accepted.
     */
    public static boolean isInFilter(Calendar day, int allTime, int yestrday, int day15, int day30, int day90,
                                     int day180, int date, Calendar startDate, Calendar endDate) {
        // All time takes priority over every other flag.
        if (allTime == 1) {
            return true;
        }
        // Without a range flag the window is today, from 00:00 to 23:59; seconds and milliseconds
        // keep their current values.
        Calendar startDateCal = Calendar.getInstance();
        Calendar endDateCal = Calendar.getInstance();
        startDateCal.set(Calendar.HOUR_OF_DAY, 0);
        startDateCal.set(Calendar.MINUTE, 0);
        endDateCal.set(Calendar.HOUR_OF_DAY, 23);
        endDateCal.set(Calendar.MINUTE, 59);
        // The flags are tested in this order and the first one set to 1 wins. With the 15-day flag
        // the start moves back 15 days while the end stays today at 23:59, so 16 calendar days
        // pass.
        if (yestrday == 1) {
            startDateCal.add(Calendar.DATE, -1);
            endDateCal.add(Calendar.DATE, -1);
        } else if (day15 == 1) {
            startDateCal.add(Calendar.DATE, -15);
        } else if (day30 == 1) {
            startDateCal.add(Calendar.DATE, -30);
        } else if (day90 == 1) {
            startDateCal.add(Calendar.DATE, -90);
        } else if (day180 == 1) {
            startDateCal.add(Calendar.DATE, -180);
        } else if (date == 1) {
            // The custom Calendars are used with whatever times they carry; unlike the presets,
            // their hours are not set to 00:00 and 23:59.
            startDateCal = startDate;
            endDateCal = endDate;
        }
        // The second clause accepts reversed bounds: a day between an end date and a later start
        // date still passes.
        return (day.getTimeInMillis() >= startDateCal.getTimeInMillis() && day.getTimeInMillis() <= endDateCal.getTimeInMillis())
                || (day.getTimeInMillis() <= startDateCal.getTimeInMillis() && day.getTimeInMillis() >= endDateCal.getTimeInMillis());
    }

    /**
     * Reads text with an English pattern. Text that does not parse gives the current moment, so
     * such an item sorts as "now".
     */
    public static Calendar getCalendar(String text, String pattern) {
        // The instance starts at the current moment and keeps it on any failure. A null text also
        // lands in the catch, because trim throws NullPointerException.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim()));
        } catch (Exception e) {
        }
        return calendar;
    }

    /**
     * The amount in words for the given language and country; with "en" and "in" it counts in
     * lakh and crore, e.g. 250000 gives "two lakh fifty thousand".
     */
    public static String convertIntoWords(int number, String language, String country) {
        RuleBasedNumberFormat ruleBasedNumberFormat = new RuleBasedNumberFormat(new Locale(language, country), RuleBasedNumberFormat.SPELLOUT);
        return ruleBasedNumberFormat.format(number);
    }

    /**
     * Returns a sorted copy of the days ("dd/MM/yyyy"), oldest first; the input list is left
     * unchanged and equal dates keep their order.
     */
    public static List<IncExDate> BubbleSortAscMethod(List<IncExDate> item) {
        // Each pass moves the latest remaining date to the end, re-parsing both dates at every
        // comparison. With days ordered 3, 1, 2, the first pass swaps twice, to 1, 3, 2 and then
        // 1, 2, 3, and the second pass makes no swap.
        List<IncExDate> items = new ArrayList<>();
        items.addAll(item);
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 1; j < items.size() - i; j++) {
                Calendar calendar = getCalendar(items.get(j - 1).getDate(), "dd/MM/yyyy");
                Calendar calendar1 = getCalendar(items.get(j).getDate(), "dd/MM/yyyy");
                if (calendar.getTimeInMillis() > calendar1.getTimeInMillis()) {
                    IncExDate temp = items.get(j - 1);
                    items.set(j - 1, items.get(j));
                    items.set(j, temp);
                }
            }
        }
        return items;
    }

    /**
     * Returns a sorted copy of one day's entries by their "hh:mm a" time, earliest first.
     */
    public static List<IncExInfo> BubbleSortAscMethodIncExInfoTime(List<IncExInfo> item) {
        List<IncExInfo> items = new ArrayList<>();
        items.addAll(item);
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 1; j < items.size() - i; j++) {
                // Times parse onto the same base day, so only hour and minute compare. "12:30 AM"
                // is hour 0 and sorts before "01:00 AM"; an unparsable time becomes now and sorts
                // after all parsed ones.
                Calendar calendar = getCalendar(items.get(j - 1).getTime(), "hh:mm a");
                Calendar calendar1 = getCalendar(items.get(j).getTime(), "hh:mm a");
                if (calendar.getTimeInMillis() > calendar1.getTimeInMillis()) {
                    IncExInfo temp = items.get(j - 1);
                    items.set(j - 1, items.get(j));
                    items.set(j, temp);
                }
            }
        }
        return items;
    }

    /**
     * Returns a sorted copy of counts by date ("d MMMM yyyy") and time ("hh:mm a"), oldest first.
     */
    public static List<CashInfo> BubbleSortAscMethodCashInfo(List<CashInfo> item) {
        List<CashInfo> items = new ArrayList<>();
        items.addAll(item);
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 1; j < items.size() - i; j++) {
                // Date and time are joined with a space and parsed as one value, so rows on the
                // same date are ordered by time.
                Calendar calendar = getCalendar(items.get(j - 1).getDate() + " " + items.get(j - 1).getTime(), "d MMMM yyyy hh:mm a");
                Calendar calendar1 = getCalendar(items.get(j).getDate() + " " + items.get(j).getTime(), "d MMMM yyyy hh:mm a");
                if (calendar.getTimeInMillis() > calendar1.getTimeInMillis()) {
                    CashInfo temp = items.get(j - 1);
                    items.set(j - 1, items.get(j));
                    items.set(j, temp);
                }
            }
        }
        return items;
    }

    /**
     * Back acts only on tab 1: it closes the saved or income/expense panel, then an edit in
     * progress, and otherwise exits as the other pages do.
     */
    @Override
    public boolean onBackPressed() {
        // Back presses reach this page even when another tab is current, and then nothing happens;
        // true is still returned, which tells MainActivity the press was handled.
        if (Globle.CurrentTab == 1) {
            if (scrollCounter.getVisibility() != View.VISIBLE) {
                showLayout(scrollCounter);
            } else if (Globle.editcode == 2) {
                clearData();
            } else if (!MainActivity.mSubscribedToDelaroy) {
                CustomDailogExit customDailogExit = new CustomDailogExit(MainActivity.instance);
                customDailogExit.show(getFragmentManager(), "");
            } else {
                if (doubleBackToExitPressedOnce) {
                    // False is returned after the task has already been moved to the background.
                    MainActivity.onbackpress();
                    return false;
                }
                this.doubleBackToExitPressedOnce = true;
                showToast(R.layout.toast, "Press Back Again to Exit.");
                // The handler clears the flag 2000 ms after the first press, which closes the
                // window for a second press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FregmentCounter.this.doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this page's two codes are acted on; each result goes to the dialog of that type
        // that was opened last.
        if (requestCode == CAMERA_REQUEST_I) {
            customDilogIncome.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAMERA_REQUEST_E) {
            customDilogExpence.onActivityResult(requestCode, resultCode, data);
        }
    }
}
