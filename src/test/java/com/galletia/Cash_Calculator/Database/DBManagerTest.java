/*
 * Drives DBManager through the calls the app's screens make, on a SQLite file that the started
 * MainActivity creates or that writeOldDatabase first lays out as an older schema version. Each
 * test opens through startAndOpen, builds rows with the small factories person, entry, day and
 * incEx, and checks what DBManager reads back. The tests cover totals, renames and deletes that
 * carry over to entries, reminders and income/expense copies, and upgrades from versions 1 and 2.
 * reset puts shared static fields at fixed values before each test, and closeDb closes whatever
 * manager the test opened.
 */
package com.galletia.Cash_Calculator.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.MainActivity;
import com.galletia.Cash_Calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stores and reads through DBManager as the screens do: opened on the started MainActivity, on a
 * real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Both are set by startAndOpen; closeDb reads dbManager after each test.
     */
    private MainActivity activity;
    private DBManager dbManager;

    /**
     * Puts these static fields at fixed values before each test, so results don't depend on what
     * an earlier test left in them.
     */
    @Before
    public void reset() {
        Globle.CurrentTab = 1;
        Globle.updatecountforcounter = 2;
        MainActivity.mSubscribedToDelaroy = false;
    }

    @After
    public void closeDb() {
        // Still null if the test failed before startAndOpen assigned it.
        if (dbManager != null) {
            dbManager.close();
        }
    }

    /** Starts the app, then opens DBManager as FregmentCreditDebit and FregmentCounter do. */
    private DBManager startAndOpen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks the activity posted to the main thread, so its start-up work has finished
        // before the test opens its own DBManager.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity serves as both constructor arguments, matching the screens' call.
        dbManager = new DBManager(activity, activity);
        // open returns the manager itself, so callers chain on it.
        return dbManager.open();
    }

    /** Writes the database file an older version of the app left behind. */
    private static void writeOldDatabase(int version, Object[][] rows, String... statements) {
        Context context = RuntimeEnvironment.getApplication();
        // The same path and name the app's helper opens, so startAndOpen finds this file instead
        // of creating a new one.
        File file = context.getDatabasePath(DatabaseHelper.DB_NAME);
        // The databases directory may not exist yet, because nothing has opened a database in this
        // test.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) {
            db.execSQL(sql);
        }
        for (Object[] row : rows) {
            // Index 0 is the SQL; copyOfRange passes the rest as bind values, e.g. an INSERT_CRDR
            // row gives five values for its five placeholders.
            db.execSQL((String) row[0], Arrays.copyOfRange(row, 1, row.length));
        }
        db.setVersion(version);
        db.close();
    }

    /**
     * Version 1 layout of the cash table, without the time, payer and phone columns later read
     * through CashInfo.
     */
    private static final String V1_CASH = "create table CashCalc(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT , "
            + "n2000 INTEGER , n500 INTEGER , n200 INTEGER , n100 INTEGER , n50 INTEGER , n20 INTEGER , n10 INTEGER , "
            + "n05 INTEGER , n02 INTEGER , n01 INTEGER , tNotes INTEGER , tRs INTEGER , date TEXT , plusRs INTEGER , "
            + "minusRs INTEGER );";
    /**
     * Version 1 layout of the entries table, with no column for the income/expense link that
     * insertCrDr later stores.
     */
    private static final String V1_CRDR = "create table CreditDebit(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT , "
            + "date TEXT , time TEXT , Rs TEXT , remark TEXT );";
    private static final String INSERT_CRDR = "insert into CreditDebit(name, date, time, Rs, remark) values (?, ?, ?, ?, ?)";

    /**
     * Only the name varies; phone and date are fixed.
     */
    private static CrDrNameInfo person(String name) {
        CrDrNameInfo info = new CrDrNameInfo();
        info.setName(name);
        info.setPhno("9876543210");
        info.setDate("05/03/2024 10:00 AM");
        return info;
    }

    /** An entry as CustomDilogCredit and CustomDilogDebit save it. */
    private static CrDrInfo entry(String name, String rs) {
        CrDrInfo info = new CrDrInfo();
        info.setName(name);
        info.setRemark("");
        // The sign carries the kind: the totals test counts positive amounts as credit and
        // negative ones as debit.
        info.setRs(rs);
        info.setViewId("-1");
        info.setIncExId("-1");
        info.setDate("05/03/2024 10:00 AM");
        info.setTime("");
        return info;
    }

    /** A day as CustomDilogIncome saves a new one; returns its id, read back by date as the dialog does. */
    private static String day(DBManager db, String date, String incomeRs, String expenceRs) {
        IncExDate incExDate = new IncExDate();
        incExDate.setDate(date);
        incExDate.setDay("Tuesday ");
        incExDate.setIncomeRs(incomeRs);
        incExDate.setExpenceRs(expenceRs);
        db.insertIncExDate(incExDate);
        return db.fetchIncExDateFromDate(date).getId();
    }

    /**
     * A crDrId of "-1" marks an entry of the day's own; a credit/debit entry id links a copy to
     * that entry.
     */
    private static IncExInfo incEx(String dateId, String rs, String crDrId) {
        IncExInfo info = new IncExInfo();
        info.setDateId(dateId);
        info.setTime("10:00 AM");
        info.setRs(rs);
        info.setCrDrId(crDrId);
        info.setViewId("-1");
        info.setRemark("");
        return info;
    }

    /**
     * Sorted, so assertions don't depend on the order fetchCrDrName returns.
     */
    private static List<String> names(List<CrDrNameInfo> infos) {
        List<String> names = new ArrayList<>();
        for (CrDrNameInfo info : infos) {
            names.add(info.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void newInstallCreatesTheSixTables() {
        startAndOpen();

        // Read-only and outside DBManager, to list the schema exactly as it is on disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? order by name", new String[]{"table"});
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        // These are bookkeeping tables made by Android and by AUTOINCREMENT, not app tables.
        tables.removeAll(Arrays.asList("android_metadata", "sqlite_sequence"));
        assertEquals(Arrays.asList("CashCalc", "CreditDebit", "CreditDebitName", "IncomeExpence",
                "IncomeExpenceDate", "Reminder"), tables);
        // The first start must have cleared the first-install flag; the default true would make
        // the assertion fail if it were never written.
        assertFalse(activity.getSharedPreferences("CashCounter", 0).getBoolean("isFirstInstall", true));
    }

    @Test
    public void cashCountIsInsertedReadBackByDateAndUpdated() {
        DBManager db = startAndOpen();
        // as FregmentCounter.saveData builds it: an empty field for a count of none
        CashInfo count = new CashInfo();
        count.setName("Shop");
        count.setN2000("");
        count.setN500("2");
        count.setN200("");
        count.setN100("3");
        count.setN50("");
        count.setN20("");
        count.setN10("");
        count.setN05("");
        count.setN02("");
        count.setN01("");
        count.setPlusRs("");
        count.setMinusRs("");
        count.settNotes("5");
        // Set by the caller, not computed: 2 notes of 500 plus 3 of 100 give 5 notes and 1300.
        count.settRs("1300");
        count.setDate("5 March 2024");
        count.setTime("10:15 AM");
        count.setPayerName("Ravi");
        count.setPhoneNo("9876543210");
        long id = db.insert(count);

        List<CashInfo> read = db.fetchCashInfoFromDat("5 March 2024");
        assertEquals(1, read.size());
        assertEquals(String.valueOf(id), read.get(0).getId());
        assertEquals("2", read.get(0).getN500());
        // An empty count round-trips as an empty string, not null.
        assertEquals("", read.get(0).getN2000());
        assertEquals("1300", read.get(0).gettRs());
        assertEquals("10:15 AM", read.get(0).getTime());
        assertEquals("9876543210", read.get(0).getPhoneNo());

        // After the update, 4×500 + 3×100 = 2300 from 7 notes.
        count.setN500("4");
        count.settNotes("7");
        count.settRs("2300");
        // update reports one row changed for the id insert returned.
        assertEquals(1, db.update(id, count));
        read = db.fetchCashInfoFromDat("5 March 2024");
        assertEquals("4", read.get(0).getN500());
        assertEquals("2300", read.get(0).gettRs());
        // A different date string matches nothing.
        assertEquals(0, db.fetchCashInfoFromDat("6 March 2024").size());
    }

    @Test
    public void personWithEntriesIsTotalledRenamedAndDeleted() {
        DBManager db = startAndOpen();
        long personId = db.insertCrDrName(person("Ravi"));
        db.insertCrDr(entry("Ravi", "500"));
        db.insertCrDr(entry("Ravi", "-200"));
        db.insertCrDr(entry("Ravi", "300"));
        db.insertCrDr(entry("Sita", "700"));

        // Only this person's entries count: 500 − 200 + 300 = 600 net, 500 + 300 = 800 credit and
        // −200 debit, with the other person's 700 left out.
        assertEquals(600, db.getTotalRs("Ravi"));
        assertEquals(800, db.getTotalCreditRs("Ravi"));
        assertEquals(-200, db.getTotalDebitRs("Ravi"));

        // CustomDialog.save in edit mode: the new info and the old name
        db.updateCrDrName(personId, person("Ravi Kumar"), "Ravi");
        // The toast is posted to the main looper, so it has to run before the toast is read; its
        // custom view holds the text in R.id.text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Name Edited Successfully...",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(Arrays.asList("Ravi Kumar"), names(db.fetchCrDrName()));
        // The rename moves all three entries from the old name to the new one.
        assertEquals(0, db.fetchCrDrFromName("Ravi").size());
        assertEquals(3, db.fetchCrDrFromName("Ravi Kumar").size());
        assertEquals(600, db.getTotalRs("Ravi Kumar"));

        // Deleting the person takes their entries too, and leaves the other person's 700 alone.
        db.deleteCrDrName("Ravi Kumar");
        assertEquals(0, db.fetchCrDrName().size());
        assertEquals(0, db.fetchCrDrFromName("Ravi Kumar").size());
        assertEquals(700, db.getTotalRs("Sita"));
    }

    @Test
    public void incomeExpenseDayKeepsItsTotals() {
        DBManager db = startAndOpen();
        String dayId = day(db, "05/03/2024", "1000", "0");
        db.insertIncExInfo(incEx(dayId, "1000", "-1"));
        // Each update follows its insert, as the screens do. The expense total ends at −250 + −50
        // = −300, not the "0" the day was created with, so the stored totals are recomputed from
        // the entries.
        db.updateIncExDateIncRs(dayId);
        db.insertIncExInfo(incEx(dayId, "-250", "-1"));
        db.updateIncExDateExRs(dayId);
        db.insertIncExInfo(incEx(dayId, "-50", "-1"));
        db.updateIncExDateExRs(dayId);

        IncExDate stored = db.fetchIncExDateFromId(dayId);
        assertEquals("05/03/2024", stored.getDate());
        assertEquals("1000", stored.getIncomeRs());
        assertEquals("-300", stored.getExpenceRs());
        assertEquals(3, db.fetchIncExInfoFromDateId(dayId).size());
    }

    @Test
    public void reminderIsStoredLowerCasedAndFoundByNameAndById() {
        DBManager db = startAndOpen();
        ReminderInfo reminder = new ReminderInfo();
        reminder.setName("Ravi Kumar");
        reminder.setDate("5/2/2024");
        reminder.setTime("9:30");
        reminder.setRemark("Collect 500");
        db.insertReminder(reminder);

        List<ReminderInfo> byName = db.fetchReminderFromName("Ravi Kumar");
        assertEquals(1, byName.size());
        assertEquals("ravi kumar", byName.get(0).getName());
        List<ReminderInfo> byId = db.fetchReminderFromId(byName.get(0).getId());
        assertEquals("ravi kumar", byId.get(0).getName());
        assertEquals("5/2/2024", byId.get(0).getDate());
        assertEquals("9:30", byId.get(0).getTime());
        assertEquals("Collect 500", byId.get(0).getRemark());
    }

    @Test
    public void renamingOrDeletingAPersonCarriesToTheirReminder() {
        DBManager db = startAndOpen();
        long personId = db.insertCrDrName(person("Ravi"));
        ReminderInfo reminder = new ReminderInfo();
        reminder.setName("Ravi");
        reminder.setDate("5/2/2024");
        reminder.setTime("9:30");
        reminder.setRemark("");
        db.insertReminder(reminder);

        // The reminder follows the rename: none under the old name, one under the new.
        db.updateCrDrName(personId, person("Raj"), "Ravi");
        assertEquals(0, db.fetchReminderFromName("Ravi").size());
        assertEquals(1, db.fetchReminderFromName("Raj").size());

        // by the name the list shows, as the bell button's removal (deleteReminder) is called too
        db.deleteCrDrName("Raj");
        assertEquals(0, db.fetchReminder().size());
    }

    @Test
    public void deletingEntriesRecomputesTheDayAndRemovesAnEmptyDay() {
        DBManager db = startAndOpen();
        String dayId = day(db, "05/03/2024", "1000", "0");
        long salary = db.insertIncExInfo(incEx(dayId, "1000", "-1"));
        long food = db.insertIncExInfo(incEx(dayId, "-250", "-1"));
        db.updateIncExDateIncRs(dayId);
        db.updateIncExDateExRs(dayId);

        // FregmentCounter's delete entry
        db.deleteIncExInfo(String.valueOf(food), dayId);
        db.updateIncExDateIncRs(dayId);
        db.updateIncExDateExRs(dayId);
        // After deleting the −250 entry, income stays 1000 and expense reads "0", not empty.
        assertEquals("1000", db.fetchIncExDateFromId(dayId).getIncomeRs());
        assertEquals("0", db.fetchIncExDateFromId(dayId).getExpenceRs());

        db.deleteIncExInfo(String.valueOf(salary), dayId);
        // Deleting the day's last entry removes the day itself, so the lookup yields null.
        assertNull(db.fetchIncExDateFromId(dayId));

        // IncExpDateAdapter's delete of a whole day takes its entries too
        String otherId = day(db, "06/03/2024", "0", "-40");
        db.insertIncExInfo(incEx(otherId, "-40", "-1"));
        // deleteIncExDate takes the day object and also removes its −40 entry, leaving both tables
        // empty.
        db.deleteIncExDate(db.fetchIncExDateFromId(otherId));
        assertEquals(0, db.fetchIncExDate().size());
        assertEquals(0, db.fetchIncExInfo().size());
    }

    @Test
    public void deletingCreditDebitEntriesRemovesTheirIncomeExpenseCopies() {
        DBManager db = startAndOpen();
        db.insertCrDrName(person("Ravi"));
        long credit = db.insertCrDr(entry("Ravi", "500"));
        long debit = db.insertCrDr(entry("Ravi", "-200"));
        // the copies CustomDilogCredit.saveIncEx and CustomDilogDebit.saveIncEx make, beside an own income
        String dayId = day(db, "05/03/2024", "500", "-200");
        db.insertIncExInfo(incEx(dayId, "500", String.valueOf(credit)));
        db.insertIncExInfo(incEx(dayId, "-200", String.valueOf(debit)));
        db.insertIncExInfo(incEx(dayId, "1000", "-1"));
        // Income is now 500 + 1000 = 1500 from the credit copy and the own entry.
        db.updateIncExDateIncRs(dayId);

        // the chat's delete of one entry
        db.deleteCrDrFromId(String.valueOf(credit));
        assertEquals(0, db.fetchIncExInfoFromCRDRId(String.valueOf(credit)).size());
        assertEquals("1000", db.fetchIncExDateFromId(dayId).getIncomeRs());
        assertEquals("-200", db.fetchIncExDateFromId(dayId).getExpenceRs());

        // Deleting the person drops the debit copy, so expense becomes "0" and only the own 1000
        // entry is left.
        db.deleteCrDrName("Ravi");
        assertEquals(0, db.fetchIncExInfoFromCRDRId(String.valueOf(debit)).size());
        assertEquals("0", db.fetchIncExDateFromId(dayId).getExpenceRs());
        assertEquals(1, db.fetchIncExInfoFromDateId(dayId).size());
    }

    @Test
    public void upgradeFromVersion1NamesEveryPersonAndAddsTheLaterColumnsAndTables() {
        writeOldDatabase(1, new Object[][]{
                {INSERT_CRDR, "Ravi", "05/03/2024 10:00 AM", "", "500", "rent"},
                {INSERT_CRDR, "Ravi", "06/03/2024 10:00 AM", "", "-200", ""},
                {INSERT_CRDR, "Sita", "06/03/2024 11:00 AM", "", "100", ""},
                {"insert into CashCalc(name, n500, tNotes, tRs, date) values (?, ?, ?, ?, ?)",
                        "Shop", "2", "2", "1000", "5 March 2024"}},
                V1_CASH, V1_CRDR);
        DBManager db = startAndOpen();

        assertEquals(Arrays.asList("Ravi", "Sita"), names(db.fetchCrDrName()));
        assertEquals(300, db.getTotalRs("Ravi"));
        CrDrInfo newEntry = entry("Ravi", "50");
        newEntry.setIncExId("7");
        // A stored and read-back link "7" shows the upgrade added the income/expense link column.
        long entryId = db.insertCrDr(newEntry);
        assertEquals("7", db.fetchCrDrFromId(String.valueOf(entryId)).get(0).getIncExId());

        CashInfo old = db.fetchCashInfoFromDat("5 March 2024").get(0);
        assertEquals("1000", old.gettRs());
        // Old cash rows have no time value, yet update can set time and payer, so those columns
        // exist after the upgrade.
        assertNull(old.getTime());
        old.setTime("10:15 AM");
        old.setPayerName("Ravi");
        db.update(Long.parseLong(old.getId()), old);
        assertEquals("Ravi", db.fetchCashInfoFromDat("5 March 2024").get(0).getPayerName());

        // Day and entry tables must have been created by the upgrade for this to work.
        String dayId = day(db, "05/03/2024", "0", "0");
        db.insertIncExInfo(incEx(dayId, "-40", "-1"));
        db.updateIncExDateExRs(dayId);
        assertEquals("-40", db.fetchIncExDateFromId(dayId).getExpenceRs());
    }

    @Test
    public void upgradeFromVersion2KeepsItsNamesAndGivesThemDateAndTime() {
        writeOldDatabase(2, new Object[][]{
                {INSERT_CRDR, "Ravi", "05/03/2024 10:00 AM", "", "500", ""},
                {"insert into CreditDebitName(name, phno) values (?, ?)", "Ravi", "98765"},
                {"insert into Reminder(name, date, time, remark) values (?, ?, ?, ?)", "ravi", "5/2/2024", "9:30", ""}},
                V1_CASH, V1_CRDR,
                "create table CreditDebitName(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT , phno TEXT  );",
                "create table Reminder(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT , date TEXT , time TEXT , remark TEXT  );");
        DBManager db = startAndOpen();

        List<CrDrNameInfo> people = db.fetchCrDrName();
        assertEquals(1, people.size());
        assertNull(people.get(0).getDate());
        // CustomDilogCredit stamps the person on each new entry
        people.get(0).setDate("06/03/2024 09:00 AM");
        people.get(0).setTime("");
        db.updateCrDrNameTime(people.get(0));
        assertEquals("06/03/2024 09:00 AM", db.fetchCrDrNameFromName("Ravi").get(0).getDate());
        // The reminder stored lower-cased by the old version is found by the mixed-case name.
        assertEquals(1, db.fetchReminderFromName("Ravi").size());
    }
}
