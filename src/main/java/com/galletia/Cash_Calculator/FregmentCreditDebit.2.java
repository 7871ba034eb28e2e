package com.galletia.Cash_Calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.Cash_Calculator.Adapter.CrDrAdapter;
import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import com.galletia.Cash_Calculator.Database.ReminderInfo;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Credit/debit screen with two views: a searchable list of persons, and a chat-style list of one
 * person's entries. Long press in either view enters a selection mode used by the delete and edit
 * buttons.
 */
public class FregmentCreditDebit extends BaseActivity {

    EditText etSearchCrDr;
    RecyclerView recyclerView;
    TextView totalCR, totalDR, txtTotalRs, txtCreditCount, txtDebitCount;
    Button btnAdd, btnSort, btnFilter, btnReminder, btnChatMenu, btnChatCredit, btnChatDebit,
    btnMainChatMemu, btnCrDrChatFilter, btnCrdrBack, btnCrDrEdit, btnCrDrGPdf, btnCrDrChatDeleteMulti,
     btnCrdrDeleteAll;
    CustomDialog cdd;
    CustomDilogCredit cddc;
    CustomDilogDebit cddd;
    CrDrAdapter crDrAdapter;
    /**
     * Static, so the long-press selection flag is shared across instances. Back and a completed
     * delete reset it to false.
     */
    public static Boolean isLongClock = false;
    DBManager dbManager;
    boolean isSort = false, isFilter = false;
    CrDrNameInfo currentCrDrNameInfoEdit;
    /**
     * Entries selected in the chat view for multi-delete. Kept in step with mulTiDeleteViewList,
     * which holds their row views.
     */
    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    AlertDialog alertDialog;
    List<View> mulTiDeleteViewList = new ArrayList<>();

    RelativeLayout layoutbottom;
    int sortName = 0;
    boolean isLongPressChat = false;


    RecyclerView recyclerViewChat;
    CrDrAdapterChat crDrAdapterChat;
    RelativeLayout layoutChatName;
    LinearLayout layoutbottomtotal;
    CrDrNameInfo currentCrDrNameInfoChat;
    TextView txtChatTotalRs, txtCrDrMsg,txtChatNameFirstLatter;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    /**
     * Persons selected in the list view. Kept in step with deleteViewList, which holds their row
     * views for the delete animation.
     */
    List<CrDrNameInfo> deleteItemList = new ArrayList<>();
    List<View> deleteViewList = new ArrayList<>();
    boolean isStopScroll = false;
    TextView txtNameMsg;


