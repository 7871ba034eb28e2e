/*
 * Lets the user edit ten float settings, five p_slot and five m_slot fields, that are held as
 * static fields on Globle and saved to SharedPreferences. onCreate binds each EditText, shows the
 * current Globle value as its hint, and attaches a GenericTextWatcher that clears out-of-range
 * input while the user types. Pressing the save button runs onClick. It rejects a lone ".", then
 * any field that outOfRange flags. It then writes each field's value, or its hint when the field
 * is empty, back to Globle and to preferences, calls listener.OnSave() and dismisses.
 */
package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CustomDilogGstSetting extends Dialog implements
        View.OnClickListener {

    /**
     * Owning activity, used for SharedPreferences, the layout inflater and the application context
     * of the custom toast.
     */
    public Activity c;
    /**
     * Called once after a successful save, when Globle and the preferences editor already hold the
     * new values; it must be non-null for the save path to finish.
     */
    private OnCompleteListener listener;
    public Button yes;
    public EditText p_slot1,p_slot2,p_slot3,p_slot4,p_slot5,m_slot1,m_slot2,m_slot3,m_slot4,m_slot5;


    public CustomDilogGstSetting(Activity a,OnCompleteListener listener) {
        super(a);
        this.c = a;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gst_setting_dailog);
        p_slot1=findViewById(R.id.p_slot1);
        p_slot2=findViewById(R.id.p_slot2);
        p_slot3=findViewById(R.id.p_slot3);
        p_slot4=findViewById(R.id.p_slot4);
        p_slot5=findViewById(R.id.p_slot5);
        m_slot1=findViewById(R.id.m_slot1);
        m_slot2=findViewById(R.id.m_slot2);
        m_slot3=findViewById(R.id.m_slot3);
        m_slot4=findViewById(R.id.m_slot4);
        m_slot5=findViewById(R.id.m_slot5);
        // Hints carry the current values as Float strings such as "5.0". Save parses an empty
        // field from its hint, so a blank field keeps its old value.
        p_slot1.setHint(Globle.p_slot1+"");
        p_slot2.setHint(Globle.p_slot2+"");
        p_slot3.setHint(Globle.p_slot3+"");
        p_slot4.setHint(Globle.p_slot4+"");
        p_slot5.setHint(Globle.p_slot5+"");
        m_slot1.setHint(Globle.m_slot1+"");
        m_slot2.setHint(Globle.m_slot2+"");
        m_slot3.setHint(Globle.m_slot3+"");
        m_slot4.setHint(Globle.m_slot4+"");
        m_slot5.setHint(Globle.m_slot5+"");
        // Focusing the first field and asking for the soft keyboard lets typing start as soon as
        // the dialog opens.
        p_slot1.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Each field gets its own watcher instance, which remembers which field to clear.
        p_slot1.addTextChangedListener(new GenericTextWatcher(p_slot1));
        p_slot2.addTextChangedListener(new GenericTextWatcher(p_slot2));
        p_slot3.addTextChangedListener(new GenericTextWatcher(p_slot3));
        p_slot4.addTextChangedListener(new GenericTextWatcher(p_slot4));
        p_slot5.addTextChangedListener(new GenericTextWatcher(p_slot5));

        m_slot1.addTextChangedListener(new GenericTextWatcher(m_slot1));
        m_slot2.addTextChangedListener(new GenericTextWatcher(m_slot2));
        m_slot3.addTextChangedListener(new GenericTextWatcher(m_slot3));
        m_slot4.addTextChangedListener(new GenericTextWatcher(m_slot4));
        m_slot5.addTextChangedListener(new GenericTextWatcher(m_slot5));


        yes = (Button) findViewById(R.id.btnSave);
        yes.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A 30 ms vibration runs when Globle.vibrstion is 1; any other value skips it.
        if(Globle.vibrstion==1) {
            Globle.vibe.vibrate(30);
        }

                if (v.getId() == R.id.btnSave) {

                    // A field holding only "." is caught here first, so the user sees the
                    // dedicated message. Otherwise outOfRange would flag it with the range toast,
                    // because "." does not parse as a float.
                    if(!p_slot1.getText().toString().equals(".") && !p_slot2.getText().toString().equals(".") && !p_slot3.getText().toString().equals(".") && !p_slot4.getText().toString().equals(".") && !p_slot5.getText().toString().equals(".") && !m_slot1.getText().toString().equals(".") && !m_slot2.getText().toString().equals(".") && !m_slot3.getText().toString().equals(".") && !m_slot4.getText().toString().equals(".") && !m_slot5.getText().toString().equals(".")) {
                    // One bad field stops the whole save: nothing is written to Globle or
                    // preferences and the dialog stays open.
                    if (outOfRange(p_slot1) || outOfRange(p_slot2) || outOfRange(p_slot3) || outOfRange(p_slot4) || outOfRange(p_slot5) || outOfRange(m_slot1) || outOfRange(m_slot2) || outOfRange(m_slot3) || outOfRange(m_slot4) || outOfRange(m_slot5)) {
                        Toast.makeText(getContext(), "Enter a value between 0.1 and 99.9", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Blank means unchanged: the hint still holds the value from Globle, so a
                    // blank p_slot1 with hint "5.0" stores 5.0 again. The same rule repeats for
                    // all ten fields.
                    if (p_slot1.getText().toString().isEmpty()) {
                        Globle.p_slot1 = Float.parseFloat(p_slot1.getHint().toString());
                    } else {
                        Globle.p_slot1 = Float.parseFloat(p_slot1.getText().toString());
                    }
                    if (p_slot2.getText().toString().isEmpty()) {
                        Globle.p_slot2 = Float.parseFloat(p_slot2.getHint().toString());
                    } else {
                        Globle.p_slot2 = Float.parseFloat(p_slot2.getText().toString());
                    }
                    if (p_slot3.getText().toString().isEmpty()) {
                        Globle.p_slot3 = Float.parseFloat(p_slot3.getHint().toString());
                    } else {
                        Globle.p_slot3 = Float.parseFloat(p_slot3.getText().toString());
                    }
                    if (p_slot4.getText().toString().isEmpty()) {
                        Globle.p_slot4 = Float.parseFloat(p_slot4.getHint().toString());
                    } else {
                        Globle.p_slot4 = Float.parseFloat(p_slot4.getText().toString());
                    }
                    if (p_slot5.getText().toString().isEmpty()) {
                        Globle.p_slot5 = Float.parseFloat(p_slot5.getHint().toString());
                    } else {
                        Globle.p_slot5 = Float.parseFloat(p_slot5.getText().toString());
                    }
                    if (m_slot1.getText().toString().isEmpty()) {
                        Globle.m_slot1 = Float.parseFloat(m_slot1.getHint().toString());
                    } else {
                        Globle.m_slot1 = Float.parseFloat(m_slot1.getText().toString());
                    }
                    if (m_slot2.getText().toString().isEmpty()) {
                        Globle.m_slot2 = Float.parseFloat(m_slot2.getHint().toString());
                    } else {
                        Globle.m_slot2 = Float.parseFloat(m_slot2.getText().toString());
                    }
                    if (m_slot3.getText().toString().isEmpty()) {
                        Globle.m_slot3 = Float.parseFloat(m_slot3.getHint().toString());
                    } else {
                        Globle.m_slot3 = Float.parseFloat(m_slot3.getText().toString());
                    }
                    if (m_slot4.getText().toString().isEmpty()) {
                        Globle.m_slot4 = Float.parseFloat(m_slot4.getHint().toString());
                    } else {
                        Globle.m_slot4 = Float.parseFloat(m_slot4.getText().toString());
                    }
                    if (m_slot5.getText().toString().isEmpty()) {
                        Globle.m_slot5 = Float.parseFloat(m_slot5.getHint().toString());
                    } else {
                        Globle.m_slot5 = Float.parseFloat(m_slot5.getText().toString());
                    }


                    // Mode 0 keeps the file private to the app. All ten values go through one
                    // editor, and apply() commits them in the background.
                    SharedPreferences prefs = c.getSharedPreferences(
                            Globle.myPref, 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putFloat(Globle.prefP_slot1, Globle.p_slot1);
                    editor.putFloat(Globle.prefP_slot2, Globle.p_slot2);
                    editor.putFloat(Globle.prefP_slot3, Globle.p_slot3);
                    editor.putFloat(Globle.prefP_slot4, Globle.p_slot4);
                    editor.putFloat(Globle.prefP_slot5, Globle.p_slot5);
                    editor.putFloat(Globle.prefM_slot1, Globle.m_slot1);
                    editor.putFloat(Globle.prefM_slot2, Globle.m_slot2);
                    editor.putFloat(Globle.prefM_slot3, Globle.m_slot3);
                    editor.putFloat(Globle.prefM_slot4, Globle.m_slot4);
                    editor.putFloat(Globle.prefM_slot5, Globle.m_slot5);
                    editor.apply();
                    // The listener runs after Globle holds the new values, so it can read them
                    // directly.
                    listener.OnSave();
                    // The keyboard is hidden through m_slot5's window token before dismiss, so it
                    // does not stay on screen after the dialog closes.
                    InputMethodManager imm = (InputMethodManager)getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m_slot5.getWindowToken(), 0);
                    dismiss();
                } else {
                        // This path runs when any field is only "". It shows the toast2 layout
                        // centred vertically, saves nothing and leaves the dialog open.
                        LayoutInflater inflater = (LayoutInflater)        c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.toast2,(ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Only Point is Not Allowed.");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            }




    /**
     * Decides whether a field blocks saving. Empty text returns false, because save then falls
     * back to the hint. Text that Float.parseFloat rejects returns true. Otherwise the value must
     * be at least 0.1 and below 100: "0.09" gives true, "12.5" false and "100" true.
     */
    private boolean outOfRange(EditText edit) {
        String text = edit.getText().toString();
        if (text.isEmpty()) {
            return false;
        }
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (Exception e) {
            return true;
        }
        return value < 0.1F || value >= 100;
    }

    public interface OnCompleteListener {
        public abstract void OnSave();
    }


    /**
     * A per-field watcher that checks the text after each edit and clears the field when its value
     * leaves the allowed range.
     */
    private class GenericTextWatcher implements TextWatcher {

        /**
         * The watched field; only its id is used, to look the EditText up again in the dialog.
         */
        private View view;


        private GenericTextWatcher(View view) {
            this.view = view;
        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Empty, "-" or unparsable text counts as 0. Once the text has three characters, "0.0"
         * (value 0) is cleared, while "0.5" and "12." pass. Clearing sets empty text, which fires
         * this method again with length 0, so it does not loop.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            float selectedie;
            if(!text.isEmpty() && text !="-") {
                try {
                    selectedie = Float.parseFloat(text);
                } catch (Exception e) {
                    selectedie = 0;
                }
            }else{
                selectedie = 0;
            }
            // Clear the field once three characters give a value outside 0.1 - 99.9
            if(text.length()>=3) {
                if (selectedie < 0.1F) {
                    Toast.makeText(getContext(), "You can not enter less than 0.1", Toast.LENGTH_SHORT).show();

                    // findViewById finds the same EditText again, using the stored view's id,
                    // within this dialog's layout.
                    EditText edit = (EditText) findViewById(view.getId());
                    edit.setText("");
                } else if (selectedie >= 100) {
                    Toast.makeText(getContext(), "You can not enter grater than 99.9", Toast.LENGTH_SHORT).show();
                    EditText edit = (EditText) findViewById(view.getId());
                    edit.setText("");
                }
            }
        }
    }
}
