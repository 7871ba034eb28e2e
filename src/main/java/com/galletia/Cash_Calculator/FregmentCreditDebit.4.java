package com.galletia.Cash_Calculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FregmentCreditDebit extends BaseActivity {


    RecyclerView recyclerViewChat;
    TextView txtChatTotalRs;
    CrDrAdapterChat crDrAdapterChat;
    DBManager dbManager;
    CrDrNameInfo currentCrDrNameInfoChat;
    boolean isPersonClick = false;
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    boolean isLongPressChat=false;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    List<CrDrNameInfo> deleteItemList=new ArrayList<>();
    RelativeLayout layoutCreditDebit, layoutCreditDebitChat, layoutbottom, layoutChatName;
    LinearLayout layoutbottomtotal;
    TextView  txtCrDrMsg,txtCreditCount, txtDebitCount;
    Button  btnCrDrChatFilter, btnCrDrChatDeleteMulti,btnChatMenu;
    EditText  etSearchCrDr;
    AlertDialog alertDialog;
    List<View> deleteViewList=new ArrayList<>();
    boolean isStopScroll=false;
    private boolean doubleBackToExitPressedOnce = false;

    public static Boolean isLongClock = false;

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Rebuilds the entry list for the selected name under the active date filter, then updates the
     * totals, colours and empty message. When isPersonClick is set, it hands the work to the async
     * loader instead.
     */
    private void setChatAdapterData(boolean isStopScroll1, boolean ismoveDropDown) {
        if (!isPersonClick) {
            List<CrDrInfo> crDrInfoList = new ArrayList<>();
            // A normal refresh resets the filter to all time and the custom range to 1 January of
            // the current year, 00:00, through today 23:59. A stop-scroll refresh keeps the
            // current filter.
            if (!isStopScroll1) {
                Globle.crDrChatAllTime = 1;
                Globle.crDrChatToday = 0;
                Globle.crDrChatYestrday = 0;
                Globle.crDrChat15day = 0;
                Globle.crDrChat30day = 0;
                Globle.crDrChat90day = 0;
                Globle.crDrChat180day = 0;
                Globle.crdrChatdate = 0;
                Globle.crDrChatStartDate = Calendar.getInstance();
                Globle.crDrChatStartDate.set(Calendar.HOUR_OF_DAY, 0);
                Globle.crDrChatStartDate.set(Calendar.MINUTE, 0);
                Globle.crDrChatStartDate.set(Calendar.DATE, 1);
                Globle.crDrChatStartDate.set(Calendar.MONTH, 0);
                Globle.crDrChatEndDate = Calendar.getInstance();
                Globle.crDrChatEndDate.set(Calendar.HOUR_OF_DAY, 23);
                Globle.crDrChatEndDate.set(Calendar.MINUTE, 59);

            }

            // Running balances below are summed in this list's order, so that order decides each
            // row's closing balance.
            crDrInfoList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName())));
            cashInfoChatList.clear();

            if (Globle.crDrChatAllTime == 1) {
                cashInfoChatList.addAll(crDrInfoList);
                long closingBal = 0;
                for (int i = 0; i < cashInfoChatList.size(); i++) {
                    // Long.parseLong throws on an empty or non-numeric amount, and nothing in this
                    // method catches it.
                    closingBal = closingBal + Long.parseLong(cashInfoChatList.get(i).getRs());
                    cashInfoChatList.get(i).setEClosingBal(closingBal + "");
                }

            } else {
                Calendar startDateCal = Calendar.getInstance();
                Calendar endDateCal = Calendar.getInstance();

                startDateCal.set(Calendar.HOUR_OF_DAY, 00);
                startDateCal.set(Calendar.MINUTE, 00);

                endDateCal.set(Calendar.HOUR_OF_DAY, 23);
                endDateCal.set(Calendar.MINUTE, 59);

                // With no period flag set, including the Today filter, the window stays today
                // 00:00 to 23:59.
                if (Globle.crDrChatYestrday == 1) {
                    startDateCal.add(Calendar.DATE, -1);
                    endDateCal.add(Calendar.DATE, -1);
                } else if (Globle.crDrChat15day == 1) {
                    startDateCal.add(Calendar.DATE, -15);
                } else if (Globle.crDrChat30day == 1) {
                    startDateCal.add(Calendar.DATE, -30);
                } else if (Globle.crDrChat90day == 1) {
                    startDateCal.add(Calendar.DATE, -90);
                } else if (Globle.crDrChat180day == 1) {
                    startDateCal.add(Calendar.DATE, -180);
                } else if (Globle.crdrChatdate == 1) {
                    // These are the same Calendar objects held in Globle, not copies.
                    startDateCal = Globle.crDrChatStartDate;
                    endDateCal = Globle.crDrChatEndDate;
                }

                // closingBal runs over every entry, including those outside the date window, so a
                // shown row's balance carries everything before it. With +500, -200, +100 and only
                // the last in range, that row shows 400.
                long closingBal = 0;

                for (int i = 0; i < crDrInfoList.size(); i++) {
                    closingBal = closingBal + Long.parseLong(crDrInfoList.get(i).getRs());
                    Calendar cal = Calendar.getInstance();
                    String date = crDrInfoList.get(i).getDate().trim();
                    // Expected format "dd/MM/yyyy hh:mm am"; an unparsable date keeps the current time
                    parseDate:
                    try {

                        // Day, month and hour must be zero-padded to reach 19 characters, e.g.
                        // "05/03/2024 09:15 am"; "5/3/2024 9:15 am" has only 16.
                        if (date.length() != 19) {
                            break parseDate;
                        }
                        String[] dtmonth = date.split("/");

                        if (dtmonth.length != 3) {
                            break parseDate;
                        }

                        String[] yr = dtmonth[2].split(" ");
                        if (yr.length != 3) {
                            break parseDate;
                        }
                        String[] hrmin = yr[1].split(":");
                        if (hrmin.length != 2) {
                            break parseDate;
                        }

                        Log.d("aaaaaaa", "" + Integer.valueOf(dtmonth[0]));
                        // If a later field fails to parse, the fields already set stay in cal, so
                        // the entry can end up with a mix of its stored date and the current time.
                        cal.set(Calendar.DATE, Integer.valueOf(dtmonth[0]));
                        cal.set(Calendar.MONTH, Integer.valueOf(dtmonth[1]) - 1);
                        cal.set(Calendar.YEAR, Integer.valueOf(yr[0]));
                        // Calendar.HOUR is the 12-hour field (0–11), paired with AM_PM below.
                        cal.set(Calendar.HOUR, Integer.valueOf(hrmin[0]));
                        cal.set(Calendar.MINUTE, Integer.valueOf(hrmin[1]));

                        // Anything other than "pm", in any case, is read as am; 12 am becomes hour
                        // 0, i.e. midnight.
                        if (!yr[2].toLowerCase().equals("pm")) {
                            try {
                                if (Integer.valueOf(hrmin[0]) == 12) {
                                    cal.set(Calendar.HOUR, 00);
                                }
                            } catch (Exception e) {

                            }

                            cal.set(Calendar.AM_PM, Calendar.AM);
                        } else {
                            try {
                                if (Integer.valueOf(hrmin[0]) == 12) {
                                    cal.add(Calendar.DATE, -1);

                                }
                            } catch (Exception e) {

                            }
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }

                    } catch (Exception e) {

                    }

                    // Bounds are inclusive and either order is accepted, so a custom range whose
                    // start falls after its end still matches the days between them.
                    if ((cal.getTimeInMillis() >= startDateCal.getTimeInMillis() && cal.getTimeInMillis() <= endDateCal.getTimeInMillis()) || (cal.getTimeInMillis() <= startDateCal.getTimeInMillis() && cal.getTimeInMillis() >= endDateCal.getTimeInMillis())) {
                        cashInfoChatList.add(crDrInfoList.get(i));
                        cashInfoChatList.get(cashInfoChatList.size()-1).setEClosingBal(closingBal + "");
                    }
                }

            }

            // These totals cover only the shown rows, so under a date filter they can differ from
            // the last row's closing balance. In the example above the total is 100 while the row
            // shows 400. debit sums only negative amounts and credit only positive ones: +500,
            // -200, -50 gives credit 500, debit -250, total 250.
            long closingBal = 0, debit = 0, credit = 0;
            for (int i = 0; i < cashInfoChatList.size(); i++) {
                closingBal = closingBal + Long.parseLong(cashInfoChatList.get(i).getRs());


                if (Long.parseLong(cashInfoChatList.get(i).getRs()) < 0) {
                    debit = debit + Long.parseLong(cashInfoChatList.get(i).getRs());
                }
                if (Long.parseLong(cashInfoChatList.get(i).getRs()) > 0) {
                    credit = credit + Long.parseLong(cashInfoChatList.get(i).getRs());
                }
            }


            // The en-IN currency format uses the rupee sign and Indian digit grouping, e.g. 100000
            // as ₹1,00,000.00.
            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String money = format.format(closingBal);

            if (closingBal > 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));

                layoutChatName.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            } else if (closingBal < 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));

                layoutChatName.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            } else if (closingBal == 0) {
                txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
                layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));

                layoutChatName.setBackgroundColor(Color.parseColor(Globle.samecolor));
            }
            txtChatTotalRs.setText(Globle.getRs(money));


            String debitRs = format.format(debit);
            if (debit > 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (debit < 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (debit == 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.blackColor));
            }
            txtDebitCount.setText("Dr. " + Globle.getRs(debitRs));


            String creditRs = format.format(credit);
            if (credit > 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (credit < 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (credit == 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
            }
            txtCreditCount.setText("Cr. " + Globle.getRs(creditRs));


            if (cashInfoChatList.size() == 0) {
                txtCrDrMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");

            } else {
                txtCrDrMsg.setText("");
            }

            crDrAdapterChat.notifyDataSetChanged();
            // This reads the field, not isStopScroll1. The field is reset at the end of every
            // call, so one stop-scroll request covers only one refresh.
            if (!isStopScroll) {
                // Posted so the scroll runs after the RecyclerView has handled the data change.
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                    }
                });
            }

        } else {
            // Cleared before the async load starts, so the next call runs synchronously unless the
            // flag is set again.
            isPersonClick = false;
            new FregmentCreditDebit.setChatAdapterDataAsync(isStopScroll1, ismoveDropDown).execute();
        }
        isStopScroll = false;
    }

    /**
     * Only tab 2 is handled. Checks run in order: open dialog, chat view (selection first, then
     * back to names), long-press mode, search text, hidden layouts, exit. Every path returns true
     * except a subscriber's second press within 2 seconds, which exits and returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (Globle.CurrentTab == 2) {

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else if (layoutCreditDebitChat.getVisibility() == View.VISIBLE) {
                // With entries selected, back only cancels the selection and reloads names.
                if (mulTiDeleteList.size() > 0) {
                    mulTiDeleteList.clear();
                    cashNameInfoList1.clear();
                    cashNameInfoList.clear();
                    // The fetched list replaces cashNameInfoList1. Sort setting 1 orders names
                    // case-insensitively; any other value shows the fetched list in reverse.
                    cashNameInfoList1 = dbManager.fetchCrDrName();
                    if (Globle.isSortCrDrName == 1) {
                        Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                            @Override
                            public int compare(CrDrNameInfo t1, CrDrNameInfo t2) {
                                return t1.getName().toLowerCase().compareTo(t2.getName().toLowerCase());
                            }
                        });
                        cashNameInfoList.addAll(cashNameInfoList1);
                    } else
                        for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                            cashNameInfoList.add(cashNameInfoList1.get(i));
                        }
                    crDrAdapterChat.notifyDataSetChanged();
                    isLongPressChat = false;
                    btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                    btnCrDrChatFilter.setVisibility(View.VISIBLE);
                    btnChatMenu.setVisibility(View.VISIBLE);


                } else {
                    showCreditDebitLayout();

                    // The check is for equality, so it fires once, on the third return to the name
                    // list.
                    Globle.updatecountforcounter++;
                    if (Globle.updatecountforcounter == 3) {
                        MainActivity.chekupdate();
                    }

                    // Each window spans two days, so the prompt can still appear on the second day
                    // if the first passes without a back press here. onetime is set back to 1 only
                    // on days outside both windows. No such day separates 20 from 21, so a backup
                    // prompt on 19 or 20 leaves the flag at 0 through 23 and the 21–23 prompt does
                    // not appear.
                    if (Globle.CurrentDAte == 10 || Globle.CurrentDAte == 11 || Globle.CurrentDAte == 19 || Globle.CurrentDAte == 20 || Globle.CurrentDAte == 29 || Globle.CurrentDAte == 30) {

                        if (Globle.onetime == 1) {

                            // The flag stays 1 when permission is missing or the backup file does
                            // not exist, so the prompt is tried again on a later back press.
                            if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);


                            } else {
                                if (DBManager.IMPORT_FILE.exists()) {

                                    // Cleared and saved before the share sheet opens, so further
                                    // back presses in the same window do not repeat it.
                                    Globle.onetime = 0;
                                    SharedPreferences prefs = getContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt(Globle.keyOneTime, Globle.onetime);
                                    editor.apply();

                                    LayoutInflater inflater = getLayoutInflater();
                                    View view = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));

                                    TextView toast = view.findViewById(R.id.text);
                                    toast.setText("Backup saving in your Gmail Draft on every 10 days.\n\nYou can do it manually at any time.");

                                    Toast toast1 = new Toast(requireActivity().getApplicationContext());
                                    toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast1.setDuration(Toast.LENGTH_LONG);
                                    toast1.setView(view);
                                    toast1.show();

                                    File backupDB = DBManager.IMPORT_FILE;
                                    // The authority must match a FileProvider declared in the
                                    // manifest; otherwise getUriForFile throws
                                    // IllegalArgumentException.
                                    Uri uriForFile = FileProvider.getUriForFile(getContext(), "com.galletia.Cash_Calc_Lite.provider", backupDB);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Backup Of Cash Counter");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "This is Backup File, Please keep it safe. \n\n" +
                                            "यदि आप अपना मोबाइल बदलना चाहते हैं या अपना फोन रीसेट करना चाहते हैं, और अपने पुराने डेटा को बैकअप रखना चाहते हैं, तो इन आसान तीन चरणों का पालन करें।\n" +
                                            "\n" +
                                            "1. इस CASH_CALCULATOR_INFO.DB बैकअप फाइल को अपने Gmail या Gmail Draft से डाउनलोड करें।\n" +
                                            "\n" +
                                            "2. इंटरनल स्टोरेज में <Cash Counter Lite> फोल्डर खोलें, फिर <Backup>\u00a0 फोल्डर खोलें, और फिर इस बैकअप फाइल को वहां पेस्ट करें।\n" +
                                            "\n" +
                                            "( बैकअप फ़ाइल का नाम केवल और केवल CASH_CALCULATOR_INFO.DB ही होना चाहिए। )\n" +
                                            "\n" +
                                            "3. अब ऐप खोलें और Menu विकल्प में <Restore Backup> पर क्लिक करें।\n" +
                                            "\n" +
                                            "(आपका एप्लिकेशन बैकअप सफलतापूर्वक पूर्ण हो गया )\n" +
                                            "\n" +
                                            "\n" +
                                            "If you want to Change your Mobile or Reset your Phone, and keep your old Data Backup, then follow these three easy steps.\n" +
                                            "\n" +
                                            "1. Download this CASH_CALCULATOR INFO.DB Backup file from your Gmail or Gmail Draft.\n" +
                                            "\n" +
                                            "2. Open <Cash Counter Lite> Folder in the internal storage, then open the <Backup> Folder, and then Paste this Backup file there.\n" +
                                            "\n" +
                                            "( The file name should be only and only CASH_CALCULATOR_INFO.DB )\n" +
                                            "\n" +
                                            "3. Now open the App and click on <Restore Backup> in the Menu option.\n" +
                                            "\n" +
                                            "(Your app backup restore successfully done)");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                    shareIntent.setType("text/html");
                                    shareIntent.setPackage("com.google.android.gm");
                                    startActivity(Intent.createChooser(shareIntent, ""));
                                }
                            }


                        }
                    } else if (Globle.CurrentDAte == 21 || Globle.CurrentDAte == 22 || Globle.CurrentDAte == 23) {

                        // Shown only to non-subscribers, once per window through the same onetime
                        // flag.
                        if (Globle.onetime == 1 && !MainActivity.mSubscribedToDelaroy) {

                            Globle.onetime = 0;
                            SharedPreferences prefs = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt(Globle.keyOneTime, Globle.onetime);
                            editor.apply();
                            CustomDialogWebView customDialogWebView = new CustomDialogWebView(getActivity(), "https://www.app-publisher.example/app-purchases.html");
                            customDialogWebView.show();


                        }
                    } else {
                        // Any other day re-arms both prompts for the next window and saves the
                        // flag.
                        Globle.onetime = 1;
                        SharedPreferences prefs = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(Globle.keyOneTime, Globle.onetime);
                        editor.apply();
                    }
                }

            } else if (isLongClock) {


                                    // Leaves long-press selection mode, drops the selected items
                                    // and views, and reloads the list.
                                    isLongClock = false;
                                    deleteItemList.clear();
                                    deleteViewList.clear();

                                    showSearchLayout();
                                    setAdapterData();

            } else if (!TextUtils.isEmpty(etSearchCrDr.getText().toString())) {

                                    // A back press with search text only clears the search.
                                    etSearchCrDr.setText("");

            } else if (layoutCreditDebitChat.getVisibility() == View.GONE && layoutCreditDebit.getVisibility() == View.GONE) {
                layoutCreditDebit.setVisibility(View.VISIBLE);
            } else {

                // Subscribers exit with a second back press within 2 seconds; others get the exit
                // dialog.
                if (MainActivity.mSubscribedToDelaroy) {
                    if (doubleBackToExitPressedOnce) {
                        MainActivity.onbackpress();
                        return false;
                    }
                    this.doubleBackToExitPressedOnce = true;
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));

                    TextView toast = view.findViewById(R.id.text);
                    toast.setText("Press Back Again to Exit.");

                    Toast toast1 = new Toast(getActivity().getApplicationContext());
                    toast1.setDuration(Toast.LENGTH_SHORT);
                    toast1.setView(view);
                    toast1.show();

                    // Handler() uses the current thread's looper, here the one that delivered the
                    // back press.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                } else {

                    CustomDailogExit cdd = new CustomDailogExit(MainActivity.instance);
                    cdd.show(getFragmentManager(), "");
                }

            }
            Log.d("cccccccccccccccc", "onBackPressed");
            return true;
        }
        // Other tabs are not handled here, but the press is still reported as consumed.
        return true;
    }
}
