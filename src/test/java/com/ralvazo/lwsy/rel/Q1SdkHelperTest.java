/*
 * Checks Q1SdkHelper's static calls against the Q1PlatformSDK stub: each test's values, dialogs,
 * started intents and log lines must match what the helper passes through. Every test first
 * launches LauncherActivity, whose SDK init stores the application and the activity that the stub
 * uses for prompts, requests and settings. The test then clears the log, so sdkLog holds only the
 * calls made by that test.
 */
package com.ralvazo.lwsy.rel;

import static com.ralvazo.lwsy.rel.LauncherActivityTest.answer;
import static com.ralvazo.lwsy.rel.LauncherActivityTest.launch;
import static com.ralvazo.lwsy.rel.StartUpTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class Q1SdkHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LauncherActivity launcher;

    @Before
    public void startSdk() {
        // Without this launch the stub's application and activity stay null, and calls such as
        // getAppId would throw.
        launcher = launch(0);
        ShadowLog.clear();
    }

    private static List<String> sdkLog() {
        return logs("Q1PlatformSDK");
    }

    @Test
    public void configurationComesFromTheSdk() {
        // The stub reads the IMEI through TelephonyManager.getImei, so the value set on the shadow
        // is the one getImei should return.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("355000000000001");
        Q1SdkHelper.setRadidAndRsid("r7", "s9");
        Q1SdkHelper.setEnvironment(2);
        assertEquals("r7", Q1SdkHelper.getRadid());
        assertEquals("s9", Q1SdkHelper.getRsid());
        assertEquals(2, Q1SdkHelper.getEnvironment());
        // Both ids are the manifest's Q1_AppId and Q1_Pid numbers, returned as text.
        assertEquals("2001", Q1SdkHelper.getAppId());
        assertEquals("1001", Q1SdkHelper.getPid());
        // The stub makes a random UUID on first read and keeps it, so repeated reads agree.
        assertEquals(Q1SdkHelper.getUuid(), Q1SdkHelper.getUuid());
        assertEquals("355000000000001", Q1SdkHelper.getImei());
        // MD5 gives 16 bytes, which is 32 hex digits. The stub formats with %032x, so leading
        // zeros are kept and the length is always 32.
        assertEquals(32, Q1SdkHelper.getImeiMd5().length());
        assertEquals(Build.MODEL, Q1SdkHelper.getModel());
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), Q1SdkHelper.getAndroidId());
    }

    @Test
    public void permissionHelpersCheckAndAskTheSystem() {
        List<String> results = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            public void onGranted() { results.add("granted"); }
            public void onDenied() { results.add("denied"); }
        };
        // None of the three is granted, so each one reaches activity.requestPermissions. No
        // callback fires yet, because the stub reads answers only when the activity resumes, which
        // is why results stays empty until the later call.
        Q1SdkHelper.requestSdcardPermissionIfNeed(callback);
        Q1SdkHelper.requestReadPhoneStatePermissionIfNeed(callback);
        Q1SdkHelper.requestRecordPermissionIfNeed(callback);
        assertEquals(Arrays.asList("requestPermissions [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]",
                "requestPermissions [" + Manifest.permission.READ_PHONE_STATE + "]",
                "requestPermissions [" + Manifest.permission.RECORD_AUDIO + "]"), sdkLog());
        // Each request replaces the one before it, so only the last one, RECORD_AUDIO, remains
        // recorded.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        assertFalse(Q1SdkHelper.hasPermission(Manifest.permission.RECORD_AUDIO));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(Q1SdkHelper.hasPermission(Manifest.permission.RECORD_AUDIO));
        // A refusal counts only while the permission is missing, so a granted permission is never
        // reported as refused.
        assertFalse(Q1SdkHelper.hasRefusalPermission(Manifest.permission.RECORD_AUDIO));
        // When everything is already granted, the callback runs at once with true and the system
        // is not asked.
        Q1SdkHelper.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, granted -> results.add("all " + granted));
        assertEquals(Arrays.asList("all true"), results);

        // The request code 9 is passed through unchanged to startActivityForResult for the
        // app-details settings screen.
        Q1SdkHelper.openPermissionSetting(9);
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(9, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
    }

    @Test
    public void accountCallsReachTheSdk() {
        Q1SdkHelper.login();
        Q1SdkHelper.switchAccount();
        Q1SdkHelper.register();
        Q1SdkHelper.logout();
        assertEquals(Arrays.asList("login", "switchAccount", "register", "logout"), sdkLog());
    }

    @Test
    public void privacyAgeAndIdentityGoThroughTheSdk() {
        List<String> answers = new ArrayList<>();
        PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
            public void onAgreed() { answers.add("agreed"); }
            public void onRefused() { answers.add("refused"); }
        };
        // Refusing the channel policy keeps shouldShowChannelPrivacyPolicy true, and agreeing
        // turns it false. The stub keeps one agreed flag shared with the init prompt, so the last
        // answer to either prompt wins.
        Q1SdkHelper.showChannelPrivacyPolicy(callback);
        // answer taps the channel prompt because it is the latest dialog; the init prompt from the
        // launch stays open behind it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Q1SdkHelper.shouldShowChannelPrivacyPolicy());
        Q1SdkHelper.showChannelPrivacyPolicy(callback);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Q1SdkHelper.shouldShowChannelPrivacyPolicy());
        assertEquals(Arrays.asList("refused", "agreed"), answers);

        Q1SdkHelper.showPrivacyPolicyView();
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Q1SdkHelper.showAgeUi();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // closeAgeUi dismisses the dialog that showAgeUi kept, so the latest dialog stops showing.
        Q1SdkHelper.closeAgeUi();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Q1SdkHelper.idAuth(true);
        assertTrue(sdkLog().contains("authentication"));
        // The test expects a state of 0 to read as not authenticated and -1 as authenticated, and
        // getIdAuth returns the raw -1.
        Q1PlatformSDK.setIdAuth(0);
        assertFalse(Q1SdkHelper.isIdAuth());
        Q1PlatformSDK.setIdAuth(-1);
        assertTrue(Q1SdkHelper.isIdAuth());
        assertEquals(-1, Q1SdkHelper.getIdAuth());

        // With useInternalBrowser set to true, the link still goes out as an ACTION_VIEW intent
        // carrying the same URL.
        Q1SdkHelper.openLink("https://example.com/news", true);
        Intent link = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());
        // Under Robolectric none of the stub's Build checks match, so isSimulator is expected to
        // be false.
        assertFalse(Q1SdkHelper.isSimulator());
    }

    @Test
    public void payCopiesItsArgumentsAndStaysUnpaid() {
        // pay copies its eight arguments into the logged PayParams. money stays the text "6.00",
        // and the order is always reported unpaid.
        Q1SdkHelper.pay(3, "r1", "u1", "o1", "6.00", "gem", "sig", "CNY");
        assertEquals(Arrays.asList("pay serverId=3 roleId=r1 userId=u1 orderNo=o1 money=6.00 orderItem=gem "
                + "orderSign=sig currencyType=CNY -> unpaid"), sdkLog());
    }

    @Test
    public void eventTrackersHandOnTheirFields() {
        // Each tracker logs its name as the first word of the line, so the split below checks that
        // the calls happen in order and reach the right tracker.
        Q1SdkHelper.trackUserEvent(3, "u1", "r1", "Ann", 9, "chat", "hi");
        Q1SdkHelper.trackUserLogin("u1");
        Q1SdkHelper.trackUserLoginError("u1", "bad");
        Q1SdkHelper.trackSdkLogin("u1");
        Q1SdkHelper.trackSdkLoginError(null);
        Q1SdkHelper.trackSelectServer(3, "u1");
        Q1SdkHelper.trackCreateRole(3, "u1", "r1", "Ann", 1);
        Q1SdkHelper.trackRoleLogin(3, "u1", "r1", "Ann", 2);
        Q1SdkHelper.trackRoleLoginError(3, "u1", "r1", "Ann", 2, "full");
        Q1SdkHelper.trackLevelUp(3, "u1", "r1", "Ann", 10);
        List<String> log = sdkLog();
        assertEquals(Arrays.asList("trackUserEvent", "trackUserLogin", "trackUserLoginError", "trackSdkLogin",
                "trackSdkLoginError", "trackSelectServer", "trackCreateRole", "trackRoleLogin", "trackRoleLoginError",
                "trackLevelUp"), log.stream().map(line -> line.split(" ")[0]).collect(Collectors.toList()));
        String role = "serverId=3 userId=u1 roleId=r1 roleName=Ann roleLevel=";
        assertTrue(log.get(0).contains(role + "9 action=chat") && log.get(0).endsWith(" extra=hi"));
        // A login error is wrapped into extra as "msg=" plus the message. A null message is
        // expected to give the text "msg=null" rather than being dropped.
        assertTrue(log.get(2).contains("userId=u1") && log.get(2).endsWith(" extra=msg=bad"));
        assertTrue(log.get(4).endsWith(" extra=msg=null"));
        assertTrue(log.get(5).startsWith("trackSelectServer serverId=3 userId=u1"));
        assertTrue(log.get(6).contains(role + "1 "));
        assertTrue(log.get(8).contains(role + "2 ") && log.get(8).endsWith(" extra=msg=full"));
        assertTrue(log.get(9).contains(role + "10 "));
    }

    @Test
    public void startEventsRouteTheThreeUpdateActionsToTheirOwnTrackers() {
        // The actions updateBegin, updateEnd and updateError go to their own trackers with "msg="
        // plus the text. Any other action goes to trackStartEvent, with action and extra set and
        // the other fields left at 0 or null.
        Q1SdkHelper.trackStartEvent("updateBegin", "patch 2");
        Q1SdkHelper.trackStartEvent("updateEnd", "patch 2");
        Q1SdkHelper.trackStartEvent("updateError", "disk full");
        Q1SdkHelper.trackStartEvent("splash", "shown");
        assertEquals(Arrays.asList("trackUpdateBegin msg=patch 2", "trackUpdateEnd msg=patch 2",
                "trackUpdateError msg=disk full", "trackStartEvent serverId=0 userId=null roleId=null roleName=null "
                        + "roleLevel=0 action=splash amount=null orderNo=null payCurrencyType=null extra=shown"), sdkLog());
    }

    @Test
    public void payTrackersCarryTheOrderInTheirExtra() {
        // For the pay trackers the test expects money "6" to appear as amount, and extra to join
        // orderNo, orderItem, orderSign, currencyType, serverId and money with ";". An error
        // message is added as ";msg=timeout", and a null message adds nothing.
        Q1SdkHelper.trackPayBegin(3, "u1", "6", "r1", "Ann", 9, "A1", "gem", "s", "CNY");
        Q1SdkHelper.trackPayError(3, "u1", "6", "r1", "Ann", 9, "A1", "gem", "s", "CNY", "timeout");
        Q1SdkHelper.trackPayError(3, "u1", "6", "r1", "Ann", 9, "A1", "gem", "s", "CNY", null);
        Q1SdkHelper.trackPayCancel(3, "u1", "6", "r1", "Ann", 9, "A1", "gem", "s", "CNY");
        Q1SdkHelper.trackPayEnd(3, "u1", "6", "r1", "Ann", 9, "A1", "gem", "s", "CNY");
        String fields = " serverId=3 userId=u1 roleId=r1 roleName=Ann roleLevel=9 action=null amount=6 orderNo=A1 "
                + "payCurrencyType=CNY extra=orderNo=A1;orderItem=gem;orderSign=s;currencyType=CNY;serverId=3;money=6";
        assertEquals(Arrays.asList("trackPayBegin" + fields, "trackPayError" + fields + ";msg=timeout",
                "trackPayError" + fields, "trackPayCancel" + fields, "trackPayEnd" + fields), sdkLog());
    }
}
