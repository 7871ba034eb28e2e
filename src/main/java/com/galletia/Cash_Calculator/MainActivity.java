/*
 * Main screen of a cash calculator app, which hosts a three-page ViewPager kept in step with a
 * TabLayout and copies saved settings from SharedPreferences into the static fields of Globle for
 * the fragments to use. It also loads a GreedyGame banner and interstitial, checks Firebase Remote
 * Config for a higher version code, and connects to Google Play Billing to learn whether the
 * "lifetime_no_ads" item is owned. That flag comes from the stored preference, from
 * queryPurchases, or from purchaseUpdateListener through handlePurchase; each path saves it and
 * calls updateUi, which hides toolbar1. The static instance lets other classes call hidepbook,
 * laodintadd, onbackpress and chekupdate, and each does nothing when no activity is alive. Back
 * presses and activity results are passed on to the hosted fragments.
 */
package com.galletia.Cash_Calculator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGAutoRefreshInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.galletia.Cash_Calculator.Adapter.PagerAdapter;
import com.galletia.Cash_Calculator.Database.DBManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to true by loadad and set to false on the first show, so an auto-refreshing interstitial
     * is shown at most once per loadad call, even if onAdLoaded fires again on refresh.
     */
    Boolean shouldShowAd = true;
    /**
     * Request code passed to requestPermissions for the whole PERMISSIONS array.
     */
    int PERMISSION_ALL = 1;
    /**
     * hasPermissions checks these together; if any one is missing, all three are requested again.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};
    LinearLayout toolbar1;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that activity, so a
     * newer activity's reference is not wiped.
     */
    public static MainActivity instance;
    /**
     * Static, so it outlives a single activity instance in the process. The shown code only ever
     * sets it to true: from the stored preference, the purchase query, or handlePurchase.
     */
    public static boolean mSubscribedToDelaroy;
    private BillingClient billingClient;
    /**
     * Filled asynchronously once billing connects; stays null until then, and
     * onSubscribeButtonClicked does nothing while it is null.
     */
    SkuDetails lifeTimeSkuDetails;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    LinearLayout toolbar;
    /**
     * Static bridge for code without an activity reference; it does nothing when no MainActivity
     * exists.
     */
    public static void hidepbook() {
        if (instance != null) {
            instance.hideLayout();
        }
    }

    public void hideLayout() {
        // The pagarbook layout stays visible until the banner loads, and tapping it opens the
        // store listing (see onCreate).
        LinearLayout pagerbook = findViewById(R.id.pagarbook);
        pagerbook.setVisibility(View.GONE);
    }

    public static void laodintadd()
    {
        if (instance != null) {
            instance.loadad();
        }
    }

    public void loadad()
    {
        // Re-arms the one-time show before a new interstitial object is created, so each call can
        // show one ad.
        shouldShowAd=true;
        GGAutoRefreshInterstitialAd ggAutoRefreshInterstitialAd = new GGAutoRefreshInterstitialAd(MainActivity.this, "YOUR_INTERSTITIAL_UNIT_ID");

        ggAutoRefreshInterstitialAd.setListener(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
                // Both checks are needed: the SDK must report the ad as ready, and the flag stops
                // a second show when the ad refreshes.
                if (ggAutoRefreshInterstitialAd.isAdLoaded() && shouldShowAd)
                {
                    shouldShowAd = false;
                    ggAutoRefreshInterstitialAd.show();
                }
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors adRequestErrors) {
                Log.d("GGADS", "Ad Load Failed " + adRequestErrors);
            }
        });
        // Starts the request; the listener above decides whether to show the ad when it arrives.
        ggAutoRefreshInterstitialAd.loadAd();

    }

    public static void onbackpress()
    {
        if (instance != null) {
            instance.exitapp();
        }
    }

    public void exitapp()
    {
        // Sends the whole task to the background instead of finishing the activity, so state and
        // fragments stay in memory.
        moveTaskToBack(true);
    }

    public static void chekupdate()
    {
        if (instance != null) {
            instance.apdateapp();
        }
    }

    /**
     * Reads the installed versionCode of this package from PackageManager; apdateapp uses it both
     * as the default and as the value the remote one is compared with.
     */
    public int getVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }

    public void apdateapp()
    {
        // set in-app defaults
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        // The default equals the installed code, so with no server value the comparison is equal
        // and no dialog appears. Example: installed 12 gives default "12"; a remote "13" gives 13
        // > 12 and shows the dialog.
        remoteConfigDefaults.put("new_version_code",  String.valueOf(getVersionCode()));

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1000).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(MainActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            String x = mFirebaseRemoteConfig.getString("new_version_code");
                            if (!x.isEmpty())
                            {
                                // A newer version code on the server means an update is available
                                if (Integer.parseInt(x) > getVersionCode())
                                {
                                    // Not cancelable, so the user cannot close it with back or an
                                    // outside touch.
                                    dilog_Check_update dilog_check_update = new dilog_Check_update(MainActivity.this);
                                    dilog_check_update.setCancelable(false);
                                    dilog_check_update.show();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the fixed font scale.
        adjustFontScale(MainActivity.this.getResources().getConfiguration());
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawableResource(R.color.white);
        LinearLayout pagerbook = findViewById(R.id.pagarbook);

        // Must be set before the banner loads, because its onAdLoaded callback goes through
        // hidepbook, which needs instance.
        instance = this;
        GreedyGameAds.initWith(new AppConfig.Builder(this)
                .withAppId("YOUR_GREEDYGAME_APP_ID")
                .build(), null);
        GGAdview ggAdview = (GGAdview)  findViewById(R.id.ggAdView);
        // Banner load; on success hidepbook hides the pagarbook view.
        ggAdview.loadAd(new AdLoadCallback() {
            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors adRequestErrors) {
                Log.d("GGADS", "Ad Load Failed " + adRequestErrors);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
                hidepbook();
            }
        });

        SimpleDateFormat df = new SimpleDateFormat("dd", Locale.getDefault());
        Date curDate = new Date();
        String dateStr = df.format(curDate);
        // Stores the day of the month as a number; for example "07" becomes 7.
        Globle.CurrentDAte = Integer.parseInt(dateStr);

        toolbar1 = findViewById(R.id.toolbar1);
        pagerbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the app's store page with a generic ACTION_VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.galletia.Cash_Calculator"));
                startActivity(intent);
            }
        });
        // Exposes this activity through a static field for code that has no Context of its own.
        Globle.fregActivity = MainActivity.this;
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        Globle.packageName = getApplicationContext().getPackageName();
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_calculator)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_Counter)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_CreditDebit)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is sized from the tab count, so it creates three pages that match the three
        // tabs added above.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        Globle.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Globle.myPref, 0);
        // Restores the last tab; it falls back to page 1 when nothing is saved.
        Globle.CurrentTab = pref.getInt(Globle.keyCurrentTab, 1);
        Globle.isSaveIncEx = pref.getInt(Globle.PrefIsSaveIncEx, 0);
        Globle.onetime = pref.getInt(Globle.keyOneTime, 1);
        // This listener passes page changes to onChangeTab, and the next one moves the tab
        // indicator when the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int i) {
                MainActivity.this.onChangeTab(i);
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The page listeners are attached first so restoring the page also selects the matching
        // tab. The tab-selected listener is added only afterwards, so this restore does not write
        // the tab back to preferences.
        viewPager.setCurrentItem(Globle.CurrentTab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("aaaaaaa" ,"select");
                // Saves the chosen tab with apply, which writes in the background, so the next
                // launch opens on it.
                Globle.CurrentTab = tab.getPosition();
                SharedPreferences prf = getApplicationContext().getSharedPreferences(Globle.myPref, 0);
                SharedPreferences.Editor editor = prf.edit();
                editor.putInt(Globle.keyCurrentTab, Globle.CurrentTab);
                editor.apply();
                getSupportFragmentManager().getFragments();
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                Log.d("aaaaaaa" ,"Unselect");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-selecting a tab moves the pager back to its page.
                viewPager.setCurrentItem(tab.getPosition());
            }

        });
        // In each of the following reads, the current Globle value is the default, so Globle's
        // initial values apply until a setting has been saved.
        Globle.personName = pref.getString(Globle.pref_yourName, Globle.personName);
        Globle.phoneNo = pref.getString(Globle.pref_mobileNo, Globle.phoneNo);
        Globle.companyName = pref.getString(Globle.pref_companyName, Globle.companyName);

        Globle.playerRs = pref.getInt(Globle.PrefplayerRs, Globle.playerRs);
        Globle.Rs2000 = pref.getInt(Globle.PrefRs2000, Globle.Rs2000);
        Globle.Rs500 = pref.getInt(Globle.PrefRs500, Globle.Rs500);
        Globle.Rs200 = pref.getInt(Globle.PrefRs200, Globle.Rs200);
        Globle.Rs100 = pref.getInt(Globle.PrefRs100, Globle.Rs100);
        Globle.Rs50 = pref.getInt(Globle.PrefRs50, Globle.Rs50);
        Globle.Rs20 = pref.getInt(Globle.PrefRs20, Globle.Rs20);
        Globle.Rs10 = pref.getInt(Globle.PrefRs10, Globle.Rs10);
        Globle.Rs05 = pref.getInt(Globle.PrefRs05, Globle.Rs05);
        Globle.Rs02 = pref.getInt(Globle.PrefRs02, Globle.Rs02);
        Globle.Rs01 = pref.getInt(Globle.PrefRs01, Globle.Rs01);

        Globle.plusMin = pref.getInt(Globle.PrefplusMin, Globle.plusMin);
        Globle.playerNameNo =  pref.getInt(Globle.PrefPlayerNameNo, Globle.playerNameNo);
        Globle.Remark = pref.getInt(Globle.PrefRemark, Globle.Remark);
        Globle.withImage = pref.getInt(Globle.PrefwithImage, Globle.withImage);
        Globle.vibrstion = pref.getInt(Globle.Prefvibrstion, Globle.vibrstion);
        Globle.sound = pref.getInt(Globle.Prefsound, Globle.sound);
        Globle.figureLock = pref.getInt(Globle.PrefFugureLock, Globle.figureLock);

        Globle.p_slot1 = pref.getFloat(Globle.prefP_slot1, Globle.p_slot1);
        Globle.p_slot2 = pref.getFloat(Globle.prefP_slot2, Globle.p_slot2);
        Globle.p_slot3 = pref.getFloat(Globle.prefP_slot3, Globle.p_slot3);
        Globle.p_slot4 = pref.getFloat(Globle.prefP_slot4, Globle.p_slot4);
        Globle.p_slot5 = pref.getFloat(Globle.prefP_slot5, Globle.p_slot5);

        Globle.m_slot1 = pref.getFloat(Globle.prefM_slot1, Globle.m_slot1);
        Globle.m_slot2 = pref.getFloat(Globle.prefM_slot2, Globle.m_slot2);
        Globle.m_slot3 = pref.getFloat(Globle.prefM_slot3, Globle.m_slot3);
        Globle.m_slot4 = pref.getFloat(Globle.prefM_slot4, Globle.m_slot4);
        Globle.m_slot5 = pref.getFloat(Globle.prefM_slot5, Globle.m_slot5);

        Globle.isSortCrDrName = pref.getInt(Globle.PrefIsSortCRDRName, Globle.isSortCrDrName);



        // "CashCounter" is a second preferences file, separate from Globle.myPref; it holds the
        // first-install flag and the no-ads purchase flag.
        SharedPreferences sharedPref = getSharedPreferences("CashCounter", 0);
        // Reads as true when the key is absent.
        boolean isFirstStart = sharedPref.getBoolean("isFirstInstall", true);
        if (isFirstStart) {
            Globle.firstopen = 1;
            // A restore is offered only when storage is present and DBManager.IMPORT_FILE exists.
            // The 2000 ms delay lets the pager attach its fragments, which the dialog receives.
            if (DBManager.SdIsPresent() && DBManager.IMPORT_FILE.exists()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        dilog_restore restore_dialog = new dilog_restore(MainActivity.this, fragments);
                        restore_dialog.setCancelable(false);
                        restore_dialog.show();
                    }
                }, 2000);
                // Here the saved tab falls back to page 0 instead of 1.
                Globle.CurrentTab = pref.getInt(Globle.keyCurrentTab, 0);
                viewPager.setCurrentItem(Globle.CurrentTab);
            }
        }

        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, PERMISSION_ALL);
        }
        Globle.isAppStart = true;

        // The players live in static Globle fields, so any left from an earlier instance in the
        // same process are released before new ones are created.
        releaseSounds();
        Globle.mpCalc = MediaPlayer.create(this, R.raw.calc_btn);
        Globle.mpUpDown = MediaPlayer.create(this, R.raw.updown_btn);
        Globle.clearsound = MediaPlayer.create(this, R.raw.erasebtn);

        // Each start date becomes 1 January of the Calendar's current year at 00:00. For example,
        // 15 August 10:30 becomes 1 January 00:00 of the same year. Seconds and milliseconds are
        // left as they were.
        Globle.viewStartDate.set(Calendar.HOUR_OF_DAY, 0);
        Globle.viewStartDate.set(Calendar.MINUTE, 0);
        Globle.viewStartDate.set(Calendar.DATE, 1);
        Globle.viewStartDate.set(Calendar.MONTH, 0);

        Globle.incExStartDate.set(Calendar.HOUR_OF_DAY, 0);
        Globle.incExStartDate.set(Calendar.MINUTE, 0);
        Globle.incExStartDate.set(Calendar.DATE, 1);
        Globle.incExStartDate.set(Calendar.MONTH, 0);

        Globle.crDrChatStartDate.set(Calendar.HOUR_OF_DAY, 0);
        Globle.crDrChatStartDate.set(Calendar.MINUTE, 0);
        Globle.crDrChatStartDate.set(Calendar.DATE, 1);
        Globle.crDrChatStartDate.set(Calendar.MONTH, 0);

        // End dates keep their day and only move to 23:59 of it.
        Globle.viewEndDate.set(Calendar.HOUR_OF_DAY, 23);
        Globle.viewEndDate.set(Calendar.MINUTE, 59);

        Globle.incExEndDate.set(Calendar.HOUR_OF_DAY, 23);
        Globle.incExEndDate.set(Calendar.MINUTE, 59);

        Globle.crDrChatEndDate.set(Calendar.HOUR_OF_DAY, 23);
        Globle.crDrChatEndDate.set(Calendar.MINUTE, 59);

        // Keep retrying until the database directory exists
        final Handler someHandler = new Handler(getMainLooper());
        // The first try runs after 10 ms on the main looper. While mkdirs leaves the directory
        // missing, the runnable posts itself again every 1000 ms; it stops once the directory
        // exists.
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File databaseDirectory = DBManager.DATABASE_DIRECTORY;
                if (!databaseDirectory.exists()) {
                    databaseDirectory.mkdirs();
                }
                if (!databaseDirectory.exists()) {

                    someHandler.postDelayed(this, 1000);
                }
            }
        }, 10);
        // A value of 1 means a purchase was recorded earlier; 0 is the default when nothing was
        // stored.
        int lifetimeNoAds = sharedPref.getInt(Globle.lifetime_no_ads,0);

        // The billing library requires pending purchases to be enabled before build. Purchase
        // results arrive in purchaseUpdateListener.
        billingClient =BillingClient.newBuilder(MainActivity.this).setListener(purchaseUpdateListener).enablePendingPurchases().build();
        if (lifetimeNoAds == 1)
        {
            mSubscribedToDelaroy = true;
        }
        // Applies the stored flag at once, so toolbar1 is already hidden before billing connects.
        // toolbar1 must be found before this call.
        updateUi();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The purchase query runs only when ownership is not already known.
                    if (!mSubscribedToDelaroy) {
                        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        if (queryPurchase.getPurchasesList() != null) {
                            for (int i = 0; i < queryPurchase.getPurchasesList().size(); i++) {
                                // Matches by substring on the string form of the purchase's SKU
                                // list.
                                if (queryPurchase.getPurchasesList().get(i).getSkus().toString().contains("lifetime_no_ads")) {
                                    mSubscribedToDelaroy = true;
                                }
                            }
                        }

                        if (mSubscribedToDelaroy)
                        {
                            SharedPreferences pref = getSharedPreferences("CashCounter", 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt(Globle.lifetime_no_ads, 1); // Storing integer
                            // commit writes synchronously, so the flag is on disk before updateUi
                            // runs.
                            editor.commit();
                        }
                        updateUi();
                    }

                    // Product details are fetched even for owners, so lifeTimeSkuDetails is ready
                    // for onSubscribeButtonClicked.
                    List<String> skuList = new ArrayList<>();
                    skuList.add("lifetime_no_ads");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    Log.d("aaaaaaaa", "onSkuDetailsResponse");
                                    if (skuDetailsList != null) {
                                        for (int i = 0; i < skuDetailsList.size(); i++) {
                                            // If several entries matched, the last one would be
                                            // kept.
                                            if (skuDetailsList.get(i).getSku().contains("lifetime_no_ads")) {
                                                lifeTimeSkuDetails = skuDetailsList.get(i);

                                            }
                                        }
                                    }
                                }
                            });
                }
            }


            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Receives the outcome of launchBillingFlow; only an OK response with a non-null list is
     * processed.
     */
    private final PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
            Log.d("aaaaaaaaa", "onPurchasesUpdated");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);

                }
            } else {
                billingResult.getResponseCode();
            }
        }

    };

    // Pins the font scale to normal so the system font size does not affect the layout
    private void adjustFontScale(Configuration configuration) {

        // Forces a font scale of 1.0 and sets scaledDensity equal to density, so sp units equal
        // dp. For example, density 2.75 gives scaledDensity 2.75 whatever the system font setting.
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    private void onChangeTab(int i) {
        // The keyboard is hidden only when moving to page 0 while Globle.keybordshoing is 0, and
        // only if some view has focus to give a window token.
        if (i == 0 && Globle.keybordshoing == 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        // Only PURCHASED is acted on; a pending purchase changes nothing until it arrives again as
        // purchased.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            mSubscribedToDelaroy = true;
            SharedPreferences pref = getSharedPreferences("CashCounter", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(Globle.lifetime_no_ads, 1); // Storing integer
            editor.commit();
            updateUi();
            // Play Billing refunds purchases that are never acknowledged, so an unacknowledged
            // purchase is acknowledged here with its token.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Returns false at the first permission not granted, and true when all are granted. It also
     * returns true when context or permissions is null, because the loop is then skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The acknowledgement result is not inspected.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };

    @Override
    public void onBackPressed() {
        boolean handled = false;

        // Every BaseActivity fragment gets the back press, and the activity handles it too only
        // when none of them handled it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseActivity) {
                BaseActivity f = (BaseActivity) fragment;
                // The call comes before || so it still runs when an earlier fragment has already
                // handled the press; with the operands swapped, short-circuiting would skip the
                // later fragments.
                handled = f.onBackPressed() || handled;
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Every fragment receives every result, and each must filter by requestCode itself.
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    // Puts the item's icon in front of its title as an image span
    static public void insertMenuItemIcon(Context context, MenuItem menuItem) {

        Drawable drawable = menuItem.getIcon();
        // A missing icon becomes a transparent drawable, so titles without icons still get the
        // same leading gap and stay aligned.
        if (drawable == null) drawable = new ColorDrawable(0);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ImageSpan span = new ImageSpan(drawable);
        // Seven spaces go before the title. The span covers index 1 to 2, so the second space is
        // drawn as the icon and the remaining spaces form the gap.
        SpannableStringBuilder builder = new SpannableStringBuilder("       " + menuItem.getTitle());
        builder.setSpan(span, 1, 2, 0);
        menuItem.setTitle(builder);
        // The icon is cleared so the menu does not also draw it in its usual place.
        menuItem.setIcon(null);
    }

    static public void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        // When no item has an icon, every title is left unchanged.
        if (!hasIcon(menu)) return;
        for (int i = 0; i < menu.size(); i++)
            insertMenuItemIcon(context, menu.getItem(i));
    }

    static private boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // An older activity that is destroyed after a newer one was created leaves the newer
        // activity's instance and sound players alone.
        if (instance == this) {
            instance = null;
            releaseSounds();
        }
        super.onDestroy();
    }

    private void releaseSounds() {
        // Each player is released only when it exists.
        if (Globle.mpCalc != null) Globle.mpCalc.release();
        if (Globle.mpUpDown != null) Globle.mpUpDown.release();
        if (Globle.clearsound != null) Globle.clearsound.release();
    }

    public void updateUi()
    {
        // toolbar1 is hidden once the no-ads purchase is known and shown otherwise.
        if (mSubscribedToDelaroy)
        {
            toolbar1.setVisibility(View.GONE);
        }
        else {
            toolbar1.setVisibility(View.VISIBLE);
        }
    }

    public void onSubscribeButtonClicked()
    {
        // Does nothing until the product details have arrived. The purchase result is delivered to
        // purchaseUpdateListener, not returned here.
        if (lifeTimeSkuDetails != null)
        {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(lifeTimeSkuDetails)
                            .build();
            billingClient.launchBillingFlow(MainActivity.this, purchaseParams)
                    .getResponseCode();
        }
    }
}
