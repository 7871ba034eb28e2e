/*
 * Runs a calculator screen with GST keys. Digit and operator keys build an expression both in
 * textView and in the parallel string ans, while operatorPositions records the index just before
 * each operator so the expression can be cut into operands. After each digit, setTotal evaluates
 * ans strictly left to right and shows the running total; the operator, point and delete keys keep
 * ans and operatorPositions in step with the display. The GST keys evaluate the same way, then add
 * or back out a percentage read from static slot values on Globle, show the amount and its two
 * halves, and replace the expression with the outcome. The copy key turns these views into
 * clipboard text, the back handler runs an exit dialog or a two-press exit, and init must run
 * before ClickListener because every listener reads the view fields that init assigns.
 */
package com.galletia.Cash_Calculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps all state for one calculator screen in instance fields. The view fields are filled by init
 * and then read by every listener, so none of the handlers can work before onCreateView has run.
 * Feedback switches, GST slot values and the last GST label live in static fields of Globle, which
 * this class shares with the settings dialog it opens.
 */
public class FregmentCalculator extends BaseActivity {

    private LinearLayout calc_main_Layout;
    /**
     * LayoutDisplayTotal wraps the running-total text. It is shown with small green text while an
     * expression is being typed, and hidden with large white text after equals, a successful GST
     * key, or clearing the display.
     */
    private RelativeLayout layoutInputData, layoutViewData, LayoutDisplayTotal;

    /**
     * textView shows the expression as the user sees it, with ÷ and x as operators;
     * textdisplayTotal shows the running total prefixed by '='. These two have package access,
     * unlike the other views.
     */
    TextView textView, textdisplayTotal;

    /**
     * textView3 receives the expression a GST key consumed, textView2 the signed GST amount, and
     * the CGST and SGST views each half of it. Each digit, point, operator, delete or clear press
     * that changes the display empties all four. The copy handler therefore reads a non-empty
     * textView2 as meaning the display still holds an untouched GST result.
     */
    private TextView textView2, textView3, textViewCGST, textViewSGST;
    private Button one, two, three, four, five, six, seven, eight, nine, zero, zero2, point;
    private Button clear, delete, divide, add, subtract, multiply;
    private Button equal;
    private Button Modul;
    /**
     * The p row adds a percentage read from Globle.p_slot1 to p_slot5 and the m row removes one
     * read from Globle.m_slot1 to m_slot5, slot n pairing with the n-th button of its row.
     * setGstButtonText builds the labels from the slot values, so the percentages a button applies
     * need not match the number in its field name.
     */
    private Button gst3p, gst5p, gst12p, gst18p, gst28p, gst3m, gst5m, gst12m, gst18m, gst28m;
    /**
     * gst_setting opens the dialog that edits the slot values; copy_info copies the current
     * calculation to the clipboard.
     */
    private Button gst_setting, copy_info;

    /**
     * ans mirrors textView character for character, except that operator keys write '/' and '*'
     * where the display shows '÷' and 'x'. Each substitute is a single char, so indices in
     * operatorPositions are valid in both strings. Delete and operator replacement copy the
     * display text back into ans, which is why every parser here accepts both symbol forms.
     * Example: display 12÷3 pairs with ans 12/3.
     */
    private String ans = "";


    /**
     * For each operator in the expression, this holds the index of the character just before it:
     * the operator sits at entry+1 and the next operand starts at entry+2. Example: typing 12+3
     * stores [1] when + is pressed on 12. The list must stay in step with ans; clear, delete,
     * operator replacement and the GST keys all edit or reset it, and a stale entry would make the
     * parsers cut operands at the wrong places.
     */
    ArrayList<Integer> operatorPositions = new ArrayList<>();

    /**
     * Armed by the first back press when back needs two presses, and reset by a Handler after 2000
     * ms, so only a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;


    /**
     * Inflates fregment_calculator and wires it up. init has to come first because ClickListener
     * and setGstButtonText dereference the view fields that init assigns; the other order would
     * throw NullPointerException on the first setOnClickListener call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the resource layout
        View v = inflater.inflate(R.layout.fregment_calculator, container, false);

        init(v);
        ClickListener();
        // Labels come from the slot values current at creation; the same method runs again when
        // the settings dialog saves, so labels track later edits.
        setGstButtonText();


        return v;
    }

    /**
     * Only writes a debug log entry; no state changes.
     */
    @Override
    public void ScreenLoad() {
        Log.d("aaaaaaaa", "ScreenLoad");
    }

