package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 初始化时上报的设备信息
 */
public class DeviceBean {
    private String oaid;
    @SerializedName("channel_ad_id")
    private int channelId;
    @SerializedName("random_id")
    private String randomId;
    private String imei;
    private String mac;
    private String brand;
    private String model;
    @SerializedName("net_type")
    private String netType;
    @SerializedName("game_version")
    private String gameVersion;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("os_version")
    private String osVersion;
    private String phone;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
