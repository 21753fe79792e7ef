/*
 * Stand-in for the AndPermission library (com.yanzhenjie:permission, not served by a registry here).
 * A runtime request sorts the permissions by what the context already holds and answers onGranted and
 * onDenied with them; it shows no system prompt.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return false;
    }

    public static class Request {
        private final Context context;
        private List<String> permissions = new ArrayList<String>();
        private Action<List<String>> granted, denied;

        Request(Context context) {
            this.context = context;
        }

        public Request runtime() {
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            return this;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> yes = new ArrayList<String>(), no = new ArrayList<String>();
            for (String permission : permissions) {
                (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? yes : no).add(permission);
            }
            if (!yes.isEmpty() && granted != null) granted.onAction(yes);
            if (!no.isEmpty() && denied != null) denied.onAction(no);
        }
    }
}
