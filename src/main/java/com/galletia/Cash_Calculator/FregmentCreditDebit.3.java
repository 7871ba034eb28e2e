package com.galletia.Cash_Calculator;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapter;
import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FregmentCreditDebit extends BaseActivity {

    boolean isFilter = false;
    /**
     * Static, so this long-press state is shared by every instance of the class.
     */
    public static Boolean isLongClock = false;

    // View Define
    Button  btnCrDrChatFilter, btnCrDrChatDeleteMulti, btnReminder, btnChatMenu, btnCrDrEdit;
    TextView txtChatName, txtChatPhno, txtChatNameFirstLatter, txtTotalRs, totalDR, totalCR, txtNameMsg;
    RecyclerView recyclerViewChat;

    RelativeLayout layoutCreditDebitChat, layoutCreditDebit, layoutSearch, layoutEdit;

    // db manager
    DBManager dbManager;

    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    List<View> mulTiDeleteViewList = new ArrayList<>();
    boolean isLongPressChat = false;
    CrDrNameInfo currentCrDrNameInfoChat;

    public void showCreditDebitLayout() {
        // Only when this flag is 1 is the name list rebuilt from the database. Otherwise the
        // cached list is kept and just the layouts are switched.
        if (Globle.nolistrefreshcode == 1) {
            if (Globle.isSortCrDrName == 1) {
                //Sort by Name
                cashNameInfoList.clear();
                cashNameInfoList1.clear();
                cashNameInfoList1 = dbManager.fetchCrDrName();
                Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                    @Override
                    public int compare(CrDrNameInfo o1, CrDrNameInfo o2) {
                        // Names are compared lowercased, so the ordering ignores case. getName()
                        // must not be null here.
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });
                // cashNameInfoList is filled in place rather than reassigned before crDrAdapter is
                // notified.
                cashNameInfoList.addAll(cashNameInfoList1);

                //Toatal
                long rsDebit = 0, rsCredi = 0, total = 0;
                try {
                    // A zero balance takes the debit branch but adds nothing. For balances 500,
                    // -200 and 0 this gives total 300, rsCredi 500 and rsDebit -200.
                    for (CrDrNameInfo rowTot : cashNameInfoList) {
                        long rsTot = dbManager.getTotalRs(rowTot.getName());
                        total = total + rsTot;
                        if (rsTot > 0) {
                            rsCredi = rsCredi + rsTot;
                        } else {
                            rsDebit = rsDebit + rsTot;
                        }
                    }
                } catch (Exception e) {
                }
                // Amounts are whole longs formatted as Indian-locale currency.
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                String moneyStringTotal = formatter.format(total);
                if (total > 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
                } else if (total < 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
                } else if (total == 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                }
                txtTotalRs.setText("Total : " + Globle.getRs(moneyStringTotal));
                String moneyStringCR = formatter.format(rsCredi);
                totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(moneyStringCR)));
                String moneyStringDR = formatter.format(rsDebit);
                // rsDebit is a sum of non-positive balances, so it is zero or negative and is
                // formatted with that sign.
                totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(moneyStringDR)));

                if (cashNameInfoList.size() > 0) {
                    txtNameMsg.setText("");
                } else {
                    txtNameMsg.setText("Person Not Added...!\n\nFirst,  Add Any Person");
                }
                crDrAdapter.notifyDataSetChanged();
            } else {
                // isFilter picks the balance-grouped order; without it the list is filled through
                // setAdapterData.
                if (isFilter) {
                    //Order: debit, then credit, then zero balance
                    cashNameInfoList.clear();
                    cashNameInfoList1.clear();
                    cashNameInfoList1 = dbManager.fetchCrDrName();
                    List<CrDrNameInfo> crInfoList = new ArrayList<>();
                    List<CrDrNameInfo> drInfoList = new ArrayList<>();
                    List<CrDrNameInfo> otherInfoList = new ArrayList<>();
                    // Walks the fetched rows from last to first, so each balance group holds its
                    // rows in reverse fetch order.
                    for (int j = cashNameInfoList1.size() - 1; j >= 0; j--) {
                        // getTotalRs is queried again for every row that is not positive, so such
                        // rows cost two lookups.
                        if (dbManager.getTotalRs(cashNameInfoList1.get(j).getName()) > 0) {
                            crInfoList.add(cashNameInfoList1.get(j));
                        } else if (dbManager.getTotalRs(cashNameInfoList1.get(j).getName()) < 0) {
                            drInfoList.add(cashNameInfoList1.get(j));
                        } else {
                            otherInfoList.add(cashNameInfoList1.get(j));
                        }
                    }

                    cashNameInfoList.addAll(drInfoList);
                    cashNameInfoList.addAll(crInfoList);
                    cashNameInfoList.addAll(otherInfoList);
                    // After filtering, cashNameInfoList1 is refilled to mirror the displayed
                    // grouped order.
                    cashNameInfoList1.clear();
                    cashNameInfoList1.addAll(cashNameInfoList);
                    //Toatal
                    long rsDebit = 0, rsCredi = 0, total = 0;
                    try {
                        for (CrDrNameInfo rowTot : cashNameInfoList) {
                            long rsTot = dbManager.getTotalRs(rowTot.getName());
                            total = total + rsTot;
                            if (rsTot > 0) {
                                rsCredi = rsCredi + rsTot;
                            } else {
                                rsDebit = rsDebit + rsTot;
                            }
                        }
                    } catch (Exception e) {
                    }
                    NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String moneyStringTotal = formatter.format(total);
                    if (total > 0) {
                        txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
                    } else if (total < 0) {
                        txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
                    } else if (total == 0) {
                        txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                    }
                    txtTotalRs.setText("Total : " + Globle.getRs(moneyStringTotal));
                    String moneyStringCR = formatter.format(rsCredi);
                    totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(moneyStringCR)));
                    String moneyStringDR = formatter.format(rsDebit);
                    totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(moneyStringDR)));

                    if (cashNameInfoList.size() > 0) {
                        txtNameMsg.setText("");
                    } else {
                        txtNameMsg.setText("Person Not Added...!\n\nFirst,  Add Any Person");
                    }
                    crDrAdapter.notifyDataSetChanged();
                } else {
                    setAdapterData();
                }
            }

            if (Globle.sloweffect == 1) {
                layoutCreditDebitChat.setAlpha(1);
                layoutCreditDebitChat.animate().alpha(0.1f).setDuration(200).start();
                // The chat layout is hidden at 190 ms, just before its 200 ms fade ends. Meanwhile
                // the list layout scales down from 1.1 and fades in over 250 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        layoutCreditDebitChat.setVisibility(View.GONE);
                    }
                }, 190);

                layoutCreditDebit.setVisibility(View.VISIBLE);
                layoutCreditDebit.setAlpha(0.1f);
                layoutCreditDebit.setScaleX(1.1f);
                layoutCreditDebit.setScaleY(1.1f);
                layoutCreditDebit.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(250).start();
            } else {
                layoutCreditDebitChat.setVisibility(View.GONE);
                layoutCreditDebit.setVisibility(View.VISIBLE);
            }
        } else {
            if (Globle.sloweffect == 1) {
                layoutCreditDebitChat.setAlpha(1);
                layoutCreditDebitChat.animate().alpha(0.1f).setDuration(200).start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        layoutCreditDebitChat.setVisibility(View.GONE);
                    }
                }, 190);

                layoutCreditDebit.setVisibility(View.VISIBLE);
                layoutCreditDebit.setAlpha(0.1f);
                layoutCreditDebit.setScaleX(1.1f);
                layoutCreditDebit.setScaleY(1.1f);
                layoutCreditDebit.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(250).start();
            } else {
                layoutCreditDebitChat.setVisibility(View.GONE);
                layoutCreditDebit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * currentCrDrNameInfoChat must already be set, with a non-empty name and a non-null phone
     * number. substring(0, 1) throws on an empty name.
     */
    public void showCreditDebitLayoutChat() {
        //Chat Layout Change
        txtChatNameFirstLatter.setText(currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase());
        txtChatName.setText(currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1));
        if (currentCrDrNameInfoChat.getPhno().isEmpty()) {
            txtChatPhno.setText("Mobile Number Not Added");
        } else {
            txtChatPhno.setText(currentCrDrNameInfoChat.getPhno());
        }

        // If any reminder exists for this name, the reminder button takes the place of the
        // initial-letter badge.
        if (dbManager.fetchReminderFromName(currentCrDrNameInfoChat.getName()).size() > 0) {
            btnReminder.setVisibility(View.VISIBLE);
            txtChatNameFirstLatter.setVisibility(View.GONE);
        } else {
            btnReminder.setVisibility(View.GONE);
            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
        }

        Globle.crDrChatAnimId = -1;
        setChatAdapterData(false, true);
        // Posted so the scroll runs after the list has been laid out, landing on the last entry.
        // With no entries the position is -1.
        recyclerViewChat.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
            }
        });

        // Setting this flag makes the next return through showCreditDebitLayout animate.
        Globle.sloweffect = 1;
        layoutCreditDebit.setAlpha(1);
        layoutCreditDebit.animate().alpha(0.1f).setDuration(200).start();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layoutCreditDebit.setVisibility(View.GONE);
            }
        }, 190);


        // Entering a chat always starts with no multi-delete selection. Fresh list instances are
        // created, so earlier references keep their old contents.
        mulTiDeleteList = new ArrayList<>();
        mulTiDeleteViewList = new ArrayList<>();
        isLongPressChat = false;
        btnCrDrChatDeleteMulti.setVisibility(View.GONE);
        btnCrDrChatFilter.setVisibility(View.VISIBLE);
        btnChatMenu.setVisibility(View.VISIBLE);
        layoutCreditDebitChat.setVisibility(View.VISIBLE);
        layoutCreditDebitChat.setAlpha(0.1f);
        layoutCreditDebitChat.setScaleX(0.9f);
        layoutCreditDebitChat.setScaleY(0.9f);
        layoutCreditDebitChat.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }


    CrDrAdapterChat crDrAdapterChat;

    //search
    List<CrDrNameInfo> deleteItemList = new ArrayList<>();
    List<View> deleteViewList = new ArrayList<>();

    /**
     * Opening search clears any long-press selection of names before the totals for all listed
     * names are recomputed.
     */
    public void showSearchLayout() {
        isLongClock = false;
        deleteItemList.clear();
        deleteViewList.clear();

        // from Layout
        layoutSearch.setVisibility(View.VISIBLE);
        layoutEdit.setVisibility(View.GONE);


        //GetTotal RS
        long rsDebit = 0, rsCredi = 0, total = 0;
        try {
            for (CrDrNameInfo rowTot : cashNameInfoList) {
                long rsTot = dbManager.getTotalRs(rowTot.getName());
                total = total + rsTot;
                if (rsTot > 0) {
                    rsCredi = rsCredi + rsTot;
                } else {
                    rsDebit = rsDebit + rsTot;
                }
            }
        } catch (Exception e) {
        }
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        String moneyStringTotal = formatter.format(total);
        if (total > 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
        } else if (total < 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
        } else if (total == 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
        }
        txtTotalRs.setText("Total : " + Globle.getRs(moneyStringTotal));
        String moneyStringCR = formatter.format(rsCredi);
        totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(moneyStringCR)));
        String moneyStringDR = formatter.format(rsDebit);
        totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(moneyStringDR)));


    }

    public void showEditLayout() {
        // from Layout
        layoutSearch.setVisibility(View.GONE);
        layoutEdit.setVisibility(View.VISIBLE);

        long rsDebit = 0, rsCredi = 0, total = 0;
        try {
            // Here the totals cover only the selected names in deleteItemList, not the whole list.
            // With nothing selected, all three totals show zero.
            for (CrDrNameInfo rowTot : deleteItemList) {
                long rsTot = dbManager.getTotalRs(rowTot.getName());
                total = total + rsTot;
                if (rsTot > 0) {
                    rsCredi = rsCredi + rsTot;
                } else {
                    rsDebit = rsDebit + rsTot;
                }
            }
        } catch (Exception e) {
        }
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        String moneyStringTotal = formatter.format(total);
        if (total > 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
        } else if (total < 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
        } else if (total == 0) {
            txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
        }
        txtTotalRs.setText("Total : " + Globle.getRs(moneyStringTotal));
        String moneyStringCR = formatter.format(rsCredi);
        totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(moneyStringCR)));
        String moneyStringDR = formatter.format(rsDebit);
        totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(moneyStringDR)));

    }

    private void setAdapterData() {
        // A new setAdapterData instance is created for every call.
        new setAdapterData().execute();
    }


    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>(), cashNameInfoList1 = new ArrayList<>();
    CrDrAdapter crDrAdapter;

    public void showbtnCrdrEdit() {
        // Edit is offered only when zero or one name is selected.
        if (deleteItemList.size() > 1) {
            btnCrDrEdit.setVisibility(View.GONE);
        } else {
            btnCrDrEdit.setVisibility(View.VISIBLE);

        }
    }


}
