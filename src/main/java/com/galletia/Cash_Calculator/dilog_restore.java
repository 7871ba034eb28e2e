/*
 * Shows an untitled dialog whose button restores the app database from its backup file. A click
 * first checks the read-storage permission. Without it, the click only requests the permission and
 * leaves the dialog open, so the user must click again once it is granted. With the permission, it
 * opens a DBManager and restores the database. It then makes each listed page that is a
 * BaseActivity reload its list, records in preferences that this is not a first install, and
 * closes.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.galletia.Cash_Calculator.Database.DBManager;

import java.util.ArrayList;
import java.util.List;

public class dilog_restore extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Button btnRestore;
    public List<Fragment> fragmentList;


    public dilog_restore(Activity a, List<Fragment> fragmentList) {
        super(a);
        this.c = a;

        // The list is copied, so later changes to the caller's list do not change which pages get
        // reloaded.
        this.fragmentList = new ArrayList<>();
        this.fragmentList.addAll(fragmentList);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dilog_restore);
        btnRestore = findViewById(R.id.btnRestor);
        btnRestore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        if (v.getId() == btnRestore.getId()) {


            if (!MainActivity.hasPermissions(c, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // The result arrives through the activity's permission callback under request code
                // 1.
                ActivityCompat.requestPermissions(c, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);


            } else {

                // Restore the database from the backup file
                DBManager dbManager = new DBManager(c, null);
                dbManager.open();
                dbManager.restoreDb();
                // The pages loaded their lists before the restore; each reloads from the restored
                // database.
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BaseActivity) {
                        ((BaseActivity) fragment).resetList();
                    }
                }

                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                SharedPreferences preferences = c.getSharedPreferences("CashCounter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                // The flag is cleared only on the restore path. apply saves it in the background,
                // but later reads of these preferences see the new value at once.
                editor.putBoolean("isFirstInstall", false);
                editor.apply();


                dismiss();
            }

        }

    }
}
