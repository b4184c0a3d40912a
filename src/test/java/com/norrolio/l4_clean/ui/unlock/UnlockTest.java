/*
 * Covers the unlock flow through the QR scanner, the manual code screen and the unlocking progress
 * screen. The scanner and manual screens take an int extra "key". With 0 they lead on to
 * UnlockingActivity with an imei extra. With 3 they return the code to the caller instead: the
 * scanner answers with result 33, and the manual screen answers with 34, which the scanner relays
 * as 33. The unlocking tests advance the main looper clock past the countdown or let the server
 * push success, failure or a lock, then check toasts, preferences and the ride panel on
 * MainActivity.
 */
package com.norrolio.l4_clean.ui.unlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrolio.arad.Arad;
import com.norrolio.l2_zxing.ZxingUtil;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.ui.help.HelpWarningActivity;
import com.norrolio.l4_clean.ui.main.MainActivity;
import com.norrolio.l4_clean.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Unlocking a bike: a scanned QR frame, a typed code, the unlocking progress and its outcomes. */
public class UnlockTest extends AppTestBase {
    /**
     * Its last six characters, 000001, are what the screens show as the bike code.
     */
    static final String IMEI = "110201611000001";

    /**
     * Signs in and grants the camera permission before building MainActivity, so scanning is
     * allowed and the ride panel can later appear there.
     */
    MainActivity main() {
        login("13800000001", 3, true, "10");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Renders text as a QR code the size of the camera preview and feeds it to the camera as one
     * NV21 preview frame. The first width×height bytes form the luma plane: byte i is pixel (i %
     * width, i / width), set to 0 for a dark module and 255 for a light one. The chroma half-plane
     * after it stays zero. For example, a 640×480 preview gives a 460800-byte buffer, of which
     * 307200 bytes are luma.
     */
    static void frame(String text) throws Exception {
        Camera.Size s = ZxingUtil.camera.getParameters().getPreviewSize();
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s.width, s.height);
        byte[] nv21 = new byte[s.width * s.height * 3 / 2];
        for (int i = 0; i < s.width * s.height; i++) nv21[i] = (byte) (m.get(i % s.width, i / s.width) ? 0 : 255);
        shadowOf(ZxingUtil.camera).invokePreviewCallback(nv21);
    }

    static Intent key(int key) {
        return new Intent(app(), ScanUnlockActivity.class).putExtra("key", key);
    }

    static Intent imei(String imei) {
        return new Intent(app(), UnlockingActivity.class).putExtra("imei", imei);
    }

