// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), not served: reports the current grant state, shows no dialog.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Never prompts, unlike RxPermissions, which shows the system dialog for ungranted
     * permissions.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.from(permissions).map(p -> new Permission(
                ActivityCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED,
                ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
    }
}
