/*
 * Drives the back button on the Credit/Debit page through a Robolectric activity and checks each
 * step it takes. The page steps back from selection mode, then from an open person's chat, then
 * from a search that has text. Only after that does it ask to leave the app, by dialog for most
 * users or by a second press for subscribers. setUp seeds two people and one entry, and tearDown
 * restores the static Globle and MainActivity flags and deletes the import file. The third test
 * moves Globle.CurrentDAte between days to check that the backup mail and the purchase page each
 * fire once.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Back on the credit/debit page steps out of the selection, the open person and the search, and
 * then asks to leave the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditDebitBackTest {

    /**
     * The application context, whose shared preferences record whether the once-only prompt has
     * been used.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() {
        // These are static fields, so they are set before every test rather than left at whatever
        // the previous test set.
        Globle.onetime = 1;
        MainActivity.mSubscribedToDelaroy = false;
        TestApp.grantPermissions();
        DBManager dbManager = new DBManager(app, null).open();
        // Both people get the same creation date, and no test here depends on their order.
        for (String name : new String[]{"amit", "Ravi"}) {
            TestApp.person(dbManager, name, "", "01/03/2024 10:00 AM");
        }
        CrDrInfo entry = new CrDrInfo();
        entry.setName("Ravi");
        entry.setDate("01/03/2024 10:00 AM");
        entry.setTime("");
        entry.setRs("500");
        entry.setRemark("");
        // Ravi gets a single 500 entry, so the list has a total that is not zero.
        dbManager.insertCrDr(entry);
        dbManager.close();
    }

    @After
    public void tearDown() {
        // Puts back the static flags that the subscriber and prompt tests change, and removes the
        // import file the prompt test creates.
        MainActivity.mSubscribedToDelaroy = false;
        Globle.onetime = 1;
        DBManager.IMPORT_FILE.delete();
    }

    /** The page on a day without backup or purchase prompts, with the update check passed. */
    private void openCreditDebit(int day) {
        activity = TestApp.start(2);
        page = FregmentCreditDebit.Instance.getView();
        // These are set after start, so they apply to the back presses that follow and not to the
        // startup itself.
        Globle.CurrentDAte = day;
        Globle.updatecountforcounter = 5;
    }

    private void back() {
        activity.onBackPressed();
        // Idling 300 ms lets any work the back press posts with a delay run before the asserts
        // read the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void openPerson() {
        TestApp.openPerson(page, 0);
        // Checks the precondition that the chat panel is really open, so that a later GONE proves
        // back closed it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCreditDebitChat).getVisibility());
    }

    private CustomDailogExit exitDialog() {
        return TestApp.fragment(activity, CustomDailogExit.class);
    }

    @Test
    public void backLeavesSelectionPersonAndSearchThenAsksToExit() {
        openCreditDebit(1);
        // A long press puts the list into selection mode, which swaps the search bar for the edit
        // bar (layoutEdit).
        TestApp.personRow(page, 0).performLongClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEdit).getVisibility());
        // The first back only leaves selection mode: the flag clears and the search bar comes
        // back.
        back();
        assertFalse(FregmentCreditDebit.isLongClock);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutSearch).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutEdit).getVisibility());

        openPerson();
        // With a chat open, back closes only the chat and shows the person list again.
        back();
        assertEquals(View.GONE, page.findViewById(R.id.layoutCreditDebitChat).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCreditDebit).getVisibility());

        EditText search = page.findViewById(R.id.etSearchCrDr);
        search.setText("am");
        // Back with text in the search box clears the text and does not yet show the exit dialog.
        back();
        assertEquals("", search.getText().toString());
        assertNull(exitDialog());

        // Only when nothing is left to undo does back show the exit dialog. The activity neither
        // finishes nor moves to the back while the dialog waits.
        back();
        assertTrue(exitDialog().getDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void subscriberLeavesWithASecondBackWithinTwoSeconds() {
        MainActivity.mSubscribedToDelaroy = true;
        openCreditDebit(1);
        // A subscriber gets a toast instead of the exit dialog.
        back();
        assertEquals("Press Back Again to Exit.", TestApp.toastText());
        assertNull(exitDialog());
        // Waiting the full 2000 ms lets the window lapse, so the next press counts as a first
        // press again and the task stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        back();
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // A press right after that one falls inside the window and sends the task to the back.
        back();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void leavingAPersonOnPromptDaysMailsTheBackupOrShowsThePurchasePageOnce() throws Exception {
        TestApp.useBackupStorage();
        DBManager.DATABASE_DIRECTORY.mkdirs();
        // An empty import file in the backup directory gives the mail something to attach.
        new FileOutputStream(DBManager.IMPORT_FILE).close();
        openCreditDebit(10);
        openPerson();
        back();
        assertTrue(TestApp.toastText().startsWith("Backup saving in your Gmail Draft on every 10 days."));
        // The started activity is a chooser, and the mail intent rides inside it as EXTRA_INTENT.
        // That intent targets the mail app's package and streams the database file.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("CASH_CALCULATOR_INFO.DB"));
        openPerson();
        back();
        // Leaving a person again on the same prompt day starts nothing, so the backup is mailed
        // once per prompt day.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A day outside the prompt days arms the prompts again.
        Globle.CurrentDAte = 15;
        openPerson();
        back();
        // Day 15 leaves keyOneTime at 1, which is what lets the next prompt day fire.
        assertEquals(1, app.getSharedPreferences(Globle.myPref, 0).getInt(Globle.keyOneTime, -1));

        Globle.CurrentDAte = 21;
        openPerson();
        back();
        // On day 21 the prompt is the purchase page, shown in a WebView dialog.
        CustomDialogWebView purchase = (CustomDialogWebView) TestApp.latestDialog();
        assertTrue(purchase.isShowing());
        assertEquals("https://www.app-publisher.example/app-purchases.html",
                shadowOf((WebView) purchase.findViewById(R.id.webView)).getLastLoadedUrl());
        // Showing the purchase page sets keyOneTime to 0, so it will not show again until a day
        // outside the prompt days sets it back to 1.
        assertEquals(0, app.getSharedPreferences(Globle.myPref, 0).getInt(Globle.keyOneTime, -1));
    }
}
