/*
 * Runs MainActivity against the stub server and checks its main jobs. These include the nearby
 * bike markers and the bike info panel, and reservation with its countdown and cancel. They also
 * cover restoring a reservation or an open ride at start, the ride timer, fee polling and the lock
 * push, plus the sign-in gates in front of reserve and scan and the toolbar, location, help,
 * upgrade, GPS and back-key paths. Helpers count bike markers, read and click views by id and let
 * time pass on the main looper. field reaches private MainActivity state by reflection.
 */
package com.norrolio.l4_clean.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.api.ApiService;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.RouteSavePoi;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.ui.cycling.CyclingResultActivity;
import com.norrolio.l4_clean.ui.register.Register1Activity;
import com.norrolio.l4_clean.ui.register.Register2Activity;
import com.norrolio.l4_clean.ui.register.Register3Activity;
import com.norrolio.l4_clean.ui.search.SearchActivity;
import com.norrolio.l4_clean.ui.unlock.ScanUnlockActivity;
import com.norrolio.l4_clean.ui.user.UserCenterAlreadyLoginActivity;
import com.norrolio.l4_clean.ui.user.UserCenterNotLoginActivity;
import com.norrolio.l4_clean.ui.user.info.MoneyRechargeActivity;
import com.norrolio.l4_clean.ui.user.info.UserMessageActivity;
import com.norrolio.l4_clean.ui.user.info.WalletRechargeActivity;
import com.norrolio.l4_clean.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Timer;

