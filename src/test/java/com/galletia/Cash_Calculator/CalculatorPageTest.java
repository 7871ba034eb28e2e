/*
 * Robolectric tests that press calculator keys on page 0 and read back the expression, the running
 * total, the GST lines, toasts and the clipboard. GST rates live in static Globle fields, so
 * resetRates sets the five plus and five minus slots back to 3, 5, 12, 18 and 28 before each test.
 * The subscription flag is also static and is cleared before and after each test. Worked examples
 * in the tests show that operators are applied left to right, and that % takes that percent of the
 * running value. The back-button tests check both exit paths: the exit dialog for unsubscribed
 * users and a double back press for subscribed ones.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorPageTest {

    /**
     * This separator is put on the clipboard between the expression (plus any GST line) and the
     * result.
     */
    private static final String LINE = "\n=============\n";

    private MainActivity activity;
    private View page;

    @Before
    public void setUp() {
        MainActivity.mSubscribedToDelaroy = false;
        resetRates();
        openPage();
    }

    @After
    public void tearDown() {
        MainActivity.mSubscribedToDelaroy = false;
    }

    private static void resetRates() {
        Globle.p_slot1 = 3;
        Globle.p_slot2 = 5;
        Globle.p_slot3 = 12;
        Globle.p_slot4 = 18;
        Globle.p_slot5 = 28;
        Globle.m_slot1 = 3;
        Globle.m_slot2 = 5;
        Globle.m_slot3 = 12;
        Globle.m_slot4 = 18;
        Globle.m_slot5 = 28;
    }

    private void openPage() {
        activity = TestApp.start(0);
        // The fragment is found by class in the started activity, not through a static instance.
        page = TestApp.fragment(activity, FregmentCalculator.class).getView();
    }

    private void press(int... ids) {
        for (int id : ids) {
            TestApp.click(page, id);
        }
    }

    private String text(int id) {
        return TestApp.text(page, id);
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private CustomDilogGstSetting openGstSetting() {
        // The GST setting button is only expected to be visible while the expression is empty, as
        // it is on a fresh page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gst_setting).getVisibility());
        press(R.id.gst_setting);
        Dialog dialog = TestApp.latestDialog();
        assertTrue(dialog instanceof CustomDilogGstSetting && dialog.isShowing());
        return (CustomDilogGstSetting) dialog;
    }

    private static void type(Dialog dialog, int id, String value) {
        TestApp.type(dialog, id, value);
        // Idles the looper after typing, so any work the typing posted has run before the next
        // step or assert.
        TestApp.idle();
    }

    private void back() {
        activity.onBackPressed();
        TestApp.idle();
    }

    private CustomDailogExit exitDialog() {
        return TestApp.fragment(activity, CustomDailogExit.class);
    }

    @Test
    public void keysBuildExpressionWithRunningTotal() {
        // Operators are applied left to right, not by precedence: (12+3)×4 gives =60, where
        // precedence would give 24.
        press(R.id.button1, R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonMultiply, R.id.button4);
        assertEquals("12+3x4", text(R.id.textView1));
        assertEquals("=60", text(R.id.textdisplayTotal));
        assertEquals(View.VISIBLE, page.findViewById(R.id.LayoutDisplayTotal).getVisibility());
        press(R.id.buttonEqual);
        // Pressing equal leaves the running total on screen instead of replacing the expression.
        assertTrue(page.findViewById(R.id.textdisplayTotal).isShown());

        // buttonMinusValue deletes the last character (the 4). Then ((12+3)×2)÷8 = 30÷8 = 3.75.
        press(R.id.buttonMinusValue, R.id.button2, R.id.buttonDivide, R.id.button8);
        assertEquals("12+3x2÷8", text(R.id.textView1));
        assertEquals("=3.75", text(R.id.textdisplayTotal));

        // Continuing from 3.75: +5.5 gives 9.25, %20 takes 20 percent of it (1.85), and -1 leaves
        // 0.85.
        press(R.id.buttonAdd, R.id.button5, R.id.buttonPoint, R.id.button5, R.id.buttonModul, R.id.button2, R.id.buttonZero,
                R.id.buttonSubtraction, R.id.button1);
        assertEquals("12+3x2÷8+5.5%20-1", text(R.id.textView1));
        assertEquals("=0.85", text(R.id.textdisplayTotal));

        // Clearing empties the expression, hides the total and the copy button, and shows the GST
        // setting button again.
        press(R.id.buttonClearText);
        assertEquals("", text(R.id.textView1));
        assertEquals(View.GONE, page.findViewById(R.id.LayoutDisplayTotal).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.gst_setting).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.copy_info).getVisibility());
    }

    @Test
    public void operatorFirstOrTwiceAndStrayPointsAreIgnored() {
        // With an empty expression, both an operator and a decimal point are ignored.
        press(R.id.buttonAdd, R.id.buttonPoint);
        assertEquals("", text(R.id.textView1));

        // The second operator replaces the first (+ becomes x). A point right after an operator,
        // and a second point inside a number, are dropped. This leaves 9×3.5 = 31.50.
        press(R.id.button9, R.id.buttonAdd, R.id.buttonMultiply, R.id.buttonPoint, R.id.button3,
                R.id.buttonPoint, R.id.buttonPoint, R.id.button5);
        assertEquals("9x3.5", text(R.id.textView1));
        assertEquals("=31.50", text(R.id.textdisplayTotal));
    }

    @Test
    public void gstButtonsAddAndTakeOutRateWithHalves() {
        // buttonZero2 appends two zeros, so the keys give 1000. 18% of 1000 is 180, giving 1180,
        // and the 180 is split into two halves of 90 for CGST and SGST.
        press(R.id.button1, R.id.buttonZero, R.id.buttonZero2, R.id.gst18p);
        assertEquals("1180", text(R.id.textView1));
        assertEquals("1000", text(R.id.textView3));
        assertEquals("+180.0", text(R.id.textView2));
        assertEquals("CGST=90.0", text(R.id.textViewCGST));
        assertEquals("SGST=90.0", text(R.id.textViewSGST));
        assertTrue(page.findViewById(R.id.textdisplayTotal).isShown());

        // The minus button takes the rate back out of the current value: 1180 - 1180×18/118 =
        // 1000, removing 180 (90 per half). The plus and minus lines are formatted differently
        // ("+180.0" against "-180").
        press(R.id.gst18m);
        assertEquals("1000", text(R.id.textView1));
        assertEquals("1180", text(R.id.textView3));
        assertEquals("-180", text(R.id.textView2));
        assertEquals("CGST=90", text(R.id.textViewCGST));
        assertEquals("SGST=90", text(R.id.textViewSGST));
    }

    @Test
    public void gstRefusesOpenExpressionAndTooLargeResult() {
        // An expression ending in an operator is refused with "Invalid" and left as it was.
        press(R.id.button5, R.id.buttonAdd, R.id.gst3p);
        assertEquals("Invalid", TestApp.toastText());
        assertEquals("5+", text(R.id.textView1));
        assertEquals("", text(R.id.textView2));

        // The keys give 2×1000000000 = 2000000000, which is over the limit the toast names, so GST
        // is refused and the expression is emptied.
        press(R.id.buttonClearText, R.id.button2, R.id.buttonMultiply, R.id.button1,
                R.id.buttonZero2, R.id.buttonZero2, R.id.buttonZero2, R.id.buttonZero2, R.id.buttonZero, R.id.gst3m);
        assertEquals("Can Not Calculate More Than 1 Arab", TestApp.toastText());
        assertEquals("", text(R.id.textView1));
    }

    @Test
    public void gstAfterDeleteOrOperatorSwapStillMultipliesAndDivides() {
        // After deleting the 4, the expression is 2×3 = 6. GST of 18% adds 1.08, giving 7.08.
        press(R.id.button2, R.id.buttonMultiply, R.id.button3, R.id.button4, R.id.buttonMinusValue);
        assertEquals("=6", text(R.id.textdisplayTotal));
        press(R.id.gst18p);
        assertEquals("7.08", text(R.id.textView1));

        // The - replaces the +, giving 9000÷3-2000 = 1000. Adding 18% then gives 1180.
        press(R.id.buttonClearText, R.id.button9, R.id.buttonZero2, R.id.buttonZero, R.id.buttonDivide, R.id.button3,
                R.id.buttonAdd, R.id.buttonSubtraction, R.id.button2, R.id.buttonZero2, R.id.buttonZero);
        assertEquals("9000÷3-2000", text(R.id.textView1));
        assertEquals("=1,000", text(R.id.textdisplayTotal));
        press(R.id.gst18p);
        assertEquals("1180", text(R.id.textView1));
    }

    @Test
    public void negativeGstResultDeletedKeyByKeyLeavesAnEmptyCalculator() {
        // 2-5 = -3, and 18% of -3 is -0.54, so the result is -3.54, negative.
        press(R.id.button2, R.id.buttonSubtraction, R.id.button5, R.id.gst18p);
        assertEquals("-3.54", text(R.id.textView1));
        // Four deletes leave "-" from "-3.54". An operator after that lone minus is ignored.
        press(R.id.buttonMinusValue, R.id.buttonMinusValue, R.id.buttonMinusValue, R.id.buttonMinusValue, R.id.buttonAdd);
        assertEquals("-", text(R.id.textView1));
        press(R.id.buttonMinusValue);
        assertEquals("", text(R.id.textView1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gst_setting).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.copy_info).getVisibility());
    }

    @Test
    public void gstSettingChangesTenRatesKeptForNextStart() {
        CustomDilogGstSetting dialog = openGstSetting();
        String[] plus = {"1", "2.5", "7", "10", "20"};
        String[] minus = {"4", "6", "9", "15", "25"};
        int[] plusFields = {R.id.p_slot1, R.id.p_slot2, R.id.p_slot3, R.id.p_slot4, R.id.p_slot5};
        int[] minusFields = {R.id.m_slot1, R.id.m_slot2, R.id.m_slot3, R.id.m_slot4, R.id.m_slot5};
        for (int i = 0; i < 5; i++) {
            type(dialog, plusFields[i], plus[i]);
            type(dialog, minusFields[i], minus[i]);
        }
        // Saving here proves the save button works after all ten fields have been typed.
        TestApp.click(dialog.findViewById(R.id.btnSave), R.id.btnSave);
        assertFalse(dialog.isShowing());

        // Each row's first button carries a "GST+" or "GST-" prefix, and the other four show only
        // the sign and the rate.
        String buttons = "GST+1% + 2.5% + 7% + 10% + 20% GST-4% - 6% - 9% - 15% - 25%";
        assertEquals(buttons, gstButtons());
        SharedPreferences pref = activity.getSharedPreferences(Globle.myPref, 0);
        assertEquals(2.5f, pref.getFloat(Globle.prefP_slot2, 0), 0f);
        assertEquals(25f, pref.getFloat(Globle.prefM_slot5, 0), 0f);

        // The second plus button now holds 2.5%, so 200 becomes 205.
        press(R.id.button2, R.id.buttonZero2, R.id.gst5p);
        assertEquals("205", text(R.id.textView1));

        // The static fields are put back to the defaults before restarting, yet the saved rates
        // still show. Starting the page therefore reloads them from the "myPref" preferences.
        resetRates();
        openPage();
        assertEquals(buttons, gstButtons());
    }

    private String gstButtons() {
        int[] ids = {R.id.gst3p, R.id.gst5p, R.id.gst12p, R.id.gst18p, R.id.gst28p,
                R.id.gst3m, R.id.gst5m, R.id.gst12m, R.id.gst18m, R.id.gst28m};
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(text(id));
        }
        return texts.toString();
    }

    @Test
    public void gstSettingRefusesLonePointAndOutOfRangeRate() {
        CustomDilogGstSetting dialog = openGstSetting();
        // A lone point is refused on save; the dialog stays open and the slot keeps its rate of 3.
        type(dialog, R.id.p_slot1, ".");
        TestApp.click(dialog.findViewById(R.id.btnSave), R.id.btnSave);
        assertEquals("Only Point is Not Allowed.", TestApp.toastText());
        assertTrue(dialog.isShowing());
        assertEquals(3f, Globle.p_slot1, 0f);

        type(dialog, R.id.p_slot1, "");
        // Typing a value above 99.9 is refused as it is typed: a toast is shown and the field is
        // emptied at once.
        type(dialog, R.id.m_slot2, "100");
        assertEquals("You can not enter grater than 99.9", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) dialog.findViewById(R.id.m_slot2)).getText().toString());
        TestApp.click(dialog.findViewById(R.id.btnSave), R.id.btnSave);
        // Empty fields are accepted on save, and the emptied slot keeps its earlier rate of 5.
        assertFalse(dialog.isShowing());
        assertEquals(5f, Globle.m_slot2, 0f);
        assertEquals("- 5%", text(R.id.gst5m));
    }

    @Test
    public void copyPutsExpressionAndResultThenGstLinesOnClipboard() {
        press(R.id.button9, R.id.buttonZero2, R.id.buttonAdd, R.id.button1, R.id.buttonZero2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.copy_info).getVisibility());
        press(R.id.copy_info);
        assertEquals("Successfully Copied", TestApp.toastText());
        // The clipboard holds the expression, the separator, the grouped result, and then text
        // from "@ " on that is not checked here.
        assertTrue(clip(), clip().startsWith("900+100" + LINE + "=1,000\n\n@ "));

        press(R.id.gst18p, R.id.copy_info);
        // After GST, the added amount and its rate follow the expression, and the CGST and SGST
        // halves come after the result.
        assertTrue(clip(), clip().startsWith("900+100\n+180.0  (+18.0%)" + LINE + "=1,180\n\nCGST=90.0\nSGST=90.0\n\n@ "));
    }

    @Test
    public void copyWithExpressionDeletedAsksForCalculation() {
        // Typing 5 and deleting it empties the expression, so copy is refused and the clipboard
        // text is empty.
        press(R.id.button5, R.id.buttonMinusValue, R.id.copy_info);
        assertEquals("First do Calculation", TestApp.toastText());
        assertEquals("", clip());
    }

    @Test
    public void backOpensExitDialogWhoseYesSendsAppToBackground() {
        back();
        CustomDailogExit exit = exitDialog();
        assertTrue(exit.getDialog().isShowing());
        // No dismisses the exit dialog and leaves the app in front.
        TestApp.click(exit.getView(), R.id.btnNo);
        assertNull(exitDialog());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        back();
        // Yes moves the task to the background and removes the dialog.
        TestApp.click(exitDialog().getView(), R.id.btnYes);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertNull(exitDialog());
    }

    @Test
    public void backForPaidUserWarnsFirstThenLeaves() {
        // For a subscribed user, the first back press only shows a toast instead of the exit
        // dialog, and a second back press leaves.
        MainActivity.mSubscribedToDelaroy = true;
        back();
        assertEquals("Press Back Again to Exit.", TestApp.toastText());
        assertNull(exitDialog());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        back();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
