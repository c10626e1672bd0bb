package com.mellerel.ad.utils.permission;

import java.util.List;

/** Receives the results of a permission request, in request order. */
public interface PermissionCallback {

    void onResult(List<PermissionResult> results);
}
