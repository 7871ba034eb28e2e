/*
 * Tests the Excel exports of the credit/debit page end to end under Robolectric. Data is inserted
 * through a DBManager opened on the application, then TestApp starts MainActivity on that page and
 * picks menu items. The written .xls is read back with jxl. Each test checks cell text and that
 * CustomDialogEXCEL points at that file; some also check the view or share intent, the no-data
 * hint or the storage permission request.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.daysAgo;
import static com.galletia.Cash_Calculator.TestApp.entry;
import static com.galletia.Cash_Calculator.TestApp.person;
import static com.galletia.Cash_Calculator.TestApp.pick;
import static com.galletia.Cash_Calculator.TestApp.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The Excel items of the credit/debit page and its statement: each writes an .xls under
 * "Cash Counter Lite" and offers it in CustomDialogEXCEL.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcelExportTest {

    private MainActivity activity;
    private View page;
    private DBManager dbManager;

    @Before
    public void setUp() {
        // Both parts appear in the person report's file name checked below.
        Globle.filename = "All Time";
        Globle.filenameextenton = "All Time";
        MainActivity.mSubscribedToDelaroy = false;
        // Granted up front so exports can write; one test denies the permission again afterward.
        TestApp.grantPermissions();
        // No activity is needed just to insert rows, so the second argument is null.
        dbManager = new DBManager(RuntimeEnvironment.getApplication(), null).open();
    }

    private void openCreditDebit() {
        // Tab 2 is the credit/debit page; its fragment's static Instance supplies the view the
        // tests click in.
        activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
    }

    /** Ravi: +500 "Rent", -200; amit: +100 "Tea". Ravi's newer date lists him first. */
    private void twoPersons() {
        person(dbManager, "Ravi", "98765", "05/03/2024 10:00 AM");
        entry(dbManager, "Ravi", "01/03/2024 10:00 AM", "500", "Rent");
        entry(dbManager, "Ravi", "02/03/2024 11:00 AM", "-200", "");
        person(dbManager, "amit", "", "01/03/2024 09:00 AM");
        entry(dbManager, "amit", "01/03/2024 09:00 AM", "100", "Tea");
    }

    /** The first sheet of the workbook, after checking that CustomDialogEXCEL offers that file. */
    private static Sheet read(File file) throws Exception {
        CustomDialogEXCEL dialog = (CustomDialogEXCEL) TestApp.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(file, dialog.ssFile);
        return Workbook.getWorkbook(file).getSheet(0);
    }

    /** The cells of the row from column 1 on, joined by " | ". */
    private static String row(Sheet sheet, int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 1; column < sheet.getColumns(); column++) {
            text.append(column == 1 ? "" : " | ").append(sheet.getCell(column, row).getContents());
        }
        return text.toString();
    }

    @Test
    public void allPersonExcelHasEachPersonsEntriesAndTotals() throws Exception {
        twoPersons();
        openCreditDebit();
        pick(page, R.id.btnFilter, R.id.item_excel);

        Sheet sheet = read(saved("Credit Debit Single Report/Report Of All Person.xls"));
        assertEquals("CREDIT / DEBIT REPORT OF ALL PERSON", sheet.getCell(0, 0).getContents());
        assertEquals("  Ravi\n 98765  ", sheet.getCell(0, 3).getContents());
        // The running balance goes 500, then 500 − 200 = 300.
        assertEquals("01/03/2024 10:00 AM\n\n | Rent | 500 | - | 500", row(sheet, 3));
        assertEquals("02/03/2024 11:00 AM\n\n | - | - | -200 | 300", row(sheet, 4));
        assertEquals(" | Total | 500 | -200 | 300", row(sheet, 5));
        // A person with no phone gets only spaces in the name cell.
        assertEquals("  amit\n   ", sheet.getCell(0, 8).getContents());
        assertEquals("01/03/2024 09:00 AM\n\n | Tea | 100 | - | 100", row(sheet, 8));
        // Grand total row: credits 500 + 100 = 600, debits −200, balance 400.
        assertEquals("  | Total | 600 | -200 | 400", row(sheet, 11));

        TestApp.click(TestApp.latestDialog().getWindow().getDecorView(), R.id.btnView);
        // The started intent carries the view intent in EXTRA_INTENT, and that view intent opens a
        // content URI.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void groupExcelHasOnlyTheSelectedPersons() throws Exception {
        twoPersons();
        openCreditDebit();
        // Row 1 is the second person, since the first person's newer date lists them first.
        TestApp.personRow(page, 1).performLongClick();
        TestApp.idle();
        pick(page, R.id.btnCrDrGPdf, R.id.item_excel);

        Sheet sheet = read(saved("Credit Debit Group Single Report/Report Of All Person.xls"));
        assertEquals("  amit\n   ", sheet.getCell(0, 3).getContents());
        assertEquals("01/03/2024 09:00 AM\n\n | Tea | 100 | - | 100", row(sheet, 3));
        // With no debits the debit total reads "0", not "-".
        assertEquals(" | Total | 100 | 0 | 100", row(sheet, 4));
        assertEquals("  | Total | 100 | 0 | 100", row(sheet, 6));
        // The unselected person is absent from the sheet.
        assertNull(sheet.findCell("  Ravi\n 98765  "));
    }

    @Test
    public void personExcelHasTheOpenPersonsEntriesAndIsShared() throws Exception {
        twoPersons();
        openCreditDebit();
        TestApp.openPerson(page, 0);
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        Sheet sheet = read(saved("Person Report/Ravi All Time All Time.xls"));
        assertEquals("Credit / Debit Report (All Time)", sheet.getCell(0, 0).getContents());
        assertEquals("Ravi", sheet.getCell(1, 1).getContents());
        assertEquals("98765", sheet.getCell(1, 2).getContents());
        assertEquals("01/03/2024 10:00 AM ", sheet.getCell(0, 4).getContents());
        assertEquals("Rent | 500 | - | 500", row(sheet, 4));
        assertEquals("- | - | -200 | 300", row(sheet, 5));
        // In this report the total row leaves the balance cell empty; the balance of 300 appears
        // under "Total Balanced Amount" two rows down.
        assertEquals("Total | 500 | -200 | ", row(sheet, 6));
        assertEquals("Total Balanced Amount", sheet.getCell(1, 8).getContents());
        assertEquals("300", sheet.getCell(2, 8).getContents());

        TestApp.click(TestApp.latestDialog().getWindow().getDecorView(), R.id.btnShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.ms-excel", share.getType());
        // The stream URI ends in the URL-encoded file name.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Ravi%20All%20Time%20All%20Time.xls"));
    }

    @Test
    public void personExcelWithoutEntriesShowsAHint() {
        person(dbManager, "Ravi", "98765", "05/03/2024 10:00 AM");
        openCreditDebit();
        TestApp.openPerson(page, 0);
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        // With no entries, only the hint appears and no report folder is created.
        assertEquals("Please Enter Some Data First.", TestApp.toastText());
        assertFalse(saved("Person Report").exists());
    }

    @Test
    public void personExcelWithoutStoragePermissionAsksAndWritesNothing() {
        twoPersons();
        openCreditDebit();
        TestApp.openPerson(page, 0);
        // Denied after the person view is open, so only the export hits the check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved("Person Report").exists());
    }

    @Test
    public void statementHasOnlyTheEntriesOfTheChosenRange() throws Exception {
        person(dbManager, "Ravi", "98765", daysAgo(5));
        // Only the entry from 5 days ago falls in the last 30 days; the one from 60 days ago is
        // left out, giving totals of 700, 0 and 700.
        entry(dbManager, "Ravi", daysAgo(5), "700", "Rent");
        entry(dbManager, "Ravi", daysAgo(60), "-300", "Old loan");
        openCreditDebit();
        Sheet sheet = read(TestApp.saveStatement(page, R.id.last30day, R.id.btnsaveExcel, "30 Day's All Person"));
        assertEquals("Credit / Debit Report of 30 Day's All Person", sheet.getCell(0, 0).getContents());
        assertEquals("  Ravi\n 98765  ", sheet.getCell(0, 3).getContents());
        assertEquals(daysAgo(5) + "\n\n | Rent | 700 | - | 700", row(sheet, 3));
        assertEquals(" | Total | 700 | 0 | 700", row(sheet, 4));
        assertEquals("  | Total | 700 | 0 | 700", row(sheet, 6));
        assertNull(sheet.findCell("Old loan"));
    }

    @Test
    public void statementWithNoPeopleHasOnlyAZeroTotal() throws Exception {
        openCreditDebit();
        Sheet sheet = read(TestApp.saveStatement(page, R.id.last15day, R.id.btnsaveExcel, "15 Day's All Person"));
        // With no people, the grand total sits right under the title rows at index 2, and no
        // name/mobile header is written.
        assertEquals("  | Total | 0 | 0 | 0", row(sheet, 2));
        assertNull(sheet.findCell("  Name/Mobile  "));
    }
}
