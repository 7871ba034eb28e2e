/*
 * Lets the user pick one reporting period and exports every listed person's credit/debit entries
 * for that period as a PDF or an .xls statement. Eight checkboxes act as a single choice.
 * ChkListener keeps exactly one int flag at 1, and entriesInRange reads those flags plus
 * StartDate/EndDate to filter each person's sorted entries. The PDF path runs on the UI thread
 * through savePdf. The Excel path builds a jxl workbook in the saveExcel background task and then
 * hands the file to CustomDialogEXCEL. Both file names come from Globle.filename and
 * Globle.filenameextenton, which this dialog writes only from ChkListener.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class CustomDilogStatement extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Activity that owns the dialog; it receives the storage permission request and hosts the
	 * result dialog after the Excel export.
	 */
	public Activity c;
	public Button btnSavePdf, btnSaveExcel;
	public TextView txtStartDate, txtEndDate;
	public CheckBox chkAllTime, chkToday, chkYestrday, chkDay15, chkDay30, chkDay90,
			chkDay180, chkDate;

	/**
	 * Period flags, one per checkbox. Within this class exactly one is 1 at a time, starting with
	 * AllTime. entriesInRange tests them in the order Yesterday, 15, 30, 90, 180 days, custom, so
	 * Today falls through to the default window of the current day.
	 */
	public int AllTime = 1, Today = 0, Yestrday = 0, day15 = 0, day30 = 0,
			day90 = 0, day180 = 0, date = 0;

	/**
	 * Bounds of the custom range, read by entriesInRange only when date is 1. Until a picker
	 * resets them to 00:00 and 23:59, StartDate keeps the current time of day and EndDate is the
	 * moment of construction.
	 */
	public Calendar StartDate, EndDate;

	/**
	 * A new list filled from the caller's list, so adding or removing people there later does not
	 * change who is exported.
	 */
	List<CrDrNameInfo> cashNameInfoList = new ArrayList<CrDrNameInfo>();

	DBManager dbManager;

	public CustomDilogStatement(Activity a, List<CrDrNameInfo> cashInfoList) {
		super(a);
		this.c = a;

		StartDate = Calendar.getInstance();
		EndDate = Calendar.getInstance();

		// Start defaults to January 1 of the current year, keeping the current time of day.
		StartDate.set(Calendar.DAY_OF_MONTH, 1);
		StartDate.set(Calendar.MONTH, 0);

		// Opened once per dialog because entriesInRange queries it for each person at export time.
		dbManager = new DBManager(getContext(), c);
		dbManager.open();

		cashNameInfoList = new ArrayList<>();

		cashNameInfoList.addAll(cashInfoList);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilog_statement);

		chkAllTime = (CheckBox) findViewById(R.id.alltime);
		chkToday = (CheckBox) findViewById(R.id.Today);
		chkYestrday = (CheckBox) findViewById(R.id.yesterday);
		chkDay15 = (CheckBox) findViewById(R.id.last15day);
		chkDay30 = (CheckBox) findViewById(R.id.last30day);
		chkDay90 = (CheckBox) findViewById(R.id.last90day);
		chkDay180 = (CheckBox) findViewById(R.id.last180day);
		chkDate = (CheckBox) findViewById(R.id.custom);

		txtStartDate = (TextView) findViewById(R.id.txtStartDate);
		txtStartDate.setOnClickListener(this);

		txtEndDate = (TextView) findViewById(R.id.txtEndDate);
		txtEndDate.setOnClickListener(this);

		btnSavePdf = (Button) findViewById(R.id.btnsavePdf);
		btnSavePdf.setOnClickListener(this);

		btnSaveExcel = (Button) findViewById(R.id.btnsaveExcel);
		btnSaveExcel.setOnClickListener(this);

		// Boxes are set from the flags before any listener is attached, so these calls neither
		// trigger ChkListener nor touch Globle.filename.
		if (AllTime == 0) {
			chkAllTime.setChecked(false);
		} else {
			chkAllTime.setChecked(true);
		}

		if (Today == 0) {
			chkToday.setChecked(false);
		} else {
			chkToday.setChecked(true);
		}

		if (Yestrday == 0) {
			chkYestrday.setChecked(false);
		} else {
			chkYestrday.setChecked(true);
		}

		if (day15 == 0) {
			chkDay15.setChecked(false);
		} else {
			chkDay15.setChecked(true);
		}

		if (day30 == 0) {
			chkDay30.setChecked(false);
		} else {
			chkDay30.setChecked(true);
		}

		if (day90 == 0) {
			chkDay90.setChecked(false);
		} else {
			chkDay90.setChecked(true);
		}

		if (day180 == 0) {
			chkDay180.setChecked(false);
		} else {
			chkDay180.setChecked(true);
		}

		if (date == 0) {
			chkDate.setChecked(false);
		} else {
			chkDate.setChecked(true);
		}

		// Each listener keeps the view it was built with and uses that view's id, not buttonView,
		// to tell which option changed.
		chkAllTime.setOnCheckedChangeListener(new ChkListener(chkAllTime));
		chkToday.setOnCheckedChangeListener(new ChkListener(chkToday));
		chkYestrday.setOnCheckedChangeListener(new ChkListener(chkYestrday));
		chkDay15.setOnCheckedChangeListener(new ChkListener(chkDay15));
		chkDay30.setOnCheckedChangeListener(new ChkListener(chkDay30));
		chkDay90.setOnCheckedChangeListener(new ChkListener(chkDay90));
		chkDay180.setOnCheckedChangeListener(new ChkListener(chkDay180));
		chkDate.setOnCheckedChangeListener(new ChkListener(chkDate));

		// Shown as day/month/year without zero padding; Calendar.MONTH is 0-based, hence the +1.
		txtStartDate.setText(StartDate.get(Calendar.DAY_OF_MONTH) + "/"
				+ (StartDate.get(Calendar.MONTH) + 1) + "/"
				+ StartDate.get(Calendar.YEAR));

		txtEndDate.setText(EndDate.get(Calendar.DAY_OF_MONTH) + "/"
				+ (EndDate.get(Calendar.MONTH) + 1) + "/"
				+ EndDate.get(Calendar.YEAR));
	}

	@Override
	public void onClick(View view) {

		// Short haptic tick on every tap when the global vibration setting is 1.
		if (Globle.vibrstion == 1) {
			Globle.vibe.vibrate(30);

		}

		switch (view.getId()) {

		case R.id.txtStartDate:
			// Tapping a date switches to the custom range; if that box is already checked, the
			// call changes nothing and fires no listener.
			chkDate.setChecked(true);
			int syear = StartDate.get(Calendar.YEAR);
			int smonth = StartDate.get(Calendar.MONTH);
			int sday = StartDate.get(Calendar.DAY_OF_MONTH);

			// Picker opens on the current start date, and StartDate changes only when the user
			// confirms a date.
			new DatePickerDialog(getContext(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int selectedyear,
								int selectedmonth, int selectedday) {
							StartDate.set(Calendar.YEAR, selectedyear);
							StartDate.set(Calendar.MONTH, selectedmonth);
							StartDate.set(Calendar.DAY_OF_MONTH, selectedday);
							// Start moves to 00:00 of the chosen day so the whole day counts;
							// seconds and milliseconds keep their earlier values.
							StartDate.set(Calendar.HOUR_OF_DAY, 0);
							StartDate.set(Calendar.MINUTE, 0);

							txtStartDate.setText(StartDate
									.get(Calendar.DAY_OF_MONTH)
									+ "/"
									+ (StartDate.get(Calendar.MONTH) + 1)
									+ "/" + StartDate.get(Calendar.YEAR));
						}
					}, syear, smonth, sday).show();
			break;

		case R.id.txtEndDate:
			chkDate.setChecked(true);
			int eyear = EndDate.get(Calendar.YEAR);
			int emonth = EndDate.get(Calendar.MONTH);
			int eday = EndDate.get(Calendar.DAY_OF_MONTH);

			new DatePickerDialog(getContext(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int selectedyear,
								int selectedmonth, int selectedday) {
							EndDate.set(Calendar.YEAR, selectedyear);
							EndDate.set(Calendar.MONTH, selectedmonth);
							EndDate.set(Calendar.DAY_OF_MONTH, selectedday);
							// End moves to 23:59 so entries late on the chosen day still fall
							// inside the range.
							EndDate.set(Calendar.HOUR_OF_DAY, 23);
							EndDate.set(Calendar.MINUTE, 59);

							txtEndDate.setText(EndDate
									.get(Calendar.DAY_OF_MONTH)
									+ "/"
									+ (EndDate.get(Calendar.MONTH) + 1)
									+ "/"
									+ EndDate.get(Calendar.YEAR));
						}
					}, eyear, emonth, eday).show();
			break;

		case R.id.btnsavePdf:
			// Without storage permission the request is made and the dialog still closes, so
			// nothing is saved on this tap; the user must reopen the dialog and tap again after
			// granting.
			if (!MainActivity.hasPermissions(getContext(),
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				ActivityCompat.requestPermissions(c,
						new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);

			} else {
				// Runs on the UI thread, unlike the Excel export below.
				savePdf();
			}
			dismiss();
			break;
		case R.id.btnsaveExcel:
			if (!MainActivity.hasPermissions(getContext(),
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				ActivityCompat.requestPermissions(c,
						new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);

			} else {

				// The task reads this dialog's list and database through the enclosing instance,
				// so it keeps working after dismiss() below.
				new saveExcel().execute();
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the style used for every cell: Arial at the given size, centred, with a thin border
	 * on all sides and the given background. Text colour follows the sign of Rs: green above zero
	 * and red below. For zero it is white when iswhite is true and black otherwise; headers pass 0
	 * with iswhite true to get white text on blue. Returns null if jxl rejects the style.
	 */
	public WritableCellFormat getCellFormatFont(long Rs, int size,
			boolean iswhite, Colour color) {
		if (Rs > 0) {
			WritableFont font3 = new WritableFont(WritableFont.ARIAL, size);
			try {
				font3.setColour(Colour.GREEN);
				WritableCellFormat cFormat3 = new WritableCellFormat(font3);
				cFormat3.setBackground(color);
				cFormat3.setAlignment(jxl.format.Alignment.CENTRE);
				cFormat3.setBorder(Border.ALL, BorderLineStyle.THIN);
				return cFormat3;
			} catch (WriteException e) {
				e.printStackTrace();
				return null;
			}
		} else if (Rs < 0) {

			WritableFont font3 = new WritableFont(WritableFont.ARIAL, size);
			try {
				font3.setColour(Colour.RED);
				WritableCellFormat cFormat3 = new WritableCellFormat(font3);
				cFormat3.setBackground(color);
				cFormat3.setAlignment(jxl.format.Alignment.CENTRE);
				cFormat3.setBorder(Border.ALL, BorderLineStyle.THIN);
				return cFormat3;
			} catch (WriteException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			if (iswhite) {
				WritableFont font3 = new WritableFont(WritableFont.ARIAL, size);
				try {
					font3.setColour(Colour.WHITE);
					WritableCellFormat cFormat3 = new WritableCellFormat(font3);
					cFormat3.setBackground(color);
					cFormat3.setAlignment(jxl.format.Alignment.CENTRE);
					cFormat3.setBorder(Border.ALL, BorderLineStyle.THIN);
					return cFormat3;
				} catch (WriteException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				WritableFont font3 = new WritableFont(WritableFont.ARIAL, size);
				try {
					font3.setColour(Colour.BLACK);
					WritableCellFormat cFormat3 = new WritableCellFormat(font3);
					cFormat3.setBackground(color);
					cFormat3.setAlignment(jxl.format.Alignment.CENTRE);
					cFormat3.setBorder(Border.ALL, BorderLineStyle.THIN);
					return cFormat3;
				} catch (WriteException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
	}

	/**
	 * The person's entries, oldest first, that fall in the range chosen in this dialog; all of
	 * them for All Time.
	 */
	private List<CrDrInfo> entriesInRange(CrDrNameInfo person) {
		// This person's entries, put in ascending order by FregmentCreditDebit.BubbleSortAscMethod
		// before filtering.
		List<CrDrInfo> tempCrDrInfoList = new ArrayList<CrDrInfo>();
		tempCrDrInfoList.addAll(FregmentCreditDebit.BubbleSortAscMethod(dbManager
				.fetchCrDrFromName(person
						.getName())));

		// Default window is today from 00:00 to 23:59, which is what the Today option uses; only
		// hour and minute are reset here.
		Calendar tempStartDate = Calendar.getInstance(), tempEndDate = Calendar
				.getInstance();
		tempStartDate.set(Calendar.HOUR_OF_DAY, 0);
		tempStartDate.set(Calendar.MINUTE, 0);
		tempEndDate.set(Calendar.HOUR_OF_DAY, 23);
		tempEndDate.set(Calendar.MINUTE, 59);

		if (Yestrday == 1) {
			// Yesterday shifts both ends back one day. The other presets move only the start, so
			// their end stays at 23:59 today; for example, last 15 days starts at 00:00 fifteen
			// days before today.
			tempStartDate.add(Calendar.DATE, -1);
			tempEndDate.add(Calendar.DATE, -1);
		} else if (day15 == 1) {
			tempStartDate.add(Calendar.DATE, -15);
		} else if (day30 == 1) {
			tempStartDate.add(Calendar.DATE, -30);
		} else if (day90 == 1) {
			tempStartDate.add(Calendar.DATE, -90);
		} else if (day180 == 1) {
			tempStartDate.add(Calendar.DATE, -180);
		} else if (date == 1) {
			// Custom uses the dialog's own Calendar objects, not copies; they are only read below.
			tempStartDate = StartDate;
			tempEndDate = EndDate;
		}

		List<CrDrInfo> crDrInfoList = new ArrayList<CrDrInfo>();
		for (int j = 0; j < tempCrDrInfoList.size(); j++) {
			// All Time keeps every entry without parsing its date.
			if (AllTime == 1) {
				crDrInfoList.add(tempCrDrInfoList.get(j));
			} else {
				// Starts as the current moment; if a split check below fails for a 19-character
				// date, the entry is compared as if it were made now.
				Calendar tempcal = Calendar.getInstance();
				String tampdata = tempCrDrInfoList.get(j)
						.getDate();
				// A non-numeric part makes Integer.valueOf throw, and the empty catch then skips
				// that entry.
				try {
					// entry date is expected as "dd/MM/yyyy hh:mm am"
					if (tampdata.length() == 19) {
						// dd/MM/yyyy hh:mm am is 10+1+5+1+2 = 19 characters, and other lengths are
						// skipped. Splitting on / gives day, month and the rest, and splitting the
						// rest on spaces gives year, time and the am/pm marker.
						String[] date = tampdata.split("/");
						if (date.length == 3) {
							String[] yy = date[2].split(" ");

							if (yy.length == 3) {
								String[] time = yy[1]
										.split(":");
								if (time.length == 2) {
									Log.d("aaaaaaa", Integer.valueOf(date[0])+"");
									
									tempcal.set(
											Calendar.DAY_OF_MONTH,
											Integer.valueOf(date[0]));
									tempcal.set(Calendar.MONTH,
											Integer.valueOf(date[1]) - 1);
									tempcal.set(Calendar.YEAR,
											Integer.valueOf(yy[0]));

									// Calendar.HOUR is the 12-hour field 0..11, so a stored 12 is
									// mapped to 0 below and AM_PM picks the half: 12:15 pm becomes
									// hour 0 PM, that is 12:15, and 12:15 am becomes 00:15.
									tempcal.set(
											Calendar.HOUR,
											Integer.valueOf(time[0]));
									tempcal.set(Calendar.MINUTE,
											Integer.valueOf(time[1]));

									if (yy[2].toLowerCase()
											.equals("pm")) {

										if (Integer
												.valueOf(time[0]) == 12) {
											tempcal.set(
													Calendar.HOUR,
													0);

										}

										tempcal.set(
												Calendar.AM_PM,
												Calendar.PM);
									} else {
										if (Integer
												.valueOf(time[0]) == 12) {
											tempcal.set(
													Calendar.HOUR,
													0);
										}
										tempcal.set(
												Calendar.AM_PM,
												Calendar.AM);
									}

								}

							}

						}

						// Inclusive at both ends. The two empty branches drop entries after the
						// end or before the start. The last branch is reached only when the start
						// lies after the end; then entries from the end moment up to the start
						// moment are kept, e.g. start 00:00 on day 10 with end 23:59 on day 5
						// keeps entries from late day 5 to the start of day 10.
						if (tempcal
								.getTimeInMillis() >= tempStartDate
								.getTimeInMillis()
								&& tempcal
										.getTimeInMillis() <= tempEndDate
										.getTimeInMillis()) {
							crDrInfoList
									.add(tempCrDrInfoList
											.get(j));

						} else if (tempcal
								.getTimeInMillis() > tempStartDate
								.getTimeInMillis()) {

						} else if (tempcal
								.getTimeInMillis() < tempEndDate
								.getTimeInMillis()) {

						} else {
							crDrInfoList
									.add(tempCrDrInfoList
											.get(j));
						}

					}

				} catch (Exception e) {

				}
			}
		}
		return crDrInfoList;
	}

	/**
	 * Writes the rows of saveExcel as a PDF into the same folder under the same name and offers it.
	 */
	private void savePdf() {
		// Rows are plain strings whose cells are separated by " | ". total is handed to
		// addPersonPdfRows for each listed person and afterwards printed as credit, debit and
		// their sum.
		List<String> rows = new ArrayList<>();
		rows.add("Credit / Debit Report of " + Globle.filename);
		rows.add("");
		long[] total = new long[2];
		for (CrDrNameInfo person : cashNameInfoList) {
			List<CrDrInfo> crDrInfoList = entriesInRange(person);
			// People with no entries in the period get no rows at all.
			if (crDrInfoList.size() > 0) {
				FregmentCreditDebit.addPersonPdfRows(rows, person, crDrInfoList, total);
			}
		}
		rows.add(" |  | Total | " + total[0] + " | " + total[1] + " | " + (total[0] + total[1]));
		// Same folder name and base file name as the Excel export, with a .pdf extension.
		PdfWriter.save(c, "Statement Of All Person", Globle.filename + " " + Globle.filenameextenton + ".pdf", rows);
	}

	private class saveExcel extends AsyncTask<Void, Void, File> {

		/**
		 * Built together with the task, which onClick creates on the UI thread.
		 */
		ProgressDialog pdLoading = new ProgressDialog(getContext());

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("\tSaving Data...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		@SuppressWarnings("static-access")
		@Override
		protected File doInBackground(Void... params) {

			// The workbook goes to Cash Counter Lite/Statement Of All Person under external
			// storage, named from the two Globle fields plus .xls.
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/Cash Counter Lite/"
					+ "Statement Of All Person");
			String path = Globle.filename + " " + Globle.filenameextenton
					+ ".xls";

			File file = new File(myDir, path);

			// The folder must exist before createWorkbook opens the file inside it.
			if (!myDir.exists()) {
				myDir.mkdirs();
			}

			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("en", "EN"));

			WritableWorkbook workbook = null;
			try {
				workbook = Workbook.createWorkbook(file, ws);

				WritableSheet sheet = workbook
						.createSheet("All Person", 0);

				// Fixed widths in characters: 22 for name and date, 28 for detail, 15 each for
				// credit and debit, 18 for balance.
				sheet.getColumnView(2).setAutosize(true);
				sheet.setColumnView(2, 28);
				sheet.getColumnView(3).setAutosize(true);
				sheet.setColumnView(3, 15);
				sheet.getColumnView(4).setAutosize(true);
				sheet.setColumnView(4, 15);
				sheet.getColumnView(5).setAutosize(true);
				sheet.setColumnView(5, 18);
				sheet.getColumnView(1).setAutosize(true);
				sheet.setColumnView(1, 22);
				sheet.getColumnView(0).setAutosize(true);
				sheet.setColumnView(0, 22);

				try {
					// Title in row 0, merged across all six columns and made taller; row 1 stays
					// empty because k starts at 2.
					sheet.addCell(new Label(0, 0, "Credit / Debit Report of "
							+ Globle.filename, getCellFormatFont(0, 16, false,
							Colour.WHITE)));
					sheet.setRowView(0, 600);
					sheet.mergeCells(0, 0, 5, 0);

					// Grand totals over all people. Only amounts of zero or below go into
					// tempTotalDR, so it never exceeds zero.
					long tempTotalCR = 0, tempTotalDR = 0;
					int k = 2;

					for (int i = 0; i < cashNameInfoList.size(); i++) {
						List<CrDrInfo> crDrInfoList = entriesInRange(cashNameInfoList.get(i));

						// Each person block is a blue header row, one row per entry, a pale blue
						// total row, then one blank row.
						if (crDrInfoList.size() > 0) {

							sheet.addCell(new Label(0, k, "  Name/Mobile  ",
									getCellFormatFont(0, 14, true, Colour.BLUE)));
							sheet.addCell(new Label(1, k, "  Date  ",
									getCellFormatFont(0, 14, true, Colour.BLUE)));

							sheet.addCell(new Label(2, k, "  Detail  ",
									getCellFormatFont(0, 14, true, Colour.BLUE)));

							sheet.addCell(new Label(3, k, "Credit (In)",
									getCellFormatFont(0, 14, true, Colour.BLUE)));

							sheet.addCell(new Label(4, k, "Debit (Out)",
									getCellFormatFont(0, 14, true, Colour.BLUE)));

							sheet.addCell(new Label(5, k, "  Cls. Balance  ",
									getCellFormatFont(0, 14, true, Colour.BLUE)));

							// Header row height; entry rows use 350 and the title 600, all in jxl
							// row-height units.
							sheet.setRowView(k, 500);

							k++;

							// The \n puts the phone number under the name in the same cell.
							sheet.addCell(new Label(0, k, "  "
									+ cashNameInfoList.get(i).getName()
									+ "\n "
									+ cashNameInfoList.get(i).getPhno() + "  ",
									getCellFormatFont(0, 12, false, Colour.WHITE)));
							// The name cell spans all entry rows of this person: n entries
							// starting at row k cover rows k to k+n-1, e.g. 3 entries from row 3
							// merge rows 3 to 5.
							sheet.mergeCells(0, k, 0, k + crDrInfoList.size()
									- 1);
							long tempTotalcr = 0, tempTotaldr = 0;

							for (int l = 0; l < crDrInfoList.size(); l++) {
								sheet.setRowView(k, 350);
							
								CrDrInfo crdrInfo = crDrInfoList.get(l);

								// Amount parsed from text. A value that is not a whole number
								// throws, and the outer catch deletes the file and returns null.
								// Positive amounts go to the credit totals; zero and negative
								// amounts go to the debit totals.
								Long rs = Long.parseLong(crdrInfo.getRs());
								if (rs > 0) {
									tempTotalcr += rs;
									tempTotalCR += rs;
								} else {
									tempTotaldr += rs;
									tempTotalDR += rs;
								}

								// Date and time stacked in one cell with a blank line between
								// them.
								sheet.addCell(new Label(1, k, crdrInfo
										.getDate() + "\n\n" + crdrInfo
										.getTime(), getCellFormatFont(0, 12,
										false, Colour.WHITE)));
								
								// An empty remark shows as - in the detail column.
								if (!crdrInfo.getRemark().toString().isEmpty()
										&& crdrInfo.getRemark().toString() != "") {

									sheet.addCell(new Label(2, k, crdrInfo
											.getRemark(), getCellFormatFont(0,
											12, false, Colour.WHITE)));

								} else {
									sheet.addCell(new Label(2, k, "-",
											getCellFormatFont(0, 12, false,
													Colour.WHITE)));
								}

								// The amount goes in column 3 if positive and column 4 if
								// negative, with - in the other. Both cells take the entry's sign
								// for colour, so that dash is green or red too; a zero amount
								// shows - in both.
								if (Long.parseLong(crdrInfo.getRs()) < 0) {

									sheet.addCell(new Label(3, k, "-",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

									sheet.addCell(new Label(4, k, rs + "",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

								} else if (Long.parseLong(crdrInfo.getRs()) > 0) {

									sheet.addCell(new Label(3, k, rs + "",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

									sheet.addCell(new Label(4, k, "-",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

								} else {
									sheet.addCell(new Label(3, k, "-",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

									sheet.addCell(new Label(4, k, "-",
											getCellFormatFont(rs, 12, false,
													Colour.WHITE)));

								}

								// Running balance after this entry: credits plus the negative
								// debits so far, e.g. +500 then -200 shows 500 then 300.
								Long bal = tempTotalcr + tempTotaldr;

								sheet.addCell(new Label(5, k, bal + "",
										getCellFormatFont(bal, 12, false,
												Colour.WHITE)));

								k++;
							}

							// The person's total row repeats the final running balance in column
							// 5.
							sheet.addCell(new Label(0, k, "", getCellFormatFont(
									0, 13, false, Colour.PALE_BLUE)));

							sheet.addCell(new Label(1, k, "", getCellFormatFont(
									0, 13, false, Colour.PALE_BLUE)));

							sheet.addCell(new Label(2, k, "Total",
									getCellFormatFont(0, 13, false,
											Colour.PALE_BLUE)));

							sheet.addCell(new Label(3, k, tempTotalcr + "",
									getCellFormatFont(tempTotalcr, 13, false,
											Colour.PALE_BLUE)));

							sheet.addCell(new Label(4, k, tempTotaldr + "",
									getCellFormatFont(tempTotaldr, 13, false,
											Colour.PALE_BLUE)));

							Long bal = tempTotalcr + tempTotaldr;

							sheet.addCell(new Label(5, k, bal + "",
									getCellFormatFont(bal, 13, false,
											Colour.PALE_BLUE)));

							// Two steps: past the total row and over one blank row before the next
							// person.
							k++;

							k++;

						}
					}

					// Grand total row in yellow, right after the last person's blank row; with no
					// entries at all it lands at row 2.
					sheet.setRowView(k, 350);
					sheet.addCell(new Label(0, k, " ", getCellFormatFont(0, 14,
							false, Colour.YELLOW)));

					sheet.addCell(new Label(1, k, " ", getCellFormatFont(0, 14,
							false, Colour.YELLOW)));

					sheet.addCell(new Label(2, k, "Total", getCellFormatFont(0,
							14, false, Colour.YELLOW)));

					sheet.addCell(new Label(3, k, tempTotalCR + "",
							getCellFormatFont(tempTotalCR, 14, false,
									Colour.YELLOW)));

					sheet.addCell(new Label(4, k, tempTotalDR + "",
							getCellFormatFont(tempTotalDR, 14, false,
									Colour.YELLOW)));

					Long bal = tempTotalCR + tempTotalDR;

					sheet.addCell(new Label(5, k, bal + "",
							getCellFormatFont(bal, 14, false, Colour.YELLOW)));

					// Empty white cell two rows below the grand total.
					sheet.addCell(new Label(0, k + 1 + 1, "",
							getCellFormatFont(0, 13, false, Colour.WHITE)));

				} catch (RowsExceededException e) {
					// A jxl error while filling cells closes and deletes the half-written file, so
					// no partial .xls is offered.
					e.printStackTrace();
					discard(workbook, file);
					return null;
				} catch (WriteException e) {
					e.printStackTrace();
					discard(workbook, file);
					return null;
				}

				// Cells reach the file only on write(). A failing close() returns null but leaves
				// the written file in place.
				workbook.write();

				try {
					workbook.close();
				} catch (WriteException e) {
					e.printStackTrace();
					return null;
				}

			} catch (Exception e) {
				// Any other failure, such as a non-numeric amount or an I/O error, closes and
				// deletes the file.
				e.printStackTrace();
				discard(workbook, file);
				return null;
			}

			return file;
		}

		/**
		 * Closes the workbook if it was created, ignoring close errors, then deletes the file.
		 */
		private void discard(WritableWorkbook workbook, File file) {
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			file.delete();
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// A null result means the export failed; then only the progress dialog is closed.
			if (result != null) {
				new CustomDialogEXCEL(c, result).show();
			}
			pdLoading.dismiss();
		}
	}

	private class ChkListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * The box this listener belongs to; its id selects the case below.
		 */
		private View view;

		private ChkListener(View view) {
			this.view = view;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Checking a box sets its flag to 1, clears the other seven flags and unchecks their
			// boxes. Each of those uncheck calls re-enters this method with isChecked false.
			if (isChecked) {
				switch (view.getId()) {
				case R.id.alltime:
					if (isChecked) {
						AllTime = 1;
						Today = 0;
						Yestrday = 0;
						day15 = 0;
						day30 = 0;
						day90 = 0;
						day180 = 0;
						date = 0;
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						AllTime = 0;
					}
					break;

				case R.id.Today:
					if (isChecked) {
						AllTime = 0;
						Today = 1;
						Yestrday = 0;
						day15 = 0;
						day30 = 0;
						day90 = 0;
						day180 = 0;
						date = 0;
						chkAllTime.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						Today = 0;
					}
					break;

				case R.id.yesterday:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 1;
						day15 = 0;
						day30 = 0;
						day90 = 0;
						day180 = 0;
						date = 0;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						AllTime = 0;
					}
					break;

				case R.id.last15day:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 0;
						day15 = 1;
						day30 = 0;
						day90 = 0;
						day180 = 0;
						date = 0;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						day15 = 0;
					}
					break;

				case R.id.last30day:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 0;
						day15 = 0;
						day30 = 1;
						day90 = 0;
						day180 = 0;
						date = 0;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						day30 = 0;
					}
					break;

				case R.id.last90day:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 0;
						day15 = 0;
						day30 = 0;
						day90 = 1;
						day180 = 0;
						date = 0;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay180.setChecked(false);
						chkDate.setChecked(false);
					} else {
						day90 = 0;
					}
					break;

				case R.id.last180day:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 0;
						day15 = 0;
						day30 = 0;
						day90 = 0;
						day180 = 1;
						date = 0;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDate.setChecked(false);
					} else {
						day180 = 0;
					}
					break;

				case R.id.custom:
					if (isChecked) {
						AllTime = 0;
						Today = 0;
						Yestrday = 0;
						day15 = 0;
						day30 = 0;
						day90 = 0;
						day180 = 0;
						date = 1;
						chkAllTime.setChecked(false);
						chkToday.setChecked(false);
						chkYestrday.setChecked(false);
						chkDay15.setChecked(false);
						chkDay30.setChecked(false);
						chkDay90.setChecked(false);
						chkDay180.setChecked(false);
					} else {
						date = 0;
					}
					break;

				default:
					break;
				}
			} else {
				// Reached when a box is unchecked, either by the user or by the cascade above. The
				// box whose flag is still 1 is checked again, so tapping the selected box cannot
				// clear it. For example, choosing 30 days while All Time is checked unchecks All
				// Time, lands here, and sets the name to 30 Day's All Person with today's date as
				// dd-MM-yy.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy",
						Locale.getDefault());
				String getDate = sdf.format(new Date());
				// The Globle names are set only in this branch, so saving without changing any box
				// uses whatever values they already held. All Time uses the text All Time instead
				// of a date.
				if (AllTime != 0) {
					chkAllTime.setChecked(true);
					Globle.filename = "All Time All Person ";
					Globle.filenameextenton = "All Time";
				}
				if (Today != 0) {
					chkToday.setChecked(true);
					Globle.filename = "Today's All Person";
					Globle.filenameextenton = getDate;
				}
				if (Yestrday != 0) {
					chkYestrday.setChecked(true);
					Globle.filename = "Yesterday's All Person";
					Globle.filenameextenton = getDate;
				}
				if (day15 != 0) {
					chkDay15.setChecked(true);
					Globle.filename = "15 Day's All Person";
					Globle.filenameextenton = getDate;
				}
				if (day30 != 0) {
					chkDay30.setChecked(true);
					Globle.filename = "30 Day's All Person";
					Globle.filenameextenton = getDate;
				}
				if (day90 != 0) {
					chkDay90.setChecked(true);
					Globle.filename = "90 Day's All Person";
					Globle.filenameextenton = getDate;
				}
				if (day180 != 0) {
					chkDay180.setChecked(true);
					Globle.filename = "180 Day's All Person";
					Globle.filenameextenton = getDate;
				}
				if (date != 0) {
					chkDate.setChecked(true);
					Globle.filename = "Selected Date All Person";
					Globle.filenameextenton = getDate;
				}
			}

		}
	}
}
