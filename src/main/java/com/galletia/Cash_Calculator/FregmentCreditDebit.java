/*
 * Drives the credit/debit ledger screen: a list of persons with their net balances and, for one
 * chosen person, a chat-style list of dated credit (positive) and debit (negative) entries. Both
 * layouts live in one view; init wires two RecyclerView adapters to lists this class owns and
 * refills in place, cliclListener attaches every button, and showCreditDebitLayout and
 * showCreditDebitLayoutChat swap which layout is visible. Person data comes from DBManager and is
 * reloaded by the setAdapterData task or filtered by the setAscDscSorting task, while a person's
 * entries are loaded by setChatAdapterData or its background twin, which also compute running
 * balances and apply a date range held in Globle fields. Bulk-delete selections live in item lists
 * paired with view lists, and actions that change data go through a fingerprint prompt first when
 * Globle.figureLock is 1. Reports are written as Excel sheets with jxl, or as rows of text handed
 * to PdfWriter.
 */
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.galletia.Cash_Calculator.Database.ReminderInfo;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.Executor;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import androidx.core.content.FileProvider;
import java.io.File;
import java.text.Format;
import java.util.Calendar;
import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import java.lang.reflect.Method;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import androidx.browser.customtabs.CustomTabsIntent;
import android.os.Build;
import android.os.Environment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.galletia.Cash_Calculator.Database.IncExDate;
import com.galletia.Cash_Calculator.Database.IncExInfo;
import java.text.SimpleDateFormat;
import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.biff.RowsExceededException;

