// Stand-in for the GreedyGame ads SDK's AdLoadCallback (the real SDK is not served by any registry
// reachable here). Holds the five methods MainActivity's banner callback overrides.
package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface AdLoadCallback {

    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors adRequestErrors);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
