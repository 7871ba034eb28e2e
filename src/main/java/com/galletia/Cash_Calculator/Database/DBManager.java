/*
 * Stores and reads the app's records in one SQLite database through a single shared handle. The
 * records are CashCalc rows, CreditDebit entries grouped by name with one CreditDebitName row per
 * name, Reminder rows keyed by a lowercased name, and IncomeExpence entries grouped under
 * IncomeExpenceDate rows, whose IncomeRs and ExpenceRs hold sums of those entries. open must run
 * before any query, because it creates the helper and sets the handle that every other method
 * reads. Renaming or deleting a name updates the related tables by calling the other methods here
 * in sequence. Deleting a name's entries also removes their linked income or expense rows and
 * recomputes the affected date totals. exportDb and restoreDb copy the database file to and from a
 * fixed external-storage path, and restoreDb then adds any tables or columns that an older backup
 * lacks.
 */
package com.galletia.Cash_Calculator.Database;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galletia.Cash_Calculator.Globle;
import com.galletia.Cash_Calculator.MainActivity;
import com.galletia.Cash_Calculator.R;
import com.galletia.Cash_Calculator.dilog_Export;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds no cache: each fetch runs a fresh query and builds new objects, so two calls return
 * independent lists that reflect the table at the moment of the call.
 */
public class DBManager {
	
	/**
	 * Created by open; close closes it, and restoreDb closes it and opens a new one around the
	 * file copy.
	 */
	private DatabaseHelper dbHelper;

	/**
	 * Used for getDatabasePath, for toasts and for the helper constructor. restoreDb builds a
	 * DBManager with a null context only to call isTableExists, which reads neither this field nor
	 * activity.
	 */
	private Context context;
	/**
	 * May be null. When set, toasts use the custom R.layout.toast view inflated through it, and
	 * restoreDb shows its missing-backup dialog on it.
	 */
	private Activity activity;

	/**
	 * The handle every query and write goes through. open assigns it, and
	 * insertOldDataInCrDrNameInfo and isFieldExist overwrite it with the database they are given,
	 * so later calls on this manager use that handle.
	 */
	private SQLiteDatabase database;
	
	/**
	 * Log tag used by restoreDb when the backup file is missing.
	 */
	public static final String TAG="DeManager";
	
	/**
	 * Computed once, when the class loads, from the primary external storage root. exportDb writes
	 * into it and creates it when it is missing.
	 */
	public static final File DATABASE_DIRECTORY =
			new File(Environment.getExternalStorageDirectory(),
					"Cash Counter Lite/Backup");

	/**
	 * Same directory and file name that exportDb writes to, so a backup made by exportDb is
	 * exactly the file restoreDb reads back.
	 */
	public static final File IMPORT_FILE =
			new File(DATABASE_DIRECTORY, "CASH_CALCULATOR_INFO.DB");

	/**
	 * Only stores the references; nothing touches the database until open is called.
	 */
	public DBManager(Context c, Activity a) {
		context = c;
		activity= a;
	}
	
