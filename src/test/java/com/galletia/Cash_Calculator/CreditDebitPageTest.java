/*
 * Tests the person list on the Credit/Debit page through a Robolectric activity, checking both
 * what DBManager stores and what the list shows. Each test seeds people, and entries for them,
 * with seedPerson, opens the page with start and acts through the add or edit dialog, the
 * long-press edit bar, the search box or the sort menu. The names and row helpers read the
 * laid-out rows of recycler_cr_dr top to bottom, so the order asserts check the order shown on
 * screen. The dialog tests cover trimmed, case-blind duplicate checks and how phone numbers are
 * cleaned before they are stored.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.save;
import static com.galletia.Cash_Calculator.TestApp.settle;
import static com.galletia.Cash_Calculator.TestApp.text;
import static com.galletia.Cash_Calculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The person list on the Credit/Debit page (page 2): adding, editing, deleting, searching and
 * sorting people.
 *
 * The screen is tall enough for every row to be laid out, and AsyncTasks run their background
 * part at once, so one idle of the main looper settles each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CreditDebitPageTest {

    /**
     * The application context, used for the database, the content resolver shadow, permission
     * grants and the sort preference.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DBManager db;
    private View page;

    @Before
    public void reset() {
        // Globle fields are static, so this one is set before each test rather than carried over
        // from the previous one.
        Globle.figureLock = 0;
        db = new DBManager(context, null).open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void addedPersonShowsInListWithTotals() {
        seedPerson("Suresh", "01/03/2024 10:00 AM", "500");
        start();
        TestApp.click(page, R.id.btnAdd);
        Dialog dialog = TestApp.latestDialog();
        type(dialog, R.id.etPersonName, "Ramesh");
        type(dialog, R.id.etPhno, "98765 43210");
        save(dialog);

        // Spaces are stripped from the typed number before it is stored.
        assertEquals("9876543210", db.fetchCrDrNameFromName("Ramesh").get(0).getPhno());
        // The person just added is listed above the older Suresh.
        assertEquals(Arrays.asList("Ramesh", "Suresh"), names());
        // The row's txtDate field shows the person's phone number.
        assertEquals("9876543210", text(row("Ramesh"), R.id.txtDate));
        assertEquals("Total : \u20b9500", text(page, R.id.txtCrDrTotalRs));
        assertEquals("Cr.500", text(page, R.id.totalCR));
        // Only Suresh's 500 is a credit, so the debit total is 0.
        assertEquals("Dr.0", text(page, R.id.totalDR));
    }

    @Test
    public void phoneBookContactFillsNameAndNumber() {
        MainActivity activity = start();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestApp.click(page, R.id.btnAdd);
        Dialog dialog = TestApp.latestDialog();
        TestApp.click(dialog.findViewById(android.R.id.content), R.id.btnPhoneBook);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FregmentCreditDebit.REQUEST_PICK_CONTACT, pick.requestCode);
        // The picker asks for phone-number rows, not for whole contacts.
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        // A fake cursor stands in for the contact row: it reports one row, maps the NUMBER column
        // to index 0 and every other column to index 1, and returns the number or the name for
        // each.
        shadowOf(context.getContentResolver()).setCursor(contact, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? 0 : 1;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "+91 98765-43210" : "Ramesh";
            }

            // close is overridden with an empty body, so closing the cursor has no effect.
            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("Ramesh", text(dialog.findViewById(android.R.id.content), R.id.etPersonName));
        save(dialog);

        // The picked "+91 98765-43210" is stored as the ten digits 9876543210, with the +91 and
        // the hyphen dropped.
        assertEquals("9876543210", db.fetchCrDrNameFromName("Ramesh").get(0).getPhno());
    }

    @Test
    public void personDialogRejectsEmptyNameDuplicateNameAndShortNumber() {
        seedPerson("Ramesh", "01/03/2024 10:00 AM");
        start();
        TestApp.click(page, R.id.btnAdd);
        Dialog dialog = TestApp.latestDialog();

        // Each failed save shows its own toast and leaves the dialog open, and the name is checked
        // first.
        save(dialog);
        assertEquals("Enter Person Name", TestApp.toastText());
        // " ramesh " counts as a duplicate of Ramesh, so the name is trimmed and compared without
        // regard to case.
        type(dialog, R.id.etPersonName, " ramesh ");
        save(dialog);
        assertEquals("This Name Already Exists", TestApp.toastText());
        type(dialog, R.id.etPersonName, "Suresh");
        // Five digits is too short a number.
        type(dialog, R.id.etPhno, "98765");
        save(dialog);
        assertEquals("Enter Valid Mobile Number", TestApp.toastText());

        assertTrue(dialog.isShowing());
        // None of the three failed saves stored a person.
        assertEquals(1, db.fetchCrDrName().size());
    }

    @Test
    public void phoneOfOnlyAPlusAndOneDigitIsSavedEmpty() {
        start();
        TestApp.click(page, R.id.btnAdd);
        Dialog dialog = TestApp.latestDialog();
        type(dialog, R.id.etPersonName, "Suresh");
        // A number of only a plus and one digit is neither rejected nor stored as typed: the save
        // succeeds and the phone is stored empty.
        type(dialog, R.id.etPhno, "+9");
        save(dialog);

        assertFalse(dialog.isShowing());
        assertEquals("", db.fetchCrDrNameFromName("Suresh").get(0).getPhno());
    }

    @Test
    public void longPressedPersonIsEdited() {
        seedPerson("Ramesh", "01/03/2024 10:00 AM", "500");
        start();
        row("Ramesh").performLongClick();
        // A long press shows the edit bar, which holds the edit and delete buttons for the
        // selected person.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEdit).getVisibility());
        TestApp.click(page, R.id.btnCrDrEdit);
        Dialog dialog = TestApp.latestDialog();
        assertEquals("Edit Person", text(dialog.findViewById(android.R.id.content), R.id.txtHeading));
        assertEquals("Ramesh", text(dialog.findViewById(android.R.id.content), R.id.etPersonName));
        type(dialog, R.id.etPersonName, "Ramesh Kumar");
        save(dialog);

        assertEquals(1, db.fetchCrDrNameFromName("Ramesh Kumar").size());
        // Renaming also moves the person's entries, so the 500 now counts under the new name.
        assertEquals(500, db.getTotalRs("Ramesh Kumar"));
        assertEquals(Arrays.asList("Ramesh Kumar"), names());
        // Saving the edit leaves selection mode and shows the search bar again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutSearch).getVisibility());
    }

    @Test
    public void longPressedPersonIsDeletedAfterConfirming() {
        seedPerson("Ramesh", "01/03/2024 10:00 AM", "500");
        seedPerson("Suresh", "02/03/2024 10:00 AM");
        start();
        row("Ramesh").performLongClick();
        TestApp.click(page, R.id.btnCrdrDeleteAll);
        AlertDialog confirm = (AlertDialog) TestApp.latestDialog();
        // The confirm names the person and their total.
        assertEquals("Are You Sure To Delete ? \n \n[ Ramesh ]\n\n( \u20b9500 )\n", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(db.fetchCrDrNameFromName("Ramesh").isEmpty());
        // Deleting a person removes their entries as well as their name.
        assertTrue(db.fetchCrDrFromName("Ramesh").isEmpty());
        assertEquals(Arrays.asList("Suresh"), names());
    }

    @Test
    public void searchShowsMatchingNames() {
        seedPerson("Ramesh", "01/03/2024 10:00 AM");
        seedPerson("Suresh", "02/03/2024 10:00 AM");
        seedPerson("Mahesh", "03/03/2024 10:00 AM");
        start();
        EditText search = page.findViewById(R.id.etSearchCrDr);
        search.setText("SUR");
        settle();
        // "SUR" matches Suresh, so the search ignores case.
        assertEquals(Arrays.asList("Suresh"), names());

        search.setText("");
        settle();
        // With the search cleared the list falls back to its default order, newest creation date
        // first.
        assertEquals(Arrays.asList("Mahesh", "Suresh", "Ramesh"), names());
    }

    @Test
    public void sortMenuOrdersByNameCreditorsDebtorsAndDefault() {
        seedPerson("Amit", "01/03/2024 10:00 AM", "500");
        seedPerson("Zoya", "02/03/2024 10:00 AM", "-300");
        seedPerson("Bharat", "03/03/2024 10:00 AM", "1000");
        seedPerson("Chetan", "04/03/2024 10:00 AM");
        start();
        // The default order is newest creation date first, whatever the balances are.
        assertEquals(Arrays.asList("Chetan", "Bharat", "Zoya", "Amit"), names());

        sortBy(R.id.item_atoz);
        assertEquals(Arrays.asList("Amit", "Bharat", "Chetan", "Zoya"), names());
        assertEquals("List Sorted From A to Z", TestApp.toastText());
        sortBy(R.id.item_creditor);
        // The creditor view shows only positive totals, largest first (1000, then 500). Chetan,
        // with no entries, is left out.
        assertEquals(Arrays.asList("Bharat", "Amit"), names());
        sortBy(R.id.item_debtor);
        // The debtor view shows only negative totals, so only Zoya's -300 is listed.
        assertEquals(Arrays.asList("Zoya"), names());
        sortBy(R.id.item_default);
        assertEquals(Arrays.asList("Chetan", "Bharat", "Zoya", "Amit"), names());
        // Choosing the default order stores 0 under PrefIsSortCRDRName.
        assertEquals(0, context.getSharedPreferences(Globle.myPref, 0).getInt(Globle.PrefIsSortCRDRName, -1));
    }

    /** A person with one entry per amount given. */
    private void seedPerson(String name, String date, String... amounts) {
        // A person given no amounts has no entries, so their total is 0.
        TestApp.person(db, name, "", date);
        for (String rs : amounts) {
            CrDrInfo entry = new CrDrInfo();
            entry.setName(name);
            entry.setRs(rs);
            entry.setDate(date);
            entry.setTime("");
            entry.setRemark("");
            entry.setViewId("-1");
            entry.setIncExId("-1");
            db.insertCrDr(entry);
        }
    }

    private MainActivity start() {
        MainActivity activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
        // Settles so that the list rows are laid out before names or row reads them.
        settle();
        return activity;
    }

    private void sortBy(int item) {
        // Opens the sort menu from btnSort and chooses the given item.
        TestApp.pick(page, R.id.btnSort, item);
        settle();
    }

    /** The names the list shows, top to bottom. */
    private List<String> names() {
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txtName));
        }
        return names;
    }

    private View row(String name) {
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtName).equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Lists the shown names in the failure message, so a missing row is easy to diagnose.
        throw new AssertionError("no row " + name + " among " + names());
    }
}
