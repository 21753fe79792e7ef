package com.lorriria.driverlibrary.bean;

public class NativeConfigBean {
    public boolean showFPS;
    public int fpsLogTime;
    public boolean disableNativeRender;
    public boolean clearCache;
    public long loadingTimeout;
}
