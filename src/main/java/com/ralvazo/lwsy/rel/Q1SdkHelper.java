/*
 * Static facade over Q1PlatformSDK that game code calls for configuration values, lifecycle
 * forwarding, permissions, account actions, payment and event tracking. Most methods pass their
 * arguments straight through. The ones that do work turn flat arguments into PayParams or
 * EventParams objects, and the four payment-tracking calls also pack order details into a
 * semicolon-separated extra string through wrapperPayExtra. LauncherActivity calls init with an
 * Activity, the environment read from manifest metadata and its consent callback. The
 * configuration getters fetch Q1PlatformSDK.getConfiguration on every call, so nothing is cached
 * in this class.
 */
package com.ralvazo.lwsy.rel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

public class Q1SdkHelper {

    private static final String TAG = "Q1SdkHelper";

    private static final String FILE_NAME_PROPERTIES = "longwu.properties";

    /**
     * 冰川sdk
     */
    private static final int SDK_TYPE_GLACIER = 1;
    /**
     * 马甲sdk
     */
    private static final int SDK_TYPE_VEST = 2;
    /**
     * 渠道sdk
     */
    private static final int SDK_TYPE_CHANNEL = 3;

    /**
     * Each getter below calls this again rather than holding a reference, so each one reads from
     * whatever configuration object the SDK returns at that moment.
     */
    public static Q1Configuration getConfiguration() {
        return Q1PlatformSDK.getConfiguration();
    }


    public static String getUuid() {
        return getConfiguration().getUuid();
    }

    public static String getAppId() {
        return getConfiguration().getAppId();
    }

    public static String getRadid() {
        return getConfiguration().getRadid();
    }

    public static String getRsid() {
        return getConfiguration().getRsid();
    }

    public static int getEnvironment() {
        return getConfiguration().getEnvironment();
    }

    public static String getImeiMd5() {
        return getConfiguration().getImeiMd5();
    }

    public static String getImei() {
        return getConfiguration().getImei();
    }

    public static String getPid() {
        // Appending an empty string converts whatever getPid returns into a String, unlike the
        // other getters, which pass values through unchanged.
        return getConfiguration().getPid() + "";
    }

    /**
     * radid and rsid are set together in one call; getRadid and getRsid read them back through the
     * configuration.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    public static String getModel() {
        return Q1PlatformSDK.getModel();
    }

    public static String getAndroidId() {
        return Q1PlatformSDK.getAndroidId();
    }

    public static void setEnvironment(int env) {
        Q1PlatformSDK.setEnvironment(env);
    }


    /**
     * Always configures the SDK as the Glacier type with logcat output enabled. The environment
     * and the callback are the only values the caller controls.
     */
    public static void init(Activity activity, int environment, Q1Callback callback) {
        Q1PlatformSDK.init(activity, new SdkConfig.Builder()
                .sdkType(SdkTypeEnum.Glacier)
                .environment(environment)
                .logcat(true)
                .callback(callback)
                .build());
    }

    /**
     * This and the window and lifecycle methods down to onActivityResult each forward one
     * hosting-activity callback. Call each from the matching Activity method so the SDK sees
     * events in the same order the activity does.
     */
    public static void onAttachedToWindow() {
        Q1PlatformSDK.onAttachedToWindow();
    }

    /**
     * Each permission helper delegates to the SDK, which reports the result through the given
     * callback rather than a return value.
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback){
        Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }
    public static void requestRecordPermissionIfNeed(PermissionCallback callback){
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback){
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback){
        Q1PlatformSDK.requestPermissions(permissions, callback);
    }
    /**
     * hasRefusalPermission and hasPermission return the SDK's answer directly; hasPermission takes
     * varargs, so several permissions can be checked in one call.
     */
    public static boolean hasRefusalPermission(String permission){
        return Q1PlatformSDK.hasRefusalPermission(permission);
    }

    public static boolean hasPermission(String... permissions){
        return Q1PlatformSDK.hasPermission(permissions);
    }

    /**
     * The requestCode given here comes back through onActivityResult below, which must be
     * forwarded for the SDK to see it.
     */
    public static void openPermissionSetting(int requestCode){
        Q1PlatformSDK.openPermissionSetting(requestCode);
    }

