// Stand-in for the GreedyGame ads SDK's GGInterstitialEventsListener (the real SDK is not served by
// any registry reachable here). Holds the five methods MainActivity's interstitial listener
// overrides.
package com.greedygame.core.interstitial.general;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface GGInterstitialEventsListener {

    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors adRequestErrors);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
