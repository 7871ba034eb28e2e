/*
 * Opens the settings dialog from a started MainActivity, clicks its check boxes and save button,
 * and checks the Globle statics, the preferences file named by Globle.myPref and the views that
 * follow from them. The statics stand in for process state: defaults() runs before and after every
 * test, and calling it mid-test before a new start makes the app read the saved preferences back
 * as a fresh process would. A fingerprint request is detected by the biometric fragment's tag in
 * the activity's fragment manager, not by a dialog.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galletia.Cash_Calculator.Database.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SettingDilog, opened from the credit/debit page's menu: note rows, sound, vibration and the
 * finger lock, kept in preferences for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The tag under which the androidx biometric library adds its fragment while a prompt is
     * shown; its presence means the app asked for a fingerprint.
     */
    private static final String BIOMETRIC_TAG = "androidx.biometric.BiometricFragment";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        MainActivity.mSubscribedToDelaroy = false;
        TestApp.grantPermissions();
        // defaults() runs here too, so a test starts from the defaults even if an earlier test
        // class changed them.
        defaults();
    }

    /** The settings as a new process starts with them; later tests rely on them too. */
    @After
    public void defaults() {
        // For these settings 1 means shown or on and 0 hidden or off, as the saved values asserted
        // below show.
        Globle.Rs2000 = 1;
        Globle.Rs01 = 1;
        Globle.sound = 1;
        Globle.vibrstion = 1;
        Globle.figureLock = 0;
        Globle.isSaveSetting = true;
    }

    private View openSettings() {
        // Each call builds a new activity, so a second call in a test reads the preferences again
        // at start.
        activity = TestApp.start(2);
        TestApp.pick(FregmentCreditDebit.Instance.getView(), R.id.btnMenu, R.id.setting_menu);
        assertTrue(TestApp.latestDialog() instanceof SettingDilog);
        return TestApp.latestDialog().getWindow().getDecorView();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(Globle.myPref, 0);
    }

    private static boolean checked(View root, int id) {
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    private boolean asksFingerprint() {
        return activity.getSupportFragmentManager().findFragmentByTag(BIOMETRIC_TAG) != null;
    }

    @Test
    public void choicesAreSavedAndReadBackAtTheNextStart() {
        View settings = openSettings();
        // The note rows start checked, so each click turns one off; each off box unchecks its on
        // partner.
        TestApp.click(settings, R.id.h2000);
        TestApp.click(settings, R.id.h01);
        TestApp.click(settings, R.id.soundoff);
        TestApp.click(settings, R.id.vboff);
        assertFalse(checked(settings, R.id.soundon));
        assertFalse(checked(settings, R.id.vbon));
        TestApp.click(settings, R.id.btnsavesetting);

        assertFalse(TestApp.latestDialog().isShowing());
        // -1 as the default tells a missing key from a saved 0; the 500 row, never touched, reads
        // 1, so saving writes the untouched rows too.
        assertEquals(0, prefs().getInt(Globle.PrefRs2000, -1));
        assertEquals(0, prefs().getInt(Globle.PrefRs01, -1));
        assertEquals(1, prefs().getInt(Globle.PrefRs500, -1));
        assertEquals(0, prefs().getInt(Globle.Prefsound, -1));
        assertEquals(0, prefs().getInt(Globle.Prefvibrstion, -1));
        // The counter page shows the note rows left on when it is shown again.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestApp.idle();
        View counter = FregmentCounter.instance.getView();
        assertEquals(View.GONE, counter.findViewById(R.id.layout2000).getVisibility());
        assertEquals(View.GONE, counter.findViewById(R.id.layout01).getVisibility());
        assertEquals(View.VISIBLE, counter.findViewById(R.id.layout500).getVisibility());

        // A new process starts with the defaults and reads the saved choices.
        defaults();
        settings = openSettings();
        assertEquals(0, Globle.Rs2000);
        assertEquals(0, Globle.sound);
        assertEquals(0, Globle.vibrstion);
        assertFalse(checked(settings, R.id.h2000));
        assertTrue(checked(settings, R.id.h500));
        assertTrue(checked(settings, R.id.soundoff));
        assertTrue(checked(settings, R.id.vboff));

        // Turned on again.
        TestApp.click(settings, R.id.h2000);
        TestApp.click(settings, R.id.soundon);
        TestApp.click(settings, R.id.btnsavesetting);
        assertEquals(1, prefs().getInt(Globle.PrefRs2000, -1));
        assertEquals(1, prefs().getInt(Globle.Prefsound, -1));
        assertEquals(1, Globle.sound);
    }

    @Test
    public void fingerLockChangesOnlyAfterAFingerprint() {
        View settings = openSettings();
        // Clicking on only starts the fingerprint prompt; with no fingerprint given, saving keeps
        // the lock at 0 in the static and the preferences.
        TestApp.click(settings, R.id.figureLockon);
        assertTrue(asksFingerprint());
        TestApp.click(settings, R.id.btnsavesetting);
        assertEquals(0, Globle.figureLock);
        assertEquals(0, prefs().getInt(Globle.PrefFugureLock, -1));

        // Stored on, it is read at the start and asks again to be turned off.
        prefs().edit().putInt(Globle.PrefFugureLock, 1).commit();
        settings = openSettings();
        assertEquals(1, Globle.figureLock);
        assertTrue(checked(settings, R.id.figureLockon));
        // Reading the stored lock at start does not prompt; only changing it does.
        assertFalse(asksFingerprint());
        TestApp.click(settings, R.id.figureLockoff);
        assertTrue(asksFingerprint());
        TestApp.click(settings, R.id.btnsavesetting);
        assertEquals(1, Globle.figureLock);
        assertEquals(1, prefs().getInt(Globle.PrefFugureLock, -1));
    }

    @Test
    public void withFingerLockDeleteAndEditAskFirstAndDoNotGoAhead() {
        // The manager stays open so the person count can be read at the end.
        DBManager dbManager = new DBManager(app, null).open();
        TestApp.person(dbManager, "Ravi", "98765", "01/03/2024 10:00 AM");
        prefs().edit().putInt(Globle.PrefFugureLock, 1).commit();
        activity = TestApp.start(2);
        View page = FregmentCreditDebit.Instance.getView();
        RecyclerView list = page.findViewById(R.id.recycler_cr_dr);
        // A long click selects the row and shows the edit bar with delete and edit.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TestApp.idle();

        // With the lock on, delete and edit only ask for a fingerprint: no dialog opens, the
        // person stays stored and the edit bar stays visible.
        TestApp.click(page, R.id.btnCrdrDeleteAll);
        assertTrue(asksFingerprint());
        assertNull(TestApp.latestDialog());
        TestApp.click(page, R.id.btnCrDrEdit);
        assertNull(TestApp.latestDialog());
        assertEquals(1, dbManager.fetchCrDrName().size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEdit).getVisibility());
    }
}