    public static void onDetachedFromWindow() {
        Q1PlatformSDK.onDetachedFromWindow();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void onStart() {
        Q1PlatformSDK.onStart();
    }

    public static void onResume() {
        Q1PlatformSDK.onResume();
    }

    public static void onPause() {
        Q1PlatformSDK.onPause();
    }

    public static void onStop() {
        Q1PlatformSDK.onStop();
    }

    public static void onDestroy() {
        Q1PlatformSDK.onDestroy();
    }

    /**
     * Forward from the activity's onActivityResult with the same three values so results of
     * SDK-started screens reach the SDK.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The account actions from here to logout return nothing; this class gives no result for them.
     */
    public static void login() {
        Q1PlatformSDK.login();
    }

    public static void switchAccount() {
        Q1PlatformSDK.switchAccount();
    }

    public static void register() {
        Q1PlatformSDK.register();
    }
    public static void logout() {
        Q1PlatformSDK.logout();
    }

    public static void showPrivacyPolicyView() {
        Q1PlatformSDK.showPrivacyPolicyView();
    }

    public static void showAgeUi() {
        Q1PlatformSDK.showAgeUi();
    }

    public static void closeAgeUi() {
        Q1PlatformSDK.closeAgeUi();
    }

    /**
     * Copies the flat arguments one-to-one into a PayParams. money stays a String and serverId an
     * int, matching the field types the assignments below use.
     */
    public static void pay(int serverId, String roleId, String userId, String orderNo, String money, String orderItem, String orderSign, String currencyType) {
        PayParams params = new PayParams();
        params.serverId = serverId;
        params.orderItem = orderItem;
        params.money = money;
        params.roleId = roleId;
        params.userId = userId;
        params.orderNo = orderNo;
        params.orderSign = orderSign;
        params.currencyType = currencyType;
        Q1PlatformSDK.pay(params);
    }

    /**
     * Calls Q1PlatformSDK.authentication without using its argument.
     */
    public static void idAuth(boolean showPrivacyPolicy) {
        Q1PlatformSDK.authentication();
    }

    public static int getIdAuth() {
        return Q1PlatformSDK.getIdAuth();
    }

    /**
     * Any nonzero value from getIdAuth counts as authenticated, so 0 gives false and 1 or 2 give
     * true.
     */
    public static boolean isIdAuth() {
        return getIdAuth() != 0;
    }

    public static boolean isSimulator() {
        return Q1PlatformSDK.isSimulator();
    }

    public static void openLink(String url, boolean useInternalBrowser) {
        Q1PlatformSDK.openLink(url, useInternalBrowser);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Q1PlatformSDK.showChannelPrivacyPolicy(callback);
    }

    /**
     * 事件统计，用户行为统计
     *
     * @param serverId 区服id
     * @param roleId   角色id
     * @param roleName 角色名
     * @param roleLevel 角色等级
     * @param action   事件类型
     * @param extra    附加信息
     */
    public static void trackUserEvent(int serverId, String userId, String roleId, String roleName, int roleLevel, String action, String extra) {
        // Every argument, including userId, goes into a single EventParams built in one chain.
        Q1PlatformSDK.trackUserEvent(new EventParams.Builder().userId(userId).serverId(serverId).roleId(roleId).roleName(roleName).roleLevel(roleLevel).action(action).extra(extra).build());
    }

    public static void trackStartEvent(String action, String message) {
        // Three update actions go to dedicated SDK calls that add a msg= prefix. Any other action
        // becomes a generic start event whose extra is the message without a prefix. A null action
        // throws NullPointerException, because a switch on a String calls hashCode on it.
        switch (action) {
            case "updateBegin"://更新
                trackUpdateBegin(message);
                break;
            case "updateEnd"://更新完成
                trackUpdateEnd(message);
                break;
            case "updateError"://更新失败
                trackUpdateError(message);
                break;
            default:
                Q1PlatformSDK.trackStartEvent(new EventParams.Builder().action(action).extra(message).build());
                break;
        }
    }

    public static void trackUpdateBegin(String message) {
        // Prefixes the message, so "timeout" is sent as "msg=timeout" and a null message as
        // "msg=null". trackUpdateEnd and trackUpdateError below use the same prefix.
        Q1PlatformSDK.trackUpdateBegin("msg=" + message);
    }


    public static void trackUpdateEnd(String message) {
        Q1PlatformSDK.trackUpdateEnd("msg=" + message);
    }

    public static void trackUpdateError(String message) {
        Q1PlatformSDK.trackUpdateError("msg=" + message);
    }

    /**
     * 登录统计，登录游客账号成功
     *
     * @param userId 登录的用户编号
     */
    public static void trackUserLogin(String userId) {
        // Only userId is set, so other EventParams fields keep whatever defaults the builder gives
        // them.
        Q1PlatformSDK.trackUserLogin(new EventParams.Builder().userId(userId).build());
    }

    /**
     * 登录统计，登录游客账号失败
     *
     * @param userId 登录的用户编号
     * @param message 失败消息
     */
    public static void trackUserLoginError(String userId, String message) {
        // The failure text goes into extra with the same msg= prefix used by the update calls and
        // wrapperPayExtra.
        Q1PlatformSDK.trackUserLoginError(new EventParams.Builder().userId(userId).extra("msg=" + message).build());
    }

    /**
     * 登录统计，SDK的用户登录成功
     *
     * @param userId 登录的用户编号
     */
    public static void trackSdkLogin(String userId) {
        Q1PlatformSDK.trackSdkLogin(new EventParams.Builder().userId(userId).build());
    }

    /**
     * 登录统计，SDK的用户登录失败
     *
     * @param message 失败消息
     */
    public static void trackSdkLoginError(String message) {
        // Carries only the message, since a failed SDK login has no user id to report.
        Q1PlatformSDK.trackSdkLoginError(new EventParams.Builder().extra("msg=" + message).build());
    }

    /**
     *选区统计
     * @param serverId 选择的区服id
     * @param userId  游客用户id
     */
    public static void trackSelectServer(int serverId, String userId) {
        // Only userId and serverId are set for server selection.
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder().userId(userId).serverId(serverId).build());
    }

