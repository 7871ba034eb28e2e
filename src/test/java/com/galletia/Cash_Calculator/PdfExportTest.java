/*
 * Builds PDFs through the app's menus and reads them back with PDFBox. setUp seeds two persons.
 * The first has a credit of 500 and a debit of 200, totalling 500 | -200 | 300; the second has a
 * credit of 100, totalling 100 | 0 | 100. Together they give the overall 600 | -200 | 400 that the
 * report tests assert. Each test opens a page and picks a PDF item. read then checks that
 * CustomDialogPDF is offering the expected file and returns its text, in which each row's cells
 * are joined by " | ".
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.daysAgo;
import static com.galletia.Cash_Calculator.TestApp.entry;
import static com.galletia.Cash_Calculator.TestApp.person;
import static com.galletia.Cash_Calculator.TestApp.pick;
import static com.galletia.Cash_Calculator.TestApp.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Database.CashInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The PDF items: those of the credit/debit page write their Excel twin's rows, the saved count's
 * writes its share text, into a PDF under "Cash Counter Lite", offered in CustomDialogPDF.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    private MainActivity activity;
    private View page;

    @Before
    public void setUp() {
        // Setting both name fields to All Time gives the per-person file its "All Time All Time"
        // name.
        Globle.filename = "All Time";
        Globle.filenameextenton = "All Time";
        Globle.pdf_auto = 0;
        Globle.editcode = 1;
        Globle.timeeditcode = 1;
        MainActivity.mSubscribedToDelaroy = false;
        // Storage permission is granted here; the last test takes it away again to reach the
        // refusal path.
        TestApp.grantPermissions();
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication(), null).open();
        person(dbManager, "Ravi", "98765", "05/03/2024 10:00 AM");
        entry(dbManager, "Ravi", "01/03/2024 10:00 AM", "500", "Rent");
        entry(dbManager, "Ravi", "02/03/2024 11:00 AM", "-200", "");
        person(dbManager, "amit", "", "01/03/2024 09:00 AM");
        entry(dbManager, "amit", "01/03/2024 09:00 AM", "100", "Tea");
        dbManager.close();
    }

    /** Starts the app on the credit/debit page. */
    private void openCreditDebit() {
        activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
    }

    /** The text of the PDF, after checking its page count and that CustomDialogPDF offers it. */
    private static String read(File file, int pages) throws Exception {
        // The dialog must hold exactly the expected file, so a report written under another folder
        // or name fails here before its text is read.
        CustomDialogPDF dialog = (CustomDialogPDF) TestApp.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(file, dialog.ssFile);
        // try-with-resources closes the PDFBox document once its text is taken.
        try (PDDocument document = PDDocument.load(file)) {
            assertEquals(pages, document.getNumberOfPages());
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void allPersonPdfHasEachPersonsEntriesAndTotals() throws Exception {
        openCreditDebit();
        pick(page, R.id.btnFilter, R.id.item_pdf);

        // The grand total sums all persons: credit 500 + 100 = 600, debit −200 and balance 400.
        // The first person is listed first, as on screen.
        String text = read(saved("Credit Debit Single Report/Report Of All Person.pdf"), 1);
        assertTrue(text.startsWith("CREDIT / DEBIT REPORT OF ALL PERSON"));
        // An entry's time is empty, so a space ends its date cell, as in the Excel report.
        assertTrue(text.contains("Ravi 98765 | 01/03/2024 10:00 AM  | Rent | 500 | - | 500\n"
                + " | 02/03/2024 11:00 AM  | - | - | -200 | 300\n"
                + " |  | Total | 500 | -200 | 300"));
        assertTrue(text.contains("amit  | 01/03/2024 09:00 AM  | Tea | 100 | - | 100"));
        assertTrue(text.contains(" |  | Total | 600 | -200 | 400"));
        assertTrue(text.indexOf("Ravi") < text.indexOf("amit"));

        // View starts a chooser whose EXTRA_INTENT holds the VIEW intent. That intent carries a
        // content URI and the PDF type.
        TestApp.click(TestApp.latestDialog().getWindow().getDecorView(), R.id.btnView);
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void sortedPdfListsPersonsFromAToZ() throws Exception {
        openCreditDebit();
        pick(page, R.id.btnFilter, R.id.item_pdf_sort);

        String text = read(saved("Credit Debit Single Report/Report Of All Person.pdf"), 1);
        // The name with a lower-case initial is listed first, so this A-to-Z order ignores case.
        // Plain String.compareTo would put the capitalised name first.
        assertTrue(text.indexOf("amit  |") < text.indexOf("Ravi 98765 |"));
        // The list on screen keeps its own order.
        assertEquals("Ravi", FregmentCreditDebit.Instance.cashNameInfoList.get(0).getName());
    }

    @Test
    public void groupPdfHasOnlyTheSelectedPersons() throws Exception {
        openCreditDebit();
        // Row 1 is the second person, and the long click selects that person alone for the group
        // report. Its totals show 0, not -, for the empty debit.
        TestApp.personRow(page, 1).performLongClick();
        TestApp.idle();
        pick(page, R.id.btnCrDrGPdf, R.id.item_pdf);

        String text = read(saved("Credit Debit Group Single Report/Report Of All Person.pdf"), 1);
        assertTrue(text.contains("amit  | 01/03/2024 09:00 AM  | Tea | 100 | - | 100"));
        assertFalse(text.contains("Ravi"));
        assertTrue(text.contains(" |  | Total | 100 | 0 | 100"));
    }

    @Test
    public void personPdfHasTheOpenPersonsEntries() throws Exception {
        openCreditDebit();
        // Opens the first person's messages. The report starts with that person's name and mobile,
        // then rows whose closing balance runs 500, then 500 − 200 = 300.
        TestApp.openPerson(page, 0);
        pick(page, R.id.btnChatMenu, R.id.item_pdf);

        String text = read(saved("Person Report/Ravi All Time All Time.pdf"), 1);
        assertTrue(text.startsWith("Credit / Debit Report (All Time)\nName | Ravi\nMobile No. | 98765\n"));
        assertTrue(text.contains("01/03/2024 10:00 AM  | Rent | 500 | - | 500\n"
                + "02/03/2024 11:00 AM  | - | - | -200 | 300\n"
                + " | Total | 500 | -200 |"));
        assertTrue(text.contains(" | Total Balanced Amount | 300"));
    }

    @Test
    public void savedCountPdfHasTheSharedText() throws Exception {
        activity = TestApp.start(1);
        View counter = FregmentCounter.instance.getView();
        ((EditText) counter.findViewById(R.id.et500)).setText("3");
        ((EditText) counter.findViewById(R.id.et100)).setText("2");
        TestApp.click(counter, R.id.btnSave);
        TestApp.click(counter, R.id.btnViewData);
        RecyclerView days = counter.findViewById(R.id.recyclerViewData);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The saved counts' day list is laid out after the 100 ms idle. Its only day holds the
        // count just saved at position 0.
        RecyclerView counts = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        pick(counts.getChildAt(0), R.id.btnMenu, R.id.item_pdf);

        CashInfo count = FregmentCounter.instance.dbManager.fetch().get(0);
        // The file name is built from the count's date and time, with every colon in the time
        // changed to a dot.
        String text = read(saved("Count Report/Count " + count.getDate() + " " + count.getTime().replace(":", ".") + ".pdf"), 1);
        // 3 notes of 500 and 2 of 100 make 1500 + 200 = 1700 in 5 notes.
        assertTrue(text.startsWith("500\u00D73=1500\n100\u00D72=200\n==================\nTotal \u20B9 1700/- (Notes 5)\n"));
        assertTrue(text.contains(count.getDate()));
    }

    @Test
    public void statementPdfHasOnlyTheEntriesOfTheChosenRange() throws Exception {
        // Entries 5 and 2 days back fall inside the last 15 days, while the seeded entries are
        // dated earlier. The statement therefore holds only these two: 700 for the first person,
        // −250 for the second and 450 overall. Each person gets a header row of their own.
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication(), null).open();
        entry(dbManager, "Ravi", daysAgo(5), "700", "Loan");
        entry(dbManager, "amit", daysAgo(2), "-250", "");
        openCreditDebit();
        String text = read(TestApp.saveStatement(page, R.id.last15day, R.id.btnsavePdf, "15 Day's All Person"), 1);
        String header = "Name/Mobile | Date | Detail | Credit (In) | Debit (Out) | Cls. Balance\n";
        assertEquals("Credit / Debit Report of 15 Day's All Person\n"
                + header + "Ravi 98765 | " + daysAgo(5) + "  | Loan | 700 | - | 700\n |  | Total | 700 | 0 | 700\n"
                + header + "amit  | " + daysAgo(2) + "  | - | - | -250 | -250\n |  | Total | 0 | -250 | -250\n"
                + " |  | Total | 700 | -250 | 450\n", text);
    }

    @Test
    public void longReportRunsOntoMorePages() throws Exception {
        openCreditDebit();
        DBManager dbManager = FregmentCreditDebit.Instance.dbManager;
        // Sixty more credits of 1 raise the second person's credit to 160 and the overall credit
        // to 600 + 60 = 660. The balance becomes 660 − 200 = 460, and the report runs onto a
        // second page.
        for (int i = 0; i < 60; i++) {
            entry(dbManager, "amit", "03/03/2024 09:00 AM", "1", "");
        }
        pick(page, R.id.btnFilter, R.id.item_pdf);

        String text = read(saved("Credit Debit Single Report/Report Of All Person.pdf"), 2);
        assertTrue(text.contains(" |  | Total | 660 | -200 | 460"));
    }

    @Test
    public void withoutStoragePermissionItAsksAndWritesNothing() {
        openCreditDebit();
        // The permission is denied after setUp granted it, so the menu item requests
        // WRITE_EXTERNAL_STORAGE instead of writing the file.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(page, R.id.btnFilter, R.id.item_pdf);

        assertFalse(saved("Credit Debit Single Report/Report Of All Person.pdf").exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
