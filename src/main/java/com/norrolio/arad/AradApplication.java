/*
 * At startup, creates the package info helper and then fills the static Arad holders before
 * returning from onCreate.
 */
package com.norrolio.arad;

import android.app.Application;

import com.norrolio.arad.utils.DeviceInfo;

/**
 * Application that sets up {@link Arad}.
 */
public class AradApplication extends Application {
    public DeviceInfo deviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        deviceInfo = new DeviceInfo(this);
        Arad.init(this);
    }
}
