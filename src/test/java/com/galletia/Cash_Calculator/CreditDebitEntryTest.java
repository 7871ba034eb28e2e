/*
 * Tests the chat view of one person, Ramesh, on the Credit/Debit page, with Robolectric driving
 * the real activity and reading results both from the screen and from DBManager. Each test seeds
 * rows through db, opens the chat with openRamesh and then acts through the entry dialogs or an
 * entry's popup menu. It then checks the stored CrDrInfo and IncExInfo rows together with the
 * shown totals and closing balances. Credits are stored as positive amounts and debits as negative
 * ones, and the screen shows them with a ₹ sign and a leading minus. The helpers entryRow,
 * entryMenu and choose find a row by its shown amount and act on the credit or debit side that row
 * uses.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.person;
import static com.galletia.Cash_Calculator.TestApp.row;
import static com.galletia.Cash_Calculator.TestApp.save;
import static com.galletia.Cash_Calculator.TestApp.settle;
import static com.galletia.Cash_Calculator.TestApp.text;
import static com.galletia.Cash_Calculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One person's entries on the Credit/Debit page: adding credit and debit, the entry menu, several
 * entries at once and the date filter.
 *
 * The screen is tall enough for every row to be laid out, and AsyncTasks run their background
 * part at once, so one idle of the main looper settles each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CreditDebitEntryTest {

    /**
     * The application context, used for the database, the content resolver shadow and permission
     * grants.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened in reset and closed in close, so every test reads and seeds through its own
     * connection.
     */
    private DBManager db;
    private View page;

    @Before
    public void reset() throws Exception {
        // Globle fields are static, so the values these tests rely on are set before each test
        // rather than carried over from the previous one.
        Globle.figureLock = 0;
        Globle.entrycopymovecode = 1;
        Globle.crDrChatAllTime = 1;
        Globle.crdrChatdate = 0;
        db = new DBManager(context, null).open();
        // Every test starts with Ramesh in the person list and with no entries.
        person(db, "Ramesh", "", "01/03/2024 10:00 AM");
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void typedCreditAndDebitShowRunningBalanceAndTotals() {
        MainActivity activity = openRamesh();
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        type(credit, R.id.etCredit, "500");
        type(credit, R.id.etPersonRemark, "Tea");
        save(credit);
        TestApp.click(page, R.id.btnChatDebit);
        Dialog debit = TestApp.latestDialog();
        type(debit, R.id.etDebit, "200");
        save(debit);

        // The stored total is 500 - 200 = 300, the credit plus the negative debit.
        assertEquals(300, db.getTotalRs("Ramesh"));
        assertEquals("\u20b9300", text(page, R.id.txtChatCount));
        assertEquals("Cr. \u20b9500", text(page, R.id.txtCreditCount));
        assertEquals("Dr. -\u20b9200", text(page, R.id.txtDebitCount));
        // Closing balances run in entry order: after the 500 credit the balance is 500, and after
        // the -200 debit it is 300.
        assertEquals("Cls BL. \u20b9500", text(entryRow("\u20b9500"), R.id.txtCreditClBal));
        assertEquals("Cls BL. \u20b9300", text(entryRow("-\u20b9200"), R.id.txtDebitClBal));

        // Back from the chat returns to the person list instead of leaving, and that list shows
        // Ramesh's new total.
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCreditDebit).getVisibility());
        assertEquals("\u20b9300", text(row(page.findViewById(R.id.recycler_cr_dr), "Ramesh"), R.id.txtRs));
        assertEquals("Total : \u20b9300", text(page, R.id.txtCrDrTotalRs));
    }

    @Test
    public void entriesTickedForIncomeExpenseAreCopiedThere() {
        openRamesh();
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        type(credit, R.id.etCredit, "500");
        type(credit, R.id.etPersonRemark, "Tea");
        ((CheckBox) credit.findViewById(R.id.chkAddInEx)).setChecked(true);
        save(credit);
        TestApp.click(page, R.id.btnChatDebit);
        Dialog debit = TestApp.latestDialog();
        // The debit dialog opens with the box already ticked, because the choice made in the
        // credit dialog is kept.
        assertTrue(((CheckBox) debit.findViewById(R.id.chkAddInEx)).isChecked());
        type(debit, R.id.etDebit, "200");
        save(debit);

        // Each entry gets exactly one copy, and the copy keeps the entry's signed amount.
        for (CrDrInfo entry : db.fetchCrDrFromName("Ramesh")) {
            List<IncExInfo> copies = db.fetchIncExInfoFromCRDRId(entry.getId());
            assertEquals(1, copies.size());
            assertEquals(entry.getRs(), copies.get(0).getRs());
        }
        // The entries were saved today, so the day record is looked up by today's date in the
        // dd/MM/yyyy form that the stored dates use.
        IncExDate day = db.fetchIncExDateFromDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        assertEquals("500", day.getIncomeRs());
        // The positive copy counts as income (500) and the negative copy as expense (-200).
        assertEquals("-200", day.getExpenceRs());
    }

    @Test
    public void calculatorPanelFillsAmount() {
        openRamesh();
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        // android.R.id.content is the dialog's root view, so the clicks search the whole dialog
        // for the keys.
        View panel = credit.findViewById(android.R.id.content);
        // The keys open the calculator and type 1, 2, +, 3, =, which works out 12 + 3 = 15 and
        // writes it into the amount field.
        for (int key : new int[]{R.id.btnShowCalc, R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnEqual}) {
            TestApp.click(panel, key);
        }
        assertEquals("15", text(panel, R.id.etCredit));
        save(credit);

        assertEquals("15", onlyEntry().getRs());
        // The remark starts with the expression that was worked out, not with its result.
        assertTrue(onlyEntry().getRemark().startsWith("12+3"));
    }

    @Test
    public void noteCounterFillsAmountAndRemark() {
        openRamesh();
        TestApp.click(page, R.id.btnChatDebit);
        Dialog debit = TestApp.latestDialog();
        TestApp.click(debit.findViewById(android.R.id.content), R.id.btnShowCounter);
        // Counts 3 notes of 500 and 2 of 10: 1500 + 20 = 1520, from 5 notes in all.
        type(debit, R.id.et500, "3");
        type(debit, R.id.et10, "2");
        save(debit);

        CrDrInfo entry = onlyEntry();
        // The note counter was used from the debit dialog, so the stored amount is negative.
        assertEquals("-1520", entry.getRs());
        assertEquals("500\u00d73=1500\n10\u00d72=20\n=============\nTotal 1520\n[Total 5 Notes]", entry.getRemark());
    }

    @Test
    public void itemListFillsAmountAndRemark() {
        openRamesh();
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        TestApp.click(credit.findViewById(android.R.id.content), R.id.btnShowitem);
        type(credit, R.id.item1name, "Rice");
        // Rate 40 times quantity 2.5 gives 100, which becomes the amount, with one line per item
        // in the remark.
        type(credit, R.id.rate1, "40");
        type(credit, R.id.qt1, "2.5");
        save(credit);

        CrDrInfo entry = onlyEntry();
        assertEquals("100", entry.getRs());
        assertEquals("(1) Rice 40x2.5=100\n=============\nTotal Rs.100.0/-", entry.getRemark());
    }

    @Test
    public void photoAttachedToEntryCanBeViewed() {
        MainActivity activity = openRamesh();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        type(credit, R.id.etCredit, "500");
        // In this dialog btnClose starts the image picker for the entry.
        TestApp.click(credit.findViewById(android.R.id.content), R.id.btnClose);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The credit dialog uses CAMERA_REQUEST_C and wraps its choices in a chooser intent.
        assertEquals(FregmentCreditDebit.CAMERA_REQUEST_C, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering PNG bytes under the picked URI lets the content resolver read a real image
        // for it.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        // The result carries the picked URI in its data, as a gallery pick would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        save(credit);

        CrDrInfo entry = onlyEntry();
        assertNotNull(entry.getImgName());
        // An entry with an image shows the image marker on its credit side.
        assertEquals(View.VISIBLE, entryRow("\u20b9500").findViewById(R.id.layoutImgCr).getVisibility());
        PopupMenu menu = entryMenu("\u20b9500");
        assertTrue(menu.getMenu().findItem(R.id.item_viewImage).isVisible());
        choose(menu, R.id.item_viewImage);
        Intent view = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpg", view.getType());
        // The view intent's data ends with the stored image name in encoded form, so the file it
        // opens is the one saved for this entry.
        assertTrue(view.getData().toString().endsWith(Uri.encode(entry.getImgName())));
    }

    @Test
    public void cameraShotIsReadFromItsOutputUri() {
        MainActivity activity = openRamesh();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        TestApp.click(page, R.id.btnChatDebit);
        Dialog debit = TestApp.latestDialog();
        type(debit, R.id.etDebit, "200");
        TestApp.click(debit.findViewById(android.R.id.content), R.id.btnClose);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The debit dialog uses CAMERA_REQUEST_D.
        assertEquals(FregmentCreditDebit.CAMERA_REQUEST_D, picker.requestCode);
        // The first of the chooser's initial intents is the camera intent, and it carries the URI
        // the camera should write to.
        Intent camera = (Intent) picker.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(context.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png()));
        // The result has no data, so the image can only be read from the camera's output URI
        // registered above.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        save(debit);

        // The image read from the output URI is saved with the debit entry.
        assertNotNull(onlyEntry().getImgName());
        assertEquals(View.VISIBLE, entryRow("-\u20b9200").findViewById(R.id.layoutImgDr).getVisibility());
    }

    @Test
    public void menuEditChangesAmount() {
        String id = seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        openRamesh();
        choose(entryMenu("\u20b9500"), R.id.item_editEntry);
        Dialog edit = TestApp.latestDialog();
        // The edit dialog opens with the entry's current amount in the credit field.
        assertEquals("500", text(edit.findViewById(android.R.id.content), R.id.etCredit));
        type(edit, R.id.etCredit, "750");
        save(edit);

        // The edit changes the same row, found by its id, and the shown total follows it.
        assertEquals("750", db.fetchCrDrFromId(id).get(0).getRs());
        assertEquals("\u20b9750", text(page, R.id.txtChatCount));
    }

    @Test
    public void menuDeleteAsksThenRemovesEntry() {
        seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        openRamesh();
        choose(entryMenu("\u20b9500"), R.id.item_deleteEntry);
        AlertDialog confirm = (AlertDialog) TestApp.latestDialog();
        // The confirm text shows the amount with two decimals, as 500.00.
        assertEquals("Are You Sure to Delete This Entry ?\n\n[ Amount : \u20b9500.00 ]\n",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(db.fetchCrDrFromName("Ramesh").isEmpty());
        // With the only entry gone, the chat shows its empty-list message.
        assertEquals("Entry Not Found...!\n\nFirst, Do Any Entry.", text(page, R.id.crDrMsg));
    }

    @Test
    public void menuMoveSendsEntryToAnotherPerson() {
        person(db, "Suresh", "", "01/03/2024 10:00 AM");
        String id = seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        openRamesh();
        choose(entryMenu("\u20b9500"), R.id.item_Send_Person);
        Dialog people = TestApp.latestDialog();
        assertEquals("Select Person For Move Entry", text(people.findViewById(android.R.id.content), R.id.persondailogtital));
        // The move dialog reuses the person list: clicking Suresh selects him and btntomail
        // confirms the move.
        row(people.findViewById(R.id.recycler_cr_dr), "Suresh").performClick();
        TestApp.idle();
        TestApp.click(people.findViewById(android.R.id.content), R.id.btntomail);
        settle();

        // The row keeps its id and only its name changes, so Suresh's total becomes 500 and
        // Ramesh's chat is left empty.
        assertEquals("Suresh", db.fetchCrDrFromId(id).get(0).getName());
        assertEquals(500, db.getTotalRs("Suresh"));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_cr_dr_chat)).getAdapter().getItemCount());
    }

    @Test
    public void menuCopyStoresIncomeOrExpense() {
        String id = seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        String debitId = seedEntry("Ramesh", "-200", "05/03/2024 10:15 AM");
        openRamesh();
        choose(entryMenu("\u20b9500"), R.id.item_Send_IncEx);

        List<IncExInfo> copies = db.fetchIncExInfoFromCRDRId(id);
        assertEquals(1, copies.size());
        assertEquals("500", copies.get(0).getRs());
        // The copy's remark is the person's name and the entry's remark joined by a newline.
        assertEquals("Ramesh\nTea", copies.get(0).getRemark());
        // The copy is filed under the entry's own date, 05/03/2024, not under today's date.
        assertEquals("500", db.fetchIncExDateFromDate("05/03/2024").getIncomeRs());
        assertEquals("Successfully Copied into Income.", TestApp.toastText());

        // A negative entry is copied as an expense, keeps its minus sign and shows a matching
        // toast.
        choose(entryMenu("-\u20b9200"), R.id.item_Send_IncEx);
        assertEquals("-200", db.fetchIncExInfoFromCRDRId(debitId).get(0).getRs());
        assertEquals("-200", db.fetchIncExDateFromDate("05/03/2024").getExpenceRs());
        assertEquals("Successfully Copied into Expense.", TestApp.toastText());
    }

    @Test
    public void menuShareSendsText() {
        seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        openRamesh();
        choose(entryMenu("\u20b9500"), R.id.item_Share_entry);

        Intent share = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text gives the type, amount, remark, date and closing balance, one block after
        // another.
        assertEquals("Credited Rs.500/-\nTea \n\n05/03/2024 09:15 AM \n\nClo. Balance Rs.500/-",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuConvertTurnsCreditIntoDebit() {
        String id = seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        openRamesh();
        // The menu item is named for debit, but it flips the sign of the entry whichever way it
        // points.
        choose(entryMenu("\u20b9500"), R.id.item_convertToDebit);

        assertEquals("-500", db.fetchCrDrFromId(id).get(0).getRs());
        assertEquals("Dr. -\u20b9500", text(page, R.id.txtDebitCount));
        // After the flip the row draws on its debit side.
        assertEquals(View.VISIBLE, entryRow("-\u20b9500").findViewById(R.id.layoutDebit).getVisibility());
    }

    @Test
    public void debitMenuEditsAndTurnsDebitIntoCredit() {
        String id = seedEntry("Ramesh", "-200", "05/03/2024 09:15 AM");
        openRamesh();
        choose(entryMenu("-\u20b9200"), R.id.item_editEntry);
        Dialog edit = TestApp.latestDialog();
        // The debit field shows the amount without its minus sign, and saving 250 stores -250.
        assertEquals("200", text(edit.findViewById(android.R.id.content), R.id.etDebit));
        type(edit, R.id.etDebit, "250");
        save(edit);
        assertEquals("-250", db.fetchCrDrFromId(id).get(0).getRs());

        // The same item on a debit row turns it back into a credit, so -250 becomes 250.
        choose(entryMenu("-\u20b9250"), R.id.item_convertToDebit);
        assertEquals("250", db.fetchCrDrFromId(id).get(0).getRs());
        assertEquals("Cr. \u20b9250", text(page, R.id.txtCreditCount));
    }

    @Test
    public void entryWithoutAmountIsNotSaved() {
        openRamesh();
        TestApp.click(page, R.id.btnChatCredit);
        Dialog credit = TestApp.latestDialog();
        type(credit, R.id.etPersonRemark, "Tea");
        save(credit);

        // An empty amount is refused with a toast, the dialog stays open and nothing is stored.
        assertEquals("Enter Amount", TestApp.toastText());
        assertTrue(credit.isShowing());
        assertTrue(db.fetchCrDrFromName("Ramesh").isEmpty());
    }

    @Test
    public void severalSelectedEntriesAreDeletedTogether() {
        seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        seedEntry("Ramesh", "-200", "06/03/2024 09:15 AM");
        seedEntry("Ramesh", "100", "07/03/2024 09:15 AM");
        openRamesh();
        // A long press starts multi-select on the 500 credit, and a plain click then adds the -200
        // debit.
        entryRow("\u20b9500").findViewById(R.id.layoutCredit).performLongClick();
        entryRow("-\u20b9200").findViewById(R.id.layoutDebit).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnCrDrChatDeleteMulti).getVisibility());
        TestApp.click(page, R.id.btnCrDrChatDeleteMulti);
        AlertDialog confirm = (AlertDialog) TestApp.latestDialog();
        // The confirm shows the sum of the selection: 500 + (-200) = 300.00.
        assertEquals("Are You Sure, Delete Selected Entry ?\n\n[ Amount : \u20b9300.00 ]\n",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<CrDrInfo> left = db.fetchCrDrFromName("Ramesh");
        assertEquals(1, left.size());
        assertEquals("100", left.get(0).getRs());
        // After the delete only the 100 entry is left, and the multi-delete button hides again.
        assertEquals(View.GONE, page.findViewById(R.id.btnCrDrChatDeleteMulti).getVisibility());
    }

    @Test
    public void dateRangeFilterShowsOnlyEntriesInside() {
        seedEntry("Ramesh", "500", "05/03/2024 09:15 AM");
        seedEntry("Ramesh", "-200", "20/03/2024 09:15 AM");
        seedEntry("Ramesh", "100", "10/04/2024 09:15 AM");
        openRamesh();
        TestApp.click(page, R.id.btnCrDrChatFilter);
        Dialog filter = TestApp.latestDialog();
        View panel = filter.findViewById(android.R.id.content);
        // DatePickerDialog months start at 0, so (2024, 2, 20) is 20 March and (2024, 3, 10) is 10
        // April.
        pickDate(panel, R.id.txtStartDate, 2024, 2, 20);
        pickDate(panel, R.id.txtEndDate, 2024, 3, 10);
        TestApp.click(panel, R.id.btnsavesetting);
        settle();

        // Only the -200 entry of 20/03 and the 100 entry of 10/04 fall inside the range. The 500
        // entry of 05/03 is before it.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recycler_cr_dr_chat)).getAdapter().getItemCount());
        // The chat total counts only the shown entries: -200 + 100 = -100.
        assertEquals("-\u20b9100", text(page, R.id.txtChatCount));
        // The closing balance still counts the 500 entry from before the range: 500 - 200 + 100 =
        // 400.
        assertEquals("Cls BL. \u20b9400", text(entryRow("\u20b9100"), R.id.txtCreditClBal));
    }

    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed to PNG gives valid image bytes that the page can decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** An entry with remark "Tea"; returns its id. */
    private String seedEntry(String name, String rs, String date) {
        CrDrInfo entry = new CrDrInfo();
        entry.setName(name);
        entry.setRs(rs);
        entry.setDate(date);
        entry.setTime("");
        entry.setRemark("Tea");
        entry.setViewId("-1");
        entry.setIncExId("-1");
        // The id that insertCrDr returns is turned into a String because fetchCrDrFromId and
        // fetchIncExInfoFromCRDRId take the id as text.
        return "" + db.insertCrDr(entry);
    }

    private MainActivity openRamesh() {
        MainActivity activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
        // Settles the person list so that Ramesh's row has been laid out before it is clicked.
        settle();
        row(page.findViewById(R.id.recycler_cr_dr), "Ramesh").performClick();
        settle();
        return activity;
    }

    private CrDrInfo onlyEntry() {
        List<CrDrInfo> entries = db.fetchCrDrFromName("Ramesh");
        // Fails unless exactly one entry is stored, so a save that stored twice or not at all
        // shows up here.
        assertEquals(1, entries.size());
        return entries.get(0);
    }

    /** The chat row showing this amount, credit or debit. */
    private View entryRow(String amount) {
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr_chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row shows either its credit side or its debit side, so the amount is read from the
            // text view of whichever side is visible.
            int id = child.findViewById(R.id.layoutCredit).getVisibility() == View.VISIBLE ? R.id.txtCreditRs : R.id.txtDebitRs;
            if (text(child, id).equals(amount)) {
                return child;
            }
        }
        // Only rows laid out as children are searched. A missing amount fails with the amount in
        // the message.
        throw new AssertionError("no entry " + amount);
    }

    /** Taps the entry and returns the menu it opens. */
    private PopupMenu entryMenu(String amount) {
        View row = entryRow(amount);
        View side = row.findViewById(R.id.layoutCredit).getVisibility() == View.VISIBLE
                ? row.findViewById(R.id.layoutCredit) : row.findViewById(R.id.layoutDebit);
        side.performClick();
        // Clicking the visible side opens its popup menu, and the shadow returns the most recently
        // shown one.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu menu, int item) {
        TestApp.choose(menu, item);
        // Settles after the choice so that dialogs, toasts and list refreshes have happened before
        // the test reads them.
        settle();
    }

    private static void pickDate(View panel, int field, int year, int month, int day) {
        TestApp.click(panel, field);
        DatePickerDialog picker = (DatePickerDialog) TestApp.latestDialog();
        picker.updateDate(year, month, day);
        // The positive button applies the date to the field that was clicked.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
