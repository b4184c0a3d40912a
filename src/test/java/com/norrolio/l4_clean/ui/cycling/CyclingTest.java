/*
 * Drives a full ride on the stub server, opens the ride-result screen, then checks what the screen
 * shows, what it writes back to the trip and how sharing behaves. ride signs in with a balance of
 * 20 and unlocks a bike. It then moves the server clock ten minutes ahead, locks the bike, posts
 * the trip and seeds the stored distance and route that the result screen reads. share registers a
 * fake text-sharing app, opens the share list and plays the proxy activity's result back.
 */
package com.norrolio.l4_clean.ui.cycling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.Arad;
import com.norrolio.l2_shareutil.ShareProxyActivity;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.api.ApiService;
import com.norrolio.l4_clean.model.bean.PostTrip;
import com.norrolio.l4_clean.ui.user.info.MoneyDetailsActivity;
import com.norrolio.l4_clean.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The ride result after a real ride on the server: figures, rows and sharing. */
public class CyclingTest extends AppTestBase {
    private static final String IMEI = "110201611000001";
    /**
     * Id of the trip that ride created; figures reads the server's record of it.
     */
    private String trip;

    private CyclingResultActivity ride(String distance) {
        login("13800000007", 3, true, "20");
        ApiService api = APIFactory.getApiInstance();
        api.scanUnlock(IMEI).toBlocking().first();
        trip = api.userUse("").toBlocking().first().data.getId();
        // Moving the server clock 600 s ahead makes the ride last ten minutes, which shows as 10分钟
        // in resultShowsAndPostsRide.
        server.clockOffset = 600;
        server.lock(IMEI);
        PostTrip t = api.postTrip(trip, "开锁点", "关锁点").toBlocking().first().data;
        // The result screen reads these two preferences. The tests expect the route to reach the
        // server unchanged as route_info.
        Arad.preferences.putString("tolDistance", distance).putString("routePoint", "[{\"lat\":30.27,\"lng\":120.15}]").flush();
        Intent i = new Intent(app(), CyclingResultActivity.class).putExtra("id", t.getId())
                .putExtra("amount", t.getAmount()).putExtra("total_time", t.getTotal_time());
        CyclingResultActivity a = Robolectric.buildActivity(CyclingResultActivity.class, i).setup().get();
        // Waits until both the route upload and the balance text have landed.
        await(() -> server.trip(trip).get("route_info") != null && a.tvCyclingResultOver.length() > 0);
        return a;
    }

    private String figures() {
        Map<String, Object> t = server.trip(trip);
        // The three server fields are joined with spaces so one assertEquals covers them all.
        return t.get("juli") + " " + t.get("paitan") + " " + t.get("haoneng");
    }

    private static String share(CyclingResultActivity a, int position, String app) {
        // A fake activity that answers ACTION_SEND text/plain for the given package makes that app
        // appear as a share target.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = "Share";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app), info);
        a.llCyclingResultShare.performClick();
        settle();
        ViewGroup list = (ViewGroup) a.getSupportFragmentManager().findFragmentByTag("share").getView();
        list.getChildAt(position).performClick();
        // A started activity means the row went through the proxy. The real send intent rides in
        // its "intent" extra, and feeding RESULT_OK back simulates a completed share. With no
        // started activity, only the toast is returned.
        Intent proxy = shadowOf(a).getNextStartedActivity();
        if (proxy != null) {
            Intent send = proxy.getParcelableExtra("intent");
            Activity p = Robolectric.buildActivity(ShareProxyActivity.class, proxy).setup().get();
            shadowOf(p).receiveResult(send, Activity.RESULT_OK, null);
            assertEquals("绿色出行，低碳生活，快来一起骑车吧 " + Constants.URL + "page/rideend", send.getStringExtra(Intent.EXTRA_TEXT));
        }
        return toast();
    }

    @Test
    public void resultShowsAndPostsRide() {
        CyclingResultActivity a = ride("2000");
        // A charge of 1.00 from the balance of 20 leaves 19.00, shown as 余额19.00元.
        assertEquals("1.00 10分钟 余额19.00元", a.tvCyclingResultMoney.getText() + " " + a.tvCyclingResultTime.getText()
                + " " + a.tvCyclingResultOver.getText());
        // The stored distance 2000 comes back as juli 2.00, next to paitan and haoneng.
        assertEquals("2.00 0.43 8.00", figures());
        assertEquals("[{\"lat\":30.27,\"lng\":120.15}]", server.trip(trip).get("route_info"));
    }

    @Test
    public void rowsOpenMoneyAndDetails() {
        CyclingResultActivity a = ride("2000");
        a.llCyclingResultMoney.performClick();
        assertEquals(MoneyDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        settle();
        a.llCyclingResultDetails.performClick();
        Activity d = Robolectric.buildActivity(CyclingDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View v = d.getWindow().getDecorView();
        assertEquals("2.00公里 10分钟 碳排放0.43千克 耗能8.00卡", text(v, R.id.tv_cycling_details_distance) + " "
                + text(v, R.id.tv_cycling_details_time) + " " + text(v, R.id.tv_cycling_details_paitan) + " "
                + text(v, R.id.tv_cycling_details_haoneng));
    }

    @Test
    public void shareSucceedsToWeChat() {
        assertEquals("分享成功", share(ride("2000"), 0, "com.tencent.mm"));
    }

    @Test
    public void shareRowAsksForMissingContent() {
        CyclingResultActivity a = ride("2000");
        // Port 1 on localhost refuses connections, so the second result screen's loads fail. The
        // test waits for the second toast.
        Constants.URL = "http://127.0.0.1:1/apis/";
        CyclingResultActivity b = Robolectric.buildActivity(CyclingResultActivity.class, a.getIntent()).setup().get();
        await(() -> ShadowToast.shownToastCount() == 2);
        Constants.URL = server.url();
        // After the failed loads, the first tap shows no share list; the second tap, with the
        // server reachable again, does.
        b.llCyclingResultShare.performClick();
        settle();
        assertNull(b.getSupportFragmentManager().findFragmentByTag("share"));
        b.llCyclingResultShare.performClick();
        settle();
        assertNotNull(b.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void noDistanceAndFailingShare() {
        CyclingResultActivity a = ride("");
        // An empty stored distance gives 0.0 for all three figures.
        assertEquals("0.0 0.0 0.0", figures());
        assertEquals("分享失败", share(a, 1, "com.tencent.mm"));
    }
}
