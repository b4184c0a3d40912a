/*
 * Base class for the Robolectric tests. Before each test it starts a fresh stub API server, makes
 * its address the app's base URL and grants fine location. After each test it clears the shared
 * user and stops the server. Network replies arrive on other threads, so tests use await to pump
 * the main looper until a condition holds, and settle to pump for a fixed time. login signs a user
 * in through the real API calls and stores the session where the app reads it; moveTo feeds a GPS
 * position.
 */
package com.norrolio.l4_clean;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.MobileCode;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;
import com.norrolio.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Starts the stub server for each test and offers the waits and the sign-in the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The position where tests place the device through moveTo.
     */
    public static final double LAT = 30.2741, LNG = 120.1551;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.start();
        // Set before any activity is built, so requests made through Constants.URL reach this
        // test's server.
        Constants.URL = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // Clears any user a test signed in, so it cannot carry over to the next test through the
        // shared AppHolder.
        AppHolder.getInstance().reset();
        server.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(Callable<Boolean> condition) {
        // The deadline is ten seconds. fail throws AssertionError, which is not an Exception, so
        // it passes the catch below unwrapped.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not reached");
                // Each round runs the posted main-thread work, then sleeps 10 ms so server threads
                // can answer.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void settle() {
        // Thirty rounds of 10 ms, about 300 ms in all, for steps that have no condition to wait
        // on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in through the app's API: SMS code from the server's log, then user/login. */
    protected User login(String mobile, int registerStep, boolean deposit, String money) {
        // Sets the account's registration step, deposit flag and balance on the server before
        // signing in.
        server.setUser(mobile, registerStep, deposit, money);
        MobileCode code = APIFactory.getApiInstance().sendSMSCode(mobile).toBlocking().first().data;
        // The SMS code is the third space-separated word of the server's newest log entry.
        String sms = server.log().get(server.log().size() - 1).split(" ")[2];
        User user = APIFactory.getApiInstance().registerNLogin(mobile, code.getGuid(), sms).toBlocking().first().data;
        // Sets both the in-memory user and the stored token, which is what LoginUtil.isLogin
        // checks. No LoginEvent is posted, so screens that are already open are not told.
        AppHolder.getInstance().user = user;
        Arad.preferences.putString(Constants.USER_TOKEN, user.getAccessToken())
                .putString(Constants.USER_SECRET, user.getAccessSecret()).flush();
        return user;
    }

    protected static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The time and elapsed-realtime stamps make the position current; settle then lets
        // listeners react.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }
}
