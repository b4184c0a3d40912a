/*
 * Boots the app through the launcher activity the manifest declares and moves the location to LAT,
 * LNG. It then waits for the main map to show markers and checks the price and reservation texts.
 * The visible texts, the map centre and each bike's position are printed to standard output before
 * the final count assertion, so a failing bike count still leaves the screen dump in the log.
 */
package com.norrolio.l4_clean.ui.main;

import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.norrolio.l4_clean.model.bean.Bike;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The start: the launcher activity from the manifest against the stub server; prints the main screen. */
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherShowsPriceReserveTimeAndNearbyBikes() throws Exception {
        // The launch intent resolves whatever activity the manifest marks as launcher; the cast to
        // MainActivity below throws ClassCastException if it is another class.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        moveTo(LAT, LNG);
        // More than one marker must be on screen, not just one, before anything is read.
        await(() -> main.mapFragment.getMap().getMapScreenMarkers().size() > 1);

        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_main_bike_money));
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_main_bike_reserve).contains("15分钟"));
        List<Marker> markers = main.mapFragment.getMap().getMapScreenMarkers();
        int bikes = 0;
        StringBuilder screen = new StringBuilder("Main screen:\n");
        print(main.getWindow().getDecorView(), screen);
        screen.append("Map centre ").append(main.mapFragment.mLat).append(", ").append(main.mapFragment.mLng).append('\n');
        for (Marker marker : markers) {
            // Markers carrying any other object are skipped, so only bike markers count towards
            // the six asserted at the end.
            if (marker.getObject() instanceof Bike) {
                bikes++;
                Bike bike = (Bike) marker.getObject();
                screen.append("Bike ").append(bike.getImei()).append(" at ").append(marker.getPosition().latitude)
                        .append(", ").append(marker.getPosition().longitude).append('\n');
            }
        }
        System.out.println(screen);
        assertEquals(6, bikes);
    }

    /**
     * Depth-first walk that appends each visible TextView's non-empty text, one per line; a view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
