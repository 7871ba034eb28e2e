/*
 * Robolectric tests that drive the backup items of the credit/debit page's menu and the restore
 * dialog shown on a first install, then check the database file on disk and the person list.
 * Before each test, setUp has TestApp grant permissions and prepare backup storage, then deletes
 * any backup file; the @After hook deletes it again. The person and backupOf helpers write rows
 * straight through DBManager. The result is checked twice: shownNames reads the rendered
 * RecyclerView, and storedNames queries a database file directly.
 */
package com.galletia.Cash_Calculator;

import static com.galletia.Cash_Calculator.TestApp.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The backup items of the credit/debit page's menu, and the restore offered on a first install:
 * the database file is copied to and from "Cash Counter Lite/Backup/CASH_CALCULATOR_INFO.DB".
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() {
        // The subscription flag is static and CalculatorPageTest sets it to true, so it is reset
        // here so these tests see an unsubscribed user.
        MainActivity.mSubscribedToDelaroy = false;
        TestApp.grantPermissions();
        TestApp.useBackupStorage();
        // Tests that expect "Backup file not available" need the backup file to be absent when
        // they start.
        DBManager.IMPORT_FILE.delete();
    }

    @After
    public void deleteBackup() {
        DBManager.IMPORT_FILE.delete();
    }

    private void openCreditDebit() {
        activity = TestApp.start(2);
        // The page is read from the static FregmentCreditDebit.Instance, so it has to be read
        // after TestApp.start(2) has brought up page 2.
        page = FregmentCreditDebit.Instance.getView();
    }

    private void person(String name) {
        // A separate DBManager is opened and closed here, so the row is written before the
        // activity reads the database.
        DBManager dbManager = new DBManager(app, null).open();
        TestApp.person(dbManager, name, "", "01/03/2024 10:00 AM");
        dbManager.close();
    }

    /** A backup file holding the person only, as an earlier export left it. */
    private void backupOf(String name) throws Exception {
        person(name);
        // Files.copy throws if the target folder does not exist, so the backup folder is created
        // first.
        DBManager.DATABASE_DIRECTORY.mkdirs();
        // The order matters: the person is inserted, the live file is copied, and then the person
        // is deleted. The backup then holds the name and the live database does not.
        Files.copy(app.getDatabasePath("CASH_CALCULATOR_INFO.DB").toPath(), DBManager.IMPORT_FILE.toPath());
        DBManager dbManager = new DBManager(app, null).open();
        dbManager.deleteCrDrName(name);
        dbManager.close();
    }

    /** The names the person list shows. */
    private String shownNames() {
        RecyclerView list = TestApp.personList(page);
        StringBuilder names = new StringBuilder();
        // Only the rows currently laid out are counted. Names are joined as "A, B", with no
        // separator before the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        return names.toString();
    }

    /** The person names stored in the database file. */
    private static String storedNames(File file) {
        StringBuilder names = new StringBuilder();
        // The file is opened read-only so that checking it leaves it unchanged. try-with-resources
        // closes the cursor and the database even if an assert fails later.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("select name from CreditDebitName order by id", null)) {
            while (cursor.moveToNext()) {
                names.append(names.length() == 0 ? "" : ", ").append(cursor.getString(0));
            }
        }
        return names.toString();
    }

    /** The mail the chooser offers: the backup file, for Gmail. */
    private void assertBackupMail(Intent chooser) {
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("Backup Of Cash Counter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI percent-encodes spaces, so the "Cash Counter Lite" folder shows up as
        // Cash%20Counter%20Lite.
        assertTrue(stream.toString().endsWith("/Cash%20Counter%20Lite/Backup/CASH_CALCULATOR_INFO.DB"));
    }

    @Test
    public void exportCopiesTheDatabaseAndOffersToMailIt() {
        person("Ravi");
        openCreditDebit();
        pick(page, R.id.btnMenu, R.id.item_export_backup);

        // The backup file already exists when the export dialog opens, so the copy is done before
        // the dialog is shown.
        assertEquals("Ravi", storedNames(DBManager.IMPORT_FILE));
        dilog_Export export = (dilog_Export) TestApp.latestDialog();
        assertTrue(export.isShowing());
        TestApp.click(export.getWindow().getDecorView(), R.id.btntomail);
        assertBackupMail(shadowOf(activity).getNextStartedActivity());
        assertFalse(export.isShowing());
    }

    @Test
    public void shareByMailSendsTheBackupFile() throws Exception {
        backupOf("Ravi");
        // The backup holds "Ravi" and the live database holds "amit", so each source can be told
        // apart.
        person("amit");
        openCreditDebit();
        pick(page, R.id.btnMenu, R.id.item_share_mail);

        assertBackupMail(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void importReplacesTheDatabaseAndTheListShowsIt() throws Exception {
        backupOf("Ravi");
        person("amit");
        openCreditDebit();
        // The list shows "Amit" for the stored "amit", so the list capitalises names for display
        // and does not show the raw stored value.
        assertEquals("Amit", shownNames());
        pick(page, R.id.btnMenu, R.id.item_import_backup);

        assertEquals("Backup Successfully Imported", TestApp.toastText());
        assertEquals("Ravi", storedNames(app.getDatabasePath("CASH_CALCULATOR_INFO.DB")));
        assertEquals("Ravi", shownNames());
    }

    @Test
    public void firstInstallRestoresTheBackupOnRequest() throws Exception {
        backupOf("Ravi");
        // With no database and cleared "CashCounter" preferences, the app treats this start as a
        // first install and offers the restore.
        app.deleteDatabase("CASH_CALCULATOR_INFO.DB");
        app.getSharedPreferences("CashCounter", 0).edit().clear().commit();
        activity = TestApp.start(1);
        // Advances the main looper by two seconds so that delayed work, including showing the
        // restore dialog, has run.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        dilog_restore restore = (dilog_restore) TestApp.latestDialog();
        TestApp.click(restore.getWindow().getDecorView(), R.id.btnRestor);

        assertFalse(restore.isShowing());
        assertEquals("Ravi", storedNames(app.getDatabasePath("CASH_CALCULATOR_INFO.DB")));
        // After the restore, the first-install flag is stored as false, so the dialog is not
        // offered again.
        assertFalse(app.getSharedPreferences("CashCounter", 0).getBoolean("isFirstInstall", true));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        TestApp.idle();
        // The page is read again after switching the pager, because the fragment's view may have
        // been recreated.
        page = FregmentCreditDebit.Instance.getView();
        assertEquals("Ravi", shownNames());
    }

    @Test
    public void importWithoutBackupFileSaysSoAndKeepsTheData() {
        person("amit");
        openCreditDebit();
        pick(page, R.id.btnMenu, R.id.item_import_backup);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Backup file not available in your internal Storage."));
        // The failed import leaves the live database untouched.
        assertEquals("amit", storedNames(app.getDatabasePath("CASH_CALCULATOR_INFO.DB")));
        assertEquals("Amit", shownNames());
    }

    @Test
    public void exportAndShareWithNothingToSaveShowHints() {
        openCreditDebit();
        pick(page, R.id.btnMenu, R.id.item_export_backup);
        // With no person saved, export is refused with a hint and writes no file.
        assertTrue(TestApp.toastText().startsWith("First, Add Person By Click The Below Green Button."));
        assertFalse(DBManager.IMPORT_FILE.exists());

        person("amit");
        openCreditDebit();
        pick(page, R.id.btnMenu, R.id.item_share_mail);
        // A person with no amounts is still not enough to share, and no mail activity is started.
        assertTrue(TestApp.toastText().startsWith("First, Enter Some Amount in Added Person."));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
