/*
 * Stand-in for the Egret native engine (org.egret.egretnativeandroid, a native runtime that can't be had
 * here). It runs no game: its root is an empty FrameLayout and initialize() only keeps the URL. It keeps
 * the interfaces the shell registers, so that a start or a test can play the game's part
 * (call("J2N", json), call("LOG", json), call("@onError", msg), call("@onJSError", msg)), and it records
 * what the shell sends back (the shell sends only on "N2J").
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    public static class Config {
        public boolean useCutout;
        public boolean immersiveMode;
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    /** The engine the shell made last. */
    public static EgretNativeAndroid last;

    public final Config config = new Config();
    /** The messages the shell sent, in order. */
    public final List<String> sent = new ArrayList<>();
    /** The URL the engine was started on, null before initialize. */
    public String url;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout root;

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
        last = this;
    }

    /** No GL here: the stand-in needs none. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(message);
    }

    /** Plays the game's part: calls the interface the shell registered under name. */
    public void call(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
