/*
 * Reads the app's own version code from the package manager. It returns 0 when the lookup fails
 * with NameNotFoundException.
 */
package com.norrolio.arad.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed package.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
