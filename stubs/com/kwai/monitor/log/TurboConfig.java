/*
 * Stand-in for the Kuaishou ad-attribution SDK (com.kwai.monitor.log), an ad service that is not rebuilt:
 * the config the game's init hands it.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    String appId, appName, appChannel;
    OAIDProxy oaidProxy;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy oaidProxy) {
            config.oaidProxy = oaidProxy;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
