/*
 * Checks what BCSDKApplication does on start-up by reading log messages per tag. restart clears
 * the log and calls the application's onCreate again after a test has changed the meta-data in the
 * package info or the process list Robolectric serves. logs is shared with the other tests as
 * their way to read what the stubs record.
 */
package com.ralvazo.lwsy.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static List<String> logs(String tag) {
        // Gives the messages for one tag, in the order they were logged since the last clear.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Runs the manifest's application's start again, with what the test changed. */
    private void restart() {
        // Without this clear, messages from the first start-up would mix into the rerun's checks.
        ShadowLog.clear();
        app.onCreate();
    }

    @Test
    public void startUpSetsUpAppLogThenHotfixAndAdvertiser() {
        // The manifest's application created BCSDKApplication and started it before this test.
        assertTrue(logs("LWTag").contains("Headline AppLog.Init : 2001 , 1001"));
        // The AppLog stub reports the config it received through the config's logger, so this line
        // shows the appId and channel taken from the meta-data.
        assertTrue(logs("TeaLog").get(0).contains("appId=2001 channel=1001 uriConfig=0"));
        // At start-up the Q1PlatformSDK tag should hold exactly two messages, the hotfix init and
        // then the advertiser init.
        assertEquals(Arrays.asList("MenderHelper.init " + app.getPackageName(), "Advertiser.init " + app.getPackageName()),
                logs("Q1PlatformSDK"));
    }

    @Test
    public void appLogIsSkippedWhenSwitchedOffOrOutsideTheMainProcessAndItsFailureStopsNothing() {
        // Changing this mutable info changes what getApplicationInfo with GET_META_DATA returns on
        // the next start.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData.putBoolean("Tea_Enabled", false);
        restart();
        assertFalse(logs("LWTag").contains("Headline Sdk Init!"));
        // With the switch off, only AppLog is skipped, and the other two inits still run.
        assertEquals(2, logs("Q1PlatformSDK").size());

        info.metaData.putBoolean("Tea_Enabled", true);
        // A process with this pid but a ":push" name makes the process name differ from the
        // package name, so AppLog is expected to be skipped and log "equalsRes :false".
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(push));
        restart();
        assertTrue(logs("LWTag").contains("equalsRes :false"));
        assertTrue(logs("TeaLog").isEmpty());

        // With no meta-data bundle, reading the switch fails. The failure is expected to be logged
        // while both SDK inits still run.
        info.metaData = null;
        restart();
        assertTrue(logs("LWTag").contains("bytedance.applog init failed !"));
        assertEquals(2, logs("Q1PlatformSDK").size());
    }
}