    /**
     * Registers every button and search listener. All views and dbManager must be bound before
     * this runs.
     */
    private void cliclListener() {

        btnMainChatMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainMenu(v);
                // Each click gives 30 ms of haptic feedback only when Globle.vibrstion is 1. The
                // same check is repeated throughout.
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                ScreenLoad();
                // Passing -1 and null, in contrast to the edit path, opens the dialog to add a new
                // person. The dialog receives the adapter, list and total views, so it can update
                // them itself.
                cdd = new CustomDialog(getActivity(), dbManager, crDrAdapter, cashNameInfoList, txtTotalRs,
                        totalCR, totalDR, -1, null, recyclerView, null, txtNameMsg);
                cdd.show();

            }
        });

        btnChatCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Needs currentCrDrNameInfoChat to be set, that is, a person's chat must be open.
                // With null, getName() throws.
                cddc = new CustomDilogCredit(getActivity(), dbManager, crDrAdapterChat,
                        cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs,
                        txtCreditCount, -1, null, currentCrDrNameInfoChat,
                        recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName,
                        txtCrDrMsg);
                cddc.show();
            }
        });

        btnCrdrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Back leaves selection mode: the selection is dropped without deleting anything,
                // and the list is reloaded.
                isLongClock = false;
                deleteItemList.clear();
                deleteViewList.clear();
                showSearchLayout();
                setAdapterData();

            }
        });

        btnCrdrDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                if (Globle.figureLock == 1) {

                    // Callbacks run on the main thread through this executor. That is required
                    // because they show dialogs and touch views.
                    Executor newExecutor = ContextCompat.getMainExecutor(requireContext());

                    // With the finger lock on, the delete is reachable only from
                    // onAuthenticationSucceeded. Errors, failures and cancel do nothing and leave
                    // the selection as it is.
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

                                    // This generic text stays when several persons are selected.
                                    // With exactly one, it is replaced by that person's name and
                                    // balance. With none, the generic text is shown, and "Yes"
                                    // deletes nothing.
                                    String msgg = "Are You Sure To Delete All Selected Person ?";

                                    if (deleteItemList.size() > 0) {

                                        if (deleteItemList.size() == 1) {

                                            Locale locale = new Locale("en", "IN");
                                            NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                                            // The balance is formatted for the en-IN locale, which
                                            // groups digits in lakhs. For example, 150000 becomes
                                            // 1,50,000.00 with the rupee sign.
                                            String rs = fmt.format(Long.valueOf(dbManager.getTotalRs(
                                                    deleteItemList.get(0).getName())));

                                            msgg = "Are You Sure To Delete ? " + "\n " +
                                                    "\n[ " + deleteItemList.get(0).getName() + " ]" +
                                                    "\n\n( " + Globle.getRs(rs) + " )\n";
                                        }

                                    }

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

                                                    // Each selected row is reset to full size, then
                                                    // shrunk and faded to zero over 500 ms. The database
                                                    // delete below runs at 450 ms, so the rows are still
                                                    // disappearing when the list reloads.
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

                                                            // Duration 1 snaps the rows back to alpha 1 and
                                                            // scale 1. This replaces the fade that is still
                                                            // running. RecyclerView reuses these row views for
                                                            // other items, and left at alpha 0 those items would
                                                            // be invisible.
                                                            for (int i = 0; i < deleteViewList.size(); i++) {

                                                                deleteViewList.get(i).setAlpha(1);
                                                                deleteViewList.get(i).setScaleX(1);
                                                                deleteViewList.get(i).setScaleY(1);
                                                                deleteViewList.get(i).animate().alpha(1)
                                                                        .scaleX(1).scaleY(1)
                                                                        .setDuration(1)
                                                                        .start();
                                                            }

                                                            // Deletion is keyed by name, not by id. It runs only
                                                            // after the delay, so a "Yes" followed by leaving
                                                            // the screen within 450 ms may never reach the
                                                            // database.
                                                            for (CrDrNameInfo cf : deleteItemList) {
                                                                dbManager.deleteCrDrName(cf.getName());
                                                            }

                                                            // Leaving selection mode in this order matters: the
                                                            // selection is cleared, then the search bar is
                                                            // restored, then the list is reloaded from the
                                                            // database.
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

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });

                    // BiometricPrompt requires negative button text when device credential is not
                    // allowed. Without it build() throws.
                    androidx.biometric.BiometricPrompt.PromptInfo biometricPrompt =
                            new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                    mBiometricPrompt.authenticate(biometricPrompt);
                } else {

                    // Same confirmation as the fingerprint branch, shown without authentication
                    // when the finger lock is off.
                    String msgg = "Are You Sure To Delete All Selected Person ?";

                    if (deleteItemList.size() > 0) {

                        if (deleteItemList.size() == 1) {

                            Locale locale = new Locale("en", "IN");
                            NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                            // Same single-person balance text as the fingerprint branch, en-IN
                            // grouped.
                            String rs = fmt.format(Long.valueOf(dbManager.getTotalRs(
                                    deleteItemList.get(0).getName())));

                            msgg = "Are You Sure To Delete ? " + "\n " +
                                    "\n[ " + deleteItemList.get(0).getName() + " ]" +
                                    "\n\n( " + Globle.getRs(rs) + " )\n";
                        }

                    }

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

                                    // Same shrink-then-delete sequence as the fingerprint branch:
                                    // a 500 ms fade, with the delete and restore at 450 ms.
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

                                            // Rows are restored to full size before reuse by
                                            // RecyclerView, as in the fingerprint branch.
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

        btnCrDrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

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

                                    // Editing acts only when exactly one person is selected. With
                                    // zero or several, nothing opens.
                                    Log.d("aaaaaaaaa", deleteItemList.size() + "");

                                    if (deleteItemList.size() == 1) {
                                        currentCrDrNameInfoEdit = deleteItemList.get(0);

                                        // Passing the parsed id and the record opens the dialog in
                                        // edit mode. Integer.parseInt throws if getId() is not
                                        // numeric. OnComplete restores the search layout after the
                                        // edit.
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

                    if (deleteItemList.size() == 1) {
                        currentCrDrNameInfoEdit = deleteItemList.get(0);

                        // Same edit path as the fingerprint branch, taken when the finger lock is
                        // off. It also needs exactly one selected person.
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

        btnChatDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Same preconditions as the credit button: an open chat person. The debit count
                // view is passed instead of the credit count.
                cddd = new CustomDilogDebit(getActivity(), dbManager, crDrAdapterChat,
                        cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs,
                        txtDebitCount, -1, null, currentCrDrNameInfoChat, recyclerViewChat,
                        layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                cddd.show();
            }
        });

        btnCrDrGPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            case R.id.item_excel:

                                // Export runs only when the storage permission is already held.
                                // Otherwise this click only requests it with request code 1.
                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    new saveGroupExcel().execute();
                                }

                                break;

                            case R.id.item_pdf:

                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // This only sets the global flag. No export starts in this
                                    // handler.
                                    Globle.pdf_auto = 1;
                                }

                                break;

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

                popupMenu.getMenuInflater().inflate(R.menu.pdf_exl_counter, popupMenu.getMenu());
                popupMenu.getMenu();

                // Force the popup to show item icons
                try {
                    // Reflection reaches PopupMenu's private mPopup field to call
                    // setForceShowIcon(true). Any failure is swallowed, so the menu still shows,
                    // just without icons.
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

        btnChatMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                showMenu(v);

            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                pdfandexcel(v);
            }


            private void pdfandexcel(View view) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            case R.id.item_excel:
                                // Same permission gate as the group menu. The per-list Excel
                                // export starts only when the permission is held.
                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    new saveExcel().execute();
                                }

                                break;

                            case R.id.item_pdf:


                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    // Only sets the global flag, like the group PDF item.
                                    Globle.pdf_auto = 1;
                                }

                                break;

                            case R.id.item_pdf_sort:


                                if (!MainActivity.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            1);

                                } else {
                                    Globle.pdf_auto = 1;
                                }

                                break;

                            case R.id.statement:
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                // The statement dialog receives the currently displayed person
                                // list.
                                CustomDilogStatement customDilogStatement =
                                        new CustomDilogStatement(getActivity(), cashNameInfoList);
                                customDilogStatement.setCancelable(true);
                                customDilogStatement.show();
                                break;

                        }
                        return true;
                    }
                });

                popupMenu.getMenuInflater().inflate(R.menu.pdf_excel, popupMenu.getMenu());

                // Force the popup to show item icons
                try {
                    // Same reflective icon forcing as the group export menu. If it fails, the menu
                    // shows without icons.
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

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort menu opens only when persons exist. Otherwise a custom-layout toast
                // points to the add button.
                if (cashNameInfoList.size() > 0) {
                    filter_menu(v);

                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }
                } else {
                    if (Globle.vibrstion == 1) {
                        Globle.vibe.vibrate(30);
                    }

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

                                // 0 means time-wise default order and 1 means A to Z. The choice
                                // is saved under PrefIsSortCRDRName, so it survives a restart.
                                Globle.isSortCrDrName = 0;
                                isSort = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                // Reassigning replaces the list reference. The clear() above acted
                                // on the old instance.
                                cashNameInfoList1 = dbManager.fetchCrDrName();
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
                                // Saved with apply(), so the write finishes in the background
                                // after the toast.
                                SharedPreferences.Editor editor = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                                editor.putInt(Globle.PrefIsSortCRDRName, Globle.isSortCrDrName);
                                editor.apply();

                                break;

                            case R.id.item_atoz:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                Globle.isSortCrDrName = 1;
                                isSort = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                // Comparison is case-insensitive through lowercase, so "amit"
                                // sorts before "Bhavesh". A person with a null name would throw
                                // here.
                                Collections.sort(cashNameInfoList1, new Comparator<CrDrNameInfo>() {
                                    @Override
                                    public int compare(CrDrNameInfo crDrNameInfo, CrDrNameInfo t1) {
                                        return crDrNameInfo.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
                                    }
                                });
                                // Only the A to Z case refills the displayed list directly from
                                // the sorted copy.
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

                                // Posted so that the scroll runs after the adapter change has been
                                // laid out.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        recyclerView.smoothScrollToPosition(0);

                                    }
                                });
                                crDrAdapter.notifyDataSetChanged();
                                SharedPreferences.Editor editor1 = requireContext().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                                editor1.putInt(Globle.PrefIsSortCRDRName, Globle.isSortCrDrName);
                                editor1.apply();

                                break;


                            case R.id.item_creditor:

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                isFilter = false;
                                cashNameInfoList.clear();
                                cashNameInfoList1.clear();
                                cashNameInfoList1 = dbManager.fetchCrDrName();
                                // 0 is set by the creditor item and 1 by the debtor item.
                                // setAscDscSorting reads it after the fresh fetch above.
                                sortName = 0;
                                new setAscDscSorting().execute();

                                break;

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
                    // Same reflective icon forcing. Failure only loses the icons.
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

                        // Set before setChatAdapterData so that the reload sees it.
                        Globle.crDrChatAnimId = -1;
                        setChatAdapterData(true, false);

                        // Posted so that the jump to the last entry happens after the filtered
                        // data is laid out.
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

        btnCrDrChatDeleteMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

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

                                    // The confirmation shows the sum of the selected amounts as a
                                    // long. For example, entries "500" and "1200" give 1700, shown
                                    // with the rupee sign as 1,700.00. Long.parseLong throws on
                                    // text that is not a whole number, such as "12.50".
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

                                                    // Unlike the person delete, entries are removed from
                                                    // the database at once. Only the animation and list
                                                    // reload wait for the 350 ms delay.
                                                    for (int i = 0; i < mulTiDeleteList.size(); i++) {
                                                        dbManager.deleteCrDrFromId(mulTiDeleteList.get(i).getId());
                                                    }

                                                    Globle.crDrChatAnimId = -2;

                                                    if (Globle.sound == 1) {
                                                        Globle.clearsound.start();
                                                    }

                                                    // Rows shrink to 0.1 rather than 0 over 320 ms. The
                                                    // reload at 350 ms therefore starts just after the
                                                    // animation ends.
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

                                                            // Set before setChatAdapterData so that the reload
                                                            // sees it.
                                                            isStopScroll = true;

                                                            setChatAdapterData(true, false);

                                                            // The selection is cleared only after the reload,
                                                            // and notifyDataSetChanged then redraws rows without
                                                            // their selected state. The toolbar leaves
                                                            // multi-delete mode: delete is hidden, filter and
                                                            // menu return.
                                                            mulTiDeleteList.clear();
                                                            crDrAdapterChat.notifyDataSetChanged();
                                                            isLongPressChat = false;
                                                            btnCrDrChatDeleteMulti.setVisibility(View.GONE);
                                                            btnCrDrChatFilter.setVisibility(View.VISIBLE);
                                                            btnChatMenu.setVisibility(View.VISIBLE);

                                                            // Restored views are reused by RecyclerView, so they
                                                            // must not stay at 0.1 scale.
                                                            for (int i = 0; i < mulTiDeleteViewList.size(); i++) {
                                                                View row = mulTiDeleteViewList.get(i);
                                                                row.setAlpha(1);
                                                                row.setScaleX(1);
                                                                row.setScaleY(1);
                                                                row.animate().alpha(1).scaleX(1).scaleY(1)
                                                                        .setDuration(1).start();
                                                            }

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

                    String msg = "";

                    // Same total as the fingerprint branch. Each getRs() must parse as a whole
                    // number, or Long.parseLong throws.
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

                                    // Entries are deleted by id immediately. The animation and
                                    // reload follow after 350 ms, as in the fingerprint branch.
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

                                    // 350 ms is just past the 320 ms shrink, so the list reloads
                                    // once the rows have visibly collapsed.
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

        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                // Here confirmation comes first and the fingerprint check second, the reverse of
                // the other delete actions.
                String msg = "Are You Sure To Delete Reminder ?";
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage(msg).setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                                if (Globle.figureLock == 1) {

                                    // As in the other actions, removal runs only on successful
                                    // authentication. Cancel or error leaves the reminder in
                                    // place.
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

                                                    List<ReminderInfo> listR = dbManager.fetchReminderFromName(
                                                            currentCrDrNameInfoChat.getName());

                                                    // Reminders are deleted by person name. The alarm
                                                    // cancelled is the one whose id is the first fetched
                                                    // reminder's id, parsed as int. The bell icon then
                                                    // follows a fresh query: it stays if any reminder
                                                    // remains, otherwise the name initial is shown
                                                    // again.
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

                                    List<ReminderInfo> listR = dbManager.fetchReminderFromName(
                                            currentCrDrNameInfoChat.getName());

                                    // Same reminder removal as the fingerprint branch, run
                                    // directly when the finger lock is off.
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

                // A non-empty query filters cashNameInfoList1 by case-insensitive substring.
                // Walking from the end puts matches in reverse list order. An empty query reloads
                // the full list through the setAdapterData task.
                if (!query.isEmpty()) {

                    List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
                    for (int i = cashNameInfoList1.size() - 1; i >= 0; i--) {
                        String ownerName = cashNameInfoList1.get(i).getName();
                        if (ownerName.toLowerCase().contains(query.toLowerCase())) {
                            crDrNameInfos.add(cashNameInfoList1.get(i));
                        }
                    }
                    // Only the adapter gets the filtered result. cashNameInfoList is left
                    // unchanged.
                    crDrAdapter.DataChange(crDrNameInfos);
                    Log.d("aaaaaaaaaaaaa", crDrNameInfos.size() + "");

                } else {
                    new setAdapterData().execute();
                }
            }
        });
    }


    /**
     * cashNameInfoList is what the adapter and dialogs share. cashNameInfoList1 is the database
     * snapshot read by search and sorting.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();

}
