/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, a native vendor library that can't be had here).
 * It answers OnSupport at once with this device's ids: the OAID is a random UUID made once and kept in the
 * app's preferences (as a device keeps its own), the VAID and AAID are derived from it with the vendor
 * (the package's first two parts) and the app's package; the UDID is not handed out. Returns 0 (ok).
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_stub", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).commit();
        }
        String pkg = context.getPackageName();
        String[] parts = pkg.split("\\.");
        String vendor = parts.length > 1 ? parts[0] + "." + parts[1] : pkg;
        final String o = oaid;
        final String vaid = uuid(oaid + vendor);
        final String aaid = uuid(oaid + pkg);
        listener.OnSupport(true, new IdSupplier() {
            public String getUDID() {
                return "";
            }

            public String getOAID() {
                return o;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }

            public void shutDown() {
            }
        });
        return 0;
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
