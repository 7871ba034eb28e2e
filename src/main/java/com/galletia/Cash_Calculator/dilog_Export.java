/*
 * Shows an untitled dialog with one button that shares the database backup file by email. A click
 * gives a short vibration if that setting is on. It then wraps the backup file in a content URI
 * from a FileProvider and builds a send intent with a subject, bilingual Hindi and English restore
 * instructions, and the file as an attachment. The intent is restricted to the Gmail app and
 * started through a chooser from the stored context, and then the dialog closes.
 */
package com.galletia.Cash_Calculator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;

public class dilog_Export extends Dialog implements
        View.OnClickListener {

    /**
     * The context given at construction is used to start the share activity, while the URI is
     * built from the dialog's own context.
     */
    public Context c;
    public Button btnMail;

    public dilog_Export(Context c) {
        super(c);
        this.c = c;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_export);
        btnMail = findViewById(R.id.btntomail);
        btnMail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // Vibration feedback is given only when the shared setting equals 1, so Globle.vibe must
        // already be set up whenever that holds.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        if (v.getId() == btnMail.getId()) {
            // Share the backup database file through Gmail
            File newFile = DBManager.IMPORT_FILE;
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getContext(), "com.galletia.Cash_Calc_Lite.provider", newFile);
            Intent sendBackupIntent = new Intent(Intent.ACTION_SEND);
            sendBackupIntent.putExtra(Intent.EXTRA_SUBJECT, "Backup Of Cash Counter");
            sendBackupIntent.putExtra(Intent.EXTRA_TEXT, "This is Backup File, Please keep it safe. \n\n" +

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
                    "(आपका एप्लिकेशन बैकअप सफलतापूर्वक पूर्ण हो गया )" +

                    "\n\n\n" +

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
                    "(Your app backup restore successfully done)"
            );

            sendBackupIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendBackupIntent.setType("text/html");
            // Setting the package limits delivery to the Gmail app, so the chooser offers only
            // that target.
            sendBackupIntent.setPackage("com.google.android.gm");
            // The chooser gets an empty title, and the dialog is dismissed right after it starts,
            // without waiting for the mail to be sent.
            c.startActivity(Intent.createChooser(sendBackupIntent, ""));
            dismiss();

        }

    }
}
