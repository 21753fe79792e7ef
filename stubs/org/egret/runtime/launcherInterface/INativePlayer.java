/*
 * Stand-in for the Egret native runtime's launcher interface (a native engine that can't be had here):
 * only the callback type that the shell registers with EgretNativeAndroid.setExternalInterface.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
