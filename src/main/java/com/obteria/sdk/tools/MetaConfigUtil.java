/*
 * Loads a JSON configuration bundled inside the installed app's own package archive and exposes
 * its values through one lazily created shared instance. The constructor opens the archive at the
 * application's sourceDir and finds the first entry whose name starts with
 * META-INF/package_config. It reads that entry fully, then parses it either as Base64-decoded text
 * or as the raw bytes. The typed getters all read that single JSONObject and return a default
 * (null, false or 0) when a key is missing or has the wrong type, so callers cannot tell an absent
 * key from a stored default.
 */
package com.obteria.sdk.tools;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaConfigUtil {
    /**
     * Created once by instance(); later calls reuse it whatever Context they pass.
     */
    private static MetaConfigUtil ysConfig;
    /**
     * Starts as an empty object, so if no entry matches or reading fails, every getter sees an
     * empty config.
     */
    private JSONObject json;

    private MetaConfigUtil(Context context) {
        json = new JSONObject();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Only the first matching entry is read, because of the break after parsing.
                if (entry.getName().startsWith("META-INF/package_config")) {
                    InputStream open = zipFile.getInputStream(entry);
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Copies the entry in 1024-byte chunks until read returns -1 at its end.
                    while (true) {
                        int len = open.read(buffer);
                        if (len == -1)
                            break;
                        bytes.write(buffer, 0, len);
                    }
                    open.close();
                    // The config may be stored Base64-encoded or as plain JSON
                    String result = "";
                    try {
                        byte[] decode = Base64.decode(bytes.toByteArray(), Base64.DEFAULT);
                        result = new String(decode, "UTF8");
                    } catch (Exception e) {
                    }
                    // Decoded text is used only when it starts with { and ends with }; otherwise
                    // the raw bytes are parsed using the platform default charset.
                    if (zipFile!= null && result.startsWith("{") && result.endsWith("}")) {
                        json = new JSONObject(result);
                    } else {
                        json = new JSONObject(bytes.toString());
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // A parse failure leaves json as the empty object set at the start of the constructor.
            LogUtils.e(34, "MetaConfig:json格式错误>>>>");
            e.printStackTrace();
        } finally {
            if (zipFile!= null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * The archive is scanned only on the first call, and the Context passed to any later call is
     * ignored.
     */
    public static MetaConfigUtil instance(Context context) {
        if (ysConfig == null) {
            synchronized (MetaConfigUtil.class) {
                if (ysConfig == null)
                    ysConfig = new MetaConfigUtil(context);
            }
        }
        return ysConfig;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Returns null for a missing key; per org.json, non-string values are converted to their
     * string form.
     */
    public String getString(String key) {
        String result = null;
        try {
            result = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        try {
            result = json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Per org.json, numeric strings are coerced, so a stored "42" gives 42, while anything
     * unparseable gives 0.
     */
    public int getInt(String key) {
        int result = 0;
        try {
            result = json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public double getDouble(String key) {
        double result = 0;
        try {
            result = json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getLong(String key) {
        long result = 0L;
        try {
            result = json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
