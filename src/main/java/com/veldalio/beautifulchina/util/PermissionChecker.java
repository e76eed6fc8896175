/*
 * Tells whether any permission in a set is denied, checked through ContextCompat against the
 * application context.
 */
package com.veldalio.beautifulchina.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionChecker {

    private final Context mContext;

    public PermissionChecker(Context context) {
        // The application context is kept, so the checker does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; with no arguments, nothing is lacking.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