	/**
	 * Returns this so a caller can chain open() with a query. SQLException propagates when the
	 * helper cannot provide a writable database.
	 */
	public DBManager open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		// On API 28 and later, write-ahead logging is switched off, so committed changes are kept
		// in the main database file rather than in a separate log file; exportDb and restoreDb
		// copy only that one file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			database.disableWriteAheadLogging();
		}
		return this;
	}

	/**
	 * Closes the helper and the database it handed out. The database field keeps pointing at the
	 * closed handle until the next open.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Writes the twenty data fields of cashInfo, from name through accountNo, into ContentValues.
	 * The id is not written.
	 */
	public long insert(CashInfo cashInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", cashInfo.getName());
		contentValues.put("n2000", cashInfo.getN2000());
		contentValues.put("n500", cashInfo.getN500());
		contentValues.put("n200", cashInfo.getN200());
		contentValues.put("n100", cashInfo.getN100());
		contentValues.put("n50", cashInfo.getN50());
		contentValues.put("n20", cashInfo.getN20());
		contentValues.put("n10", cashInfo.getN10());
		contentValues.put("n05", cashInfo.getN05());
		contentValues.put("n02", cashInfo.getN02());
		contentValues.put("n01", cashInfo.getN01());
		contentValues.put("tNotes", cashInfo.gettNotes());
		contentValues.put("tRs", cashInfo.gettRs());
		contentValues.put("date", cashInfo.getDate());
		contentValues.put("plusRs", cashInfo.getPlusRs());
        contentValues.put("minusRs", cashInfo.getMinusRs());
        contentValues.put("time", cashInfo.getTime());
        contentValues.put("payerName", cashInfo.getPayerName());
        contentValues.put("phoneNo", cashInfo.getPhoneNo());
        contentValues.put("accountNo", cashInfo.getAccountNo());

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, rather than
		// throwing.
		long id = database.insert("CashCalc", null, contentValues);
		Log.d("dbManaget", "insert data");
		return id;
	}  

	/**
	 * Returns every CashCalc row in whatever order SQLite yields without ORDER BY, with each
	 * column read as a string. An empty table gives an empty list, never null.
	 */
	public List<CashInfo> fetch() {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
                "n50", "n20", "n10", "n05", "n02", "n01",
                "tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		// The projection names all twenty-one columns, so the query fails on a table missing any
		// of them. restoreDb adds time, payerName, phoneNo and accountNo to a restored CashCalc
		// that lacks them.
		Cursor cursor = database.query("CashCalc", columns, null, null, null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();

        // The getCount check stops the do-while from reading a row of an empty cursor, since the
        // loop body runs before the first moveToNext.
        if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
                CashInfo cashinfo = new CashInfo();

				// getString returns the text form of whatever the column holds, so phoneNo and
				// accountNo, which restoreDb adds as INTEGER, come back as their decimal digits,
				// and a NULL comes back as null.
				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
				cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
				cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		// Closed once the values are copied into plain objects, so the returned list needs no open
		// cursor.
		if (cursor != null) cursor.close();
		return cashinfos;
	}


	/**
	 * Passing distinct together with GROUP BY payerName yields one row per payerName value, and
	 * all NULL payer names fall into a single group. The other columns of each object come from
	 * one row of its group that SQLite picks. Example: rows with payer names A, A and B give two
	 * objects.
	 */
	public List<CashInfo> fetchUniqPayerName() {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
				"n50", "n20", "n10", "n05", "n02", "n01",
				"tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		Cursor cursor = database.query(true, "CashCalc", columns, null, null, "payerName", null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CashInfo cashinfo = new CashInfo();

				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
				cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
				cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
				cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return cashinfos;
	}

	/**
	 * Same query shape as fetchUniqPayerName, grouped on phoneNo instead: one object per distinct
	 * phoneNo value, with NULLs forming one group and the other fields taken from one row of each
	 * group.
	 */
	public List<CashInfo> fetchUniqPhoneNo() {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
				"n50", "n20", "n10", "n05", "n02", "n01",
				"tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		Cursor cursor = database.query(true, "CashCalc", columns, null, null, "phoneNo", null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CashInfo cashinfo = new CashInfo();

				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
				cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
				cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
				cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return cashinfos;
	}

	/**
	 * Grouped on accountNo: for example, three rows with account values 10, 10 and 20 give two
	 * objects, one carrying 10 and one carrying 20.
	 */
	public List<CashInfo> fetchUniqAccNo() {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
				"n50", "n20", "n10", "n05", "n02", "n01",
				"tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		Cursor cursor = database.query(true, "CashCalc", columns, null, null, "accountNo", null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CashInfo cashinfo = new CashInfo();

				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
				cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
				cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
				cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return cashinfos;
	}

	/**
	 * Grouped on name, so the list holds one representative row for each distinct name value.
	 */
	public List<CashInfo> fetchUniqName() {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
				"n50", "n20", "n10", "n05", "n02", "n01",
				"tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		Cursor cursor = database.query(true, "CashCalc", columns, null, null, "name", null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CashInfo cashinfo = new CashInfo();

				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
				cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
				cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
				cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return cashinfos;
	}

	/**
	 * Matches date by exact string equality through a bound argument, so the caller's string must
	 * be spelled exactly as stored. No match gives an empty list.
	 */
	public List<CashInfo> fetchCashInfoFromDat(String date) {
		String[] columns = new String[] { "id", "name", "n2000", "n500", "n200", "n100",
				"n50", "n20", "n10", "n05", "n02", "n01",
				"tNotes", "tRs", "date", "plusRs", "minusRs", "time", "payerName", "phoneNo", "accountNo"};
		Cursor cursor = database.query("CashCalc", columns, "date=?", new String[]{date}, null, null, null);
		List<CashInfo> cashinfos = new ArrayList<CashInfo>();
		
        if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
                CashInfo cashinfo = new CashInfo();

				cashinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				cashinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				cashinfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
				cashinfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
				cashinfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
				cashinfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
				cashinfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
				cashinfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
				cashinfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
				cashinfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
				cashinfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
				cashinfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
				cashinfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
				cashinfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
				cashinfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashinfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashinfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashinfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashinfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
				cashinfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
				cashinfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));
				cashinfos.add(cashinfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", cashinfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return cashinfos;
	}


	/**
	 * Overwrites all twenty data columns of the row whose id is _id with cashInfo's values, nulls
	 * included. It returns the number of rows changed: 1 on a match and 0 when no row has that id.
	 */
	public int update(long _id, CashInfo cashInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", cashInfo.getName());
		contentValues.put("n2000", cashInfo.getN2000());
		contentValues.put("n500", cashInfo.getN500());
		contentValues.put("n200", cashInfo.getN200());
		contentValues.put("n100", cashInfo.getN100());
		contentValues.put("n50", cashInfo.getN50());
		contentValues.put("n20", cashInfo.getN20());
		contentValues.put("n10", cashInfo.getN10());
		contentValues.put("n05", cashInfo.getN05());
		contentValues.put("n02", cashInfo.getN02());
		contentValues.put("n01", cashInfo.getN01());
		contentValues.put("tNotes", cashInfo.gettNotes());
		contentValues.put("tRs", cashInfo.gettRs());
		contentValues.put("date", cashInfo.getDate());
		contentValues.put("plusRs", cashInfo.getPlusRs());
		contentValues.put("minusRs", cashInfo.getMinusRs());
		contentValues.put("time", cashInfo.getTime());
		contentValues.put("payerName", cashInfo.getPayerName());
		contentValues.put("phoneNo", cashInfo.getPhoneNo());
		contentValues.put("accountNo", cashInfo.getAccountNo());
		// _id is a long, so the concatenated WHERE clause always reads as a plain number
		// comparison.
		int i = database.update("CashCalc", contentValues, "id = " + _id, null);
		return i;
	}

	/**
	 * Removes the row with that id. A missing id deletes nothing and raises no error.
	 */
	public void delete(long _id) {
		database.delete("CashCalc", "id=" + _id, null);
	}
	
	/**
	 * Clears CashCalc only; the other tables are untouched.
	 */
	public void deleteAll() {
		database.delete("CashCalc", null, null);
	}


	public void deleteCashInfoFromDate(CashInfo cashInfo) {
		// Removes every CashCalc row carrying the same date string as cashInfo, not only
		// cashInfo's own row. SQLite reads the double-quoted value as a string literal because it
		// names no column.
		database.delete("CashCalc", "date=\"" + cashInfo.getDate()+"\"", null);
	}






