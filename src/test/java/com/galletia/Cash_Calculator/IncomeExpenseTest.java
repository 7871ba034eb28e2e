/*
 * Drives the page-1 income/expense panel the way a user would, then reads the results back in two
 * places: the IncExInfo rows stored through the counter fragment's DBManager, and the day list and
 * totals on screen. start opens the app and the panel. open and save go through the entry dialogs,
 * and chooseForEntry goes through an entry's popup menu. Every helper relies on the page view that
 * start captures, so start must run first in each test. Static settings shared with the app are
 * reset around every test.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.person;
import static com.galletia.Cash_Calculator.TestApp.pickDate;
import static com.galletia.Cash_Calculator.TestApp.pressYes;
import static com.galletia.Cash_Calculator.TestApp.text;
import static com.galletia.Cash_Calculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Income and expense on page 1: the two entry dialogs, the list by day and its totals.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeExpenseTest {

    /**
     * Both are set by start and read by every helper that touches the page.
     */
    private MainActivity activity;
    private View page;

    /** The settings these tests change, put back before and after each. */
    @Before
    @After
    public void reset() {
        // Static fields outlive a single test, so a filter set by one test would otherwise reach
        // the next. Deleting the import file means the app never starts with one left behind.
        DBManager.IMPORT_FILE.delete();
        MainActivity.mSubscribedToDelaroy = false;
        Globle.incExAllTime = 1;
        Globle.incExdate = 0;
    }

    /** Starts the app on page 1 and opens the income/expense panel. */
    private void start() {
        // Index 1 is the Counter tab. FregmentCounter.instance is read only after start, so it is
        // this activity's fragment.
        activity = TestApp.start(1);
        page = FregmentCounter.instance.getView();
        TestApp.click(page, R.id.btnIncEx);
    }

    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Clicks the ids in the order given, so a calculator sum is keyed in digit by digit.
     */
    private static void press(View root, int... ids) {
        for (int id : ids) {
            TestApp.click(root, id);
        }
    }

    /**
     * Returns whichever dialog was shown last, which is the one the button just opened.
     */
    private Dialog open(int button) {
        TestApp.click(page, button);
        return TestApp.latestDialog();
    }

    /** Save in an entry dialog: the entry is written 150 ms later, after the image step. */
    private static void save(Dialog dialog) {
        TestApp.click(root(dialog), R.id.btnSave);
        // Idling 200 ms moves the clock past the 150 ms delay, and the extra idle then runs
        // whatever that write posts. The stored rows and totals are therefore current when
        // asserted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TestApp.idle();
    }

    /** An entry typed into the income (etCredit) or expense (etDebit) dialog and saved. */
    private void add(int button, int field, String amount) {
        Dialog dialog = open(button);
        type(root(dialog), field, amount);
        save(dialog);
    }

    /**
     * Reads the entries straight from the database in save order: entry 0 is the first one saved.
     */
    private List<IncExInfo> stored() {
        return FregmentCounter.instance.dbManager.fetchIncExInfo();
    }

    private RecyclerView days() {
        return page.findViewById(R.id.recyclerIncEx);
    }

    /** The list's row of the day at position, scrolled into view. */
    private View day(int position) {
        return TestApp.item(days(), position);
    }

    /** Taps the entry at position in the first day and picks itemId from its menu. */
    private void chooseForEntry(int position, int itemId) {
        // Each day row holds its own nested list of entries. The position counts within the first
        // day only, and the entry must already be laid out for its view holder to exist.
        RecyclerView entries = day(0).findViewById(R.id.recyclerView);
        View entry = entries.findViewHolderForAdapterPosition(position).itemView;
        // An entry shows either its credit or its debit side, and the click goes to whichever one
        // is visible: layoutCredit for income, layoutDebit for expense.
        View side = entry.findViewById(R.id.layoutCredit).getVisibility() == View.VISIBLE
                ? entry.findViewById(R.id.layoutCredit) : entry.findViewById(R.id.layoutDebit);
        side.performClick();
        // The popup appears only after the looper runs, so idling first makes getLatestPopupMenu
        // return this entry's menu.
        TestApp.idle();
        TestApp.choose(ShadowPopupMenu.getLatestPopupMenu(), itemId);
    }

    /**
     * Formats today minus daysBack days in the given pattern and the default locale. With 0 it
     * gives today; with 10 it gives the day picked ten days back in the filter test.
     */
    private static String date(int daysBack, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Four ways of entering an amount: 1500 typed; 200 + 100 = 300 on the calculator; 2 notes of
     * 500 = 1000 on the counter; 4 × 50 = 200 on the item list. Income is 1500 + 1000 = 2500,
     * expense is 300 + 200 = 500, and the balance is 2500 − 500 = 2000. These figures show the
     * same on today's row and in the page totals.
     */
    @Test
    public void addIncomeAndExpenseFourWaysSeenUnderToday() {
        start();
        // typed
        Dialog income = open(R.id.btnAddIncome);
        type(root(income), R.id.etCredit, "1500");
        type(root(income), R.id.etPersonRemark, "Salary");
        save(income);
        // calculator panel: 200 + 100
        Dialog expense = open(R.id.btnAddExpense);
        press(root(expense), R.id.btnShowCalc, R.id.btn2, R.id.btn0, R.id.btn0, R.id.btnPlus, R.id.btn1, R.id.btn0,
                R.id.btn0, R.id.btnEqual);
        assertEquals("300", text(root(expense), R.id.etDebit));
        save(expense);
        // note counter: 2 × 500
        income = open(R.id.btnAddIncome);
        TestApp.click(root(income), R.id.btnShowCounter);
        type(root(income), R.id.et500, "2");
        // The counter fills the amount field itself, and here it carries a thousands separator.
        assertEquals("1,000", text(root(income), R.id.etCredit));
        save(income);
        // item list: 4 × 50
        expense = open(R.id.btnAddExpense);
        TestApp.click(root(expense), R.id.btnShowitem);
        type(root(expense), R.id.item1name, "Tea");
        type(root(expense), R.id.rate1, "50");
        type(root(expense), R.id.qt1, "4");
        save(expense);

        // Each save stores one entry, four in all, and all fall on today, so they make up a single
        // day row.
        assertEquals(4, stored().size());
        View today = day(0);
        assertTrue(text(today, R.id.txtDate).startsWith(date(0, "dd/MM/yyyy")));
        assertEquals("₹2,500", text(today, R.id.txtInc));
        assertEquals("-₹500", text(today, R.id.txtExp));
        assertEquals("₹2,000", text(today, R.id.txtTotal));
        assertEquals("₹2,500", text(page, R.id.txtIncome));
        assertEquals("-₹500", text(page, R.id.txtExpense));
        assertEquals("₹2,000", text(page, R.id.txtIncExTotal));
        assertEquals("Salary", stored().get(0).getRemark());
        // The item list writes its lines into the remark. The message argument prints the actual
        // remark if the prefix differs.
        assertTrue(stored().get(3).getRemark(), stored().get(3).getRemark().startsWith("(1) Tea 50x4=200"));
    }

    @Test
    public void editOneEntryAndDeleteAnother() {
        start();
        add(R.id.btnAddIncome, R.id.etCredit, "1500");
        add(R.id.btnAddExpense, R.id.etDebit, "300");

        // Entry 0 is the income of 1500. Editing reopens it in the income dialog with its amount
        // filled in, and saving replaces it with 1800 instead of adding a row.
        chooseForEntry(0, R.id.item_editEntry);
        Dialog edit = TestApp.latestDialog();
        assertTrue(edit instanceof CustomDilogIncome);
        assertEquals("1500", text(root(edit), R.id.etCredit));
        type(root(edit), R.id.etCredit, "1800");
        save(edit);

        // Entry 1 is the 300 expense. Deleting it leaves only the edited income, so expense shows
        // ₹0 and the balance equals 1800.
        chooseForEntry(1, R.id.item_deleteEntry);
        pressYes();

        assertEquals(1, stored().size());
        assertEquals("1800", stored().get(0).getRs());
        assertEquals("₹1,800", text(page, R.id.txtIncome));
        assertEquals("₹0", text(page, R.id.txtExpense));
        assertEquals("₹1,800", text(page, R.id.txtIncExTotal));
    }

    @Test
    public void attachPhotoAndViewIt() throws Exception {
        start();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // Writes a 40×30 JPEG into the cache directory. Its file URI is handed back below as the
        // photo result, so the image step has a readable file.
        File picture = new File(activity.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Dialog expense = open(R.id.btnAddExpense);
        TestApp.click(root(expense), R.id.btnClose);
        // btnClose starts an activity for result with CAMERA_REQUEST_E. Answering it with
        // RESULT_OK and the file URI runs the fragment's result handling before the amount is
        // typed.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FregmentCounter.CAMERA_REQUEST_E, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestApp.idle();
        type(root(expense), R.id.etDebit, "250");
        save(expense);

        // An entry saved with a photo records an image name. The view-image item then loads that
        // image into the ImageView of dilog_custom_show_img.
        String imgName = stored().get(0).getImgName();
        assertNotNull(imgName);
        chooseForEntry(0, R.id.item_viewImage);
        Dialog shown = TestApp.latestDialog();
        assertTrue(shown instanceof dilog_custom_show_img);
        assertNotNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void creditEntryCopiedFromPage2ShowsHere() {
        // A person and a 300 credit are written to the database before the app starts, so page 2
        // lists them once it is opened.
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        db.open();
        person(db, "Ravi", "", date(0, "dd/MM/yyyy hh:mm a"));
        CrDrInfo credit = new CrDrInfo();
        credit.setName("Ravi");
        credit.setRemark("Rent");
        credit.setRs("300");
        credit.setViewId("-1");
        credit.setIncExId("-1");
        credit.setDate(date(0, "dd/MM/yyyy hh:mm a"));
        credit.setTime("");
        db.insertCrDr(credit);
        start();
        add(R.id.btnAddIncome, R.id.etCredit, "500");

        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        TestApp.idle();
        View creditDebit = TestApp.fragment(activity, FregmentCreditDebit.class).getView();
        RecyclerView persons = creditDebit.findViewById(R.id.recycler_cr_dr);
        // The timed idles let the person list, and then that person's message list, appear before
        // their first children are clicked. Send_IncEx on the credit copies it to page 1.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        persons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        RecyclerView chat = creditDebit.findViewById(R.id.recycler_cr_dr_chat);
        chat.getChildAt(0).findViewById(R.id.layoutCredit).performClick();
        TestApp.idle();
        TestApp.choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.item_Send_IncEx);

        // Back on page 1, the copied 300 joins the 500 typed there: income is 500 + 300 = 800 on
        // both the page and today's row. The copy's remark is the person's name and the credit's
        // remark joined by a newline.
        pager.setCurrentItem(1);
        TestApp.idle();
        assertEquals("₹800", text(page, R.id.txtIncome));
        assertEquals("₹800", text(day(0), R.id.txtInc));
        assertEquals("Ravi\nRent", stored().get(1).getRemark());
    }

    @Test
    public void filterEntriesByDateRange() {
        start();
        Dialog income = open(R.id.btnAddIncome);
        // The first income is dated ten days back and the second falls on today, so the list has
        // two day rows.
        pickDate(income, R.id.txtDate, 10);
        type(root(income), R.id.etCredit, "700");
        save(income);
        add(R.id.btnAddIncome, R.id.etCredit, "1500");
        assertEquals(2, days().getAdapter().getItemCount());

        Dialog filter = open(R.id.btnIncExFilter);
        // The range from 12 to 8 days back holds only the older day. After the filter is saved,
        // one row remains and the totals drop to its 700.
        pickDate(filter, R.id.txtStartDate, 12);
        pickDate(filter, R.id.txtEndDate, 8);
        TestApp.click(root(filter), R.id.btnsavesetting);

        assertEquals(1, days().getAdapter().getItemCount());
        assertTrue(text(day(0), R.id.txtDate).startsWith(date(10, "dd/MM/yyyy")));
        assertEquals("₹700", text(page, R.id.txtIncome));
        assertEquals("₹700", text(page, R.id.txtIncExTotal));
    }

    @Test
    public void deleteWholeDay() {
        start();
        add(R.id.btnAddIncome, R.id.etCredit, "1500");
        add(R.id.btnAddExpense, R.id.etDebit, "300");

        // The row's delete button removes every entry of that day once confirmed. That leaves no
        // rows, a zero total and the empty-list message.
        TestApp.click(day(0), R.id.dlt_day_entry);
        pressYes();

        assertEquals(0, stored().size());
        assertEquals(0, days().getAdapter().getItemCount());
        assertEquals("₹0", text(page, R.id.txtIncExTotal));
        assertEquals("Entry Not Found...!\n\nFirst, Do Any Entry.", text(page, R.id.txtIncExMsg));
    }

    @Test
    public void saveWithNoAmountIsRefused() {
        start();
        // Saving with the amount empty shows a toast, keeps the dialog open and writes nothing.
        Dialog income = open(R.id.btnAddIncome);
        save(income);
        assertEquals("Enter Amount", TestApp.toastText());
        assertTrue(income.isShowing());
        assertEquals(0, stored().size());
    }
}
