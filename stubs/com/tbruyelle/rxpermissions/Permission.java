// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), not served: the result of one permission.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