public class FregmentCreditDebit extends BaseActivity {
    /**
     * recyclerView shows persons through crDrAdapter; recyclerViewChat shows the open person's
     * entries through crDrAdapterChat, oldest at the top, so scrolling to getItemCount() - 1
     * brings the newest entry into view.
     */
    RecyclerView recyclerView, recyclerViewChat;
    CrDrAdapter crDrAdapter;
    CrDrAdapterChat crDrAdapterChat;
    // View Define
    Button btnSort, btnFilter, btnAdd, btnCrdrBack, btnCrdrDeleteAll, btnCrDrGPdf, btnCrDrChatDeleteMulti, btnCrDrChatFilter;
    /**
     * btnReminder and txtChatNameFirstLatter share one spot in the chat header: whenever one is
     * made visible the other is hidden, depending on whether the person has a reminder in the
     * database.
     */
    Button btnChatCredit, btnChatDebit, btnChatMenu, btnMainChatMemu, btnReminder, btnCrDrEdit;
    /**
     * Set true just before a person is opened. The next setChatAdapterData call sees it, clears
     * it, and hands the load to setChatAdapterDataAsync, so only the first load after opening a
     * person runs in the background; every later reload is synchronous.
     */
    boolean isPersonClick = false;
    boolean isSort = false;
    /**
     * When true, showCreditDebitLayout rebuilds the person list in the order debit, credit, zero
     * balance instead of calling setAdapterData; the sort menu items and resetData set it back to
     * false.
     */
    boolean isFilter = false;
    /**
     * Points at the most recently created view of this screen; onCreateView assigns it each time,
     * so a recreated view replaces the earlier reference.
     */
    public static FregmentCreditDebit Instance;
    /**
     * txtTotalRs, totalCR and totalDR form the header of the person list and show either the
     * totals of all persons or, in selection mode, only those of the selected persons; the
     * txtChat, txtCredit and txtDebit views form the header of the open person.
     */
    TextView txtTotalRs, totalCR, totalDR, txtChatTotalRs, txtCreditCount, txtDebitCount, txtChatNameFirstLatter, txtChatName, txtChatPhno, txtCrDrMsg, txtNameMsg;
    /**
     * The person, credit and debit dialogs are kept in fields because onActivityResult forwards
     * contact-picker and camera results to whichever of them started the request.
     */
    CustomDialog cdd;
    CustomDilogCredit cddc;
    CustomDilogDebit cddd;
    EditText etSearchCrDr;
    /**
     * True while the person list is in selection mode. Being static it is shared by all instances
     * and outlives a view; the back button, a finished delete, the back key and showSearchLayout
     * all reset it to false.
     */
    public static Boolean isLongClock = false;
    /**
     * layoutCreditDebit and layoutCreditDebitChat are the two screens swapped by
     * showCreditDebitLayout and showCreditDebitLayoutChat; layoutSearch and layoutEdit are the two
     * bars swapped by showSearchLayout and showEditLayout.
     */
    RelativeLayout layoutCreditDebit,layoutCreditDebitChat, layoutSearch, layoutbottom, layoutEdit, layoutChatName;
    /**
     * Request codes checked by onActivityResult: this one goes to the person dialog cdd,
     * CAMERA_REQUEST_C to the credit dialog cddc and CAMERA_REQUEST_D to the debit dialog cddd.
     */
    public static int REQUEST_PICK_CONTACT = 100;
    public static int CAMERA_REQUEST_D = 101;
    public static int CAMERA_REQUEST_C = 102;
    /**
     * Holds the last confirmation dialog shown, so that onBackPressed can close it first while it
     * is still on screen before handling anything else.
     */
    AlertDialog alertDialog;
    /**
     * The bottom totals bar of the chat layout; its background, like layoutbottom and
     * layoutChatName, follows the sign of the open person's balance.
     */
    LinearLayout layoutbottomtotal;
    /**
     * The person whose entries are open. Every chat button, chat menu, export and loader reads it,
     * so it must be set before showCreditDebitLayoutChat runs; the person tap sets it inside the
     * delayed runnable right before that call.
     */
    CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * The one selected person handed to CustomDialog by the edit button; it is taken from
     * deleteItemList only when exactly one person is selected.
     */
    CrDrNameInfo currentCrDrNameInfoEdit;
    // db manager
    DBManager dbManager;
    /**
     * The list object crDrAdapter and CustomDialog were given. It is never reassigned, only
     * cleared and refilled, so that those holders keep seeing the current persons; assigning a new
     * list would leave the adapter drawing the old one.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    /**
     * The full person list as last fetched, used as the source for search, the sort tasks and
     * CustomDilogPerson. Unlike cashNameInfoList it is reassigned to new list objects freely,
     * because the adapter does not hold it.
     */
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    /**
     * Chat entries picked for bulk delete, matched with List.contains and List.remove;
     * mulTiDeleteViewList receives the card view of each so the delete can animate exactly those
     * rows.
     */
    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    List<View> mulTiDeleteViewList = new ArrayList<>();
    /**
     * Chooses the mode of setAscDscSorting: 0 keeps creditors (positive totals) largest first, any
     * other value keeps debtors (negative totals) most negative first.
     */
    int sortName = 0;
    /**
     * True while chat entries are being picked for bulk delete; it turns taps into toggles and
     * swaps the filter and menu buttons for the delete-many button.
     */
    boolean isLongPressChat = false;
    /**
     * Entries shown in the chat list, each carrying its running balance in EClosingBal.
     * crDrAdapterChat holds this object, so both loaders clear and refill it rather than assign a
     * new list.
     */
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    /**
     * Persons selected in the list view. Kept in step with deleteViewList, which holds their row
     * views for the delete animation.
     */
    //search
    List<CrDrNameInfo> deleteItemList = new ArrayList<>();
    List<View> deleteViewList = new ArrayList<>();
    /**
     * Set true right before a reload that follows an in-place change, so that setChatAdapterData
     * leaves the scroll position alone; setChatAdapterData sets it back to false at its end in
     * both of its paths.
     */
    boolean isStopScroll = false;
    /**
     * Armed by the first back press at the outermost level for subscribers and cleared by a
     * handler 2000 ms later; a second press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * The storage permissions checked and requested together before the backup is exported or
     * shared, and before the periodic backup offer in onBackPressed.
     */
    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Builds the view in a fixed order: init must find the views and create the adapters before
     * cliclListener attaches listeners that use them, and only then is the list layout shown.
     * Globle.sloweffect is zeroed so this first showCreditDebitLayout swaps layouts without the
     * fade animation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Assigned before anything else so that code reaching FregmentCreditDebit.Instance during
        // setup already finds this object.
        Instance = this;
        View view = inflater.inflate(R.layout.fregment_credit_debit, container, false);
        // init also opens the database, which every later step here reads.
        init(view);
        cliclListener();
        // Both view-mode flags start false, so showCreditDebitLayout falls through to its plain
        // reload path unless Globle.nolistrefreshcode asks for the rebuilt, name-sorted path.
        isSort=false;
        isFilter=false;
        Globle.sloweffect = 0;
        // Shows the list layout; whether it also rebuilds the data depends on
        // Globle.nolistrefreshcode as left by earlier screens.
        showCreditDebitLayout();
        return view;
    }
    /**
     * Looks up every view of the layout, opens the database once, and creates both adapters with
     * the callbacks that drive selection mode on the person list and on the chat list. The
     * adapters receive cashNameInfoList and cashInfoChatList, which later code refills in place
     * and never replaces.
     */
    public void init(View view) {
        // All views are looked up in the inflated view passed in; nothing here reads the
        // activity's own views.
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

        // The chat filter and the delete-many button share the header and are swapped by the chat
        // selection callbacks.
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
        // Only the first call opens a DBManager; a later init on the same object reuses it, so the
        // database is not opened twice.
        if (dbManager == null) {
            dbManager = new DBManager(getContext(), getActivity());
            dbManager.open();
        }
        // Besides the list, the adapter gets the database and the three total TextViews. A tap in
        // selection mode toggles the person; otherwise it opens that person's entries. A long
        // press always toggles and may start or end selection mode.
        crDrAdapter = new CrDrAdapter(cashNameInfoList, dbManager, txtTotalRs, totalCR, totalDR, new CrDrAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CrDrNameInfo item, View view) {
                // In selection mode the tap edits the selection instead of opening the person.
                if (isLongClock) {
                    // The item's selection flag as it reads when the callback runs decides the
                    // direction: false means the person is removed from the selection, true means
                    // it is added.
                    if (!item.getIsSelect()) {
                        // Finds the selected entry by trimmed, lower-cased name, so " Anchor" and
                        // "anchor" match, and removes only the first match. The view at the same
                        // index is removed too, which keeps deleteItemList and deleteViewList
                        // index-aligned for the delete animation.
                        for (int i = 0; i < deleteItemList.size(); i++) {
                            if (deleteItemList.get(i).getName().trim().toLowerCase() == item.getName().trim().toLowerCase() || deleteItemList.get(i).getName().trim().toLowerCase().equals(item.getName().trim().toLowerCase())) {
                                deleteItemList.remove(i);
                                deleteViewList.remove(i);
                                break;
                            }
                        }
                    } else {
                        // Adding appends the person and its row view together at the same index.
                        deleteItemList.add(item);
                        deleteViewList.add(view);
                    }
                    // The edit button is re-evaluated after every toggle; it stays visible only
                    // while at most one person is selected.
                    showbtnCrdrEdit();
                    // An empty selection leaves selection mode and puts back the search bar and
                    // the totals of all persons; any other size shows the edit bar with the totals
                    // of the selection only.
                    if (deleteItemList.size() > 0) {
                        isLongClock = true;
                        showEditLayout();
                    } else {
                        isLongClock = false;
                        showSearchLayout();
                    }
                } else {
                    // Zero means that the next return to the list only swaps layouts; entry
                    // deletes and sign changes set it to 1 so the list and totals are rebuilt on
                    // return.
                    Globle.nolistrefreshcode = 0;
                    // The person opens 300 ms after the tap, posted to a Handler on the main
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both fields must be set before showCreditDebitLayoutChat: it reads
                            // the person for the header and the loaders, and isPersonClick makes
                            // its first load run as a background task.
                            currentCrDrNameInfoChat=item;
                            isPersonClick = true;
                            showCreditDebitLayoutChat();

                            int fans = Globle.bannerad;
                        }
                    }, 300);
                }
            }

            // A long press vibrates when vibration is on, toggles the person by the same name rule
            // as a tap, enters or leaves selection mode by the resulting size, and only then
            // updates the edit button.
            @Override
            public void onItemLongClick(CrDrNameInfo item, View view) {
                // Globle.vibrstion set to 1 turns on the 30 ms haptic pulse that nearly every
                // handler in this file gives.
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

                // Unlike a tap, a long press can start selection mode: the first added person
                // turns isLongClock on here.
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

        // -1 is the value this file sets before a plain load; bulk changes set -2 and a
        // single-entry change sets that entry's id.
        Globle.crDrChatAnimId = -1;
        // The chat adapter gets the entry list, the database and the total TextView. Its tap
        // callback reports the tapped card and inner views; a tap either toggles bulk selection or
        // opens the credit or debit menu, and a long press always toggles.
        crDrAdapterChat = new CrDrAdapterChat(cashInfoChatList, dbManager, txtChatTotalRs, new CrDrAdapterChat.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrInfo item, View viewLayoutItem, View viewLinear, View viewCardChatItem, View viewImageSellect) {
                // While picking entries, a tap adds or removes the entry. When added the card is
                // tinted with the multidelete colour and its tick shown; when removed the card
                // turns transparent and the tick is hidden.
                if (isLongPressChat) {
                    if(mulTiDeleteList.contains(item))
                    {
                        mulTiDeleteList.remove(item);
                        // The card view is removed by identity alongside the entry, so the two
                        // lists stay in step as long as each entry arrives with its own card.
                        mulTiDeleteViewList.remove(viewCardChatItem);
                        viewCardChatItem.setBackgroundColor(Color.TRANSPARENT);
                        viewImageSellect.setVisibility(View.GONE);
                    }else {
                        mulTiDeleteList.add(item);
                        mulTiDeleteViewList.add(viewCardChatItem);
                        viewCardChatItem.setBackgroundColor(getResources().getColor(R.color.multidelete));
                        viewImageSellect.setVisibility(View.VISIBLE);
                    }
                    // The header buttons follow the selection size: with at least one entry only
                    // the delete-many button shows; with none the filter and menu buttons return
                    // and picking ends.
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
                    // When the adapter reports the same view object for both of these arguments,
                    // no menu opens.
                    if (viewLinear != viewCardChatItem) {
                        // The sign of the stored amount picks the menu: "-250" opens the debit
                        // menu, while "250" and "0" open the credit menu.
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
                // A long press needs no mode: it toggles the entry directly, and the first entry
                // added starts picking.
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
        // Each list gets its own vertical LinearLayoutManager and default item animator; one
        // layout manager cannot be attached to two RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(crDrAdapter);

        RecyclerView.LayoutManager layoutManagerChat = new LinearLayoutManager(getContext());
        recyclerViewChat.setLayoutManager(layoutManagerChat);
        recyclerViewChat.setItemAnimator(new DefaultItemAnimator());
        recyclerViewChat.setAdapter(crDrAdapterChat);

        // Posted so it runs after the first layout pass, when the RecyclerView knows how many
        // items it holds.
        recyclerViewChat.post(new Runnable() {
            @Override
            public void run() {
                // Jump to the newest entry
                recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
            }
        });
    }

    /**
     * Attaches the handler of every button and the search watcher. Most handlers vibrate for 30 ms
     * when Globle.vibrstion is 1, and those that change or delete data go through a fingerprint
     * prompt first when Globle.figureLock is 1.
     */
    private void cliclListener() {

        btnMainChatMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main menu opens before the vibration; the menu builder itself decides which
                // items are visible.
                showMainMenu(v);
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
            }
        });

        // Adds a new person through CustomDialog; the dialog updates the shared list and totals
        // itself.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // ScreenLoad only writes a log line in this class.
                ScreenLoad();
                // An id of -1 with a null person makes CustomDialog add a new person; the edit
                // button below passes the person's id and object instead. The dialog gets the
                // shared list, adapter, total views and empty-list message so it can update them
                // itself.
                cdd = new CustomDialog(getActivity(), dbManager, crDrAdapter, cashNameInfoList, txtTotalRs,
                        totalCR, totalDR, -1, null, recyclerView, null, txtNameMsg);
                cdd.show();

            }
        });

        // Adds a credit entry to the open person.
        btnChatCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Opens the credit dialog for the open person with id -1 and no entry, meaning a
                // new entry. The dialog receives the shared chat list, its adapter and the views
                // whose colours and totals depend on the balance; currentCrDrNameInfoChat must
                // already be set.
                cddc = new CustomDilogCredit(getActivity(), dbManager, crDrAdapterChat,
                        cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs,
                        txtCreditCount, -1, null, currentCrDrNameInfoChat,
                        recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName,
                        txtCrDrMsg);
                cddc.show();
            }
        });

        // The back arrow of the edit bar: leaves person selection mode without changing data.
        btnCrdrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Leaving selection mode clears both parallel lists, restores the search bar and
                // full totals, then reloads the person list in the background so the adapter
                // redraws rows without their selected look.
                isLongClock = false;
                deleteItemList.clear();
                deleteViewList.clear();
                showSearchLayout();
                setAdapterData();

            }
        });

        // Deletes every selected person after an optional fingerprint and a confirmation. The
        // message names the person and shows the balance when exactly one is selected; otherwise
        // it asks about all selected persons.
        btnCrdrDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // With the finger lock on, the confirmation appears only from
                // onAuthenticationSucceeded; an error or a failed try leaves everything as it was.
                if (Globle.figureLock == 1) {

                    // The prompt's callbacks run on the main thread's executor, so they can build
                    // dialogs and touch views directly.
                    Executor newExecutor = ContextCompat.getMainExecutor(requireContext());

                    // The prompt is attached to Globle.fregActivity, the activity the biometric
                    // library hosts it on.
                    androidx.biometric.BiometricPrompt mBiometricPrompt = new androidx.biometric.BiometricPrompt(Globle.fregActivity, newExecutor,
                            new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                                // An error, including the Cancel button, ends the flow without any
                                // change.
                                @Override
                                public void onAuthenticationError(int errorCode,
                                                                  CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);

                                    // The generic text stays when more than one person is
                                    // selected.
                                    String msgg = "Are You Sure To Delete All Selected Person ?";

                                    // With exactly one selected person the message shows the name
                                    // in brackets and that person's net total as currency.
                                    if (deleteItemList.size() > 0) {

                                        if (deleteItemList.size() == 1) {

                                            // The en-IN locale makes NumberFormat produce
                                            // Indian-rupee currency text, which Globle.getRs then
                                            // adjusts for display.
                                            Locale locale = new Locale("en", "IN");
                                            NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                                            // getTotalRs gives the person's net amount; a positive
                                            // value means the person's entries sum to a credit.
                                            String rs = fmt.format(Long.valueOf(dbManager.getTotalRs(
                                                    deleteItemList.get(0).getName())));

                                            msgg = "Are You Sure To Delete ? " + "\n " +
                                                    "\n[ " + deleteItemList.get(0).getName() + " ]" +
                                                    "\n\n( " + Globle.getRs(rs) + " )\n";
                                        }

                                    }

                                    // The dialog is cancelable, so a tap outside or back closes it
                                    // without deleting; only Yes deletes. It is kept in
                                    // alertDialog so onBackPressed can close it.
                                    alertDialog = new AlertDialog.Builder(getContext())
                                            .setMessage(msgg).setCancelable(true)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }

                                                    // The clear sound plays only when Globle.sound is 1.
                                                    if (Globle.sound == 1) {
                                                        Globle.clearsound.start();
                                                    }

                                                    // Each selected row shrinks and fades to nothing
                                                    // over 500 ms; alpha and scale are first reset to 1
                                                    // so the animation always starts from full size.
                                                    for (int i = 0; i < deleteViewList.size(); i++) {

                                                        deleteViewList.get(i).setAlpha(1);
                                                        deleteViewList.get(i).setScaleX(1);
                                                        deleteViewList.get(i).setScaleY(1);
                                                        deleteViewList.get(i).animate().alpha(0)
                                                                .scaleX(0).scaleY(0)
                                                                .setDuration(500)
                                                                .start();
                                                    }

                                                    // After 450 ms the rows are snapped back to full
                                                    // size before the data changes. The views belong to
                                                    // the RecyclerView and are rebound to other persons
                                                    // after the reload, so leaving them shrunk would
                                                    // hide unrelated rows.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            for (int i = 0; i < deleteViewList.size(); i++) {

                                                                deleteViewList.get(i).setAlpha(1);
                                                                deleteViewList.get(i).setScaleX(1);
                                                                deleteViewList.get(i).setScaleY(1);
                                                                deleteViewList.get(i).animate().alpha(1)
                                                                        .scaleX(1).scaleY(1)
                                                                        .setDuration(1)
                                                                        .start();
                                                            }

                                                            // Persons are deleted by name, not by id.
                                                            for (CrDrNameInfo cf : deleteItemList) {
                                                                dbManager.deleteCrDrName(cf.getName());
                                                            }

                                                            // Selection state is cleared before the reload so
                                                            // the reloaded rows are drawn unselected, and
                                                            // showSearchLayout puts back the search bar.
                                                            isLongClock = false;
                                                            deleteItemList.clear();
                                                            deleteViewList.clear();
                                                            showSearchLayout();
                                                            setAdapterData();
                                                        }
                                                    }, 450);


                                                }

                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                                // No closes the confirmation with only the
                                                // vibration.
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }

                                                }
                                            }).show();

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                    // The biometric library requires a negative button text when device
                    // credentials are not allowed; pressing Cancel ends the prompt through
                    // onAuthenticationError, which changes nothing here.
                    androidx.biometric.BiometricPrompt.PromptInfo biometricPrompt =
                            new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                    // Nothing else happens until one of the callbacks above runs.
                    mBiometricPrompt.authenticate(biometricPrompt);
                } else {

                    // Without the finger lock the same message is built and the same confirmation
                    // and delete run at once.
                    String msgg = "Are You Sure To Delete All Selected Person ?";

                    if (deleteItemList.size() > 0) {

                        if (deleteItemList.size() == 1) {

                            Locale locale = new Locale("en", "IN");
                            NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                            String rs = fmt.format(Long.valueOf(dbManager.getTotalRs(
                                    deleteItemList.get(0).getName())));

                            msgg = "Are You Sure To Delete ? " + "\n " +
                                    "\n[ " + deleteItemList.get(0).getName() + " ]" +
                                    "\n\n( " + Globle.getRs(rs) + " )\n";
                        }

                    }

                    // Same confirmation, animation timing and delete as in the fingerprint path.
                    alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(msgg).setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }

                                    for (int i = 0; i < deleteViewList.size(); i++) {

                                        deleteViewList.get(i).setAlpha(1);
                                        deleteViewList.get(i).setScaleX(1);
                                        deleteViewList.get(i).setScaleY(1);
                                        deleteViewList.get(i).animate().alpha(0)
                                                .scaleX(0).scaleY(0)
                                                .setDuration(500)
                                                .start();
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            for (int i = 0; i < deleteViewList.size(); i++) {

                                                deleteViewList.get(i).setAlpha(1);
                                                deleteViewList.get(i).setScaleX(1);
                                                deleteViewList.get(i).setScaleY(1);
                                                deleteViewList.get(i).animate().alpha(1)
                                                        .scaleX(1).scaleY(1)
                                                        .setDuration(1)
                                                        .start();
                                            }

                                            for (CrDrNameInfo cf : deleteItemList) {
                                                dbManager.deleteCrDrName(cf.getName());
                                            }

                                            isLongClock = false;
                                            deleteItemList.clear();
                                            deleteViewList.clear();
                                            showSearchLayout();
                                            setAdapterData();
                                        }
                                    }, 450);


                                }

                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                }
                            }).show();

                }

            }
        });

        // Edits the selected person. The dialog opens only when exactly one person is selected;
        // with none or several the tap does nothing beyond the vibration and the log line.
        btnCrDrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Editing a person is guarded by the finger lock like the deletes.
                if (Globle.figureLock == 1) {

                    Executor newExecutor = ContextCompat.getMainExecutor(getContext());

                    androidx.biometric.BiometricPrompt mBiometricPrompt = new androidx.biometric.BiometricPrompt(Globle.fregActivity, newExecutor,
                            new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);

                                    Log.d("aaaaaaaaa", deleteItemList.size() + "");

                                    if (deleteItemList.size() == 1) {
                                        // The one selected person is remembered so the dialog
                                        // edits that record.
                                        currentCrDrNameInfoEdit = deleteItemList.get(0);

                                        // The person's string id is parsed as an int and passed
                                        // with the person, which puts CustomDialog in edit mode;
                                        // when it completes, showSearchLayout ends selection mode
                                        // and shows the totals of all persons.
                                        cdd = new CustomDialog(getActivity(), dbManager, crDrAdapter, cashNameInfoList,
                                                txtTotalRs, totalCR, totalDR,
                                                Integer.parseInt(currentCrDrNameInfoEdit.getId()),
                                                currentCrDrNameInfoEdit, recyclerView,
                                                new CustomDialog.OnCompleteListener() {
                                                    @Override
                                                    public void OnComplete() {
                                                        showSearchLayout();
                                                    }
                                                }, txtNameMsg);
                                        cdd.show();
                                    }
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                    androidx.biometric.BiometricPrompt.PromptInfo biometricPrompt =
                            new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                    mBiometricPrompt.authenticate(biometricPrompt);

                } else {

                    Log.d("aaaaaaaaa", deleteItemList.size() + "");

                    // Same single-selection rule as the fingerprint path.
                    if (deleteItemList.size() == 1) {
                        currentCrDrNameInfoEdit = deleteItemList.get(0);

                        cdd = new CustomDialog(getActivity(), dbManager, crDrAdapter, cashNameInfoList,
                                txtTotalRs, totalCR, totalDR,
                                Integer.parseInt(currentCrDrNameInfoEdit.getId()),
                                currentCrDrNameInfoEdit, recyclerView,
                                new CustomDialog.OnCompleteListener() {
                                    @Override
                                    public void OnComplete() {
                                        showSearchLayout();
                                    }
                                }, txtNameMsg);
                        cdd.show();
                    }

                }

            }
        });

        // Adds a debit entry to the open person.
        btnChatDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Opens the debit dialog for a new entry of the open person, mirroring the credit
                // button but passing txtDebitCount as the count view.
                cddd = new CustomDilogDebit(getActivity(), dbManager, crDrAdapterChat,
                        cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs,
                        txtDebitCount, -1, null, currentCrDrNameInfoChat, recyclerViewChat,
                        layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                cddd.show();
            }
        });

        // Export menu for the selected persons: an Excel workbook through saveGroupExcel or a PDF
        // through saveAllPersonPdf, both built from deleteItemList.
        btnCrDrGPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the tapped button.
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            case R.id.item_excel:

                                // When write permission is missing only the request is made, with
                                // request code 1; the export runs on a later tap once permission
                                // is granted.
                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // saveGroupExcel writes its sheet in the background and offers
                                    // the file when done.
                                    new saveGroupExcel().execute();
                                }

                                break;

                            case R.id.item_pdf:

                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // Globle.pdf_auto is set to 1 before each PDF save in this
                                    // file.
                                    Globle.pdf_auto = 1;
                                    // The PDF goes into the group report folder and lists only the
                                    // selected persons, each with entries oldest first.
                                    saveAllPersonPdf("Credit Debit Group Single Report", deleteItemList);
                                }

                                break;

                            // For this item only the permission is checked here.
                            case R.id.item_pdf_sort:


                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                }
                                break;


                        }
                        return true;
                    }
                });

                // pdf_exl_counter supplies the item ids switched on above.
                popupMenu.getMenuInflater().inflate(R.menu.pdf_exl_counter, popupMenu.getMenu());
                popupMenu.getMenu();

                // Force the popup to show item icons
                try {
                    // Reads PopupMenu's private mPopup helper and calls its setForceShowIcon(true)
                    // so icons appear next to the items; any reflection failure is swallowed and
                    // the menu opens without icons.
                    Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                    mFieldPopup.setAccessible(true);
                    Object mPopup = mFieldPopup.get(popupMenu);
                    mPopup.getClass()
                            .getDeclaredMethod("setForceShowIcon", new Class[]{Boolean.TYPE})
                            .invoke(mPopup, new Object[]{Boolean.valueOf(true)});
                } catch (Exception e) {
                }

                popupMenu.show();
            }
        });

        // Opens the chat menu of the open person (exports, reminder, delete all) after the
        // vibration.
        btnChatMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                showMenu(v);

            }
        });

        // Opens the report menu for every listed person: Excel, PDF, name-sorted PDF and a
        // statement dialog.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                pdfandexcel(v);
            }


            // Builds the report popup. Each report item first needs write permission; without it
            // only the permission request is made.
            private void pdfandexcel(View view) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            case R.id.item_excel:
                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // saveExcel writes every person in cashNameInfoList, in the
                                    // current list order, into one sheet.
                                    new saveExcel().execute();
                                }

                                break;

                            case R.id.item_pdf:


                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    Globle.pdf_auto = 1;
                                    // Same PDF layout as the group export but over every listed
                                    // person, into the single report folder.
                                    saveAllPersonPdf("Credit Debit Single Report", cashNameInfoList);
                                }

                                break;

                            case R.id.item_pdf_sort:


                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // A copy is sorted so that the on-screen order of
                                    // cashNameInfoList is left untouched.
                                    Globle.pdf_auto = 1;
                                    // Sorted by name as the list's A to Z sort does.
                                    List<CrDrNameInfo> sorted = new ArrayList<>(cashNameInfoList);
                                    // Lower-cases both names before comparing, so "apple" sorts
                                    // before "Banana"; a plain compareTo would put every capital
                                    // letter first.
                                    Collections.sort(sorted, (a, b) -> a.getName().toLowerCase().compareTo(b.getName().toLowerCase()));
                                    saveAllPersonPdf("Credit Debit Single Report", sorted);
                                }

                                break;

                            // Opens the statement dialog over all listed persons; no storage
                            // permission is checked for it.
                            case R.id.statement:
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                CustomDilogStatement customDilogStatement =
                                        new CustomDilogStatement(getActivity(), cashNameInfoList);
                                customDilogStatement.setCancelable(true);
                                customDilogStatement.show();
                                break;

                        }
                        return true;
                    }
                });

                // pdf_excel defines the item ids handled by the switch above.
                popupMenu.getMenuInflater().inflate(R.menu.pdf_excel, popupMenu.getMenu());

                // Force the popup to show item icons
                try {
                    Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                    mFieldPopup.setAccessible(true);
                    Object mPopup = mFieldPopup.get(popupMenu);
                    mPopup.getClass()
                            .getDeclaredMethod("setForceShowIcon", new Class[]{Boolean.TYPE})
                            .invoke(mPopup, new Object[]{Boolean.valueOf(true)});
                } catch (Exception e) {
                }

                popupMenu.show();
            }
        });

        // The sort menu opens only when at least one person is listed; otherwise a long toast
        // tells the user to add a person first.
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cashNameInfoList.size() > 0) {
                    filter_menu(v);

                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }
                } else {
                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }

                    // A custom toast layout is inflated and used as the toast's view, then centred
                    // vertically.
                    LayoutInflater li = getLayoutInflater();
                    View layout = li.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("First, Add Person By Click The Below Green Button." +
                            "\n\n" + "\u092a\u0939\u0932\u0947, \u0928\u0940\u091a\u0947 \u0926\u093f\u090f \u0917\u090f \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0915\u0947 \u0935\u094d\u092f\u0915\u094d\u0924\u093f \u091c\u094b\u0921\u093c\u0947\u0902\u0964");
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }

            // Builds the sort popup. Default and A to Z change Globle.isSortCrDrName and save it
            // in shared preferences so later loads keep that order; creditor and debtor run the
            // setAscDscSorting task and are not saved.
            private void filter_menu(View view) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            case R.id.item_default:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                // 0 selects time order: the next setAdapterData run lists dated
                                // persons newest first.
                                Globle.isSortCrDrName = 0;
                                isSort = false;
                                // The shown list is emptied at once and refilled when the
                                // background task ends, so the notifyDataSetChanged below first
                                // draws an empty list for that moment.
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                // Assigns a freshly fetched list; the cleared old object is
                                // dropped.
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                // The actual refill happens in the task's onPostExecute on the
                                // main thread.
                                setAdapterData();

                                LayoutInflater li = getLayoutInflater();
                                View layout = li.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("List Sorted As Time Wise (Default)");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                                crDrAdapter.notifyDataSetChanged();
                                // Saved under Globle.PrefIsSortCRDRName in Globle.myPref; apply
                                // updates the preferences in memory at once and writes them to
                                // disk in the background.
                                SharedPreferences.Editor editor = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                                editor.putInt(Globle.PrefIsSortCRDRName, Globle.isSortCrDrName);
                                editor.apply();

                                break;

                            case R.id.item_atoz:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                // 1 selects name order; unlike the default case the list is
                                // rebuilt here synchronously.
                                Globle.isSortCrDrName = 1;
                                isSort = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                // Case-insensitive name order, for example "apple", "Banana",
                                // "cherry".
                                Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                                    @Override
                                    public int compare(CrDrNameInfo crDrNameInfo, CrDrNameInfo t1) {
                                        return crDrNameInfo.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
                                    }
                                });
                                // The shown list is filled from the sorted full list, so both hold
                                // the same order.
                                cashNameInfoList.addAll(cashNameInfoList1);
                                LayoutInflater li1 = getLayoutInflater();
                                View layout1 = li1.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text1 = layout1.findViewById(R.id.text);
                                text1.setText("List Sorted From A to Z");
                                Toast toast1 = new Toast(getActivity().getApplicationContext());
                                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast1.setDuration(Toast.LENGTH_SHORT);
                                toast1.setView(layout1);
                                toast1.show();

                                // Posted so the scroll to the top runs after the adapter has been
                                // told about the new order.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        recyclerView.smoothScrollToPosition(0);

                                    }
                                });
                                crDrAdapter.notifyDataSetChanged();
                                // The name order is saved so setAdapterData and
                                // showCreditDebitLayout keep using it later.
                                SharedPreferences.Editor editor1 = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                                editor1.putInt(Globle.PrefIsSortCRDRName, Globle.isSortCrDrName);
                                editor1.apply();

                                break;


                            // Creditors only: both lists are emptied and refetched, sortName picks
                            // the mode, and the task appends the filtered, sorted persons to the
                            // emptied shown list.
                            case R.id.item_creditor:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                // isFilter is cleared so a later showCreditDebitLayout does not
                                // switch to the debit-credit-zero order.
                                isFilter = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                sortName = 0;
                                // A new task object is made for each run, since an AsyncTask can
                                // execute only once.
                                new setAscDscSorting().execute();

                                break;

                            // Debtors only: the same path with sortName 1.
                            case R.id.item_debtor:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                isFilter = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                sortName = 1;
                                new setAscDscSorting().execute();

                                break;
                        }
                        return true;
                    }
                });
                popupMenu.getMenuInflater().inflate(R.menu.filter_menu, popupMenu.getMenu());

                // Force the popup to show item icons
                try {
                    Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                    mFieldPopup.setAccessible(true);
                    Object mPopup = mFieldPopup.get(popupMenu);
                    mPopup.getClass()
                            .getDeclaredMethod("setForceShowIcon", new Class[]{Boolean.TYPE})
                            .invoke(mPopup, new Object[]{Boolean.valueOf(true)});
                } catch (Exception e) {
                }

                popupMenu.show();
            }
        });

        // Opens the date-range filter for the open person's entries; on save the entries are
        // reloaded keeping the ranges the dialog placed in the Globle fields, and the list is
        // scrolled to the newest entry.
        btnCrDrChatFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }


                CustomDilogFilter customDilogFilter = new CustomDilogFilter(getActivity(),
                        Globle.FilterData.CrDrChat, new SettingDilog.SettingSave() {
                    @Override
                    public void Callback() {

                        // Marks the reload as a plain load rather than a change to one entry.
                        Globle.crDrChatAnimId = -1;
                        // true keeps the filter fields; false would reset them to all time before
                        // loading.
                        setChatAdapterData(true, false);

                        // Posted after the reload so the scroll targets the new last position.
                        recyclerViewChat.post(new Runnable() {
                            @Override
                            public void run() {

                                recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                            }
                        });
                    }
                });

                customDilogFilter.setCancelable(true);
                customDilogFilter.show();

            }
        });

        // Deletes the picked chat entries after an optional fingerprint and a confirmation that
        // shows their combined amount.
        btnCrDrChatDeleteMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // With the lock on, the sum and confirmation are built only after a successful
                // fingerprint.
                if (Globle.figureLock == 1) {


                    Executor newExecutor = ContextCompat.getMainExecutor(getContext());

                    androidx.biometric.BiometricPrompt mBiometricPrompt = new androidx.biometric.BiometricPrompt(Globle.fregActivity, newExecutor,
                            new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);

                                    String msg = "";

                                    // The sum keeps signs, so picking 500 and -200 shows an amount
                                    // of 300.
                                    long total = 0;
                                    for (int i = 0; i < mulTiDeleteList.size(); i++) {
                                        total = total + Long.parseLong(mulTiDeleteList.get(i).getRs());
                                    }

                                    msg = "Are You Sure, Delete Selected Entry ?\n\n" +
                                            "[ Amount : " + NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total) + " ]\n";

                                    // The confirmation is cancelable and stored in alertDialog for
                                    // onBackPressed.
                                    alertDialog = new AlertDialog.Builder(getContext())
                                            .setMessage(msg).setCancelable(true)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }

                                                    // Entries are deleted by id before any animation
                                                    // starts; the reload 350 ms later reads the database
                                                    // without them.
                                                    for (int i = 0; i < mulTiDeleteList.size(); i++) {
                                                        dbManager.deleteCrDrFromId(mulTiDeleteList.get(i).getId());
                                                    }

                                                    // -2 marks a bulk change for the chat list.
                                                    Globle.crDrChatAnimId = -2;

                                                    if (Globle.sound == 1) {
                                                        Globle.clearsound.start();
                                                    }

                                                    // Each picked card shrinks to 10% size and opacity
                                                    // over 320 ms, starting from full size.
                                                    for (int i = 0; i < mulTiDeleteViewList.size(); i++) {
                                                        View row = mulTiDeleteViewList.get(i);
                                                        row.setAlpha(1);
                                                        row.setScaleX(1);
                                                        row.setScaleY(1);
                                                        row.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f)
                                                                .setDuration(320).start();
                                                    }

                                                    // 350 ms later, after the 320 ms animation, the list
                                                    // is reloaded in place. isStopScroll is set first so
                                                    // this reload keeps the scroll position instead of
                                                    // jumping to the newest entry.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            isStopScroll = true;

                                                            // true keeps any active date filter while reloading.
                                                            setChatAdapterData(true, false);

                                                            // The selection is cleared only after the reload,
                                                            // then the picked views are restored to full size
                                                            // because the RecyclerView reuses them for other
                                                            // entries, and finally their list is emptied.
                                                            mulTiDeleteList.clear();
                                                            crDrAdapterChat.notifyDataSetChanged();
                                                            // Picking ends, and the filter and menu buttons
                                                            // replace the delete-many button.
                                                            isLongPressChat = false;
                                                            btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                                                            btnCrDrChatFilter.setVisibility(View.VISIBLE);
                                                            btnChatMenu.setVisibility(View.VISIBLE);

                                                            for (int i = 0; i < mulTiDeleteViewList.size(); i++) {
                                                                View row = mulTiDeleteViewList.get(i);
                                                                row.setAlpha(1);
                                                                row.setScaleX(1);
                                                                row.setScaleY(1);
                                                                row.animate().alpha(1).scaleX(1).scaleY(1)
                                                                        .setDuration(1).start();
                                                            }
                                                            mulTiDeleteViewList.clear();

                                                        }
                                                    }, 350);


                                                }

                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }

                                                }
                                            }).show();

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                    androidx.biometric.BiometricPrompt.PromptInfo biometricPrompt =
                            new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                    mBiometricPrompt.authenticate(biometricPrompt);
                } else {

                    // Without the lock the same sum, confirmation, delete, animation and reload
                    // run directly.
                    String msg = "";

                    long total = 0;
                    for (int i = 0; i < mulTiDeleteList.size(); i++) {
                        total = total + Long.parseLong(mulTiDeleteList.get(i).getRs());
                    }

                    msg = "Are You Sure, Delete Selected Entry ?\n\n" +
                            "[ Amount : " + NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total) + " ]\n";

                    alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(msg).setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                    for (int i = 0; i < mulTiDeleteList.size(); i++) {
                                        dbManager.deleteCrDrFromId(mulTiDeleteList.get(i).getId());
                                    }

                                    Globle.crDrChatAnimId = -2;

                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }

                                    for (int i = 0; i < mulTiDeleteViewList.size(); i++) {
                                        View row = mulTiDeleteViewList.get(i);
                                        row.setAlpha(1);
                                        row.setScaleX(1);
                                        row.setScaleY(1);
                                        row.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f)
                                                .setDuration(320).start();
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            isStopScroll = true;

                                            setChatAdapterData(true, false);

                                            mulTiDeleteList.clear();
                                            crDrAdapterChat.notifyDataSetChanged();
                                            isLongPressChat = false;
                                            btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                                            btnCrDrChatFilter.setVisibility(View.VISIBLE);
                                            btnChatMenu.setVisibility(View.VISIBLE);

                                            for (int i = 0; i < mulTiDeleteViewList.size(); i++) {
                                                View row = mulTiDeleteViewList.get(i);
                                                row.setAlpha(1);
                                                row.setScaleX(1);
                                                row.setScaleY(1);
                                                row.animate().alpha(1).scaleX(1).scaleY(1)
                                                        .setDuration(1).start();
                                            }
                                            mulTiDeleteViewList.clear();

                                        }
                                    }, 350);


                                }

                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                }
                            }).show();

                }

            }
        });

        // Deletes the open person's reminder. Here the confirmation comes first and the
        // fingerprint, when the lock is on, is asked for after Yes.
        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                String msg = "Are You Sure To Delete Reminder ?";
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage(msg).setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                // The fingerprint check sits inside the Yes handler, unlike the
                                // other guarded actions.
                                if (Globle.figureLock == 1) {

                                    Executor newExecutor = ContextCompat.getMainExecutor(requireContext());

                                    androidx.biometric.BiometricPrompt mBiometricPrompt = new androidx.biometric.BiometricPrompt(Globle.fregActivity, newExecutor,
                                            new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                                                @Override
                                                public void onAuthenticationError(int errorCode,
                                                                                  CharSequence errString) {
                                                    super.onAuthenticationError(errorCode, errString);
                                                }

                                                @Override
                                                public void onAuthenticationSucceeded(
                                                        androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                                                    super.onAuthenticationSucceeded(result);

                                                    // Reminders are looked up by the person's name;
                                                    // nothing happens when none is found.
                                                    List<ReminderInfo> listR = dbManager.fetchReminderFromName(
                                                            currentCrDrNameInfoChat.getName());

                                                    if (listR.size() > 0) {
                                                        // deleteReminder takes the name, and the alarm is
                                                        // cancelled with the first reminder's id parsed as
                                                        // an int.
                                                        dbManager.deleteReminder(currentCrDrNameInfoChat.getName());
                                                        Globle.cancelAlarm(getContext(),
                                                                Integer.parseInt(listR.get(0).getId()));

                                                        // The header is re-evaluated from the database: the
                                                        // reminder button stays only if a reminder remains,
                                                        // otherwise the initial letter returns.
                                                        if (dbManager.fetchReminderFromName(
                                                                currentCrDrNameInfoChat.getName()).size() > 0) {
                                                            btnReminder.setVisibility(View.VISIBLE);
                                                            txtChatNameFirstLatter.setVisibility(View.GONE);
                                                        } else {
                                                            btnReminder.setVisibility(View.GONE);
                                                            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
                                                        }

                                                    }

                                                }

                                                @Override
                                                public void onAuthenticationFailed() {
                                                    super.onAuthenticationFailed();
                                                }
                                            });

                                    androidx.biometric.BiometricPrompt.PromptInfo biometricPrompt =
                                            new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                                                    .setTitle("Finger Lock Authentication")
                                                    .setSubtitle("Touch The Fingerprint Sensor")
                                                    .setNegativeButtonText("Cancel")
                                                    .build();
                                    mBiometricPrompt.authenticate(biometricPrompt);

                                } else {

                                    // Same lookup, delete, alarm cancel and header update as the
                                    // fingerprint path.
                                    List<ReminderInfo> listR = dbManager.fetchReminderFromName(
                                            currentCrDrNameInfoChat.getName());

                                    if (listR.size() > 0) {
                                        dbManager.deleteReminder(currentCrDrNameInfoChat.getName());
                                        Globle.cancelAlarm(getContext(),
                                                Integer.parseInt(listR.get(0).getId()));

                                        if (dbManager.fetchReminderFromName(
                                                currentCrDrNameInfoChat.getName()).size() > 0) {
                                            btnReminder.setVisibility(View.VISIBLE);
                                            txtChatNameFirstLatter.setVisibility(View.GONE);
                                        } else {
                                            btnReminder.setVisibility(View.GONE);
                                            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
                                        }

                                    }

                                }

                            }

                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                            }
                        }).show();
            }
        });


        // Filters the person list as the search text changes; only afterTextChanged does any work.
        etSearchCrDr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = editable.toString();
                Log.d("aaaaaa", query);

                // A non-empty query keeps persons whose name contains it, ignoring case: "an"
                // matches "Anchor" and "Plant". The source is cashNameInfoList1, the full fetched
                // list.
                if (!query.isEmpty()) {

                    List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
                    // Walking from the end reverses the order of cashNameInfoList1 in the result.
                    for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                        String ownerName = cashNameInfoList1.get(i).getName();
                        if (ownerName.toLowerCase().contains(query.toLowerCase())) {
                            crDrNameInfos.add(cashNameInfoList1.get(i));
                        }
                    }
                    // The matches go to the adapter through DataChange; cashNameInfoList itself is
                    // left as it was.
                    crDrAdapter.DataChange(crDrNameInfos);
                    Log.d("aaaaaaaaaaaaa", crDrNameInfos.size() + "");

                } else {
                    // Clearing the query reloads every person through the background task.
                    new setAdapterData().execute();
                }
            }
        });
    }

    /**
     * Returns from the chat layout to the person list. When Globle.nolistrefreshcode is 1 the list
     * and totals are rebuilt first, by name order, by the debit-credit-zero order when isFilter is
     * set, or by the background reload; otherwise the layouts are only swapped.
     */
    public void showCreditDebitLayout() {
        if (Globle.nolistrefreshcode == 1) {
            // Name order is rebuilt synchronously here, matching the A to Z menu item.
            if (Globle.isSortCrDrName == 1) {
                //Sort by Name
                cashNameInfoList.clear();
                // The full list is refetched so changes made in the chat layout are included.
                cashNameInfoList1.clear();
                cashNameInfoList1 = dbManager.fetchCrDrName();
                Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                    @Override
                    public int compare(CrDrNameInfo o1, CrDrNameInfo o2) {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });
                cashNameInfoList.addAll(cashNameInfoList1);

                //Toatal
                long rsDebit = 0, rsCredi = 0, total = 0;
                // Totals over the shown persons. Any exception while summing is swallowed, leaving
                // the sums gathered up to that point.
                try {
                    for (CrDrNameInfo rowTot : cashNameInfoList) {
                        long rsTot = dbManager.getTotalRs(rowTot.getName());
                        total = total + rsTot;
                        // A positive net goes to the credit sum; zero and negative nets go to the
                        // debit sum, where zero adds nothing. Nets 500, -200 and 0 give Total 300,
                        // Cr. 500 and Dr. -200.
                        if (rsTot > 0) {
                            rsCredi = rsCredi + rsTot;
                        } else {
                            rsDebit = rsDebit + rsTot;
                        }
                    }
                } catch (Exception e) {
                }
                // The en-IN currency format is used for all three figures.
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                String moneyStringTotal = formatter.format(total);
                // The total's colour follows its sign: credit colour above zero, debit colour
                // below, black at zero.
                if (total > 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.Crforblacsrc));
                } else if (total < 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.drforblacksrc));
                } else if (total == 0) {
                    txtTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
                }
                txtTotalRs.setText("Total : " + Globle.getRs(moneyStringTotal));
                String moneyStringCR = formatter.format(rsCredi);
                // Cr. and Dr. show their amounts with the currency symbol removed by
                // Globle.removeRsSymbol; Total keeps it.
                totalCR.setText("Cr." + Globle.removeRsSymbol(Globle.getRs(moneyStringCR)));
                String moneyStringDR = formatter.format(rsDebit);
                totalDR.setText("Dr." + Globle.removeRsSymbol(Globle.getRs(moneyStringDR)));

                // The empty-list message appears only when no person is listed.
                if (cashNameInfoList.size() > 0) {
                    txtNameMsg.setText("");
                } else {
                    txtNameMsg.setText("Person Not Added...!\n\nFirst,  Add Any Person");
                }
                crDrAdapter.notifyDataSetChanged();
            } else {
                // isFilter selects the debit-credit-zero order; without it the plain background
                // reload runs.
                if (isFilter) {
                    //Order: debit, then credit, then zero balance
                    cashNameInfoList.clear();
                    // Both lists are emptied and the full list refetched before grouping.
                    cashNameInfoList1.clear();
                    cashNameInfoList1 = dbManager.fetchCrDrName();
                    List<CrDrNameInfo> crInfoList = new ArrayList<>();
                    List<CrDrNameInfo> drInfoList = new ArrayList<>();
                    List<CrDrNameInfo> otherInfoList = new ArrayList<>();
                    // Each person's total is fetched from the database, twice for persons that are
                    // not positive; walking from the end reverses the fetched order within each
                    // group.
                    for (int j = cashNameInfoList1.size() - 1; j >= 0; j--) {
                        if (dbManager.getTotalRs(cashNameInfoList1.get(j).getName()) > 0) {
                            crInfoList.add(cashNameInfoList1.get(j));
                        } else if (dbManager.getTotalRs(cashNameInfoList1.get(j).getName()) < 0) {
                            drInfoList.add(cashNameInfoList1.get(j));
                        } else {
                            otherInfoList.add(cashNameInfoList1.get(j));
                        }
                    }

                    // Order is debtors, then creditors, then zero balances: nets -50, 300, 0, -10
                    // fetched in that order end up as -10, -50, 300, 0.
                    cashNameInfoList.addAll(drInfoList);
                    cashNameInfoList.addAll(crInfoList);
                    cashNameInfoList.addAll(otherInfoList);
                    // cashNameInfoList1 is given the same order so search and later sorts start
                    // from it.
                    cashNameInfoList1.clear();
                    cashNameInfoList1.addAll(cashNameInfoList);
                    //Toatal
                    long rsDebit = 0, rsCredi = 0, total = 0;
                    // Same totals rule as the name-order path above.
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
                    // Plain path: setAdapterData reloads in the background with the saved sort.
                    setAdapterData();
                }
            }

            // With Globle.sloweffect 1 the chat layout fades to 10% over 200 ms and is hidden at
            // 190 ms, while the list layout appears from 10% opacity and 110% scale and settles at
            // normal size over 250 ms. With 0 the swap is instant.
            if (Globle.sloweffect == 1) {
                layoutCreditDebitChat.setAlpha(1);
                layoutCreditDebitChat.animate().alpha(0.1f).setDuration(200).start();
                // GONE is set just before the 200 ms fade would end.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        layoutCreditDebitChat.setVisibility(View.GONE);
                    }
                }, 190);

                // The list is made visible before its animation starts, so both layouts show for
                // the short overlap.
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
     * Opens the chat layout for currentCrDrNameInfoChat: fills the header, shows the reminder
     * button or the initial letter, loads the entries, cross-fades from the list and resets bulk
     * selection.
     */
    public void showCreditDebitLayoutChat() {
        //Chat Layout Change
        txtChatNameFirstLatter.setText(currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase());
        txtChatName.setText(currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1));
        // An empty phone number shows a fixed notice instead.
        if (currentCrDrNameInfoChat.getPhno().isEmpty()) {
            txtChatPhno.setText("Mobile Number Not Added");
        } else {
            txtChatPhno.setText(currentCrDrNameInfoChat.getPhno());
        }

        // When the person has a reminder, the reminder button takes the place of the initial
        // letter.
        if (dbManager.fetchReminderFromName(currentCrDrNameInfoChat.getName()).size() > 0) {
            btnReminder.setVisibility(View.VISIBLE);
            txtChatNameFirstLatter.setVisibility(View.GONE);
        } else {
            btnReminder.setVisibility(View.GONE);
            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
        }

        // A fresh load, not a change to one entry.
        Globle.crDrChatAnimId = -1;
        // false resets the date filter to all time; because isPersonClick is still true from the
        // tap, this call hands the load to setChatAdapterDataAsync.
        setChatAdapterData(false, true);
        // This scroll runs before the background load has filled the list; the task scrolls again
        // when it finishes.
        recyclerViewChat.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
            }
        });

        // From now on a return to the list animates.
        Globle.sloweffect = 1;
        layoutCreditDebit.setAlpha(1);
        // The list fades to 10% in 200 ms and is hidden at 190 ms.
        layoutCreditDebit.animate().alpha(0.1f).setDuration(200).start();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layoutCreditDebit.setVisibility(View.GONE);
            }
        }, 190);


        // New empty selection lists replace the old ones, and the header buttons return to their
        // normal state, so no selection carries over from another person.
        mulTiDeleteList = new ArrayList<>();
        mulTiDeleteViewList = new ArrayList<>();
        isLongPressChat = false;
        btnCrDrChatDeleteMulti.setVisibility(View.GONE);
        btnCrDrChatFilter.setVisibility(View.VISIBLE);
        btnChatMenu.setVisibility(View.VISIBLE);
        // The chat layout appears from 10% opacity and 90% scale and reaches normal size in 250 ms
        // while the list fades behind it.
        layoutCreditDebitChat.setVisibility(View.VISIBLE);
        layoutCreditDebitChat.setAlpha(0.1f);
        layoutCreditDebitChat.setScaleX(0.9f);
        layoutCreditDebitChat.setScaleY(0.9f);
        layoutCreditDebitChat.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    /**
     * Ends person selection mode and shows the totals of all listed persons in the header.
     */
    public void showSearchLayout() {
        isLongClock = false;
        deleteItemList.clear();
        deleteViewList.clear();

        // from Layout
        layoutSearch.setVisibility(View.VISIBLE);
        // The search bar comes back and the edit bar hides.
        layoutEdit.setVisibility(View.GONE);


        //GetTotal RS
        long rsDebit = 0, rsCredi = 0, total = 0;
        // Same totals rule as showCreditDebitLayout, over every shown person.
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

    /**
     * Shows the edit bar and puts the totals of the selected persons in the header: selected nets
     * 300 and -100 show Total 200, Cr. 300 and Dr. -100.
     */
    public void showEditLayout() {
        // from Layout
        layoutSearch.setVisibility(View.GONE);
        // The edit bar replaces the search bar while any person is selected.
        layoutEdit.setVisibility(View.VISIBLE);

        long rsDebit = 0, rsCredi = 0, total = 0;
        // Totals here run over deleteItemList, not over the whole list.
        try {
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

    /**
     * Starts a new task each call, since an AsyncTask object can run only once.
     */
    private void setAdapterData() {
        new setAdapterData().execute();
    }

    /**
     * Keeps the edit button for zero or one selected person; with two or more it is hidden, since
     * editing takes exactly one.
     */
    public void showbtnCrdrEdit() {
        if (deleteItemList.size() > 1) {
            btnCrDrEdit.setVisibility(View.GONE);
        } else {
            btnCrDrEdit.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Loads the open person's entries into cashInfoChatList with running balances and the active
     * date filter, then updates the chat header totals and colours. isStopScroll1 false resets the
     * filter fields to all time first; true keeps them. The first call after a person tap runs as
     * setChatAdapterDataAsync instead.
     */
    private void setChatAdapterData(boolean isStopScroll1, boolean ismoveDropDown) {
        // The synchronous path runs whenever no person tap is pending.
        if (!isPersonClick) {
            List<CrDrInfo> crDrInfoList = new ArrayList<>();
            // Reset to all time: every range flag is cleared and the custom range set to 1 January
            // of this year at 00:00 until today at 23:59.
            if (!isStopScroll1) {
                Globle.crDrChatAllTime = 1;
                Globle.crDrChatToday = 0;
                Globle.crDrChatYestrday = 0;
                Globle.crDrChat15day = 0;
                Globle.crDrChat30day = 0;
                Globle.crDrChat90day = 0;
                Globle.crDrChat180day = 0;
                Globle.crdrChatdate = 0;
                // DATE is set before MONTH, both on a copy of the current moment; hours and
                // minutes are set, seconds keep their current values.
                Globle.crDrChatStartDate = Calendar.getInstance();
                Globle.crDrChatStartDate.set(Calendar.HOUR_OF_DAY, 0);
                Globle.crDrChatStartDate.set(Calendar.MINUTE, 0);
                Globle.crDrChatStartDate.set(Calendar.DATE, 1);
                Globle.crDrChatStartDate.set(Calendar.MONTH, 0);
                Globle.crDrChatEndDate = Calendar.getInstance();
                Globle.crDrChatEndDate.set(Calendar.HOUR_OF_DAY, 23);
                Globle.crDrChatEndDate.set(Calendar.MINUTE, 59);

            }

            // Entries are sorted oldest first by their date strings before any balance is summed.
            crDrInfoList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName())));
            // Cleared in place, since the chat adapter holds this list.
            cashInfoChatList.clear();

            // With all time, every entry is shown and each gets the running sum up to and
            // including itself: amounts 500, -200, 100 get balances 500, 300, 400.
            if (Globle.crDrChatAllTime == 1) {
                cashInfoChatList.addAll(crDrInfoList);
                long closingBal = 0;
                for (int i = 0; i < cashInfoChatList.size(); i++) {
                    closingBal = closingBal + Long.parseLong(cashInfoChatList.get(i).getRs());
                    cashInfoChatList.get(i).setEClosingBal(closingBal + "");
                }

            } else {
                // Otherwise the range defaults to today from 00:00 to 23:59, which is what the
                // Today flag gets, and the first flag found set moves its start or both ends.
                Calendar startDateCal = Calendar.getInstance();
                Calendar endDateCal = Calendar.getInstance();

                startDateCal.set(Calendar.HOUR_OF_DAY, 00);
                startDateCal.set(Calendar.MINUTE, 00);

                endDateCal.set(Calendar.HOUR_OF_DAY, 23);
                endDateCal.set(Calendar.MINUTE, 59);

                // Only the first set flag in this chain counts. Yesterday moves both ends one day
                // back; 15, 30, 90 and 180 days move only the start, so the range still ends today
                // at 23:59.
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
                    // A custom range uses the Globle Calendar objects themselves, not copies.
                    startDateCal = Globle.crDrChatStartDate;
                    endDateCal = Globle.crDrChatEndDate;
                }

                // The running balance counts every entry, shown or not, so a shown entry's balance
                // includes earlier hidden ones: with +100 last month and +50 today, the Today
                // filter shows +50 with balance 150.
                long closingBal = 0;

                // The loop runs over all entries so the balance stays continuous, and adds only
                // those in range.
                for (int i = 0; i < crDrInfoList.size(); i++) {
                    closingBal = closingBal + Long.parseLong(crDrInfoList.get(i).getRs());
                    // Starts as the current moment, which is what an entry keeps when its date
                    // cannot be read.
                    Calendar cal = Calendar.getInstance();
                    String date = crDrInfoList.get(i).getDate().trim();
                    // Expected format "dd/MM/yyyy hh:mm am"; an unparsable date keeps the current time
                    parseDate:
                    try {

                        // Each check leaves the labelled block on a mismatch. A value shaped
                        // DD/MM/YYYY hh:mm pm splits on "/" into day, month and "YYYY hh:mm pm";
                        // that splits on spaces into year, time and marker, and the time on ":"
                        // into hours and minutes.
                        if (date.length() != 19) {
                            break parseDate;
                        }
                        // Three parts are required; a date with more or fewer slashes keeps the
                        // current moment.
                        String[] dtmonth = date.split("/");

                        if (dtmonth.length != 3) {
                            break parseDate;
                        }

                        // Exactly three space-separated parts are needed, so the 19-character
                        // length also fixes single spacing.
                        String[] yr = dtmonth[2].split(" ");
                        if (yr.length != 3) {
                            break parseDate;
                        }
                        String[] hrmin = yr[1].split(":");
                        if (hrmin.length != 2) {
                            break parseDate;
                        }

                        Log.d("aaaaaaa", "" + Integer.valueOf(dtmonth[0]));
                        // Seconds and milliseconds are not set and keep the values of the moment
                        // the Calendar was made.
                        cal.set(Calendar.DATE, Integer.valueOf(dtmonth[0]));
                        cal.set(Calendar.MONTH, Integer.valueOf(dtmonth[1]) - 1);
                        cal.set(Calendar.YEAR, Integer.valueOf(yr[0]));
                        // HOUR is the 12-hour field; AM_PM, set below, decides the half of the
                        // day.
                        cal.set(Calendar.HOUR, Integer.valueOf(hrmin[0]));
                        cal.set(Calendar.MINUTE, Integer.valueOf(hrmin[1]));

                        // Anything other than "pm", case ignored, is read as am.
                        if (!yr[2].toLowerCase().equals("pm")) {
                            try {
                                // 12 am becomes hour 0 of the morning, that is 00:xx.
                                if (Integer.valueOf(hrmin[0]) == 12) {
                                    cal.set(Calendar.HOUR, 00);
                                }
                            } catch (Exception e) {

                            }

                            cal.set(Calendar.AM_PM, Calendar.AM);
                        } else {
                            try {
                                // 12 pm becomes hour 0 of the afternoon half, so 12:30 pm reads as
                                // 12:30, not 00:30.
                                if (Integer.valueOf(hrmin[0]) == 12) {
                                    cal.set(Calendar.HOUR, 0);

                                }
                            } catch (Exception e) {

                            }
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }

                    } catch (Exception e) {

                    }

                    // Inclusive at both ends and accepted in either orientation, so a range whose
                    // start lies after its end still matches the times between them.
                    if ((cal.getTimeInMillis() >= startDateCal.getTimeInMillis() && cal.getTimeInMillis() <= endDateCal.getTimeInMillis()) || (cal.getTimeInMillis() <= startDateCal.getTimeInMillis() && cal.getTimeInMillis() >= endDateCal.getTimeInMillis())) {
                        cashInfoChatList.add(crDrInfoList.get(i));
                        // The entry carries the balance summed over all entries up to it.
                        cashInfoChatList.get(cashInfoChatList.size()-1).setEClosingBal(closingBal + "");
                    }
                }

            }

            // Header totals count only the shown entries; zero amounts add to neither debit nor
            // credit.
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


            // Format is the supertype of NumberFormat; the same en-IN currency format serves all
            // three figures.
            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String money = format.format(closingBal);

            // The balance's sign picks the text colour and the background of the bottom bar, the
            // totals bar and the name header.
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
            // debit holds only negative amounts, so it shows the debit colour or, at zero, black.
            if (debit > 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (debit < 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (debit == 0) {
                txtDebitCount.setTextColor(Color.parseColor(Globle.blackColor));
            }
            txtDebitCount.setText("Dr. " + Globle.getRs(debitRs));


            String creditRs = format.format(credit);
            // credit holds only positive amounts, so it shows the credit colour or, at zero,
            // black.
            if (credit > 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));

            } else if (credit < 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));

            } else if (credit == 0) {
                txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
            }
            txtCreditCount.setText("Cr. " + Globle.getRs(creditRs));


            // An empty result shows the no-entry message over the list.
            if (cashInfoChatList.size() == 0) {
                txtCrDrMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");

            } else {
                txtCrDrMsg.setText("");
            }

            // The adapter redraws from cashInfoChatList, which was refilled in place above.
            crDrAdapterChat.notifyDataSetChanged();
            // Unless a caller asked to keep the position, the list jumps to its last, newest entry
            // after layout.
            if (!isStopScroll) {
                recyclerViewChat.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                    }
                });
            }

        } else {
            // The pending tap is consumed here so the background path runs only once per opened
            // person.
            isPersonClick = false;
            new FregmentCreditDebit.setChatAdapterDataAsync(isStopScroll1, ismoveDropDown).execute();
        }
        // Reset after both paths; the background task scrolls regardless of this flag.
        isStopScroll = false;
    }

    /**
     * Handles back for this tab in priority order: an open confirmation, then the chat layout
     * (clearing a bulk selection first, otherwise returning to the list), then person selection
     * mode, then a non-empty search, then a hidden list, and last the exit handling. Outside tab 2
     * it only returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (Globle.CurrentTab == 2) {

            // A showing confirmation takes the press and nothing else happens.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else if (layoutCreditDebitChat.getVisibility() == View.VISIBLE) {
                if (mulTiDeleteList.size() > 0) {
                    mulTiDeleteList.clear();
                    mulTiDeleteViewList.clear();
                    cashNameInfoList1.clear();
                    cashNameInfoList.clear();
                    cashNameInfoList1 = dbManager.fetchCrDrName();
                    // The saved sort is applied: name order, or the fetched order reversed.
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
                    // Both adapters redraw, so the chat cards lose their picked tint.
                    crDrAdapter.notifyDataSetChanged();
                    crDrAdapterChat.notifyDataSetChanged();
                    isLongPressChat = false;
                    btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                    btnCrDrChatFilter.setVisibility(View.VISIBLE);
                    btnChatMenu.setVisibility(View.VISIBLE);


                } else {
                    // Returns to the list, rebuilding it when Globle.nolistrefreshcode is 1.
                    showCreditDebitLayout();

                    // MainActivity.chekupdate runs when this counter reaches exactly 3, which
                    // happens once since it only grows here.
                    Globle.updatecountforcounter++;
                    if (Globle.updatecountforcounter == 3) {
                        MainActivity.chekupdate();
                    }

                    // On these values of Globle.CurrentDAte the backup may be offered for sharing,
                    // once per window thanks to Globle.onetime.
                    if (Globle.CurrentDAte == 10 || Globle.CurrentDAte == 11 || Globle.CurrentDAte == 19 || Globle.CurrentDAte == 20 || Globle.CurrentDAte == 29 || Globle.CurrentDAte == 30) {

                        if (Globle.onetime == 1) {

                            // Without storage permissions only the request is made; the offer
                            // waits for a later return.
                            if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);


                            } else {
                                // Nothing is offered unless the backup file exists.
                                if (DBManager.IMPORT_FILE.exists()) {

                                    // onetime goes to 0 and is saved before the share opens, so
                                    // the offer is not repeated within the same window.
                                    Globle.onetime = 0;
                                    SharedPreferences prefs = getContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt(Globle.keyOneTime, Globle.onetime);
                                    editor.apply();

                                    LayoutInflater inflater = getLayoutInflater();
                                    // A long custom toast announces the backup share before the
                                    // chooser opens.
                                    View view = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));

                                    TextView toast = view.findViewById(R.id.text);
                                    toast.setText("Backup saving in your Gmail Draft on every 10 days.\n\nYou can do it manually at any time.");

                                    Toast toast1 = new Toast(requireActivity().getApplicationContext());
                                    toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast1.setDuration(Toast.LENGTH_LONG);
                                    toast1.setView(view);
                                    toast1.show();

                                    // The backup is exposed through the app's fixed FileProvider
                                    // authority, attached as the stream and limited to a single
                                    // mail app package; createChooser lets the user confirm.
                                    File backupDB = DBManager.IMPORT_FILE;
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

                        // On these values non-subscribers see a web page in a dialog once per
                        // window, guarded by the same onetime flag.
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
                        // On every other value the flag is rearmed and saved, so the next window
                        // may offer again.
                        Globle.onetime = 1;
                        SharedPreferences prefs = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(Globle.keyOneTime, Globle.onetime);
                        editor.apply();
                    }
                }

            } else if (isLongClock) {


                                    // Next in order: back leaves person selection mode and reloads
                                    // the list.
                                    isLongClock = false;
                                    deleteItemList.clear();
                                    deleteViewList.clear();

                                    showSearchLayout();
                                    setAdapterData();

            } else if (!TextUtils.isEmpty(etSearchCrDr.getText().toString())) {

                                    // Clearing the text triggers the search watcher, which reloads
                                    // every person.
                                    etSearchCrDr.setText("");

            } else if (layoutCreditDebitChat.getVisibility() == View.GONE && layoutCreditDebit.getVisibility() == View.GONE) {
                // When neither layout is visible the list is shown again.
                layoutCreditDebit.setVisibility(View.VISIBLE);
            } else {

                // Last level: subscribers leave on a second back within 2000 ms; others get the
                // exit dialog.
                if (MainActivity.mSubscribedToDelaroy) {
                    if (doubleBackToExitPressedOnce) {
                        MainActivity.onbackpress();
                        // The only false return: the host has already been told to go back.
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

                    // The window closes after 2000 ms, so a later press starts over.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                } else {

                    // Non-subscribers always get the exit dialog instead of the double-press rule.
                    CustomDailogExit cdd = new CustomDailogExit(MainActivity.instance);
                    cdd.show(getFragmentManager(), "");
                }

            }
            Log.d("cccccccccccccccc", "onBackPressed");
            // true tells the host that this screen handled the press.
            return true;
        }
        return true;
    }

    /**
     * Builds an Arial cell format whose font colour follows the amount: green above zero, red
     * below, and at zero white when tColorId is true or black otherwise. The format is centred,
     * thinly bordered on all sides and filled with cBg. Header calls pass 0 and true for white
     * text on blue. A WriteException returns null.
     */
    public WritableCellFormat getCellFormatFont(long entryAmount, int tSize, boolean tColorId, Colour cBg) {
        WritableCellFormat cellFormat;
        WritableFont font;
        if (entryAmount > 0) {
            font = new WritableFont(WritableFont.ARIAL, tSize);
            try {
                font.setColour(Colour.GREEN);
                cellFormat = new WritableCellFormat(font);
                cellFormat.setBackground(cBg);
                cellFormat.setAlignment(Alignment.CENTRE);
                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
                return cellFormat;
            } catch (WriteException e) {
                e.printStackTrace();
                // null is handed straight to the Label constructor by every caller.
                return null;
            }
        } else if (entryAmount < 0) {
            font = new WritableFont(WritableFont.ARIAL, tSize);
            try {
                font.setColour(Colour.RED);
                cellFormat = new WritableCellFormat(font);
                cellFormat.setBackground(cBg);
                cellFormat.setAlignment(Alignment.CENTRE);
                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
                return cellFormat;
            } catch (WriteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            if (tColorId) {
                font = new WritableFont(WritableFont.ARIAL, tSize);
                try {
                    font.setColour(Colour.WHITE);
                    cellFormat = new WritableCellFormat(font);
                    cellFormat.setBackground(cBg);
                    cellFormat.setAlignment(Alignment.CENTRE);
                    cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
                    return cellFormat;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                font = new WritableFont(WritableFont.ARIAL, tSize);
                try {
                    font.setColour(Colour.BLACK);
                    cellFormat = new WritableCellFormat(font);
                    cellFormat.setBackground(cBg);
                    cellFormat.setAlignment(Alignment.CENTRE);
                    cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
                    return cellFormat;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

    }

    // Parses a date of the form "dd/MM/yyyy hh:mm am|pm"; on any other form the current time is returned.
    public long getDateTimeInMilli(CrDrNameInfo crDrNameInfo) {
        // Seconds and milliseconds come from the current moment in every case. The caller must
        // pass a person whose date is not null; setAdapterData sorts only such persons.
        Calendar animDate = Calendar.getInstance();
        String dateTime = crDrNameInfo.getDate().trim();
        try {
            // The same 19-character DD/MM/YYYY hh:mm am|pm shape as the other date readers.
            if (dateTime.length() == 19) {
                String split[], split1[], split2[];
                split = dateTime.split("/");
                if (split.length == 3) {
                    split1 = split[2].split(" ");
                    if (split1.length == 3) {
                        split2 = split1[1].split(":");
                        if (split2.length == 2) {
                            Log.d("aaaaaaa", "" + Integer.valueOf(split[0]));
                            animDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(split[0]));
                            animDate.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
                            animDate.set(Calendar.YEAR, Integer.valueOf(split1[0]));
                            animDate.set(Calendar.HOUR, Integer.valueOf(split2[0]));
                            animDate.set(Calendar.MINUTE, Integer.valueOf(split2[1]));

                            // 12 pm maps to hour 0 of the PM half (noon) and 12 am to hour 0 of
                            // the AM half (midnight); 9:05 pm gives 21:05.
                            if (split1[2].toLowerCase().equals("pm")) {
                                if (Integer.valueOf(split2[0]) == 12)
                                    animDate.set(Calendar.HOUR, 0);
                                animDate.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                if (Integer.valueOf(split2[0]) == 12)
                                    animDate.set(Calendar.HOUR, 0);
                                animDate.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return animDate.getTimeInMillis();
    }

    /**
     * Only successful results are passed on, each to the dialog that started that request; that
     * dialog field must already hold the dialog, which it does once the dialog has been shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("aaaaaaa", "CreditDebitActivity " + requestCode + " " + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_CONTACT) {
            cdd.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_C) {
            cddc.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_D) {
            cddd.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the chat menu of the open person. Exports and delete-all need at least one shown
     * entry; the reminder item needs no reminder to exist yet.
     */
    public void showMenu(View anchor) {
        final PopupMenu popup = new PopupMenu(getContext(), anchor);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item_pdf:
                        // PDF export is offered only with at least one shown entry and write
                        // permission.
                        if (cashInfoChatList.size() > 0) {
                            if (!MainActivity.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(requireActivity(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                // Writes the shown entries, honouring the date filter, through
                                // saveCrDrChatPdf.
                                saveCrDrChatPdf();
                            }
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Please Enter Some Data First.");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }

                        break;
                    // Excel export checks for entries first and permission second.
                    case R.id.item_exl:
                        if (cashInfoChatList.size() <= 0) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Please Enter Some Data First.");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!MainActivity.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(requireActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            // The task writes the shown entries to the person report folder and
                            // opens CustomDialogEXCEL with the file.
                            new saveCrDrChatExcel().execute();
                        }
                        break;
                    // Share writes the same Excel file; the dialog opened by the task afterwards
                    // receives it.
                    case R.id.item_share:
                        if (cashInfoChatList.size() > 0) {
                            if (!MainActivity.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(requireActivity(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                new saveCrDrChatExcel().execute();
                            }
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Please Enter Some Data First.");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;

                    // Only one reminder per person: when one exists the dialog does not open.
                    case R.id.item_reminder:
                        if (dbManager.fetchReminderFromName(currentCrDrNameInfoChat.getName()).size() > 0) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Reminder Already Exists");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            // The reminder dialog gets the header views so it can show the
                            // reminder button in place of the initial letter.
                            CustomDilogReminder cdr = new CustomDilogReminder(getActivity(), dbManager, currentCrDrNameInfoChat.getName(), currentCrDrNameInfoChat, btnReminder, txtChatNameFirstLatter);
                            cdr.show();
                        }

                        break;
                    // Deletes every shown entry; with a date filter active, only the entries in
                    // range are deleted.
                    case R.id.item_deleteAll:
                        if (cashInfoChatList.size() > 0) {


                            // With the lock on, the confirmation opens only after a successful
                            // fingerprint.
                            if (Globle.figureLock == 1) {
                                Executor executor = ContextCompat.getMainExecutor(requireContext());
                                BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                        executor, new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errorCode,
                                                                      @NonNull CharSequence errString) {
                                        super.onAuthenticationError(errorCode, errString);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(
                                            @NonNull BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        alertDialog = new AlertDialog.Builder(getContext())
                                                .setMessage("Are You Sure To Delete All Entry ?")
                                                .setCancelable(true)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (Globle.vibrstion == 1) {
                                                            Globle.vibe.vibrate(30);
                                                        }
                                                        // Deletes by id each entry in cashInfoChatList.
                                                        for (int i = 0; i < cashInfoChatList.size(); i++) {
                                                            dbManager.deleteCrDrFromId(cashInfoChatList.get(i).getId());
                                                        }
                                                        Globle.crDrChatAnimId = -2;
                                                        // false resets the filter to all time for the
                                                        // reload, and -2 above marks the bulk change.
                                                        setChatAdapterData(false, false);
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (Globle.vibrstion == 1) {
                                                            Globle.vibe.vibrate(30);
                                                        }
                                                    }
                                                }).show();

                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();

                                    }
                                });

                                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("Finger Lock Authentication")
                                        .setSubtitle("Touch The Fingerprint Sensor")
                                        .setNegativeButtonText("Cancel")
                                        .build();
                                biometricPrompt.authenticate(promptInfo);


                            } else {
                                alertDialog = new AlertDialog.Builder(getContext())
                                        .setMessage("Are You Sure To Delete All Entry ?")
                                        .setCancelable(true)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (Globle.vibrstion == 1) {
                                                    Globle.vibe.vibrate(30);
                                                }
                                                for (int i = 0; i < cashInfoChatList.size(); i++) {
                                                    dbManager.deleteCrDrFromId(cashInfoChatList.get(i).getId());
                                                }
                                                Globle.crDrChatAnimId = -2;
                                                setChatAdapterData(false, false);
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (Globle.vibrstion == 1) {
                                                    Globle.vibe.vibrate(30);
                                                }
                                            }
                                        }).show();
                            }

                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Please Enter Some Data First.");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;
                }
                return true;
            }
        });

        // chat_menu_layout defines the items handled above.
        popup.getMenuInflater().inflate(R.menu.chat_menu_layout, popup.getMenu());

        // Force the popup menu to show its item icons
        try {
            // Same reflection as the other popups, here through a Method object; failures are
            // ignored and the menu shows without icons.
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopupObj = mFieldPopup.get(popup);
            Method mMethodSetForceIcons = mPopupObj.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
            mMethodSetForceIcons.invoke(mPopupObj, true);
        } catch (Exception e) {

        }

        popup.show();
    }

    /**
     * Builds the main menu. Some items of the shared layout are hidden, the purchase and external
     * link items show only for non-subscribers, and the rest open help pages, export, share or
     * import the backup, or open settings.
     */
    public void showMainMenu(@NonNull View v) {
        //   Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getContext(), v);
        //   Setting the on click listener for the menu items
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem item) {
                switch (item.getItemId())    {
                    // Opens a fixed external page in a custom tab with a black toolbar, restricted
                    // to one browser package.
                    case R.id.play_win:
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#000000"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(requireActivity(), Uri.parse("https://in.qureka.com"));
                        break;

                    case R.id.Subscribe_menu:
                        // The purchase page opens only with an active, available connection;
                        // otherwise a long toast asks to turn data or Wi-Fi on.
                        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                            // internet connection available...
                            CustomDialogWebView dialog = new CustomDialogWebView(getActivity(),
                                    "https://www.app-maker.example/2020/12/app-purchases-cash-counter.html");
                            dialog.show();
                        }
                        else    {
                            // Get the Layout Inflater
                            LayoutInflater inflater = getLayoutInflater();
                            //  Inflate the Layout
                            View layout = inflater.inflate(R.layout.toast2, getActivity().findViewById(R.id.toast_layout_root));
                            //  Retrieve TextView
                            TextView text = layout.findViewById(R.id.text);
                            //  Set the Text to show in TextView
                            text.setText("Ohh...!   Internet Not Connected... \n\nPlease Turn on Data or WIFI");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;
                    // Help opens a different page for subscribers and others, with the same
                    // connection check.
                    case R.id.item_help_support:
                        ConnectivityManager cm2 = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo2 = cm2.getActiveNetworkInfo();
                        if(netInfo2 != null && netInfo2.isConnected() && netInfo2.isAvailable())    {
                            // internet connection available...
                            CustomDialogWebView dialog;
                            if(!MainActivity.mSubscribedToDelaroy) {
                                dialog = new CustomDialogWebView(getActivity(),
                                        "https://www.app-maker.example/2020/07/calc-lite.html");
                            } else  {
                                dialog = new CustomDialogWebView(getActivity(),
                                        "https://www.app-maker.example/2020/12/cash-counter-help-support-with-purchase.html");
                            }
                            dialog.show();
                        } else  {
                            // Get the Layout Inflater
                            LayoutInflater inflater = getLayoutInflater();
                            //  Inflate the Layout
                            View layout = inflater.inflate(R.layout.toast2, getActivity().findViewById(R.id.toast_layout_root));
                            //  Retrieve TextView
                            TextView text = layout.findViewById(R.id.text);
                            //  Set the Text to show in TextView
                            text.setText("Ohh...!   Internet Not Connected... \n\nPlease Turn on Data or WIFI");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;

                    // Export needs at least one person and the storage permissions; exportDb
                    // receives 1 when both hold.
                    case R.id.item_export_backup:
                        if(cashNameInfoList.size() > 0) {
                            if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);
                            }
                            else
                                dbManager.exportDb(1);
                        } else  {
                            // Get the Layout Inflater
                            LayoutInflater inflater = getLayoutInflater();
                            //  Inflate the Layout
                            View layout = inflater.inflate(R.layout.toast2, requireActivity().findViewById(R.id.toast_layout_root));

                            //  Retrieve TextView
                            TextView text = layout.findViewById(R.id.text);
                            //  Set the Text to show in TextView
                            text.setText("First, Add Person By Click The Below Green Button.\n\nपहले, नीचे दिए गए बटन पर क्लिक करके व्यक्ति जोड़ें।");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;
                    // Sharing checks permission first, then that a person exists, then that the
                    // backup file exists; each missing step shows its own toast or request.
                    case R.id.item_share_mail:
                        if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);
                        } else  {
                            if (cashNameInfoList.size() > 0) {
                                // The same backup file and FileProvider authority as the periodic
                                // offer in onBackPressed.
                                File backupDB = DBManager.IMPORT_FILE;
                                if (backupDB.exists()) {
                                    Uri uri;

                                    uri = FileProvider.getUriForFile(getContext(),
                                            "com.galletia.Cash_Calc_Lite.provider", backupDB);
                                    final Intent intent = new Intent(Intent.ACTION_SEND); // CREATE THE SHARE INTENT
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "Backup Of Cash Counter");
                                    intent.putExtra(Intent.EXTRA_TEXT, "This is Backup File, Please keep it safe. \n\n" +
                                            "यदि आप अपना मोबाइल बदलना चाहते हैं या अपना फोन रीसेट करना चाहते हैं, और अपने पुराने डेटा को बैकअप रखना चाहते हैं, तो इन आसान तीन चरणों का पालन करें।\n" +
                                            "\n" +
                                            "1. इस CASH_CALCULATOR_INFO.DB बैकअप फाइल को अपने Gmail या Gmail Draft से डाउनलोड करें।" +
                                            "\n" +
                                            "\n" +
                                            "2. इंटरनल स्टोरेज में <Cash Counter Lite> फोल्डर खोलें, फिर" +
                                            " <Backup>\u00a0" +
                                            " फोल्डर खोलें, और फिर इस बैकअप फाइल को वहां पेस्ट करें।" +
                                            "\n" +
                                            "\n" +
                                            "( बैकअप फ़ाइल का नाम केवल और केवल CASH_CALCULATOR_INFO.DB ही होना चाहिए। )" +
                                            "\n" +
                                            "\n" +
                                            "3. अब ऐप खोलें और Menu विकल्प में <Restore Backup> पर क्लिक करें।" +
                                            "\n" +
                                            "\n" +
                                            "(आपका एप्लिकेशन बैकअप सफलतापूर्वक पूर्ण हो गया )" +
                                            "\n" +
                                            "\n" +
                                            "\n" +
                                            "If you want to Change your Mobile or Reset your Phone, and keep your old Data Backup, then follow these three easy steps." +
                                            "\n" +
                                            "\n" +
                                            "1. Download this CASH_CALCULATOR INFO.DB Backup file from your Gmail or Gmail Draft." +
                                            "\n" +
                                            "\n" +
                                            "2. Open <Cash Counter Lite> Folder in the internal storage, then open the" +
                                            " <Backup>" +
                                            " Folder, and then Paste this Backup file there." +
                                            "\n" +
                                            "\n" +
                                            "( The file name should be only and only CASH_CALCULATOR_INFO.DB )" +
                                            "\n" +
                                            "\n" +
                                            "3. Now open the App and click on <Restore Backup> in the Menu option." +
                                            "\n" +
                                            "\n" +
                                            "(Your app backup restore successfully done)"
                                    );
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent.setType("text/html");
                                    intent.setPackage("com.google.android.gm");
                                    startActivity(Intent.createChooser(intent, "")); // START THE SHARE INTENT
                                }
                                else {
                                    // Get the Layout Inflater
                                    LayoutInflater inflater = getLayoutInflater();
                                    //  Inflate the Layout
                                    View layout = inflater.inflate(R.layout.toast2, requireActivity().findViewById(R.id.toast_layout_root));
                                    //  Retrieve TextView
                                    TextView text = layout.findViewById(R.id.text);
                                    //  Set the Text to show in TextView
                                    text.setText("First, Enter Some Amount in Added Person.\n\nपहले, जोड़े गए व्यक्ति में कुछ राशि दर्ज करें।");
                                    Toast toast = new Toast(getActivity().getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            } else {
                                // Get the Layout Inflater
                                LayoutInflater inflater = getLayoutInflater();
                                //  Inflate the Layout
                                View layout = inflater.inflate(R.layout.toast2, requireActivity().findViewById(R.id.toast_layout_root));
                                //  Retrieve TextView
                                TextView text = layout.findViewById(R.id.text);
                                //  Set the Text to show in TextView
                                text.setText("First, Add Person By Click The Below Green Button.\n\nपहले, नीचे दिए गए बटन पर क्लिक करके व्यक्ति जोड़ें।");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }

                        }
                        break;
                    // After a successful restore the person list is reloaded from the restored
                    // data.
                    case R.id.item_import_backup:
                        if(dbManager.restoreDb()){
                            new setAdapterData().execute();
                        }
                        break;
                    case R.id.setting_menu:
                        // The settings callback clears Globle.isSaveSetting.
                        SettingDilog en = new SettingDilog(getActivity(), new SettingDilog.SettingSave() {
                            @Override
                            public void Callback() {
                                Globle.isSaveSetting = false;
                            }
                        });
                        en.setCancelable(true);
                        en.show();
                        break;
                }
                return true;
            }
        });
        //  Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.main_menu_layout, popup.getMenu());

        // These items of main_menu_layout are hidden on this screen.
        popup.getMenu().findItem(R.id.item_pdf).setVisible(false);
        popup.getMenu().findItem(R.id.item_pdf_sort).setVisible(false);
        popup.getMenu().findItem(R.id.item_pdf_share).setVisible(false);
        popup.getMenu().findItem(R.id.item_deletealldata).setVisible(false);

        // Subscribers see neither the purchase item nor the external link item.
        if(MainActivity.mSubscribedToDelaroy) {
            popup.getMenu().findItem(R.id.Subscribe_menu).setVisible(false);
        }  else
        {
            popup.getMenu().findItem(R.id.Subscribe_menu).setVisible(true);
        }

        if(MainActivity.mSubscribedToDelaroy) {
            popup.getMenu().findItem(R.id.play_win).setVisible(false);
        }  else
        {
            popup.getMenu().findItem(R.id.play_win).setVisible(true);
        }

        // Force the popup to show item icons via the hidden helper
        try {
            // Icons are forced through the hidden helper; failures are ignored.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod(
                    "setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {

        }

        popup.show();
    }

    // Shows the popup menu of a credit/debit entry: sending it to income/expense or to another
    // person, sharing, converting, deleting, editing and viewing the attached image.
    // Actions are guarded by the finger lock when it is enabled.
    public void showCreditMenu(View l, CrDrInfo info, View view) {
        // Every case acts on info, the tapped entry, and animates view, its row; l only anchors
        // the popup.
        PopupMenu popupMenu = new PopupMenu(getContext(), l);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Copies the entry into income or expense with saveIncEx1, after the
                    // fingerprint when the lock is on.
                    case R.id.item_Send_IncEx:
                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(requireContext());
                            final BiometricPrompt biometricPrompt1 = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    saveIncEx1(info);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt1.authenticate(promptInfo);
                        } else {
                            saveIncEx1(info);
                        }
                        break;

                    // The entry's id, parsed as an int, and the entry itself put the credit dialog
                    // in edit mode.
                    case R.id.item_editEntry:
                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(requireContext());
                            final BiometricPrompt biometricPrompt1 = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);

                                    cddc = new CustomDilogCredit(getActivity(), dbManager, crDrAdapterChat, cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs, txtCreditCount, Integer.parseInt(info.getId()), info, currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                                    cddc.show();
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt1.authenticate(promptInfo);
                        } else {
                            cddc = new CustomDilogCredit(getActivity(), dbManager, crDrAdapterChat, cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs, txtCreditCount, Integer.parseInt(info.getId()), info, currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                            cddc.show();
                        }


                        break;
                    // Deletes this entry after an optional fingerprint and a confirmation showing
                    // its amount.
                    case R.id.item_deleteEntry:

                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(requireContext());
                            final BiometricPrompt biometricPrompt1 = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    // The message shows the amount as currency.
                                    String pp11 = "Are You Sure to Delete This Entry ?" + "\n\n[ Amount : " + NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Long.parseLong(info.getRs())) + " ]\n";
                                    alertDialog = new AlertDialog.Builder(getContext()).setMessage(pp11).setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 1 asks the list to rebuild totals on return, since
                                            // this person's balance changed.
                                            Globle.nolistrefreshcode = 1;
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }

                                            // Deleted first; the id is then stored in
                                            // Globle.crDrChatAnimId for the chat list.
                                            dbManager.deleteCrDrFromId(info.getId());
                                            Globle.crDrChatAnimId = Long.parseLong(info.getId());
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }
                                            // The row shrinks to 10% over 320 ms from full size.
                                            view.setAlpha(1f);
                                            view.setScaleX(1f);
                                            view.setScaleY(1f);
                                            view.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320).start();
                                            // At 350 ms the list reloads with the filter kept and
                                            // without scrolling, then the row view is restored to
                                            // full size because the RecyclerView reuses it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    isStopScroll = true;
                                                    setChatAdapterData(true, false);
                                                    view.setAlpha(1f);
                                                    view.setScaleX(1f);
                                                    view.setScaleY(1f);
                                                    view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1).start();
                                                }
                                            }, 350);
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    }).show();
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt1.authenticate(promptInfo);
                        } else {
                            // Same confirmation and delete as the fingerprint path.
                            String pp1 = "Are You Sure to Delete This Entry ?" + "\n\n[ Amount : " + NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Long.parseLong(info.getRs())) + " ]\n";
                            alertDialog = new AlertDialog.Builder(getContext()).setMessage(pp1).setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Globle.nolistrefreshcode = 1;
                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }

                                    dbManager.deleteCrDrFromId(info.getId());
                                    Globle.crDrChatAnimId = Long.parseLong(info.getId());
                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }
                                    view.setAlpha(1f);
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    view.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320).start();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            isStopScroll = true;
                                            setChatAdapterData(true, false);
                                            view.setAlpha(1f);
                                            view.setScaleX(1f);
                                            view.setScaleY(1f);
                                            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1).start();
                                        }
                                    }, 350);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Globle.vibrstion == 1) {
                                        Globle.vibe.vibrate(30);
                                    }
                                }
                            }).show();
                        }

                        break;

                    // Moves or copies the entry to another person through CustomDilogPerson;
                    // Globle.entrycopymovecode is set to 2 before it opens.
                    case R.id.item_Send_Person:
                        Globle.entrycopymovecode = 2;

                        if (Globle.figureLock == 1) {
                            Executor executor = ContextCompat.getMainExecutor(requireContext());
                            final BiometricPrompt biometricPrompt1 = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    // The dialog gets cashNameInfoList1 as the person choices. On
                                    // save the row shrinks, and 350 ms later it is restored and
                                    // the list reloads keeping the filter and the scroll position.
                                    new CustomDilogPerson(getContext(), cashNameInfoList1, info, new CustomDilogPerson.OnCompleteListener() {
                                        @Override
                                        public void onSave() {


                                            Globle.crDrChatAnimId = -2;
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }
                                            view.setAlpha(1f);
                                            view.setScaleX(1f);
                                            view.setScaleY(1f);
                                            view.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320).start();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setAlpha(1f);
                                                    view.setScaleX(1f);
                                                    view.setScaleY(1f);
                                                    view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1).start();
                                                    isStopScroll = true;
                                                    setChatAdapterData(true, false);
                                                }
                                            }, 350);
                                        }
                                    }).show();
                                }


                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt1.authenticate(promptInfo);
                        } else {
                            // Same dialog and save handling as the fingerprint path.
                            new CustomDilogPerson(getContext(), cashNameInfoList1, info, new CustomDilogPerson.OnCompleteListener() {
                                @Override
                                public void onSave() {


                                    Globle.crDrChatAnimId = -2;
                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }
                                    view.setAlpha(1f);
                                    view.setScaleX(1f);
                                    view.setScaleY(1f);
                                    view.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320).start();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setAlpha(1f);
                                            view.setScaleX(1f);
                                            view.setScaleY(1f);
                                            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1).start();
                                            isStopScroll = true;
                                            setChatAdapterData(true, false);
                                        }
                                    }, 350);
                                }
                            }).show();
                        }
                        break;

                    // Shares plain text such as "Credited Rs.500/-", the remark, date and time,
                    // and the closing balance stored on the entry.
                    case R.id.item_Share_entry:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, "Credited Rs." + info.getRs() + "/-" + "\n" + info.getRemark() + " \n\n" + info.getDate() + " " + info.getTime() + "\n\nClo. Balance Rs." + info.getEClosingBal() + "/-");
                        intent.setType("text/plain");
                        startActivity(intent);
                        break;

                    // Opens the entry's image from the fixed image folder under external storage;
                    // the item is visible only when the file exists, and the toast covers a file
                    // removed in between.
                    case R.id.item_viewImage:
                        String externalStorageState = Environment.getExternalStorageDirectory().toString();
                        File filee = new File(externalStorageState + "/Cash Counter Lite/Credit Debit Image/" + info.getImgName());

                        if (filee.exists()) {
                            Uri uri;
                            // The file is exposed through the package-named FileProvider
                            // authority; on Android N and later the viewer gets temporary read
                            // permission.
                            uri = FileProvider.getUriForFile(requireContext(), getContext().getPackageName() + ".provider", filee);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.setDataAndType(uri, "image/jpg");
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.setDataAndType(uri, "image/jpg");
                            }
                            startActivity(intent1);
                        } else {
                            Toast.makeText(getContext(), "Image was not taken for this entry.", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // Negates the stored amount and saves it, turning this credit into a debit:
                    // "500" becomes "-500". The amount is parsed as an int here.
                    case R.id.item_convertToDebit:
                        if (Globle.figureLock == 1) {
                            final Executor executor = ContextCompat.getMainExecutor(getContext());
                            final BiometricPrompt biometricPrompt1 = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    Globle.nolistrefreshcode = 1;
                                    info.setRs("" + (Integer.parseInt(info.getRs()) * -1));
                                    // The record is updated by id, the entry's id is stored for
                                    // the chat list, and the list reloads in place with the filter
                                    // and scroll kept.
                                    dbManager.updateCrDr(Long.parseLong(info.getId()), info);
                                    Globle.crDrChatAnimId = Long.parseLong(info.getId());
                                    isStopScroll = true;
                                    setChatAdapterData(true, false);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt1.authenticate(promptInfo);
                        } else {
                            Globle.nolistrefreshcode = 1;
                            info.setRs("" + (Integer.parseInt(info.getRs()) * -1));
                            dbManager.updateCrDr(Long.parseLong(info.getId()), info);
                            Globle.crDrChatAnimId = Long.parseLong(info.getId());
                            isStopScroll = true;
                            setChatAdapterData(true, false);
                        }


                        break;
                }
                return true;
            }
        });
        // credit_menu_layout holds the items above; the image item is shown or hidden next by
        // checking the file.
        popupMenu.getMenuInflater().inflate(R.menu.credit_menu_layout, popupMenu.getMenu());

        Menu menu = popupMenu.getMenu();
        // The image path is external storage plus a fixed folder plus the entry's image name.
        String externalStorageState = Environment.getExternalStorageDirectory().toString();
        File filee = new File(externalStorageState + "/Cash Counter Lite/Credit Debit Image/" + info.getImgName());
        if (filee.exists()) {
            menu.findItem(R.id.item_viewImage).setVisible(true);
        } else {
            menu.findItem(R.id.item_viewImage).setVisible(false);
        }

        // Force the popup to show the menu item icons.
        try {
            // Icons are forced through the hidden helper; failures are ignored.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
        } catch (Exception e) {
        }

        popupMenu.show();
    }

    /**
     * Shows the popup menu for a debit entry: send to income/expense or another person,
     * share, convert, delete, edit and view its image. Protected actions ask for the
     * fingerprint first when the finger lock is on.
     */
    public void showDebitMenu(final View view, final CrDrInfo crDrInfo, final View finalView) {
        // finalView is the row animated on delete and move; view only anchors the popup.
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Same move or copy flow as the credit menu, animating finalView for 350 ms.
                    case R.id.item_Send_Person:
                        Globle.entrycopymovecode = 2;
                        if (Globle.figureLock == 1) {
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(requireContext());
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);

                                    new CustomDilogPerson(getContext(), cashNameInfoList1, crDrInfo, new CustomDilogPerson.OnCompleteListener() {
                                        @Override
                                        public void onSave() {
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }

                                            Globle.crDrChatAnimId = -2L;
                                            finalView.setAlpha(1);
                                            finalView.setScaleX(1);
                                            finalView.setScaleY(1);
                                            finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(350L).start();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finalView.setAlpha(1);
                                                    finalView.setScaleX(1);
                                                    finalView.setScaleY(1);
                                                    finalView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(1L).start();


                                                    isStopScroll = true;
                                                    setChatAdapterData(true, false);
                                                }
                                            }, 350L);
                                        }
                                    }).show();

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();


                            biometricPrompt.authenticate(promptInfo);

                        } else {
                            new CustomDilogPerson(getContext(), cashNameInfoList1, crDrInfo, new CustomDilogPerson.OnCompleteListener() {
                                @Override
                                public void onSave() {
                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }

                                    Globle.crDrChatAnimId = -2L;
                                    finalView.setAlpha(1);
                                    finalView.setScaleX(1);
                                    finalView.setScaleY(1);
                                    finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(350L).start();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalView.setAlpha(1);
                                            finalView.setScaleX(1);
                                            finalView.setScaleY(1);
                                            finalView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(1L).start();

                                            isStopScroll = true;
                                            setChatAdapterData(true, false);
                                        }
                                    }, 350L);
                                }
                            }).show();
                        }
                        break;


                    // Copies the debit into expense through saveIncEx1, with the fingerprint first
                    // when the lock is on.
                    case R.id.item_Send_IncEx:

                        if (Globle.figureLock == 1) {
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(requireContext());
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    saveIncEx1(crDrInfo);

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt.authenticate(promptInfo);
                        } else {
                            saveIncEx1(crDrInfo);
                        }
                        break;
                    case R.id.item_Share_entry:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The stored amount is negative, so the text reads like "Debited
                        // Rs.-250/-".
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Debited Rs." + crDrInfo.getRs() + "/-\n" + crDrInfo.getRemark() + " \n\n" + crDrInfo.getDate() + " " + crDrInfo.getTime() + "\n\nClo. Balance Rs." + crDrInfo.getEClosingBal() + "/-");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;

                    // The same item id as in the credit menu; negating a debit makes it a credit.
                    case R.id.item_convertToDebit:

                        if (Globle.figureLock == 1) {
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(requireContext());
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    Globle.nolistrefreshcode = 1;
                                    // flip the sign of the amount
                                    crDrInfo.setRs("" + Integer.parseInt(crDrInfo.getRs()) * -1);
                                    // "-250" becomes "250" and is saved by id; the reload keeps
                                    // filter and scroll.
                                    dbManager.updateCrDr(Long.parseLong(crDrInfo.getId()), crDrInfo);
                                    Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                                    isStopScroll = true;
                                    setChatAdapterData(true, false);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt.authenticate(promptInfo);
                        } else {
                            Globle.nolistrefreshcode = 1;
                            // flip the sign of the amount
                            crDrInfo.setRs("" + Integer.parseInt(crDrInfo.getRs()) * -1);
                            dbManager.updateCrDr(Long.parseLong(crDrInfo.getId()), crDrInfo);
                            Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                            isStopScroll = true;
                            setChatAdapterData(true, false);
                        }
                        break;

                    // Edits the debit in the debit dialog, passing its id as an int and the entry.
                    case R.id.item_editEntry:

                        if (Globle.figureLock == 1) {
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(requireContext());
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    cddd = new CustomDilogDebit(getActivity(), dbManager, crDrAdapterChat, cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs, txtDebitCount, Integer.parseInt(crDrInfo.getId()), crDrInfo, currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                                    cddd.show();

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();


                            biometricPrompt.authenticate(promptInfo);
                        } else {

                            cddd = new CustomDilogDebit(getActivity(), dbManager, crDrAdapterChat, cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs, txtDebitCount, Integer.parseInt(crDrInfo.getId()), crDrInfo, currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                            cddd.show();
                        }

                        break;


                    // Deletes the debit after the optional fingerprint and a confirmation with its
                    // amount; the row shrinks for 320 ms and the reload follows at 350 ms.
                    case R.id.item_deleteEntry:

                        if (Globle.figureLock == 1) {
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(getContext());
                            BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    String msg = "";

                                    NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                                    msg = "Are You Sure to Delete This Entry ?";
                                    msg = msg + "\n\n[ Amount : " + format.format(Long.parseLong(crDrInfo.getRs())) + " ]\n";


                                    alertDialog = new AlertDialog.Builder(getContext())
                                            .setMessage(msg)

                                            .setCancelable(true)

                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, final int id) {

                                                    // 1 makes the person list rebuild its totals when it
                                                    // is shown again.
                                                    Globle.nolistrefreshcode = 1;


                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }
                                                    // The delete happens before the animation, so the
                                                    // reload reads the database without this entry.
                                                    dbManager.deleteCrDrFromId(crDrInfo.getId());

                                                    Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                                                    if (Globle.sound == 1) {
                                                        Globle.clearsound.start();
                                                    }
                                                    finalView.setAlpha(1);
                                                    finalView.setScaleX(1);
                                                    finalView.setScaleY(1);
                                                    finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320L).start();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isStopScroll = true;
                                                            setChatAdapterData(true, false);
                                                            finalView.setAlpha(1);
                                                            finalView.setScaleX(1);
                                                            finalView.setScaleY(1);
                                                            finalView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(1L).start();


                                                        }
                                                    }, 350L);

                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, final int id) {

                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }
                                                }
                                            })

                                            .show();

                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            biometricPrompt.authenticate(promptInfo);
                        } else {

                            String msg = "";

                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                            msg = "Are You Sure to Delete This Entry ?";
                            msg = msg + "\n\n[ Amount : " + format.format(Long.parseLong(crDrInfo.getRs())) + " ]\n";


                            alertDialog = new AlertDialog.Builder(getContext())
                                    .setMessage(msg)

                                    .setCancelable(true)

                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int id) {

                                            Globle.nolistrefreshcode = 1;


                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                            dbManager.deleteCrDrFromId(crDrInfo.getId());

                                            Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }
                                            finalView.setAlpha(1);
                                            finalView.setScaleX(1);
                                            finalView.setScaleY(1);
                                            finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320L).start();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isStopScroll = true;
                                                    setChatAdapterData(true, false);
                                                    finalView.setAlpha(1);
                                                    finalView.setScaleX(1);
                                                    finalView.setScaleY(1);
                                                    finalView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(1L).start();


                                                }
                                            }, 350L);

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int id) {

                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    })

                                    .show();

                        }

                        break;

                    // Same image lookup and viewer intent as in the credit menu.
                    case R.id.item_viewImage:
                        String path = Environment.getExternalStorageDirectory().toString();
                        File f = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());

                        if (f.exists()) {
                            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", f );
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setDataAndType(uri, "image/jpg");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setDataAndType(uri, "image/jpg");
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "Image was not taken for this entry.", Toast.LENGTH_SHORT).show();

                        }

                        break;
                }
                return true;
            }
        });

        popupMenu.getMenuInflater()
                .inflate(R.menu.debit_menu_layout, popupMenu.getMenu());

        // The image item is visible only when the file exists at the fixed path.
        Menu menu = popupMenu.getMenu();

        String path = Environment.getExternalStorageDirectory().toString();
        File f = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());

        if (f.exists()) {
            menu.findItem(R.id.item_viewImage).setVisible(true);
        } else {
            menu.findItem(R.id.item_viewImage).setVisible(false);
        }


        // Force the popup to show item icons through the hidden helper; failures are ignored.
        try {
            // Icons are forced through the hidden helper; failures are ignored.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            menuPopupHelper.getClass()
                    .getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
        }


        popupMenu.show();

    }

    /**
     * Copies a credit/debit entry into the income/expense book under the entry's own date. A
     * positive amount becomes income and a negative one expense, the date row is found or created,
     * and the copy is linked to the entry's id so that a repeated copy updates instead of
     * duplicating. The date's totals are recomputed afterwards and the counter screen refreshed.
     */
    public void saveIncEx1(CrDrInfo crDrInfo) {

        // The entry's id is parsed as an int and kept as the link stored in the copy.
        long crdrId = Integer.parseInt(crDrInfo.getId());

        // dd/MM/yyyy keys the date row; hh:mm a gives the copy's time.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a");

        // Parsed like the other date readers here; an unreadable date leaves the current moment,
        // so the copy lands on today.
        Calendar calendar = Calendar.getInstance();
        String date = crDrInfo.getDate().trim();
        try {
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
                                    calendar.set(Calendar.HOUR, 0);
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
        } catch (Exception e) {
        }


        long inccashrs = 0;
        long Excashrs = 0;
        // 500 gives income 500 and expense 0; -300 gives income 0 and expense 300; 0 gives both 0.
        long rsCr = Long.parseLong(crDrInfo.getRs());
        if (rsCr > 0)
            inccashrs = rsCr;
        if (rsCr < 0)
            Excashrs = Math.abs(rsCr);


        // Looks up the date row by its dd/MM/yyyy text.
        IncExDate incExDate = dbManager.fetchIncExDateFromDate(newFormat.format(calendar.getTime()));

        String IncExDateId = "";
        // A missing date row is created with the day name and this entry's income and expense as
        // its starting totals. IncExDateId then stays empty, so the block that recomputes an
        // existing date is skipped.
        if (incExDate == null) {
            IncExDate incExDate2 = new IncExDate();
            incExDate2.setDate(newFormat.format(calendar.getTime()));
            // The English long weekday plus a space, such as "Monday ".
            incExDate2.setDay(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incExDate2.setIncomeRs("" + inccashrs);
            incExDate2.setExpenceRs("" + Excashrs);
            dbManager.insertIncExDate(incExDate2);

        } else {
            IncExDateId = incExDate.getId();
        }

        IncExInfo cashinfo = new IncExInfo();
        // Fetched again so that a row created just above supplies its id.
        cashinfo.setDateId(dbManager.fetchIncExDateFromDate(newFormat.format(calendar.getTime())).getId());
        cashinfo.setTime(time.format(calendar.getTime()));
        // The signed amount again: income minus expense, so -300 is stored as "-300".
        long RsCash = inccashrs - Excashrs;
        cashinfo.setRs("" + RsCash);
        cashinfo.setCrDrId("" + crdrId);
        // -1 is stored as the view id of the copy.
        cashinfo.setViewId("-1");
        // The remark carries the person's name on its first line, then the entry's remark.
        cashinfo.setRemark(crDrInfo.getName()+"\n"+crDrInfo.getRemark());
        cashinfo.setImgName(crDrInfo.getImgName());
        // A zero amount copies nothing and shows no toast.
        if (RsCash != 0) {
            // An existing copy linked to this entry is updated rather than a second one inserted.
            if (dbManager.fetchIncExInfoFromCRDRId("" + crdrId).size() > 0) {
                dbManager.updateIncExInfoFromCrDrId(crdrId, cashinfo);
                // When the date row already existed, its totals are recomputed and the row deleted
                // if it now holds no entries.
                if (IncExDateId != "") {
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
                // The toast names income for a positive amount and expense for a negative one.
                if (RsCash > 0) {
                    text.setText("Successfully Copied into Income.");
                } else {
                    text.setText("Successfully Copied into Expense.");
                }
                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            } else {
                // A first copy of this entry is inserted under the date row found or created
                // above.
                dbManager.insertIncExInfo(cashinfo);
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                if (RsCash > 0) {
                    text.setText("Successfully Copied into Income.");
                } else {
                    text.setText("Successfully Copied into Expense.");
                }

                Toast toast = new Toast(getActivity().getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

            }
            Log.d("aaa", dbManager.fetchIncExInfoFromDateId("1").size() + " ");
            // The totals of the copy's date are recomputed after the insert or update.
            dbManager.updateIncExDateIncRs(cashinfo.getDateId());
            dbManager.updateIncExDateExRs(cashinfo.getDateId());
            // FregmentCounter's list is refreshed once the day's totals include the entry.
            if (FregmentCounter.instance != null) {
                // Skipped when no counter screen instance exists.
                FregmentCounter.instance.setIncExAdapterData();
            }
        }
    }

    /**
     * Clears both view-mode flags and shows the list, which reloads only if
     * Globle.nolistrefreshcode is 1.
     */
    public void resetData() {
        isSort = false;
        isFilter = false;
        showCreditDebitLayout();

    }

    @Override
    public void ScreenLoad() {
        Log.d("aaaaaaaa", "ScreenLoad");
    }

    /**
     * Reloads the person list in the background with the saved sort.
     */
    @Override
    public void resetList() {
        new setAdapterData().execute();
    }

    /**
     * Returns a new list of the entries ordered oldest first, leaving the argument unchanged. A
     * bubble sort compares neighbours by their parsed date strings and swaps only when the earlier
     * one is strictly later, so entries with equal times keep their fetched order. Unreadable
     * dates take the current moment. Each comparison parses two dates, so n entries cost about
     * n²/2 comparisons.
     */
    public static  List<CrDrInfo> BubbleSortAscMethod(List<CrDrInfo> item) {

        List<CrDrInfo> items = new ArrayList<>();
        items.addAll(item);

        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 1; j < items.size() - i; j++) {

                // Parsed afresh for every comparison, in the same shape as the other date readers.
                String date = items.get(j-1).getDate().trim();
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
                                        calendar.set(Calendar.HOUR, 0);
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
                                        calendar1.set(Calendar.HOUR, 0);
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

                // Strictly greater, so equal times are never swapped.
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
     * Returns a copy of the persons ordered by net total, smallest first: nets 300, -50, 0 give
     * -50, 0, 300. Each comparison asks dbManager for two totals, so 20 persons cost 190
     * comparisons and 380 queries.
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
         * The same bubble sort ordered largest net first: nets 300, -50, 0 give 300, 0, -50.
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

    /**
     * Rebuilds the person list off the main thread in the saved sort order, then on the main
     * thread copies the result into the shared lists, recomputes the header totals, re-applies the
     * search text and sets the empty-list message.
     */
    private class setAdapterData extends AsyncTask<Void, Void, Void> {
        /**
         * loaded becomes the shown order and loaded1 the full fetched list; doInBackground fills
         * them and onPostExecute copies them into the fields.
         */
        List<CrDrNameInfo> loaded = new ArrayList<>();
        List<CrDrNameInfo> loaded1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message stands in while the task runs.
            txtNameMsg.setText("Please Wait...");
        }

        @Override
        protected Void doInBackground(Void... params) {


            // Built into the task's own lists off the main thread; onPostExecute hands them over.
            List<CrDrNameInfo> cashNameInfoList = loaded;

            // A fresh list object, fetched here and put in place in onPostExecute.
            List<CrDrNameInfo> cashNameInfoList1 = dbManager.fetchCrDrName();
            // The task keeps the fetched list so onPostExecute can make it cashNameInfoList1.
            loaded1 = cashNameInfoList1;


            // With the saved name order, the fetched list is sorted case-insensitively and shown
            // as is.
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
                    // Time order: persons with a date are taken first, the fetched order reversed.
                    if (cashNameInfoList1.get(i).getDate() != null) {
                        cashNameInfoList.add(cashNameInfoList1.get(i));
                    }
                }

                // A bubble sort by getDateTimeInMilli, newest first; each comparison parses two
                // dates.
                for (int i = 0; i < cashNameInfoList.size() - 1; i++) {
                    for (int j = 1; j < cashNameInfoList.size() - i; j++) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(getDateTimeInMilli(cashNameInfoList.get(j - 1)));
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(getDateTimeInMilli(cashNameInfoList.get(j)));
                        // Swapping when the earlier neighbour is older moves newer persons
                        // forward: times 10:00, 12:00, 11:00 end as 12:00, 11:00, 10:00.
                        if (calendar.getTimeInMillis() < calendar1.getTimeInMillis()) {
//SWAP ARRY
                            CrDrNameInfo temp = cashNameInfoList.get(j - 1);
                            cashNameInfoList.set(j - 1, cashNameInfoList.get(j));
                            cashNameInfoList.set(j, temp);
//SWAP ARRY
                        }

                    }
                }


                // Persons with no date go to the end, again in reversed fetched order.
                for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                    if (cashNameInfoList1.get(i).getDate() == null) {
                        cashNameInfoList.add(cashNameInfoList1.get(i));
                    }
                }
            }






            return null;
        }


        /**
         * Runs on the main thread after the background work. The shown list is cleared and
         * refilled rather than replaced, because the adapter holds that object.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);



            cashNameInfoList.clear();
            cashNameInfoList1.clear();
            // cashNameInfoList1 may take the new object, as the adapter does not hold it.
            cashNameInfoList1 = loaded1;
            cashNameInfoList.addAll(loaded);

            long totalCreadit = 0;
            long totalDebit = 0;
            long Total = 0;

            // Totals over all shown persons by the usual rule: positive to credit, the rest to
            // debit.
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

            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String RsTotal = format.format(Total);


            // The colour of the total follows its sign as in the other total blocks.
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
            // A search text still in the box is applied again to the new full list, so the adapter
            // shows only the matches.
            String Sname = etSearchCrDr.getText().toString();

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


            // The message is cleared at once when persons exist; 200 ms later it is set again from
            // the list size, covering the empty case.
            if (cashNameInfoList.size() > 0) {
                txtNameMsg.setText("");
            }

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

    /**
     * Shows creditors or debtors only, ordered by their net totals, while a non-cancelable
     * progress dialog covers the screen.
     */
    private class setAscDscSorting extends AsyncTask<Void, Void, Void> {
        List<CrDrNameInfo> sorted = new ArrayList<>();
        /**
         * Created when the task object is created, so a context must be available at that moment.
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
            // shown in neither mode. Results are collected here and appended in onPostExecute to
            // cashNameInfoList, which is not cleared there.
            if (sortName==0) {
                // Creditors: sorted largest net first, then only positive nets kept; each net is
                // fetched again for the check.
                List<CrDrNameInfo> list=BubbleSortDscMethodNameList(cashNameInfoList1);
                for (int j = 0; j <list.size() ; j++) {
                    if (dbManager.getTotalRs(list.get(j).getName())>0)
                sorted.add(list.get(j));
                }
            }else{
                // Debtors: sorted smallest first, then only negative nets kept, so the most
                // negative comes first.
                List<CrDrNameInfo> list=BubbleSortAscMethodNameList(cashNameInfoList1);
                for (int j = 0; j <list.size() ; j++) {
                    if (dbManager.getTotalRs(list.get(j).getName())<0)
                        sorted.add(list.get(j));
                }
            }
            return null;
        }

        /**
         * Hides the progress dialog, appends the result, vibrates when enabled and names the mode
         * that ran, then scrolls to the top after layout.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pdLoading.dismiss();
            // Appended to the shown list, which the menu handler emptied before starting this
            // task.
            cashNameInfoList.addAll(sorted);
            crDrAdapter.notifyDataSetChanged();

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
                // Posted so the scroll runs after the adapter change.
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });





        }
    }

    /**
     * Writes the open person's shown entries to an Excel file in the person report folder, with
     * header rows for name and mobile, one row per entry, a totals row and a balanced amount row,
     * then offers the file in CustomDialogEXCEL.
     */
    private class saveCrDrChatExcel extends AsyncTask<Void, Void, File> {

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
            File myDir = new File(root + "/Cash Counter Lite/Person Report");
            // The file name raises the first letter and lowers the rest of the person's name, so
            // "aBC" becomes "Abc", followed by Globle.filename and Globle.filenameextenton.
            File file1 = new File(myDir, (currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1).toLowerCase()) + " " + Globle.filename + " " + Globle.filenameextenton + ".xls");

            // The folder is created on first use.
            if (!myDir.exists())
                myDir.mkdirs();

            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setLocale(new Locale("en", "EN"));

            try {

                // Creates the workbook on the file; the sheet is written completely before write
                // and close.
                WritableWorkbook writableWorkbook = Workbook.createWorkbook(file1, workbookSettings);
                WritableSheet writableSheet = writableWorkbook.createSheet("First Sheet", 0);


                /*Cell autoSize*/
                CellView cell2 = writableSheet.getColumnView(2);
                // Columns 2 to 4 get autosize views; column 1 gets a fixed width of 30 and column
                // 0 of 25.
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
                writableSheet.setColumnView(1, 30);

                writableSheet.setColumnView(0, 25);

                try {
                    // Row 0 holds the title merged across columns 0 to 4; row 3 holds the column
                    // headers in white on blue.
                    writableSheet.addCell(new Label(0, 0, "Credit / Debit Report (" + Globle.filename + ")", getCellFormatFont(0, 16, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(0, 3, "Date.", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(1, 3, "  Details  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(2, 3, "  Credit (In)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(3, 3, "  Debit (Out)", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.addCell(new Label(4, 3, "  Cls Balance  ", getCellFormatFont(0, 14, true, Colour.BLUE)));
                    writableSheet.mergeCells(0, 0, 4, 0);
                    writableSheet.setRowView(0, 600);
                    writableSheet.setRowView(3, 500);


                    // Rows 1 and 2 hold name and mobile; an empty mobile shows a fixed notice.
                    writableSheet.addCell(new Label(0, 1, "  Name  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(0, 2, "  Mobile No.  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    writableSheet.addCell(new Label(1, 1, currentCrDrNameInfoChat.getName(), getCellFormatFont(0, 14, false, Colour.WHITE)));
                    if (currentCrDrNameInfoChat.getPhno().length() > 0) {
                        writableSheet.addCell(new Label(1, 2, currentCrDrNameInfoChat.getPhno(), getCellFormatFont(0, 14, false, Colour.WHITE)));
                    } else {
                        writableSheet.addCell(new Label(1, 2, "  Number Not Added  ", getCellFormatFont(0, 14, false, Colour.WHITE)));
                    }

                    long TotalCreaditValue = 0, totalDebitvalue = 0, totalTotalValue = 0;

                    // i is declared outside the loop so the rows after the entries can be placed
                    // at i + 4 and i + 6.
                    int i = 0;
                    for (; i < cashInfoChatList.size(); i++) {
                        writableSheet.setRowView(i + 4, 350);
                        CrDrInfo cashInfo = cashInfoChatList.get(i);
                        // Positive amounts add to the credit total, zero and negative ones to the
                        // debit total; the overall total takes all of them.
                        Long Rs = Long.parseLong(cashInfo.getRs());
                        if (Rs > 0) {
                            TotalCreaditValue += Rs;
                        } else {
                            totalDebitvalue += Rs;
                        }
                        totalTotalValue += Rs;
                        // Each cell's font colour follows the entry's sign through
                        // getCellFormatFont.
                        writableSheet.addCell(new Label(0, i + 4, cashInfo.getDate() + " " + cashInfo.getTime(), getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                        // An empty remark is written as "-".
                        if (!cashInfo.getRemark().toString().isEmpty() && cashInfo.getRemark().toString() != "") {
                            writableSheet.addCell(new Label(1, i + 4, cashInfo.getRemark(), getCellFormatFont(Rs, 12, false, Colour.WHITE)));

                        } else {
                            writableSheet.addCell(new Label(1, i + 4, "-", getCellFormatFont(Rs, 12, false, Colour.WHITE)));
                        }

                        // The amount goes under Credit or Debit, the other column gets "-", and a
                        // zero amount gets "-" in both.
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
                        // The balance written is the running balance stored by the chat loader,
                        // which counts hidden entries too.
                        Long TotalAmout = Long.parseLong(cashInfo.getEClosingBal());
                        writableSheet.addCell(new Label(4, i + 4, "" + TotalAmout, getCellFormatFont(TotalAmout, 12, false, Colour.WHITE)));
                    }


                    // With 3 entries in rows 4 to 6, the totals row is row 7, row 8 stays empty,
                    // and row 9 holds the balanced amount.
                    writableSheet.setRowView(i + 4, 350);
                    writableSheet.addCell(new Label(0, i + 4, "", getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(1, i + 4, "Total", getCellFormatFont(totalTotalValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(2, i + 4, "" + TotalCreaditValue, getCellFormatFont(TotalCreaditValue, 13, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(3, i + 4, "" + totalDebitvalue, getCellFormatFont(totalDebitvalue, 13, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(4, i + 4, "", getCellFormatFont(totalDebitvalue, 14, false, Colour.YELLOW)));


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

                // write must come before close; any failure returns null and no dialog opens.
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

            // The dialog opens only for a written file; the progress dialog is dismissed either
            // way.
            if (file != null)
                new CustomDialogEXCEL(getActivity(), file).show();

            pdLoading.dismiss();
        }
    }

    /**
     * Writes the selected persons to one Excel sheet in the group report folder, each as a block
     * of header row, entry rows and a person total row, followed by a grand total row.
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
                // Fixed widths are set per column after the autosize views are read.
                cell2.setAutosize(true);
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
                    // Row 0 holds the title merged over columns 0 to 5.
                    writableSheet.addCell(new Label(0, 0, "CREDIT / DEBIT REPORT OF ALL PERSON", getCellFormatFont(0, 16, false, Colour.WHITE)));
                    writableSheet.setRowView(0, 600);
                    writableSheet.mergeCells(0, 0, 5, 0);

                    // k is the next free row; the first block starts at row 2.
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
                        // Each person's entries are read from the database and ordered oldest
                        // first, independent of any chat filter.
                        currentCrDrInfoList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(deleteItemList.get(i).getName())));

                        writableSheet.addCell(new Label(0, k, "  " + deleteItemList.get(i).getName() + "\n " + deleteItemList.get(i).getPhno() + "  ", getCellFormatFont(0, 12, false, Colour.WHITE)));
                        // The name and mobile cell is merged down over all of that person's entry
                        // rows.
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

                            // The balance column shows the person's running sum after each entry:
                            // 200 then -50 give 200 and 150.
                            Long TotalAmout = TotalCdCredit + TotalCdDebit;
                            writableSheet.addCell(new Label(5, k, "" + TotalAmout, getCellFormatFont(TotalAmout, 12, false, Colour.WHITE)));
                            k++;
                        }

                        // The person total row sits right after the entries in pale blue, and the
                        // next row is left empty.
                        writableSheet.addCell(new Label(0, k, "", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(1, k, "", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(2, k, "Total", getCellFormatFont(0, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(3, k, "" + TotalCdCredit, getCellFormatFont(TotalCdCredit, 13, false, Colour.PALE_BLUE)));
                        writableSheet.addCell(new Label(4, k, "" + TotalCdDebit, getCellFormatFont(TotalCdDebit, 13, false, Colour.PALE_BLUE)));
                        Long TotalFinalAmout = TotalCdCredit + TotalCdDebit;
                        writableSheet.addCell(new Label(5, k, "" + TotalFinalAmout, getCellFormatFont(TotalFinalAmout, 13, false, Colour.PALE_BLUE)));

                        k++;
                        k++;

                        TotalCreaditValue += TotalCdCredit;
                        totalDebitvalue += TotalCdDebit;
                    }
                    // Grand total row: with two persons of 2 and 1 entries, their blocks take rows
                    // 2 to 5 and 7 to 9, and this row is row 11.
                    writableSheet.setRowView(k, 350);
                    writableSheet.addCell(new Label(0, k, " ", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(1, k, " ", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(2, k, "Total", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(3, k, "" + TotalCreaditValue, getCellFormatFont(TotalCreaditValue, 14, false, Colour.YELLOW)));
                    writableSheet.addCell(new Label(4, k, "" + totalDebitvalue, getCellFormatFont(totalDebitvalue, 14, false, Colour.YELLOW)));
                    Long totalTxt = totalDebitvalue + TotalCreaditValue;
                    writableSheet.addCell(new Label(5, k, "" + totalTxt, getCellFormatFont(totalTxt, 14, false, Colour.YELLOW)));


                    // An empty cell two rows below the grand total.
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

                // Returned only after both write and close succeeded.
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

    /**
     * Writes every shown person to one Excel sheet in the single report folder with the same block
     * layout as saveGroupExcel.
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
            File file = new File(file1, "Report Of All Person" + ".xls");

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
                    // Heights are written as halves of doubled numbers: 1200 / 2 is 600, matching
                    // the other sheets.
                    writableSheet.setRowView(0, 1200 / 2);
                    writableSheet.mergeCells(0, 0, 5, 0);


                    int indexRowCount = 2;

                    long totalDebitAllPerson = 0, totalCreditAllPerson = 0;

                    // Persons follow the order of cashNameInfoList on screen.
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
                        // Entries come from the database, oldest first, regardless of any chat
                        // filter.
                        tmplist.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(cashNameInfoList.get(iii).getName())));


                        writableSheet.addCell(new Label(0, indexRowCount, "  " + cashNameInfoList.get(iii).getName() + "\n "+cashNameInfoList.get(iii).getPhno()+"  ", getCellFormatFont(0,12,false,Colour.WHITE)));
                        // The name cell is merged down over the person's entry rows.
                        writableSheet.mergeCells(0, indexRowCount, 0, indexRowCount + tmplist.size() - 1);


                        for (int ii = 0; ii < tmplist.size(); ii++) {

                            writableSheet.setRowView(indexRowCount, 700 / 2);

                            CrDrInfo crDrInfo = tmplist.get(ii);
                            Long rs;
                            rs = Long.parseLong(crDrInfo.getRs());

                            // Every amount updates both the person's sums and the sums over all
                            // persons.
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


                            // Running balance of this person after this entry.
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


                        // The second increment leaves an empty row between persons.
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

                writableWorkbook.write();

                try {
                    // The file is returned only after a successful close.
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
            if (file != null) {

                new CustomDialogEXCEL(getActivity(), file).show();

            }
            pdLoading.dismiss();


        }

    }

    /**
     * Writes the rows of saveExcel and saveGroupExcel for the given persons as a PDF into the
     * given folder and offers it.
     */
    private void saveAllPersonPdf(String folder, List<CrDrNameInfo> persons) {
        // Rows are plain strings with cells separated by " | "; PdfWriter.save receives them with
        // the folder and file name.
        List<String> rows = new ArrayList<>();
        rows.add("CREDIT / DEBIT REPORT OF ALL PERSON");
        rows.add("");
        // total[0] collects credits and total[1] debits over all persons.
        long[] total = new long[2];
        for (CrDrNameInfo person : persons) {
            addPersonPdfRows(rows, person, BubbleSortAscMethod(dbManager.fetchCrDrFromName(person.getName())), total);
        }
        // Grand total row: credits 700 and debits -250 give " |  | Total | 700 | -250 | 450".
        rows.add(" |  | Total | " + total[0] + " | " + total[1] + " | " + (total[0] + total[1]));
        PdfWriter.save(getActivity(), folder, "Report Of All Person.pdf", rows);
    }

    /**
     * Adds one person's section of an all-person PDF report: the header, each entry with the
     * person's running balance, and the person's total. Adds the person's credit and debit to
     * total[0] and total[1].
     */
    static void addPersonPdfRows(List<String> rows, CrDrNameInfo person, List<CrDrInfo> entries, long[] total) {
        // The column header opens each person's section.
        rows.add("Name/Mobile | Date | Detail | Credit (In) | Debit (Out) | Cls. Balance");
        String name = person.getName() + " " + person.getPhno();
        long personCredit = 0, personDebit = 0;
        for (CrDrInfo crDrInfo : entries) {
            long rs = Long.parseLong(crDrInfo.getRs());
            if (rs > 0) {
                personCredit += rs;
            } else {
                personDebit += rs;
            }
            // The name and mobile stand in the person's first entry row only.
            rows.add(name + " | " + pdfRow(crDrInfo, rs, personCredit + personDebit));
            // After the first entry the name cell is left blank.
            name = "";
        }
        // The person's total row, then an empty row: entries 200 and -50 give " |  | Total | 200 |
        // -50 | 150".
        rows.add(" |  | Total | " + personCredit + " | " + personDebit + " | " + (personCredit + personDebit));
        rows.add("");
        total[0] += personCredit;
        total[1] += personDebit;
    }

    /**
     * Writes the rows of saveCrDrChatExcel for the open person as a PDF under the same name and
     * offers it.
     */
    private void saveCrDrChatPdf() {
        // Uses the shown, filtered entries and their stored running balances, unlike the
        // all-person report, which reads the database.
        String name = currentCrDrNameInfoChat.getName();
        List<String> rows = new ArrayList<>();
        rows.add("Credit / Debit Report (" + Globle.filename + ")");
        rows.add("Name | " + name);
        rows.add("Mobile No. | " + (currentCrDrNameInfoChat.getPhno().length() > 0 ? currentCrDrNameInfoChat.getPhno() : "Number Not Added"));
        rows.add("Date. | Details | Credit (In) | Debit (Out) | Cls Balance");
        long credit = 0, debit = 0;
        for (CrDrInfo crDrInfo : cashInfoChatList) {
            long rs = Long.parseLong(crDrInfo.getRs());
            if (rs > 0) {
                credit += rs;
            } else {
                debit += rs;
            }
            rows.add(pdfRow(crDrInfo, rs, Long.parseLong(crDrInfo.getEClosingBal())));
        }
        // Totals row; the balanced amount follows after an empty row.
        rows.add(" | Total | " + credit + " | " + debit + " | ");
        rows.add("");
        rows.add(" | Total Balanced Amount | " + (credit + debit));
        // Same file name rule as the chat Excel export, with a .pdf ending.
        PdfWriter.save(getActivity(), "Person Report", name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + " " + Globle.filename + " " + Globle.filenameextenton + ".pdf", rows);
    }

    /**
     * One entry's cells from the date on, as the Excel reports write them: date and time, detail
     * or "-", the amount under credit or debit ("-" in the other), and the balance.
     */
    private static String pdfRow(CrDrInfo crDrInfo, long rs, long balance) {
        // A zero amount gives "-" in both amount cells; an entry of 250 with balance 400 reads
        // "date time | remark | 250 | - | 400".
        return crDrInfo.getDate() + " " + crDrInfo.getTime() + " | " + (crDrInfo.getRemark().isEmpty() ? "-" : crDrInfo.getRemark())
                + " | " + (rs > 0 ? "" + rs : "-") + " | " + (rs < 0 ? "" + rs : "-") + " | " + balance;
    }

    /**
     * Background version of the synchronous chat load, used for the first load after a person is
     * opened. It clears the list and header first, builds the filtered entries off the main
     * thread, and on the main thread fills cashInfoChatList and the header totals.
     */
    private class setChatAdapterDataAsync extends AsyncTask<Void, Void, File> {
        /**
         * shown is filled off the main thread and copied into cashInfoChatList in onPostExecute.
         */
        List<CrDrInfo> shown = new ArrayList<>();
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        /**
         * false resets the Globle filter fields to all time before loading, matching
         * setChatAdapterData's first argument.
         */
        boolean isFilter;

        boolean isShowLoading = false;
        /**
         * All of the person's entries, oldest first; the header totals are computed from this full
         * list.
         */
        List<CrDrInfo> tmplist = new ArrayList<>();


        public setChatAdapterDataAsync(boolean isFilter,boolean isShowLoading){
            this.isFilter = isFilter;
            this.isShowLoading = isShowLoading;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The previous person's entries and totals are cleared at once so they are not shown
            // while loading.
            cashInfoChatList.clear();
            crDrAdapterChat.notifyDataSetChanged();
            txtDebitCount.setText("Dr. -\u20b9 " + 0);
            txtChatTotalRs.setText("Total " + "\u20b9 " + 0);
            txtCreditCount.setText("Cr. " + "\u20b9 " + 0);


            // The progress dialog is shown only for more than 120 entries, so 121 shows it and 120
            // does not; its text depends on Globle.pdlodingsave.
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


            if (!isFilter) {

                // Same reset to all time as the synchronous loader.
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


            tmplist.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName())));
            // Filled here off the main thread; onPostExecute copies it into the adapter's list.
            List<CrDrInfo> cashInfoChatList = shown;

            cashInfoChatList.clear();

            // All time: each entry is shown with its running balance.
            if (Globle.crDrChatAllTime == 1) {

                cashInfoChatList.addAll(tmplist);
                long totalrs = 0;
                for (int ii = 0; ii < cashInfoChatList.size(); ii++) {
                    totalrs = totalrs + Long.parseLong(cashInfoChatList.get(ii).getRs());
                    cashInfoChatList.get(ii).setEClosingBal("" + totalrs);
                }

            } else {

                Calendar FromCalender = Calendar.getInstance();
                Calendar ToCalender = Calendar.getInstance();

                FromCalender.set(Calendar.HOUR_OF_DAY, 00);
                FromCalender.set(Calendar.MINUTE, 00);

                ToCalender.set(Calendar.HOUR_OF_DAY, 23);
                ToCalender.set(Calendar.MINUTE, 59);


                // Same range rules as the synchronous loader: the first set flag wins and only
                // Yesterday moves the end.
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
                    FromCalender = Globle.crDrChatStartDate;
                    ToCalender = Globle.crDrChatEndDate;
                }


                long totalrs = 0;
                for (int ii = 0; ii < tmplist.size(); ii++) {
                    // The running total includes entries outside the range.
                    totalrs = totalrs + Long.parseLong(tmplist.get(ii).getRs());
                    Calendar crDrCalenderChat = Calendar.getInstance();

                    String dateString = tmplist.get(ii).getDate().trim();
                    try {
                        if (dateString.length() == 19) {
                            String newdf1 = dateString;
                            String[] splitString = newdf1.split("/");
                            if (splitString.length == 3) {
                                String[] splitdate = splitString[2].split(" ");
                                if (splitdate.length == 3) {
                                    String[] splittime = splitdate[1].split(":");
                                    if (splittime.length == 2) {

                                        Log.d("aaaaaaa", "" + Integer.valueOf(splitString[0]));

                                        // Same parse as elsewhere; seconds and milliseconds stay
                                        // those of the current moment.
                                        crDrCalenderChat.set(Calendar.DATE, Integer.valueOf(splitString[0]));  // DD
                                        crDrCalenderChat.set(Calendar.MONTH, Integer.valueOf(splitString[1]) - 1);   // MM
                                        crDrCalenderChat.set(Calendar.YEAR, Integer.valueOf(splitdate[0]));   // YYYY


                                        crDrCalenderChat.set(Calendar.HOUR, Integer.valueOf(splittime[0])); // HH
                                        crDrCalenderChat.set(Calendar.MINUTE, Integer.valueOf(splittime[1])); // MM

                                        if (splitdate[2].toLowerCase().equals("pm")) { // AM PM
                                            // 12 PM is hour 0 of the PM half, which is noon of the same day
                                            if(Integer.valueOf(splittime[0])==12){
                                                crDrCalenderChat.set(Calendar.HOUR, 0);
                                            }
                                            crDrCalenderChat.set(Calendar.AM_PM, Calendar.PM);

                                        } else {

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

                    // Inclusive range test in either orientation.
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
            // The dialog is dismissed even when it was never shown.
            pdLoading.dismiss();
            // The adapter's list is refilled in place with the result.
            cashInfoChatList.clear();
            cashInfoChatList.addAll(shown);


            long total = 0;
            long totalDR = 0;
            long totalCR = 0;
            // Header totals here come from tmplist, all of the person's entries, so the Total, Dr.
            // and Cr. figures do not depend on the date filter.
            for (int i = 0; i < tmplist.size(); i++) {

                total = total + Long.parseLong(tmplist.get(i).getRs());
                if (Long.parseLong(tmplist.get(i).getRs()) < 0) {
                    totalDR = totalDR + Long.parseLong(tmplist.get(i).getRs());
                }

                if (Long.parseLong(tmplist.get(i).getRs()) > 0) {
                    totalCR = totalCR + Long.parseLong(tmplist.get(i).getRs());
                }

            }


            Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));


            String rsTotal;
            rsTotal = format.format(Long.valueOf(total));
            // The total's sign sets the colours of the balance text and of the three bars, as in
            // the synchronous loader.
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


            // The empty message depends on the shown entries only.
            if (cashInfoChatList.size() == 0) {
                txtCrDrMsg.setText("Entry Not Found...!\n\nFirst, Do Any Entry.");

            } else {
                txtCrDrMsg.setText("");
            }


            crDrAdapterChat.notifyDataSetChanged();

            // Always scrolls to the newest entry after layout, whatever isStopScroll says.
            recyclerViewChat.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewChat.scrollToPosition(crDrAdapterChat.getItemCount() - 1);
                }
            });

        }

    }
}
