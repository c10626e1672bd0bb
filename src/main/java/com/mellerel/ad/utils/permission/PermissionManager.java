/*
 * Checks each requested permission, asks the Activity for the missing ones, and later reports one
 * result per request in the original order. request() stores a Pending entry under a fresh request
 * code. The hosting Activity has to pass its onRequestPermissionsResult call on to this
 * singleton's method, which removes the entry and merges the system's answers with the permissions
 * already granted. When nothing is missing, or the context is not an Activity, the callback is
 * answered at once.
 */
package com.mellerel.ad.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Asks for runtime permissions and reports the results in request order. */
public final class PermissionManager {

    private static final int FIRST_REQUEST_CODE = 0x5A00;

    private static PermissionManager instance;

    /**
     * Maps each request code to the callback and state still waiting for the system's answer;
     * entries are removed on delivery, so a repeated or unknown code is ignored.
     */
    private final Map<Integer, Pending> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void request(Context ctx, List<PermissionRequest> requests, PermissionCallback callback) {
        // The list is copied, so later changes by the caller cannot alter the results; a null list
        // gives an empty result list.
        List<PermissionRequest> all = requests != null ? new ArrayList<>(requests) : new ArrayList<PermissionRequest>();
        Set<String> granted = new HashSet<>();
        List<String> missing = new ArrayList<>();
        for (PermissionRequest request : all) {
            String permission = request.getPermission();
            // ctx must be non-null here.
            if (ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // With a context that is not an Activity, missing permissions are never asked for and are
        // reported as denied.
        if (!missing.isEmpty() && ctx instanceof Activity) {
            int requestCode;
            synchronized (this) {
                // Allocation and registration share the lock that removal uses, so each code maps
                // to exactly one entry.
                requestCode = nextRequestCode++;
                pending.put(requestCode, new Pending(callback, all, granted));
            }
            ((Activity) ctx).requestPermissions(missing.toArray(new String[0]), requestCode);
            return;
        }
        // Everything granted, or no Activity to ask through: report at once.
        deliver(callback, all, granted, null, null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Pending entry;
        synchronized (this) {
            entry = pending.remove(requestCode);
        }
        if (entry == null) {
            return;
        }
        deliver(entry.callback, entry.requests, entry.granted, permissions, grantResults);
    }

    private static void deliver(PermissionCallback callback, List<PermissionRequest> requests, Set<String> granted,
                                String[] permissions, int[] grantResults) {
        if (callback == null) {
            return;
        }
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionRequest request : requests) {
            String permission = request.getPermission();
            // Granted before asking, or granted by the system now; a permission listed twice, e.g.
            // [CAMERA, CAMERA], gets the same answer both times.
            boolean ok = granted.contains(permission) || isGranted(permission, permissions, grantResults);
            results.add(new PermissionResult(permission, ok));
        }
        callback.onResult(results);
    }

    private static boolean isGranted(String permission, String[] permissions, int[] grantResults) {
        // Null arrays, as on the immediate path in request(), mean not granted, and so does a
        // permission absent from the arrays.
        if (permissions == null || grantResults == null) {
            return false;
        }
        // Bounded by both lengths, so arrays of unequal length cannot be indexed past either one;
        // the first match decides.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i] != null && permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Holds what request() saved for one outstanding request code.
     */
    private static final class Pending {
        final PermissionCallback callback;
        final List<PermissionRequest> requests;
        final Set<String> granted;

        Pending(PermissionCallback callback, List<PermissionRequest> requests, Set<String> granted) {
            this.callback = callback;
            this.requests = requests;
            this.granted = granted;
        }
    }
}
