/* Stand-in for the Q1 platform SDK's hotfix (no registry serves it): it applies no patch, it logs its init. */
package com.q1.sdk.mender;

import android.content.Context;
import android.util.Log;

public class MenderHelper {
    public static void init(Context context) {
        Log.d("Q1PlatformSDK", "MenderHelper.init " + context.getPackageName());
    }
}