/** The main map screen's jobs, started from MainActivity against the stub server. */
public class MainActivityTest extends AppTestBase {
    /**
     * Kept so destroy can take the screen through pause, stop and destroy; each start replaces it.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity m;

    @After
    public void destroy() throws Exception {
        // Skips screens a test has already destroyed partway through, as restoreOrderRideElseBikes
        // does. It depends on start having set m.
        if (!m.isDestroyed()) ctl.pause().stop().destroy();
    }

    private MainActivity start() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the requests made at creation come back before the test reads the screen.
        settle();
        return m = ctl.get();
    }

    private ApiService api() {
        return APIFactory.getApiInstance();
    }

    private int bikes() {
        int n = 0;
        // Only markers that carry a Bike object are counted, so any other marker on the map is
        // ignored.
        for (Marker k : m.mapFragment.getMap().getMapScreenMarkers()) if (k.getObject() instanceof Bike) n++;
        return n;
    }

    private Marker marker(int i) {
        for (Marker k : m.mapFragment.getMap().getMapScreenMarkers())
            if (k.getObject() instanceof Bike && ((Bike) k.getObject()).getImei().endsWith("00000" + i)) return k;
        return null;
    }

    private String t(int id) {
        return text(m.getWindow().getDecorView(), id);
    }

    private boolean shown(int id) {
        View v = m.findViewById(id);
        // A fading panel can stay VISIBLE at alpha 0, so both checks are required.
        return v.getVisibility() == View.VISIBLE && v.getAlpha() > 0;
    }

    private void click(int id) {
        m.findViewById(id).performClick();
        settle();
    }

    private void anim() {
        // Advances the main looper by one second, so running animations and delayed posts
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String next() {
        Intent i = shadowOf(m).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private void gate(int id, String toast, Class<?> screen) {
        // Resetting first means toast() reports only what this click showed, or null if it showed
        // nothing.
        ShadowToast.reset();
        click(id);
        assertEquals(toast, toast());
        assertEquals(screen == null ? null : screen.getName(), next());
    }

    private String unlock(String imei) {
        api().scanUnlock(imei).toBlocking().first();
        // userUse(null) returns the open trip that the unlock created; its id identifies the ride.
        return api().userUse(null).toBlocking().first().data.getId();
    }

    private Object field(String name, Object value) throws Exception {
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        // A null value only reads, so this helper cannot set a field to null.
        if (value != null) f.set(m, value);
        return f.get(m);
    }

    @Test
    public void startShowsConfigAndNearbyBikes() {
        start();
        moveTo(LAT, LNG);
        await(() -> bikes() == 6);
        assertEquals("1", t(R.id.tv_main_bike_money));
        assertEquals("预约后为您保留15分钟", t(R.id.tv_main_bike_reserve));
        // Arguments go longitude first, as the next call shows. There are no bikes near (0, 0).
        m.mPresenter.getAroundBike("0", "0");
        await(() -> bikes() == 0);
        m.mPresenter.getAroundBike(String.valueOf(LNG), String.valueOf(LAT));
        await(() -> bikes() == 6);
        // Non-numeric coordinates also leave the map with no bike markers.
        m.mPresenter.getAroundBike("x", "y");
        await(() -> bikes() == 0);
    }

    @Test
    public void tapBikeShowsInfoAndHides() {
        start();
        moveTo(LAT, LNG);
        await(() -> bikes() == 6);
        m.mapFragment.getMap().performClick(marker(1));
        settle();
        assertTrue(shown(R.id.ll_bicycle_info));
        assertFalse(t(R.id.txt_bicycle_address).isEmpty());
        assertEquals("111米", t(R.id.tv_main_bike_distance));
        assertEquals("2分钟", t(R.id.tv_main_bike_time));
        click(R.id.iv_main_info_cancle);
        anim();
        assertFalse(shown(R.id.ll_bicycle_info));
        // Closing the panel also clears the fragment's selected bike.
        assertNull(m.mapFragment.mClickBike);
        m.mapFragment.getMap().performClick(marker(2));
        anim();
        assertTrue(shown(R.id.ll_bicycle_info));
        // A tap on empty map hides the panel, just as the close icon does.
        m.mapFragment.getMap().performClick(new LatLng(LAT, LNG));
        anim();
        assertFalse(shown(R.id.ll_bicycle_info));
    }

    @Test
    public void reserveShowsPanelAndCancelReloads() {
        login("13800000003", 3, true, "5");
        start();
        moveTo(LAT, LNG);
        await(() -> bikes() == 6);
        m.mapFragment.getMap().performClick(marker(1));
        click(R.id.btn_main_bike_reserve);
        await(() -> shown(R.id.ll_main_reserve) && !t(R.id.tv_main_reserve_poi).isEmpty());
        assertEquals("000001", t(R.id.tv_main_reserve_imei));
        // The countdown starts from 15 minutes, so shortly after reserving it reads 14:xx or
        // 15:xx.
        assertTrue(t(R.id.tv_main_reserve_time).matches("1[45]:\\d\\d"));
        // While a bike is reserved, only its marker remains on the map.
        assertEquals(1, bikes());
        assertEquals(200, api().userReserve(null).toBlocking().first().code);
        // Port 1 refuses connections, so the cancel request fails and the panel has to stay open.
        Constants.URL = "http://127.0.0.1:1/apis/";
        click(R.id.tv_main_reserve_cancle);
        await(() -> toast() != null && toast().contains("127.0.0.1:1"));
        assertTrue(shown(R.id.ll_main_reserve));
        Constants.URL = server.url();
        click(R.id.tv_main_reserve_cancle);
        await(() -> bikes() == 6);
        // anim lets the panels fade out before their visibility is checked.
        anim();
        assertEquals("取消成功", toast());
        assertFalse(shown(R.id.ll_main_reserve) || shown(R.id.ll_bicycle_info));
        // The code flips from 200 to 400 once the server holds no reservation.
        assertEquals(400, api().userReserve(null).toBlocking().first().code);
    }

    @Test
    public void reserveGates() {
        start();
        // Each login changes only the server account and the stored session, not the open screen.
        // The gates are then tried in order: no session, registration steps 1 and 2, no deposit,
        // and a zero balance.
        gate(R.id.btn_main_bike_reserve, "请先登录", Register1Activity.class);
        login("13800000004", 1, false, "0");
        gate(R.id.btn_main_bike_reserve, "请先完成注册", Register2Activity.class);
        login("13800000004", 2, false, "0");
        gate(R.id.btn_main_bike_reserve, "请先完成注册", Register3Activity.class);
        login("13800000004", 3, false, "5");
        // Here a missing deposit or low balance only shows a toast, while scan also opens a
        // recharge screen.
        gate(R.id.btn_main_bike_reserve, "还没有充值押金", null);
        login("13800000004", 3, true, "0.00");
        gate(R.id.btn_main_bike_reserve, "余额不足", null);
        // None of the refused attempts created a reservation.
        assertEquals(400, api().userReserve(null).toBlocking().first().code);
    }

    @Test
    public void signedInStartRestoresReservation() {
        login("13800000005", 3, true, "5");
        // The reservation exists before the screen starts, so start alone has to find and show it.
        api().reserveBike("110201611000002").toBlocking().first();
        start();
        await(() -> shown(R.id.ll_main_reserve) && !t(R.id.tv_main_reserve_poi).isEmpty());
        assertEquals("000002", t(R.id.tv_main_reserve_imei));
        assertTrue(t(R.id.tv_main_reserve_time).matches("1[45]:\\d\\d"));
        moveTo(LAT, LNG);
        // Moving while a reservation is held brings back no nearby bike markers.
        assertEquals(0, bikes());
    }

    @Test
    public void restoreOrderRideElseBikes() throws Exception {
        login("13800000006", 3, true, "5");
        // The unlock is stamped 330 s in the past, so the restored ride shows 5 whole minutes (5.5
        // rounded down).
        server.clockOffset = -330;
        unlock("110201611000003");
        server.clockOffset = 0;
        start();
        await(() -> "1.00".equals(t(R.id.tv_main_use_money)));
        assertTrue(shown(R.id.ll_main_use));
        assertEquals("000003", t(R.id.tv_main_use_imei));
        assertEquals("5", t(R.id.tv_main_use_time));
        assertFalse(shown(R.id.ll_main_reserve));
        // Restoring the ride also stores its trip id and unlock latitude in preferences.
        assertEquals(api().userUse(null).toBlocking().first().data.getId(), Arad.preferences.getString("trip_id"));
        assertEquals("30.2761", Arad.preferences.getString("unlock_lat"));
        destroy();
        login("13800000016", 3, true, "5");
        start();
        moveTo(LAT, LNG);
        // A second account with no ride or reservation sees bike markers instead, five of them
        // here.
        await(() -> bikes() == 5);
        assertFalse(shown(R.id.ll_main_use) || shown(R.id.ll_main_reserve));
    }

    @Test
    public void countdownExpiryCancels() {
        User u = login("13800000007", 3, true, "5");
        api().reserveBike("110201611000004").toBlocking().first();
        start();
        await(() -> shown(R.id.ll_main_reserve));
        // A LoginEvent for the same user is posted while reserved. Idling 15 minutes on the main
        // looper then lets the countdown run out.
        Arad.bus.post(new EventModel.LoginEvent(u));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        await(() -> "取消成功".equals(toast()));
        settle();
        assertTrue(ShadowToast.showedToast("您的预约超时，请重新预约"));
        // Exactly two toasts appear: the timeout notice and the cancel confirmation.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(400, api().userReserve(null).toBlocking().first().code);
        anim();
        assertFalse(shown(R.id.ll_main_reserve));
    }

    @Test
    public void unlockStartsRideTimerAndRoute() throws Exception {
        login("13800000008", 3, true, "5");
        start();
        moveTo(LAT, LNG);
        String id = unlock("110201611000001");
        // Simulates the server-side unlock confirmation for this bike.
        server.unlockSuccess("110201611000001");
        settle();
        assertEquals(id, Arad.preferences.getString("trip_id"));
        assertEquals("30.2751", Arad.preferences.getString("unlock_lat"));
        // The Unlock event switches the screen into riding mode: the use panel appears and the
        // scan button is gone.
        Arad.bus.post(new EventModel.Unlock());
        await(() -> "1.00".equals(t(R.id.tv_main_use_money)));
        assertTrue(shown(R.id.ll_main_use));
        assertEquals(View.GONE, m.findViewById(R.id.rl_main_scan).getVisibility());
        anim();
        // A step of 0.001° of latitude is about 111 m, the distance expected below.
        moveTo(LAT + 0.001, LNG);
        // Moving the private start time back by 120.5 s makes the timer's next tick show 2
        // minutes.
        field("firstTime", System.currentTimeMillis() - 120500);
        await(() -> "111".equals(t(R.id.tv_main_use_distance)) && "2".equals(t(R.id.tv_main_use_time)));
        assertEquals("88", t(R.id.tv_main_use_fire));
        // Both positions, the start and the moved one, are stored as route points.
        assertEquals(2, Arad.db.findAll(RouteSavePoi.class).size());
        assertTrue(Arad.preferences.getString("routePoint").contains("30.2751"));
        ctl.pause().stop().destroy();
        // After destroy the timer no longer updates the view. 180.5 s would read 3, yet the text
        // stays 2 more than a second later.
        field("firstTime", System.currentTimeMillis() - 180500);
        Thread.sleep(1100);
        settle();
        assertEquals("2", t(R.id.tv_main_use_time));
    }

    @Test
    public void feeAskedEveryTenMinutes() throws Exception {
        login("13800000009", 3, true, "5");
        unlock("110201611000005");
        start();
        await(() -> "1.00".equals(t(R.id.tv_main_use_money)));
        ((Timer) field("mTimer", null)).cancel();
        Runnable task = (Runnable) field("task", null);
        // The server clock runs 1900 s ahead, so a fee asked for now comes back as 2.00.
        server.clockOffset = 1900;
        m.tvMainUseMoney.setText("");
        field("firstTime", System.currentTimeMillis() - 9 * 60000);
        task.run();
        settle();
        // At 9 minutes the tick updates the time but asks for no fee, so the cleared money text
        // stays empty.
        assertEquals("9", t(R.id.tv_main_use_time));
        assertEquals("", t(R.id.tv_main_use_money));
        field("firstTime", System.currentTimeMillis() - 10 * 60000);
        task.run();
        // At the 10-minute mark the fee is requested and shown.
        await(() -> "2.00".equals(t(R.id.tv_main_use_money)));
    }

    @Test
    public void lockPushEndsRideAndOpensResult() {
        login("13800000010", 3, true, "5");
        String id = unlock("110201611000006");
        start();
        moveTo(LAT, LNG);
        await(() -> shown(R.id.ll_main_use));
        // A lock push from the server ends the ride with no user action.
        server.lock("110201611000006");
        Intent[] result = new Intent[1];
        await(() -> (result[0] = shadowOf(m).getNextStartedActivity()) != null);
        assertEquals(CyclingResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(id, result[0].getStringExtra("id"));
        assertEquals("1.00", result[0].getStringExtra("amount"));
        // The result screen's extras mirror the closed trip on the server, which has status 1 and
        // a lock address.
        assertEquals(server.trip(id).get("total_time"), result[0].getStringExtra("total_time"));
        assertEquals("1", server.trip(id).get("status"));
        assertNotNull(server.trip(id).get("locked_addre"));
        anim();
        assertFalse(shown(R.id.ll_main_use));
        assertEquals(View.VISIBLE, m.findViewById(R.id.rl_main_scan).getVisibility());
        // The screen returns to idle: the time text is reset, scan is visible and the stored trip
        // id is cleared.
        assertEquals("0", t(R.id.tv_main_use_time));
        assertEquals("", Arad.preferences.getString("trip_id"));
    }

    @Test
    public void scanGatesAndCamera() {
        start();
        gate(R.id.rl_main_scan, "请先登录", Register1Activity.class);
        login("13800000011", 2, false, "0");
        // Scan sends a user at registration step 2 to step 3, then opens recharge screens for a
        // missing deposit and an empty balance.
        gate(R.id.rl_main_scan, "请先完成注册", Register3Activity.class);
        login("13800000011", 3, false, "5");
        gate(R.id.rl_main_scan, "还没有充值押金", MoneyRechargeActivity.class);
        login("13800000011", 3, true, "0");
        gate(R.id.rl_main_scan, "余额不足", WalletRechargeActivity.class);
        login("13800000011", 3, true, "5");
        // With every account condition met, a missing camera permission still stops at a toast.
        gate(R.id.rl_main_scan, "获取相机权限失败，请到设置-应用-权限管理中，开启相机权限", null);
        shadowOf(m.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.rl_main_scan);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ScanUnlockActivity.class.getName(), i.getComponent().getClassName());
        // Key 0 marks an unlock scan; the help report's scan uses 3.
        assertEquals(0, i.getIntExtra("key", -1));
    }

    @Test
    public void toolbarButtons() {
        start();
        // While signed out, both the avatar and the message buttons lead to the signed-out user
        // center.
        gate(R.id.iv_main_toolbar_left, null, UserCenterNotLoginActivity.class);
        gate(R.id.iv_main_toolbar_message, null, UserCenterNotLoginActivity.class);
        login("13800000012", 3, true, "5");
        gate(R.id.iv_main_toolbar_left, null, UserCenterAlreadyLoginActivity.class);
        gate(R.id.iv_main_toolbar_message, null, UserMessageActivity.class);
        click(R.id.iv_main_toolbar_right);
        Intent search = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Result code 2 with lat and lon moves the camera and stores the longitude as a string.
        shadowOf(m).receiveResult(search, 2, new Intent().putExtra("lat", 30.28).putExtra("lon", 120.16));
        assertEquals(new LatLng(30.28, 120.16).latitude, m.mapFragment.getMap().getCameraPosition().target.latitude, 0);
        assertEquals("120.16", m.mapFragment.mLng);
    }

    @Test
    public void locationAndHelpButtons() {
        start();
        moveTo(LAT, LNG);
        // The camera is moved away first, so the location button has to bring it back.
        m.mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.3, 120.2), 18), m.mapFragment);
        click(R.id.btn_location);
        // mLat takes the current position as a string.
        assertEquals(String.valueOf(LAT), m.mapFragment.mLat);
        click(R.id.btn_help);
        assertTrue(m.getSupportFragmentManager().findFragmentByTag("pageDialog") != null);
        login("13800000013", 3, true, "5");
        click(R.id.btn_help_use);
        assertTrue(m.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        gate(R.id.rl_main_help, null, UserCenterNotLoginActivity.class);
    }

    @Test
    public void locationButtonWaitsForPermissionAndFix() {
        // Denied before start, so startup shows the location-permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        assertEquals("获取定位权限失败，请到设置-应用-权限管理中，开启定位权限", toast());
        moveTo(LAT, LNG);
        click(R.id.btn_location);
        // Without the permission, the location button leaves mLat unset even after a position
        // arrives.
        assertNull(m.mapFragment.mLat);
    }

    @Test
    public void newerVersionAsksToUpgrade() throws Exception {
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        destroy();
        // The first start showed no dialog. Raising the server's version to 2 brings up the
        // upgrade dialog on the next start.
        server.config.put("version", "2");
        start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题\n提升骑行体验", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the server's linkurl as the intent data.
        assertEquals(server.config.get("linkurl"), shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void gpsOffPromptsSettings() {
        // With GPS disabled before start, the screen shows the "alert" dialog fragment.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        DialogFragment f = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("alert");
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
        // Its positive button opens the location settings screen for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, i.getAction());
    }

    @Test
    public void loginSignOutAndBackTwice() {
        start();
        assertTrue(shown(R.id.rl_main_help));
        User u = login("13800000014", 2, false, "0");
        Arad.bus.post(new EventModel.LoginEvent(u));
        settle();
        // For an account at step 2, LoginEvent hides the help row and puts the registration prompt
        // on the reserve button.
        assertEquals(View.GONE, m.findViewById(R.id.rl_main_help).getVisibility());
        assertEquals("完成注册可预约用车", t(R.id.btn_main_bike_reserve));
        int sent = shadowOf(m.getApplication()).getBroadcastIntents().size();
        server.push(u.getUser_id(), "{\"type\":\"unlock_fail\"}");
        settle();
        // While signed in, a pushed unlock_fail message becomes exactly one app broadcast.
        assertEquals(sent + 1, shadowOf(m.getApplication()).getBroadcastIntents().size());
        Arad.bus.post(new EventModel.SignOutEvent());
        settle();
        assertTrue(shown(R.id.rl_main_help));
        server.push(u.getUser_id(), "{\"type\":\"unlock_fail\"}");
        settle();
        // After SignOutEvent, the same push adds no broadcast.
        assertEquals(sent + 1, shadowOf(m.getApplication()).getBroadcastIntents().size());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a warning and keeps the activity.
        assertEquals("再按一次退出程序", toast());
        assertFalse(m.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // The second press is expected to call System.exit. This manager allows everything else
        // but turns exit into a SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            assertTrue(m.isFinishing());
        } finally {
            // The previous manager is restored even if the assertion fails.
            System.setSecurityManager(old);
        }
        // Finishing is checked whether or not exit was reached.
        assertTrue(m.isFinishing());
    }
}
