/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, a native vendor library that can't be had here):
 * the direct entry, the same as MdidSdkHelper's.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