    /**
     * 角色创建统计
     *
     * @param serverId 区服id
     * @param userId  游客用户id
     * @param roleId   角色id
     * @param roleName 角色名
     * @param roleLevel 角色等级
     */
    public static void trackCreateRole(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        // Create-role, role-login and level-up events carry the same five fields; role-login-error
        // adds a prefixed message in extra.
        Q1PlatformSDK.trackCreateRole(new EventParams.Builder().userId(userId).roleId(roleId).serverId(serverId).roleName(roleName).roleLevel(roleLevel).build());
    }

    /**
     * 角色登录统计
     *
     * @param serverId 区服id
     * @param userId  游客用户id
     * @param roleId   角色id
     * @param roleName 角色名
     * @param roleLevel 角色等级
     */
    public static void trackRoleLogin(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().userId(userId).roleId(roleId).serverId(serverId).roleName(roleName).roleLevel(roleLevel).build());
    }

    /**
     * 角色登录失败统计
     *
     * @param serverId 区服id
     * @param userId   游客用户id
     * @param roleId   角色id
     * @param roleName 角色名
     * @param roleLevel 角色等级
     * @param message  失败消息
     */
    public static void trackRoleLoginError(int serverId, String userId, String roleId, String roleName, int roleLevel, String message) {
        Q1PlatformSDK.trackRoleLoginError(new EventParams.Builder().serverId(serverId).userId(userId).roleId(roleId).roleName(roleName).roleLevel(roleLevel).extra("msg=" + message).build());
    }

    /**
     * 角色升级统计
     *
     * @param serverId 区服id
     * @param userId 游客用户id
     * @param roleId   角色id
     * @param roleName 角色名
     * @param roleLevel 角色等级
     */
    public static void trackLevelUp(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackLevelUp(new EventParams.Builder().serverId(serverId).userId(userId).roleId(roleId).roleName(roleName).roleLevel(roleLevel).build());
    }

    /**
     * 支付开始统计
     *
     * @param serverId     区服id
     * @param userId       游客用户id
     * @param amount       金额数
     * @param roleId       角色id
     * @param roleName     角色名
     * @param roleLevel     角色等级
     * @param orderNo       订单号
     * @param orderItem     订单物品标识
     * @param orderSign     订单签名
     * @param payType       支付类型
     */
    public static void trackPayBegin(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel,
                                     String orderNo, String orderItem, String orderSign, String payType) {
        // orderItem and orderSign have no setter of their own in this chain, so they reach the SDK
        // only inside this extra string. amount, orderNo and payType are both set directly and
        // repeated in extra.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, payType, amount, serverId);
        Q1PlatformSDK.trackPayBegin(new EventParams.Builder().serverId(serverId).userId(userId).amount(amount)
                .roleId(roleId).roleName(roleName).roleLevel(roleLevel).orderNo(orderNo).payCurrencyType(payType).extra(extra).build());
    }

    /**
     * 支付失败统计
     *
     * @param serverId     区服id
     * @param userId       游客用户id
     * @param amount       金额数
     * @param roleId       角色id
     * @param roleName     角色名
     * @param roleLevel     角色等级
     * @param orderNo       订单号
     * @param orderItem     订单物品标识
     * @param orderSign     订单签名
     * @param payType       支付类型
     * @param message      错误消息
     */
    public static void trackPayError(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel,
                                     String orderNo, String orderItem, String orderSign, String payType, String message) {
        // Uses the overload that takes message, so the extra ends with a ;msg= part whenever the
        // message is non-empty.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, payType, amount, serverId, message);
        Q1PlatformSDK.trackPayError(new EventParams.Builder().serverId(serverId).userId(userId).amount(amount)
                .roleId(roleId).roleName(roleName).roleLevel(roleLevel).orderNo(orderNo).payCurrencyType(payType).extra(extra).build());
    }

    /**
     * 用户取消支付统计
     *
     * @param serverId     区服id
     * @param userId      游客用户id
     * @param amount       金额数
     * @param roleId       角色id
     * @param roleName     角色名
     * @param roleLevel     角色等级
     * @param orderNo       订单号
     * @param orderItem     订单物品标识
     * @param orderSign     订单签名
     * @param payType       支付类型
     */
    public static void trackPayCancel(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel,
                                      String orderNo, String orderItem, String orderSign, String payType) {
        // Same fields and extra as trackPayBegin; only the SDK event differs.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, payType, amount, serverId);
        Q1PlatformSDK.trackPayCancel(new EventParams.Builder().serverId(serverId).userId(userId).amount(amount)
                .roleId(roleId).roleName(roleName).roleLevel(roleLevel).orderNo(orderNo).payCurrencyType(payType).extra(extra).build());
    }

    /**
     * 支付成功统计
     *
     * @param serverId     区服id
     * @param userId      游客用户id
     * @param amount       金额数
     * @param roleId       角色id
     * @param roleName     角色名
     * @param roleLevel     角色等级
     * @param orderNo       订单号
     * @param orderItem     订单物品标识
     * @param orderSign     订单签名
     * @param payType       支付类型
     */
    public static void trackPayEnd(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel,
                                   String orderNo, String orderItem, String orderSign, String payType) {
        // Same fields and extra as trackPayBegin, sent as the successful-payment event.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, payType, amount, serverId);
        Q1PlatformSDK.trackPayEnd(new EventParams.Builder().serverId(serverId).userId(userId).amount(amount)
                .roleId(roleId).roleName(roleName).roleLevel(roleLevel).orderNo(orderNo).payCurrencyType(payType).extra(extra).build());
    }

    /**
     * Passes an empty message, which the full overload skips, so the result ends at the money
     * pair.
     */
    public static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String payType, String money, int serverId) {
        return wrapperPayExtra(orderNo, orderItem, orderSign, payType, money, serverId, "");
    }

    /**
     * Writes key=value pairs in a fixed order, with payType stored under the key currencyType. For
     * example orderNo A1, orderItem gem, orderSign s, payType CNY, money 6, serverId 3 and message
     * fail give orderNo=A1;orderItem=gem;orderSign=s;currencyType=CNY;serverId=3;money=6;msg=fail.
     */
    public static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String payType, String money, int serverId, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("orderNo=" + orderNo + ";");
        sb.append("orderItem=" + orderItem + ";");
        sb.append("orderSign=" + orderSign + ";");
        sb.append("currencyType=" + payType + ";");
        sb.append("serverId=" + serverId + ";");
        // money is written without a trailing semicolon, so the separator before msg is added
        // together with it below. A null or empty message leaves money as the last pair.
        sb.append("money=" + money);
        if (!TextUtils.isEmpty(message)) {
            sb.append(";msg=" + message);
        }
        return sb.toString();
    }

}
