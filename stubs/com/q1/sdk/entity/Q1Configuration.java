/* Stand-in for the Q1 platform SDK (no registry serves it): the values the SDK holds for the game. */
package com.q1.sdk.entity;

public class Q1Configuration {
    private final String uuid;
    private final String appId;
    private final String radid;
    private final String rsid;
    private final int environment;
    private final String imei;
    private final String imeiMd5;
    private final int pid;

    public Q1Configuration(String uuid, String appId, String radid, String rsid, int environment, String imei,
                           String imeiMd5, int pid) {
        this.uuid = uuid;
        this.appId = appId;
        this.radid = radid;
        this.rsid = rsid;
        this.environment = environment;
        this.imei = imei;
        this.imeiMd5 = imeiMd5;
        this.pid = pid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getRadid() {
        return radid;
    }

    public String getRsid() {
        return rsid;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getImei() {
        return imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public int getPid() {
        return pid;
    }
}
