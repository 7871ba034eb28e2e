/*
 * Offers actions for a spreadsheet file passed in by the caller: open it in a chosen viewer, share
 * it, or follow one of two external links. Both file actions turn the file into a content URI
 * through the app's FileProvider authority, so the file must lie where that provider is set up to
 * serve. One of the link rows is made visible only when the user is not subscribed.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import java.io.File;

public class CustomDialogEXCEL extends Dialog implements
        View.OnClickListener {
    public Activity c;
    public Button btnView, btnShare;
    public File ssFile;
    public LinearLayout qureka, agebanner;
    public RelativeLayout parentad;

    /**
     * Only stores the activity and the file; views are bound in onCreate.
     */
    public CustomDialogEXCEL(Activity a, File ssFile) {
        super(a);
        this.c = a;
        this.ssFile = ssFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_custom_excel);
        btnView = (Button) findViewById(R.id.btnView);
        btnShare = (Button) findViewById(R.id.btnShare);
        agebanner = (LinearLayout) findViewById(R.id.agebanner);
        parentad = (RelativeLayout) findViewById(R.id.parentAd);
        qureka = (LinearLayout) findViewById(R.id.qureka1);
        btnView.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        agebanner.setOnClickListener(this);
        qureka.setOnClickListener(this);
        // Made visible when MainActivity.mSubscribedToDelaroy is false; otherwise its visibility
        // stays as the layout sets it.
        if (!MainActivity.mSubscribedToDelaroy) {
            qureka.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnView:
                // A content URI rather than a file path, so other apps can open the file through
                // the provider.
                Uri path = FileProvider.getUriForFile(this.getContext(), "com.galletia.Cash_Calc_Lite.provider", ssFile);
                Log.d("aaaaaaaaaa", "" + path);
                Intent dis = new Intent(Intent.ACTION_VIEW);
                dis.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets whichever viewer the user chooses read the content URI.
                dis.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dis.setDataAndType(path, "application/vnd.ms-excel");
                // A chooser lets the user pick the spreadsheet viewer; if no app can handle the
                // intent the exception is swallowed and nothing is shown.
                Intent chooser = Intent.createChooser(dis, "Open File");
                try {
                    c.startActivity(chooser);
                } catch (ActivityNotFoundException e) {

                }
                break;
            case R.id.btnShare:
                // Shares the same content URI as a stream with the spreadsheet MIME type through
                // whatever app the system offers.
                Uri subjectUri = FileProvider.getUriForFile(this.getContext(), "com.galletia.Cash_Calc_Lite.provider", ssFile);
                Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.setType("application/vnd.ms-excel");
                emailIntent.putExtra(Intent.EXTRA_STREAM, subjectUri);
                c.startActivity(emailIntent);
                break;
            case R.id.agebanner:
                // Opens a store listing through whatever app handles the URL.
                Intent age = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                        ".com/store/apps/details?id=com.galletia.Age_Calc"));
                c.startActivity(age);
                break;
            case R.id.qureka1:
                // Opens an external web page in a Custom Tab, restricted to the Chrome package.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                builder.setToolbarColor(Color.parseColor("#000000"));
                customTabsIntent.launchUrl(this.getContext(), Uri.parse("https://in.qureka.com"));

                break;
            default:
                break;
        }

    }
}
