/*
 * Hooks into the U8SDK application lifecycle to start analytics and platform services when the app
 * process is created. onProxyCreate runs two initialisers in a fixed order: onHeadline, which
 * starts AppLog only when a per-app flag allows it and only in the main process, then
 * initQ1SDKHotfix, which starts MenderHelper and then Advertiser. Each step catches its own
 * exceptions, so a failure in one is logged and the next still runs. The remaining lifecycle
 * callbacks are empty.
 */
package com.ralvazo.lwsy.rel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.q1.sdk.Advertiser;
import com.q1.sdk.mender.MenderHelper;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;

public class BCSDKApplication implements IApplicationListener {

    private static final String TAG = "LWTag";

    @Override
    public void onProxyAttachBaseContext(Context baseContext) {}

    private void onHeadline()
    {
        Log.d(TAG,"onHeadline!");
        Log.d(TAG,"Brand := " + Build.BRAND + " , Manu := " + Build.MANUFACTURER);
        Application app = U8SDK.getInstance().getApplication();
        try{
            // When Utils.getTeaEnabled reports false, the method returns before any AppLog setup,
            // so no analytics config is built for that app.
            boolean should_init = Utils.getTeaEnabled(app);
            if(!should_init) return;
            // Only initialise in the main process.
            boolean isMainProcess = (app.getPackageName().equals(Utils.getProcessName(app)));
            Log.d(TAG,"equalsRes :" + isMainProcess);
            if(isMainProcess){
                Log.d(TAG,"Headline Sdk Init!");
                Utils.getAppName(app);
                String channel = Utils.getMetaValue(app,"Q1_Pid",1);
                // Concatenating with an empty string turns whatever Utils.getAppID returns into
                // the String that InitConfig takes as its app id.
                String appId =""+Utils.getAppID(app);
                boolean debugMode = false;
                InitConfig config = new InitConfig(appId,channel);
                // debugMode is fixed to false just above, so this always passes 0.
                config.setUriConfig(debugMode?1:0);
                //启用click alert功能
                config.setEnablePlay(true);
                //启用server端abTest功能
                config.setAbEnable(true);
                //启用自动日志收集
                config.setAutoStart(true);
                //打开 SDK 内的运行日志。
                //SDK 会通过您自定义的 Logger 类，返回日志内容。
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String s, Throwable throwable) {
                        Log.d("TeaLog", s, throwable);
                    }
                });
                // AppLog.init runs only after every option is set on config, so the logger and
                // feature switches are in place when the library starts.
                AppLog.init(app, config);
                Log.d(TAG,"Headline AppLog.Init : " + appId + " , " + channel);
            }
        }catch (Exception e){
            Log.e(TAG,"bytedance.applog init failed !" ,e);
        }
    }

    private void initQ1SDKHotfix()
    {
        Application app = U8SDK.getInstance().getApplication();
        try{
            Log.d(TAG,"MenderHelper.init");
            // MenderHelper and Advertiser sit in separate try blocks, so an exception from
            // MenderHelper.init is logged and Advertiser.init is still attempted.
            MenderHelper.init(app);
        }catch (Exception e){
            Log.e(TAG,"MenderHelper.init failed",e );
        }
        try{
            Log.d(TAG,"Advertiser.init");
            Advertiser.getInstance().init(app);
        }catch (Exception e){
            Log.e(TAG,"Advertiser.init failed",e );
        }
    }

    @Override
    public void onProxyCreate() {
        try{
            Log.d(TAG,"On Application Create");
            // onHeadline runs before initQ1SDKHotfix; both catch their own exceptions, so this
            // outer catch only sees errors thrown outside those blocks.
            onHeadline();
            initQ1SDKHotfix();
        }catch (Exception e){
            Log.e(TAG,"OnProxyCreate failed!",e);
        }
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {}
    @Override
    public void onProxyTerminate() {}
}
