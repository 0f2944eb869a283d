/*
 * Launch screen that shows an optional full-screen background, starts the Q1 platform SDK and
 * waits for privacy consent before opening MainActivity. onCreate reads the SDK environment from
 * manifest metadata into the static MainActivity.Q1SDK_ENVIRONMENT and passes it, with mCallback,
 * to Q1SdkHelper.init. Agreeing, whether through the SDK callback or the channel privacy policy,
 * starts MainActivity and finishes this activity. Refusing shows a dialog whose positive button
 * ends the process and whose negative button reopens the channel policy. That cycle repeats until
 * the user agrees or exits.
 */
package com.ralvazo.lwsy.rel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends Activity {

    private String LWTag = "LWTag";
    private ImageView bgView = null;

    /**
     * Receives the consent result that Q1SdkHelper.init hands to the SDK; the super call runs
     * first so DefaultCallback's handling happens before this branch.
     */
    private Q1Callback mCallback = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);


            Log.d(LWTag, "onAgreePriCallback isAgree:" + isAgree + ",is officical" +  LauncherActivity.this.isOfficial());
            if (isAgree) {
                Log.d(LWTag, "isAgree initGame:");
                initGame();
                // Finishing right after startActivity removes the launcher from the back stack, so
                // Back from the game does not land here again.
                finish();

            } else {
                Log.d(LWTag, "refuse" + isAgree);
                ShowRefusePolicy();

            }
        }
    };

    /**
     * Called on the first refusal and again from onRefused below, so each refusal of the channel
     * policy shows a fresh copy of this dialog.
     */
    private void ShowRefusePolicy() {
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("是否退出游戏？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // System.exit(0) ends the whole process, not only this activity.
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button reopens the channel privacy policy instead of closing
                        // the dialog silently; agreeing there takes the same path as mCallback's
                        // agree branch.
                        Q1PlatformSDK.showChannelPrivacyPolicy(new PrivacyPolicyCallback() {
                            @Override
                            public void onAgreed() {
                                Log.d(LWTag, "isAgree initGame:");
                                initGame();
                                finish();
                            }

                            @Override
                            public void onRefused() {
                                Log.d(LWTag, "ShowRefusePolicy showChannelPrivacyPolicy refuse");
                                ShowRefusePolicy();
                            }
                        });
                    }
                }).create().show();
    }



    private void initGame() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void initQ1Sdk() {
        try {
            // A missing Q1SDK_ENVIRONMENT key writes the default 0. If metadata is absent or the
            // lookup throws, the static field keeps the value it already had.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info != null ? info.metaData : null;
            if (bundle != null) {
                MainActivity.Q1SDK_ENVIRONMENT = bundle.getInt("Q1SDK_ENVIRONMENT", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the metadata read failed, using whatever MainActivity.Q1SDK_ENVIRONMENT
        // holds at that point.
        Q1SdkHelper.init(LauncherActivity.this, MainActivity.Q1SDK_ENVIRONMENT, mCallback);
    }

    private boolean isOfficial() {
        Bundle metaData = null;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = (applicationInfo != null) ? applicationInfo.metaData : null;
        } catch (Exception e) {
            Log.d(LWTag, "get Q1SDK Type Exception");
            e.printStackTrace();
        }

        // Only an explicit integer 1 counts as official. A missing key reads as -1, and missing
        // metadata or a failed lookup returns false.
        return metaData != null && metaData.getInt("Q1SDK_OFFICIAL", -1) == 1;
    }

    private void showBg() {
        // The guard keeps the background from being added to the content view twice.
        if (bgView != null) {
            return;
        }
        // getIdentifier returns 0 when the package has no drawable named bg_launchactivity; in
        // that case no background view is created.
        int drawableId = getResources().getIdentifier("bg_launchactivity", "drawable", getPackageName());
        if (drawableId == 0) {
            return;
        }
        bgView = new ImageView(this);
        bgView.setBackgroundResource(drawableId);
        DisplayMetrics dm = bgView.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The view is made 100 px larger than the screen in each dimension and centered, so for
        // example a 1080x1920 display gives a 1180x2020 view that reaches past every edge.
        params.width = dm.widthPixels + 100;
        params.height = dm.heightPixels + 100;
        Log.d(LWTag, "ShowSplash  width:" + params.width + " height:" + params.height);
        addContentView(bgView, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LWTag, "LauncherActivity onCreate");

        // This flag means an existing task was brought forward rather than freshly launched, so
        // showBg and initQ1Sdk are skipped and the SDK is not initialised again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d(LWTag, "LauncherActivity onCreate is system open?");
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed
            // activity.
            finish();
            return;
        }

        showBg();
        initQ1Sdk();
    }

    /**
     * 可选调用方法之：申请权限
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     */
    public void requestPermission(int requestCode, String... permissions) {
        // Collects only permissions not yet granted. The list is created lazily, so when every
        // permission is already granted nothing is allocated and the method returns without asking
        // the system.
        List<String> requestList = null;
        for (String permission : permissions) {
            if (!Utils.isGrantPermission(this, permission)) {
                if (requestList == null) {
                    requestList = new ArrayList<>();
                }
                requestList.add(permission);
            }
        }
        if (requestList == null || requestList.isEmpty()) {
            return;
        }
        // Android reports the outcome through the activity's onRequestPermissionsResult, tagged
        // with this requestCode.
        ActivityCompat.requestPermissions(this, requestList.toArray(new String[requestList.size()]), requestCode);
    }

}