    /**
     * Looks up every view from the inflated root v and prepares the display. It gives the total
     * area the initial state (hidden, 38dip, white) that clear and equals restore later, and
     * attaches the watcher that resizes the expression text and swaps the copy and settings
     * buttons.
     */
    public void init(View v) {
        layoutInputData = (RelativeLayout) v.findViewById(R.id.layoutInputData);
        layoutViewData = (RelativeLayout) v.findViewById(R.id.layoutViewData);
        LayoutDisplayTotal = (RelativeLayout) v.findViewById(R.id.LayoutDisplayTotal);
        calc_main_Layout = (LinearLayout) v.findViewById(R.id.Calc_main_Layout);

        textView = (TextView) v.findViewById(R.id.textView1);
        HorizontalScrollView hsv = (HorizontalScrollView) v.findViewById(R.id.scrollViewTxtAppsEn);
        // Scrolls the expression strip to its right end. The watcher repeats this on each change,
        // so the newest characters stay in view while older ones scroll off to the left.
        hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

        textdisplayTotal = (TextView) v.findViewById(R.id.textdisplayTotal);

        textView2 = (TextView) v.findViewById(R.id.textView2);
        // ORs the underline flag into textView2's existing paint flags, so flags already set are
        // kept and the GST amount appears underlined.
        textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textView3 = (TextView) v.findViewById(R.id.textView3);

        textViewCGST = (TextView) v.findViewById(R.id.textViewCGST);
        textViewSGST = (TextView) v.findViewById(R.id.textViewSGST);


        clear = (Button) v.findViewById(R.id.buttonClearText);
        divide = (Button) v.findViewById(R.id.buttonDivide);
        add = (Button) v.findViewById(R.id.buttonAdd);
        subtract = (Button) v.findViewById(R.id.buttonSubtraction);
        multiply = (Button) v.findViewById(R.id.buttonMultiply);
        equal = (Button) v.findViewById(R.id.buttonEqual);
        delete = (Button) v.findViewById(R.id.buttonMinusValue);
        Modul = (Button) v.findViewById(R.id.buttonModul);

        gst_setting = (Button) v.findViewById(R.id.gst_setting);
        copy_info = (Button) v.findViewById(R.id.copy_info);

        one = (Button) v.findViewById(R.id.button1);
        two = (Button) v.findViewById(R.id.button2);
        three = (Button) v.findViewById(R.id.button3);
        four = (Button) v.findViewById(R.id.button4);
        five = (Button) v.findViewById(R.id.button5);
        six = (Button) v.findViewById(R.id.button6);
        seven = (Button) v.findViewById(R.id.button7);
        eight = (Button) v.findViewById(R.id.button8);
        nine = (Button) v.findViewById(R.id.button9);
        point = (Button) v.findViewById(R.id.buttonPoint);
        zero = (Button) v.findViewById(R.id.buttonZero);
        zero2 = (Button) v.findViewById(R.id.buttonZero2);

        gst3p = (Button) v.findViewById(R.id.gst3p);
        gst5p = (Button) v.findViewById(R.id.gst5p);
        gst12p = (Button) v.findViewById(R.id.gst12p);
        gst18p = (Button) v.findViewById(R.id.gst18p);
        gst28p = (Button) v.findViewById(R.id.gst28p);

        gst3m = (Button) v.findViewById(R.id.gst3m);
        gst5m = (Button) v.findViewById(R.id.gst5m);
        gst12m = (Button) v.findViewById(R.id.gst12m);
        gst18m = (Button) v.findViewById(R.id.gst18m);
        gst28m = (Button) v.findViewById(R.id.gst28m);

        // The total area starts hidden; setTotal reveals it once the expression has text.
        LayoutDisplayTotal.setVisibility(View.GONE);
        textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
        textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));

        //Autosize text view
        textView.addTextChangedListener(new TextWatcher() {


            // Picks the expression text size from its length in characters, shrinking in steps so
            // that longer expressions still fit: under 17 gives 35dip, 17–18 gives 30, 19–20 gives
            // 27, 21–23 gives 24, 24–25 gives 22, 26–28 gives 20, and 29 or more gives 18.
            // Example: a 20-character expression falls in 19–20 and is drawn at 27dip.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

                int bannerad = Globle.bannerad;

                if (textView.getText().toString().length() >= 17 && textView.getText().toString().length() < 19) {

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

                } else if (textView.getText().toString().length() >= 19 && textView.getText().toString().length() < 21) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);

                } else if (textView.getText().toString().length() >= 21 && textView.getText().toString().length() < 24) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

                } else if (textView.getText().toString().length() >= 24 && textView.getText().toString().length() < 26) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

                } else if (textView.getText().toString().length() >= 26 && textView.getText().toString().length() < 29) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                } else if (textView.getText().toString().length() >= 29) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                } else {
                    // Reached for lengths 0 through 16, including the empty display after clear,
                    // so the largest size comes back once the text is short again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);

                }
            }

            // Nothing is needed before a change; only the new length matters.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This runs on every change, including clearing. An expression shows the copy button;
            // an empty display shows the settings button instead.
            @Override
            public void afterTextChanged(Editable s) {
                copy_info.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                gst_setting.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                // Counts text changes in a static counter on Globle. MainActivity.chekupdate()
                // runs only on the change that makes the counter exactly 3; later changes on this
                // screen push the count past 3 without calling it again.
                Globle.updatecountforcounter=Globle.updatecountforcounter+1;
                if(Globle.updatecountforcounter==3){
                    MainActivity.chekupdate();
                }
            }
        });
    }

    /**
     * Rebuilds the ten GST labels from the Globle slot values. The first key of each row carries a
     * GST+ or GST- prefix and the others only + or -, each value passed through Globle.getCalcRs
     * and followed by %. The handlers read the same slot fields at click time, so a slot change
     * alters both the label and the rate applied.
     */
    public void setGstButtonText() {
        gst3p.setText("GST+" + Globle.getCalcRs((String.valueOf(Globle.p_slot1))) + "%");
        gst5p.setText("+ " + Globle.getCalcRs((String.valueOf(Globle.p_slot2))) + "%");
        gst12p.setText("+ " + Globle.getCalcRs((String.valueOf(Globle.p_slot3))) + "%");
        gst18p.setText("+ " + Globle.getCalcRs((String.valueOf(Globle.p_slot4))) + "%");
        gst28p.setText("+ " + Globle.getCalcRs((String.valueOf(Globle.p_slot5))) + "%");

        gst3m.setText("GST-" + Globle.getCalcRs((String.valueOf(Globle.m_slot1))) + "%");
        gst5m.setText("- " + Globle.getCalcRs((String.valueOf(Globle.m_slot2))) + "%");
        gst12m.setText("- " + Globle.getCalcRs((String.valueOf(Globle.m_slot3))) + "%");
        gst18m.setText("- " + Globle.getCalcRs((String.valueOf(Globle.m_slot4))) + "%");
        gst28m.setText("- " + Globle.getCalcRs((String.valueOf(Globle.m_slot5))) + "%");
    }


    ///////////////////////////////////////////////////////Click//////////////////////////
    public void ClickListener() {
        // Opens CustomDilogGstSetting. Its OnSave callback relabels the keys; no rate needs
        // reloading here because each GST handler reads its slot when pressed.
        gst_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibration follows the global setting: Globle.vibe.vibrate(30) runs only when
                // Globle.vibrstion is 1. Each click handler in this method makes the same check.
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }

                CustomDilogGstSetting customDilogGstSetting = new CustomDilogGstSetting(getActivity(), new CustomDilogGstSetting.OnCompleteListener() {
                    @Override
                    public void OnSave() {
                        setGstButtonText();
                    }
                });
                customDilogGstSetting.show();
            }
        });

        // Builds plain text from the on-screen views, puts it on the primary clip, then shows a
        // custom toast. The text layout depends on whether a GST result is on screen.
        copy_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                // The display is tested rather than ans; the two hold the same number of
                // characters, so their emptiness agrees.
                if (!textView.getText().toString().isEmpty()) {

                    // A non-empty textView2 means the last action was a GST key. The text then
                    // lists the consumed expression from textView3, the signed GST amount followed
                    // by the Globle.gstcount label, a separator line, the total, a blank line, the
                    // CGST and SGST lines, and a fixed footer string.
                    if (!textView2.getText().toString().isEmpty()) {
                        String copyfinaldata = textView3.getText().toString() + "\n";
                        copyfinaldata = copyfinaldata + textView2.getText().toString()+" "+Globle.gstcount;
                        copyfinaldata = copyfinaldata+ "\n=============\n";
                        copyfinaldata = copyfinaldata + textdisplayTotal.getText().toString()+"\n\n";
                        copyfinaldata = copyfinaldata + textViewCGST.getText().toString() + "\n";
                        copyfinaldata = copyfinaldata + textViewSGST.getText().toString() + "\n";
                        copyfinaldata = copyfinaldata + "\n@ http://play.google.com/store/apps/details?id=com.example.Cash_Calc_Lite";



                        // requireActivity supplies the system ClipboardManager, and setPrimaryClip
                        // replaces whatever the clipboard held before.
                        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                        // The first argument of newPlainText is the clip's label; the copied
                        // content is the second.
                        ClipData clip = ClipData.newPlainText("Successfully Copied", copyfinaldata);
                        clipboard.setPrimaryClip(clip);

                        // The toast uses a custom layout, R.layout.toast, inflated under the
                        // activity's toast_layout_root. Its text view is found by id and filled
                        // in, and the toast is centred vertically with the short duration.
                        LayoutInflater inflater = getLayoutInflater();
                        View displayView = inflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) displayView.findViewById(R.id.text);
                        text.setText("Successfully Copied");
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(displayView);
                        toast.show();

                    } else {
                        // Without a GST result, the text is just the expression, a separator line,
                        // the running total from textdisplayTotal and the same footer string. If
                        // the last result went over the bound, setTotal left textdisplayTotal
                        // empty, and the total line is blank.
                        String copyfinaldata = "" + textView.getText().toString();
                        copyfinaldata = copyfinaldata + "\n=============\n";
                        copyfinaldata = copyfinaldata + textdisplayTotal.getText().toString();
                        copyfinaldata = copyfinaldata + "\n\n@ http://play.google.com/store/apps/details?id=com.example.Cash_Calc_Lite";

                        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Successfully Copied", copyfinaldata);
                        clipboard.setPrimaryClip(clip);
                        LayoutInflater inflater = getLayoutInflater();
                        View displayView = inflater.inflate(R.layout.toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) displayView.findViewById(R.id.text);
                        text.setText("Successfully Copied");
                        Toast toast = new Toast(getActivity().getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(displayView);
                        toast.show();
                    }

                } else {
                    // With an empty display the clipboard is still overwritten, with an empty clip
                    // labelled First do Calculation, and the toast2 layout shows that message
                    // instead of the success toast.
                    String copyfinaldata = "";
                    ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("First do Calculation", copyfinaldata);
                    clipboard.setPrimaryClip(clip);
                    LayoutInflater inflater = getLayoutInflater();
                    View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) displayView.findViewById(R.id.text);
                    text.setText("First do Calculation");
                    Toast toast = new Toast(getActivity().getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(displayView);
                    toast.show();
                }
            }
        });


        // Digit keys share one pattern: optional vibration and sound, then the four GST detail
        // views are emptied because a new digit makes the last breakdown stale, then the digit is
        // appended to both ans and the display, then the running total is recomputed. Example:
        // display 12+ then 1 gives ans 12+1 and a total computed as 13.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    // Sound follows Globle.sound the same way, calling start on the shared
                    // Globle.mpCalc player.
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                // Digits add no boundary; operatorPositions changes only on operator, delete,
                // clear and GST keys, and each digit extends the operand after the last boundary.
                ans += "1";
                textView.setText(textView.getText() + "1");
                // setTotal parses ans, so it must run after ans has the digit; calling it earlier
                // would evaluate the expression without the digit.
                setTotal();
            }
        });

        // Key 2. After a GST result the digit is appended to whatever text the GST key left as the
        // new expression, since that result replaced the old expression in both strings.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "2";
                textView.setText(textView.getText() + "2");
                setTotal();
            }
        });

        // Key 3. The running total has no operator precedence: 2+3 then x then 3 gives 2+3x3,
        // which setTotal evaluates left to right as (2+3)x3 = 15, not 11.
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "3";
                textView.setText(textView.getText() + "3");
                setTotal();
            }
        });

        // Key 4. With a percent operator pending, 200%4 makes setTotal compute 200 × 4 / 100 = 8,
        // so % takes the right operand as a percentage of everything before it.
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "4";
                textView.setText(textView.getText() + "4");
                setTotal();
            }
        });

        // Key 5. A leading zero stays as typed: 0 then 5 shows 05, which Double.parseDouble reads
        // as 5, so the total is unaffected.
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "5";
                textView.setText(textView.getText() + "5");
                setTotal();
            }
        });

        // Key 6. After an operator is deleted, for example 12+ deleted back to 12 and then 6
        // typed, the expression is 126 and operatorPositions is empty, so setTotal parses the
        // whole string as one operand.
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "6";
                textView.setText(textView.getText() + "6");
                setTotal();
            }
        });

        // Key 7. For 14÷7 the list holds [1]; setTotal reads the operator at index 2, as ÷ in the
        // display or / in ans, and computes 2.
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "7";
                textView.setText(textView.getText() + "7");
                setTotal();
            }
        });

        // Key 8. Subtraction can go below zero: 5-8 gives -3, and since the bound below only
        // rejects values of 1,000,000,000 or more, negative totals are shown.
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "8";
                textView.setText(textView.getText() + "8");
                setTotal();
            }
        });

        // Key 9. Digits have no length limit; the watcher shrinks the font to 18dip from 29
        // characters on, and the scroll strip carries anything longer.
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "9";
                textView.setText(textView.getText() + "9");
                setTotal();
            }
        });

        // Adds a decimal point only straight after a digit and only if the operand being typed has
        // none yet. It does not call setTotal: an expression ending in '.' counts as incomplete
        // there, so the total for the last complete expression stays on screen.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }

                // An empty display takes no point, so an operand cannot start with '.'; the user
                // types 0 first.
                if (!textView.getText().toString().isEmpty()) {
                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);
                    // Character class of the display operators; splitting on it leaves the
                    // operands, and the last element is the one being typed. Example: 12.5+3
                    // splits into [12.5, 3] and a point is allowed, while 12+3.5 ends in 3.5 and a
                    // second point is refused.
                    String splitcalc = "[-+x÷%]";
                    String[] arr = dd.split(splitcalc);
                    // Writes each operand to the debug log; the values are not used afterwards.
                    for (int i = 0; i < arr.length; i++) {
                        Log.d("aaaaaaaaaaa", arr[i]);
                    }
                    // A point right after an operator or after another point is refused, so
                    // operands such as .5 or 1..2 cannot be entered.
                    if (lastChar != '+' && lastChar != '-' && lastChar != '%' && lastChar != 'x' && lastChar != '÷' && lastChar != '.') {
                        // only one decimal point per number
                        if (!arr[(arr.length - 1)].contains(".")) {
                            // Only the point is appended; operatorPositions is untouched because
                            // the point belongs to the operand.
                            ans += ".";
                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            textView.setText(textView.getText() + ".");
                        }


                    }
                }


            }
        });

        // Key 0, handled like 1 to 9; a lone 0 is a complete expression with a total of 0.
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "0";
                textView.setText(textView.getText() + "0");
                setTotal();
            }
        });
        // The double-zero key appends two characters to both strings in one step, so one press
        // grows the expression by 2, while delete still removes one character at a time. Example:
        // 5 then 00 gives 500.
        zero2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans += "00";
                textView.setText(textView.getText() + "00");
                setTotal();
            }
        });

        // Resets the calculation: the GST details, ans, the display and operatorPositions are
        // emptied, then setTotal sees the empty display and hides the total area with its large
        // white style.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                textViewCGST.setText(null);
                textViewSGST.setText(null);
                textView2.setText(null);
                textView3.setText(null);
                ans = "";
                textView.setText(null);

                // A leftover entry would point into the next expression and make the parsers slice
                // its operands at wrong indexes, so the list must be emptied together with ans.
                operatorPositions.clear();

                setTotal();
            }
        });

        // Removes the last character and keeps operatorPositions in step. ans is rebuilt from the
        // display text, so after a delete it carries ÷ and x instead of / and *, which every
        // parser accepts.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    String cal_txt = textView.getText().toString();
                    String newcal = "";

                    // Copies all but the last character, the same text that substring(0, length -
                    // 1) would give.
                    for (int i = 0; i < cal_txt.length() - 1; i++) {
                        newcal += cal_txt.charAt(i);
                    }

                    char lastChar = cal_txt.charAt(cal_txt.length() - 1);

                    // If the removed character was an operator, its boundary is the newest entry
                    // and is dropped. The length > 1 guard covers a display of a lone '-', as left
                    // by deleting the digit of a result like -5, which has no entry. Example: 12+3
                    // deleted twice gives 12+ with [1] kept, then 12 with an empty list.
                    if (cal_txt.length() > 1 && (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷')) {
                        operatorPositions.remove(operatorPositions.size() - 1);
                    }

                    textViewCGST.setText(null);
                    textViewSGST.setText(null);
                    textView2.setText(null);
                    textView3.setText(null);
                    // setTotal afterwards recomputes; if the text now ends in an operator or '.'
                    // it leaves the earlier total on screen, and if the text is empty it hides the
                    // total area.
                    ans = newcal;
                    textView.setText(newcal);

                    setTotal();
                }
            }
        });
        // Applies the add-rate from Globle.p_slot1 to the evaluated expression. It rejects an
        // expression ending in an operator or '.', evaluates ans left to right in float, and if
        // the result is under 1,000,000,000 shows the GST amount, its halves and the consumed
        // expression, then makes result plus GST the new expression.
        gst3p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gstcount is set before any check, so even a rejected press or an empty display
                // changes the label that a later copy uses.
                Globle.gstcount = " (+" + Globle.p_slot1 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        // ans is parsed because it holds / and * where the display may show
                        // symbols; a is a local copy, so ans stays as it was when the key is
                        // rejected.
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);
                        // An expression ending in an operator or '.' has no final operand to
                        // parse, so the key only shows an Invalid toast and changes nothing else.
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            // Adds the final operand's end as a last boundary and appends '=', so
                            // each operand, the last included, lies between one boundary + 2 and
                            // the next boundary + 1. This goes into the field itself; both outcome
                            // branches clear the list afterwards. Example: ans 100+18 with [2]
                            // becomes [2, 5] over 100+18=.
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            // The first operand runs from index 0 through the first boundary. A
                            // leading '-' from an earlier negative result becomes part of it, so
                            // -5+2 starts from -5.
                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            // Operators are applied strictly left to right with no precedence:
                            // 2+3x4 gives (2+3)x4 = 20. Each pass reads the operator at boundary +
                            // 1 and the operand after it.
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;

                                }
                            }


                            // Only a result of 1,000,000,000 or more, Infinity such as from 8÷0,
                            // or NaN fails this test; negative results pass.
                            if (result < 1000000000) {
                                float giveperent = Globle.p_slot1;
                                // The GST is a straight percentage of the result: with a result of
                                // 100 and p_slot1 of 18 it is 18, and CGST and SGST each show 9.0,
                                // the float halves joined to the text as they are.
                                float gstcal = (result * giveperent) / 100;
                                textViewCGST.setText("CGST=" + gstcal / 2);
                                textViewSGST.setText("SGST=" + gstcal / 2);
                                textView2.setText("+" + gstcal);
                                // textView3 keeps the expression that was just consumed, taken
                                // from ans so with / and *, passed through Globle.getCalcRs.
                                textView3.setText("" + Globle.getCalcRs(ans));
                                // The new expression is result plus GST, 118.0 in the example,
                                // turned into text by String.valueOf before getCalcRs.
                                String res = String.valueOf(result + gstcal);
                                // The old boundaries mean nothing for the single number that
                                // replaces the expression, so the list is emptied before that
                                // number becomes ans.
                                operatorPositions.clear();
                                // Later keys extend this value and setTotal parses it with
                                // Double.parseDouble, so it has to remain a plain parseable number.
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                // setTotal shows the total of the new value, then the next three
                                // lines override the visible green style it applies, leaving the
                                // total area hidden with the large white style used after equals.
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                // On overflow the views, ans and the list are emptied; unlike
                                // clear, setTotal is not called, so the total area keeps its
                                // previous state while a toast2 message states the limit.
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                operatorPositions.clear();

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();

                            }
                        }
                    }
                }
            }

        });

        // Same steps as the first add key but with Globle.p_slot2. Example: 200 with a slot value
        // of 5 gives GST 10.0, halves of 5.0, and a new expression made from 210.0.
        gst5p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (+" + Globle.p_slot2 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;
                        char lastChar = a.charAt(a.length() - 1);

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {

                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {

                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {

                                float giveperent = Globle.p_slot2;
                                float gstcal = (result * giveperent) / 100;
                                textViewCGST.setText("CGST=" + gstcal / 2);
                                textViewSGST.setText("SGST=" + gstcal / 2);
                                textView2.setText("+" + gstcal);
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(result + gstcal);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);
                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                // The list is cleared after the toast here rather than before it;
                                // nothing in between reads it, so the end state is the same.
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Add key for Globle.p_slot3: with a slot value of 12 and a result of 500 the GST is 60.0,
        // each half 30.0, and the new expression comes from 560.0.
        gst12p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (+" + Globle.p_slot3 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            // Float keeps about seven significant digits, so large operands near
                            // the bound lose their last digits here, while setTotal works in
                            // double; the GST base and the previous running total can therefore
                            // differ in the final digits.
                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float giveperent = Globle.p_slot3;
                                float gstcal = (result * giveperent) / 100;
                                textViewCGST.setText("CGST=" + gstcal / 2);
                                textViewSGST.setText("SGST=" + gstcal / 2);
                                textView2.setText("+" + gstcal);
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(result + gstcal);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Add key for Globle.p_slot4: 1000 at a slot value of 18 gives 180.0, halves of 90.0, and
        // 1180.0 as the new expression.
        gst18p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (+" + Globle.p_slot4 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {

                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {

                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float giveperent = Globle.p_slot4;
                                float gstcal = (result * giveperent) / 100;
                                textViewCGST.setText("CGST=" + gstcal / 2);
                                textViewSGST.setText("SGST=" + gstcal / 2);
                                textView2.setText("+" + gstcal);
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(result + gstcal);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Add key for Globle.p_slot5: 50 at a slot value of 28 gives 14.0 GST, 7.0 for each half,
        // and 64.0 as the next expression.
        gst28p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (+" + Globle.p_slot5 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {

                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float giveperent = Globle.p_slot5;
                                float gstcal = (result * giveperent) / 100;
                                textViewCGST.setText("CGST=" + gstcal / 2);
                                textViewSGST.setText("SGST=" + gstcal / 2);
                                textView2.setText("+" + gstcal);
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(result + gstcal);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Removes GST already included in the result, using Globle.m_slot1. Validation and
        // evaluation match the add keys; only the final arithmetic differs, treating the result as
        // a net amount plus the rate.
        gst3m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label carries a minus sign, so copied text tells removal apart from
                // addition.
                Globle.gstcount = " (-" + Globle.m_slot1 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {

                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                // The divisor is 100 plus the rate: an m_slot1 of 18 gives 118.
                                float wo_giveperent = Globle.m_slot1;
                                wo_giveperent = wo_giveperent + 100;
                                // net = result × 100 / (100 + rate): a result of 118 at 18 gives a
                                // net of 100, and the GST removed is 118 − 100 = 18.
                                float netamount = (result * 100) / wo_giveperent;
                                float gstamount = result - netamount;
                                // Unlike the add keys, the halves and the amount pass through
                                // Globle.getCalcRs before display; in the example each half is
                                // formed from 9.0.
                                textViewCGST.setText("CGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textViewSGST.setText("SGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textView2.setText("-" + Globle.getCalcRs("" + gstamount));
                                textView3.setText("" + Globle.getCalcRs(ans));
                                // The net amount, not the gross, becomes the new expression.
                                String res = String.valueOf(netamount);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Removal key for Globle.m_slot2: 1050 at a slot value of 5 splits into a net of 1000 and
        // GST of 50, halves of 25.
        gst5m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (-" + Globle.m_slot2 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;
                        char lastChar = a.charAt(a.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float wo_giveperent = Globle.m_slot2;
                                wo_giveperent = wo_giveperent + 100;
                                float netamount = (result * 100) / wo_giveperent;
                                float gstamount = result - netamount;
                                textViewCGST.setText("CGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textViewSGST.setText("SGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textView2.setText("-" + Globle.getCalcRs("" + gstamount));
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(netamount);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);

                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }

        });

        // Removal key for Globle.m_slot3: 1120 at a slot value of 12 gives 1000 net and 120 GST,
        // halves of 60.
        gst12m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (-" + Globle.m_slot3 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        // Only this GST key calls setTotal before its checks. It makes the total
                        // area visible in green and refreshes it; on success the later setTotal
                        // call and the style lines override that, while on an Invalid press the
                        // green area stays visible.
                        setTotal();
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float wo_giveperent = Globle.m_slot3;
                                wo_giveperent = wo_giveperent + 100;
                                float netamount = (result * 100) / wo_giveperent;
                                float gstamount = result - netamount;
                                textViewCGST.setText("CGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textViewSGST.setText("SGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textView2.setText("-" + Globle.getCalcRs("" + gstamount));
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(netamount);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);
                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Removal key for Globle.m_slot4: 590 at a slot value of 18 gives 500 net and 90 GST,
        // halves of 45.
        gst18m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Globle.gstcount = " (-" + Globle.m_slot4 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float wo_giveperent = Globle.m_slot4;
                                wo_giveperent = wo_giveperent + 100;
                                float netamount = (result * 100) / wo_giveperent;
                                float gstamount = result - netamount;
                                textViewCGST.setText("CGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textViewSGST.setText("SGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textView2.setText("-" + Globle.getCalcRs("" + gstamount));
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(netamount);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);
                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // Removal key for Globle.m_slot5: 1280 at a slot value of 28 gives 1000 net and 280 GST,
        // halves of 140.
        gst28m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globle.gstcount = " (-" + Globle.m_slot5 + "%)";
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {
                    if (!textView.getText().toString().isEmpty()) {
                        String a = ans;

                        char lastChar = a.charAt(a.length() - 1);

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {

                            LayoutInflater inflater = getLayoutInflater();
                            View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) displayView.findViewById(R.id.text);
                            text.setText("Invalid");
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(displayView);
                            toast.show();
                        }

                        else {
                            operatorPositions.add(a.length() - 1);
                            a += "=";

                            float result = Float.parseFloat(a.substring(0, operatorPositions.get(0) + 1));
                            for (int i = 0; i < operatorPositions.size() - 1; i++) {
                                float y = Float.parseFloat(a.substring(operatorPositions.get(i) + 2, operatorPositions.get(i + 1) + 1));
                                if (a.charAt(operatorPositions.get(i) + 1) == '+') {
                                    result += y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '-') {
                                    result -= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '/' || a.charAt(operatorPositions.get(i) + 1) == '÷') {
                                    result /= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '*' || a.charAt(operatorPositions.get(i) + 1) == 'x') {
                                    result *= y;
                                } else if (a.charAt(operatorPositions.get(i) + 1) == '%') {
                                    float y2 = y;
                                    result = (result * y2) / 100f;
                                }
                            }

                            if (result < 1000000000) {
                                float wo_giveperent = Globle.m_slot5;
                                wo_giveperent = wo_giveperent + 100;
                                float netamount = (result * 100) / wo_giveperent;
                                float gstamount = result - netamount;
                                textViewCGST.setText("CGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textViewSGST.setText("SGST=" + Globle.getCalcRs("" + (gstamount / 2)));
                                textView2.setText("-" + Globle.getCalcRs("" + gstamount));
                                textView3.setText("" + Globle.getCalcRs(ans));
                                String res = String.valueOf(netamount);
                                operatorPositions.clear();
                                ans = Globle.getCalcRs(res);
                                textView.setText(ans);
                                setTotal();
                                textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                LayoutDisplayTotal.setVisibility(View.GONE);
                                textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textViewCGST.setText(null);
                                textViewSGST.setText(null);
                                textView2.setText(null);
                                textView3.setText(null);
                                ans = "";
                                textView.setText(null);
                                LayoutInflater inflater = getLayoutInflater();
                                View displayView = inflater.inflate(R.layout.toast2, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                                TextView text = (TextView) displayView.findViewById(R.id.text);
                                text.setText("Can Not Calculate More Than 1 Arab");
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(displayView);
                                toast.show();
                                operatorPositions.clear();
                            }
                        }
                    }
                }
            }
        });

        // The operator keys share one flow: refuse an empty display or a lone '-', switch the
        // total area to its visible green style, then append the operator, replace a trailing one,
        // or do nothing when the text ends in '.'. Appending records dd.length() - 1, the last
        // digit's index, as the boundary. The display gets '÷' while ans gets '/'.
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                // A lone leading sign has no operator index, so it is not replaced.
                if (!textView.getText().toString().isEmpty() && !textView.getText().toString().equals("-")) {
                    // The style switch runs even when the key is then ignored because the text
                    // ends in '.', so an operator pressed after a point still shows the total
                    // area.
                    LayoutDisplayTotal.setVisibility(View.VISIBLE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);
                    // The outer test includes '.' but the inner one does not, so an expression
                    // ending in a point passes the first and fails the second, leaving the text
                    // unchanged.
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') {

                        // replace a trailing operator with this one
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            // Replacement drops the old operator and its boundary, then adds the
                            // same boundary back for the new one. Example: 12+ becomes 12 with the
                            // list emptied, then 12÷ with [1] again.
                            String cal_txt = textView.getText().toString();
                            String newcal = "";

                            for (int i = 0; i < cal_txt.length() - 1; i++) {
                                newcal += cal_txt.charAt(i);
                            }

                            // lastChar2 is the same character as lastChar, which the enclosing
                            // test already found to be an operator, so on this path the newest
                            // entry is removed.
                            char lastChar2 = cal_txt.charAt(cal_txt.length() - 1);

                            if (lastChar2 == '+' || lastChar2 == '-' || lastChar2 == '%' || lastChar2 == 'x' || lastChar2 == '÷') {
                                operatorPositions.remove(operatorPositions.size() - 1);
                            }

                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            // ans is rebuilt from the display, so / and * earlier in it turn into
                            // ÷ and x; the parsers accept both forms.
                            ans = newcal;
                            textView.setText(newcal);

                            String dd2 = textView.getText().toString();
                            // dd2 is the text without the old operator, so its last index equals
                            // the boundary just removed.
                            operatorPositions.add(dd2.length() - 1);
                            ans += "/";
                            textView.setText(textView.getText() + "÷");
                        }
                    } else {
                        textViewCGST.setText(null);
                        textViewSGST.setText(null);
                        textView2.setText(null);
                        textView3.setText(null);
                        // Normal case: the text ends in a digit, whose index becomes the boundary,
                        // and the operator lands at dd.length(). setTotal is not called, since a
                        // trailing operator would leave the total unchanged anyway.
                        operatorPositions.add(dd.length() - 1);
                        ans += "/";
                        textView.setText(textView.getText() + "÷");
                    }
                }
            }
        });

        // Addition key, following the divide key's flow with '+' in both the display and ans.
        // Example: 12 then + records [1] and shows 12+.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty() && !textView.getText().toString().equals("-")) {
                    LayoutDisplayTotal.setVisibility(View.VISIBLE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') {

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            String cal_txt = textView.getText().toString();
                            String newcal = "";

                            for (int i = 0; i < cal_txt.length() - 1; i++) {
                                newcal += cal_txt.charAt(i);
                            }

                            char lastChar2 = cal_txt.charAt(cal_txt.length() - 1);

                            if (lastChar2 == '+' || lastChar2 == '-' || lastChar2 == '%' || lastChar2 == 'x' || lastChar2 == '÷') {
                                operatorPositions.remove(operatorPositions.size() - 1);
                            }

                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            ans = newcal;
                            textView.setText(newcal);

                            String dd2 = textView.getText().toString();
                            operatorPositions.add(dd2.length() - 1);
                            ans += "+";
                            textView.setText(textView.getText() + "+");
                        }
                    } else {
                        textViewCGST.setText(null);
                        textViewSGST.setText(null);
                        textView2.setText(null);
                        textView3.setText(null);
                        operatorPositions.add(dd.length() - 1);
                        ans += "+";
                        textView.setText(textView.getText() + "+");
                    }
                }
            }
        });

        // Subtraction key with '-' in both strings. It refuses a display that is exactly '-' but
        // accepts one that starts with '-', such as a negative result -5, where the boundary is
        // the index of 5.
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty() && !textView.getText().toString().equals("-")) {
                    LayoutDisplayTotal.setVisibility(View.VISIBLE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') {

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            String cal_txt = textView.getText().toString();
                            String newcal = "";

                            for (int i = 0; i < cal_txt.length() - 1; i++) {
                                newcal += cal_txt.charAt(i);
                            }

                            char lastChar2 = cal_txt.charAt(cal_txt.length() - 1);

                            if (lastChar2 == '+' || lastChar2 == '-' || lastChar2 == '%' || lastChar2 == 'x' || lastChar2 == '÷') {
                                operatorPositions.remove(operatorPositions.size() - 1);
                            }

                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            ans = newcal;
                            textView.setText(newcal);

                            String dd2 = textView.getText().toString();
                            operatorPositions.add(dd2.length() - 1);
                            ans += "-";
                            textView.setText(textView.getText() + "-");
                        }
                    } else {
                        textViewCGST.setText(null);
                        textViewSGST.setText(null);
                        textView2.setText(null);
                        textView3.setText(null);
                        operatorPositions.add(dd.length() - 1);
                        ans += "-";
                        textView.setText(textView.getText() + "-");
                    }
                }
            }
        });

        // Multiplication key: the display shows 'x' while ans gets '*'. Example: 3 then x gives
        // display 3x and ans 3*, both two chars long, so [0] points at 3 in each.
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty() && !textView.getText().toString().equals("-")) {
                    LayoutDisplayTotal.setVisibility(View.VISIBLE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') {

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            String cal_txt = textView.getText().toString();
                            String newcal = "";

                            for (int i = 0; i < cal_txt.length() - 1; i++) {
                                newcal += cal_txt.charAt(i);
                            }

                            char lastChar2 = cal_txt.charAt(cal_txt.length() - 1);

                            if (lastChar2 == '+' || lastChar2 == '-' || lastChar2 == '%' || lastChar2 == 'x' || lastChar2 == '÷') {
                                operatorPositions.remove(operatorPositions.size() - 1);
                            }

                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            ans = newcal;
                            textView.setText(newcal);

                            String dd2 = textView.getText().toString();
                            operatorPositions.add(dd2.length() - 1);
                            ans += "*";
                            textView.setText(textView.getText() + "x");
                        }
                    } else {
                        textViewCGST.setText(null);
                        textViewSGST.setText(null);
                        textView2.setText(null);
                        textView3.setText(null);
                        operatorPositions.add(dd.length() - 1);
                        ans += "*";
                        textView.setText(textView.getText() + "x");
                    }
                }
            }
        });

        // Percent key, with '%' the same in both strings. The parsers turn a%b into a × b / 100,
        // so 200%15 evaluates to 30.
        Modul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty() && !textView.getText().toString().equals("-")) {
                    LayoutDisplayTotal.setVisibility(View.VISIBLE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                    textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

                    String dd = textView.getText().toString();
                    char lastChar = dd.charAt(dd.length() - 1);

                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') {

                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            String cal_txt = textView.getText().toString();
                            String newcal = "";

                            for (int i = 0; i < cal_txt.length() - 1; i++) {
                                newcal += cal_txt.charAt(i);
                            }

                            char lastChar2 = cal_txt.charAt(cal_txt.length() - 1);

                            if (lastChar2 == '+' || lastChar2 == '-' || lastChar2 == '%' || lastChar2 == 'x' || lastChar2 == '÷') {
                                operatorPositions.remove(operatorPositions.size() - 1);
                            }

                            textViewCGST.setText(null);
                            textViewSGST.setText(null);
                            textView2.setText(null);
                            textView3.setText(null);
                            ans = newcal;
                            textView.setText(newcal);

                            String dd2 = textView.getText().toString();
                            operatorPositions.add(dd2.length() - 1);
                            ans += "%";
                            textView.setText(textView.getText() + "%");
                        }
                    } else {
                        textViewCGST.setText(null);
                        textViewSGST.setText(null);
                        textView2.setText(null);
                        textView3.setText(null);
                        operatorPositions.add(dd.length() - 1);
                        ans += "%";
                        textView.setText(textView.getText() + "%");
                    }
                }
            }
        });

        // Evaluates nothing and leaves the expression as it is, because setTotal already computed
        // the total after each digit. It hides the total area, restores the large white style,
        // then plays a 250 ms animation on textdisplayTotal from 10% opacity and half scale to
        // full.
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globle.vibrstion == 1) {
                    Globle.vibe.vibrate(30);
                }
                if (Globle.sound == 1) {
                    Globle.mpCalc.start();
                }
                if (!textView.getText().toString().isEmpty()) {

                    LayoutDisplayTotal.setVisibility(View.GONE);
                    textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                    textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));

                    textdisplayTotal.setAlpha(0.1F);
                    textdisplayTotal.setScaleX(0.5F);
                    textdisplayTotal.setScaleY(0.5F);
                    textdisplayTotal.animate().alpha(1F).scaleX(1F).scaleY(1F).setDuration(250).start();


                }
            }
        });
    }

    /**
     * Recomputes the running total from ans and operatorPositions and writes it to
     * textdisplayTotal. An incomplete expression keeps the previous total, and an empty display
     * hides the total area.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()) {

            LayoutDisplayTotal.setVisibility(View.VISIBLE);
            textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
            textdisplayTotal.setTextColor(Color.parseColor("#21FF00"));

            // Emptiness was checked on the display, but ans is parsed; the two have the same
            // length, so charAt on ans stays in range.
            String a = ans;
            char lastChar = a.charAt(a.length() - 1);

            if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.'|| lastChar == '÷'|| lastChar == 'x') {
                // incomplete expression: keep the previous running total
            } else {
                // A copy is needed because adding the final boundary to the shared list would
                // leave an extra entry that the next operator key would misread.
                ArrayList<Integer> operatorPositionstotal = new ArrayList<>();

                operatorPositionstotal.addAll(operatorPositions);
                // Same boundary scheme as the GST keys: the last index plus a trailing '=' lets
                // the loop cut the last operand like the others. Example: 12+3 with [1] becomes
                // [1, 3] over 12+3=, giving 12, then +3, so 15.
                operatorPositionstotal.add(a.length() - 1);
                a += "=";

                // Double arithmetic here, unlike the float used by the GST keys; an operand that
                // Double.parseDouble cannot read throws NumberFormatException out of the key
                // handler that called this method.
                double result = Double.parseDouble(a.substring(0, operatorPositionstotal.get(0) + 1));
                for (int i = 0; i < operatorPositionstotal.size() - 1; i++) {
                    double y = Double.parseDouble(a.substring(operatorPositionstotal.get(i) + 2, operatorPositionstotal.get(i + 1) + 1));
                    if (a.charAt(operatorPositionstotal.get(i) + 1) == '+') {
                        result += y;
                    } else if (a.charAt(operatorPositionstotal.get(i) + 1) == '-') {
                        result -= y;
                    } else if (a.charAt(operatorPositionstotal.get(i) + 1) == '/' || a.charAt(operatorPositionstotal.get(i) + 1) == '÷') {
                        result = result / y;
                    } else if (a.charAt(operatorPositionstotal.get(i) + 1) == '*' || a.charAt(operatorPositionstotal.get(i) + 1) == 'x') {
                        result *= y;
                    } else if (a.charAt(operatorPositionstotal.get(i) + 1) == '%') {
                        double y2 = y;
                        // 100f is a float literal widened to double, so the division happens in
                        // double: 300%10 gives 30.
                        result = (result * y2) / 100f;
                    }
                }

                // Same one-sided bound as the GST keys; at or above it, or for Infinity or NaN,
                // the total text is cleared while the area stays visible.
                if (result < 1000000000) {
                    String res = String.valueOf(result);
                    operatorPositionstotal.clear();
                    // Formats with the en-IN currency NumberFormat, which applies Indian digit
                    // grouping, then passes the text through Globle.getRs and
                    // Globle.removeRsSymbol before the '=' prefix is added.
                    NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String ss = format.format(result);
                    textdisplayTotal.setText("=" + Globle.removeRsSymbol(Globle.getRs(ss)));

                } else {
                    textdisplayTotal.setText(null);
                }
            }
        } else {
            // Empty display: hide the area and restore the 38dip white style that the GST and
            // equal paths also use.
            LayoutDisplayTotal.setVisibility(View.GONE);
            textdisplayTotal.setText(null);

            textdisplayTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
            textdisplayTotal.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }


    /**
     * Acts only while Globle.CurrentTab is 0; on other tabs it returns true with no effect. When
     * MainActivity.mSubscribedToDelaroy is false it shows CustomDailogExit; otherwise the first
     * press shows a toast and arms doubleBackToExitPressedOnce, and a second press within 2000 ms
     * calls MainActivity.onbackpress().
     */
    @Override
    public boolean onBackPressed() {
        if (Globle.CurrentTab == 0) {
            Log.d("aaaaaaaaaaaa", "onBackPressed");
            if (!MainActivity.mSubscribedToDelaroy) {
                CustomDailogExit customDailogExit = new CustomDailogExit(MainActivity.instance);
                customDailogExit.show(getFragmentManager(), "");
            } else {

                // Second press inside the window: exit is handed to MainActivity, and this is the
                // one path that returns false.
                if (doubleBackToExitPressedOnce) {
                    MainActivity.onbackpress();
                    return false;
                }
                this.doubleBackToExitPressedOnce = true;

                LayoutInflater inflater = getLayoutInflater();
                View myLayout = inflater.inflate(R.layout.toast, (ViewGroup) requireActivity().findViewById(R.id.toast_layout_root));
                TextView text = (TextView) myLayout.findViewById(R.id.text);
                text.setText("Press Back Again to Exit.");
                Toast myToast = new Toast(requireActivity().getApplicationContext());
                myToast.setDuration(Toast.LENGTH_SHORT);
                myToast.setView(myLayout);
                myToast.show();

                // new Handler() binds to the calling thread's Looper; after 2000 ms it disarms the
                // flag, so a later single press starts the two-press sequence again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FregmentCalculator.this.doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        }

        // Returned after the exit dialog, after the first of two presses, and whenever another tab
        // is current.
        return true;
    }

    /**
     * Only logs; requestCode, resultCode and data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("aaaaaaa", "CalculatorActivity");
    }
}
