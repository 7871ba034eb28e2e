package com.galletia.Cash_Calculator;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen holding the credit/debit person list and its overflow menu. The list's emptiness decides
 * whether export and share go ahead.
 */
public class FregmentCreditDebit extends BaseActivity {

    /**
     * Only its size is read here. An empty list blocks export and e-mail sharing with a hint toast
     * instead.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    DBManager dbManager;
    /**
     * Both permissions are checked and requested as a pair. Export and share act only when both
     * are already granted.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds and shows the main popup anchored at v. Items that are hidden, or that depend on the
     * subscription flag, are adjusted after inflation and before showing.
     */
    public void showMainMenu(@NonNull View v) {
        //   Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getContext(), v);
        //   Setting the on click listener for the menu items
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem item) {
                // Every branch, and any id not listed, falls through to return true, so the click
                // is always reported as handled.
                switch (item.getItemId())    {
                    case R.id.play_win:
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#000000"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The tab is pinned to the Chrome package, so launching depends on that
                        // package being installed on the device.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(requireActivity(), Uri.parse("https://in.qureka.com"));
                        break;

                    case R.id.Subscribe_menu:
                        // getActiveNetworkInfo returns null when there is no active network. The
                        // null test must stay first in the condition below.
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
                            // The toast carries the inflated custom layout as its view. It is
                            // built on the application context rather than the activity.
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                        break;
                    case R.id.item_help_support:
                        ConnectivityManager cm2 = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo2 = cm2.getActiveNetworkInfo();
                        if(netInfo2 != null && netInfo2.isConnected() && netInfo2.isAvailable())    {
                            // internet connection available...
                            CustomDialogWebView dialog;
                            // Unsubscribed users get the lite help page and subscribers get the
                            // purchase help page. The flag is read at click time, not when the
                            // menu was built.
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

                    case R.id.item_export_backup:
                        // Export needs at least one person. Without permissions this click only
                        // sends the request (request code 1) and does not export.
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
                    case R.id.item_share_mail:
                        // Share checks permissions before the list, which is the reverse of the
                        // export order. A missing permission only triggers the request, and
                        // nothing is shared on this click.
                        if (!MainActivity.hasPermissions(getContext(), PERMISSIONS)) {
                                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);
                        } else  {
                            if (cashNameInfoList.size() > 0) {
                                // The file sent is DBManager.IMPORT_FILE. If it does not exist
                                // yet, the user is told to enter an amount first rather than being
                                // offered an empty share.
                                File backupDB = DBManager.IMPORT_FILE;
                                if (backupDB.exists()) {
                                    Uri uri;

                                    // The authority string must match a FileProvider declared for
                                    // the app. getUriForFile throws IllegalArgumentException when
                                    // no provider has that authority or the file lies outside its
                                    // configured paths.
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
                                    // The backup goes out as a content URI attachment, not a raw
                                    // file path.
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent.setType("text/html");
                                    // Restricting the intent to the Gmail package means the
                                    // chooser lists only that app.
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
                    case R.id.item_import_backup:
                        // The list is reloaded only when restoreDb reports success. On failure the
                        // current data stays on screen unchanged.
                        if(dbManager.restoreDb()){
                            new setAdapterData().execute();
                        }
                        break;
                    case R.id.setting_menu:
                        // The dialog's save callback clears Globle.isSaveSetting. Cancelling with
                        // back or outside touch does not run it.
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

        // These items exist in the shared menu resource but are not offered from this screen, so
        // they are hidden on every show.
        popup.getMenu().findItem(R.id.item_pdf).setVisible(false);
        popup.getMenu().findItem(R.id.item_pdf_sort).setVisible(false);
        popup.getMenu().findItem(R.id.item_pdf_share).setVisible(false);
        popup.getMenu().findItem(R.id.item_deletealldata).setVisible(false);

        // Subscribers never see the subscribe entry, and non-subscribers always do. It is set both
        // ways because the popup is re-inflated on every call.
        if(MainActivity.mSubscribedToDelaroy) {
            popup.getMenu().findItem(R.id.Subscribe_menu).setVisible(false);
        }  else
        {
            popup.getMenu().findItem(R.id.Subscribe_menu).setVisible(true);
        }

        // The play_win entry follows the same subscription rule as the subscribe entry.
        if(MainActivity.mSubscribedToDelaroy) {
            popup.getMenu().findItem(R.id.play_win).setVisible(false);
        }  else
        {
            popup.getMenu().findItem(R.id.play_win).setVisible(true);
        }

        // Force the popup to show item icons via the hidden helper
        try {
            // Reflectively reaches the private mPopup helper of PopupMenu to force icons. Any
            // failure, such as a missing field or method or blocked access, is swallowed, and the
            // menu then shows without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod(
                    "setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {

        }

        // Shown only after all visibility and icon settings are applied, so the first frame
        // already reflects them.
        popup.show();
    }
}