    @Test
    public void scanFromMainOpensUnlocking() throws Exception {
        MainActivity main = main();
        click(main, R.id.rl_main_scan);
        Intent i = shadowOf(main).getNextStartedActivity();
        ScanUnlockActivity bad = open(ScanUnlockActivity.class, i);
        // A payload that is not taken as a bike code shows the invalid-code toast and finishes the
        // scanner, so a second scanner is built from the same intent for the rest of the test.
        frame("12345");
        assertEquals("无效的二维码", toast());
        assertTrue(bad.isFinishing());
        ScanUnlockActivity scan = open(ScanUnlockActivity.class, i);
        // Each click on the flashlight control switches the camera's flash mode between torch and
        // off.
        click(scan, R.id.ll_scan_unlock_flashlight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ZxingUtil.camera.getParameters().getFlashMode());
        click(scan, R.id.ll_scan_unlock_flashlight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ZxingUtil.camera.getParameters().getFlashMode());
        click(scan, R.id.diy_toolbar_iv_help);
        assertNotNull(scan.getSupportFragmentManager().findFragmentByTag("pageDialog"));
        // A URL whose query is the IMEI is accepted; the part after '?' becomes the imei extra of
        // UnlockingActivity, and the scanner finishes.
        frame("https://bike.example/b?" + IMEI);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(UnlockingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IMEI, next.getStringExtra("imei"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanForReportReturnsCode() throws Exception {
        HelpWarningActivity help = Robolectric.buildActivity(HelpWarningActivity.class).setup().get();
        click(help, R.id.ll_help_scan_QR);
        ScanUnlockActivity scan = open(ScanUnlockActivity.class, shadowOf(help).getNextStartedActivity());
        // In mode 3 a bare IMEI is accepted and returned with result code 33 instead of opening
        // UnlockingActivity.
        frame(IMEI);
        assertEquals(33, shadowOf(scan).getResultCode());
        shadowOf(help).receiveResult(key(3), 33, shadowOf(scan).getResultIntent());
        // The help screen keeps only the last six digits of 110201611000001.
        assertEquals("000001", text(help.getWindow().getDecorView(), R.id.tv_help_imei_code));
    }

    @Test
    public void manualCodeOpensUnlocking() {
        ScanUnlockActivity scan = open(ScanUnlockActivity.class, key(0));
        // In mode 0 the scanner finishes as soon as it hands over to the manual screen.
        click(scan, R.id.ll_scan_unlock_manual);
        assertTrue(scan.isFinishing());
        ManualUnlockActivity manual = open(ManualUnlockActivity.class, shadowOf(scan).getNextStartedActivity());
        click(manual, R.id.iv_manual_unlock_flashlight);
        // The flashlight state is read from the drawable resource the icon was created from.
        assertEquals(R.drawable.icon_flashlight_on, shadowOf(manual.ivManualUnlockFlashlight.getDrawable()).getCreatedFromResId());
        click(manual, R.id.iv_manual_unlock_flashlight);
        assertEquals(R.drawable.icon_flashlight_off, shadowOf(manual.ivManualUnlockFlashlight.getDrawable()).getCreatedFromResId());
        ((EditText) manual.findViewById(R.id.et_manual_unlock)).setText("000002");
        // Six typed characters fill the six code cells, the sixth showing "2", and at once start
        // UnlockingActivity. The IMEI passed is the prefix 110201611 followed by the typed 000002.
        assertEquals("2", text(manual.getWindow().getDecorView(), R.id.tv_manual_unlock_6));
        assertEquals("110201611000002", shadowOf(manual).getNextStartedActivity().getStringExtra("imei"));
        // The manual screen finishes on an Unlock event from the bus, not when it starts
        // UnlockingActivity.
        Arad.bus.post(new EventModel.Unlock());
        assertTrue(manual.isFinishing());
    }

    @Test
    public void manualCodeTakesSixCharacters() {
        ManualUnlockActivity manual = open(ManualUnlockActivity.class, new Intent(app(), ManualUnlockActivity.class).putExtra("key", 0));
        EditText et = manual.findViewById(R.id.et_manual_unlock);
        et.setText("000002");
        // A seventh character is rejected, so the text stays at six characters and the sixth cell
        // is unchanged.
        et.append("3");
        assertEquals("000002", et.getText().toString());
        assertEquals("2", text(manual.getWindow().getDecorView(), R.id.tv_manual_unlock_6));
    }

    @Test
    public void manualCodeForReportRelaysResult() {
        ScanUnlockActivity scan = open(ScanUnlockActivity.class, key(3));
        click(scan, R.id.ll_scan_unlock_manual);
        // In mode 3 the scanner stays open, because it has to relay the manual screen's result.
        assertFalse(scan.isFinishing());
        Intent req = shadowOf(scan).getNextStartedActivity();
        ManualUnlockActivity manual = open(ManualUnlockActivity.class, req);
        EditText et = manual.findViewById(R.id.et_manual_unlock);
        // Five characters neither finish the screen nor start any activity.
        et.setText("12345");
        assertFalse(manual.isFinishing());
        assertNull(shadowOf(manual).getNextStartedActivity());
        et.setText("123456");
        assertEquals(34, shadowOf(manual).getResultCode());
        // The manual screen's result 34 is turned by the scanner into its own result 33, carrying
        // the code extra.
        shadowOf(scan).receiveResult(req, 34, shadowOf(manual).getResultIntent());
        assertEquals(33, shadowOf(scan).getResultCode());
        assertEquals("123456", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void unlockingShowsRide() {
        MainActivity main = main();
        UnlockingActivity u = open(UnlockingActivity.class, imei(IMEI));
        await(() -> u.proUnlockingHor.getProgress() > 0);
        // Once progress has started, advancing the clock 16 seconds runs the countdown to its end
        // so the success state appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        await(() -> u.ivUnlocking.getVisibility() == View.VISIBLE);
        assertEquals("请尽情享受时光单车之旅！", u.tvUnlocking.getText().toString());
        assertEquals(IMEI, Arad.preferences.getString("useImei"));
        assertEquals(IMEI, server.trip(Arad.preferences.getString("trip_id")).get("imei"));
        // Two more seconds let the screen close itself, after which MainActivity shows the ride
        // panel with bike code 000001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(u.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_use).getVisibility());
        assertEquals("000001", text(main.getWindow().getDecorView(), R.id.tv_main_use_imei));
    }

    @Test
    public void leavingEarlyThenPushedSuccessStartsRide() {
        MainActivity main = main();
        ActivityController<UnlockingActivity> c = Robolectric.buildActivity(UnlockingActivity.class, imei(IMEI)).setup();
        await(() -> c.get().proUnlockingHor.getProgress() > 0);
        // The screen is torn down mid-unlock; a success the server pushes afterwards must still
        // start the ride, with a toast.
        c.pause().stop().destroy();
        server.unlockSuccess(IMEI);
        await(() -> "开锁成功".equals(toast()));
        assertEquals(IMEI, Arad.preferences.getString("useImei"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_use).getVisibility());
        assertEquals("000001", text(main.getWindow().getDecorView(), R.id.tv_main_use_imei));
        // Locking ends the trip and clears trip_id, so the next unlock starts with no ride.
        server.lock(IMEI);
        await(() -> "".equals(Arad.preferences.getString("trip_id")));
        UnlockingActivity u = open(UnlockingActivity.class, imei(IMEI));
        await(() -> u.proUnlockingHor.getProgress() > 0);
        // With the unlocking screen open, a pushed success closes it and shows no toast, unlike
        // the case above where the screen was gone.
        ShadowToast.reset();
        server.unlockSuccess(IMEI);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(u::isFinishing);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingBeforeScanAnswersStartsNoCountdown() {
        login("13800000001", 3, true, "10");
        ActivityController<UnlockingActivity> c;
        // The activity is built and destroyed while the server's monitor is held, so a server that
        // answers under that monitor cannot reply before destroy; the progress bar must then stay
        // at 0.
        synchronized (server) {
            c = Robolectric.buildActivity(UnlockingActivity.class, imei(IMEI)).setup();
            c.pause().stop().destroy();
        }
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, c.get().proUnlockingHor.getProgress());
    }

    @Test
    public void unlockFailures() {
        main();
        // An unknown IMEI makes the screen finish with the missing-bike toast.
        UnlockingActivity u = open(UnlockingActivity.class, imei("110201611999999"));
        await(u::isFinishing);
        assertEquals("车辆不存在", toast());
        UnlockingActivity v = open(UnlockingActivity.class, imei(IMEI));
        await(() -> v.proUnlockingHor.getProgress() > 0);
        // A lock pushed during unlocking, followed by the full 16-second countdown, ends in the
        // failure toast.
        server.lock(IMEI);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        await(v::isFinishing);
        assertEquals("开锁失败，请重新开锁", toast());
        UnlockingActivity x = open(UnlockingActivity.class, imei(IMEI));
        await(() -> x.proUnlockingHor.getProgress() > 0);
        // An explicit failure push closes the screen without waiting for the countdown.
        server.unlockFail(IMEI);
        await(x::isFinishing);
        // Port 1 on loopback is expected to refuse connections, so the request fails and the error
        // toast contains that address.
        Constants.URL = "http://127.0.0.1:1/apis/";
        UnlockingActivity w = open(UnlockingActivity.class, imei(IMEI));
        await(w::isFinishing);
        assertTrue(toast().contains("127.0.0.1:1"));
    }
}
