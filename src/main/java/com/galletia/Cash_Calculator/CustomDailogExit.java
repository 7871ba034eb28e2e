package com.galletia.Cash_Calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Exit prompt shown from the fragments' back handling. Yes sends the app to the background
 * through MainActivity.onbackpress(); No only closes the prompt.
 */
public class CustomDailogExit extends DialogFragment implements
        View.OnClickListener {

    public MainActivity c;
    public Button btnYes, btnNo;

    /**
     * Used by the FragmentManager when it recreates the dialog; c stays null then.
     */
    public CustomDailogExit() {
    }

    public CustomDailogExit(MainActivity a) {
        this.c = a;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built, so its window is created without a title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailog_exit, container, false);
        btnYes = view.findViewById(R.id.btnYes);
        btnNo = view.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        if (v.getId() == btnYes.getId()) {
            // Moves the task to the background; the activity is not finished.
            MainActivity.onbackpress();
            dismiss();
        } else if (v.getId() == btnNo.getId()) {
            dismiss();
        }
    }
}
