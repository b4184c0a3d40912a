/*
 * Opens the camera on resume, runs a preview into an offscreen texture, and decodes each preview
 * frame as a QR code. The first decoded text stops frame delivery and is passed to handleResult on
 * the UI thread. Between resume and pause the open camera is published in ZxingUtil.camera, so the
 * torch can be switched.
 */
package com.norrolio.l2_zxing;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans QR codes from the camera preview and passes the text to {@link #handleResult}.
 */
public abstract class SimpleCaptureActivity extends FragmentActivity implements Camera.PreviewCallback {
    private Camera camera;

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        try {
            // A texture that is never displayed gives the preview a target, so frames reach
            // onPreviewFrame with nothing drawn on screen.
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        ZxingUtil.camera = camera;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before release, so torch calls after pause find null instead of a released
        // camera.
        ZxingUtil.camera = null;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The reader needs only luminance, which sits in the first width*height bytes of the
            // default preview format. The crop spans the whole frame.
            final String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // After a success no further frames are decoded until the next onResume sets the
            // callback again.
            cam.setPreviewCallback(null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleResult(text);
                }
            });
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        }
    }

    public abstract void handleResult(String result);
}
