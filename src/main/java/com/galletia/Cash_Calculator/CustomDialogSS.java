/*
 * A dialog built over an Activity around a saved image file offers buttons to open that image in a
 * viewer, share it, or open two external links. onCreate inflates the layout, looks up the buttons
 * and link views, and routes all their clicks to one onClick handler. onClick switches on the
 * clicked view's id and launches an intent through the stored Activity.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;

public class CustomDialogSS extends Dialog implements View.OnClickListener {

    public Activity c;
    public Button btnView;
    public Button btnShare;
    public LinearLayout agebanner;
    public RelativeLayout parentad;
    public LinearLayout qureka;
    private AdView mAdView;
    public File ssFile;

    /**
     * The Activity is kept so intents start from it; ssFile is the image that both view and share
     * act on.
     */
    public CustomDialogSS(Activity a, File ssFile) {
        super(a);
        this.c = a;
        this.ssFile = ssFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_custom_ss);
        btnView =  findViewById(R.id.btnView);
        btnShare =  findViewById(R.id.btnShare);
        agebanner =  findViewById(R.id.agebanner);
        parentad =  findViewById(R.id.parentAd);
        qureka =  findViewById(R.id.qureka1);
        btnView.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        agebanner.setOnClickListener(this);
        qureka.setOnClickListener(this);

        // The qureka1 view is made visible only when MainActivity.mSubscribedToDelaroy is false;
        // otherwise it keeps the visibility set in the layout.
        if (!MainActivity.mSubscribedToDelaroy){
            qureka.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Vibration happens only when Globle.vibrstion is exactly 1, before any branch runs.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnView:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", ssFile), "image/jpg");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(ssFile), "image/jpg");
                }
                c.startActivity(intent);
                break;
            case R.id.btnShare:
                // The authority here is a fixed string, and getUriForFile throws
                // IllegalArgumentException unless a provider is declared with it.
                Uri ssUri2 = FileProvider.getUriForFile(c, "com.galletia.Cash_Calc_Lite.provider", ssFile);
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra(Intent.EXTRA_STREAM, ssUri2);
                intent1.setType("image/jpg");
                c.startActivity(intent1);
                break;
            case R.id.agebanner:
                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.galletia.Age_Calc")));
                break;
            case R.id.qureka1:
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(Color.parseColor("#000000"));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // Setting the package limits the custom tab to Chrome rather than any browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(getContext(), Uri.parse("https://in.qureka.com"));
                break;

            default:
                break;
        }
    }
}