//================================================== CR DR INFO ======================================================================================================================
//=================================================================================================================================================================================




	public long insertCrDr(CrDrInfo crDrInfo) {
		// The id is not written. The remaining eight fields are stored as given, and incExId is
		// the value that fetchCrDrFromINCEXId later matches on.
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", crDrInfo.getName());
		contentValues.put("date", crDrInfo.getDate());
		contentValues.put("time", crDrInfo.getTime());
		contentValues.put("Rs", crDrInfo.getRs());
		contentValues.put("remark", crDrInfo.getRemark());
		contentValues.put("imgName", crDrInfo.getImgName());
		contentValues.put("viewId", crDrInfo.getViewId());
		contentValues.put("incExId",crDrInfo.getIncExId());

		// The returned row id is the value that fetchIncExInfoFromCRDRId compares with crDrId when
		// deleteCrDr and deleteCrDrFromId clean up linked income and expense rows.
		long id = database.insert("CreditDebit", null, contentValues);
		Log.d("dbManaget", "insert data");
		return id;
	}

	/**
	 * Returns all CreditDebit entries across every name, in unspecified order; an empty table
	 * gives an empty list.
	 */
	public List<CrDrInfo> fetchCrDr() {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId" };
		Cursor cursor = database.query("CreditDebit" , columns, null, null, null, null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}

	/**
	 * GROUP BY remark, without distinct, gives one row per remark value, with NULL remarks forming
	 * one group. The other columns come from one row of each group that SQLite picks.
	 */
	public List<CrDrInfo> fetchCrDrUniqRemark() {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId"};
		Cursor cursor = database.query("CreditDebit" , columns, null, null, "remark", null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}


	/**
	 * Exact match on viewId through a bound argument. Several entries may share a viewId, so the
	 * result can hold more than one.
	 */
	public List<CrDrInfo> fetchCrDrFromViewId(String viewId) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId"};
		Cursor cursor = database.query("CreditDebit" , columns,    "viewId=?",   new String[]{viewId},    null, null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}

	/**
	 * Exact match on incExId. An entry inserted without an incExId holds NULL there, and
	 * "incExId=?" never matches NULL.
	 */
	public List<CrDrInfo> fetchCrDrFromINCEXId(String incExId) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId"};
		Cursor cursor = database.query("CreditDebit", columns,  "incExId=?", new String[]{incExId}, null, null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}

	/**
	 * Case-sensitive exact match on name. getTotalRs, getLastDateTime, the credit and debit
	 * totals, deleteCrDr and fetchCrDrName all build on this list.
	 */
	public List<CrDrInfo> fetchCrDrFromName(String name) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId"};
		Cursor cursor = database.query("CreditDebit" , columns,    "name=?",   new String[]{name},      null, null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}


	public List<CrDrInfo> fetchCrDrFromId(String id) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"Rs",  "remark",  "imgName",   "viewId",  "incExId"};
		// Lowercasing leaves a digit-only id unchanged, and the id is still passed as a bound
		// argument.
		Cursor cursor = database.query("CreditDebit" , columns,    "id=?",   new String[]{id.toLowerCase()},      null, null, null);
		List<CrDrInfo> crDrInfos = new ArrayList<CrDrInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrInfo crDrInfo = new CrDrInfo();

				crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
				crDrInfos.add(crDrInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrInfos;
	}

	/**
	 * Rewrites all eight data columns of the entry with id _id and returns the count of changed
	 * rows, 0 or 1.
	 */
	public int updateCrDr(long _id, CrDrInfo crDrInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", crDrInfo.getName());
		contentValues.put("date", crDrInfo.getDate());
		contentValues.put("time", crDrInfo.getTime());
		contentValues.put("Rs", crDrInfo.getRs());
		contentValues.put("remark", crDrInfo.getRemark());
		contentValues.put("imgName", crDrInfo.getImgName());
		contentValues.put("viewId", crDrInfo.getViewId());
		contentValues.put("incExId", crDrInfo.getIncExId());
		int i = database.update("CreditDebit", contentValues, "id = " + _id, null);
		return i;
	}

	/**
	 * Renames every entry stored under oldName through a bound argument, then always shows the
	 * confirmation toast, even when no row changed. The return value is the number of renamed
	 * entries.
	 */
	public int updateCrDrNameValue(String oldName, String newName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", newName);
		int i = database.update("CreditDebit", contentValues, "name = ?", new String[]{oldName});
		// With an activity, the message goes into R.id.text of the R.layout.toast view and is
		// centred vertically. Without one, a standard text toast shows the same message.
		if(activity!=null){
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast,  (ViewGroup) activity.findViewById(R.id.toast_layout_root));
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText("Name Edited Successfully...");
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();

		}
		else {
			Toast.makeText(context, "Name Edited Successfully...", Toast.LENGTH_SHORT).show();
		}
		return i;
	}

	/**
	 * Entries are fetched before the delete because their ids are needed after the rows are gone.
	 * For each deleted entry, only the first IncomeExpence row linked by crDrId is removed, and
	 * then the matching date total is recomputed.
	 */
	public void deleteCrDr(String name) {
		List<CrDrInfo> crDrInfos = fetchCrDrFromName(name);

		database.delete("CreditDebit", "name=?", new String[]{name});

        for (int i = 0; i<crDrInfos.size(); i++){


			List<IncExInfo> incExInfos = fetchIncExInfoFromCRDRId(crDrInfos.get(i).getId());

			if(incExInfos.size()>0){

				IncExInfo incExInfo = incExInfos.get(0);

				// deleteIncExInfo also deletes the IncomeExpenceDate row once it has no entries
				// left. In that case the recompute below matches no row and changes nothing.
				deleteIncExInfo(incExInfo.getId(), incExInfo.getDateId());

				// The sign of the removed amount picks the total to recompute: -200 recomputes
				// ExpenceRs, while 500 or 0 recomputes IncomeRs. An Rs that is null or not a
				// number throws NumberFormatException here, after the CreditDebit rows are already
				// deleted.
				if(Long.parseLong(incExInfo.getRs())<0){
					updateIncExDateExRs(incExInfo.getDateId());
				}
				else {

					updateIncExDateIncRs(incExInfo.getDateId());
				}
			}

		}
	}

	/**
	 * Same cascade as deleteCrDr, for a single entry id rather than a whole name. The id sits in
	 * double quotes, which SQLite reads as a string compared with the stored id.
	 */
	public void deleteCrDrFromId(String id) {
		List<CrDrInfo> crDrInfos = fetchCrDrFromId(id);

		database.delete("CreditDebit", "id=\"" + id+"\"", null);

        for (int i = 0; i<crDrInfos.size(); i++){


			List<IncExInfo> incExInfos = fetchIncExInfoFromCRDRId(crDrInfos.get(i).getId());

			if(incExInfos.size()>0){

				IncExInfo incExInfo = incExInfos.get(0);

				deleteIncExInfo(incExInfo.getId(), incExInfo.getDateId());

				if(Long.parseLong(incExInfo.getRs())<0){
					updateIncExDateExRs(incExInfo.getDateId());
				}
				else {

					updateIncExDateIncRs(incExInfo.getDateId());
				}
			}

		}
	}
	
	/**
	 * Uses the database passed in and stores it in the shared field, so it runs without open. For
	 * each distinct name in CreditDebit, it inserts a CreditDebitName row with an empty phno.
	 * Nothing checks for existing rows, so a second run adds every name again.
	 */
	public void insertOldDataInCrDrNameInfo(SQLiteDatabase database) {
		this.database = database;
		Cursor cursor = database.rawQuery("SELECT DISTINCT(name) FROM CreditDebit", null);
		List<CrDrNameInfo> crDrNameInfos = new ArrayList<CrDrNameInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrNameInfo crDrNameInfo = new CrDrNameInfo();

				crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrNameInfo.setPhno("");

				// Together these give strings like 05/03/2021 10:30 AM, 19 characters long, which
				// is the shape fetchCrDrName and getLastDateTime parse. The AM/PM marker comes
				// from the default locale.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat sdf0 = new SimpleDateFormat("hh:mm a");

				// Every name gets the moment of the migration, not the date of its entries.
				crDrNameInfo.setDate(sdf.format(Calendar.getInstance().getTime())+" "+sdf0.format(Calendar.getInstance().getTime()));

				insertCrDrName(crDrNameInfo);

				crDrNameInfos.add(crDrNameInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrNameInfos.size()+"");
		}
		if (cursor != null) cursor.close();

	}

	
	/**
	 * Writes name, phno, date and time and returns the new row id, or -1 on failure. Nothing here
	 * stops a second row with the same name.
	 */
	public long insertCrDrName(CrDrNameInfo crDrNameInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", crDrNameInfo.getName());
		contentValues.put("phno", crDrNameInfo.getPhno());
		contentValues.put("date", crDrNameInfo.getDate());
		contentValues.put("time", crDrNameInfo.getTime());
		long id = database.insert("CreditDebitName", null, contentValues);
		Log.d("dbManaget", "insert data");
		return id;
	}
	
	

	/**
	 * Loads every CreditDebitName row, then splits the names into two lists by checking their
	 * entries' dates. The result is the names with no matching entry, followed by the others, each
	 * group kept in query order. A name with no entries at all lands in the first group.
	 */
	public List<CrDrNameInfo> fetchCrDrName() {
		String[] columns = new String[] { "id", "name", "phno",  "date",   "time"};
		Cursor cursor = database.query("CreditDebitName" , columns, null, null, null, null, null);
		List<CrDrNameInfo> crDrNameInfos = new ArrayList<CrDrNameInfo>();
		List<CrDrNameInfo> crDrNameInfosOld = new ArrayList<CrDrNameInfo>();
		List<CrDrNameInfo> crDrNameInfosNewSort = new ArrayList<CrDrNameInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrNameInfo crDrNameInfo = new CrDrNameInfo();

				crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
				crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrNameInfos.add(crDrNameInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrNameInfos.size()+"");
		}

		// Names with an entry whose date leaves the calendar unchanged are moved to the end
		for(int i=0; i<crDrNameInfos.size(); i++){

			// Filled through fetchCrDrFromName, so each name costs one extra query while the outer
			// cursor is still open.
			List<CrDrInfo>    crDrInfos = new ArrayList<>();

			crDrInfos.addAll(fetchCrDrFromName(crDrNameInfos.get(i).getName()));

			boolean oldDate = false;
			for(int j=0; j<crDrInfos.size(); j++){

				// A null date throws NullPointerException here, since this line sits outside the
				// try block.
				String dateFormat = crDrInfos.get(j).getDate().trim();

				Calendar cal1, cal2;
				cal1 = Calendar.getInstance();
				cal2 = Calendar.getInstance();

				// Both calendars start at the same instant. Only a successful parse changes cal1,
				// and only its day, month and year fields.
				cal2.setTimeInMillis(cal1.getTimeInMillis());

				try {
					// Worked parse: 05/03/2021 10:30 AM splits on slashes into 05, 03 and "2021
					// 10:30 AM", and the last part splits on spaces into 2021, 10:30 and AM. The
					// hour and minute are checked for shape but not applied, so cal1 keeps the
					// current time of day.
					if(dateFormat.length()==19){
						String[] arrDate = dateFormat.split("/");
						if(arrDate.length==3){

							String[] arrDate0 = arrDate[2].split(" ");

							if (arrDate0.length==3 && arrDate0[1].split(":").length==2){

								cal1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(arrDate[0]));
								cal1.set(Calendar.MONTH, Integer.valueOf(arrDate[1])-1);
								cal1.set(Calendar.YEAR, Integer.valueOf(arrDate0[0]));
							}

						}
					}
				} catch (Exception e) {}

				// Equal millis happen when the parsed date is today, or when the string is not the
				// 19-character shape (a date like 5/3/2021 10:30 AM is only 17 characters). An
				// entry dated yesterday gives different millis.
				if (cal1.getTimeInMillis()==cal2.getTimeInMillis()){
					oldDate = true;
					break;
				}
			}

			if(oldDate){
				crDrNameInfosOld.add(crDrNameInfos.get(i));
			}
			else {
				crDrNameInfosNewSort.add(crDrNameInfos.get(i));
			}
		}

		// Appended in their original order behind the names collected in the first group.
		for (int i = 0; i< crDrNameInfosOld.size(); i++){
			crDrNameInfosNewSort.add(crDrNameInfosOld.get(i));
		}

		// The cursor stays open through the per-name queries above and is closed only here.
		if (cursor != null) cursor.close();
		return crDrNameInfosNewSort;
	}
	
	/**
	 * Case-sensitive exact match on name; an absent name gives an empty list.
	 */
	public List<CrDrNameInfo> fetchCrDrNameFromName(String name) {
		String[] columns = new String[] { "id", "name", "phno",  "date",   "time"};
		Cursor cursor = database.query("CreditDebitName" , columns,    "name=?",   new String[]{name},      null, null, null);
		List<CrDrNameInfo> crDrNameInfos = new ArrayList<CrDrNameInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				CrDrNameInfo crDrNameInfo = new CrDrNameInfo();

				crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
				crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				crDrNameInfos.add(crDrNameInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", crDrNameInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return crDrNameInfos;
	}

	
	/**
	 * Updates the CreditDebitName row with id _id using the trimmed name. It then renames entries
	 * stored under oldName and reminders stored under oldName lowercased. The returned count
	 * covers only the CreditDebitName update, and the entry rename shows its own toast.
	 */
	public int updateCrDrName(long _id, CrDrNameInfo crDrNameInfo, String oldName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", crDrNameInfo.getName().trim());
		contentValues.put("phno", crDrNameInfo.getPhno());
		contentValues.put("date", crDrNameInfo.getDate());
		contentValues.put("time", crDrNameInfo.getTime());
		int i = database.update("CreditDebitName", contentValues, "id = " + _id, null);
		updateCrDrNameValue(oldName, crDrNameInfo.getName().trim());

		updateReminderNameValue(oldName, crDrNameInfo.getName().trim());
		return  i;
	}


	/**
	 * Rewrites all four columns of the row with the object's own id, concatenated unquoted. Unlike
	 * updateCrDrName, entries and reminders are not renamed, so a changed name here leaves them
	 * under the old one.
	 */
	public int updateCrDrNameTime(CrDrNameInfo crDrNameInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", crDrNameInfo.getName().trim());
		contentValues.put("phno", crDrNameInfo.getPhno());
		contentValues.put("date", crDrNameInfo.getDate());
		contentValues.put("time", crDrNameInfo.getTime());
		int i = database.update("CreditDebitName", contentValues, "id = " + crDrNameInfo.getId(), null);

		return  i;
	}



	/**
	 * Deletes in this order: the CreditDebitName row, the entries with their linked income and
	 * expense rows and date totals, and then the reminders matched on the lowercased name.
	 */
	public void deleteCrDrName(String name) {

		database.delete("CreditDebitName", "name=?", new String[]{name});
		deleteCrDr(name);
		deleteReminder(name);
	}






	/**
	 * Adds the signed Rs of every entry under name. For example, 500, -200 and 300 give 600, and
	 * no entries give 0. Each value is parsed with Integer.parseInt, so each must fit an int,
	 * while the running total is a long.
	 */
	public long getTotalRs(String name){
		long tRs = 0;

		List<CrDrInfo>     crDrInfoList = fetchCrDrFromName(name);

		for (int i = 0; i<crDrInfoList.size(); i++){
			tRs = tRs + Integer.parseInt(crDrInfoList.get(i).getRs());
		}

		return tRs;
	}
	/**
	 * Returns, in epoch millis, the latest date and time among the name's entries. An entry that
	 * does not parse counts as the current time, and with no entries the result is the current
	 * time as well.
	 */
	public long getLastDateTime(String name){
		long tDate = 0;

		List<CrDrInfo>     crDrInfoList = fetchCrDrFromName(name);

		Calendar cal1 = Calendar.getInstance();
		boolean firstValue = false;
		for (int i = 0; i<crDrInfoList.size(); i++){

			Calendar calT = Calendar.getInstance();

			String dateFormat = crDrInfoList.get(i).getDate().trim();
			try {

				if(dateFormat.length()==19){
					String[] arrDate = dateFormat.split("/");
					if(arrDate.length==3){

						String[] arrDate0 = arrDate[2].split(" ");

						if (arrDate0.length==3){

							String[] arrTime = arrDate0[1].split(":");

							if(arrTime.length==2){
                                Log.d("aaaaaaa", Integer.valueOf(arrDate[0])+"");

								calT.set(Calendar.DAY_OF_MONTH, Integer.valueOf(arrDate[0]));
								calT.set(Calendar.MONTH, Integer.valueOf(arrDate[1])-1);
								calT.set(Calendar.YEAR, Integer.valueOf(arrDate0[0]));
								// HOUR is the 12-hour field, so 12 is turned into 0 and AM_PM then
								// picks the half of the day. For example, 12:15 PM becomes 12:15,
								// 12:15 AM becomes 00:15 and 03:40 PM becomes 15:40. Seconds and
								// millis keep their current values.
								calT.set(Calendar.HOUR, Integer.valueOf(arrTime[0]));
								calT.set(Calendar.MINUTE, Integer.valueOf(arrTime[1]));

								if(arrDate0[2].toLowerCase().equals("pm")){

									if(Integer.valueOf(arrTime[0])==12){
										calT.set(Calendar.HOUR, 0);
									}
									calT.set(Calendar.AM_PM, Calendar.PM);

								}
								else {
									if(Integer.valueOf(arrTime[0])==12){
										calT.set(Calendar.HOUR, 0);
									}
									calT.set(Calendar.AM_PM, Calendar.AM);

								}
							}
						}

					}
				}
			} catch (Exception e) {}

			// The first entry's calendar is taken by reference. Later entries are copied into it
			// only when they are later, so cal1 ends at the maximum.
			if(!firstValue){
				firstValue = true;
				cal1 = calT;
			}
			else {
				if(cal1.getTimeInMillis()<calT.getTimeInMillis()){
					cal1.setTimeInMillis(calT.getTimeInMillis());
				}
			}

		}

		tDate = cal1.getTimeInMillis();
		return tDate;
	}


	/**
	 * Adds only positive amounts: with 500, -200 and 300 the result is 800. Zero amounts are
	 * skipped.
	 */
	public long getTotalCreditRs(String name){
		long tCRs = 0;

		List<CrDrInfo>     crDrInfoList = fetchCrDrFromName(name);

		for (int i = 0; i<crDrInfoList.size(); i++){
			if(Integer.parseInt(crDrInfoList.get(i).getRs())>0){
				tCRs = tCRs + Integer.parseInt(crDrInfoList.get(i).getRs());
			}
		}

		return tCRs;
	}
	/**
	 * Adds only negative amounts, so the result is zero or below: with 500, -200 and 300 it is
	 * -200.
	 */
	public long getTotalDebitRs(String name){
		long tDRs = 0;

		List<CrDrInfo>     crDrInfoList = fetchCrDrFromName(name);

		for (int i = 0; i<crDrInfoList.size(); i++){
			if(Integer.parseInt(crDrInfoList.get(i).getRs())<0){
				tDRs = tDRs + Integer.parseInt(crDrInfoList.get(i).getRs());
			}
		}


		return tDRs;
	}














//===================================================== REMINDER INFO ================================================================================================================
//=================================================================================================================================================================================











	public void insertReminder(ReminderInfo reminderInfo) {
		// The name is lowercased and trimmed, and fetchReminderFromName, deleteReminder and
		// updateReminderNameValue lowercase their argument to match it. They do not trim, though:
		// a stored " Shop " becomes shop and is found with Shop, but not with " Shop".
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", reminderInfo.getName().toLowerCase().trim());
		contentValues.put("date", reminderInfo.getDate());
		contentValues.put("time", reminderInfo.getTime());
		contentValues.put("remark", reminderInfo.getRemark());

		database.insert("Reminder", null, contentValues);
		Log.d("dbManaget", "insert data");
	}

	/**
	 * Returns every Reminder row, in unspecified order.
	 */
	public List<ReminderInfo> fetchReminder() {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"remark"};
		Cursor cursor = database.query("Reminder" , columns, null, null, null, null, null);
		List<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ReminderInfo reminderInfo = new ReminderInfo();

				reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				reminderInfos.add(reminderInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", reminderInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return reminderInfos;
	}



	/**
	 * Lowercases the argument to match the form insertReminder stores.
	 */
	public List<ReminderInfo> fetchReminderFromName(String name) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"remark"};
		Cursor cursor = database.query("Reminder" , columns,    "name=?",   new String[]{name.toLowerCase()},    null, null, null);
		List<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ReminderInfo reminderInfo = new ReminderInfo();

				reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				reminderInfos.add(reminderInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", reminderInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return reminderInfos;
	}

	/**
	 * Exact match on id through a bound argument; usually zero or one reminder.
	 */
	public List<ReminderInfo> fetchReminderFromId(String id) {
		String[] columns = new String[] { "id", "name", "date",  "time",
				"remark"};
		Cursor cursor = database.query("Reminder" , columns,    "id=?",   new String[]{id},    null, null, null);
		List<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ReminderInfo reminderInfo = new ReminderInfo();

				reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				reminderInfos.add(reminderInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", reminderInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return reminderInfos;
	}

	/**
	 * Writes the lowercased, trimmed name like insertReminder does, together with date, time and
	 * remark, to the row whose id is _id, and returns the changed-row count.
	 */
	public int updateReminder(long _id, ReminderInfo reminderInfo, String name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", reminderInfo.getName().trim().toLowerCase());
		contentValues.put("date", reminderInfo.getDate());
		contentValues.put("time", reminderInfo.getTime());
		contentValues.put("remark", reminderInfo.getRemark());
		int i = database.update("Reminder", contentValues, "id = " + _id, null);
		return  i;
	}

	/**
	 * Removes every reminder stored under the lowercased name; no match is no error.
	 */
	public void deleteReminder(String name) {
		database.delete("Reminder", "name=?", new String[]{name.toLowerCase()});
	}

	/**
	 * Renames reminders whose stored name equals oldName lowercased, and stores newName lowercased
	 * as insertReminder does.
	 */
	public int updateReminderNameValue(String oldName, String newName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", newName.toLowerCase());
		int i = database.update("Reminder", contentValues, "name = ?", new String[]{oldName.toLowerCase()});
		return i;
	}












	/**
	 * Returns true only when storage is MEDIA_MOUNTED. A read-only mount or any other state
	 * returns false.
	 */
	public static boolean SdIsPresent() {

		boolean sdStatus = false;
		String sdStateString = Environment.MEDIA_MOUNTED;
		String state = Environment.getExternalStorageState();

		if (state.equals(sdStateString)) {

			sdStatus = true;
		}

		return sdStatus;
	}

	/**
	 * n == 1 marks the interactive path. Before the copy it asks for missing storage permissions,
	 * after it opens dilog_Export, and it shows a toast on failure. Any other n copies silently. It
	 * returns false without a toast when storage is not mounted or when the database file is
	 * missing.
	 */
	public boolean exportDb(int n) {

		if (!SdIsPresent()) {
			return false;
		}
		// The live database is located by name. The toast here is shown for every n, not only n ==
		// 1.
		File data = context.getDatabasePath("CASH_CALCULATOR_INFO.DB");
		if(!data.exists()){
			Toast.makeText(context, "DB Not Exist", Toast.LENGTH_SHORT).show();
			return false;
		}
		File currentDB = new File(data.getPath());
		File backupDB = new File(DATABASE_DIRECTORY, "CASH_CALCULATOR_INFO.DB");

		File folder = DATABASE_DIRECTORY;
		// The mkdirs result is not checked. If the folder still does not exist, createNewFile
		// below throws IOException and the catch block handles it.
		if (!folder.exists()) {
			folder.mkdirs();
		}

			try {
				// With n == 1 and a permission missing, it requests both permissions with request
				// code 1 and returns false without copying. The cast needs context to be an
				// Activity.
				if (n == 1 && !MainActivity.hasPermissions(context, PERMISSIONS)) {
					ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
					return false;
				}
				// createNewFile returns false when the backup already exists. The copy truncates
				// and overwrites it either way.
				backupDB.createNewFile();
				copyFile(currentDB, backupDB);

				if(n==1){
					new dilog_Export(context).show();
				}
				return true;
			} catch (IOException e) {
				if(n==1){
					Toast.makeText(context, "Export Failed", Toast.LENGTH_SHORT).show();
				}
				e.printStackTrace();
				return false;
			}
	}

	/**
	 * The pair of storage permissions that exportDb checks and requests when n is 1.
	 */
	String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	/**
	 * Replaces the live database with IMPORT_FILE and reopens it. It returns true after the copy
	 * and the schema additions. It returns false when storage is not mounted, when the backup is
	 * missing (with a dialog that needs a non-null activity), or when the copy throws IOException
	 * (it reopens and shows a toast).
	 */
	public  boolean restoreDb() {


		if (!SdIsPresent()) {
			return false;
		}
		File data = context.getDatabasePath("CASH_CALCULATOR_INFO.DB");
		File currentDB = new File(data.getPath());
		File backupDB =   IMPORT_FILE;

		if(!backupDB.exists()){
			Log.d(TAG, "File Does Not Exist !");



		new AlertDialog.Builder(activity)

				.setMessage("Backup file not available in your internal Storage.\n\nOR\n\nFile name should be only CASH_CALCULATOR INFO.DB\n\nCheck your Gmail Draft, and follow the steps mentioned there.")
				.setCancelable(true)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The OK button vibrates for 30 ms only when Globle.vibrstion is 1.
						if(Globle.vibrstion==1){
							Globle.vibe.vibrate(30);
						}
					}
				}).show();
			return false;
		}

		try {

			// The helper is closed before its file is overwritten. open afterwards creates a new
			// helper and handle on the copied data, which the schema steps below use.
			close();
			// Creates the file when absent; when it already exists, the copy truncates it.
			currentDB.createNewFile();
			copyFile(backupDB, currentDB);
			open();

			if(activity!=null){
				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,  (ViewGroup) activity.findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText("Backup Successfully Imported");
				Toast toast = new Toast(context);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();

			}
			else {
				Toast.makeText(context, "Backup Successfully Imported", Toast.LENGTH_SHORT).show();

			}

			// A throwaway manager with null context and activity, used only to call isTableExists.
			DBManager dbManager = new DBManager(null,null);

			// Bring an older backup up to the current schema
			if(!dbManager.isTableExists("IncomeExpenceDate", database)) {
				String CREATE_INCOME_EXPENCE_DATE_TABLE = "create table IncomeExpenceDate(id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT , day TEXT , IncomeRs TEXT , ExpenceRs TEXT  );";
				database.execSQL(CREATE_INCOME_EXPENCE_DATE_TABLE);
			}
			if(!dbManager.isTableExists("IncomeExpence", database)) {
				String CREATE_INCOME_EXPENCE_TABLE = "create table IncomeExpence(id INTEGER PRIMARY KEY AUTOINCREMENT, dateId TEXT , time TEXT , Rs TEXT , remark TEXT , imgName TEXT,  crDrId TEXT,  viewId TEXT  );";
				database.execSQL(CREATE_INCOME_EXPENCE_TABLE);
			}
			// isFieldExist also stores its db argument in the shared field, which here is the same
			// handle. ALTER TABLE ADD COLUMN leaves the new column NULL in existing rows.
			if(!isFieldExist(database, "CashCalc", "time")){
				String INSERT_TIME = "ALTER TABLE CashCalc ADD COLUMN time TEXT";
				database.execSQL(INSERT_TIME);
			}
			if(!isFieldExist(database, "CashCalc", "payerName")){
				String INSERT_PAYERNAME = "ALTER TABLE CashCalc ADD COLUMN payerName TEXT";
				database.execSQL(INSERT_PAYERNAME);
			}
			if(!isFieldExist(database, "CashCalc", "phoneNo")){
				// phoneNo and accountNo are added with INTEGER type, while every other added
				// column is TEXT.
				String INSERT_PHONENO = "ALTER TABLE CashCalc ADD COLUMN phoneNo INTEGER";
				database.execSQL(INSERT_PHONENO);
			}
			if(!isFieldExist(database, "CashCalc", "accountNo")){
				String INSERT_ACCOUNTNO = "ALTER TABLE CashCalc ADD COLUMN accountNo INTEGER";
				database.execSQL(INSERT_ACCOUNTNO);
			}

			if(!isFieldExist(database, "IncomeExpence", "viewId")){
				String INSERT_VIEWID_IE = "ALTER TABLE IncomeExpence ADD COLUMN viewId TEXT";
				database.execSQL(INSERT_VIEWID_IE);
			}

			if(!isFieldExist(database, "CreditDebit", "viewId")){
				String INSERT_VIEWID = "ALTER TABLE CreditDebit ADD COLUMN viewId TEXT";
				database.execSQL(INSERT_VIEWID);
			}

			if(!isFieldExist(database, "CreditDebit", "incExId")){
				String INSERT_INCEXID = "ALTER TABLE CreditDebit ADD COLUMN incExId TEXT";
				database.execSQL(INSERT_INCEXID);
			}

			// fetchCrDrName and fetchCrDrNameFromName read date and time, so an older
			// CreditDebitName must gain both columns before those queries can run.
			if(!isFieldExist(database, "CreditDebitName", "date")){
				String INSERT_INCEXID = "ALTER TABLE CreditDebitName ADD COLUMN date TEXT";
				database.execSQL(INSERT_INCEXID);
			}

			if(!isFieldExist(database, "CreditDebitName", "time")){
				String INSERT_INCEXID = "ALTER TABLE CreditDebitName ADD COLUMN time TEXT";
				database.execSQL(INSERT_INCEXID);
			}

			return true;
		} catch (IOException e) {
			// Reopens after a failed copy so the manager keeps a usable handle, then reports the
			// failure.
			open();
			Toast.makeText(context, "Import Failed", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * An exception from transferTo is printed and rethrown as IOException, as is a failure to open
	 * either file. FileOutputStream truncates dst first, so the
	 * destination is replaced rather than appended to. Both channels are closed in the finally
	 * block.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		// The input channel opens before the try block. If opening the output fails, the finally
		// block still closes the input.
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try {
			outChannel = new FileOutputStream(dst).getChannel();
			try {
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} catch(Exception e){
				e.printStackTrace();
				throw new IOException(e);
			}
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}














	/**
	 * Stores date, day and both totals, and returns the new row id, or -1 on failure.
	 */
	public long insertIncExDate(IncExDate incExDate) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", incExDate.getDate());
		contentValues.put("day", incExDate.getDay());
		contentValues.put("IncomeRs", incExDate.getIncomeRs());
		contentValues.put("ExpenceRs", incExDate.getExpenceRs());

		long id = database.insert("IncomeExpenceDate", null, contentValues);
		Log.d("dbManaget", "insert data");
		return id;
	}

	/**
	 * Returns every IncomeExpenceDate row, in unspecified order.
	 */
	public List<IncExDate> fetchIncExDate() {
		String[] columns = new String[] { "id", "date", "day",  "IncomeRs",
				"ExpenceRs" };
		Cursor cursor = database.query("IncomeExpenceDate" , columns, null, null, null, null, null);
		List<IncExDate> incExDates = new ArrayList<IncExDate>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExDate incExDate = new IncExDate();

				incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
				incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
				incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
				incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
				incExDates.add(incExDate);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExDates.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExDates;
	}

	/**
	 * Returns the first row whose date equals the lowercased argument, or null when none matches.
	 * Lowercasing leaves digits and slashes unchanged.
	 */
	public IncExDate fetchIncExDateFromDate(String date) {
		String[] columns = new String[] { "id", "date", "day",  "IncomeRs",
				"ExpenceRs" };
		Cursor cursor = database.query("IncomeExpenceDate" , columns,   "date=?", new String[]{date.toLowerCase()}, null, null, null);
		List<IncExDate> incExDates = new ArrayList<IncExDate>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExDate incExDate = new IncExDate();

				incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
				incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
				incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
				incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
				incExDates.add(incExDate);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExDates.size()+"");
		}
		if (cursor != null) cursor.close();
		if(incExDates.size()>0){
			return incExDates.get(0);
		}
		return null;
	}

	/**
	 * First row with that id, or null when none exists.
	 */
	public IncExDate fetchIncExDateFromId(String id) {
		String[] columns = new String[] { "id", "date", "day",  "IncomeRs",
				"ExpenceRs" };
		Cursor cursor = database.query("IncomeExpenceDate" , columns,   "id=?", new String[]{id.toLowerCase()}, null, null, null);
		List<IncExDate> incExDates = new ArrayList<IncExDate>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExDate incExDate = new IncExDate();

				incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
				incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
				incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
				incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
				incExDates.add(incExDate);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExDates.size()+"");
		}
		if (cursor != null) cursor.close();
		if(incExDates.size()>0){
			return incExDates.get(0);
		}
		return null;
	}

	/**
	 * _id is concatenated unquoted, so it must be a plain number string for the WHERE clause to
	 * parse.
	 */
	public int updateIncExDate(String _id, IncExDate incExDate) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("date", incExDate.getDate());
		contentValues.put("day", incExDate.getDay());
		contentValues.put("IncomeRs", incExDate.getIncomeRs());
		contentValues.put("ExpenceRs", incExDate.getExpenceRs());
		int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
		return  i;
	}

	/**
	 * Replaces IncomeRs with the sum of positive Rs values under this date id. Entries of 500,
	 * -200 and 300 store "800", and no entries store "0".
	 */
	public int updateIncExDateIncRs(String _id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("IncomeRs", fetchIncExInfoIncomeRsFromDateId(_id+""));
		int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
		return  i;
	}

	/**
	 * Replaces ExpenceRs with the sum of negative Rs values: 500, -200 and -50 store "-250".
	 */
	public int updateIncExDateExRs(String _id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("ExpenceRs", fetchIncExInfoExpenceRsFromDateId(_id+""));
		int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
		return  i;
	}

	/**
	 * Removes the date row and then every IncomeExpence entry whose dateId equals its id.
	 */
	public void deleteIncExDate(IncExDate incExDate) {
		database.delete("IncomeExpenceDate", "id=\"" + incExDate.getId()+"\"", null);
		deleteIncExInfoFromDateId(incExDate.getId());
	}

	/**
	 * Removes only the date rows; IncomeExpence entries stay, and their dateId then matches no
	 * date.
	 */
	public void deleteAllIncExDate() {
		database.delete("IncomeExpenceDate", null, null);
	}

	/**
	 * Removes only the date row; its entries are left in place.
	 */
	public void deleteIncExDateFrimId(String incExDateId) {
		database.delete("IncomeExpenceDate", "id=\"" + incExDateId+"\"", null);
	}











	/**
	 * Stores the seven data fields and returns the new row id, or -1 on failure. crDrId is what
	 * fetchIncExInfoFromCRDRId and updateIncExInfoFromCrDrId match on.
	 */
	public long insertIncExInfo(IncExInfo incExInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("dateId", incExInfo.getDateId());
		contentValues.put("time", incExInfo.getTime());
		contentValues.put("Rs", incExInfo.getRs());
		contentValues.put("remark", incExInfo.getRemark());
		contentValues.put("imgName", incExInfo.getImgName());
		contentValues.put("crDrId", incExInfo.getCrDrId());
		contentValues.put("viewId", incExInfo.getViewId());

		long id = database.insert("IncomeExpence", null, contentValues);

		Log.d("dbManaget", "insert data");
		return id;
	}

	/**
	 * Returns every IncomeExpence entry, in unspecified order.
	 */
	public List<IncExInfo> fetchIncExInfo() {
		String[] columns = new String[] { "id", "dateId", "time",  "Rs",
				"remark",  "imgName", "crDrId", "viewId"  };
		Cursor cursor = database.query("IncomeExpence" , columns, null, null, null, null, null);
		List<IncExInfo> incExInfos = new ArrayList<IncExInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExInfo incExInfo = new IncExInfo();

				incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
				incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
				incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));

				incExInfos.add(incExInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExInfos;
	}

	/**
	 * GROUP BY remark gives one entry per remark value, with NULLs forming one group and the other
	 * fields taken from one row of each group.
	 */
	public List<IncExInfo> fetchIncExInfoUniqRemark() {
		String[] columns = new String[] { "id", "dateId", "time",  "Rs",
				"remark",  "imgName", "crDrId", "viewId"  };
		Cursor cursor = database.query("IncomeExpence" , columns, null, null, "remark", null, null);
		List<IncExInfo> incExInfos = new ArrayList<IncExInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExInfo incExInfo = new IncExInfo();

				incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
				incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
				incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
				incExInfos.add(incExInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExInfos;
	}

	/**
	 * Entries under one date id; deleteIncExInfo calls it to see whether a date has any entries
	 * left.
	 */
	public List<IncExInfo> fetchIncExInfoFromDateId(String dateId) {
		String[] columns = new String[] { "id", "dateId", "time",  "Rs",
				"remark",  "imgName", "crDrId", "viewId"   };
		Cursor cursor = database.query("IncomeExpence" , columns,   "dateId=?", new String[]{dateId.toLowerCase()}, null, null, null);
		List<IncExInfo> incExInfos = new ArrayList<IncExInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExInfo incExInfo = new IncExInfo();

				incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
				incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
				incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));

				incExInfos.add(incExInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExInfos;
	}


	/**
	 * Entries linked to a CreditDebit id. deleteCrDr and deleteCrDrFromId remove only the first
	 * one returned.
	 */
	public List<IncExInfo> fetchIncExInfoFromCRDRId(String crdrId) {
		String[] columns = new String[] { "id", "dateId", "time",  "Rs",
				"remark",  "imgName", "crDrId", "viewId"   };
		Cursor cursor = database.query("IncomeExpence" , columns,   "crDrId=?", new String[]{crdrId.toLowerCase()}, null, null, null);
		List<IncExInfo> incExInfos = new ArrayList<IncExInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExInfo incExInfo = new IncExInfo();

				incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
				incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
				incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));

				incExInfos.add(incExInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExInfos;
	}

	/**
	 * Entries sharing a viewId, matched after lowercasing the argument.
	 */
	public List<IncExInfo> fetchIncExInfoFromVIEWId(String viewId) {
		String[] columns = new String[] { "id", "dateId", "time",  "Rs",
				"remark",  "imgName", "crDrId", "viewId"   };
		Cursor cursor = database.query("IncomeExpence" , columns,   "viewId=?", new String[]{viewId.toLowerCase()}, null, null, null);
		List<IncExInfo> incExInfos = new ArrayList<IncExInfo>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				IncExInfo incExInfo = new IncExInfo();

				incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
				incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
				incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
				incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
				incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));

				incExInfos.add(incExInfo);
			} while (cursor.moveToNext());
			Log.d("dbManager", incExInfos.size()+"");
		}
		if (cursor != null) cursor.close();
		return incExInfos;
	}

	/**
	 * Sums only the Rs column of this date's entries and returns the total as text, so it can be
	 * written straight into the TEXT IncomeRs column.
	 */
	public String fetchIncExInfoIncomeRsFromDateId(String dateId) {
		String[] columns = new String[] { "Rs" };
		Cursor cursor = database.query("IncomeExpence" , columns,   "dateId=?", new String[]{dateId.toLowerCase()}, null, null, null);

		long Rs = 0;

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				// Long.parseLong throws NumberFormatException for a null or non-numeric Rs. Zero
				// is parsed but added to neither total.
				long nRs = Long.parseLong(cursor.getString(cursor.getColumnIndex("Rs")));
				if(nRs>0){
					Rs = Rs + nRs;
				}

			} while (cursor.moveToNext());
			Log.d("dbManager", Rs+"");
		}


		if (cursor != null) cursor.close();
		return Rs+"";
	}

	/**
	 * Mirror of the income sum for negative amounts: an empty date gives "0", and -200 with -50
	 * gives "-250".
	 */
	public String fetchIncExInfoExpenceRsFromDateId(String dateId) {
		String[] columns = new String[] { "Rs" };
		Cursor cursor = database.query("IncomeExpence" , columns,   "dateId=?", new String[]{dateId.toLowerCase()}, null, null, null);

		long Rs = 0;

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				long nRs = Long.parseLong(cursor.getString(cursor.getColumnIndex("Rs")));
				if(nRs<0){
					Rs = Rs + nRs;
				}

			} while (cursor.moveToNext());
			Log.d("dbManager", Rs+"");
		}


		if (cursor != null) cursor.close();
		return Rs+"";
	}

	/**
	 * Rewrites all seven data columns of the entry with id _id and returns the changed-row count.
	 */
	public int updateIncExInfo(long _id, IncExInfo incExInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("dateId", incExInfo.getDateId());
		contentValues.put("time", incExInfo.getTime());
		contentValues.put("Rs", incExInfo.getRs());
		contentValues.put("remark", incExInfo.getRemark());
		contentValues.put("imgName", incExInfo.getImgName());
		contentValues.put("crDrId", incExInfo.getCrDrId());
		contentValues.put("viewId", incExInfo.getViewId());
		int i = database.update("IncomeExpence", contentValues, "id = " + _id, null);

		return  i;
	}

	/**
	 * Matches on crDrId rather than id, so every entry linked to that CreditDebit id receives all
	 * seven values, including crDrId itself.
	 */
	public int updateIncExInfoFromCrDrId(long _id, IncExInfo incExInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("dateId", incExInfo.getDateId());
		contentValues.put("time", incExInfo.getTime());
		contentValues.put("Rs", incExInfo.getRs());
		contentValues.put("remark", incExInfo.getRemark());
		contentValues.put("imgName", incExInfo.getImgName());
		contentValues.put("crDrId", incExInfo.getCrDrId());
		contentValues.put("viewId", incExInfo.getViewId());
		int i = database.update("IncomeExpence", contentValues, "crDrId = " + _id, null);

		return  i;
	}

	/**
	 * Matches on viewId, so every entry with that viewId receives the same seven values.
	 */
	public int updateIncExInfoFromVIEWId(long _id, IncExInfo incExInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("dateId", incExInfo.getDateId());
		contentValues.put("time", incExInfo.getTime());
		contentValues.put("Rs", incExInfo.getRs());
		contentValues.put("remark", incExInfo.getRemark());
		contentValues.put("imgName", incExInfo.getImgName());
		contentValues.put("crDrId", incExInfo.getCrDrId());
		contentValues.put("viewId", incExInfo.getViewId());
		int i = database.update("IncomeExpence", contentValues, "viewId = " + _id, null);

		return  i;
	}

	/**
	 * Deletes the entry with id _id. When the date has no entries left, it also deletes the date
	 * row, so an empty date never stays behind this call.
	 */
	public void deleteIncExInfo(String _id, String dateid) {
		database.delete("IncomeExpence", "id=\"" + _id+"\"", null);

		List<IncExInfo> incExInfoList = fetchIncExInfoFromDateId(dateid);
		if(incExInfoList==null || incExInfoList.size()<=0){
			deleteIncExDateFrimId(dateid);
		}
	}

	/**
	 * Clears every entry but keeps the date rows and their stored totals.
	 */
	public void deleteAllIncExInfo() {
		database.delete("IncomeExpence", null, null);
	}

	/**
	 * Removes all entries under one date id; the date row itself stays.
	 */
	public void deleteIncExInfoFromDateId(String _id) {
		database.delete("IncomeExpence", "dateId=\"" + _id+"\"", null);
	}





	public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
		database = db;

		Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		boolean isExist = false;
		if (cursor.moveToFirst()) {
			do {
				String columnName = cursor.getString(1);
				if (columnName.equals(fieldName)) {
					isExist = true;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return isExist;
	}

	/**
	 * Returns true when sqlite_master lists the table. The shared database field is not changed,
	 * and the cursor is closed on both paths.
	 */
	public  boolean isTableExists(String tableName, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
		if(cursor!=null) {
			if(cursor.getCount()>0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}




	public void cloudBackup(){
	}


}
