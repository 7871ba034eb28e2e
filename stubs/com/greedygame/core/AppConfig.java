// Stand-in for the GreedyGame ads SDK's AppConfig (the real SDK is not served by any registry
// reachable here). Written from its one caller, MainActivity.onCreate.
package com.greedygame.core;

import android.content.Context;

public class AppConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig();
        }
    }
}
