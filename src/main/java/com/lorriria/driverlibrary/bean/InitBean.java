package com.lorriria.driverlibrary.bean;

/**
 * 初始化配置：{"url":游戏地址,"data":{"configUrl":{"mode":"html"|"zip","jsonUrl":zip模式的配置},"nativeConfig":{…},"params":游戏参数}}
 */
public class InitBean {
    public String url;
    public DataBean data;

    public static class DataBean {
        public ConfigUrlBean configUrl;
        public NativeConfigBean nativeConfig;
        public String params;
    }

    public static class ConfigUrlBean {
        public String mode;
        public String jsonUrl;
    }
}
