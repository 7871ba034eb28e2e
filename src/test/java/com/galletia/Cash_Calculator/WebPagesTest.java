/*
 * Starts MainActivity on the credit/debit page with the shadow ConnectivityManager reporting a
 * connected WiFi network or none, picks items from the page's main menu and checks either the URL
 * last loaded into the dialog's WebView, the toast text or the intent started for the custom tab.
 * The subscription flag is a static reset before and after each test, since one test turns it on
 * before start to check the subscriber's menu and help page.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Help, subscribe and the promotion item of the credit/debit page's menu: pages open in
 * CustomDialogWebView while a network is up, the promotion in a custom tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The toast text is compared exactly, including its spaces and line breaks.
     */
    private static final String NOT_CONNECTED = "Ohh...!   Internet Not Connected... \n\nPlease Turn on Data or WIFI";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        MainActivity.mSubscribedToDelaroy = false;
        TestApp.grantPermissions();
    }

    @After
    public void unsubscribe() {
        MainActivity.mSubscribedToDelaroy = false;
    }

    /**
     * With no active network the app reads the device as offline; up is a connected WiFi network.
     */
    private void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the page's main menu and picks the item. */
    private static void pick(int item) {
        TestApp.pick(FregmentCreditDebit.Instance.getView(), R.id.btnMenu, item);
    }

    /** The page the latest dialog shows, after checking it is a shown CustomDialogWebView. */
    private static String shownPage() {
        CustomDialogWebView dialog = (CustomDialogWebView) TestApp.latestDialog();
        assertTrue(dialog.isShowing());
        // The shadow WebView records the last URL given to it, without loading anything.
        return shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void helpAndSubscribeOpenTheirPagesWithNetwork() {
        network(true);
        activity = TestApp.start(2);
        pick(R.id.item_help_support);
        assertEquals("https://www.app-maker.example/2020/07/calc-lite.html", shownPage());
        // The help dialog is closed so that only the subscribe dialog is showing when it is read.
        TestApp.latestDialog().dismiss();
        pick(R.id.Subscribe_menu);
        assertEquals("https://www.app-maker.example/2020/12/app-purchases-cash-counter.html", shownPage());
    }

    @Test
    public void withoutNetworkTheySayItIsNotConnected() {
        network(false);
        activity = TestApp.start(2);
        pick(R.id.item_help_support);
        assertEquals(NOT_CONNECTED, TestApp.toastText());
        pick(R.id.Subscribe_menu);
        assertEquals(NOT_CONNECTED, TestApp.toastText());
        // Neither item created a dialog while offline.
        assertNull(TestApp.latestDialog());
    }

    @Test
    public void promotionOpensItsLinkInACustomTab() {
        activity = TestApp.start(2);
        pick(R.id.play_win);

        // The custom tab starts as a view intent directed at a fixed browser package, with the
        // session extra that marks a custom tab request.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://in.qureka.com", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void subscriberGetsThePurchaseHelpPageAndNoSubscribeItems() {
        // Set before start, so the menu is built for a subscriber.
        MainActivity.mSubscribedToDelaroy = true;
        network(true);
        activity = TestApp.start(2);
        TestApp.click(FregmentCreditDebit.Instance.getView(), R.id.btnMenu);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // For a subscriber the subscribe and promotion items are hidden while help stays, and help
        // opens the page for purchasers.
        assertFalse(menu.findItem(R.id.Subscribe_menu).isVisible());
        assertFalse(menu.findItem(R.id.play_win).isVisible());
        assertTrue(menu.findItem(R.id.item_help_support).isVisible());

        pick(R.id.item_help_support);
        assertEquals("https://www.app-maker.example/2020/12/cash-counter-help-support-with-purchase.html", shownPage());
    }
}
