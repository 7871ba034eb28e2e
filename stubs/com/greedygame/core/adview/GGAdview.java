// Stand-in for the GreedyGame ads SDK's GGAdview (the real SDK is not served by any registry
// reachable here). activity_main uses it as an XML tag and MainActivity calls loadAd; no ad ever
// loads, so the callback hears onAdLoadFailed at once and the app's own banner stays.
package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;

public class GGAdview extends FrameLayout {

    public GGAdview(Context context) {
        super(context);
    }

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdLoadCallback callback) {
        callback.onAdLoadFailed(AdRequestErrors.NO_FILL);
    }
}
