package com.galletia.Cash_Calculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class FregmentCreditDebit extends BaseActivity {

    /**
     * cashInfoChatList feeds the single-person report, and deleteItemList feeds the all-person
     * report.
     */
    DBManager dbManager;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    List<CrDrNameInfo> deleteItemList = new ArrayList<>();
    /**
     * This must be set before saveCrDrChatExcel runs, because its name and phone number are read
     * in the background.
     */
    CrDrNameInfo currentCrDrNameInfoChat;

    /**
     * Writes the selected person's entries to an .xls file with a Total row and a balance row,
     * then offers the file in a dialog.
     */
    private class saveCrDrChatExcel extends AsyncTask<Void, Void, File> {

        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading.setMessage("\tSaving Data...");
            // The progress dialog cannot be cancelled, so it stays up until onPostExecute
            // dismisses it.
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected File doInBackground(Void... voids) {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Cash Counter Lite/Person Report");
            // getName() must be at least one character long, because substring(0, 1) throws on an
            // empty name, and this line runs outside the try. The first letter is upper-cased and
            // the rest lower-cased, so "rAVI" becomes "Ravi".
            File file1 = new File(myDir, (currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1).toLowerCase()) + " " + Globle.filename + " " + Globle.filenameextenton + ".xls");

            // The folder must exist before createWorkbook opens the file inside it.
            if (!myDir.exists())
                myDir.mkdirs();

            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setLocale(new Locale("en", "EN"));

            try {

                WritableWorkbook writableWorkbook = Workbook.createWorkbook(file1, workbookSettings);
                WritableSheet writableSheet = writableWorkbook.createSheet("First Sheet", 0);


                /*Cell autoSize*/
                CellView cell2 = writableSheet.getColumnView(2);
                cell2.setAutosize(true);
                writableSheet.setColumnView(2, cell2);

                CellView cell3 = writableSheet.getColumnView(3);
                cell3.setAutosize(true);
                writableSheet.setColumnView(3, cell3);

                CellView cell = writableSheet.getColumnView(4);
                cell.setAutosize(true);
                writableSheet.setColumnView(4, cell);

                CellView cell1 = writableSheet.getColumnView(1);
                cell1.setAutosize(true);
                // Column 1 gets a fixed width of 30 characters, and column 0 gets 25.
                writableSheet.setColumnView(1, 30);

                writableSheet.setColumnView(0, 25);

                try {
                    writableSheet.addCell(new Label(0, 0, "Credit / Debit Report (" + Globle.filename + ")", getCellFormatFont(0, 16, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(0, 3, "Date.", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(1, 3, "  Details  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(2, 3, "  Credit (In)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(3, 3, "  Debit (Out)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(4, 3, "  Cls Balance  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    // The title is merged across columns 0 to 4, which covers the five report
                    // columns.
                    writableSheet.mergeCells(0, 0, 4, 0);
                    // Row heights are in twentieths of a point, so 600 is 30 points and 350 is
                    // 17.5 points.
                    writableSheet.setRowView(0, 600);
                    writableSheet.setRowView(3, 500);


                    writableSheet.addCell(new Label(0, 1, "  Name  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(0, 2, "  Mobile No.  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(1, 1, currentCrDrNameInfoChat.getName(), getCellFormatFont(0, 14, false, Colour.WHITE)));
                    // A person without a mobile number gets a placeholder text instead of an empty
                    // cell.
                    if (currentCrDrNameInfoChat.getPhno().length() > 0) {
                        writableSheet.addCell(new Label(1, 2, currentCrDrNameInfoChat.getPhno(), getCellFormatFont(0, 14, false, Colour.WHITE)));
                    } else {
                        writableSheet.addCell(new Label(1, 2, "  Number Not Added  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    }

                    // Positive amounts count as credit; zero and negative amounts go into the
                    // debit sum, so debit stays negative or zero. For +500, -200 and 0, credit is
                    // 500, debit is -200 and the balance is 300.
                    long TotalCreaditValue = 0, totalDebitvalue = 0, totalTotalValue = 0;

                    int i = 0;
                    for (; i < cashInfoChatList.size(); i++) {
                        // Data rows start at row 4, because rows 0 to 3 hold the title, name,
                        // mobile number and column headers.
                        writableSheet.setRowView(i + 4, 350);
                        CrDrInfo cashInfo = cashInfoChatList.get(i);
                        // A non-numeric amount makes parseLong throw NumberFormatException. The
                        // inner catches do not handle it, so it reaches the outer catch and no
                        // file is returned.
                        Long Rs = Long.parseLong(cashInfo.getRs());
                        if (Rs > 0) {
                            TotalCreaditValue += Rs;
                        } else {
                            totalDebitvalue += Rs;
                        }
                        totalTotalValue += Rs;
                        writableSheet.addCell(new Label(0, i + 4, cashInfo.getDate() + " " + cashInfo.getTime(), getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                        if (!cashInfo.getRemark().toString().isEmpty() && cashInfo.getRemark().toString() != "") {
                            writableSheet.addCell(new Label(1, i + 4, cashInfo.getRemark(), getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                        } else {
                            writableSheet.addCell(new Label(1, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                        }

                        // A zero amount shows "-" in both the credit and debit columns.
                        if (Long.parseLong(cashInfo.getRs()) < 0) {
                            writableSheet.addCell(new Label(2, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                            writableSheet.addCell(new Label(3, i + 4, "" + Rs, getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                        } else if (Long.parseLong(cashInfo.getRs()) > 0) {
                            writableSheet.addCell(new Label(2, i + 4, "" + Rs, getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                            writableSheet.addCell(new Label(3, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                        } else {
                            writableSheet.addCell(new Label(2, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                            writableSheet.addCell(new Label(3, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                        }
                        // The closing balance comes from the stored value of each entry and is not
                        // recomputed here, unlike the running balance in the group report.
                        Long TotalAmout = Long.parseLong(cashInfo.getEClosingBal());
                        writableSheet.addCell(new Label(4, i + 4, "" + TotalAmout, getCellFormatFont(TotalAmout, 12, false, Colour.WHITE)));
                    }


                    // After the loop, i equals the entry count, so Total sits directly below the
                    // last entry. With no entries it lands on row 4.
                    writableSheet.setRowView(i + 4, 350);
                    writableSheet.addCell(new Label(0, i + 4, "", getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(1, i + 4, "Total", getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(2, i + 4, "" + TotalCreaditValue, getCellFormatFont(TotalCreaditValue, 13, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(3, i + 4, "" + totalDebitvalue, getCellFormatFont(totalDebitvalue, 13, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(4, i + 4, "", getCellFormatFont(totalDebitvalue, 14, false, Colour.YELLOW)));


                    // The balance row is i + 6, which leaves one blank row under the Total row.
                    // With 3 entries, the data fills rows 4 to 6, Total is row 7 and the balance
                    // is row 9.
                    writableSheet.setRowView(i + 1 + 1 + 4, 350);
                    writableSheet.addCell(new Label(1, i + 1 + 1 + 4, "Total Balanced Amount", getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(2, i + 1 + 1 + 4, "" + totalTotalValue, getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    return null;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

                // write() must come before close(), otherwise the cells are not flushed to the
                // file.
                writableWorkbook.write();

                try {
                    writableWorkbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

                return file1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);

            // A null file means the export failed, so the result dialog opens only on success.
            if (file != null)
                new CustomDialogEXCEL(getActivity(), file).show();

            // The progress dialog is dismissed whether or not the file was written.
            pdLoading.dismiss();
        }
    }

    /**
     * Writes every person in deleteItemList into one sheet, with a block and subtotal for each
     * person and a grand total at the end.
     */
    private class saveGroupExcel extends AsyncTask<Void, Void, File> {

        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading.setMessage("\tSaving Data...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected File doInBackground(Void... voids) {

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Cash Counter Lite/Credit Debit Group Single Report");
            // The path is the same on every run, so a new group export replaces the previous file.
            File file1 = new File(myDir, "Report Of All Person.xls");

            if (!myDir.exists())
                myDir.mkdirs();

            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setLocale(new Locale("en", "EN"));

            try {

                WritableWorkbook writableWorkbook = Workbook.createWorkbook(file1, workbookSettings);
                WritableSheet writableSheet = writableWorkbook.createSheet("All Person", 0);


                /*Column widths*/
                CellView cell2 = writableSheet.getColumnView(2);
                cell2.setAutosize(true);
                // The width set here is a fixed character count; the Detail column gets the widest
                // at 28.
                writableSheet.setColumnView(2, 28);

                CellView cell3 = writableSheet.getColumnView(3);
                cell3.setAutosize(true);
                writableSheet.setColumnView(3, 15);

                CellView cell = writableSheet.getColumnView(4);
                cell.setAutosize(true);
                writableSheet.setColumnView(4, 15);

                CellView cell4 = writableSheet.getColumnView(5);
                cell4.setAutosize(true);
                writableSheet.setColumnView(5, 18);

                CellView cell1 = writableSheet.getColumnView(1);
                cell1.setAutosize(true);
                writableSheet.setColumnView(1, 22);


                CellView cell5 = writableSheet.getColumnView(0);
                cell5.setAutosize(true);
                writableSheet.setColumnView(0, 22);

                try {
                    writableSheet.addCell(new Label(0, 0, "CREDIT / DEBIT REPORT OF ALL PERSON", getCellFormatFont(0, 16, false, Colour.WHITE)));
                    writableSheet.setRowView(0, 600);
                    // The title is merged across all six columns of the group report.
                    writableSheet.mergeCells(0, 0, 5, 0);

                    // k is the next free row, and row 1 stays blank under the title. Each person
                    // takes one header row, one row per entry, a Total row and a blank row. Two
                    // entries at k = 2 use rows 2 to 5, and the next header lands on row 7.
                    int k = 2;
                    long TotalCreaditValue = 0, totalDebitvalue = 0;
                    for (int i = 0; i < deleteItemList.size(); i++) {
                        writableSheet.addCell(new Label(0, k, "  Name/Mobile  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                        writableSheet.addCell(new Label(1, k, "  Date  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                        writableSheet.addCell(new Label(2, k, "  Detail  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                        writableSheet.addCell(new Label(3, k, "Credit (In)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                        writableSheet.addCell(new Label(4, k, "Debit (Out)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                        writableSheet.addCell(new Label(5, k, "  Cls. Balance  ", getCellFormatFont(0, 14, true, Colour.BLUE)));

                        writableSheet.setRowView(k, 500);
                        k++;

                        List<CrDrInfo> currentCrDrInfoList = new ArrayList<>();
                        // Entries are fetched from the database by person name for each group
                        // member; cashInfoChatList is not used for this report.
                        currentCrDrInfoList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(deleteItemList.get(i).getName())));

                        writableSheet.addCell(new Label(0, k, "  " + deleteItemList.get(i).getName() + "\n " + deleteItemList.get(i).getPhno() + "  ", getCellFormatFont(0, 12, false, Colour.WHITE)));
                        // The name/mobile cell is merged downward so it spans exactly this
                        // person's entry rows, from k to k + size - 1.
                        writableSheet.mergeCells(0, k, 0, currentCrDrInfoList.size() + k - 1);
                        long TotalCdCredit = 0;
                        long TotalCdDebit = 0;
                        for (int j = 0; j < currentCrDrInfoList.size(); j++) {
                            writableSheet.setRowView(k, 350);
                            CrDrInfo cashInfo = currentCrDrInfoList.get(j);
                            Long Rs = Long.parseLong(cashInfo.getRs());
                            if (Rs > 0) {
                                TotalCdCredit += Rs;
                            } else {
                                TotalCdDebit += Rs;
                            }
                            writableSheet.addCell(new Label(1, k, (cashInfo.getDate() + "\n\n" + cashInfo.getTime()), getCellFormatFont(0, 12, false, Colour.WHITE)));
                            if (!cashInfo.getRemark().toString().isEmpty() && cashInfo.getRemark().toString() != "") {
                                writableSheet.addCell(new Label(2, k, cashInfo.getRemark(), getCellFormatFont(0, 12, false, Colour.WHITE)));
                            } else {
                                writableSheet.addCell(new Label(2, k, "-", getCellFormatFont(0, 12, false, Colour.WHITE)));
                            }
                            if (Long.parseLong(cashInfo.getRs()) < 0) {
                                writableSheet.addCell(new Label(3, k, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                                writableSheet.addCell(new Label(4, k, "" + Rs, getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                            } else if (Long.parseLong(cashInfo.getRs()) > 0) {
                                writableSheet.addCell(new Label(3, k, "" + Rs, getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                                writableSheet.addCell(new Label(4, k, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                            } else {
                                writableSheet.addCell(new Label(3, k, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                                writableSheet.addCell(new Label(4, k, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                            }

                            // The running balance covers only this person's entries so far. For
                            // +100 and then -30, the rows show 100 and then 70.
                            Long TotalAmout = TotalCdCredit + TotalCdDebit;
                            writableSheet.addCell(new Label(5, k, "" + TotalAmout, getCellFormatFont(TotalAmout, 12, false, Colour.WHITE)));
                            k++;
                        }

                        writableSheet.addCell(new Label(0, k, "", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(1, k, "", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(2, k, "Total", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(3, k, "" + TotalCdCredit, getCellFormatFont(TotalCdCredit, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(4, k, "" + TotalCdDebit, getCellFormatFont(TotalCdDebit, 13, false, Colour.PALE_BLUE)));
                        Long TotalFinalAmout = TotalCdCredit + TotalCdDebit;
                        writableSheet.addCell(new Label(5, k, "" + TotalFinalAmout, getCellFormatFont(TotalFinalAmout, 13, false, Colour.PALE_BLUE)));

                        k++;
                        k++;

                        // The grand totals are the sums of the per-person credit and debit totals.
                        TotalCreaditValue += TotalCdCredit;
                        totalDebitvalue += TotalCdDebit;
                    }
                    writableSheet.setRowView(k, 350);
                    writableSheet.addCell(new Label(0, k, " ", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(1, k, " ", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(2, k, "Total", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(3, k, "" + TotalCreaditValue, getCellFormatFont(TotalCreaditValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(4, k, "" + totalDebitvalue, getCellFormatFont(totalDebitvalue, 14, false, Colour.YELLOW)));
                    // Debit totals are negative, so adding them gives the net balance.
                    Long totalTxt = totalDebitvalue + TotalCreaditValue;
                    writableSheet.addCell(new Label(5, k, "" + totalTxt, getCellFormatFont(totalTxt, 14, false, Colour.YELLOW)));


                    writableSheet.addCell(new Label(0, k + 1 + 1, "", getCellFormatFont(0, 13, false, Colour.WHITE)));

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    return null;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

                writableWorkbook.write();

                try {
                    writableWorkbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }

                return file1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);

            if (file != null)
                new CustomDialogEXCEL(getActivity(), file).show();

            pdLoading.dismiss();
        }
    }

}
