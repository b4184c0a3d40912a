/*
 * Switches the torch on the camera that SimpleCaptureActivity publishes in camera. With no camera
 * open, the call does nothing.
 */
package com.norrolio.l2_zxing;

import android.hardware.Camera;

/**
 * Torch control for the camera opened by SimpleCaptureActivity.
 */
public class ZxingUtil {
    public static Camera camera;

    public static void isLightEnable(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        // true selects torch mode and false turns the flash off. The change takes effect only
        // through setParameters.
        p.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }
}
