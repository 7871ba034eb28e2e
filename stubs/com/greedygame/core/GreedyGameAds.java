// Stand-in for the GreedyGame ads SDK's GreedyGameAds (the real SDK is not served by any registry
// reachable here). Written from its one caller, MainActivity.onCreate; it starts nothing.
package com.greedygame.core;

public class GreedyGameAds {

    // MainActivity passes null as the listener, so the plainest type will do.
    public static void initWith(AppConfig appConfig, Object listener) {
    }
}
