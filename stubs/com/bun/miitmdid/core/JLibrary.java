/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, a native vendor library that can't be had here):
 * its entry, which on a device loads the native library. Nothing to load here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
