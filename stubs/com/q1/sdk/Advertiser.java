/* Stand-in for the Q1 platform SDK's advertiser (an ad service, not rebuilt): it logs its init. */
package com.q1.sdk;

import android.content.Context;
import android.util.Log;

public class Advertiser {
    private static final Advertiser INSTANCE = new Advertiser();

    public static Advertiser getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("Q1PlatformSDK", "Advertiser.init " + context.getPackageName());
    }
}
