// Stand-in for the GreedyGame ads SDK's GGAutoRefreshInterstitialAd (the real SDK is not served by
// any registry reachable here). Written from MainActivity.loadad: no ad ever loads, so loadAd
// reports onAdLoadFailed at once and isAdLoaded stays false.
package com.greedygame.core.interstitial.general;

import android.app.Activity;

import com.greedygame.core.adview.modals.AdRequestErrors;

public class GGAutoRefreshInterstitialAd {
    private GGInterstitialEventsListener listener;

    public GGAutoRefreshInterstitialAd(Activity activity, String unitId) {
    }

    public void setListener(GGInterstitialEventsListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoadFailed(AdRequestErrors.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
