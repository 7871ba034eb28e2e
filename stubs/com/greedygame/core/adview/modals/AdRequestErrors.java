// Stand-in for the GreedyGame ads SDK's AdRequestErrors (the real SDK is not served by any registry
// reachable here). MainActivity only logs the value; the stand-ins report "no fill".
package com.greedygame.core.adview.modals;

public enum AdRequestErrors {
    NO_FILL
}
