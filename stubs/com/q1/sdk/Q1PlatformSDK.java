/*
 * Stand-in for the Q1 platform SDK (sign-in, billing, privacy and tracking; no registry serves it). Every
 * call is logged with its values under the tag "Q1PlatformSDK". Prompts, permissions, links and device
 * values go through the system; sign-in and tracking only log, and pay always answers unpaid.
 */
package com.q1.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.Consumer;

public class Q1PlatformSDK {
    private static final String TAG = "Q1PlatformSDK";
    private static final int PERMISSION_REQUEST = 0x51;

    private static Application application;
    /** The activity in front, which shows the prompts and makes the requests. */
    private static Activity activity;
    private static int environment;
    private static String radid;
    private static String rsid;
    private static String uuid;
    private static boolean privacyAgreed;
    private static int idAuth;
    private static AlertDialog ageDialog;
    private static String[] pendingPermissions;
    private static InnerPermissionCallback pendingCallback;

    private static void log(String message) {
        Log.d(TAG, message);
    }

    public static void init(Activity launcher, SdkConfig config) {
        log("init sdkType=" + config.sdkType + " environment=" + config.environment + " logcat=" + config.logcat);
        if (launcher.getApplication() != application) {
            application = launcher.getApplication();
            application.registerActivityLifecycleCallbacks(new Tracker());
        }
        activity = launcher;
        environment = config.environment;
        prompt("Please read and agree to the user agreement and privacy policy.",
                agreed -> config.callback.onAgreePriCallback(agreed));
    }

    private static void prompt(String message, Consumer<Boolean> answer) {
        new AlertDialog.Builder(activity).setTitle("Privacy policy").setMessage(message).setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> answer.accept(privacyAgreed = true))
                .setNegativeButton("Refuse", (dialog, which) -> answer.accept(privacyAgreed = false)).show();
    }

    private static AlertDialog dialog(String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return !privacyAgreed;
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        log("showChannelPrivacyPolicy");
        prompt("Please read and agree to the channel's privacy policy.", agreed -> {
            if (agreed) {
                callback.onAgreed();
            } else {
                callback.onRefused();
            }
        });
    }

    public static void showPrivacyPolicyView() {
        log("showPrivacyPolicyView");
        dialog("Privacy policy", "The user agreement and privacy policy.");
    }

    public static void showAgeUi() {
        log("showAgeUi");
        ageDialog = dialog("Age rating", "This game is suitable for players aged 12 and over.");
    }

    public static void closeAgeUi() {
        log("closeAgeUi");
        if (ageDialog != null) {
            ageDialog.dismiss();
        }
    }

    public static Q1Configuration getConfiguration() {
        Bundle meta;
        try {
            meta = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        String imei = imei();
        return new Q1Configuration(uuid, String.valueOf(meta.getInt("Q1_AppId")), radid, rsid, environment, imei,
                md5(imei), meta.getInt("Q1_Pid"));
    }

    private static String imei() {
        try {
            String imei = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        log("setRadidAndRsid radid=" + radid + " rsid=" + rsid);
        Q1PlatformSDK.radid = radid;
        Q1PlatformSDK.rsid = rsid;
    }

    public static void setEnvironment(int env) {
        log("setEnvironment " + env);
        environment = env;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk");
    }

    public static boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (application.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRefusalPermission(String permission) {
        return !hasPermission(permission) && activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks the system for what is missing; the answer is read when the activity resumes after it. */
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        log("requestPermissions " + Arrays.toString(permissions));
        if (hasPermission(permissions)) {
            callback.onResult(true);
            return;
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        activity.requestPermissions(permissions, PERMISSION_REQUEST);
    }

    private static void requestIfNeed(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        requestIfNeed(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        requestIfNeed(Manifest.permission.RECORD_AUDIO, callback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        requestIfNeed(Manifest.permission.READ_PHONE_STATE, callback);
    }

    public static void openPermissionSetting(int requestCode) {
        log("openPermissionSetting " + requestCode);
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
    }

    public static void openLink(String url, boolean useInternalBrowser) {
        log("openLink " + url + " useInternalBrowser=" + useInternalBrowser);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void login() {
        log("login");
    }

    public static void switchAccount() {
        log("switchAccount");
    }

    public static void register() {
        log("register");
    }

    public static void logout() {
        log("logout");
    }

    public static void authentication() {
        log("authentication");
    }

    public static int getIdAuth() {
        return idAuth;
    }

    /** For tests only: the sign-in stand-in never authenticates by itself. */
    public static void setIdAuth(int state) {
        idAuth = state;
    }

    /** Billing stand-in: nothing is charged, every order stays unpaid. */
    public static void pay(PayParams params) {
        log("pay " + params + " -> unpaid");
    }

    public static void onStart() {
        log("onStart");
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void onStop() {
        log("onStop");
    }

    public static void onDestroy() {
        log("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public static void onAttachedToWindow() {
        log("onAttachedToWindow");
    }

    public static void onDetachedFromWindow() {
        log("onDetachedFromWindow");
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged " + hasFocus);
    }

    public static void trackUpdateBegin(String extra) {
        log("trackUpdateBegin " + extra);
    }

    public static void trackUpdateEnd(String extra) {
        log("trackUpdateEnd " + extra);
    }

    public static void trackUpdateError(String extra) {
        log("trackUpdateError " + extra);
    }

    public static void trackStartEvent(EventParams params) {
        log("trackStartEvent " + params);
    }

    public static void trackUserEvent(EventParams params) {
        log("trackUserEvent " + params);
    }

    public static void trackUserLogin(EventParams params) {
        log("trackUserLogin " + params);
    }

    public static void trackUserLoginError(EventParams params) {
        log("trackUserLoginError " + params);
    }

    public static void trackSdkLogin(EventParams params) {
        log("trackSdkLogin " + params);
    }

    public static void trackSdkLoginError(EventParams params) {
        log("trackSdkLoginError " + params);
    }

    public static void trackSelectServer(EventParams params) {
        log("trackSelectServer " + params);
    }

    public static void trackCreateRole(EventParams params) {
        log("trackCreateRole " + params);
    }

    public static void trackRoleLogin(EventParams params) {
        log("trackRoleLogin " + params);
    }

    public static void trackRoleLoginError(EventParams params) {
        log("trackRoleLoginError " + params);
    }

    public static void trackLevelUp(EventParams params) {
        log("trackLevelUp " + params);
    }

    public static void trackPayBegin(EventParams params) {
        log("trackPayBegin " + params);
    }

    public static void trackPayError(EventParams params) {
        log("trackPayError " + params);
    }

    public static void trackPayCancel(EventParams params) {
        log("trackPayCancel " + params);
    }

    public static void trackPayEnd(EventParams params) {
        log("trackPayEnd " + params);
    }

    /** Follows the activity in front, and reads the answer to a permission request when it resumes. */
    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity resumed) {
            activity = resumed;
            if (pendingCallback != null) {
                InnerPermissionCallback callback = pendingCallback;
                pendingCallback = null;
                callback.onResult(hasPermission(pendingPermissions));
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity started) {}

        @Override
        public void onActivityPaused(Activity paused) {}

        @Override
        public void onActivityStopped(Activity stopped) {}

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity destroyed) {}
    }
}
