package com.galletia.Cash_Calculator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

public class FregmentCreditDebit extends BaseActivity {

    /**
     * These three codes must stay distinct, because onActivityResult picks the receiving dialog by
     * code alone.
     */
    public static int REQUEST_PICK_CONTACT = 100, CAMERA_REQUEST_D = 101, CAMERA_REQUEST_C = 102;
    DBManager dbManager;
    TextView txtChatNameFirstLatter;
    Button btnReminder;
    CustomDialog cdd;
    CustomDilogDebit cddd;
    CustomDilogCredit cddc;
    List<CrDrInfo> cashInfoChatList = new ArrayList<>();
    CrDrNameInfo currentCrDrNameInfoChat;
    AlertDialog alertDialog;

    /**
     * Font colour follows the sign of entryAmount: green above zero, red below zero. At exactly
     * zero it is white when tColorId is true, black otherwise. Every call builds a new format with
     * a thin border on all sides and centred text. Returns null if jxl rejects a setting, so
     * callers must allow for a null format.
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
        Calendar animDate = Calendar.getInstance();
        String dateTime = crDrNameInfo.getDate().trim();
        try {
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
                            // Calendar months start at 0, so a month of "03" becomes index 2.
                            animDate.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
                            animDate.set(Calendar.YEAR, Integer.valueOf(split1[0]));
                            animDate.set(Calendar.HOUR, Integer.valueOf(split2[0]));
                            animDate.set(Calendar.MINUTE, Integer.valueOf(split2[1]));

                            // The case-insensitive match means "PM" and "pm" both select the
                            // afternoon. Any other suffix is taken as am.
                            if (split1[2].toLowerCase().equals("pm")) {
                                if (Integer.valueOf(split2[0]) == 12)
                                    animDate.add(Calendar.DATE, -1);
                                animDate.set(Calendar.AM_PM, 1);
                            } else {
                                if (Integer.valueOf(split2[0]) == 12)
                                    animDate.set(Calendar.HOUR, 0);
                                animDate.set(Calendar.AM_PM, 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return animDate.getTimeInMillis();
    }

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

    public void showMenu(View anchor) {
        final PopupMenu popup = new PopupMenu(getContext(), anchor);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item_pdf:
                        // Entries are checked first, so the storage permission is requested only
                        // when there is something to export.
                        if (cashInfoChatList.size() > 0) {
                            if (!MainActivity.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(requireActivity(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Please Enter Some Data First.");
                            // A Toast with a custom view is used so the message appears in the
                            // toast2 layout, centred vertically on the screen.
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }

                        break;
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
                        }
                        break;
                    case R.id.item_share:
                        // The Excel export runs only when the permission is already held. If it
                        // was just requested, the user has to pick Share again after granting it.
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

                    case R.id.item_reminder:
                        // A reminder is allowed only when none exists for this name, giving at
                        // most one reminder per name.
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
                            CustomDilogReminder cdr = new CustomDilogReminder(getActivity(), dbManager, currentCrDrNameInfoChat.getName(), currentCrDrNameInfoChat, btnReminder, txtChatNameFirstLatter);
                            cdr.show();
                        }

                        break;
                    case R.id.item_deleteAll:
                        if (cashInfoChatList.size() > 0) {


                            // With the finger lock on, the delete confirmation appears only after
                            // a successful fingerprint check. Errors, failed reads and Cancel all
                            // leave the entries untouched.
                            if (Globle.figureLock == 1) {
                                Executor executor = ContextCompat.getMainExecutor(requireContext());
                                // The prompt is attached to Globle.fregActivity, so that field
                                // must refer to a live activity whenever the finger lock is
                                // enabled.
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
                                                        // Both Yes and No give a 30 ms vibration when
                                                        // vibration is enabled in Globle.
                                                        if (Globle.vibrstion == 1) {
                                                            Globle.vibe.vibrate(30);
                                                        }
                                                        // Rows are deleted one by one by id, using the
                                                        // entries currently loaded in cashInfoChatList.
                                                        for (int i = 0; i < cashInfoChatList.size(); i++) {
                                                            dbManager.deleteCrDrFromId(cashInfoChatList.get(i).getId());
                                                        }
                                                        // The -2 is stored before setChatAdapterData runs,
                                                        // so the reload sees the new crDrChatAnimId value.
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
                                // Without the finger lock, the same confirmation is shown
                                // directly. The Yes branch here must stay in step with the one in
                                // the biometric callback.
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
                // Every click counts as handled, including ids that no case matches.
                return true;
            }
        });

        // The menu must be inflated before show() so that the items and their icons are present
        // when the popup opens.
        popup.getMenuInflater().inflate(R.menu.chat_menu_layout, popup.getMenu());

        // Force the popup menu to show its item icons
        try {
            // "mPopup" is a private field of PopupMenu, reached by reflection. If the field or
            // method is missing, the exception is swallowed and the menu still shows, just without
            // icons.
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopupObj = mFieldPopup.get(popup);
            // The lookup uses the runtime class of the field's object, so it depends on that class
            // declaring setForceShowIcon itself.
            Method mMethodSetForceIcons = mPopupObj.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
            mMethodSetForceIcons.invoke(mPopupObj, true);
        } catch (Exception e) {

        }

        popup.show();
    }

}
