/*
 * Holds one permission name together with tip texts and two flags; of these, only the permission
 * is exposed, through getPermission, which PermissionManager reads.
 */
package com.mellerel.ad.utils.permission;

/** One runtime permission to ask for, with its (currently unused) tips and flags. */
public class PermissionRequest {

    private final String permission;
    private final String beforeTip;
    private final String rationalTip;
    private final String missingTip;
    private final boolean directExit;
    private final boolean autoReRequest;

    /**
     * Stores the values as given, without checks.
     */
    public PermissionRequest(String permission, String beforeTip, String rationalTip, String missingTip,
                             boolean directExit, boolean autoReRequest) {
        this.permission = permission;
        this.beforeTip = beforeTip;
        this.rationalTip = rationalTip;
        this.missingTip = missingTip;
        this.directExit = directExit;
        this.autoReRequest = autoReRequest;
    }

    public String getPermission() {
        return permission;
    }
}
