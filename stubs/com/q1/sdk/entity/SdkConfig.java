/* Stand-in for the Q1 platform SDK (no registry serves it): the settings init takes. */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

public class SdkConfig {
    public SdkTypeEnum sdkType;
    public int environment;
    public boolean logcat;
    public Q1Callback callback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder sdkType(SdkTypeEnum sdkType) {
            config.sdkType = sdkType;
            return this;
        }

        public Builder environment(int environment) {
            config.environment = environment;
            return this;
        }

        public Builder logcat(boolean logcat) {
            config.logcat = logcat;
            return this;
        }

        public Builder callback(Q1Callback callback) {
            config.callback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
