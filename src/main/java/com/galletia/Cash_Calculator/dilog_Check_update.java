package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog telling the user a newer version is available. Update opens the app's store page, Later
 * closes the dialog.
 */
public class dilog_Check_update extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Button btnUpdate, btnLater;

    public dilog_Check_update(Activity a) {
        super(a);
        this.c = a;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_check_update);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnLater = findViewById(R.id.btnLater);
        btnUpdate.setOnClickListener(this);
        btnLater.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        if (v.getId() == btnUpdate.getId()) {
            // Same store link as MainActivity's pagarbook click. The dialog stays open, so the
            // prompt is still there when the user comes back without updating.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.galletia.Cash_Calculator"));
            c.startActivity(intent);
        } else if (v.getId() == btnLater.getId()) {
            dismiss();
        }
    }
}
