/*
 * Collects runtime permissions and asks only for those not yet granted, in one request under
 * REQUEST_CODE_PERMISSIONS. getInstance returns a new helper each time, so permissions added to
 * one helper are not seen by another. addPermissions returns the helper for chaining, and
 * requestPermissions ends the chain.
 */
package com.alnevia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：只申请尚未授予的权限
 */
public class PermissionHelper {
    public static final int REQUEST_CODE_PERMISSIONS = 0x100;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper getInstance(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper addPermissions(String[] permissionArray) {
        for (String permission : permissionArray) {
            // Duplicates are dropped, so a permission passed twice is requested once.
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already granted, no request is made, so no result callback
        // arrives for REQUEST_CODE_PERMISSIONS.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
                    REQUEST_CODE_PERMISSIONS);
        }
    }
}
