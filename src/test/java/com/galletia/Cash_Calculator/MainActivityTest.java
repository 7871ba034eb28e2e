/*
 * Starts MainActivity and checks its outer shell: the three tabs and the page shown, the tab kept
 * in shared preferences, the banner's store link, and when the update dialog appears. Whether that
 * dialog shows depends on the properties file named by the remoteconfig.file system property. That
 * property is cleared before and after every test and set only inside updateShownFor.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MainActivity.mSubscribedToDelaroy = false;
        System.clearProperty("remoteconfig.file");
    }

    @After
    public void clearRemote() {
        System.clearProperty("remoteconfig.file");
    }

    /** The README's start command: prints the tabs and the page shown, saves target/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnCounterPageWithThreeTabs() throws Exception {
        // Tab titles are joined with " | " both for printing and for the comparison. Index 1 is
        // the Counter tab.
        MainActivity activity = TestApp.start(1);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles + "; page shown: " + tabs.getTabAt(pager.getCurrentItem()).getText());
        assertEquals("Calculator | Counter | Credit/Debit", titles.toString());
        assertEquals(1, pager.getCurrentItem());

        // Native graphics mode lets the decor view draw real pixels into a bitmap of its own size.
        // The bitmap is saved as a PNG under target once that folder exists.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startsOnStoredPageAndStoresChosenTab() {
        // commit writes synchronously, so the activity reads tab 2 when it starts.
        context.getSharedPreferences(Globle.myPref, 0).edit().putInt(Globle.keyCurrentTab, 2).commit();
        MainActivity activity = TestApp.start(2);
        ViewPager pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getSelectedTabPosition());

        // Selecting tab 0 must move the pager, the CurrentTab field and the stored preference
        // together. The -1 default makes a missing key fail the last check.
        tabs.getTabAt(0).select();
        TestApp.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, Globle.CurrentTab);
        assertEquals(0, context.getSharedPreferences(Globle.myPref, 0).getInt(Globle.keyCurrentTab, -1));
    }

    @Test
    public void bannerShowsWithoutAdAndOpensStorePage() {
        MainActivity activity = TestApp.start(1);
        View banner = activity.findViewById(R.id.pagarbook);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar1).getVisibility());

        // The application shadow records the click as an ACTION_VIEW intent that carries the app's
        // store page.
        banner.performClick();
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.galletia.Cash_Calculator",
                intent.getData().toString());
    }

    @Test
    public void updateDialogOnlyWhenRemoteVersionIsHigher() throws Exception {
        // A remote code of 2 shows the dialog; a code of 1 does not, and neither does having no
        // file at all.
        assertTrue(updateShownFor("new_version_code=2"));
        assertFalse(updateShownFor("new_version_code=1"));
        assertFalse(updateShownFor(null));
    }

    /** Types one key on the calculator, the edit on which the app runs its update check. */
    private boolean updateShownFor(String remote) throws Exception {
        // This runs three times within one test, so it resets the flag and property itself.
        // ShadowDialog is cleared so the previous run's dialog cannot come back as the latest.
        reset();
        if (remote != null) {
            File file = File.createTempFile("remote", ".properties");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(remote);
            }
            System.setProperty("remoteconfig.file", file.getPath());
        }
        ShadowDialog.reset();
        MainActivity activity = TestApp.start(0);
        // button1 is found inside the pager on the calculator page. The dialog counts only if it
        // is a dilog_Check_update and is still showing.
        TestApp.click(activity.findViewById(R.id.pager), R.id.button1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof dilog_Check_update && dialog.isShowing();
    }
}
