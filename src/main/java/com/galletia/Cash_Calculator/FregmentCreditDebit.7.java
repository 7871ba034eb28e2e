package com.galletia.Cash_Calculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.galletia.Cash_Calculator.Adapter.CrDrAdapterChat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Screen for one person's credit and debit entries (currentCrDrNameInfoChat), shown in
 * recyclerViewChat, with totals in the bottom layout.
 */
public class FregmentCreditDebit extends BaseActivity {
    RecyclerView recyclerViewChat;
    TextView txtCreditCount, txtChatTotalRs, txtCrDrMsg;
    DBManager dbManager;
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    CrDrNameInfo currentCrDrNameInfoChat;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    CrDrAdapterChat crDrAdapterChat;
    boolean isStopScroll = false;
    AlertDialog alertDialog;
    LinearLayout layoutbottomtotal;
    /**
     * Kept as a field so the edit dialog created inside an authentication callback stays reachable
     * after the callback returns.
     */
    CustomDilogCredit cddc;
    RelativeLayout layoutbottom, layoutChatName;

    // Shows the popup menu of a credit/debit entry: sending it to income/expense or to another
    // person, sharing, converting, deleting, editing and viewing the attached image.
    // Actions are guarded by the finger lock when it is enabled.
    public void showCreditMenu(View l, CrDrInfo info, View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), l);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item_Send_IncEx:
                        // With the finger lock on, the action runs only in
                        // onAuthenticationSucceeded. Errors, cancel and failed attempts just call
                        // super, so the entry is left untouched.
                        if (Globle.figureLock == 1) {
                            // Callbacks run on the main executor, which lets them open dialogs and
                            // animate views directly.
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

                            // BiometricPrompt requires negative button text when device
                            // credentials are not allowed, so build() would throw without it.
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

                                    // Integer.parseInt here, unlike Long.parseLong elsewhere, so
                                    // the entry id must fit in an int. The dialog gets the
                                    // adapter, list and total views so it can update the screen
                                    // itself after editing.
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
                                    // The confirmation dialog is built only after authentication
                                    // succeeds. The amount is parsed as a long and shown in the
                                    // en-IN currency format, which groups the digits Indian style,
                                    // so 150000 shows as ₹1,50,000.00.
                                    String pp11 = "Are You Sure to Delete This Entry ?" + "\n\n[ Amount : " + NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Long.parseLong(info.getRs())) + " ]\n";
                                    alertDialog = new AlertDialog.Builder(getContext()).setMessage(pp11).setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before the database change and the refresh that
                                            // follows it.
                                            Globle.nolistrefreshcode = 1;
                                            if (Globle.vibrstion == 1) {
                                                // A 30 ms tap feedback, given for both Yes and No
                                                // when vibration is enabled.
                                                Globle.vibe.vibrate(30);
                                            }

                                            dbManager.deleteCrDrFromId(info.getId());
                                            // Records the deleted id so the list refresh can tell
                                            // which entry changed. Set after the delete and before
                                            // the delayed refresh reads it.
                                            Globle.crDrChatAnimId = Long.parseLong(info.getId());
                                            if (Globle.sound == 1) {
                                                Globle.clearsound.start();
                                            }
                                            // The starting state is reset first, so the fade
                                            // always runs from full size even if an earlier
                                            // animation left the view partly scaled.
                                            view.setAlpha(1f);
                                            view.setScaleX(1f);
                                            view.setScaleY(1f);
                                            // The row shrinks and fades over 320 ms. The refresh
                                            // below is posted at 350 ms so it runs only after this
                                            // animation has finished.
                                            view.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320).start();
                                            // The no-argument Handler uses the looper of the
                                            // current thread, which is the main thread here
                                            // because this runs inside a click callback.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Set before setChatAdapterData so that refresh
                                                    // already sees the flag.
                                                    isStopScroll = true;
                                                    setChatAdapterData(true, false);
                                                    // RecyclerView reuses item views for other rows, so
                                                    // the view is put back to full alpha and scale after
                                                    // the refresh. Otherwise another entry bound to it
                                                    // would show up faded and tiny.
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
                            // Same confirmation as the locked path. A non-numeric amount would
                            // throw here, before the dialog opens.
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

                    case R.id.item_Send_Person:
                        // Set before the lock check, so it stays 2 even when authentication is
                        // cancelled and the person dialog never opens.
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
                                    // cashNameInfoList1 is the list of people the entry can be
                                    // sent to. The animation and refresh run only when the dialog
                                    // reports onSave, so closing it without saving leaves this
                                    // list as it is.
                                    new CustomDilogPerson(getContext(), cashNameInfoList1, info, new CustomDilogPerson.OnCompleteListener() {
                                        @Override
                                        public void onSave() {


                                            // Uses -2 instead of the entry's id, because after the
                                            // move the entry is gone from this person's list and
                                            // there is no row here to mark.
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
                                                    // Here the view is restored before the refresh,
                                                    // unlike delete, where it is restored after. Either
                                                    // order works because both run in the same posted
                                                    // callback.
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

                    case R.id.item_Share_entry:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // Builds a plain-text summary from the entry's amount, remark, date, time
                        // and closing balance, and lets the user pick an app to share it with.
                        intent.putExtra(Intent.EXTRA_TEXT, "Credited Rs." + info.getRs() + "/-" + "\n" + info.getRemark() + " \n\n" + info.getDate() + " " + info.getTime() + "\n\nClo. Balance Rs." + info.getEClosingBal() + "/-");
                        intent.setType("text/plain");
                        startActivity(intent);
                        break;

                    case R.id.item_viewImage:
                        String externalStorageState = Environment.getExternalStorageDirectory().toString();
                        // The image path is the app folder under external storage plus the entry's
                        // image name. The same path is built when the menu is prepared.
                        File filee = new File(externalStorageState + "/Cash Counter Lite/Credit Debit Image/" + info.getImgName());

                        // The file is checked again at click time, because it may have been
                        // removed after the menu was built.
                        if (filee.exists()) {
                            Uri uri;
                            // The authority is the package name plus ".provider", and it must
                            // match the FileProvider declared for this app, or getUriForFile
                            // throws.
                            uri = FileProvider.getUriForFile(requireContext(), getContext().getPackageName() + ".provider", filee);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.setDataAndType(uri, "image/jpg");
                                // The receiving viewer can read the content URI only with this
                                // grant. Without it, the viewer gets a permission error.
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.setDataAndType(uri, "image/jpg");
                            }
                            startActivity(intent1);
                        } else {
                            Toast.makeText(getContext(), "Image was not taken for this entry.", Toast.LENGTH_SHORT).show();
                        }
                        break;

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
                                    // Amounts are stored as strings, and converting just flips the
                                    // sign, so "500" becomes "-500" and converting again gives
                                    // "500". Integer.parseInt means the stored amount must be a
                                    // whole number within int range, or this throws before
                                    // anything is saved.
                                    info.setRs("" + (Integer.parseInt(info.getRs()) * -1));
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
                            // Same sign flip as the locked path: "-250" becomes "250". The update
                            // reuses the same CrDrInfo object, so the in-memory entry and the
                            // database row carry the new sign.
                            info.setRs("" + (Integer.parseInt(info.getRs()) * -1));
                            dbManager.updateCrDr(Long.parseLong(info.getId()), info);
                            Globle.crDrChatAnimId = Long.parseLong(info.getId());
                            isStopScroll = true;
                            setChatAdapterData(true, false);
                        }


                        break;
                }
                // Returns true for every item, so each click counts as handled, even for ids that
                // no case above matches.
                return true;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.credit_menu_layout, popupMenu.getMenu());

        Menu menu = popupMenu.getMenu();
        String externalStorageState = Environment.getExternalStorageDirectory().toString();
        File filee = new File(externalStorageState + "/Cash Counter Lite/Credit Debit Image/" + info.getImgName());
        // The View Image item is shown only when the entry's image file is on disk.
        if (filee.exists()) {
            menu.findItem(R.id.item_viewImage).setVisible(true);
        } else {
            menu.findItem(R.id.item_viewImage).setVisible(false);
        }

        // Force the popup to show the menu item icons.
        try {
            // PopupMenu has no public switch for icons on every API level, so this reads its
            // private mPopup helper and calls setForceShowIcon through reflection. Any failure,
            // such as a missing field or method, is swallowed and the menu still opens, only
            // without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
        } catch (Exception e) {
        }

        popupMenu.show();
    }
}
