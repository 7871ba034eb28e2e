/*
 * Robolectric tests on page 1, the note counter. They cover typing counts, saving them, the saved
 * panel grouped by day, and the menu of each saved count: edit, share, add notes, copy to
 * income/expense, copy to a person's credit/debit, and delete. They also cover forwarding a past
 * day's balance, the date filter, the screenshot and the order of back presses. Counts are either
 * saved through the screen by saveCount (3×500 + 2×100 = ₹1,700) or inserted straight into the
 * database by storeCount, dated some days back. Results are read both from the views and from rows
 * fetched through the fragment's own DBManager.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.pick;
import static com.galletia.Cash_Calculator.TestApp.pickDate;
import static com.galletia.Cash_Calculator.TestApp.pressYes;
import static com.galletia.Cash_Calculator.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Page 1, the counter: count notes, save, and the saved counts with their menus.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View page;

    /** The settings these tests change, put back before and after each. */
    @Before
    @After
    public void reset() {
        // The static settings below outlive a single test, so reset runs both before and after
        // each test.
        DBManager.IMPORT_FILE.delete();
        MainActivity.mSubscribedToDelaroy = false;
        Globle.editcode = 1;
        Globle.timeeditcode = 1;
        Globle.isSaveSetting = true;
        Globle.Rs2000 = 1;
        Globle.playerNameNo = 1;
        Globle.viewAllTime = 1;
        Globle.viewdate = 0;
    }

    private void start() {
        activity = TestApp.start(1);
        // The page comes from the static FregmentCounter.instance, so it has to be read after
        // starting page 1.
        page = FregmentCounter.instance.getView();
    }

    private void type(int id, String text) {
        TestApp.type(page, id, text);
    }

    /** Counts 3 × 500 and 2 × 100 and saves them. */
    private void saveCount() {
        type(R.id.et500, "3");
        type(R.id.et100, "2");
        TestApp.click(page, R.id.btnSave);
    }

    private List<CashInfo> stored() {
        // Reads through the fragment's own DBManager, so it sees the same rows the page wrote.
        return FregmentCounter.instance.dbManager.fetch();
    }

    /** A count stored as the page stores it, dated days before today. */
    private static void storeCount(int daysBack, String n500) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        CashInfo info = new CashInfo();
        info.setName("");
        info.setN2000("");
        info.setN500(n500);
        info.setN200("");
        info.setN100("");
        info.setN50("");
        info.setN20("");
        info.setN10("");
        info.setN05("");
        info.setN02("");
        info.setN01("");
        info.setPlusRs("");
        info.setMinusRs("");
        info.settNotes(n500);
        // The total is the note count times 500, e.g. "4" gives "2000", and "-2" gives "-1000".
        info.settRs("" + Integer.parseInt(n500) * 500);
        // The date is written in the page's "d MMMM yyyy" English format, so the page groups it
        // under the right day.
        info.setDate(new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(c.getTime()));
        info.setTime("10:00 AM");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        db.open();
        db.insert(info);
    }

    private RecyclerView days() {
        return page.findViewById(R.id.recyclerViewData);
    }

    /** The saved panel's row of the day at position, scrolled into view. */
    private View day(int position) {
        return TestApp.item(days(), position);
    }

    /** The saved panel's first day, first count. */
    private View firstCount() {
        RecyclerView counts = day(0).findViewById(R.id.recyclerView);
        // The first laid-out child of the day's inner list is the first count of that day.
        return counts.getChildAt(0);
    }

    private void openCountMenu(int itemId) {
        pick(firstCount(), R.id.btnMenu, itemId);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Day and month are not zero-padded, as the
        // count row shows them.
        return c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    @Test
    public void countNotesSaveAndFindUnderToday() {
        start();
        type(R.id.et500, "3");
        type(R.id.et100, "2");
        type(R.id.etPayerName, "Ravi");
        // 3×500 = 1500. Adding 2×100 gives 1700 over 5 notes.
        assertEquals("₹1,500", text(page, R.id.txt500));
        assertEquals("₹1,700", text(page, R.id.txtTotalRs));
        assertEquals("5", text(page, R.id.txtTotalNotes));

        TestApp.click(page, R.id.btnSave);
        assertEquals("Saved Successfully", TestApp.toastText());
        // After a successful save the input fields are emptied.
        assertEquals("", text(page, R.id.et500));

        TestApp.click(page, R.id.btnViewData);
        View count = firstCount();
        assertEquals(today(), text(count, R.id.txtdayOfMonth));
        assertEquals("₹1,700", text(count, R.id.txtRupies));
        // Each note row is written as "[note×count=amount] " with a trailing space.
        assertEquals("[500×3=1500] [100×2=200] ", text(count, R.id.txtRsInfo));
        assertEquals("Ravi", text(count, R.id.txtName));
        // Both the note summary and the payer name get a non-zero width, so neither is squeezed
        // out of the row.
        assertTrue(count.findViewById(R.id.txtRsInfo).getWidth() > 0 && count.findViewById(R.id.txtName).getWidth() > 0);
        assertEquals("₹1,700", text(page, R.id.txtViewTotal));
    }

    @Test
    public void noteRowHiddenInSettingsIsNotShown() {
        start();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        TestApp.idle();
        View creditDebit = TestApp.fragment(activity, FregmentCreditDebit.class).getView();
        pick(creditDebit, R.id.btnMenu, R.id.setting_menu);
        Dialog settings = TestApp.latestDialog();
        ((CheckBox) settings.findViewById(R.id.h2000)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.hnamemobile)).setChecked(false);
        TestApp.click(settings.getWindow().getDecorView(), R.id.btnsavesetting);
        // The counter page already built keeps the 2000 row until it is shown again. The hidden
        // rows only take effect after switching back to page 1.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout2000).getVisibility());

        pager.setCurrentItem(1);
        TestApp.idle();
        assertEquals(View.GONE, page.findViewById(R.id.layout2000).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout500).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutPayer).getVisibility());
    }

    @Test
    public void editSavedCountAndSaveItBack() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);
        CashInfo before = stored().get(0);

        openCountMenu(R.id.item_editEntry);
        // Editing brings the counter back with the saved count loaded into its fields.
        assertEquals(View.VISIBLE, page.findViewById(R.id.scrollCounter).getVisibility());
        assertEquals("3", text(page, R.id.et500));
        type(R.id.et500, "4");
        TestApp.click(page, R.id.btnSave);

        // Saving an edit replaces the row instead of adding one. 4×500 + 2×100 = 2200. The
        // original date and time are kept, and editcode returns to 1.
        assertEquals(1, stored().size());
        CashInfo after = stored().get(0);
        assertEquals("4", after.getN500());
        assertEquals("2200", after.gettRs());
        assertEquals(before.getDate() + " " + before.getTime(), after.getDate() + " " + after.getTime());
        assertEquals(1, Globle.editcode);
    }

    @Test
    public void daySummaryShowsCountsAndAmountInWords() {
        start();
        // 150×2000 = 300000, which the shared text spells out in words as "three lakh".
        type(R.id.et2000, "150");
        TestApp.click(page, R.id.btnSave);
        TestApp.click(page, R.id.btnViewData);

        TestApp.click(day(0), R.id.txtNote);
        Dialog summary = TestApp.latestDialog();
        assertTrue(summary instanceof CustomDialogSummary);
        assertEquals("150", text(summary.getWindow().getDecorView(), R.id.txt2000N));
        // Grouped 3,00,000 on a device; the JVM's DecimalFormat groups by threes only.
        assertEquals("₹300000", text(summary.getWindow().getDecorView(), R.id.txtTotalRs).replace(",", ""));

        TestApp.click(summary.getWindow().getDecorView(), R.id.summary_share_btn);
        String shared = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("2000×150=300000"));
        assertTrue(shared, shared.contains("three lakh"));
    }

    @Test
    public void shareCountAsText() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);

        openCountMenu(R.id.item_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text lists one "note×count=amount" line per counted note.
        assertTrue(text, text.contains("500×3=1500\n100×2=200\n"));
    }

    @Test
    public void addNotesToSavedCount() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);

        openCountMenu(R.id.item_add_note);
        Dialog addNotes = TestApp.latestDialog();
        assertTrue(addNotes instanceof CustomDilogAddNotes);
        ((EditText) addNotes.findViewById(R.id.et500)).setText("2");
        TestApp.click(addNotes.getWindow().getDecorView(), R.id.btnSave);

        assertEquals("5", stored().get(0).getN500());
        assertEquals("2700", stored().get(0).gettRs());
        assertEquals("₹2,700", text(firstCount(), R.id.txtRupies));
        assertEquals("₹2,700", text(day(0), R.id.txtTotal));

        // An amount typed with no notes is saved too.
        openCountMenu(R.id.item_add_note);
        addNotes = TestApp.latestDialog();
        ((EditText) addNotes.findViewById(R.id.etPlusNum)).setText("50");
        TestApp.click(addNotes.getWindow().getDecorView(), R.id.btnSave);
        assertEquals("50", stored().get(0).getPlusRs());
        // A plus amount of 50 is added to the total: 2700 + 50 = 2750.
        assertEquals("2750", stored().get(0).gettRs());
    }

    @Test
    public void copySavedCountIntoIncomeExpense() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);

        openCountMenu(R.id.item_copy_inc_ex);
        assertEquals("Successfully Copied to Inc/Expns", TestApp.toastText());
        TestApp.click(page, R.id.btnIncEx);
        assertEquals("₹1,700", text(page, R.id.txtIncome));
        List<IncExInfo> entries = FregmentCounter.instance.dbManager.fetchIncExInfo();
        // The copied income entry keeps the saved count's id as its viewId, which links it back to
        // the count.
        assertEquals(stored().get(0).getId(), entries.get(0).getViewId());
    }

    @Test
    public void copySavedCountIntoPersonsCreditDebit() {
        DBManager db = new DBManager(app, null);
        db.open();
        // The person must exist before the copy dialog lists the people to choose from.
        TestApp.person(db, "Suresh", "", "01/03/2024 10:00 AM");
        start();
        type(R.id.et500, "2");
        type(R.id.et50, "3");
        type(R.id.etPayerName, "Ravi");
        TestApp.click(page, R.id.btnSave);
        TestApp.click(page, R.id.btnViewData);

        openCountMenu(R.id.item_copy_cr_dr);
        Dialog people = TestApp.latestDialog();
        assertEquals("Select Person For Copy Entry", text(people.findViewById(android.R.id.content), R.id.persondailogtital));
        // Clicking the row selects the person, and the dialog's confirm button then copies the
        // entry.
        TestApp.row(people.findViewById(R.id.recycler_cr_dr), "Suresh").performClick();
        TestApp.idle();
        TestApp.click(people.findViewById(android.R.id.content), R.id.btntomail);
        assertEquals("Entry Copied Successfully to\n\nSuresh", TestApp.toastText());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        TestApp.idle();
        View creditDebit = FregmentCreditDebit.Instance.getView();
        // The copied entry is 2×500 + 3×50 = 1150, and Suresh's balance shows ₹1,150.
        assertEquals("\u20b91,150", text(TestApp.row(TestApp.personList(creditDebit), "Suresh"), R.id.txtRs));
        // The copied entry's remark starts with the payer's name and then the note summary line.
        assertTrue(db.fetchCrDrFromName("Suresh").get(0).getRemark().startsWith("Ravi\n[500×2=1000] [50×3=150] \n"));
    }

    @Test
    public void countRowReusedAfterANegativeCountLooksAsNew() {
        // Two counts on the same day, one negative (-2×500) and one zero, so a single row holder
        // can be bound to each in turn.
        storeCount(0, "-2");
        storeCount(0, "0");
        start();
        TestApp.click(page, R.id.btnViewData);
        RecyclerView counts = day(0).findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = counts.getAdapter();
        RecyclerView.ViewHolder reused = adapter.createViewHolder(counts, 0);
        adapter.bindViewHolder(reused, 0);
        // The fetch order of the two rows is not fixed, so this works out which position holds the
        // negative count: 0 if the first bound row shows a minus, else 1.
        int negative = text(reused.itemView, R.id.txtRupies).contains("-") ? 0 : 1;
        adapter.bindViewHolder(reused, negative);

        // A fresh holder bound straight to the non-negative count is the reference. The reused
        // holder, bound first to the negative count and then to the same one, must match its
        // layout rules, left margins and background colour.
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(counts, 0);
        adapter.bindViewHolder(fresh, 1 - negative);
        adapter.bindViewHolder(reused, 1 - negative);
        for (int id : new int[]{R.id.layoutLeft, R.id.laymidle, R.id.layoutRight}) {
            RelativeLayout.LayoutParams expected = (RelativeLayout.LayoutParams) fresh.itemView.findViewById(id).getLayoutParams();
            RelativeLayout.LayoutParams actual = (RelativeLayout.LayoutParams) reused.itemView.findViewById(id).getLayoutParams();
            assertArrayEquals(expected.getRules(), actual.getRules());
            assertEquals(expected.leftMargin, actual.leftMargin);
        }
        assertEquals(((GradientDrawable) fresh.itemView.getBackground()).getColor(),
                ((GradientDrawable) reused.itemView.getBackground()).getColor());
    }

    @Test
    public void deleteSavedCount() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);

        openCountMenu(R.id.item_deleteEntry);
        // The delete is carried out only after the confirmation dialog is answered yes.
        pressYes();
        assertEquals(0, stored().size());
        assertEquals(0, days().getAdapter().getItemCount());
        assertEquals("₹0", text(page, R.id.txtViewTotal));
    }

    @Test
    public void forwardPastDayBalanceToToday() {
        // A single count of 4×500 = 2000, dated three days ago, is the only day shown, and it
        // offers the forward button.
        storeCount(3, "4");
        start();
        TestApp.click(page, R.id.btnViewData);

        View pastDay = day(0);
        assertEquals(View.VISIBLE, pastDay.findViewById(R.id.forword).getVisibility());
        TestApp.click(pastDay, R.id.forword);
        pressYes();

        List<CashInfo> counts = stored();
        // Forwarding adds two rows: -2000 closes the past day (its total becomes ₹0) and +2000
        // opens today. That makes three rows over two days, with an overall total of ₹2,000.
        assertEquals(3, counts.size());
        assertEquals("-2000", counts.get(1).gettRs());
        assertEquals("2000", counts.get(2).gettRs());
        assertEquals(2, days().getAdapter().getItemCount());
        assertEquals("₹0", text(day(0), R.id.txtTotal));
        assertEquals("₹2,000", text(day(1), R.id.txtTotal));
        assertEquals("₹2,000", text(page, R.id.txtViewTotal));
    }

    @Test
    public void filterSavedCountsByDateRange() {
        storeCount(10, "1");
        storeCount(3, "2");
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);
        // Three days are shown: 10 and 3 days ago, plus today's saved count.
        assertEquals(3, days().getAdapter().getItemCount());

        TestApp.click(page, R.id.btnViewFilter);
        Dialog filter = TestApp.latestDialog();
        pickDate(filter, R.id.txtStartDate, 12);
        pickDate(filter, R.id.txtEndDate, 2);
        TestApp.click(filter.getWindow().getDecorView(), R.id.btnsavesetting);

        // Two days remain, totalling 500 + 1000 = ₹1,500, which are the counts from 10 and 3 days
        // ago. Today's ₹1,700 falls outside the chosen range.
        assertEquals(2, days().getAdapter().getItemCount());
        assertEquals("₹1,500", text(page, R.id.txtViewTotal));
    }

    @Test
    public void screenshotIsWrittenAndOffered() {
        start();
        TestApp.click(page, R.id.btnSS);

        CustomDialogSS offer = (CustomDialogSS) TestApp.latestDialog();
        assertTrue(offer.isShowing());
        // The screenshot is written as a non-empty file in a folder named "Screenshot".
        assertTrue(offer.ssFile.length() > 0);
        assertEquals("Screenshot", offer.ssFile.getParentFile().getName());
        TestApp.click(offer.getWindow().getDecorView(), R.id.btnView);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // View opens the file through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void saveWithNoNotesCountedIsRefused() {
        start();
        TestApp.click(page, R.id.btnSave);
        // With no notes counted, save is refused and nothing is stored.
        assertEquals("First Count Some Notes.", TestApp.toastText());
        assertEquals(0, stored().size());
    }

    @Test
    public void backClosesOpenPanelThenEditThenOffersExit() {
        start();
        saveCount();
        TestApp.click(page, R.id.btnViewData);
        // The first back press closes the saved panel and shows the counter again, without
        // offering exit.
        activity.onBackPressed();
        TestApp.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.scrollCounter).getVisibility());

        TestApp.click(page, R.id.btnViewData);
        openCountMenu(R.id.item_editEntry);
        activity.onBackPressed();
        TestApp.idle();
        // During an edit, back cancels it: the fields are emptied, editcode returns to 1, and exit
        // is still not offered.
        assertEquals("", text(page, R.id.et500));
        assertEquals(1, Globle.editcode);
        assertFalse(exitOffered());

        activity.onBackPressed();
        TestApp.idle();
        // Only when nothing is open does back offer the exit dialog.
        assertTrue(exitOffered());
    }

    private boolean exitOffered() {
        return TestApp.fragment(activity, CustomDailogExit.class) != null;
    }
}
