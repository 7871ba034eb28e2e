package com.galletia.Cash_Calculator;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapter;
import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen holding two lists: the names (CrDrNameInfo) and the entries (CrDrInfo) of the name chosen
 * from that list, each with its own RecyclerView and adapter.
 */
public class FregmentCreditDebit extends BaseActivity {
    RecyclerView recyclerView, recyclerViewChat;
    CrDrAdapter crDrAdapter;
    CrDrAdapterChat crDrAdapterChat;
    Button btnSort, btnFilter, btnAdd, btnCrdrBack, btnCrdrDeleteAll, btnCrDrGPdf, btnCrDrChatDeleteMulti, btnCrDrChatFilter;
    Button btnChatCredit, btnChatDebit, btnChatMenu, btnMainChatMemu, btnReminder, btnCrDrEdit;
    boolean isPersonClick = false;
    boolean isSort = false;
    boolean isFilter = false;
    public static FregmentCreditDebit Instance;
    TextView txtTotalRs, totalCR, totalDR, txtChatTotalRs, txtCreditCount, txtDebitCount, txtChatNameFirstLatter, txtChatName, txtChatPhno, txtCrDrMsg, txtNameMsg;
    CustomDialog cdd;
    CustomDilogCredit cddc;
    CustomDilogDebit cddd;
    EditText etSearchCrDr;
    /**
     * Static, so the name-selection state is shared by every instance and outlives the view; it is
     * true only while deleteItemList is non-empty.
     */
    public static Boolean isLongClock = false;
    RelativeLayout layoutCreditDebit,layoutCreditDebitChat, layoutSearch, layoutbottom, layoutEdit, layoutChatName;
    /**
     * Request codes must differ from each other so each result can be told apart.
     */
    public static int REQUEST_PICK_CONTACT = 100;
    public static int CAMERA_REQUEST_D = 101;
    public static int CAMERA_REQUEST_C = 102;
    AlertDialog alertDialog;
    LinearLayout layoutbottomtotal;
    CrDrNameInfo currentCrDrNameInfoChat;
    CrDrNameInfo currentCrDrNameInfoEdit;
    DBManager dbManager;
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    /**
     * Kept in step with mulTiDeleteViewList: each selected entry sits at the same index as its
     * card view.
     */
    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    List<View> mulTiDeleteViewList = new ArrayList<>();
    int sortName = 0;
    boolean isLongPressChat = false;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    /**
     * Kept in step with deleteViewList by index; both change together in the click handlers.
     */
    List<CrDrNameInfo> deleteItemList = new ArrayList<>();
    List<View> deleteViewList = new ArrayList<>();
    boolean isStopScroll = false;
    private boolean doubleBackToExitPressedOnce = false;
    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Set on every view creation, so the static reference always points at the latest
        // instance.
        Instance = this;
        View view = inflater.inflate(R.layout.fregment_credit_debit, container, false);
        // init must run before cliclListener, because the listeners are attached to views that
        // init looks up.
        init(view);
        cliclListener();
        // Sort and filter reset each time the view is built, so a recreated view always starts
        // unsorted and unfiltered.
        isSort=false;
        isFilter=false;
        Globle.sloweffect = 0;
        showCreditDebitLayout();
        return view;
    }
    /**
     * Finds all views, opens the database and builds both adapters; the database is opened before
     * the adapters, which are handed dbManager.
     */
    public void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_cr_dr);
        btnAdd = (Button) view.findViewById(R.id.btnAdd);
        txtTotalRs = (TextView) view.findViewById(R.id.txtCrDrTotalRs);
        totalCR = (TextView) view.findViewById(R.id.totalCR);
        totalDR = (TextView) view.findViewById(R.id.totalDR);
        etSearchCrDr = (EditText) view.findViewById(R.id.etSearchCrDr);
        btnCrdrBack = (Button) view.findViewById(R.id.btnCrdrBack);
        btnCrdrDeleteAll = (Button) view.findViewById(R.id.btnCrdrDeleteAll);
        btnCrDrEdit = (Button) view.findViewById(R.id.btnCrDrEdit);
        btnMainChatMemu = (Button) view.findViewById(R.id.btnMenu);
        btnCrDrGPdf = (Button) view.findViewById(R.id.btnCrDrGPdf);
        layoutbottomtotal = (LinearLayout) view.findViewById(R.id.layoutPlus_chat);
        layoutbottom = (RelativeLayout) view.findViewById(R.id.layoutCount);
        layoutChatName = (RelativeLayout) view.findViewById(R.id.layoutChatName);
        recyclerViewChat = (RecyclerView) view.findViewById(R.id.recycler_cr_dr_chat);
        txtChatTotalRs = (TextView) view.findViewById(R.id.txtChatCount);
        txtCreditCount = (TextView) view.findViewById(R.id.txtCreditCount);
        txtDebitCount = (TextView) view.findViewById(R.id.txtDebitCount);
        txtChatNameFirstLatter = (TextView) view.findViewById(R.id.txtChatNameFirstLatter);
        txtChatName = (TextView) view.findViewById(R.id.txtChatName);
        txtChatPhno = (TextView) view.findViewById(R.id.txtChatPhno);
        txtCrDrMsg = (TextView) view.findViewById(R.id.crDrMsg);
        txtNameMsg = (TextView) view.findViewById(R.id.txtNameMsg);

        btnCrDrChatFilter = (Button) view.findViewById(R.id.btnCrDrChatFilter);
        btnCrDrChatDeleteMulti = (Button) view.findViewById(R.id.btnCrDrChatDeleteMulti);

        layoutCreditDebit = (RelativeLayout) view.findViewById(R.id.layoutCreditDebit);
        layoutCreditDebitChat = (RelativeLayout) view.findViewById(R.id.layoutCreditDebitChat);
        btnChatCredit = (Button) view.findViewById(R.id.btnChatCredit);
        btnChatDebit = (Button) view.findViewById(R.id.btnChatDebit);
        btnChatMenu = (Button) view.findViewById(R.id.btnChatMenu);
        btnReminder = (Button) view.findViewById(R.id.btnreminder);
        layoutSearch = (RelativeLayout) view.findViewById(R.id.layoutSearch);
        layoutEdit = (RelativeLayout) view.findViewById(R.id.layoutEdit);
        btnFilter = (Button) view.findViewById(R.id.btnFilter);
        btnSort = (Button) view.findViewById(R.id.btnSort);
        dbManager = new DBManager(getContext(), getActivity());
        dbManager.open();
        crDrAdapter = new CrDrAdapter(cashNameInfoList, dbManager, txtTotalRs, totalCR, totalDR, new CrDrAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CrDrNameInfo item, View view) {
                if (isLongClock) {
                    // An item that reports itself as not selected is dropped from the selection;
                    // any other item is added to it.
                    if (!item.getIsSelect()) {
                        for (int i = 0; i < deleteItemList.size(); i++) {
                            // Names match after trim and lower case, so "Ram " and "ram" count as
                            // the same name; only the first match is removed.
                            if (deleteItemList.get(i).getName().trim().toLowerCase() == item.getName().trim().toLowerCase() || deleteItemList.get(i).getName().trim().toLowerCase().equals(item.getName().trim().toLowerCase())) {
                                // Both lists are removed from at the same index, which keeps each
                                // selected name next to its row view.
                                deleteItemList.remove(i);
                                deleteViewList.remove(i);
                                break;
                            }
                        }
                    } else {
                        deleteItemList.add(item);
                        deleteViewList.add(view);
                    }
                    showbtnCrdrEdit();
                    // Selection mode lasts only while at least one name is selected; clearing the
                    // last one returns to the search layout.
                    if (deleteItemList.size() > 0) {
                        isLongClock = true;
                        showEditLayout();
                    } else {
                        isLongClock = false;
                        showSearchLayout();
                    }
                } else {
                    Globle.nolistrefreshcode = 0;
                    // The chat opens 300 ms after the tap, and item is final so the delayed
                    // Runnable can still read it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentCrDrNameInfoChat=item;
                            isPersonClick = true;
                            showCreditDebitLayoutChat();

                            int fans = Globle.bannerad;
                        }
                    }, 300);
                }
            }

            @Override
            public void onItemLongClick(CrDrNameInfo item, View view) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (!item.getIsSelect()) {
                    for (int i = 0; i < deleteItemList.size(); i++) {
                        if (deleteItemList.get(i).getName().trim().toLowerCase() == item.getName().trim().toLowerCase() || deleteItemList.get(i).getName().trim().toLowerCase().equals(item.getName().trim().toLowerCase())) {
                            deleteItemList.remove(i);
                            deleteViewList.remove(i);
                            break;
                        }
                    }
                } else {
                    deleteItemList.add(item);
                    deleteViewList.add(view);
                }

                if (deleteItemList.size() > 0) {
                    isLongClock = true;
                    showEditLayout();
                } else {
                    isLongClock = false;
                    showSearchLayout();
                }
                showbtnCrdrEdit();
            }
        },getContext());

        Globle.crDrChatAnimId = -1;
        crDrAdapterChat = new CrDrAdapterChat(cashInfoChatList, dbManager, txtChatTotalRs, new CrDrAdapterChat.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrInfo item, View viewLayoutItem, View viewLinear, View viewCardChatItem, View viewImageSellect) {
                if (isLongPressChat) {
                    // The entry and its card view are added or removed together, so the two
                    // selection lists stay the same size.
                    if(mulTiDeleteList.contains(item))
                    {
                        mulTiDeleteList.remove(item);
                        mulTiDeleteViewList.remove(viewCardChatItem);
                        viewCardChatItem.setBackgroundColor(Color.TRANSPARENT);
                        viewImageSellect.setVisibility(View.GONE);
                    }else {
                        mulTiDeleteList.add(item);
                        mulTiDeleteViewList.add(viewCardChatItem);
                        // getResources() needs the fragment to be attached, which holds while its
                        // rows can be clicked.
                        viewCardChatItem.setBackgroundColor(getResources().getColor(R.color.multidelete));
                        viewImageSellect.setVisibility(View.VISIBLE);
                    }
                    // While any entry is selected, the delete button replaces the filter and menu
                    // buttons; the last deselect brings them back.
                    if (mulTiDeleteList.size() > 0) {
                        isLongPressChat = true;
                        btnCrDrChatDeleteMulti.setVisibility(View.VISIBLE);
                        btnCrDrChatFilter.setVisibility(View.GONE);
                        btnChatMenu.setVisibility(View.GONE);
                    } else {
                        isLongPressChat = false;
                        btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                        btnCrDrChatFilter.setVisibility(View.VISIBLE);
                        btnChatMenu.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A tap on the card view itself opens no menu; only taps on the other view do.
                    if (viewLinear != viewCardChatItem) {
                        // Amounts are stored as text and must parse as a long; a negative amount
                        // opens the debit menu, while zero or a positive amount opens the credit
                        // menu.
                        if (Long.parseLong(item.getRs()) < 0) {
                            showDebitMenu(viewLayoutItem, item, viewLinear);
                        } else {
                            showCreditMenu(viewLayoutItem, item, viewLinear);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(CrDrInfo item, View viewCardChatItem, View viewImageSellect) {
                if(mulTiDeleteList.contains(item))
                {
                    mulTiDeleteList.remove(item);
                    mulTiDeleteViewList.remove(viewCardChatItem);
                    viewCardChatItem.setBackgroundColor(Color.TRANSPARENT);
                    viewImageSellect.setVisibility(View.GONE);
                }else {
                    mulTiDeleteList.add(item);
                    mulTiDeleteViewList.add(viewCardChatItem);
                    viewCardChatItem.setBackgroundColor(getResources().getColor(R.color.multidelete));
                    viewImageSellect.setVisibility(View.VISIBLE);
                }

                if (mulTiDeleteList.size() > 0) {
                    isLongPressChat = true;
                    btnCrDrChatDeleteMulti.setVisibility(View.VISIBLE);
                    btnCrDrChatFilter.setVisibility(View.GONE);
                    btnChatMenu.setVisibility(View.GONE);
                } else {
                    isLongPressChat = false;
                    btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                    btnCrDrChatFilter.setVisibility(View.VISIBLE);
                    btnChatMenu.setVisibility(View.VISIBLE);
                }
            }
        },this);
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(crDrAdapter);

        RecyclerView.LayoutManager layoutManagerChat = new LinearLayoutManager(getContext());
        recyclerViewChat.setLayoutManager(layoutManagerChat);
        recyclerViewChat.setItemAnimator(new DefaultItemAnimator());
        recyclerViewChat.setAdapter(crDrAdapterChat);

        // Posting defers the scroll until after the view is laid out and the adapter is attached,
        // so the item count is current.
        recyclerViewChat.post(new Runnable() {
            @Override
            public void run() {
                // Jump to the newest entry
                recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
            }
        });
    }
}
