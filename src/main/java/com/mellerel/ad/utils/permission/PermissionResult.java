/*
 * Immutable pair of a permission name and whether it was granted, as PermissionManager reports
 * them, with a readable toString.
 */
package com.mellerel.ad.utils.permission;

/** Outcome for one permission. */
public class PermissionResult {

    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString() {
        // For example: PermissionResult{permission=android.permission.CAMERA, granted=true}.
        return "PermissionResult{permission=" + permission + ", granted=" + granted + "}";
    }
}
