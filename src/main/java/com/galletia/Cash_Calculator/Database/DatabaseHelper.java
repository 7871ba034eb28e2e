/*
 * Defines the SQLite schema for the cash calculator database as column-name constants and CREATE
 * TABLE statements, and lets SQLiteOpenHelper create or migrate it. A fresh install runs onCreate,
 * which builds all six tables and writes a flag to shared preferences. An existing database stored
 * at a lower version runs onUpgrade instead, whose steps run in ascending order from that version
 * up to DB_VERSION. restoreDb replaces the database file with a copy from external storage, using
 * SdIsPresent to check the storage and copyFile to move the bytes.
 */
package com.galletia.Cash_Calculator.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "CASH_CALCULATOR_INFO.DB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on next
     * open. A new schema change needs both a step there guarded by oldVersion below the new number
     * and the same change in the CREATE statements, since fresh installs skip onUpgrade.
     */
    static final int DB_VERSION = 10;
    public static final String TABLE_NAME = "CashCalc";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String N2000 = "n2000";
    public static final String N500 = "n500";
    public static final String N200 = "n200";
    public static final String N100 = "n100";
    public static final String N50 = "n50";
    public static final String N20 = "n20";
    public static final String N10 = "n10";
    public static final String N05 = "n05";
    public static final String N02 = "n02";
    public static final String N01 = "n01";
    public static final String TNOTES = "tNotes";
    public static final String TRS = "tRs";
    public static final String DATE = "date";
    public static final String PLUSRS = "plusRs";
    public static final String MINUSRS = "minusRs";
    public static final String TIME = "time";

    public static final String PAYERNAME = "payerName";
    public static final String PHONENO = "phoneNo";
    public static final String ACCOUNTNO = "accountNo";

    public static final String TABLE_NAME1 = "CreditDebitName";
    /**
     * Several constants hold the same column text: CRDR_ID, CRDR_N_ID, R_ID and ID are all "id",
     * and the name constants are all "name", so any of them produces the same SQL.
     */
    public static final String CRDR_ID = "id";
    public static final String CRDR_NAME = "name";
    public static final String CRDR_N_NAME = "name";
    public static final String CRDR_N_PHNO = "phno";
    public static final String CRDR_N_DATE = "date";
    public static final String CRDR_N_TIME = "time";
    public static final String CRDR_N_ID = "id";

    public static final String TABLE_NAME2 = "CreditDebit";
    public static final String CRDR_TIME = "time";
    public static final String CRDR_DATE = "date";
    public static final String CRDR_RS = "Rs";
    public static final String CRDR_REMARK = "remark";
    public static final String CRDR_IMGNAME = "imgName";
    public static final String CRDR_VIEWID = "viewId";
    public static final String CRDR_INCEXID = "incExId";

    public static final String TABLE_NAME3 = "Reminder";
    public static final String R_NAME = "name";
    public static final String R_DATE = "date";
    public static final String R_Time = "time";
    public static final String R_ID = "id";
    public static final String R_REMARK = "remark";

    /**
     * Count and total columns are declared INTEGER; under SQLite type affinity the numeric text
     * from CashInfo is stored as integers, while an empty string stays text.
     */
    private static final String CREATE_TABLE =
            "create table " + TABLE_NAME + "(" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    NAME + " TEXT , " +
                    N2000 + " INTEGER , " +
                    N500 + " INTEGER , " +
                    N200 + " INTEGER , " +
                    N100 + " INTEGER , " +
                    N50 + " INTEGER , " +
                    N20 + " INTEGER , " +
                    N10 + " INTEGER , " +
                    N05 + " INTEGER , " +
                    N02 + " INTEGER , " +
                    N01 + " INTEGER , " +
                    TNOTES + " INTEGER , " +
                    TRS + " INTEGER , " +
                    DATE + " TEXT , " +
                    PLUSRS + " INTEGER , " +
                    MINUSRS + " INTEGER , " +
                    TIME + " TEXT,  " +
                    PAYERNAME + " TEXT,  " +
                    PHONENO + " INTEGER , " +
                    ACCOUNTNO + " INTEGER " +
                    " );";

    /**
     * Uses the cash table's DATE and TIME constants; their text matches CRDR_N_DATE and
     * CRDR_N_TIME, giving the same date and time columns that the version 10 upgrade step adds.
     */
    private static final String CREATE_TABLE1 =
            "create table " + TABLE_NAME1 + "(" +
                    CRDR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CRDR_NAME + " TEXT , " +
                    CRDR_N_PHNO + " TEXT ," +
                    DATE + " TEXT , " +
                    TIME + " TEXT " +
                    " );";

    private static final String CREATE_TABLE2 =
            "create table " + TABLE_NAME2 + "(" +
                    CRDR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CRDR_NAME + " TEXT , " +
                    CRDR_DATE + " TEXT , " +
                    CRDR_TIME + " TEXT , " +
                    CRDR_RS + " TEXT , " +
                    CRDR_REMARK + " TEXT , " +
                    CRDR_IMGNAME + " TEXT ," +
                    CRDR_VIEWID + " TEXT ," +
                    CRDR_INCEXID + " TEXT " +
                    ");";

    private static final String CREATE_TABLE3 =
            "create table " + TABLE_NAME3 + "(" +
                    R_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    R_NAME + " TEXT , " +
                    R_DATE + " TEXT , " +
                    R_Time + " TEXT , " +
                    R_REMARK + " TEXT " +
                    " );";


    // ----------------Income and Expense Info ---------------------

    public static final String TABLE_NAME4 = "IncomeExpenceDate";
    public static final String IED_ID = "id";
    public static final String IED_DATE = "date";
    public static final String IED_DAY = "day";
    public static final String IED_INCRS = "IncomeRs";
    public static final String IED_EXRS = "ExpenceRs";

    public static final String CREATE_TABLE4 =
            "create table " + TABLE_NAME4 + "(" +
                    IED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    IED_DATE + " TEXT , " +
                    IED_DAY + " TEXT , " +
                    IED_INCRS + " TEXT , " +
                    IED_EXRS + " TEXT " +
                    " );";


    public static final String TABLE_NAME5 = "IncomeExpence";
    public static final String IE_ID = "id";
    public static final String IE_DATEID = "dateId";
    public static final String IE_TIME = "time";
    public static final String IE_RS = "Rs";
    public static final String IE_REMARK = "remark";
    public static final String IE_IMGNAME = "imgName";
    public static final String IE_CRDRID = "crDrId";
    public static final String IE_VIEWID = "viewId";

    /**
     * crDrId and viewId here are the columns the version 7 and 8 upgrade steps add to older
     * databases, so fresh and upgraded tables end up alike.
     */
    public static final String CREATE_TABLE5 =
            "create table " + TABLE_NAME5 + "(" +
                    IE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    IE_DATEID + " TEXT , " +
                    IE_TIME + " TEXT , " +
                    IE_RS + " TEXT , " +
                    IE_REMARK + " TEXT , " +
                    IE_IMGNAME + " TEXT,  " +
                    IE_CRDRID + " TEXT,  " +
                    IE_VIEWID + " TEXT " +
                    " );";


    // -----------------Import Database -------------------

    protected static final File DATABASE_DIRECTORY = new File(
            Environment.getExternalStorageDirectory(), "MyDirectory");

    /**
     * Resolved once when the class loads: a file with the same name as DB_NAME inside a
     * MyDirectory folder at the external storage root, read by restoreDb.
     */
    protected static final File IMPORT_FILE = new File(DATABASE_DIRECTORY, "CASH_CALCULATOR_INFO.DB");

    /**
     * Kept for the shared preferences write in onCreate and for getDatabasePath and the toasts in
     * restoreDb.
     */
    Context context;

    /**
     * SQLiteOpenHelper opens nothing here; onCreate or onUpgrade runs later, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates all six tables in one pass, so a fresh database already has the full current
        // schema and no onUpgrade step runs for it.
        sqLiteDatabase.execSQL(CREATE_TABLE);
        sqLiteDatabase.execSQL(CREATE_TABLE1);
        sqLiteDatabase.execSQL(CREATE_TABLE2);
        sqLiteDatabase.execSQL(CREATE_TABLE3);

        sqLiteDatabase.execSQL(CREATE_TABLE4);
        sqLiteDatabase.execSQL(CREATE_TABLE5);

        // Sets isFirstInstall to false in the CashCounter preferences whenever the database is
        // created; apply updates the in-memory preferences at once and saves to disk in the
        // background.
        SharedPreferences preferences = context.getSharedPreferences("CashCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstInstall", false);
        editor.apply();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step is a separate if, not else-if, so an old database passes through every later
        // step in order: from version 1 all nine blocks run, and from version 7 only the blocks
        // for versions 8, 9 and 10 run.
        if (oldVersion < 2) {
            db.execSQL(CREATE_TABLE1);
            db.execSQL(CREATE_TABLE3);

            // Called only after both new tables exist, with the db being upgraded passed in and a
            // DBManager built from two null arguments.
            new DBManager(null, null).insertOldDataInCrDrNameInfo(db);
        }
        if (oldVersion < 3) {
            // Unlike the later steps this ALTER has no existence check, so it expects CreditDebit
            // to be present without an imgName column; SQLite rejects adding a column that already
            // exists.
            db.execSQL("ALTER TABLE CreditDebit ADD COLUMN imgName TEXT");
        }
        if (oldVersion < 4) {
            DBManager man = new DBManager(null, null);
            // From here on each change is skipped when DBManager reports the table or column
            // already present, so a step run against a schema that has it leaves the database
            // unchanged.
            if (!man.isTableExists(TABLE_NAME4, db)) {
                db.execSQL(CREATE_TABLE4);
            }
            if (!man.isTableExists(TABLE_NAME5, db)) {
                db.execSQL(CREATE_TABLE5);
            }
        }
        if (oldVersion < 5) {
            DBManager man = new DBManager(null, null);
            if (!man.isFieldExist(db, TABLE_NAME, TIME)) {
                db.execSQL("ALTER TABLE CashCalc ADD COLUMN time TEXT");
            }
        }
        if (oldVersion < 6) {
            DBManager man = new DBManager(null, null);
            // Version 5 already adds time, so a database coming from version 4 finds it here and
            // gets only the three payer columns; from version 5 this check still covers a table
            // that lacks time.
            if (!man.isFieldExist(db, TABLE_NAME, TIME)) {
                db.execSQL("ALTER TABLE CashCalc ADD COLUMN time TEXT");
            }
            if (!man.isFieldExist(db, TABLE_NAME, PAYERNAME)) {
                db.execSQL("ALTER TABLE CashCalc ADD COLUMN payerName TEXT");
            }
            if (!man.isFieldExist(db, TABLE_NAME, PHONENO)) {
                db.execSQL("ALTER TABLE CashCalc ADD COLUMN phoneNo TEXT");
            }
            if (!man.isFieldExist(db, TABLE_NAME, ACCOUNTNO)) {
                db.execSQL("ALTER TABLE CashCalc ADD COLUMN accountNo TEXT");
            }
        }
        if (oldVersion < 7) {
            DBManager man = new DBManager(null, null);
            if (!man.isFieldExist(db, TABLE_NAME5, IE_CRDRID)) {
                db.execSQL("ALTER TABLE IncomeExpence ADD COLUMN crDrId TEXT");
            }
        }
        if (oldVersion < 8) {
            DBManager man = new DBManager(null, null);
            if (!man.isFieldExist(db, TABLE_NAME5, IE_VIEWID)) {
                db.execSQL("ALTER TABLE IncomeExpence ADD COLUMN viewId TEXT");
            }
            if (!man.isFieldExist(db, TABLE_NAME2, CRDR_VIEWID)) {
                db.execSQL("ALTER TABLE CreditDebit ADD COLUMN viewId TEXT");
            }
        }
        if (oldVersion < 9) {
            DBManager man = new DBManager(null, null);
            if (!man.isFieldExist(db, TABLE_NAME2, CRDR_INCEXID)) {
                db.execSQL("ALTER TABLE CreditDebit ADD COLUMN incExId TEXT");
            }
        }
        // CreditDebitName gets the date and time columns that CREATE_TABLE1 declares, so upgraded
        // and fresh tables match.
        if (oldVersion < 10) {
            DBManager man = new DBManager(null, null);
            if (!man.isFieldExist(db, TABLE_NAME1, DATE)) {
                db.execSQL("ALTER TABLE CreditDebitName ADD COLUMN date TEXT");
            }
            if (!man.isFieldExist(db, TABLE_NAME1, TIME)) {
                db.execSQL("ALTER TABLE CreditDebitName ADD COLUMN time TEXT");
            }
        }
    }


    //-----------------------------------For Import----------------------------------------

    public boolean restoreDb() {
        // if no external storage is mounted return false
        if (!SdIsPresent()) {
            // Without storage in the MEDIA_MOUNTED state nothing is read or written and false is
            // returned.
            return false;
        }

        // old database file
        File dbExitsFile = new File(context.getDatabasePath(DB_NAME).getPath());
        // import data from this file
        File importFile = IMPORT_FILE;

        // dbFile=> data base name
        File dbFile = dbExitsFile;

        // check whether import file exist or not if does't exist return false
        if (!importFile.exists()) {
            // A missing import file is only logged, with no toast, unlike the copy failure below;
            // the caller sees just false.
            Log.d("DBHelper", "File does not exist");
            return false;
        }

        // createNewFile does nothing when the database file already exists; copyFile then
        // truncates it and writes the import file's bytes over it, so the current database is
        // replaced, not merged. Both outcomes show a short toast, so this must run on a thread
        // where a Toast can be shown.
        try {
            // create  new file in data base path
            dbFile.createNewFile();
            // if importFile exist then copy file in help of copyFile method
            copyFile(importFile, dbFile);
            Toast.makeText(context, "import Success", Toast.LENGTH_SHORT).show();

            return true;
        } catch (IOException e) {
            Toast.makeText(context, "import fail", Toast.LENGTH_SHORT).show();

        }
        // Reached only after an IOException, once the failure toast has been shown.
        return false;

    }

    /**
     * Copies the whole source file from byte 0. An exception thrown by transferTo is printed and
     * rethrown as an IOException, so it reaches the caller along with open and close errors.
     */
    private static void copyFile(File fromFile, File toFile) throws IOException {
        // FileOutputStream opens the target without append, which truncates it to zero length
        // before the transfer starts.
        FileChannel fromChannel = new FileInputStream(fromFile).getChannel();
        FileChannel toChannel = new FileOutputStream(toFile).getChannel();
        try {
            // Copies from position 0 for the source size as read at this moment.
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            if (fromChannel != null) {
                fromChannel.close();
            }
            if (toChannel != null) {
                toChannel.close();
            }
        }

    }

    /**
     * Only MEDIA_MOUNTED counts: a read-only mount reports MEDIA_MOUNTED_READ_ONLY and returns
     * false, as do removed or unmounted storage.
     */
    public static boolean SdIsPresent() {


        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);


    }
}
