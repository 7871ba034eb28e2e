package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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
        Globle.CurrentTab = 1;
        Globle.updatecountforcounter = 2;
        Globle.isSortCrDrName = 0;
        Globle.filename = "All Time";
        Globle.filenameextenton = "All Time";
        Globle.nolistrefreshcode = 1;
        FregmentCreditDebit.isLongClock = false;
        MainActivity.mSubscribedToDelaroy = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        dbManager = new DBManager(RuntimeEnvironment.getApplication(), null).open();
    }

    private void openCreditDebit() {
        activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
    }

    private void person(String name, String phno, String date) {
        CrDrNameInfo info = new CrDrNameInfo();
        info.setName(name);
        info.setPhno(phno);
        info.setDate(date);
        info.setTime("");
        dbManager.insertCrDrName(info);
    }

    private void entry(String name, String date, String rs, String remark) {
        CrDrInfo info = new CrDrInfo();
        info.setName(name);
        info.setDate(date);
        info.setTime("");
        info.setRs(rs);
        info.setRemark(remark);
        info.setImgName("");
        info.setViewId("");
        info.setIncExId("");
        dbManager.insertCrDr(info);
    }

    /** Ravi: +500 "Rent", -200; amit: +100 "Tea". Ravi's newer date lists him first. */
    private void twoPersons() {
        person("Ravi", "98765", "05/03/2024 10:00 AM");
        entry("Ravi", "01/03/2024 10:00 AM", "500", "Rent");
        entry("Ravi", "02/03/2024 11:00 AM", "-200", "");
        person("amit", "", "01/03/2024 09:00 AM");
        entry("amit", "01/03/2024 09:00 AM", "100", "Tea");
    }

    /** Opens the popup menu of the button and picks the item, as a tap on it does. */
    private static void pick(View root, int button, int item) {
        TestApp.click(root, button);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        TestApp.idle();
    }

    /** The person row at the position of the list, laid out. */
    private View personRow(int position) {
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    private static File saved(String path) {
        return new File(Environment.getExternalStorageDirectory(), "Cash Counter Lite/" + path);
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

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime()) + " 10:00 AM";
    }

    @Test
    public void allPersonExcelHasEachPersonsEntriesAndTotals() throws Exception {
        twoPersons();
        openCreditDebit();
        pick(page, R.id.btnFilter, R.id.item_excel);

        Sheet sheet = read(saved("Credit Debit Single Report/Report Of All Person.xls"));
        assertEquals("CREDIT / DEBIT REPORT OF ALL PERSON", sheet.getCell(0, 0).getContents());
        assertEquals("  Ravi\n 98765  ", sheet.getCell(0, 3).getContents());
        assertEquals("01/03/2024 10:00 AM\n\n | Rent | 500 | - | 500", row(sheet, 3));
        assertEquals("02/03/2024 11:00 AM\n\n | - | - | -200 | 300", row(sheet, 4));
        assertEquals(" | Total | 500 | -200 | 300", row(sheet, 5));
        assertEquals("  amit\n   ", sheet.getCell(0, 8).getContents());
        assertEquals("01/03/2024 09:00 AM\n\n | Tea | 100 | - | 100", row(sheet, 8));
        assertEquals("  | Total | 600 | -200 | 400", row(sheet, 11));

        TestApp.click(TestApp.latestDialog().getWindow().getDecorView(), R.id.btnView);
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void groupExcelHasOnlyTheSelectedPersons() throws Exception {
        twoPersons();
        openCreditDebit();
        personRow(1).performLongClick();
        TestApp.idle();
        pick(page, R.id.btnCrDrGPdf, R.id.item_excel);

        Sheet sheet = read(saved("Credit Debit Group Single Report/Report Of All Person.xls"));
        assertEquals("  amit\n   ", sheet.getCell(0, 3).getContents());
        assertEquals("01/03/2024 09:00 AM\n\n | Tea | 100 | - | 100", row(sheet, 3));
        assertEquals(" | Total | 100 | 0 | 100", row(sheet, 4));
        assertEquals("  | Total | 100 | 0 | 100", row(sheet, 6));
        assertNull(sheet.findCell("  Ravi\n 98765  "));
    }

    @Test
    public void personExcelHasTheOpenPersonsEntriesAndIsShared() throws Exception {
        twoPersons();
        openCreditDebit();
        personRow(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        Sheet sheet = read(saved("Person Report/Ravi All Time All Time.xls"));
        assertEquals("Credit / Debit Report (All Time)", sheet.getCell(0, 0).getContents());
        assertEquals("Ravi", sheet.getCell(1, 1).getContents());
        assertEquals("98765", sheet.getCell(1, 2).getContents());
        assertEquals("01/03/2024 10:00 AM ", sheet.getCell(0, 4).getContents());
        assertEquals("Rent | 500 | - | 500", row(sheet, 4));
        assertEquals("- | - | -200 | 300", row(sheet, 5));
        assertEquals("Total | 500 | -200 | ", row(sheet, 6));
        assertEquals("Total Balanced Amount", sheet.getCell(1, 8).getContents());
        assertEquals("300", sheet.getCell(2, 8).getContents());

        TestApp.click(TestApp.latestDialog().getWindow().getDecorView(), R.id.btnShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.ms-excel", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Ravi%20All%20Time%20All%20Time.xls"));
    }

    @Test
    public void personExcelWithoutEntriesShowsAHint() {
        person("Ravi", "98765", "05/03/2024 10:00 AM");
        openCreditDebit();
        personRow(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        assertEquals("Please Enter Some Data First.", TestApp.toastText());
        assertFalse(saved("Person Report").exists());
    }

    @Test
    public void personExcelWithoutStoragePermissionAsksAndWritesNothing() {
        twoPersons();
        openCreditDebit();
        personRow(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(page, R.id.btnChatMenu, R.id.item_exl);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved("Person Report").exists());
    }

    @Test
    public void statementHasOnlyTheEntriesOfTheChosenRange() throws Exception {
        person("Ravi", "98765", daysAgo(5));
        entry("Ravi", daysAgo(5), "700", "Rent");
        entry("Ravi", daysAgo(60), "-300", "Old loan");
        openCreditDebit();
        pick(page, R.id.btnFilter, R.id.statement);
        View statement = TestApp.latestDialog().getWindow().getDecorView();
        TestApp.click(statement, R.id.last30day);
        TestApp.click(statement, R.id.btnsaveExcel);

        String today = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        Sheet sheet = read(saved("Statement Of All Person/30 Day's All Person " + today + ".xls"));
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
        pick(page, R.id.btnFilter, R.id.statement);
        View statement = TestApp.latestDialog().getWindow().getDecorView();
        TestApp.click(statement, R.id.last15day);
        TestApp.click(statement, R.id.btnsaveExcel);

        String today = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        Sheet sheet = read(saved("Statement Of All Person/15 Day's All Person " + today + ".xls"));
        assertEquals("  | Total | 0 | 0 | 0", row(sheet, 2));
        assertNull(sheet.findCell("  Name/Mobile  "));
    }
}
