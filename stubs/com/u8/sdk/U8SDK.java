/* Stand-in for the U8SDK host (no registry serves it): hands the host's application to its plug-ins. */
package com.u8.sdk;

import android.app.Application;

public class U8SDK {
    private static final U8SDK INSTANCE = new U8SDK();

    Application application;

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }
}
