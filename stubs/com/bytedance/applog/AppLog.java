/*
 * Stand-in for ByteDance AppLog (no registry serves it). It sends nothing: init reports the configuration
 * it got through the config's logger, as the SDK's run log does.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        if (config.logger != null) {
            config.logger.log("AppLog init: package=" + context.getPackageName() + " appId=" + config.appId
                    + " channel=" + config.channel + " uriConfig=" + config.uriConfig + " enablePlay="
                    + config.enablePlay + " abEnable=" + config.abEnable + " autoStart=" + config.autoStart, null);
        }
    }
}
