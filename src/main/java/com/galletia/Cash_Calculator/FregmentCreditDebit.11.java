package com.galletia.Cash_Calculator;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class FregmentCreditDebit extends BaseActivity {
    DBManager dbManager;

    boolean isFilter=false;

    RelativeLayout layoutChatName,layoutbottom;
    LinearLayout layoutbottomtotal;
    TextView txtCreditCount,txtCrDrMsg,txtDebitCount,txtChatTotalRs;
    RecyclerView recyclerViewChat;

    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    List<CrDrInfo> cashInfoChatList = new ArrayList<CrDrInfo>();
    CrDrAdapterChat crDrAdapterChat;
    CrDrNameInfo currentCrDrNameInfoChat;


    /**
     * Builds one spreadsheet sheet covering every person in cashNameInfoList and returns the
     * written file, or null on any failure so onPostExecute can skip the result dialog.
     */
    private class saveExcel extends AsyncTask<Void, Void, File> {
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        @Override
        protected File doInBackground(Void... params) {
            String fileName = Environment.getExternalStorageDirectory().toString();
            File file1 = new File(fileName + "/Cash Counter Lite/Credit Debit Single Report");
            // The file name is fixed, so each export replaces the previous report of all persons.
            File file = new File(file1, "Report Of All Person" + ".xls");

            // The folder must exist before createWorkbook, which writes the file into it.
            if (!file1.exists()) {
                file1.mkdirs();
            }

            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("en", "EN"));

            WritableWorkbook writableWorkbook;

            try {
                writableWorkbook = Workbook.createWorkbook(file, wbSettings);


                int index = 0;
                WritableSheet writableSheet = writableWorkbook.createSheet("All Person", index);

                writableSheet.getColumnView(2).setAutosize(true);
                writableSheet.setColumnView(2, 28);

                writableSheet.getColumnView(3).setAutosize(true);
                writableSheet.setColumnView(3, 15);


                writableSheet.getColumnView(4).setAutosize(true);
                writableSheet.setColumnView(4, 15);

                writableSheet.getColumnView(5).setAutosize(true);
                writableSheet.setColumnView(5, 18);

                writableSheet.getColumnView(1).setAutosize(true);
                writableSheet.setColumnView(1, 22);

                writableSheet.getColumnView(0).setAutosize(true);
                writableSheet.setColumnView(0, 22);


                try {


                    writableSheet.addCell(new Label(0, 0, "CREDIT / DEBIT REPORT OF ALL PERSON", getCellFormatFont(0,16,false,Colour.WHITE)));
                    // 1200 / 2 gives the title row a height of 600 in jxl row-height units.
                    writableSheet.setRowView(0, 1200 / 2);
                    // The title spans columns 0 to 5, the same six columns the data rows use.
                    writableSheet.mergeCells(0, 0, 5, 0);


                    // Row 0 holds the title and row 1 stays blank, so the first person block
                    // starts at row 2.
                    int indexRowCount = 2;

                    long totalDebitAllPerson = 0, totalCreditAllPerson = 0;

                    for (int iii = 0; iii < cashNameInfoList.size(); iii++) {

                        // header row for each person
                        writableSheet.addCell(new Label(0, indexRowCount, "  Name/Mobile  ", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.addCell(new Label(1, indexRowCount, "  Date  ", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.addCell(new Label(2, indexRowCount, "  Detail  ", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.addCell(new Label(3, indexRowCount, "Credit (In)", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.addCell(new Label(4, indexRowCount, "Debit (Out)", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.addCell(new Label(5, indexRowCount, "  Cls. Balance  ", getCellFormatFont(0,14,true,Colour.BLUE)));
                        writableSheet.setRowView(indexRowCount, 1000 / 2);
                        indexRowCount++;


                        long totalDebitOneOfPerson = 0, totalCreditOneOfPerson = 0;


                        List<CrDrInfo> tmplist = new ArrayList<>();
                        tmplist.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(cashNameInfoList.get(iii).getName())));


                        writableSheet.addCell(new Label(0, indexRowCount, "  " + cashNameInfoList.get(iii).getName() + "\n "+cashNameInfoList.get(iii).getPhno()+"  ", getCellFormatFont(0,12,false,Colour.WHITE)));
                        // The name cell spans all of this person's entry rows; with 3 entries
                        // starting at row 4, rows 4 to 6 are merged.
                        writableSheet.mergeCells(0, indexRowCount, 0, indexRowCount + tmplist.size() - 1);


                        for (int ii = 0; ii < tmplist.size(); ii++) {

                            writableSheet.setRowView(indexRowCount, 700 / 2);

                            CrDrInfo crDrInfo = tmplist.get(ii);
                            Long rs;
                            // A non-integer amount throws NumberFormatException here, which the
                            // outer catch turns into a null result, so no file is offered.
                            rs = Long.parseLong(crDrInfo.getRs());

                            // Debits are stored as negative amounts, so the debit totals are zero
                            // or below and balance = credit + debit. For +500 then -200, credit is
                            // 500, debit is -200 and the balance is 300. A zero amount lands in
                            // the debit branch but changes nothing.
                            if (rs > 0) {
                                totalCreditOneOfPerson = totalCreditOneOfPerson + rs;
                                totalCreditAllPerson = totalCreditAllPerson + rs;
                            } else {
                                totalDebitOneOfPerson = totalDebitOneOfPerson + rs;
                                totalDebitAllPerson = totalDebitAllPerson + rs;
                            }


                            writableSheet.addCell(new Label(1, indexRowCount, crDrInfo.getDate()+"\n\n"+crDrInfo.getTime(), getCellFormatFont(0,12,false,Colour.WHITE)));

                            if(!crDrInfo.getRemark().toString().isEmpty() && crDrInfo.getRemark().toString()!="" ){
                                writableSheet.addCell(new Label(2, indexRowCount, crDrInfo.getRemark(), getCellFormatFont(0,12,false,Colour.WHITE)));
                            }else {
                                writableSheet.addCell(new Label(2, indexRowCount, "-", getCellFormatFont(0,12,false,Colour.WHITE)));
                            }
                            // A negative amount goes in the Debit column and a positive one in the
                            // Credit column. A zero amount shows a dash in both.
                            if (Long.parseLong(crDrInfo.getRs()) < 0) {


                                writableSheet.addCell(new Label(3, indexRowCount, "-", getCellFormatFont(rs,12,false,Colour.WHITE)));

                                writableSheet.addCell(new Label(4, indexRowCount, "" + rs, getCellFormatFont(rs,12,false,Colour.WHITE)));
                            } else if (Long.parseLong(crDrInfo.getRs()) > 0) {


                                writableSheet.addCell(new Label(3, indexRowCount, "" + rs, getCellFormatFont(rs,12,false,Colour.WHITE)));

                                writableSheet.addCell(new Label(4, indexRowCount, "-", getCellFormatFont(rs,12,false,Colour.WHITE)));
                            } else {

                                writableSheet.addCell(new Label(3, indexRowCount, "-", getCellFormatFont(rs,12,false,Colour.WHITE)));

                                writableSheet.addCell(new Label(4, indexRowCount, "-", getCellFormatFont(rs,12,false,Colour.WHITE)));

                            }


                            // This is the running balance after this entry, in the order given by
                            // BubbleSortAscMethod. The last entry's value equals the person's
                            // Total row.
                            writableSheet.addCell(new Label(5, indexRowCount, "" + (totalDebitOneOfPerson + totalCreditOneOfPerson), getCellFormatFont(totalDebitOneOfPerson + totalCreditOneOfPerson,12,false,Colour.WHITE)));


                            indexRowCount++;
                        }

                        writableSheet.addCell(new Label(0, indexRowCount, "", getCellFormatFont(0,13,false,Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(1, indexRowCount, "", getCellFormatFont(0,13,false,Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(2, indexRowCount, "Total", getCellFormatFont(0,13,false,Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(3, indexRowCount, "" + (totalCreditOneOfPerson), getCellFormatFont((totalCreditOneOfPerson),13,false,Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(4, indexRowCount, "" + (totalDebitOneOfPerson), getCellFormatFont((totalDebitOneOfPerson),13,false,Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(5, indexRowCount, "" + (totalCreditOneOfPerson + totalDebitOneOfPerson), getCellFormatFont((totalDebitOneOfPerson + totalCreditOneOfPerson),13,false,Colour.PALE_BLUE)));
                        indexRowCount++;


                        // This second increment leaves one blank row between person blocks.
                        indexRowCount++;
                    }

                    writableSheet.setRowView(indexRowCount, 700 / 2);

                    writableSheet.addCell(new Label(0, indexRowCount, " ", getCellFormatFont(0,14,false,Colour.YELLOW)));
                    writableSheet.addCell(new Label(1, indexRowCount, " ", getCellFormatFont(0,14,false,Colour.YELLOW)));

                    writableSheet.addCell(new Label(2, indexRowCount, "Total", getCellFormatFont(0,14,false,Colour.YELLOW)));

                    writableSheet.addCell(new Label(3, indexRowCount, "" + totalCreditAllPerson, getCellFormatFont(totalCreditAllPerson,14,false,Colour.YELLOW)));

                    writableSheet.addCell(new Label(4, indexRowCount, "" + totalDebitAllPerson, getCellFormatFont(totalDebitAllPerson,14,false,Colour.YELLOW)));

                    writableSheet.addCell(new Label(5, indexRowCount, "" + (totalDebitAllPerson + totalCreditAllPerson), getCellFormatFont((totalDebitAllPerson + totalCreditAllPerson),14,false,Colour.YELLOW)));


                    writableSheet.addCell(new Label(0, indexRowCount+1 + 1, "",getCellFormatFont(0,13,false,Colour.WHITE)));

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    return null;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

                // The workbook has to be written before close(). Close has its own try so that a
                // WriteException there still yields null.
                writableWorkbook.write();

                try {
                    writableWorkbook.close();
                    return file;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // A null file means the export failed at some step, so the dialog opens only on
            // success. The progress dialog is dismissed in both cases.
            if (file != null) {

                new CustomDialogEXCEL(getActivity(), file).show();

            }
            pdLoading.dismiss();


        }

    }


    /**
     * Loads the entries of currentCrDrNameInfoChat, filters them by the date range chosen through
     * the Globle flags, and fills cashInfoChatList with a closing balance on each entry.
     */
    private class setChatAdapterDataAsync extends AsyncTask<Void, Void, File> {
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        boolean isFilter;

        boolean isShowLoading = false;
        List<CrDrInfo> tmplist = new ArrayList<>();


        public setChatAdapterDataAsync(boolean isFilter,boolean isShowLoading){
            this.isFilter = isFilter;
            this.isShowLoading = isShowLoading;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The old list and totals are cleared before the background load so earlier values are
            // not shown while it runs.
            cashInfoChatList.clear();
            crDrAdapterChat.notifyDataSetChanged();
            txtDebitCount.setText("Dr. -\u20b9 " + 0);
            txtChatTotalRs.setText("Total " + "\u20b9 " + 0);
            txtCreditCount.setText("Cr. " + "\u20b9 " + 0);


            // The progress dialog appears only when this person has more than 120 entries.
            // Globle.pdlodingsave picks the message. Dismissing it in onPostExecute when it never
            // appeared has no effect.
            if(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName()).size()>120 ) {
                if(Globle.pdlodingsave==1){
                    pdLoading.setMessage("\tLoading Data...");
                    pdLoading.setCancelable(false);
                    pdLoading.show();
                }else{
                    pdLoading.setMessage("\tSaving Data...");
                    pdLoading.setCancelable(false);
                    pdLoading.show();
                }

            }


        }

        @Override
        protected File doInBackground(Void... params) {


            // A call without a filter resets the flags to "all time". It also resets the custom
            // range to run from 1 January of the current year at 00:00 to today at 23:59.
            if (!isFilter) {

                Globle.crDrChatAllTime = 1;
                Globle.crDrChatToday = 0;
                Globle.crDrChatYestrday = 0;
                Globle.crDrChat15day = 0;
                Globle.crDrChat30day = 0;
                Globle.crDrChat90day = 0;
                Globle.crDrChat180day = 0;
                Globle.crdrChatdate = 0;
                Globle.crDrChatStartDate = Calendar.getInstance();
                Globle.crDrChatStartDate.set(Calendar.HOUR_OF_DAY, 00);
                Globle.crDrChatStartDate.set(Calendar.MINUTE, 00);
                Globle.crDrChatStartDate.set(Calendar.DATE, 1);
                Globle.crDrChatStartDate.set(Calendar.MONTH, 0);
                Globle.crDrChatEndDate = Calendar.getInstance();
                Globle.crDrChatEndDate.set(Calendar.HOUR_OF_DAY, 23);
                Globle.crDrChatEndDate.set(Calendar.MINUTE, 59);

            }


            // tmplist is per task, and an AsyncTask runs only once, so each load starts from an
            // empty list.
            tmplist.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName())));

            cashInfoChatList.clear();

            if (Globle.crDrChatAllTime == 1) {

                cashInfoChatList.addAll(tmplist);
                long totalrs = 0;
                for (int ii = 0; ii < cashInfoChatList.size(); ii++) {
                    totalrs = totalrs + Long.parseLong(cashInfoChatList.get(ii).getRs());
                    // Each closing balance is the sum of all amounts up to that entry. For +100,
                    // -30 and +50, the balances are 100, 70 and 120.
                    cashInfoChatList.get(ii).setEClosingBal("" + totalrs);
                }

            } else {

                // If no range flag below matches, the range stays at today, from 00:00 to 23:59.
                Calendar FromCalender = Calendar.getInstance();
                Calendar ToCalender = Calendar.getInstance();

                FromCalender.set(Calendar.HOUR_OF_DAY, 00);
                FromCalender.set(Calendar.MINUTE, 00);

                ToCalender.set(Calendar.HOUR_OF_DAY, 23);
                ToCalender.set(Calendar.MINUTE, 59);


                if (Globle.crDrChatYestrday == 1) {
                    FromCalender.add(Calendar.DATE, -1);
                    ToCalender.add(Calendar.DATE, -1);
                } else if (Globle.crDrChat15day == 1) {
                    FromCalender.add(Calendar.DATE, -15);
                } else if (Globle.crDrChat30day == 1) {
                    FromCalender.add(Calendar.DATE, -30);
                } else if (Globle.crDrChat90day == 1) {
                    FromCalender.add(Calendar.DATE, -90);
                } else if (Globle.crDrChat180day == 1) {
                    FromCalender.add(Calendar.DATE, -180);
                } else if (Globle.crdrChatdate == 1) {
                    // The custom range uses the Globle calendars themselves, not copies.
                    FromCalender = Globle.crDrChatStartDate;
                    ToCalender = Globle.crDrChatEndDate;
                }


                // totalrs adds up every entry, including those outside the range. The closing
                // balance shown on a filtered entry therefore reflects the whole history up to
                // that point.
                long totalrs = 0;
                for (int ii = 0; ii < tmplist.size(); ii++) {
                    totalrs = totalrs + Long.parseLong(tmplist.get(ii).getRs());
                    Calendar crDrCalenderChat = Calendar.getInstance();

                    String dateString = tmplist.get(ii).getDate().trim();
                    try {
                        // The expected format is "DD/MM/YYYY hh:mm AM", which is 19 characters.
                        // Splitting on "/" gives day, month and "YYYY hh:mm AM", and that last
                        // part splits on spaces into year, time and AM/PM.
                        if (dateString.length() == 19) {
                            String newdf1 = dateString;
                            String[] splitString = newdf1.split("/");
                            if (splitString.length == 3) {
                                String[] splitdate = splitString[2].split(" ");
                                if (splitdate.length == 3) {
                                    String[] splittime = splitdate[1].split(":");
                                    if (splittime.length == 2) {

                                        Log.d("aaaaaaa", "" + Integer.valueOf(splitString[0]));

                                        crDrCalenderChat.set(Calendar.DATE, Integer.valueOf(splitString[0]));  // DD
                                        crDrCalenderChat.set(Calendar.MONTH, Integer.valueOf(splitString[1]) - 1);   // MM
                                        crDrCalenderChat.set(Calendar.YEAR, Integer.valueOf(splitdate[0]));   // YYYY


                                        // Calendar.HOUR is the 12-hour field. Any string that
                                        // fails to parse leaves crDrCalenderChat at the current
                                        // time, possibly with some fields already set, and the
                                        // exception is swallowed.
                                        crDrCalenderChat.set(Calendar.HOUR, Integer.valueOf(splittime[0])); // HH
                                        crDrCalenderChat.set(Calendar.MINUTE, Integer.valueOf(splittime[1])); // MM

                                        if (splitdate[2].toLowerCase().equals("pm")) { // AM PM
                                            // HOUR 12 with PM rolls over into the next day, so step back one day
                                            if(Integer.valueOf(splittime[0])==12){
                                                crDrCalenderChat.add(Calendar.DATE,-1);
                                            }
                                            crDrCalenderChat.set(Calendar.AM_PM, Calendar.PM);

                                        } else {

                                            // 12:xx AM is just after midnight, so hour 12 becomes
                                            // 0 on the 12-hour field.
                                            if(Integer.valueOf(splittime[0])==12){
                                                crDrCalenderChat.set(Calendar.HOUR, 00); // HH
                                            }

                                            crDrCalenderChat.set(Calendar.AM_PM, Calendar.AM);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    // The second clause also accepts a range whose start is after its end, so a
                    // reversed custom range still matches.
                    if (crDrCalenderChat.getTimeInMillis() >= FromCalender.getTimeInMillis() && crDrCalenderChat.getTimeInMillis() <= ToCalender.getTimeInMillis()
                            || crDrCalenderChat.getTimeInMillis() <= FromCalender.getTimeInMillis() && crDrCalenderChat.getTimeInMillis() >= ToCalender.getTimeInMillis()) {

                        cashInfoChatList.add(tmplist.get(ii));
                        cashInfoChatList.get(cashInfoChatList.size() - 1).setEClosingBal("" + totalrs);
                    }
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            pdLoading.dismiss();


            // These totals cover tmplist, meaning every entry for the person whatever the filter.
            // The footer therefore shows whole-history figures.
            long total = 0;
            long totalDR = 0;
            long totalCR = 0;
            for (int i = 0; i < tmplist.size(); i++) {

                total = total + Long.parseLong(tmplist.get(i).getRs());
                if (Long.parseLong(tmplist.get(i).getRs()) < 0) {
                    totalDR = totalDR + Long.parseLong(tmplist.get(i).getRs());
                }

                if (Long.parseLong(tmplist.get(i).getRs()) > 0) {
                    totalCR = totalCR + Long.parseLong(tmplist.get(i).getRs());
                }

            }


            // Amounts are formatted as Indian-locale currency before Globle.getRs adjusts the
            // text.
            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));


            String rsTotal;
            rsTotal = format.format(Long.valueOf(total));
            if (total > 0) {

                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.greatcolor));

            } else if (total < 0) {

                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.lesscolor));


            } else if (total == 0) {


                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutChatName.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }

            txtChatTotalRs.setText(Globle.getRs(rsTotal));


            rsTotal = format.format(Long.valueOf(totalDR));
            // Only negative amounts are added to totalDR, so the debit figure is zero or below.
            if (totalDR > 0) {

                txtDebitCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (totalDR < 0) {

                txtDebitCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (totalDR == 0) {

                txtDebitCount.setTextColor(Color.parseColor(Globle.blackColor));
            }

            txtDebitCount.setText("Dr. " + Globle.getRs(rsTotal));

            rsTotal = format.format(Long.valueOf(totalCR));
            if (totalCR > 0) {

                txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (totalCR < 0) {

                txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (totalCR == 0) {

                txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
            }

            txtCreditCount.setText("Cr. " + Globle.getRs(rsTotal));


            // An empty list after filtering shows the no-entry message in place of rows.
            if (cashInfoChatList.size() == 0) {
                txtCrDrMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");

            } else {
                txtCrDrMsg.setText("");
            }


            crDrAdapterChat.notifyDataSetChanged();

            // Posting delays the scroll until the view has taken the new data. It then scrolls to
            // the last item, which is the latest in the sorted order.
            recyclerViewChat.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                }
            });

        }

    }

}
