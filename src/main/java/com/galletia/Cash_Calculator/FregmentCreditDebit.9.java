package com.galletia.Cash_Calculator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapter;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FregmentCreditDebit extends BaseActivity {
   /**
    * isSort and isFilter are both reset by resetData before the layout is shown again.
    */
   boolean isSort=false,isFilter=false;

    DBManager dbManager;
    /**
     * cashNameInfoList holds the ordered or filtered result built from cashNameInfoList1, which
     * holds the names as fetched or name-sorted.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    /**
     * 0 selects creditors, largest credit first. Any other value selects debtors, largest debt
     * first.
     */
    int sortName=0;


    public void saveIncEx1(CrDrInfo crDrInfo) {

        // The id is parsed as an int and widened, so a non-numeric id or one beyond int range
        // throws and nothing is saved.
        long crdrId = Integer.parseInt(crDrInfo.getId());

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a");

        Calendar calendar = Calendar.getInstance();
        String date = crDrInfo.getDate().trim();
        try {
            // Only text in the form "dd/MM/yyyy hh:mm a" is parsed: 2+1+2+1+4+1+2+1+2+1+2 = 19
            // characters. Any other length leaves the calendar at the current date and time.
            if (date.length() == 19) {
                String[] mdate = date.split("/");
                if (mdate.length == 3) {
                    String[] year = mdate[2].split(" ");
                    if (year.length == 3) {
                        String[] mTime = year[1].split(":");
                        if (mTime.length == 2) {
                            Log.d("aaaaaaa", "" + Integer.valueOf(mdate[0]));
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(mdate[0]));
                            calendar.set(Calendar.MONTH, Integer.valueOf(mdate[1]) - 1);
                            calendar.set(Calendar.YEAR, Integer.valueOf(year[0]));
                            calendar.set(Calendar.HOUR, Integer.valueOf(mTime[0]));
                            calendar.set(Calendar.MINUTE, Integer.valueOf(mTime[1]));
                            if (year[2].toLowerCase().equals("pm")) {
                                if (Integer.valueOf(mTime[0]) == 12)
                                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                                calendar.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                // "12:xx AM" is the first hour of the day, so the 12-hour field is
                                // set to 0 instead of 12.
                                if (Integer.valueOf(mTime[0]) == 12)
                                    calendar.set(Calendar.HOUR, 0);
                                calendar.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }


        long inccashrs = 0;
        long Excashrs = 0;
        // A positive amount counts as income and a negative one as expense, by its magnitude. For
        // example, "-250" gives Excashrs 250 and RsCash -250. A non-numeric amount throws here.
        long rsCr = Long.parseLong(crDrInfo.getRs());
        if (rsCr > 0)
            inccashrs = rsCr;
        if (rsCr < 0)
            Excashrs = Math.abs(rsCr);


        // Date rows are keyed by the "dd/MM/yyyy" string of the parsed calendar, so entries whose
        // date could not be parsed land on today's row.
        IncExDate incExDate = dbManager.fetchIncExDateFromDate(newFormat.format(calendar.getTime()));

        // Stays empty when the date row is created below. It holds an id only when a row already
        // existed.
        String IncExDateId = "";
        if (incExDate == null) {
            IncExDate incExDate2 = new IncExDate();
            incExDate2.setDate(newFormat.format(calendar.getTime()));
            incExDate2.setDay(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate2.setIncomeRs("" + inccashrs);
            incExDate2.setExpenceRs("" + Excashrs);
            dbManager.insertIncExDate(incExDate2);

        } else {
            IncExDateId = incExDate.getId();
        }

        IncExInfo cashinfo = new IncExInfo();
        // The row is fetched again rather than reusing incExDate, so the id of a row inserted just
        // above is picked up.
        cashinfo.setDateId(dbManager.fetchIncExDateFromDate(newFormat.format(calendar.getTime())).getId());
        cashinfo.setTime(time.format(calendar.getTime()));
        long RsCash = inccashrs - Excashrs;
        cashinfo.setRs("" + RsCash);
        cashinfo.setCrDrId("" + crdrId);
        cashinfo.setViewId("-1");
        cashinfo.setRemark(crDrInfo.getName()+"\n"+crDrInfo.getRemark());
        cashinfo.setImgName(crDrInfo.getImgName());
        // A zero amount stores no entry at all.
        if (RsCash != 0) {
            // An entry already linked to this credit/debit id is updated in place, so copying the
            // same record twice does not make a second entry.
            if (dbManager.fetchIncExInfoFromCRDRId("" + crdrId).size() > 0) {
                dbManager.updateIncExInfoFromCrDrId(crdrId, cashinfo);
                if (IncExDateId != "") {
                    // The totals of the existing date row are recomputed, and the row is dropped
                    // if it no longer has any entries.
                    dbManager.updateIncExDateIncRs(IncExDateId);
                    dbManager.updateIncExDateExRs(IncExDateId);
                    List<IncExInfo> incExInfoList = dbManager.fetchIncExInfoFromDateId(IncExDateId);
                    if (incExInfoList == null || incExInfoList.size() <= 0) {
                        dbManager.deleteIncExDateFrimId(IncExDateId);
                    }
                }
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                    text.setText("Successfully Copied into Expense.");
                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            } else {
                dbManager.insertIncExInfo(cashinfo);
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                    text.setText("Successfully Copied into Income.");

                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                // Only the insert path refreshes FregmentCounter's list.
                if (FregmentCounter.instance != null) {
                    FregmentCounter.instance.setIncExAdapterData();
                }

            }
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");
            // After the insert or update, the totals of the entry's date row are recomputed from
            // its entries.
            dbManager.updateIncExDateIncRs(cashinfo.getDateId());
            dbManager.updateIncExDateExRs(cashinfo.getDateId());
        }
    }

    public void resetData() {
        isSort = false;
        isFilter = false;
        showCreditDebitLayout();

    }

    @Override
    public void ScreenLoad() {
        Log.d("aaaaaaaa", "ScreenLoad");
    }

    @Override
    public void resetList() {
        // Reloads the names and totals off the main thread.
        new setAdapterData().execute();
    }

    /**
     * Returns a sorted copy, oldest first; the input list is left unchanged. It swaps only on
     * strictly greater, so equal dates keep their order. Dates are re-parsed on every comparison,
     * which makes the sort O(n²) parses.
     */
    public static  List<CrDrInfo> BubbleSortAscMethod(List<CrDrInfo> item) {

        List<CrDrInfo> items = new ArrayList<>();
        items.addAll(item);

        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 1; j < items.size() - i; j++) {

                String date = items.get(j-1).getDate().trim();
                // Seconds and milliseconds come from the current time. A date that does not match
                // the 19-character form compares as "now".
                Calendar calendar = Calendar.getInstance();
                if (date.length() == 19) {
                    String[] mdate = date.split("/");
                    if (mdate.length == 3) {
                        String[] year = mdate[2].split(" ");
                        if (year.length == 3) {
                            String[] mTime = year[1].split(":");
                            if (mTime.length == 2) {
                                calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(mdate[0]));
                                calendar.set(Calendar.MONTH, Integer.valueOf(mdate[1]) - 1);
                                calendar.set(Calendar.YEAR, Integer.valueOf(year[0]));
                                calendar.set(Calendar.HOUR, Integer.valueOf(mTime[0]));
                                calendar.set(Calendar.MINUTE, Integer.valueOf(mTime[1]));
                                if (year[2].toLowerCase().equals("pm")) {
                                    if (Integer.valueOf(mTime[0]) == 12)
                                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                                    calendar.set(Calendar.AM_PM, Calendar.PM);

                                } else {
                                    if (Integer.valueOf(mTime[0]) == 12)
                                        calendar.set(Calendar.HOUR, 0);
                                    calendar.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }

                String date1 = items.get(j).getDate().trim();
                Calendar calendar1 = Calendar.getInstance();
                if (date1.length() == 19) {
                    String[] mdate = date1.split("/");
                    if (mdate.length == 3) {
                        String[] year = mdate[2].split(" ");
                        if (year.length == 3) {
                            String[] mTime = year[1].split(":");
                            if (mTime.length == 2) {
                                Log.d("aaaaaaa", "" + Integer.valueOf(mdate[0]));
                                calendar1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(mdate[0]));
                                calendar1.set(Calendar.MONTH, Integer.valueOf(mdate[1]) - 1);
                                calendar1.set(Calendar.YEAR, Integer.valueOf(year[0]));
                                calendar1.set(Calendar.HOUR, Integer.valueOf(mTime[0]));
                                calendar1.set(Calendar.MINUTE, Integer.valueOf(mTime[1]));
                                if (year[2].toLowerCase().equals("pm")) {
                                    if (Integer.valueOf(mTime[0]) == 12)
                                        calendar1.add(Calendar.DAY_OF_MONTH, -1);
                                    calendar1.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(mTime[0]) == 12)
                                        calendar1.set(Calendar.HOUR, 0);
                                    calendar1.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }

                if (calendar.getTimeInMillis() > calendar1.getTimeInMillis()) {//Swap the elements with temp
                    CrDrInfo temp = items.get(j-1);
                    items.set(j-1, items.get(j));
                    items.set(j, temp);
                }
            }
        }

        return items;
    }








    /**
     * Ascending by getTotalRs, so the largest debt comes first. Two database totals are read per
     * comparison, so n names cost O(n²) queries. Ties keep their input order.
     */
    public List<CrDrNameInfo> BubbleSortAscMethodNameList(List<CrDrNameInfo> list) {

        List<CrDrNameInfo> item=new ArrayList<>();
        item.addAll(list);
//ASC METHOD START

        for (int i = 0; i < item.size() - 1; i++) {
            for (int j = 1; j < item.size() - i; j++) {
                if (dbManager.getTotalRs(item.get(j-1).getName())>dbManager.getTotalRs(item.get(j).getName())) {//Swap the elements with temp
                    CrDrNameInfo temp = item.get(j-1);
                    item.set(j-1, item.get(j));
                    item.set(j, temp);
                }
            }
        }

//ASC METHOD END
        return item;
    }





        /**
         * The same as the ascending version, but the largest credit comes first.
         */
        public List<CrDrNameInfo> BubbleSortDscMethodNameList(List<CrDrNameInfo> list) {

        List<CrDrNameInfo> item=new ArrayList<>();
        item.addAll(list);
//DESC METHOD START

        for (int i = 0; i < item.size() - 1; i++) {
            for (int j = 1; j < item.size() - i; j++) {
                if (dbManager.getTotalRs(item.get(j-1).getName())<dbManager.getTotalRs(item.get(j).getName())) {//Swap the elements with temp
                    CrDrNameInfo temp = item.get(j-1);
                    item.set(j-1, item.get(j));
                    item.set(j, temp);
                }
            }
        }

//DESC METHOD END
        return item;
    }


    RecyclerView recyclerView;
    TextView txtNameMsg, totalCR, txtTotalRs, totalDR;
    EditText etSearchCrDr;
    CrDrAdapter crDrAdapter;

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread.
     */
    private class setAdapterData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtNameMsg.setText("Please Wait...");
        }

        @Override
        protected Void doInBackground(Void... params) {


            cashNameInfoList.clear();
            cashNameInfoList1.clear();

            // Replaces the list object, so the clear above affects only the previous list.
            cashNameInfoList1 = dbManager.fetchCrDrName();


            // A flag value of 1 means alphabetical order, ignoring case. Any other value means
            // order by date.
            if (Globle.isSortCrDrName == 1) {
                //A to Z Sorted by Name
                Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                    @Override
                    public int compare(CrDrNameInfo o1, CrDrNameInfo o2) {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });

                cashNameInfoList.addAll(cashNameInfoList1);

            } else {
                //Sorted by date, newest first; names without a date go last

                for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                    if (cashNameInfoList1.get(i).getDate() != null) {
                        cashNameInfoList.add(cashNameInfoList1.get(i));
                    }
                }

                for (int i = 0; i < cashNameInfoList.size() - 1; i++) {
                    for (int j = 1; j < cashNameInfoList.size() - i; j++) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(getDateTimeInMilli(cashNameInfoList.get(j - 1)));
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(getDateTimeInMilli(cashNameInfoList.get(j)));
                        if (calendar.getTimeInMillis() < calendar1.getTimeInMillis()) {
//SWAP ARRY
                            CrDrNameInfo temp = cashNameInfoList.get(j - 1);
                            cashNameInfoList.set(j - 1, cashNameInfoList.get(j));
                            cashNameInfoList.set(j, temp);
//SWAP ARRY
                        }

                    }
                }


                // Undated names are appended after the sorted ones, in reverse fetch order and
                // unsorted.
                for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                    if (cashNameInfoList1.get(i).getDate() == null) {
                        cashNameInfoList.add(cashNameInfoList1.get(i));
                    }
                }
            }






            return null;
        }


        protected void onPostExecute(Void result) {
            super.onPostExecute(result);



            long totalCreadit = 0;
            long totalDebit = 0;
            long Total = 0;

            // A zero total falls into the debit branch but adds nothing. Total always equals
            // credit plus debit. For example, totals 500, -200 and 0 give Total 300, credit 500
            // and debit -200. An exception stops the loop and leaves partial sums.
            try {
                for (CrDrNameInfo crDrNameInfo : cashNameInfoList) {
                    long Amount = dbManager.getTotalRs(crDrNameInfo.getName());
                    Total += Amount;
                    if (Amount > 0) {
                        totalCreadit += Amount;
                    } else {
                        totalDebit += Amount;
                    }
                }
            } catch (Exception e) {
            }

            // Formats amounts as Indian rupee currency. The debit figure stays negative when
            // formatted.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String RsTotal = format.format(Total);


            if (Total > 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
            } else if (Total < 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
            } else if (Total == 0) {
                txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
            }

            txtTotalRs.setText("Total : " + Globle.getRs(RsTotal));


            String RsCreadit = format.format(totalCreadit);
            totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(RsCreadit)));

            String RsDebit = format.format(totalDebit);
            totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(RsDebit)));
            String Sname = etSearchCrDr.getText().toString();

            // The search filters cashNameInfoList1, not the ordered list. It walks from the end,
            // so matches come out in reverse of that list's order. Matching is a case-insensitive
            // substring test.
            if (!Sname.isEmpty()) {
                List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
                for (int d = cashNameInfoList1.size() - 1; d >= 0; d--) {
                    CrDrNameInfo info = cashNameInfoList1.get(d);
                    if (info.getName().toLowerCase().contains(Sname.toLowerCase())) {
                        crDrNameInfos.add(cashNameInfoList1.get(d));
                    }
                }
                crDrAdapter.DataChange(crDrNameInfos);
            } else {

                crDrAdapter.notifyDataSetChanged();
            }


            if (cashNameInfoList.size() > 0) {
                txtNameMsg.setText("");
            }

            // The empty-list message appears only after 200 ms and reads the list size at that
            // moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cashNameInfoList.size() > 0) {
                        txtNameMsg.setText("");
                    } else
                        txtNameMsg.setText("Person Not Added...!\n\nFirst,  Add Any Person");
                }
            }, 200);
        }
    }


    private class setAscDscSorting extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the context available when the task object is built.
         */
        ProgressDialog pdLoading = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tPlease Wait, Sorting List...");
            pdLoading.setCancelable(false);
            pdLoading.show();
         }

        @Override
        protected Void doInBackground(Void... params) {
            // With sortName 0, only names with a positive total are kept, largest first. Any other
            // value keeps only negative totals, most negative first. Names with a zero total are
            // shown in neither mode. Results are appended to cashNameInfoList, which is not
            // cleared here.
            if (sortName==0) {
                List<CrDrNameInfo> list=BubbleSortDscMethodNameList(cashNameInfoList1);
                for (int j = 0; j <list.size() ; j++) {
                    if (dbManager.getTotalRs(list.get(j).getName())>0)
                cashNameInfoList.add(list.get(j));
                }
            }else{
                List<CrDrNameInfo> list=BubbleSortAscMethodNameList(cashNameInfoList1);
                for (int j = 0; j <list.size() ; j++) {
                    if (dbManager.getTotalRs(list.get(j).getName())<0)
                        cashNameInfoList.add(list.get(j));
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pdLoading.dismiss();
            crDrAdapter.notifyDataSetChanged();

            // Vibrates only when the global vibration flag is 1.
            if (Globle.vibrstion == 1) {
                Globle.vibe.vibrate(30);

            }


            if (sortName==0){
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast,
                        (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));

                TextView text = layout.findViewById(R.id.text);
                text.setText("List Sorted With Creditor Person");


                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

            }else{
                LayoutInflater inflater = getLayoutInflater();

                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast,
                        (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));

                TextView text = layout.findViewById(R.id.text);
                text.setText("List Sorted With Debtors Person.");


                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

            }
            // Scroll the list back to the top
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });





        }
    }


}
