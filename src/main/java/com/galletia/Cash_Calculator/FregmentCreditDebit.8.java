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

import androidx.annotation.NonNull;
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
 * Screen listing the credit and debit entries of one person. It holds the list, adapter and total
 * views that the edit dialog and the list reload update.
 */
public class FregmentCreditDebit extends BaseActivity {

    /**
     * Passed to CustomDilogPerson as the people an entry can be sent to.
     */
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    DBManager dbManager;
    CrDrAdapterChat crDrAdapterChat;
    RecyclerView recyclerViewChat;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    TextView txtDebitCount;
    TextView txtChatTotalRs;
    CrDrNameInfo currentCrDrNameInfoChat;
    boolean isStopScroll = false;
    TextView txtCrDrMsg;
    LinearLayout layoutbottomtotal;
    RelativeLayout layoutbottom;
    RelativeLayout layoutChatName;
    CustomDilogDebit cddd;
    AlertDialog alertDialog;

    /**
     * Shows the popup menu for a debit entry: send to income/expense or another person,
     * share, convert, delete, edit and view its image. Protected actions ask for the
     * fingerprint first when the finger lock is on.
     */
    public void showDebitMenu(final View view, final CrDrInfo crDrInfo, final View finalView) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.item_Send_Person:
                        // Set before the lock check. It stays set even when authentication is
                        // cancelled or fails and no dialog opens.
                        Globle.entrycopymovecode = 2;
                        if (Globle.figureLock == 1) {
                            // Main-thread executor: the callbacks below touch views and open
                            // dialogs, which must happen on the UI thread.
                            Executor executor = androidx.core.content.ContextCompat.getMainExecutor(requireContext());
                            // The prompt is tied to Globle.fregActivity, not to this screen.
                            // Errors and failed touches only call super. The action runs only in
                            // onAuthenticationSucceeded, so cancel or error leaves the entry
                            // unchanged.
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

                                            // Set before the delayed reload, so it is already in
                                            // place when setChatAdapterData runs.
                                            Globle.crDrChatAnimId = -2L;
                                            // Start from full size so the shrink always runs the
                                            // whole range, even if an earlier animation left this
                                            // view part way.
                                            finalView.setAlpha(1);
                                            finalView.setScaleX(1);
                                            finalView.setScaleY(1);
                                            finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(350L).start();
                                            // The delay matches the 350 ms shrink, so the row
                                            // fades out before the list reloads. The row is put
                                            // back to full size first so the same view does not
                                            // stay shrunk when it shows another entry.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finalView.setAlpha(1);
                                                    finalView.setScaleX(1);
                                                    finalView.setScaleY(1);
                                                    // A 1 ms animation to full values replaces any
                                                    // shrink still running. Setting the properties alone
                                                    // could be overwritten by the last frames of the 350
                                                    // ms animation, which ends at about the same moment
                                                    // as this delay.
                                                    finalView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(1L).start();


                                                    // Set right before each reload started from this
                                                    // menu.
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

                            // BiometricPrompt requires negative button text when device
                            // credentials are not allowed. build() throws without it.
                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Finger Lock Authentication")
                                    .setSubtitle("Touch The Fingerprint Sensor")
                                    .setNegativeButtonText("Cancel")
                                    .build();


                            // Only shows the prompt. Everything for this item happens later in the
                            // success callback.
                            biometricPrompt.authenticate(promptInfo);

                        } else {
                            new CustomDilogPerson(getContext(), cashNameInfoList1, crDrInfo, new CustomDilogPerson.OnCompleteListener() {
                                @Override
                                public void onSave() {
                                    if (Globle.sound == 1) {
                                        Globle.clearsound.start();
                                    }

                                    // Same sequence as the fingerprint path: sound, animation id,
                                    // shrink, then delayed restore and reload.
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


                    // Unlike sending to a person, this does not set Globle.entrycopymovecode.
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
                        // The label is always "Debited", whatever the sign. Amount "500", remark
                        // "Tea", closing balance "1200" gives "Debited Rs.500/-\nTea \n\n<date>
                        // <time>\n\nClo. Balance Rs.1200/-".
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Debited Rs." + crDrInfo.getRs() + "/-\n" + crDrInfo.getRemark() + " \n\n" + crDrInfo.getDate() + " " + crDrInfo.getTime() + "\n\nClo. Balance Rs." + crDrInfo.getEClosingBal() + "/-");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;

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
                                    // Integer.parseInt needs whole rupees as text: "250" becomes
                                    // "-250" and "-250" becomes "250". A blank or decimal amount
                                    // throws NumberFormatException. Integer.MIN_VALUE stays the
                                    // same, because its negation overflows back to itself.
                                    Globle.nolistrefreshcode = 1;
                                    // flip the sign of the amount
                                    crDrInfo.setRs("" + Integer.parseInt(crDrInfo.getRs()) * -1);
                                    dbManager.updateCrDr(Long.parseLong(crDrInfo.getId()), crDrInfo);
                                    // The id is parsed as a long here and in the update above, so
                                    // it must be numeric text.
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
                            // Same sign flip as the fingerprint path, so the same parsing rules
                            // apply: whole numbers only, and an amount past the int range throws.
                            Globle.nolistrefreshcode = 1;
                            // flip the sign of the amount
                            crDrInfo.setRs("" + Integer.parseInt(crDrInfo.getRs()) * -1);
                            dbManager.updateCrDr(Long.parseLong(crDrInfo.getId()), crDrInfo);
                            Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                            isStopScroll = true;
                            setChatAdapterData(true, false);
                        }
                        break;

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
                                    // Here the id is parsed with Integer.parseInt, unlike
                                    // Long.parseLong elsewhere, so an id above Integer.MAX_VALUE
                                    // throws. currentCrDrNameInfoChat must already be set.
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

                            // Same dialog as the fingerprint path. It gets the live list, adapter
                            // and total views so it can update them itself.
                            cddd = new CustomDilogDebit(getActivity(), dbManager, crDrAdapterChat, cashInfoChatList, currentCrDrNameInfoChat.getName(), txtChatTotalRs, txtDebitCount, Integer.parseInt(crDrInfo.getId()), crDrInfo, currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtCrDrMsg);
                            cddd.show();
                        }

                        break;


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

                                    // Formats the amount as Indian rupees for the confirmation
                                    // text only. The stored value is not changed.
                                    NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                                    msg = "Are You Sure to Delete This Entry ?";
                                    // Long.parseLong means a decimal or blank amount throws before
                                    // the dialog opens. A negative amount shows with its minus
                                    // sign in the message.
                                    msg = msg + "\n\n[ Amount : " + format.format(Long.parseLong(crDrInfo.getRs())) + " ]\n";


                                    // Cancelable: back or an outside tap closes the dialog and
                                    // deletes nothing. Only "Yes" deletes.
                                    alertDialog = new AlertDialog.Builder(getContext())
                                            .setMessage(msg)

                                            .setCancelable(true)

                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, final int id) {

                                                    // Set before the database change, as in the convert
                                                    // path.
                                                    Globle.nolistrefreshcode = 1;


                                                    if (Globle.vibrstion == 1) {
                                                        Globle.vibe.vibrate(30);
                                                    }
                                                    // The row is deleted from the database at once. Only
                                                    // the on-screen list waits for the animation, so the
                                                    // entry is gone even if the screen closes during the
                                                    // delay.
                                                    dbManager.deleteCrDrFromId(crDrInfo.getId());

                                                    // Set to the deleted row's id before the delayed
                                                    // reload.
                                                    Globle.crDrChatAnimId = Long.parseLong(crDrInfo.getId());
                                                    if (Globle.sound == 1) {
                                                        Globle.clearsound.start();
                                                    }
                                                    finalView.setAlpha(1);
                                                    finalView.setScaleX(1);
                                                    finalView.setScaleY(1);
                                                    // The shrink runs 320 ms against the 350 ms delay
                                                    // below, leaving about 30 ms for it to finish before
                                                    // the reload.
                                                    finalView.animate().alpha(0.1f).scaleX(0.1f).scaleY(0.1f).setDuration(320L).start();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Here the list reloads before the row is restored,
                                                            // the reverse of the send path. Keep the reload
                                                            // inside this delayed runnable so the shrink stays
                                                            // visible.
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

                    case R.id.item_viewImage:
                        String path = Environment.getExternalStorageDirectory().toString();
                        // A null image name gives a path ending in "null", which normally does not
                        // exist, so the toast below shows.
                        File f = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());

                        // Checked again on click, even though the menu item was hidden when the
                        // file was missing. The file can be removed while the menu is open.
                        if (f.exists()) {
                            // The authority must match the provider declared in the manifest, and
                            // the file must lie under one of its configured paths. Otherwise
                            // getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", f );
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Both branches set the same data. A content URI can only be read by
                            // the viewer with the read grant added here.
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
                // Every click, even an id not listed above, is reported as handled.
                return true;
            }
        });

        popupMenu.getMenuInflater()
                .inflate(R.menu.debit_menu_layout, popupMenu.getMenu());

        Menu menu = popupMenu.getMenu();

        // Same path as the click handler. The menu offers "view image" only when the file exists
        // at inflate time.
        String path = Environment.getExternalStorageDirectory().toString();
        File f = new File(path + "/Cash Counter Lite/Credit Debit Image/" + crDrInfo.getImgName());

        if (f.exists()) {
            menu.findItem(R.id.item_viewImage).setVisible(true);
        } else {
            menu.findItem(R.id.item_viewImage).setVisible(false);
        }


        // Force the popup to show item icons through the hidden helper; failures are ignored.
        try {
            // "mPopup" is a private field of PopupMenu. If it is renamed or blocked by hidden-API
            // limits, the catch swallows it and the popup still shows, just without icons.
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
}
