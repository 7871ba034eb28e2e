package com.galletia.Cash_Calculator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galletia.Cash_Calculator.Database.CrDrInfo;
import com.galletia.Cash_Calculator.Database.CrDrNameInfo;
import com.galletia.Cash_Calculator.Database.DBManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a person does and reads what it shows, for the tests.
 */
final class TestApp {

    private TestApp() {
    }

    /** MainActivity created, started and resumed, on the page given (stored as the app does). */
    static MainActivity start(int page) {
        // The app statics that outlive a test, as a new process has them.
        Globle.CurrentTab = 1;
        Globle.updatecountforcounter = 2;
        Globle.isSortCrDrName = 0;
        Globle.nolistrefreshcode = 1;
        FregmentCreditDebit.isLongClock = false;
        // As on a device: external storage is mounted and the raw sounds play.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        forgetFileProviderRoots();
        // The pages' AsyncTasks run their background part at once, so tests see their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        idle();
        return activity;
    }

    /**
     * FileProvider keeps each authority's roots for the whole JVM, but every test has its own
     * external storage directory: the roots are read again from the current one.
     */
    static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest toast, which the app shows through its own toast layouts. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** The permissions MainActivity asks for at its start, granted. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
    }

    /**
     * DBManager fixed its backup folder under the external storage of the JVM's first test; on a
     * device there is only one, so this test's external storage is set to that one.
     */
    static void useBackupStorage() {
        ShadowEnvironment.setExternalStorageDirectory(
                DBManager.DATABASE_DIRECTORY.getParentFile().getParentFile().toPath());
    }

    /** The first fragment of the type the activity holds, or null. */
    static <T> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Lets the main looper run for a second. */
    static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Save in a dialog, then the wait before a credit/debit dialog writes. */
    static void save(Dialog dialog) {
        click(dialog.findViewById(android.R.id.content), R.id.btnSave);
        settle();
    }

    /** Opens the popup menu of the button and picks the item, as a tap on it does. */
    static void pick(View root, int button, int item) {
        click(root, button);
        choose(ShadowPopupMenu.getLatestPopupMenu(), item);
    }

    static void choose(PopupMenu menu, int item) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** Taps the latest dialog's positive button and waits for what it runs later. */
    static void pressYes() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Taps a date field of the dialog and picks the day daysBack before today. */
    static void pickDate(Dialog dialog, int id, int daysBack) {
        click(dialog.getWindow().getDecorView(), id);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list's row at position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the name. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtName).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The person list of the credit/debit page, laid out. */
    static RecyclerView personList(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    static View personRow(View page, int position) {
        return personList(page).getChildAt(position);
    }

    /** Opens the person's chat, as a tap on the person's row does. */
    static void openPerson(View page, int position) {
        personRow(page, position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** An entry's date, 10:00 AM of the day days before today. */
    static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime()) + " 10:00 AM";
    }

    /**
     * Saves the credit/debit page's statement of the range with the PDF or Excel button, and
     * returns the file it is named to write: name, today as dd-MM-yy, the extension.
     */
    static File saveStatement(View page, int range, int button, String name) {
        pick(page, R.id.btnFilter, R.id.statement);
        View statement = latestDialog().getWindow().getDecorView();
        click(statement, range);
        click(statement, button);
        String today = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        return saved("Statement Of All Person/" + name + " " + today + (button == R.id.btnsavePdf ? ".pdf" : ".xls"));
    }

    static File saved(String path) {
        return new File(Environment.getExternalStorageDirectory(), "Cash Counter Lite/" + path);
    }

    static void person(DBManager dbManager, String name, String phno, String date) {
        CrDrNameInfo info = new CrDrNameInfo();
        info.setName(name);
        info.setPhno(phno);
        info.setDate(date);
        info.setTime("");
        dbManager.insertCrDrName(info);
    }

    static void entry(DBManager dbManager, String name, String date, String rs, String remark) {
        CrDrInfo info = new CrDrInfo();
        info.setName(name);
        info.setDate(date);
        info.setTime("");
        info.setRs(rs);
        info.setRemark(remark);
        info.setImgName("");
        info.setViewId("");
        info.setIncExId("");
        dbManager.insertCrDr(info);
    }
}
